/*
 * Maps PbDetail objects to and from rows of the PbDetail table through Room. The constructor
 * builds four statement adapters once: an aborting insert, a replacing insert, and a delete and an
 * update that both match on PbLevel and PbNumber. Each write method wraps one adapter call in its
 * own transaction on the shared database handle. Read methods run SQL on that same handle, find
 * column positions by name, and copy each row into a new PbDetail, converting the Date, Time and
 * LastOrderDateTime columns between Long values and date objects through DateConverter. Raw
 * queries from the parent class are read with a lenient converter that skips any column the result
 * lacks.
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

import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.sql.Date;
import java.sql.Time;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PbDetails_Impl extends PbDetails {
  // Every adapter, query and transaction in this class goes through this one database handle, so
  // writes here and the invalidation tracking used by getAllObserve see the same database.
  private final RoomDatabase __db;

  // Insert with ABORT: a row that clashes on a unique constraint makes the statement throw, and
  // the surrounding transaction is rolled back. The stored row is not overwritten.
  private final EntityInsertionAdapter<PbDetail> __insertionAdapterOfPbDetail;

  // Insert with REPLACE: SQLite removes any row that clashes on a unique constraint and then
  // writes the new one, so this adapter backs the insert-or-update methods.
  private final EntityInsertionAdapter<PbDetail> __insertionAdapterOfPbDetail_1;

  // Deletes by the PbLevel and PbNumber pair taken from the passed entity; every other field of
  // the entity is ignored.
  private final EntityDeletionOrUpdateAdapter<PbDetail> __deletionAdapterOfPbDetail;

  // Rewrites all sixteen columns of the row whose PbLevel and PbNumber equal the entity's own, and
  // fails with ABORT on a constraint clash.
  private final EntityDeletionOrUpdateAdapter<PbDetail> __updateAdapterOfPbDetail;

  // Builds the four adapters once, so each write method only has to bind values and run an already
  // defined statement.
  public PbDetails_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPbDetail = new EntityInsertionAdapter<PbDetail>(__db) {
      @Override
      protected String createQuery() {
        // The sixteen placeholders are filled by position in bind below. The column order here and
        // the index order there must stay in step, and any column change must be repeated in the
        // replacing insert and the update adapter.
        return "INSERT OR ABORT INTO `PbDetail` (`PbLevel`,`PbNumber`,`LoweredPbNumber`,`Clerk`,`Balance`,`Status`,`Register`,`ReceiptNumber`,`ReceiptNumberRegister`,`LinesPrinted`,`CopiesPrinted`,`Date`,`Time`,`LastOrderDateTime`,`ActiveTime`,`CustomerNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PbDetail entity) {
        // Indexes start at 1 and follow the column list: 1 is PbLevel, 2 is PbNumber, and so on up
        // to 16 for CustomerNumber.
        statement.bindLong(1, entity.PbLevel);
        // Nullable strings are checked first, so an absent value is stored as SQL NULL instead of
        // being passed to bindString.
        if (entity.PbNumber == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.PbNumber);
        }
        if (entity.LoweredPbNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.LoweredPbNumber);
        }
        if (entity.Clerk == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.Clerk);
        }
        statement.bindDouble(5, entity.Balance);
        statement.bindLong(6, entity.Status);
        statement.bindLong(7, entity.Register);
        statement.bindLong(8, entity.ReceiptNumber);
        statement.bindLong(9, entity.ReceiptNumberRegister);
        statement.bindLong(10, entity.LinesPrinted);
        statement.bindLong(11, entity.CopiesPrinted);
        // Dates are stored as the Long values that DateConverter produces. When the converter
        // yields null, the column gets NULL instead of a number.
        final Long _tmp;
        _tmp = DateConverter.fromDate(entity.Date);
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        // Time goes through fromTime, while Date and LastOrderDateTime both use fromDate. The
        // readers pair these with toTime and toDate, so the two sides must change together.
        _tmp_1 = DateConverter.fromTime(entity.Time);
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.fromDate(entity.LastOrderDateTime);
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        // ActiveTime is bound directly as a number, with no null branch.
        statement.bindLong(15, entity.ActiveTime);
        if (entity.CustomerNumber == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.CustomerNumber);
        }
      }
    };
    this.__insertionAdapterOfPbDetail_1 = new EntityInsertionAdapter<PbDetail>(__db) {
      @Override
      protected String createQuery() {
        // This uses the same column list as the aborting insert, and only the conflict clause
        // differs. When a row clashes, it is replaced by this one instead of failing.
        return "INSERT OR REPLACE INTO `PbDetail` (`PbLevel`,`PbNumber`,`LoweredPbNumber`,`Clerk`,`Balance`,`Status`,`Register`,`ReceiptNumber`,`ReceiptNumberRegister`,`LinesPrinted`,`CopiesPrinted`,`Date`,`Time`,`LastOrderDateTime`,`ActiveTime`,`CustomerNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PbDetail entity) {
        // The binding order mirrors the aborting insert exactly, index for index, so a change to
        // one must be repeated here.
        statement.bindLong(1, entity.PbLevel);
        if (entity.PbNumber == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.PbNumber);
        }
        if (entity.LoweredPbNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.LoweredPbNumber);
        }
        if (entity.Clerk == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.Clerk);
        }
        statement.bindDouble(5, entity.Balance);
        statement.bindLong(6, entity.Status);
        statement.bindLong(7, entity.Register);
        statement.bindLong(8, entity.ReceiptNumber);
        statement.bindLong(9, entity.ReceiptNumberRegister);
        statement.bindLong(10, entity.LinesPrinted);
        statement.bindLong(11, entity.CopiesPrinted);
        final Long _tmp;
        _tmp = DateConverter.fromDate(entity.Date);
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromTime(entity.Time);
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.fromDate(entity.LastOrderDateTime);
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        statement.bindLong(15, entity.ActiveTime);
        if (entity.CustomerNumber == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.CustomerNumber);
        }
      }
    };
    this.__deletionAdapterOfPbDetail = new EntityDeletionOrUpdateAdapter<PbDetail>(__db) {
      @Override
      protected String createQuery() {
        // Only the two match columns are bound. A pair with no stored row changes nothing and
        // raises no error.
        return "DELETE FROM `PbDetail` WHERE `PbLevel` = ? AND `PbNumber` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PbDetail entity) {
        statement.bindLong(1, entity.PbLevel);
        // A null PbNumber turns the clause into PbNumber = NULL, which SQL never treats as true,
        // so such an entity deletes nothing.
        if (entity.PbNumber == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.PbNumber);
        }
      }
    };
    this.__updateAdapterOfPbDetail = new EntityDeletionOrUpdateAdapter<PbDetail>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 16 set the new values, and 17 and 18 select the row. Both groups come
        // from the same entity, so this statement cannot move a row to a different PbLevel or
        // PbNumber; it only rewrites the row already stored under that pair.
        return "UPDATE OR ABORT `PbDetail` SET `PbLevel` = ?,`PbNumber` = ?,`LoweredPbNumber` = ?,`Clerk` = ?,`Balance` = ?,`Status` = ?,`Register` = ?,`ReceiptNumber` = ?,`ReceiptNumberRegister` = ?,`LinesPrinted` = ?,`CopiesPrinted` = ?,`Date` = ?,`Time` = ?,`LastOrderDateTime` = ?,`ActiveTime` = ?,`CustomerNumber` = ? WHERE `PbLevel` = ? AND `PbNumber` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PbDetail entity) {
        statement.bindLong(1, entity.PbLevel);
        if (entity.PbNumber == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.PbNumber);
        }
        if (entity.LoweredPbNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.LoweredPbNumber);
        }
        if (entity.Clerk == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.Clerk);
        }
        statement.bindDouble(5, entity.Balance);
        statement.bindLong(6, entity.Status);
        statement.bindLong(7, entity.Register);
        statement.bindLong(8, entity.ReceiptNumber);
        statement.bindLong(9, entity.ReceiptNumberRegister);
        statement.bindLong(10, entity.LinesPrinted);
        statement.bindLong(11, entity.CopiesPrinted);
        final Long _tmp;
        _tmp = DateConverter.fromDate(entity.Date);
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromTime(entity.Time);
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.fromDate(entity.LastOrderDateTime);
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
        statement.bindLong(15, entity.ActiveTime);
        if (entity.CustomerNumber == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.CustomerNumber);
        }
        // The WHERE values are bound after the sixteen SET values, so they take indexes 17 and 18.
        // If PbNumber is null, the comparison with NULL matches no row and the update affects
        // nothing.
        statement.bindLong(17, entity.PbLevel);
        if (entity.PbNumber == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.PbNumber);
        }
      }
    };
  }

  @Override
  public void insert(final PbDetail items) {
    // Refuses to run inside a suspending Room transaction, where this blocking call must not be
    // made.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPbDetail.insert(items);
      // This is marked successful only after the adapter returns. If the insert throws, this line
      // is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed whether the insert succeeded or threw.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final PbDetail... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written in one transaction. If any one clashes and aborts, the exception
      // skips setTransactionSuccessful and none of the batch is kept. For example, three items
      // where the second repeats a stored PbLevel and PbNumber leave the table exactly as it was.
      __insertionAdapterOfPbDetail.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdatePbDetail(final PbDetail pbDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replacing insert: calling this twice with the same PbLevel and PbNumber leaves a single
      // row that holds the second call's values.
      __insertionAdapterOfPbDetail_1.insert(pbDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdatePbDetails(final List<PbDetail> pbDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. Items in the list that share a key replace
      // one another in order, so the last one wins. An empty list commits a transaction that
      // writes nothing.
      __insertionAdapterOfPbDetail_1.insert(pbDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PbDetail item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for this one entity; how many rows were removed is not passed back to the
      // caller.
      __deletionAdapterOfPbDetail.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final PbDetail... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted in turn inside this one transaction, so a failure partway through
      // keeps every row that was meant to be removed.
      __deletionAdapterOfPbDetail.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PbDetail item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose key pair matches no row updates nothing and raises no error. No row is
      // inserted in its place.
      __updateAdapterOfPbDetail.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final PbDetail... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates commit together, or none of them do if one hits an ABORT conflict.
      __updateAdapterOfPbDetail.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PbDetail>> getAllObserve() {
    final String _sql = "SELECT * FROM pbdetail";
    // The statement is acquired once for the life of the returned LiveData and reused on every
    // re-query. It goes back to Room's pool only in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns the callable when it becomes active and whenever the invalidation
    // tracker reports a write to pbdetail, including any write method above. False means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pbdetail"}, false, new Callable<List<PbDetail>>() {
      @Override
      public List<PbDetail> call() throws Exception {
        // Each run opens a new cursor on the shared statement and closes it in finally before
        // returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop, so the per-row
          // reads use plain indexes. getColumnIndexOrThrow fails the run if the result lacks any
          // of the sixteen columns.
          final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
          final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
          final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
          final int _cursorIndexOfClerk = CursorUtil.getColumnIndexOrThrow(_cursor, "Clerk");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "Balance");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
          final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
          final int _cursorIndexOfLinesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "LinesPrinted");
          final int _cursorIndexOfCopiesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "CopiesPrinted");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfLastOrderDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOrderDateTime");
          final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ActiveTime");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<PbDetail> _result = new ArrayList<PbDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PbDetail _item;
            _item = new PbDetail();
            _item.PbLevel = _cursor.getInt(_cursorIndexOfPbLevel);
            if (_cursor.isNull(_cursorIndexOfPbNumber)) {
              _item.PbNumber = null;
            } else {
              _item.PbNumber = _cursor.getString(_cursorIndexOfPbNumber);
            }
            if (_cursor.isNull(_cursorIndexOfLoweredPbNumber)) {
              _item.LoweredPbNumber = null;
            } else {
              _item.LoweredPbNumber = _cursor.getString(_cursorIndexOfLoweredPbNumber);
            }
            if (_cursor.isNull(_cursorIndexOfClerk)) {
              _item.Clerk = null;
            } else {
              _item.Clerk = _cursor.getString(_cursorIndexOfClerk);
            }
            _item.Balance = _cursor.getFloat(_cursorIndexOfBalance);
            _item.Status = _cursor.getInt(_cursorIndexOfStatus);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
            _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
            _item.LinesPrinted = _cursor.getInt(_cursorIndexOfLinesPrinted);
            _item.CopiesPrinted = _cursor.getInt(_cursorIndexOfCopiesPrinted);
            // A NULL Date column is passed to toDate as a null Long, so what the field then holds
            // depends on DateConverter.
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = DateConverter.toDate(_tmp);
            _item.Date = _tmpDate;
            final Time _tmpTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _tmpTime = DateConverter.toTime(_tmp_1);
            _item.Time = _tmpTime;
            final Date _tmpLastOrderDateTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastOrderDateTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastOrderDateTime);
            }
            _tmpLastOrderDateTime = DateConverter.toDate(_tmp_2);
            _item.LastOrderDateTime = _tmpLastOrderDateTime;
            _item.ActiveTime = _cursor.getInt(_cursorIndexOfActiveTime);
            if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
              _item.CustomerNumber = null;
            } else {
              _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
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
        // Releases the shared statement only when the callable is garbage collected, because every
        // re-query of this LiveData reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public PbDetail findById(final int pbLevel, final String pbNumber) {
    // The pbNumber argument is compared with the LoweredPbNumber column, not with PbNumber, so
    // callers must pass the value in the form stored there. SQLite column names ignore case, so
    // pbLevel matches PbLevel.
    final String _sql = "SELECT * FROM pbdetail WHERE pbLevel = ? AND LoweredPbNumber = ? LIMIT 1";
    // Two placeholders: 1 holds the level and 2 holds the number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    // A null pbNumber binds NULL, and LoweredPbNumber = NULL is never true, so such a lookup
    // always returns null.
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
      final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
      final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
      final int _cursorIndexOfClerk = CursorUtil.getColumnIndexOrThrow(_cursor, "Clerk");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "Balance");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
      final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
      final int _cursorIndexOfLinesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "LinesPrinted");
      final int _cursorIndexOfCopiesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "CopiesPrinted");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfLastOrderDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOrderDateTime");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ActiveTime");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
      final PbDetail _result;
      // LIMIT 1 returns at most one row. With no ORDER BY, if several rows share the level and
      // lowered number, SQLite decides which of them comes back.
      if (_cursor.moveToFirst()) {
        _result = new PbDetail();
        _result.PbLevel = _cursor.getInt(_cursorIndexOfPbLevel);
        if (_cursor.isNull(_cursorIndexOfPbNumber)) {
          _result.PbNumber = null;
        } else {
          _result.PbNumber = _cursor.getString(_cursorIndexOfPbNumber);
        }
        if (_cursor.isNull(_cursorIndexOfLoweredPbNumber)) {
          _result.LoweredPbNumber = null;
        } else {
          _result.LoweredPbNumber = _cursor.getString(_cursorIndexOfLoweredPbNumber);
        }
        if (_cursor.isNull(_cursorIndexOfClerk)) {
          _result.Clerk = null;
        } else {
          _result.Clerk = _cursor.getString(_cursorIndexOfClerk);
        }
        _result.Balance = _cursor.getFloat(_cursorIndexOfBalance);
        _result.Status = _cursor.getInt(_cursorIndexOfStatus);
        _result.Register = _cursor.getInt(_cursorIndexOfRegister);
        _result.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
        _result.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
        _result.LinesPrinted = _cursor.getInt(_cursorIndexOfLinesPrinted);
        _result.CopiesPrinted = _cursor.getInt(_cursorIndexOfCopiesPrinted);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp);
        _result.Date = _tmpDate;
        final Time _tmpTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = DateConverter.toTime(_tmp_1);
        _result.Time = _tmpTime;
        final Date _tmpLastOrderDateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastOrderDateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastOrderDateTime);
        }
        _tmpLastOrderDateTime = DateConverter.toDate(_tmp_2);
        _result.LastOrderDateTime = _tmpLastOrderDateTime;
        _result.ActiveTime = _cursor.getInt(_cursorIndexOfActiveTime);
        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
          _result.CustomerNumber = null;
        } else {
          _result.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        }
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Unlike getAllObserve, this statement is used once, so the cursor is closed and the
      // statement released together here.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PbDetail> getOldStuckTablesLowerUnicodeCharIssue() {
    // Finds rows whose PbNumber has some non-space character but whose LoweredPbNumber is NULL or
    // only spaces. SQLite's one-argument TRIM strips spaces only. For example, PbNumber ' 12 '
    // with LoweredPbNumber '  ' is returned, while PbNumber '   ' is never returned, whatever
    // LoweredPbNumber holds.
    final String _sql = "SELECT * FROM pbdetail WHERE (pbNumber IS NOT NULL AND TRIM(pbNumber) != '') AND (LoweredPbNumber IS NULL OR TRIM(LoweredPbNumber) == '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
      final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
      final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
      final int _cursorIndexOfClerk = CursorUtil.getColumnIndexOrThrow(_cursor, "Clerk");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "Balance");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
      final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
      final int _cursorIndexOfLinesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "LinesPrinted");
      final int _cursorIndexOfCopiesPrinted = CursorUtil.getColumnIndexOrThrow(_cursor, "CopiesPrinted");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfLastOrderDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastOrderDateTime");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ActiveTime");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
      // Each matching row becomes a new PbDetail; with no such rows the list is empty.
      final List<PbDetail> _result = new ArrayList<PbDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PbDetail _item;
        _item = new PbDetail();
        _item.PbLevel = _cursor.getInt(_cursorIndexOfPbLevel);
        if (_cursor.isNull(_cursorIndexOfPbNumber)) {
          _item.PbNumber = null;
        } else {
          _item.PbNumber = _cursor.getString(_cursorIndexOfPbNumber);
        }
        if (_cursor.isNull(_cursorIndexOfLoweredPbNumber)) {
          _item.LoweredPbNumber = null;
        } else {
          _item.LoweredPbNumber = _cursor.getString(_cursorIndexOfLoweredPbNumber);
        }
        if (_cursor.isNull(_cursorIndexOfClerk)) {
          _item.Clerk = null;
        } else {
          _item.Clerk = _cursor.getString(_cursorIndexOfClerk);
        }
        _item.Balance = _cursor.getFloat(_cursorIndexOfBalance);
        _item.Status = _cursor.getInt(_cursorIndexOfStatus);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
        _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
        _item.LinesPrinted = _cursor.getInt(_cursorIndexOfLinesPrinted);
        _item.CopiesPrinted = _cursor.getInt(_cursorIndexOfCopiesPrinted);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = DateConverter.toDate(_tmp);
        _item.Date = _tmpDate;
        final Time _tmpTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
        }
        _tmpTime = DateConverter.toTime(_tmp_1);
        _item.Time = _tmpTime;
        final Date _tmpLastOrderDateTime;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastOrderDateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastOrderDateTime);
        }
        _tmpLastOrderDateTime = DateConverter.toDate(_tmp_2);
        _item.LastOrderDateTime = _tmpLastOrderDateTime;
        _item.ActiveTime = _cursor.getInt(_cursorIndexOfActiveTime);
        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
          _item.CustomerNumber = null;
        } else {
          _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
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
  List<PbDetail> doGetAll(final SupportSQLiteQuery query) {
    // Runs whatever query the caller builds. The query object is not released here, so its
    // lifetime stays with the caller.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<PbDetail> _result = new ArrayList<PbDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Rows go through the lenient converter instead of fixed indexes, because a caller's query
        // may select only some columns. Missing columns leave those fields at PbDetail's defaults.
        _result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsPbDetail(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    // Runs the supplied query as a read, not as a write statement, and opens no transaction. It
    // reports the first column of the first row as an int, or 0 when the query yields no rows. For
    // example, a result whose first row starts with 5 returns 5.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Only column 0 of the first row is read; any further columns and rows are ignored.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list. The only converter used here, DateConverter, is reached through static
  // calls and needs no instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns the cursor's current row into a PbDetail without moving the cursor. getColumnIndex gives
  // -1 for a column the result lacks, and a field is set only when its column is present. For
  // example, a query selecting just PbLevel and PbNumber yields objects whose other fields keep
  // the values PbDetail's constructor gives them.
  private PbDetail __entityCursorConverter_comZalvadorPosLocaldataModelsPbDetail(
      final Cursor cursor) {
    // These lookups run again for every row, because doGetAll calls this method once per row.
    final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndex(cursor, "PbLevel");
    final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndex(cursor, "PbNumber");
    final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndex(cursor, "LoweredPbNumber");
    final int _cursorIndexOfClerk = CursorUtil.getColumnIndex(cursor, "Clerk");
    final int _cursorIndexOfBalance = CursorUtil.getColumnIndex(cursor, "Balance");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "Status");
    final int _cursorIndexOfRegister = CursorUtil.getColumnIndex(cursor, "Register");
    final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndex(cursor, "ReceiptNumber");
    final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndex(cursor, "ReceiptNumberRegister");
    final int _cursorIndexOfLinesPrinted = CursorUtil.getColumnIndex(cursor, "LinesPrinted");
    final int _cursorIndexOfCopiesPrinted = CursorUtil.getColumnIndex(cursor, "CopiesPrinted");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "Date");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(cursor, "Time");
    final int _cursorIndexOfLastOrderDateTime = CursorUtil.getColumnIndex(cursor, "LastOrderDateTime");
    final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndex(cursor, "ActiveTime");
    final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndex(cursor, "CustomerNumber");
    final PbDetail _entity;
    _entity = new PbDetail();
    // -1 means the column is absent, so the field is left untouched instead of being read from a
    // position that does not exist.
    if (_cursorIndexOfPbLevel != -1) {
      _entity.PbLevel = cursor.getInt(_cursorIndexOfPbLevel);
    }
    if (_cursorIndexOfPbNumber != -1) {
      if (cursor.isNull(_cursorIndexOfPbNumber)) {
        _entity.PbNumber = null;
      } else {
        _entity.PbNumber = cursor.getString(_cursorIndexOfPbNumber);
      }
    }
    if (_cursorIndexOfLoweredPbNumber != -1) {
      if (cursor.isNull(_cursorIndexOfLoweredPbNumber)) {
        _entity.LoweredPbNumber = null;
      } else {
        _entity.LoweredPbNumber = cursor.getString(_cursorIndexOfLoweredPbNumber);
      }
    }
    if (_cursorIndexOfClerk != -1) {
      if (cursor.isNull(_cursorIndexOfClerk)) {
        _entity.Clerk = null;
      } else {
        _entity.Clerk = cursor.getString(_cursorIndexOfClerk);
      }
    }
    if (_cursorIndexOfBalance != -1) {
      _entity.Balance = cursor.getFloat(_cursorIndexOfBalance);
    }
    if (_cursorIndexOfStatus != -1) {
      _entity.Status = cursor.getInt(_cursorIndexOfStatus);
    }
    if (_cursorIndexOfRegister != -1) {
      _entity.Register = cursor.getInt(_cursorIndexOfRegister);
    }
    if (_cursorIndexOfReceiptNumber != -1) {
      _entity.ReceiptNumber = cursor.getInt(_cursorIndexOfReceiptNumber);
    }
    if (_cursorIndexOfReceiptNumberRegister != -1) {
      _entity.ReceiptNumberRegister = cursor.getInt(_cursorIndexOfReceiptNumberRegister);
    }
    if (_cursorIndexOfLinesPrinted != -1) {
      _entity.LinesPrinted = cursor.getInt(_cursorIndexOfLinesPrinted);
    }
    if (_cursorIndexOfCopiesPrinted != -1) {
      _entity.CopiesPrinted = cursor.getInt(_cursorIndexOfCopiesPrinted);
    }
    // A column that is present but NULL still goes through toDate with a null Long. An absent
    // column is different: toDate is not called at all and the field keeps its default.
    if (_cursorIndexOfDate != -1) {
      final Date _tmpDate;
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDate);
      }
      _tmpDate = DateConverter.toDate(_tmp);
      _entity.Date = _tmpDate;
    }
    if (_cursorIndexOfTime != -1) {
      final Time _tmpTime;
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfTime)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfTime);
      }
      _tmpTime = DateConverter.toTime(_tmp_1);
      _entity.Time = _tmpTime;
    }
    if (_cursorIndexOfLastOrderDateTime != -1) {
      final Date _tmpLastOrderDateTime;
      final Long _tmp_2;
      if (cursor.isNull(_cursorIndexOfLastOrderDateTime)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfLastOrderDateTime);
      }
      _tmpLastOrderDateTime = DateConverter.toDate(_tmp_2);
      _entity.LastOrderDateTime = _tmpLastOrderDateTime;
    }
    if (_cursorIndexOfActiveTime != -1) {
      _entity.ActiveTime = cursor.getInt(_cursorIndexOfActiveTime);
    }
    if (_cursorIndexOfCustomerNumber != -1) {
      if (cursor.isNull(_cursorIndexOfCustomerNumber)) {
        _entity.CustomerNumber = null;
      } else {
        _entity.CustomerNumber = cursor.getString(_cursorIndexOfCustomerNumber);
      }
    }
    // The entity is always returned, even when no column matched, in which case it holds only
    // constructor defaults.
    return _entity;
  }
}
