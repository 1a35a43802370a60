package handler;

/**
 * Remembers whether the first push message of this process has been handled.
 */
public final class LaunchHandler {
    public final Object target;
    public boolean launched;

    public LaunchHandler(Object target) {
        this.target = target;
    }
}
