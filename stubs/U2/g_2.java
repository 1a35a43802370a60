// Stand-in for kotlin's StringsKt (obfuscated name): b0 is replace.
package U2;

public final class g_2 {
    public static String b0(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }
}
