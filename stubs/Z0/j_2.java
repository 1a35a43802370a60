// Stand-in for Play services' task executors holder (obfuscated name Z0.j_2).
package Z0;

public final class j_2 {
    public static final java.util.concurrent.Executor a = tasks.ExecutorHolder.executor;
}
