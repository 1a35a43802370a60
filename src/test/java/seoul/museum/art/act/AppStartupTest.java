/*
 * Boots the app through its splash and main screens under Robolectric and checks what each one
 * leaves behind: the stored settings, the intent to the main screen, the web view wiring, the
 * locale and the root warning. Settings are read and written through the activity's asynchronous
 * loadSetting and saveSetting calls. The helpers below poll until those calls take effect. Every
 * test starts from a cleared database singleton.
 */
package seoul.museum.art.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.callback.SettingCallback;
import app.core.BaseActivity;
import app.core.WebBridge;
import model.Setting;
import org.altbeacon.beacon.BeaconManager;
import org.junit.Before;
import org.junit.Test;
import seoul.museum.art.act.room.database.AppDatabase;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import seoul.museum.art.R;
import seoul.museum.art.Waits;
import seoul.museum.art.act.webview.SemaWebView;

@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Before
    public void freshDatabase() {
        // Clears the static database handle so the next activity opens a new database, and
        // settings saved by an earlier test cannot change this one.
        AppDatabase.instance = null;
    }

    /**
     * Collects what the callback delivers and polls until at least one row arrives. For a key that
     * is not stored, the list holds a single null, as the Missing case below shows.
     */
    private static List<Setting> load(BaseActivity activity, String key) {
        List<Setting> rows = new ArrayList<>();
        activity.loadSetting(key, new SettingCallback(0) {
            @Override
            public void onAction(Setting setting) {
                rows.add(setting);
            }
        });
        // A null row still makes the list non-empty, so a lookup of an absent key ends the wait
        // instead of hanging.
        Waits.until(() -> !rows.isEmpty());
        return rows;
    }

    /**
     * Advances the main looper 100 ms at a time until the splash finishes, so that delayed routing
     * work posted to the looper gets to run.
     */
    private static void routed(ActivitySplash splash) {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
    }

    /**
     * Returns null when the key has no stored row, so callers can compare against null or a string
     * without a separate check.
     */
    private static String valueOf(BaseActivity activity, String key) {
        Setting row = load(activity, key).get(0);
        return row == null ? null : row.value;
    }

    /**
     * After the write, polls reads until the new value comes back, so later steps never see the
     * old row. The value must not be null, because it is the receiver of equals.
     */
    private static void save(BaseActivity activity, String key, String value) {
        activity.saveSetting(new Setting(key, value));
        Waits.until(() -> value.equals(valueOf(activity, key)));
    }

    // Job 1: the launcher starts the application and the splash, which stores Push and opens the main screen.
    @Test
    public void splashStoresPushAndOpensMainScreen() {
        // The URI query exNo=7 should reach the main screen as the Query extra, while the link
        // extra exNo=9 passes through unchanged.
        Intent launch = new Intent(Intent.ACTION_MAIN, Uri.parse("sema://open?exNo=7")).putExtra("link", "exNo=9");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), SemaApplication.instance);
        assertEquals(1, BeaconManager.getInstanceForApplication(splash).getBeaconParsers().size());
        ImageView image = splash.findViewById(2131296487);
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
        // Push is stored as "true" before any activity has been started, so storing it does not
        // depend on routing.
        Waits.until(() -> "true".equals(valueOf(splash, "Push")));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        routed(splash);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertEquals("exNo=7", main.getStringExtra("Query"));
        assertEquals("exNo=9", main.getStringExtra("link"));
    }

    // Job 1 rule: a stored "false" Push stays.
    @Test
    public void storedPushFalseStays() {
        // The first splash writes the default "true". The test then overwrites it with "false" and
        // checks that a second full startup leaves "false" in place.
        ActivitySplash first = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Waits.until(() -> "true".equals(valueOf(first, "Push")));
        save(first, "Push", "false");
        ActivitySplash second = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        routed(second);
        assertEquals("false", valueOf(second, "Push"));
    }

    // Job 2: the main screen applies the language, joins the web view to WebBridge and loads the page.
    @Test
    public void mainScreenSetsUpWebView() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        SemaWebView webView = (SemaWebView) main.binding.webView;
        Waits.until(() -> webView.getBaseUrl() != null);
        assertEquals(main.getString(R.string.webview_url), shadowOf(webView).getLastLoadedUrl());
        assertSame(main.beaconMonitorCallback, webView.webClientListener);
        assertTrue(webView.javaScriptInterfaceListener instanceof WebBridge);
        assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof webclient.JavaScriptBridge);
        // With no Language row stored, the main screen applies English. Saving "ko" below switches
        // the next main screen to Korean.
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        save(main, "Language", "ko");
        ActivityMain korean = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Waits.until(() -> ((SemaWebView) korean.binding.webView).getBaseUrl() != null);
        assertEquals("ko", korean.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // Job 2: with root traces only the warning shows, and its button closes the app.
    @Test
    public void rootedDeviceShowsOnlyWarning() {
        // Installing a package with this name is enough for the main screen to show the security
        // warning and skip creating analytics.
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(magisk);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.warning_security), shadowOf(dialog).getTitle().toString());
        assertNull(main.analytics);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's dismissal and finish are posted to the main looper, so it is drained before
        // checking them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }

    // Job 3: a saved setting reads back by key, a missing key gives null, saving again replaces it.
    @Test
    public void settingsStoreReadsBackAndReplaces() {
        ActivitySplash activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        save(activity, "Auto", "true");
        // An unknown key gives a null row rather than an empty list. Saving "Auto" a second time
        // replaces the first value instead of adding a row.
        assertNull(load(activity, "Missing").get(0));
        save(activity, "Auto", "false");
        assertEquals("false", valueOf(activity, "Auto"));
    }
}
