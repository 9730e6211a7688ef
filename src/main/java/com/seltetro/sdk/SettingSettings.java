package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * How often the remote settings are fetched again. Null when absent.
 */
class SettingSettings {
    @Json(name = "update_interval") Double updateInterval;
}
