package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * How often the batched hits are uploaded. Null when absent.
 */
class HitSettings {
    @Json(name = "upload_interval") Double uploadInterval;
}
