/*
 * Drives the main screen's beacon scanning under Robolectric. It checks when scanning starts and
 * stops, how ranged beacons and the device location reach the web page, and how the location check
 * leads to a Bluetooth enable request. Setup resets the BeaconManager and database singletons,
 * turns Bluetooth on and binds BeaconService. Each test then starts ActivityMain and feeds region
 * view models or activity results by hand. assertScanning defines "scanning": both application
 * regions ranged and monitored with observers attached, plus the foreground notification.
 */
package seoul.museum.art.act;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconService;
import org.junit.Before;
import seoul.museum.art.act.room.database.AppDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import seoul.museum.art.R;
import seoul.museum.art.Waits;
import webclient.JavaScriptBridge;

@RunWith(RobolectricTestRunner.class)
public class BeaconScanTest {
    Application app = RuntimeEnvironment.getApplication();
    BeaconManager bm;
    ActivityController<ActivityMain> ctl;
    ActivityMain main;

    @Before
    public void radio() throws Exception {
        // Nulls BeaconManager's static sInstance through reflection so getInstanceForApplication
        // builds a new manager. Without this, regions ranged in one test would still be registered
        // in the next.
        AppDatabase.instance = null;
        var f = BeaconManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        bm = BeaconManager.getInstanceForApplication(app);
        bluetooth(true);
        // BLE support, the location and notification permissions and a bound BeaconService are
        // what the scan path needs. Tests remove one of these to take the other branches.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                Robolectric.setupService(BeaconService.class).onBind(null));
    }

    void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    ShadowWebView web() {
        return shadowOf((WebView) main.binding.webView);
    }

    /**
     * Waits until the web view has loaded something, so that later URL comparisons start from the
     * initial page.
     */
    void start() {
        ctl = Robolectric.buildActivity(ActivityMain.class).setup();
        main = ctl.get();
        Waits.until(() -> web().getLastLoadedUrl() != null);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Region[] regions() {
        return new Region[]{SemaApplication.instance.region1, SemaApplication.instance.region2};
    }

    /**
     * Requires exactly two ranged regions. The notification id 456 and its title show that the
     * foreground scan service was configured.
     */
    void assertScanning() {
        assertEquals(2, bm.getRangedRegions().size());
        for (Region r : regions()) {
            assertTrue(bm.getRangedRegions().contains(r));
            assertTrue(bm.getMonitoredRegions().contains(r));
            assertTrue(bm.getRegionViewModel(r).getRangedBeacons().hasObservers());
            assertTrue(bm.getRegionViewModel(r).getRegionState().hasObservers());
        }
        assertEquals(456, bm.getForegroundServiceNotificationId());
        assertEquals(app.getString(R.string.db_notification_beacon_scan_service_title),
                bm.getForegroundServiceNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    // job 1: with Bluetooth on, the main screen starts the scan
    @Test
    public void mainScreenStartsScan() {
        start();
        idle();
        assertScanning();
        // With Bluetooth already on, no enable request is made.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    // job 1: with Bluetooth off, the main screen asks to enable it and an OK result starts the scan
    @Test
    public void bluetoothOffAsksFirst() {
        bluetooth(false);
        start();
        // With Bluetooth off, ranging waits for the enable request. A RESULT_OK from that request
        // starts it.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertTrue(bm.getRangedRegions().isEmpty());
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        idle();
        assertScanning();
    }

    // job 1 on a device without Bluetooth: the main screen opens and starts no scan
    @Test
    public void noBluetoothNoScan() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start();
        idle();
        assertTrue(bm.getRangedRegions().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * All test beacons share one UUID. Major and minor go in as decimal strings.
     */
    Beacon beacon(int major, int minor, int rssi) {
        return new Beacon.Builder().setId1("1FDBCC00-13EE-11E4-9B6C-0002A5D5C51B")
                .setId2("" + major).setId3("" + minor).setRssi(rssi).build();
    }

    // job 2: the first ranged beacon with RSSI >= -90 reaches the page; region states are logged
    @Test
    public void rangedBeaconReachesPage() {
        start();
        String page = web().getLastLoadedUrl();
        // A beacon at -91 is below the -90 cut-off, and an empty list carries nothing, so neither
        // changes the loaded URL.
        bm.getRegionViewModel(regions()[1]).getRangedBeacons().setValue(List.of(beacon(7, 8, -91)));
        bm.getRegionViewModel(regions()[1]).getRangedBeacons().setValue(List.of());
        idle();
        assertEquals(page, web().getLastLoadedUrl());
        // -95 is skipped and -90 passes, so (3, 4, -90) is sent. The stronger -70 that follows is
        // not chosen, because the first qualifying beacon wins, not the strongest.
        bm.getRegionViewModel(regions()[0]).getRangedBeacons()
                .setValue(List.of(beacon(1, 2, -95), beacon(3, 4, -90), beacon(5, 6, -70)));
        Waits.until(() -> "javascript:WEB_SetBeaconData(3, 4, -90)".equals(web().getLastLoadedUrl()));
        // States 1 and 0 log "inside" and "outside" under the tag TAG.
        bm.getRegionViewModel(regions()[0]).getRegionState().setValue(1);
        bm.getRegionViewModel(regions()[1]).getRegionState().setValue(0);
        String log = ShadowLog.getLogsForTag("TAG").toString();
        assertTrue(log.contains("inside beacon region") && log.contains("outside beacon region"));
    }

    // job 3: destroying the main screen stops ranging, monitoring and foreground scanning
    @Test
    public void destroyStopsScan() {
        start();
        idle();
        assertScanning();
        // Taking the activity through pause, stop and destroy should remove every region and the
        // foreground notification.
        ctl.pause().stop().destroy();
        assertTrue(bm.getRangedRegions().isEmpty());
        assertTrue(bm.getMonitoredRegions().isEmpty());
        assertNull(bm.getForegroundServiceNotification());
    }

    /**
     * Drains every pending start-for-result request and counts only Bluetooth enable requests.
     * Because it drains them, the next call counts only requests made since this one.
     */
    int asks() {
        int n = 0;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(main).getNextStartedActivityForResult()) != null; )
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(r.intent.getAction())) n++;
        return n;
    }

    /**
     * Finds the request code registered under the key activity_rq#1. It saves the registry state
     * and reads the parallel key and code lists, then delivers RESULT_OK to that launcher.
     */
    void locationResult() {
        Bundle b = new Bundle();
        main.getActivityResultRegistry().onSaveInstanceState(b);
        int i = b.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS").indexOf("activity_rq#1");
        int rc = b.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS").get(i);
        main.getActivityResultRegistry().dispatchResult(rc, Activity.RESULT_OK, null);
    }

    // job 4: the location check starts the scan (MainResultCallback 1 and 2, SettingsCallback 0)
    @Test
    public void locationCheckStartsScan() {
        bluetooth(false);
        start();
        // Discards the enable request made at startup so that later counts start at zero.
        asks();
        var lm = shadowOf(app.getSystemService(LocationManager.class));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationResult();
        assertEquals(1, asks());
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The provider is off when the result arrives but on again before the looper runs. The
        // single request that follows shows that the provider is read in posted work, not at
        // dispatch.
        locationResult();
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        idle();
        assertEquals(1, asks());
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // If the provider is still off when the looper runs, the location settings screen opens
        // instead of a Bluetooth request.
        locationResult();
        idle();
        ShadowActivity.IntentForResult fix = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, fix.intent.getAction());
        assertEquals(0, asks());
        // A cancelled settings result asks nothing. An OK result asks once, even though GPS is
        // still off here.
        main.getActivityResultRegistry().dispatchResult(fix.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(0, asks());
        main.getActivityResultRegistry().dispatchResult(fix.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, asks());
    }

    // job 5: APP_GetGPSData sends the last known location to the page, only with the permissions held
    @Test
    public void gpsDataReachesPage() {
        start();
        JavaScriptBridge page = (JavaScriptBridge) web().getJavascriptInterface("android");
        String url = web().getLastLoadedUrl();
        // With no last known location, nothing is sent to the page.
        page.APP_GetGPSData();
        idle();
        assertEquals(url, web().getLastLoadedUrl());
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(37.5);
        at.setLongitude(126.9);
        shadowOf(app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        // With a location but without fine location permission, nothing is sent and no activity is
        // opened. Granting the permission sends the coordinates.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        page.APP_GetGPSData();
        idle();
        assertEquals(url, web().getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        page.APP_GetGPSData();
        Waits.until(() -> "javascript:WEB_SetGPSData(37.5, 126.9)".equals(web().getLastLoadedUrl()));
    }
}
