// Stand-in for Firebase JobDispatcher's Job and Job.Builder, which are not served here: what a
// job is (its JobService, tag, recurrence, replace flag, extras, retry strategy and window). The
// lifetime and constraints set are not kept: a job starts at its window whether or not the
// network, charging or idle state holds.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {

    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;
    private final boolean replaceCurrent;
    private final Bundle extras;
    private final RetryStrategy retryStrategy;
    private final JobTrigger trigger;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        replaceCurrent = b.replaceCurrent;
        extras = b.extras == null ? null : new Bundle(b.extras);
        retryStrategy = b.retryStrategy;
        trigger = b.trigger;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public Bundle getExtras() {
        return extras;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private boolean replaceCurrent;
        private Bundle extras;
        private RetryStrategy retryStrategy;
        private JobTrigger trigger;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        /**
         * This build() runs no validation and leaves an unset trigger or retry strategy null,
         * whereas the library's builder validates in build(), throwing when the tag or service is
         * missing, and defaults to an immediate trigger and exponential backoff.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
