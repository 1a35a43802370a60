// Stand-in for Kotlin's Array.isEmpty() as the decompiled code calls it.
package app.util;

public final class ArrayChecks {
    public static boolean isEmpty(Object[] array) { return array == null || array.length == 0; }
}
