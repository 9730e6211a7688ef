/*
 * Room access to the locations kept for batched upload: inserts that replace on a clashing id,
 * deletion of uploaded rows, and reading in time order.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
abstract class BatchedLocationDao {

    /**
     * New locations (id 0) get a fresh id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insert(List<BatchedLocation> batchedLocations);

    /**
     * Room matches the rows to delete by the entities' primary keys.
     */
    @Delete
    abstract void delete(List<BatchedLocation> locations);

    /**
     * Oldest first.
     */
    @Query("SELECT * FROM batched_locations ORDER BY sdk_timestamp")
    abstract List<BatchedLocation> getAll();
}
