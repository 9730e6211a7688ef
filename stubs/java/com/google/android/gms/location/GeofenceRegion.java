// Part of the stand-in for Play services' geofencing (which cannot run here): the Geofence that
// Geofence.Builder builds, with what GeofencingClient needs to watch it.
package com.google.android.gms.location;

final class GeofenceRegion implements Geofence {

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expirationMillis;
    final int transitionTypes;

    GeofenceRegion(String requestId, double latitude, double longitude, float radius,
                   long expirationMillis, int transitionTypes) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationMillis = expirationMillis;
        this.transitionTypes = transitionTypes;
    }
}
