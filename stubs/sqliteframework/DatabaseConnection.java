// Stand-in for AndroidX's framework SQLite database wrapper (invented name).
package sqliteframework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import sqlite.Statement;
import sqlite.SupportSQLiteQuery;

public final class DatabaseConnection {
    public final SQLiteDatabase db;

    public DatabaseConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public boolean isInTransaction() {
        return db.inTransaction();
    }

    public void ensureOpen() {
        if (!db.isOpen()) {
            throw new IllegalStateException("database is closed");
        }
    }

    /**
     * Arguments are bound as strings through rawQuery, not by type as the AndroidX wrapper binds
     * them.
     */
    public Cursor query(SupportSQLiteQuery query) {
        return db.rawQuery(query.getSql(), query.getArgs());
    }

    public Statement compileStatement(String sql) {
        return new Statement(db.compileStatement(sql));
    }
}
