package com.seltetro.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Parcelable copy of the fields shared by every inventory item and its state, taken when the
 * trigger is built. Subclasses add their own fields after these in the parcel.
 */
public abstract class Trigger implements Parcelable {

    private final long id;
    private final String name;
    private final double latitude;
    private final double longitude;
    private final long dwellMillis;
    private final long hoverMillis;
    private final int lastEvent;
    private final long lastEventTimestamp;
    private final int proximityStatus;

    /**
     * Without a state, the event fields and the proximity status stay 0.
     */
    protected Trigger(@NonNull InventoryEntity entity, @Nullable InventoryEntityState state) {
        id = entity.getId();
        name = entity.getName();
        latitude = entity.getLatitude();
        longitude = entity.getLongitude();
        dwellMillis = entity.getDwellMillis();
        hoverMillis = entity.getHoverMillis();
        if (state != null) {
            lastEvent = state.getLastEvent();
            lastEventTimestamp = state.getLastEventTimeStamp();
            proximityStatus = state.getProximityStatus();
        } else {
            lastEvent = 0;
            lastEventTimestamp = 0L;
            proximityStatus = 0;
        }
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Trigger(Parcel in) {
        id = in.readLong();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        dwellMillis = in.readLong();
        hoverMillis = in.readLong();
        lastEvent = in.readInt();
        lastEventTimestamp = in.readLong();
        proximityStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeLong(dwellMillis);
        parcel.writeLong(hoverMillis);
        parcel.writeInt(lastEvent);
        parcel.writeLong(lastEventTimestamp);
        parcel.writeInt(proximityStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the inventory id of the item
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getDwellMillis() {
        return dwellMillis;
    }

    public long getHoverMillis() {
        return hoverMillis;
    }

    /**
     * @return the code of the last event (e.g. 31 enter, 32 dwell, 33 exit for a wifi), 0 if none
     */
    public int getLastEvent() {
        return lastEvent;
    }

    public long getLastEventTimestamp() {
        return lastEventTimestamp;
    }

    public int getProximityStatus() {
        return proximityStatus;
    }
}
