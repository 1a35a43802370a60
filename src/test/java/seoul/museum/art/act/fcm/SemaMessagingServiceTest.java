/*
 * Feeds data and notification messages into SemaMessagingService and checks the effects. The first
 * data message posts a notification whose tap routes through the splash and main screens to the
 * page. Later messages become JobScheduler jobs instead. Notification messages only log.
 */
package seoul.museum.art.act.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import java.time.Duration;
import java.util.stream.Collectors;
import messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import seoul.museum.art.Waits;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.ActivitySplash;

@RunWith(RobolectricTestRunner.class)
public class SemaMessagingServiceTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own service.
     */
    final SemaMessagingService service = Robolectric.buildService(SemaMessagingService.class).create().get();
    final NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    final JobScheduler js = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);

    /**
     * Arguments are key/value pairs. An odd count reads past the end, so receive("a") throws at
     * kv[1].
     */
    void receive(String... kv) {
        Bundle b = new Bundle();
        b.putString("from", "/topics/all");
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        service.onMessageReceived(new RemoteMessage(b));
    }

    @Test // job 1: the first data message posts a notification whose tap brings its url to the page
    public void firstDataMessageNotifiesAndLinkReachesPage() {
        receive("title", "T", "message", "M", "url", "qr:42");
        Waits.until(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", n.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent targets the splash. The main screen then sends the url to the page only
        // after onPageFinished has been called on the web view client.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivitySplash.class.getName(), tap.getComponent().getClassName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, tap).setup().get();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        WebView web = (WebView) main.binding.webView;
        Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Waits.until(() -> "javascript:WEB_SetQRData(\"qr:42\")".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test // job 2: later messages become jobs keyed by their tag, replacing a pending one of the same id
    public void laterMessagesScheduleJobs() {
        // "T" is the first message and is notified, so the four after it go to JobScheduler. Only
        // ids 7 and 0 end up pending.
        receive("title", "T");
        receive("tag", "7", "k", "a");
        receive("tag", "7", "k", "b");
        receive("tag", "x", "k", "c");
        receive("k", "d");
        assertEquals(2, js.getAllPendingJobs().size());
        JobInfo job = js.getPendingJob(7);
        // The second tag-7 message replaced the first, so "b" is stored. The untagged "d" sits
        // under id 0.
        assertEquals("b", job.getExtras().getString("k"));
        // Jobs wait at least 10 seconds and run within 60 seconds.
        assertEquals(10_000, job.getMinLatencyMillis());
        assertEquals(60_000, job.getMaxExecutionDelayMillis());
        assertEquals(SemaMessagingJobService.class.getName(), job.getService().getClassName());
        assertEquals("d", js.getPendingJob(0).getExtras().getString("k"));
    }

    @Test // job 4: a notification message logs its body and schedules nothing; the token is not logged
    public void notificationMessageAndNewToken() {
        // The gcm.n keys make this a notification message: its body is logged and no job or
        // notification follows.
        receive("gcm.n.e", "1", "gcm.n.body", "Hello");
        service.onNewToken("tok-123");
        shadowOf(Looper.getMainLooper()).idle();
        String log = ShadowLog.getLogsForTag("TAG").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(log.contains("Message Notification Body: Hello"));
        assertTrue(log.contains("onNewToken"));
        assertFalse(log.contains("tok-123"));
        assertEquals(0, shadowOf(nm).size());
        assertEquals(0, js.getAllPendingJobs().size());
    }
}
