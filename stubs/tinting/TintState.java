// Stand-in for AppCompat's TintInfo: a tint list and mode, each with a flag saying it was set.
package tinting;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintState {
    public ColorStateList tintList;
    public boolean hasTintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
}
