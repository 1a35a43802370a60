// Stand-in for AppCompat's AppCompatDrawableManager: the shared tint list lookup and tint application.
package tinting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintManager {
    private static TintManager instance;
    public final TintResources tintResources = new TintResources();

    public static synchronized TintManager get() {
        if (instance == null) {
            instance = new TintManager();
        }
        return instance;
    }

    // A state with neither list nor mode set clears the drawable's tint.
    public static void applyTint(Drawable drawable, TintState tint, int[] drawableState) {
        Drawable d = drawable.mutate();
        d.setTintList(tint.hasTintList ? tint.tintList : null);
        d.setTintMode(tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN);
        if (d.isStateful()) {
            d.setState(drawableState);
        }
    }

    public static final class TintResources {
        // Only colour resources: a drawable <selector> would otherwise parse as a magenta list.
        public ColorStateList getTintList(Context context, int resId) {
            if (resId == 0 || resId == -1) {
                return null;
            }
            try {
                if (!"color".equals(context.getResources().getResourceTypeName(resId))) {
                    return null;
                }
                return context.getColorStateList(resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
