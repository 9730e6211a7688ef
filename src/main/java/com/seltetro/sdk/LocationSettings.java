package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * Remote location settings: how often locations are requested and uploaded. Absent values are
 * null.
 */
class LocationSettings {
    @Json(name = "upload_interval") Double uploadInterval;
    @Json(name = "update_interval") Double updateInterval;
}
