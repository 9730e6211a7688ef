/*
 * Runs the SDK's upload jobs against a stub server and checks both what they send and what they
 * leave in the local database, for hits, batched locations and around-me sightings. setUp starts
 * the host with fine location, keeps its LocationManager, starts the SDK with a recording kit
 * whose repositories the tests call directly, and collects body-sent broadcasts. A typical test
 * writes data through the repositories on the worker, runs a job with Host.runJob, then checks the
 * server's requests, the broadcasts, row counts from Host.count and whether Host.retry holds a
 * retry.
 */
package com.seltetro.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Exposes the repositories the SDK hands to kits in init, which the tests use to write hits
     * and sightings.
     */
    private final InitializeTest.RecordingKit kit = new InitializeTest.RecordingKit();
    private LocationManager locationManager;
    private List<Intent> sent;

    @Before
    public void setUp() throws Exception {
        locationManager = Host.startInParis(server, Manifest.permission.ACCESS_FINE_LOCATION);
        Seltetro.with(app, new SeltetroConfig(kit));
        // Tests clear this list before the job whose broadcasts they count.
        sent = Host.broadcasts(TrackBodyBroadcast.ACTION_BODY_SENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the whole JSON body when key is null, or the array under key otherwise; a body of
     * another shape throws ClassCastException and fails the test.
     */
    private List<?> list(ApiServer.Request request, String key) {
        Object json = request.json();
        return (List<?>) (key == null ? json : ((Map<?, ?>) json).get(key));
    }

    @Test
    public void hitsUploadJobSendsTheExpiredHitsAndDeletesThem() {
        // Loads the inventory first, so that the getters below find items 103, 203, 303 and 301.
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        HitsRepository hits = kit.repositories.hits();
        InventoryRepository inventory = kit.repositories.inventory();
        // Repository calls run on the worker through Host.onWorker, which returns the lambda's
        // result; nothing is needed here, hence null.
        Host.onWorker(() -> {
            hits.trackGeofenceHit(app, inventory.getGeofence(103)); // ttl 0: due at once
            hits.trackWifiHit(app, inventory.getWifi(203));
            hits.trackBeaconHit(app, inventory.getBeacon(303));
            hits.trackBeaconHit(app, inventory.getBeacon(301)); // ttl of a day
            return null;
        });

        sent.clear(); // the nearby broadcast
        Host.runJob("hits-upload", HitsUploadJobService.class);

        List<?> uploaded = list(server.received("hits").get(0), null);
        // Three of the four hits are due; the counts below show that the one left is beacon 301's.
        // The second uploaded element is the wifi hit, its numbers parsed as doubles.
        assertEquals(3, uploaded.size());
        Map<?, ?> wifiHit = (Map<?, ?>) uploaded.get(1);
        assertEquals(203.0, ((Map<?, ?>) wifiHit.get("trigger")).get("inventory_id"));
        assertEquals("Museum-Free", ((Map<?, ?>) wifiHit.get("trigger")).get("ssid"));
        assertEquals(48.8566, ((Map<?, ?>) wifiHit.get("geo")).get("latitude"));
        // One body-sent broadcast per uploaded hit, each with HTTP 200; after success no retry is
        // asked for.
        assertEquals(3, sent.size());
        assertEquals(TrackBodyBroadcast.TYPE_HIT, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_BODY_TYPE, 0));
        assertEquals(200, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_HTTP_CODE, 0));
        assertEquals(1, Host.count("batched_hits"));
        assertEquals(1, Host.count("batched_hits WHERE trigger_inventory_id = ?", 301));
        assertNull(Host.retry(HitsUploadJobService.class));
    }

    @Test
    public void locationUpdatesAreStoredAndUploaded() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // the SDK asks for location updates
        Host.runUntil("location updates", () -> !shadowOf(locationManager)
                .getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).isEmpty());
        LifecycleTest.awaitSdkIdle(); // the around-me job has created the database

        // Advances the clock by ten minutes, the span that the elapsed-realtime offsets below
        // reach back.
        Host.advance(600_000);
        // The third arguments are six days, four days and zero; the assertions show the 48.1 fix
        // is neither uploaded nor among the two stored rows.
        Location[] batch = {Host.location(48.1, 2.1, TimeUnit.DAYS.toMillis(6)), Host.location(48.2, 2.2, TimeUnit.DAYS.toMillis(4)), Host.location(48.3, 2.3, 0)};
        for (int i = 0; i < 3; i++) { // one update interval apart, as the location stand-in wants them
            // 5 * (2 - i) gives 10, 5 and 0 minutes before now for i = 0, 1 and 2.
            batch[i].setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - TimeUnit.MINUTES.toNanos(5 * (2 - i)));
        }
        batch[2].setSpeed(1.5f); // a speed, but no speed or vertical accuracy
        shadowOf(locationManager).simulateLocation(LocationManager.GPS_PROVIDER, batch);
        Host.runUntil("the stored locations", () -> Host.count("batched_locations") > 0);
        // Both stored rows lack altitude and speed accuracy, including the one that has a speed.
        assertEquals(2, Host.count("batched_locations WHERE altitude_accuracy IS NULL AND speed_accuracy IS NULL"));

        // The upload puts the stored rows in the locations array and the newest fix, 48.3, in geo,
        // then empties the table.
        Host.runJob(LocationsUploadJobService.JOB_TAG, LocationsUploadJobService.class);

        ApiServer.Request upload = server.received("locations").get(0);
        List<?> uploaded = list(upload, "locations");
        assertEquals(2, uploaded.size());
        assertEquals(48.2, ((Map<?, ?>) uploaded.get(0)).get("latitude"));
        assertEquals(48.3, ((Map<?, ?>) ((Map<?, ?>) upload.json()).get("geo")).get("latitude"));
        assertEquals(0, Host.count("batched_locations"));
        assertNull(Host.retry(LocationsUploadJobService.class));
    }

    /** A kit's sightings: an iBeacon, an Eddystone and a wifi network, each reported twice. */
    private void reportSightings() {
        InventoryRepository inventory = kit.repositories.inventory();
        Host.onWorker(() -> {
            for (int i = 0; i < 2; i++) {
                // Each device is reported twice; the upload test expects three rows, so a repeated
                // sighting is not stored again.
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

        // One request carries the three sightings with the wifi one last; its broadcast has
        // TYPE_AROUND_ME, and success empties the table.
        List<?> uploaded = list(server.received("around-me").get(0), "around_me");
        assertEquals(3, uploaded.size());
        assertEquals("Guest", ((Map<?, ?>) ((Map<?, ?>) uploaded.get(2)).get("trigger")).get("ssid"));
        assertEquals(TrackBodyBroadcast.TYPE_AROUND_ME, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_BODY_TYPE, 0));
        assertEquals(0, Host.count("around_me_triggers"));
        assertNull(Host.retry(AroundMeJobService.class));
    }

    @Test
    public void sightingsAreNotStoredWithoutALocation() {
        // With no last known location nothing is stored; with a fix at latitude 0 the second
        // report stores nothing either.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        reportSightings();
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Host.location(0, 2.3522, 0));
        reportSightings();
        assertEquals(0, Host.count("around_me_triggers"));
    }

    @Test
    public void aRefusedUploadKeepsWhatItSentForTheRetry() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        Host.onWorker(() -> {
            kit.repositories.hits().trackGeofenceHit(app, kit.repositories.inventory().getGeofence(103));
            kit.repositories.hits().reportLocations(List.of(Host.location(48.2, 2.2, 0)));
            return null;
        });
        reportSightings();
        // One failure per endpoint: 503 for hits, 500 for locations and around-me.
        server.failNext("hits", 503);
        server.failNext("locations", 500);
        server.failNext("around-me", 500);
        sent.clear();

        Host.runJob("hits-upload", HitsUploadJobService.class);
        assertEquals(503, sent.get(0).getIntExtra(TrackBodyBroadcast.EXTRA_HTTP_CODE, 0));
        // Runs the retry the failed job asked for; it succeeds, so two hits requests arrive and
        // the table is empty, which shows the refused rows were kept.
        Host.runJob(HitsUploadJobService.class, Host.retry(HitsUploadJobService.class));
        assertEquals(2, server.received("hits").size());
        assertEquals(0, Host.count("batched_hits"));

        // The location and around-me failures each ask for a retry and keep their rows: one
        // location and three sightings.
        Host.runJob(LocationsUploadJobService.JOB_TAG, LocationsUploadJobService.class);
        assertNotNull(Host.retry(LocationsUploadJobService.class));
        assertEquals(1, Host.count("batched_locations"));

        Host.runJob(AroundMeJobService.JOB_TAG, AroundMeJobService.class);
        assertNotNull(Host.retry(AroundMeJobService.class));
        assertEquals(3, Host.count("around_me_triggers"));
    }

    @Test
    public void aHitIsDueAfterTheTtlOfItsItemOrTheDefaultTtl() {
        // Two geofences at one point, one with a 120-second ttl and one with none.
        server.setInventory("{\"threshold\": 500, \"interval\": 900, \"inventory\": ["
                + "{\"inventory_type\": 2, \"inventory_id\": 1, \"latitude\": 48.8566, \"longitude\": 2.3522, \"ttl\": 120},"
                + "{\"inventory_type\": 2, \"inventory_id\": 2, \"latitude\": 48.8566, \"longitude\": 2.3522}]}");
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        // The before and after times bracket the tracking, so each expiration must fall in a
        // window: the tracking time plus 120000 ms for item 1, and plus DEFAULT_INVENTORY_TTL for
        // item 2.
        long before = System.currentTimeMillis();
        Host.onWorker(() -> {
            kit.repositories.hits().trackGeofenceHit(app, kit.repositories.inventory().getGeofence(1));
            kit.repositories.hits().trackGeofenceHit(app, kit.repositories.inventory().getGeofence(2));
            return null;
        });
        long after = System.currentTimeMillis();
        String due = "batched_hits WHERE trigger_inventory_id = ? AND expiration BETWEEN ? AND ?";
        assertEquals(1, Host.count(due, 1, before + 120_000, after + 120_000));
        assertEquals(1, Host.count(due, 2, before + DefaultIntervals.DEFAULT_INVENTORY_TTL, after + DefaultIntervals.DEFAULT_INVENTORY_TTL));
    }
}
