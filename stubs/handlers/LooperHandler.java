// Stand-in for Play services' API settings: the looper client calls run on and the executor that runs them.
package handlers;

public final class LooperHandler extends android.os.Handler {
    public final java.util.concurrent.Executor executor;

    public LooperHandler(java.util.concurrent.Executor executor, android.os.Looper looper) {
        super(looper);
        this.executor = executor;
    }
}
