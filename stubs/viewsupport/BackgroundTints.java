// Stand-in for ViewCompat's background tint accessors, over the View's own.
package viewsupport;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

public final class BackgroundTints {
    public static ColorStateList getTintList(View view) {
        return view.getBackgroundTintList();
    }

    public static PorterDuff.Mode getTintMode(View view) {
        return view.getBackgroundTintMode();
    }

    /**
     * Unlike ViewCompat, this stub lacks its API 21 background-refresh workaround.
     */
    public static void setTintList(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }

    public static void setTintMode(View view, PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }
}
