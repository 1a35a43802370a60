/*
 * Handles results for the main screen according to the request code fixed at construction:
 * language reloads, location and beacon-scan flows, and QR scan results that open an audio guide.
 * When GPS is off, code 1 starts a location settings check. A failure of that check goes to a
 * second instance created with code 5, whose onFailure asks the user to resolve the settings
 * through the activity's launcher.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import seoul.museum.art.act.ActivityMain
import seoul.museum.art.act.SemaApplication

/**
 * Handles the activity results of [ActivityMain] and a failed location settings check,
 * depending on [requestCode].
 */
class MainResultCallback(val main: ActivityMain, val requestCode: Int) : ActivityResultCallback<ActivityResult>, OnFailureListener {

    override fun onActivityResult(result: ActivityResult) {

        val activity = this.main
        val code = this.requestCode

        when (code) {

            0 -> {

                Log.e("TAG", "ActivityResult")

                // A result other than RESULT_OK reloads the Language setting with action 0. An OK
                // result reloads it with action 3 only when the RELOAD extra is true; otherwise
                // nothing happens.
                if (result.resultCode == Activity.RESULT_OK) {

                    val data = result.data

                    if (data != null && data.getBooleanExtra("RELOAD", false)) {

                        activity.loadSetting("Language", SettingsMenuAction(activity, 3))
                    }
                } else activity.loadSetting("Language", SettingsMenuAction(activity, 0))
            }

            1 -> {

                Log.e("TAG", "ActivityResult")

                val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                // Only the GPS provider is checked. If it is on, scanning starts at once;
                // otherwise the user is asked to change location settings.
                val isLocationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

                if (isLocationEnabled) activity.startBeaconScan() else {

                    val request = LocationRequest()

                    request.setWaitForAccurateLocation(true)
                    // Asks for updates every 5000 ms but accepts them as often as every 1000 ms.
                    request.setInterval(5000)
                    request.setFastestInterval(1000)
                    request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                    val locationSettingsRequest = LocationSettingsRequest.Builder()
                        .addLocationRequest(request)
                        .build()

                    val dataSource = LocationServices.getSettingsClient(activity)
                        .checkLocationSettings(locationSettingsRequest)

                    dataSource.addOnSuccessListener(activity, TaskHandler(0, SettingsCallback(0, activity)))

                    // A failed check, such as settings that need the user to turn location on,
                    // goes to a new instance with code 5, and the task calls only its onFailure.
                    dataSource.addOnFailureListener(
                        activity,
                        MainResultCallback(
                            activity,
                            5
                        )
                    )
                }
            }

            2 -> {

                Log.e("TAG", "ActivityResult")

                if (result.resultCode == Activity.RESULT_OK) {

                    activity.startBeaconScan()
                }
            }

            3 -> {

                Log.e("TAG", "ActivityResult")

                if (result.resultCode == Activity.RESULT_OK) {

                    // The !! throws if the application instance has not been set.
                    SemaApplication.instance!!.startBeaconScanning(activity)
                }
            }

            else -> {

                if (result.resultCode == Activity.RESULT_OK) {

                    result.data?.let { intentOrNull ->

                        val rawValue = intentOrNull.getStringExtra("QRCODE_RESULT")

                        if (rawValue != null) {

                            // This is a case-sensitive substring match. Any other scanned text, a
                            // missing extra or a non-OK result is ignored.
                            if (rawValue.contains("guide.museum.example", false)) {

                                val audioGuideUri = rawValue

                                // The audio guide job runs on a fresh main-thread scope, so
                                // onActivityResult returns before it runs and the job is not
                                // cancelled with the activity's lifecycle.
                                CoroutineScope(Dispatchers.Main).launch(
                                    block = AudioGuideUriJob(
                                        null,
                                        audioGuideUri,
                                        activity
                                    ) as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(e1: Exception) {

        // Only errors that carry a resolution are handled; any other failure is dropped.
        if (e1 is ResolvableApiException) {

            try {

                // Starts the dialog described by the exception's intent sender through the
                // activity's filePickerLauncher.
                main.filePickerLauncher.launch(
                    IntentSenderRequest.Builder(e1.resolution.intentSender).build()
                )

            } catch (e2: IntentSender.SendIntentException) {
                // the resolution could not be started; nothing else to do
            }
        }
    }
}
