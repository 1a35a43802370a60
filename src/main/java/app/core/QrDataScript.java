/*
 * Delivers scanned QR text to the page in the main activity's web view as one coroutine step. The
 * text is passed as a quoted JavaScript string literal. invoke builds a fresh copy through create
 * and runs invokeSuspend once.
 */
package app.core;

import org.json.JSONObject;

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

public final class QrDataScript extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final String qrData;

    public QrDataScript(Continuation continuation, String str, ActivityMain activityMain) {
        super(2, continuation);
        this.activity = activityMain;
        this.qrData = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        QrDataScript qrDataScript = (QrDataScript) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        qrDataScript.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a new instance carrying the same scanned text and activity for the given
        // continuation.
        return new QrDataScript(continuation, this.qrData, this.activity);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown and no script is sent.
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        if (activityMainBinding != null) {
            // Scanned text is quoted as a JS string literal; '%' is escaped since javascript: URLs get percent-decoded
            String literal = JSONObject.quote(this.qrData).replace("%", "\\u0025");
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetQRData(" + literal + ")");
            return Unit.INSTANCE;
        }
        // Throws when the binding was never assigned; the throw null cannot be reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
