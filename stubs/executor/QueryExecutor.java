// Stand-in for Room's query executor (invented name).
package executor;

public interface QueryExecutor extends java.util.concurrent.Executor {
}
