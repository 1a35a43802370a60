// Stand-in for kotlinx's Dispatchers.IO holder (invented name).
package tasks;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class Workers {
    public static final CoroutineDispatcher BACKGROUND = Dispatchers.getIO();
}
