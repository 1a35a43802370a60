// Stand-in for Material's MaterialShapeDrawable: a rounded rect filled with its tint and outlined by the state's stroke.
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public class ShapeLayerDrawable extends Drawable implements ShapeHolder {
    public final ShapeState state = new ShapeState();
    public ShapeModel model;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private PorterDuffColorFilter tintFilter;
    private ColorFilter colorFilter;
    private int strokeColor;
    private int alpha = 255;
    public float elevation;
    private float shadowAlpha = 0.25f;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShapeLayerDrawable(ShapeModel model) {
        this.model = model;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setShapeAppearanceModel(ShapeModel model) {
        this.model = model;
        invalidateSelf();
    }

    // The shadow drawn for the elevation takes the theme's android:spotShadowAlpha.
    public void initElevationOverlay(Context context) {
        // Only the theme's shadow alpha is read, where MaterialShapeDrawable sets up an elevation
        // overlay that shifts the fill colour with elevation.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.spotShadowAlpha});
        shadowAlpha = array.getFloat(0, shadowAlpha);
        array.recycle();
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        tintList = tint;
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        tintMode = mode != null ? mode : PorterDuff.Mode.SRC_IN;
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful()) || (state.strokeColor != null && state.strokeColor.isStateful());
    }

    // Picks the fill tint and the stroke colour for the drawable state; true when one changed.
    @Override
    public boolean onStateChange(int[] drawableState) {
        PorterDuffColorFilter oldFilter = tintFilter;
        int oldStroke = strokeColor;
        tintFilter = tintList == null ? null
                : new PorterDuffColorFilter(tintList.getColorForState(drawableState, tintList.getDefaultColor()), tintMode);
        strokeColor = state.strokeColor == null ? Color.TRANSPARENT
                : state.strokeColor.getColorForState(drawableState, state.strokeColor.getDefaultColor());
        boolean changed = strokeColor != oldStroke || !Objects.equals(oldFilter, tintFilter);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        float half = state.strokeWidth / 2f;
        rect.set(getBounds());
        rect.inset(half, half);
        // One radius serves all four corners, whereas ShapeAppearanceModel gives each corner its
        // own size and treatment.
        float radius = Math.max(0f, Math.min(model.cornerSize, Math.min(rect.width(), rect.height()) / 2f));
        if (tintFilter != null || colorFilter != null) {
            // A white shape under the tint filter comes out in the tint colour.
            fillPaint.setColor(Color.WHITE);
            fillPaint.setAlpha(alpha);
            fillPaint.setColorFilter(colorFilter != null ? colorFilter : tintFilter);
            if (elevation > 0) {
                fillPaint.setShadowLayer(elevation, 0, elevation / 2f, Color.argb((int) (shadowAlpha * 255), 0, 0, 0));
            } else {
                fillPaint.clearShadowLayer();
            }
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (state.strokeWidth > 0 && Color.alpha(strokeColor) != 0) {
            strokePaint.setStrokeWidth(state.strokeWidth);
            strokePaint.setColor(strokeColor);
            strokePaint.setAlpha(Color.alpha(strokeColor) * alpha / 255);
            strokePaint.setColorFilter(colorFilter);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
