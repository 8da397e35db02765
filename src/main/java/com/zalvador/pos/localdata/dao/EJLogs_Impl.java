/*
 * Persists EJLog rows in a Room database and reads them back. The constructor builds three
 * statement adapters once, for insert, delete by id and full-row update. Each write method wraps
 * one adapter call in its own transaction. getAllObserve returns LiveData that re-runs a full
 * table read whenever the "ejlog" table is invalidated. doGetAll and doDeleteAll run a query
 * supplied by the caller. In both directions, DateTime and the two operation fields pass through
 * DateConverter, and Sent is stored as 1 or 0.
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

import com.zalvador.pos.localdata.models.EJLog;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EJLogs_Impl extends EJLogs {
  /**
   * Shared by all three adapters and every method; each write opens and closes its own transaction
   * on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT, so a row that breaks a table constraint, such as a duplicate key, makes
   * the insert throw instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<EJLog> __insertionAdapterOfEJLog;

  /**
   * Deletes by matching the id alone; every other field of the passed EJLog is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<EJLog> __deletionAdapterOfEJLog;

  private final EntityDeletionOrUpdateAdapter<EJLog> __updateAdapterOfEJLog;

  public EJLogs_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEJLog = new EntityInsertionAdapter<EJLog>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an EJLog whose id is still 0 is
        // inserted without an explicit key value, while any other id is written as given.
        return "INSERT OR ABORT INTO `EJLog` (`id`,`DateTime`,`Register`,`Clerk`,`OperationType`,`OperationAction`,`OperationInfo`,`Description`,`TransactionNumber`,`LineNumber`,`Random`,`Quantity`,`Amount`,`LineLink`,`Sent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EJLog value) {
        // Parameter indexes 1 to 15 must follow the column order in the INSERT text; reordering
        // either side silently stores values in the wrong columns.
        statement.bindLong(1, value.id);
        // DateConverter reduces the Date to a Long; a null result is written as SQL NULL instead
        // of being unboxed.
        final Long _tmp = DateConverter.fromDate(value.DateTime);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, value.Register);
        if (value.Clerk == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.Clerk);
        }
        // Operation type and action have no null branch: whatever the converter returns is bound
        // as an integer.
        statement.bindLong(5, DateConverter.fromEJOperationType(value.OperationType));
        statement.bindLong(6, DateConverter.fromEJOperationAction(value.OperationAction));
        if (value.OperationInfo == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.OperationInfo);
        }
        if (value.Description == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.Description);
        }
        if (value.TransactionNumber == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.TransactionNumber);
        }
        if (value.LineNumber == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.LineNumber);
        }
        if (value.Random == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.Random);
        }
        if (value.Quantity == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, value.Quantity);
        }
        if (value.Amount == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, value.Amount);
        }
        if (value.LineLink == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.LineLink);
        }
        // Sent is stored as 1 for true and 0 for false; the read paths below turn any nonzero
        // value back into true.
        final int _tmp_1 = value.Sent ? 1 : 0;
        statement.bindLong(15, _tmp_1);
      }
    };
    this.__deletionAdapterOfEJLog = new EntityDeletionOrUpdateAdapter<EJLog>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `EJLog` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EJLog value) {
        statement.bindLong(1, value.id);
      }
    };
    // Rewrites all fifteen columns of the row whose id matches, so every field of the passed
    // object overwrites the stored values.
    this.__updateAdapterOfEJLog = new EntityDeletionOrUpdateAdapter<EJLog>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `EJLog` SET `id` = ?,`DateTime` = ?,`Register` = ?,`Clerk` = ?,`OperationType` = ?,`OperationAction` = ?,`OperationInfo` = ?,`Description` = ?,`TransactionNumber` = ?,`LineNumber` = ?,`Random` = ?,`Quantity` = ?,`Amount` = ?,`LineLink` = ?,`Sent` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EJLog value) {
        // The same value.id is bound here and again at parameter 16, so the SET writes the id back
        // unchanged and only the other columns change.
        statement.bindLong(1, value.id);
        final Long _tmp = DateConverter.fromDate(value.DateTime);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        statement.bindLong(3, value.Register);
        if (value.Clerk == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.Clerk);
        }
        statement.bindLong(5, DateConverter.fromEJOperationType(value.OperationType));
        statement.bindLong(6, DateConverter.fromEJOperationAction(value.OperationAction));
        if (value.OperationInfo == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.OperationInfo);
        }
        if (value.Description == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.Description);
        }
        if (value.TransactionNumber == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.TransactionNumber);
        }
        if (value.LineNumber == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.LineNumber);
        }
        if (value.Random == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.Random);
        }
        if (value.Quantity == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, value.Quantity);
        }
        if (value.Amount == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, value.Amount);
        }
        if (value.LineLink == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.LineLink);
        }
        final int _tmp_1 = value.Sent ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        // Parameter 16 fills the WHERE clause; an id with no stored row updates nothing and does
        // not throw.
        statement.bindLong(16, value.id);
      }
    };
  }

  /**
   * The insert runs inside its own transaction. setTransactionSuccessful is reached only if the
   * insert did not throw, so the endTransaction in finally either commits or rolls back.
   */
  @Override
  public void insert(final EJLog items) {
    // Rejects a call made while a suspending transaction is active on this database, before any
    // transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEJLog.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows share one transaction: if the third of five rows aborts, the first two are rolled
   * back too. An empty array commits an empty transaction.
   */
  @Override
  public void insertAll(final EJLog... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEJLog.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * If no stored row has item.id, the DELETE matches nothing and the transaction still commits
   * without error.
   */
  @Override
  public void delete(final EJLog item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEJLog.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each item is deleted by its id within a single transaction, so a failure partway leaves every
   * row in place.
   */
  @Override
  public void deleteAllItems(final EJLog... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEJLog.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as insert; the WHERE key comes from item.id.
   */
  @Override
  public void update(final EJLog item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEJLog.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every item within one transaction, so all of the updates persist together or none do.
   */
  @Override
  public void updateAll(final EJLog... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEJLog.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EJLog>> getAllObserve() {
    final String _sql = "SELECT * FROM ejlog";
    // The statement is acquired once and reused for every re-query the LiveData performs; it is
    // released only by the finalize override below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name ties re-queries to invalidations of "ejlog". false means the read is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ejlog"}, false, new Callable<List<EJLog>>() {
      @Override
      public List<EJLog> call() throws Exception {
        // Runs on each refresh, not at call time, so the returned list reflects the table at the
        // moment of the latest invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if SELECT * ever lacks one of these columns; this
          // strict mapping suits a query over the full table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "DateTime");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfClerk = CursorUtil.getColumnIndexOrThrow(_cursor, "Clerk");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationType");
          final int _cursorIndexOfOperationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationAction");
          final int _cursorIndexOfOperationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationInfo");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
          final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "Sent");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<EJLog> _result = new ArrayList<EJLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EJLog _item;
            _item = new EJLog();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            final Long _tmp;
            // Null checks come before the typed getters, because getInt or getLong on a NULL cell
            // returns 0 rather than null.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            _item.DateTime = DateConverter.toDate(_tmp);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            if (_cursor.isNull(_cursorIndexOfClerk)) {
              _item.Clerk = null;
            } else {
              _item.Clerk = _cursor.getString(_cursorIndexOfClerk);
            }
            // No null check here: a NULL cell is read by getInt as 0, and that 0 goes to the
            // converter.
            _item.OperationType = DateConverter.toEJOperationType(_cursor.getInt(_cursorIndexOfOperationType));
            _item.OperationAction = DateConverter.toEJOperationAction(_cursor.getInt(_cursorIndexOfOperationAction));
            if (_cursor.isNull(_cursorIndexOfOperationInfo)) {
              _item.OperationInfo = null;
            } else {
              _item.OperationInfo = _cursor.getString(_cursorIndexOfOperationInfo);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.Description = null;
            } else {
              _item.Description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfTransactionNumber)) {
              _item.TransactionNumber = null;
            } else {
              _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            }
            if (_cursor.isNull(_cursorIndexOfLineNumber)) {
              _item.LineNumber = null;
            } else {
              _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            }
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _item.Quantity = null;
            } else {
              _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _item.Amount = null;
            } else {
              _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            }
            if (_cursor.isNull(_cursorIndexOfLineLink)) {
              _item.LineLink = null;
            } else {
              _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
            }
            final boolean _tmp_1;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSent);
            // Any nonzero stored value counts as sent, so 1 and 2 both read as true.
            _tmp_1 = _tmp_2 != 0;
            _item.Sent = _tmp_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a converter or getter throws partway
          // through the loop.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the callable is no longer reachable, since the
        // LiveData can re-run it at any time until then.
        _statement.release();
      }
    });
  }

  /**
   * Executes an arbitrary caller-built query and maps each row with the lenient converter. A query
   * that selects only some columns therefore still works, and the missing fields keep whatever new
   * EJLog() sets.
   */
  @Override
  List<EJLog> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<EJLog> _result = new ArrayList<EJLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsEJLog(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Despite its name, this method only runs the supplied query through a cursor and returns the
   * integer in the first column of the first row. For example, a first row of 7 yields 7, and a
   * result with no rows yields 0.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // moveToFirst returns false on an empty result, which is why the 0 fallback is needed
      // instead of reading column 0.
      if (_cursor.moveToFirst()) {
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
   * This class declares no type converters, so the list is always empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Unlike getAllObserve, this mapper uses getColumnIndex, which returns -1 for an absent column.
   * Every field is assigned only when its column is present, so a missing column is skipped
   * instead of throwing.
   */
  private EJLog __entityCursorConverter_comZalvadorPosLocaldataModelsEJLog(
      final Cursor cursor) {
    final EJLog entity;
    // Column positions are looked up again for every row, because this mapper is called once per
    // cursor position by doGetAll.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDateTime = CursorUtil.getColumnIndex(cursor, "DateTime");
    final int _cursorIndexOfRegister = CursorUtil.getColumnIndex(cursor, "Register");
    final int _cursorIndexOfClerk = CursorUtil.getColumnIndex(cursor, "Clerk");
    final int _cursorIndexOfOperationType = CursorUtil.getColumnIndex(cursor, "OperationType");
    final int _cursorIndexOfOperationAction = CursorUtil.getColumnIndex(cursor, "OperationAction");
    final int _cursorIndexOfOperationInfo = CursorUtil.getColumnIndex(cursor, "OperationInfo");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "Description");
    final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndex(cursor, "TransactionNumber");
    final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndex(cursor, "LineNumber");
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(cursor, "Quantity");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(cursor, "Amount");
    final int _cursorIndexOfLineLink = CursorUtil.getColumnIndex(cursor, "LineLink");
    final int _cursorIndexOfSent = CursorUtil.getColumnIndex(cursor, "Sent");
    entity = new EJLog();
    if (_cursorIndexOfId != -1) {
      entity.id = cursor.getInt(_cursorIndexOfId);
    }
    // A present but NULL DateTime is passed to DateConverter.toDate as null, while an absent
    // column leaves the field untouched.
    if (_cursorIndexOfDateTime != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDateTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDateTime);
      }
      entity.DateTime = DateConverter.toDate(_tmp);
    }
    if (_cursorIndexOfRegister != -1) {
      entity.Register = cursor.getInt(_cursorIndexOfRegister);
    }
    if (_cursorIndexOfClerk != -1) {
      if (cursor.isNull(_cursorIndexOfClerk)) {
        entity.Clerk = null;
      } else {
        entity.Clerk = cursor.getString(_cursorIndexOfClerk);
      }
    }
    if (_cursorIndexOfOperationType != -1) {
      entity.OperationType = DateConverter.toEJOperationType(cursor.getInt(_cursorIndexOfOperationType));
    }
    if (_cursorIndexOfOperationAction != -1) {
      entity.OperationAction = DateConverter.toEJOperationAction(cursor.getInt(_cursorIndexOfOperationAction));
    }
    if (_cursorIndexOfOperationInfo != -1) {
      if (cursor.isNull(_cursorIndexOfOperationInfo)) {
        entity.OperationInfo = null;
      } else {
        entity.OperationInfo = cursor.getString(_cursorIndexOfOperationInfo);
      }
    }
    if (_cursorIndexOfDescription != -1) {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        entity.Description = null;
      } else {
        entity.Description = cursor.getString(_cursorIndexOfDescription);
      }
    }
    if (_cursorIndexOfTransactionNumber != -1) {
      if (cursor.isNull(_cursorIndexOfTransactionNumber)) {
        entity.TransactionNumber = null;
      } else {
        entity.TransactionNumber = cursor.getInt(_cursorIndexOfTransactionNumber);
      }
    }
    if (_cursorIndexOfLineNumber != -1) {
      if (cursor.isNull(_cursorIndexOfLineNumber)) {
        entity.LineNumber = null;
      } else {
        entity.LineNumber = cursor.getInt(_cursorIndexOfLineNumber);
      }
    }
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        entity.Random = null;
      } else {
        entity.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfQuantity != -1) {
      if (cursor.isNull(_cursorIndexOfQuantity)) {
        entity.Quantity = null;
      } else {
        entity.Quantity = cursor.getFloat(_cursorIndexOfQuantity);
      }
    }
    if (_cursorIndexOfAmount != -1) {
      if (cursor.isNull(_cursorIndexOfAmount)) {
        entity.Amount = null;
      } else {
        entity.Amount = cursor.getFloat(_cursorIndexOfAmount);
      }
    }
    if (_cursorIndexOfLineLink != -1) {
      if (cursor.isNull(_cursorIndexOfLineLink)) {
        entity.LineLink = null;
      } else {
        entity.LineLink = cursor.getInt(_cursorIndexOfLineLink);
      }
    }
    // As in the observed query, any nonzero value sets Sent to true.
    if (_cursorIndexOfSent != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfSent);
      entity.Sent = _tmp_1 != 0;
    }
    return entity;
  }
}
