/*
 * Stores beacon records in two SQLite tables through Room: beacon_inventory holds one row per
 * configured beacon, and beacons_state holds scan results whose inventory_id points at an
 * inventory id. Writes go through two INSERT OR REPLACE adapters, a shared UPDATE statement, a
 * DELETE rebuilt on each call, and a delegation to the base class's replaceBeacons. Each write
 * runs inside a beginTransaction / setTransactionSuccessful / endTransaction sequence, so a throw
 * rolls back that whole call. Every read runs the same LEFT JOIN of inventory to state, reads all
 * thirty columns by name, and pairs a BeaconEntity with a BeaconState in a StoredBeacon, leaving
 * either half null when all of its columns are NULL. Each read closes its cursor and releases its
 * pooled query in a finally block.
 */
package com.seltetro.sdk;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the abstract operations of BeaconDao onto SQL against one RoomDatabase. The only state is
 * the four final fields set in the constructor, and every method works from them plus its own
 * arguments. Changing a column name or type in either table means editing the insert SQL, the bind
 * indexes, and the column lookups and mapping code in every read method.
 */
public class BeaconDao_Impl extends BeaconDao {
    /**
     * Supplies transactions, pooled queries and statement compilation to every method here. Each
     * write pairs beginTransaction with endTransaction in a finally block, so an exception never
     * leaves a transaction open on this database.
     */
    private final RoomDatabase __db;
    /**
     * Writes BeaconEntity rows into beacon_inventory. It is built once in the constructor and
     * reused by insertBeacons for every list it receives, so its SQL and bind order are fixed for
     * the life of this object.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBeaconEntity;
    /**
     * Writes BeaconState rows into beacons_state. insertState uses it one row per call, with the
     * same fixed SQL and slot order defined in the constructor.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBeaconState;
    /**
     * Holds the UPDATE that clears the previous-scan flag on every state row. resetPreviousScan
     * acquires it and releases it on each call, which lets the compiled statement be reused
     * instead of compiled again every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetPreviousScan;
    /**
     * Only builds the two adapters and the shared statement around the given database. No SQL runs
     * in the constructor itself, and the SQL strings returned by the createQuery overrides are
     * what later calls compile.
     */
    public BeaconDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means that when a new entity conflicts with an existing row on a key,
        // SQLite deletes the old row and writes the new one instead of failing. A caller can
        // therefore resend entities it already stored without checking first which ones exist.
        this.__insertionAdapterOfBeaconEntity = new EntityInsertionAdapter<BeaconEntity>(__db) {
            public String createQuery() {
                // The fifteen placeholders map in order to the fifteen named columns. bind fills
                // them by position, so adding, removing or reordering a column here requires
                // renumbering every index in bind to match, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `beacon_inventory`(`id`,`name`,`latitude`,`longitude`,`dwell_millis`,`hover_millis`,`distance`,`ttl`,`created_at`,`uuid`,`namespace`,`major`,`minor`,`instance`,`mac`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once for each entity being inserted. Reference-typed values (name, ttl, uuid,
            // namespace, major, minor, instance, mac) are tested for null and stored as SQL NULL,
            // while primitive fields (id, latitude, longitude, dwell, hover, distance, created_at)
            // are bound directly and always hold a value.
            public void bind(SupportSQLiteStatement stmt, BeaconEntity value) {
                // Slot 1 takes id exactly as the entity carries it. Nothing in this adapter
                // assigns or changes ids, so the id chosen by the caller is the id the read
                // methods later join on.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // Latitude and longitude go in as doubles at slots 3 and 4. The read methods get
                // them back with getDouble, so the coordinates round-trip at full double
                // precision.
                stmt.bindDouble(3, value.getLatitude());
                stmt.bindDouble(4, value.getLongitude());
                stmt.bindLong(5, value.getDwellMillis());
                stmt.bindLong(6, value.getHoverMillis());
                // distance is a float passed to bindDouble, so it is widened to double for
                // storage. The read methods use getFloat, and because every float converts to
                // double and back exactly, a value such as 2.5f returns as 2.5f.
                stmt.bindDouble(7, value.getDistance());
                // ttl is a boxed Long. Null is stored as NULL at slot 8, and any number, including
                // 0, is stored as that number. Unboxing happens only in the else branch, so a null
                // ttl never reaches bindLong.
                if (value.getTtl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getTtl());
                }
                // created_at is a primitive long and is always written. There is no NULL case to
                // handle here, unlike ttl just above.
                stmt.bindLong(9, value.getCreatedAt());
                // Slots 10 to 15 hold the identifier columns that the lookup methods query by:
                // uuid, namespace, major, minor, instance and mac. Each can be null on its own and
                // is then stored as NULL, which no lookup with = can later match.
                if (value.getUuid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUuid());
                }
                if (value.getNamespace() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getNamespace());
                }
                // major and minor are boxed Integers passed to bindLong, which widens them to 64
                // bits for storage. The read methods narrow them with getInt, so values that
                // started as ints come back unchanged.
                if (value.getMajor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getMajor());
                }
                if (value.getMinor() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getMinor());
                }
                // instance and mac follow the same null-to-NULL rule as the other string
                // identifiers. mac at slot 15 is the column that getBeaconByMac compares against.
                if (value.getInstance() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getInstance());
                }
                if (value.getMac() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMac());
                }
            }
        };
        // Same replace-on-conflict insert for beacons_state. Its first column, inventory_id, is
        // the value every read method joins to beacon_inventory.id, so a state row whose
        // inventory_id matches no inventory id never appears in any read in this class.
        this.__insertionAdapterOfBeaconState = new EntityInsertionAdapter<BeaconState>(__db) {
            public String createQuery() {
                // The column order fixes the slots used in bind: 1 inventory_id, 6
                // found_in_previous_scan, 12 proximity_status, 13 proximity_timestamp, 14
                // dwell_reported and 15 hover_reported. Any reordering must be mirrored in bind.
                return "INSERT OR REPLACE INTO `beacons_state`(`inventory_id`,`last_event`,`last_event_timestamp`,`scanned_mac`,`proximity`,`found_in_previous_scan`,`beacon_type`,`rssi`,`manufacturer`,`bluetooth_name`,`tx_power`,`proximity_status`,`proximity_timestamp`,`dwell_reported`,`hover_reported`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one BeaconState. The primitive fields are always bound: inventory_id,
            // last_event, its timestamp, proximity_status, proximity_timestamp and the three
            // boolean flags. scanned_mac, proximity, beacon_type, rssi, manufacturer,
            // bluetooth_name and tx_power are stored as NULL whenever they are null.
            public void bind(SupportSQLiteStatement stmt, BeaconState value) {
                // Slot 1 is the join key back to beacon_inventory.id. The value is written as
                // given, with no check here that a matching inventory row exists.
                stmt.bindLong(1, value.getInventoryId());
                // last_event and last_event_timestamp are primitives and are written
                // unconditionally at slots 2 and 3.
                stmt.bindLong(2, value.getLastEvent());
                stmt.bindLong(3, value.getLastEventTimeStamp());
                if (value.getScannedMac() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getScannedMac());
                }
                // proximity is a boxed Double. A null is stored as NULL, so a missing estimate
                // stays distinct from a stored 0.0 when the read methods check isNull.
                if (value.getProximity() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindDouble(5, value.getProximity());
                }
                // SQLite has no boolean storage class, so each flag is stored as the integer 1 for
                // true or 0 for false. The read methods convert back with != 0, so any non-zero
                // value found in the column counts as true.
                final int _tmp;
                _tmp = value.isFoundInPreviousScan() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // beacon_type and bluetooth_name are strings. Each is stored as NULL when null and
                // as the given text otherwise.
                if (value.getBeaconType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBeaconType());
                }
                // rssi, manufacturer and tx_power are boxed Integers. They are widened through
                // bindLong when present and stored as NULL when absent, and the read methods
                // restore null through isNull checks.
                if (value.getRssi() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getRssi());
                }
                if (value.getManufacturer() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getManufacturer());
                }
                if (value.getBluetoothName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getBluetoothName());
                }
                if (value.getTxPower() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getTxPower());
                }
                // proximity_status and proximity_timestamp at slots 12 and 13 are primitives and
                // always written. getBeaconsByProximityStatus filters on the status column.
                stmt.bindLong(12, value.getProximityStatus());
                stmt.bindLong(13, value.getProximityStatusTimestamp());
                // dwell_reported and hover_reported use the same 1/0 encoding as
                // found_in_previous_scan and fill the last two slots.
                final int _tmp_1;
                _tmp_1 = value.isDwellReported() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isHoverReported() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
            }
        };
        // One UPDATE with no WHERE clause changes the flag column on every row of beacons_state in
        // a single statement. beacon_inventory is not touched.
        this.__preparedStmtOfResetPreviousScan = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE beacons_state SET found_in_previous_scan = 'FALSE'";
                return _query;
            }
        };
    }

    /**
     * Inserts the whole list inside one transaction. If any row throws, setTransactionSuccessful
     * is skipped, endTransaction rolls back, and none of the rows from this call remain. An empty
     * list runs no insert and ends the transaction with nothing changed.
     */
    @Override
    void insertBeacons(final List<BeaconEntity> beacons) {
        __db.beginTransaction();
        try {
            // The adapter binds and executes its statement once for each element, in list order,
            // so a later element that conflicts with an earlier one in the same list replaces it.
            __insertionAdapterOfBeaconEntity.insert(beacons);
            // Must come after the last insert and before endTransaction. When insert throws,
            // control skips this line, and endTransaction in the finally block rolls the work
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single-row counterpart for BeaconState, using the same begin, success, end sequence. A
     * failure during the replace leaves beacons_state as it was before the call.
     */
    @Override
    void insertState(final BeaconState state) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfBeaconState.insert(state);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overrides the base method only to add a transaction. If the base implementation throws,
     * setTransactionSuccessful is skipped and its partial work is rolled back. If it calls the
     * other write methods of this DAO, their transactions nest inside this one, and under
     * Android's nested transactions nothing commits until this outer transaction ends
     * successfully.
     */
    @Override
    void replaceBeacons(final List<BeaconEntity> beacons) {
        __db.beginTransaction();
        try {
            // runs the base implementation inside a single transaction
            BeaconDao_Impl.super.replaceBeacons(beacons);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Acquires the shared UPDATE, runs it inside a transaction, and hands the statement back.
     * Release happens in the finally block after endTransaction, so it runs on every path, and a
     * failed update does not leave the statement marked in use for the next caller.
     */
    @Override
    void resetPreviousScan() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetPreviousScan.acquire();
        __db.beginTransaction();
        try {
            // Runs the UPDATE. The returned count of changed rows is ignored, so a caller cannot
            // tell from this method whether any state rows existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetPreviousScan.release(_stmt);
        }
    }

    /**
     * Returns one StoredBeacon for each joined row, in whatever order SQLite produces, because the
     * query has no ORDER BY. An inventory row without state gives an item whose state is null. An
     * inventory row matched by several state rows appears once per match. An empty inventory gives
     * an empty list, never null.
     */
    @Override
    List<StoredBeacon> getAllBeacons() {
        // SELECT * returns the columns of both tables side by side. Reading them by name below
        // works because no column name appears in both tables, with id on one side and
        // inventory_id on the other. Adding a shared name to both tables would make those lookups
        // ambiguous.
        final String _sql = "SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id)";
        // Takes a query object from Room's pool with zero bind arguments. It goes back to the pool
        // through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each column index is looked up once, before any row is read, rather than once per
            // row. getColumnIndexOrThrow throws IllegalArgumentException for an unknown name, so
            // renaming a column in either table without updating these strings fails on the first
            // read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
            final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("namespace");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("instance");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            // The beacons_state columns start here. In a joined row where the LEFT JOIN found no
            // state, all fifteen of them are NULL, and the test further down turns that case into
            // a null BeaconState.
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
            final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
            final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
            final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("proximity");
            final int _cursorIndexOfFoundInPreviousScan = _cursor.getColumnIndexOrThrow("found_in_previous_scan");
            final int _cursorIndexOfBeaconType = _cursor.getColumnIndexOrThrow("beacon_type");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("bluetooth_name");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("tx_power");
            final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
            final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
            final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
            final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
            // Sized from the cursor's row count, so filling the list needs no regrowth. The count
            // is only a capacity, and the loop still adds exactly one item per row.
            final List<StoredBeacon> _result = new ArrayList<StoredBeacon>(_cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0 and
            // the loop ends after the last row. With zero rows the body never runs and the empty
            // list is returned.
            while(_cursor.moveToNext()) {
                final BeaconEntity _tmpBeaconEntity;
                // Builds an entity only if at least one of the fifteen inventory columns is
                // non-null. A row with any inventory value, such as an id, yields an entity, and
                // only a row where all fifteen are NULL yields null.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfMac))) {
                    _tmpBeaconEntity = new BeaconEntity();
                    final long _tmpId;
                    // Primitive fields are read without an isNull test and always receive a
                    // number. Only the boxed fields (ttl, major, minor) test isNull first, so that
                    // NULL becomes Java null instead of a number.
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpBeaconEntity.setId(_tmpId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpBeaconEntity.setName(_tmpName);
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    _tmpBeaconEntity.setLatitude(_tmpLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    _tmpBeaconEntity.setLongitude(_tmpLongitude);
                    final long _tmpDwellMillis;
                    _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
                    _tmpBeaconEntity.setDwellMillis(_tmpDwellMillis);
                    final long _tmpHoverMillis;
                    _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
                    _tmpBeaconEntity.setHoverMillis(_tmpHoverMillis);
                    final float _tmpDistance;
                    // distance was stored through bindDouble and is narrowed back here with
                    // getFloat. A value first written from a float comes back exactly as it was.
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                    _tmpBeaconEntity.setDistance(_tmpDistance);
                    final Long _tmpTtl;
                    // Keeps NULL and 0 apart: a stored NULL gives a null ttl, while a stored 0
                    // gives Long 0.
                    if (_cursor.isNull(_cursorIndexOfTtl)) {
                        _tmpTtl = null;
                    } else {
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                    }
                    _tmpBeaconEntity.setTtl(_tmpTtl);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpBeaconEntity.setCreatedAt(_tmpCreatedAt);
                    final String _tmpUuid;
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    _tmpBeaconEntity.setUuid(_tmpUuid);
                    final String _tmpNamespace;
                    _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpBeaconEntity.setNamespace(_tmpNamespace);
                    final Integer _tmpMajor;
                    // major and minor are read with getInt only when non-NULL, matching the way
                    // the entity adapter writes them as nullable values widened to long.
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    _tmpBeaconEntity.setMajor(_tmpMajor);
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpBeaconEntity.setMinor(_tmpMinor);
                    final String _tmpInstance;
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                    _tmpBeaconEntity.setInstance(_tmpInstance);
                    final String _tmpMac;
                    _tmpMac = _cursor.getString(_cursorIndexOfMac);
                    _tmpBeaconEntity.setMac(_tmpMac);
                } else {
                    _tmpBeaconEntity = null;
                }
                final BeaconState _tmpBeaconState;
                // The state half uses the same all-NULL test over its fifteen columns. A LEFT JOIN
                // row with no matching beacons_state row produces exactly that pattern, so in that
                // case the item gets a null state next to a non-null entity.
                if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfProximity) && _cursor.isNull(_cursorIndexOfFoundInPreviousScan) && _cursor.isNull(_cursorIndexOfBeaconType) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfManufacturer) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
                    _tmpBeaconState = new BeaconState();
                    final long _tmpInventoryId;
                    // inventory_id equals the row's id whenever the join matched, because the join
                    // condition is id = inventory_id.
                    _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    _tmpBeaconState.setInventoryId(_tmpInventoryId);
                    final int _tmpLastEvent;
                    _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
                    _tmpBeaconState.setLastEvent(_tmpLastEvent);
                    final long _tmpLastEventTimeStamp;
                    _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
                    _tmpBeaconState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
                    final String _tmpScannedMac;
                    _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
                    _tmpBeaconState.setScannedMac(_tmpScannedMac);
                    final Double _tmpProximity;
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpProximity = null;
                    } else {
                        // proximity stays null when the column is NULL, which keeps the
                        // distinction made by the state adapter's bind.
                        _tmpProximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                    _tmpBeaconState.setProximity(_tmpProximity);
                    final boolean _tmpFoundInPreviousScan;
                    // Turns the stored integer back into a boolean: 1 gives true, 0 gives false,
                    // and any other non-zero integer also gives true.
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFoundInPreviousScan);
                    _tmpFoundInPreviousScan = _tmp != 0;
                    _tmpBeaconState.setFoundInPreviousScan(_tmpFoundInPreviousScan);
                    final String _tmpBeaconType;
                    _tmpBeaconType = _cursor.getString(_cursorIndexOfBeaconType);
                    _tmpBeaconState.setBeaconType(_tmpBeaconType);
                    final Integer _tmpRssi;
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpRssi = null;
                    } else {
                        // rssi, manufacturer and tx_power each return to null when NULL and to an
                        // int otherwise, mirroring their nullable binds.
                        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpBeaconState.setRssi(_tmpRssi);
                    final Integer _tmpManufacturer;
                    if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _cursor.getInt(_cursorIndexOfManufacturer);
                    }
                    _tmpBeaconState.setManufacturer(_tmpManufacturer);
                    final String _tmpBluetoothName;
                    _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    _tmpBeaconState.setBluetoothName(_tmpBluetoothName);
                    final Integer _tmpTxPower;
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTxPower = null;
                    } else {
                        _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpBeaconState.setTxPower(_tmpTxPower);
                    final int _tmpProximityStatus;
                    // proximity_status and its timestamp are primitives and read without a null
                    // test, like every primitive field in this mapping.
                    _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
                    _tmpBeaconState.setProximityStatus(_tmpProximityStatus);
                    final long _tmpProximityStatusTimestamp;
                    _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
                    _tmpBeaconState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
                    final boolean _tmpDwellReported;
                    final int _tmp_1;
                    // dwell_reported and hover_reported are decoded with the same != 0 rule as
                    // found_in_previous_scan.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDwellReported);
                    _tmpDwellReported = _tmp_1 != 0;
                    _tmpBeaconState.setDwellReported(_tmpDwellReported);
                    final boolean _tmpHoverReported;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfHoverReported);
                    _tmpHoverReported = _tmp_2 != 0;
                    _tmpBeaconState.setHoverReported(_tmpHoverReported);
                } else {
                    _tmpBeaconState = null;
                }
                // The two halves are assigned straight to the StoredBeacon fields. Either half may
                // be null, so callers must check entity and state separately.
                final StoredBeacon _item = new StoredBeacon();
                _item.entity = _tmpBeaconEntity;
                _item.state = _tmpBeaconState;
                _result.add(_item);
            }
            // The list is returned only after every row has been mapped. The finally block still
            // runs before the method actually exits.
            return _result;
        } finally {
            // Runs on success and on exception alike, so a failure partway through the mapping
            // still closes the cursor and returns the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one inventory row by id together with its state, or returns null when no inventory
     * row has that id. An id whose inventory row has no state still returns an item, with state
     * null.
     */
    @Override
    StoredBeacon getBeaconById(final long id) {
        // LIMIT 1 allows at most one joined row. If the id matched several state rows, only one
        // would come back, and which one is not fixed because the query has no ORDER BY.
        final String _sql = "SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE id = ? LIMIT 1";
        // The single bind slot, index 1, matches the single ? in the SQL. The id is bound as a
        // long.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The column lookups and per-field mapping from here on are identical to
            // getAllBeacons. A schema change must be applied to every read method in this class.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
            final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("namespace");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("instance");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
            final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
            final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
            final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("proximity");
            final int _cursorIndexOfFoundInPreviousScan = _cursor.getColumnIndexOrThrow("found_in_previous_scan");
            final int _cursorIndexOfBeaconType = _cursor.getColumnIndexOrThrow("beacon_type");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("bluetooth_name");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("tx_power");
            final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
            final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
            final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
            final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
            final StoredBeacon _result;
            // moveToFirst returns false on an empty result, and that is the only path to a null
            // return. A row that is found always yields a non-null StoredBeacon.
            if(_cursor.moveToFirst()) {
                final BeaconEntity _tmpBeaconEntity;
                // The WHERE clause matched a non-null id, so at least one inventory column is
                // non-null. This branch therefore always builds the entity in this method.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfMac))) {
                    _tmpBeaconEntity = new BeaconEntity();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpBeaconEntity.setId(_tmpId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpBeaconEntity.setName(_tmpName);
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    _tmpBeaconEntity.setLatitude(_tmpLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    _tmpBeaconEntity.setLongitude(_tmpLongitude);
                    final long _tmpDwellMillis;
                    _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
                    _tmpBeaconEntity.setDwellMillis(_tmpDwellMillis);
                    final long _tmpHoverMillis;
                    _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
                    _tmpBeaconEntity.setHoverMillis(_tmpHoverMillis);
                    final float _tmpDistance;
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                    _tmpBeaconEntity.setDistance(_tmpDistance);
                    final Long _tmpTtl;
                    if (_cursor.isNull(_cursorIndexOfTtl)) {
                        _tmpTtl = null;
                    } else {
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                    }
                    _tmpBeaconEntity.setTtl(_tmpTtl);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpBeaconEntity.setCreatedAt(_tmpCreatedAt);
                    final String _tmpUuid;
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    _tmpBeaconEntity.setUuid(_tmpUuid);
                    final String _tmpNamespace;
                    _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpBeaconEntity.setNamespace(_tmpNamespace);
                    final Integer _tmpMajor;
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    _tmpBeaconEntity.setMajor(_tmpMajor);
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpBeaconEntity.setMinor(_tmpMinor);
                    final String _tmpInstance;
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                    _tmpBeaconEntity.setInstance(_tmpInstance);
                    final String _tmpMac;
                    _tmpMac = _cursor.getString(_cursorIndexOfMac);
                    _tmpBeaconEntity.setMac(_tmpMac);
                } else {
                    _tmpBeaconEntity = null;
                }
                final BeaconState _tmpBeaconState;
                // State is null here exactly when the inventory row exists but the join found no
                // beacons_state row for it.
                if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfProximity) && _cursor.isNull(_cursorIndexOfFoundInPreviousScan) && _cursor.isNull(_cursorIndexOfBeaconType) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfManufacturer) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
                    _tmpBeaconState = new BeaconState();
                    final long _tmpInventoryId;
                    _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    _tmpBeaconState.setInventoryId(_tmpInventoryId);
                    final int _tmpLastEvent;
                    _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
                    _tmpBeaconState.setLastEvent(_tmpLastEvent);
                    final long _tmpLastEventTimeStamp;
                    _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
                    _tmpBeaconState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
                    final String _tmpScannedMac;
                    _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
                    _tmpBeaconState.setScannedMac(_tmpScannedMac);
                    final Double _tmpProximity;
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpProximity = null;
                    } else {
                        _tmpProximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                    _tmpBeaconState.setProximity(_tmpProximity);
                    final boolean _tmpFoundInPreviousScan;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFoundInPreviousScan);
                    _tmpFoundInPreviousScan = _tmp != 0;
                    _tmpBeaconState.setFoundInPreviousScan(_tmpFoundInPreviousScan);
                    final String _tmpBeaconType;
                    _tmpBeaconType = _cursor.getString(_cursorIndexOfBeaconType);
                    _tmpBeaconState.setBeaconType(_tmpBeaconType);
                    final Integer _tmpRssi;
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpRssi = null;
                    } else {
                        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpBeaconState.setRssi(_tmpRssi);
                    final Integer _tmpManufacturer;
                    if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _cursor.getInt(_cursorIndexOfManufacturer);
                    }
                    _tmpBeaconState.setManufacturer(_tmpManufacturer);
                    final String _tmpBluetoothName;
                    _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    _tmpBeaconState.setBluetoothName(_tmpBluetoothName);
                    final Integer _tmpTxPower;
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTxPower = null;
                    } else {
                        _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpBeaconState.setTxPower(_tmpTxPower);
                    final int _tmpProximityStatus;
                    _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
                    _tmpBeaconState.setProximityStatus(_tmpProximityStatus);
                    final long _tmpProximityStatusTimestamp;
                    _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
                    _tmpBeaconState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
                    final boolean _tmpDwellReported;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDwellReported);
                    _tmpDwellReported = _tmp_1 != 0;
                    _tmpBeaconState.setDwellReported(_tmpDwellReported);
                    final boolean _tmpHoverReported;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfHoverReported);
                    _tmpHoverReported = _tmp_2 != 0;
                    _tmpBeaconState.setHoverReported(_tmpHoverReported);
                } else {
                    _tmpBeaconState = null;
                }
                // entity is always set here, for the reason above, while state can be null.
                _result = new StoredBeacon();
                _result.entity = _tmpBeaconEntity;
                _result.state = _tmpBeaconState;
            } else {
                // No inventory row had this id.
                _result = null;
            }
            return _result;
        } finally {
            // Same cleanup as in getAllBeacons: the cursor is closed and the pooled query released
            // whether or not mapping threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one beacon by its stored mac, compared with SQL =, and returns null when nothing
     * matches. If several inventory rows share a mac, LIMIT 1 with no ORDER BY returns one of
     * them, and which one is not fixed.
     */
    @Override
    StoredBeacon getBeaconByMac(final String mac) {
        final String _sql = "SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE mac = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. Since mac = NULL is never true in SQL, a null mac
        // always gives no row and a null result, even when entities were stored with a null mac.
        if (mac == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same column lookup and mapping as getAllBeacons. Only the WHERE clause and the
            // single-row handling differ.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
            final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("namespace");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("instance");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
            final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
            final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
            final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("proximity");
            final int _cursorIndexOfFoundInPreviousScan = _cursor.getColumnIndexOrThrow("found_in_previous_scan");
            final int _cursorIndexOfBeaconType = _cursor.getColumnIndexOrThrow("beacon_type");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("bluetooth_name");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("tx_power");
            final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
            final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
            final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
            final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
            final StoredBeacon _result;
            // At most one row arrives, because of LIMIT 1. An empty result goes to the null return
            // below.
            if(_cursor.moveToFirst()) {
                final BeaconEntity _tmpBeaconEntity;
                // The matched row has a non-null mac, so this test always passes and the entity is
                // always built in this method.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfMac))) {
                    _tmpBeaconEntity = new BeaconEntity();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpBeaconEntity.setId(_tmpId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpBeaconEntity.setName(_tmpName);
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    _tmpBeaconEntity.setLatitude(_tmpLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    _tmpBeaconEntity.setLongitude(_tmpLongitude);
                    final long _tmpDwellMillis;
                    _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
                    _tmpBeaconEntity.setDwellMillis(_tmpDwellMillis);
                    final long _tmpHoverMillis;
                    _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
                    _tmpBeaconEntity.setHoverMillis(_tmpHoverMillis);
                    final float _tmpDistance;
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                    _tmpBeaconEntity.setDistance(_tmpDistance);
                    final Long _tmpTtl;
                    if (_cursor.isNull(_cursorIndexOfTtl)) {
                        _tmpTtl = null;
                    } else {
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                    }
                    _tmpBeaconEntity.setTtl(_tmpTtl);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpBeaconEntity.setCreatedAt(_tmpCreatedAt);
                    final String _tmpUuid;
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    _tmpBeaconEntity.setUuid(_tmpUuid);
                    final String _tmpNamespace;
                    _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpBeaconEntity.setNamespace(_tmpNamespace);
                    final Integer _tmpMajor;
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    _tmpBeaconEntity.setMajor(_tmpMajor);
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpBeaconEntity.setMinor(_tmpMinor);
                    final String _tmpInstance;
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                    _tmpBeaconEntity.setInstance(_tmpInstance);
                    final String _tmpMac;
                    _tmpMac = _cursor.getString(_cursorIndexOfMac);
                    _tmpBeaconEntity.setMac(_tmpMac);
                } else {
                    _tmpBeaconEntity = null;
                }
                final BeaconState _tmpBeaconState;
                // The state half may still be null when the matched inventory row has no
                // beacons_state row.
                if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfProximity) && _cursor.isNull(_cursorIndexOfFoundInPreviousScan) && _cursor.isNull(_cursorIndexOfBeaconType) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfManufacturer) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
                    _tmpBeaconState = new BeaconState();
                    final long _tmpInventoryId;
                    _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    _tmpBeaconState.setInventoryId(_tmpInventoryId);
                    final int _tmpLastEvent;
                    _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
                    _tmpBeaconState.setLastEvent(_tmpLastEvent);
                    final long _tmpLastEventTimeStamp;
                    _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
                    _tmpBeaconState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
                    final String _tmpScannedMac;
                    _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
                    _tmpBeaconState.setScannedMac(_tmpScannedMac);
                    final Double _tmpProximity;
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpProximity = null;
                    } else {
                        _tmpProximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                    _tmpBeaconState.setProximity(_tmpProximity);
                    final boolean _tmpFoundInPreviousScan;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFoundInPreviousScan);
                    _tmpFoundInPreviousScan = _tmp != 0;
                    _tmpBeaconState.setFoundInPreviousScan(_tmpFoundInPreviousScan);
                    final String _tmpBeaconType;
                    _tmpBeaconType = _cursor.getString(_cursorIndexOfBeaconType);
                    _tmpBeaconState.setBeaconType(_tmpBeaconType);
                    final Integer _tmpRssi;
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpRssi = null;
                    } else {
                        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpBeaconState.setRssi(_tmpRssi);
                    final Integer _tmpManufacturer;
                    if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _cursor.getInt(_cursorIndexOfManufacturer);
                    }
                    _tmpBeaconState.setManufacturer(_tmpManufacturer);
                    final String _tmpBluetoothName;
                    _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    _tmpBeaconState.setBluetoothName(_tmpBluetoothName);
                    final Integer _tmpTxPower;
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTxPower = null;
                    } else {
                        _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpBeaconState.setTxPower(_tmpTxPower);
                    final int _tmpProximityStatus;
                    _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
                    _tmpBeaconState.setProximityStatus(_tmpProximityStatus);
                    final long _tmpProximityStatusTimestamp;
                    _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
                    _tmpBeaconState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
                    final boolean _tmpDwellReported;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDwellReported);
                    _tmpDwellReported = _tmp_1 != 0;
                    _tmpBeaconState.setDwellReported(_tmpDwellReported);
                    final boolean _tmpHoverReported;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfHoverReported);
                    _tmpHoverReported = _tmp_2 != 0;
                    _tmpBeaconState.setHoverReported(_tmpHoverReported);
                } else {
                    _tmpBeaconState = null;
                }
                // entity is non-null here; state may be null.
                _result = new StoredBeacon();
                _result.entity = _tmpBeaconEntity;
                _result.state = _tmpBeaconState;
            } else {
                // No inventory row had a mac equal to the argument.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a beacon that matches uuid, major and minor all at once. Each null argument is bound
     * as NULL, and since = against NULL is never true, any null gives a null result. For example,
     * uuid "u", major 1 and minor null finds nothing, even if a stored row also has a null minor.
     */
    @Override
    StoredBeacon getBeaconByUuidMajorMinor(final String uuid, final Integer major,
            final Integer minor) {
        final String _sql = "SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE uuid = ? AND major = ? AND minor = ? LIMIT 1";
        // Three bind slots are reserved: 1 uuid, 2 major, 3 minor, in the order the placeholders
        // appear in the WHERE clause. _argIndex is set explicitly before each bind, so the slots
        // cannot drift apart.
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
            // major is unboxed and widened to long for the bind. The comparison with the stored
            // integer is numeric, so an argument of 5 matches a stored 5.
            _statement.bindLong(_argIndex, major);
        }
        _argIndex = 3;
        if (minor == null) {
            _statement.bindNull(_argIndex);
        } else {
            // minor is bound the same way into slot 3.
            _statement.bindLong(_argIndex, minor);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same column lookup and mapping as getAllBeacons.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
            final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("namespace");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("instance");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
            final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
            final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
            final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("proximity");
            final int _cursorIndexOfFoundInPreviousScan = _cursor.getColumnIndexOrThrow("found_in_previous_scan");
            final int _cursorIndexOfBeaconType = _cursor.getColumnIndexOrThrow("beacon_type");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("bluetooth_name");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("tx_power");
            final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
            final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
            final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
            final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
            final StoredBeacon _result;
            // LIMIT 1 caps the result at one row. With several matching rows, which one comes back
            // is not fixed.
            if(_cursor.moveToFirst()) {
                final BeaconEntity _tmpBeaconEntity;
                // A match requires a non-null uuid, major and minor, so the entity half is always
                // built here.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfMac))) {
                    _tmpBeaconEntity = new BeaconEntity();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpBeaconEntity.setId(_tmpId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpBeaconEntity.setName(_tmpName);
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    _tmpBeaconEntity.setLatitude(_tmpLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    _tmpBeaconEntity.setLongitude(_tmpLongitude);
                    final long _tmpDwellMillis;
                    _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
                    _tmpBeaconEntity.setDwellMillis(_tmpDwellMillis);
                    final long _tmpHoverMillis;
                    _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
                    _tmpBeaconEntity.setHoverMillis(_tmpHoverMillis);
                    final float _tmpDistance;
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                    _tmpBeaconEntity.setDistance(_tmpDistance);
                    final Long _tmpTtl;
                    if (_cursor.isNull(_cursorIndexOfTtl)) {
                        _tmpTtl = null;
                    } else {
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                    }
                    _tmpBeaconEntity.setTtl(_tmpTtl);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpBeaconEntity.setCreatedAt(_tmpCreatedAt);
                    final String _tmpUuid;
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    _tmpBeaconEntity.setUuid(_tmpUuid);
                    final String _tmpNamespace;
                    _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpBeaconEntity.setNamespace(_tmpNamespace);
                    final Integer _tmpMajor;
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    _tmpBeaconEntity.setMajor(_tmpMajor);
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpBeaconEntity.setMinor(_tmpMinor);
                    final String _tmpInstance;
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                    _tmpBeaconEntity.setInstance(_tmpInstance);
                    final String _tmpMac;
                    _tmpMac = _cursor.getString(_cursorIndexOfMac);
                    _tmpBeaconEntity.setMac(_tmpMac);
                } else {
                    _tmpBeaconEntity = null;
                }
                final BeaconState _tmpBeaconState;
                if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfProximity) && _cursor.isNull(_cursorIndexOfFoundInPreviousScan) && _cursor.isNull(_cursorIndexOfBeaconType) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfManufacturer) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
                    _tmpBeaconState = new BeaconState();
                    final long _tmpInventoryId;
                    _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    _tmpBeaconState.setInventoryId(_tmpInventoryId);
                    final int _tmpLastEvent;
                    _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
                    _tmpBeaconState.setLastEvent(_tmpLastEvent);
                    final long _tmpLastEventTimeStamp;
                    _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
                    _tmpBeaconState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
                    final String _tmpScannedMac;
                    _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
                    _tmpBeaconState.setScannedMac(_tmpScannedMac);
                    final Double _tmpProximity;
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpProximity = null;
                    } else {
                        _tmpProximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                    _tmpBeaconState.setProximity(_tmpProximity);
                    final boolean _tmpFoundInPreviousScan;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFoundInPreviousScan);
                    _tmpFoundInPreviousScan = _tmp != 0;
                    _tmpBeaconState.setFoundInPreviousScan(_tmpFoundInPreviousScan);
                    final String _tmpBeaconType;
                    _tmpBeaconType = _cursor.getString(_cursorIndexOfBeaconType);
                    _tmpBeaconState.setBeaconType(_tmpBeaconType);
                    final Integer _tmpRssi;
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpRssi = null;
                    } else {
                        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpBeaconState.setRssi(_tmpRssi);
                    final Integer _tmpManufacturer;
                    if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _cursor.getInt(_cursorIndexOfManufacturer);
                    }
                    _tmpBeaconState.setManufacturer(_tmpManufacturer);
                    final String _tmpBluetoothName;
                    _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    _tmpBeaconState.setBluetoothName(_tmpBluetoothName);
                    final Integer _tmpTxPower;
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTxPower = null;
                    } else {
                        _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpBeaconState.setTxPower(_tmpTxPower);
                    final int _tmpProximityStatus;
                    _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
                    _tmpBeaconState.setProximityStatus(_tmpProximityStatus);
                    final long _tmpProximityStatusTimestamp;
                    _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
                    _tmpBeaconState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
                    final boolean _tmpDwellReported;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDwellReported);
                    _tmpDwellReported = _tmp_1 != 0;
                    _tmpBeaconState.setDwellReported(_tmpDwellReported);
                    final boolean _tmpHoverReported;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfHoverReported);
                    _tmpHoverReported = _tmp_2 != 0;
                    _tmpBeaconState.setHoverReported(_tmpHoverReported);
                } else {
                    _tmpBeaconState = null;
                }
                // entity is set; state is null when the matched beacon has no state row.
                _result = new StoredBeacon();
                _result.entity = _tmpBeaconEntity;
                _result.state = _tmpBeaconState;
            } else {
                // No inventory row matched all three values.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a beacon by its namespace and instance pair, where both must match. As with the other
     * lookups, a null argument is bound as NULL and can never match, so it returns null.
     */
    @Override
    StoredBeacon getBeaconByNamespaceInstance(final String namespace, final String instance) {
        final String _sql = "SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE namespace = ? AND instance = ? LIMIT 1";
        // Two bind slots: 1 namespace, 2 instance, matching the order of the placeholders in the
        // SQL.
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
            // instance is bound in slot 2 as text, or as NULL when the argument is null.
            _statement.bindString(_argIndex, instance);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same column lookup and mapping as getAllBeacons.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
            final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("namespace");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("instance");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
            final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
            final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
            final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("proximity");
            final int _cursorIndexOfFoundInPreviousScan = _cursor.getColumnIndexOrThrow("found_in_previous_scan");
            final int _cursorIndexOfBeaconType = _cursor.getColumnIndexOrThrow("beacon_type");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("bluetooth_name");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("tx_power");
            final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
            final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
            final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
            final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
            final StoredBeacon _result;
            // One row at most, because of LIMIT 1. An empty result leads to the null return.
            if(_cursor.moveToFirst()) {
                final BeaconEntity _tmpBeaconEntity;
                // namespace and instance matched non-null values, so the entity half is always
                // built here.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfMac))) {
                    _tmpBeaconEntity = new BeaconEntity();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpBeaconEntity.setId(_tmpId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpBeaconEntity.setName(_tmpName);
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    _tmpBeaconEntity.setLatitude(_tmpLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    _tmpBeaconEntity.setLongitude(_tmpLongitude);
                    final long _tmpDwellMillis;
                    _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
                    _tmpBeaconEntity.setDwellMillis(_tmpDwellMillis);
                    final long _tmpHoverMillis;
                    _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
                    _tmpBeaconEntity.setHoverMillis(_tmpHoverMillis);
                    final float _tmpDistance;
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                    _tmpBeaconEntity.setDistance(_tmpDistance);
                    final Long _tmpTtl;
                    if (_cursor.isNull(_cursorIndexOfTtl)) {
                        _tmpTtl = null;
                    } else {
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                    }
                    _tmpBeaconEntity.setTtl(_tmpTtl);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpBeaconEntity.setCreatedAt(_tmpCreatedAt);
                    final String _tmpUuid;
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    _tmpBeaconEntity.setUuid(_tmpUuid);
                    final String _tmpNamespace;
                    _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpBeaconEntity.setNamespace(_tmpNamespace);
                    final Integer _tmpMajor;
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    _tmpBeaconEntity.setMajor(_tmpMajor);
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpBeaconEntity.setMinor(_tmpMinor);
                    final String _tmpInstance;
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                    _tmpBeaconEntity.setInstance(_tmpInstance);
                    final String _tmpMac;
                    _tmpMac = _cursor.getString(_cursorIndexOfMac);
                    _tmpBeaconEntity.setMac(_tmpMac);
                } else {
                    _tmpBeaconEntity = null;
                }
                final BeaconState _tmpBeaconState;
                // state is null when the matched inventory row has no beacons_state row.
                if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfProximity) && _cursor.isNull(_cursorIndexOfFoundInPreviousScan) && _cursor.isNull(_cursorIndexOfBeaconType) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfManufacturer) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
                    _tmpBeaconState = new BeaconState();
                    final long _tmpInventoryId;
                    _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    _tmpBeaconState.setInventoryId(_tmpInventoryId);
                    final int _tmpLastEvent;
                    _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
                    _tmpBeaconState.setLastEvent(_tmpLastEvent);
                    final long _tmpLastEventTimeStamp;
                    _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
                    _tmpBeaconState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
                    final String _tmpScannedMac;
                    _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
                    _tmpBeaconState.setScannedMac(_tmpScannedMac);
                    final Double _tmpProximity;
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpProximity = null;
                    } else {
                        _tmpProximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                    _tmpBeaconState.setProximity(_tmpProximity);
                    final boolean _tmpFoundInPreviousScan;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFoundInPreviousScan);
                    _tmpFoundInPreviousScan = _tmp != 0;
                    _tmpBeaconState.setFoundInPreviousScan(_tmpFoundInPreviousScan);
                    final String _tmpBeaconType;
                    _tmpBeaconType = _cursor.getString(_cursorIndexOfBeaconType);
                    _tmpBeaconState.setBeaconType(_tmpBeaconType);
                    final Integer _tmpRssi;
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpRssi = null;
                    } else {
                        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpBeaconState.setRssi(_tmpRssi);
                    final Integer _tmpManufacturer;
                    if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _cursor.getInt(_cursorIndexOfManufacturer);
                    }
                    _tmpBeaconState.setManufacturer(_tmpManufacturer);
                    final String _tmpBluetoothName;
                    _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    _tmpBeaconState.setBluetoothName(_tmpBluetoothName);
                    final Integer _tmpTxPower;
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTxPower = null;
                    } else {
                        _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpBeaconState.setTxPower(_tmpTxPower);
                    final int _tmpProximityStatus;
                    _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
                    _tmpBeaconState.setProximityStatus(_tmpProximityStatus);
                    final long _tmpProximityStatusTimestamp;
                    _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
                    _tmpBeaconState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
                    final boolean _tmpDwellReported;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDwellReported);
                    _tmpDwellReported = _tmp_1 != 0;
                    _tmpBeaconState.setDwellReported(_tmpDwellReported);
                    final boolean _tmpHoverReported;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfHoverReported);
                    _tmpHoverReported = _tmp_2 != 0;
                    _tmpBeaconState.setHoverReported(_tmpHoverReported);
                } else {
                    _tmpBeaconState = null;
                }
                // entity is set, state may be null.
                _result = new StoredBeacon();
                _result.entity = _tmpBeaconEntity;
                _result.state = _tmpBeaconState;
            } else {
                // No row matched both namespace and instance.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the joined rows whose state has the given proximity_status and whose previous-scan
     * flag is not true. Because the filter reads a state column, inventory rows without state have
     * a NULL proximity_status, which never equals the argument. Every returned item therefore has
     * a non-null state, and a non-null entity, since the join matched on a non-null id.
     */
    @Override
    List<StoredBeacon> getBeaconsByProximityStatus(final int proximityStatus) {
        // NOT(found_in_previous_scan) treats the column as a truth value. A stored 1 gives NOT 1 =
        // 0 and drops the row, a stored 0 gives NOT 0 = 1 and keeps it, and a NULL gives NULL,
        // which also drops it.
        final String _sql = "SELECT * FROM beacon_inventory LEFT JOIN beacons_state ON(id = inventory_id) WHERE proximity_status = ? AND NOT(found_in_previous_scan)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // proximityStatus is an int widened to long for the bind, and the comparison with the
        // stored integer is numeric.
        _statement.bindLong(_argIndex, proximityStatus);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same column lookup as getAllBeacons, even though every returned row is known to have
            // both halves present.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
            final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("namespace");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("instance");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
            final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
            final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
            final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("proximity");
            final int _cursorIndexOfFoundInPreviousScan = _cursor.getColumnIndexOrThrow("found_in_previous_scan");
            final int _cursorIndexOfBeaconType = _cursor.getColumnIndexOrThrow("beacon_type");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("bluetooth_name");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("tx_power");
            final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
            final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
            final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
            final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
            // Sized from the row count, as in getAllBeacons. No matching rows gives an empty list
            // rather than null.
            final List<StoredBeacon> _result = new ArrayList<StoredBeacon>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeaconEntity _tmpBeaconEntity;
                // Always passes for the rows this query returns, since the join matched on a
                // non-null id. The test is the same as in the other read methods.
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfMac))) {
                    _tmpBeaconEntity = new BeaconEntity();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _tmpBeaconEntity.setId(_tmpId);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpBeaconEntity.setName(_tmpName);
                    final double _tmpLatitude;
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    _tmpBeaconEntity.setLatitude(_tmpLatitude);
                    final double _tmpLongitude;
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    _tmpBeaconEntity.setLongitude(_tmpLongitude);
                    final long _tmpDwellMillis;
                    _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
                    _tmpBeaconEntity.setDwellMillis(_tmpDwellMillis);
                    final long _tmpHoverMillis;
                    _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
                    _tmpBeaconEntity.setHoverMillis(_tmpHoverMillis);
                    final float _tmpDistance;
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                    _tmpBeaconEntity.setDistance(_tmpDistance);
                    final Long _tmpTtl;
                    if (_cursor.isNull(_cursorIndexOfTtl)) {
                        _tmpTtl = null;
                    } else {
                        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                    }
                    _tmpBeaconEntity.setTtl(_tmpTtl);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    _tmpBeaconEntity.setCreatedAt(_tmpCreatedAt);
                    final String _tmpUuid;
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                    _tmpBeaconEntity.setUuid(_tmpUuid);
                    final String _tmpNamespace;
                    _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpBeaconEntity.setNamespace(_tmpNamespace);
                    final Integer _tmpMajor;
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    _tmpBeaconEntity.setMajor(_tmpMajor);
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpBeaconEntity.setMinor(_tmpMinor);
                    final String _tmpInstance;
                    _tmpInstance = _cursor.getString(_cursorIndexOfInstance);
                    _tmpBeaconEntity.setInstance(_tmpInstance);
                    final String _tmpMac;
                    _tmpMac = _cursor.getString(_cursorIndexOfMac);
                    _tmpBeaconEntity.setMac(_tmpMac);
                } else {
                    _tmpBeaconEntity = null;
                }
                final BeaconState _tmpBeaconState;
                // Always passes here, because proximity_status matched a non-null value.
                if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfProximity) && _cursor.isNull(_cursorIndexOfFoundInPreviousScan) && _cursor.isNull(_cursorIndexOfBeaconType) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfManufacturer) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
                    _tmpBeaconState = new BeaconState();
                    final long _tmpInventoryId;
                    _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    _tmpBeaconState.setInventoryId(_tmpInventoryId);
                    final int _tmpLastEvent;
                    _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
                    _tmpBeaconState.setLastEvent(_tmpLastEvent);
                    final long _tmpLastEventTimeStamp;
                    _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
                    _tmpBeaconState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
                    final String _tmpScannedMac;
                    _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
                    _tmpBeaconState.setScannedMac(_tmpScannedMac);
                    final Double _tmpProximity;
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpProximity = null;
                    } else {
                        _tmpProximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                    _tmpBeaconState.setProximity(_tmpProximity);
                    final boolean _tmpFoundInPreviousScan;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFoundInPreviousScan);
                    _tmpFoundInPreviousScan = _tmp != 0;
                    _tmpBeaconState.setFoundInPreviousScan(_tmpFoundInPreviousScan);
                    final String _tmpBeaconType;
                    _tmpBeaconType = _cursor.getString(_cursorIndexOfBeaconType);
                    _tmpBeaconState.setBeaconType(_tmpBeaconType);
                    final Integer _tmpRssi;
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpRssi = null;
                    } else {
                        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpBeaconState.setRssi(_tmpRssi);
                    final Integer _tmpManufacturer;
                    if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _cursor.getInt(_cursorIndexOfManufacturer);
                    }
                    _tmpBeaconState.setManufacturer(_tmpManufacturer);
                    final String _tmpBluetoothName;
                    _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    _tmpBeaconState.setBluetoothName(_tmpBluetoothName);
                    final Integer _tmpTxPower;
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTxPower = null;
                    } else {
                        _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpBeaconState.setTxPower(_tmpTxPower);
                    final int _tmpProximityStatus;
                    _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
                    _tmpBeaconState.setProximityStatus(_tmpProximityStatus);
                    final long _tmpProximityStatusTimestamp;
                    _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
                    _tmpBeaconState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
                    final boolean _tmpDwellReported;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfDwellReported);
                    _tmpDwellReported = _tmp_1 != 0;
                    _tmpBeaconState.setDwellReported(_tmpDwellReported);
                    final boolean _tmpHoverReported;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfHoverReported);
                    _tmpHoverReported = _tmp_2 != 0;
                    _tmpBeaconState.setHoverReported(_tmpHoverReported);
                } else {
                    _tmpBeaconState = null;
                }
                // Both halves are set for every item this method returns, unlike the items from
                // getAllBeacons.
                final StoredBeacon _item = new StoredBeacon();
                _item.entity = _tmpBeaconEntity;
                _item.state = _tmpBeaconState;
                _result.add(_item);
            }
            // The list is returned in SQLite's row order, since the query has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every inventory row whose id is not in the given list, keeping only the listed ids.
     * The number of placeholders depends on the list size, so the SQL is built and compiled on
     * each call. For example, ids [3, 7] gives "DELETE FROM beacon_inventory WHERE id NOT
     * IN(?,?)", binds 3 to slot 1 and 7 to slot 2, and removes every row except ids 3 and 7.
     */
    @Override
    void deleteBeaconsNotIn(final List<Long> ids) {
        // The fixed prefix, then the placeholder list, then the closing parenthesis are appended
        // to this builder in that order to form the statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM beacon_inventory WHERE id NOT IN(");
        // A null list throws NullPointerException here, before any SQL exists. An empty list
        // appends no placeholders and yields NOT IN(). SQLite accepts an empty list, for which NOT
        // IN is true on every row, so every inventory row is deleted.
        final int _inputSize = ids.size();
        // Writes one ? per element, separated by commas. The count must equal ids.size() so that
        // each element gets its own slot in the loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled before the transaction begins. Its bound values belong to this
        // call only.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds the elements in list order, starting at slot 1. _argIndex advances after each
        // element, so slot n holds element n-1. Duplicate ids only repeat a value in the list and
        // change nothing.
        for (Long _item : ids) {
            // A null element is bound as SQL NULL. Under SQL's three-valued logic, id NOT IN a
            // list that contains NULL is never true, so a list with any null element deletes no
            // rows.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The delete runs inside a transaction with the same begin, success, end sequence as the
        // other writes. A failure leaves beacon_inventory unchanged.
        __db.beginTransaction();
        try {
            // Executes the delete. The returned count of removed rows is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
