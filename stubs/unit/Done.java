// Stand-in for kotlin.Unit (invented name).
package unit;

public final class Done {
    public static final Done INSTANCE = new Done();
}
