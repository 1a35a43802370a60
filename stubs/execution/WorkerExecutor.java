// Stand-in for the executor Play services' API settings carry: runs a client call where it is handed over.
package execution;

public final class WorkerExecutor implements java.util.concurrent.Executor {
    public WorkerExecutor(int kind) { }
    @Override public void execute(Runnable command) { command.run(); }
}
