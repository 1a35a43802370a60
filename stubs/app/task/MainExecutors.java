// Stand-in for Play services' TaskExecutors.MAIN_THREAD: posts to the main looper.
package app.task;

import android.os.Handler;
import android.os.Looper;

public final class MainExecutors {
    public static final java.util.concurrent.Executor main = r -> new Handler(Looper.getMainLooper()).post(r);
}
