package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;

import com.squareup.moshi.Json;

/**
 * The most probable detected activity: its DetectedActivity type and the confidence (0 to 100).
 */
class ActivityData {

    @Json(name = "type")
    @ColumnInfo(name = "type")
    int type;

    @Json(name = "confidence")
    @ColumnInfo(name = "confidence")
    int confidence;

    ActivityData() {
        // Required for Room
    }

    @Ignore
    ActivityData(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }
}
