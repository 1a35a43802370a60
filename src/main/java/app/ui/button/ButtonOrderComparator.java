/*
 * Orders the MaterialButtons of one toggle group. Boolean comparison puts false before true, so
 * buttons with n unset come first and unpressed buttons come before pressed ones. Ties fall to
 * each button's child order in the group.
 */
package app.ui.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup group;
    public ButtonOrderComparator(MaterialButtonToggleGroup group) {
        this.group = group;
    }

    // Orders by the n flag, then pressed state, then position in the group
    @Override
    public final int compare(Object v, Object v1) {
        int priority;
        MaterialButton button = (MaterialButton) v;
        MaterialButton button2 = (MaterialButton) v1;
        if ((priority = Boolean.valueOf(button.n).compareTo(button2.n)) == 0) {
            if ((priority = Boolean.valueOf(button.isPressed()).compareTo(button2.isPressed())) == 0) {
                ViewGroup viewGroup = group;
                // Example: two unpressed buttons with equal n at child indices 3 and 1 compare as
                // positive, so the button at index 1 sorts first.
                priority = Integer.valueOf(viewGroup.indexOfChild(button)).compareTo(Integer.valueOf(viewGroup.indexOfChild(button2)));
            }
        }
        return priority;
    }
}
