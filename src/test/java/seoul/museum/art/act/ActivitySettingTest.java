/*
 * Robolectric tests of ActivitySetting. open builds the screen with a Language extra and waits
 * until the speed spinner has its adapter, which marks that stored settings were loaded. Stored
 * values are read straight from the AppDataBase.db file with SQL and polled, since saves finish in
 * the background. Before each test, reset clears the database singleton and the FirebaseMessaging
 * topic set. The tests drive the switches, language choice, spinner, menu and back button, then
 * check stored rows, results, locale, Bluetooth adapter, location settings launches and topics.
 */
package seoul.museum.art.act;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.LocationManager;
import com.google.firebase.messaging.FirebaseMessaging;
import databinding.ActivitySettingBinding;
import java.util.Set;
import model.Setting;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import seoul.museum.art.Waits;
import seoul.museum.art.act.room.database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Subscribed topics, read from the messaging instance; it outlives a test, so reset clears it.
     */
    final Set<String> topics = FirebaseMessaging.getInstance().topics;

    @Before
    public void reset() {
        AppDatabase.instance = null;
        topics.clear();
    }

    ActivitySetting open(String language) {
        ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class,
                new Intent().putExtra("Language", language)).setup().get();
        // The adapter is set only after the settings have loaded, so its presence means the screen
        // is ready.
        Waits.until(() -> a.binding.spinnerSpeed.getAdapter() != null);
        return a;
    }

    String stored(String key) {
        // Opens the database file directly (flag 0 opens it read-write) and reads the value column
        // of the Setting row for the key, or null without a row.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("AppDataBase.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT value FROM Setting WHERE setting = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (SQLiteException e) {
            return null; // not created yet
        }
    }

    void awaitStored(String key, String value) {
        Waits.until(() -> value.equals(stored(key)));
    }

    // Job 1: opening shows title, language, push/Bluetooth/GPS and the loaded settings, stores defaults, queues "/setting"
    @Test
    public void opening() {
        // Bluetooth and GPS are turned on before opening so their switches must start checked.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled("gps", true);
        ActivitySetting a = open("ko");
        ActivitySettingBinding b = a.binding;
        assertEquals("Settings", a.getSupportActionBar().getTitle());
        assertTrue(b.korean.isChecked());
        assertFalse(b.switchPush.isChecked());
        assertTrue(b.switchBluetooth.isChecked());
        assertTrue(b.switchGps.isChecked());
        assertFalse(b.switchAuto.isChecked());
        assertFalse(b.switchContinuous.isChecked());
        // The default speed step 3 is labelled "1 배속" for Korean.
        assertEquals("1 배속", b.spinnerSpeed.getSelectedItem());
        assertEquals("푸시 알림", b.switchPush.getText().toString());
        // Opening stores the defaults for every missing player option.
        assertEquals("false false 3 false false", String.join(" ", stored("Auto"), stored("Continuous"),
                stored("Speed"), stored("Gps"), stored("Bluetooth")));
        // Opening queues "/setting": the Utils log line ends with it and the Track tag has output.
        assertTrue(ShadowLog.getLogsForTag("Utils").stream().anyMatch(l -> l.msg.endsWith("/setting")));
        assertFalse(ShadowLog.getLogsForTag("Track").isEmpty());
    }

    // Job 2: choosing the other language saves it, applies the locale and closes with RESULT_OK and RELOAD
    @Test
    public void languageChoice() {
        ActivitySetting a = open("en");
        // Opened with en, so Korean counts as a change.
        a.binding.korean.performClick();
        assertTrue(a.isFinishing());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("RELOAD", false));
        assertEquals("ko", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        awaitStored("Language", "ko");
    }

    // Job 3: the push switch saves Push and subscribes or unsubscribes the topic; reopening shows it
    @Test
    public void pushSwitch() {
        ActivitySetting a = open("en");
        a.binding.switchPush.performClick();
        // The topic changes at once, while the Push row is saved later.
        assertTrue(topics.contains("notice"));
        awaitStored("Push", "true");
        // A new screen reads Push back as true; the click after it uses the first screen again to
        // unsubscribe.
        assertTrue(open("en").binding.switchPush.isChecked());
        a.binding.switchPush.performClick();
        assertFalse(topics.contains("notice"));
        awaitStored("Push", "false");
    }

    // Job 4: Bluetooth switch drives the adapter; GPS click opens location settings, the result restores the real state
    @Test
    public void bluetoothAndGps() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled("gps", false);
        ActivitySetting a = open("en");
        // Each click toggles the adapter on and then off.
        a.binding.switchBluetooth.performClick();
        assertTrue(adapter.isEnabled());
        a.binding.switchBluetooth.performClick();
        assertFalse(adapter.isEnabled());
        a.binding.switchGps.performClick();
        // The GPS click starts the location settings screen for result, exactly once.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", started.intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // The click toggled the switch on; the result then resets it to the real provider state,
        // off.
        assertTrue(a.binding.switchGps.isChecked());
        // Waits past the 500 ms click window, so the later null check shows the result starts
        // nothing by itself and is not merely inside the window.
        Thread.sleep(510);
        shadowOf(a).receiveResult(started.intent, RESULT_CANCELED, null);
        assertFalse(a.binding.switchGps.isChecked());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    // Job 4 on a device without Bluetooth: the screen opens with the Bluetooth switch off
    @Test
    public void noBluetooth() {
        // With Bluetooth unsupported the screen must still open and set up its switch.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivitySetting a = open("en");
        // The click listener appears once setup is finished.
        Waits.until(() -> a.binding.switchBluetooth.hasOnClickListeners());
        assertFalse(a.binding.switchBluetooth.isChecked());
    }

    // Rule: GPS clicks within 500 ms of the last launch are ignored
    @Test
    public void gpsClickWindow() throws Exception {
        ActivitySetting a = open("en");
        a.binding.switchGps.performClick();
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
        a.binding.switchGps.performClick();
        // A second click inside 500 ms starts nothing.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        Thread.sleep(510);
        // After 510 ms the click launches again.
        a.binding.switchGps.performClick();
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
    }

    // Job 5: auto, continuous and speed are saved and shown again on reopening
    @Test
    public void playerSettings() {
        ActivitySetting a = open("en");
        a.binding.switchAuto.performClick();
        a.binding.switchContinuous.performClick();
        // Position 5 is stored as "5" and shown as "1.5x" in English.
        a.binding.spinnerSpeed.setSelection(5);
        awaitStored("Auto", "true");
        awaitStored("Continuous", "true");
        awaitStored("Speed", "5");
        ActivitySettingBinding b = open("en").binding;
        assertTrue(b.switchAuto.isChecked());
        assertTrue(b.switchContinuous.isChecked());
        assertEquals("1.5x", b.spinnerSpeed.getSelectedItem());
    }

    // Rule: a stored speed with an "x" or " 배속" suffix selects the label of that speed
    @Test
    public void speedSuffixes() {
        ActivitySplash a = Robolectric.buildActivity(ActivitySplash.class).setup().get(); // no spinner to save
        a.saveSetting(new Setting("Speed", "2x"));
        awaitStored("Speed", "2x");
        // "2x" selects position 7, the 2x label, and the screen stores the position back as "7".
        assertEquals(7, open("en").binding.spinnerSpeed.getSelectedItemPosition());
        awaitStored("Speed", "7");
        a.saveSetting(new Setting("Speed", "1.5 배속"));
        awaitStored("Speed", "1.5 배속");
        // "1.5 배속" selects position 5, the 1.5 label.
        assertEquals(5, open("ko").binding.spinnerSpeed.getSelectedItemPosition());
    }

    // Job 6: home or back closes the screen, RESULT_OK only when the language changed
    @Test
    public void backAndHome() {
        ActivitySetting a = open("en");
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        // Closing with the language unchanged returns RESULT_CANCELED.
        assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
        ActivitySetting b = open("en");
        // Makes the current language differ from the original, so closing counts as a language
        // change and returns RESULT_OK.
        b.originalLanguage = "ko";
        b.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(RESULT_OK, shadowOf(b).getResultCode());
    }
}
