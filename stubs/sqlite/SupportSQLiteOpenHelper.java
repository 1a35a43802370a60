// Stand-in for AndroidX SupportSQLiteOpenHelper (invented name).
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import sqliteframework.DatabaseConnection;

public interface SupportSQLiteOpenHelper {
    DatabaseConnection getSession();

    DatabaseConnection getWritableDatabase();

    /** Creates the schema when the database file is new. */
    interface Callback {
        void onCreate(SQLiteDatabase db);
    }
}
