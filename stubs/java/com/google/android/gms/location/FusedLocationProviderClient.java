// Stand-in for Play services' FusedLocationProviderClient (the real one needs the Play services
// app, which these machines lack). It hands on to Android's LocationManager: the last location is
// the newest last known location over its providers; updates are LocationManager updates of the
// provider the balanced priority maps to, delivered to the caller's PendingIntent (LocationResult
// reads them back).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(newestLastKnownLocation(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        LocationManager manager = manager(context);
        try {
            manager.removeUpdates(callbackIntent); // a new request replaces the earlier one
            manager.requestLocationUpdates(provider(manager), request.getInterval(), 0f, callbackIntent);
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(PendingIntent callbackIntent) {
        manager(context).removeUpdates(callbackIntent);
        return Tasks.forResult(null);
    }

    /** The first enabled of the network, GPS and passive providers, else the first the device has. */
    private static String provider(LocationManager manager) {
        String[] order = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                LocationManager.PASSIVE_PROVIDER};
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
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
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
}
