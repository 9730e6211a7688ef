package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * The default geofence dwell delay. Null when absent.
 */
class GeofenceSettings {
    @Json(name = "dwell_delay") Double dwellDelay;
}
