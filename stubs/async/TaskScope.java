// Stand-in for kotlinx's CoroutineScope (invented name).
package async;

public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
