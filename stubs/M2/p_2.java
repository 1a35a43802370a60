// Stand-in for kotlin's Function2 of a suspend block (obfuscated name): a is invoke.
package M2;

public interface p_2 extends functions.TwoArgFunction {
    Object a(Object receiver, Object completion);

    @Override
    default Object invoke(Object receiver, Object completion) {
        return a(receiver, completion);
    }
}
