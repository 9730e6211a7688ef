/*
 * Room data access for batched_hits: insertHit replaces on conflict, getExpiredHits returns rows
 * whose expiration is at or before the given timestamp, and deleteHits removes the given rows.
 */
package com.seltetro.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
abstract class HitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertHit(TrackBody body);

    @Query("SELECT * FROM batched_hits WHERE :sdkTimestamp >= expiration")
    abstract List<TrackBody> getExpiredHits(long sdkTimestamp);

    @Delete
    abstract void deleteHits(List<TrackBody> bodies);

}
