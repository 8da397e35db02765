/*
 * Maps TransactionDetail objects to and from rows of the TransactionDetail SQLite table through
 * Room's RoomDatabase and support-statement APIs. Writes go through reusable adapters and two
 * shared UPDATE statements that the constructor builds once, each run inside its own database
 * transaction. Reads either return a list, a single row or a number directly, or hand a bound
 * query to the invalidation tracker, which wraps it in LiveData and reruns it whenever the table
 * changes. Every full-row read uses the same column mapping, with DateConverter turning the
 * InvoiceInfo, Date and Time columns back into objects.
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

import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete TransactionDetails DAO bound to one RoomDatabase; all statement adapters are created in
 * the constructor and shared by every call, so one instance serves the whole database.
 */
@SuppressWarnings("unchecked")
public final class TransactionDetails_Impl extends TransactionDetails {
  /**
   * Database every statement, transaction and cursor here goes through; also supplies the
   * invalidation tracker behind the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Inserts full rows of all twenty columns; used by insert and insertAll.
   */
  private final EntityInsertionAdapter<TransactionDetail> __insertionAdapterOfTransactionDetail;

  /**
   * Deletes rows matched on the TransactionNumber and Register pair; used by delete and
   * deleteAllItems.
   */
  private final EntityDeletionOrUpdateAdapter<TransactionDetail> __deletionAdapterOfTransactionDetail;

  /**
   * Rewrites all twenty columns of the row whose TransactionNumber and Register equal the object's
   * current values; used by update and updateAll.
   */
  private final EntityDeletionOrUpdateAdapter<TransactionDetail> __updateAdapterOfTransactionDetail;

  /**
   * Reused compiled statement for setSyncedState; acquire and release must be paired around each
   * use so the statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSyncedState;

  /**
   * Reused compiled statement for updateTransactionNumber, paired with acquire and release the
   * same way as the synced-state statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTransactionNumber;

  /**
   * Builds every write adapter and shared statement up front; their SQL is produced lazily by
   * createQuery, so nothing touches the database here.
   */
  public TransactionDetails_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT below must match the bind indexes 1 to 20 in bind, or values land
    // in the wrong columns.
    this.__insertionAdapterOfTransactionDetail = new EntityInsertionAdapter<TransactionDetail>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; the caller's transaction then ends without
        // being marked successful, so nothing from that call is kept.
        return "INSERT OR ABORT INTO `TransactionDetail` (`TransactionNumber`,`Register`,`Signature`,`DeliveryType`,`TransactionType`,`Status`,`ClerkNumber`,`CustomerNumber`,`InvoiceInfo`,`ReceiptNumber`,`ReceiptNumberRegister`,`PbLevel`,`PbNumber`,`LoweredPbNumber`,`FastfoodNumber`,`Date`,`Time`,`SubTotal`,`LocalStatus`,`Synced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TransactionDetail value) {
        // Integer fields are bound with bindLong directly, so primitives are never written as
        // NULL; only the reference-typed fields below get a null check.
        stmt.bindLong(1, value.TransactionNumber);
        stmt.bindLong(2, value.Register);
        // Nullable text fields are written as SQL NULL rather than an empty string, which the
        // queries that test PbNumber IS NULL rely on.
        if (value.Signature == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Signature);
        }
        stmt.bindLong(4, value.DeliveryType);
        stmt.bindLong(5, value.TransactionType);
        stmt.bindLong(6, value.Status);
        if (value.ClerkNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ClerkNumber);
        }
        if (value.CustomerNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.CustomerNumber);
        }
        // InvoiceInfo is stored as text produced by DateConverter; a null result becomes SQL NULL
        // and reads back through fromStringToTransactionInvoiceInfo with a null argument.
        final String _tmp = DateConverter.fromTransactionInvoiceInfoToString(value.InvoiceInfo);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindLong(10, value.ReceiptNumber);
        stmt.bindLong(11, value.ReceiptNumberRegister);
        stmt.bindLong(12, value.PbLevel);
        if (value.PbNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.PbNumber);
        }
        if (value.LoweredPbNumber == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.LoweredPbNumber);
        }
        stmt.bindLong(15, value.FastfoodNumber);
        // Date and Time are stored as longs produced by DateConverter and restored with toDate and
        // toTime; a null conversion result is written as NULL.
        final Long _tmp_1 = DateConverter.fromDate(value.Date);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.fromTime(value.Time);
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        // SubTotal is written as a double but every read uses getFloat, so it comes back narrowed
        // to float precision.
        stmt.bindDouble(18, value.SubTotal);
        stmt.bindLong(19, value.LocalStatus);
        // Booleans are stored as 1 for true and 0 for false; reads treat any non-zero value as
        // true.
        final int _tmp_3 = value.Synced ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
      }
    };
    // Only the two key columns are bound, so every other field of the passed object is ignored
    // when deleting.
    this.__deletionAdapterOfTransactionDetail = new EntityDeletionOrUpdateAdapter<TransactionDetail>(__db) {
      @Override
      protected String createQuery() {
        // A row is removed only when both TransactionNumber and Register match; no match deletes
        // nothing and does not throw.
        return "DELETE FROM `TransactionDetail` WHERE `TransactionNumber` = ? AND `Register` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TransactionDetail value) {
        // Bind order follows the WHERE clause: index 1 is TransactionNumber, index 2 is Register.
        stmt.bindLong(1, value.TransactionNumber);
        stmt.bindLong(2, value.Register);
      }
    };
    // Update adapter; the SET part mirrors the insert binding and two extra WHERE parameters
    // select the row.
    this.__updateAdapterOfTransactionDetail = new EntityDeletionOrUpdateAdapter<TransactionDetail>(__db) {
      @Override
      protected String createQuery() {
        // The WHERE uses the object's current key values, so changing TransactionNumber on the
        // object before calling update targets a different row instead of renumbering the old one;
        // updateTransactionNumber exists for renumbering.
        return "UPDATE OR ABORT `TransactionDetail` SET `TransactionNumber` = ?,`Register` = ?,`Signature` = ?,`DeliveryType` = ?,`TransactionType` = ?,`Status` = ?,`ClerkNumber` = ?,`CustomerNumber` = ?,`InvoiceInfo` = ?,`ReceiptNumber` = ?,`ReceiptNumberRegister` = ?,`PbLevel` = ?,`PbNumber` = ?,`LoweredPbNumber` = ?,`FastfoodNumber` = ?,`Date` = ?,`Time` = ?,`SubTotal` = ?,`LocalStatus` = ?,`Synced` = ? WHERE `TransactionNumber` = ? AND `Register` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TransactionDetail value) {
        // Indexes 1 to 20 repeat the insert binding exactly, so both adapters must be changed
        // together when a column is added.
        stmt.bindLong(1, value.TransactionNumber);
        stmt.bindLong(2, value.Register);
        if (value.Signature == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Signature);
        }
        stmt.bindLong(4, value.DeliveryType);
        stmt.bindLong(5, value.TransactionType);
        stmt.bindLong(6, value.Status);
        if (value.ClerkNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ClerkNumber);
        }
        if (value.CustomerNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.CustomerNumber);
        }
        final String _tmp = DateConverter.fromTransactionInvoiceInfoToString(value.InvoiceInfo);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindLong(10, value.ReceiptNumber);
        stmt.bindLong(11, value.ReceiptNumberRegister);
        stmt.bindLong(12, value.PbLevel);
        if (value.PbNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.PbNumber);
        }
        if (value.LoweredPbNumber == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.LoweredPbNumber);
        }
        stmt.bindLong(15, value.FastfoodNumber);
        final Long _tmp_1 = DateConverter.fromDate(value.Date);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.fromTime(value.Time);
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        stmt.bindDouble(18, value.SubTotal);
        stmt.bindLong(19, value.LocalStatus);
        final int _tmp_3 = value.Synced ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        // Indexes 21 and 22 feed the WHERE clause; they repeat the key values, which makes
        // rewriting the key columns to themselves a no-op.
        stmt.bindLong(21, value.TransactionNumber);
        stmt.bindLong(22, value.Register);
      }
    };
    // Flips only the Synced column for one row identified by the TransactionNumber and Register
    // pair, without loading or rewriting the rest of the row.
    this.__preparedStmtOfSetSyncedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite identifiers are case-insensitive, so the lowercase table and column names here
        // refer to the same TransactionDetail table and Synced column.
        final String _query = "UPDATE transactiondetail SET synced = ? WHERE transactionNumber = ? AND register = ?";
        return _query;
      }
    };
    // Renumbers rows by TransactionNumber alone; Register is not part of the WHERE, so rows of
    // every register carrying the old number are changed together.
    this.__preparedStmtOfUpdateTransactionNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new value and parameter 2 the old one; updateTransactionNumber binds
        // them in that order.
        final String _query = "UPDATE transactiondetail SET TransactionNumber = ? WHERE TransactionNumber = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one row inside its own transaction; a duplicate or constraint failure throws out of
   * this method and leaves the table unchanged.
   */
  @Override
  public void insert(final TransactionDetail items) {
    // Throws if called from inside a suspending Room transaction on this thread, where a blocking
    // transaction here could deadlock.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction makes the insert all-or-nothing and lets the finally block roll
    // back when the adapter throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionDetail.insert(items);
      // Must come after the insert succeeds; endTransaction commits only when this was called,
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even on exception, so the connection is not left inside an
      // open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Inserts every passed row in one transaction; if any row fails, rows already inserted in this
   * call are rolled back too. An empty array commits nothing.
   */
  @Override
  public void insertAll(final TransactionDetail... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the array reusing one compiled statement, binding each element in
      // turn.
      __insertionAdapterOfTransactionDetail.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row keyed by item's TransactionNumber and Register inside a transaction; a missing
   * row is not an error.
   */
  @Override
  public void delete(final TransactionDetail item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key pair and runs the DELETE; the affected-row count it yields is not
      // passed back to the caller.
      __deletionAdapterOfTransactionDetail.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each passed row by its key pair in a single transaction, so a failure part way through
   * keeps all of them.
   */
  @Override
  public void deleteAllItems(final TransactionDetail... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the one compiled DELETE once per element; duplicates in the array just
      // match nothing the second time.
      __deletionAdapterOfTransactionDetail.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row matched by item's current key pair; no matching row means no
   * change and no exception.
   */
  @Override
  public void update(final TransactionDetail item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT in the UPDATE makes a constraint clash throw here, which skips
      // setTransactionSuccessful and rolls the update back.
      __updateAdapterOfTransactionDetail.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each passed row in one transaction, all or nothing, using the same full-row rewrite as
   * update.
   */
  @Override
  public void updateAll(final TransactionDetail... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn on one compiled statement; later elements see
      // earlier updates within the transaction.
      __updateAdapterOfTransactionDetail.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the Synced flag of one row without loading it, so fields changed elsewhere in memory are
   * not written back.
   */
  @Override
  public void setSyncedState(final int transactionNumber, final int register, final boolean synced) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the outer finally returns it even if the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncedState.acquire();
    int _argIndex = 1;
    // Same 1 or 0 encoding the adapters use, so getAllBySynced finds rows written by either path.
    final int _tmp = synced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, transactionNumber);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, register);
    // Binding happens before the transaction opens; the nested try blocks end the transaction
    // first and release the statement last.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to SharedSQLiteStatement so later calls can reuse it instead of
      // compiling a new one.
      __preparedStmtOfSetSyncedState.release(_stmt);
    }
  }

  /**
   * Renumbers every row whose TransactionNumber equals oldNumber, across all registers, in one
   * transaction; no match changes nothing.
   */
  @Override
  public void updateTransactionNumber(final int oldNumber, final int newNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransactionNumber.acquire();
    int _argIndex = 1;
    // newNumber fills the SET placeholder and oldNumber the WHERE placeholder, matching the
    // statement's parameter order.
    _stmt.bindLong(_argIndex, newNumber);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldNumber);
    try {
      __db.beginTransaction();
      try {
        // If a row with newNumber already exists and the table forbids duplicates, this throws and
        // the transaction rolls back.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTransactionNumber.release(_stmt);
    }
  }

  /**
   * Returns LiveData that reruns SELECT * and emits a fresh list each time the TransactionDetail
   * table changes while observed.
   */
  @Override
  public LiveData<List<TransactionDetail>> getAllObserve() {
    // No WHERE, so the emitted list holds every row in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM transactiondetail";
    // Pooled query object with zero parameters; it is kept for the LiveData's lifetime and
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracked table name decides which writes trigger a rerun; false means the callable is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactiondetail"}, false, new Callable<List<TransactionDetail>>() {
      @Override
      public List<TransactionDetail> call() throws Exception {
        // Runs on Room's query executor each time the LiveData becomes active or the table is
        // invalidated, never at the time getAllObserve is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; OrThrow fails fast if the schema
          // lacks a column rather than silently leaving defaults.
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
          final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
          final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
          final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
          final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
          final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
          final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
          final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
          final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionDetail _item;
            _item = new TransactionDetail();
            // Primitive columns are read without a null check; reference-typed columns below test
            // isNull first so SQL NULL stays Java null.
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            // Signature, ClerkNumber, CustomerNumber, PbNumber and LoweredPbNumber all follow this
            // isNull pattern.
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _item.Signature = null;
            } else {
              _item.Signature = _cursor.getString(_cursorIndexOfSignature);
            }
            _item.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
            _item.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
            _item.Status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
              _item.ClerkNumber = null;
            } else {
              _item.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
              _item.CustomerNumber = null;
            } else {
              _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
            }
            // Text from the column is turned back into an InvoiceInfo object; a NULL column
            // reaches the converter as null.
            _item.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
            _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
            _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
            _item.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            // The stored long is passed to DateConverter.toDate; a NULL column reaches it as null,
            // mirroring fromDate on write.
            _item.Date = DateConverter.toDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_2);
            // getFloat narrows the stored double; for example a SubTotal written as 10.1 reads
            // back as the nearest float, not exactly 10.1.
            _item.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
            _item.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
            // Any non-zero stored value reads as true, matching the 1 or 0 written by the
            // adapters.
            _item.Synced = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage-collected, since the LiveData may
      // rerun it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData list of rows with the given Status whose PbNumber is NULL; it reruns on every table
   * change, and status is bound once and fixed for this LiveData.
   */
  @Override
  public LiveData<List<TransactionDetail>> getAllByStatusObserve(final int status) {
    // Rows with any PbNumber value, including an empty string, are excluded; only SQL NULL passes.
    final String _sql = "SELECT * FROM transactiondetail WHERE status = ? AND PbNumber IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound here, before the LiveData is built, so every rerun uses the same status; a different
    // status needs a new call.
    _statement.bindLong(_argIndex, status);
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactiondetail"}, false, new Callable<List<TransactionDetail>>() {
      @Override
      public List<TransactionDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
          final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
          final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
          final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
          final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
          final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
          final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
          final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
          final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
          final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionDetail _item;
            _item = new TransactionDetail();
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _item.Signature = null;
            } else {
              _item.Signature = _cursor.getString(_cursorIndexOfSignature);
            }
            _item.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
            _item.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
            _item.Status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
              _item.ClerkNumber = null;
            } else {
              _item.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
              _item.CustomerNumber = null;
            } else {
              _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
            }
            _item.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
            _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
            _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
            _item.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_2);
            _item.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
            _item.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
            _item.Synced = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData count using the same filter as getAllByStatusObserve, so for a given status it tracks
   * the size of that list.
   */
  @Override
  public LiveData<Integer> getCountByStatusObserve(final int status) {
    // COUNT over a column skips NULL TransactionNumber values; an aggregate without GROUP BY
    // always yields exactly one row.
    final String _sql = "SELECT COUNT(TransactionNumber) FROM transactiondetail WHERE status = ? AND PbNumber IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactiondetail"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Because COUNT returns one row, the else branch below is not reached in practice; no
          // matching rows gives 0, not null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // Null is emitted only if the cursor has no rows at all.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of rows whose Synced flag equals the argument and whose Status is above -1, so
   * rows with Status -1 or lower are never returned.
   */
  @Override
  public List<TransactionDetail> getAllBySynced(final boolean synced) {
    // Example: synced false binds 0, returning rows stored with Synced 0 and Status 0 or higher.
    final String _sql = "SELECT * FROM transactiondetail WHERE synced = ? AND status > -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same 1 or 0 encoding as the writes; passing true matches only rows stored as 1.
    final int _tmp = synced ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Checked after binding but before touching the database; must not run on a thread inside a
    // suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
      final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
      final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
      final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
      final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
      final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
      final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
      final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
      final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
      // Row mapping is identical to getAllObserve; only the temporaries are renumbered because
      // _tmp already holds the bound flag.
      final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionDetail _item;
        _item = new TransactionDetail();
        _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.Signature = null;
        } else {
          _item.Signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
        _item.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
        _item.Status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
          _item.ClerkNumber = null;
        } else {
          _item.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
          _item.CustomerNumber = null;
        } else {
          _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfInvoiceInfo);
        }
        _item.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp_1);
        _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
        _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
        _item.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.Date = DateConverter.toDate(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.Time = DateConverter.toTime(_tmp_3);
        _item.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
        _item.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSynced);
        _item.Synced = _tmp_4 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released right after the read, unlike the LiveData methods, because it
      // is used only once.
      _statement.release();
    }
  }

  /**
   * Blocking lookup of one row by the TransactionNumber and Register pair; returns null when no
   * row matches.
   */
  @Override
  public TransactionDetail findById(final int transactionNumber, final int register) {
    // LIMIT 1 keeps at most one row even if the key pair were duplicated, so the first row SQLite
    // returns wins.
    final String _sql = "SELECT * FROM transactiondetail WHERE transactionNumber = ? AND register = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
      final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
      final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
      final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
      final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
      final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
      final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
      final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
      final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
      final TransactionDetail _result;
      // moveToFirst is false on an empty result, which selects the null branch instead of building
      // an object.
      if(_cursor.moveToFirst()) {
        _result = new TransactionDetail();
        _result.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _result.Register = _cursor.getInt(_cursorIndexOfRegister);
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _result.Signature = null;
        } else {
          _result.Signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _result.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
        _result.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
        _result.Status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
          _result.ClerkNumber = null;
        } else {
          _result.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
          _result.CustomerNumber = null;
        } else {
          _result.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
        }
        _result.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
        _result.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
        _result.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
        _result.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.Date = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
        }
        _result.Time = DateConverter.toTime(_tmp_2);
        _result.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
        _result.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        _result.Synced = _tmp_3 != 0;
      } else {
        // Callers must handle null; there is no exception for a missing row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData version of findById; emits the matching row, or null when it is absent or deleted,
   * after each table change.
   */
  @Override
  public LiveData<TransactionDetail> findByIdObserve(final int transactionNumber,
      final int register) {
    final String _sql = "SELECT * FROM transactiondetail WHERE transactionNumber = ? AND register = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    // Rerun on any write to the table, not only to this row, so observers may receive an equal
    // object again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactiondetail"}, false, new Callable<TransactionDetail>() {
      @Override
      public TransactionDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
          final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
          final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
          final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
          final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
          final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
          final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
          final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
          final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
          final TransactionDetail _result;
          // An empty result emits null, so observers see the row disappear after a delete.
          if(_cursor.moveToFirst()) {
            _result = new TransactionDetail();
            _result.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _result.Register = _cursor.getInt(_cursorIndexOfRegister);
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _result.Signature = null;
            } else {
              _result.Signature = _cursor.getString(_cursorIndexOfSignature);
            }
            _result.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
            _result.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
            _result.Status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
              _result.ClerkNumber = null;
            } else {
              _result.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
              _result.CustomerNumber = null;
            } else {
              _result.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
            }
            _result.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
            _result.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
            _result.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
            _result.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.Date = DateConverter.toDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
            }
            _result.Time = DateConverter.toTime(_tmp_2);
            _result.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
            _result.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
            _result.Synced = _tmp_3 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData list of rows with the given PbLevel whose LoweredPbNumber equals pbNumber; unlike
   * findByPbDetail it does not filter on Status.
   */
  @Override
  public LiveData<List<TransactionDetail>> findByPbDetailObserve(final int pbLevel,
      final String pbNumber) {
    // The argument is compared with the LoweredPbNumber column, not PbNumber, and = is
    // case-sensitive for text in SQLite by default.
    final String _sql = "SELECT * FROM transactiondetail WHERE pbLevel = ? AND LoweredPbNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    // A null pbNumber is bound as NULL, and LoweredPbNumber = NULL is never true in SQL, so the
    // list is then always empty.
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactiondetail"}, false, new Callable<List<TransactionDetail>>() {
      @Override
      public List<TransactionDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
          final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
          final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
          final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
          final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
          final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
          final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
          final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
          final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
          final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
          final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
          final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionDetail _item;
            _item = new TransactionDetail();
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _item.Signature = null;
            } else {
              _item.Signature = _cursor.getString(_cursorIndexOfSignature);
            }
            _item.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
            _item.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
            _item.Status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
              _item.ClerkNumber = null;
            } else {
              _item.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
              _item.CustomerNumber = null;
            } else {
              _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
            }
            _item.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
            _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
            _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
            _item.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_2);
            _item.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
            _item.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
            _item.Synced = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of the PbLevel and LoweredPbNumber lookup that also requires Status 0.
   */
  @Override
  public List<TransactionDetail> findByPbDetail(final int pbLevel, final String pbNumber) {
    // Example: pbLevel 2 and a pbNumber matching LoweredPbNumber return only rows whose Status is
    // exactly 0; any other status is left out.
    final String _sql = "SELECT * FROM transactiondetail WHERE pbLevel = ? AND LoweredPbNumber = ? AND status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
      final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
      final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
      final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
      final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
      final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
      final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
      final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
      final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
      final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionDetail _item;
        _item = new TransactionDetail();
        _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.Signature = null;
        } else {
          _item.Signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
        _item.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
        _item.Status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
          _item.ClerkNumber = null;
        } else {
          _item.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
          _item.CustomerNumber = null;
        } else {
          _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
        }
        _item.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
        _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
        _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
        _item.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.Date = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.Time = DateConverter.toTime(_tmp_2);
        _item.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
        _item.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        _item.Synced = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of rows that have a non-blank PbNumber but a NULL or blank LoweredPbNumber; such
   * rows cannot be matched by the two LoweredPbNumber lookups above.
   */
  @Override
  public List<TransactionDetail> getOldStuckTransTablesLowerUnicodeCharIssue() {
    // TRIM makes whitespace-only values count as blank: PbNumber '  ' is excluded, while PbNumber
    // 'A1' with LoweredPbNumber ' ' is selected.
    final String _sql = "SELECT * FROM transactiondetail WHERE (pbNumber IS NOT NULL AND TRIM(pbNumber) != '') AND (LoweredPbNumber IS NULL OR TRIM(LoweredPbNumber) == '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "Signature");
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeliveryType");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ClerkNumber");
      final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerNumber");
      final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "InvoiceInfo");
      final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumber");
      final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "ReceiptNumberRegister");
      final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PbLevel");
      final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PbNumber");
      final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LoweredPbNumber");
      final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "FastfoodNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTotal");
      final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalStatus");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "Synced");
      final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionDetail _item;
        _item = new TransactionDetail();
        _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.Signature = null;
        } else {
          _item.Signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.DeliveryType = _cursor.getInt(_cursorIndexOfDeliveryType);
        _item.TransactionType = _cursor.getInt(_cursorIndexOfTransactionType);
        _item.Status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfClerkNumber)) {
          _item.ClerkNumber = null;
        } else {
          _item.ClerkNumber = _cursor.getString(_cursorIndexOfClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
          _item.CustomerNumber = null;
        } else {
          _item.CustomerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfInvoiceInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfInvoiceInfo);
        }
        _item.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
        _item.ReceiptNumber = _cursor.getInt(_cursorIndexOfReceiptNumber);
        _item.ReceiptNumberRegister = _cursor.getInt(_cursorIndexOfReceiptNumberRegister);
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
        _item.FastfoodNumber = _cursor.getInt(_cursorIndexOfFastfoodNumber);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.Date = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.Time = DateConverter.toTime(_tmp_2);
        _item.SubTotal = _cursor.getFloat(_cursorIndexOfSubTotal);
        _item.LocalStatus = _cursor.getInt(_cursorIndexOfLocalStatus);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSynced);
        _item.Synced = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest TransactionNumber stored for one register, read as an int from the single
   * aggregate row.
   */
  @Override
  public int getMaxNumber(final int register) {
    // MAX without GROUP BY always returns one row; for a register with no rows that row holds
    // NULL.
    final String _sql = "SELECT MAX(transactionNumber) FROM transactiondetail WHERE register = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, register);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The NULL case is read through getInt without an isNull check, so its value comes from the
      // cursor rather than from this method.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        // Reached only when the cursor has no rows at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps each row with the lenient converter, so queries selecting
   * only some columns still work.
   */
  @Override
  List<TransactionDetail> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so it is not released here; only the cursor is
    // closed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<TransactionDetail> _result = new ArrayList<TransactionDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column indexes are looked up again for every row inside the converter.
        final TransactionDetail _item = __entityCursorConverter_comZalvadorPosLocaldataModelsTransactionDetail(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the caller's query through a read cursor and returns the int in the first column of the
   * first row, or 0 when there are no rows.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The statement runs through DBUtil.query like the reads, not through a compiled update
    // statement.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // The result depends entirely on what the passed query selects in column 0.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Empty list: this DAO needs no converter instances, since DateConverter is called through
   * static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's current row into a new TransactionDetail; a column the cursor lacks leaves
   * that field at its default.
   */
  private TransactionDetail __entityCursorConverter_comZalvadorPosLocaldataModelsTransactionDetail(
      final Cursor cursor) {
    final TransactionDetail _entity;
    // getColumnIndex returns -1 for an absent column instead of throwing, which the guards below
    // depend on.
    final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndex(cursor, "TransactionNumber");
    final int _cursorIndexOfRegister = CursorUtil.getColumnIndex(cursor, "Register");
    final int _cursorIndexOfSignature = CursorUtil.getColumnIndex(cursor, "Signature");
    final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndex(cursor, "DeliveryType");
    final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndex(cursor, "TransactionType");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "Status");
    final int _cursorIndexOfClerkNumber = CursorUtil.getColumnIndex(cursor, "ClerkNumber");
    final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndex(cursor, "CustomerNumber");
    final int _cursorIndexOfInvoiceInfo = CursorUtil.getColumnIndex(cursor, "InvoiceInfo");
    final int _cursorIndexOfReceiptNumber = CursorUtil.getColumnIndex(cursor, "ReceiptNumber");
    final int _cursorIndexOfReceiptNumberRegister = CursorUtil.getColumnIndex(cursor, "ReceiptNumberRegister");
    final int _cursorIndexOfPbLevel = CursorUtil.getColumnIndex(cursor, "PbLevel");
    final int _cursorIndexOfPbNumber = CursorUtil.getColumnIndex(cursor, "PbNumber");
    final int _cursorIndexOfLoweredPbNumber = CursorUtil.getColumnIndex(cursor, "LoweredPbNumber");
    final int _cursorIndexOfFastfoodNumber = CursorUtil.getColumnIndex(cursor, "FastfoodNumber");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "Date");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(cursor, "Time");
    final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndex(cursor, "SubTotal");
    final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndex(cursor, "LocalStatus");
    final int _cursorIndexOfSynced = CursorUtil.getColumnIndex(cursor, "Synced");
    _entity = new TransactionDetail();
    // Each field is set only when its column exists; for example a query selecting only
    // TransactionNumber and Register fills those two fields.
    if (_cursorIndexOfTransactionNumber != -1) {
      _entity.TransactionNumber = cursor.getInt(_cursorIndexOfTransactionNumber);
    }
    if (_cursorIndexOfRegister != -1) {
      _entity.Register = cursor.getInt(_cursorIndexOfRegister);
    }
    if (_cursorIndexOfSignature != -1) {
      if (cursor.isNull(_cursorIndexOfSignature)) {
        _entity.Signature = null;
      } else {
        _entity.Signature = cursor.getString(_cursorIndexOfSignature);
      }
    }
    if (_cursorIndexOfDeliveryType != -1) {
      _entity.DeliveryType = cursor.getInt(_cursorIndexOfDeliveryType);
    }
    if (_cursorIndexOfTransactionType != -1) {
      _entity.TransactionType = cursor.getInt(_cursorIndexOfTransactionType);
    }
    if (_cursorIndexOfStatus != -1) {
      _entity.Status = cursor.getInt(_cursorIndexOfStatus);
    }
    if (_cursorIndexOfClerkNumber != -1) {
      if (cursor.isNull(_cursorIndexOfClerkNumber)) {
        _entity.ClerkNumber = null;
      } else {
        _entity.ClerkNumber = cursor.getString(_cursorIndexOfClerkNumber);
      }
    }
    if (_cursorIndexOfCustomerNumber != -1) {
      if (cursor.isNull(_cursorIndexOfCustomerNumber)) {
        _entity.CustomerNumber = null;
      } else {
        _entity.CustomerNumber = cursor.getString(_cursorIndexOfCustomerNumber);
      }
    }
    // When the column exists but holds NULL, the converter still runs and receives null.
    if (_cursorIndexOfInvoiceInfo != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfInvoiceInfo)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfInvoiceInfo);
      }
      _entity.InvoiceInfo = DateConverter.fromStringToTransactionInvoiceInfo(_tmp);
    }
    if (_cursorIndexOfReceiptNumber != -1) {
      _entity.ReceiptNumber = cursor.getInt(_cursorIndexOfReceiptNumber);
    }
    if (_cursorIndexOfReceiptNumberRegister != -1) {
      _entity.ReceiptNumberRegister = cursor.getInt(_cursorIndexOfReceiptNumberRegister);
    }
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
    if (_cursorIndexOfFastfoodNumber != -1) {
      _entity.FastfoodNumber = cursor.getInt(_cursorIndexOfFastfoodNumber);
    }
    if (_cursorIndexOfDate != -1) {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfDate);
      }
      _entity.Date = DateConverter.toDate(_tmp_1);
    }
    if (_cursorIndexOfTime != -1) {
      final Long _tmp_2;
      if (cursor.isNull(_cursorIndexOfTime)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfTime);
      }
      _entity.Time = DateConverter.toTime(_tmp_2);
    }
    if (_cursorIndexOfSubTotal != -1) {
      _entity.SubTotal = cursor.getFloat(_cursorIndexOfSubTotal);
    }
    if (_cursorIndexOfLocalStatus != -1) {
      _entity.LocalStatus = cursor.getInt(_cursorIndexOfLocalStatus);
    }
    // Present Synced values map to true when non-zero; an absent column keeps the object's default
    // flag.
    if (_cursorIndexOfSynced != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfSynced);
      _entity.Synced = _tmp_3 != 0;
    }
    return _entity;
  }
}
