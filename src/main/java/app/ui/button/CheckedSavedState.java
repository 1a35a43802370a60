/*
 * Saved view state that adds a checked flag. The flag is written as an int after the superclass
 * state and read back in that same order.
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import state.SavedStateCreator;
import state.ViewSavedState;

public final class CheckedSavedState extends ViewSavedState {

    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new SavedStateCreator(3);
    public boolean checked;

    public CheckedSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            CheckedSavedState.class.getClassLoader();
        }
        // Any stored value other than 1 reads back as unchecked.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(checked ? 1 : 0);
    }

    public CheckedSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
