/*
 * Tests how ViewBackgroundStyler reads background and tint attributes, builds itself from a style
 * resource, and in what order tints reach the view's background drawable. Tinted is a
 * ColorDrawable that keeps only the last tint list and tint mode it was given, so each assertion
 * shows which tint the styler applied last.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import seoul.museum.art.R;
import shape.ShapeModel;
import tinting.TintState;

@RunWith(RobolectricTestRunner.class)
public class ViewBackgroundStylerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    static class Tinted extends ColorDrawable {
        ColorStateList list;
        PorterDuff.Mode mode;

        @Override
        public void setTintList(ColorStateList list) {
            this.list = list;
        }

        @Override
        public void setTintMode(PorterDuff.Mode mode) {
            this.mode = mode;
        }
    }

    // Job 4: loadFromAttributes reads background, backgroundTint and backgroundTintMode.
    @Test
    public void loadsTintAttributes() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@color/accent")
                .addAttribute(android.R.attr.backgroundTint, "@color/text_dark")
                .addAttribute(android.R.attr.backgroundTintMode, "multiply").build();
        View v = new View(app);
        ViewBackgroundStyler s = new ViewBackgroundStyler(v);
        s.loadFromAttributes(set, 0);
        assertEquals(R.color.accent, s.styleResId);
        assertEquals(0xff1e5a8c, ((TintState) s.backgroundTint).tintList.getDefaultColor());
        assertEquals(0xff212121, v.getBackgroundTintList().getDefaultColor());
        // The attribute value multiply is parsed into PorterDuff.Mode.MULTIPLY and set on the
        // view.
        assertEquals(PorterDuff.Mode.MULTIPLY, v.getBackgroundTintMode());
    }

    // Job 4: fromStyle reads a style resource; a style id of 0 throws.
    @Test
    public void buildsFromStyle() {
        ViewBackgroundStyler s = ViewBackgroundStyler.fromStyle(app, R.style.CalendarItem);
        assertEquals(new Rect(1, 2, 3, 4), s.target);
        assertEquals(0xff1e5a8c, ((ColorStateList) s.backgroundTint).getDefaultColor());
        assertEquals(0xff212121, ((ColorStateList) s.strokeTint).getDefaultColor());
        assertEquals(0xffffffff, ((ColorStateList) s.colorCache).getDefaultColor());
        // Every value checked here comes from the CalendarItem style resource.
        assertEquals(5, s.styleResId);
        assertEquals(6f, ((ShapeModel) s.shapeAppearance).cornerSize, 0);
        // A style id of 0 is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ViewBackgroundStyler.fromStyle(app, 0));
    }

    // applyBackground: the view's own tint (only with backgroundTint set), then stroke, then background tint.
    @Test
    public void appliesTintsInOrder() {
        View v = new View(app);
        Tinted d = new Tinted();
        v.setBackground(d);
        ViewBackgroundStyler s = new ViewBackgroundStyler(v);
        ColorStateList bg = ColorStateList.valueOf(1), stroke = ColorStateList.valueOf(2), own = ColorStateList.valueOf(3);
        // With no tint of the view's own, the background tint goes straight to the drawable.
        s.setBackgroundTintList(bg);
        assertSame(bg, d.list);
        // The stroke tint is applied later, so it replaces the background tint on the drawable.
        s.setStrokeTintList(stroke);
        assertSame(stroke, d.list);
        v.setBackgroundTintList(own);
        // Once the view has its own tint list, the next update leaves that list on the drawable.
        s.setStrokeTintMode(PorterDuff.Mode.SCREEN);
        assertSame(own, d.list);
        // reset sets styleResId to -1 and applies the tints again, which leaves the stroke tint
        // and the SCREEN mode on the drawable.
        s.reset();
        assertEquals(-1, s.styleResId);
        assertSame(stroke, d.list);
        assertSame(PorterDuff.Mode.SCREEN, d.mode);
        // With no background drawable, setting a tint must not throw; the test passes if this call
        // returns.
        v.setBackground(null);
        s.setBackgroundTintList(bg);
    }
}
