// Stand-in for AppCompat's TintTypedArray: styled attributes whose colour lists go through AppCompatResources.
package attrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * defStyleRes is always 0 here, whereas TintTypedArray takes it as an argument.
 */
public final class StyledAttrs {
    public final Context context;
    public final TypedArray array;

    private StyledAttrs(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    public static StyledAttrs obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new StyledAttrs(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    public ColorStateList getColorStateList(int index) {
        int id = array.getResourceId(index, 0);
        if (id != 0) {
            ColorStateList list = AppCompatResources.getColorStateList(context, id);
            if (list != null) {
                return list;
            }
        }
        return array.getColorStateList(index);
    }

    public void recycle() {
        array.recycle();
    }
}
