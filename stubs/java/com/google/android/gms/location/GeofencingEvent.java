// Stand-in for Play services' GeofencingEvent (Play services location cannot run here). It reads
// back the extras GeofencingClient puts in the fill-in intent it sends to a geofence's
// PendingIntent: the transition, the triggering location and the triggering geofences' ids.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    public static final String EXTRA_TRIGGERING_LOCATION =
            "com.google.android.gms.location.EXTRA_TRIGGERING_LOCATION";
    public static final String EXTRA_TRIGGERING_GEOFENCE_IDS =
            "com.google.android.gms.location.EXTRA_TRIGGERING_GEOFENCE_IDS";
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.EXTRA_ERROR_CODE";

    private final int transition;
    private final Location triggeringLocation;
    private final List<Geofence> triggeringGeofences;
    private final int errorCode;

    private GeofencingEvent(int transition, Location location, List<Geofence> geofences, int errorCode) {
        this.transition = transition;
        this.triggeringLocation = location;
        this.triggeringGeofences = geofences;
        this.errorCode = errorCode;
    }

    /** The event the intent carries (transition -1 when it carries none); null for a null intent. */
    @SuppressWarnings("deprecation")
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> geofences = null;
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_TRIGGERING_GEOFENCE_IDS);
        if (ids != null) {
            geofences = new ArrayList<>();
            for (String id : ids) {
                geofences.add(new GeofenceRegion(id, 0, 0, 0, Geofence.NEVER_EXPIRE, 0));
            }
        }
        Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), location, geofences,
                intent.getIntExtra(EXTRA_ERROR_CODE, -1));
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    /** The geofences (by request id) that triggered, or null when none did. */
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
