/*
 * Passes a JSON player-option string to the page in the main activity's web view as one coroutine
 * step. invoke builds a fresh copy through create and runs invokeSuspend once, returning Unit
 * after one loadUrl call.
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

public final class PlayerOptionScript extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final String playerOption;

    public PlayerOptionScript(Continuation continuation, String str, ActivityMain activityMain) {
        super(2, continuation);
        this.activity = activityMain;
        this.playerOption = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerOptionScript playerOptionScript = (PlayerOptionScript) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playerOptionScript.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the JSON text and activity into a new instance for the given continuation; the
        // scope argument is ignored.
        return new PlayerOptionScript(continuation, this.playerOption, this.activity);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the web view is used.
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        // The JSON text is inserted as is between single quotes, so a text J becomes
        // javascript:WEB_SetPlayerOption('J'); the page must parse it itself.
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetPlayerOption('" + this.playerOption + "')");
            return Unit.INSTANCE;
        }
        // Throws when the activity's binding is unset; the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
