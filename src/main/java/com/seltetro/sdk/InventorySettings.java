package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * Remote inventory settings: the update interval and the default item ttl. Absent values are null.
 */
class InventorySettings {
    @Json(name = "update_interval") Double updateInterval;
    @Json(name = "ttl") Double ttl;
}
