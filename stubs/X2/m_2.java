// Stand-in for kotlinx's Dispatchers.Main holder (obfuscated name).
package X2;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class m_2 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
