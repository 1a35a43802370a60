// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual (invented name).
package runtime;

public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
