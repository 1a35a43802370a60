package dao;

import app.settings.SettingInserter;
import model.Setting;
import seoul.museum.art.act.room.database.AppDatabase_Impl;

/**
 * Data access for the Setting table. Saving and updating both insert or replace the row, so a
 * missing row is created.
 */
public final class SettingDao {
    public final AppDatabase_Impl database;
    public final SettingInserter inserter;

    public SettingDao(AppDatabase_Impl database) {
        this.database = database;
        this.inserter = new SettingInserter(database);
    }

    public final void save(Setting setting) {
        inserter.insert(setting);
    }

    public final void update(Setting setting) {
        inserter.insert(setting);
    }
}
