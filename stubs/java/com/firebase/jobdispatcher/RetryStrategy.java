// Stand-in for Firebase JobDispatcher's RetryStrategy, which is not served here. It gives the wait
// before a job that finished with needsReschedule=true is started again: the SDK's only policy,
// exponential, doubles from 30 s up to one hour.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }

    /** Wait before retry number {@code tries} (1 for the first retry), in milliseconds. */
    long backoffMillis(int tries) {
        return Math.min(30L << Math.min(tries - 1, 20), 3600L) * 1000L;
    }
}
