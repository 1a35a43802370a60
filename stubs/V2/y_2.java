// Stand-in for kotlinx's Dispatchers (obfuscated name): a is Default, b is IO.
package V2;

import kotlinx.coroutines.Dispatchers;

public final class y_2 {
    public static final Z2.d_2 a = new Z2.d_2(Dispatchers.getDefault());
    public static final Z2.d_2 b = new Z2.d_2(Dispatchers.getIO());
}
