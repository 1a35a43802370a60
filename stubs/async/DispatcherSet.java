// Stand-in for kotlinx's Dispatchers (invented name).
package async;

import kotlinx.coroutines.Dispatchers;
import scheduler.PoolDispatcher;

public final class DispatcherSet {
    public static final PoolDispatcher background = new PoolDispatcher(Dispatchers.getDefault());
}
