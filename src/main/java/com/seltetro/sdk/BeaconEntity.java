package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

/**
 * A BLE beacon of the inventory. iBeacons and AltBeacons are identified by uuid, major and minor,
 * Eddystone beacons by namespace and instance.
 */
@Entity(tableName = "beacon_inventory",
        indices = {@Index(value = {"uuid"})})
public class BeaconEntity extends InventoryEntity {

    @ColumnInfo(name = "uuid")
    private String mUuid;

    @ColumnInfo(name = "namespace")
    private String mNamespace;

    @ColumnInfo(name = "major")
    private Integer mMajor;

    @ColumnInfo(name = "minor")
    private Integer mMinor;

    @ColumnInfo(name = "instance")
    private String mInstance;

    @ColumnInfo(name = "mac")
    private String mMac;

    public BeaconEntity() {
    }

    /**
     * Ignored by Room. The uuid comes from the item's beacon id; the mac is not sent by the API
     * and stays null.
     */
    @Ignore
    BeaconEntity(@NonNull NearbyItemDto item) {
        super(item);
        mUuid = item.beaconId;
        mNamespace = item.namespace;
        mInstance = item.instance;
        mMajor = item.major;
        mMinor = item.minor;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }

    public Integer getMajor() {
        return mMajor;
    }

    public void setMajor(Integer major) {
        mMajor = major;
    }

    public Integer getMinor() {
        return mMinor;
    }

    public void setMinor(Integer minor) {
        mMinor = minor;
    }

    public String getInstance() {
        return mInstance;
    }

    public void setInstance(String instance) {
        mInstance = instance;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }
}
