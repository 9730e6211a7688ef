package com.seltetro.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
abstract class WifiDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertAll(List<WifiEntity> entities);

    /**
     * The whole state row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertState(WifiState state);

    /**
     * Makes the stored wifi networks exactly the given list: networks not in it are deleted (all
     * of them for an empty list), the listed ones inserted or replaced. State rows are kept.
     */
    @Transaction
    void insertEntities(List<WifiEntity> entities) {
        List<Long> ids = new ArrayList<>(entities.size());
        for (WifiEntity entity : entities) {
            ids.add(entity.getId());
        }
        deleteAllExcept(ids);
        insertAll(entities);
    }

    @Query("SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id)")
    abstract List<StoredWifi> getAllStored();

    @Query("SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE id = :id")
    abstract StoredWifi getStoredById(long id);

    @Query("SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE ssid = :ssid")
    abstract List<StoredWifi> getStoredBySsid(String ssid);

    @Query("SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE connection_status = :connectionStatus")
    abstract List<StoredWifi> getStoredByConnectionStatus(int connectionStatus);

    /**
     * Networks in the given proximity status whose SSID is not among the excluded ones.
     */
    @Query("SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE proximity_status = :proximityStatus AND ssid NOT IN(:excludedSsids)")
    abstract List<StoredWifi> getStoredByProximityStatusExcludingSsids(Integer proximityStatus,
            List<String> excludedSsids);

    @Query("DELETE FROM wifi_inventory WHERE id NOT IN(:ids)")
    abstract void deleteAllExcept(List<Long> ids);
}
