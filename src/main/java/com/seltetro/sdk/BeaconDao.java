package com.seltetro.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import java.util.ArrayList;
import java.util.List;

@Dao
abstract class BeaconDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertBeacons(List<BeaconEntity> beacons);

    /**
     * The whole state row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertState(BeaconState state);

    /**
     * Makes the stored beacons exactly the given list: beacons not in it are deleted (all of them
     * for an empty list), the listed ones inserted or replaced. State rows are kept.
     */
    @Transaction
    void replaceBeacons(List<BeaconEntity> beacons) {
        List<Long> ids = new ArrayList<>(beacons.size());
        for (BeaconEntity beacon : beacons) {
            ids.add(beacon.getId());
        }
        deleteBeaconsNotIn(ids);
        insertBeacons(beacons);
    }

    /**
     * Clears the found mark of every beacon before the next scan batch.
     */
    @Query("UPDATE beacons_state SET found_in_previous_scan = 'FALSE'")
    abstract void resetPreviousScan();

    @Query("SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id)")
    abstract List<StoredBeacon> getAllBeacons();

    @Query("SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE id = :id LIMIT 1")
    abstract StoredBeacon getBeaconById(long id);

    @Query("SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE mac = :mac LIMIT 1")
    abstract StoredBeacon getBeaconByMac(String mac);

    @Query("SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE uuid = :uuid AND major = :major AND minor = :minor LIMIT 1")
    abstract StoredBeacon getBeaconByUuidMajorMinor(String uuid, Integer major, Integer minor);

    @Query("SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE namespace = :namespace AND instance = :instance LIMIT 1")
    abstract StoredBeacon getBeaconByNamespaceInstance(String namespace, String instance);

    /**
     * Beacons in the given proximity status that were not seen in the current scan batch.
     */
    @Query("SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE proximity_status = :proximityStatus AND NOT(found_in_previous_scan)")
    abstract List<StoredBeacon> getBeaconsByProximityStatus(int proximityStatus);

    @Query("DELETE FROM beacon_inventory WHERE id NOT IN(:ids)")
    abstract void deleteBeaconsNotIn(List<Long> ids);
}
