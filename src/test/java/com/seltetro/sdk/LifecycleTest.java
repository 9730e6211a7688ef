/*
 * Drives the SDK through app lifecycle events under Robolectric and checks what it does in
 * response: which jobs' services start, whether location updates and activity recognition are
 * requested, and which callbacks a recording scanning kit receives. Each test starts from
 * Host.reset() and its own stub server, whose URL setUp writes into the manifest metadata. Tests
 * that rely on ProcessLifecycleOwner call startProcess() first, so that foreground and background
 * are reported afresh, and tearDown resets the lifecycle library again before stopping the server.
 * startedJobs() drains the started-service queue, so each call sees only the jobs started after
 * the previous call.
 */
package com.seltetro.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.firebase.jobdispatcher.JobService;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.seltetro.sdk.beacon.BeaconKit;
import com.seltetro.sdk.wifi.WifiKit;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Granted apart from the location permissions: the boot test leaves it out to show that
     * activity recognition is then not requested, while the stopped-SDK and detection tests grant
     * it.
     */
    static final String AR_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
    /**
     * Compared with assertEquals against startedJobs(), so one extra or one missing immediate job
     * after a foreground fails the test.
     */
    static final Set<String> IMMEDIATE = Set.of("locations-upload", "inventory-update",
            "remote-settings-update", "hits-upload", "around-me");
    /**
     * Checked with containsAll after a day has passed, because other jobs may start in the same
     * window.
     */
    static final Set<String> RECURRING = Set.of("hits-upload-recurring", "inventory-update-recurring",
            "locations-upload-recurring", "remote-settings-update-recurring");
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A scanning kit that records what the SDK tells it. */
    static class ScanKit implements ScanningKit {
        /**
         * Volatile so that the test thread sees writes made on other threads while it polls these
         * fields through Host.await.
         */
        volatile boolean scanning, foregroundOnly;
        /**
         * Each counts one kind of callback; the tests assert exact values, such as a single
         * foreground before the second activity is built.
         */
        volatile int foregrounds, backgrounds, boots;

        /**
         * Keeps nothing from init; the tests look only at the callbacks that follow.
         */
        @Override public void init(Context c, PreferencesManager p, DataRepositories r, JobDispatcher j,
                                   java.util.concurrent.ExecutorService e) { }
        @Override public void startScanning(Context c) { scanning = true; }
        @Override public void stopScanning(Context c) { scanning = false; }
        @Override public void onDeviceBooted(Context c) { boots++; }
        /**
         * Records the flag the SDK passes in, which the first test expects to match
         * setForegroundOnly(true).
         */
        @Override public void onAppDidEnterForeground(Context c, boolean only) { foregroundOnly = only; foregrounds++; }
        @Override public void onAppDidExitForeground(Context c, boolean only) { backgrounds++; }
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.start();
        // App id 4242 and key "secret" point the SDK at this test's server; ProximityActivityTest
        // sees the same pair come back as the credentials "4242:secret".
        Host.setMetaData(4242, "secret", server.url());
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including those that never called startProcess, so a later test
        // does not inherit this one's started counters or registry.
        freshLifecycleProcess();
        server.stop();
    }

    /**
     * The app's process starts: the lifecycle library's process-wide state is new, as in a new
     * process, and the manifest's providers are created. Robolectric creates no provider, and it
     * keeps the library's statics from test to test: a second init would find its activity
     * callbacks on an earlier test's Application and fail on the first activity.
     */
    private static void startProcess() throws Exception {
        freshLifecycleProcess();
        Host.installProviders();
    }

    private static void freshLifecycleProcess() throws Exception {
        // The flag is an AtomicBoolean that is set to false in place; if the library's private
        // field name did not match, getDeclaredField would throw and setup or teardown would fail.
        Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // The new registry, zero started and resumed counts, and pause and stop marked as sent
        // make the owner act as if no activity had run, so the next activity's start is reported
        // as a fresh move to the foreground.
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(owner, "mRegistry", new LifecycleRegistry(owner));
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
    }

    /**
     * Looks only at fields declared on the object's own class, not on its superclasses; an absent
     * name throws NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The tags of the jobs whose service was started since the last call; the services are not run. */
    static Set<String> startedJobs() {
        // Runs pending main-looper tasks first, so that services started from posted work are
        // queued before the queue is drained.
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> tags = new HashSet<>();
        Intent intent;
        // getNextStartedService removes each intent it returns, so the next call reports only
        // newer starts; the set also folds a job started twice into one tag.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            tags.add(intent.getStringExtra(JobService.EXTRA_TAG));
        }
        return tags;
    }

    static ShadowLocationManager locations(Context app) {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /** Runs the main looper until the SDK's executor has nothing left to do. */
    static void awaitSdkIdle() {
        // The wait ends once the completed and submitted task counts agree, for example 5 and 5; a
        // task still running keeps the completed count behind.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Seltetro.getInstance().getExecutor();
        Host.await("the SDK's executor", () -> executor.getCompletedTaskCount() == executor.getTaskCount());
    }

    @Test
    public void foregroundAndBackgroundThroughProcessLifecycleOwner() throws Exception {
        // Must come before Seltetro.with, so that ProcessLifecycleOwner treats this test's first
        // activity as the app entering the foreground.
        startProcess();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanKit kit = new ScanKit();
        Seltetro.with(app, new SeltetroConfig(kit).setForegroundOnly(true));

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        Host.await("the foreground", () -> kit.foregrounds == 1);
        assertTrue(kit.foregroundOnly);
        // With location permission granted, a foreground starts exactly the immediate jobs and
        // registers one location-update PendingIntent.
        assertEquals(IMMEDIATE, startedJobs());
        assertEquals(1, locations(app).getLocationUpdatePendingIntents().size());

        activity.pause().stop();
        Host.advance(700); // ProcessLifecycleOwner's delay before ON_STOP
        // Exactly one background callback once the delayed ON_STOP has been dispatched.
        assertEquals(1, kit.backgrounds);

        // Brings the process back to the foreground; since startedJobs() drained the queue above,
        // the same immediate set must start again.
        Robolectric.buildActivity(Activity.class).setup();
        Host.await("the second foreground", () -> kit.foregrounds == 2);
        assertEquals(IMMEDIATE, startedJobs());
        // The first foreground scheduled the recurring jobs.
        Host.advance(TimeUnit.DAYS.toMillis(1));
        assertTrue(startedJobs().containsAll(RECURRING));
    }

    @Test
    public void bootSetsUpJobsAndLocationUpdatesAgainAndTellsTheKits() throws Exception {
        // No startProcess and no activity: only the boot broadcast drives this test.
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanKit kit = new ScanKit();
        Seltetro.with(app, new SeltetroConfig(kit, new BeaconKit(), new WifiKit()).setForegroundOnly(true));

        // Boot starts only the around-me job, tells the kit once and registers location updates
        // again; kit.boots is read after startedJobs() has idled the main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Set.of("around-me"), startedJobs());
        assertEquals(1, kit.boots);
        assertEquals(1, locations(app).getLocationUpdatePendingIntents().size());
        // Activity recognition needs its own permission.
        assertTrue(ActivityRecognitionClient.getRequests(app).isEmpty());
        Host.advance(TimeUnit.DAYS.toMillis(1));
        Set<String> started = startedJobs();
        assertTrue(started.containsAll(RECURRING));
        // In foreground-only mode the kits start no scan while the app is in the background.
        awaitSdkIdle();
        // Bluetooth is enabled and both real kits are configured, yet neither recurring scan job
        // starts and the LE scanner holds no active scan once the executor is idle.
        assertFalse(started.contains("beacon-scan-recurring") || started.contains("wifi-scan-recurring"));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }

    @Test
    public void aStoppedSdkIgnoresForegroundAndBoot() throws Exception {
        startProcess();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, AR_PERMISSION);
        ScanKit kit = new ScanKit();
        // Started stopped and never told to start scanning, so every event that follows must be
        // ignored.
        Seltetro.with(app, new SeltetroConfig(kit).setStartImmediately(false));

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        awaitSdkIdle();
        activity.pause().stop();
        Host.advance(700);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.advance(TimeUnit.DAYS.toMillis(1));

        // Foreground, background, boot and a day's wait all come before these checks. Each empty
        // result therefore covers the whole sequence, and the granted activity-recognition
        // permission rules out a missing permission as the reason for the empty request map.
        assertEquals(Set.of(), startedJobs());
        assertEquals(0, kit.foregrounds + kit.backgrounds + kit.boots);
        assertTrue(locations(app).getLocationUpdatePendingIntents().isEmpty());
        assertTrue(ActivityRecognitionClient.getRequests(app).isEmpty());
    }

    @Test
    public void detectedActivitiesGoIntoTheNextRequestBody() throws Exception {
        // Only the activity-recognition permission is granted, and the SDK runs with the default
        // config.
        shadowOf(app).grantPermissions(AR_PERMISSION);
        Seltetro.with(app, new SeltetroConfig());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(startedJobs().contains("around-me"));
        Map<PendingIntent, Long> requests = ActivityRecognitionClient.getRequests(app);
        // Exactly one request, with an interval of 30000 ms.
        assertEquals(List.of(30000L), List.copyOf(requests.values()));

        // The device delivers a result to the PendingIntent the SDK registered.
        ActivityRecognitionResult result = new ActivityRecognitionResult(Arrays.asList(
                new DetectedActivity(DetectedActivity.STILL, 20), new DetectedActivity(DetectedActivity.WALKING, 75),
                new DetectedActivity(DetectedActivity.ON_FOOT, 70)), System.currentTimeMillis(), SystemClock.elapsedRealtime());
        // Sending the registered PendingIntent with a result extra starts
        // DetectedActivitiesIntentService. The test then builds and starts that service by hand
        // from the started intent, because Robolectric does not run it.
        requests.keySet().iterator().next().send(app, 0, new Intent().putExtra(ActivityRecognitionResult.EXTRA_RESULT, result));
        Intent started = shadowOf(app).getNextStartedService();
        DetectedActivitiesIntentService service = Robolectric.buildService(DetectedActivitiesIntentService.class, started)
                .create().startCommand(0, 1).get();
        // isStoppedBySelf marks the end of the service's work; waiting on the executor afterwards
        // lets any task it queued finish before the settings request.
        Host.await("the detected activities", () -> shadowOf(service).isStoppedBySelf());
        awaitSdkIdle();

        AtomicReference<Boolean> done = new AtomicReference<>();
        // Completion arrives through the callback; the reference stays null until then, which is
        // what runUntil polls.
        Seltetro.getInstance().updateSettings(app, done::set);
        Host.runUntil("the settings", () -> done.get() != null);
        Map<?, ?> geo = (Map<?, ?>) ((Map<?, ?>) server.received("settings").get(0).json()).get("geo");
        // Of the three detected activities, the one with confidence 75 is sent as the motion; JSON
        // numbers come back as doubles.
        assertEquals(Map.of("type", 7.0, "confidence", 75.0), geo.get("motion"));
    }
}
