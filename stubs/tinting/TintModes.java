// Stand-in for AppCompat's DrawableUtils.parseTintMode: a tintMode attr value as a PorterDuff.Mode.
package tinting;

import android.graphics.PorterDuff;

/**
 * Maps a tintMode value to its PorterDuff mode; unlisted values give the fallback.
 */
public final class TintModes {
    public static PorterDuff.Mode parse(int value, PorterDuff.Mode fallback) {
        switch (value) {
            case 3: return PorterDuff.Mode.SRC_OVER;
            case 5: return PorterDuff.Mode.SRC_IN;
            case 9: return PorterDuff.Mode.SRC_ATOP;
            case 14: return PorterDuff.Mode.MULTIPLY;
            case 15: return PorterDuff.Mode.SCREEN;
            case 16: return PorterDuff.Mode.ADD;
            default: return fallback;
        }
    }
}
