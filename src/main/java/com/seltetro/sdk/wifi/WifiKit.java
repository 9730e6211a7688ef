package com.seltetro.sdk.wifi;

import android.content.Context;
import android.support.annotation.NonNull;

import com.seltetro.sdk.DataRepositories;
import com.seltetro.sdk.JobDispatcher;
import com.seltetro.sdk.PreferencesManager;
import com.seltetro.sdk.ScanningKit;
import com.seltetro.sdk.SeltetroRequestCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Wifi kit: put it in the SeltetroConfig kits to watch the wifi networks of the inventory. Scans
 * run in {@link WifiJobService}, and each enter, dwell, exit, connect and disconnect is sent
 * through {@link WifiBroadcast}.
 */
public class WifiKit implements ScanningKit {

    private PreferencesManager preferences;

    @Override
    public void init(@NonNull Context context, @NonNull PreferencesManager preferences,
                     @NonNull DataRepositories repositories, @NonNull JobDispatcher jobs,
                     @NonNull ExecutorService executor) {
        this.preferences = preferences;
        WifiScanner.getInstance().setDependencies(preferences, repositories, jobs, executor);
    }

    @Override
    public void startScanning(@NonNull Context context) {
        WifiScanner scanner = WifiScanner.getInstance();
        scanner.scheduleRecurringScan();
        scanner.dispatchImmediateScan();
    }

    @Override
    public void stopScanning(@NonNull Context context) {
        WifiScanner.getInstance().cancelRecurringScan();
    }

    /** As SdkCore restarts scanning: in foreground-only mode only while in the foreground. */
    @Override
    public void onDeviceBooted(@NonNull Context context) {
        if (!preferences.isForegroundOnly() || preferences.isInForeground()) {
            WifiScanner.getInstance().scheduleRecurringScan();
        }
    }

    /**
     * In foreground-only mode the recurring scan runs only while the app is in the foreground, so
     * it is started here. An immediate scan is dispatched in every mode.
     */
    @Override
    public void onAppDidEnterForeground(@NonNull Context context, boolean isForegroundOnly) {
        WifiScanner scanner = WifiScanner.getInstance();
        if (isForegroundOnly) {
            scanner.scheduleRecurringScan();
        }
        scanner.dispatchImmediateScan();
    }

    @Override
    public void onAppDidExitForeground(@NonNull Context context, boolean isForegroundOnly) {
        if (isForegroundOnly) {
            WifiScanner.getInstance().cancelRecurringScan();
        }
    }

    /**
     * Loads the wifi triggers of the inventory with their current state. Call it from a thread
     * with a Looper (e.g. the main thread): the callback runs on that thread, with null when the
     * kit was not initialised.
     *
     * @param callback receives the triggers
     */
    public void loadWifiTriggers(@NonNull SeltetroRequestCallback<List<WifiTrigger>> callback) {
        WifiScanner.getInstance().loadWifiTriggers(callback);
    }
}
