// Stand-in for Room's DatabaseConfiguration (invented name).
package roomconfig;

public final class DatabaseConfiguration {
    public Object context;
}
