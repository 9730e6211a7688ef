/*
 * Stores the SDK's state flags, tuning intervals and a wakeup geofence in a private
 * SharedPreferences file, and reads two consent values from the app's default preferences. Each
 * getter reads one key and falls back to a fixed default when it is absent. Each setter writes
 * through an editor with apply(), so the in-memory value changes at once and the disk write
 * happens later. Most interval setters store a DefaultIntervals constant in place of a
 * non-positive value. The two preference objects are the only state, and calls may come in any
 * order.
 */
package com.seltetro.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

class SeltetroPreferences implements PreferencesManager {
    /**
     * Private file named "tamocosdk" that holds every key this class writes.
     */
    private SharedPreferences prefs;
    /**
     * App-wide default preferences, read only by the two consent getters and never written here.
     */
    private SharedPreferences defaultPrefs;

    /**
     * Both preference objects are looked up once here and reused by every call, so the context
     * passed in only needs to be valid during construction.
     */
    SeltetroPreferences(Context applicationContext) {
        this.prefs = applicationContext.getSharedPreferences("tamocosdk", Context.MODE_PRIVATE);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
    }

    @Override
    public boolean isFirstOpen() {
        // Defaults to true, so a fresh install reports a first open until setIsFirstOpen(false) is
        // stored.
        return this.prefs.getBoolean("kFirstOpen", true);
    }

    @Override
    public void setIsFirstOpen(boolean isFirstOpen) {
        this.prefs.edit().putBoolean("kFirstOpen", isFirstOpen).apply();
    }

    @Override
    public boolean isInForeground() {
        // Defaults to false, so the SDK counts as backgrounded until a setter records otherwise.
        return this.prefs.getBoolean("kForeground", false);
    }

    @Override
    public void setIsInForeground(boolean inForeground) {
        this.prefs.edit().putBoolean("kForeground", inForeground).apply();
    }

    @Override
    public long getLastUpdateInterval() {
        return this.prefs.getLong("kLastUpdateInterval", DefaultIntervals.LAST_UPDATE_INTERVAL);
    }

    @Override
    public void setLastUpdateInterval(long milliSeconds) {
        // Stored as given, with no substitution for zero or negative values.
        this.prefs.edit().putLong("kLastUpdateInterval", milliSeconds).apply();
    }

    @Override
    public float getLastUpdateThreshold() {
        // Falls back to 5000 when unset; the setter below stores any float without a range check.
        return this.prefs.getFloat("kLastUpdateThreshold", 5000);
    }

    @Override
    public void setLastUpdateThreshold(float meters) {
        this.prefs.edit().putFloat("kLastUpdateThreshold", meters).apply();
    }

    @Override
    public Location getWakeupGeofenceCenter() {
        // Coordinates are stored as raw double bits; both zero means no center is set
        Double latitude = Double.longBitsToDouble(this.prefs.getLong("kWakeupFenceLatitude", 0));
        Double longitude = Double.longBitsToDouble(this.prefs.getLong("kWakeupFenceLongitude", 0));
        // Boxed values unbox for the comparison, and -0.0 == 0.0 is true. A fence set at exactly
        // latitude 0, longitude 0 reads back as null, the same as an unset one.
        if (latitude == 0.0 && longitude == 0.0)
            return null;

        // Only latitude and longitude are set, so time, accuracy and the other Location fields
        // keep their defaults.
        Location result = new Location("ExampleGeoSdk");
        result.setLatitude(latitude);
        result.setLongitude(longitude);

        return result;
    }

    @Override
    public void setWakeupGeofenceCenter(Location wakeupFenceCenter) {
        // doubleToLongBits keeps the exact double, so a center round-trips bit for bit through the
        // getter.
        if (wakeupFenceCenter != null) {
            this.prefs.edit()
                    .putLong("kWakeupFenceLatitude", Double.doubleToLongBits(wakeupFenceCenter.getLatitude()))
                    .putLong("kWakeupFenceLongitude", Double.doubleToLongBits(wakeupFenceCenter.getLongitude()))
                    .apply();
        } else {
            // Clearing writes zero bits, which decode to 0.0 for both coordinates, so the getter
            // then returns null.
            this.prefs.edit()
                    .putLong("kWakeupFenceLatitude", 0)
                    .putLong("kWakeupFenceLongitude", 0)
                    .apply();
        }
    }

    @Override
    public float getWakeupGeofenceRadius() {
        // Zero when no radius has been stored; it is kept apart from the center, so clearing the
        // center leaves the radius in place.
        return this.prefs.getFloat("kWakeupFenceRadius", 0);
    }

    @Override
    public void setWakeupGeofenceRadius(float radius) {
        this.prefs.edit().putFloat("kWakeupFenceRadius", radius).apply();
    }

    @Override
    public ActivityData getGeoMotionData() {
        int type = this.prefs.getInt("kGeoDataType", 0);
        int confidence = this.prefs.getInt("kGeoDataConfidence", 0);
        // Both ints default to 0, so a new ActivityData is returned even when nothing was ever
        // stored.
        return new ActivityData(type, confidence);
    }

    @Override
    public void setGeoMotionData(int type, int confidence) {
        // Type and confidence go through one editor, so they are applied together and a reader
        // never sees one without the other.
        this.prefs.edit().putInt("kGeoDataType", type).putInt("kGeoDataConfidence", confidence).apply();
    }

    @Override
    public String getCustomId() {
        // Null when no id has been stored.
        return this.prefs.getString("kCustomId", null);
    }

    @Override
    public void setCustomId(String customId) {
        this.prefs.edit().putString("kCustomId", customId).apply();
    }

    @Override
    public String getConsentString() {
        // Empty string when the default preferences lack the key.
        return this.defaultPrefs.getString("IABConsent_ConsentString", "");
    }

    @Override
    public Integer getConsentStatus() {
        // Returns -1 when the key is absent, and the int is autoboxed, so the result is never
        // null.
        return this.defaultPrefs.getInt("Seltetro_Consent", -1);
    }

    @Override
    public boolean isStopped() {
        return this.prefs.getBoolean("kStopped", false);
    }

    @Override
    public void setStopped(boolean stopped) {
        this.prefs.edit().putBoolean("kStopped", stopped).apply();
    }

    @Override
    public boolean isForegroundOnly() {
        return this.prefs.getBoolean("kForegroundOnly", false);
    }

    @Override
    public void setForegroundOnly(boolean foregroundOnly) {
        this.prefs.edit().putBoolean("kForegroundOnly", foregroundOnly).apply();
    }

    @Override
    public boolean isCrashReportingEnabled() {
        // Crash reporting is on by default until it is explicitly disabled.
        return this.prefs.getBoolean("kCrashReportingEnabled", true);
    }

    @Override
    public void setCrashReportingEnabled(boolean crashReportingEnabled) {
        this.prefs.edit().putBoolean("kCrashReportingEnabled", crashReportingEnabled).apply();
    }

    @Override
    public long getLocationUpdateInterval() {
        return this.prefs.getLong("kLocationUpdateInterval", DefaultIntervals.LOCATION_UPDATE_INTERVAL);
    }

    @Override
    public void setLocationUpdateInterval(long locationUpdateInterval) {
        // Zero or negative input stores the default instead. For example, 0 or -5 both store
        // DefaultIntervals.LOCATION_UPDATE_INTERVAL, so the getter then returns that default.
        this.prefs.edit().putLong("kLocationUpdateInterval", locationUpdateInterval > 0 ? locationUpdateInterval : DefaultIntervals.LOCATION_UPDATE_INTERVAL).apply();
    }

    @Override
    public long getLocationsUploadInterval() {
        return this.prefs.getLong("kLocationsUploadInterval", DefaultIntervals.LOCATIONS_UPLOAD_INTERVAL);
    }

    @Override
    public void setLocationsUploadInterval(long locationsUploadInterval) {
        // Same substitution as the location interval: any value of 0 or less becomes the upload
        // default.
        this.prefs.edit().putLong("kLocationsUploadInterval", locationsUploadInterval > 0 ? locationsUploadInterval : DefaultIntervals.LOCATIONS_UPLOAD_INTERVAL).apply();
    }

    @Override
    public long getSettingsUpdateInterval() {
        return this.prefs.getLong("kSettingsUpdateInterval", DefaultIntervals.SETTINGS_UPDATE_INTERVAL);
    }

    @Override
    public void setSettingsUpdateInterval(long settingsUpdateInterval) {
        this.prefs.edit().putLong("kSettingsUpdateInterval", settingsUpdateInterval > 0 ? settingsUpdateInterval : DefaultIntervals.SETTINGS_UPDATE_INTERVAL).apply();
    }

    @Override
    public String getRollbarToken() {
        // Null when no token has been stored.
        return this.prefs.getString("kRollbarToken", null);
    }

    @Override
    public void setRollbarToken(String rollbarToken) {
        this.prefs.edit().putString("kRollbarToken", rollbarToken).apply();
    }

    @Override
    public long getDefaultInventoryTtl() {
        return this.prefs.getLong("kDefaultInventoryTtl", DefaultIntervals.DEFAULT_INVENTORY_TTL);
    }

    @Override
    public void setDefaultInventoryTtl(long defaultInventoryTtl) {
        // A non-positive TTL is replaced by DefaultIntervals.DEFAULT_INVENTORY_TTL, so a positive
        // TTL is all these setters store.
        this.prefs.edit().putLong("kDefaultInventoryTtl", defaultInventoryTtl > 0 ? defaultInventoryTtl : DefaultIntervals.DEFAULT_INVENTORY_TTL).apply();
    }

    @Override
    public long getHitUploadInterval() {
        return this.prefs.getLong("kHitsUploadInterval", DefaultIntervals.HIT_UPLOAD_INTERVAL);
    }

    @Override
    public void setHitUploadInterval(long hitUploadInterval) {
        this.prefs.edit().putLong("kHitsUploadInterval", hitUploadInterval > 0 ? hitUploadInterval : DefaultIntervals.HIT_UPLOAD_INTERVAL).apply();
    }

    @Override
    public boolean isBarometerEnabled() {
        // Barometer use is on by default, like crash reporting.
        return this.prefs.getBoolean("kBarometerEnabled", true);
    }

    @Override
    public void setBarometerEnabled(boolean barometerEnabled) {
        this.prefs.edit().putBoolean("kBarometerEnabled", barometerEnabled).apply();
    }

    @Override
    public long getDefaultGeofenceDwellDelay() {
        return this.prefs.getLong("kDefaultGeofenceDwellDelay", DefaultIntervals.DEFAULT_GEOFENCE_DWELL_DELAY);
    }

    @Override
    public void setDefaultGeofenceDwellDelay(long defaultGeofenceDwellDelay) {
        // Dwell delays for geofences, Wi-Fi and beacons each keep their own key and default, so
        // changing one leaves the others untouched.
        this.prefs.edit().putLong("kDefaultGeofenceDwellDelay", defaultGeofenceDwellDelay > 0 ? defaultGeofenceDwellDelay : DefaultIntervals.DEFAULT_GEOFENCE_DWELL_DELAY).apply();
    }

    @Override
    public long getWifiScanInterval() {
        return this.prefs.getLong("kWifiScanInterval", DefaultIntervals.WIFI_SCAN_INTERVAL);
    }

    @Override
    public void setWifiScanInterval(long wifiScanInterval) {
        this.prefs.edit().putLong("kWifiScanInterval", wifiScanInterval > 0 ? wifiScanInterval : DefaultIntervals.WIFI_SCAN_INTERVAL).apply();
    }

    @Override
    public long getDefaultWifiDwellDelay() {
        return this.prefs.getLong("kDefaultWifiDwellDelay", DefaultIntervals.DEFAULT_WIFI_DWELL_DELAY);
    }

    @Override
    public void setDefaultWifiDwellDelay(long defaultWifiDwellDelay) {
        this.prefs.edit().putLong("kDefaultWifiDwellDelay", defaultWifiDwellDelay > 0 ? defaultWifiDwellDelay : DefaultIntervals.DEFAULT_WIFI_DWELL_DELAY).apply();
    }

    @Override
    public long getBeaconScanInterval() {
        return this.prefs.getLong("kBeaconScanInterval", DefaultIntervals.BEACON_SCAN_INTERVAL);
    }

    @Override
    public void setBeaconScanInterval(long beaconScanInterval) {
        // Interval, duration and report delay are each replaced by a default only when
        // non-positive. Nothing here compares the scan duration with the scan interval.
        this.prefs.edit().putLong("kBeaconScanInterval", beaconScanInterval > 0 ? beaconScanInterval : DefaultIntervals.BEACON_SCAN_INTERVAL).apply();
    }

    @Override
    public long getBeaconScanDuration() {
        return this.prefs.getLong("kBeaconScanDuration", DefaultIntervals.BEACON_SCAN_DURATION);
    }

    @Override
    public void setBeaconScanDuration(long beaconScanDuration) {
        this.prefs.edit().putLong("kBeaconScanDuration", beaconScanDuration > 0 ? beaconScanDuration : DefaultIntervals.BEACON_SCAN_DURATION).apply();
    }

    @Override
    public long getBeaconScanReportDelay() {
        return this.prefs.getLong("kBeaconScanReportDelay", DefaultIntervals.BEACON_SCAN_REPORT_DELAY);
    }

    @Override
    public void setBeaconScanReportDelay(long beaconScanReportDelay) {
        this.prefs.edit().putLong("kBeaconScanReportDelay", beaconScanReportDelay > 0 ? beaconScanReportDelay : DefaultIntervals.BEACON_SCAN_REPORT_DELAY).apply();
    }

    @Override
    public long getDefaultBeaconDwellDelay() {
        return this.prefs.getLong("kDefaultBeaconDwellDelay", DefaultIntervals.DEFAULT_BEACON_DWELL_DELAY);
    }

    @Override
    public void setDefaultBeaconDwellDelay(long defaultBeaconDwellDelay) {
        // Dwell and hover delays for beacons are stored under separate keys with separate
        // defaults.
        this.prefs.edit().putLong("kDefaultBeaconDwellDelay", defaultBeaconDwellDelay > 0 ? defaultBeaconDwellDelay : DefaultIntervals.DEFAULT_BEACON_DWELL_DELAY).apply();
    }

    @Override
    public long getDefaultBeaconHoverDelay() {
        return this.prefs.getLong("kDefaultBeaconHoverDelay", DefaultIntervals.DEFAULT_BEACON_HOVER_DELAY);
    }

    @Override
    public void setDefaultBeaconHoverDelay(long defaultBeaconHoverDelay) {
        this.prefs.edit().putLong("kDefaultBeaconHoverDelay", defaultBeaconHoverDelay > 0 ? defaultBeaconHoverDelay : DefaultIntervals.DEFAULT_BEACON_HOVER_DELAY).apply();
    }

    @Override
    public float getBeaconNearDistance() {
        // Defaults to 3.0 when unset, the same value the setter substitutes.
        return this.prefs.getFloat("kBeaconNearDistance", 3.0f);
    }

    @Override
    public void setBeaconNearDistance(float beaconNearDistance) {
        // The comparison is false for zero, negative values and NaN, so each of these stores 3.0f.
        // For example, passing Float.NaN stores 3.0f.
        this.prefs.edit().putFloat("kBeaconNearDistance", beaconNearDistance > 0.0f ? beaconNearDistance : 3.0f).apply();
    }
}
