// Stand-in for kotlin's ResultKt (obfuscated name): M is throwOnFailure.
package I0;

public final class a_2 {
    public static void M(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
