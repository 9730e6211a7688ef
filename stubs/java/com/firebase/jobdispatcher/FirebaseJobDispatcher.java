// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher, which is not served here. The
// SDK's FirebaseJobDispatcherWrapper builds jobs with newJobBuilder(), schedules them with
// mustSchedule (which throws when the driver refuses) and cancels them by tag or all at once.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    /** Thrown by mustSchedule when the driver could not schedule the job. */
    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(String message) {
            super(message);
        }
    }

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new ScheduleFailedException("Could not schedule job '" + job.getTag() + "' for "
                    + job.getService().getName() + " (is the service declared in the manifest?)");
        }
    }

    public void cancel(String tag) {
        driver.cancel(tag);
    }

    public void cancelAll() {
        driver.cancelAll();
    }
}
