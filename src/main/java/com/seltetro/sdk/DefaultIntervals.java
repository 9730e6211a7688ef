package com.seltetro.sdk;

/**
 * Defaults of every interval and delay held in preferences, in milliseconds, used until remote
 * settings or an inventory answer replace them.
 */
final class DefaultIntervals {
    static final long LAST_UPDATE_INTERVAL = 900000;
    static final long LOCATION_UPDATE_INTERVAL = 300000;
    static final long LOCATIONS_UPLOAD_INTERVAL = 3600000;
    static final long SETTINGS_UPDATE_INTERVAL = 86400000;
    static final long DEFAULT_INVENTORY_TTL = 3600000;
    static final long HIT_UPLOAD_INTERVAL = 900000;
    static final long DEFAULT_GEOFENCE_DWELL_DELAY = 300000;
    static final long WIFI_SCAN_INTERVAL = 900000;
    static final long DEFAULT_WIFI_DWELL_DELAY = 300000;
    static final long BEACON_SCAN_INTERVAL = 900000;
    static final long BEACON_SCAN_DURATION = 3000;
    static final long BEACON_SCAN_REPORT_DELAY = 3000;
    static final long DEFAULT_BEACON_DWELL_DELAY = 300000;
    static final long DEFAULT_BEACON_HOVER_DELAY = 30000;

    private DefaultIntervals() {
    }
}
