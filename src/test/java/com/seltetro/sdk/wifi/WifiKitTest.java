package com.seltetro.sdk.wifi;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;

import com.seltetro.sdk.Host;
import com.seltetro.sdk.InitializeTest;
import com.seltetro.sdk.Seltetro;
import com.seltetro.sdk.SeltetroConfig;
import com.seltetro.sdk.StoredWifi;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiKitTest {
    private static final String CAFE_MAC = "a4:2b:b0:1c:3d:01";

    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<WifiTrigger> triggers = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            triggers.add(intent.getParcelableExtra(WifiBroadcast.EXTRA_WIFI_TRIGGER));
        }
    };
    private final InitializeTest.RecordingKit recorder = new InitializeTest.RecordingKit();
    private Location here;


    @Before
    public void setUp() throws Exception {
        Host.reset();
        Field scanner = WifiScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
        server.start();
        Host.setMetaData(4242, "secret", server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(WifiBroadcast.ACTION_WIFI_TRIGGER));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        server.stop();
        worker.shutdownNow();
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
        if (ssid != null) builder.setSsid(ssid.getBytes(StandardCharsets.UTF_8));
        return builder.build();
    }

    private boolean received(long id, int event) {
        for (WifiTrigger trigger : triggers) {
            if (trigger.getId() == id && trigger.getLastEvent() == event) return true;
        }
        return false;
    }

    @Test
    public void kitScansThroughTheJobAndHandsOutTriggers() {
        WifiKit kit = new WifiKit();
        Seltetro.with(app, new SeltetroConfig(kit).setStartImmediately(false));
        boolean[] updated = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated[0] = true;
            }
        }, new IntentFilter(Seltetro.ACTION_INVENTORY_UPDATED));
        Seltetro.startScanning(app);
        Host.runUntil("the inventory", () -> updated[0]);

        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Seltetro-Cafe", CAFE_MAC), network("Neighbour", "0e:00:00:00:00:01")));
        shadowOf(wifi).setConnectionInfo(connection("Seltetro-Cafe", CAFE_MAC));
        Seltetro.stopScanning(app);
        Seltetro.startScanning(app);
        Host.runUntil("the connect and enter, tracked and reported around me", () -> received(201, 34) && received(201, 31)
                && Host.count("batched_hits WHERE trigger_inventory_id = 201") == 2
                && Host.count("around_me_triggers WHERE trigger_ssid IN ('Seltetro-Cafe', 'Neighbour')") == 2);

        AtomicReference<List<WifiTrigger>> stored = new AtomicReference<>();
        kit.loadWifiTriggers(stored::set);
        Host.runUntil("the triggers", () -> stored.get() != null);
        List<String> states = new ArrayList<>();
        for (WifiTrigger trigger : stored.get()) {
            states.add(trigger.getId() + ":" + trigger.getProximityStatus() + ":" + trigger.getConnectionStatus());
        }
        Collections.sort(states);
        assertEquals(Arrays.asList("201:31:2", "202:0:0", "203:0:0"), states);
    }
    private static final String SHOPS = "{\"search_radius\": 10000, \"interval\": 900, \"threshold\": 500, \"inventory\": ["
            + item(1, "Shop", "aa:aa:aa:aa:aa:01", 300) + ", " + item(2, "Shop", "aa:aa:aa:aa:aa:02", 300) + ", "
            + item(3, "Cafe", "bb:bb:bb:bb:bb:01", 0) + "]}";

    private static String item(int id, String ssid, String mac, int dwell) {
        return "{\"inventory_type\": 3, \"inventory_id\": " + id + ", \"name\": \"" + ssid + id + "\", \"ssid\": \"" + ssid
                + "\", \"mac\": \"" + mac + "\", \"latitude\": 48.8566, \"longitude\": 2.3522, \"dwell_interval\": " + dwell
                + ", \"hover_interval\": 0, \"ttl\": 3600}";
    }

    /** Starts the SDK with the shops' inventory, the scanner running its batches on the worker. */
    private void startWithShops() throws Exception {
        server.setInventory(SHOPS);
        Seltetro.with(app, new SeltetroConfig(recorder).setStartImmediately(false));
        WifiScanner.getInstance().setDependencies(recorder.preferences, recorder.repositories, recorder.jobs, worker);
        assertTrue(Host.onWorker(worker, () -> recorder.repositories.inventory().updateInventory(app, here)));
    }

    private String batch(WifiInfo info, ScanResult... results) throws Exception {
        int before = triggers.size();
        WifiScanner.getInstance().onScanResults(app, info, Arrays.asList(results));
        Host.onWorker(worker, () -> null);
        List<String> events = new ArrayList<>();
        for (WifiTrigger trigger : triggers.subList(before, triggers.size())) {
            events.add(trigger.getId() + ":" + trigger.getLastEvent());
        }
        return events.toString();
    }

    /** Moves the network's enter time back, as if it had been entered that much earlier. */
    private long age(long id, long millis) throws Exception {
        return Host.onWorker(worker, () -> {
            StoredWifi wifi = recorder.repositories.inventory().getWifi(id);
            wifi.state.setProximityStatusTimestamp(wifi.state.getProximityStatusTimestamp() - millis);
            recorder.repositories.inventory().updateWifiState(wifi.state);
            return wifi.state.getProximityStatusTimestamp();
        });
    }

    @Test
    public void networksMatchByMacBeforeSsidAndExitBySsid() throws Exception {
        startWithShops();
        WifiInfo cafe = connection("Cafe", "bb:bb:bb:bb:bb:09");
        // The connection is found by its unquoted SSID; the scanned shop by its mac, not as the last SSID match.
        assertEquals("[3:34, 1:31, 3:31]", batch(cafe, network("Shop", "aa:aa:aa:aa:aa:01"), network("Cafe", "bb:bb:bb:bb:bb:09")));
        // An unknown mac falls back to the last SSID match; shop 1 stays in while its SSID is seen.
        assertEquals("[2:31, 3:33]", batch(cafe, network("Shop", "aa:aa:aa:aa:aa:77")));
        assertEquals("[3:35, 1:33, 2:33]", batch(connection(null, null), network("Other", "cc:cc:cc:cc:cc:01")));
    }

    @Test
    public void networksDwellOnceAfterTheirOwnOrTheDefaultDelay() throws Exception {
        startWithShops();
        recorder.preferences.setDefaultWifiDwellDelay(60_000);
        ScanResult[] both = {network("Shop", "aa:aa:aa:aa:aa:01"), network("Cafe", "bb:bb:bb:bb:bb:01")};
        assertEquals("[1:31, 3:31]", batch(null, both));
        age(1, 290_000);
        age(3, 50_000);
        assertEquals("[]", batch(null, both));
        long entered = age(1, 10_000);
        age(3, 10_000);
        assertEquals("[1:32, 3:32]", batch(null, both));
        assertEquals(entered + 300_000, triggers.get(triggers.size() - 2).getLastEventTimestamp());
        assertEquals("[]", batch(null, both));
    }
}
