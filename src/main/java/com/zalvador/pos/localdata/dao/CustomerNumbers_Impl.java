/*
 * Implements the CustomerNumbers data access on a Room database for CustomerNumber rows, which
 * hold two text columns, Random and Number. Each write method opens its own transaction and hands
 * the item or items to one of three adapters, which hold the SQL and bind the two fields. The read
 * methods build a RoomSQLiteQuery, bind any arguments, walk the cursor and copy both columns into
 * new CustomerNumber objects. getAllObserve reuses one statement across many runs, while the other
 * reads release theirs at once. doGetAll and doDeleteAll instead run a query that the caller
 * builds.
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

import com.zalvador.pos.localdata.models.CustomerNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerNumbers_Impl extends CustomerNumbers {
  // Database shared by all adapters and queries. Write methods wrap each call in a transaction on
  // it, while read methods query it directly.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomerNumber> __insertionAdapterOfCustomerNumber;

  private final EntityDeletionOrUpdateAdapter<CustomerNumber> __deletionAdapterOfCustomerNumber;

  private final EntityDeletionOrUpdateAdapter<CustomerNumber> __updateAdapterOfCustomerNumber;

  public CustomerNumbers_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint violation throw rather than ignore or replace the row.
    // The exception leaves insert or insertAll before setTransactionSuccessful, so the transaction
    // rolls back.
    this.__insertionAdapterOfCustomerNumber = new EntityInsertionAdapter<CustomerNumber>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `CustomerNumber` (`Random`,`Number`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerNumber value) {
        // A null field is bound as SQL NULL rather than as a string. Parameter 1 is always Random
        // and parameter 2 is Number, matching the column list in the INSERT.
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
    // Rows are matched on both columns. Because the match uses =, a null Random or Number compares
    // as NULL and deletes nothing.
    this.__deletionAdapterOfCustomerNumber = new EntityDeletionOrUpdateAdapter<CustomerNumber>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `CustomerNumber` WHERE `Random` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerNumber value) {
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
    this.__updateAdapterOfCustomerNumber = new EntityDeletionOrUpdateAdapter<CustomerNumber>(__db) {
      @Override
      protected String createQuery() {
        // The row is found by the item's own Random and Number (parameters 3 and 4) and set to
        // those same values (parameters 1 and 2), so only a row equal in both columns is touched.
        return "UPDATE OR ABORT `CustomerNumber` SET `Random` = ?,`Number` = ? WHERE `Random` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerNumber value) {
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
        // Positions 3 and 4 repeat the first two bindings for the WHERE clause.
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
  }

  @Override
  public void insert(final CustomerNumber items) {
    // This guards against being called inside a suspending transaction. endTransaction in finally
    // commits only if setTransactionSuccessful was reached and otherwise rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerNumber.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final CustomerNumber... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerNumber.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomerNumber item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting a row that does not exist is
      // silent.
      __deletionAdapterOfCustomerNumber.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final CustomerNumber... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is deleted within the same transaction, so a failure partway undoes the earlier
      // deletes.
      __deletionAdapterOfCustomerNumber.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomerNumber item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item that matches no row changes nothing and raises no error, because the count from
      // handle is dropped.
      __updateAdapterOfCustomerNumber.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final CustomerNumber... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates commit or roll back together.
      __updateAdapterOfCustomerNumber.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CustomerNumber>> getAllObserve() {
    // The lower-case table name still reaches CustomerNumber because SQLite compares identifiers
    // case-insensitively.
    final String _sql = "SELECT * FROM customerNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time a write invalidates the customerNumber table, giving
    // observers a fresh list. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"customerNumber"}, false, new Callable<List<CustomerNumber>>() {
      @Override
      public List<CustomerNumber> call() throws Exception {
        // Each run opens and closes its own cursor, but the shared _statement is kept for later
        // runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast when the result lacks a column, unlike the lenient
          // converter that doGetAll uses.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          // The list is presized to the row count, and an empty table yields an empty list rather
          // than null.
          final List<CustomerNumber> _result = new ArrayList<CustomerNumber>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerNumber _item;
            _item = new CustomerNumber();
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

      // The statement is released only when the callable is collected, since every re-run needs
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // This is the one-shot form of getAllObserve, with the cursor and statement both freed in
  // finally.
  @Override
  List<CustomerNumber> getAll() {
    final String _sql = "SELECT * FROM customerNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final List<CustomerNumber> _result = new ArrayList<CustomerNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerNumber _item;
        _item = new CustomerNumber();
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
  List<CustomerNumber> findById(final String id) {
    // A null id binds NULL, and = NULL is never true, so the result is then an empty list.
    final String _sql = "SELECT * FROM customerNumber WHERE random = ?";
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
      final List<CustomerNumber> _result = new ArrayList<CustomerNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerNumber _item;
        _item = new CustomerNumber();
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
  List<CustomerNumber> findByNumber(final String number) {
    // Several rows may share one number, so every match is returned in a list.
    final String _sql = "SELECT * FROM customerNumber WHERE number = ?";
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
      final List<CustomerNumber> _result = new ArrayList<CustomerNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerNumber _item;
        _item = new CustomerNumber();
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

  // Both columns must match. LIMIT 1 with moveToFirst returns the first matching row, or null when
  // there is none.
  @Override
  CustomerNumber findByCustomerNumber(final String id, final String number) {
    final String _sql = "SELECT * FROM customerNumber WHERE random = ? AND number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The second placeholder takes the number.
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
      final CustomerNumber _result;
      if(_cursor.moveToFirst()) {
        _result = new CustomerNumber();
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

  // Rows come through the lenient converter, so a projection missing Random or Number leaves that
  // field as constructed instead of throwing. The caller's query is not released here.
  @Override
  List<CustomerNumber> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor data = DBUtil.query(__db, query, false, null);
    try {
      final List<CustomerNumber> result = new ArrayList<CustomerNumber>(data.getCount());
      while(data.moveToNext()) {
        result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsCustomerNumber(
            data));
      }
      return result;
    } finally {
      data.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor data = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(data.moveToFirst()) {
        _result = data.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      data.close();
    }
  }

  // Returns an empty list because both columns are plain strings read directly from the cursor, so
  // no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // getColumnIndex returns -1 for an absent column, and the checks below then skip that field.
  private CustomerNumber __entityCursorConverter_comZalvadorPosLocaldataModelsCustomerNumber(
      final Cursor cursor) {
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final CustomerNumber _entity;
    _entity = new CustomerNumber();
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _entity.Random = null;
      } else {
        _entity.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfNumber != -1) {
      if (cursor.isNull(_cursorIndexOfNumber)) {
        _entity.Number = null;
      } else {
        _entity.Number = cursor.getString(_cursorIndexOfNumber);
      }
    }
    return _entity;
  }
}
