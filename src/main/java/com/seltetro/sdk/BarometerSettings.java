package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * Whether pressure readings go into the requests. Null when absent.
 */
class BarometerSettings {
    @Json(name = "enabled") Boolean enabled;
}
