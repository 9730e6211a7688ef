package com.seltetro.sdk;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Around-me sightings waiting for upload. The exists queries let a beacon or wifi network be
 * stored once until the pending sightings are flushed; IS makes a NULL value match a NULL column.
 */
@Dao
abstract class AroundMeTriggerDao {

    /**
     * Oldest first.
     */
    @Query("SELECT * FROM around_me_triggers ORDER BY id")
    abstract List<AroundMeTrigger> getAll();

    @Delete
    abstract void delete(List<AroundMeTrigger> triggers);

    /**
     * The trigger's id must be null; the database assigns one.
     */
    @Insert
    abstract void insert(AroundMeTrigger trigger);

    @Query("SELECT EXISTS(SELECT 1 FROM around_me_triggers WHERE trigger_beacon_id IS :uuid AND trigger_major IS :major AND trigger_minor IS :minor)")
    abstract boolean existsByBeaconMajorMinor(String uuid, Integer major, Integer minor);

    @Query("SELECT EXISTS(SELECT 1 FROM around_me_triggers WHERE trigger_namespace IS :namespace AND trigger_instance IS :instance)")
    abstract boolean existsByNamespaceInstance(String namespace, String instance);

    @Query("SELECT EXISTS(SELECT 1 FROM around_me_triggers WHERE trigger_ssid IS :ssid AND trigger_mac IS :mac)")
    abstract boolean existsBySsidMac(String ssid, String mac);
}
