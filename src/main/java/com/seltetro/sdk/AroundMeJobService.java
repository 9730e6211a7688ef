package com.seltetro.sdk;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AroundMeJobService extends JobService {
  public static final String JOB_TAG = "around-me";
  public static final String RECURRING_JOB_TAG = "around-me-recurring";

  @SuppressLint("MissingPermission")
  @Override
  public boolean onStartJob(final JobParameters job) {
    final SdkCore sdkCore = Seltetro.getInstance();
    if (sdkCore != null) {
      // The job is finished from the callback, which may run after onStartJob has returned. Only
      // an explicit false result asks for a reschedule; null counts as done.
      sdkCore.flushTriggersAroundMe(getApplicationContext(), new SeltetroRequestCallback<Boolean>() {
        @Override
        public void onResult(@Nullable Boolean success) {
          // Reschedule if unsuccessful
          jobFinished(job, success != null && !success);
        }
      });
    } else {
      // With no SDK instance, report no pending work so the job ends without being rescheduled.
      return false;
    }
    // Answers the question: "Is there still work going on?"
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters job) {
    // Returning false means an interrupted job is not retried.
    return false;
  }
}
