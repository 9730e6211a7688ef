package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * Remote beacon settings: delays, scan timing and the near distance used for hover. Absent values
 * are null.
 */
class BeaconSettings {
    @Json(name = "dwell_delay") Double dwellDelay;
    @Json(name = "scan_duration") Double scanDuration;
    @Json(name = "scan_interval") Double scanInterval;
    @Json(name = "report_delay") Double reportDelay;
    @Json(name = "near_distance") Double nearDistance;
    @Json(name = "hover_delay") Double hoverDelay;
}
