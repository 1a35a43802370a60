/*
 * Runs a setting save off the main thread; SaveSettingCoroutine adapts saveSetting into a block
 * that a coroutine launch can take.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import model.Setting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSetting(source: BaseActivity, settingState: Setting?) {

    // Suspends until the SettingSaveJob block completes on an IO thread; a null settingState is
    // passed on unchanged.
    withContext(Dispatchers.IO, SettingSaveJob(source, settingState, null) as suspend CoroutineScope.() -> Unit)
}

/** The block BaseActivity.saveSetting launches: it runs saveSetting. */
class SaveSettingCoroutine(
    val source: BaseActivity,
    val settingState: Setting?,
    continuation: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveSetting(source, settingState)
}
