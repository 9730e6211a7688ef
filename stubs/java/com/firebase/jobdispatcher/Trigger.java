// Stand-in for Firebase JobDispatcher's Trigger, which is not served here. The SDK only asks for
// execution windows, in seconds from the moment the job is scheduled.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStartSeconds, int windowEndSeconds) {
        return new JobTrigger(windowStartSeconds, windowEndSeconds);
    }
}
