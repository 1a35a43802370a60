/*
 * Handles clicks on the settings screen. Only the GPS switch has an effect: it opens the system
 * location source settings through the activity's result launcher.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import databinding.ActivitySettingBinding;
import seoul.museum.art.act.ActivitySetting;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {
    public final ActivitySetting activity;

    public SettingsClickListener(ActivitySetting activitySetting) {
        this.activity = activitySetting;
    }

    @Override
    public final void onClick(View view) {
        ActivitySetting activitySetting = this.activity;
        int i = ActivitySetting.DEFAULT;
        Intrinsics.checkNotNullParameter(activitySetting, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        ActivitySettingBinding activitySettingBinding = activitySetting.binding;
        if (activitySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // For any other view, the Bluetooth id is read and the click ends with no action.
        if (id != activitySettingBinding.switchGps.getId()) {
            ActivitySettingBinding activitySettingBinding2 = activitySetting.binding;
            if (activitySettingBinding2 != null) {
                activitySettingBinding2.switchBluetooth.getId();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - activitySetting.lastTimestamp < 500) {
            return;
        }
        // This is the system action for the location source settings screen.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activitySetting.resultLauncher.p0(intent);
        // The timestamp is stored only after a launch, so the 500 ms window counts from the last
        // accepted click. With an older lastTimestamp, clicks at 0, 300 and 600 ms open settings
        // at 0 and 600 only.
        activitySetting.lastTimestamp = System.currentTimeMillis();
    }
}
