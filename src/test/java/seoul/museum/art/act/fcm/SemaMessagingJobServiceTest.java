/*
 * Checks that SemaMessagingJobService turns a started job's extras back into a message and posts
 * one notification, with the title and message keys as its title and text.
 */
package seoul.museum.art.act.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.os.PersistableBundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import seoul.museum.art.Waits;

@RunWith(RobolectricTestRunner.class)
public class SemaMessagingJobServiceTest {
    @Test // job 3: the job's extras go back to scheduleJob as the message data
    public void jobExtrasGoToScheduleJob() {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("title", "T");
        extras.putString("message", "M");
        SemaMessagingJobService service = Robolectric.buildService(SemaMessagingJobService.class).create().get();
        // onStartJob returns false. The notification is posted afterwards, so the test polls the
        // notification manager for it.
        assertFalse(service.onStartJob(new JobParameters(null, null, 7, extras, null, null, 0, false, false, false, null, null, null)));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Waits.until(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
