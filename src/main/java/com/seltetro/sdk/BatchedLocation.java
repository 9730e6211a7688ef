package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * A flat copy of a Location, kept in batched_locations and rebuilt with toLocation.
 */
@Entity(tableName = "batched_locations")
class BatchedLocation {

  @ColumnInfo(name = "id")
  @PrimaryKey(autoGenerate = true)
  long id;

  @ColumnInfo(name = "latitude")
  double latitude;

  @ColumnInfo(name = "longitude")
  double longitude;

  /**
   * An estimation of the horizontal accuracy of this measurement, in meters
   */
  @ColumnInfo(name = "accuracy")
  Float accuracy;

  @ColumnInfo(name = "bearing")
  float bearing;

  @ColumnInfo(name = "altitude")
  double altitude;

  @ColumnInfo(name = "altitude_accuracy")
  Float altitudeAccuracy;

  @ColumnInfo(name = "speed")
  Float speed;

  @ColumnInfo(name = "speed_accuracy")
  Float speedAccuracy;

  @ColumnInfo(name = "sdk_timestamp")
  long sdkTimestamp;

  @ColumnInfo(name = "provider")
  String provider;

  BatchedLocation() {
    // Required for Room
  }

  @Ignore
  BatchedLocation(@NonNull final Location location) {
    latitude = location.getLatitude();
    longitude = location.getLongitude();
    // Accuracy is null, not 0, when the fix has none.
    if (location.hasAccuracy()) {
      accuracy = location.getAccuracy();
    }
    // Bearing and altitude are copied even when absent, in which case Location reports 0 and 0 is
    // stored.
    bearing = location.getBearing();
    altitude = location.getAltitude();
    // Vertical and speed accuracy need API 26; below that, or when the fix has none, they stay null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
      altitudeAccuracy = location.getVerticalAccuracyMeters();
    }
    // Speed and its accuracy are kept only when the fix has a speed.
    if (location.hasSpeed()) {
      speed = location.getSpeed();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasSpeedAccuracy()) {
        speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
      }
    }
    sdkTimestamp = location.getTime();
    provider = location.getProvider();
  }

  @Ignore
  Location toLocation() {
    // Only the stored columns are restored, so extras and other Location fields are not carried
    // over.
    Location location = new Location(provider);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    if (accuracy != null) {
      location.setAccuracy(accuracy);
    }
    location.setBearing(bearing);
    location.setAltitude(altitude);
    if (speed != null) {
      location.setSpeed(speed);
    }
    // Accuracies are written back only on API 26 and above, the same levels where they were read.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (altitudeAccuracy != null) {
        location.setVerticalAccuracyMeters(altitudeAccuracy);
      }
      if (speedAccuracy != null) {
        location.setSpeedAccuracyMetersPerSecond(speedAccuracy);
      }
    }
    location.setTime(sdkTimestamp);
    return location;
  }
}
