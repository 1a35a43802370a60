package app.core

import app.settings.Setting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSetting(source: BaseActivity, settingState: Setting?) {

    // A null settingState is passed through to SettingSaveJob unchanged.
    withContext(Dispatchers.IO, SettingSaveJob(source, settingState))
}
