package com.seltetro.sdk;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Moshi shape of the nearby reply: a list of items, one wakeup item, and the interval and
 * threshold values that come with them.
 */
class NearbyResponse {
    @Json(name = "inventory") List<NearbyItemDto> inventory;
    @Json(name = "wakeup") NearbyItemDto wakeup;
    @Json(name = "interval") int interval;
    @Json(name = "threshold") float threshold;
}
