/*
 * Shows the splash image and starts its frame animation. Before that it keeps the "link" extra and
 * the query of the launching intent's data URI, then clears that data from the intent. Finally it
 * loads the "Push" setting with a handler that holds this activity. setupContent does nothing
 * here.
 */
package seoul.museum.art.act

import services.AppServices

import app.core.BaseActivity
import app.core.SettingHandler

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.d_2


class ActivitySplash : BaseActivity() {
    var binding: d_2? = null
    /**
     * Query part of the launch URI, or null when the intent had no data.
     */
    var query: String? = null
    var link: String? = null

    override fun setupContent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492895, null, false)
        val imageView = AppServices.findChildViewById<AppCompatImageView>(view, 2131296487)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296487))
        val layout = view as ConstraintLayout
        binding = d_2(layout, imageView, 5)
        setContentView(layout)
        val intent = this.intent
        if (intent != null) {
            link = intent.getStringExtra("link")
            val data = intent.data
            if (data != null) {
                query = data.query
            }
            // Cleared after reading, so later reads of this intent see no data URI.
            intent.data = null
        }

        ((binding!!.c as AppCompatImageView).getDrawable() as AnimationDrawable).start()
        loadSetting("Push", SettingHandler(2, this))
    }
}
