package app.core;

import android.content.Intent;
import android.media.ToneGenerator;

import debug.DebugLog;
import seoul.museum.art.act.QrActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class QrResultAction extends H2.f_2 implements M2.p_2 {
    public final QrActivity activity;
    public final Z1.l_2 result;

    public QrResultAction(QrActivity activity, Z1.l_2 result, F2.d_2 completion) {
        super(completion);
        this.activity = activity;
        this.result = result;
    }

    @Override
    public Object a(Object p1, Object p2) {
        QrResultAction action = (QrResultAction) b((CoroutineScope) p1, (F2.d_2) p2);
        Unit unit = Unit.INSTANCE;
        action.c(unit);
        return unit;

    }

    @Override
    public F2.d_2 b(Object o, F2.d_2 completion) {
        return new QrResultAction(this.activity, this.result, completion);
    }

    @Override
    public Object c(Object o) {
        ResultKt.throwOnFailure(o);
        // The beep plays only when accessibility is on: stream 3 is STREAM_MUSIC at volume 100,
        // playing tone 1 for 200 ms.
        if (this.activity.accessibilityEnabled) {
            int aToneType = 3;
            int aToneType2 = 100;
            new ToneGenerator(aToneType, aToneType2).startTone(1, 200);
        }
        Z1.l_2 scanResult = this.result;
        String text = scanResult.a;
        DebugLog.log();
        Intent intent = new Intent();
        intent.putExtra("QRCODE_RESULT", this.result.a);
        // -1 is Activity.RESULT_OK, and the decoded text goes back under the "QRCODE_RESULT"
        // extra.
        int resultCode = -1;
        this.activity.setResult(resultCode, intent);
        // setResult has to come before finish for the caller to receive it.
        this.activity.finish();
        return Unit.INSTANCE;
    }

}
