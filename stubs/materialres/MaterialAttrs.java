// Stand-in for Material's R.styleable.MaterialCalendarItem; TypedArray needs the ids ascending.
package materialres;

import seoul.museum.art.R;

public final class MaterialAttrs {
    // insets 0-3, background colour 4, shape appearance 5 and overlay 6, stroke colour 7 and width 8,
    // text colour 9. Framework stroke and text attrs would break the order, so the app defines those.
    public static final int[] calendarItem = {
            android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom,
            android.R.attr.fillColor, R.attr.itemShapeAppearance, R.attr.itemShapeAppearanceOverlay,
            R.attr.itemStrokeColor, R.attr.itemStrokeWidth, R.attr.itemTextColor};
}
