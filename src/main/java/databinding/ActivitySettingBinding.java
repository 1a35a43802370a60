/*
 * Holds the settings screen's views as final fields, each set once by the constructor from
 * whatever instance the caller passes; nothing here looks a view up or checks it for null.
 */
package databinding;

import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the settings layout, bound by ActivitySetting.
 */
public final class ActivitySettingBinding {
    public final ConstraintLayout root;
    /**
     * english and korean are separate fields beside radioGroup, and this class does not link them
     * to the group.
     */
    public final AppCompatRadioButton english;
    public final AppCompatRadioButton korean;
    public final RadioGroup radioGroup;
    public final Spinner spinnerSpeed;
    public final SwitchCompat switchAuto;
    public final SwitchCompat switchBluetooth;
    public final SwitchCompat switchContinuous;
    public final SwitchCompat switchGps;
    public final SwitchCompat switchPush;

    /**
     * Five parameters share the SwitchCompat type, so swapping two of them still compiles but
     * binds each field to the wrong control.
     */
    public ActivitySettingBinding(ConstraintLayout root, AppCompatRadioButton english, AppCompatRadioButton korean,
            RadioGroup radioGroup, Spinner spinnerSpeed, SwitchCompat switchAuto, SwitchCompat switchBluetooth,
            SwitchCompat switchContinuous, SwitchCompat switchGps, SwitchCompat switchPush) {
        this.root = root;
        this.english = english;
        this.korean = korean;
        this.radioGroup = radioGroup;
        this.spinnerSpeed = spinnerSpeed;
        this.switchAuto = switchAuto;
        this.switchBluetooth = switchBluetooth;
        this.switchContinuous = switchContinuous;
        this.switchGps = switchGps;
        this.switchPush = switchPush;
    }
}
