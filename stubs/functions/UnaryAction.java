// Stand-in for kotlin.jvm.functions.Function1 (invented name).
package functions;

public interface UnaryAction {
    Object invoke(Object value);
}
