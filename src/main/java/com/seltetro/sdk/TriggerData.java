package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;

import com.squareup.moshi.Json;

/**
 * What set off a hit or an around-me sighting: the inventory item, the event code and what the
 * scan saw of the beacon or wifi network. Every field is nullable, and only those that apply to
 * the kind of trigger are set.
 */
@SuppressWarnings("WeakerAccess")
class TriggerData {

    /**
     * Event code, for example 31 wifi enter, 11 beacon enter, 71 around me
     */
    @Json(name = "trigger_type")
    @ColumnInfo(name = "trigger_type")
    Integer triggerType;

    @Json(name = "inventory_id")
    @ColumnInfo(name = "inventory_id")
    Long inventoryId;

    // Beacons

    /**
     * iBeacon / AltBeacon proximity uuid
     */
    @Json(name = "beacon_id")
    @ColumnInfo(name = "beacon_id")
    String uuid;

    @Json(name = "major")
    @ColumnInfo(name = "major")
    Integer major;

    @Json(name = "minor")
    @ColumnInfo(name = "minor")
    Integer minor;

    @Json(name = "namespace")
    @ColumnInfo(name = "namespace")
    String namespace;

    @Json(name = "instance")
    @ColumnInfo(name = "instance")
    String instance;

    @Json(name = "rssi")
    @ColumnInfo(name = "rssi")
    Integer rssi;

    @Json(name = "bluetooth_name")
    @ColumnInfo(name = "bluetooth_name")
    String bluetoothName;

    // The column keeps the spelling of the stored schema.
    @Json(name = "manufacturer")
    @ColumnInfo(name = "manufactuer")
    Integer manufactuer;

    @Json(name = "tx_power")
    @ColumnInfo(name = "tx_power")
    Integer txPower;

    // Wifi networks

    @Json(name = "ssid")
    @ColumnInfo(name = "ssid")
    String ssid;

    @Json(name = "capabilities")
    @ColumnInfo(name = "capabilities")
    String capabilities;

    /**
     * BSSID of a wifi network, or the address of a bluetooth device
     */
    @Json(name = "mac")
    @ColumnInfo(name = "mac")
    String mac;

    @Json(name = "frequency")
    @ColumnInfo(name = "frequency")
    Integer frequency;

    @Json(name = "center_freq_0")
    @ColumnInfo(name = "center_freq_0")
    Integer centerFreq0;

    @Json(name = "center_freq_1")
    @ColumnInfo(name = "center_freq_1")
    Integer centerFreq1;

    @Json(name = "venue_name")
    @ColumnInfo(name = "venue_name")
    String venueName;

    @Json(name = "operator_name")
    @ColumnInfo(name = "operator_name")
    String operatorName;

    @Json(name = "channel_width")
    @ColumnInfo(name = "channel_width")
    Integer channelWidth;

    // Other triggers

    @Json(name = "trigger_code")
    @ColumnInfo(name = "trigger_code")
    String triggerCode;

    @Json(name = "trigger_variant")
    @ColumnInfo(name = "trigger_variant")
    String triggerVariant;

    @Json(name = "tag_id")
    @ColumnInfo(name = "tag_id")
    String tagId;

    @Json(name = "tac")
    @ColumnInfo(name = "tac")
    String tac;

    /**
     * Estimated distance to a beacon in meters
     */
    @Json(name = "proximity")
    @ColumnInfo(name = "proximity")
    Double proximity;

    TriggerData() {
        // Required for Room
    }
}
