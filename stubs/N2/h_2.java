// Stand-in for kotlin.jvm.internal.Lambda (obfuscated name).
package N2;

public abstract class h_2 extends runtime.LambdaBase {
    public h_2(int arity) {
        super(arity);
    }
}
