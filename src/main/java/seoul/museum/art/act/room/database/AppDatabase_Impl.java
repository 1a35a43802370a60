/*
 * Concrete database that tracks the table "Setting", opens a SQLite file named "AppDataBase.db"
 * through SQLiteOpenHelperImpl, and hands out one lazily created SettingDao per database instance.
 */
package seoul.museum.art.act.room.database;

import roomconfig.DatabaseConfiguration;

import roomruntime.InvalidationTracker;

import sqlite.SupportSQLiteOpenHelper;

import android.content.Context;

import androidx.fragment.app.d_2;

import dao.SettingDao;

import sqliteframework.SQLiteOpenHelperImpl;

import openhelper.OpenHelperConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile SettingDao settingDao;

    @Override // seoul.museum.art.act.room.database.AppDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The two maps are passed empty, and "Setting" is the only table name given to the
        // tracker.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Setting");
    }

    @Override // seoul.museum.art.act.room.database.AppDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The d_2 instance becomes the config's delegate, and the file is created in the Context
        // taken from the configuration.
        d_2 openCallback = new d_2(12, this);
        OpenHelperConfig openHelperConfig = new OpenHelperConfig();
        openHelperConfig.kind = 1;
        openHelperConfig.configuration = databaseConfiguration;
        openHelperConfig.delegate = openCallback;
        Context context = (Context) databaseConfiguration.context;
        return new SQLiteOpenHelperImpl(context, "AppDataBase.db", openHelperConfig);
    }

    @Override // seoul.museum.art.act.room.database.AppDatabase
    public final Map getDependencies() {
        HashMap hashMap = new HashMap();
        // SettingDao is declared with an empty list of dependencies.
        hashMap.put(SettingDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // seoul.museum.art.act.room.database.AppDatabase
    public final SettingDao getSettingDao() {
        SettingDao settingDao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock keeps two racing threads from each building a SettingDao.
        if (this.settingDao != null) {
            return this.settingDao;
        }
        synchronized (this) {
            if (this.settingDao == null) {
                this.settingDao = new SettingDao(this);
            }
            settingDao = this.settingDao;
        }
        return settingDao;
    }
}
