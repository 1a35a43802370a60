// Stand-in for kotlin.jvm.functions.Function0 (invented name).
package functions;

public interface Action {
    Object invoke();
}
