// Stand-in for Firebase JobDispatcher's Job and Job.Builder, which are not served here: what a
// job is (its JobService, tag, recurrence, replace flag, extras, retry strategy, lifetime, window
// and constraints). build() checks what the scheduler needs. Constraints are kept but not waited
// for: a job starts at its window whether or not the network, charging or idle state holds.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {

    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;
    private final boolean replaceCurrent;
    private final Bundle extras;
    private final RetryStrategy retryStrategy;
    private final int lifetime;
    private final JobTrigger trigger;
    private final int[] constraints;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        replaceCurrent = b.replaceCurrent;
        extras = b.extras == null ? null : new Bundle(b.extras);
        retryStrategy = b.retryStrategy;
        lifetime = b.lifetime;
        trigger = b.trigger;
        constraints = b.constraints.clone();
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

    public int getLifetime() {
        return lifetime;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public int[] getConstraints() {
        return constraints.clone();
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private boolean replaceCurrent;
        private Bundle extras;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int lifetime = 1; // until next boot
        private JobTrigger trigger = Trigger.executionWindow(0, 30);
        private int[] constraints = new int[0];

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
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints == null ? new int[0] : constraints.clone();
            return this;
        }

        public Job build() {
            if (service == null) {
                throw new IllegalArgumentException("A job needs a JobService");
            }
            if (tag == null || tag.isEmpty() || tag.length() > 100) {
                throw new IllegalArgumentException("A job needs a tag of 1 to 100 characters");
            }
            if (trigger == null || retryStrategy == null) {
                throw new IllegalArgumentException("A job needs a trigger and a retry strategy");
            }
            if (recurring && trigger.getWindowEnd() <= 0) {
                throw new IllegalArgumentException("A recurring job needs a window end above 0 s");
            }
            return new Job(this);
        }
    }
}
