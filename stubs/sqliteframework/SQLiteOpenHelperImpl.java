// Stand-in for AndroidX's FrameworkSQLiteOpenHelper over the framework's SQLiteOpenHelper (invented name).
package sqliteframework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import openhelper.OpenHelperConfig;
import sqlite.SupportSQLiteOpenHelper;

public final class SQLiteOpenHelperImpl implements SupportSQLiteOpenHelper {
    public final SQLiteOpenHelper helper;

    public SQLiteOpenHelperImpl(Context context, String name, OpenHelperConfig config) {
        // The version is fixed at 1 and onUpgrade is empty, where the AndroidX helper uses the
        // callback's version and passes upgrades to it.
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                ((SupportSQLiteOpenHelper.Callback) config.delegate).onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public DatabaseConnection getSession() {
        return getWritableDatabase();
    }

    @Override
    public DatabaseConnection getWritableDatabase() {
        return new DatabaseConnection(helper.getWritableDatabase());
    }
}
