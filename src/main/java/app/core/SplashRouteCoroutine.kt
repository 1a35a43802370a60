package app.core

import android.content.Intent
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
