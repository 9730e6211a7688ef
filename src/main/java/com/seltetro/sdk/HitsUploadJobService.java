/*
 * Scheduled job that asks the SDK core to flush expired hits and tells the dispatcher it is done
 * once the asynchronous flush calls back.
 */
package com.seltetro.sdk;

import android.support.annotation.Nullable;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class HitsUploadJobService extends JobService {

    public static final String RECURRING_JOB_TAG = "hits-upload-recurring";

    @Override
    public boolean onStartJob(final JobParameters job) {
        final SdkCore sdkCore = Seltetro.getInstance();
        if (sdkCore != null) {
            sdkCore.flushExpiredHits(getApplicationContext(), new SeltetroRequestCallback<Boolean>() {
                @Override
                public void onResult(@Nullable Boolean result) {
                    handleUploadResult(result);
                }

                private void handleUploadResult(@Nullable Boolean result) {
                    // reschedule only when the upload reported failure
                    final boolean retry = result != null && !result;
                    jobFinished(job, retry);
                }
            });
            // True means the work continues after this method returns, so jobFinished must follow
            // later, here from the callback.
            return true;
        } else {
            // Without an SDK instance there is nothing to wait for, so the job ends at once.
            return false;
        }
    }

    @Override
    public boolean onStopJob(final JobParameters job) {
        return false;
    }
}
