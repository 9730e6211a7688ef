// Stand-in for Firebase JobDispatcher's JobParameters, which is not served here: what a
// JobService is told about one run of a job (its tag and extras), read from the start intent that
// JobRegistry sends, plus the run id and service start id the run ends with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class JobParameters {

    private final String tag;
    private final Bundle extras;
    final long runId;
    final int startId;

    JobParameters(String tag, Bundle extras, long runId, int startId) {
        this.tag = tag;
        this.extras = extras;
        this.runId = runId;
        this.startId = startId;
    }

    public String getTag() {
        return tag;
    }

    /** The extras the job was built with, or null when it had none. */
    public Bundle getExtras() {
        return extras;
    }
}
