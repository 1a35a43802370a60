// Stand-in for AndroidX SupportSQLiteStatement over the framework's SQLiteStatement (invented name).
package sqlite;

import android.database.sqlite.SQLiteStatement;

public final class Statement {
    public final SQLiteStatement delegate;

    public Statement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindString(String value, int index) {
        delegate.bindString(index, value);
    }
}
