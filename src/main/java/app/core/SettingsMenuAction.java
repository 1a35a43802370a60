/*
 * A setting callback whose kind picks one of four actions on the main activity. Kind 0 applies the
 * language and initializes the web view through WebViewLoader. Kind 1 runs the fuller
 * WebViewSetup. Kind 2 and any higher kind open the settings screen. The coroutine kinds each get
 * a new main-dispatcher scope. The screen-opening kinds pass the language, falling back to the
 * string resource, through locationPermissionLauncher.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import app.callback.SettingCallback;
import model.Setting;
import seoul.museum.art.R;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.ActivitySetting;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SettingsMenuAction extends SettingCallback {
    public final int kind;
    public final ActivityMain activity;

    public SettingsMenuAction(ActivityMain activityMain, int i) {
        super(0);
        this.kind = i;
        this.activity = activityMain;
    }

    @Override
    public final void onAction(Setting setting) {
        switch (this.kind) {
            // Both coroutine kinds forward the setting as received, null included; the coroutine
            // resolves the fallback language itself.
            case 0:
                ActivityMain activityMain = this.activity;
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new WebViewLoader(activityMain, setting, null));
                return;
            case 1:
                ActivityMain activityMain2 = this.activity;
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new WebViewSetup(activityMain2, setting, null));
                return;
            case 2:
                Context applicationContext = this.activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, (Class<?>) ActivitySetting.class);
                ActivityMain activityMain3 = this.activity;
                String string;
                // A null setting or null value falls back to the language string resource, as in
                // the other callbacks.
                if (setting == null || (string = setting.value) == null) {
                    string = activityMain3.getString(R.string.language);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                }
                intent.putExtra("Language", string);
                activityMain3.locationPermissionLauncher.p0(intent);
                return;
            // Builds the same intent as kind 2 and adds RELOAD_SETTING set to true. Any kind other
            // than 0, 1 or 2 lands here, negative values included.
            default:
                Context applicationContext2 = this.activity.getApplicationContext();
                Intent intent2 = new Intent(applicationContext2, (Class<?>) ActivitySetting.class);
                ActivityMain activityMain4 = this.activity;
                String string2;
                if (setting == null || (string2 = setting.value) == null) {
                    string2 = activityMain4.getString(R.string.language);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                }
                intent2.putExtra("Language", string2);
                intent2.putExtra("RELOAD_SETTING", true);
                activityMain4.locationPermissionLauncher.p0(intent2);
                return;
        }
    }
}
