/*
 * Coroutine body run after a successful scan. It plays a short tone when the activity's
 * accessibility flag is set. It then returns the decoded text to the caller under the
 * "QRCODE_RESULT" extra and finishes the activity.
 */
package app.core;

import android.content.Intent;
import android.media.ToneGenerator;

import debug.DebugLog;
import seoul.museum.art.act.QrActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.google.zxing.Result;

public final class QrResultAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrActivity activity;
    public final Result result;

    public QrResultAction(QrActivity activity, Result result, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.result = result;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        QrResultAction action = (QrResultAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;

    }

    @Override
    public Continuation create(Object o, Continuation completion) {
        return new QrResultAction(this.activity, this.result, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        // The tone plays only when accessibility is on; otherwise the result is returned silently.
        if (this.activity.accessibilityEnabled) {
            int aToneType = 3;
            int aToneType2 = 100;
            new ToneGenerator(aToneType, aToneType2).startTone(1, 200);
        }
        Result scanResult = this.result;
        String text = scanResult.getText();
        DebugLog.log();
        Intent intent = new Intent();
        // The caller must read the text under this same "QRCODE_RESULT" key.
        intent.putExtra("QRCODE_RESULT", this.result.getText());
        int resultCode = -1;
        // -1 is Activity.RESULT_OK, so the caller sees a successful result; the result has to be
        // set before finish to reach the caller.
        this.activity.setResult(resultCode, intent);
        this.activity.finish();
        return Unit.INSTANCE;
    }

}
