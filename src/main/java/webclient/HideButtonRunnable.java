package webclient;

/**
 * Posted for twitter pages (kind 0), which need no controls hidden: it runs no script.
 */
public final class HideButtonRunnable implements Runnable {
    public final int kind;

    public HideButtonRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
