/*
 * Writes a switch's new checked state into a Setting and persists it in the background with
 * UpdateSettingTask; the mode given at construction picks which UnitProvider value the task
 * receives.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import model.Setting
import app.settings.UpdateSettingTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import seoul.museum.art.act.ActivitySetting

class SwitchClickListener(

    val settingState: Setting?,
    val activity: ActivitySetting,
    val mode : Int

) : View.OnClickListener {


    override fun onClick(v: View) {

        // Mode 0 saves as UnitProvider.FIRST; every other mode saves as UnitProvider.SECOND.
        when(mode){

            0 -> {

                // The clicked view must be a SwitchCompat, otherwise the cast throws
                // ClassCastException.
                val button = v as SwitchCompat

                // With a null settingState the click changes nothing.
                settingState?.apply {

                    // Stored as the text "true" or "false".
                    value = button.isChecked.toString()

                    // Launched on a new IO scope with the application context, so onClick returns
                    // immediately and the update is not tied to the activity's lifecycle.
                    CoroutineScope(Dispatchers.IO).launch(

                        block = UpdateSettingTask(

                            activity.applicationContext,
                            this,
                            UnitProvider.FIRST,
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            else -> {

                val button = v as SwitchCompat

                settingState?.apply {

                    value = button.isChecked.toString()

                    CoroutineScope(Dispatchers.IO).launch(

                        block = UpdateSettingTask(

                            activity.applicationContext,
                            this,
                            UnitProvider.SECOND,
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }

            }
        }
    }
}
