// Stand-in for Firebase JobDispatcher's GooglePlayDriver, which is not served here (and Play
// services' scheduler is not on these machines). It keeps the jobs process-wide in a JobRegistry
// and starts their JobService itself: it refuses a job whose service the app's manifest does not
// declare, as a start of that service could never happen.
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean schedule(Job job) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, job.getService()), 0);
        } catch (PackageManager.NameNotFoundException notDeclared) {
            return false;
        }
        JobRegistry.of(context).schedule(context, job);
        return true;
    }

    @Override
    public void cancel(String tag) {
        JobRegistry.of(context).cancel(tag);
    }

    @Override
    public void cancelAll() {
        JobRegistry.of(context).cancelAll();
    }
}
