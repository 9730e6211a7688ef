// Stand-in for Firebase JobDispatcher's Driver (com.firebase.jobdispatcher), which is not served
// here. The SDK only hands a GooglePlayDriver to FirebaseJobDispatcher; this interface is what the
// dispatcher schedules and cancels through.
package com.firebase.jobdispatcher;

public interface Driver {

    /** Schedules the job; false when this driver cannot run it. */
    boolean schedule(Job job);

    void cancel(String tag);

    void cancelAll();
}
