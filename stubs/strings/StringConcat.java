// Stand-in for kotlin's string template helper (invented name).
package strings;

public final class StringConcat {
    public static String append(String text, int value) {
        return text + value;
    }
}
