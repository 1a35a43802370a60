package seoul.museum.art.act.fcm;

import services.AppServices;

import kotlinsupport.Intrinsics;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import java.util.HashMap;

import seoul.museum.art.act.SemaApplication;

public final class SemaMessagingJobService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        Intrinsics.checkNotNullParameter("params", jobParameters);
        BaseBundle extras = jobParameters.getExtras();
        Intrinsics.checkNotNullExpressionValue("getExtras(...)", extras);
        HashMap hashMap = new HashMap();
        for (String next : extras.keySet()) {
            Intrinsics.checkNotNull(next);
            String string = extras.getString(next, "");
            Intrinsics.checkNotNullExpressionValue("getString(...)", string);
            hashMap.put(next, string);
        }
        SemaApplication application = SemaApplication.instance;
        AppServices.getApplication().scheduleJob(hashMap);
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        Intrinsics.checkNotNullParameter("params", jobParameters);
        return false;
    }
}
