package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.content.Context;
import android.location.Location;

import com.squareup.moshi.Json;

/**
 * A hit: a request body with the trigger that caused it. Hits wait in batched_hits until their
 * expiration time is reached, then they are uploaded.
 */
@Entity(tableName = "batched_hits")
class TrackBody extends ApiRequestBody {

    @Json(name = "trigger")
    @Embedded(prefix = "trigger_")
    TriggerData trigger;

    /**
     * Time in ms from which the hit is due for upload.
     */
    @ColumnInfo(name = "expiration")
    long expiration;

    TrackBody() {
        // Required for Room
    }

    @Ignore
    TrackBody(Context context, Location location, Float environmentPressure,
            boolean isAppInForeground, ActivityData geoMotion, TriggerData trigger,
            long expiration) {
        super(context, location, environmentPressure, isAppInForeground, geoMotion);
        this.trigger = trigger;
        this.expiration = expiration;
    }
}
