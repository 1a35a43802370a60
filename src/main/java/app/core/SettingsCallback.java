/*
 * A callback that kind dispatches over three results. Kind 0 starts the main activity's beacon
 * scan. Kind 1 receives the stored settings list for the settings screen. Any other kind turns a
 * settings list into a PlayerOption for a LocationReporter target. The target is cast according to
 * kind, so the kind and target passed to the constructor must match.
 */
package app.core;

import java.util.List;

import debug.DebugLog;
import app.model.PlayerOption;
import model.Setting;
import app.settings.SettingsHelper;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.ActivitySetting;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SettingsCallback extends Lambda implements Function1 {
    public final int kind;
    /**
     * Must be an ActivityMain for kind 0, an ActivitySetting for kind 1 and a LocationReporter
     * otherwise; a mismatch fails with ClassCastException.
     */
    public final Object target;

    public SettingsCallback(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                S0.d_2 it = (S0.d_2) obj;
                ((ActivityMain) this.target).startBeaconScan();
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                list.toString();
                DebugLog.log();
                ActivitySetting activitySetting = (ActivitySetting) this.target;
                // Appends to the existing items without clearing them, so a second delivery adds
                // the same settings again. The screen setup then runs on a new main-thread scope.
                activitySetting.settingItems.addAll(list);
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new SettingsSetupAction(activitySetting, null));
                return Unit.INSTANCE;
            }
            default: {
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "it");
                // Each lookup may return null when the list has no setting with that name; every
                // branch below falls back to a default.
                Setting autoSetting = SettingsHelper.findSetting("Auto", list2);
                Setting continuousSetting = SettingsHelper.findSetting("Continuous", list2);
                Setting speedSetting = SettingsHelper.findSetting("Speed", list2);
                String yes = "Y";
                String continuous = "N";
                String autoValue;
                String auto;
                // Auto is Y only when the setting exists and its value reads as true to
                // parseBoolean, which means "true" in any case; values like "Y" or "1" give N.
                if (autoSetting != null && (autoValue = autoSetting.value) != null && Boolean.parseBoolean(autoValue)) {
                    auto = "Y";
                } else {
                    auto = "N";
                }
                // Continuous follows the same rule, keeping N when the setting or its value is
                // missing.
                if (continuousSetting != null) {
                    String continuousValue = continuousSetting.value;
                    if (continuousValue != null) {
                        continuous = !Boolean.parseBoolean(continuousValue) ? "N" : yes;
                    }
                }
                String speed;
                // Speed is passed on raw, for example "3x", defaulting to "1"; the target strips
                // and maps it to a playback rate.
                if (speedSetting == null || (speed = speedSetting.value) == null) {
                    speed = "1";
                }
                PlayerOption option = new PlayerOption(auto, continuous, speed);
                ((LocationReporter) this.target).invoke(option);
                return Unit.INSTANCE;
            }
        }
    }
}
