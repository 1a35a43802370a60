package app.core;

import android.widget.Toast;

import seoul.museum.art.R;
import seoul.museum.art.act.QrActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the invalid-code message and closes the scanner.
 */
public final class QrErrorAction extends H2.f_2 implements M2.p_2 {
    public final QrActivity activity;

    public QrErrorAction(QrActivity activity, F2.d_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Object a(Object p1, Object p2) {
        QrErrorAction action = (QrErrorAction) b((CoroutineScope) p1, (F2.d_2) p2);
        Unit unit = Unit.INSTANCE;
        action.c(unit);
        return unit;
    }

    @Override
    public F2.d_2 b(Object o, F2.d_2 completion) {
        return new QrErrorAction(this.activity, completion);
    }

    @Override
    public Object c(Object o) {
        ResultKt.throwOnFailure(o);
        android.content.Context context = this.activity.getApplicationContext();
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, R.string.invalid_qr, 0).show();
        // setResult is never called, so the caller sees RESULT_CANCELED with no data.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
