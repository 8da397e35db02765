/*
 * Implements the EanNumber data access object on a Room database, mapping EanNumber objects with
 * two string fields, Random and Number, to rows of the EanNumber table. The constructor builds the
 * insert, delete, update and delete-by-number statements once. Each write method runs its
 * statement in its own transaction on the shared database, so a failure rolls back everything that
 * call did. Read methods bind their arguments into pooled queries, copy each cursor row into a new
 * EanNumber, and close the cursor and release the query in finally blocks. getAllObserve instead
 * returns LiveData that reruns the same mapping whenever the table changes.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.EanNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class EanNumbers_Impl extends EanNumbers {
  /**
   * Shared database; every method below runs its statements and transactions through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EanNumber> __insertionAdapterOfEanNumber;

  private final EntityDeletionOrUpdateAdapter<EanNumber> __deletionAdapterOfEanNumber;

  private final EntityDeletionOrUpdateAdapter<EanNumber> __updateAdapterOfEanNumber;

  /**
   * Pooled statement for deleteByNumber; each acquire must be paired with a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNumber;

  public EanNumbers_Impl(final RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfEanNumber = new EntityInsertionAdapter<EanNumber>(db) {
      @Override
      protected String createQuery() {
        // OR ABORT: a row that breaks a constraint fails the statement with an exception, and the
        // calling method's transaction then rolls back.
        return "INSERT OR ABORT INTO `EanNumber` (`Random`,`Number`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EanNumber value) {
        // bindString cannot take null, so each field is checked and bound as SQL NULL when absent.
        // Parameter 1 is Random and 2 is Number, in the column order of the INSERT.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Number);
        }
      }
    };
    this.__deletionAdapterOfEanNumber = new EntityDeletionOrUpdateAdapter<EanNumber>(db) {
      @Override
      protected String createQuery() {
        // Matches on both columns, so an item removes only rows equal to it in Random and Number;
        // an item with a null field deletes nothing, since = NULL is never true in SQL.
        return "DELETE FROM `EanNumber` WHERE `Random` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EanNumber value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Number);
        }
      }
    };
    this.__updateAdapterOfEanNumber = new EntityDeletionOrUpdateAdapter<EanNumber>(db) {
      @Override
      protected String createQuery() {
        // Parameters 1 and 2 are the new values and 3 and 4 the WHERE key; both pairs come from
        // the same item, so the row is located by its Random and Number together.
        return "UPDATE OR ABORT `EanNumber` SET `Random` = ?,`Number` = ? WHERE `Random` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final EanNumber value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Number);
        }
        // The same two fields are bound again, this time for the WHERE clause.
        if (value.Random == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Random);
        }
        if (value.Number == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Number);
        }
      }
    };
    this.__preparedStmtOfDeleteByNumber = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // SQLite compares identifiers case-insensitively, so eannumber and number name the same
        // table and column as EanNumber and Number.
        final String _query = "DELETE FROM eannumber WHERE number = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EanNumber items) {
    // Room check that this blocking call is not made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEanNumber.insert(items);
      // Marking success before endTransaction makes it commit; if insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final EanNumber... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction: if the third of five items conflicts, the first two are
      // rolled back as well.
      __insertionAdapterOfEanNumber.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EanNumber item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEanNumber.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final EanNumber... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items with no matching row are skipped without error; all deletes commit or roll back
      // together.
      __deletionAdapterOfEanNumber.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EanNumber item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEanNumber.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final EanNumber... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items whose key matches no row change nothing; all updates commit or roll back together.
      __updateAdapterOfEanNumber.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNumber(final String number) {
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared statement; the outer finally returns it even if the delete or the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNumber.acquire();
    // A null number binds NULL, and number = NULL matches no row, so nothing is deleted.
    if (number == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, number);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByNumber.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EanNumber>> getAllObserve() {
    final String _sql = "SELECT * FROM eannumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the eannumber table; after any write to it the callable reruns and the LiveData
    // receives a fresh list. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"eannumber"}, false, new Callable<List<EanNumber>>() {
      @Override
      public List<EanNumber> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the SELECT * result lacks either column.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          // The cursor's row count presizes the list.
          final List<EanNumber> _result = new ArrayList<EanNumber>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EanNumber _item;
            _item = new EanNumber();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.Number = null;
            } else {
              _item.Number = _cursor.getString(_cursorIndexOfNumber);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused on every rerun, so it is released only when the callable itself
      // is garbage-collected, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  List<EanNumber> getAll() {
    final String _sql = "SELECT * FROM eannumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until all rows are read; an empty table yields an
    // empty list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final List<EanNumber> _result = new ArrayList<EanNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EanNumber _item;
        _item = new EanNumber();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.Number = null;
        } else {
          _item.Number = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<EanNumber> findById(final String id) {
    // Filters on the Random column; a null id binds NULL, which matches no row and gives an empty
    // list.
    final String _sql = "SELECT * FROM eannumber WHERE random = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final List<EanNumber> _result = new ArrayList<EanNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EanNumber _item;
        _item = new EanNumber();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.Number = null;
        } else {
          _item.Number = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EanNumber> findByNumber(final String number) {
    // Several rows may share a Number, so a list is returned; a null number matches none.
    final String _sql = "SELECT * FROM eannumber WHERE number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final List<EanNumber> _result = new ArrayList<EanNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EanNumber _item;
        _item = new EanNumber();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.Number = null;
        } else {
          _item.Number = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  EanNumber findByCustomerNumber(final String id, final String number) {
    // LIMIT 1 together with moveToFirst returns the first row holding both values, or null when
    // there is none.
    final String _sql = "SELECT * FROM eannumber WHERE random = ? AND number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final EanNumber _result;
      if(_cursor.moveToFirst()) {
        _result = new EanNumber();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _result.Number = null;
        } else {
          _result.Number = _cursor.getString(_cursorIndexOfNumber);
        }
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
  List<EanNumber> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EanNumber> _result = new ArrayList<EanNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EanNumber _item_1;
        _item_1 = entityCursorConverter(_cursor);
        _result.add(_item_1);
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

  /**
   * No type converters are needed because both columns map directly to String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EanNumber entityCursorConverter(final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column, and that field then keeps whatever value new
    // EanNumber() gave it.
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final EanNumber _item;
    _item = new EanNumber();
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _item.Random = null;
      } else {
        _item.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfNumber != -1) {
      if (cursor.isNull(_cursorIndexOfNumber)) {
        _item.Number = null;
      } else {
        _item.Number = cursor.getString(_cursorIndexOfNumber);
      }
    }
    return _item;
  }
}
