/*
 * Contract for the local store of nearby inventory and its sync with remote data: refreshing
 * inventory for a location and remote settings, reporting nearby BLE beacons, Eddystone frames and
 * wifi networks, and reading and updating stored geofences, wifi networks and beacons together
 * with their state rows. @WorkerThread on the interface marks every method for calls off the main
 * thread.
 */
package com.seltetro.sdk;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.List;

@WorkerThread
public interface InventoryRepository {

    boolean updateInventory(@NonNull Context context, @NonNull Location location);

    boolean updateRemoteSettings(@NonNull Context context);

    boolean flushTriggersAroundMe(@NonNull Context context);

    /**
     * Numeric details are boxed Integers, so each may be null at the type level.
     */
    void reportAroundMeBleBeacon(@NonNull Context context,
                                 String beaconId, Integer major, Integer minor, String mac, Integer rssi,
                                 Integer manufacturer, String bluetoothName, Integer txPower);

    void reportAroundMeEddystone(@NonNull Context context,
                                 String namespace, String instance, String mac, Integer rssi, Integer manufacturer,
                                 String bluetoothName, Integer txPower);

    void reportWifiAroundMe(@NonNull Context context, ScanResult wifi);

    List<StoredGeofence> getGeofences();

    StoredGeofence getGeofence(long geofenceId);

    void updateGeofenceState(GeofenceState geofenceState);

    List<StoredWifi> getWifiNetworks();

    StoredWifi getWifi(long wifiId);

    List<StoredWifi> getWifiBySSid(String ssid);

    List<StoredWifi> getWifiByStatus(int proximityStatus);

    void updateWifiState(WifiState wifiState);

    /**
     * The proximityStatus parameter is a boxed Integer and may be passed as null by callers.
     */
    List<StoredWifi> getWifisNotScanned(Integer proximityStatus, List<String> ssids);

    List<StoredBeacon> getBeacons();

    StoredBeacon getBeacon(long beaconId);

    /**
     * major and minor are boxed here too, so either may be passed as null.
     */
    StoredBeacon getAltBeacon(String uuid, Integer major, Integer minor);

    StoredBeacon getEddystone(String namespace, String instance);

    List<StoredBeacon> getBeaconsNotFoundByStatus(int proximityStatus);

    void resetBeaconsFound();

    StoredBeacon getBeaconByMac(String address);

    void updateBeaconState(BeaconState beaconState);

}
