// Stand-in for kotlin's ResultKt (invented name).
package outcome;

public final class Outcomes {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
