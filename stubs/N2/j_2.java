// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (obfuscated name).
package N2;

public final class j_2 {
    public Object i;
}
