/*
 * Robolectric tests of crash reporting: a Rollbar token, from remote settings or stored
 * preferences, makes the next Seltetro.with install a RollbarExceptionHandler and one ANR watchdog
 * per process. Each test starts from a reset Host with no watchdog thread, no Rollbar client and a
 * recording handler as the default, and a local ApiServer serves settings and receives reports.
 * reportToStandIn must run after Seltetro.with so the SDK's client exists to be redirected.
 * reportData then reads each posted item as JSON. tearDown restores the JVM handler and stops
 * threads so nothing leaks into later tests.
 */
package com.seltetro.sdk;

import android.content.Context;

import com.github.anrwatchdog.ANRWatchDog;
import com.rollbar.android.Rollbar;
import com.rollbar.notifier.sender.Sender;
import com.rollbar.notifier.sender.SyncSender;
import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    /**
     * reportData checks every item's access_token against this value.
     */
    private static final String TOKEN = "rollbar-token";
    private final ApiServer server = new ApiServer();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because the handler runs on the crashing thread, not the test thread.
     */
    private final List<Throwable> handedOn = new CopyOnWriteArrayList<>();
    /**
     * Plays the app's own handler, which the SDK's handler must pass each crash on to after
     * reporting it.
     */
    private final Thread.UncaughtExceptionHandler appHandler = (thread, error) -> handedOn.add(error);
    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        stopWatchdogs();
        forgetRollbar();
        // Saved after the cleanup but before appHandler replaces it, so tearDown restores what the
        // JVM had.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        server.start();
        // Points the SDK's API calls at the local server.
        Host.setMetaData(4242, "secret", server.url());
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        stopWatchdogs();
        forgetRollbar();
        server.stop();
    }

    private static List<Thread> watchdogs() {
        List<Thread> found = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ANRWatchDog) found.add(thread);
        }
        return found;
    }

    /** The watchdog thread runs until interrupted; none may outlive the test that started it. */
    private static void stopWatchdogs() throws InterruptedException {
        for (Thread watchdog : watchdogs()) {
            watchdog.interrupt();
            // Waits for the interrupted thread to end before the next test looks for watchdogs.
            watchdog.join();
        }
    }

    /** Rollbar keeps its client in a static field: drop it, with its sender's thread. */
    private static void forgetRollbar() throws Exception {
        Field notifier = Rollbar.class.getDeclaredField("notifier");
        notifier.setAccessible(true);
        Rollbar rollbar = (Rollbar) notifier.get(null);
        // Closes the old sender so its thread stops before the client is dropped.
        if (rollbar != null) rollbar.config().sender().close(false);
        notifier.set(null, null);
    }

    /** Points the client the SDK set up at the stand-in instead of Rollbar's server; it sends at once. */
    private void reportToStandIn() throws Exception {
        Rollbar rollbar = Rollbar.instance();
        // Held so its thread can be closed once the new sender is in place.
        Sender toRollbar = rollbar.config().sender();
        rollbar.configure(builder -> builder.endpoint(server.url() + "api/1/item/")
                .sender(new SyncSender.Builder(server.url() + "api/1/item/").accessToken(TOKEN).build()).build());
        toRollbar.close(false);
    }

    private void updateSettings() {
        // Null until the callback runs, so runUntil can tell completion apart from a false result.
        AtomicReference<Boolean> done = new AtomicReference<>();
        Seltetro.getInstance().updateSettings(app, done::set);
        Host.runUntil("the settings", () -> done.get() != null);
        assertTrue(done.get());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> reportData(int index) throws InterruptedException {
        // Waits up to 10 s until index + 1 items have arrived, then reads the one at index.
        Map<String, Object> item = (Map<String, Object>) server.await("api/1/item", index + 1, 10000).get(index).json();
        assertEquals(TOKEN, item.get("access_token"));
        return (Map<String, Object>) item.get("data");
    }

    @Test
    public void aTokenFromRemoteSettingsReportsAnUncaughtExceptionThenHandsItOn() throws Exception {
        // Only type 2 entries carry the Rollbar token; the assertions expect the first one, not
        // "later".
        server.setSettings("{\"notifications\":[{\"type\":1,\"token\":\"push\"},{\"type\":2,\"token\":\""
                + TOKEN + "\"},{\"type\":2,\"token\":\"later\"}]}");
        Seltetro.with(app, new SeltetroConfig());
        // Before settings are fetched no token is known, so the app's handler stays and no client
        // exists.
        assertSame(appHandler, Thread.getDefaultUncaughtExceptionHandler());
        assertFalse(Rollbar.isInit());

        updateSettings();
        // A stored token only takes effect at the next start.
        Host.reset(); // the app starts again
        Seltetro.with(app, new SeltetroConfig());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof RollbarExceptionHandler);
        reportToStandIn();

        IllegalStateException crash = new IllegalStateException("boom");
        // Thrown on its own thread so it reaches the default uncaught handler instead of failing
        // the test.
        Thread worker = new Thread(() -> {
            throw crash;
        }, "worker");
        worker.start();
        worker.join();

        Map<String, Object> data = reportData(0);
        assertEquals("critical", data.get("level"));
        assertEquals(app.getPackageName(), data.get("environment"));
        assertEquals("worker", ((Map<?, ?>) data.get("custom")).get("thread"));
        assertTrue(data.get("body").toString().contains("boom"));
        // The very same Throwable is passed on, exactly once.
        assertEquals(List.of(crash), handedOn);
    }

    @Test
    public void oneHandlerAndWatchdogPerProcessAndAnAnrIsReportedAsAnError() throws Exception {
        // Stores the token directly, so no settings fetch is needed.
        new SeltetroPreferences(app).setRollbarToken(TOKEN);
        Seltetro.with(app, new SeltetroConfig());
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Host.reset();
        Seltetro.with(app, new SeltetroConfig());
        // A second start in one process must neither wrap the handler again nor start a second
        // watchdog.
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(1, watchdogs().size());
        reportToStandIn();

        // The main looper is not run, so the watchdog's tick stays pending for its 5 s.
        Map<String, Object> data = reportData(0);
        assertEquals("error", data.get("level"));
        assertEquals("|ANR-WatchDog|", ((Map<?, ?>) data.get("custom")).get("thread"));
        assertTrue(data.get("body").toString().contains("ANRError"));
        // An ANR is only reported; nothing reaches the app's handler.
        assertTrue(handedOn.isEmpty());
    }
}
