package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;

import com.squareup.moshi.Json;

/**
 * A single scanned beacon or Wi-Fi record, stored until it is sent in an around-me body.
 */
@Entity(tableName = "around_me_triggers")
class AroundMeTrigger {

  /**
   * The key is boxed so that a null id lets the database assign the key on insert.
   */
  @PrimaryKey(autoGenerate = true)
  Long id;

  @Json(name = "trigger")
  @Embedded(prefix = "trigger_")
  TriggerData trigger;

  @Json(name = "geo")
  @Embedded(prefix = "geo_")
  GeoData geo;

  @Json(name = "sdk_timestamp")
  @ColumnInfo(name = "sdk_timestamp")
  long sdkTimestamp;

  AroundMeTrigger() {
    // Required for Room
  }

  @Ignore
  private AroundMeTrigger(Location location, Float environmentPressure, ActivityData geoMotion) {
    geo = new GeoData(location, environmentPressure, geoMotion);
    // Without a location, sdkTimestamp stays 0.
    if (location != null) {
      sdkTimestamp = location.getTime();
    }
    trigger = new TriggerData();
    // Every trigger built by these constructors gets type 71; the constructors below only add
    // fields.
    trigger.triggerType = 71;
  }

  // IBeacon
  @Ignore
  AroundMeTrigger(Location location, String proximityUuid, Integer major, Integer minor,
      String mac, Integer rssi, Integer manufacturer, String bluetoothName, Integer txPower,
      ActivityData geoMotion) {
    // The beacon constructors pass no pressure, so geo pressure is null for them.
    this(location, null, geoMotion);
    trigger.uuid = proximityUuid;
    trigger.major = major;
    trigger.minor = minor;
    trigger.mac = mac;
    trigger.rssi = rssi;
    trigger.manufactuer = manufacturer;
    trigger.bluetoothName = bluetoothName;
    trigger.txPower = txPower;
  }

  // Eddystone
  @Ignore
  AroundMeTrigger(Location location, String namespace, String instance, String mac, Integer rssi,
      Integer manufacturer, String bluetoothName, Integer txPower, ActivityData geoMotion
  ) {
    this(location, null, geoMotion);
    trigger.namespace = namespace;
    trigger.instance = instance;
    trigger.mac = mac;
    trigger.rssi = rssi;
    trigger.manufactuer = manufacturer;
    trigger.bluetoothName = bluetoothName;
    trigger.txPower = txPower;
  }

  // Wifi
  @SuppressWarnings("WrongConstant")
  @Ignore
  AroundMeTrigger(Location location, Float environmentPressure, ScanResult result,
      ActivityData geoMotion) {
    this(location, environmentPressure, geoMotion);
    trigger.ssid = result.SSID;
    trigger.mac = result.BSSID;
    trigger.rssi = result.level;
    trigger.frequency = result.frequency;
    trigger.capabilities = result.capabilities;

    // These ScanResult fields exist from API 23; on older devices they stay null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      trigger.centerFreq0 = result.centerFreq0;
      trigger.centerFreq1 = result.centerFreq1;
      // CharSequence fields are turned into String, and null stays null.
      trigger.venueName = result.venueName != null ? result.venueName.toString() : null;
      trigger.operatorName = result.operatorFriendlyName != null ?
          result.operatorFriendlyName.toString() : null;
      trigger.channelWidth = result.channelWidth;
    }
  }
}
