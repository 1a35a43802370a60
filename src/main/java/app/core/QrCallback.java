package app.core;

import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;

import seoul.museum.art.act.QrActivity;

/**
 * Handles both scanner outcomes by launching an action on V2.s_2.a(X2.m_2.a). Those actions give
 * feedback and close the activity.
 */
public final class QrCallback implements DecodeCallback, ErrorCallback {
    public final QrActivity activity;

    public QrCallback(QrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(Z1.l_2 result) {
        QrActivity logOutput = this.activity;

        V2.s_2.g(
                V2.s_2.a(X2.m_2.a),
                new QrResultAction(logOutput, result, null)
        );
    }

    @Override
    public void onError(Throwable it) {
        QrActivity logOutput = this.activity;

        V2.s_2.g(
                V2.s_2.a(X2.m_2.a),
                new QrErrorAction(logOutput, null)
        );
    }

}
