package com.seltetro.sdk.beacon;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltetro.sdk.BeaconEntity;
import com.seltetro.sdk.BeaconState;

/**
 * Parcelable replica of com.seltetro.sdk.BeaconEntity. Passed in the context of broadcast and
 * contains the current state of the beacon (e.g. beacon type, proximity, ...)
 *
 * @see BeaconBroadcast
 */
public class BeaconTrigger extends com.seltetro.sdk.Trigger implements Parcelable {

    /**
     * The UUID of an iBeacon or AltBeacon
     */
    private final String uuid;
    private final Integer major;
    private final Integer minor;

    /**
     * The namespace of an Eddystone beacon
     */
    private final String namespace;
    /**
     * The instance of an Eddystone beacon
     */
    private final String instance;

    /**
     * The type of the last scanned advertisement: altbeacon, ibeacon, eddystone_uid or
     * eddystone_tlm
     */
    private final String beaconType;
    /**
     * Estimated distance in meters at the last hit
     */
    private final Double proximity;
    private final Integer rssi;
    private final String scannedMac;

    BeaconTrigger(@NonNull BeaconEntity beacon, @Nullable BeaconState state) {
        super(beacon, state);
        uuid = beacon.getUuid();
        major = beacon.getMajor();
        minor = beacon.getMinor();
        namespace = beacon.getNamespace();
        instance = beacon.getInstance();
        if (state != null) {
            beaconType = state.getBeaconType();
            proximity = state.getProximity();
            rssi = state.getRssi();
            scannedMac = state.getScannedMac();
        } else {
            beaconType = null;
            proximity = null;
            rssi = null;
            scannedMac = null;
        }
    }

    /**
     * Reads in the order writeToParcel writes: superclass data first, then the beacon fields.
     */
    private BeaconTrigger(Parcel in) {
        super(in);
        uuid = in.readString();
        major = (Integer) in.readValue(Integer.class.getClassLoader());
        minor = (Integer) in.readValue(Integer.class.getClassLoader());
        namespace = in.readString();
        instance = in.readString();
        beaconType = in.readString();
        proximity = (Double) in.readValue(Double.class.getClassLoader());
        rssi = (Integer) in.readValue(Integer.class.getClassLoader());
        scannedMac = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(uuid);
        // writeValue keeps null apart from 0.
        parcel.writeValue(major);
        parcel.writeValue(minor);
        parcel.writeString(namespace);
        parcel.writeString(instance);
        parcel.writeString(beaconType);
        parcel.writeValue(proximity);
        parcel.writeValue(rssi);
        parcel.writeString(scannedMac);
    }

    public static final Creator<BeaconTrigger> CREATOR = new Creator<BeaconTrigger>() {
        @Override
        public BeaconTrigger createFromParcel(Parcel in) {
            return new BeaconTrigger(in);
        }

        @Override
        public BeaconTrigger[] newArray(int size) {
            return new BeaconTrigger[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getInstance() {
        return instance;
    }

    public String getBeaconType() {
        return beaconType;
    }

    public Double getProximity() {
        return proximity;
    }

    public Integer getRssi() {
        return rssi;
    }

    public String getScannedMac() {
        return scannedMac;
    }
}
