/*
 * Tests the beacon kit's BeaconScanner: starting and stopping scans, reading advertisement
 * layouts, storing sightings and hits, and broadcasting trigger events as stored beacons come into
 * range, stay near or far, and drop out. setUp starts the host with location and Bluetooth
 * permissions, enables the adapter and records every ACTION_BEACON_TRIGGER broadcast. One test
 * goes through Seltetro and the job and receiver paths. The others start the SDK stopped, init the
 * scanner directly on Host.WORKER with a recording kit, and feed results straight into
 * onScanResults.
 */
package com.seltetro.sdk.beacon;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;

import com.seltetro.sdk.Host;
import com.seltetro.sdk.InitializeTest;
import com.seltetro.sdk.Seltetro;
import com.seltetro.sdk.SeltetroConfig;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconKitTest {
    /**
     * Used inside the iBeacon advertisement and, hyphenated, as the beacon id checked in the
     * sightings table.
     */
    private static final String KONTAKT = "f7826da64fa24e988024bc5b71e0893e";
    private static final String MAC = "00:11:22:33:44:55";
    // iBeacon 301 (major 100, minor 1), AltBeacon 303 (1, 7), Eddystone UID 401, at -59 dBm at 1 m
    private static final String IBEACON = "0201061aff4c000215" + KONTAKT + "00640001c5";
    private static final String ALTBEACON = "1bff1801beac2f234454cf6d4a0fadf2f4911ba9ffa600010007c500";
    private static final String EDDYSTONE = "0303aafe1716aafe00eeedd1ebeac04e5defa0170000000000a10000";

    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Supplies the preferences, repositories and job dispatcher that the tests pass to
     * BeaconScanner.init.
     */
    private final InitializeTest.RecordingKit recorder = new InitializeTest.RecordingKit();
    private List<Intent> triggers;

    @Before
    public void setUp() throws Exception {
        Host.startInParis(server, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        triggers = Host.broadcasts(BeaconBroadcast.ACTION_BEACON_TRIGGER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Turns each pair of hex digits into one byte; the length is halved with integer division, so
     * a trailing odd digit is dropped, e.g. "0a1" gives one byte. A non-hex pair throws
     * NumberFormatException.
     */
    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Every result comes from the same device address, so the beacons differ only in what they
     * advertise.
     */
    private static ScanResult result(String advertisement, int rssi) {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC),
                ScanRecord.parseFromBytes(hex(advertisement)), rssi, 0);
    }

    /**
     * Searches all recorded broadcasts, from the first, for an "id:event" entry.
     */
    private boolean received(long id, int event) {
        return Host.events(triggers, BeaconBroadcast.EXTRA_BEACON_TRIGGER, 0).contains(id + ":" + event);
    }

    @Test
    public void kitScansThroughTheJobAndTheReceiverAndHandsOutTriggers() throws Exception {
        BeaconKit kit = new BeaconKit();
        Seltetro.with(app, new SeltetroConfig(kit).setStartImmediately(false));
        List<Intent> updated = Host.broadcasts(Seltetro.ACTION_INVENTORY_UPDATED);
        // The SDK started stopped, so this call is what begins the scans.
        Seltetro.startScanning(app);

        ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Waits until the inventory has been updated and a scan callback is registered, in either
        // order.
        Host.runUntil("the inventory and a scan job", () -> !updated.isEmpty() && !le.getScanCallbacks().isEmpty());
        ScanCallback callback = le.getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(IBEACON, -50));
        Host.runUntil("the enter, reported around me", () -> received(301, 11)
                && Host.count("around_me_triggers WHERE trigger_major = ? AND trigger_minor = ?", 100, 1) == 1);
        assertEquals(1, Host.count("batched_hits WHERE trigger_inventory_id = ? AND trigger_trigger_type = ?", 301, 11));

        // A scan started with a PendingIntent later appears among the active scans. Sending it a
        // result list drives the receiver path, which per the wait's label reports 303's enter and
        // 301's exit and brings the hit rows to three.
        Host.runUntil("the background scan", () -> pendingScan(le) != null);
        ArrayList<ScanResult> results = new ArrayList<>(Arrays.asList(result(ALTBEACON, -60)));
        pendingScan(le).send(app, 0, new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        Host.runUntil("the receiver's enter and exit, tracked", () -> received(303, 11) && received(301, 14)
                && Host.count("batched_hits") == 3);

        AtomicReference<List<BeaconTrigger>> stored = new AtomicReference<>();
        // Results arrive asynchronously through the callback; sorting the strings makes the check
        // independent of order. Stored items not seen in this test carry event 0.
        kit.getBeaconTriggers(stored::set);
        Host.runUntil("the triggers", () -> stored.get() != null);
        List<String> events = new ArrayList<>();
        for (BeaconTrigger trigger : stored.get()) {
            events.add(trigger.getId() + ":" + trigger.getLastEvent());
        }
        Collections.sort(events);
        assertEquals(Arrays.asList("301:14", "302:0", "303:11", "401:0", "402:0"), events);

        Seltetro.stopScanning(app);
        // Stopping removes the PendingIntent scan.
        assertNull(pendingScan(le));
    }

    /**
     * The first active scan that was started with a PendingIntent, or null; callback-based scans
     * carry none and are skipped.
     */
    private static PendingIntent pendingScan(ShadowBluetoothLeScanner le) {
        return le.getActiveScans().stream().map(ShadowBluetoothLeScanner.ScanParams::pendingIntent)
                .filter(Objects::nonNull).findFirst().orElse(null);
    }

    /** Starts the SDK stopped, its scanner running on the worker. */
    private void startScanner() {
        Seltetro.with(app, new SeltetroConfig(recorder).setStartImmediately(false));
        // batch() waits for the scanner by running an empty task through Host.onWorker, the
        // executor given to init here.
        BeaconScanner.getInstance().init(app, recorder.preferences, recorder.repositories, recorder.jobs, Host.WORKER);
    }

    /** Dispatches an immediate scan and starts the job as the JobDispatcher stand-in asks, until its scan runs. */
    private BluetoothJobService startScanJob(ShadowBluetoothLeScanner le) {
        // Idling the main looper lets the dispatched start intent reach the service queue; the
        // test then creates and starts the service by hand from it.
        BeaconScanner.getInstance().dispatchImmediateScan();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        BluetoothJobService job = Robolectric.buildService(BluetoothJobService.class, start).create().get();
        job.onStartCommand(start, 0, 1);
        Host.runUntil("the job's scan", () -> !le.getScanCallbacks().isEmpty());
        return job;
    }

    @Test
    public void aJobScanEndsAtItsDurationAndAFailedOneIsRetried() {
        startScanner();
        ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());

        BluetoothJobService quiet = startScanJob(le);
        // Advancing by the configured scan duration ends the quiet scan: its callback is removed
        // and the job stops itself.
        Host.advance(recorder.preferences.getBeaconScanDuration());
        Host.runUntil("the scan's end", () -> le.getScanCallbacks().isEmpty() && shadowOf(quiet).isStoppedBySelf());

        BluetoothJobService failed = startScanJob(le);
        // An internal scan failure also stops the job, and the job asks for a retry.
        le.getScanCallbacks().iterator().next().onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        Host.runUntil("the failed scan's end", () -> shadowOf(failed).isStoppedBySelf());
        assertNotNull(Host.retry(BluetoothJobService.class));
    }

    /** Hands the scanner one batch and waits for it: the "id:event" of each trigger it broadcast. */
    private String batch(ScanResult... results) {
        // The count taken before the batch makes the result list only this batch's broadcasts,
        // formatted like "[301:11]".
        int before = triggers.size();
        BeaconScanner.getInstance().onScanResults(app, Arrays.asList(results));
        Host.onWorker(() -> null);
        return Host.events(triggers, BeaconBroadcast.EXTRA_BEACON_TRIGGER, before).toString();
    }

    @Test
    public void scansReadTheFourLayoutsAndNothingElse() {
        startScanner();
        // Only the first three results match a layout; the assertions find one row per identifier
        // and three in all.
        batch(result(IBEACON, -70), result(ALTBEACON, -70), result(EDDYSTONE, -70),
                // An Eddystone TLM frame, which carries no identifiers to report.
                result("0303aafe1116aafe20000bb814000000001000000020", -70),
                // An Eddystone URL frame and another maker's data match no layout.
                result("0303aafe0f16aafe10ee0373656c746574726f00", -70), result("0201060aff4c0010050b1c123456", -70),
                // An iBeacon without its minor and tx power, and one cut off inside its structure.
                result("02010617ff4c000215" + KONTAKT + "0064", -70), result(IBEACON.substring(0, 30), -70));

        String ids = "around_me_triggers WHERE trigger_beacon_id = ? AND trigger_major = ? AND trigger_minor = ? AND trigger_tx_power = ?";
        assertEquals(1, Host.count(ids, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 100, 1, -59));
        assertEquals(1, Host.count(ids, "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", 1, 7, -59));
        // Eddystone's tx power is measured at 0 m: -18 dBm less 41 gives the power at 1 m.
        assertEquals(1, Host.count("around_me_triggers WHERE trigger_namespace = ? AND trigger_instance = ? AND trigger_tx_power = ?",
                "edd1ebeac04e5defa017", "0000000000a1", -59));
        assertEquals(3, Host.count("around_me_triggers"));
    }

    @Test
    public void aBatchThatFailsToStoreStopsNoLaterOne() {
        Seltetro.with(app, new SeltetroConfig(recorder).setStartImmediately(false));
        // The repositories fail once, so the empty first batch takes the error, and the next batch
        // must still store its Eddystone.
        BeaconScanner.getInstance().init(app, recorder.preferences, Host.failingOnce(recorder.repositories), recorder.jobs, Host.WORKER);
        batch(); // the storage error, at the check for lost beacons
        batch(result(EDDYSTONE, -70));
        assertEquals(1, Host.count("around_me_triggers"));
    }

    @Test
    public void storedBeaconsEnterHoverWhenNearDwellAndExit() {
        startScanner();
        // Loads the inventory around this point, so both beacons are stored items that raise
        // events; the call must report success.
        assertTrue(Host.onWorker(() -> recorder.repositories.inventory().updateInventory(app, Host.location(48.8566, 2.3522, 0))));
        ScanResult near = result(IBEACON, -50); // about 0.2 m away
        ScanResult far = result(EDDYSTONE, -90); // about 23 m away

        // The first sighting gives each beacon one event; the same batch again gives none.
        assertEquals("[301:11, 401:61]", batch(near, far));
        assertEquals("[]", batch(near, far));
        // Past both delays (301: hover 30 s, dwell 120 s): the near one hovers first, the far one dwells.
        long found = Host.age("beacons_state", 301, 130_000);
        Host.age("beacons_state", 401, 130_000);
        assertEquals("[301:12, 401:63]", batch(near, far));
        BeaconTrigger hover = triggers.get(triggers.size() - 2).getParcelableExtra(BeaconBroadcast.EXTRA_BEACON_TRIGGER);
        assertEquals(found + 30_000, hover.getLastEventTimestamp());
        // While still near, 301 gets one more event and 401 none; a batch without 301 then gives
        // 301 its own event.
        assertEquals("[301:13]", batch(near, far));
        assertEquals("[301:14]", batch(far));
        // A near-only batch starts 301 again and gives the now-missing 401 an event; after another
        // ageing, 301 reaches its second event again.
        assertEquals("[301:11, 401:64]", batch(near));
        Host.age("beacons_state", 301, 130_000);
        assertEquals("[301:12]", batch(near));
    }
}
