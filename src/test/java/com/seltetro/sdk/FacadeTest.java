package com.seltetro.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.seltetro.sdk.LifecycleTest.AR_PERMISSION;
import static com.seltetro.sdk.LifecycleTest.locations;
import static com.seltetro.sdk.LifecycleTest.startedJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The advertising id is read once per process.
        Field advertisingId = AdvertisingIdentifierWrapper.class.getDeclaredField("instance");
        // setAccessible lets the reflective set reach the static field whatever its access;
        // nulling it makes this test's SDK read the id again rather than reuse a previous test's
        // value.
        advertisingId.setAccessible(true);
        advertisingId.set(null, null);
        // No permissions are passed here, so each test grants only what it needs.
        Host.startInParis(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** The device reports a location: the location updates the SDK received so far. */
    private long locationUpdatesReceived() {
        // Each call feeds one fix in Paris and idles the main looper so that listeners run. The
        // count covers every matching broadcast the app has sent since the test began, so it is
        // cumulative: a second fix that reaches no listener leaves it unchanged.
        locations(app).simulateLocation(Host.location(48.8566, 2.3522, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.seltetro.sdk.core.action.ACTION_LOCATION_UPDATE_RECEIVED".equals(intent.getAction()))
                .count();
    }

    @Test
    public void startScanningStartsAStoppedSdkAndStopScanningStopsEverything() throws Exception {
        // Fine, coarse and activity recognition are all granted so that starting sets up location
        // updates and an activity recognition request.
        grant(FINE, Manifest.permission.ACCESS_COARSE_LOCATION, AR_PERMISSION);
        LifecycleTest.ScanKit kit = new LifecycleTest.ScanKit();
        // With setStartImmediately(false) the SDK is created stopped, and no job is started until
        // startScanning.
        Seltetro.with(app, new SeltetroConfig(kit).setStartImmediately(false));
        assertTrue(Seltetro.isStopped());
        assertEquals(Set.of(), startedJobs());

        Seltetro.startScanning(app);
        assertFalse(Seltetro.isStopped());
        assertTrue(kit.scanning);
        // The settings update sets up the jobs and updates, the first open's inventory update the
        // wakeup geofence, which the stand-in watches with a location listener.
        Host.runUntil("the settings and the inventory", () -> !server.received("settings").isEmpty()
                && Seltetro.getWakeupGeofence() != null && !locations(app).getLocationUpdateListeners().isEmpty());
        // Waits for the SDK's own work to finish so that the counts below are final.
        LifecycleTest.awaitSdkIdle();
        // Exactly one nearby request, the inventory update of the first open.
        assertEquals(1, server.received("nearby").size());
        assertEquals(1, locationUpdatesReceived());
        assertEquals(1, ActivityRecognitionClient.getRequests(app).size());
        assertTrue(kit.scanning);

        // Stopping must undo every piece of the start: kit scanning, location listeners and
        // activity recognition requests.
        Seltetro.stopScanning(app);
        assertTrue(Seltetro.isStopped());
        assertFalse(kit.scanning);
        assertTrue(locations(app).getLocationUpdateListeners().isEmpty());
        assertTrue(ActivityRecognitionClient.getRequests(app).isEmpty());
        // A whole day on the clock starts no job. The fix below reaches no listener, so the
        // broadcast count stays at the 1 reached before the stop.
        Host.advance(TimeUnit.DAYS.toMillis(1));
        assertEquals(Set.of(), startedJobs());
        assertEquals(1, locationUpdatesReceived());
    }

    @Test
    public void requestPermissionsAsksForWhatIsMissingAndAGrantedFineLocationUpdatesTheInventory() {
        // No permission is granted yet, so the SDK lacks its permissions.
        Seltetro.with(app, new SeltetroConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(Seltetro.hasSDKPermissions(app));

        // Only fine location is returned, although coarse is not granted either; sets are compared
        // because the order is not part of the contract.
        assertEquals(Set.of(FINE), Set.of(Seltetro.requestPermissions(activity)));
        String camera = Manifest.permission.CAMERA;
        // Permissions the app passes in are added to the SDK's own in the same request.
        assertEquals(Set.of(FINE, camera), Set.of(Seltetro.requestPermissions(activity, new String[]{camera})));
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Set.of(FINE, camera), Set.of(asked.requestedPermissions));

        grant(FINE, Manifest.permission.ACCESS_COARSE_LOCATION, camera);
        assertTrue(Seltetro.hasSDKPermissions(app));
        // Once everything is granted, nothing is returned and no new request is made, so the last
        // request stays the same object.
        assertEquals(0, Seltetro.requestPermissions(activity, new String[]{camera}).length);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // A granted fine location under the SDK's own request code starts an inventory update,
        // which sets the wakeup geofence and sends one nearby request.
        Seltetro.onRequestPermissionsResult(activity, asked.requestCode, new String[]{camera, FINE}, new int[]{GRANTED, GRANTED});
        Host.runUntil("the inventory update", () -> Seltetro.getWakeupGeofence() != null);
        assertEquals(1, server.received("nearby").size());
        LifecycleTest.awaitSdkIdle();
    }

    @Test
    public void onlyAGrantedFineLocationForTheSdksRequestWhileRunningUpdatesTheInventory() {
        Seltetro.with(app, new SeltetroConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Seltetro.requestPermissions(activity);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] fine = {FINE};

        // A denial, an empty result array and a grant under another request code must each start
        // nothing.
        Seltetro.onRequestPermissionsResult(activity, code, fine, new int[]{PackageManager.PERMISSION_DENIED});
        Seltetro.onRequestPermissionsResult(activity, code, fine, new int[0]);
        Seltetro.onRequestPermissionsResult(activity, code + 1, fine, new int[]{GRANTED});
        assertEquals(Set.of(), startedJobs());

        // Even a grant under the right code starts nothing once the SDK is stopped.
        Seltetro.stopScanning(app);
        Seltetro.onRequestPermissionsResult(activity, code, fine, new int[]{GRANTED});
        assertEquals(Set.of(), startedJobs());
    }

    @Test
    public void requestBodiesCarryTheCustomIdTheAppsConsentAndTheAndroidId() {
        // The Android id and both consent preferences are written before with(), so the SDK finds
        // them when it builds the request.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1e7e705e1e7e70");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IABConsent_ConsentString", "BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA")
                .putInt("Seltetro_Consent", 1).apply();
        Seltetro.with(app, new SeltetroConfig());
        Seltetro.setCustomId("user-42");

        AtomicReference<Boolean> done = new AtomicReference<>();
        Seltetro.getInstance().updateSettings(app, done::set);
        Host.runUntil("the settings", () -> done.get() != null);
        Map<?, ?> body = (Map<?, ?>) server.received("settings").get(0).json();
        assertEquals("user-42", body.get("custom_id"));
        assertEquals("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA", body.get("iab_vendor_consent"));
        // The JSON number comes back as a Double, hence 1.0 for the stored 1.
        assertEquals(1.0, body.get("consent_status"));
        Map<?, ?> device = (Map<?, ?>) body.get("device");
        assertEquals("5e1e7e705e1e7e70", device.get("device_id"));
        // lmt is expected to be false here.
        assertEquals(false, device.get("lmt"));
    }
}
