/*
 * Coroutine body, run on the main dispatcher, that fills the settings screen from stored and live
 * state and then wires its listeners. The push switch follows the stored setting's value, the
 * Bluetooth switch follows the adapter state, and the GPS switch follows whether the "gps"
 * provider is on. States are set before any listener is attached, so these first setChecked calls
 * do not reach the check listener. It ends by launching ServiceStartAction on the main dispatcher,
 * which starts a settings load.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;

import model.Setting;
import databinding.ActivitySettingBinding;
import seoul.museum.art.act.ActivitySetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BluetoothGpsSetupAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivitySetting activity;
    public final Setting setting;

    public BluetoothGpsSetupAction(ActivitySetting activity, Setting setting, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // invoke builds a fresh instance through create and runs its body once right away; the
        // body never suspends, so Unit is returned directly and the body's own return value is not
        // used.
        BluetoothGpsSetupAction action = (BluetoothGpsSetupAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;

    }

    @Override
    public Continuation create(Object o, Continuation completion) {
        // Passes the captured activity and setting to a new instance bound to the given
        // completion.
        return new BluetoothGpsSetupAction(this.activity, this.setting, completion);
    }


    @Override
    public Object invokeSuspend(Object o) {
        // Rethrows if the incoming result carries a failure, before any view is touched.
        ResultKt.throwOnFailure(o);

        ActivitySettingBinding binding = this.activity.binding;
        // parseBoolean gives false for a null setting or a null value, and true only for "true" in
        // any letter case, so "TRUE" checks the switch and "yes" does not.
        boolean value = Boolean.parseBoolean(this.setting != null ? this.setting.value : null);
        binding.switchPush.setChecked(value);
        ActivitySettingBinding binding1 = this.activity.binding;
        BluetoothAdapter bluetoothAdapter = this.activity.bluetoothAdapter;
        // A device without Bluetooth shows the switch off; locationManager must be non-null here.
        boolean enabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        binding1.switchBluetooth.setChecked(enabled);
        ActivitySettingBinding binding3 = this.activity.binding;
        LocationManager locationManager = this.activity.locationManager;
        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
        binding3.switchGps.setChecked(gpsEnabled);

        binding = this.activity.binding;
        CompoundButton pushSwitch = binding.switchPush;
        SettingsCheckListener settingsCheckListener = this.activity.loadCallback;
        pushSwitch.setOnCheckedChangeListener(settingsCheckListener);

        ActivitySettingBinding binding4 = this.activity.binding;
        binding4.switchBluetooth.setOnCheckedChangeListener(settingsCheckListener);

        View bluetoothSwitchView = this.activity.binding.switchBluetooth;
        SettingsClickListener clickListener = this.activity.activityCallback;
        // The Bluetooth and GPS switches get both a check listener and a click listener; the push
        // switch gets only the check listener.
        bluetoothSwitchView.setOnClickListener(clickListener);

        this.activity.binding.switchGps.setOnCheckedChangeListener(settingsCheckListener);
        this.activity.binding.switchGps.setOnClickListener(clickListener);

        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new ServiceStartAction(this.activity, null));
        return Unit.INSTANCE;
    }
}
