package app.core;

import org.json.JSONObject;

import app.settings.ActivityMainBinding;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hands the scanned QR text to the page's WEB_SetQRData as a single string argument.
 */
public final class QrDataScript extends H2.f_2 implements M2.p_2 {
    public final ActivityMain activity;
    public final String qrData;

    public QrDataScript(F2.d_2 continuation, String str, ActivityMain activityMain) {
        super(continuation);
        this.activity = activityMain;
        this.qrData = str;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        QrDataScript qrDataScript = (QrDataScript) b((CoroutineScope) obj, (F2.d_2) obj2);
        Unit unit = Unit.INSTANCE;
        qrDataScript.c(unit);
        return unit;
    }

    @Override
    public final F2.d_2 b(Object obj, F2.d_2 continuation) {
        return new QrDataScript(continuation, this.qrData, this.activity);
    }

    @Override
    public final Object c(Object obj) {
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        if (activityMainBinding != null) {
            // Scanned text is quoted as a JS string literal; '%' is escaped since javascript: URLs get percent-decoded
            String literal = JSONObject.quote(this.qrData).replace("%", "\\u0025");
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetQRData(" + literal + ")");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
