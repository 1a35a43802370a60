/*
 * Robolectric tests of ActivityMain through its web view. open builds the activity, waits until
 * the SemaWebView has a base URL and takes the JavaScriptBridge registered as "android", whose
 * APP_ methods the tests call as the page would. Results are read from the web view shadow's last
 * loaded javascript: URL, and from toasts, dialogs, started activities and the logging queue.
 * Settings go through the activity's saveSetting and loadSetting, which finish asynchronously, so
 * the helpers poll with Waits.until. The database singleton is cleared before and after each test.
 */
package seoul.museum.art.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import app.callback.SettingCallback;
import com.google.gson.JsonSyntaxException;
import com.zenrerix.android.applogging.WLAppTrackLogging;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import model.Setting;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import seoul.museum.art.R;
import seoul.museum.art.Waits;
import seoul.museum.art.act.room.database.AppDatabase;
import seoul.museum.art.act.webview.SemaWebView;
import webclient.JavaScriptBridge;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    ActivityController<ActivityMain> ctl;
    ActivityMain main;
    SemaWebView wv;
    /**
     * The bridge object the page reaches under the name "android".
     */
    JavaScriptBridge page;

    @Before @After // the database singleton outlives a test
    public void freshDatabase() {
        AppDatabase.instance = null;
    }

    /**
     * Must run first in each test: every other helper reads ctl, main, wv or page.
     */
    void open(Intent i) {
        ctl = Robolectric.buildActivity(ActivityMain.class, i).setup();
        main = ctl.get();
        wv = (SemaWebView) main.binding.webView;
        Waits.until(() -> wv.getBaseUrl() != null);
        page = (JavaScriptBridge) shadowOf(wv).getJavascriptInterface("android");
    }

    String last() {
        return shadowOf(wv).getLastLoadedUrl();
    }

    /**
     * Polls because bridge calls reach the web view only after background work posts back to the
     * main thread.
     */
    void await(String url) {
        Waits.until(() -> url.equals(last()));
    }

    /**
     * Simulates the page finishing at its current URL, which releases the activity's pending work;
     * idle runs what that posts.
     */
    void finished() {
        shadowOf(wv).getWebViewClient().onPageFinished(wv, last());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes key, value pairs and polls loadSetting until each key reports its value; the
     * one-element array carries the callback's result into the lambda, and a missing setting
     * records null, which never matches, so polling goes on.
     */
    void stored(String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = kv[i], v = kv[i + 1];
            String[] got = {null};
            Waits.until(() -> {
                main.loadSetting(k, new SettingCallback(0) {
                    public void onAction(Setting s) {
                        got[0] = s == null ? null : s.value;
                    }
                });
                return v.equals(got[0]);
            });
        }
    }

    /**
     * Saves each pair, then waits until all can be read back, since saving completes in the
     * background.
     */
    void store(String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            main.saveSetting(new Setting(kv[i], kv[i + 1]));
        }
        stored(kv);
    }

    /**
     * Each poll takes the next activity started for result, ignores intents without a component,
     * and stops once an explicit one has been seen.
     */
    Intent started() {
        Intent[] i = {null};
        Waits.until(() -> {
            ShadowActivity.IntentForResult n = shadowOf(main).getNextStartedActivityForResult();
            i[0] = n != null && n.intent.getComponent() != null ? n.intent : i[0];
            return i[0] != null;
        });
        return i[0];
    }

    /**
     * Exact javascript: URLs the activity is expected to load, built here so comparisons are
     * literal.
     */
    static String qr(String q) {
        return "javascript:WEB_SetQRData(\"" + q + "\")";
    }

    static String opt(String a, String c, String s) {
        return "javascript:WEB_SetPlayerOption('{\"auto\":\"" + a + "\",\"continuous\":\"" + c + "\",\"speed\":\"" + s + "\"}')";
    }

    @Test // job 1: pending link, else query, each once, blank never; a new intent's query at once
    public void linksAndQueries() {
        open(new Intent().putExtra("link", "L").putExtra("Query", "Q"));
        // Each page finish delivers one pending item: the link first, then the query.
        finished();
        assertEquals(qr("L"), last());
        finished();
        assertEquals(qr("Q"), last());
        // Loading a blank page makes the next check show whether anything new was loaded.
        wv.loadUrl("about:blank");
        finished();
        ctl.newIntent(new Intent().putExtra("link", " ").putExtra("Query", " "));
        // Blank link and query send nothing, so the last URL stays about:blank.
        finished();
        assertEquals("about:blank", last());
        ctl.newIntent(new Intent().putExtra("Query", "N"));
        // A new intent's query is sent without waiting for a page finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(qr("N"), last());
    }

    @Test // job 2: back goes back in the page, else a toast first and a second press closes
    public void back() {
        open(new Intent());
        shadowOf(wv).setCanGoBack(true);
        // When the page can go back, back goes back in the page and shows no toast.
        main.onBackPressed();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        shadowOf(wv).setCanGoBack(false);
        main.onBackPressed();
        // The first press with no page history shows the toast and keeps the activity.
        assertEquals(main.getString(R.string.finish_app_msg1), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test // back timing: a press 1000 ms after the last toast is a first press again, one 900 ms after closes
    public void backTiming() {
        open(new Intent());
        // The two cases bracket the double-press window: a gap of 1000 ms counts as a new first
        // press, one of 900 ms as the second press.
        main.lastBackPressTime = System.currentTimeMillis() - 1000;
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.lastBackPressTime = System.currentTimeMillis() - 900;
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test // job 3: the page gets the stored language, or the language resource
    public void currentLanguage() {
        open(new Intent());
        page.APP_CurrentLanguage();
        // With nothing stored, the language comes from the resources, here 'en'.
        await("javascript:WEB_CurrentLanguage('en')");
        store("Language", "ko");
        page.APP_CurrentLanguage();
        await("javascript:WEB_CurrentLanguage('ko')");
    }

    @Test // job 4: missing play options are stored as defaults and reach the page as JSON
    public void playOptions() {
        open(new Intent());
        page.APP_GetPlayOptions();
        // The first call stores missing options; waiting for any player call ensures that has run.
        Waits.until(() -> last().startsWith("javascript:WEB_SetPlayerOption"));
        // Defaults stored: Auto false, Continuous false, Speed 3, Gps false, Bluetooth false.
        stored("Auto", "false", "Continuous", "false", "Speed", "3", "Gps", "false", "Bluetooth", "false");
        wv.loadUrl("about:blank");
        page.APP_GetPlayOptions();
        // False flags are sent as N, and the default step 3 becomes rate 1.
        await(opt("N", "N", "1"));
    }

    @Test // speed mapping: each step to its rate, an unknown step to 1; flags Y when true
    public void speedSteps() {
        open(new Intent());
        store("Auto", "true", "Continuous", "true", "Gps", "false", "Bluetooth", "false");
        // Rate = (step + 1) * 0.25, so step 5 gives 1.5; step 9 is outside the table and gives 1.
        String[][] steps = {{"0", "0.25"}, {"1", "0.5"}, {"2", "0.75"}, {"4", "1.25"}, {"5", "1.5"},
                {"6", "1.75"}, {"7", "2"}, {"9", "1"}};
        for (String[] s : steps) {
            store("Speed", s[0]);
            page.APP_GetPlayOptions();
            await(opt("Y", "Y", s[1]));
        }
    }

    /**
     * Records the task id passed to moveTaskToFront instead of moving a task; the field is static,
     * so the test resets it between calls.
     */
    @Implements(ActivityManager.class)
    public static class Tasks extends ShadowActivityManager {
        static int moved = -1;

        @Implementation
        protected void moveTaskToFront(int task, int flags) {
            moved = task;
        }
    }

    @Test @Config(shadows = Tasks.class) // job 5: wake lock, vibration, the default notification sound, task to front
    public void goNativeActivity() {
        open(new Intent());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        RingtoneManager.setActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION, sound);
        // ShadowMediaPlayer can only prepare and start a data source it has media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, sound), new ShadowMediaPlayer.MediaInfo());
        main.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        MediaPlayer[] mp = {null};
        // Captures the MediaPlayer the activity creates so its state and source can be checked.
        ShadowMediaPlayer.setCreateListener((p, s) -> mp[0] = p);
        page.APP_GoNativeActivity();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The call vibrates for 500 ms.
        assertEquals(500, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp[0]).getState());
        assertEquals(DataSource.toDataSource(main, sound), shadowOf(mp[0]).getDataSource());
        assertEquals(main.getTaskId(), Tasks.moved);
        RingtoneManager.setActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION, null);
        Tasks.moved = -1;
        page.APP_GoNativeActivity(); // the sound set to none plays nothing
        // The task is still brought to front when no sound is set.
        assertEquals(main.getTaskId(), Tasks.moved);
    }

    @Test // job 6: settings open with Language; RELOAD reopens them, a cancel reloads the page
    public void nativeSetting() {
        open(new Intent());
        page.APP_GoNativeSetting();
        // The settings screen is started for result and receives the current language.
        Intent s = started();
        assertEquals(ActivitySetting.class.getName(), s.getComponent().getClassName());
        assertEquals("en", s.getStringExtra("Language"));
        // An OK result with RELOAD makes the activity start settings again, marked with
        // RELOAD_SETTING.
        shadowOf(main).receiveResult(s, Activity.RESULT_OK, new Intent().putExtra("RELOAD", true));
        Intent r = started();
        assertTrue(r.getBooleanExtra("RELOAD_SETTING", false));
        store("Language", "ko");
        wv.loadUrl("about:blank");
        // A cancelled result reloads the start page from the webview_url resource and applies the
        // stored language 'ko' to the configuration.
        shadowOf(main).receiveResult(r, Activity.RESULT_CANCELED, null);
        await(main.getString(R.string.webview_url));
        assertEquals("ko", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test // job 7: the JSON's value is queued as a statistics entry; bad JSON fails as Gson does
    public void sendAnalytics() throws Exception {
        open(new Intent());
        // The private static queue of WLAppTrackLogging, reached by reflection.
        Field f = WLAppTrackLogging.class.getDeclaredField("queue");
        f.setAccessible(true);
        Queue<?> q = (Queue<?>) f.get(null);
        // Holding the queue's lock through clear, enqueue and poll keeps out any other code that
        // synchronizes on it until the checks are done.
        synchronized (q) {
            q.clear();
            page.APP_SendAnalytics("{\"value\":\"/exhibit\"}");
            Object d = q.poll();
            // An array where an object is expected makes Gson throw, and nothing is queued.
            assertThrows(JsonSyntaxException.class, () -> page.APP_SendAnalytics("[1]"));
            assertTrue(q.isEmpty());
            Field a = d.getClass().getDeclaredField("actionName");
            a.setAccessible(true);
            assertEquals("http://app.tracking.example/exhibit", a.get(d));
        }
    }

    /**
     * Joins the texts of the given views in the latest dialog with single spaces.
     */
    String texts(int... ids) {
        Dialog d = ShadowDialog.getLatestDialog();
        String t = "";
        for (int id : ids) {
            t += ((TextView) d.findViewById(id)).getText() + " ";
        }
        return t.trim();
    }

    @Test // job 8: JS alert and confirm open the web view's dialog; its buttons settle the JsResult and close it
    public void pageDialogs() {
        open(new Intent());
        WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
        List<JsResult> confirmed = new ArrayList<>();
        // All three results report confirm() to one list; res[1] is expected to be cancelled
        // instead.
        JsResult[] res = {new JsResult(confirmed::add), new JsResult(confirmed::add), new JsResult(confirmed::add)};
        chrome.onJsAlert(wv, "u", "hi", res[0]);
        // The alert shows the title Notice, the message and a single Confirm button.
        assertEquals("Notice hi Confirm", texts(R.id.tv_title, R.id.tv_content, R.id.btn_ok));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(wv.isDialogShowing());
        for (int i = 1; i < 3; i++) {
            chrome.onJsConfirm(wv, "u", "ok?", res[i]);
            assertEquals("Notice ok? Cancel Confirm", texts(R.id.tv_title, R.id.tv_content, R.id.btn_cancel, R.id.btn_confirm));
            // The first confirm dialog is cancelled, the second confirmed.
            ShadowDialog.getLatestDialog().findViewById(i == 1 ? R.id.btn_cancel : R.id.btn_confirm).performClick();
            assertFalse(wv.isDialogShowing());
        }
        // Only the alert's OK and the confirmed dialog reach the list, in that order.
        assertEquals(List.of(res[0], res[2]), confirmed);
        assertTrue(shadowOf(res[1]).wasCancelled());
    }

    @Test // dialog texts by language, the stored one reaching the web view
    public void dialogLanguages() {
        open(new Intent());
        store("Language", "ko");
        // Reopening after storing Korean lets the new web view start with the stored language.
        open(new Intent());
        String[][] langs = {{"ko", "알림 확인 취소"}, {"ja", "お知らせ 確認 取り消す"}, {"zh", "通知 确认 取消"}};
        for (String[] l : langs) {
            // Only changes the language when it differs; on the first pass Korean already comes
            // from storage.
            if (!l[0].equals(wv.language)) wv.setLanguage(l[0]);
            shadowOf(wv).getWebChromeClient().onJsConfirm(wv, "u", "m", new JsResult(r -> { }));
            // Title, confirm and cancel texts in the dialog's language.
            assertEquals(l[1], texts(R.id.tv_title, R.id.btn_confirm, R.id.btn_cancel));
        }
    }

    @Test // job 9: facebook and instagram pages get their hide scripts, twitter and others none
    public void socialPages() {
        open(new Intent());
        // For facebook and instagram, the expected text is part of the injected hide script; for
        // the other pages it is the page URL itself, so the last load must be the page and not a
        // script.
        String[][] pages = {{"https://m.facebook.com/p", "_4g33 _flt _flu"}, {"https://www.instagram.com/p", "_tauyc"},
                {"https://twitter.com/p", "twitter.com/p"}, {"https://other.example/p", "other.example/p"}};
        for (String[] p : pages) {
            wv.initWebView(p[0]);
            // A page finish is what triggers the script for the current URL.
            finished();
            assertTrue(p[0], last().contains(p[1]));
        }
    }
}
