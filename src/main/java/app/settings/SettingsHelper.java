package app.settings;

import android.content.Context;

import model.Setting;


import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsHelper {
    /** Returns the first setting with the given name, or null if there is none. */
    public static final Setting findSetting(String name, List settings) {
        Iterator it = settings.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Every list element must be a Setting, or this cast throws.
            Setting setting = (Setting) next;
            if (Intrinsics.areEqual(setting.setting, name)) {
                return setting;
            }
        }
        return null;
    }

    /**
     * Runs the write and onDone in place on the caller's worker, so the caller's list is complete
     * before it is handed on (a launch here raced the list's readers).
     */
    public static void saveSetting(Context context, Setting setting, Function0 onDone) {
        Function2 task = new SaveSettingTask(context, setting, onDone, null);
        task.invoke(null, null);
    }

}
