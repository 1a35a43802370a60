// Stand-in for MaterialShapeDrawable's drawable state: the stroke width and colour.
package shape;

import android.content.res.ColorStateList;

public final class ShapeState {
    public float strokeWidth;
    public ColorStateList strokeColor;
}
