/*
 * A coroutine step that prepares the main web view. It resolves the language from a setting or the
 * string resource and applies it with setLocale. It installs the activity's web client and
 * JavaScript interface listeners, then initializes the web view with the webview_url resource. On
 * API 33 and up it asks for the notification permission if that is missing. Each use of the
 * binding requires it to be set, or the step throws.
 */
package app.core;

import android.os.Build;

import model.Setting;
import app.settings.ActivityMainBinding;
import seoul.museum.art.R;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class WebViewSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final Setting setting;

    public WebViewSetup(ActivityMain activityMain, Setting setting, Continuation continuation) {
        super(2, continuation);
        this.activity = activityMain;
        this.setting = setting;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WebViewSetup webViewSetup = (WebViewSetup) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        webViewSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the activity and setting into a new instance for the given continuation; the
        // scope argument is ignored.
        return new WebViewSetup(this.activity, this.setting, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown and no setup happens.
        ResultKt.throwOnFailure(obj);
        ActivityMain activityMain = this.activity;
        Setting setting = this.setting;
        String string;
        // A null setting or null value falls back to the language string resource.
        if (setting == null || (string = setting.value) == null) {
            string = activityMain.getString(R.string.language);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        activityMain.setLocale(string);
        // Both listeners come from activity fields: beaconMonitorCallback as the web client
        // listener and beaconRangingCallback as the JavaScript interface listener. Both are set
        // before initWebView is called.
        ActivityMainBinding activityMainBinding = activityMain.binding;
        if (activityMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SemaWebView) activityMainBinding.webView).setOnWebClientListener(activityMain.beaconMonitorCallback);
        ActivityMainBinding activityMainBinding2 = activityMain.binding;
        if (activityMainBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SemaWebView) activityMainBinding2.webView).setOnJavaScriptInterfaceListener(activityMain.beaconRangingCallback);
        ActivityMainBinding activityMainBinding3 = activityMain.binding;
        if (activityMainBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // As in WebViewLoader, the language is given to the view before initWebView receives the
        // URL.
        String string2 = activityMain.getString(R.string.webview_url);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ((SemaWebView) activityMainBinding3.webView).setLanguage(string);
        ((SemaWebView) activityMainBinding3.webView).initWebView(string2);
        // From API 33 on, notifications need a runtime permission
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activityMain, "android.permission.POST_NOTIFICATIONS") != 0) {
            // checkSelfPermission returning non-zero means the permission is not granted. Request
            // code 2001 identifies this request in the activity's permission result callback, and
            // the result is not awaited here.
            ActivityCompat.requestPermissions(activityMain, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2001);
        }
        // Returns Unit whether or not a permission request was made.
        return Unit.INSTANCE;
    }
}
