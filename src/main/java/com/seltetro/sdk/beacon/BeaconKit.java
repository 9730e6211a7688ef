package com.seltetro.sdk.beacon;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.seltetro.sdk.DataRepositories;
import com.seltetro.sdk.JobDispatcher;
import com.seltetro.sdk.PreferencesManager;
import com.seltetro.sdk.ScanningKit;
import com.seltetro.sdk.SeltetroRequestCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Beacon kit: put it in the SeltetroConfig kits to watch the BLE beacons of the inventory
 * (AltBeacon, iBeacon, Eddystone). Scans run in {@link BluetoothJobService}, and on API 26+ also
 * as a background scan delivered to {@link BluetoothScanReceiver}. Each enter, hover, dwell and
 * exit is sent through {@link BeaconBroadcast}.
 */
public class BeaconKit implements ScanningKit {

    private PreferencesManager preferences;

    @Override
    public void init(@NonNull Context context, @NonNull PreferencesManager preferences,
                     @NonNull DataRepositories repositories, @NonNull JobDispatcher jobs,
                     @NonNull ExecutorService executor) {
        this.preferences = preferences;
        BeaconScanner.getInstance().init(context, preferences, repositories, jobs, executor);
    }

    @Override
    public void startScanning(@NonNull Context context) {
        startRecurringScans(context);
        BeaconScanner.getInstance().dispatchImmediateScan();
    }

    @Override
    public void stopScanning(@NonNull Context context) {
        stopRecurringScans(context);
    }

    /** As SdkCore restarts scanning: in foreground-only mode only while in the foreground. */
    @Override
    public void onDeviceBooted(@NonNull Context context) {
        if (!preferences.isForegroundOnly() || preferences.isInForeground()) {
            startRecurringScans(context);
        }
    }

    /**
     * In foreground-only mode scanning runs only while the app is in the foreground, so it is
     * started here. An immediate scan is dispatched in every mode.
     */
    @Override
    public void onAppDidEnterForeground(@NonNull Context context, boolean isForegroundOnly) {
        if (isForegroundOnly) {
            startRecurringScans(context);
        }
        BeaconScanner.getInstance().dispatchImmediateScan();
    }

    @Override
    public void onAppDidExitForeground(@NonNull Context context, boolean isForegroundOnly) {
        if (isForegroundOnly) {
            stopRecurringScans(context);
        }
    }

    /**
     * The recurring scan job, and on API 26+ the system's background scan delivering to
     * BluetoothScanReceiver.
     */
    private void startRecurringScans(@NonNull Context context) {
        BeaconScanner scanner = BeaconScanner.getInstance();
        scanner.scheduleRecurringScan();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanner.startScan(context);
        }
    }

    private void stopRecurringScans(@NonNull Context context) {
        BeaconScanner scanner = BeaconScanner.getInstance();
        scanner.cancelRecurringScan();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanner.stopScan(context);
        }
    }

    /**
     * Loads the beacon triggers of the inventory with their current state. Call it from a thread
     * with a Looper (e.g. the main thread): the callback runs on that thread, with null when the
     * kit was not initialised.
     *
     * @param callback receives the triggers
     */
    public void getBeaconTriggers(@NonNull SeltetroRequestCallback<List<BeaconTrigger>> callback) {
        BeaconScanner.getInstance().getBeaconTriggers(callback);
    }
}
