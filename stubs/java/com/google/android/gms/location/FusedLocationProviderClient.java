// Stand-in for Play services' FusedLocationProviderClient (the real one needs the Play services
// app, which these machines lack). It hands on to Android's LocationManager: the last location is
// the newest last known location over its providers; updates are LocationManager updates of the
// provider the priority maps to, delivered to the caller's PendingIntent (LocationResult reads
// them back). Without a location permission the Tasks fail with a SecurityException.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        if (!hasEitherLocationPermission(context)) {
            return Tasks.forException(new SecurityException("Location permission missing"));
        }
        return Tasks.forResult(newestLastKnownLocation(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        if (!hasEitherLocationPermission(context)) {
            return Tasks.forException(new SecurityException("Location permission missing"));
        }
        LocationManager manager = manager(context);
        String provider = manager == null ? null : providerFor(manager, request.getPriority());
        if (provider == null) {
            return Tasks.forException(new IllegalStateException("No location provider"));
        }
        try {
            manager.removeUpdates(callbackIntent); // a new request replaces the earlier one
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, callbackIntent);
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(PendingIntent callbackIntent) {
        LocationManager manager = manager(context);
        if (manager != null) {
            manager.removeUpdates(callbackIntent);
        }
        return Tasks.forResult(null);
    }

    /** First enabled provider in the priority's order, else the first one the device has. */
    private static String providerFor(LocationManager manager, int priority) {
        String[] order;
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            order = new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                    LocationManager.PASSIVE_PROVIDER};
        } else if (priority == LocationRequest.PRIORITY_NO_POWER) {
            order = new String[] {LocationManager.PASSIVE_PROVIDER};
        } else {
            order = new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                    LocationManager.PASSIVE_PROVIDER};
        }
        List<String> all = manager.getAllProviders();
        for (String provider : order) {
            if (all.contains(provider) && manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        for (String provider : order) {
            if (all.contains(provider)) {
                return provider;
            }
        }
        return null;
    }

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location over all providers, or null when there is none. */
    static Location newestLastKnownLocation(Context context) {
        LocationManager manager = manager(context);
        Location newest = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException notAllowed) {
                continue;
            }
            if (location != null && (newest == null || isNewer(location, newest))) {
                newest = location;
            }
        }
        return newest;
    }

    private static boolean isNewer(Location a, Location b) {
        if (a.getElapsedRealtimeNanos() != b.getElapsedRealtimeNanos()) {
            return a.getElapsedRealtimeNanos() > b.getElapsedRealtimeNanos();
        }
        return a.getTime() > b.getTime();
    }

    static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    static boolean hasEitherLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
