/*
 * Unrelated static helpers. The only state they share is AppDatabase.instance, which
 * createDatabase fills on first use and returns from then on. The colour helpers use a resource id
 * when the value names one and otherwise fall back to the raw value.
 */
package util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import roomconfig.DatabaseConfiguration;
import seoul.museum.art.act.room.database.AppDatabase;
import seoul.museum.art.act.room.database.AppDatabase_Impl;

public final class Utils {

    /**
     * Builds the shared settings database on first use; callers hold the AppDatabase class lock.
     */
    public static AppDatabase createDatabase(Context context) {
        // Without the caller's lock, two threads could both see null and each build a database,
        // and only one of them would be kept.
        if (AppDatabase.instance == null) {
            AppDatabase_Impl database = new AppDatabase_Impl();
            DatabaseConfiguration configuration = new DatabaseConfiguration();
            // The application context keeps the long-lived singleton from holding on to the
            // caller's activity.
            configuration.context = context.getApplicationContext();
            // Only the open helper is built here; no connection is opened yet.
            database.openHelper = database.createOpenHelper(configuration);
            AppDatabase.instance = database;
        }
        return AppDatabase.instance;
    }

    public static CoroutineContext combineContext(CoroutineContext dispatcher, Job job) {
        // plus merges the two contexts, and where both hold a job, the job passed in wins.
        return dispatcher.plus(job);
    }

    public static void log(String message) {
        Log.d("Utils", message);
    }

    public static void logFormat(String tag, String format, Object arg) {
        // arg fills the format's placeholder, and a format that needs more arguments throws.
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }

    /** A colour list from the array's index, resolving a colour state list resource if it names one. */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            // A resource id of 0 means the value is not a resource reference, for example a
            // literal colour, so the array's own conversion below is used.
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList list = context.getColorStateList(resId);
                if (list != null) {
                    return list;
                }
            }
        }
        // Also reached when the resource lookup returns null; this returns null when the attribute
        // has no value.
        return array.getColorStateList(index);
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /** The colour the view's theme gives the attribute, or 0 when the theme has none. */
    public static int resolveColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A non-zero resourceId means the attribute points to a colour resource, which is read
        // through the context; otherwise data holds the colour itself.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
