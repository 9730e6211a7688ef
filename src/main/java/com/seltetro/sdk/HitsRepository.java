/*
 * Contract for recording geofence, wifi and beacon hits and notification clicks, reporting
 * locations and detected activities, and flushing expired hits and batched locations. Every
 * Context and object parameter is marked @NonNull, so callers may not pass null.
 */
package com.seltetro.sdk;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import com.google.android.gms.location.DetectedActivity;

import java.util.List;

public interface HitsRepository {

    void trackGeofenceHit(@NonNull Context context, @NonNull StoredGeofence fence);

    void trackWifiHit(@NonNull Context context, @NonNull StoredWifi wifiTrigger);

    void trackBeaconHit(@NonNull Context context, @NonNull StoredBeacon beacon);

    void trackNotificationClicked(@NonNull Context context, @NonNull String trackingToken);

    boolean flushExpiredHits(@NonNull Context context);

    boolean flushBatchedLocations(@NonNull Context context);

    void reportLocations(@NonNull List<Location> locations);

    void reportActivities(@NonNull List<DetectedActivity> activities);
}
