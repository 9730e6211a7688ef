// Stand-in for Play services' Geofence (Play services location cannot run here): a circular
// region with the transitions to report and an expiration, built with Geofence.Builder and watched
// by GeofencingClient against the device's locations.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationMillis;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /** Milliseconds from registration; a negative value never expires. */
        public Builder setExpirationDuration(long durationMillis) {
            this.expirationMillis = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            return new GeofenceRegion(requestId, latitude, longitude, radius, expirationMillis,
                    transitionTypes);
        }
    }
}
