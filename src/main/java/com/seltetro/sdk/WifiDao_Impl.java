/*
 * Stores and reads Wi-Fi inventory records and their per-record state through a Room database,
 * mapping the wifi_inventory table to WifiEntity and the wifis_state table to WifiState. Writes go
 * through two insertion adapters built once in the constructor, each pairing an INSERT OR REPLACE
 * statement with a bind routine, and each write method runs its work inside a transaction on the
 * shared database. Every read runs the same LEFT JOIN of inventory to state on id = inventory_id
 * and differs only in its WHERE clause. Each cursor row becomes a StoredWifi holding an entity and
 * a state, and a side whose columns are all NULL is left null. SQL for list arguments is assembled
 * with one placeholder per element, and every read closes its cursor and releases its pooled query
 * in a finally block.
 */
package com.seltetro.sdk;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract WifiDao against one RoomDatabase. The unchecked suppression covers the
 * raw-typed adapter fields, whose insert calls would otherwise warn.
 */
@SuppressWarnings("unchecked")
public class WifiDao_Impl extends WifiDao {
  /**
   * Shared by every method for transactions, queries and statement compilation; both adapters are
   * also bound to this same database.
   */
  private final RoomDatabase __db;
  /**
   * Writes WifiEntity rows into wifi_inventory. Because it is a shared statement, one compiled
   * INSERT is reused across calls instead of recompiling the SQL for each row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWifiEntity;
  /**
   * Writes WifiState rows into wifis_state, reusing one compiled INSERT in the same way as the
   * entity adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWifiState;

  /**
   * Both adapters must exist before any insert method runs, so they are created here; the SQL they
   * return is compiled against db only when a statement is first acquired.
   */
  public WifiDao_Impl(RoomDatabase db) {
    this.__db = db;
    // Maps one WifiEntity onto the eleven placeholders of the inventory INSERT.
    this.__insertionAdapterOfWifiEntity = new EntityInsertionAdapter<WifiEntity>(db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions 1 to 11 that bind() must follow.
        // OR REPLACE means a new row that collides with an existing row on a unique key, such as
        // the primary key, makes SQLite delete the old row and insert this one, so re-inserting a
        // known record overwrites all eleven columns rather than merging them.
        return "INSERT OR REPLACE INTO `wifi_inventory`(`id`,`name`,`latitude`,`longitude`,`dwell_millis`,`hover_millis`,`distance`,`ttl`,`created_at`,`ssid`,`mac`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
        // Positions are 1-based and must stay in step with the column list; binding id at 1
        // matches `id`, the first column named.
        stmt.bindLong(1, value.getId());
        // Nullable text columns are bound with bindNull, because bindString does not accept a null
        // value; the same pattern repeats for every reference-typed getter below.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Latitude and longitude are bound as doubles and read back with getDouble, so they
        // round-trip at full precision.
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        // Dwell and hover durations come from primitive getters, so they are bound without a null
        // check.
        stmt.bindLong(5, value.getDwellMillis());
        stmt.bindLong(6, value.getHoverMillis());
        // Distance is written with bindDouble but read back with getFloat, matching the float type
        // the reads pass to setDistance.
        stmt.bindDouble(7, value.getDistance());
        // The ttl value is boxed and may be null; it is unboxed only in the else branch, so a null
        // never reaches bindLong, where unboxing it would throw a NullPointerException.
        if (value.getTtl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTtl());
        }
        // created_at is primitive and always bound as a number.
        stmt.bindLong(9, value.getCreatedAt());
        // The getter is spelled getSSid while the column is `ssid`; a null value is stored as SQL
        // NULL, which the ssid-filtered read can never match.
        if (value.getSSid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSSid());
        }
        // MAC is the last placeholder, position 11; adding a column means extending both the
        // column list and this sequence.
        if (value.getMac() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMac());
        }
      }
    };
    // Maps one WifiState onto the seventeen placeholders of the state INSERT.
    this.__insertionAdapterOfWifiState = new EntityInsertionAdapter<WifiState>(db) {
      @Override
      public String createQuery() {
        // inventory_id is the column every read joins on against wifi_inventory.id. Because OR
        // REPLACE writes a whole row, a caller updating one field must supply a WifiState with
        // every other field already filled in, including both reported flags.
        return "INSERT OR REPLACE INTO `wifis_state`(`inventory_id`,`last_event`,`last_event_timestamp`,`connection_status`,`scanned_mac`,`level`,`frequency`,`center_freq0`,`center_freq1`,`venue_name`,`operator_friendly_name`,`capabilities`,`channel_width`,`proximity_status`,`proximity_timestamp`,`dwell_reported`,`hover_reported`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiState value) {
        // A state is returned by the reads only when this id equals the id of an inventory row,
        // since every read starts from wifi_inventory and left-joins the state to it.
        stmt.bindLong(1, value.getInventoryId());
        // Last event, its timestamp and connection status are primitives and always bound as
        // numbers.
        stmt.bindLong(2, value.getLastEvent());
        stmt.bindLong(3, value.getLastEventTimeStamp());
        stmt.bindLong(4, value.getConnectionStatus());
        // Scanned MAC is reference-typed, so null becomes SQL NULL.
        if (value.getScannedMac() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScannedMac());
        }
        // Level, frequency, both centre frequencies and channel width are boxed Integers; each is
        // unboxed only after its null check, and the reads restore NULL to null for exactly these
        // columns.
        if (value.getLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLevel());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFrequency());
        }
        if (value.getCenterFreq0() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCenterFreq0());
        }
        if (value.getCenterFreq1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCenterFreq1());
        }
        // Venue name, operator friendly name and capabilities are nullable text bound the same way
        // as the other strings.
        if (value.getVenueName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVenueName());
        }
        if (value.getOperatorFriendlyName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOperatorFriendlyName());
        }
        if (value.getCapabilities() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCapabilities());
        }
        if (value.getChannelWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getChannelWidth());
        }
        // Proximity status and its timestamp are primitives. proximity_status is the column the
        // proximity query filters on.
        stmt.bindLong(14, value.getProximityStatus());
        stmt.bindLong(15, value.getProximityStatusTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the reads turn any nonzero
        // value back into true.
        _tmp = value.isDwellReported() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        // Same 1/0 encoding for the hover flag at the last position, 17.
        _tmp_1 = value.isHoverReported() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
  }

  /**
   * Inserts the list inside one transaction: setTransactionSuccessful is reached only after every
   * row has been written, so an exception from any row leaves it unset and the whole batch is
   * rolled back. An empty list commits an empty transaction.
   */
  @Override
  void insertAll(List<WifiEntity> entities) {
    __db.beginTransaction();
    try {
      // Each element is bound through the entity adapter and executed in turn, in list order; with
      // OR REPLACE, a later element that collides with an earlier one in the same list wins.
      __insertionAdapterOfWifiEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, commit or rollback, so a failure in insert cannot leave it
      // open on the database.
      __db.endTransaction();
    }
  }

  /**
   * Writes a single state row in its own transaction, with the same commit-on-success and
   * roll-back-on-exception behaviour as insertAll.
   */
  @Override
  void insertState(WifiState state) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiState.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass body of insertEntities inside one transaction, so all of the writes it
   * performs commit together or are rolled back together if it throws. Any transaction that body
   * opens itself nests inside this one.
   */
  @Override
  void insertEntities(List<WifiEntity> entities) {
    __db.beginTransaction();
    try {
      super.insertEntities(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every inventory record paired with its state. The column lookups and the row mapping
   * here are repeated in each read method below.
   */
  @Override
  List<StoredWifi> getAllStored() {
    // The LEFT JOIN keeps every inventory row: a row with one matching state row appears once with
    // that state, and a row with no match appears once with all state columns NULL. A row with
    // several matching state rows would appear once per match.
    final String _sql = "SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id)";
    // The second argument is the number of bound parameters, zero here. The query object comes
    // from a pool and is returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a name is absent, so renaming a column in the schema fails
      // here instead of silently reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
      final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfSSid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      // State columns are looked up by their own names, which do not overlap with the inventory
      // column names, so each name resolves to a single column.
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfConnectionStatus = _cursor.getColumnIndexOrThrow("connection_status");
      final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("center_freq0");
      final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("center_freq1");
      final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("venue_name");
      final int _cursorIndexOfOperatorFriendlyName = _cursor.getColumnIndexOrThrow("operator_friendly_name");
      final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("capabilities");
      final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("channel_width");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      // Presizes the list with the cursor's row count, since each row yields exactly one
      // StoredWifi.
      final List<StoredWifi> _result = new ArrayList<StoredWifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredWifi _item;
        final WifiEntity _tmpEntity;
        // The entity is built unless all eleven of its columns are NULL. Only the boxed ttl gets
        // its own null check inside; the other primitive fields are read directly with no separate
        // NULL test.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSSid) && _cursor.isNull(_cursorIndexOfMac))) {
          _tmpEntity = new WifiEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmpName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmpLongitude);
          final long _tmpDwellMillis;
          _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmpDwellMillis);
          final long _tmpHoverMillis;
          _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmpHoverMillis);
          final float _tmpDistance;
          // Read as float to match setDistance; the value was stored as a double.
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmpDistance);
          final Long _tmpTtl;
          // Keeps a NULL ttl as a null Long rather than reading a number from an empty column.
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmpTtl = null;
          } else {
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmpTtl);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmpCreatedAt);
          final String _tmpSSid;
          _tmpSSid = _cursor.getString(_cursorIndexOfSSid);
          _tmpEntity.setSSid(_tmpSSid);
          final String _tmpMac;
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
          _tmpEntity.setMac(_tmpMac);
        }  else  {
          _tmpEntity = null;
        }
        final WifiState _tmpState;
        // This is how the join is turned back into a nullable state. Example: an inventory row
        // with id 7 and no state row has NULL in all seventeen state columns, so the test fails,
        // _tmpState is null, and the list holds a StoredWifi with the id-7 entity and a null
        // state.
        if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorFriendlyName) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = new WifiState();
          final long _tmpInventoryId;
          // inventory_id equals the entity's id whenever a state was joined.
          _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmpInventoryId);
          final int _tmpLastEvent;
          _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmpLastEvent);
          final long _tmpLastEventTimeStamp;
          _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
          final int _tmpConnectionStatus;
          _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
          _tmpState.setConnectionStatus(_tmpConnectionStatus);
          final String _tmpScannedMac;
          _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
          _tmpState.setScannedMac(_tmpScannedMac);
          final Integer _tmpLevel;
          // Level, frequency, both centre frequencies and channel width keep NULL as null,
          // mirroring the null checks in the state adapter's bind().
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          }
          _tmpState.setLevel(_tmpLevel);
          final Integer _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
          }
          _tmpState.setFrequency(_tmpFrequency);
          final Integer _tmpCenterFreq0;
          if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
            _tmpCenterFreq0 = null;
          } else {
            _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
          }
          _tmpState.setCenterFreq0(_tmpCenterFreq0);
          final Integer _tmpCenterFreq1;
          if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
            _tmpCenterFreq1 = null;
          } else {
            _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
          }
          _tmpState.setCenterFreq1(_tmpCenterFreq1);
          final String _tmpVenueName;
          _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
          _tmpState.setVenueName(_tmpVenueName);
          final String _tmpOperatorFriendlyName;
          _tmpOperatorFriendlyName = _cursor.getString(_cursorIndexOfOperatorFriendlyName);
          _tmpState.setOperatorFriendlyName(_tmpOperatorFriendlyName);
          final String _tmpCapabilities;
          _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
          _tmpState.setCapabilities(_tmpCapabilities);
          final Integer _tmpChannelWidth;
          if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
            _tmpChannelWidth = null;
          } else {
            _tmpChannelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
          }
          _tmpState.setChannelWidth(_tmpChannelWidth);
          final int _tmpProximityStatus;
          _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmpProximityStatus);
          final long _tmpProximityStatusTimestamp;
          _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
          final boolean _tmpDwellReported;
          final int _tmp;
          // Reverses the 1/0 encoding: 0 gives false and any other stored value gives true.
          _tmp = _cursor.getInt(_cursorIndexOfDwellReported);
          _tmpDwellReported = _tmp != 0;
          _tmpState.setDwellReported(_tmpDwellReported);
          final boolean _tmpHoverReported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmpHoverReported = _tmp_1 != 0;
          _tmpState.setHoverReported(_tmpHoverReported);
        }  else  {
          _tmpState = null;
        }
        // StoredWifi's fields are assigned directly; either one may be null according to the two
        // all-null tests above.
        _item = new StoredWifi();
        _item.entity = _tmpEntity;
        _item.state = _tmpState;
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping throws part-way
      // through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one inventory record by id, together with its state if it has one.
   */
  @Override
  StoredWifi getStoredById(long id) {
    // The WHERE clause filters on the inventory id, so the LEFT JOIN still returns the record when
    // it has no state row.
    final String _sql = "SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE id = ?";
    // One parameter, the id, is bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
      final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfSSid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfConnectionStatus = _cursor.getColumnIndexOrThrow("connection_status");
      final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("center_freq0");
      final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("center_freq1");
      final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("venue_name");
      final int _cursorIndexOfOperatorFriendlyName = _cursor.getColumnIndexOrThrow("operator_friendly_name");
      final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("capabilities");
      final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("channel_width");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      final StoredWifi _result;
      // Only the first row is mapped and any further rows are ignored. An id with no inventory row
      // returns null rather than an empty StoredWifi.
      if(_cursor.moveToFirst()) {
        final WifiEntity _tmpEntity;
        // Rows are mapped field by field exactly as in getAllStored.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSSid) && _cursor.isNull(_cursorIndexOfMac))) {
          _tmpEntity = new WifiEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmpName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmpLongitude);
          final long _tmpDwellMillis;
          _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmpDwellMillis);
          final long _tmpHoverMillis;
          _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmpHoverMillis);
          final float _tmpDistance;
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmpDistance);
          final Long _tmpTtl;
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmpTtl = null;
          } else {
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmpTtl);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmpCreatedAt);
          final String _tmpSSid;
          _tmpSSid = _cursor.getString(_cursorIndexOfSSid);
          _tmpEntity.setSSid(_tmpSSid);
          final String _tmpMac;
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
          _tmpEntity.setMac(_tmpMac);
        }  else  {
          _tmpEntity = null;
        }
        final WifiState _tmpState;
        // For a record with no state row, every state column is NULL, so the returned StoredWifi
        // has its entity set and its state null.
        if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorFriendlyName) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = new WifiState();
          final long _tmpInventoryId;
          _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmpInventoryId);
          final int _tmpLastEvent;
          _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmpLastEvent);
          final long _tmpLastEventTimeStamp;
          _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
          final int _tmpConnectionStatus;
          _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
          _tmpState.setConnectionStatus(_tmpConnectionStatus);
          final String _tmpScannedMac;
          _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
          _tmpState.setScannedMac(_tmpScannedMac);
          final Integer _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          }
          _tmpState.setLevel(_tmpLevel);
          final Integer _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
          }
          _tmpState.setFrequency(_tmpFrequency);
          final Integer _tmpCenterFreq0;
          if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
            _tmpCenterFreq0 = null;
          } else {
            _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
          }
          _tmpState.setCenterFreq0(_tmpCenterFreq0);
          final Integer _tmpCenterFreq1;
          if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
            _tmpCenterFreq1 = null;
          } else {
            _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
          }
          _tmpState.setCenterFreq1(_tmpCenterFreq1);
          final String _tmpVenueName;
          _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
          _tmpState.setVenueName(_tmpVenueName);
          final String _tmpOperatorFriendlyName;
          _tmpOperatorFriendlyName = _cursor.getString(_cursorIndexOfOperatorFriendlyName);
          _tmpState.setOperatorFriendlyName(_tmpOperatorFriendlyName);
          final String _tmpCapabilities;
          _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
          _tmpState.setCapabilities(_tmpCapabilities);
          final Integer _tmpChannelWidth;
          if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
            _tmpChannelWidth = null;
          } else {
            _tmpChannelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
          }
          _tmpState.setChannelWidth(_tmpChannelWidth);
          final int _tmpProximityStatus;
          _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmpProximityStatus);
          final long _tmpProximityStatusTimestamp;
          _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
          final boolean _tmpDwellReported;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDwellReported);
          _tmpDwellReported = _tmp != 0;
          _tmpState.setDwellReported(_tmpDwellReported);
          final boolean _tmpHoverReported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmpHoverReported = _tmp_1 != 0;
          _tmpState.setHoverReported(_tmpHoverReported);
        }  else  {
          _tmpState = null;
        }
        // Reached only when a row exists, so a non-null result always comes from a real inventory
        // row.
        _result = new StoredWifi();
        _result.entity = _tmpEntity;
        _result.state = _tmpState;
      } else {
        // No row for the id gives null; callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every inventory record whose ssid equals the argument, each paired with its state if
   * one exists.
   */
  @Override
  List<StoredWifi> getStoredBySsid(String ssid) {
    final String _sql = "SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE ssid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ssid is bound as SQL NULL, and `ssid = NULL` is never true in SQL, so a null argument
    // always produces an empty list.
    if (ssid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssid);
    }
    // The matching is exact and follows SQLite's default text comparison for the column.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
      final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfSSid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfConnectionStatus = _cursor.getColumnIndexOrThrow("connection_status");
      final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("center_freq0");
      final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("center_freq1");
      final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("venue_name");
      final int _cursorIndexOfOperatorFriendlyName = _cursor.getColumnIndexOrThrow("operator_friendly_name");
      final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("capabilities");
      final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("channel_width");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      // One StoredWifi per joined row, presized from the cursor count as in getAllStored.
      final List<StoredWifi> _result = new ArrayList<StoredWifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredWifi _item;
        final WifiEntity _tmpEntity;
        // Every row returned here has a non-null ssid, because it equalled a non-null bound value,
        // so the all-null test cannot pass and each item gets an entity.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSSid) && _cursor.isNull(_cursorIndexOfMac))) {
          _tmpEntity = new WifiEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmpName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmpLongitude);
          final long _tmpDwellMillis;
          _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmpDwellMillis);
          final long _tmpHoverMillis;
          _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmpHoverMillis);
          final float _tmpDistance;
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmpDistance);
          final Long _tmpTtl;
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmpTtl = null;
          } else {
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmpTtl);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmpCreatedAt);
          final String _tmpSSid;
          _tmpSSid = _cursor.getString(_cursorIndexOfSSid);
          _tmpEntity.setSSid(_tmpSSid);
          final String _tmpMac;
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
          _tmpEntity.setMac(_tmpMac);
        }  else  {
          _tmpEntity = null;
        }
        final WifiState _tmpState;
        // The state may still be null here: a record with a matching ssid but no state row keeps
        // its NULL state columns.
        if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorFriendlyName) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = new WifiState();
          final long _tmpInventoryId;
          _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmpInventoryId);
          final int _tmpLastEvent;
          _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmpLastEvent);
          final long _tmpLastEventTimeStamp;
          _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
          final int _tmpConnectionStatus;
          _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
          _tmpState.setConnectionStatus(_tmpConnectionStatus);
          final String _tmpScannedMac;
          _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
          _tmpState.setScannedMac(_tmpScannedMac);
          final Integer _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          }
          _tmpState.setLevel(_tmpLevel);
          final Integer _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
          }
          _tmpState.setFrequency(_tmpFrequency);
          final Integer _tmpCenterFreq0;
          if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
            _tmpCenterFreq0 = null;
          } else {
            _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
          }
          _tmpState.setCenterFreq0(_tmpCenterFreq0);
          final Integer _tmpCenterFreq1;
          if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
            _tmpCenterFreq1 = null;
          } else {
            _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
          }
          _tmpState.setCenterFreq1(_tmpCenterFreq1);
          final String _tmpVenueName;
          _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
          _tmpState.setVenueName(_tmpVenueName);
          final String _tmpOperatorFriendlyName;
          _tmpOperatorFriendlyName = _cursor.getString(_cursorIndexOfOperatorFriendlyName);
          _tmpState.setOperatorFriendlyName(_tmpOperatorFriendlyName);
          final String _tmpCapabilities;
          _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
          _tmpState.setCapabilities(_tmpCapabilities);
          final Integer _tmpChannelWidth;
          if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
            _tmpChannelWidth = null;
          } else {
            _tmpChannelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
          }
          _tmpState.setChannelWidth(_tmpChannelWidth);
          final int _tmpProximityStatus;
          _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmpProximityStatus);
          final long _tmpProximityStatusTimestamp;
          _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
          final boolean _tmpDwellReported;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDwellReported);
          _tmpDwellReported = _tmp != 0;
          _tmpState.setDwellReported(_tmpDwellReported);
          final boolean _tmpHoverReported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmpHoverReported = _tmp_1 != 0;
          _tmpState.setHoverReported(_tmpHoverReported);
        }  else  {
          _tmpState = null;
        }
        _item = new StoredWifi();
        _item.entity = _tmpEntity;
        _item.state = _tmpState;
        _result.add(_item);
      }
      // No matching ssid gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns records whose joined state has the given connection status. Because the WHERE clause
   * tests a state column, inventory rows with no state row have NULL connection_status and are
   * dropped, so this query returns only records that have a state.
   */
  @Override
  List<StoredWifi> getStoredByConnectionStatus(int connectionStatus) {
    final String _sql = "SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE connection_status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding; connection_status was stored from an int
    // getter, so the values compare equal.
    _statement.bindLong(_argIndex, connectionStatus);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
      final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfSSid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfConnectionStatus = _cursor.getColumnIndexOrThrow("connection_status");
      final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("center_freq0");
      final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("center_freq1");
      final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("venue_name");
      final int _cursorIndexOfOperatorFriendlyName = _cursor.getColumnIndexOrThrow("operator_friendly_name");
      final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("capabilities");
      final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("channel_width");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      // Presized from the cursor count; an unused status value gives an empty list.
      final List<StoredWifi> _result = new ArrayList<StoredWifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredWifi _item;
        final WifiEntity _tmpEntity;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSSid) && _cursor.isNull(_cursorIndexOfMac))) {
          _tmpEntity = new WifiEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmpName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmpLongitude);
          final long _tmpDwellMillis;
          _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmpDwellMillis);
          final long _tmpHoverMillis;
          _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmpHoverMillis);
          final float _tmpDistance;
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmpDistance);
          final Long _tmpTtl;
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmpTtl = null;
          } else {
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmpTtl);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmpCreatedAt);
          final String _tmpSSid;
          _tmpSSid = _cursor.getString(_cursorIndexOfSSid);
          _tmpEntity.setSSid(_tmpSSid);
          final String _tmpMac;
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
          _tmpEntity.setMac(_tmpMac);
        }  else  {
          _tmpEntity = null;
        }
        final WifiState _tmpState;
        // connection_status is non-null in every matched row, so this all-null test always fails
        // here and every returned item carries a state.
        if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorFriendlyName) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = new WifiState();
          final long _tmpInventoryId;
          _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmpInventoryId);
          final int _tmpLastEvent;
          _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmpLastEvent);
          final long _tmpLastEventTimeStamp;
          _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
          final int _tmpConnectionStatus;
          _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
          _tmpState.setConnectionStatus(_tmpConnectionStatus);
          final String _tmpScannedMac;
          _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
          _tmpState.setScannedMac(_tmpScannedMac);
          final Integer _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          }
          _tmpState.setLevel(_tmpLevel);
          final Integer _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
          }
          _tmpState.setFrequency(_tmpFrequency);
          final Integer _tmpCenterFreq0;
          if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
            _tmpCenterFreq0 = null;
          } else {
            _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
          }
          _tmpState.setCenterFreq0(_tmpCenterFreq0);
          final Integer _tmpCenterFreq1;
          if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
            _tmpCenterFreq1 = null;
          } else {
            _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
          }
          _tmpState.setCenterFreq1(_tmpCenterFreq1);
          final String _tmpVenueName;
          _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
          _tmpState.setVenueName(_tmpVenueName);
          final String _tmpOperatorFriendlyName;
          _tmpOperatorFriendlyName = _cursor.getString(_cursorIndexOfOperatorFriendlyName);
          _tmpState.setOperatorFriendlyName(_tmpOperatorFriendlyName);
          final String _tmpCapabilities;
          _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
          _tmpState.setCapabilities(_tmpCapabilities);
          final Integer _tmpChannelWidth;
          if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
            _tmpChannelWidth = null;
          } else {
            _tmpChannelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
          }
          _tmpState.setChannelWidth(_tmpChannelWidth);
          final int _tmpProximityStatus;
          _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmpProximityStatus);
          final long _tmpProximityStatusTimestamp;
          _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
          final boolean _tmpDwellReported;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDwellReported);
          _tmpDwellReported = _tmp != 0;
          _tmpState.setDwellReported(_tmpDwellReported);
          final boolean _tmpHoverReported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmpHoverReported = _tmp_1 != 0;
          _tmpState.setHoverReported(_tmpHoverReported);
        }  else  {
          _tmpState = null;
        }
        _item = new StoredWifi();
        _item.entity = _tmpEntity;
        _item.state = _tmpState;
        _result.add(_item);
      }
      // The list holds one item per joined row that matched the status.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns records whose state has the given proximity status and whose ssid is not in the
   * excluded list. As with the connection-status query, the WHERE clause on a state column drops
   * records that have no state row.
   */
  @Override
  List<StoredWifi> getStoredByProximityStatusExcludingSsids(Integer proximityStatus,
      List<String> excludedSsids) {
    // The SQL is built per call because the IN list needs one placeholder per excluded ssid.
    // Example: with two exclusions the text becomes `... WHERE proximity_status = ? AND ssid NOT
    // IN(?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT wifi_inventory.*, wifis_state.* FROM wifi_inventory LEFT JOIN wifis_state ON(id = inventory_id) WHERE proximity_status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ssid NOT IN(");
    // A null list throws a NullPointerException here before any query runs. Each entry takes one
    // host parameter, so the list length is bounded by SQLite's limit on host parameters.
    final int _inputSize = excludedSsids.size();
    // Zero entries append nothing, producing `NOT IN()`; SQLite accepts an empty list and treats
    // NOT IN() as true, so no ssid is then excluded.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for the proximity status plus one per excluded ssid; for two exclusions _argCount
    // is 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The status is boxed; a null binds SQL NULL, and `proximity_status = NULL` is never true, so
    // the result is then empty.
    if (proximityStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, proximityStatus);
    }
    // Slot 1 holds the proximity status, so the ssids fill slots 2 onward in list order; for ["a",
    // "b"], "a" binds at 2 and "b" at 3.
    _argIndex = 2;
    for (String _item : excludedSsids) {
      // A null entry is bound as NULL. Under SQL rules, `ssid NOT IN(..., NULL)` is false for a
      // listed ssid and NULL for every other ssid, so any null entry makes the query return no
      // rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs only after every placeholder has been bound; the pooled statement was sized
    // to exactly _argCount.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
      final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfSSid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfConnectionStatus = _cursor.getColumnIndexOrThrow("connection_status");
      final int _cursorIndexOfScannedMac = _cursor.getColumnIndexOrThrow("scanned_mac");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("center_freq0");
      final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("center_freq1");
      final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("venue_name");
      final int _cursorIndexOfOperatorFriendlyName = _cursor.getColumnIndexOrThrow("operator_friendly_name");
      final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("capabilities");
      final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("channel_width");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      // Rows are mapped into StoredWifi objects exactly as in getAllStored.
      final List<StoredWifi> _result = new ArrayList<StoredWifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The name _item_1 keeps this result variable distinct from the loop variable _item used
        // while binding.
        final StoredWifi _item_1;
        final WifiEntity _tmpEntity;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfDwellMillis) && _cursor.isNull(_cursorIndexOfHoverMillis) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfTtl) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfSSid) && _cursor.isNull(_cursorIndexOfMac))) {
          _tmpEntity = new WifiEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmpId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmpName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmpLongitude);
          final long _tmpDwellMillis;
          _tmpDwellMillis = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmpDwellMillis);
          final long _tmpHoverMillis;
          _tmpHoverMillis = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmpHoverMillis);
          final float _tmpDistance;
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmpDistance);
          final Long _tmpTtl;
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmpTtl = null;
          } else {
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmpTtl);
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmpCreatedAt);
          final String _tmpSSid;
          _tmpSSid = _cursor.getString(_cursorIndexOfSSid);
          _tmpEntity.setSSid(_tmpSSid);
          final String _tmpMac;
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
          _tmpEntity.setMac(_tmpMac);
        }  else  {
          _tmpEntity = null;
        }
        final WifiState _tmpState;
        // proximity_status is non-null in every matched row, so every item returned by this query
        // carries a state.
        if (! (_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfScannedMac) && _cursor.isNull(_cursorIndexOfLevel) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorFriendlyName) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfProximityStatus) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp) && _cursor.isNull(_cursorIndexOfDwellReported) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = new WifiState();
          final long _tmpInventoryId;
          _tmpInventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmpInventoryId);
          final int _tmpLastEvent;
          _tmpLastEvent = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmpLastEvent);
          final long _tmpLastEventTimeStamp;
          _tmpLastEventTimeStamp = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmpLastEventTimeStamp);
          final int _tmpConnectionStatus;
          _tmpConnectionStatus = _cursor.getInt(_cursorIndexOfConnectionStatus);
          _tmpState.setConnectionStatus(_tmpConnectionStatus);
          final String _tmpScannedMac;
          _tmpScannedMac = _cursor.getString(_cursorIndexOfScannedMac);
          _tmpState.setScannedMac(_tmpScannedMac);
          final Integer _tmpLevel;
          if (_cursor.isNull(_cursorIndexOfLevel)) {
            _tmpLevel = null;
          } else {
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          }
          _tmpState.setLevel(_tmpLevel);
          final Integer _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
          }
          _tmpState.setFrequency(_tmpFrequency);
          final Integer _tmpCenterFreq0;
          if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
            _tmpCenterFreq0 = null;
          } else {
            _tmpCenterFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
          }
          _tmpState.setCenterFreq0(_tmpCenterFreq0);
          final Integer _tmpCenterFreq1;
          if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
            _tmpCenterFreq1 = null;
          } else {
            _tmpCenterFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
          }
          _tmpState.setCenterFreq1(_tmpCenterFreq1);
          final String _tmpVenueName;
          _tmpVenueName = _cursor.getString(_cursorIndexOfVenueName);
          _tmpState.setVenueName(_tmpVenueName);
          final String _tmpOperatorFriendlyName;
          _tmpOperatorFriendlyName = _cursor.getString(_cursorIndexOfOperatorFriendlyName);
          _tmpState.setOperatorFriendlyName(_tmpOperatorFriendlyName);
          final String _tmpCapabilities;
          _tmpCapabilities = _cursor.getString(_cursorIndexOfCapabilities);
          _tmpState.setCapabilities(_tmpCapabilities);
          final Integer _tmpChannelWidth;
          if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
            _tmpChannelWidth = null;
          } else {
            _tmpChannelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
          }
          _tmpState.setChannelWidth(_tmpChannelWidth);
          final int _tmpProximityStatus;
          _tmpProximityStatus = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmpProximityStatus);
          final long _tmpProximityStatusTimestamp;
          _tmpProximityStatusTimestamp = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmpProximityStatusTimestamp);
          final boolean _tmpDwellReported;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDwellReported);
          _tmpDwellReported = _tmp != 0;
          _tmpState.setDwellReported(_tmpDwellReported);
          final boolean _tmpHoverReported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmpHoverReported = _tmp_1 != 0;
          _tmpState.setHoverReported(_tmpHoverReported);
        }  else  {
          _tmpState = null;
        }
        _item_1 = new StoredWifi();
        _item_1.entity = _tmpEntity;
        _item_1.state = _tmpState;
        _result.add(_item_1);
      }
      // Returns an empty list when nothing matches, including the null-status and null-entry cases
      // above.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every inventory row whose id is not in the given list. The list is the set to keep, so
   * an empty list keeps nothing.
   */
  @Override
  void deleteAllExcept(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Example: ids [3, 5] give `DELETE FROM wifi_inventory WHERE id NOT IN(?,?)`. An empty list
    // gives `NOT IN()`, which SQLite treats as true for every row, so the whole table is cleared.
    _stringBuilder.append("DELETE FROM wifi_inventory WHERE id NOT IN(");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound on the calling thread before the transaction begins;
    // only the execution runs inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, and `id NOT IN(..., NULL)` is never true, so any null element
      // means no row is deleted at all.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in a transaction and commits only if executeUpdateDelete returns normally;
    // the affected-row count it returns is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
