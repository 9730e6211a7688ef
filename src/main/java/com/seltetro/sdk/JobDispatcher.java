/*
 * Schedules background work keyed by string tags. A job either recurs at an interval or is
 * dispatched once right away. It is bound to a JobService class and a set of constraint codes, and
 * optionally carries a Bundle of extras. Jobs are later cancelled by their tag or all together.
 */
package com.seltetro.sdk;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.firebase.jobdispatcher.JobService;

public interface JobDispatcher {

    void scheduleRecurringJob(String tag,
                              Class<? extends JobService> service,
                              int[] constraints,
                              long interval);

    void scheduleRecurringJob(String tag,
                              Class<? extends JobService> service,
                              int[] constraints,
                              long interval,
                              Bundle bundle);

    void dispatchImmediateJob(String tag,
                              Class<? extends JobService> service,
                              int[] constraints);

    void dispatchImmediateJob(String tag,
                              Class<? extends JobService> service,
                              int[] constraints,
                              Bundle bundle);

    /**
     * The tag must match the one used when the job was scheduled.
     */
    void cancelJob(@NonNull String tag);

    void cancelAllJobs();
}
