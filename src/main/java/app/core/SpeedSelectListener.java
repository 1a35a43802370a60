/*
 * Spinner listener that saves the chosen speed. It writes the selected position into the setting's
 * value as a decimal string. It then launches an UpdateSettingTask on the IO dispatcher with the
 * application context, that setting and UnitProvider.THIRD.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import model.Setting;
import app.settings.UpdateSettingTask;
import seoul.museum.art.act.ActivitySetting;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SpeedSelectListener implements AdapterView.OnItemSelectedListener {

    public final Setting setting;
    public final ActivitySetting activity;

    public SpeedSelectListener(Setting setting, ActivitySetting activity) {
        this.setting = setting;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long index) {
        Setting setting = this.setting;
        // With no stored speed setting, a selection changes nothing and nothing is saved.
        if (setting != null) {
            String pos = String.valueOf(position);
            // The setting object is changed in place before the save, so anything sharing it sees
            // the new value at once; choosing the fourth item stores "3".
            setting.value = pos;
            Context applicationContext = this.activity.getApplicationContext();
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new UpdateSettingTask(
                            applicationContext,
                            setting,
                            UnitProvider.THIRD, null
                    ));
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
