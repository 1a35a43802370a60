// Stand-in for Material's RippleUtils colour check: a colour list RippleDrawable can take.
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class RippleColors {
    // RippleDrawable needs a colour list: none means a ripple that draws nothing.
    public static ColorStateList sanitize(ColorStateList colors) {
        return colors != null ? colors : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
