/*
 * Settings callback whose action depends on kind. Kind 0 stores the setting's value, or "en" when
 * there is none, in a shared reference. Kind 1 starts the settings-screen setup with the setting.
 * Any other kind seeds the push setting in the background and routes the splash screen.
 */
package app.core;

import app.callback.SettingCallback;
import model.Setting;
import seoul.museum.art.act.ActivitySetting;
import seoul.museum.art.act.ActivitySplash;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * kind picks the branch and fixes the target's type: 0 takes a Ref.ObjectRef, 1 takes ActivitySetting, and
 * any other value takes ActivitySplash. A mismatch throws ClassCastException.
 */
public final class SettingHandler extends SettingCallback {
    public final Object target;
    public final int kind;

    public SettingHandler(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAction(Setting setting) {
        Object targetObj = this.target;

        switch (kind) {
            case 0:
                String language;
                // A null setting and a setting with a null value both fall back to "en"; an empty
                // string is kept as is.
                if (setting == null || (language = setting.value) == null) {
                    language = "en";
                }
                ((Ref.ObjectRef) targetObj).element = language;
                break;

            case 1:
                // Launched on the main dispatcher because BluetoothGpsSetupAction sets views.
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new BluetoothGpsSetupAction(
                                (ActivitySetting) targetObj,
                                setting,
                                null
                        ));
                break;
            default:
                ActivitySplash splashActivity = (ActivitySplash) targetObj;
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new PushSettingAction(setting, splashActivity, null));
                // The save on IO and the routing on main are launched independently, so routing
                // does not wait for the push setting to be written.
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new SplashRouteCoroutine(splashActivity, null));
        }
    }
}
