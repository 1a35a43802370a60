// Stand-in for Play services' Task: finishes once with a result or a failure and hands it to each listener on its executor.
package tasks;

import android.app.Activity;
import app.task.MainExecutors;
import com.google.android.gms.tasks.OnFailureListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingTask {
    private List<Runnable> waiting = new ArrayList<>();
    private Object result;
    private Exception failure;

    public final void finish(Object result, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            // A second finish is ignored, where Play services throws when a task's result is set
            // twice.
            if (waiting == null) return;
            this.result = result;
            this.failure = failure;
            run = waiting;
            waiting = null;
        }
        for (Runnable r : run) r.run();
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (waiting != null) { waiting.add(r); return; }
        }
        r.run();
    }

    public PendingTask addSuccessListener(Executor executor, SuccessListener listener) {
        whenDone(() -> { if (failure == null) executor.execute(() -> listener.onSuccess(result)); });
        return this;
    }

    public PendingTask addFailureListener(Executor executor, OnFailureListener listener) {
        whenDone(() -> { if (failure != null) executor.execute(() -> listener.onFailure(failure)); });
        return this;
    }

    // Activity-scoped listeners run on the main thread.
    public PendingTask addOnSuccessListener(Activity a, SuccessListener l) { return addSuccessListener(MainExecutors.main, l); }
    /**
     * The activity is ignored, so these listeners are not removed when it stops, as Play services
     * removes them.
     */
    public PendingTask addOnFailureListener(Activity a, OnFailureListener l) { return addFailureListener(MainExecutors.main, l); }
    public void onSuccessTask(Executor executor, SuccessListener continuation) { addSuccessListener(executor, continuation); }
}
