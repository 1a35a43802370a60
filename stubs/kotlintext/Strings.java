// Stand-in for kotlin's StringsKt (invented name).
package kotlintext;

public final class Strings {
    public static boolean contains(String text, String other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
