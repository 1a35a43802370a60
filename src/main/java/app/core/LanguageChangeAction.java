/*
 * Forwards the current language to the web bridge when a setting callback fires. When no setting
 * is given, it falls back to the app's language string resource.
 */
package app.core;

import app.callback.SettingCallback;
import model.Setting;
import seoul.museum.art.R;
import seoul.museum.art.act.ActivityMain;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageChangeAction extends SettingCallback {
    public final WebBridge bridge;
    public final ActivityMain activity;

    public LanguageChangeAction(WebBridge webBridge, ActivityMain activityMain) {
        super(0);
        this.bridge = webBridge;
        this.activity = activityMain;
    }

    @Override
    public final void onAction(Setting setting) {
        String string;
        WebBridge webBridge = this.bridge;
        ActivityMain activityMain = this.activity;
        // A setting whose value is null is treated the same as a missing setting, so the bridge
        // always receives a non-null language.
        if (setting == null || (string = setting.value) == null) {
            string = activityMain.getString(R.string.language);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        webBridge.WEB_CurrentLanguage(string);
    }
}
