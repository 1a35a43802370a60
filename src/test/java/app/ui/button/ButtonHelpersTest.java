/*
 * Robolectric tests for the button helpers. ButtonStyleHelper builds a RippleDrawable wrapping an
 * InsetDrawable over a LayerDrawable of fill and stroke ShapeLayerDrawables, and later changes
 * stroke, shape and insets on those same objects. ButtonOrderComparator sorts buttons of a toggle
 * group. CheckedSavedState goes through a Parcel and back.
 */
package app.ui.button;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Parcel;
import android.view.AbsSavedState;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shape.ShapeLayerDrawable;
import shape.ShapeModel;

@RunWith(RobolectricTestRunner.class)
public class ButtonHelpersTest {
    /**
     * Robolectric application context used to build every view in these tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // Job 1: updateBackground's layers, then updateStroke, setShapeAppearance and updatePadding.
    @Test
    public void buildsAndUpdatesBackground() {
        MaterialButton b = new MaterialButton(app);
        ButtonStyleHelper h = new ButtonStyleHelper(b, new ShapeModel(6));
        ColorStateList green = ColorStateList.valueOf(0xff00ff00), blue = ColorStateList.valueOf(0xff0000ff);
        h.strokeWidth = 3;
        h.strokeColor = green;
        h.elevation = 2;
        h.insetTop = 4;
        h.useThemeColor = true;
        // Reads the fields assigned just before, so they must all be set first.
        h.updateBackground();
        RippleDrawable r = (RippleDrawable) b.getBackground();
        assertSame(h.rippleMask, r.findDrawableByLayerId(android.R.id.mask));
        Rect pad = new Rect();
        // The InsetDrawable reports insetTop as its top padding, hence 4.
        r.getDrawable(0).getPadding(pad);
        assertEquals(4, pad.top);
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) r.getDrawable(0)).getDrawable();
        ShapeLayerDrawable fill = (ShapeLayerDrawable) layers.getDrawable(0), stroke = (ShapeLayerDrawable) layers.getDrawable(1);
        assertSame(green, stroke.state.strokeColor);
        assertEquals(3f, stroke.state.strokeWidth, 0);
        assertEquals(2f, stroke.elevation, 0);
        // Unlike the stroke layer, the fill layer's stroke color defaults to 0.
        assertEquals(0, fill.state.strokeColor.getDefaultColor());

        h.strokeWidth = 7;
        h.strokeColor = blue;
        // The existing layers are changed in place, so the references taken earlier see blue; the
        // new width reaches the fill layer too.
        h.updateStroke();
        assertSame(blue, stroke.state.strokeColor);
        assertEquals(7f, fill.state.strokeWidth, 0);
        ShapeModel round = new ShapeModel(10);
        // One ShapeModel is shared by fill, stroke and the ripple mask.
        h.setShapeAppearance(round);
        assertSame(round, fill.model);
        assertSame(round, stroke.model);
        assertSame(round, h.rippleMask.model);

        b.setPaddingRelative(0, 10, 0, 10);
        // Padding moves by the change of each inset: top 10 + (6 - 4) = 12, bottom 10 + (4 - 0) =
        // 14.
        h.updatePadding(6, 4);
        assertEquals(12, b.getPaddingTop());
        assertEquals(14, b.getPaddingBottom());
        // The ripple's inset layer now reports the new top inset of 6.
        h.rippleDrawable.getDrawable(0).getPadding(pad);
        assertEquals(6, pad.top);
        r = h.rippleDrawable;
        // With layoutReady set the same ripple drawable is kept, while top padding still moves by
        // the inset change: 12 + (0 - 6) = 6.
        h.layoutReady = true;
        h.updatePadding(0, 4);
        assertSame(r, h.rippleDrawable);
        assertEquals(6, b.getPaddingTop());
    }

    // Job 2: n first, then pressed state, then position in the group.
    @Test
    public void sortsToggleGroupButtons() {
        MaterialButtonToggleGroup g = new MaterialButtonToggleGroup(app);
        MaterialButton[] b = new MaterialButton[4];
        for (int i = 0; i < 4; i++) {
            g.addView(b[i] = new MaterialButton(app));
        }
        b[0].n = true;
        b[1].setPressed(true);
        // The list starts in reverse group order, so the sort has to reorder it.
        List<MaterialButton> list = new ArrayList<>(List.of(b[3], b[2], b[1], b[0]));
        list.sort(new ButtonOrderComparator(g));
        // Unflagged buttons come first in group order (2 before 3), then the pressed b[1], and the
        // b[0] with n set comes last.
        assertEquals(List.of(b[2], b[3], b[1], b[0]), list);
    }

    // Job 3: the checked flag through a Parcel and CREATOR.
    @Test
    public void checkedFlagSurvivesParcel() {
        CheckedSavedState state = new CheckedSavedState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel p = Parcel.obtain();
        // writeParcelable stores the class name, so readParcelable can find CheckedSavedState's
        // CREATOR through the test's class loader.
        p.writeParcelable(state, 0);
        // Rewinds to the start so reading sees what was just written.
        p.setDataPosition(0);
        CheckedSavedState read = p.readParcelable(getClass().getClassLoader());
        assertTrue(read.checked);
    }
}
