package app.core

import app.data.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadData(

    repository: Repository,
    source: BaseActivity,
    query: String
) {

    // Suspends the caller until SettingLoadJob completes on the IO dispatcher.
    withContext(Dispatchers.IO, SettingLoadJob(repository, source, query))
}
