package com.seltetro.sdk;

import android.content.Context;

import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {
    private final ApiServer server = new ApiServer();
    private final Context app = RuntimeEnvironment.getApplication();

    /** A kit that keeps what the SDK initialised it with. */
    public static class RecordingKit implements Kit {
        public PreferencesManager preferences;
        public DataRepositories repositories;
        public JobDispatcher jobs;

        /**
         * Only preferences, repositories and jobs are kept; the context and the executor are
         * ignored.
         */
        @Override
        public void init(Context context, PreferencesManager preferences, DataRepositories repositories,
                         JobDispatcher jobs, ExecutorService executor) {
            this.preferences = preferences;
            this.repositories = repositories;
            this.jobs = jobs;
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean flushHits() {
        // The reference stays null until the callback fires. runUntil polls on that, and the
        // Boolean is then unboxed as the flush's result.
        AtomicReference<Boolean> result = new AtomicReference<>();
        Seltetro.getInstance().flushExpiredHits(app, result::set);
        Host.runUntil("the hits flush", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void withMetaDataOpensTheDatabaseInitialisesKitsAndSignsRequests() throws Exception {
        Host.setMetaData(4242, "secret", server.url());
        RecordingKit kit = new RecordingKit();
        Seltetro.with(app, new SeltetroConfig(kit));

        assertNotNull(kit.repositories);
        assertFalse(Seltetro.isStopped());
        // The database opens with LocalDatabase_Impl's schema: an empty batch is nothing to send.
        assertTrue(flushHits());

        AtomicReference<Boolean> settings = new AtomicReference<>();
        Seltetro.getInstance().updateSettings(app, settings::set);
        Host.runUntil("the settings", () -> settings.get() != null);
        assertTrue(settings.get());
        // The credentials are the app id and the secret joined by a colon: 4242 and "secret" give
        // "4242:secret".
        assertEquals("4242:secret", server.received("settings").get(0).credentials());
    }

    @Test
    public void withoutAppIdStartsWithEmptyCredentials() throws Exception {
        Host.setMetaData(null, "secret", server.url());
        Seltetro.with(app, new SeltetroConfig());
        assertTrue(flushHits());

        AtomicReference<Boolean> settings = new AtomicReference<>();
        Seltetro.getInstance().updateSettings(app, settings::set);
        Host.runUntil("the settings", () -> settings.get() != null);
        // Without an app id the secret is not sent either: only the bare colon arrives.
        assertEquals(":", server.received("settings").get(0).credentials());
    }

    @Test
    public void aSecondWithKeepsTheFirstSdk() {
        Host.setMetaData(4242, "secret", server.url());
        Seltetro.with(app, new SeltetroConfig());
        SdkCore first = Seltetro.getInstance();
        // The second call's config is ignored: the instance stays the same and, despite
        // setStartImmediately(false), the SDK stays started.
        Seltetro.with(app, new SeltetroConfig().setStartImmediately(false));
        assertSame(first, Seltetro.getInstance());
        assertFalse(Seltetro.isStopped());
    }
}
