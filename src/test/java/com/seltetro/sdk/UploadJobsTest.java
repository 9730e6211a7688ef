package com.seltetro.sdk;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final InitializeTest.RecordingKit kit = new InitializeTest.RecordingKit();
    private final List<Intent> sent = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private LocationManager locationManager;
    private LocalDatabase database;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.start();
        Host.setMetaData(4242, "secret", server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Host.location(48.8566, 2.3522, 0));
        Seltetro.with(app, new SeltetroConfig(kit));
        Field field = EventsRepositoryImpl.class.getDeclaredField("database");
        field.setAccessible(true);
        database = (LocalDatabase) field.get(kit.repositories.hits());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(TrackBodyBroadcast.ACTION_BODY_SENT));
    }

    @After
    public void tearDown() {
        worker.shutdown();
        server.stop();
    }

    private List<?> list(ApiServer.Request request, String key) {
        Object json = request.json();
        return (List<?>) (key == null ? json : ((Map<?, ?>) json).get(key));
    }

    @Test
    public void hitsUploadJobSendsTheExpiredHitsAndDeletesThem() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        HitsRepository hits = kit.repositories.hits();
        InventoryRepository inventory = kit.repositories.inventory();
        Host.onWorker(worker, () -> {
            hits.trackGeofenceHit(app, inventory.getGeofence(103)); // ttl 0: due at once
            hits.trackWifiHit(app, inventory.getWifi(203));
            hits.trackBeaconHit(app, inventory.getBeacon(303));
            hits.trackBeaconHit(app, inventory.getBeacon(301)); // ttl of a day
            return null;
        });

        sent.clear(); // the nearby broadcast
        Host.runJob("hits-upload", HitsUploadJobService.class);

        List<?> uploaded = list(server.received("hits").get(0), null);
        assertEquals(3, uploaded.size());
        Map<?, ?> wifiHit = (Map<?, ?>) uploaded.get(1);
        assertEquals(203.0, ((Map<?, ?>) wifiHit.get("trigger")).get("inventory_id"));
        assertEquals("Museum-Free", ((Map<?, ?>) wifiHit.get("trigger")).get("ssid"));
        assertEquals(48.8566, ((Map<?, ?>) wifiHit.get("geo")).get("latitude"));
        assertEquals(3, sent.size());
        assertEquals(TrackBodyBroadcast.TYPE_HIT, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_BODY_TYPE, 0));
        assertEquals(200, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_HTTP_CODE, 0));
        List<TrackBody> left = Host.onWorker(worker, () -> database.hitDao().getExpiredHits(Long.MAX_VALUE));
        assertEquals(1, left.size());
        assertEquals(301L, (long) left.get(0).trigger.inventoryId);
        assertNull(Host.retry(HitsUploadJobService.class));
    }

    @Test
    public void locationUpdatesAreStoredAndUploaded() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // the SDK asks for location updates
        Host.runUntil("location updates", () -> !shadowOf(locationManager)
                .getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).isEmpty());

        Host.advance(600_000);
        Location[] batch = {Host.location(48.1, 2.1, TimeUnit.DAYS.toMillis(6)), Host.location(48.2, 2.2, TimeUnit.DAYS.toMillis(4)), Host.location(48.3, 2.3, 0)};
        for (int i = 0; i < 3; i++) { // one update interval apart, as the location stand-in wants them
            batch[i].setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - TimeUnit.MINUTES.toNanos(5 * (2 - i)));
        }
        shadowOf(locationManager).simulateLocation(LocationManager.GPS_PROVIDER, batch);
        Host.runUntil("the stored locations", () -> !Host.onWorker(worker, database.batchedLocationDao()::getAll).isEmpty());
        assertEquals(2, Host.onWorker(worker, database.batchedLocationDao()::getAll).size());

        Host.runJob(LocationsUploadJobService.JOB_TAG, LocationsUploadJobService.class);

        ApiServer.Request upload = server.received("locations").get(0);
        List<?> uploaded = list(upload, "locations");
        assertEquals(2, uploaded.size());
        assertEquals(48.2, ((Map<?, ?>) uploaded.get(0)).get("latitude"));
        assertEquals(48.3, ((Map<?, ?>) ((Map<?, ?>) upload.json()).get("geo")).get("latitude"));
        assertTrue(Host.onWorker(worker, database.batchedLocationDao()::getAll).isEmpty());
        assertNull(Host.retry(LocationsUploadJobService.class));
    }

    /** A kit's sightings: an iBeacon, an Eddystone and a wifi network, each reported twice. */
    private void reportSightings() {
        InventoryRepository inventory = kit.repositories.inventory();
        Host.onWorker(worker, () -> {
            for (int i = 0; i < 2; i++) {
                inventory.reportAroundMeBleBeacon(app, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 9, 9, "AA:BB:CC:DD:EE:01", -60, 76, "tag", -59);
                inventory.reportAroundMeEddystone(app, "edd1ebeac04e5defa017", "0000000000ff", "AA:BB:CC:DD:EE:02", -70, 224, null, -20);
                inventory.reportWifiAroundMe(app, ShadowScanResult.newInstance("Guest", "00:11:22:33:44:55", "[WPA2]", -50, 2412));
            }
            return null;
        });
    }

    @Test
    public void aroundMeJobUploadsTheSightingsOnceAndDeletesThem() {
        reportSightings();

        Host.runJob(AroundMeJobService.JOB_TAG, AroundMeJobService.class);

        List<?> uploaded = list(server.received("around-me").get(0), "around_me");
        assertEquals(3, uploaded.size());
        assertEquals("Guest", ((Map<?, ?>) ((Map<?, ?>) uploaded.get(2)).get("trigger")).get("ssid"));
        assertEquals(TrackBodyBroadcast.TYPE_AROUND_ME, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_BODY_TYPE, 0));
        assertTrue(Host.onWorker(worker, database.aroundMeTriggerDao()::getAll).isEmpty());
        assertNull(Host.retry(AroundMeJobService.class));
    }

    @Test
    public void sightingsAreNotStoredWithoutALocation() {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        reportSightings();
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Host.location(0, 2.3522, 0));
        reportSightings();
        assertTrue(Host.onWorker(worker, database.aroundMeTriggerDao()::getAll).isEmpty());
    }

    @Test
    public void aRefusedUploadKeepsWhatItSentForTheRetry() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        Host.onWorker(worker, () -> {
            kit.repositories.hits().trackGeofenceHit(app, kit.repositories.inventory().getGeofence(103));
            kit.repositories.hits().reportLocations(List.of(Host.location(48.2, 2.2, 0)));
            return null;
        });
        reportSightings();
        server.failNext("hits", 503);
        server.failNext("locations", 500);
        server.failNext("around-me", 500);
        sent.clear();

        Host.runJob("hits-upload", HitsUploadJobService.class);
        assertEquals(503, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_HTTP_CODE, 0));
        Host.runJob(HitsUploadJobService.class, Host.retry(HitsUploadJobService.class));
        assertEquals(2, server.received("hits").size());
        assertTrue(Host.onWorker(worker, () -> database.hitDao().getExpiredHits(Long.MAX_VALUE)).isEmpty());

        Host.runJob(LocationsUploadJobService.JOB_TAG, LocationsUploadJobService.class);
        assertNotNull(Host.retry(LocationsUploadJobService.class));
        assertEquals(1, Host.onWorker(worker, database.batchedLocationDao()::getAll).size());

        Host.runJob(AroundMeJobService.JOB_TAG, AroundMeJobService.class);
        assertNotNull(Host.retry(AroundMeJobService.class));
        assertEquals(3, Host.onWorker(worker, database.aroundMeTriggerDao()::getAll).size());
    }

    @Test
    public void aHitIsDueAfterTheTtlOfItsItemOrTheDefaultTtl() {
        server.setInventory("{\"threshold\": 500, \"interval\": 900, \"inventory\": ["
                + "{\"inventory_type\": 2, \"inventory_id\": 1, \"latitude\": 48.8566, \"longitude\": 2.3522, \"ttl\": 120},"
                + "{\"inventory_type\": 2, \"inventory_id\": 2, \"latitude\": 48.8566, \"longitude\": 2.3522}]}");
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        long before = System.currentTimeMillis();
        List<TrackBody> hits = Host.onWorker(worker, () -> {
            kit.repositories.hits().trackGeofenceHit(app, kit.repositories.inventory().getGeofence(1));
            kit.repositories.hits().trackGeofenceHit(app, kit.repositories.inventory().getGeofence(2));
            return database.hitDao().getExpiredHits(Long.MAX_VALUE);
        });
        long after = System.currentTimeMillis();
        hits.sort((a, b) -> Long.compare(a.trigger.inventoryId, b.trigger.inventoryId));
        assertBetween(before + 120_000, hits.get(0).expiration, after + 120_000);
        assertBetween(before + DefaultIntervals.DEFAULT_INVENTORY_TTL, hits.get(1).expiration, after + DefaultIntervals.DEFAULT_INVENTORY_TTL);
        assertTrue(Host.onWorker(worker, () -> database.hitDao().getExpiredHits(after)).isEmpty());
    }

    private static void assertBetween(long low, long value, long high) {
        assertTrue(low + " <= " + value + " <= " + high, low <= value && value <= high);
    }
}
