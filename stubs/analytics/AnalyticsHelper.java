// Stand-in for Play services' fused location client: runs location calls on its handler's looper.
package analytics;

import android.content.Context;
import app.call.LocationCall;
import handlers.LooperHandler;
import tasks.PendingTask;

/**
 * Ignores the api argument, unlike Play services clients, which connect to the API passed.
 */
public final class AnalyticsHelper {
    public final Context context;
    public final LooperHandler handler;

    public AnalyticsHelper(Context context, AnalyticsConfig api, LooperHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public PendingTask execute(int kind, Object call) {
        PendingTask task = new PendingTask();
        handler.post(() -> handler.executor.execute(() -> {
            try {
                task.finish(((LocationCall) call).run(), null);
            } catch (RuntimeException e) {
                task.finish(null, e);
            }
        }));
        return task;
    }
}
