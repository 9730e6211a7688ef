package com.seltetro.sdk;

/**
 * The region whose exit triggers an inventory update.
 */
public class WakeupGeofence {
    public final double latitude;
    public final double longitude;
    public final float radius;

    WakeupGeofence(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
}
