// Stand-in for Play services' task executor holder: continuations run in place.
package tasks;

public final class ExecutorHolder {
    public static final java.util.concurrent.Executor executor = Runnable::run;
}
