// Stand-in for Material's ShapeAppearanceModel built from a shape appearance style and its overlay.
package shape;

import android.content.Context;
import android.content.res.TypedArray;

public class ShapeStyle extends ShapeModel {
    public ShapeStyle(float cornerSize) {
        super(cornerSize);
    }

    // The corner size is android:radius of the style, replaced by the overlay's if it sets one.
    public static Builder builder(Context context, int styleId, int overlayId, CornerSizeValue defaultSize) {
        float size = radius(context, styleId, defaultSize.size);
        return new Builder(radius(context, overlayId, size));
    }

    private static float radius(Context context, int styleId, float fallback) {
        if (styleId == 0) {
            return fallback;
        }
        TypedArray array = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.radius});
        float size = array.getDimension(0, fallback);
        array.recycle();
        return size;
    }

    public static final class Builder {
        private final float cornerSize;

        Builder(float cornerSize) {
            this.cornerSize = cornerSize;
        }

        public ShapeStyle build() {
            return new ShapeStyle(cornerSize);
        }
    }
}
