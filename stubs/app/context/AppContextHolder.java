// Stand-in for TedPermission's holder of the application context (set by TedPermissionProvider).
package app.context;

public final class AppContextHolder {
    public static android.content.Context context;
}
