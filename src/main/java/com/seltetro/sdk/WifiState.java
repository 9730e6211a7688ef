/*
 * Room entity for a wifi network's live state: the connection status plus the columns copied from
 * one ScanResult. Room creates and fills rows through the no-arg constructor and the setters,
 * while scan handling calls setScanValues to overwrite the scan columns in one step. The scan
 * columns use boxed or String types, so a row that was never scanned stores null rather than 0,
 * while the primitive status starts at 0, which is unknown.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * Wifi state table, one row per inventory_id: the connection status and the values of the last
 * scan result that matched the network.
 */
@Entity(tableName = "wifis_state",
        indices = {@Index(value = {"last_event"}), @Index(value = {"connection_status"})})
public class WifiState extends InventoryEntityState {

    /**
     * 0 unknown, 1 disconnected, 2 connected (see WifiTrigger).
     */
    @ColumnInfo(name = "connection_status")
    private int mConnectionStatus;
    // The BSSID from the scan, kept apart from the MAC stored for the inventory network.
    @ColumnInfo(name = "scanned_mac")
    private String mScannedMac;
    // Signal strength in dBm as ScanResult.level gives it, e.g. -65.
    @ColumnInfo(name = "level")
    private Integer mLevel;
    // Primary frequency in MHz, e.g. 2412 for 2.4 GHz channel 1.
    @ColumnInfo(name = "frequency")
    private Integer mFrequency;
    // This column and the three below stay null on rows only ever filled below API 23.
    @ColumnInfo(name = "center_freq0")
    private Integer mCenterFreq0;
    @ColumnInfo(name = "center_freq1")
    private Integer mCenterFreq1;
    @ColumnInfo(name = "venue_name")
    private String mVenueName;
    @ColumnInfo(name = "operator_friendly_name")
    private String mOperatorFriendlyName;
    @ColumnInfo(name = "capabilities")
    private String mCapabilities;
    // The raw ScanResult.CHANNEL_WIDTH_* code, not a width in MHz.
    @ColumnInfo(name = "channel_width")
    private Integer mChannelWidth;

    public WifiState() {
    }

    // Ignored by Room, which builds rows through the no-arg constructor and setters.
    @Ignore
    public WifiState(long inventoryId) {
        // Passes the id to InventoryEntityState; every scan column stays null until setScanValues
        // runs.
        super(inventoryId);
    }

    /**
     * Copies the values of a scan result. The fields added in API 23 are left as they were on
     * older devices.
     */
    @SuppressWarnings("deprecation")
    public void setScanValues(@NonNull ScanResult result) {
        // These four are written on every API level, so they always match the latest result.
        mScannedMac = result.BSSID;
        mLevel = result.level;
        mFrequency = result.frequency;
        mCapabilities = result.capabilities;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCenterFreq0 = result.centerFreq0;
            mCenterFreq1 = result.centerFreq1;
            // Both names are CharSequence and may be null; the check avoids a NullPointerException
            // from toString.
            mVenueName = result.venueName != null ? result.venueName.toString() : null;
            mOperatorFriendlyName = result.operatorFriendlyName != null
                    ? result.operatorFriendlyName.toString() : null;
            mChannelWidth = result.channelWidth;
        }
    }

    public int getConnectionStatus() {
        return mConnectionStatus;
    }

    public void setConnectionStatus(int connectionStatus) {
        mConnectionStatus = connectionStatus;
    }

    public String getScannedMac() {
        return mScannedMac;
    }

    public void setScannedMac(String scannedMac) {
        mScannedMac = scannedMac;
    }

    public Integer getLevel() {
        return mLevel;
    }

    public void setLevel(Integer level) {
        mLevel = level;
    }

    public Integer getFrequency() {
        return mFrequency;
    }

    public void setFrequency(Integer frequency) {
        mFrequency = frequency;
    }

    public Integer getCenterFreq0() {
        return mCenterFreq0;
    }

    public void setCenterFreq0(Integer centerFreq0) {
        mCenterFreq0 = centerFreq0;
    }

    public Integer getCenterFreq1() {
        return mCenterFreq1;
    }

    public void setCenterFreq1(Integer centerFreq1) {
        mCenterFreq1 = centerFreq1;
    }

    public String getVenueName() {
        return mVenueName;
    }

    public void setVenueName(String venueName) {
        mVenueName = venueName;
    }

    public String getOperatorFriendlyName() {
        return mOperatorFriendlyName;
    }

    public void setOperatorFriendlyName(String operatorFriendlyName) {
        mOperatorFriendlyName = operatorFriendlyName;
    }

    public String getCapabilities() {
        return mCapabilities;
    }

    public void setCapabilities(String capabilities) {
        mCapabilities = capabilities;
    }

    public Integer getChannelWidth() {
        return mChannelWidth;
    }

    public void setChannelWidth(Integer channelWidth) {
        mChannelWidth = channelWidth;
    }
}
