/*
 * Runs as a platform job that copies every extra of the job's parameters into a string map, hands
 * that map to the application's scheduleJob, and finishes at once on the calling thread.
 */
package seoul.museum.art.act.fcm;

import services.AppServices;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import java.util.HashMap;

import seoul.museum.art.act.SemaApplication;

import kotlin.jvm.internal.Intrinsics;

public final class SemaMessagingJobService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        Intrinsics.checkNotNullParameter(jobParameters, "params");
        BaseBundle extras = jobParameters.getExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "getExtras(...)");
        HashMap hashMap = new HashMap();
        for (String next : extras.keySet()) {
            Intrinsics.checkNotNull(next);
            // getString with a default of "" yields "" both for a key whose value is null and for
            // one whose value is not a String, so the map never holds null values.
            String string = extras.getString(next, "");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            hashMap.put(next, string);
        }
        SemaApplication application = SemaApplication.instance;
        AppServices.getApplication().scheduleJob(hashMap);
        // Returning false tells the platform the work is already done on this thread, so no
        // jobFinished call follows.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        Intrinsics.checkNotNullParameter(jobParameters, "params");
        // False asks the platform not to reschedule a job that is stopped early.
        return false;
    }
}
