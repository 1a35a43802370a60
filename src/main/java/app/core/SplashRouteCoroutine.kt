package app.core

import android.content.Intent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import seoul.museum.art.act.ActivityMain
import seoul.museum.art.act.ActivitySplash

suspend fun splashRoute(splash : ActivitySplash, delayMillis: Long) {

    // The splash screen stays up for delayMillis before routing.
    delay(delayMillis)

    // 로딩화면 끝
    val mainIntent = Intent(splash.applicationContext, ActivityMain::class.java)

    mainIntent.putExtra("Query", splash.query)
    mainIntent.putExtra("link", splash.link)
    // Reuses an ActivityMain already on the stack rather than stacking a second one.
    mainIntent.flags =
        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

    splash.startActivity(mainIntent)
    // Finished so Back does not return to the splash screen.
    splash.finish()
}

/** How long the splash screen stays up. */
const val SPLASH_DELAY_MILLIS = 2000L

/** The block the splash screen launches: it routes to the main screen after the splash delay. */
class SplashRouteCoroutine(
    val splash: ActivitySplash,
    continuation: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = splashRoute(splash, SPLASH_DELAY_MILLIS)
}
