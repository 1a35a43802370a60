package debug;

import android.util.Log;

/**
 * Debug trace points: each logs the method it was called from.
 */
public final class DebugLog {
    public static void log() {
        Log.d("DebugLog", caller());
    }

    public static void mark() {
        Log.d("DebugLog", caller());
    }

    public static void trace() {
        Log.d("DebugLog", caller());
    }

    private static String caller() {
        return new Throwable().getStackTrace()[2].toString();
    }
}
