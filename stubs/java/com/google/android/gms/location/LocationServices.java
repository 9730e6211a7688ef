// Stand-in for Play services' LocationServices (com.google.android.gms.location). The real client
// talks to the Play services app, which these machines lack; these clients hand on to Android's
// LocationManager instead (see FusedLocationProviderClient and GeofencingClient).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext());
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context.getApplicationContext());
    }
}
