/*
 * One nearby inventory item as parsed by Moshi from JSON, in a single shape shared by geofence,
 * WiFi and beacon kinds. Fields specific to one kind stay null unless the item carries them. The
 * no-argument constructor serves Moshi. The three larger constructors chain to the nine-argument
 * one and then add a radius, a mac and ssid pair, or beacon identifiers.
 */
package com.seltetro.sdk;

import com.squareup.moshi.Json;

class NearbyItemDto {
    @Json(name = "inventory_type") int inventoryType;
    @Json(name = "inventory_id") long inventoryId;

    @Json(name = "name") String name;
    @Json(name = "dwell_interval") int dwellInterval;
    @Json(name = "hover_interval") int hoverInterval;
    /**
     * Boxed so an absent ttl stays null and can be told apart from 0; the primitive distance field
     * reads as 0 when the key is missing.
     */
    @Json(name = "ttl") Float ttl;
    @Json(name = "distance") float distance;

    /**
     * Boxed so items without coordinates keep null rather than 0.0, which is a real position.
     */
    @Json(name = "latitude") Double latitude;
    @Json(name = "longitude") Double longitude;

    @Json(name = "radius") Float radius; // Geofence

    @Json(name = "mac") String mac; // WiFi
    @Json(name = "ssid") String ssid; // WiFi

    @Json(name = "beacon_id") String beaconId;
    /**
     * Integer rather than int, so a missing major or minor is null, not 0.
     */
    @Json(name = "major") Integer major;
    @Json(name = "minor") Integer minor;
    // Eddystone params:
    @Json(name = "namespace") String namespace;
    @Json(name = "instance") String instance;

    /**
     * Moshi's reflective adapter instantiates through this constructor and then sets the annotated
     * fields directly.
     */
    NearbyItemDto() {
    }

    /**
     * Sets the fields common to every kind. The distance parameter comes before ttl here, unlike
     * the field order, so positional arguments must follow this signature.
     */
    NearbyItemDto(int inventoryType,
                  long inventoryId,
                  String name,
                  int dwellInterval,
                  int hoverInterval,
                  float distance,
                  Float ttl,
                  Double latitude,
                  Double longitude) {
        this.inventoryType = inventoryType;
        this.inventoryId = inventoryId;
        this.name = name;
        this.dwellInterval = dwellInterval;
        this.hoverInterval = hoverInterval;
        this.distance = distance;
        this.ttl = ttl;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    NearbyItemDto(int inventoryType,
                  long inventoryId,
                  String name,
                  int dwellInterval,
                  int hoverInterval,
                  float distance,
                  Float ttl,
                  Double latitude,
                  Double longitude,
                  Float radius) {
        this(inventoryType, inventoryId, name, dwellInterval, hoverInterval, distance, ttl, latitude, longitude);
        // Geofence variant: the common fields plus the radius.
        this.radius = radius;
    }

    NearbyItemDto(int inventoryType,
                  long inventoryId,
                  String name,
                  int dwellInterval,
                  int hoverInterval,
                  float distance,
                  Float ttl,
                  Double latitude,
                  Double longitude,
                  String mac,
                  String ssid) {
        this(inventoryType, inventoryId, name, dwellInterval, hoverInterval, distance, ttl, latitude, longitude);
        this.mac = mac;
        // WiFi variant: the common fields plus the access point's mac and ssid.
        this.ssid = ssid;
    }

    NearbyItemDto(int inventoryType,
                  long inventoryId,
                  String name,
                  int dwellInterval,
                  int hoverInterval,
                  float distance,
                  Float ttl,
                  Double latitude,
                  Double longitude,
                  String beaconId,
                  Integer major,
                  Integer minor,
                  String namespace,
                  String instance) {
        this(inventoryType, inventoryId, name, dwellInterval, hoverInterval, distance, ttl, latitude, longitude);
        // Beacon variant: the beacon id, major and minor, and the Eddystone namespace and instance
        // are all copied as given; any of them may be null.
        this.beaconId = beaconId;
        this.major = major;
        this.minor = minor;
        this.namespace = namespace;
        this.instance = instance;
    }
}
