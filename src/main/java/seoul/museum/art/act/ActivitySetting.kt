/*
 * Shows the settings screen and hands a result back to the activity that opened it. onCreate
 * inflates the layout, fails fast if any required view is missing, and wraps the found views in
 * the binding before it becomes the content view. It then reads the "Language" and
 * "RELOAD_SETTING" extras, checks the matching language radio button and rewrites tagged texts for
 * the opening language. Both setLocale and setupContent end the screen. setLocale always returns
 * RESULT_OK with RELOAD=true, while setupContent returns RESULT_OK only when language no longer
 * equals originalLanguage.
 */
package seoul.museum.art.act

import seoul.museum.art.R

import services.AppServices

import app.core.BaseActivity
import app.core.LanguageRadioListener
import app.core.SettingHandler
import app.core.SettingsCheckListener
import app.core.SettingsClickListener
import app.core.TaskHandler

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.A_2

import databinding.ActivitySettingBinding

import model.Setting

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class ActivitySetting : BaseActivity() {
    
    @JvmField
    var binding: ActivitySettingBinding? = null
    lateinit var locationManager: LocationManager
    // null on a device without Bluetooth
    @JvmField
    var bluetoothAdapter: BluetoothAdapter? = null
    @JvmField
    var lastTimestamp = 0L
    @JvmField
    var language: String? = null
    /**
     * Taken from the "RELOAD_SETTING" extra, and false when the extra is absent.
     */
    var reloadSetting = false
    
    @JvmField
    var originalLanguage: String? = null
    
    @JvmField
    val settingItems = ArrayList<Setting>()


    /**
     * After the base class applies the locale, the caller gets RESULT_OK with RELOAD=true and this
     * screen closes.
     */
    override fun setLocale(lang:String) {
        super.setLocale(lang)
        val result = Intent()
        result.putExtra("RELOAD", true)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Walks the tree depth first. A tagged TextView gets the string resource named tag + "_" +
     * originalLanguage, so tag "title" with "ko" looks up "title_ko". getIdentifier returns 0 when
     * no such string exists, so such a view keeps its text. Each recursive call has its own catch.
     * A non-String tag throws ClassCastException and ends only the walk of that group, and changes
     * already made stay.
     */
    fun localizeViews(vg:ViewGroup) {
        val ab = supportActionBar
        if (ab != null) {
            ab.setTitle(getString(R.string.drawer_setting))
        }
        try {
            val length = vg.childCount
            for (loop1 in 0 until length) {
                val v = vg.getChildAt(loop1)
                if (v is TextView) {
                    val tag = v.tag
                    if (tag != null) {
                        val key = ((tag as String) + "_" + originalLanguage).toString()
                        var id = applicationContext.resources.getIdentifier(key, "string", applicationContext.packageName)
                        if (id > 0) {
                            v.setText(id)
                        }
                    }
                } else if (v is ViewGroup) {
                    localizeViews(v)
                }
            }
        } catch (e: RuntimeException) {
            // views that cannot be localized keep their current text
        }

    }

    override fun finish() {
        // Passing 0, 0 before the base finish turns off the closing animation.
        overridePendingTransition(0, 0);
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131492894, null, false)
        // looks up a view of the layout and fails when it is missing
        fun <T : View> requiredView(id: Int): T =
            AppServices.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Views looked up only for their existence check still make inflation fail when absent.
        requiredView<ConstraintLayout>(2131296389)
        val english = requiredView<AppCompatRadioButton>(R.id.english)
        val korean = requiredView<AppCompatRadioButton>(R.id.korean)
        val radioGroup = requiredView<RadioGroup>(2131296602)
        requiredView<NestedScrollView>(2131296618)
        val spinner = requiredView<Spinner>(2131296633)
        val switch1 = requiredView<SwitchCompat>(2131296672)
        val switch2 = requiredView<SwitchCompat>(2131296673)
        val switch3 = requiredView<SwitchCompat>(2131296674)
        val switch4 = requiredView<SwitchCompat>(2131296675)
        val switch5 = requiredView<SwitchCompat>(2131296676)
        requiredView<Toolbar>(R.id.toolbar)
        requiredView<AppCompatTextView>(2131296734)
        requiredView<AppCompatTextView>(2131296735)
        // The binding must exist before setContentView and before the radio group is used below.
        binding = ActivitySettingBinding(view as ConstraintLayout, english, korean, radioGroup, spinner,
            switch1, switch2, switch3, switch4, switch5)
        locationManager =getSystemService(Context.LOCATION_SERVICE) as LocationManager
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        sendStatisticsLog("/setting");

        setTitle(R.string.drawer_setting)
        setContentView(binding!!.root)

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(R.string.drawer_setting)
        // installs the toolbar as the action bar of the activity's delegate
        setSupportActionBar(toolbar)

        val intent = this.intent
        // Read after setSupportActionBar, so it is the toolbar just installed.
        val ab = supportActionBar

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
        }


        language = intent.getStringExtra("Language")
        originalLanguage = language
        reloadSetting = intent.getBooleanExtra("RELOAD_SETTING", false)
        
        // Only the exact value "ko" picks the Korean titles. null or any other code falls back to
        // the default array.
        val resId = if (language == "ko") R.array.notifications_title_ko else R.array.notifications_title



        val titles = resources.getStringArray(resId)

        loadSetting("Push", SettingHandler(1, this))
        
        val rbId = (if ("ko" == language) binding!!.korean else binding!!.english).id
        // The check is made before the listener is attached, so the initial selection does not
        // reach checkedListener.
        binding!!.radioGroup.check(rbId)
        binding!!.radioGroup.setOnCheckedChangeListener(checkedListener)
        
        // Runs after language and originalLanguage are set, because keys are built from
        // originalLanguage.
        localizeViews(binding!!.root)

        
        
        val languageRef = Ref.ObjectRef<String>()
        // element is seeded with "en" before loadSetting and read back afterwards.
        languageRef.element = "en"
        loadSetting("Language", SettingHandler(0, languageRef))
        val lang = languageRef.element
        Log.e("TAG", "Setting");
    
    }

    
    /**
     * Linear scan returning the first item whose setting equals key. Returns null for an empty
     * list or no match.
     */
    fun findItem(key:String):Setting? {
        settingItems.forEach {
            if (it.setting == key) return it;
        }
        return null;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        var ret = true
        // The home arrow is handled as a back press and reported as consumed.
        if (id == android.R.id.home) {
    
            onBackPressed()
        } else {
            ret = super.onOptionsItemSelected(item)
        }
        return ret
    }

    override fun setupContent() {
        // Kotlin != compares the strings by value. When they match, no result is set here, so the
        // default result stays.
        if(language != originalLanguage )  setResult(Activity.RESULT_OK, Intent())

        finish()
    }
    
    companion object {
        const val DEFAULT = 0
    }

    @JvmField
    val resultLauncher = k(A_2(2), TaskHandler(2, this))

    @JvmField
    val activityCallback = SettingsClickListener(this)
    @JvmField
    val loadCallback = SettingsCheckListener(this)
    val checkedListener = LanguageRadioListener(this)
}
