/*
 * Adapts FirebaseJobDispatcher to the JobDispatcher interface. Both schedule paths build a job for
 * the given JobService class with the tag, replace-current, exponential retry and optional
 * constraints, then hand it to mustSchedule, while the cancel methods forward to the dispatcher.
 * Recurring jobs get a window around the requested period, and immediate jobs run once within five
 * seconds.
 */
package com.seltetro.sdk;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
class FirebaseJobDispatcherWrapper implements JobDispatcher {

    private FirebaseJobDispatcher firebaseDispatcher;

    FirebaseJobDispatcherWrapper(final FirebaseJobDispatcher firebaseDispatcher) {
        this.firebaseDispatcher = firebaseDispatcher;
    }

    @Override
    public void scheduleRecurringJob(final String tag, final Class<? extends JobService> jobImplementation, final int[] conditions, final long executionWindow) {
        // The overloads without extras pass null to the full version.
        scheduleRecurringJob(tag, jobImplementation, conditions, executionWindow, null);
    }

    @Override
    public void scheduleRecurringJob(final String tag, final Class<? extends JobService> jobImplementation, final int[] conditions, final long executionWindow, final Bundle extras) {
        // The period arrives in milliseconds and is truncated to whole seconds, then widened by 30
        // s on each side with the start clamped at 0. So 900000 ms gives 870 to 930 s, and 20000
        // ms gives 0 to 50 s.
        int executionWindowSeconds = (int) TimeUnit.SECONDS.convert(executionWindow, TimeUnit.MILLISECONDS);
        // With replace-current set, scheduling again with the same tag replaces the pending job
        // instead of adding a second one.
        Job.Builder jobBuilder = firebaseDispatcher.newJobBuilder()
                .setService(jobImplementation)
                .setTag(tag)
                .setRecurring(true)
                .setReplaceCurrent(true)
                .setExtras(extras)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setLifetime(1)
                .setTrigger(com.firebase.jobdispatcher.Trigger.executionWindow(executionWindowSeconds - 30 > 0 ? executionWindowSeconds - 30 : 0, executionWindowSeconds + 30));

        // With null conditions no constraints are set and the builder's defaults apply.
        if (conditions != null) {
            jobBuilder.setConstraints(conditions);
        }

        // mustSchedule throws when the dispatcher cannot schedule the job instead of returning a
        // result code.
        firebaseDispatcher.mustSchedule(jobBuilder.build());
    }

    @Override
    public void dispatchImmediateJob(final String tag, final Class<? extends JobService> jobImplementation, final int[] conditions) {
        dispatchImmediateJob(tag, jobImplementation, conditions, null);
    }

    @Override
    public void dispatchImmediateJob(final String tag, final Class<? extends JobService> jobImplementation, final int[] conditions, final Bundle extras) {
        // Not recurring, with an execution window of 0 to 5 seconds, so the job runs once as soon
        // as the dispatcher allows.
        Job.Builder builder = firebaseDispatcher.newJobBuilder()
                .setService(jobImplementation)
                .setTag(tag)
                .setRecurring(false)
                .setReplaceCurrent(true)
                .setExtras(extras)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setLifetime(1)
                .setTrigger(com.firebase.jobdispatcher.Trigger.executionWindow(0, 5));
        if (conditions != null) {
            builder.setConstraints(conditions);
        }
        firebaseDispatcher.mustSchedule(builder.build());
    }

    @Override
    public void cancelJob(@NonNull final String tag) {
        firebaseDispatcher.cancel(tag);
    }

    @Override
    public void cancelAllJobs() {
        firebaseDispatcher.cancelAll();
    }
}
