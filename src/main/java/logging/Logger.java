/*
 * Both methods write the message at debug level under the tag TAG.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void debug(String message) {
        Log.d("TAG", message);
    }

    public static void log(String message) {
        Log.d("TAG", message);
    }
}
