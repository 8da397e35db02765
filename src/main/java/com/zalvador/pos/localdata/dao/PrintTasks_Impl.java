/*
 * Implements the PrintTasks data access on a Room database. The constructor builds three statement
 * adapters that turn PrintTask objects into INSERT, DELETE and UPDATE statements on the PrintTask
 * table. Each write method runs its adapter inside its own transaction, so a failure rolls the
 * work back. Delete and update find rows by DateTime, which is stored as a long through
 * DateConverter, and Receipt is stored as 0 or 1. Reads work the other way, turning cursor rows
 * into PrintTask objects through either an observable LiveData query or caller-supplied queries
 * given to doGetAll and doDeleteAll.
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

import com.zalvador.pos.localdata.models.PrintTask;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrintTasks_Impl extends PrintTasks {
  // Database shared by every adapter and method here; each write opens and closes its transaction
  // on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert and insertAll; it compiles its statement
  // from createQuery and fills it through bind.
  private final EntityInsertionAdapter<PrintTask> __insertionAdapterOfPrintTask;

  // Used by delete and deleteAllItems; it removes rows whose DateTime equals the item's converted
  // timestamp.
  private final EntityDeletionOrUpdateAdapter<PrintTask> __deletionAdapterOfPrintTask;

  // Used by update and updateAll; it rewrites all four columns of the row found by the item's
  // DateTime.
  private final EntityDeletionOrUpdateAdapter<PrintTask> __updateAdapterOfPrintTask;

  public PrintTasks_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintTask = new EntityInsertionAdapter<PrintTask>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, which the
        // calling method's transaction then rolls back.
        return "INSERT OR ABORT INTO `PrintTask` (`DateTime`,`TransactionNumber`,`Receipt`,`Kitchen`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PrintTask value) {
        // Placeholders are numbered from 1 in the column order of the INSERT, and each nullable
        // field binds NULL when it is absent instead of being unboxed.
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.DateTime);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.TransactionNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.TransactionNumber);
        }
        final Integer _tmp_1;
        if (value.Receipt == null) {
          _tmp_1 = null;
        } else {
          // The Boolean is stored as an integer: true binds 1, false binds 0, and null stays NULL.
          _tmp_1 = value.Receipt ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.Kitchen == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.Kitchen);
        }
      }
    };
    this.__deletionAdapterOfPrintTask = new EntityDeletionOrUpdateAdapter<PrintTask>(__db) {
      @Override
      protected String createQuery() {
        // Rows are identified by DateTime alone, so every row sharing that timestamp is removed;
        // if the converter gives null, the bound NULL compares as unknown in SQL and no row
        // matches.
        return "DELETE FROM `PrintTask` WHERE `DateTime` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PrintTask value) {
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.DateTime);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfPrintTask = new EntityDeletionOrUpdateAdapter<PrintTask>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `PrintTask` SET `DateTime` = ?,`TransactionNumber` = ?,`Receipt` = ?,`Kitchen` = ? WHERE `DateTime` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PrintTask value) {
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.DateTime);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (value.TransactionNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.TransactionNumber);
        }
        final Integer _tmp_1;
        if (value.Receipt == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.Receipt ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.Kitchen == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.Kitchen);
        }
        // DateTime is bound twice: position 1 sets the column and position 5 selects the row, so
        // the value written equals the value matched and a task's timestamp cannot be changed
        // through this statement.
        final Long _tmp_2;
        _tmp_2 = DateConverter.fromDate(value.DateTime);
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
      }
    };
  }

  @Override
  public void insert(PrintTask items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter call sits inside the transaction so an exception skips
      // setTransactionSuccessful, and endTransaction then rolls the work back.
      __insertionAdapterOfPrintTask.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(PrintTask... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so if the third of five inserts aborts, the first two are
      // rolled back as well.
      __insertionAdapterOfPrintTask.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PrintTask item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPrintTask.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(PrintTask... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per item; an item whose DateTime matches no row
      // changes nothing.
      __deletionAdapterOfPrintTask.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PrintTask item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by handle is discarded, so an update that matches no
      // DateTime passes silently.
      __updateAdapterOfPrintTask.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(PrintTask... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPrintTask.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PrintTask>> getAllObserve() {
    final String _sql = "SELECT * FROM printtask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever Room's invalidation tracker reports a change to
    // the printtask table; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"printtask"}, false, new Callable<List<PrintTask>>() {
      @Override
      public List<PrintTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * always returns these four columns, so these lookups throw instead of
          // returning -1.
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "Receipt");
          final int _cursorIndexOfKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "Kitchen");
          // The list is sized to the row count up front; an empty table yields an empty list, not
          // null.
          final List<PrintTask> _result = new ArrayList<PrintTask>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PrintTask _item;
            _item = new PrintTask();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.DateTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfTransactionNumber)) {
              _item.TransactionNumber = null;
            } else {
              _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReceipt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfReceipt);
            }
            if(_tmp_1 == null) {
              _item.Receipt = null;
            } else {
              // Any nonzero stored value reads back as true, so a stored 2 becomes true just as 1
              // does.
              _item.Receipt = _tmp_1 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfKitchen)) {
              _item.Kitchen = null;
            } else {
              _item.Kitchen = _cursor.getInt(_cursorIndexOfKitchen);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is finalized, because each LiveData
        // refresh reuses the same statement.
        _statement.release();
      }
    });
  }

  @Override
  List<PrintTask> doGetAll(SupportSQLiteQuery query) {
    // Unlike getAllObserve, this runs once on the calling thread against whatever query the caller
    // built.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<PrintTask> _result = new ArrayList<PrintTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsPrintTask(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  int doDeleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Integer _result;
      // Only the first column of the first row is read: a row holding 3 yields 3, and no rows or a
      // NULL value yield 0.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = 0;
      }
      // _result is null only when the cell was NULL, and that case maps to 0 so the int return
      // never unboxes null.
      return _result == null ? 0 : _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Uses getColumnIndex, which returns -1 for an absent column, so a caller's query may select any
  // subset of columns; fields whose columns are missing keep the values the new PrintTask gives
  // them.
  private PrintTask __entityCursorConverter_comZalvadorPosLocaldataModelsPrintTask(
      Cursor cursor) {
    final int _cursorIndexOfDateTime = CursorUtil.getColumnIndex(cursor, "DateTime");
    final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndex(cursor, "TransactionNumber");
    final int _cursorIndexOfReceipt = CursorUtil.getColumnIndex(cursor, "Receipt");
    final int _cursorIndexOfKitchen = CursorUtil.getColumnIndex(cursor, "Kitchen");
    final PrintTask _item;
    _item = new PrintTask();
    if (_cursorIndexOfDateTime != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDateTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDateTime);
      }
      // DateConverter turns the stored long, or null, back into the date field.
      _item.DateTime = DateConverter.toDate(_tmp);
    }
    if (_cursorIndexOfTransactionNumber != -1) {
      if (cursor.isNull(_cursorIndexOfTransactionNumber)) {
        _item.TransactionNumber = null;
      } else {
        _item.TransactionNumber = cursor.getInt(_cursorIndexOfTransactionNumber);
      }
    }
    if (_cursorIndexOfReceipt != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfReceipt)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfReceipt);
      }
      if(_tmp_1 == null) {
        _item.Receipt = null;
      } else {
        _item.Receipt = _tmp_1 != 0;
      }
    }
    if (_cursorIndexOfKitchen != -1) {
      if (cursor.isNull(_cursorIndexOfKitchen)) {
        _item.Kitchen = null;
      } else {
        _item.Kitchen = cursor.getInt(_cursorIndexOfKitchen);
      }
    }
    return _item;
  }
}
