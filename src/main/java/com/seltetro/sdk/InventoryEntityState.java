/*
 * Base Room column set for a per-item state row keyed by inventory_id: the last event and its
 * time, a proximity status and its time, and flags for whether dwell and hover were reported. Room
 * fills it through the no-arg constructor and setters, while the @Ignore constructor sets only the
 * key and leaves every other field at its Java default.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

abstract class InventoryEntityState {
    // region Fields
    @PrimaryKey
    @ColumnInfo(name = "inventory_id")
    protected long mInventoryId;
    /**
     * last_event is the column GeofenceState declares an index on.
     */
    @ColumnInfo(name = "last_event")
    protected int mLastEvent;
    @ColumnInfo(name = "last_event_timestamp")
    protected long mLastEventTimeStamp;

    @ColumnInfo(name = "proximity_status")
    private int mProximityStatus;
    @ColumnInfo(name = "proximity_timestamp")
    private long mProximityStatusTimestamp;
    /**
     * Booleans are stored as 1 or 0 and read back as true for any non-zero value.
     */
    @ColumnInfo(name = "dwell_reported")
    private boolean mDwellReported;
    @ColumnInfo(name = "hover_reported")
    private boolean mHoverReported;

    // endregion

    public InventoryEntityState() {
    }

    @Ignore
    public InventoryEntityState(long inventoryId) {
        // Only the key is set: last event and proximity status are 0, both timestamps 0 and both
        // reported flags false until set.
        this.mInventoryId = inventoryId;
    }

    public long getInventoryId() {
        return mInventoryId;
    }

    public void setInventoryId(long inventoryId) {
        mInventoryId = inventoryId;
    }

    public int getLastEvent() {
        return mLastEvent;
    }

    public void setLastEvent(int lastEvent) {
        mLastEvent = lastEvent;
    }

    public long getLastEventTimeStamp() {
        return mLastEventTimeStamp;
    }

    public void setLastEventTimeStamp(long lastEventTimeStamp) {
        mLastEventTimeStamp = lastEventTimeStamp;
    }

    public int getProximityStatus() {
        return mProximityStatus;
    }

    public void setProximityStatus(int proximityStatus) {
        mProximityStatus = proximityStatus;
    }

    public long getProximityStatusTimestamp() {
        return mProximityStatusTimestamp;
    }

    public void setProximityStatusTimestamp(long proximityStatusTimestamp) {
        mProximityStatusTimestamp = proximityStatusTimestamp;
    }

    public boolean isDwellReported() {
        return mDwellReported;
    }

    public void setDwellReported(boolean dwellReported) {
        mDwellReported = dwellReported;
    }

    public boolean isHoverReported() {
        return mHoverReported;
    }

    public void setHoverReported(boolean hoverReported) {
        mHoverReported = hoverReported;
    }
}
