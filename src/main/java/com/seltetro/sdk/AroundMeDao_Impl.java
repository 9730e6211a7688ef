/*
 * Stores AroundMeTrigger sightings in one SQLite table and reads them back, flattening the nested
 * trigger, geo and motion objects into 39 prefixed columns. The constructor builds one insertion
 * and one deletion adapter over the shared RoomDatabase, and insert and delete each run their
 * adapter inside a transaction. getAll rebuilds every row in id order, turning a column group back
 * into a null object when all of its columns are NULL. The three exists queries test whether a
 * sighting with the same identifying fields is already stored.
 */
package com.seltetro.sdk;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes AroundMeTrigger rows in around_me_triggers, with the trigger and geo (and its
 * motion) objects flattened under their column prefixes.
 */
@SuppressWarnings("unchecked")
public class AroundMeDao_Impl extends AroundMeTriggerDao {
    /**
     * The database every method queries; it also owns the transactions that insert and delete
     * open.
     */
    private final RoomDatabase __db;

    /**
     * Created once in the constructor and reused by every insert call; its statement text comes
     * from createQuery and its values from bind.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAroundMeTrigger;

    /**
     * Created once and reused for every batch passed to delete; it binds only the id column.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAroundMeTrigger;

    public AroundMeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Column numbers in bind follow the INSERT column list: 1 is id, 2 sdk_timestamp, 3 to 27
        // the 25 trigger columns, 28 to 37 the geo columns and 38 to 39 the motion columns, so a
        // column added to the list needs its bind call at the matching position.
        this.__insertionAdapterOfAroundMeTrigger = new EntityInsertionAdapter<AroundMeTrigger>(__db) {
            // OR ABORT makes a constraint conflict, such as an explicit id that already exists,
            // throw out of insert, which then ends the transaction without marking it successful,
            // so nothing is written.
            @Override
            public String createQuery() {
                // A null id is bound as NULL, and SQLite assigns the next AUTOINCREMENT key.
                return "INSERT OR ABORT INTO `around_me_triggers`(`id`,`sdk_timestamp`,`trigger_trigger_type`,`trigger_inventory_id`,`trigger_beacon_id`,`trigger_major`,`trigger_minor`,`trigger_namespace`,`trigger_instance`,`trigger_rssi`,`trigger_bluetooth_name`,`trigger_manufactuer`,`trigger_tx_power`,`trigger_ssid`,`trigger_capabilities`,`trigger_mac`,`trigger_frequency`,`trigger_center_freq_0`,`trigger_center_freq_1`,`trigger_venue_name`,`trigger_operator_name`,`trigger_channel_width`,`trigger_trigger_code`,`trigger_trigger_variant`,`trigger_tag_id`,`trigger_tac`,`trigger_proximity`,`geo_provider`,`geo_latitude`,`geo_longitude`,`geo_accuracy`,`geo_bearing`,`geo_pressure`,`geo_altitudevalue`,`geo_altitudeaccuracy`,`geo_speedvalue`,`geo_speedaccuracy`,`geo_motion_type`,`geo_motion_confidence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AroundMeTrigger value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                // sdkTimestamp is bound without a null branch, so every row gets a value here.
                stmt.bindLong(2, value.sdkTimestamp);
                final TriggerData _tmpTrigger = value.trigger;
                // A null trigger and a trigger whose 25 fields are all null both produce 25 NULL
                // columns, and getAll reads either back as a null trigger.
                if (_tmpTrigger != null) {
                    // Each nullable field is bound as NULL or as its value; integer fields go
                    // through bindLong and text fields through bindString.
                    if (_tmpTrigger.triggerType == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindLong(3, _tmpTrigger.triggerType);
                    }
                    if (_tmpTrigger.inventoryId == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindLong(4, _tmpTrigger.inventoryId);
                    }
                    if (_tmpTrigger.uuid == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpTrigger.uuid);
                    }
                    if (_tmpTrigger.major == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindLong(6, _tmpTrigger.major);
                    }
                    if (_tmpTrigger.minor == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindLong(7, _tmpTrigger.minor);
                    }
                    if (_tmpTrigger.namespace == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpTrigger.namespace);
                    }
                    if (_tmpTrigger.instance == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpTrigger.instance);
                    }
                    if (_tmpTrigger.rssi == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindLong(10, _tmpTrigger.rssi);
                    }
                    if (_tmpTrigger.bluetoothName == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpTrigger.bluetoothName);
                    }
                    if (_tmpTrigger.manufactuer == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindLong(12, _tmpTrigger.manufactuer);
                    }
                    if (_tmpTrigger.txPower == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindLong(13, _tmpTrigger.txPower);
                    }
                    if (_tmpTrigger.ssid == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpTrigger.ssid);
                    }
                    if (_tmpTrigger.capabilities == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpTrigger.capabilities);
                    }
                    if (_tmpTrigger.mac == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpTrigger.mac);
                    }
                    if (_tmpTrigger.frequency == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindLong(17, _tmpTrigger.frequency);
                    }
                    if (_tmpTrigger.centerFreq0 == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindLong(18, _tmpTrigger.centerFreq0);
                    }
                    if (_tmpTrigger.centerFreq1 == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindLong(19, _tmpTrigger.centerFreq1);
                    }
                    if (_tmpTrigger.venueName == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpTrigger.venueName);
                    }
                    if (_tmpTrigger.operatorName == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpTrigger.operatorName);
                    }
                    if (_tmpTrigger.channelWidth == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindLong(22, _tmpTrigger.channelWidth);
                    }
                    if (_tmpTrigger.triggerCode == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmpTrigger.triggerCode);
                    }
                    if (_tmpTrigger.triggerVariant == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpTrigger.triggerVariant);
                    }
                    if (_tmpTrigger.tagId == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, _tmpTrigger.tagId);
                    }
                    if (_tmpTrigger.tac == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpTrigger.tac);
                    }
                    if (_tmpTrigger.proximity == null) {
                        stmt.bindNull(27);
                    } else {
                        // Proximity is the only trigger field bound as a double, and getAll reads
                        // it back with getDouble.
                        stmt.bindDouble(27, _tmpTrigger.proximity);
                    }
                } else {
                    // With no trigger object every trigger column still has to be bound, because
                    // the statement always has 39 placeholders.
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                }
                // The geo group follows the same rule: a missing geo object binds NULL into all 12
                // of its columns, motion included.
                final GeoData _tmpGeo = value.geo;
                if (_tmpGeo != null) {
                    if (_tmpGeo.provider == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpGeo.provider);
                    }
                    if (_tmpGeo.latitude == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindDouble(29, _tmpGeo.latitude);
                    }
                    if (_tmpGeo.longitude == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindDouble(30, _tmpGeo.longitude);
                    }
                    if (_tmpGeo.accuracy == null) {
                        stmt.bindNull(31);
                    } else {
                        // Accuracy and the later geo values are stored as doubles but read back
                        // with getFloat, while latitude and longitude are read back with
                        // getDouble.
                        stmt.bindDouble(31, _tmpGeo.accuracy);
                    }
                    if (_tmpGeo.bearing == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindDouble(32, _tmpGeo.bearing);
                    }
                    if (_tmpGeo.pressure == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindDouble(33, _tmpGeo.pressure);
                    }
                    if (_tmpGeo.altitudeValue == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindDouble(34, _tmpGeo.altitudeValue);
                    }
                    if (_tmpGeo.altitudeAccuracy == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindDouble(35, _tmpGeo.altitudeAccuracy);
                    }
                    if (_tmpGeo.speedValue == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindDouble(36, _tmpGeo.speedValue);
                    }
                    if (_tmpGeo.speedAccuracy == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindDouble(37, _tmpGeo.speedAccuracy);
                    }
                    final ActivityData _tmpMotion = _tmpGeo.motion;
                    // Motion type and confidence are bound without null checks, so a present
                    // motion always stores two numbers, for example 0 and 0, and therefore comes
                    // back non-null.
                    if (_tmpMotion != null) {
                        stmt.bindLong(38, _tmpMotion.type);
                        stmt.bindLong(39, _tmpMotion.confidence);
                    } else {
                        stmt.bindNull(38);
                        stmt.bindNull(39);
                    }
                } else {
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                }
            }
        };
        // Deletes by primary key only, so the other fields of the passed triggers play no part in
        // which row is removed.
        this.__deletionAdapterOfAroundMeTrigger = new EntityDeletionOrUpdateAdapter<AroundMeTrigger>(__db) {
            @Override
            public String createQuery() {
                // Only rows read back from the table carry an id; a trigger without one deletes
                // nothing.
                return "DELETE FROM `around_me_triggers` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AroundMeTrigger value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
    }

    @Override
    void insert(AroundMeTrigger trigger) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAroundMeTrigger.insert(trigger);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void delete(List<AroundMeTrigger> triggers) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per trigger, all inside this one transaction, so
            // a failure part way through leaves every row of the batch in place.
            __deletionAdapterOfAroundMeTrigger.handleMultiple(triggers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    List<AroundMeTrigger> getAll() {
        // Ordering by the AUTOINCREMENT id returns rows in the order they were inserted.
        final String _sql = "SELECT * FROM around_me_triggers ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before the loop; a name missing from the
            // table makes getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSdkTimestamp = _cursor.getColumnIndexOrThrow("sdk_timestamp");
            final int _cursorIndexOfTriggerType = _cursor.getColumnIndexOrThrow("trigger_trigger_type");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("trigger_inventory_id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("trigger_beacon_id");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("trigger_major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("trigger_minor");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("trigger_namespace");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("trigger_instance");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("trigger_rssi");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("trigger_bluetooth_name");
            final int _cursorIndexOfManufactuer = _cursor.getColumnIndexOrThrow("trigger_manufactuer");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("trigger_tx_power");
            final int _cursorIndexOfSsid = _cursor.getColumnIndexOrThrow("trigger_ssid");
            final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("trigger_capabilities");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("trigger_mac");
            final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("trigger_frequency");
            final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("trigger_center_freq_0");
            final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("trigger_center_freq_1");
            final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("trigger_venue_name");
            final int _cursorIndexOfOperatorName = _cursor.getColumnIndexOrThrow("trigger_operator_name");
            final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("trigger_channel_width");
            final int _cursorIndexOfTriggerCode = _cursor.getColumnIndexOrThrow("trigger_trigger_code");
            final int _cursorIndexOfTriggerVariant = _cursor.getColumnIndexOrThrow("trigger_trigger_variant");
            final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("trigger_tag_id");
            final int _cursorIndexOfTac = _cursor.getColumnIndexOrThrow("trigger_tac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("trigger_proximity");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("geo_provider");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("geo_latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("geo_longitude");
            final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("geo_accuracy");
            final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("geo_bearing");
            final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("geo_pressure");
            final int _cursorIndexOfAltitudeValue = _cursor.getColumnIndexOrThrow("geo_altitudevalue");
            final int _cursorIndexOfAltitudeAccuracy = _cursor.getColumnIndexOrThrow("geo_altitudeaccuracy");
            final int _cursorIndexOfSpeedValue = _cursor.getColumnIndexOrThrow("geo_speedvalue");
            final int _cursorIndexOfSpeedAccuracy = _cursor.getColumnIndexOrThrow("geo_speedaccuracy");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("geo_motion_type");
            final int _cursorIndexOfConfidence = _cursor.getColumnIndexOrThrow("geo_motion_confidence");
            // The list is sized from the cursor's row count, so it is built without growing; an
            // empty table returns an empty list.
            final List<AroundMeTrigger> _result = new ArrayList<AroundMeTrigger>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AroundMeTrigger _item;
                final TriggerData _tmpTrigger;
                // The trigger is rebuilt only if at least one of its 25 columns is not NULL; for
                // example a row holding only trigger_ssid yields a trigger with just ssid set, and
                // a row with all 25 NULL yields a null trigger.
                if (! (_cursor.isNull(_cursorIndexOfTriggerType) && _cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfManufactuer) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfSsid) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfMac) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorName) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfTriggerCode) && _cursor.isNull(_cursorIndexOfTriggerVariant) && _cursor.isNull(_cursorIndexOfTagId) && _cursor.isNull(_cursorIndexOfTac) && _cursor.isNull(_cursorIndexOfProximity))) {
                    _tmpTrigger = new TriggerData();
                    // Numeric columns need an isNull test, because reading a NULL with getInt or
                    // getLong would give a number instead of null.
                    if (_cursor.isNull(_cursorIndexOfTriggerType)) {
                        _tmpTrigger.triggerType = null;
                    } else {
                        _tmpTrigger.triggerType = _cursor.getInt(_cursorIndexOfTriggerType);
                    }
                    if (_cursor.isNull(_cursorIndexOfInventoryId)) {
                        _tmpTrigger.inventoryId = null;
                    } else {
                        _tmpTrigger.inventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    }
                    // Text fields skip the isNull test because getString returns null for a NULL
                    // column.
                    _tmpTrigger.uuid = _cursor.getString(_cursorIndexOfUuid);
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpTrigger.major = null;
                    } else {
                        _tmpTrigger.major = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpTrigger.minor = null;
                    } else {
                        _tmpTrigger.minor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpTrigger.namespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpTrigger.instance = _cursor.getString(_cursorIndexOfInstance);
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpTrigger.rssi = null;
                    } else {
                        _tmpTrigger.rssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpTrigger.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    if (_cursor.isNull(_cursorIndexOfManufactuer)) {
                        _tmpTrigger.manufactuer = null;
                    } else {
                        _tmpTrigger.manufactuer = _cursor.getInt(_cursorIndexOfManufactuer);
                    }
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTrigger.txPower = null;
                    } else {
                        _tmpTrigger.txPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpTrigger.ssid = _cursor.getString(_cursorIndexOfSsid);
                    _tmpTrigger.capabilities = _cursor.getString(_cursorIndexOfCapabilities);
                    _tmpTrigger.mac = _cursor.getString(_cursorIndexOfMac);
                    if (_cursor.isNull(_cursorIndexOfFrequency)) {
                        _tmpTrigger.frequency = null;
                    } else {
                        _tmpTrigger.frequency = _cursor.getInt(_cursorIndexOfFrequency);
                    }
                    if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
                        _tmpTrigger.centerFreq0 = null;
                    } else {
                        _tmpTrigger.centerFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
                    }
                    if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
                        _tmpTrigger.centerFreq1 = null;
                    } else {
                        _tmpTrigger.centerFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
                    }
                    _tmpTrigger.venueName = _cursor.getString(_cursorIndexOfVenueName);
                    _tmpTrigger.operatorName = _cursor.getString(_cursorIndexOfOperatorName);
                    if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
                        _tmpTrigger.channelWidth = null;
                    } else {
                        _tmpTrigger.channelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
                    }
                    _tmpTrigger.triggerCode = _cursor.getString(_cursorIndexOfTriggerCode);
                    _tmpTrigger.triggerVariant = _cursor.getString(_cursorIndexOfTriggerVariant);
                    _tmpTrigger.tagId = _cursor.getString(_cursorIndexOfTagId);
                    _tmpTrigger.tac = _cursor.getString(_cursorIndexOfTac);
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpTrigger.proximity = null;
                    } else {
                        _tmpTrigger.proximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                } else {
                    _tmpTrigger = null;
                }
                final GeoData _tmpGeo;
                // The geo test includes the two motion columns, so a row whose geo scalars are all
                // NULL but whose motion is stored still yields a geo object holding only that
                // motion.
                if (! (_cursor.isNull(_cursorIndexOfProvider) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfPressure) && _cursor.isNull(_cursorIndexOfAltitudeValue) && _cursor.isNull(_cursorIndexOfAltitudeAccuracy) && _cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedAccuracy) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfConfidence))) {
                    final ActivityData _tmpMotion;
                    // bind writes both motion columns or neither, so whenever this branch runs on
                    // rows written by this class both numbers are present.
                    if (! (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfConfidence))) {
                        _tmpMotion = new ActivityData();
                        _tmpMotion.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpMotion.confidence = _cursor.getInt(_cursorIndexOfConfidence);
                    } else {
                        _tmpMotion = null;
                    }
                    // The geo object is built after its motion so that the motion can be attached
                    // at the end.
                    _tmpGeo = new GeoData();
                    _tmpGeo.provider = _cursor.getString(_cursorIndexOfProvider);
                    if (_cursor.isNull(_cursorIndexOfLatitude)) {
                        _tmpGeo.latitude = null;
                    } else {
                        _tmpGeo.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    }
                    if (_cursor.isNull(_cursorIndexOfLongitude)) {
                        _tmpGeo.longitude = null;
                    } else {
                        _tmpGeo.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    }
                    if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                        _tmpGeo.accuracy = null;
                    } else {
                        // getFloat narrows the stored double, so a value that started as a float
                        // comes back unchanged.
                        _tmpGeo.accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                    }
                    if (_cursor.isNull(_cursorIndexOfBearing)) {
                        _tmpGeo.bearing = null;
                    } else {
                        _tmpGeo.bearing = _cursor.getFloat(_cursorIndexOfBearing);
                    }
                    if (_cursor.isNull(_cursorIndexOfPressure)) {
                        _tmpGeo.pressure = null;
                    } else {
                        _tmpGeo.pressure = _cursor.getFloat(_cursorIndexOfPressure);
                    }
                    if (_cursor.isNull(_cursorIndexOfAltitudeValue)) {
                        _tmpGeo.altitudeValue = null;
                    } else {
                        _tmpGeo.altitudeValue = _cursor.getFloat(_cursorIndexOfAltitudeValue);
                    }
                    if (_cursor.isNull(_cursorIndexOfAltitudeAccuracy)) {
                        _tmpGeo.altitudeAccuracy = null;
                    } else {
                        _tmpGeo.altitudeAccuracy = _cursor.getFloat(_cursorIndexOfAltitudeAccuracy);
                    }
                    if (_cursor.isNull(_cursorIndexOfSpeedValue)) {
                        _tmpGeo.speedValue = null;
                    } else {
                        _tmpGeo.speedValue = _cursor.getFloat(_cursorIndexOfSpeedValue);
                    }
                    if (_cursor.isNull(_cursorIndexOfSpeedAccuracy)) {
                        _tmpGeo.speedAccuracy = null;
                    } else {
                        _tmpGeo.speedAccuracy = _cursor.getFloat(_cursorIndexOfSpeedAccuracy);
                    }
                    _tmpGeo.motion = _tmpMotion;
                } else {
                    _tmpGeo = null;
                }
                // The row object is created last and receives the already-built trigger and geo,
                // each of which may be null.
                _item = new AroundMeTrigger();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                }
                // sdk_timestamp is read without a null check, matching the insert that always
                // binds it.
                _item.sdkTimestamp = _cursor.getLong(_cursorIndexOfSdkTimestamp);
                _item.trigger = _tmpTrigger;
                _item.geo = _tmpGeo;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // IS compares like = but also matches NULL with NULL, so a sighting without, for example, a
    // major is still found again. Values are bound, never written into the SQL.

    @Override
    boolean existsByBeaconMajorMinor(String uuid, Integer major, Integer minor) {
        // EXISTS yields exactly one row holding 1 or 0, which this method turns into true or
        // false.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM around_me_triggers WHERE trigger_beacon_id IS ? AND trigger_major IS ? AND trigger_minor IS ?)";
        // The argument count given to acquire must equal the number of placeholders, here 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        _argIndex = 2;
        if (major == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, major);
        }
        _argIndex = 3;
        if (minor == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, minor);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final boolean _result;
            // The else branch returns false if the cursor comes back with no row at all.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches a stored sighting on its namespace and instance pair, with NULL matching NULL as in
     * the query above.
     */
    @Override
    boolean existsByNamespaceInstance(String namespace, String instance) {
        // Only the two trigger columns are compared, so neither the geo data nor the timestamp
        // affects whether a match is found.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM around_me_triggers WHERE trigger_namespace IS ? AND trigger_instance IS ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (namespace == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namespace);
        }
        _argIndex = 2;
        if (instance == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, instance);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final boolean _result;
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches a stored sighting on its ssid and mac pair; the same network seen again with a
     * different signal or location still counts as existing.
     */
    @Override
    boolean existsBySsidMac(String ssid, String mac) {
        final String _sql = "SELECT EXISTS(SELECT 1 FROM around_me_triggers WHERE trigger_ssid IS ? AND trigger_mac IS ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (ssid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ssid);
        }
        _argIndex = 2;
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        // As in the other exists methods, the cursor is closed and the query returned to the pool
        // in the finally block.
        final Cursor _cursor = __db.query(_statement);
        try {
            final boolean _result;
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
