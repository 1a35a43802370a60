// Stand-in for kotlinx-coroutines-android's main-thread dispatcher (invented name).
package mainthread;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HandlerDispatcher extends Z2.d_2 {
    public HandlerDispatcher(CoroutineDispatcher inner) {
        super(inner);
    }
}
