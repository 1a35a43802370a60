package crash;

import android.util.Log;

/**
 * Reports a caught failure to the log, with the place it was reported from.
 */
public final class CrashReporter {
    public static void report() {
        Log.w("CrashReporter", "reported at " + new Throwable().getStackTrace()[1]);
    }
}
