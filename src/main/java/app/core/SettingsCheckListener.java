/*
 * Handles toggles of the push, Bluetooth and GPS switches on the settings screen, telling them
 * apart by comparing the button's id with the bound views. Push saves the new state as the Push
 * setting and then passes a task object to the FirebaseMessaging instance. Bluetooth turns the
 * adapter on or off directly. GPS forwards to the switch's click handling. Any other button is
 * ignored.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.widget.CompoundButton;

import com.google.firebase.messaging.FirebaseMessaging;

import databinding.ActivitySettingBinding;
import model.Setting;
import seoul.museum.art.act.ActivitySetting;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivitySetting activity;

    public SettingsCheckListener(ActivitySetting activitySetting) {
        this.activity = activitySetting;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ActivitySetting activitySetting = this.activity;
        int i = ActivitySetting.DEFAULT;
        Intrinsics.checkNotNullParameter(activitySetting, "this$0");
        Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
        int id = compoundButton.getId();
        // The binding is checked before each comparison; if it is unset, the handler throws rather
        // than ignoring the change.
        ActivitySettingBinding activitySettingBinding = activitySetting.binding;
        if (activitySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The on and off paths differ only in the stored value and in the number given to the task
        // object (3 or 4); the setting is always saved before the messaging call.
        if (id == activitySettingBinding.switchPush.getId()) {
            if (z) {
                activitySetting.saveSetting(new Setting("Push", "true"));
                FirebaseMessaging messaging = FirebaseMessaging.c();
                O1.f_2 task = new O1.f_2(3);
                Z0.p_2 pending = messaging.g;
                pending.getClass();
                pending.j(Z0.j_2.a, task);
                return;
            }
            activitySetting.saveSetting(new Setting("Push", "false"));
            FirebaseMessaging messaging2 = FirebaseMessaging.c();
            O1.f_2 task2 = new O1.f_2(4);
            Z0.p_2 pending2 = messaging2.g;
            pending2.getClass();
            pending2.j(Z0.j_2.a, task2);
            return;
        }
        ActivitySettingBinding activitySettingBinding2 = activitySetting.binding;
        if (activitySettingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A button that is neither the push nor the Bluetooth switch is acted on only if it is the
        // GPS switch; everything else returns here.
        if (id != activitySettingBinding2.switchBluetooth.getId()) {
            ActivitySettingBinding activitySettingBinding3 = activitySetting.binding;
            if (activitySettingBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (id != activitySettingBinding3.switchGps.getId()) {
                return;
            }
            ActivitySettingBinding activitySettingBinding4 = activitySetting.binding;
            if (activitySettingBinding4 != null) {
                // The GPS state is not applied here; callOnClick runs whatever click listener the
                // switch has registered.
                activitySettingBinding4.switchGps.callOnClick();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // The Bluetooth adapter follows the checked state: true enables it, false disables it. An
        // adapter field that was never set throws.
        if (z) {
            BluetoothAdapter bluetoothAdapter = activitySetting.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                bluetoothAdapter.enable();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bluetoothAdapter");
                throw null;
            }
        }
        BluetoothAdapter bluetoothAdapter2 = activitySetting.bluetoothAdapter;
        if (bluetoothAdapter2 != null) {
            bluetoothAdapter2.disable();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bluetoothAdapter");
            throw null;
        }
    }
}
