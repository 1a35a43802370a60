package app.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import app.api.ApiCallBuilder
import app.call.LocationCall
import app.compat.PermissionChecks
import app.context.AppContextHolder
import debug.DebugLog
import app.listener.TaskFailureHandler
import logging.Logger
import app.model.AnalyticsData
import app.settings.InitSettingsTask
import app.task.MainExecutors
import app.util.ArrayChecks
import com.google.gson.Gson
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.provider.TedPermissionProvider
import java.util.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import seoul.museum.art.R
import seoul.museum.art.act.ActivityMain
import seoul.museum.art.act.QrActivity
import webclient.AppCallbacks
import webclient.WebViewCallbacks

class WebBridge
/**
 * [#생성자]
 */
    (
    @JvmField
    val activity: ActivityMain,
) :
    AppCallbacks, WebViewCallbacks {
    /*
  ■ 웹
  ■ APP_ 로 시작하는 메소드는 자바스크립트 전달용
  ■ WEB_ 로 시작하는 메소드는 자바스크립트 콜백 처리용
  */
    /** APP   APP_CurrentLanguage [#자바스크립트 콜백 연동] 웹뷰 언어 설정 요청 */
    override fun APP_CurrentLanguage() {
        Log.e("TAG", "APP_CurrentLanguage")
        // The stored language setting is read and passed to LanguageChangeAction, which reports it
        // to the web.
        activity.loadSetting("Language", LanguageChangeAction(this, activity))
    }

    /** APP   APP_GetGPSData  [#자바스크립트 콜백 연동] GPS Data 요청 */
    @SuppressLint("MissingPermission")
    override fun APP_GetGPSData() {
        Log.e("TAG", "APP_GetGPSData")

        // 위치 퍼미션 권한
        if (PermissionChecks.checkSelf(activity.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && PermissionChecks.checkSelf(activity.applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // 위치 클라이언트에 위치 요청 후, 결과를 메인 스레드의 리스너로 전달
            val locationClient = activity.analytics
            val apiCall = ApiCallBuilder()
            apiCall.autoResolve = true
            apiCall.call = LocationCall(17, locationClient)
            apiCall.methodKey = 2414
            val task = locationClient.execute(0, apiCall.build())
            val listener = TaskHandler(1, LocationReporter(this, 0))
            val executor = MainExecutors.main
            // Success and failure are both delivered on the main executor, so the listeners may
            // touch the UI.
            task.addSuccessListener(executor, listener)
            task.addFailureListener(executor, TaskFailureHandler(6))
        }
    }


    /** APP   APP_GetPlayOptions  [#자바스크립트 콜백 연동] 재생 옵션 정보 요청 */
    override fun APP_GetPlayOptions() {
    val applicationContext = activity.applicationContext
    // Settings initialisation runs on the IO dispatcher to keep it off the main thread. The result
    // reaches the web through LocationReporter.
    CoroutineScope(Dispatchers.IO).launch(
    block = InitSettingsTask(
    applicationContext,
    LocationReporter(this@WebBridge, 1),
    null
    ) as suspend CoroutineScope.() -> Unit
    )
    }

    /** APP   APP_GoNativeActivity   [#자바스크립트 콜백 연동] 화면 깨우기, 진동, 알림음 후 앱을 전면으로 표시 */
    override fun APP_GoNativeActivity() {
        Log.e("TAG", "APP_GoNativeActivity")

        val pm: PowerManager
        pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        val mWakeLock = pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "tag"
        )
        // The timed acquire releases the lock on its own after 10 000 ms, so no explicit release
        // is needed. ACQUIRE_CAUSES_WAKEUP turns the screen on instead of only keeping it lit.
        mWakeLock.acquire((1000 * 10).toLong())
        val vibrator: Vibrator
        vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        val notification: Uri?
        notification = RingtoneManager.getActualDefaultRingtoneUri(
            activity.applicationContext,
            RingtoneManager.TYPE_NOTIFICATION
        )
        // Uses the user's current default notification sound, looked up at call time; a sound set
        // to none gives no ringtone and plays nothing.
        val r = RingtoneManager.getRingtone(activity.applicationContext, notification)
        r?.play()
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.moveTaskToFront(activity.taskId, 1)
    }

    /** APP   APP_GoNativeSetting  [#자바스크립트 콜백 연동] 네이티브 설정페이지 호출요청 */
    override fun APP_GoNativeSetting() {
        Log.e("TAG", "APP_GoNativeSetting")
        // Reads the same "Language" setting as APP_CurrentLanguage, but opens the native settings
        // menu with it.
        activity.loadSetting("Language", SettingsMenuAction(activity, 2))
    }


    /** APP   APP_SendAnalytics  [#자바스크립트 콜백 연동] 통계 로그 전달 (JSON) */
    override fun APP_SendAnalytics(
        data: String,
    ) {
        Logger.debug("APP_SendAnalytics :: $data")
        // data must be JSON matching AnalyticsData. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        val logData = Gson().fromJson(data, AnalyticsData::class.java)
        activity.sendStatisticsLog(
            logData.value
        )
    }

    /** APP   APP_LauhchQrReader   [#자바스크립트 콜백 연동] QR 스캐너 호출 요청 */
    override fun APP_LauhchQrReader() {
        DebugLog.trace()

        // QR 권한 처리
        if (PermissionChecks.checkSelf(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(
                activity.applicationContext,
                QrActivity::class.java
            )
            // The scanner is started through the activity's launcher, so its result returns to the
            // activity rather than to this bridge.
            activity.resultLauncher.launch(intent)
        } else {
            val permissionListener = CameraPermissionListener()

            // 해당 함수, 퍼미션관련 ted 설정
            val context = TedPermissionProvider.b
            val denyCloseText: CharSequence = context.getString(R.string.ted_permission_deny_close_text)
            val rationaleConfirmText: CharSequence = context.getString(R.string.ted_permission_rationale_confirm_text)
            val denyMessage = context.getText(R.string.ted_permission_default_deny_message)
            if (ArrayChecks.isEmpty(arrayOf(Manifest.permission.CAMERA))) {
                throw IllegalArgumentException("You must setPermissions() on TedPermission")
            }
            val intent = Intent(context, TedPermissionActivity::class.java)
            intent.putExtra("permissions", arrayOf(Manifest.permission.CAMERA))
            intent.putExtra("rationale_title", null as CharSequence?)
            intent.putExtra("rationale_message", null as CharSequence?)
            intent.putExtra("deny_title", null as CharSequence?)
            intent.putExtra("deny_message", denyMessage)
            intent.putExtra("package_name", context.packageName)
            intent.putExtra("setting_button", true)
            intent.putExtra("denied_dialog_close_text", denyCloseText)
            intent.putExtra(
                "rationale_confirm_text",
                rationaleConfirmText
            )
            intent.putExtra("setting_button_text", null as CharSequence?)
            intent.putExtra("screen_orientation", -1)
            // The starting context is not the activity itself, and starting an Activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(0x00040000)
            // The listener stack is created on first use and the listener is pushed before
            // startActivity, so it is already in place when the permission screen opens.
            if (TedPermissionActivity.K == null) {
                TedPermissionActivity.K =
                    ArrayDeque()
            }
            TedPermissionActivity.K.push(permissionListener)
            context.startActivity(intent)
            val deniedPermission: String = Manifest.permission.CAMERA
            // Records that camera permission has been asked once. The key becomes
            // "IS_FIRST_REQUEST_android.permission.CAMERA".
            AppContextHolder.context.getSharedPreferences(
                "PREFS_NAME_PERMISSION",
                Context.MODE_PRIVATE
            ).edit().putBoolean("IS_FIRST_REQUEST_$deniedPermission", false).apply()
        }

    }

    /*
  ■ 웹
  ■ APP_ 로 시작하는 메소드는 자바스크립트 전달용
  ■ WEB_ 로 시작하는 메소드는 자바스크립트 콜백 처리용
  */
    /*=WEBVIEW CALLBACK======================================*/
    /** WebViewClient  onPageFinished   [#자바스크립트 콜백 처리]  WebView Page Load Finish  (웹뷰 > 페이지 로드 완료 이후 처리) */
    override fun onPageFinished() {

        //nullable 처리
        val pendingLink: String? = activity.pendingLink
        val beaconRangingCallback = activity.beaconRangingCallback
        //체크 후 처리 분기 : 대기 중인 링크, 없으면 대기 중인 쿼리를 웹에 전달
        if (!pendingLink.isNullOrBlank()) {
            activity.pendingLink?.let { beaconRangingCallback.WEB_SetQRData(it) }
            activity.pendingLink = null
        } else if (!activity.pendingQuery.isNullOrBlank()) {
            activity.pendingQuery?.let { beaconRangingCallback.WEB_SetQRData(it) }
            activity.pendingQuery = null
        }


    }

    /*=APP CALLBACK======================================*/
    /** APP   WEB_SetQRData  [#자바스크립트 콜백 처리]  QR Code Scanner (URL) (WEB) */
    override fun WEB_SetQRData(query: String) {
        "WEB_SetQRData :: $query"
        DebugLog.trace()
        // 메인 스레드에서 QR 데이터를 웹으로 전달
        CoroutineScope(Dispatchers.Main).launch(
            block = QrDataScript(null, query, activity) as suspend CoroutineScope.() -> Unit
        )
    }


    override fun WEB_SetBeaconData(sub1: Int, sub2: Int, timestamp: Int) {
        Log.e("TAG", "WEB_SetBeaconData :: $sub1, $sub2, $timestamp")
        // Script calls into the WebView must run on the main thread, so each WEB_ method hops to
        // Dispatchers.Main.
        CoroutineScope(Dispatchers.Main).launch(
            block = BeaconDataScript(activity, sub1, sub2, timestamp, null) as suspend CoroutineScope.() -> Unit
        )
    }

    override fun WEB_SetGPSData(latitude: Double, longitude: Double) {
        Log.e("TAG", "WEB_SetGPSData :: $latitude, $longitude")
        CoroutineScope(Dispatchers.Main).launch(
            block = GpsDataScript(activity, latitude, longitude, null) as suspend CoroutineScope.() -> Unit
        )
    }
    override fun WEB_CurrentLanguage(language: String) {
        Log.e("TAG", "WEB_CurrentLanguage :: $language")
        CoroutineScope(Dispatchers.Main).launch(
            block = LanguageScript(null, language, activity) as suspend CoroutineScope.() -> Unit
        )
    }


    override fun shouldOverrideUrlLoading(data: String) {
    }
}
