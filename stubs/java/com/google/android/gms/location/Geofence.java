// Stand-in for Play services' Geofence (Play services location cannot run here): a circular
// region with the transitions to report and an expiration, built with Geofence.Builder and watched
// by GeofencingClient against the device's locations.
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private boolean hasRegion;
        private long expirationMillis;
        private boolean hasExpiration;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.hasRegion = true;
            return this;
        }

        /** Milliseconds from registration; a negative value (NEVER_EXPIRE) never expires. */
        public Builder setExpirationDuration(long durationMillis) {
            this.expirationMillis = durationMillis;
            this.hasExpiration = true;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            if (requestId == null || requestId.length() > 100) {
                throw new IllegalArgumentException("Request ID not set or longer than 100");
            }
            if (!hasRegion || radius <= 0f || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw new IllegalArgumentException("Geofence region not set or invalid");
            }
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if (!hasExpiration) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            return new GeofenceRegion(requestId, latitude, longitude, radius, expirationMillis,
                    transitionTypes);
        }
    }
}
