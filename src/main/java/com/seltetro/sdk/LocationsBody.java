package com.seltetro.sdk;

import android.content.Context;
import android.location.Location;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The batched locations upload: the request fields and the stored locations, oldest first.
 */
class LocationsBody extends ApiRequestBody {

    @Json(name = "locations")
    List<BatchedLocation> locations;

    LocationsBody(Context context, Location location, boolean isAppInForeground,
                  List<BatchedLocation> locations, ActivityData geoMotion) {
        super(context, location, isAppInForeground, geoMotion);
        this.locations = locations;
    }
}
