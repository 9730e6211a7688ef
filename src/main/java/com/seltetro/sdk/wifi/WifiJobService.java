package com.seltetro.sdk.wifi;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.seltetro.sdk.PermissionUtils;
import com.seltetro.sdk.SeltetroLog;

/**
 * Job reading the current wifi connection and scan results and handing them to the {@link WifiScanner}.
 */
public class WifiJobService extends JobService {

    /** {@inheritDoc} */
    @Override
    public boolean onStartJob(final JobParameters job) {
        WifiScanner scanner = WifiScanner.getInstance();
        if(scanner != null) {
            // Scanning runs on the scanner's executor, off the thread that calls onStartJob.
            scanner.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanWifi(job);
                    } catch (Exception e) {
                        SeltetroLog.e("WifiJobService", "an error occured during wifi Service", e);
                        jobFinished(job, false);
                    }
                }
            });
        }
        // Returning true tells JobDispatcher the work continues on another thread, so the job
        // stays open until jobFinished is called in scanWifi or after its error.
        return true; //job is running on another thread
    }

    /**
     * Passes the connection info and scan results to the scanner when permitted, then finishes the job.
     *
     * @param job a {@link com.firebase.jobdispatcher.JobParameters} object.
     */
    private void scanWifi(JobParameters job) {
        // Both the wifi state permission and a location permission are required. Without them
        // nothing is reported, but the job still finishes.
        if(PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE)
                && PermissionUtils.hasEitherLocationPermission(getApplicationContext())) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null) {
                WifiScanner.getInstance().onScanResults(getApplicationContext(), wifiManager.getConnectionInfo(), wifiManager.getScanResults());
            }
        }
        // Runs whether or not the permissions were granted, so the job always closes once scanWifi
        // returns. False asks JobDispatcher not to reschedule this run.
        jobFinished(job, false);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onStopJob(JobParameters job) {
        // False means a job stopped by the system is dropped rather than retried.
        return false;
    }

}
