/*
 * Implements the EstimatedTimeConsts DAO over Room for the EstimatedTimeConst table, whose rows
 * pair a DeliveryType with an EstimatedTime number. The constructor builds three statement
 * adapters once, for insert, delete and update. Each write method wraps its adapter call in a
 * transaction that commits only when setTransactionSuccessful is reached, so an exception rolls
 * back the whole call. Reads map cursor columns by name into new EstimatedTimeConst objects and
 * convert DeliveryType to and from its stored integer through DateConverter. The observed read is
 * re-run whenever the table changes, while the other reads run once on the calling thread.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.EstimatedTimeConst;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EstimatedTimeConsts_Impl extends EstimatedTimeConsts {
  // Database shared by every adapter and query below; all statements and transactions run against
  // it.
  private final RoomDatabase __db;

  // INSERT OR ABORT makes a constraint conflict fail the statement with an exception instead of
  // replacing the existing row.
  private final EntityInsertionAdapter<EstimatedTimeConst> __insertionAdapterOfEstimatedTimeConst;

  // Deletes the row whose DeliveryType matches the entity's; EstimatedTime plays no part in the
  // match.
  private final EntityDeletionOrUpdateAdapter<EstimatedTimeConst> __deletionAdapterOfEstimatedTimeConst;

  // Rewrites both columns of the row matched by the entity's DeliveryType, so this adapter can
  // change EstimatedTime but never the key itself.
  private final EntityDeletionOrUpdateAdapter<EstimatedTimeConst> __updateAdapterOfEstimatedTimeConst;

  public EstimatedTimeConsts_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEstimatedTimeConst = new EntityInsertionAdapter<EstimatedTimeConst>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `EstimatedTimeConst` (`DeliveryType`,`EstimatedTime`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EstimatedTimeConst entity) {
        // DeliveryType is stored as the integer DateConverter produces, and reads turn it back
        // with toDeliveryType, so the two conversions must stay in step.
        statement.bindLong(1, DateConverter.fromDeliveryType(entity.DeliveryType));
        statement.bindLong(2, entity.EstimatedTime);
      }
    };
    this.__deletionAdapterOfEstimatedTimeConst = new EntityDeletionOrUpdateAdapter<EstimatedTimeConst>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `EstimatedTimeConst` WHERE `DeliveryType` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EstimatedTimeConst entity) {
        statement.bindLong(1, DateConverter.fromDeliveryType(entity.DeliveryType));
      }
    };
    this.__updateAdapterOfEstimatedTimeConst = new EntityDeletionOrUpdateAdapter<EstimatedTimeConst>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `EstimatedTimeConst` SET `DeliveryType` = ?,`EstimatedTime` = ? WHERE `DeliveryType` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EstimatedTimeConst entity) {
        statement.bindLong(1, DateConverter.fromDeliveryType(entity.DeliveryType));
        statement.bindLong(2, entity.EstimatedTime);
        // The WHERE placeholder gets the same key as placeholder 1, so an entity with no matching
        // row updates nothing and no row is inserted.
        statement.bindLong(3, DateConverter.fromDeliveryType(entity.DeliveryType));
      }
    };
  }

  @Override
  public void insert(final EstimatedTimeConst items) {
    // Throws if called inside a suspending transaction; every write and query method below runs
    // the same check first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEstimatedTimeConst.insert(items);
      // If insert throws, this line is skipped and endTransaction in the finally block rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final EstimatedTimeConst... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so a conflict on any item also undoes the items inserted
      // before it.
      __insertionAdapterOfEstimatedTimeConst.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EstimatedTimeConst item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEstimatedTimeConst.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final EstimatedTimeConst... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per item, and items with no matching row simply affect
      // nothing.
      __deletionAdapterOfEstimatedTimeConst.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EstimatedTimeConst item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEstimatedTimeConst.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final EstimatedTimeConst... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated by its own key inside the one transaction, so a failure on any item
      // rolls back all of them.
      __updateAdapterOfEstimatedTimeConst.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EstimatedTimeConst>> getAllObserve() {
    // The lowercase name still reaches EstimatedTimeConst because SQLite compares table names
    // without regard to case.
    final String _sql = "SELECT * FROM `estimatedtimeconst`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker re-runs the callable and pushes a fresh list whenever this table
    // changes; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"estimatedtimeconst"}, false, new Callable<List<EstimatedTimeConst>>() {
      @Override
      public List<EstimatedTimeConst> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up on every run, and getColumnIndexOrThrow fails at once if
          // either column is missing.
          final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EstimatedTime");
          // Sized to the row count, so an empty table yields an empty list, never null.
          final List<EstimatedTimeConst> _result = new ArrayList<EstimatedTimeConst>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EstimatedTimeConst _item;
            _item = new EstimatedTimeConst();
            _item.DeliveryType = DateConverter.toDeliveryType(_cursor.getInt(_cursorIndexOfDeliveryType));
            _item.EstimatedTime = _cursor.getInt(_cursorIndexOfEstimatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every re-run of the query, so it is released only when the
      // callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  List<EstimatedTimeConst> getAll() {
    final String _sql = "SELECT * FROM `estimatedtimeconst`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread, and unlike the observed version it releases both
    // the cursor and the statement in finally.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EstimatedTime");
      final List<EstimatedTimeConst> _result = new ArrayList<EstimatedTimeConst>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstimatedTimeConst _item;
        _item = new EstimatedTimeConst();
        _item.DeliveryType = DateConverter.toDeliveryType(_cursor.getInt(_cursorIndexOfDeliveryType));
        _item.EstimatedTime = _cursor.getInt(_cursorIndexOfEstimatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  EstimatedTimeConst findByType(final int type) {
    // The type is bound as the raw stored integer, not a converted DeliveryType, and LIMIT 1 keeps
    // at most the first match.
    final String _sql = "SELECT * FROM `estimatedtimeconst` WHERE DeliveryType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EstimatedTime");
      final EstimatedTimeConst _result;
      if(_cursor.moveToFirst()) {
        _result = new EstimatedTimeConst();
        _result.DeliveryType = DateConverter.toDeliveryType(_cursor.getInt(_cursorIndexOfDeliveryType));
        _result.EstimatedTime = _cursor.getInt(_cursorIndexOfEstimatedTime);
      } else {
        // A missing row gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<EstimatedTimeConst> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs a query built by the caller, so rows go through the lenient converter below, which
    // accepts missing columns.
    final Cursor cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EstimatedTimeConst> result = new ArrayList<EstimatedTimeConst>(cursor.getCount());
      while(cursor.moveToNext()) {
        final EstimatedTimeConst item;
        item = __entityCursorConverter_comZalvadorPosLocaldataModelsEstimatedTimeConst(cursor);
        result.add(item);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery deleteQuery) {
    __db.assertNotSuspendingTransaction();
    // The query runs as a read, and its result is the first column of the first row; a cursor with
    // no rows gives 0.
    final Cursor cursor = DBUtil.query(__db, deleteQuery, false, null);
    try {
      final int _result;
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  // No type converters are listed as required for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  private EstimatedTimeConst __entityCursorConverter_comZalvadorPosLocaldataModelsEstimatedTimeConst(
      final Cursor cursor) {
    final EstimatedTimeConst entity;
    // getColumnIndex returns -1 for an absent column, and then the field keeps the value a new
    // EstimatedTimeConst starts with.
    final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndex(cursor, "DeliveryType");
    final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndex(cursor, "EstimatedTime");
    entity = new EstimatedTimeConst();
    if (_cursorIndexOfDeliveryType != -1) {
      entity.DeliveryType = DateConverter.toDeliveryType(cursor.getInt(_cursorIndexOfDeliveryType));
    }
    if (_cursorIndexOfEstimatedTime != -1) {
      entity.EstimatedTime = cursor.getInt(_cursorIndexOfEstimatedTime);
    }
    return entity;
  }
}
