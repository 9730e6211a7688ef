package com.seltetro.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
abstract class GeofenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertInventory(List<GeofenceEntity> inventory);

    /**
     * The whole state row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertState(GeofenceState state);

    /**
     * Makes the stored geofences exactly the given list: geofences not in it are deleted (all of
     * them for an empty list), the listed ones inserted or replaced. State rows are kept.
     */
    @Transaction
    void insertInventoryList(List<GeofenceEntity> items) {
        List<Long> ids = new ArrayList<>(items.size());
        for (GeofenceEntity item : items) {
            ids.add(item.getId());
        }
        deleteGeofencesExcept(ids);
        insertInventory(items);
    }

    @Query("SELECT * FROM geofence_inventory geofence LEFT JOIN geofences_state state ON(geofence.id = state.inventory_id)")
    abstract List<StoredGeofence> getAllStoredGeofences();

    @Query("SELECT * FROM geofence_inventory geofence LEFT JOIN geofences_state state ON(geofence.id = state.inventory_id) WHERE id = :id")
    abstract StoredGeofence getStoredGeofence(long id);

    @Query("DELETE FROM geofence_inventory WHERE id NOT IN(:ids)")
    abstract void deleteGeofencesExcept(List<Long> ids);
}
