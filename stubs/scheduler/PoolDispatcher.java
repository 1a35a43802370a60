// Stand-in for kotlinx's pooled background dispatcher (invented name).
package scheduler;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PoolDispatcher extends Z2.d_2 {
    public PoolDispatcher(CoroutineDispatcher inner) {
        super(inner);
    }
}
