package app.core;

import app.settings.ActivityMainBinding;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Calls the page's WEB_CurrentLanguage with the code as a single-quoted string, e.g. "en" gives
 * javascript:WEB_CurrentLanguage('en').
 */
public final class LanguageScript extends H2.f_2 implements M2.p_2 {
    public final ActivityMain activity;
    public final String language;

    public LanguageScript(F2.d_2 continuation, String str, ActivityMain activityMain) {
        super(continuation);
        this.activity = activityMain;
        this.language = str;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        LanguageScript languageScript = (LanguageScript) b((CoroutineScope) obj, (F2.d_2) obj2);
        Unit unit = Unit.INSTANCE;
        languageScript.c(unit);
        return unit;
    }

    @Override
    public final F2.d_2 b(Object obj, F2.d_2 continuation) {
        return new LanguageScript(continuation, this.language, this.activity);
    }

    @Override
    public final Object c(Object obj) {
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        // Without a binding nothing is sent and the call ends in an exception.
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_CurrentLanguage('" + this.language + "')");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
