// Stand-in for Play services' GeofencingEvent (Play services location cannot run here). It reads
// back the extras GeofenceWatcher puts in the fill-in intent it sends to a geofence's
// PendingIntent: the transition and the triggering location.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

public final class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    public static final String EXTRA_TRIGGERING_LOCATION =
            "com.google.android.gms.location.EXTRA_TRIGGERING_LOCATION";

    private final int transition;
    private final Location triggeringLocation;

    private GeofencingEvent(int transition, Location location) {
        this.transition = transition;
        this.triggeringLocation = location;
    }

    /** The event the intent carries (transition -1 when it carries none). */
    @SuppressWarnings("deprecation")
    public static GeofencingEvent fromIntent(Intent intent) {
        Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), location);
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
