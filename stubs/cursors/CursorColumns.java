// Stand-in for Room's CursorUtil (invented name).
package cursors;

import android.database.Cursor;

public final class CursorColumns {
    public static int indexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
