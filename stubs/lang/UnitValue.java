// Stand-in for kotlin.Unit (invented name).
package lang;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
