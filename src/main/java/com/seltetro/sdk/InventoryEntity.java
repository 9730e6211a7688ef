/*
 * Base Room column set for stored inventory items: id as primary key, name, coordinates, dwell and
 * hover durations in milliseconds, distance, an optional ttl and a creation time. Room builds
 * instances through the public no-arg constructor and the setters, while the @Ignore constructor
 * fills one from a NearbyItemDto, turning second-based values into milliseconds.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

abstract class InventoryEntity {

    @PrimaryKey
    @ColumnInfo(name = "id")
    protected long mId;

    @ColumnInfo(name = "name")
    protected String mName;

    @ColumnInfo(name = "latitude")
    protected double mLatitude;

    @ColumnInfo(name = "longitude")
    protected double mLongitude;

    @ColumnInfo(name = "dwell_millis")
    protected long mDwellMillis;

    @ColumnInfo(name = "hover_millis")
    protected long mHoverMillis;

    @ColumnInfo(name = "distance")
    protected float mDistance;

    /**
     * Nullable so an item without a ttl is stored as NULL rather than 0.
     */
    @ColumnInfo(name = "ttl")
    protected Long mTtl;

    @ColumnInfo(name = "created_at")
    protected long mCreatedAt;

    public InventoryEntity() {
    }

    @Ignore
    InventoryEntity(@NonNull NearbyItemDto item) {
        mId = item.inventoryId;
        mName = item.name;
        mLatitude = item.latitude;
        mLongitude = item.longitude;
        // Converting from seconds multiplies by 1000, e.g. a dwellInterval of 30 gives 30000;
        // TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
        mDwellMillis = TimeUnit.MILLISECONDS.convert(item.dwellInterval, TimeUnit.SECONDS);
        mHoverMillis = TimeUnit.MILLISECONDS.convert(item.hoverInterval, TimeUnit.SECONDS);
        mDistance = item.distance;

        // Wall-clock time when this object is built, not a value taken from the item.
        mCreatedAt = System.currentTimeMillis();

        // A null ttl leaves mTtl null; otherwise it is first rounded to whole seconds, e.g. 2.6
        // becomes 3 and then 3000 milliseconds.
        if (item.ttl != null) {
            mTtl = TimeUnit.MILLISECONDS.convert(Math.round(item.ttl.floatValue()), TimeUnit.SECONDS);
        }
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public long getDwellMillis() {
        return mDwellMillis;
    }

    public void setDwellMillis(long dwellMillis) {
        mDwellMillis = dwellMillis;
    }

    public long getHoverMillis() {
        return mHoverMillis;
    }

    public void setHoverMillis(long hoverMillis) {
        mHoverMillis = hoverMillis;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        mDistance = distance;
    }

    public Long getTtl() {
        return mTtl;
    }

    public void setTtl(Long ttl) {
        mTtl = ttl;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }
}
