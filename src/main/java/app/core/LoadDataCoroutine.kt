/*
 * Runs a setting load off the main thread; LoadDataCoroutine adapts loadData into a block that a
 * coroutine launch can take.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import support.CursorResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadData(

    repository: CursorResultHandler,
    source: BaseActivity,
    query: String
) {

    // withContext suspends the caller until the SettingLoadJob block finishes on an IO thread,
    // then resumes on the caller's dispatcher.
    withContext(Dispatchers.IO, SettingLoadJob(repository, source, query, null) as suspend CoroutineScope.() -> Unit)
}

/** The block BaseActivity.loadSetting launches: it runs loadData. */
class LoadDataCoroutine(
    val repository: CursorResultHandler,
    val source: BaseActivity,
    val query: String,
    continuation: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadData(repository, source, query)
}
