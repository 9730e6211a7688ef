package com.seltetro.sdk;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobService;
import com.seltetro.stub.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the parts of the Android system that Robolectric leaves to the test: the app's manifest
 * meta-data, starting the services that were asked for, and running the main looper while the
 * SDK's threads work.
 */
public final class Host {
    /** The thread that test work and the kits' scanners run on, off the main thread as Room wants. */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static int startId;

    private Host() {
    }

    /**
     * The app's process starts in Paris: no SDK yet, the API stand-in started and named in the
     * meta-data, the permissions granted and the device's last location there.
     */
    public static LocationManager startInParis(ApiServer server, String... permissions) throws Exception {
        reset();
        server.start();
        setMetaData(4242, "secret", server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(48.8566, 2.3522, 0));
        return locations;
    }

    /** The SDK's local broadcasts of the action from now on. */
    public static List<Intent> broadcasts(String action) {
        List<Intent> received = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /** The "id:event" of the trigger that each broadcast from the index on carries under the extra. */
    public static List<String> events(List<Intent> broadcasts, String extra, int from) {
        List<String> events = new ArrayList<>();
        for (Intent intent : broadcasts.subList(from, broadcasts.size())) {
            Trigger trigger = intent.getParcelableExtra(extra);
            events.add(trigger.getId() + ":" + trigger.getLastEvent());
        }
        return events;
    }

    /** The repositories, their first inventory() failing as a full disk would. */
    public static DataRepositories failingOnce(DataRepositories repositories) {
        return new DataRepositories() {
            private boolean failed;

            @Override
            public HitsRepository hits() {
                return repositories.hits();
            }

            @Override
            public InventoryRepository inventory() {
                if (!failed) {
                    failed = true;
                    throw new SQLiteFullException("database or disk is full");
                }
                return repositories.inventory();
            }
        };
    }

    /** The app's meta-data; a null app id leaves APP_ID out. */
    public static void setMetaData(Integer appId, String appSecret, String apiUrl) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        if (appId != null) metaData.putInt("com.seltetro.APP_ID", appId);
        metaData.putString("com.seltetro.APP_SECRET", appSecret);
        metaData.putString("com.seltetro.API_URL", apiUrl);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = metaData;
    }

    /** Forgets the SDK a previous test started in this class loader. */
    public static void reset() throws ReflectiveOperationException {
        Field instance = Seltetro.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Creates the manifest's content providers, as Android does when it starts the app's process
     * (Robolectric leaves them out). ProcessLifecycleOwner's initializer is one of them.
     */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** Creates and starts each service that was started since the last call. */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(service, intent).create().startCommand(0, ++startId);
                count++;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return count;
    }

    /** Runs the main looper and the started services until the condition holds, for 10 s at most. */
    public static void runUntil(String what, BooleanSupplier condition) {
        await(what, () -> {
            runStartedServices();
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper alone until the condition holds, for 10 s at most. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the device's clock run on, running what falls due on the main looper. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** A fix at the given place, taken ageMillis ago. */
    public static Location location(double latitude, double longitude, long ageMillis) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis() - ageMillis);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Runs work on the worker, after what is queued there, while the main looper runs. */
    public static <T> T onWorker(Callable<T> work) {
        Future<T> result = WORKER.submit(work);
        runUntil("work off the main thread", result::isDone);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            return result.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Dispatches the job as SdkCore does, lets the JobDispatcher stand-in start it and runs it to its end. */
    public static void runJob(String tag, Class<? extends JobService> service) {
        Context app = RuntimeEnvironment.getApplication();
        new FirebaseJobDispatcherWrapper(new FirebaseJobDispatcher(new GooglePlayDriver(app)))
                .dispatchImmediateJob(tag, service, new int[] {2});
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (start == null || !service.getName().equals(start.getComponent().getClassName())) {
            throw new AssertionError(service.getSimpleName() + " was not started");
        }
        runJob(service, start);
    }

    /** Runs a start of the job service until the job stops itself. */
    public static void runJob(Class<? extends JobService> service, Intent start) {
        JobService job = Robolectric.buildService(service, start).create().get();
        job.onStartCommand(start, 0, ++startId);
        runUntil(service.getSimpleName(), () -> shadowOf(job).isStoppedBySelf());
    }

    /** The start of the job that the JobDispatcher stand-in makes after the first retry backoff, or null. */
    public static Intent retry(Class<? extends JobService> service) {
        advance(30_000);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return start != null && start.getComponent().getClassName().equals(service.getName()) ? start : null;
    }

    /** The number of rows of the SDK's database that the FROM clause selects, its ? bound to the values. */
    public static int count(String from, Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + from, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Moves the item's proximity time in the state table back by millis, as if it had come that much earlier; the new time. */
    public static long age(String stateTable, long id, long millis) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE " + stateTable + " SET proximity_timestamp = proximity_timestamp - ? WHERE inventory_id = ?",
                    new Object[] {millis, id});
            try (Cursor cursor = db.rawQuery("SELECT proximity_timestamp FROM " + stateTable + " WHERE inventory_id = ?",
                    new String[] {String.valueOf(id)})) {
                cursor.moveToFirst();
                return cursor.getLong(0);
            }
        }
    }

    private static String database() {
        return RuntimeEnvironment.getApplication().getDatabasePath("seltetro-db").getPath();
    }
}
