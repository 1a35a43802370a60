package app.core;

import app.settings.ActivityMainBinding;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sends the player option JSON to WEB_SetPlayerOption inside single quotes, so the page receives a
 * string and must parse it itself.
 */
public final class PlayerOptionScript extends H2.f_2 implements M2.p_2 {
    public final ActivityMain activity;
    public final String playerOption;

    public PlayerOptionScript(F2.d_2 continuation, String str, ActivityMain activityMain) {
        super(continuation);
        this.activity = activityMain;
        this.playerOption = str;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        PlayerOptionScript playerOptionScript = (PlayerOptionScript) b((CoroutineScope) obj, (F2.d_2) obj2);
        Unit unit = Unit.INSTANCE;
        playerOptionScript.c(unit);
        return unit;
    }

    @Override
    public final F2.d_2 b(Object obj, F2.d_2 continuation) {
        return new PlayerOptionScript(continuation, this.playerOption, this.activity);
    }

    @Override
    public final Object c(Object obj) {
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        // A missing binding ends in an exception.
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetPlayerOption('" + this.playerOption + "')");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
