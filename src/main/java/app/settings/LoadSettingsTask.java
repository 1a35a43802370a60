/*
 * Loads every row of the Setting table into a list, fills in defaults for five named settings that
 * are missing, then passes the list to the onLoaded callback. Each missing default is written
 * through SettingsHelper.saveSetting, which runs the write and its AddSettingAction on the current
 * thread. The default is therefore stored and appended before the next name is checked and before
 * onLoaded sees the list. The body never suspends, so it finishes in one call to invokeSuspend.
 */
package app.settings;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import cursors.CursorColumns;

import dao.SettingDao;

import model.Setting;

import query.PooledQuery;

import services.AppServices;

import util.Utils;

import seoul.museum.art.act.room.database.AppDatabase;
import seoul.museum.art.act.room.database.AppDatabase_Impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

public final class LoadSettingsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Lambda onLoaded;

    public LoadSettingsTask(Context context, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        // The callback is stored as a Lambda and cast back to Function1 when it is copied or
        // invoked.
        this.onLoaded = (Lambda) callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSettingsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSettingsTask(context, (Function1) onLoaded, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppServices.checkResult(obj);
        Context context = this.context;
        // Uses the shared database if one is set; otherwise one is built from the context while
        // the AppDatabase class lock is held.
        AppDatabase appDatabase = AppDatabase.instance;
        if (appDatabase == null) {
            synchronized (AppDatabase.class) {
                appDatabase = Utils.createDatabase(context);
            }
        }

        // Read all stored settings
        SettingDao settingDao = appDatabase.getSettingDao();
        PooledQuery query = PooledQuery.acquire("SELECT * FROM Setting", 0);
        AppDatabase database = (AppDatabase_Impl) settingDao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList loadAllSettings;
        try {
            int nameIndex = CursorColumns.indexOrThrow(cursor, "setting");
            int valueIndex = CursorColumns.indexOrThrow(cursor, "value");
            // The row count presizes the list. A table with no rows yields an empty list, and then
            // all five defaults are saved.
            loadAllSettings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Setting setting = new Setting();
                String name;
                // SQL NULL in either column is kept as a Java null rather than read as a string.
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                setting.setting = name;
                String value = null;
                if (!cursor.isNull(valueIndex)) {
                    value = cursor.getString(valueIndex);
                }
                setting.value = value;
                loadAllSettings.add(setting);
            }
        } finally {
            // Runs even if a column lookup or a read throws, so the cursor is closed and the query
            // released on every path.
            cursor.close();
            query.release();
        }

        // Save defaults for the settings that are missing
        Setting autoSetting = SettingsHelper.findSetting("Auto", loadAllSettings);
        if (autoSetting == null) {
            autoSetting = new Setting("Auto", "false");

            SettingsHelper.saveSetting(context, autoSetting, new AddSettingAction(loadAllSettings, autoSetting, 0));
        }

        autoSetting = SettingsHelper.findSetting("Continuous", loadAllSettings);
        if (autoSetting == null) {
            autoSetting = new Setting("Continuous", "false");

            SettingsHelper.saveSetting(context, autoSetting, new AddSettingAction(loadAllSettings, autoSetting, 1));
        }

        autoSetting = SettingsHelper.findSetting("Speed", loadAllSettings);
        if (autoSetting == null) {
            // Values are stored as strings. Speed defaults to the text 3, while the other four
            // default to false.
            autoSetting = new Setting("Speed", "3");

            SettingsHelper.saveSetting(context, autoSetting, new AddSettingAction(loadAllSettings, autoSetting, 2));
        }

        autoSetting = SettingsHelper.findSetting("Gps", loadAllSettings);
        if (autoSetting == null) {
            autoSetting = new Setting("Gps", "false");

            SettingsHelper.saveSetting(context, autoSetting, new AddSettingAction(loadAllSettings, autoSetting, 3));
        }

        autoSetting = SettingsHelper.findSetting("Bluetooth", loadAllSettings);
        if (autoSetting == null) {
            autoSetting = new Setting("Bluetooth", "false");

            SettingsHelper.saveSetting(context, autoSetting, new AddSettingAction(loadAllSettings, autoSetting, 4));
        }

        ((Function1) onLoaded).invoke(loadAllSettings);

        return Unit.INSTANCE;
    }
}
