// Stand-in for Play services' Preconditions.checkNotNull(value, message).
package checks;

public final class ArgumentChecks {
    public static <T> T checkNotNull(String message, T value) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
