// Stand-in for kotlinx's Dispatchers.Main holder (invented name).
package scope;

import kotlinx.coroutines.Dispatchers;
import mainthread.HandlerDispatcher;

public final class MainDispatcherHolder {
    public static final HandlerDispatcher dispatcher = new HandlerDispatcher(Dispatchers.getMain());
}
