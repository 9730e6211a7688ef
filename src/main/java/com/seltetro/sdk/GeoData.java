package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Ignore;
import android.location.Location;
import android.os.Build;
import android.support.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * Where the device was when a request was made, with the air pressure and the detected activity.
 * Every location value is null when no location is known, or when the fix does not carry it.
 */
class GeoData {

    @Json(name = "provider")
    @ColumnInfo(name = "provider")
    String provider;

    @Json(name = "latitude")
    @ColumnInfo(name = "latitude")
    Double latitude;

    @Json(name = "longitude")
    @ColumnInfo(name = "longitude")
    Double longitude;

    /**
     * Horizontal accuracy in meters
     */
    @Json(name = "accuracy")
    @ColumnInfo(name = "accuracy")
    Float accuracy;

    @Json(name = "bearing")
    @ColumnInfo(name = "bearing")
    Float bearing;

    /**
     * Air pressure in hPa, null without a barometer reading
     */
    @Json(name = "pressure")
    @ColumnInfo(name = "pressure")
    Float pressure;

    @Json(name = "altitudevalue")
    @ColumnInfo(name = "altitudevalue")
    Float altitudeValue;

    @Json(name = "altitudeaccuracy")
    @ColumnInfo(name = "altitudeaccuracy")
    Float altitudeAccuracy;

    @Json(name = "speedvalue")
    @ColumnInfo(name = "speedvalue")
    Float speedValue;

    @Json(name = "speedaccuracy")
    @ColumnInfo(name = "speedaccuracy")
    Float speedAccuracy;

    @Json(name = "motion")
    @Embedded(prefix = "motion_")
    ActivityData motion;

    GeoData() {
        // Required for Room
    }

    @Ignore
    GeoData(@Nullable Location location, @Nullable Float pressure, @Nullable ActivityData motion) {
        this.pressure = pressure;
        this.motion = motion;
        if (location != null) {
            provider = location.getProvider();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (location.hasAccuracy()) {
                accuracy = location.getAccuracy();
            }
            if (location.hasBearing()) {
                bearing = location.getBearing();
            }
            if (location.hasAltitude()) {
                altitudeValue = (float) location.getAltitude();
            }
            if (location.hasSpeed()) {
                speedValue = location.getSpeed();
            }
            // Vertical and speed accuracy exist from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (location.hasVerticalAccuracy()) {
                    altitudeAccuracy = location.getVerticalAccuracyMeters();
                }
                if (location.hasSpeedAccuracy()) {
                    speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
                }
            }
        }
    }
}
