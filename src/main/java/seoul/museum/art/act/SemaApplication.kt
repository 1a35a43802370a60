/*
 * Sets up the app process: onCreate stores a static reference, defines two beacon regions,
 * configures the beacon library and starts app logging. startBeaconScanning is called later with
 * the main activity. It may enable foreground-service scanning, then sets scan timing, starts
 * ranging and monitoring of both regions, and attaches the shared observers to each region's live
 * data. scheduleJob hands its first map to a one-time initial launch task. Every later map goes
 * straight to the job scheduler as a delayed job for the messaging job service.
 */
package seoul.museum.art.act

import handler.LaunchHandler

import app.core.BeaconObserver

import jobs.JobLauncher

import task.InitialLaunchTask

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import android.util.Log

import com.zenrerix.android.applogging.WLAppTrackLogging

import java.util.concurrent.TimeUnit

import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region

import seoul.museum.art.act.fcm.SemaMessagingJobService

import logging.Logger as LogUtil
import seoul.museum.art.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SemaApplication : Application() {

    /**
     * Both regions are assigned in onCreate, so startBeaconScanning must not run before it.
     */
    lateinit var region1: Region
    lateinit var region2: Region
    lateinit var activity: ActivityMain
    /**
     * Both regions register this same instance, as they do rangedBeaconsObserver, so each observer
     * receives updates from both regions.
     */
    val regionStateObserver = BeaconObserver(this, 0)

    val rangedBeaconsObserver = BeaconObserver(this, 1)

    companion object {

        // Set in onCreate so code without a Context can reach the application; it is null until
        // then.
        @JvmField
        var instance: SemaApplication? = null

    }

    fun startBeaconScanning(activity: ActivityMain) {
        this.activity = activity
        // The notification and foreground-service setup runs only while no consumer is bound to
        // the library, so a repeat call after scanning has started skips it.
        if (!BeaconManager.getInstanceForApplication(applicationContext).isAnyConsumerBound) {

            val builder = Notification.Builder(applicationContext, "seoul.museum.art.act")
            builder.setSmallIcon(R.drawable.ic_stat_notif)
            builder.setContentTitle(getString(R.string.db_notification_beacon_scan_service_title))
            val intent = Intent(applicationContext, ActivityMain::class.java)
            // Tapping the scan notification opens ActivityMain; recent Android versions require
            // the immutable flag on pending intents.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(pendingIntent)
            val channel: NotificationChannel
            channel = NotificationChannel("seoul.museum.art.act", "Northwind Gallery", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Northwind Gallery Docent Service"
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(channel.id)
            BeaconManager.getInstanceForApplication(applicationContext).enableForegroundServiceScanning(builder.build(), 456)
        }

        BeaconManager.getInstanceForApplication(applicationContext).setRegionStatePersistenceEnabled(false)
        // A 1100 ms scan period with 0 ms between scans scans without pause in 1.1 second cycles,
        // with the same timing in foreground and background.
        BeaconManager.getInstanceForApplication(applicationContext).setForegroundScanPeriod(1100)
        BeaconManager.getInstanceForApplication(applicationContext).setForegroundBetweenScanPeriod(0)
        BeaconManager.getInstanceForApplication(applicationContext).setBackgroundScanPeriod(1100)
        BeaconManager.getInstanceForApplication(applicationContext).setBackgroundBetweenScanPeriod(0)
        // Pushes the new periods to any scan that is already running.
        BeaconManager.getInstanceForApplication(applicationContext).applySettings()
        BeaconManager.getInstanceForApplication(applicationContext).startRangingBeacons(region1)
        BeaconManager.getInstanceForApplication(applicationContext).startRangingBeacons(region2)
        // Monitoring updates each region's state, which the region-state observer below receives.
        BeaconManager.getInstanceForApplication(applicationContext).startMonitoring(region1)
        BeaconManager.getInstanceForApplication(applicationContext).startMonitoring(region2)
        val mr1 = BeaconManager.getInstanceForApplication(applicationContext).getRegionViewModel(region1)
        val mr2 = BeaconManager.getInstanceForApplication(applicationContext).getRegionViewModel(region2)
        // observer will be called each time the monitored regionState changes (inside vs. outside region)
        mr1.regionState.observeForever(regionStateObserver)
        mr1.rangedBeacons.observeForever(rangedBeaconsObserver)

        mr2.regionState.observeForever(regionStateObserver)
        mr2.rangedBeacons.observeForever(rangedBeaconsObserver)
    }


    /**
     * The launcher starts with an empty title, message and url. Its handler's launched flag
     * decides which branch scheduleJob takes.
     */
    val launchHandler = LaunchHandler(JobLauncher().apply {
        application = this@SemaApplication
        title = ""
        message = ""
        url = ""
    })

    fun scheduleJob(map: Map<String, String>) {
        val params = arrayOf(map)
        val handler = launchHandler
        val launcher = handler.target as JobLauncher
        // The first call starts the launch task; later calls schedule the messaging job directly
        if (!handler.launched) {
            handler.launched = true
            // Runs on the main dispatcher in a new scope that nothing cancels; params holds only
            // the one map passed in.
            CoroutineScope(Dispatchers.Main).launch(block = InitialLaunchTask(handler, params, null) as suspend CoroutineScope.() -> Unit)
        } else {
            for (param in params) {
                var tag = 0
                try {
                    // A missing tag becomes the string "null" and throws here like any non-numeric
                    // value, leaving the job id at 0. Jobs with the same id replace one another in
                    // the scheduler.
                    tag = param["tag"].toString().toInt()
                } catch (e: NumberFormatException) {
                }
                val bundle = PersistableBundle()
                for ((key, value) in param) {
                    bundle.putString(key, value)
                    LogUtil.debug("onAlreadyLaunch :: Key ==> $key, Value ==> $value")
                }
                val context: Context = launcher.application as SemaApplication
                val scheduler = context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                val name = ComponentName(context.applicationContext, SemaMessagingJobService::class.java)
                // The job runs no sooner than 10 s (10000 ms) after scheduling and is forced to
                // run within 1 min (60000 ms).
                scheduler.schedule(
                    JobInfo.Builder(tag, name).setMinimumLatency(TimeUnit.SECONDS.toMillis(10L))
                        .setOverrideDeadline(TimeUnit.MINUTES.toMillis(1L)).setExtras(bundle).build()
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("TAG", "Application onCreate")
        instance = this

        // Only the first identifier is fixed; the null second and third identifiers match any
        // value.
        region1 = Region(
            "SemaBeacons",
            Identifier.parse("1FDBCC00-13EE-11E4-9B6C-0002A5D5C51B"),
            null, null
        )
        // Regions are one region to the library when their unique ids match, so each has its own.
        region2 = Region(
            "SemaBeacons2",
            Identifier.parse("2ACA4240-13EE-11E4-9416-0002A5D5C51B"),
            null, null
        )

        BeaconManager.setDebug(true)
        BeaconManager.setAndroidLScanningDisabled(true)
        BeaconManager.getInstanceForApplication(applicationContext)
            .shutdownIfIdle()
        // Clearing the parsers first leaves the layout added below as the only beacon format
        // recognised.
        BeaconManager.getInstanceForApplication(applicationContext).getBeaconParsers().clear()
        BeaconManager.getInstanceForApplication(applicationContext).getBeaconParsers()
            .add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
        // Any exception from starting the logger is swallowed, so onCreate still completes.
        try {
            /**
             * Set application url and log url
             */
            WLAppTrackLogging.startLogging(
                applicationContext,
                "YOUR_WL_APP_ID",
                "http://weblog.example/wlo/Logging",
                "WL_PCID",
                null
            )
        } catch (e: Exception) {
            // Logging setup failures are ignored
        }
    }

}
