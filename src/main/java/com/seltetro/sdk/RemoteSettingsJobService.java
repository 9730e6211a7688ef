/*
 * Refreshes remote settings as a background job. onStartJob returns true to keep the job open
 * until updateSettings reports through its callback. It returns false at once when the SDK is
 * uninitialized.
 */
package com.seltetro.sdk;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class RemoteSettingsJobService extends JobService {

    public static final String JOB_TAG = "remote-settings-update";
    public static final String RECURRING_JOB_TAG = "remote-settings-update-recurring";

    @SuppressLint("MissingPermission")
    @Override
    public boolean onStartJob(final JobParameters job) {
        SdkCore sdk = Seltetro.getInstance();
        if (sdk != null) {
            sdk.updateSettings(getApplicationContext(), new SeltetroRequestCallback<Boolean>() {
                public void finishJob(@Nullable Boolean success) {
                    // A null result means no retry; only an explicit false reschedules the job.
                    boolean needsReschedule = success != null && !success;
                    RemoteSettingsJobService.this.jobFinished(job, needsReschedule);
                }

                @Override
                public void onResult(@Nullable Boolean result) {
                    finishJob(result);
                }
            });
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // A job stopped early is not retried.
        return false;
    }
}
