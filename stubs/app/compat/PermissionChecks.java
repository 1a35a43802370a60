// Stand-in for ContextCompat.checkSelfPermission as the app's files call it.
package app.compat;

public final class PermissionChecks {
    public static int checkSelf(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
