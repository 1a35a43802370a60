// Stand-in for ViewCompat.saveAttributeDataForStyleable and ViewCompat's view map.
package viewsupport;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

import compat.ViewHelpers;

public final class ViewAttributes {
    // ViewCompat has one weak view map; the files read it under both names.
    public static final WeakHashMap<View, Object> viewMap = ViewHelpers.animatorMap;

    public static void saveAttributes(View view, Context context, int[] attrs, AttributeSet set, TypedArray array, int defStyleAttr) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.saveAttributeDataForStyleable(context, attrs, set, array, defStyleAttr, 0);
        }
    }
}
