// Stand-in for kotlinx's CoroutineScope (invented name).
package tasks;

public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
