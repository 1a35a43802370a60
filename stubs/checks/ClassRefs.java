// Stand-in for kotlin's class reference holder (invented name).
package checks;

public final class ClassRefs {
    public static Class of(Class type) {
        return type;
    }
}
