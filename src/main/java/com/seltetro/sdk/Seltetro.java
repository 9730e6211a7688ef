package com.seltetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Public static entry point of the SDK. with creates and initializes a single SdkCore from the
 * application context, and every other method forwards to it. Before that, the methods return null
 * or false, or do nothing; isStopped returns true. getInstance hands the core to package classes
 * and logs a warning while it is missing. The constants name the local broadcast action and extra
 * that carry notification payloads.
 */
public final class Seltetro {
    public static final String ACTION_INVENTORY_UPDATED = "com.seltetro.sdk.ACTION_INVENTORY_UPDATED";
    public static final String ACTION_PAYLOAD_RECEIVED = "com.seltetro.sdk.ACTION_PAYLOAD_RECEIVED";

    public static final String EXTRA_PAYLOAD = "com.seltetro.sdk.EXTRA_PAYLOAD";

    /**
     * volatile, so a core written on one thread is seen by reads on other threads.
     */
    private static volatile SdkCore instance;

    public static void with(@NonNull Context context) {
        with(context, null);
    }

    public static void with(@NonNull Context context, @Nullable SeltetroConfig configuration) {
        // Only the first call creates the core; later calls, even with a different configuration,
        // are ignored.
        if (instance == null) {
            // The application context is used so the core does not hold on to an activity passed
            // by the caller.
            Context applicationContext = context.getApplicationContext();
            instance = new SdkCore(applicationContext, configuration);
            // instance is assigned before initialize runs, so getInstance already returns the core
            // while initialization is in progress.
            instance.initialize(applicationContext);
        }
    }

    public static String getCustomId() {
        if (instance != null) {
            return instance.getCustomId();
        } else {
            return null;
        }
    }

    public static String getConsentString() {
        if (instance != null) {
            return instance.getConsentString();
        } else {
            return null;
        }
    }

    public static Integer getConsentStatus() {
        if (instance != null) {
            return instance.getConsentStatus();
        } else {
            return null;
        }
    }

    public static void setCustomId(@NonNull String customId) {
        if (instance != null) {
            instance.setCustomId(customId);
        }
    }

    public static boolean isStopped() {
        // Reports true before the SDK is initialized, so uninitialized and stopped look the same
        // to callers.
        return instance == null || instance.isStopped();
    }

    public static void stopScanning(@NonNull Context context) {
        if (instance != null) {
            instance.stop(context);
        }
    }

    public static void startScanning(@NonNull Context context) {
        if (instance != null) {
            instance.start(context);
        }
    }

    public static boolean hasSDKPermissions(@NonNull Context context) {
        return instance != null && instance.hasLocationPermission(context);
    }

    @Nullable
    public static String[] requestPermissions(Activity activity) {
        // Returns null when uninitialized; otherwise returns whatever the core returns.
        return instance != null ? instance.requestLocationPermissions(activity) : null;
    }
    
    @Nullable
    public static String[] requestPermissions(Activity activity, String[] ownPermissions) {
        return instance != null ? instance.requestPermissions(activity, ownPermissions) : null;
    }

    public static void onRequestPermissionsResult(@NonNull Activity activity, final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (instance != null) {
            // Only the request code and results are passed on; the activity argument is not
            // forwarded.
            instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Nullable
    public static WakeupGeofence getWakeupGeofence() {
        return instance != null ? instance.getWakeupGeofence() : null;
    }

    @Nullable
    static SdkCore getInstance() {
        if (instance == null) {
            // Logged on every call made while uninitialized, not just the first.
            SeltetroLog.w("Seltetro", "The SDK must be initialized using Seltetro.with(Context, SeltetroConfig)");
            return null;
        } else {
            return instance;
        }
    }
}
