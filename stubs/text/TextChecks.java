// Stand-in for kotlin's StringsKt.isBlank (invented name).
package text;

public final class TextChecks {
    public static boolean isBlank(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
