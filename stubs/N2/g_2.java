// Stand-in for kotlin.jvm.internal.Intrinsics (obfuscated name); names come before values here.
package N2;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void g(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
