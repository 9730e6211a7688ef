/*
 * Robolectric tests that feed wifi scan results and connection info to the SDK and check the
 * trigger events it broadcasts, written as "id:event" strings. Each test passes its own ApiServer
 * and the location and wifi-state permissions to Host.startInParis, then collects the
 * ACTION_WIFI_TRIGGER broadcasts. The first test scans through WifiKit and reads the stored
 * trigger states back. The others load a three-network inventory with startWithShops and hand
 * WifiScanner one batch at a time through batch().
 */
package com.seltetro.sdk.wifi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.seltetro.sdk.Host;
import com.seltetro.sdk.InitializeTest;
import com.seltetro.sdk.Seltetro;
import com.seltetro.sdk.SeltetroConfig;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiKitTest {
    private static final String CAFE_MAC = "a4:2b:b0:1c:3d:01";

    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final InitializeTest.RecordingKit recorder = new InitializeTest.RecordingKit();
    /**
     * Every trigger intent collected since setUp, in arrival order; batch() notes the size before
     * a batch so it reads only that batch's triggers.
     */
    private List<Intent> triggers;

    @Before
    public void setUp() throws Exception {
        Host.startInParis(server, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        triggers = Host.broadcasts(WifiBroadcast.ACTION_WIFI_TRIGGER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ScanResult network(String ssid, String mac) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = mac;
        result.level = -55;
        result.frequency = 2412;
        return result;
    }

    /** The connection as Android gives it: the SSID in quotes, or "<unknown ssid>" when there is none. */
    private static WifiInfo connection(String ssid, String mac) {
        WifiInfo.Builder builder = new WifiInfo.Builder().setBssid(mac);
        // A null ssid leaves the SSID unset, and connection(null, null) stands for being joined to
        // no known network.
        if (ssid != null) builder.setSsid(ssid.getBytes(StandardCharsets.UTF_8));
        return builder.build();
    }

    private boolean received(long id, int event) {
        // Reads every trigger broadcast since setUp, so received(201, 34) is true once any of them
        // carried trigger 201 with event 34.
        return Host.events(triggers, WifiBroadcast.EXTRA_WIFI_TRIGGER, 0).contains(id + ":" + event);
    }

    @Test
    public void kitScansThroughTheJobAndHandsOutTriggers() {
        WifiKit kit = new WifiKit();
        Seltetro.with(app, new SeltetroConfig(kit).setStartImmediately(false));
        List<Intent> updated = Host.broadcasts(Seltetro.ACTION_INVENTORY_UPDATED);
        Seltetro.startScanning(app);
        Host.runUntil("the inventory", () -> !updated.isEmpty());

        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Seltetro-Cafe", CAFE_MAC), network("Neighbour", "0e:00:00:00:00:01")));
        shadowOf(wifi).setConnectionInfo(connection("Seltetro-Cafe", CAFE_MAC));
        // The first scan ran before these results were set; stopping and starting again runs a
        // scan that sees them.
        Seltetro.stopScanning(app);
        Seltetro.startScanning(app);
        // Waits for trigger 201 to get events 34 and 31, for two batched hits on it, and for both
        // the known and the unknown SSID to be stored around me.
        Host.runUntil("the connect and enter, tracked and reported around me", () -> received(201, 34) && received(201, 31)
                && Host.count("batched_hits WHERE trigger_inventory_id = ?", 201) == 2
                && Host.count("around_me_triggers WHERE trigger_ssid IN (?, ?)", "Seltetro-Cafe", "Neighbour") == 2);

        AtomicReference<List<WifiTrigger>> stored = new AtomicReference<>();
        kit.loadWifiTriggers(stored::set);
        Host.runUntil("the triggers", () -> stored.get() != null);
        List<String> states = new ArrayList<>();
        for (WifiTrigger trigger : stored.get()) {
            states.add(trigger.getId() + ":" + trigger.getProximityStatus() + ":" + trigger.getConnectionStatus());
        }
        // Sorted because the stored order is not part of the check; 202 and 203 were never seen
        // and keep 0:0.
        Collections.sort(states);
        assertEquals(Arrays.asList("201:31:2", "202:0:0", "203:0:0"), states);
    }

    /**
     * Two shops share the SSID "Shop" with their own macs and a 300 s dwell; the cafe's
     * dwell_interval of 0 makes it fall back to the default delay.
     */
    private static final String SHOPS = "{\"search_radius\": 10000, \"interval\": 900, \"threshold\": 500, \"inventory\": ["
            + item(1, "Shop", "aa:aa:aa:aa:aa:01", 300) + ", " + item(2, "Shop", "aa:aa:aa:aa:aa:02", 300) + ", "
            + item(3, "Cafe", "bb:bb:bb:bb:bb:01", 0) + "]}";

    private static String item(int id, String ssid, String mac, int dwell) {
        return "{\"inventory_type\": 3, \"inventory_id\": " + id + ", \"name\": \"" + ssid + id + "\", \"ssid\": \"" + ssid
                + "\", \"mac\": \"" + mac + "\", \"latitude\": 48.8566, \"longitude\": 2.3522, \"dwell_interval\": " + dwell
                + ", \"hover_interval\": 0, \"ttl\": 3600}";
    }

    /** Starts the SDK with the shops' inventory, the scanner running its batches on the worker. */
    private void startWithShops() {
        server.setInventory(SHOPS);
        Seltetro.with(app, new SeltetroConfig(recorder).setStartImmediately(false));
        WifiScanner.getInstance().setDependencies(recorder.preferences, recorder.repositories, recorder.jobs, Host.WORKER);
        assertTrue(Host.onWorker(() -> recorder.repositories.inventory().updateInventory(app, Host.location(48.8566, 2.3522, 0))));
    }

    /** Hands the scanner one batch and waits for it: the "id:event" of each trigger it broadcast. */
    private String batch(WifiInfo info, ScanResult... results) {
        int before = triggers.size();
        WifiScanner.getInstance().onScanResults(app, info, Arrays.asList(results));
        // An empty task on the worker is awaited so that the batch's broadcasts are read only
        // after it has run.
        Host.onWorker(() -> null);
        return Host.events(triggers, WifiBroadcast.EXTRA_WIFI_TRIGGER, before).toString();
    }

    @Test
    public void networksMatchByMacBeforeSsidAndExitBySsid() {
        startWithShops();
        // The connected BSSID ends in 09, not the cafe's 01, so the connection can match only by
        // SSID.
        WifiInfo cafe = connection("Cafe", "bb:bb:bb:bb:bb:09");
        // The connection is found by its unquoted SSID; the scanned shop by its mac, not as the last SSID match.
        assertEquals("[3:34, 1:31, 3:31]", batch(cafe, network("Shop", "aa:aa:aa:aa:aa:01"), network("Cafe", "bb:bb:bb:bb:bb:09")));
        // An unknown mac falls back to the last SSID match; shop 1 stays in while its SSID is seen.
        assertEquals("[2:31, 3:33]", batch(cafe, network("Shop", "aa:aa:aa:aa:aa:77")));
        // With no connection and neither known SSID scanned, the cafe gets 35 and both shops get
        // 33.
        assertEquals("[3:35, 1:33, 2:33]", batch(connection(null, null), network("Other", "cc:cc:cc:cc:cc:01")));
    }

    @Test
    public void aBatchThatFailsToStoreStopsNoLaterOne() {
        startWithShops();
        WifiScanner.getInstance().setDependencies(recorder.preferences, Host.failingOnce(recorder.repositories), recorder.jobs, Host.WORKER);
        // The failing store swallows the first batch's enter, yet the same scan again still yields
        // 1:31.
        assertEquals("[]", batch(null, network("Shop", "aa:aa:aa:aa:aa:01")));
        assertEquals("[1:31]", batch(null, network("Shop", "aa:aa:aa:aa:aa:01")));
    }

    @Test
    public void networksDwellOnceAfterTheirOwnOrTheDefaultDelay() {
        startWithShops();
        // Shop 1 dwells after its own 300 s; the cafe, with 0, falls back to this 60 s default.
        recorder.preferences.setDefaultWifiDwellDelay(60_000);
        ScanResult[] both = {network("Shop", "aa:aa:aa:aa:aa:01"), network("Cafe", "bb:bb:bb:bb:bb:01")};
        assertEquals("[1:31, 3:31]", batch(null, both));
        // Aging the entries by 290 s and 50 s leaves each 10 s short of its delay, so no dwell
        // comes yet.
        Host.age("wifis_state", 1, 290_000);
        Host.age("wifis_state", 3, 50_000);
        assertEquals("[]", batch(null, both));
        // Another 10 s brings shop 1 to 300 s and the cafe to 60 s, so both dwell.
        long entered = Host.age("wifis_state", 1, 10_000);
        Host.age("wifis_state", 3, 10_000);
        assertEquals("[1:32, 3:32]", batch(null, both));
        // Shop 1's dwell is second from last, since the batch broadcast [1:32, 3:32].
        WifiTrigger dwell = triggers.get(triggers.size() - 2).getParcelableExtra(WifiBroadcast.EXTRA_WIFI_TRIGGER);
        // The dwell is stamped at the value age returned plus shop 1's 300 s delay.
        assertEquals(entered + 300_000, dwell.getLastEventTimestamp());
        // A network dwells once per stay: the same scan again broadcasts nothing.
        assertEquals("[]", batch(null, both));
    }
}
