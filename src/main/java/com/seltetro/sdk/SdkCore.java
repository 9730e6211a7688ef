/*
 * Coordinates the SDK's background work. The constructor reads configuration and manifest
 * credentials and builds the Room database, API client, repositories, job dispatcher, a
 * three-thread executor and the location, activity and geofencing clients. initialize then
 * installs crash reporting, initializes kits and starts observing the process lifecycle. A
 * persisted stopped flag gates the work: start and stop flip it, and the boot, foreground and
 * update callbacks check it before scheduling jobs or touching scanning kits. Inventory and
 * settings updates stop scanning kits first and restart them afterwards under a foreground rule; a
 * successful inventory update also places an exit geofence that triggers the next update.
 */
package com.seltetro.sdk;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.rollbar.android.Rollbar;
import com.rollbar.notifier.config.Config;
import com.rollbar.notifier.config.ConfigBuilder;
import com.rollbar.notifier.config.ConfigProvider;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class SdkCore {

    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1992;

    private SdkCredentials credentials;
    /**
     * Assigned as a side effect of loadCredentials, so it is read only after that call; it stays
     * null if the package info or its meta-data could not be read.
     */
    private String apiUrl;
    private PreferencesManager preferences;
    private DataRepositories repositories;
    private JobDispatcher jobs;
    private ExecutorService executor;
    private LocationProvider locationUpdater;
    private ActivityRecognitionManager activityRecognition;

    /**
     * Keyed by the kit's runtime class, so of two configured kits with the same class only the
     * later one is kept. It stays null when the constructor gets no config, and getKits then
     * yields an empty collection.
     */
    private Map<Class<? extends Kit>, Kit> kits;
    private GeofencingClient geofencingClient;

    /**
     * With a null config, no preference is written here: values persisted by an earlier run stay
     * in force and no kits are registered. With a config, crash reporting is switched on every
     * time, and stopped is the inverse of the start-immediately option.
     */
    SdkCore(final @NonNull Context context, final @Nullable SeltetroConfig seltetroConfig) {
        this.preferences = new SeltetroPreferences(context);
        if (seltetroConfig != null) {
            SeltetroLog.setEnabled(seltetroConfig.isLoggingEnabled());
            preferences.setForegroundOnly(seltetroConfig.isForegroundOnly());
            preferences.setStopped(!seltetroConfig.isStartImmediately());
            preferences.setCrashReportingEnabled(true);

            this.kits = new HashMap<>();
            if (seltetroConfig.getKits() != null) {
                for (Kit kit : seltetroConfig.getKits()) {
                    kits.put(kit.getClass(), kit);
                }
            }
        }
        // Credentials must be loaded before the repositories, whose API carries them. This never
        // yields null, only empty strings on failure.
        this.credentials = loadCredentials(context);
        final LocalDatabase database = Room.databaseBuilder(context, LocalDatabase.class, "seltetro-db")
                .fallbackToDestructiveMigration()
                .build();
        BarometerReader barometerReader = new BarometerReader(context);
        this.locationUpdater = new LocationProvider(context);
        this.activityRecognition = new ActivityRecognitionManager(context);
        SeltetroApi api = SeltetroApi.create(credentials, apiUrl);
        this.repositories = new RepositoryHub(
                new EventsRepositoryImpl(api, database, barometerReader, locationUpdater, preferences),
                new DefaultInventoryRepository(api, database, barometerReader, locationUpdater, preferences));
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        this.jobs = new FirebaseJobDispatcherWrapper(dispatcher);
        // A single pool of three threads runs every asynchronous task in this class, including the
        // advertising id lookup started below.
        this.executor = Executors.newFixedThreadPool(3);
        this.geofencingClient = LocationServices.getGeofencingClient(context);

        initAdvertisingId(context);
    }

    /**
     * APP_ID is read with getInt, so a missing key reads as 0 and becomes the string "0", which is
     * treated as unset. A missing package info or absent meta-data Bundle lands in the catch;
     * either failure yields empty credentials instead of throwing.
     */
    private SdkCredentials loadCredentials(Context context) {
        String appId = null;
        String appSecret = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            appId = String.valueOf(metaData.getInt("com.seltetro.APP_ID"));
            appSecret = metaData.getString("com.seltetro.APP_SECRET");
            // Also sets the apiUrl field, which the constructor hands to the API client right
            // after this method returns.
            apiUrl = metaData.getString("com.seltetro.API_URL");
            if ((appId == null || "0".equals(appId)) || appSecret == null) {
                SeltetroLog.w("Seltetro", "Invalid SDK credentials. " +
                        "Make sure com.seltetro.APP_ID and com.seltetro.APP_SECRET meta-data are correctly set in your Manifest.xml.");
                return new SdkCredentials("", "");
            }
            return new SdkCredentials(appId, appSecret);
        } catch (PackageManager.NameNotFoundException|NullPointerException e) {
            SeltetroLog.e("Seltetro", "Unable to retrieve appId and appSecret", e);
            return new SdkCredentials("", "");
        }
    }

    /**
     * Runs off the calling thread, because the advertising identifier lookup may block.
     */
    private void initAdvertisingId(final Context context) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdentifierWrapper.init(context);
            }
        });
    }

    String getCustomId() {
        return preferences.getCustomId();
    }

    String getConsentString() {
        return preferences.getConsentString();
    }

    Integer getConsentStatus() {
        return preferences.getConsentStatus();
    }

    void setCustomId(final @NonNull String customId) {
        this.preferences.setCustomId(customId);
    }

    /**
     * Falls back to a new single-thread executor when the field is null, so a caller in that case
     * gets a fresh executor on each call.
     */
    ExecutorService getExecutor() {
        return executor != null ? executor : Executors.newSingleThreadExecutor();
    }

    boolean isStopped() {
        return preferences.isStopped();
    }

    /**
     * Does nothing when already stopped. The flag is set first, so callbacks that check it see the
     * stopped state while scanning, recurring jobs, location updates, activity recognition and the
     * wakeup geofence are torn down.
     */
    void stop(final @NonNull Context context) {
        if (!preferences.isStopped()) {
            preferences.setStopped(true);
            stopScanning(context);
            jobs.cancelAllJobs();
            final Context appContext = context.getApplicationContext();
            stopLocationUpdates(appContext);
            stopActivityRecognition(appContext);
            removeWakeupGeofence(appContext);
        }
    }

    private void stopScanning(final @NonNull Context context) {
        for (Kit kit : getKits()) {
            if (kit instanceof ScanningKit) {
                ((ScanningKit) kit).stopScanning(context);
            }
        }
    }

    /**
     * Does nothing unless stopped. Recurring jobs are not scheduled here; that happens on device
     * boot, on the first foreground entry and after a settings update. The inventory job is
     * dispatched now only while the first-open flag is still set, meaning no foreground entry has
     * cleared it yet.
     */
    void start(final @NonNull Context context) {
        if (preferences.isStopped()) {
            preferences.setStopped(false);
            dispatchRemoteSettingsUpdate();
            startScanning(context);
            if (preferences.isFirstOpen()) {
                dispatchInventoryUpdate();
            }
        }
    }

    private void startScanning(final @NonNull Context context) {
        for (Kit kit : getKits()) {
            if (kit instanceof ScanningKit) {
                ((ScanningKit) kit).startScanning(context);
            }
        }
    }

    boolean hasLocationPermission(final @NonNull Context context) {
        return PermissionUtils.hasPermission(context, permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Passes no extra permissions, so only fine location is requested, and only when not yet
     * granted.
     */
    String[] requestLocationPermissions(Activity activity) {
        return requestPermissions(activity, new String[]{});
    }

    /**
     * Missing permissions are gathered in a set, so fine location is requested once even if the
     * caller also lists it. Example: a camera permission and fine location, both ungranted, yield
     * a two-element array in unspecified order. When everything is granted, no dialog is shown and
     * an empty array is returned.
     */
    String[] requestPermissions(Activity activity, String[] permissions) {
        Set<String> unapprovedPermissions = new HashSet<>();

        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(activity, permission)) {
                unapprovedPermissions.add(permission);
            }
        }

        String fineLocationPermission = permission.ACCESS_FINE_LOCATION;
        if (!PermissionUtils.hasPermission(activity, fineLocationPermission)) {
            unapprovedPermissions.add(fineLocationPermission);
        }

        if (unapprovedPermissions.size() > 0) {
            String[] permissionsArray = unapprovedPermissions.toArray(
                    new String[unapprovedPermissions.size()]);
            ActivityCompat.requestPermissions(activity, permissionsArray, PERMISSIONS_REQUEST_CODE);
            return permissionsArray;
        }
        return new String[] {};
    }

    /**
     * The break ends the loop at the first granted fine-location entry, so one grant dispatches at
     * most one inventory update. The index check guards against grantResults being shorter than
     * permissions.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                for (int i = 0; i < permissions.length; i++) {
                    // If request is cancelled, the result arrays are empty.
                    if (permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                            && i < grantResults.length
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        refreshInventoryIfRunning();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Order matters: crash reporting is installed before kits run their init code, and the
     * lifecycle observer, which drives the foreground callbacks, is added last.
     */
    void initialize(final @NonNull Context context) {
        setupCrashReporting(context);
        initKits(context);
        registerLifecycleObserver(context);
    }

    /**
     * Requires a stored token, Rollbar not yet initialized, crash reporting enabled and API level
     * 19 or higher. Because Rollbar.isInit is true after the first run, a second call installs
     * neither another exception handler nor another watchdog.
     */
    private void setupCrashReporting(final @NonNull Context context) {
        boolean shouldInitRollbar = preferences.getRollbarToken() != null
                && !Rollbar.isInit();
        if (preferences.isCrashReportingEnabled() && shouldInitRollbar
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (shouldInitRollbar) {
                Rollbar.init(context, preferences.getRollbarToken(),
                        RollbarExceptionHandler.getPackageName(context), false, false,
                        createRollbarConfigProvider());
            }
            final RollbarExceptionHandler exceptionHandler = new RollbarExceptionHandler(context);
            // The previous default handler is kept as the next handler, so the app's own handler
            // is not dropped when this one is installed.
            exceptionHandler.setNextHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

            ANRWatchDog anrWatchDog = new ANRWatchDog();
            // Stalls are watched on the main thread only and are skipped while a debugger is
            // attached; each one is reported through the same handler as uncaught exceptions.
            anrWatchDog.setIgnoreDebugger(true)
                    .setReportMainThreadOnly()
                    .setANRListener(new ANRWatchDog.ANRListener() {
                        @Override
                        public void onAppNotResponding(ANRError error) {
                            exceptionHandler.reportException(Thread.currentThread(), error, true);
                        }
                    })
                    .start();
        }
    }

    private ConfigProvider createRollbarConfigProvider() {
        return new ConfigProvider() {
            @Override
            public Config provide(ConfigBuilder configBuilder) {
                // Attaches a fixed code version to every report sent through this Rollbar
                // instance.
                return configBuilder.codeVersion("2.2.0").build();
            }
        };
    }

    /**
     * The observer receives process-wide foreground and background transitions, which lead to
     * onEnterForeground and onExitForeground.
     */
    private void registerLifecycleObserver(final @NonNull Context context) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleListener(context));
    }

    private void startLocationUpdates(final @NonNull Context context) {
        locationUpdater.startLocationUpdates(context, preferences.getLocationUpdateInterval());
    }

    private void stopLocationUpdates(final @NonNull Context context) {
        locationUpdater.stopLocationUpdates(context);
    }

    private void startActivityRecognition(final @NonNull Context context) {
        activityRecognition.registerActivityRecognition(context);
    }

    private void stopActivityRecognition(final @NonNull Context context) {
        activityRecognition.stopActivityRecognition(context);
    }

    /**
     * Recurring jobs use a RECURRING_JOB_TAG and immediate ones a JOB_TAG, so the two kinds of the
     * same service are tracked separately by the dispatcher. The interval is read from preferences
     * at scheduling time.
     */
    private void scheduleLocationsUpload() {
        jobs.scheduleRecurringJob(
                LocationsUploadJobService.RECURRING_JOB_TAG,
                LocationsUploadJobService.class,
                new int[] { 2 },
                preferences.getLocationsUploadInterval());
    }

    private void dispatchLocationsUpload() {
        jobs.dispatchImmediateJob(
                LocationsUploadJobService.JOB_TAG,
                LocationsUploadJobService.class,
                new int[] { 2 });
    }

    /**
     * Uses the last update interval stored by the inventory repository, so each successful
     * inventory update reschedules with the latest value.
     */
    private void scheduleInventoryUpdate() {
        jobs.scheduleRecurringJob(
                InventoryUpdateJobService.RECURRING_JOB_TAG,
                InventoryUpdateJobService.class,
                new int[] { 2 },
                preferences.getLastUpdateInterval());
    }

    private void dispatchInventoryUpdate() {
        jobs.dispatchImmediateJob(
                InventoryUpdateJobService.JOB_TAG,
                InventoryUpdateJobService.class,
                new int[] { 2 });
    }

    private void scheduleRemoteSettingsUpdate() {
        jobs.scheduleRecurringJob(
                RemoteSettingsJobService.RECURRING_JOB_TAG,
                RemoteSettingsJobService.class,
                new int[] { 2 },
                preferences.getSettingsUpdateInterval());
    }

    private void dispatchRemoteSettingsUpdate() {
        jobs.dispatchImmediateJob(
                RemoteSettingsJobService.JOB_TAG,
                RemoteSettingsJobService.class,
                new int[] { 2 });
    }

    /**
     * Unlike the other jobs, this one is dispatched with a three-element constraint array.
     */
    private void dispatchAroundMe() {
        jobs.dispatchImmediateJob(
                AroundMeJobService.JOB_TAG,
                AroundMeJobService.class,
                new int[] { 1, 4, 8 });
    }

    private void scheduleHitsUpload() {
        jobs.scheduleRecurringJob(
                HitsUploadJobService.RECURRING_JOB_TAG,
                HitsUploadJobService.class,
                new int[] { 2 },
                preferences.getHitUploadInterval());
    }

    /**
     * Uses a literal tag where the other immediate jobs use their service's JOB_TAG constant.
     */
    private void dispatchHitsUpload() {
        jobs.dispatchImmediateJob(
                "hits-upload",
                HitsUploadJobService.class,
                new int[] { 2 });
    }

    /**
     * Schedules the four recurring jobs and starts continuous location and activity updates.
     * Called on device boot, on the first foreground entry and after every settings update while
     * running; each call schedules the jobs again under the same tags.
     */
    private void scheduleJobs(final @NonNull Context context) {
        final Context appContext = context.getApplicationContext();
        scheduleHitsUpload();
        scheduleInventoryUpdate();
        scheduleLocationsUpload();
        scheduleRemoteSettingsUpdate();
        startLocationUpdates(appContext);
        startActivityRecognition(appContext);
    }

    /**
     * Every kit gets the same preferences, repositories, job dispatcher and shared executor that
     * this class uses.
     */
    private void initKits(final @NonNull Context context) {
        for (Kit module : getKits()) {
            module.init(context, preferences, repositories, jobs, executor);
        }
    }

    /**
     * Boot ends the processes that held location and activity updates, so when running everything
     * is rescheduled and scanning kits are told about the boot.
     */
    void onDeviceBooted(final @NonNull Context context) {
        if (!preferences.isStopped()) {
            final Context appContext = context.getApplicationContext();
            scheduleJobs(appContext);
            dispatchAroundMe();

            for (Kit kit : getKits()) {
                if (kit instanceof ScanningKit) {
                    ((ScanningKit) kit).onDeviceBooted(appContext);
                }
            }
        }
    }

    /**
     * Runs on the executor, so the foreground flag is set asynchronously. The first entry while
     * running clears first-open and schedules recurring jobs; every entry while running dispatches
     * five immediate jobs and notifies scanning kits.
     */
    void onEnterForeground(final @NonNull Context context) {
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                preferences.setIsInForeground(true);

                if (!preferences.isStopped()) {
                    if (preferences.isFirstOpen()) {
                        preferences.setIsFirstOpen(false);
                        scheduleJobs(appContext);
                    }

                    dispatchLocationsUpload();
                    dispatchInventoryUpdate();
                    dispatchRemoteSettingsUpdate();
                    dispatchHitsUpload();
                    dispatchAroundMe();

                    for (Kit kit : getKits()) {
                        if (kit instanceof ScanningKit) {
                            boolean isForegroundOnly = preferences.isForegroundOnly();
                            ((ScanningKit) kit).onAppDidEnterForeground(appContext, isForegroundOnly);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike entering, this runs on the calling thread, so the foreground flag is cleared before
     * scanning kits are told.
     */
    void onExitForeground(final @NonNull Context context) {
        final Context appContext = context.getApplicationContext();
        preferences.setIsInForeground(false);
        if (!preferences.isStopped()) {
            for (Kit kit : getKits()) {
                if (kit instanceof ScanningKit) {
                    boolean isForegroundOnly = preferences.isForegroundOnly();
                    ((ScanningKit) kit).onAppDidExitForeground(appContext, isForegroundOnly);
                }
            }
        }
    }

    private void stopScanningForLocation(final @NonNull Context context) {
        stopScanning(context);
    }

    /**
     * The notification id is the current time in milliseconds truncated to int, so separate
     * notifications get distinct ids. Example: an interval of 900000 ms and a threshold of 152.6 m
     * show as "Interval: 900 s - Threshold: 153 m".
     */
    private void onInventoryUpdated(final @NonNull Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(Seltetro.ACTION_INVENTORY_UPDATED));

        NotificationUtils.showDebugNotification(context, (int) System.currentTimeMillis(),
                "Inventory updated", String.format(Locale.UK, "Interval: %d s - Threshold: %d m",
                        TimeUnit.SECONDS.convert(
                                preferences.getLastUpdateInterval(), TimeUnit.MILLISECONDS),
                        Math.round(preferences.getLastUpdateThreshold())));

        // Scanning restarts only when running and either background scanning is allowed or the app
        // is in the foreground. With foreground-only set and the app in the background, scanning
        // stays off until the next foreground entry.
        if (!preferences.isStopped() &&
                (!preferences.isForegroundOnly() || preferences.isInForeground())) {
            startScanning(context);
        }
    }

    private void stopScanningForSettings(final @NonNull Context context) {
        stopScanning(context);
    }

    /**
     * Called after every settings request, whether it succeeded or not.
     */
    private void onSettingsUpdated(final @NonNull Context context) {
        // While running, jobs are rescheduled even when the settings request failed, and scanning
        // is restarted under the same rule as after an inventory update.
        if (!preferences.isStopped()) {
            scheduleJobs(context);
        }

        if (!preferences.isStopped() &&
                (!preferences.isForegroundOnly() || preferences.isInForeground())) {
            startScanning(context);
        }
    }

    /**
     * Uses submit; the returned Future is discarded, so an exception thrown in the task is held in
     * that Future instead of reaching the uncaught handler.
     */
    void flushExpiredHits(final @NonNull Context context,
                                 final @Nullable SeltetroRequestCallback<Boolean> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                boolean result = repositories.hits().flushExpiredHits(context);
                if (result) {
                    NotificationUtils.showDebugNotification(context,
                            (int) System.currentTimeMillis(), "Trigger hits",
                            "Hits pushed to the API");
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Reached from a fine-location grant; while stopped, the grant triggers nothing.
     */
    private void refreshInventoryIfRunning() {
        if (!isStopped()) {
            dispatchInventoryUpdate();
        }
    }

    /**
     * The work runs on the executor, so clicks are recorded asynchronously and the caller is not
     * told the outcome.
     */
    void trackNotificationClicked(Context context, String audienceUuid) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                repositories.hits().trackNotificationClicked(context, audienceUuid);
            }
        });
    }

    /**
     * An explicit location wins over the provider's current one. Scanning kits are stopped before
     * the request and restarted by onInventoryUpdated whether or not it succeeded.
     */
    void updateInventory(final @NonNull Context context,
                                @Nullable final Location location,
                                @Nullable final SeltetroRequestCallback<Boolean> callback) {
        SeltetroLog.d("Seltetro", "updateInventory");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Context appContext = context.getApplicationContext();
                final Location inventoryUpdateLocation = location != null
                        ? location
                        : locationUpdater.getCurrentLocation(appContext);

                if (inventoryUpdateLocation != null) {
                    stopScanningForLocation(appContext);
                    boolean result = repositories.inventory()
                            .updateInventory(appContext, inventoryUpdateLocation);
                    if (result) {
                        // Only a successful update moves on to placing the geofence and
                        // rescheduling the recurring inventory job with the refreshed interval.
                        registerWakeupGeofence(appContext, inventoryUpdateLocation);
                        scheduleInventoryUpdate();
                    }
                    onInventoryUpdated(appContext);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Returns early without fine location or a center. While a center is stored, the stored center
     * and radius are reused and the argument only has to be non-null. The first time, the argument
     * and the last update threshold are used and persisted.
     */
    @SuppressLint("MissingPermission")
    private void registerWakeupGeofence(@NonNull final Context context,
                                        @Nullable final Location center) {
        final Context appContext = context.getApplicationContext();
        if (PermissionUtils.hasPermission(appContext, permission.ACCESS_FINE_LOCATION)
                && center != null) {
            Location geofenceCenter;
            float radiusM;
            if (preferences.getWakeupGeofenceCenter() != null) {
                geofenceCenter = preferences.getWakeupGeofenceCenter();
                radiusM = preferences.getWakeupGeofenceRadius();
            } else {
                geofenceCenter = center;
                radiusM = preferences.getLastUpdateThreshold();
                preferences.setWakeupGeofenceCenter(geofenceCenter);
                preferences.setWakeupGeofenceRadius(radiusM);
            }

            // The geofence expires after one update interval, in milliseconds, the same period as
            // the recurring inventory job.
            long expirationTimeout = preferences.getLastUpdateInterval();

            // A fixed request id is used each time; Play services replaces an existing geofence
            // that has the same id.
            Geofence geofence = new Geofence.Builder()
                    .setRequestId("inventoryUpdateGeofence")
                    .setCircularRegion(
                            geofenceCenter.getLatitude(),
                            geofenceCenter.getLongitude(),
                            radiusM
                    )
                    .setExpirationDuration(expirationTimeout)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build();

            GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                    .addGeofence(geofence)
                    .build();

            geofencingClient.addGeofences(
                    geofencingRequest,
                    InventoryUpdateReceiver.getPendingIntent(context)
            ).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    SeltetroLog.e("Seltetro", "Unable to register inventory update geofence", e);
                    NotificationUtils.showDebugNotification(appContext, (int) System.currentTimeMillis(),
                            "Inventory Update", "Unable to register inventory update geofence");
                }
            });
        }
    }

    /**
     * Removes the geofences registered with this receiver's PendingIntent; nothing else is cleared
     * here.
     */
    private void removeWakeupGeofence(@NonNull final Context context) {
        geofencingClient.removeGeofences(InventoryUpdateReceiver.getPendingIntent(context));
    }

    void flushTriggersAroundMe(final @NonNull Context context,
                                      @Nullable final SeltetroRequestCallback<Boolean> callback) {
        SeltetroLog.d("Seltetro", "flushTriggersAroundMe");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Context appContext = context.getApplicationContext();
                // Unlike updateInventory, scanning is not stopped around this call and no job is
                // rescheduled.
                boolean result = repositories.inventory().flushTriggersAroundMe(appContext);
                if (result) {
                    NotificationUtils.showDebugNotification(appContext, (int) System.currentTimeMillis(),
                            "Unknown triggers", "Unknown triggers flushed to the API");
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * The callback must not be null: it is called unconditionally once the request and the
     * rescheduling in onSettingsUpdated are done.
     */
    void updateSettings(final @NonNull Context context,
                               @NonNull final SeltetroRequestCallback<Boolean> callback) {
        SeltetroLog.d("Seltetro", "updateSettings");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Context appContext = context.getApplicationContext();
                // Scanning stays stopped during the request; onSettingsUpdated restarts it under
                // the usual foreground rule.
                stopScanningForSettings(appContext);
                boolean result = repositories.inventory().updateRemoteSettings(appContext);
                if (result) {
                    NotificationUtils.showDebugNotification(context, (int) System.currentTimeMillis(),
                            "Remote settings", "Remote settings updated");
                }
                onSettingsUpdated(appContext);
                callback.onResult(result);
            }
        });
    }

    /**
     * The list is handed to the repository on the executor, so a caller that changes the list
     * after this returns races with the upload.
     */
    void reportLocations(@NonNull final List<Location> locations) {
        SeltetroLog.d("Seltetro", "reportLocations");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                repositories.hits().reportLocations(locations);
            }
        });
    }

    public void reportActivities(final List<DetectedActivity> activities) {
        SeltetroLog.d("Seltetro", "reportActivities");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                repositories.hits().reportActivities(activities);
            }
        });
    }

    /**
     * No debug notification is shown here, unlike the other flush methods.
     */
    void flushBatchedLocations(final @NonNull Context context,
                                      @Nullable final SeltetroRequestCallback<Boolean> callback) {
        SeltetroLog.d("Seltetro", "flushBatchedLocations");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Context appContext = context.getApplicationContext();
                boolean result = repositories.hits().flushBatchedLocations(appContext);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Returns null when no center is stored or the stored radius is zero or negative, so callers
     * see a geofence only after one has been persisted.
     */
    @Nullable
    WakeupGeofence getWakeupGeofence() {
        Location center = preferences.getWakeupGeofenceCenter();
        float radius = preferences.getWakeupGeofenceRadius();
        if (center != null && radius > 0) {
            return new WakeupGeofence(center.getLatitude(), center.getLongitude(), radius);
        }
        return null;
    }

    /**
     * Returns a live view of the map's values when kits exist, and otherwise a new empty list, so
     * callers can iterate without a null check.
     */
    private Collection<Kit> getKits() {
        return kits != null ? kits.values() : new ArrayList<Kit>();
    }
}
