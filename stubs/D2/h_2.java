// Stand-in for kotlin.Unit (obfuscated name).
package D2;

public final class h_2 {
    public static final h_2 c = new h_2();
}
