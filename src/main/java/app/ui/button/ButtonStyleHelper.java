/*
 * Builds and updates the background of a MaterialButton from stored style fields. updateBackground
 * creates a RippleDrawable whose content is an InsetDrawable around a LayerDrawable, with a fill
 * layer under a stroke layer and a separate shape as the mask. The getters reach back into that
 * structure by layer index, so setShapeAppearance and updateStroke change drawables only once a
 * background exists.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import compat.ViewHelpers;

import ripple.RippleColors;

import shape.ShapeHolder;
import shape.ShapeLayerDrawable;
import shape.ShapeModel;
import shape.ShapeState;

import util.Utils;

public final class ButtonStyleHelper {

    public final MaterialButton button;
    public boolean hasShape;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public boolean useThemeColor = false;
    public ShapeModel shapeAppearance;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public ColorStateList rippleColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public int cornerRadius;
    public int elevation;
    public ShapeLayerDrawable rippleMask;
    public RippleDrawable rippleDrawable;
    /**
     * While false, updatePadding rebuilds the whole background so the new insets are applied.
     */
    public boolean layoutReady = false;
    public boolean pendingUpdate = false;

    public ButtonStyleHelper(MaterialButton materialButton, ShapeModel shapeAppearanceModel) {
        button = materialButton;
        shapeAppearance = shapeAppearanceModel;
    }

    public final ShapeHolder getInnerShape() {
        // The ripple built by updateBackground has two layers, the content at 0 and the mask at 1,
        // so this returns the mask. A third layer, if present, is preferred.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (ShapeHolder) rippleDrawable.getDrawable(2);
            }
            return (ShapeHolder) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // false selects the main shape layer, true the surface layer beneath it
    public final ShapeLayerDrawable getShapeLayer(boolean surface) {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        } else {
            // Layer 0 of the ripple is the InsetDrawable. Inside it, index 0 is the fill layer and
            // index 1 the stroke layer, as laid out by updateBackground.
            return (ShapeLayerDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }

    }

    public final void setShapeAppearance(ShapeModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;

        // Each drawable that exists gets the new model. The field is stored first, so a later
        // rebuild uses the new model too.
        if (getShapeLayer(false) != null)
            getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel);

        if (getShapeLayer(true) != null)
            getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel);

        if (getInnerShape() != null)
            getInnerShape().setShapeAppearanceModel(shapeAppearanceModel);
    }

    public final void updatePadding(int top, int bottom) {
        View view = button;
        WeakHashMap weakHashMap = ViewHelpers.animatorMap;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        int prevInsetTop = insetTop;
        int prevInsetBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        if (!layoutReady) {
            updateBackground();
        }
        // Padding moves only by the change in inset. Example: top padding 20 with old insetTop 6
        // and new top 10 gives 20 + 10 - 6 = 24.
        view.setPaddingRelative(paddingStart, (paddingTop + top) - prevInsetTop, paddingEnd, (paddingBottom + bottom) - prevInsetBottom);
    }

    public final void updateBackground() {
        ShapeLayerDrawable strokeLayer = new ShapeLayerDrawable(shapeAppearance);
        strokeLayer.initElevationOverlay(button.getContext());
        strokeLayer.setTintList(tintList);
        if (tintMode != null) {
            strokeLayer.setTintMode(tintMode);
        }

        // strokeWidth goes straight into the drawable's state, so invalidateSelf is needed for the
        // drawable to redraw.
        strokeLayer.state.strokeWidth = strokeWidth;
        strokeLayer.invalidateSelf();
        ShapeState strokeState = strokeLayer.state;
        // Colors are compared by reference. Only a different ColorStateList object is stored and
        // pushed through onStateChange for the current drawable state.
        if (strokeState.strokeColor != strokeColor) {
            strokeState.strokeColor = strokeColor;
            strokeLayer.onStateChange(strokeLayer.getState());
        }

        ShapeLayerDrawable fillLayer = new ShapeLayerDrawable(shapeAppearance);
        // Tint 0 is fully transparent, so this layer draws only its stroke. That stroke is
        // transparent too unless useThemeColor resolves a color from the button's theme.
        fillLayer.setTint(0);

        int fillColor = 0;
        if (useThemeColor) {
            fillColor = Utils.resolveColor(button, 2130968809);
        }

        fillLayer.state.strokeWidth = strokeWidth;
        fillLayer.invalidateSelf();
        ColorStateList fillStrokeColor = ColorStateList.valueOf(fillColor);
        ShapeState fillState = fillLayer.state;
        if (fillState.strokeColor != fillStrokeColor) {
            fillState.strokeColor = fillStrokeColor;
            fillLayer.onStateChange(fillLayer.getState());
        }

        rippleMask = new ShapeLayerDrawable(shapeAppearance);
        // Tint -1 is opaque white in ARGB, so the mask covers the whole shape and the ripple stays
        // within it.
        rippleMask.setTint(-1);

        ColorStateList rippleColorWithMask = RippleColors.sanitize(rippleColor);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fillLayer, strokeLayer});

        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);

        rippleDrawable = new RippleDrawable(rippleColorWithMask, insetDrawable, rippleMask);
        button.setInternalBackground(rippleDrawable);

        // Elevation is applied to the stroke layer, which is index 1 of the inner LayerDrawable.
        ShapeLayerDrawable materialShapeDrawable2 = getShapeLayer(false);

        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setElevation(elevation);
        }
    }

    public final void updateStroke() {
        ShapeLayerDrawable strokeLayer = getShapeLayer(false);
        ShapeLayerDrawable fillLayer = getShapeLayer(true);

        // Does nothing until updateBackground has built the layers. The fill layer is updated only
        // together with the stroke layer.
        if (strokeLayer != null) {
            strokeLayer.state.strokeWidth = strokeWidth;
            strokeLayer.invalidateSelf();
            ShapeState strokeState = strokeLayer.state;
            if (strokeState.strokeColor != strokeColor) {
                strokeState.strokeColor = strokeColor;
                strokeLayer.onStateChange(strokeLayer.getState());
            }
            if (fillLayer != null) {
                int fillColor = 0;
                if (useThemeColor) {
                    fillColor = Utils.resolveColor(button, 2130968809);
                }
                fillLayer.state.strokeWidth = strokeWidth;
                fillLayer.invalidateSelf();
                ColorStateList fillStrokeColor = ColorStateList.valueOf(fillColor);
                ShapeState fillState = fillLayer.state;
                if (fillState.strokeColor != fillStrokeColor) {
                    fillState.strokeColor = fillStrokeColor;
                    fillLayer.onStateChange(fillLayer.getState());
                }
            }
        }
    }
}
