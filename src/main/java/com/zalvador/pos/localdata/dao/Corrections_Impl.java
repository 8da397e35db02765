/*
 * Implements the Corrections queries and the inherited BaseDao writes against the Correction
 * table, all through one RoomDatabase. The constructor builds three prepared-statement adapters
 * (insert, delete, update) that every write call reuses. Each write runs inside its own
 * transaction. Reads run a RoomSQLiteQuery, find the Random, Name and Function columns in the
 * cursor, and copy each row into a new Correction. Function is stored as an integer through
 * DateConverter in both directions, so fromCorrectionType and toCorrectionType must stay inverses
 * of each other.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Corrections_Impl extends Corrections {
  // Every adapter, transaction and query in this class goes through this one database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll.
  private final EntityInsertionAdapter<Correction> __insertionAdapterOfCorrection;

  // Used by delete and deleteAllItems, and it matches rows only by Random.
  private final EntityDeletionOrUpdateAdapter<Correction> __deletionAdapterOfCorrection;

  // Used by update and updateAll, and it rewrites every column of the row whose Random matches.
  private final EntityDeletionOrUpdateAdapter<Correction> __updateAdapterOfCorrection;

  public Corrections_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCorrection = new EntityInsertionAdapter<Correction>(__db) {
      @Override
      protected String createQuery() {
        // The column order Random, Name, Function must match bind indexes 1 to 3 below. OR ABORT
        // makes a duplicate Random throw a constraint exception.
        return "INSERT OR ABORT INTO `Correction` (`Random`,`Name`,`Function`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Correction entity) {
        // bindString does not accept null, so a null key is bound as SQL NULL instead.
        if (entity.Random == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.Random);
        }
        if (entity.Name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.Name);
        }
        // The enum is stored as a long. Reads turn it back with toCorrectionType, so changing this
        // mapping changes how existing rows are read.
        statement.bindLong(3, DateConverter.fromCorrectionType(entity.Function));
      }
    };
    this.__deletionAdapterOfCorrection = new EntityDeletionOrUpdateAdapter<Correction>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is bound, so the Name and Function of the entity passed in have no effect
        // on which row is deleted.
        return "DELETE FROM `Correction` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Correction entity) {
        if (entity.Random == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.Random);
        }
      }
    };
    this.__updateAdapterOfCorrection = new EntityDeletionOrUpdateAdapter<Correction>(__db) {
      @Override
      protected String createQuery() {
        // Random is both the new value and the WHERE key, and both come from the same field, so an
        // update never changes a row's key. An entity whose Random is not stored updates nothing.
        return "UPDATE OR ABORT `Correction` SET `Random` = ?,`Name` = ?,`Function` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Correction entity) {
        if (entity.Random == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.Random);
        }
        if (entity.Name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.Name);
        }
        statement.bindLong(3, DateConverter.fromCorrectionType(entity.Function));
        // Fourth parameter: the WHERE key, bound from the same Random field as parameter 1.
        if (entity.Random == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.Random);
        }
      }
    };
  }

  @Override
  public void insert(Correction items) {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCorrection.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(Correction... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. For example, inserting keys "1" and "2" when "2" already
      // exists throws on "2" and also rolls back "1".
      __insertionAdapterOfCorrection.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Correction item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method discards it, so deleting a
      // missing key passes without notice.
      __deletionAdapterOfCorrection.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(Correction... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by its key inside the same transaction, so an exception on any item
      // undoes the deletes before it.
      __deletionAdapterOfCorrection.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Correction item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Changes no row when Random matches nothing. The count that handle returns is discarded.
      __updateAdapterOfCorrection.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(Correction... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are updated one by one inside one transaction. A failure on a later item rolls back
      // the earlier updates too.
      __updateAdapterOfCorrection.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Correction>> getAllObserve() {
    // Text order on random, so "10" sorts before "2". Use getAllOrderById for numeric order.
    final String _sql = "SELECT * FROM correction ORDER BY random";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns call() whenever the correction table is written, and the LiveData emits the new
    // list. The false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"correction"}, false, new Callable<List<Correction>>() {
      @Override
      public List<Correction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the cursor lacks that column, so a schema missing one of the
          // three columns fails loudly instead of returning partly filled rows.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "Function");
          // getCount sizes the list ahead of the loop, and an empty table yields an empty list,
          // not null.
          final List<Correction> _result = new ArrayList<Correction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Correction _item;
            _item = new Correction();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            // Function has no null check and is always mapped through toCorrectionType from the
            // integer in the column.
            _item.Function = DateConverter.toCorrectionType(_cursor.getInt(_cursorIndexOfFunction));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The LiveData can run the query many times, so the statement is released only when this
      // callable is garbage collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Correction> getAllOrderById() {
    // The cast gives numeric order. For example, keys "10", "2" and "9" come back as 2, 9, 10.
    final String _sql = "SELECT * FROM correction ORDER BY CAST(random AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "Function");
      final List<Correction> _result = new ArrayList<Correction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Correction _item;
        _item = new Correction();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.Function = DateConverter.toCorrectionType(_cursor.getInt(_cursorIndexOfFunction));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query: the statement goes back to Room's pool as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  Correction findById(String id) {
    final String _sql = "SELECT * FROM correction WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and random = NULL is never true in SQL, so a null id always returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "Function");
      final Correction _result;
      // Only the first row is read because of LIMIT 1. With no row the result is null, not an
      // empty Correction.
      if(_cursor.moveToFirst()) {
        _result = new Correction();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        _result.Function = DateConverter.toCorrectionType(_cursor.getInt(_cursorIndexOfFunction));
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
  Correction findByName(String name) {
    // The name is bound as is, so callers add % for partial matches. SQLite's LIKE ignores case
    // for ASCII letters.
    final String _sql = "SELECT * FROM correction WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFunction = CursorUtil.getColumnIndexOrThrow(_cursor, "Function");
      final Correction _result;
      if(_cursor.moveToFirst()) {
        _result = new Correction();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        _result.Function = DateConverter.toCorrectionType(_cursor.getInt(_cursorIndexOfFunction));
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
  List<Correction> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Correction> _result = new ArrayList<Correction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Correction _item = __entityCursorConverter_comZalvadorPosLocaldataModelsCorrection(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The empty list means no extra type-converter classes are needed beyond the DateConverter calls
  // above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Unlike the fixed queries, this uses getColumnIndex, which returns -1 for an absent column.
  // That field is then skipped and keeps the value the new Correction starts with, rather than
  // throwing.
  private Correction __entityCursorConverter_comZalvadorPosLocaldataModelsCorrection(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfFunction = CursorUtil.getColumnIndex(cursor, "Function");
    final Correction _entity;
    _entity = new Correction();
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _entity.Random = null;
      } else {
        _entity.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.Name = null;
      } else {
        _entity.Name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfFunction != -1) {
      _entity.Function = DateConverter.toCorrectionType(cursor.getInt(_cursorIndexOfFunction));
    }
    return _entity;
  }
}
