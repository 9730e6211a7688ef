// Stand-in for Firebase JobDispatcher's JobService, which is not served here. JobRegistry starts
// the service with an intent (EXTRA_TAG, EXTRA_RUN_ID and, when the job has extras,
// EXTRA_JOB_EXTRAS); each start command becomes one onStartJob. A run ends when onStartJob returns
// false or at the first jobFinished (which may come from any thread); the registry, not the
// instance, keeps the run, so a fresh instance per start intent works.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public static final String EXTRA_TAG = "com.firebase.jobdispatcher.EXTRA_TAG";
    public static final String EXTRA_RUN_ID = "com.firebase.jobdispatcher.EXTRA_RUN_ID";
    public static final String EXTRA_JOB_EXTRAS = "com.firebase.jobdispatcher.EXTRA_JOB_EXTRAS";

    /** Returns true while work goes on after this returns (then call jobFinished). */
    public abstract boolean onStartJob(JobParameters job);

    /** Called when a running job must stop; true asks for it to be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters params = new JobParameters(intent.getStringExtra(EXTRA_TAG),
                intent.getBundleExtra(EXTRA_JOB_EXTRAS), intent.getLongExtra(EXTRA_RUN_ID, 0L), startId);
        if (!onStartJob(params)) {
            jobFinished(params, false);
        }
        return START_NOT_STICKY;
    }

    /** Ends the run; with needsReschedule the job is started again after its retry backoff. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        JobRegistry.of(this).finish(job.getTag(), job.runId, needsReschedule);
        stopSelf(job.startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
