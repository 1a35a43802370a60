// Stand-in for androidx.customview's AbsSavedState, over the framework's android.view.AbsSavedState.
package state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Both constructors pass straight to the framework's AbsSavedState.
 */
public class ViewSavedState extends AbsSavedState {
    public ViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public ViewSavedState(Parcelable superState) {
        super(superState);
    }
}
