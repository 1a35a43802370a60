// Stand-in for Material's shared saved-state Parcelable.Creator, chosen by kind (3: CheckedSavedState).
package state;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.button.CheckedSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    private final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        // Builds only CheckedSavedState; any other kind throws instead of reading its state.
        if (kind == 3) {
            return new CheckedSavedState(source, loader);
        }
        throw new IllegalStateException("No saved state of kind " + kind);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 3) {
            return new CheckedSavedState[size];
        }
        throw new IllegalStateException("No saved state of kind " + kind);
    }
}
