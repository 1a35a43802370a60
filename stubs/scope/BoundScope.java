// Stand-in for kotlinx's CoroutineScope (invented name).
package scope;

public interface BoundScope extends kotlinx.coroutines.CoroutineScope {
}
