package hooks;

import android.app.Activity;

/**
 * Holds the activity it was created for.
 */
public final class ActivityHook {
    public final Activity activity;

    public ActivityHook(Activity activity) {
        this.activity = activity;
    }
}
