// Stand-in for ViewCompat's weak map of views to their property animators.
package compat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelpers {
    public static final WeakHashMap<View, Object> animatorMap = new WeakHashMap<>();
}
