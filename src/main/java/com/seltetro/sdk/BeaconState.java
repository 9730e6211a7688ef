/*
 * Plain Room entity: each column has a getter and setter and nothing is derived, so a row shows
 * exactly what the last write stored.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;

/**
 * Beacon state table, one row per inventory_id: what the last matching advertisement carried, and
 * whether the beacon was seen in the scan batch being processed.
 */
@Entity(tableName = "beacons_state",
        indices = {@Index(value = {"last_event"})})
public class BeaconState extends InventoryEntityState {

    // The mac as seen in the scan, kept apart from the inventory's own mac column.
    @ColumnInfo(name = "scanned_mac")
    private String mScannedMac;
    /**
     * Estimated distance in meters, null while the beacon is out of range.
     */
    @ColumnInfo(name = "proximity")
    private Double mProximity;
    // BeaconDao.resetPreviousScan writes the text 'FALSE' here, and getBeaconsByProximityStatus
    // reads it through NOT(found_in_previous_scan). A beacon must be marked true again in each
    // batch to stay out of that query.
    @ColumnInfo(name = "found_in_previous_scan")
    private boolean mFoundInPreviousScan;
    @ColumnInfo(name = "beacon_type")
    private String mBeaconType;
    // Boxed, so an unknown signal strength is stored as NULL instead of zero.
    @ColumnInfo(name = "rssi")
    private Integer mRssi;
    @ColumnInfo(name = "manufacturer")
    private Integer mManufacturer;
    @ColumnInfo(name = "bluetooth_name")
    private String mBluetoothName;
    // Boxed like rssi, so a missing value is stored as NULL rather than zero.
    @ColumnInfo(name = "tx_power")
    private Integer mTxPower;

    public BeaconState() {
    }

    // Ignored by Room, which builds rows through the no-arg constructor and setters.
    @Ignore
    public BeaconState(long inventoryId) {
        // Passes the id to the parent state class; the inventory_id column used in BeaconDao's
        // joins is not declared here.
        super(inventoryId);
    }

    public String getScannedMac() {
        return mScannedMac;
    }

    public void setScannedMac(String scannedMac) {
        mScannedMac = scannedMac;
    }

    public Double getProximity() {
        return mProximity;
    }

    public void setProximity(Double proximity) {
        mProximity = proximity;
    }

    public boolean isFoundInPreviousScan() {
        return mFoundInPreviousScan;
    }

    public void setFoundInPreviousScan(boolean foundInPreviousScan) {
        mFoundInPreviousScan = foundInPreviousScan;
    }

    public String getBeaconType() {
        return mBeaconType;
    }

    public void setBeaconType(String beaconType) {
        mBeaconType = beaconType;
    }

    public Integer getRssi() {
        return mRssi;
    }

    public void setRssi(Integer rssi) {
        mRssi = rssi;
    }

    public Integer getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(Integer manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getBluetoothName() {
        return mBluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        mBluetoothName = bluetoothName;
    }

    public Integer getTxPower() {
        return mTxPower;
    }

    public void setTxPower(Integer txPower) {
        mTxPower = txPower;
    }
}
