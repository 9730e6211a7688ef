/*
 * Maps geofences and their per-geofence state rows to and from a Room database. Two insertion
 * adapters, built once in the constructor, turn GeofenceEntity and GeofenceState objects into
 * INSERT OR REPLACE statements on geofence_inventory and geofences_state, and each write method
 * wraps its insert in a transaction on the shared __db. Both read methods run the same LEFT JOIN
 * and turn each joined row into a StoredGeofence holding an entity and a state, with state null
 * when no state row matched. deleteGeofencesExcept builds its SQL at run time with one placeholder
 * per id.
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

public class GeofenceDao_Impl extends GeofenceDao {
  /**
   * Database shared by both adapters and all queries; every transaction, statement and cursor in
   * this class goes through it.
   */
  private final RoomDatabase __db;
  /**
   * Adapter for geofence_inventory rows; its statement text comes from createQuery and is filled
   * per object by bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGeofenceEntity;
  private final EntityInsertionAdapter __insertionAdapterOfGeofenceState;

  public GeofenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceEntity = new EntityInsertionAdapter<GeofenceEntity>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in the same order bind uses; a row that conflicts on a key is deleted
        // and the new one inserted, so writing the same geofence again overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `geofence_inventory`(`id`,`name`,`latitude`,`longitude`,`dwell_millis`,`hover_millis`,`distance`,`ttl`,`created_at`,`radius`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceEntity value) {
        // Placeholder indexes start at 1 and must follow the column list in createQuery; moving a
        // column there means renumbering every bind call after it.
        stmt.bindLong(1, value.getId());
        // Name may be null, and bindString rejects null, so a missing name is bound as SQL NULL
        // instead.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindLong(5, value.getDwellMillis());
        stmt.bindLong(6, value.getHoverMillis());
        stmt.bindDouble(7, value.getDistance());
        // ttl is a boxed Long; null stays NULL in the column so that the read path can hand back
        // null rather than 0.
        if (value.getTtl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTtl());
        }
        stmt.bindLong(9, value.getCreatedAt());
        // Radius and distance are bound with bindDouble but read back with getFloat in the queries
        // below.
        stmt.bindDouble(10, value.getRadius());
      }
    };
    this.__insertionAdapterOfGeofenceState = new EntityInsertionAdapter<GeofenceState>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders; inventory_id ties a state row to the geofence whose id it equals,
        // which is the join condition in both read queries.
        return "INSERT OR REPLACE INTO `geofences_state`(`inventory_id`,`last_event`,`last_event_timestamp`,`proximity_status`,`proximity_timestamp`,`dwell_reported`,`hover_reported`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeofenceState value) {
        stmt.bindLong(1, value.getInventoryId());
        stmt.bindLong(2, value.getLastEvent());
        stmt.bindLong(3, value.getLastEventTimeStamp());
        stmt.bindLong(4, value.getProximityStatus());
        stmt.bindLong(5, value.getProximityStatusTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read path turns
        // any non-zero value back into true.
        _tmp = value.isDwellReported() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHoverReported() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
  }

  @Override
  void insertInventory(List<GeofenceEntity> inventory) {
    // The adapter inserts each element of the list inside one transaction; if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row, so the list is
    // written whole or not at all. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeofenceEntity.insert(inventory);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on every path, committing only
      // when it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  void insertState(GeofenceState trigger) {
    __db.beginTransaction();
    try {
      // One state row; because inventory_id is the state table's primary key, a second write for
      // the same geofence replaces the first.
      __insertionAdapterOfGeofenceState.insert(trigger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertInventoryList(List<GeofenceEntity> items) {
    __db.beginTransaction();
    try {
      // Delegates to the base class, so whatever writes it makes commit or roll back together in
      // this single transaction.
      super.insertInventoryList(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  List<StoredGeofence> getAllStoredGeofences() {
    // LEFT JOIN keeps every geofence even when it has no state row, in which case all state
    // columns come back NULL. As inventory_id is the state table's primary key, each geofence
    // yields at most one row. The 0 is the number of bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofence_inventory geofence LEFT JOIN geofences_state state ON(geofence.id = state.inventory_id)", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the joined result lacks a name, for instance after a column is
      // renamed. The name id is unambiguous because the state table calls its key inventory_id.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfDwellMillis = _cursor.getColumnIndexOrThrow("dwell_millis");
      final int _cursorIndexOfHoverMillis = _cursor.getColumnIndexOrThrow("hover_millis");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfTtl = _cursor.getColumnIndexOrThrow("ttl");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      // Presized from the row count so the list does not grow while it is filled.
      final List<StoredGeofence> _result = new ArrayList<StoredGeofence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoredGeofence _item;
        final GeofenceEntity _tmpEntity;
        // The entity is left null only when all ten of its columns are NULL; any row with at least
        // one non-null geofence column gets a full GeofenceEntity.
        if ((((((((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfLatitude)) && _cursor.isNull(_cursorIndexOfLongitude)) && _cursor.isNull(_cursorIndexOfDwellMillis)) && _cursor.isNull(_cursorIndexOfHoverMillis)) && _cursor.isNull(_cursorIndexOfDistance)) && _cursor.isNull(_cursorIndexOfTtl)) && _cursor.isNull(_cursorIndexOfCreatedAt)) && _cursor.isNull(_cursorIndexOfRadius))) {
          _tmpEntity = null;
        } else {
          _tmpEntity = new GeofenceEntity();
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmp);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmp_1);
          final double _tmp_2;
          _tmp_2 = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmp_2);
          final double _tmp_3;
          _tmp_3 = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmp_3);
          final long _tmp_4;
          _tmp_4 = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmp_4);
          final long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmp_5);
          final float _tmp_6;
          _tmp_6 = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmp_6);
          final Long _tmp_7;
          // ttl is the only geofence column checked for NULL on its own, because it maps to a
          // nullable Long while the others go into primitives.
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmp_7);
          final long _tmp_8;
          _tmp_8 = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmp_8);
          final float _tmp_9;
          _tmp_9 = _cursor.getFloat(_cursorIndexOfRadius);
          _tmpEntity.setRadius(_tmp_9);
        }
        final GeofenceState _tmpState;
        // When the LEFT JOIN found no state row, all seven state columns are NULL and state
        // becomes null, so callers receive StoredGeofence objects whose state can be null.
        if (((((((_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent)) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp)) && _cursor.isNull(_cursorIndexOfProximityStatus)) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp)) && _cursor.isNull(_cursorIndexOfDwellReported)) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = null;
        } else {
          _tmpState = new GeofenceState();
          final long _tmp_10;
          _tmp_10 = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmp_10);
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmp_11);
          final long _tmp_12;
          _tmp_12 = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmp_12);
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmp_13);
          final long _tmp_14;
          _tmp_14 = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmp_14);
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfDwellReported);
          // Undoes the 1/0 encoding from bind: 0 gives false, any other integer gives true.
          _tmp_15 = _tmp_16 != 0;
          _tmpState.setDwellReported(_tmp_15);
          final boolean _tmp_17;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmp_17 = _tmp_18 != 0;
          _tmpState.setHoverReported(_tmp_17);
        }
        // One StoredGeofence per joined row; its fields are assigned directly rather than through
        // setters.
        _item = new StoredGeofence();
        _item.entity = _tmpEntity;
        _item.state = _tmpState;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run even if mapping throws: the cursor is closed and the pooled query object
      // returned, so neither is held after the call.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  StoredGeofence getStoredGeofence(long id) {
    // Same join as getAllStoredGeofences, narrowed to one geofence id; the bare name id resolves
    // to the geofence column for the same reason as above.
    final String _sql = "SELECT * FROM geofence_inventory geofence LEFT JOIN geofences_state state ON(geofence.id = state.inventory_id) WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument index 1 is the single ? placeholder in the SQL.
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
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("inventory_id");
      final int _cursorIndexOfLastEvent = _cursor.getColumnIndexOrThrow("last_event");
      final int _cursorIndexOfLastEventTimeStamp = _cursor.getColumnIndexOrThrow("last_event_timestamp");
      final int _cursorIndexOfProximityStatus = _cursor.getColumnIndexOrThrow("proximity_status");
      final int _cursorIndexOfProximityStatusTimestamp = _cursor.getColumnIndexOrThrow("proximity_timestamp");
      final int _cursorIndexOfDwellReported = _cursor.getColumnIndexOrThrow("dwell_reported");
      final int _cursorIndexOfHoverReported = _cursor.getColumnIndexOrThrow("hover_reported");
      final StoredGeofence _result;
      // moveToFirst is false for an empty result, so an unknown id returns null instead of
      // throwing; only the first row is read, and it is mapped exactly as in
      // getAllStoredGeofences.
      if(_cursor.moveToFirst()) {
        final GeofenceEntity _tmpEntity;
        if ((((((((((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName)) && _cursor.isNull(_cursorIndexOfLatitude)) && _cursor.isNull(_cursorIndexOfLongitude)) && _cursor.isNull(_cursorIndexOfDwellMillis)) && _cursor.isNull(_cursorIndexOfHoverMillis)) && _cursor.isNull(_cursorIndexOfDistance)) && _cursor.isNull(_cursorIndexOfTtl)) && _cursor.isNull(_cursorIndexOfCreatedAt)) && _cursor.isNull(_cursorIndexOfRadius))) {
          _tmpEntity = null;
        } else {
          _tmpEntity = new GeofenceEntity();
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfId);
          _tmpEntity.setId(_tmp);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfName);
          _tmpEntity.setName(_tmp_1);
          final double _tmp_2;
          _tmp_2 = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpEntity.setLatitude(_tmp_2);
          final double _tmp_3;
          _tmp_3 = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpEntity.setLongitude(_tmp_3);
          final long _tmp_4;
          _tmp_4 = _cursor.getLong(_cursorIndexOfDwellMillis);
          _tmpEntity.setDwellMillis(_tmp_4);
          final long _tmp_5;
          _tmp_5 = _cursor.getLong(_cursorIndexOfHoverMillis);
          _tmpEntity.setHoverMillis(_tmp_5);
          final float _tmp_6;
          _tmp_6 = _cursor.getFloat(_cursorIndexOfDistance);
          _tmpEntity.setDistance(_tmp_6);
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfTtl)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfTtl);
          }
          _tmpEntity.setTtl(_tmp_7);
          final long _tmp_8;
          _tmp_8 = _cursor.getLong(_cursorIndexOfCreatedAt);
          _tmpEntity.setCreatedAt(_tmp_8);
          final float _tmp_9;
          _tmp_9 = _cursor.getFloat(_cursorIndexOfRadius);
          _tmpEntity.setRadius(_tmp_9);
        }
        final GeofenceState _tmpState;
        if (((((((_cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfLastEvent)) && _cursor.isNull(_cursorIndexOfLastEventTimeStamp)) && _cursor.isNull(_cursorIndexOfProximityStatus)) && _cursor.isNull(_cursorIndexOfProximityStatusTimestamp)) && _cursor.isNull(_cursorIndexOfDwellReported)) && _cursor.isNull(_cursorIndexOfHoverReported))) {
          _tmpState = null;
        } else {
          _tmpState = new GeofenceState();
          final long _tmp_10;
          _tmp_10 = _cursor.getLong(_cursorIndexOfInventoryId);
          _tmpState.setInventoryId(_tmp_10);
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfLastEvent);
          _tmpState.setLastEvent(_tmp_11);
          final long _tmp_12;
          _tmp_12 = _cursor.getLong(_cursorIndexOfLastEventTimeStamp);
          _tmpState.setLastEventTimeStamp(_tmp_12);
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfProximityStatus);
          _tmpState.setProximityStatus(_tmp_13);
          final long _tmp_14;
          _tmp_14 = _cursor.getLong(_cursorIndexOfProximityStatusTimestamp);
          _tmpState.setProximityStatusTimestamp(_tmp_14);
          final boolean _tmp_15;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfDwellReported);
          _tmp_15 = _tmp_16 != 0;
          _tmpState.setDwellReported(_tmp_15);
          final boolean _tmp_17;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfHoverReported);
          _tmp_17 = _tmp_18 != 0;
          _tmpState.setHoverReported(_tmp_17);
        }
        _result = new StoredGeofence();
        _result.entity = _tmpEntity;
        _result.state = _tmpState;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  void deleteGeofencesExcept(List<Long> ids) {
    // The IN list length depends on ids, so the SQL is rebuilt on every call. For ids [4, 9] it
    // becomes DELETE FROM geofence_inventory WHERE id NOT IN(?,?), binds 4 at index 1 and 9 at
    // index 2, and deletes every geofence whose id is neither.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM geofence_inventory WHERE id NOT IN(");
    final int _inputSize = ids.size();
    // With an empty list no placeholders are appended, giving NOT IN(); SQLite treats an empty
    // list as matching nothing, so the condition is true for every row and all geofences are
    // deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL so the argument count still equals ids.size().
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execution runs inside the transaction; building, compiling and binding the
    // statement happen before it begins.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
