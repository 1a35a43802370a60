/*
 * Inserts or replaces one Setting row through a compiled SQL statement that is kept and reused
 * across calls. An AtomicBoolean hands the cached statement to one caller at a time. A caller that
 * finds it taken compiles its own statement for that one insert.
 */
package app.settings;

import java.util.concurrent.atomic.AtomicBoolean;

import model.Setting;

import seoul.museum.art.act.room.database.AppDatabase;
import seoul.museum.art.act.room.database.AppDatabase_Impl;

import sqlite.Statement;

public final class SettingInserter {
    public final AppDatabase_Impl database;
    public final AtomicBoolean statementInUse = new AtomicBoolean(false);
    /**
     * volatile, so a statement compiled by one thread is visible to the next thread that claims
     * the flag.
     */
    public volatile Statement statement;

    public SettingInserter(AppDatabase_Impl database) {
        this.database = database;
    }

    public final void insert(Object obj) {
        this.database.assertNotMainThread();
        Statement statement2;
        // Reuse the cached statement unless another insert is using it
        if (statementInUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                AppDatabase db = this.database;
                db.assertNotMainThread();
                db.assertNotSuspendingTransaction();
                this.statement = db.openHelper.getWritableDatabase().compileStatement("INSERT OR REPLACE INTO `Setting` (`setting`,`value`) VALUES (?,?)");
            }
            statement2 = this.statement;
        } else {
            // Example: while thread A holds the cached statement, thread B lands here, compiles a
            // second statement, and closes it in the finally block.
            AppDatabase db = this.database;
            db.assertNotMainThread();
            db.assertNotSuspendingTransaction();
            statement2 = db.openHelper.getWritableDatabase().compileStatement("INSERT OR REPLACE INTO `Setting` (`setting`,`value`) VALUES (?,?)");
        }

        try {
            Setting setting = (Setting) obj;
            String name = setting.setting;
            // Parameter 1 is the name and parameter 2 the value; a null field is bound as SQL
            // NULL.
            if (name == null) {
                statement2.bindNull(1);
            } else {
                statement2.bindString(name, 1);
            }

            String value = setting.value;
            if (value == null) {
                statement2.bindNull(2);
            } else {
                statement2.bindString(value, 2);
            }

            statement2.delegate.executeInsert();
        } finally {
            // The flag is cleared only by the caller holding the cached statement. A private
            // statement is closed instead, and either happens even when the insert throws.
            if (statement2 == this.statement) {
                statementInUse.set(false);
            } else {
                statement2.delegate.close();
            }
        }
    }
}
