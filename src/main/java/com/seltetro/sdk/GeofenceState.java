/*
 * Room entity for the geofences_state table, indexed on last_event; its columns and accessors all
 * come from InventoryEntityState.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;

@Entity(tableName = "geofences_state",
        indices = {@Index(value = {"last_event"})})
public class GeofenceState extends InventoryEntityState {

    public GeofenceState() {
    }

    @Ignore
    public GeofenceState(long inventoryId) {
        super(inventoryId);
    }
}
