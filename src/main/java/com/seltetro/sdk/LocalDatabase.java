package com.seltetro.sdk;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * Room database with nine entity tables and six DAO accessors, which Room implements. The version
 * must be raised whenever an entity's schema changes, or Room fails when opening a database that
 * has no matching migration.
 */
@Database(entities = {
        GeofenceEntity.class,
        WifiEntity.class,
        BeaconEntity.class,
        GeofenceState.class,
        WifiState.class,
        BeaconState.class,
        TrackBody.class,
        AroundMeTrigger.class,
        BatchedLocation.class
}, version = 14)
abstract class LocalDatabase extends RoomDatabase {
    public abstract GeofenceDao geofenceDao();
    public abstract WifiDao wifiDao();
    public abstract BeaconDao beaconDao();
    public abstract HitDao hitDao();
    public abstract AroundMeTriggerDao aroundMeTriggerDao();
    public abstract BatchedLocationDao batchedLocationDao();
}
