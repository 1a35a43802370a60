// Stand-in for Play services' task implementation (obfuscated name Z0.p_2); j = onSuccessTask.
package Z0;

public class p_2 extends tasks.PendingTask {
    public void j(java.util.concurrent.Executor executor, tasks.SuccessListener continuation) {
        onSuccessTask(executor, continuation);
    }
}
