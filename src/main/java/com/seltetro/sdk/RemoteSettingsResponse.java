package com.seltetro.sdk;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Moshi shape of the remote settings reply, with one section per area; any section missing from
 * the JSON stays null. The JSON key "notifications" fills the field named notification.
 */
class RemoteSettingsResponse {
    @Json(name = "inventory") InventorySettings inventory;
    @Json(name = "notifications") List<NotificationSettings> notification;
    @Json(name = "location") LocationSettings location;
    @Json(name = "settings") SettingSettings settings;
    @Json(name = "hit") HitSettings hit;
    @Json(name = "barometer") BarometerSettings barometer;
    @Json(name = "geofence") GeofenceSettings geofence;
    @Json(name = "wifi") WifiSettings wifi;
    @Json(name = "beacon") BeaconSettings beacon;
}
