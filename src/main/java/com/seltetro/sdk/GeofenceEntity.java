package com.seltetro.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.support.annotation.NonNull;

/**
 * A geofence of the inventory: the shared columns plus its radius in meters.
 */
@Entity(tableName = "geofence_inventory")
public class GeofenceEntity extends InventoryEntity {

    @ColumnInfo(name = "radius")
    private float mRadius;

    public GeofenceEntity() {
    }

    /**
     * Ignored by Room. A missing radius is stored as 0.
     */
    @Ignore
    GeofenceEntity(@NonNull NearbyItemDto item) {
        super(item);
        mRadius = item.radius != null ? item.radius : 0f;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
