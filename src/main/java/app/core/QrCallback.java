/*
 * Receives the code scanner's decode and error callbacks and hands each one to a coroutine action
 * on the main dispatcher: QrResultAction with the decoded result, or QrErrorAction on failure.
 */
package app.core;

import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.zxing.Result;

import seoul.museum.art.act.QrActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Handles both scanner outcomes by launching an action on the main dispatcher. Those actions give
 * feedback and close the activity.
 */
public final class QrCallback implements DecodeCallback, ErrorCallback {
    public final QrActivity activity;

    public QrCallback(QrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(Result result) {
        // Each call creates its own main-dispatcher scope, so the launched action is not cancelled
        // along with the activity.
        QrActivity logOutput = this.activity;

        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new QrResultAction(logOutput, result, null)
        );
    }

    @Override
    public void onError(Throwable it) {
        // The throwable is not passed on; every error leads to the same invalid-code message.
        QrActivity logOutput = this.activity;

        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new QrErrorAction(logOutput, null)
        );
    }

}
