package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import com.squareup.moshi.Json;

import java.util.UUID;

/**
 * Fields shared by every event sent to the API. The Json names set the wire format, and the
 * ColumnInfo names and Embedded prefixes set the stored column names, so renaming either changes
 * one of them.
 */
class ApiRequestBody {

  @Json(name = "event_id")
  @PrimaryKey
  @ColumnInfo(name = "event_id")
  @NonNull
  protected String eventId;

  @Json(name = "sdk_timestamp")
  @ColumnInfo(name = "sdk_timestamp")
  protected Long sdkTimestamp;

  @Json(name = "device")
  @Embedded(prefix = "device_")
  protected DeviceData device;

  @Json(name = "app")
  @Embedded(prefix = "app_")
  protected AppData app;

  @Json(name = "geo")
  @Embedded(prefix = "geo_")
  protected GeoData geo;

  @Json(name = "custom_id")
  @ColumnInfo(name = "custom_id")
  protected String customId;

  @Json(name = "iab_vendor_consent")
  @ColumnInfo(name = "iab_vendor_consent")
  protected String iab_vendor_consent;

  @Json(name = "consent_status")
  @ColumnInfo(name = "consent_status")
  protected Integer consent_status;

  /**
   * The no-argument constructor leaves every field null until it is filled from a stored row.
   */
  protected ApiRequestBody() {

  }

  @Ignore
  protected ApiRequestBody(Context context, Location location,
      boolean isAppInForeground, ActivityData geoMotion) {
    this(context, location, null, isAppInForeground, geoMotion);
  }

  @Ignore
  protected ApiRequestBody(Context context, Location location, Float environmentPressure,
      boolean isAppInForeground, ActivityData geoMotion) {
    // Each event gets a random UUID, which is also the primary key, so every body built here is a
    // separate row.
    eventId = UUID.randomUUID().toString();
    iab_vendor_consent = Seltetro.getConsentString();
    consent_status = Seltetro.getConsentStatus();
    sdkTimestamp = System.currentTimeMillis();
    device = new DeviceData(context);
    // Pressure goes to both device and geo. It is null when the four-argument constructor is used.
    device.pressure = environmentPressure;
    app = new AppData(context, isAppInForeground);
    customId = Seltetro.getCustomId();
    geo = new GeoData(location, environmentPressure, geoMotion);
  }
}
