package androidx.fragment.app;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import sqlite.SupportSQLiteOpenHelper;

/**
 * The app's merged generated class. As a view binding (splash kind 5, QR kind 4) it holds the root
 * and the one view its screen uses in c; as the database open callback (kind 12) it creates the
 * Setting table.
 */
public final class d_2 implements SupportSQLiteOpenHelper.Callback {
    public final int kind;
    public final Object b;
    public final Object c;

    public d_2(View root, View view, int kind) {
        this.kind = kind;
        this.b = root;
        this.c = view;
    }

    public d_2(int kind, Object database) {
        this.kind = kind;
        this.b = database;
        this.c = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Setting` (`setting` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`setting`))");
    }
}
