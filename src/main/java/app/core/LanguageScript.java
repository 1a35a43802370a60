/*
 * Tells the page in the main activity's web view which language is current, as one coroutine step.
 * invoke creates a fresh copy through create and runs invokeSuspend once without suspending.
 */
package app.core;

import app.settings.ActivityMainBinding;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class LanguageScript extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final String language;

    public LanguageScript(Continuation continuation, String str, ActivityMain activityMain) {
        super(2, continuation);
        this.activity = activityMain;
        this.language = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LanguageScript languageScript = (LanguageScript) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        languageScript.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Note the constructor takes the continuation first and the activity last, unlike the
        // field order.
        return new LanguageScript(continuation, this.language, this.activity);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the script is built.
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        // The language text is placed verbatim between single quotes, so en becomes
        // javascript:WEB_CurrentLanguage('en').
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_CurrentLanguage('" + this.language + "')");
            return Unit.INSTANCE;
        }
        // Throws when the activity's binding was never assigned; the throw null that follows is
        // unreachable.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
