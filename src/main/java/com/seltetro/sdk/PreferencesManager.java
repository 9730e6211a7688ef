package com.seltetro.sdk;

import android.location.Location;

/**
 * Contract for the SDK's persisted state and tunables. It covers lifecycle flags (first open,
 * foreground, stopped, foreground-only), the last update interval and threshold, the wakeup
 * geofence center and radius, and motion data. It also covers identity and consent values, crash
 * reporting and its token, and the scan, upload, dwell, hover and TTL values. Most values come as
 * getter and setter pairs; the consent string and status have only getters.
 */
public interface PreferencesManager {
    boolean isFirstOpen();
    void setIsFirstOpen(boolean value);

    boolean isInForeground();
    void setIsInForeground(boolean value);

    long getLastUpdateInterval();
    void setLastUpdateInterval(long interval);

    float getLastUpdateThreshold();
    void setLastUpdateThreshold(float threshold);

    Location getWakeupGeofenceCenter();
    void setWakeupGeofenceCenter(Location location);

    float getWakeupGeofenceRadius();
    void setWakeupGeofenceRadius(float radius);

    ActivityData getGeoMotionData();
    /**
     * The setter takes the raw type and confidence, while the getter returns them combined as
     * ActivityData.
     */
    void setGeoMotionData(int type, int confidence);

    String getCustomId();
    /**
     * No setter exists for consent string or status in this interface, so they are read-only here.
     */
    String getConsentString();
    Integer getConsentStatus();
    void setCustomId(String id);

    boolean isStopped();
    void setStopped(boolean stopped);

    boolean isForegroundOnly();
    void setForegroundOnly(boolean value);

    boolean isCrashReportingEnabled();
    void setCrashReportingEnabled(boolean enabled);

    long getLocationUpdateInterval();
    void setLocationUpdateInterval(long interval);

    long getLocationsUploadInterval();
    void setLocationsUploadInterval(long interval);

    long getSettingsUpdateInterval();
    void setSettingsUpdateInterval(long interval);

    String getRollbarToken();
    void setRollbarToken(String token);

    long getDefaultInventoryTtl();
    void setDefaultInventoryTtl(long ttl);

    long getHitUploadInterval();
    void setHitUploadInterval(long interval);

    boolean isBarometerEnabled();
    void setBarometerEnabled(boolean enabled);

    long getDefaultGeofenceDwellDelay();
    void setDefaultGeofenceDwellDelay(long delay);

    long getWifiScanInterval();
    void setWifiScanInterval(long interval);

    long getDefaultWifiDwellDelay();
    void setDefaultWifiDwellDelay(long delay);

    long getBeaconScanInterval();
    void setBeaconScanInterval(long interval);

    long getBeaconScanDuration();
    void setBeaconScanDuration(long duration);

    long getBeaconScanReportDelay();
    void setBeaconScanReportDelay(long delay);

    long getDefaultBeaconDwellDelay();
    void setDefaultBeaconDwellDelay(long delay);

    long getDefaultBeaconHoverDelay();
    void setDefaultBeaconHoverDelay(long delay);

    float getBeaconNearDistance();
    void setBeaconNearDistance(float distance);
}
