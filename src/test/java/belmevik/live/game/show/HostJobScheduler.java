package belmevik.live.game.show;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's JobScheduler drops the work a JobIntentService enqueues; this one keeps it for {@link Host} to run. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final List<Object[]> ENQUEUED = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (ENQUEUED) {
            ENQUEUED.add(new Object[]{job, work});
        }
        return super.enqueue(job, work);
    }
}
