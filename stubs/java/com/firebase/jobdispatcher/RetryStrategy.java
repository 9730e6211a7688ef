// Stand-in for Firebase JobDispatcher's RetryStrategy, which is not served here. It gives the wait
// before a job that finished with needsReschedule=true is started again: exponential doubles from
// 30 s, linear grows by 30 s a try, both capped at one hour.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final int RETRY_POLICY_EXPONENTIAL = 1;
    public static final int RETRY_POLICY_LINEAR = 2;

    public static final RetryStrategy DEFAULT_EXPONENTIAL =
            new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);
    public static final RetryStrategy DEFAULT_LINEAR =
            new RetryStrategy(RETRY_POLICY_LINEAR, 30, 3600);

    private final int policy;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(int policy, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.policy = policy;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    public int getPolicy() {
        return policy;
    }

    /** Wait before retry number {@code tries} (1 for the first retry), in milliseconds. */
    long backoffMillis(int tries) {
        long seconds;
        if (policy == RETRY_POLICY_LINEAR) {
            seconds = (long) initialBackoffSeconds * tries;
        } else {
            seconds = (long) initialBackoffSeconds << Math.min(Math.max(tries - 1, 0), 20);
        }
        return Math.min(seconds, maximumBackoffSeconds) * 1000L;
    }
}
