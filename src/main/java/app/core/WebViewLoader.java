/*
 * A coroutine step that resolves a language from a setting and applies it to the activity's
 * locale. It then gives that language to the main web view and initializes the view with the URL
 * from the webview_url string resource. invoke builds a fresh copy through create and runs
 * invokeSuspend once without suspending.
 */
package app.core;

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

public final class WebViewLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final Setting setting;

    public WebViewLoader(ActivityMain activityMain, Setting setting, Continuation continuation) {
        super(2, continuation);
        this.activity = activityMain;
        this.setting = setting;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WebViewLoader webViewLoader = (WebViewLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        webViewLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a new instance with the same activity and setting for the given continuation;
        // the scope argument is unused.
        return new WebViewLoader(this.activity, this.setting, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the locale changes.
        ResultKt.throwOnFailure(obj);
        Setting setting = this.setting;
        ActivityMain activityMain = this.activity;
        String string;
        // A null setting or null value uses the language string resource; the resolved value
        // drives both the locale and the web view.
        if (setting == null || (string = setting.value) == null) {
            string = activityMain.getString(R.string.language);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        // setLocale runs before the binding check, so a missing binding still leaves the locale
        // changed when this throws.
        activityMain.setLocale(string);
        ActivityMain activityMain2 = this.activity;
        ActivityMainBinding activityMainBinding = activityMain2.binding;
        if (activityMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // setLanguage is called before initWebView, so the view already has the language when it
        // is initialized; keep that order when editing.
        String string2 = activityMain2.getString(R.string.webview_url);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ((SemaWebView) activityMainBinding.webView).setLanguage(string);
        ((SemaWebView) activityMainBinding.webView).initWebView(string2);
        return Unit.INSTANCE;
    }
}
