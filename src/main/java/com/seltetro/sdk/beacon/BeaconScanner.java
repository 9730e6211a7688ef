/*
 * Runs the app's Bluetooth LE beacon scanning as a process-wide singleton. init stores the
 * preferences, repositories, job dispatcher and executor, and most methods quietly do nothing
 * until it has been called. startScan registers a low-power batched scan whose results are
 * delivered through a PendingIntent. The results come back into onScanResults or
 * onLegacyScanResults, and each result is matched against four BeaconParser layouts.
 * processBeacons then advances each known beacon's stored state through enter, hover, dwell and
 * exit events, fires broadcasts, notifications and hit tracking, and reports every parsed record
 * to the inventory repository.
 */
package com.seltetro.sdk.beacon;

import android.app.PendingIntent;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

import com.seltetro.sdk.BeaconEntity;
import com.seltetro.sdk.BeaconState;
import com.seltetro.sdk.DataRepositories;
import com.seltetro.sdk.JobDispatcher;
import com.seltetro.sdk.NotificationUtils;
import com.seltetro.sdk.PreferencesManager;
import com.seltetro.sdk.StoredBeacon;
import com.seltetro.sdk.SeltetroLog;
import com.seltetro.sdk.SeltetroRequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

class BeaconScanner {

    private static final String TAG = "BeaconScanner";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BeaconScanner instance;

    private PreferencesManager preferences;
    private DataRepositories repositories;
    private JobDispatcher jobDispatcher;
    private ExecutorService executor;
    /**
     * The same PendingIntent is passed to startScan and to stopScan, so stopping finds the scan
     * that was registered.
     */
    private PendingIntent pendingIntent;

    /**
     * The order of this list matters: the parse loops keep only the first parser that yields a
     * record for a scan result.
     */
    private List<BeaconParser> parsers = new ArrayList<>();

    /**
     * Set while a batch from onScanResults is being processed, so that overlapping batches are
     * dropped rather than processed at the same time.
     */
    private AtomicBoolean processing;

    private BeaconScanner() {

        // The name given to each parser is the type string that the event and lookup switches
        // below compare against.
        parsers.add(new BeaconParser("altbeacon").setLayout("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));
        parsers.add(new BeaconParser("ibeacon").setLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));
        parsers.add(new BeaconParser("eddystone_uid").setLayout("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"));
        parsers.add(new BeaconParser("eddystone_tlm").setLayout("x,s:0-1=feaa,m:2-2=20,d:3-3,d:4-5,d:6-7,d:8-11,d:12-15"));

        processing = new AtomicBoolean(false);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    static synchronized BeaconScanner getInstance() {
        if (instance == null) {
            instance = new BeaconScanner();
        }
        return instance;
    }

    /**
     * Must run before startScan, scheduling or result handling; until it does, the null checks in
     * those methods make them no-ops.
     */
    void init(@NonNull Context context, @NonNull PreferencesManager preferences,
              @NonNull DataRepositories repositories, @NonNull JobDispatcher jobDispatcher,
              @NonNull ExecutorService executor) {
        this.preferences = preferences;
        this.repositories = repositories;
        this.jobDispatcher = jobDispatcher;
        this.executor = executor;
        this.pendingIntent = BluetoothScanReceiver.getPendingIntent(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    void startScan(final Context context) {

        // Without an executor, meaning before init, no scan is started and nothing is logged.
        if (executor != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

                    // If any of the three is missing, no scan is registered.
                    if (btManager == null ||
                            btManager.getAdapter() == null ||
                            btManager.getAdapter().getBluetoothLeScanner() == null) {
                        // Bluetooth not enabled or not supported.
                    } else {
                        BluetoothLeScanner scanner = btManager.getAdapter().getBluetoothLeScanner();

                        // The report delay makes the system batch results before delivering them.
                        ScanSettings settings = new ScanSettings.Builder()
                                .setNumOfMatches(ScanSettings.MATCH_NUM_FEW_ADVERTISEMENT)
                                .setReportDelay(preferences.getBeaconScanReportDelay())
                                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                                .build();

                        // A return value of 0 is treated as success; any other code only produces
                        // a log line.
                        int result = scanner.startScan(createScanFilters(), settings, pendingIntent);

                        if (result != 0) {
                            SeltetroLog.d(TAG, "registerScanBroadcast - Start Scan failed");
                        } else {
                            SeltetroLog.d(TAG, "registerScanBroadcast - Start Scan successful");
                        }
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private List<ScanFilter> createScanFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        // The builder is given no criteria, so this single filter does not narrow which
        // advertisements are delivered; parsing decides what counts as a beacon.
        ScanFilter altBeaconFilter = new ScanFilter.Builder().build();
        filters.add(altBeaconFilter);

        return filters;
    }

    /**
     * Runs on the calling thread, unlike startScan. Any exception thrown while stopping is
     * swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void stopScan(Context context) {

        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (btManager == null ||
                btManager.getAdapter() == null) {
            // Bluetooth not enabled or not supported.
        } else {
            BluetoothLeScanner scanner = btManager.getAdapter().getBluetoothLeScanner();
            if (scanner != null) {
                try {
                    scanner.stopScan(pendingIntent);
                } catch (Exception e) {
                }
            }
        }
    }

    void scheduleRecurringScan() {
        if (preferences != null && jobDispatcher != null) {
            Bundle bundle = new Bundle();
            // The scan duration travels to BluetoothJobService in the bundle under this key.
            bundle.putLong("com.seltetro.sdk.beacon.EXTRA_HIT_TRIGGER", preferences.getBeaconScanDuration());

            // This tag must match the one cancelRecurringScan uses.
            jobDispatcher.scheduleRecurringJob(
                    "beacon-scan-recurring",
                    BluetoothJobService.class,
                    null,
                    preferences.getBeaconScanInterval(),
                    bundle);
        }
    }

    void dispatchImmediateScan() {
        if (preferences != null && jobDispatcher != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("com.seltetro.sdk.beacon.EXTRA_HIT_TRIGGER", preferences.getBeaconScanDuration());

            // Uses a different tag from the recurring job, so cancelRecurringScan does not target
            // this one-shot scan.
            jobDispatcher.dispatchImmediateJob(
                    "beacon-scan",
                    BluetoothJobService.class,
                    null,
                    bundle);
        }
    }

    void cancelRecurringScan() {
        if (jobDispatcher != null) {
            jobDispatcher.cancelJob("beacon-scan-recurring");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void onScanResults(@NonNull final Context context, final @Nullable List<ScanResult> results) {

        // Results are dropped if init has not supplied an executor and repositories.
        if (results != null && executor != null && repositories != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // If another batch is still being processed, this run does nothing and its
                    // results are lost.
                    if (processing.compareAndSet(false, true)) {
                        SeltetroLog.d(TAG, "Processing scan results");
                        try {
                            List<BeaconRecord> records = parseScanResults(results);
                            processBeacons(context, records);
                        } finally {
                            // Cleared in finally so that an exception in parsing or processing
                            // cannot leave later batches permanently blocked.
                            processing.set(false);
                        }
                        SeltetroLog.d(TAG, "Finished processing scan results");
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private List<BeaconRecord> parseScanResults(final @Nullable List<ScanResult> results) {

        List<BeaconRecord> beaconRecords = new ArrayList<>();

        if (results != null) {
            for (ScanResult result : results) {  // For each scan result

                for (BeaconParser parser : parsers) {  // For each expected type of beacon

                    // A result with no scan record passes null bytes to each parser.
                    final byte[] scanData = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
                    BeaconRecord templateBeaconRecord = parser.fromScanData(scanData, result.getRssi(), result.getDevice());

                    if (templateBeaconRecord != null) {  // If we find a beacon record
                        beaconRecords.add(templateBeaconRecord);
                        // Stops at the first matching parser, so each scan result contributes at
                        // most one record.
                        break;
                    }
                }
            }
        }

        return beaconRecords;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    void onLegacyScanResults(final @NonNull Context context, final @Nullable List<ScanResultApi18> results) {

        // Unlike onScanResults, this path neither checks repositories nor uses the processing
        // flag.
        if (results != null && executor != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    List<BeaconRecord> records = parseLegacyScanResults(results);
                    processBeacons(context, records);
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private List<BeaconRecord> parseLegacyScanResults(final @Nullable List<ScanResultApi18> results) {

        List<BeaconRecord> beaconRecords = new ArrayList<>();

        if (results != null) {
            for (ScanResultApi18 result : results) {  // For each scan result

                for (BeaconParser parser : parsers) {  // For each expected type of beacon

                    BeaconRecord templateBeaconRecord = parser.fromScanData(result.getData(), result.getRssi(), result.getDevice());

                    if (templateBeaconRecord != null) {  // If we find a beacon record
                        beaconRecords.add(templateBeaconRecord);
                        break;
                    }
                }
            }
        }

        return beaconRecords;
    }

    @WorkerThread
    private void processBeacons(final @NonNull Context context, final @Nullable List<BeaconRecord> records) {
        if (records != null) {
            // Records are applied before markLostBeacons queries beacons still at status 11. That
            // keeps the found flags set for this batch in place during that query.
            updateBeaconStates(context, records);
            markLostBeacons(context);
        }
    }

    @WorkerThread
    private void updateBeaconStates(final @NonNull Context context, @NonNull List<BeaconRecord> records) {
        for (BeaconRecord record : records) {
            StoredBeacon beacon = findStoredBeacon(record);
            // This is only a starting value: the branches below replace it, and it is stored only
            // when reportHit becomes true.
            int event = (beacon != null && beacon.entity != null)
                    ? enterEventFor(record.getType())
                    : 0;

            // Defaults to now. Hover and dwell back-date it to when the threshold was crossed.
            // Example: status timestamp 1000 and hover delay 5000 give 6000, even if the scan ran
            // at 9000.
            long timeStamp = System.currentTimeMillis();

            if (beacon != null && beacon.entity != null) {
                boolean reportHit = false;
                String type = record.getType();

                BeaconState state = beacon.getEntityState();

                // 10: not found, 11: found
                if (state.getProximityStatus() == 10 ||
                        state.getProximityStatus() == 0) {

                    event = enterEventFor(type);
                    reportHit = true;

                } else if (state.getProximityStatus() == 11) {

                    // Hover is checked before dwell, so one scan reports at most one of them.
                    if (isHoverDue(beacon.entity, beacon.state, record.getDistance())) {
                        event = hoverEventFor(type);
                        timeStamp = beacon.state.getProximityStatusTimestamp() + getHoverDelay(beacon.entity);
                        reportHit = true;
                        // The flag stops hover from repeating until markLostBeacons clears it on
                        // exit. The dwell flag below works the same way.
                        state.setHoverReported(true);
                    } else if (isDwellDue(beacon.entity, beacon.state)) {
                        event = dwellEventFor(type);
                        timeStamp = beacon.state.getProximityStatusTimestamp() + getDwellDelay(beacon.entity);
                        reportHit = true;
                        state.setDwellReported(true);
                    }
                }

                // Type and found flag are updated on every sighting, even when no event is raised,
                // and both are saved at the end.
                state.setBeaconType(record.getType());
                state.setFoundInPreviousScan(true);

                if (reportHit) {
                    state.setProximity(record.getDistance());
                    state.setScannedMac(record.getMac());
                    state.setLastEvent(event);
                    state.setLastEventTimeStamp(timeStamp);

                    if (record.getMedianRssi() != null) {
                        // When the record has no median, the previously stored RSSI is kept.
                        state.setRssi(Math.round(record.getMedianRssi().floatValue()));
                    }

                    state.setManufacturer(record.getRssi());
                    state.setBluetoothName(record.getBluetoothName());
                    state.setTxPower(record.getTxPower());

                    // The status timestamp changes only on the move into status 11. Hover and
                    // dwell delays are therefore measured from the enter event.
                    if (state.getProximityStatus() != 11) {
                        state.setProximityStatus(11);
                        state.setProximityStatusTimestamp(System.currentTimeMillis());
                    }

                    // Broadcast, notification and hit tracking happen before updateBeaconState
                    // saves the state.
                    triggerHit(context, beacon);
                }

                repositories.inventory().updateBeaconState(state);
            }

            // Every parsed record is reported, whether or not it matched a stored beacon.
            reportRecord(context, record);
        }
    }

    @WorkerThread
    private void markLostBeacons(final @NonNull Context context) {
        // Each beacon returned here is moved to status 10 with an exit event.
        List<StoredBeacon> beacons = repositories.inventory().getBeaconsNotFoundByStatus(11);
        for (StoredBeacon beacon : beacons) {

            // check if beacon has gone out of range
            if (beacon.entity != null) {
                BeaconState state = beacon.getEntityState();
                // No scan record exists for a lost beacon, so the exit code comes from the type
                // stored at its last sighting.
                state.setLastEvent(exitEventFor(state.getBeaconType()));
                state.setLastEventTimeStamp(System.currentTimeMillis());
                state.setProximityStatus(10);
                state.setProximityStatusTimestamp(System.currentTimeMillis());
                // Clearing both flags lets the next visit report hover and dwell again.
                state.setHoverReported(false);
                state.setDwellReported(false);
                state.setProximity(null);
                state.setRssi(null);

                repositories.inventory().updateBeaconState(state);
                triggerHit(context, beacon);
            }
        }
        // Runs after the loop, so the found flags are cleared only once every exit has been
        // handled.
        repositories.inventory().resetBeaconsFound();
    }

    /**
     * Event codes are 11 to 14 for altbeacon and ibeacon, and 61 to 64 for Eddystone frames,
     * meaning enter, hover, dwell and exit. A null or unknown type gives 0. Example: a hover on
     * eddystone_tlm gives 62.
     */
    private int enterEventFor(final @Nullable String type) {
        int event = 0;

        if (type != null) {
            switch (type) {
                case "altbeacon":
                case "ibeacon":
                    event = 11;
                    break;

                case "eddystone_uid":
                case "eddystone_tlm":
                    event = 61;
                    break;
            }
        }

        return event;
    }

    private int hoverEventFor(final @Nullable String type) {
        int event = 0;

        if (type != null) {
            switch (type) {
                case "altbeacon":
                case "ibeacon":
                    event = 12;
                    break;

                case "eddystone_uid":
                case "eddystone_tlm":
                    event = 62;
                    break;
            }
        }

        return event;
    }

    private int dwellEventFor(final @Nullable String type) {
        int event = 0;

        if (type != null) {
            switch (type) {
                case "altbeacon":
                case "ibeacon":
                    event = 13;
                    break;

                case "eddystone_uid":
                case "eddystone_tlm":
                    event = 63;
                    break;
            }
        }

        return event;
    }

    private int exitEventFor(final @Nullable String type) {
        int event = 0;

        if (type != null) {
            switch (type) {
                case "altbeacon":
                case "ibeacon":
                    event = 14;
                    break;

                case "eddystone_uid":
                case "eddystone_tlm":
                    event = 64;
                    break;
            }
        }

        return event;
    }

    private void reportRecord(final @NonNull Context context, final @NonNull BeaconRecord record) {
        String bluetoothMac = record.getMac();
        // Math.round rounds halves upward, so a median of -67.5 is reported as -67.
        Integer median = record.getMedianRssi() != null ? Integer.valueOf(Math.round(record.getMedianRssi().floatValue())) : null;
        Integer rssi = record.getRssi();
        String bluetoothName = record.getBluetoothName();
        Integer txPower = record.getTxPower();

        if (record.identifiers != null && record.identifiers.size() > 0) {
            // iBeacon and AltBeacon records are reported by UUID, major and minor. Eddystone
            // records are reported by namespace and instance strings.
            switch (record.getType()) {
                case "ibeacon":
                case "altbeacon":
                    String uuid = record.getFirstIdentifier().asUuid().toString();
                    Integer major = record.getSecondIdentifier().asInteger();
                    Integer minor = record.getThirdIdentifier().asInteger();
                    repositories.inventory().reportAroundMeBleBeacon(context, uuid, major, minor, bluetoothMac, median, rssi, bluetoothName, txPower);
                    break;

                case "eddystone_tlm":
                case "eddystone_uid":

                    String namespace = record.getFirstIdentifier().asString();
                    String instance = record.getSecondIdentifier().asString();

                    repositories.inventory().reportAroundMeEddystone(context, namespace, instance, bluetoothMac, median, rssi, bluetoothName, txPower);
            }
        }
    }

    private void triggerHit(@NonNull Context context, @NonNull StoredBeacon beacon) {
        BeaconBroadcast.send(context, new BeaconTrigger(beacon.entity, beacon.state));
        showEventNotification(context, beacon.entity, beacon.state);
        repositories.hits().trackBeaconHit(context, beacon);
    }

    private void showEventNotification(@NonNull Context context, @NonNull BeaconEntity entity, @NonNull BeaconState state) {
        // Truncating the current time to int normally gives each notification a new id, so earlier
        // ones are not replaced.
        int id = (int) System.currentTimeMillis();
        String eventName = "Unknown";
        // Uses the same code mapping as the event helpers above. Any other value is shown as
        // "Unknown".
        switch (state.getLastEvent()) {
            case 11:
            case 61:
                eventName = "Enter";
                break;

            case 12:
            case 62:
                eventName = "Hover";
                break;

            case 13:
            case 63:
                eventName = "Dwell";
                break;

            case 14:
            case 64:
                eventName = "Exit";
                break;
        }

        SeltetroLog.d(TAG, "Beacon update: " + eventName + ": " + entity.getName());
        NotificationUtils.showDebugNotification(context, id, "Beacon Trigger Hit", String.format(Locale.UK, "%s : %s", eventName, entity.getName()));
    }

    private boolean isDwellDue(@NonNull BeaconEntity monitored, @NonNull BeaconState state) {
        long delay = getDwellDelay(monitored);

        // All three conditions must hold. Example: with a 60000 ms dwell delay and entry at time
        // T, dwell becomes due on the first scan at or after T+60000.
        boolean ableToDwell = !state.isDwellReported();
        boolean isFound = state.getProximityStatus() == 11;
        boolean overTimeThreshold = (System.currentTimeMillis() - state.getProximityStatusTimestamp()) >= delay;

        return ableToDwell && isFound && overTimeThreshold;
    }

    private long getDwellDelay(@NonNull BeaconEntity monitored) {
        // A zero or negative value on the entity falls back to the default from preferences.
        // getHoverDelay does the same.
        return monitored.getDwellMillis() > 0L ? monitored.getDwellMillis() : preferences.getDefaultBeaconDwellDelay();
    }

    private boolean isHoverDue(@NonNull BeaconEntity monitored, BeaconState state, double distance) {

        // Starting from true means a null state returns false before any state field is read.
        boolean hoverReported = true;

        if (state != null) {
            hoverReported = state.isHoverReported();
        }

        if (hoverReported) {
            return false;
        }

        long hoverDelay = getHoverDelay(monitored);
        double nearDistance = preferences.getBeaconNearDistance();

        // Both the stored proximity and the new distance must be within the near distance.
        // Example: with near 1.0, stored 0.8 and new 0.9 pass, but a new 1.2 fails.
        boolean isNearAtLast = state.getProximity() <= nearDistance;
        boolean isNearBeyondThreshold = distance <= nearDistance;
        boolean overTimeThreshold = (System.currentTimeMillis() - state.getProximityStatusTimestamp()) >= hoverDelay;

        return isNearAtLast && isNearBeyondThreshold && overTimeThreshold;
    }

    private long getHoverDelay(@NonNull BeaconEntity monitored) {
        return monitored.getHoverMillis() > 0L ? monitored.getHoverMillis() : preferences.getDefaultBeaconHoverDelay();
    }

    @WorkerThread
    private StoredBeacon findStoredBeacon(@NonNull BeaconRecord record) {
        StoredBeacon storedBeacon = null;
        // Types other than these four leave the result null, so the record gets no state update.
        switch (record.getType()) {
            case "altbeacon":
            case "ibeacon":
                storedBeacon = findAltBeacon(record);
                break;

            case "eddystone_tlm":
            case "eddystone_uid":
                storedBeacon = findEddystoneBeacon(record);
                break;
        }

        return storedBeacon;
    }

    @WorkerThread
    private StoredBeacon findEddystoneBeacon(@NonNull BeaconRecord record) {
        // Any exception from identifier conversion or the lookup is logged and treated as no
        // match.
        try {
            StoredBeacon storedBeacon = null;
            if (record.identifiers != null && record.identifiers.size() > 0) {
                String namespace = record.getFirstIdentifier().asString();
                String instance = record.getSecondIdentifier().asString();

                if (namespace != null && instance != null) {
                    storedBeacon = repositories.inventory().getEddystone(namespace, instance);
                }
            }
            return storedBeacon;
        } catch (Exception ex) {
            SeltetroLog.e(TAG, "Error trying to find monitored eddystone.", ex);
            return null;
        }
    }

    @WorkerThread
    private StoredBeacon findAltBeacon(@NonNull BeaconRecord record) {
        try {
            StoredBeacon storedBeacon = null;
            if (record.identifiers != null && record.identifiers.size() > 0) {
                String uuid = record.getFirstIdentifier().asUuid().toString();
                Integer major = record.getSecondIdentifier().asInteger();
                Integer minor = record.getThirdIdentifier().asInteger();

                // Major and minor may be null and are passed to the lookup as they are.
                if (uuid != null) {
                    storedBeacon = repositories.inventory().getAltBeacon(uuid, major, minor);
                }
            }
            return storedBeacon;
        } catch (Exception ex) {
            SeltetroLog.e(TAG, "Error trying to find monitored alt beacon.", ex);
            return null;
        }
    }

    void getBeaconTriggers(final @NonNull SeltetroRequestCallback<List<BeaconTrigger>> callback) {
        if (executor != null) {
            // The Handler binds to the calling thread's Looper, so the callback runs on that
            // thread. The calling thread must therefore have a Looper.
            final Handler handler = new Handler();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    final List<BeaconTrigger> beaconTriggers = new ArrayList<>();

                    // Unlike onScanResults, repositories is not checked here before use.
                    List<StoredBeacon> beacons = repositories.inventory().getBeacons();

                    if (beacons != null) {
                        for (StoredBeacon beacon : beacons) {
                            BeaconTrigger beaconTrigger = new BeaconTrigger(beacon.entity, beacon.state);
                            beaconTriggers.add(beaconTrigger);
                        }
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(beaconTriggers);
                        }
                    });
                }
            });
        } else {
            // Before init, the callback receives null synchronously on the calling thread.
            callback.onResult(null);
        }
    }

    ExecutorService getExecutor() {
        // Before init, every call creates and returns a new single-thread executor that is not
        // stored.
        return executor != null ? executor : Executors.newSingleThreadExecutor();
    }
}
