/*
 * Talks to the remote API and the local database: updateInventory posts the current location to
 * the nearby endpoint, stores the returned interval, threshold and wake-up geofence in
 * preferences, and splits the inventory into geofence, wifi and beacon rows. updateRemoteSettings
 * copies server settings into preferences, and the reportAroundMe methods queue detected beacons
 * and wifi networks as pending triggers that flushTriggersAroundMe later uploads and deletes. The
 * three network methods are synchronized on the instance so they never overlap, while the report
 * and lookup methods call the DAOs without locking. Network calls block in execute(), which is why
 * the class is marked for worker threads.
 */
package com.seltetro.sdk;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

@WorkerThread
class DefaultInventoryRepository implements InventoryRepository {

    /**
     * The five collaborators are assigned once in the constructor and not reassigned anywhere in
     * this class.
     */
    private LocalDatabase database;
    private LocationProvider locationProvider;
    private BarometerReader barometer;
    private PreferencesManager preferences;
    private SeltetroApi api;

    DefaultInventoryRepository(@NonNull SeltetroApi api, @NonNull LocalDatabase database, @NonNull BarometerReader barometer, @NonNull LocationProvider locationProvider, @NonNull PreferencesManager preferences) {
        this.api = api;
        this.database = database;
        this.barometer = barometer;
        this.locationProvider = locationProvider;
        this.preferences = preferences;
    }

    /**
     * Returns true only when the response is 2xx, has a body, and that body carries an inventory
     * list, even an empty one. Every other path, including an IOException, returns false and
     * leaves the stored inventory untouched. Interval, threshold and wake-up preferences are
     * written as soon as a body is present, so they change even when the inventory field is null
     * and false is returned.
     */
    @Override
    public synchronized boolean updateInventory(@NonNull Context context, @NonNull Location location) {
        ActivityData geoMotionData = preferences.getGeoMotionData();
        NearbyRequestBody nearbyRequestBody = new NearbyRequestBody(context, location, preferences.isInForeground(), geoMotionData);
        try {
            Response<NearbyResponse> httpResp = api.nearby(nearbyRequestBody).execute();

            // The hit is broadcast for every completed HTTP exchange, including non-2xx codes, but
            // not when execute() throws.
            HitResult hitResult = new HitResult(nearbyRequestBody, httpResp.code());
            TrackBodyBroadcast.sendBodyTrigger(context, hitResult, TrackBodyBroadcast.TYPE_NEARBY);

            if (httpResp.isSuccessful()) {
                NearbyResponse resp = httpResp.body();

                if (resp != null) {
                    // The server value is in seconds and the preference is stored in milliseconds,
                    // so 300 becomes 300000.
                    preferences.setLastUpdateInterval(TimeUnit.MILLISECONDS.convert(resp.interval, TimeUnit.SECONDS));
                    preferences.setLastUpdateThreshold(resp.threshold);

                    // A missing wake-up object, a missing coordinate, or the point 0,0 clears the
                    // center. A point with only one coordinate at zero is still accepted, for
                    // example latitude 0 with longitude 12.5.
                    if (resp.wakeup == null || resp.wakeup.latitude == null || resp.wakeup.longitude == null ||
                            (resp.wakeup.latitude == 0d && resp.wakeup.longitude == 0d)) {
                        preferences.setWakeupGeofenceCenter(null);
                    } else {
                        // The provider name is left empty, and only latitude and longitude are set
                        // on this Location.
                        Location wakeupLocation = new Location("");
                        wakeupLocation.setLatitude(resp.wakeup.latitude);
                        wakeupLocation.setLongitude(resp.wakeup.longitude);
                        preferences.setWakeupGeofenceCenter(wakeupLocation);
                        // The radius is written only together with a valid center, so clearing the
                        // center keeps whatever radius was stored before.
                        preferences.setWakeupGeofenceRadius(resp.wakeup.radius);
                    }

                    if (resp.inventory != null) {
                        List<GeofenceEntity> geofenceList = new ArrayList<>();
                        List<WifiEntity> wifiList = new ArrayList<>();
                        List<BeaconEntity> beaconList = new ArrayList<>();

                        // Inventory types: 1 and 7 are beacons, 2 geofences, 3 wifi networks
                        for (NearbyItemDto dto : resp.inventory) {
                            // Items of any other inventoryType are dropped without a log entry.
                            switch (dto.inventoryType) {
                                case 1:
                                case 7:
                                    beaconList.add(new BeaconEntity(dto));
                                    break;
                                case 3:
                                    wifiList.add(new WifiEntity(dto));
                                    break;
                                case 2:
                                    geofenceList.add(new GeofenceEntity(dto));
                                    break;
                                default:
                                    break;
                            }
                        }

                        // All three DAO calls run even when a list is empty, so an empty inventory
                        // still reaches each DAO and the method returns true.
                        database.geofenceDao().insertInventoryList(geofenceList);
                        database.wifiDao().insertEntities(wifiList);
                        database.beaconDao().replaceBeacons(beaconList);

                        return true;
                    } else {
                        // Reached when the body has no inventory field at all. An empty list is
                        // handled above and returns true.
                        SeltetroLog.d("InventoryRepository", "Empty inventory received");
                        return false;
                    }
                } else {
                    // Reached on a 2xx response with no body. Nothing is written to preferences in
                    // that case.
                    SeltetroLog.d("InventoryRepository", "Null inventory received");
                    return false;
                }
            } else {
                SeltetroLog.d("InventoryRepository", "Inventory update failed with code: " + httpResp.code());
                return false;
            }
        } catch (IOException ex) {
            SeltetroLog.d("InventoryRepository", "Error getting nearby inventory", ex);
            return false;
        }
    }

    /**
     * Returns true for any 2xx response, even one without a body, in which case
     * applyRemoteSettings does nothing. The location may be null when it cannot be obtained, and
     * it is passed to the request body as is. Unlike the other two network methods, this one sends
     * no hit broadcast.
     */
    @Override
    public synchronized boolean updateRemoteSettings(@NonNull Context context) {
        try {
            ActivityData geoMotionData = preferences.getGeoMotionData();
            Location location = locationProvider.getCurrentLocation(context);

            Response<RemoteSettingsResponse> httpResp = api.fetchSettings(new ApiRequestBody(context, location, preferences.isInForeground(), geoMotionData)).execute();

            if (httpResp.isSuccessful()) {
                applyRemoteSettings(httpResp.body());
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            SeltetroLog.d("InventoryRepository", "Error getting remote configuration", ex);
            return false;
        }
    }

    /**
     * Sends every queued around-me trigger in one request. When the queue is empty it returns true
     * without touching the network.
     */
    @Override
    public synchronized boolean flushTriggersAroundMe(@NonNull Context context) {
        List<AroundMeTrigger> aroundMeTriggers = database.aroundMeTriggerDao().getAll();
        if (!aroundMeTriggers.isEmpty()) {
            Location location = locationProvider.getCurrentLocation(context);
            try {
                ActivityData geoMotionData = preferences.getGeoMotionData();
                AroundMeBody aroundMeBody = new AroundMeBody(context, location, preferences.isInForeground(), aroundMeTriggers, geoMotionData);
                final Response<?> httpResp = api.aroundMe(aroundMeBody).execute();

                HitResult hitResult = new HitResult(aroundMeBody, httpResp.code());
                TrackBodyBroadcast.sendBodyTrigger(context, hitResult, TrackBodyBroadcast.TYPE_AROUND_ME);

                if (httpResp.isSuccessful()) {
                    // Only the list that was sent is handed to delete, so triggers queued by the
                    // report methods during the request are not part of it. On a non-2xx response
                    // or an IOException the queue is kept for the next flush.
                    database.aroundMeTriggerDao().delete(aroundMeTriggers);
                    return true;
                } else {
                    return false;
                }
            } catch (IOException ex) {
                SeltetroLog.d("InventoryRepository", "Error flushing around me triggers", ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Queues a Bluetooth beacon sighting once per beaconId, major and minor. If a pending trigger
     * with that key already exists nothing is added, so repeated scans before a flush do not
     * multiply rows.
     */
    @Override
    public void reportAroundMeBleBeacon(@NonNull Context context, String beaconId, Integer major, Integer minor, String mac, Integer rssi, Integer manufacturer, String bluetoothName, Integer txPower) {
        boolean existing = database.aroundMeTriggerDao().existsByBeaconMajorMinor(beaconId, major, minor);
        ActivityData geoMotionData = preferences.getGeoMotionData();
        if (!existing) {
            Location location = locationProvider.getCurrentLocation(context);
            AroundMeTrigger aroundMeEvent = new AroundMeTrigger(location, beaconId, major, minor, mac, rssi, manufacturer, bluetoothName, txPower, geoMotionData);
            // Sightings without a location, or with either coordinate exactly zero, are discarded.
            // For example, latitude 0.0 with longitude 12.5 is dropped even though the trigger
            // object was already built.
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                database.aroundMeTriggerDao().insert(aroundMeEvent);
            }
        }
    }

    /**
     * Same flow as the Bluetooth beacon report, but deduplicated by Eddystone namespace and
     * instance.
     */
    @Override
    public void reportAroundMeEddystone(@NonNull Context context, String namespace, String instance, String mac, Integer rssi, Integer manufacturer, String bluetoothName, Integer txPower) {
        boolean existing = database.aroundMeTriggerDao().existsByNamespaceInstance(namespace, instance);
        ActivityData geoMotionData = preferences.getGeoMotionData();
        if (!existing) {
            Location location = locationProvider.getCurrentLocation(context);
            AroundMeTrigger aroundMeEvent = new AroundMeTrigger(location, namespace, instance, mac, rssi, manufacturer, bluetoothName, txPower, geoMotionData);
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                database.aroundMeTriggerDao().insert(aroundMeEvent);
            }
        }
    }

    /**
     * Deduplicates on the scan result's SSID and BSSID. A barometer reading is attached only when
     * preferences report the barometer enabled, a flag applyRemoteSettings sets; otherwise
     * pressure stays null.
     */
    @Override
    public void reportWifiAroundMe(@NonNull Context context, ScanResult result) {
        boolean existing = database.aroundMeTriggerDao().existsBySsidMac(result.SSID, result.BSSID);
        if (!existing) {
            Location location = locationProvider.getCurrentLocation(context);
            Float pressure = null;
            if (preferences.isBarometerEnabled()) {
                // The pressure is read before the location check, so it is taken even for
                // sightings that end up discarded.
                pressure = barometer.readPressure();
            }
            ActivityData geoMotionData = preferences.getGeoMotionData();
            AroundMeTrigger aroundMeEvent = new AroundMeTrigger(location, pressure, result, geoMotionData);
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                database.aroundMeTriggerDao().insert(aroundMeEvent);
            }
        }
    }

    /**
     * Each setting is written only when its field is present, so a partial response leaves every
     * other stored preference unchanged. Numeric values are narrowed with intValue before storing.
     */
    private void applyRemoteSettings(RemoteSettingsResponse resp) {
        if (resp != null) {
            if (resp.barometer != null && resp.barometer.enabled != null) {
                preferences.setBarometerEnabled(resp.barometer.enabled);
            }

            if (resp.beacon != null) {
                if (resp.beacon.dwellDelay != null) {
                    preferences.setDefaultBeaconDwellDelay(resp.beacon.dwellDelay.intValue());
                }
                if (resp.beacon.scanDuration != null) {
                    preferences.setBeaconScanDuration(resp.beacon.scanDuration.intValue());
                }
                if (resp.beacon.scanInterval != null){
                    preferences.setBeaconScanInterval(resp.beacon.scanInterval.intValue());
                }
                if (resp.beacon.reportDelay != null) {
                    preferences.setBeaconScanReportDelay(resp.beacon.reportDelay.intValue());
                }
                if (resp.beacon.nearDistance != null) {
                    preferences.setBeaconNearDistance(resp.beacon.nearDistance.intValue());
                }
                if (resp.beacon.hoverDelay != null) {
                    preferences.setDefaultBeaconHoverDelay(resp.beacon.hoverDelay.intValue());
                }
            }

            if (resp.geofence != null && resp.geofence.dwellDelay != null) {
                preferences.setDefaultGeofenceDwellDelay(resp.geofence.dwellDelay.intValue());
            }

            if (resp.hit != null && resp.hit.uploadInterval != null) {
                preferences.setHitUploadInterval(resp.hit.uploadInterval.intValue());
            }

            if (resp.inventory != null) {
                if (resp.inventory.updateInterval != null) {
                    // This writes the same preference that updateInventory sets from the nearby
                    // response, so whichever of the two ran last decides the stored value.
                    preferences.setLastUpdateInterval(resp.inventory.updateInterval.intValue());
                }
                if (resp.inventory.ttl != null) {
                    preferences.setDefaultInventoryTtl(resp.inventory.ttl.intValue());
                }
            }

            if (resp.location != null) {
                if (resp.location.uploadInterval != null) {
                    preferences.setLocationsUploadInterval(resp.location.uploadInterval.intValue());
                }
                if (resp.location.updateInterval != null) {
                    preferences.setLocationUpdateInterval(resp.location.updateInterval.intValue());
                }
            }

            if (resp.notification != null) {
                // Only the first rollbar entry counts: the loop stops there even if its token is
                // null. With two rollbar entries where the first lacks a token, the stored token
                // stays as it was and the second entry is never read.
                for (NotificationSettings setting : resp.notification) {
                    if (NotificationSettings.TYPE_ROLLBAR.equals(setting.type)) {
                        if (setting.token != null) {
                            preferences.setRollbarToken(setting.token);
                        }
                        break;
                    }
                }
            }

            if (resp.wifi != null) {
                if (resp.wifi.dwellDelay != null) {
                    preferences.setDefaultWifiDwellDelay(resp.wifi.dwellDelay.intValue());
                }
                if (resp.wifi.scanInterval != null) {
                    preferences.setWifiScanInterval(resp.wifi.scanInterval.intValue());
                }
            }

            if (resp.settings != null) {
                if (resp.settings.updateInterval != null) {
                    preferences.setSettingsUpdateInterval(resp.settings.updateInterval.intValue());
                }
            }
        }
    }

    /**
     * The methods from here on pass each call straight to one DAO method and return its result
     * unchanged, without synchronization.
     */
    @Override
    public List<StoredGeofence> getGeofences() {
        return database.geofenceDao().getAllStoredGeofences();
    }

    @Override
    public StoredGeofence getGeofence(final long id) {
        return database.geofenceDao().getStoredGeofence(id);
    }

    @Override
    public void updateGeofenceState(GeofenceState state) {
        database.geofenceDao().insertState(state);
    }

    @Override
    public List<StoredWifi> getWifiNetworks() {
        return database.wifiDao().getAllStored();
    }

    @Override
    public StoredWifi getWifi(final long id) {
        return database.wifiDao().getStoredById(id);
    }

    @Override
    public List<StoredWifi> getWifiBySSid(final String ssid) {
        return database.wifiDao().getStoredBySsid(ssid);
    }

    @Override
    public List<StoredWifi> getWifiByStatus(final int state) {
        return database.wifiDao().getStoredByConnectionStatus(state);
    }

    @Override
    public void updateWifiState(WifiState state) {
        database.wifiDao().insertState(state);
    }

    @Override
    public List<StoredWifi> getWifisNotScanned(final Integer proximityStatus, final List<String> validSsids) {
        return database.wifiDao().getStoredByProximityStatusExcludingSsids(proximityStatus, validSsids);
    }

    @Override
    public List<StoredBeacon> getBeacons() {
        return database.beaconDao().getAllBeacons();
    }

    @Override
    public StoredBeacon getBeacon(final long id) {
        return database.beaconDao().getBeaconById(id);
    }

    @Override
    public StoredBeacon getAltBeacon(final String uuid, final Integer major, final Integer minor) {
        return database.beaconDao().getBeaconByUuidMajorMinor(uuid, major, minor);
    }

    @Override
    public StoredBeacon getEddystone(final String namespace, final String instance) {
        return database.beaconDao().getBeaconByNamespaceInstance(namespace, instance);
    }

    @Override
    public List<StoredBeacon> getBeaconsNotFoundByStatus(final int state) {
        return database.beaconDao().getBeaconsByProximityStatus(state);
    }

    @Override
    public void resetBeaconsFound() {
        database.beaconDao().resetPreviousScan();
    }

    @Override
    public StoredBeacon getBeaconByMac(final String mac) {
        return database.beaconDao().getBeaconByMac(mac);
    }

    @Override
    public void updateBeaconState(BeaconState state) {
        database.beaconDao().insertState(state);
    }
}
