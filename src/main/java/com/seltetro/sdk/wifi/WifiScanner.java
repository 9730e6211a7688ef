package com.seltetro.sdk.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.seltetro.sdk.DataRepositories;
import com.seltetro.sdk.JobDispatcher;
import com.seltetro.sdk.NotificationUtils;
import com.seltetro.sdk.PreferencesManager;
import com.seltetro.sdk.StoredWifi;
import com.seltetro.sdk.SeltetroLog;
import com.seltetro.sdk.SeltetroRequestCallback;
import com.seltetro.sdk.WifiEntity;
import com.seltetro.sdk.WifiState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper to process the results of a wifi scan.
 */
class WifiScanner {

    /**
     * Created lazily and without dependencies. Until setDependencies runs, scheduling is a no-op
     * and scan results are dropped.
     */
    private static WifiScanner instance;

    private PreferencesManager preferences;
    private DataRepositories repositories;
    private JobDispatcher jobDispatcher;
    private ExecutorService executor;

    private AtomicBoolean processing = new AtomicBoolean(false);

    private WifiScanner() {}

    /**
     * Retrieve the current instance of the scanner
     *
     * @return WifiScanner instance
     */
    static synchronized WifiScanner getInstance() {
        if(instance == null) {
            instance = new WifiScanner();
        }
        return instance;
    }

    /**
     * Set the scanner dependencies
     *
     * @param preferences preferences
     * @param repositories repositories
     * @param jobDispatcher jobDispatcher
     * @param executor executor
     */
    void setDependencies(@NonNull PreferencesManager preferences,
                         @NonNull DataRepositories repositories,
                         @NonNull JobDispatcher jobDispatcher,
                         @NonNull ExecutorService executor) {
        this.preferences = preferences;
        this.repositories = repositories;
        this.jobDispatcher = jobDispatcher;
        this.executor = executor;
    }

    /**
     * Enable recurring scanning
     */
    void scheduleRecurringScan() {
        if(preferences != null && jobDispatcher != null) {
            // The recurring job uses its own tag so that cancelRecurringScan can remove it and the
            // immediate "wifi-scan" job does not replace it.
            jobDispatcher.scheduleRecurringJob("wifi-scan-recurring", WifiJobService.class, null, preferences.getWifiScanInterval());
        }
    }

    /**
     * Trigger an immediate scanning
     */
    void dispatchImmediateScan() {
        if(jobDispatcher != null) {
            jobDispatcher.dispatchImmediateJob("wifi-scan", WifiJobService.class, null);
        }
    }

    /**
     * Cancel recurring scanning
     */
    void cancelRecurringScan() {
        if(jobDispatcher != null) {
            jobDispatcher.cancelJob("wifi-scan-recurring");
        }
    }

    /**
     * Process the results of a wifi scan.
     *
     * @param context context.
     * @param info a {@link android.net.wifi.WifiInfo} object.
     * @param results a {@link java.util.List} object.
     */
    void onScanResults(@NonNull final Context context, @Nullable final WifiInfo info, @Nullable final List<ScanResult> results) {
        // Without an executor the results are dropped.
        if(executor == null) return;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // While a batch is being processed, newly submitted results are skipped rather
                // than queued.
                if(processing.compareAndSet(false, true)) {
                    SeltetroLog.d("WifiScanner", "Processing scan results");
                    try {
                        // The connection is processed before the scan results.
                        if(info != null) {
                            handleConnected(context, info);
                        }
                        if(results != null && !results.isEmpty()) {
                            processScanResults(context, results);
                        }
                    } finally {
                        processing.set(false);
                    }
                    SeltetroLog.d("WifiScanner", "Finished processing scan results");
                }
            }
        });
    }

    /**
     * Process the scan results:
     * We start by retrieving all stored wifi that "could" match (match the SSID). We compare it against the current
     * scan and make the appropriate updates
     *
     * @param context context
     * @param results results
     */
    @WorkerThread
    private void processScanResults(@NonNull Context context, @NonNull List<ScanResult> results) {
        SeltetroLog.d("WifiScanner", "Processing " + results.size() + " wifi networks");
        if(repositories == null) return;
        // Filled by matchScanResults and then used to exclude these SSIDs from exits, so matching
        // must run first. Duplicates are possible when several access points share an SSID.
        List<String> ssids = new ArrayList<>();
        matchScanResults(context, results, ssids);
        markUnscannedAsExited(context, ssids);
    }

    /**
     * Match each scanned network against the stored wifis and report enter and dwell events.
     *
     * @param context context
     * @param results scan results
     * @param ssids receives the ssids of the scanned networks
     */
    @WorkerThread
    private void matchScanResults(@NonNull Context context, @NonNull List<ScanResult> results, List<String> ssids) {
        // Compare found wifis to the stored wifis
        for (ScanResult result : results) {
            String ssid = result.SSID;
            String mac = result.BSSID;
            // Results with a null SSID are ignored entirely: they are not matched, not reported,
            // and not counted as seen for the exit pass.
            if (ssid != null) {
                ssids.add(ssid);
                StoredWifi storedWifi = findStoredWifi(ssid, mac);
                if(storedWifi != null && storedWifi.entity != null) {
                    WifiState currentState = storedWifi.getEntityState();
                    int event;
                    long eventTS;
                    boolean triggerBroadcast = false;
                    long now = System.currentTimeMillis();
                    // First verify if it's an entry event (proximity status 30 = outside, 0 = none yet)
                    if(currentState.getProximityStatus() == 30
                            || currentState.getProximityStatus() == 0) {
                        event = 31; // enter
                        triggerBroadcast = true;
                        eventTS = now;
                    } else {
                        // When no dwell is due, nothing is stored or broadcast, and the event
                        // value goes unused.
                        event = 32; // dwell
                        // We see if it's a dwell event (proximity status 31 = entered)
                        if(currentState.getProximityStatus() == 31
                                && isDwellElapsed(storedWifi.entity, storedWifi.state)) {
                            triggerBroadcast = true;
                            // Ensures one dwell per entry; the flag is cleared only when the wifi
                            // is marked exited.
                            currentState.setDwellReported(true);
                            // A dwell is back-dated to the moment it became due rather than the
                            // scan time. For example, entered at 1,000,000 ms with a 300,000 ms
                            // delay and scanned at 1,450,000 ms gives a timestamp of 1,300,000.
                            eventTS = storedWifi.state.getProximityStatusTimestamp() + getDwellDelay(storedWifi.entity);
                        } else {
                            eventTS = now;
                        }
                    }
                    // if it's a state update we broadcast the event
                    if(triggerBroadcast) {
                        currentState.setScanValues(result);
                        currentState.setLastEvent(event);
                        currentState.setLastEventTimeStamp(eventTS);// (can be different from status timestamp e.g. in case of a dwell event)
                        // we make sure the proximity status was not already entered before changing it
                        if(currentState.getProximityStatus() != 31) {
                            currentState.setProximityStatus(31);
                            currentState.setProximityStatusTimestamp(System.currentTimeMillis());
                        }
                        repositories.inventory().updateWifiState(currentState);
                        notifyWifiHit(context, storedWifi);
                    }
                }
                // Every named network is reported, whether or not it matched a stored wifi.
                repositories.inventory().reportWifiAroundMe(context, result);
            }
        }
    }

    /**
     * Process the wifis that where not part of the last scan.
     * We loop on all the stored wifi with an entered state, and generate exit event for all of them
     *
     * @param context context
     * @param foundSSid the ssids found in the last scan
     */
    @WorkerThread
    private void markUnscannedAsExited(@NonNull Context context, List<String> foundSSid) {
        // identify entered wifi not in the latest scan
        List<StoredWifi> wifis = repositories.inventory().getWifisNotScanned(31, foundSSid);
        // fire an exit update
        for(StoredWifi wifi : wifis) {
            if(wifi.entity != null) {
                WifiState currentState = wifi.getEntityState();
                // mark it as exited
                currentState.setLastEvent(33);
                currentState.setLastEventTimeStamp(System.currentTimeMillis());
                // Status 30 makes the next sighting of this wifi count as a new enter. Exits are
                // decided by SSID only, so a stored wifi whose SSID is still visible from another
                // mac is not exited.
                currentState.setProximityStatus(30);
                currentState.setProximityStatusTimestamp(System.currentTimeMillis());
                currentState.setDwellReported(false);
                repositories.inventory().updateWifiState(currentState);
                notifyWifiHit(context, wifi);
            }
        }
    }

    /**
     * Do we need to report a dwell event
     *
     * @param wifi wifi
     * @param status current state of the wifi
     * @return whether a dwell event is due
     */
    private boolean isDwellElapsed(@NonNull WifiEntity wifi, @NonNull WifiState status) {
        long dwellDelay = getDwellDelay(wifi);
        // For example, with a 300,000 ms delay and entry at time t, this is false at t+299,999 and
        // true from t+300,000 until the dwell is flagged as reported.
        return (!status.isDwellReported() // no dwell yet
                && status.getProximityStatus() == 31) // got entered state
                && System.currentTimeMillis() - status.getProximityStatusTimestamp() >= dwellDelay; // did we spend enough time to call this a dwell
    }

    /**
     * The dwell delay to be used for this wifi. This value is set in the wifi entity if > 0,
     * otherwise default value is retrieved from the preferences.
     *
     * @param wifi wifi
     * @return dwell delay in milliseconds
     */
    private long getDwellDelay(@NonNull WifiEntity wifi) {
        // Any per-wifi value of 0 or less falls back to the preference default, so preferences
        // must already be set.
        return wifi.getDwellMillis() > 0 ? wifi.getDwellMillis() : preferences.getDefaultWifiDwellDelay();
    }

    /**
     * Attempt to find a storedWifi entry for the exact scanned mac, or else the last ssid match
     * @param ssid Wifi ssid
     * @param mac Scanned mac
     * @return StoredWifi or null if no matches were found
     */
    @WorkerThread
    private StoredWifi findStoredWifi(String ssid, String mac) {
        StoredWifi ssidMatch = null;
        List<StoredWifi> knownWifis = repositories.inventory().getWifiBySSid(ssid);
        // A mac match, against either the entity mac or a previously scanned one, returns
        // immediately. Otherwise the last SSID match with an entity wins. A null mac can only
        // produce an SSID match.
        for (StoredWifi known : knownWifis) {
            if(known.entity != null) {
                // Match the mac address of the entity or the one scanned before
                if (mac != null && (mac.equals(known.entity.getMac()) ||
                        (known.state != null && mac.equals(known.state.getScannedMac())))) {
                    return known; // exact match
                }
                //otherwise keep the ssid match in case we don't have more exact match
                ssidMatch = known;
            }
        }
        //fall back to the ssid
        return ssidMatch;
    }

    /**
     * If the current wifi corresponds to a target wifi store its state
     *
     * @param context context
     * @param info info
     */
    @WorkerThread
    private void handleConnected(@NonNull Context context, @NonNull WifiInfo info) {
        SeltetroLog.d("WifiScanner", "Connected to wifi:" + info.getSSID());
        if(repositories == null) return;

        // A null SSID or the "<unknown ssid>" placeholder means no connection, and any stored
        // connected wifi is marked disconnected.
        String ssid = info.getSSID();
        // if we're not connected the ssid is unknown
        if(ssid == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            // Mark any stored wifi as disconnected
            handleDisconnected(context);
        } else {
            // remove quotes from SSIds coming from android API
            ssid = ssid.replace("\"", "");
            // WifiInfo.getSSID wraps UTF-8 names in double quotes while scan result SSIDs are
            // unquoted, so quotes are stripped before the lookup.
            StoredWifi storedWifi = findStoredWifi(ssid, info.getBSSID());
            if(storedWifi != null) {
                // If the wifi was not already marked as connected we make connection changes
                if(storedWifi.state == null || storedWifi.state.getConnectionStatus() != WifiTrigger.CONNECTION_STATUS_CONNECTED) {
                    WifiState currentState = storedWifi.getEntityState();
                    currentState.setConnectionStatus(WifiTrigger.CONNECTION_STATUS_CONNECTED);
                    currentState.setLastEvent(34); // connect
                    currentState.setLastEventTimeStamp(System.currentTimeMillis());
                    repositories.inventory().updateWifiState(currentState);
                    notifyWifiHit(context, storedWifi);
                }
            } else {
                // The current wifi is unknown (we mark any disconnected from a known wifi)
                handleDisconnected(context);
            }
        }
    }

    /**
     * Mark any connect stored wifi as disconnected
     *
     * @param context context
     */
    @WorkerThread
    private void handleDisconnected(@NonNull Context context) {
        // Moves every connected stored wifi to disconnected with event 35.
        List<StoredWifi> connectedWifis = repositories.inventory().getWifiByStatus(WifiTrigger.CONNECTION_STATUS_CONNECTED);
        for(StoredWifi connectedWifi : connectedWifis) {
            if(connectedWifi.entity != null) {
                WifiState currentState = connectedWifi.getEntityState();
                currentState.setConnectionStatus(WifiTrigger.CONNECTION_STATUS_DISCONNECTED);
                currentState.setLastEvent(35); // disconnect
                currentState.setLastEventTimeStamp(System.currentTimeMillis());
                repositories.inventory().updateWifiState(currentState);
                notifyWifiHit(context, connectedWifi);
            }
        }
    }

    /**
     * Report the wifi hit through the broadcast, the debug notification and the hits repository.
     *
     * @param context context
     * @param wifi wifi
     */
    @WorkerThread
    private void notifyWifiHit(Context context, @NonNull StoredWifi wifi) {
        // Send the broadcast
        WifiBroadcast.sendTrigger(context, new WifiTrigger(wifi.entity, wifi.state));
        // report it
        reportLastEvent(context, wifi.entity, wifi.state);
        // Track the hit
        repositories.hits().trackWifiHit(context, wifi);
    }

    /**
     * Analyse current wifi state to identify and notifies the appropriate update
     *
     * @param context context
     * @param wifi wifi
     * @param current current
     */
    private void reportLastEvent(@NonNull Context context, @NonNull WifiEntity wifi, @NonNull WifiState current) {
        // Event codes outside 31 to 35 are shown as "Unknown".
        String eventName = "Unknown";
        switch (current.getLastEvent()) {
            case 31:
                eventName = "Enter";
                break;
            case 32:
                eventName = "Dwell";
                break;
            case 33:
                eventName = "Exit";
                break;
            case 34:
                eventName = "Connect";
                break;
            case 35:
                eventName = "Disconnect";
                break;
        }
        showEventNotification(context, wifi, eventName);
    }

    /**
     * Notify the user of the wifi hit event in debug mode
     *
     * @param context context
     * @param wifi wifi
     * @param eventName eventName
     */
    private void showEventNotification(@NonNull Context context, @NonNull WifiEntity wifi, @NonNull String eventName) {
        SeltetroLog.d("WifiScanner", "Wifi update: " + eventName + ": " + wifi.getName());
        // Using the current time cast to int as the id makes successive notifications not replace
        // one another. The cast may wrap to a negative value.
        NotificationUtils.showDebugNotification(context, (int) System.currentTimeMillis(), "Wifi Trigger Hit", String.format(Locale.UK, "%s : %s", eventName, wifi.getName()));
    }

    /**
     * Load all wifi triggers
     *
     * @param callback the callback to use to return the result
     */
    void loadWifiTriggers(@NonNull final SeltetroRequestCallback<List<WifiTrigger>> callback) {
        if(executor != null) {
            // The Handler binds to the calling thread, which must have a Looper. The callback is
            // then delivered on that thread.
            final Handler handler = new Handler();
            executor.submit(new Runnable() {
                @Override
                public void run() {

                    final List<WifiTrigger> triggers = new ArrayList<>();

                    // Relies on setDependencies having set repositories together with the
                    // executor.
                    List<StoredWifi> wifiNetworks = repositories.inventory().getWifiNetworks();
                    if(wifiNetworks != null) {
                        for (StoredWifi wifiNetwork : wifiNetworks) {
                            triggers.add(new WifiTrigger(wifiNetwork.entity, wifiNetwork.state));
                        }
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(triggers);
                        }
                    });
                }
            });
        } else {
            // With no executor, the callback runs immediately on the caller's thread with null
            // instead of a list.
            callback.onResult(null);
        }
    }

    /**
     * Returns the executor, or a new single thread executor if none was set.
     *
     * @return a {@link java.util.concurrent.ExecutorService} object.
     */
    ExecutorService getExecutor() {
        // Each call made without a configured executor creates a new single-thread executor.
        return executor != null ? executor : Executors.newSingleThreadExecutor();
    }
}
