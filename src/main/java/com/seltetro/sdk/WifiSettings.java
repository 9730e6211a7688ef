package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * Remote wifi settings: the default dwell delay and the scan interval. Absent values are null.
 */
class WifiSettings {
    @Json(name = "dwell_delay") Double dwellDelay;
    @Json(name = "scan_interval") Double scanInterval;
}
