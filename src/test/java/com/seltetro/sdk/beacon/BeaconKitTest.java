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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.seltetro.sdk.Host;
import com.seltetro.sdk.InitializeTest;
import com.seltetro.sdk.Seltetro;
import com.seltetro.sdk.SeltetroConfig;
import com.seltetro.sdk.StoredBeacon;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconKitTest {
    private static final String KONTAKT = "f7826da64fa24e988024bc5b71e0893e";
    private static final String MAC = "00:11:22:33:44:55";
    // iBeacon 301 (major 100, minor 1), AltBeacon 303 (1, 7), Eddystone UID 401, at -59 dBm at 1 m
    private static final String IBEACON = "0201061aff4c000215" + KONTAKT + "00640001c5";
    private static final String ALTBEACON = "1bff1801beac2f234454cf6d4a0fadf2f4911ba9ffa600010007c500";
    private static final String EDDYSTONE = "0303aafe1716aafe00eeedd1ebeac04e5defa0170000000000a10000";

    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<BeaconTrigger> triggers = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            triggers.add(intent.getParcelableExtra(BeaconBroadcast.EXTRA_BEACON_TRIGGER));
        }
    };
    private final InitializeTest.RecordingKit recorder = new InitializeTest.RecordingKit();
    private Location here;


    @Before
    public void setUp() throws Exception {
        Host.reset();
        Field scanner = BeaconScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
        server.start();
        Host.setMetaData(4242, "secret", server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(BeaconBroadcast.ACTION_BEACON_TRIGGER));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        server.stop();
        worker.shutdownNow();
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static ScanResult result(String advertisement, int rssi) {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC),
                ScanRecord.parseFromBytes(hex(advertisement)), rssi, 0);
    }

    private boolean received(long id, int event) {
        for (BeaconTrigger trigger : triggers) {
            if (trigger.getId() == id && trigger.getLastEvent() == event) return true;
        }
        return false;
    }

    @Test
    public void kitScansThroughTheJobAndTheReceiverAndHandsOutTriggers() throws Exception {
        BeaconKit kit = new BeaconKit();
        Seltetro.with(app, new SeltetroConfig(kit).setStartImmediately(false));
        boolean[] updated = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated[0] = true;
            }
        }, new IntentFilter(Seltetro.ACTION_INVENTORY_UPDATED));
        Seltetro.startScanning(app);

        ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        Host.runUntil("the inventory and a scan job", () -> updated[0] && !le.getScanCallbacks().isEmpty());
        ScanCallback callback = le.getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(IBEACON, -50));
        Host.runUntil("the enter, reported around me", () -> received(301, 11)
                && Host.count("around_me_triggers WHERE trigger_major = 100 AND trigger_minor = 1") == 1);
        assertEquals(1, Host.count("batched_hits WHERE trigger_inventory_id = 301 AND trigger_trigger_type = 11"));

        Host.runUntil("the background scan", () -> pendingScan(le) != null);
        ArrayList<ScanResult> results = new ArrayList<>(Arrays.asList(result(ALTBEACON, -60)));
        pendingScan(le).send(app, 0, new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        Host.runUntil("the receiver's enter and exit, tracked", () -> received(303, 11) && received(301, 14)
                && Host.count("batched_hits") == 3);

        AtomicReference<List<BeaconTrigger>> stored = new AtomicReference<>();
        kit.getBeaconTriggers(stored::set);
        Host.runUntil("the triggers", () -> stored.get() != null);
        List<String> events = new ArrayList<>();
        for (BeaconTrigger trigger : stored.get()) events.add(trigger.getId() + ":" + trigger.getLastEvent());
        Collections.sort(events);
        assertEquals(Arrays.asList("301:14", "302:0", "303:11", "401:0", "402:0"), events);

        Seltetro.stopScanning(app);
        assertNull(pendingScan(le));
    }

    /** Dispatches an immediate scan and starts the job as the JobDispatcher stand-in asks, until its scan runs. */
    private BluetoothJobService startScanJob(ShadowBluetoothLeScanner le) {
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
        Seltetro.with(app, new SeltetroConfig(recorder).setStartImmediately(false));
        BeaconScanner.getInstance().init(app, recorder.preferences, recorder.repositories, recorder.jobs, worker);
        ShadowBluetoothLeScanner le = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());

        BluetoothJobService quiet = startScanJob(le);
        Host.advance(recorder.preferences.getBeaconScanDuration());
        Host.runUntil("the scan's end", () -> le.getScanCallbacks().isEmpty() && shadowOf(quiet).isStoppedBySelf());

        BluetoothJobService failed = startScanJob(le);
        le.getScanCallbacks().iterator().next().onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        Host.runUntil("the failed scan's end", () -> shadowOf(failed).isStoppedBySelf());
        assertNotNull(Host.retry(BluetoothJobService.class));
    }

    private static PendingIntent pendingScan(ShadowBluetoothLeScanner le) {
        return le.getActiveScans().stream().map(ShadowBluetoothLeScanner.ScanParams::pendingIntent)
                .filter(Objects::nonNull).findFirst().orElse(null);
    }
    @SuppressWarnings("unchecked")
    private static String parse(String advertisement) throws ReflectiveOperationException {
        Field field = BeaconScanner.class.getDeclaredField("parsers");
        field.setAccessible(true);
        for (BeaconParser parser : (List<BeaconParser>) field.get(BeaconScanner.getInstance())) {
            BeaconRecord record = parser.fromScanData(hex(advertisement), -70,
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC));
            if (record != null) {
                return record + " tx " + record.getTxPower() + " rssi " + record.getRssi() + " " + record.getUid();
            }
        }
        return null;
    }

    @Test
    public void parserReadsTheFourLayoutsAndNothingElse() throws Exception {
        assertEquals("id1: f7826da6-4fa2-4e98-8024-bc5b71e0893e id2: 100 id3: 1 type ibeacon tx -59 rssi -70 " + MAC,
                parse(IBEACON));
        assertEquals("id1: 2f234454-cf6d-4a0f-adf2-f4911ba9ffa6 id2: 1 id3: 7 type altbeacon tx -59 rssi -70 " + MAC,
                parse(ALTBEACON));
        // Eddystone's tx power is measured at 0 m: -18 dBm less 41 gives the power at 1 m.
        assertEquals("id1: 0xedd1ebeac04e5defa017 id2: 0x0000000000a1 type eddystone_uid tx -59 rssi -70 " + MAC,
                parse(EDDYSTONE));
        assertEquals(" type eddystone_tlm tx 0 rssi -70 " + MAC,
                parse("0303aafe1116aafe20000bb814000000001000000020"));
        // An Eddystone URL frame and another maker's data match no layout.
        assertNull(parse("0303aafe0f16aafe10ee0373656c746574726f00"));
        assertNull(parse("0201060aff4c0010050b1c123456"));
        // An iBeacon without its minor and tx power, and one cut off inside its structure.
        assertNull(parse("02010617ff4c000215" + KONTAKT + "0064"));
        assertNull(parse(IBEACON.substring(0, 30)));
    }
    private String batch(ScanResult... results) throws Exception {
        int before = triggers.size();
        BeaconScanner.getInstance().onScanResults(app, Arrays.asList(results));
        Host.onWorker(worker, () -> null);
        List<String> events = new ArrayList<>();
        for (BeaconTrigger trigger : triggers.subList(before, triggers.size())) {
            events.add(trigger.getId() + ":" + trigger.getLastEvent());
        }
        return events.toString();
    }

    /** Moves the beacon's found time back, as if it had been found that much earlier. */
    private long age(long id, long millis) throws Exception {
        return Host.onWorker(worker, () -> {
            StoredBeacon beacon = recorder.repositories.inventory().getBeacon(id);
            beacon.state.setProximityStatusTimestamp(beacon.state.getProximityStatusTimestamp() - millis);
            recorder.repositories.inventory().updateBeaconState(beacon.state);
            return beacon.state.getProximityStatusTimestamp();
        });
    }

    @Test
    public void storedBeaconsEnterHoverWhenNearDwellAndExit() throws Exception {
        Seltetro.with(app, new SeltetroConfig(recorder).setStartImmediately(false));
        BeaconScanner.getInstance().init(app, recorder.preferences, recorder.repositories, recorder.jobs, worker);
        assertTrue(Host.onWorker(worker, () -> recorder.repositories.inventory().updateInventory(app, here)));
        ScanResult near = result(IBEACON, -50); // about 0.2 m away
        ScanResult far = result(EDDYSTONE, -90); // about 23 m away

        assertEquals("[301:11, 401:61]", batch(near, far));
        assertEquals("[]", batch(near, far));
        // Past both delays (301: hover 30 s, dwell 120 s): the near one hovers first, the far one dwells.
        long found = age(301, 130_000);
        age(401, 130_000);
        assertEquals("[301:12, 401:63]", batch(near, far));
        assertEquals(found + 30_000, triggers.get(triggers.size() - 2).getLastEventTimestamp());
        assertEquals("[301:13]", batch(near, far));
        assertEquals("[301:14]", batch(far));
        assertEquals("[301:11, 401:64]", batch(near));
        age(301, 130_000);
        assertEquals("[301:12]", batch(near));
    }
}
