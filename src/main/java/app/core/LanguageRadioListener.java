/*
 * Reacts to the language radio group on the settings screen. When the checked button is the Korean
 * or the English one, it stores the choice as the Language setting, records it in originalLanguage
 * and applies it with setLocale.
 */
package app.core;

import android.widget.RadioGroup;

import databinding.ActivitySettingBinding;
import model.Setting;
import seoul.museum.art.act.ActivitySetting;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivitySetting activity;

    public LanguageRadioListener(ActivitySetting activitySetting) {
        this.activity = activitySetting;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ActivitySetting activitySetting = this.activity;
        int i3 = ActivitySetting.DEFAULT;
        Intrinsics.checkNotNullParameter(activitySetting, "this$0");
        ActivitySettingBinding activitySettingBinding = activitySetting.binding;
        // The binding is read again before each comparison; if it is unset, the handler throws
        // instead of ignoring the change.
        if (activitySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each branch keeps the same order: persist, then remember, then switch locale. Any other
        // checked id, such as -1 when the group is cleared, changes nothing.
        if (i == activitySettingBinding.korean.getId()) {
            activitySetting.saveSetting(new Setting("Language", "ko"));
            activitySetting.originalLanguage = "ko";
            activitySetting.setLocale("ko");
            return;
        }
        ActivitySettingBinding activitySettingBinding2 = activitySetting.binding;
        if (activitySettingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (i == activitySettingBinding2.english.getId()) {
            activitySetting.saveSetting(new Setting("Language", "en"));
            activitySetting.originalLanguage = "en";
            activitySetting.setLocale("en");
        }
    }
}
