package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

/**
 * A wifi network of the inventory, found by its SSID and, when known, its MAC address.
 */
@Entity(tableName = "wifi_inventory",
        indices = {@Index(value = {"ssid"})})
public class WifiEntity extends InventoryEntity {

    @ColumnInfo(name = "ssid")
    private String mSSid;

    @ColumnInfo(name = "mac")
    private String mMac;

    public WifiEntity() {
    }

    // Ignored by Room, which builds rows through the no-arg constructor and setters.
    @Ignore
    WifiEntity(@NonNull NearbyItemDto item) {
        super(item);
        mSSid = item.ssid;
        mMac = item.mac;
    }

    public String getSSid() {
        return mSSid;
    }

    public void setSSid(String ssid) {
        mSSid = ssid;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }
}
