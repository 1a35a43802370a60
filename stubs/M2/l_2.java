// Stand-in for kotlin's Function1 (obfuscated name): e is invoke.
package M2;

public interface l_2 extends functions.UnaryAction {
    Object e(Object value);

    @Override
    default Object invoke(Object value) {
        return e(value);
    }
}
