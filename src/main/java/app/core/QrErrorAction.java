/*
 * Coroutine body run after a scan error: it shows a short toast with the invalid-QR message on the
 * application context and then finishes the scanning activity.
 */
package app.core;

import android.widget.Toast;

import seoul.museum.art.R;
import seoul.museum.art.act.QrActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class QrErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QrActivity activity;

    public QrErrorAction(QrActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        QrErrorAction action = (QrErrorAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object o, Continuation completion) {
        return new QrErrorAction(this.activity, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        // The application context lets the toast outlive the activity that is finished two lines
        // later.
        android.content.Context context = this.activity.getApplicationContext();
        Toast.makeText(context, R.string.invalid_qr, 0).show();
        // No result is set here, so the caller gets no QR code extra from this path.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
