// Stand-in for Play services' GeofencingClient (the real one needs the Play services app, which
// these machines lack). Geofences are watched by GeofenceWatcher against the locations Android's
// LocationManager reports. Like Play services, adding fails with every location provider off
// (status 1000); removing by PendingIntent removes every geofence registered with an equal
// PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeofencingClient {

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        boolean available = false;
        for (String provider : FusedLocationProviderClient.manager(context).getProviders(true)) {
            available |= !LocationManager.PASSIVE_PROVIDER.equals(provider);
        }
        if (!available) {
            return Tasks.forException(new IllegalStateException(
                    "1000: GEOFENCE_NOT_AVAILABLE (location is turned off)"));
        }
        GeofenceWatcher.of(context).add(request.getGeofences(), pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        GeofenceWatcher.of(context).remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
