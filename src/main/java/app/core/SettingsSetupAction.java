/*
 * Coroutine body that fills the settings screen's auto, continuous and speed controls from stored
 * settings, found by key through the activity. Each switch is checked when its setting exists with
 * a "true" value, and it gets a SwitchClickListener carrying that setting and a kind of 0 or 1.
 * The speed spinner gets English or Korean labels based on the activity's language and selects the
 * stored speed. It then gets a SpeedSelectListener that saves later choices.
 */
package app.core;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import model.Setting;
import databinding.ActivitySettingBinding;
import seoul.museum.art.R;
import seoul.museum.art.act.ActivitySetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsSetupAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivitySetting activity;

    public SettingsSetupAction(ActivitySetting activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        SettingsSetupAction action = (SettingsSetupAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object o, Continuation completion) {
        return new SettingsSetupAction(this.activity, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        Setting autoItem = activity.findItem("Auto");

        ActivitySettingBinding binding1 =
                activity.binding;
        // A missing "Auto" entry leaves the switch off, and the listener still receives the null
        // setting.
        binding1.switchAuto.setChecked(
                autoItem != null && Boolean.parseBoolean(autoItem.value));

        ActivitySettingBinding binding = activity.binding;
        binding.switchAuto.setOnClickListener(
                new SwitchClickListener(autoItem, activity, 0));

        Setting continuousItem = activity.findItem("Continuous");

        ActivitySettingBinding binding2 = activity.binding;

        binding2.switchContinuous.setChecked(
                continuousItem != null && Boolean.parseBoolean(continuousItem.value));

        ActivitySettingBinding binding3 =
                activity.binding;
        binding3.switchContinuous.setOnClickListener(
                new SwitchClickListener(continuousItem, activity, 1));

        Setting speedItem = activity.findItem("Speed");
        Spinner spinner =
                activity.binding.spinnerSpeed;

        // English speed labels are used when the language is "en", and Korean labels
        // otherwise.
        int arrayId =
                Intrinsics.areEqual(activity.language, "en") ? R.array.array_speed_eng : R.array.array_speed_kor;

        // The adapter is built before the selection logic because the suffix branch compares
        // against its labels.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(activity.getApplicationContext(), arrayId, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        // A missing speed setting also keeps this index, because a null value skips both the parse
        // and the label loop.
        int selectedIndex = 3;
        String value = speedItem != null ? speedItem.value : null;

        // A plain index is used as is; older values carry a speed suffix that is stripped first
        if (value != null && value.indexOf(" 배속") == -1 &&
                value.indexOf("x") == -1) {
            // A stored value such as "2" selects index 2 directly; a non-numeric value without
            // either suffix throws NumberFormatException.
            selectedIndex = Integer.parseInt(value);
        } else {
            // Both suffixes are removed, and the label with the same speed is selected, so "2x"
            // and "2 배속" select "2x". A speed that no label has keeps index 3.
            String sanitized = value;

            if (sanitized != null) {
                String singleXString = StringsKt.replace(sanitized, " 배속", "", false);
                sanitized = StringsKt.replace(singleXString, "x", "", false);
            }

            // The loop does not stop at a match, so when several labels reduce to the same speed,
            // the last one is chosen.
            for (int i = 0; sanitized != null && i < arrayAdapter.getCount(); i++) {
                String label = StringsKt.replace(String.valueOf(arrayAdapter.getItem(i)), " 배속", "", false);
                if (StringsKt.replace(label, "x", "", false).equals(sanitized)) {
                    selectedIndex = i;
                }
            }
        }

        spinner.setSelection(selectedIndex);
        // The listener is attached after setSelection, and SpeedSelectListener writes back the
        // spinner position as a plain index, the form the parse branch reads.
        spinner.setOnItemSelectedListener(new SpeedSelectListener(speedItem, activity));

        return Unit.INSTANCE;
    }
}
