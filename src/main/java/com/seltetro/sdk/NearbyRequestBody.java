/*
 * Nearby request body: everything from ApiRequestBody plus a result limit of 75, serialized as
 * "limit". Both constructors are marked @Ignore so Room does not use them, and the shorter one
 * passes no barometer reading.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.content.Context;
import android.location.Location;

import com.squareup.moshi.Json;

class NearbyRequestBody extends ApiRequestBody {

    @Json(name = "limit")
    @ColumnInfo(name = "limit")
    protected int limit = 75;

    @Ignore
    protected NearbyRequestBody(Context ctx, Location loc, boolean forground, ActivityData activityData) {
        this(ctx, loc, null, forground, activityData);
    }

    @Ignore
    protected NearbyRequestBody(Context ctx, Location loc, Float barometer, boolean forground, ActivityData activityData) {
        super(ctx, loc, barometer, forground, activityData);
    }
}
