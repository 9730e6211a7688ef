// Stand-in for Firebase JobDispatcher's JobTrigger, which is not served here: an execution window
// in seconds. A one-off job starts at the window start; a recurring job has a period of the window
// end and starts at the window start of each period (the scheduling is in JobRegistry).
package com.firebase.jobdispatcher;

public final class JobTrigger {

    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public int getWindowStart() {
        return windowStart;
    }

    public int getWindowEnd() {
        return windowEnd;
    }
}
