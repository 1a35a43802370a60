package support;

import android.database.Cursor;

/**
 * Receives the row a setting query found, or null when none matched.
 */
public abstract class CursorResultHandler {
    public abstract void onResult(Object result);

    public static int columnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
