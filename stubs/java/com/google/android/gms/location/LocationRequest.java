// Stand-in for Play services' LocationRequest (Play services location cannot run here): the
// interval of a location updates request, which FusedLocationProviderClient makes the minimum time
// of its LocationManager updates. The SDK asks only for the balanced priority and a fastest
// interval equal to the interval, so neither is kept.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
