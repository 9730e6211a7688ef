package com.seltetro.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final InitializeTest.RecordingKit kit = new InitializeTest.RecordingKit();
    private LocationManager locationManager;
    private List<Intent> updated;

    @Before
    public void setUp() throws Exception {
        // Only fine location is granted; the returned manager lets tests change the last known
        // location or feed fixes.
        locationManager = Host.startInParis(server, Manifest.permission.ACCESS_FINE_LOCATION);
        Seltetro.with(app, new SeltetroConfig(kit));
        // The receiver only sees broadcasts sent after this point.
        updated = Host.broadcasts(Seltetro.ACTION_INVENTORY_UPDATED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads run on Host's worker thread, off the main thread. Each item is unwrapped from
     * StoredGeofence or StoredWifi, and anything else is cast to StoredBeacon. A null comparator
     * sorts the ids in natural order, so the assertions do not depend on the order the repository
     * returns.
     */
    private List<Long> ids(Callable<List<?>> read) {
        List<Long> ids = new ArrayList<>();
        for (Object item : Host.onWorker(read)) {
            InventoryEntity entity = item instanceof StoredGeofence ? ((StoredGeofence) item).entity
                    : item instanceof StoredWifi ? ((StoredWifi) item).entity : ((StoredBeacon) item).entity;
            ids.add(entity.getId());
        }
        ids.sort(null);
        return ids;
    }

    @Test
    public void inventoryUpdateJobStoresTheNearbyAnswer() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);

        Map<?, ?> body = (Map<?, ?>) server.received("nearby").get(0).json();
        assertEquals(48.8566, ((Map<?, ?>) body.get("geo")).get("latitude"));
        assertEquals("android", ((Map<?, ?>) body.get("device")).get("os"));
        assertEquals(app.getPackageName(), ((Map<?, ?>) body.get("app")).get("bundle_id"));
        // With no app label the version falls back to the SDK's own version string.
        assertEquals("2.2.0", ((Map<?, ?>) body.get("app")).get("app_version")); // the SDK's manifest gives no label

        InventoryRepository inventory = kit.repositories.inventory();
        assertEquals(List.of(101L, 102L, 103L, 104L), ids(inventory::getGeofences));
        assertEquals(List.of(201L, 202L, 203L), ids(inventory::getWifiNetworks));
        // The stub's default answer holds four geofences, three Wi-Fi networks and five beacons,
        // the last split over two id ranges.
        assertEquals(List.of(301L, 302L, 303L, 401L, 402L), ids(inventory::getBeacons));
        // The answer's interval is in seconds and is stored in milliseconds, so 900 becomes
        // 900_000; the threshold in metres also becomes the wakeup radius.
        assertEquals(900_000, kit.preferences.getLastUpdateInterval());
        assertEquals(500f, kit.preferences.getLastUpdateThreshold(), 0);
        assertEquals(48.8566, Seltetro.getWakeupGeofence().latitude, 0);
        assertEquals(500f, Seltetro.getWakeupGeofence().radius, 0);
        assertEquals(1, updated.size());
        // A successful run is not restarted after the retry backoff.
        assertFalse((Host.retry(InventoryUpdateJobService.class) != null));
    }

    @Test
    public void aLaterAnswerReplacesTheInventory() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        // Type 2 is stored as a geofence and type 7 as a beacon; 501 with type 5 appears in none
        // of the three lists. Interval 600 becomes 600_000 ms, and threshold 250 becomes the 250 m
        // radius.
        server.setInventory("{\"threshold\": 250, \"interval\": 600, \"inventory\": ["
                + "{\"inventory_type\": 2, \"inventory_id\": 101, \"latitude\": 48.8566, \"longitude\": 2.3522},"
                + "{\"inventory_type\": 7, \"inventory_id\": 402, \"latitude\": 48.8566, \"longitude\": 2.3522},"
                + "{\"inventory_type\": 5, \"inventory_id\": 501, \"latitude\": 48.8566, \"longitude\": 2.3522}]}");

        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);

        InventoryRepository inventory = kit.repositories.inventory();
        assertEquals(List.of(101L), ids(inventory::getGeofences));
        assertEquals(List.of(), ids(inventory::getWifiNetworks));
        assertEquals(List.of(402L), ids(inventory::getBeacons));
        assertEquals(600_000, kit.preferences.getLastUpdateInterval());
        assertEquals(250f, kit.preferences.getLastUpdateThreshold(), 0);
        assertEquals(250f, Seltetro.getWakeupGeofence().radius, 0);
    }

    @Test
    public void aFailedUpdateKeepsTheInventoryAndAsksForARetry() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        server.setInventory("{\"threshold\": 250, \"interval\": 600, \"inventory\": []}");
        // Each failure must leave the first answer's inventory and interval in place and make the
        // job ask for a retry.
        for (int code : new int[] {500, 204, 0}) { // an error, a success without a body, no server
            if (code > 0) {
                server.failNext("nearby", code);
            } else {
                server.stop();
            }
            Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
            assertTrue((Host.retry(InventoryUpdateJobService.class) != null));
            assertEquals(List.of(101L, 102L, 103L, 104L), ids(kit.repositories.inventory()::getGeofences));
            assertEquals(900_000, kit.preferences.getLastUpdateInterval());
        }
        // Three requests reached the server: the first successful one, the 500 and the 204; the
        // stopped server received none.
        assertEquals(3, server.received("nearby").size());

        // With no last known location the job sends nothing and ends without a retry.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        assertEquals(3, server.received("nearby").size()); // with no location nothing is sent
        assertFalse((Host.retry(InventoryUpdateJobService.class) != null));
    }

    @Test
    public void anAnswerCenteredOnZeroClearsTheWakeupGeofence() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        // An answer for a fix at latitude 0, longitude 0 leaves no wakeup geofence.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Host.location(0, 0, 0));
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        assertNull(Seltetro.getWakeupGeofence());
    }

    @Test
    public void leavingTheWakeupGeofenceUpdatesTheInventoryAndFlushesTheHits() {
        Host.runJob(InventoryUpdateJobService.JOB_TAG, InventoryUpdateJobService.class);
        InventoryRepository inventory = kit.repositories.inventory();
        Host.onWorker(() -> {
            kit.repositories.hits().trackGeofenceHit(app, inventory.getGeofence(103)); // a ttl of 0: due at once
            return null;
        });

        shadowOf(locationManager).simulateLocation(Host.location(48.8700, 2.3522, 0)); // 1.5 km north, out of the 500 m

        // Leaving the geofence must start both a second inventory update and a hits upload before
        // this returns.
        Host.runUntil("the exit's update and flush", () -> updated.size() == 2 && server.received("hits").size() == 1);
        // The second nearby request carries the new fix, and the new wakeup geofence is centred on
        // it.
        Map<?, ?> geo = (Map<?, ?>) ((Map<?, ?>) server.received("nearby").get(1).json()).get("geo");
        assertEquals(48.87, geo.get("latitude"));
        assertEquals(48.87, Seltetro.getWakeupGeofence().latitude, 0);
    }

    @Test
    public void remoteSettingsJobAppliesTheSettingsAndReschedulesTheJobs() {
        // A notification of type 2 carries the token stored by getRollbarToken.
        server.setSettings("{\"hit\": {\"upload_interval\": 120000}, \"location\": {\"update_interval\": 60000},"
                + " \"notifications\": [{\"type\": 2, \"token\": \"rollbar-token\"}]}");

        Host.runJob(RemoteSettingsJobService.JOB_TAG, RemoteSettingsJobService.class);

        assertEquals("4242:secret", server.received("settings").get(0).credentials());
        assertEquals(120_000, kit.preferences.getHitUploadInterval());
        assertEquals("rollbar-token", kit.preferences.getRollbarToken());
        List<android.location.LocationRequest> requests = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER);
        // The latest GPS request uses the sent update interval.
        assertEquals(60_000, requests.get(requests.size() - 1).getIntervalMillis());
        assertFalse((Host.retry(RemoteSettingsJobService.class) != null));
        Host.advance(61_000); // the hits upload now recurs every 120 s, from 90 s on
        // The first service started after the clock advance is the hits upload job.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(HitsUploadJobService.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void aSettingsJobEndingWhileStoppedStartsNothing() {
        // The SDK is stopped before the settings job runs, so when the job ends it must request no
        // locations and schedule no job, even an hour later.
        Seltetro.stopScanning(app);

        Host.runJob(RemoteSettingsJobService.JOB_TAG, RemoteSettingsJobService.class);

        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        Host.advance(3_600_000);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void settingsApplyOnlyTheFieldsSentAndKeepDefaultsForNonPositiveOnes() {
        // After the first run the stub's default settings give a 1_800_000 ms locations upload and
        // a 60_000 ms beacon scan.
        Host.runJob(RemoteSettingsJobService.JOB_TAG, RemoteSettingsJobService.class);
        assertEquals(1_800_000, kit.preferences.getLocationsUploadInterval());
        assertEquals(60_000, kit.preferences.getBeaconScanInterval());
        // Zero and negative values go back to DefaultIntervals, and a near distance of 0 becomes
        // 3. A type 1 notification is not the type that carries getRollbarToken, so that token
        // ends up null.
        server.setSettings("{\"location\": {\"upload_interval\": 0}, \"beacon\": {\"scan_interval\": -1, \"near_distance\": 0},"
                + " \"notifications\": [{\"type\": 1, \"token\": \"not-rollbar\"}]}");

        Host.runJob(RemoteSettingsJobService.JOB_TAG, RemoteSettingsJobService.class);

        assertEquals(DefaultIntervals.LOCATIONS_UPLOAD_INTERVAL, kit.preferences.getLocationsUploadInterval());
        assertEquals(DefaultIntervals.BEACON_SCAN_INTERVAL, kit.preferences.getBeaconScanInterval());
        assertEquals(3f, kit.preferences.getBeaconNearDistance(), 0);
        // Fields left out of the second answer keep the value from the first, here the Wi-Fi scan
        // interval.
        assertEquals(120_000, kit.preferences.getWifiScanInterval()); // not sent the second time
        assertFalse(kit.preferences.isBarometerEnabled());
        assertNull(kit.preferences.getRollbarToken());
    }
}
