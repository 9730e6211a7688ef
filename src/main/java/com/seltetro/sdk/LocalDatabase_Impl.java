/*
 * Builds and checks the SQLite schema behind LocalDatabase, and hands out its data-access objects.
 * createOpenHelper wraps a schema delegate in a RoomOpenHelper. On a fresh file, createAllTables
 * makes nine tables and their indexes and records an identity string. After a migration,
 * validateMigration reads each table back and fails if it differs from the expected layout. onOpen
 * keeps the opened connection and starts change tracking. The same nine table names recur in the
 * create, drop, validate, tracker and clear steps, so a change to one table needs matching edits
 * in all five places. Each DAO getter builds its implementation once, bound to this database, and
 * returns that object afterwards.
 */
package com.seltetro.sdk;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete LocalDatabase that caches six DAO implementations in volatile fields and relies on the
 * inherited RoomDatabase state (mDatabase, mCallbacks, the open helper and transaction methods)
 * used below.
 */
public class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Cached GeofenceDao, null until geofenceDao() first runs. It is volatile so that a thread
     * reading a non-null value outside the lock also sees a fully built object.
     */
    private volatile GeofenceDao _geofenceDao;

    /**
     * Cached WifiDao, filled lazily by wifiDao() under the same locking scheme as the other DAO
     * fields.
     */
    private volatile WifiDao _wifiDao;

    /**
     * Cached BeaconDao, set once by beaconDao() and reused after that.
     */
    private volatile BeaconDao _beaconDao;

    /**
     * Cached HitDao, set once by hitDao() and reused after that.
     */
    private volatile HitDao _hitDao;

    /**
     * Cached AroundMeTriggerDao; aroundMeTriggerDao() stores an AroundMeDao_Impl instance here.
     */
    private volatile AroundMeTriggerDao _aroundMeTriggerDao;

    /**
     * Cached BatchedLocationDao, set once by batchedLocationDao() and reused after that.
     */
    private volatile BatchedLocationDao _batchedLocationDao;

    /**
     * Called by RoomDatabase while it initialises, to get the helper that opens the file. Like
     * other SQLite open helpers, the returned helper opens nothing yet. The delegate methods below
     * run only when a connection is first requested.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 14, which RoomOpenHelper compares with the version
        // stored in the file to choose between creating, migrating or simply opening. The two hex
        // strings passed after the delegate are the identity strings it checks against
        // room_master_table. The first of them is the same text that createAllTables writes.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
            // Runs when RoomOpenHelper creates a new database, and after dropAllTables when the
            // schema is rebuilt. The tables use IF NOT EXISTS but the CREATE INDEX statements do
            // not, so this assumes none of the five indexes already exists in the file.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Rows are keyed by id with no AUTOINCREMENT, so inserting an id that already
                // exists conflicts with the stored row. name and ttl are the only nullable
                // columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `geofence_inventory` (`id` INTEGER NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `dwell_millis` INTEGER NOT NULL, `hover_millis` INTEGER NOT NULL, `distance` REAL NOT NULL, `ttl` INTEGER, `created_at` INTEGER NOT NULL, `radius` REAL NOT NULL, PRIMARY KEY(`id`))");
                // Repeats the first nine geofence_inventory columns with the same types and
                // nullability, then adds nullable ssid and mac in place of radius.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_inventory` (`id` INTEGER NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `dwell_millis` INTEGER NOT NULL, `hover_millis` INTEGER NOT NULL, `distance` REAL NOT NULL, `ttl` INTEGER, `created_at` INTEGER NOT NULL, `ssid` TEXT, `mac` TEXT, PRIMARY KEY(`id`))");
                // Non-unique index, so several inventory rows may share an ssid value while
                // lookups by ssid still avoid a full table scan. validateMigration expects exactly
                // this index name and column.
                _db.execSQL("CREATE  INDEX `index_wifi_inventory_ssid` ON `wifi_inventory` (`ssid`)");
                // Shares the same nine leading columns and adds the nullable identifier columns
                // uuid, namespace, major, minor, instance and mac.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `beacon_inventory` (`id` INTEGER NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `dwell_millis` INTEGER NOT NULL, `hover_millis` INTEGER NOT NULL, `distance` REAL NOT NULL, `ttl` INTEGER, `created_at` INTEGER NOT NULL, `uuid` TEXT, `namespace` TEXT, `major` INTEGER, `minor` INTEGER, `instance` TEXT, `mac` TEXT, PRIMARY KEY(`id`))");
                // Only uuid is indexed on this table; filters on namespace, major, minor, instance
                // or mac get no index.
                _db.execSQL("CREATE  INDEX `index_beacon_inventory_uuid` ON `beacon_inventory` (`uuid`)");
                // inventory_id is the primary key, so there is at most one state row per inventory
                // id. No foreign key is declared, so the schema itself does not tie a state row to
                // an inventory row. All seven columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `geofences_state` (`inventory_id` INTEGER NOT NULL, `last_event` INTEGER NOT NULL, `last_event_timestamp` INTEGER NOT NULL, `proximity_status` INTEGER NOT NULL, `proximity_timestamp` INTEGER NOT NULL, `dwell_reported` INTEGER NOT NULL, `hover_reported` INTEGER NOT NULL, PRIMARY KEY(`inventory_id`))");
                // Single-column index on last_event, mirrored by the one entry in
                // _indicesGeofencesState during validation.
                _db.execSQL("CREATE  INDEX `index_geofences_state_last_event` ON `geofences_state` (`last_event`)");
                // Keeps the NOT NULL event, proximity and reported columns of geofences_state and
                // adds NOT NULL connection_status. Scan details such as scanned_mac, level,
                // frequency and channel_width may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wifis_state` (`inventory_id` INTEGER NOT NULL, `last_event` INTEGER NOT NULL, `last_event_timestamp` INTEGER NOT NULL, `connection_status` INTEGER NOT NULL, `scanned_mac` TEXT, `level` INTEGER, `frequency` INTEGER, `center_freq0` INTEGER, `center_freq1` INTEGER, `venue_name` TEXT, `operator_friendly_name` TEXT, `capabilities` TEXT, `channel_width` INTEGER, `proximity_status` INTEGER NOT NULL, `proximity_timestamp` INTEGER NOT NULL, `dwell_reported` INTEGER NOT NULL, `hover_reported` INTEGER NOT NULL, PRIMARY KEY(`inventory_id`))");
                // Two separate single-column indexes, one on last_event and one on
                // connection_status; validateMigration expects both in a set of two.
                _db.execSQL("CREATE  INDEX `index_wifis_state_last_event` ON `wifis_state` (`last_event`)");
                _db.execSQL("CREATE  INDEX `index_wifis_state_connection_status` ON `wifis_state` (`connection_status`)");
                // Same pattern for beacons: found_in_previous_scan is NOT NULL, while proximity,
                // rssi, tx_power, beacon_type and the other scan fields may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `beacons_state` (`inventory_id` INTEGER NOT NULL, `last_event` INTEGER NOT NULL, `last_event_timestamp` INTEGER NOT NULL, `scanned_mac` TEXT, `proximity` REAL, `found_in_previous_scan` INTEGER NOT NULL, `beacon_type` TEXT, `rssi` INTEGER, `manufacturer` INTEGER, `bluetooth_name` TEXT, `tx_power` INTEGER, `proximity_status` INTEGER NOT NULL, `proximity_timestamp` INTEGER NOT NULL, `dwell_reported` INTEGER NOT NULL, `hover_reported` INTEGER NOT NULL, PRIMARY KEY(`inventory_id`))");
                // Only last_event is indexed for beacon state.
                _db.execSQL("CREATE  INDEX `index_beacons_state_last_event` ON `beacons_state` (`last_event`)");
                // Keyed by a NOT NULL TEXT event_id, so storing a second row with the same
                // event_id conflicts with the first. Apart from event_id, only expiration is NOT
                // NULL. Every other column is nullable and falls into the device_, app_, geo_ and
                // trigger_ prefixed groups.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `batched_hits` (`event_id` TEXT NOT NULL, `sdk_timestamp` INTEGER, `custom_id` TEXT, `iab_vendor_consent` TEXT, `consent_status` INTEGER, `expiration` INTEGER NOT NULL, `device_device_id` TEXT, `device_lmt` INTEGER, `device_device_type` INTEGER, `device_make` TEXT, `device_model` TEXT, `device_screen_width` INTEGER, `device_screen_height` INTEGER, `device_sd_card_mounted` INTEGER, `device_locale` TEXT, `device_os` TEXT, `device_os_version` TEXT, `device_timezone` TEXT, `device_location` INTEGER, `device_ip` TEXT, `device_bluetooth` INTEGER, `device_wifi` INTEGER, `device_nfc` INTEGER, `device_pressure` REAL, `device_battery_level` INTEGER, `device_battery_health` INTEGER, `device_battery_saver` INTEGER, `device_battery_temperature` INTEGER, `device_battery_technology` TEXT, `device_battery_voltage` INTEGER, `device_charging_on` INTEGER, `device_charging_source` INTEGER, `device_carrier_network_operator_name` TEXT, `device_carrier_network_operator` TEXT, `device_carrier_network_country_iso` TEXT, `device_carrier_network_specifier` TEXT, `device_carrier_sim_country_iso` TEXT, `device_carrier_sim_operator_name` TEXT, `device_carrier_network_roaming` INTEGER, `device_carrier_data_activity` INTEGER, `app_app_id` TEXT, `app_bundle_id` TEXT, `app_app_name` TEXT, `app_normalized_app_name` TEXT, `app_app_version` TEXT, `app_sdk_version` TEXT, `app_foreground` INTEGER, `geo_provider` TEXT, `geo_latitude` REAL, `geo_longitude` REAL, `geo_accuracy` REAL, `geo_bearing` REAL, `geo_pressure` REAL, `geo_altitudevalue` REAL, `geo_altitudeaccuracy` REAL, `geo_speedvalue` REAL, `geo_speedaccuracy` REAL, `geo_motion_type` INTEGER, `geo_motion_confidence` INTEGER, `trigger_trigger_type` INTEGER, `trigger_inventory_id` INTEGER, `trigger_beacon_id` TEXT, `trigger_major` INTEGER, `trigger_minor` INTEGER, `trigger_namespace` TEXT, `trigger_instance` TEXT, `trigger_rssi` INTEGER, `trigger_bluetooth_name` TEXT, `trigger_manufactuer` INTEGER, `trigger_tx_power` INTEGER, `trigger_ssid` TEXT, `trigger_capabilities` TEXT, `trigger_mac` TEXT, `trigger_frequency` INTEGER, `trigger_center_freq_0` INTEGER, `trigger_center_freq_1` INTEGER, `trigger_venue_name` TEXT, `trigger_operator_name` TEXT, `trigger_channel_width` INTEGER, `trigger_trigger_code` TEXT, `trigger_trigger_variant` TEXT, `trigger_tag_id` TEXT, `trigger_tac` TEXT, `trigger_proximity` REAL, PRIMARY KEY(`event_id`))");
                // INTEGER PRIMARY KEY AUTOINCREMENT means an insert with a null id gets an id
                // above the largest one ever used, and ids of deleted rows are not reused. The
                // trigger_ and geo_ columns have the same names and types as in batched_hits, but
                // sdk_timestamp is NOT NULL here while it is nullable there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `around_me_triggers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sdk_timestamp` INTEGER NOT NULL, `trigger_trigger_type` INTEGER, `trigger_inventory_id` INTEGER, `trigger_beacon_id` TEXT, `trigger_major` INTEGER, `trigger_minor` INTEGER, `trigger_namespace` TEXT, `trigger_instance` TEXT, `trigger_rssi` INTEGER, `trigger_bluetooth_name` TEXT, `trigger_manufactuer` INTEGER, `trigger_tx_power` INTEGER, `trigger_ssid` TEXT, `trigger_capabilities` TEXT, `trigger_mac` TEXT, `trigger_frequency` INTEGER, `trigger_center_freq_0` INTEGER, `trigger_center_freq_1` INTEGER, `trigger_venue_name` TEXT, `trigger_operator_name` TEXT, `trigger_channel_width` INTEGER, `trigger_trigger_code` TEXT, `trigger_trigger_variant` TEXT, `trigger_tag_id` TEXT, `trigger_tac` TEXT, `trigger_proximity` REAL, `geo_provider` TEXT, `geo_latitude` REAL, `geo_longitude` REAL, `geo_accuracy` REAL, `geo_bearing` REAL, `geo_pressure` REAL, `geo_altitudevalue` REAL, `geo_altitudeaccuracy` REAL, `geo_speedvalue` REAL, `geo_speedaccuracy` REAL, `geo_motion_type` INTEGER, `geo_motion_confidence` INTEGER)");
                // Also assigns ids automatically, but declares id NOT NULL, so validation expects
                // notNull true for this id and false for the around_me_triggers id. bearing and
                // altitude are NOT NULL, while accuracy, speed and their accuracy columns may be
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `batched_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `bearing` REAL NOT NULL, `altitude` REAL NOT NULL, `altitude_accuracy` REAL, `speed` REAL, `speed_accuracy` REAL, `sdk_timestamp` INTEGER NOT NULL, `provider` TEXT)");
                // Holds the schema identity that RoomOpenHelper reads on later opens to detect a
                // file whose schema does not match this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps a single row, so running creation again
                // overwrites the stored identity instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9ded8adac767a43b599ccd021e890b17\")");
            }

            // Called by RoomOpenHelper when it rebuilds the schema instead of migrating it. Every
            // stored row in the nine tables is lost, and each table's indexes go with it, which
            // lets createAllTables recreate them without IF NOT EXISTS.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // No table declares a foreign key, so the drop order has no effect on whether
                // these statements succeed.
                _db.execSQL("DROP TABLE IF EXISTS `geofence_inventory`");
                _db.execSQL("DROP TABLE IF EXISTS `wifi_inventory`");
                _db.execSQL("DROP TABLE IF EXISTS `beacon_inventory`");
                _db.execSQL("DROP TABLE IF EXISTS `geofences_state`");
                _db.execSQL("DROP TABLE IF EXISTS `wifis_state`");
                _db.execSQL("DROP TABLE IF EXISTS `beacons_state`");
                _db.execSQL("DROP TABLE IF EXISTS `batched_hits`");
                _db.execSQL("DROP TABLE IF EXISTS `around_me_triggers`");
                // room_master_table is left in place; createAllTables overwrites its single row
                // afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `batched_locations`");
            }

            // Runs after createAllTables on a brand-new database and forwards the event to each
            // registered callback in list order.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks can be null, in which case there is nothing to notify and the loop is
                // skipped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on each open, once creation or migration has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the connection in the inherited mDatabase first, so RoomDatabase holds an
                // open database before tracking is set up and before user callbacks run.
                mDatabase = _db;
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker, before the callbacks below are notified.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    // Each callback receives the same connection that was just stored in
                    // mDatabase.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Called by RoomOpenHelper after migrations have run. For each table it builds the
            // expected layout, reads the real one from the file and throws IllegalStateException
            // at the first mismatch, leaving later tables unchecked. The expected layouts must
            // match createAllTables exactly.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each map is sized to its table's column count (10 here) and keyed by column
                // name, so column order in the file does not matter to the comparison.
                final HashMap<String, TableInfo.Column> _columnsGeofenceInventory = new HashMap<String, TableInfo.Column>(10);
                // The Column arguments are name, declared type, NOT NULL flag and position in the
                // primary key, where 0 means not part of the key. Here id is key column 1 and NOT
                // NULL, as in the CREATE statement.
                _columnsGeofenceInventory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsGeofenceInventory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsGeofenceInventory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsGeofenceInventory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                _columnsGeofenceInventory.put("dwell_millis", new TableInfo.Column("dwell_millis", "INTEGER", true, 0));
                _columnsGeofenceInventory.put("hover_millis", new TableInfo.Column("hover_millis", "INTEGER", true, 0));
                _columnsGeofenceInventory.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
                _columnsGeofenceInventory.put("ttl", new TableInfo.Column("ttl", "INTEGER", false, 0));
                _columnsGeofenceInventory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsGeofenceInventory.put("radius", new TableInfo.Column("radius", "REAL", true, 0));
                // geofence_inventory declares no foreign keys and no indexes, so both expected
                // sets start and stay empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceInventory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGeofenceInventory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGeofenceInventory = new TableInfo("geofence_inventory", _columnsGeofenceInventory, _foreignKeysGeofenceInventory, _indicesGeofenceInventory);
                // TableInfo.read queries the file for the named table's actual columns, foreign
                // keys and indexes.
                final TableInfo _existingGeofenceInventory = TableInfo.read(_db, "geofence_inventory");
                // Any difference in a column's type, nullability or key position, or in the index
                // set, makes this comparison fail.
                if (! _infoGeofenceInventory.equals(_existingGeofenceInventory)) {
                    // The message names the entity class tied to the table and prints the expected
                    // and found layouts, so a failed migration shows which column or index
                    // differs.
                    throw new IllegalStateException("Migration didn't properly handle geofence_inventory(com.seltetro.sdk.GeofenceEntity).\n"
                            + " Expected:\n" + _infoGeofenceInventory + "\n"
                            + " Found:\n" + _existingGeofenceInventory);
                }
                // The wifi_inventory check expects 11 columns: the nine shared ones plus ssid and
                // mac, both nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsWifiInventory = new HashMap<String, TableInfo.Column>(11);
                _columnsWifiInventory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsWifiInventory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsWifiInventory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsWifiInventory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                _columnsWifiInventory.put("dwell_millis", new TableInfo.Column("dwell_millis", "INTEGER", true, 0));
                _columnsWifiInventory.put("hover_millis", new TableInfo.Column("hover_millis", "INTEGER", true, 0));
                _columnsWifiInventory.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
                _columnsWifiInventory.put("ttl", new TableInfo.Column("ttl", "INTEGER", false, 0));
                _columnsWifiInventory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsWifiInventory.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0));
                _columnsWifiInventory.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWifiInventory = new HashSet<TableInfo.ForeignKey>(0);
                // One expected index. Index takes the index name, a unique flag (false, since the
                // CREATE INDEX has no UNIQUE) and the ordered column list.
                final HashSet<TableInfo.Index> _indicesWifiInventory = new HashSet<TableInfo.Index>(1);
                _indicesWifiInventory.add(new TableInfo.Index("index_wifi_inventory_ssid", false, Arrays.asList("ssid")));
                final TableInfo _infoWifiInventory = new TableInfo("wifi_inventory", _columnsWifiInventory, _foreignKeysWifiInventory, _indicesWifiInventory);
                final TableInfo _existingWifiInventory = TableInfo.read(_db, "wifi_inventory");
                if (! _infoWifiInventory.equals(_existingWifiInventory)) {
                    throw new IllegalStateException("Migration didn't properly handle wifi_inventory(com.seltetro.sdk.WifiEntity).\n"
                            + " Expected:\n" + _infoWifiInventory + "\n"
                            + " Found:\n" + _existingWifiInventory);
                }
                // beacon_inventory expects 15 columns; id, latitude, longitude, dwell_millis,
                // hover_millis, distance and created_at are the NOT NULL ones.
                final HashMap<String, TableInfo.Column> _columnsBeaconInventory = new HashMap<String, TableInfo.Column>(15);
                _columnsBeaconInventory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsBeaconInventory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsBeaconInventory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsBeaconInventory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                _columnsBeaconInventory.put("dwell_millis", new TableInfo.Column("dwell_millis", "INTEGER", true, 0));
                _columnsBeaconInventory.put("hover_millis", new TableInfo.Column("hover_millis", "INTEGER", true, 0));
                _columnsBeaconInventory.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
                _columnsBeaconInventory.put("ttl", new TableInfo.Column("ttl", "INTEGER", false, 0));
                _columnsBeaconInventory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsBeaconInventory.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsBeaconInventory.put("namespace", new TableInfo.Column("namespace", "TEXT", false, 0));
                _columnsBeaconInventory.put("major", new TableInfo.Column("major", "INTEGER", false, 0));
                _columnsBeaconInventory.put("minor", new TableInfo.Column("minor", "INTEGER", false, 0));
                _columnsBeaconInventory.put("instance", new TableInfo.Column("instance", "TEXT", false, 0));
                _columnsBeaconInventory.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconInventory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBeaconInventory = new HashSet<TableInfo.Index>(1);
                // Only the uuid index is expected, mirroring the single CREATE INDEX for this
                // table.
                _indicesBeaconInventory.add(new TableInfo.Index("index_beacon_inventory_uuid", false, Arrays.asList("uuid")));
                final TableInfo _infoBeaconInventory = new TableInfo("beacon_inventory", _columnsBeaconInventory, _foreignKeysBeaconInventory, _indicesBeaconInventory);
                final TableInfo _existingBeaconInventory = TableInfo.read(_db, "beacon_inventory");
                if (! _infoBeaconInventory.equals(_existingBeaconInventory)) {
                    throw new IllegalStateException("Migration didn't properly handle beacon_inventory(com.seltetro.sdk.BeaconEntity).\n"
                            + " Expected:\n" + _infoBeaconInventory + "\n"
                            + " Found:\n" + _existingBeaconInventory);
                }
                // geofences_state expects seven columns, all NOT NULL, with inventory_id as key
                // column 1.
                final HashMap<String, TableInfo.Column> _columnsGeofencesState = new HashMap<String, TableInfo.Column>(7);
                _columnsGeofencesState.put("inventory_id", new TableInfo.Column("inventory_id", "INTEGER", true, 1));
                _columnsGeofencesState.put("last_event", new TableInfo.Column("last_event", "INTEGER", true, 0));
                _columnsGeofencesState.put("last_event_timestamp", new TableInfo.Column("last_event_timestamp", "INTEGER", true, 0));
                _columnsGeofencesState.put("proximity_status", new TableInfo.Column("proximity_status", "INTEGER", true, 0));
                _columnsGeofencesState.put("proximity_timestamp", new TableInfo.Column("proximity_timestamp", "INTEGER", true, 0));
                _columnsGeofencesState.put("dwell_reported", new TableInfo.Column("dwell_reported", "INTEGER", true, 0));
                _columnsGeofencesState.put("hover_reported", new TableInfo.Column("hover_reported", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGeofencesState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGeofencesState = new HashSet<TableInfo.Index>(1);
                _indicesGeofencesState.add(new TableInfo.Index("index_geofences_state_last_event", false, Arrays.asList("last_event")));
                final TableInfo _infoGeofencesState = new TableInfo("geofences_state", _columnsGeofencesState, _foreignKeysGeofencesState, _indicesGeofencesState);
                final TableInfo _existingGeofencesState = TableInfo.read(_db, "geofences_state");
                if (! _infoGeofencesState.equals(_existingGeofencesState)) {
                    throw new IllegalStateException("Migration didn't properly handle geofences_state(com.seltetro.sdk.GeofenceState).\n"
                            + " Expected:\n" + _infoGeofencesState + "\n"
                            + " Found:\n" + _existingGeofencesState);
                }
                // wifis_state expects 17 columns; connection_status is NOT NULL alongside the
                // shared event, proximity and reported columns.
                final HashMap<String, TableInfo.Column> _columnsWifisState = new HashMap<String, TableInfo.Column>(17);
                _columnsWifisState.put("inventory_id", new TableInfo.Column("inventory_id", "INTEGER", true, 1));
                _columnsWifisState.put("last_event", new TableInfo.Column("last_event", "INTEGER", true, 0));
                _columnsWifisState.put("last_event_timestamp", new TableInfo.Column("last_event_timestamp", "INTEGER", true, 0));
                _columnsWifisState.put("connection_status", new TableInfo.Column("connection_status", "INTEGER", true, 0));
                _columnsWifisState.put("scanned_mac", new TableInfo.Column("scanned_mac", "TEXT", false, 0));
                _columnsWifisState.put("level", new TableInfo.Column("level", "INTEGER", false, 0));
                _columnsWifisState.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0));
                _columnsWifisState.put("center_freq0", new TableInfo.Column("center_freq0", "INTEGER", false, 0));
                _columnsWifisState.put("center_freq1", new TableInfo.Column("center_freq1", "INTEGER", false, 0));
                _columnsWifisState.put("venue_name", new TableInfo.Column("venue_name", "TEXT", false, 0));
                _columnsWifisState.put("operator_friendly_name", new TableInfo.Column("operator_friendly_name", "TEXT", false, 0));
                _columnsWifisState.put("capabilities", new TableInfo.Column("capabilities", "TEXT", false, 0));
                _columnsWifisState.put("channel_width", new TableInfo.Column("channel_width", "INTEGER", false, 0));
                _columnsWifisState.put("proximity_status", new TableInfo.Column("proximity_status", "INTEGER", true, 0));
                _columnsWifisState.put("proximity_timestamp", new TableInfo.Column("proximity_timestamp", "INTEGER", true, 0));
                _columnsWifisState.put("dwell_reported", new TableInfo.Column("dwell_reported", "INTEGER", true, 0));
                _columnsWifisState.put("hover_reported", new TableInfo.Column("hover_reported", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWifisState = new HashSet<TableInfo.ForeignKey>(0);
                // Two indexes are expected here, one for each CREATE INDEX on wifis_state.
                final HashSet<TableInfo.Index> _indicesWifisState = new HashSet<TableInfo.Index>(2);
                _indicesWifisState.add(new TableInfo.Index("index_wifis_state_last_event", false, Arrays.asList("last_event")));
                _indicesWifisState.add(new TableInfo.Index("index_wifis_state_connection_status", false, Arrays.asList("connection_status")));
                final TableInfo _infoWifisState = new TableInfo("wifis_state", _columnsWifisState, _foreignKeysWifisState, _indicesWifisState);
                final TableInfo _existingWifisState = TableInfo.read(_db, "wifis_state");
                if (! _infoWifisState.equals(_existingWifisState)) {
                    throw new IllegalStateException("Migration didn't properly handle wifis_state(com.seltetro.sdk.WifiState).\n"
                            + " Expected:\n" + _infoWifisState + "\n"
                            + " Found:\n" + _existingWifisState);
                }
                // beacons_state expects 15 columns; found_in_previous_scan is the one NOT NULL
                // column beyond the shared state columns.
                final HashMap<String, TableInfo.Column> _columnsBeaconsState = new HashMap<String, TableInfo.Column>(15);
                _columnsBeaconsState.put("inventory_id", new TableInfo.Column("inventory_id", "INTEGER", true, 1));
                _columnsBeaconsState.put("last_event", new TableInfo.Column("last_event", "INTEGER", true, 0));
                _columnsBeaconsState.put("last_event_timestamp", new TableInfo.Column("last_event_timestamp", "INTEGER", true, 0));
                _columnsBeaconsState.put("scanned_mac", new TableInfo.Column("scanned_mac", "TEXT", false, 0));
                _columnsBeaconsState.put("proximity", new TableInfo.Column("proximity", "REAL", false, 0));
                _columnsBeaconsState.put("found_in_previous_scan", new TableInfo.Column("found_in_previous_scan", "INTEGER", true, 0));
                _columnsBeaconsState.put("beacon_type", new TableInfo.Column("beacon_type", "TEXT", false, 0));
                _columnsBeaconsState.put("rssi", new TableInfo.Column("rssi", "INTEGER", false, 0));
                _columnsBeaconsState.put("manufacturer", new TableInfo.Column("manufacturer", "INTEGER", false, 0));
                _columnsBeaconsState.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0));
                _columnsBeaconsState.put("tx_power", new TableInfo.Column("tx_power", "INTEGER", false, 0));
                _columnsBeaconsState.put("proximity_status", new TableInfo.Column("proximity_status", "INTEGER", true, 0));
                _columnsBeaconsState.put("proximity_timestamp", new TableInfo.Column("proximity_timestamp", "INTEGER", true, 0));
                _columnsBeaconsState.put("dwell_reported", new TableInfo.Column("dwell_reported", "INTEGER", true, 0));
                _columnsBeaconsState.put("hover_reported", new TableInfo.Column("hover_reported", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconsState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBeaconsState = new HashSet<TableInfo.Index>(1);
                _indicesBeaconsState.add(new TableInfo.Index("index_beacons_state_last_event", false, Arrays.asList("last_event")));
                final TableInfo _infoBeaconsState = new TableInfo("beacons_state", _columnsBeaconsState, _foreignKeysBeaconsState, _indicesBeaconsState);
                final TableInfo _existingBeaconsState = TableInfo.read(_db, "beacons_state");
                if (! _infoBeaconsState.equals(_existingBeaconsState)) {
                    throw new IllegalStateException("Migration didn't properly handle beacons_state(com.seltetro.sdk.BeaconState).\n"
                            + " Expected:\n" + _infoBeaconsState + "\n"
                            + " Found:\n" + _existingBeaconsState);
                }
                // batched_hits expects 84 columns, the largest table here; only event_id and
                // expiration are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsBatchedHits = new HashMap<String, TableInfo.Column>(84);
                // event_id is a TEXT primary key, unlike the INTEGER keys of every other table.
                _columnsBatchedHits.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1));
                _columnsBatchedHits.put("sdk_timestamp", new TableInfo.Column("sdk_timestamp", "INTEGER", false, 0));
                _columnsBatchedHits.put("custom_id", new TableInfo.Column("custom_id", "TEXT", false, 0));
                _columnsBatchedHits.put("iab_vendor_consent", new TableInfo.Column("iab_vendor_consent", "TEXT", false, 0));
                _columnsBatchedHits.put("consent_status", new TableInfo.Column("consent_status", "INTEGER", false, 0));
                _columnsBatchedHits.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0));
                _columnsBatchedHits.put("device_device_id", new TableInfo.Column("device_device_id", "TEXT", false, 0));
                _columnsBatchedHits.put("device_lmt", new TableInfo.Column("device_lmt", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_device_type", new TableInfo.Column("device_device_type", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_make", new TableInfo.Column("device_make", "TEXT", false, 0));
                _columnsBatchedHits.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0));
                _columnsBatchedHits.put("device_screen_width", new TableInfo.Column("device_screen_width", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_screen_height", new TableInfo.Column("device_screen_height", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_sd_card_mounted", new TableInfo.Column("device_sd_card_mounted", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_locale", new TableInfo.Column("device_locale", "TEXT", false, 0));
                _columnsBatchedHits.put("device_os", new TableInfo.Column("device_os", "TEXT", false, 0));
                _columnsBatchedHits.put("device_os_version", new TableInfo.Column("device_os_version", "TEXT", false, 0));
                _columnsBatchedHits.put("device_timezone", new TableInfo.Column("device_timezone", "TEXT", false, 0));
                _columnsBatchedHits.put("device_location", new TableInfo.Column("device_location", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_ip", new TableInfo.Column("device_ip", "TEXT", false, 0));
                _columnsBatchedHits.put("device_bluetooth", new TableInfo.Column("device_bluetooth", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_wifi", new TableInfo.Column("device_wifi", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_nfc", new TableInfo.Column("device_nfc", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_pressure", new TableInfo.Column("device_pressure", "REAL", false, 0));
                _columnsBatchedHits.put("device_battery_level", new TableInfo.Column("device_battery_level", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_battery_health", new TableInfo.Column("device_battery_health", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_battery_saver", new TableInfo.Column("device_battery_saver", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_battery_temperature", new TableInfo.Column("device_battery_temperature", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_battery_technology", new TableInfo.Column("device_battery_technology", "TEXT", false, 0));
                _columnsBatchedHits.put("device_battery_voltage", new TableInfo.Column("device_battery_voltage", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_charging_on", new TableInfo.Column("device_charging_on", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_charging_source", new TableInfo.Column("device_charging_source", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_carrier_network_operator_name", new TableInfo.Column("device_carrier_network_operator_name", "TEXT", false, 0));
                _columnsBatchedHits.put("device_carrier_network_operator", new TableInfo.Column("device_carrier_network_operator", "TEXT", false, 0));
                _columnsBatchedHits.put("device_carrier_network_country_iso", new TableInfo.Column("device_carrier_network_country_iso", "TEXT", false, 0));
                _columnsBatchedHits.put("device_carrier_network_specifier", new TableInfo.Column("device_carrier_network_specifier", "TEXT", false, 0));
                _columnsBatchedHits.put("device_carrier_sim_country_iso", new TableInfo.Column("device_carrier_sim_country_iso", "TEXT", false, 0));
                _columnsBatchedHits.put("device_carrier_sim_operator_name", new TableInfo.Column("device_carrier_sim_operator_name", "TEXT", false, 0));
                _columnsBatchedHits.put("device_carrier_network_roaming", new TableInfo.Column("device_carrier_network_roaming", "INTEGER", false, 0));
                _columnsBatchedHits.put("device_carrier_data_activity", new TableInfo.Column("device_carrier_data_activity", "INTEGER", false, 0));
                _columnsBatchedHits.put("app_app_id", new TableInfo.Column("app_app_id", "TEXT", false, 0));
                _columnsBatchedHits.put("app_bundle_id", new TableInfo.Column("app_bundle_id", "TEXT", false, 0));
                _columnsBatchedHits.put("app_app_name", new TableInfo.Column("app_app_name", "TEXT", false, 0));
                _columnsBatchedHits.put("app_normalized_app_name", new TableInfo.Column("app_normalized_app_name", "TEXT", false, 0));
                _columnsBatchedHits.put("app_app_version", new TableInfo.Column("app_app_version", "TEXT", false, 0));
                _columnsBatchedHits.put("app_sdk_version", new TableInfo.Column("app_sdk_version", "TEXT", false, 0));
                _columnsBatchedHits.put("app_foreground", new TableInfo.Column("app_foreground", "INTEGER", false, 0));
                _columnsBatchedHits.put("geo_provider", new TableInfo.Column("geo_provider", "TEXT", false, 0));
                _columnsBatchedHits.put("geo_latitude", new TableInfo.Column("geo_latitude", "REAL", false, 0));
                _columnsBatchedHits.put("geo_longitude", new TableInfo.Column("geo_longitude", "REAL", false, 0));
                _columnsBatchedHits.put("geo_accuracy", new TableInfo.Column("geo_accuracy", "REAL", false, 0));
                _columnsBatchedHits.put("geo_bearing", new TableInfo.Column("geo_bearing", "REAL", false, 0));
                _columnsBatchedHits.put("geo_pressure", new TableInfo.Column("geo_pressure", "REAL", false, 0));
                _columnsBatchedHits.put("geo_altitudevalue", new TableInfo.Column("geo_altitudevalue", "REAL", false, 0));
                _columnsBatchedHits.put("geo_altitudeaccuracy", new TableInfo.Column("geo_altitudeaccuracy", "REAL", false, 0));
                _columnsBatchedHits.put("geo_speedvalue", new TableInfo.Column("geo_speedvalue", "REAL", false, 0));
                _columnsBatchedHits.put("geo_speedaccuracy", new TableInfo.Column("geo_speedaccuracy", "REAL", false, 0));
                _columnsBatchedHits.put("geo_motion_type", new TableInfo.Column("geo_motion_type", "INTEGER", false, 0));
                _columnsBatchedHits.put("geo_motion_confidence", new TableInfo.Column("geo_motion_confidence", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_trigger_type", new TableInfo.Column("trigger_trigger_type", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_inventory_id", new TableInfo.Column("trigger_inventory_id", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_beacon_id", new TableInfo.Column("trigger_beacon_id", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_major", new TableInfo.Column("trigger_major", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_minor", new TableInfo.Column("trigger_minor", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_namespace", new TableInfo.Column("trigger_namespace", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_instance", new TableInfo.Column("trigger_instance", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_rssi", new TableInfo.Column("trigger_rssi", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_bluetooth_name", new TableInfo.Column("trigger_bluetooth_name", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_manufactuer", new TableInfo.Column("trigger_manufactuer", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_tx_power", new TableInfo.Column("trigger_tx_power", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_ssid", new TableInfo.Column("trigger_ssid", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_capabilities", new TableInfo.Column("trigger_capabilities", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_mac", new TableInfo.Column("trigger_mac", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_frequency", new TableInfo.Column("trigger_frequency", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_center_freq_0", new TableInfo.Column("trigger_center_freq_0", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_center_freq_1", new TableInfo.Column("trigger_center_freq_1", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_venue_name", new TableInfo.Column("trigger_venue_name", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_operator_name", new TableInfo.Column("trigger_operator_name", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_channel_width", new TableInfo.Column("trigger_channel_width", "INTEGER", false, 0));
                _columnsBatchedHits.put("trigger_trigger_code", new TableInfo.Column("trigger_trigger_code", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_trigger_variant", new TableInfo.Column("trigger_trigger_variant", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_tag_id", new TableInfo.Column("trigger_tag_id", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_tac", new TableInfo.Column("trigger_tac", "TEXT", false, 0));
                _columnsBatchedHits.put("trigger_proximity", new TableInfo.Column("trigger_proximity", "REAL", false, 0));
                // No foreign keys or indexes are expected for batched_hits, so the only key
                // structure is the primary key on event_id.
                final HashSet<TableInfo.ForeignKey> _foreignKeysBatchedHits = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBatchedHits = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBatchedHits = new TableInfo("batched_hits", _columnsBatchedHits, _foreignKeysBatchedHits, _indicesBatchedHits);
                final TableInfo _existingBatchedHits = TableInfo.read(_db, "batched_hits");
                if (! _infoBatchedHits.equals(_existingBatchedHits)) {
                    throw new IllegalStateException("Migration didn't properly handle batched_hits(com.seltetro.sdk.TrackBody).\n"
                            + " Expected:\n" + _infoBatchedHits + "\n"
                            + " Found:\n" + _existingBatchedHits);
                }
                // around_me_triggers expects 39 columns.
                final HashMap<String, TableInfo.Column> _columnsAroundMeTriggers = new HashMap<String, TableInfo.Column>(39);
                // id is key column 1 but its NOT NULL flag is false, matching the CREATE statement
                // that omits NOT NULL for this AUTOINCREMENT key. Setting it to true would make
                // validation fail against a table built by createAllTables.
                _columnsAroundMeTriggers.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                // sdk_timestamp is the only column in this table expected to be NOT NULL.
                _columnsAroundMeTriggers.put("sdk_timestamp", new TableInfo.Column("sdk_timestamp", "INTEGER", true, 0));
                _columnsAroundMeTriggers.put("trigger_trigger_type", new TableInfo.Column("trigger_trigger_type", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_inventory_id", new TableInfo.Column("trigger_inventory_id", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_beacon_id", new TableInfo.Column("trigger_beacon_id", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_major", new TableInfo.Column("trigger_major", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_minor", new TableInfo.Column("trigger_minor", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_namespace", new TableInfo.Column("trigger_namespace", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_instance", new TableInfo.Column("trigger_instance", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_rssi", new TableInfo.Column("trigger_rssi", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_bluetooth_name", new TableInfo.Column("trigger_bluetooth_name", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_manufactuer", new TableInfo.Column("trigger_manufactuer", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_tx_power", new TableInfo.Column("trigger_tx_power", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_ssid", new TableInfo.Column("trigger_ssid", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_capabilities", new TableInfo.Column("trigger_capabilities", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_mac", new TableInfo.Column("trigger_mac", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_frequency", new TableInfo.Column("trigger_frequency", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_center_freq_0", new TableInfo.Column("trigger_center_freq_0", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_center_freq_1", new TableInfo.Column("trigger_center_freq_1", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_venue_name", new TableInfo.Column("trigger_venue_name", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_operator_name", new TableInfo.Column("trigger_operator_name", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_channel_width", new TableInfo.Column("trigger_channel_width", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("trigger_trigger_code", new TableInfo.Column("trigger_trigger_code", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_trigger_variant", new TableInfo.Column("trigger_trigger_variant", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_tag_id", new TableInfo.Column("trigger_tag_id", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_tac", new TableInfo.Column("trigger_tac", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("trigger_proximity", new TableInfo.Column("trigger_proximity", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_provider", new TableInfo.Column("geo_provider", "TEXT", false, 0));
                _columnsAroundMeTriggers.put("geo_latitude", new TableInfo.Column("geo_latitude", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_longitude", new TableInfo.Column("geo_longitude", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_accuracy", new TableInfo.Column("geo_accuracy", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_bearing", new TableInfo.Column("geo_bearing", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_pressure", new TableInfo.Column("geo_pressure", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_altitudevalue", new TableInfo.Column("geo_altitudevalue", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_altitudeaccuracy", new TableInfo.Column("geo_altitudeaccuracy", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_speedvalue", new TableInfo.Column("geo_speedvalue", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_speedaccuracy", new TableInfo.Column("geo_speedaccuracy", "REAL", false, 0));
                _columnsAroundMeTriggers.put("geo_motion_type", new TableInfo.Column("geo_motion_type", "INTEGER", false, 0));
                _columnsAroundMeTriggers.put("geo_motion_confidence", new TableInfo.Column("geo_motion_confidence", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAroundMeTriggers = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAroundMeTriggers = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAroundMeTriggers = new TableInfo("around_me_triggers", _columnsAroundMeTriggers, _foreignKeysAroundMeTriggers, _indicesAroundMeTriggers);
                final TableInfo _existingAroundMeTriggers = TableInfo.read(_db, "around_me_triggers");
                if (! _infoAroundMeTriggers.equals(_existingAroundMeTriggers)) {
                    throw new IllegalStateException("Migration didn't properly handle around_me_triggers(com.seltetro.sdk.AroundMeTrigger).\n"
                            + " Expected:\n" + _infoAroundMeTriggers + "\n"
                            + " Found:\n" + _existingAroundMeTriggers);
                }
                // batched_locations expects 11 columns.
                final HashMap<String, TableInfo.Column> _columnsBatchedLocations = new HashMap<String, TableInfo.Column>(11);
                // Here id is NOT NULL, matching the NOT NULL in its CREATE statement.
                _columnsBatchedLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsBatchedLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsBatchedLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                _columnsBatchedLocations.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0));
                _columnsBatchedLocations.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0));
                _columnsBatchedLocations.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
                _columnsBatchedLocations.put("altitude_accuracy", new TableInfo.Column("altitude_accuracy", "REAL", false, 0));
                _columnsBatchedLocations.put("speed", new TableInfo.Column("speed", "REAL", false, 0));
                _columnsBatchedLocations.put("speed_accuracy", new TableInfo.Column("speed_accuracy", "REAL", false, 0));
                _columnsBatchedLocations.put("sdk_timestamp", new TableInfo.Column("sdk_timestamp", "INTEGER", true, 0));
                _columnsBatchedLocations.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBatchedLocations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBatchedLocations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBatchedLocations = new TableInfo("batched_locations", _columnsBatchedLocations, _foreignKeysBatchedLocations, _indicesBatchedLocations);
                final TableInfo _existingBatchedLocations = TableInfo.read(_db, "batched_locations");
                // This is the last table checked, so getting past this point means all nine tables
                // matched.
                if (! _infoBatchedLocations.equals(_existingBatchedLocations)) {
                    throw new IllegalStateException("Migration didn't properly handle batched_locations(com.seltetro.sdk.BatchedLocation).\n"
                            + " Expected:\n" + _infoBatchedLocations + "\n"
                            + " Found:\n" + _existingBatchedLocations);
                }
            }
        }, "9ded8adac767a43b599ccd021e890b17", "15f5287d44a7f1fcc1263340c5f43526");
        // Builds the helper configuration from the Room configuration's context and database name,
        // with RoomOpenHelper as the callback. Create, upgrade and open events therefore reach the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory chosen in the Room configuration builds the actual helper, so swapping
        // SupportSQLiteOpenHelper.Factory changes how the file is opened without touching this
        // class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Gives the tracker the nine table names. The tracker knows only tables listed here, so a new
     * table has to be added to this list as well.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "geofence_inventory","wifi_inventory","beacon_inventory","geofences_state","wifis_state","beacons_state","batched_hits","around_me_triggers","batched_locations");
    }

    /**
     * Empties all nine tables in one transaction, then checkpoints and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room's main-thread assertion: this method does blocking disk work, so calls from the
        // main thread are rejected unless the configuration allows them.
        super.assertNotMainThread();
        // The writable connection is fetched before the try. If opening fails, no transaction
        // begins and the finally block below does not run.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Because the transaction starts inside the try, endTransaction runs even if a DELETE
            // throws. Any deletes already done are then rolled back, because
            // setTransactionSuccessful was not reached.
            super.beginTransaction();
            // DELETE without WHERE removes every row but keeps the tables and indexes. For the two
            // AUTOINCREMENT tables, SQLite keeps the id counter: if the last id was 57, the next
            // insert after clearing gets 58.
            _db.execSQL("DELETE FROM `geofence_inventory`");
            _db.execSQL("DELETE FROM `wifi_inventory`");
            _db.execSQL("DELETE FROM `beacon_inventory`");
            _db.execSQL("DELETE FROM `geofences_state`");
            _db.execSQL("DELETE FROM `wifis_state`");
            _db.execSQL("DELETE FROM `beacons_state`");
            _db.execSQL("DELETE FROM `batched_hits`");
            _db.execSQL("DELETE FROM `around_me_triggers`");
            _db.execSQL("DELETE FROM `batched_locations`");
            // Success is marked only after all nine deletes, so the tables are emptied together or
            // not at all.
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back; the checkpoint and VACUUM below run in either case, before
            // any exception from the try propagates.
            super.endTransaction();
            // A FULL WAL checkpoint copies logged pages into the main database file. The returned
            // cursor is closed at once, since only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller already held an outer
            // transaction on this connection, endTransaction above closed only the nested level,
            // so VACUUM is skipped.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so that space freed by the deletes is given back.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation: once the field is set, the unsynchronized read returns the
     * cached DAO without locking, and the lock is taken only while the field is still null.
     */
    @Override
    public GeofenceDao geofenceDao() {
        if (_geofenceDao != null) {
            return _geofenceDao;
        } else {
            synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two GeofenceDao_Impl objects.
                if(_geofenceDao == null) {
                    // The new DAO is constructed with this database instance, so it works on the
                    // same connection and tracker.
                    _geofenceDao = new GeofenceDao_Impl(this);
                }
                return _geofenceDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as geofenceDao(), caching a WifiDao_Impl.
     */
    @Override
    public WifiDao wifiDao() {
        if (_wifiDao != null) {
            return _wifiDao;
        } else {
            synchronized(this) {
                if(_wifiDao == null) {
                    _wifiDao = new WifiDao_Impl(this);
                }
                return _wifiDao;
            }
        }
    }

    /**
     * Lazily creates and caches a BeaconDao_Impl under the database's own lock.
     */
    @Override
    public BeaconDao beaconDao() {
        if (_beaconDao != null) {
            return _beaconDao;
        } else {
            synchronized(this) {
                if(_beaconDao == null) {
                    _beaconDao = new BeaconDao_Impl(this);
                }
                return _beaconDao;
            }
        }
    }

    /**
     * Lazily creates and caches a HitDao_Impl in the same way.
     */
    @Override
    public HitDao hitDao() {
        if (_hitDao != null) {
            return _hitDao;
        } else {
            synchronized(this) {
                if(_hitDao == null) {
                    _hitDao = new HitDao_Impl(this);
                }
                return _hitDao;
            }
        }
    }

    /**
     * All six getters lock on this same object, so the first creation of one DAO briefly blocks
     * first calls to the others.
     */
    @Override
    public AroundMeTriggerDao aroundMeTriggerDao() {
        if (_aroundMeTriggerDao != null) {
            return _aroundMeTriggerDao;
        } else {
            synchronized(this) {
                if(_aroundMeTriggerDao == null) {
                    // The cached object's class is AroundMeDao_Impl, which this assignment
                    // requires to implement AroundMeTriggerDao.
                    _aroundMeTriggerDao = new AroundMeDao_Impl(this);
                }
                return _aroundMeTriggerDao;
            }
        }
    }

    /**
     * Lazily creates and caches a BatchedLocationDao_Impl; later calls return the same instance.
     */
    @Override
    public BatchedLocationDao batchedLocationDao() {
        if (_batchedLocationDao != null) {
            return _batchedLocationDao;
        } else {
            synchronized(this) {
                if(_batchedLocationDao == null) {
                    _batchedLocationDao = new BatchedLocationDao_Impl(this);
                }
                return _batchedLocationDao;
            }
        }
    }
}
