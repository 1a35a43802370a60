// Stand-in for kotlin's class reference holder (invented name).
package runtime;

public final class ClassRefs {
    public static Class get(Class type) {
        return type;
    }
}
