// Stand-in for kotlin's CollectionsKt (obfuscated name): F is listOf(element).
package v1;

import java.util.List;

public final class a_2 {
    public static List F(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
