/*
 * Stores, changes, deletes and reads TransactionItem rows in the transactionitem table of a Room
 * database, mapping each of the entity's seventeen columns to and from SQL values. Writes go
 * through reusable statements held in final fields: the insert, delete and update adapters take
 * whole entities, while three shared delete statements take key numbers. Each of these entity and
 * key-based writes runs inside its own database transaction, so a failure part way through rolls
 * back that call. Reads bind their arguments, run a query through DBUtil and copy each cursor row
 * into a new TransactionItem, converting Date and Time through DateConverter. Observable variants
 * wrap the same queries in LiveData that reruns whenever the listed tables change, and two methods
 * accept caller-built queries.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All state is final and set once in the constructor, so each method below only binds values into
 * an already defined statement or query and runs it.
 */
public final class TransactionItems_Impl extends TransactionItems {
  /**
   * Database handle behind every query, transaction and statement here; the adapters and shared
   * statements are tied to this same instance when they are built.
   */
  private final RoomDatabase __db;

  /**
   * Holds the seventeen-placeholder insert, compiled on first use and reused afterwards; its
   * bind() fills the placeholders from a TransactionItem.
   */
  private final EntityInsertionAdapter<TransactionItem> __insertionAdapterOfTransactionItem;

  /**
   * Entity delete matched on TransactionNumber, Register and LineNumber only; every other field of
   * the passed item is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<TransactionItem> __deletionAdapterOfTransactionItem;

  /**
   * Entity update that rewrites all seventeen columns of the row whose three key values equal
   * those of the passed item.
   */
  private final EntityDeletionOrUpdateAdapter<TransactionItem> __updateAdapterOfTransactionItem;

  /**
   * Key-based delete used by deleteById; takes raw numbers instead of an entity.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Delete used by deleteByTransaction, matching on transaction and register only, so it can
   * remove many rows at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTransaction;

  /**
   * Delete used by deleteAllChildren, matching rows through their LineLink column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChildren;

  /**
   * Only stores the database and defines the SQL text and binding of each statement; no SQL runs
   * here, because Room's adapters and shared statements compile their query when first acquired.
   */
  public TransactionItems_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter wraps createQuery and bind; insert() and insertAll() hand it entities and
    // it binds and executes once per entity.
    this.__insertionAdapterOfTransactionItem = new EntityInsertionAdapter<TransactionItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes any constraint conflict, such as a repeated key, fail the statement with
        // an exception instead of replacing or skipping the row. The column order here fixes the
        // placeholder numbers used in bind(), so a new column must be added to both lists in the
        // same position.
        return "INSERT OR ABORT INTO `TransactionItem` (`TransactionNumber`,`Register`,`LineNumber`,`Date`,`Time`,`DataType`,`DataRandom`,`Link1`,`Link2`,`TaxRate`,`PriceLevel`,`Price`,`Quantity`,`QuantityPerItem`,`Amount`,`Discount`,`LineLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder n receives the nth column listed in createQuery; for example Price goes to 12,
      // Amount to 15 and LineLink to 17.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionItem entity) {
        statement.bindLong(1, entity.TransactionNumber);
        statement.bindLong(2, entity.Register);
        statement.bindLong(3, entity.LineNumber);
        // Date is stored as whatever Long DateConverter.fromDate returns; when that is null the
        // column gets SQL NULL rather than a number, and the readers below pass it back through
        // DateConverter.toDate.
        final Long _tmp;
        _tmp = DateConverter.fromDate(entity.Date);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // Time follows the same pattern as Date, through DateConverter.fromTime, into placeholder
        // 5.
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromTime(entity.Time);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        statement.bindLong(6, entity.DataType);
        // The three string fields may be null, and bindString does not accept null, hence the
        // explicit bindNull branch for each of them.
        if (entity.DataRandom == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.DataRandom);
        }
        if (entity.Link1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.Link1);
        }
        if (entity.Link2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.Link2);
        }
        // Decimal fields are bound with bindDouble but every reader below uses Cursor.getFloat, so
        // only float precision survives a round trip; a stored 0.1, for instance, comes back as
        // the float nearest 0.1.
        statement.bindDouble(10, entity.TaxRate);
        statement.bindLong(11, entity.PriceLevel);
        statement.bindDouble(12, entity.Price);
        statement.bindDouble(13, entity.Quantity);
        statement.bindDouble(14, entity.QuantityPerItem);
        statement.bindDouble(15, entity.Amount);
        statement.bindDouble(16, entity.Discount);
        // LineLink is the column that deleteAllChildren compares with its parentLineNumber
        // argument.
        statement.bindLong(17, entity.LineLink);
      }
    };
    // Binds only the three key columns, so an item edited in memory still deletes the stored row
    // as long as its TransactionNumber, Register and LineNumber are unchanged.
    this.__deletionAdapterOfTransactionItem = new EntityDeletionOrUpdateAdapter<TransactionItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 3 follow the WHERE order: transaction number, register, line number.
        return "DELETE FROM `TransactionItem` WHERE `TransactionNumber` = ? AND `Register` = ? AND `LineNumber` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionItem entity) {
        statement.bindLong(1, entity.TransactionNumber);
        statement.bindLong(2, entity.Register);
        statement.bindLong(3, entity.LineNumber);
      }
    };
    // Placeholders 1 to 17 carry the new values in the same order as the insert, and 18 to 20
    // select the row to change.
    this.__updateAdapterOfTransactionItem = new EntityDeletionOrUpdateAdapter<TransactionItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint conflict; the exception then leaves
        // update() or updateAll() before setTransactionSuccessful, so their transaction rolls
        // back.
        return "UPDATE OR ABORT `TransactionItem` SET `TransactionNumber` = ?,`Register` = ?,`LineNumber` = ?,`Date` = ?,`Time` = ?,`DataType` = ?,`DataRandom` = ?,`Link1` = ?,`Link2` = ?,`TaxRate` = ?,`PriceLevel` = ?,`Price` = ?,`Quantity` = ?,`QuantityPerItem` = ?,`Amount` = ?,`Discount` = ?,`LineLink` = ? WHERE `TransactionNumber` = ? AND `Register` = ? AND `LineNumber` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionItem entity) {
        statement.bindLong(1, entity.TransactionNumber);
        statement.bindLong(2, entity.Register);
        statement.bindLong(3, entity.LineNumber);
        final Long _tmp;
        _tmp = DateConverter.fromDate(entity.Date);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromTime(entity.Time);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        statement.bindLong(6, entity.DataType);
        if (entity.DataRandom == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.DataRandom);
        }
        if (entity.Link1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.Link1);
        }
        if (entity.Link2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.Link2);
        }
        statement.bindDouble(10, entity.TaxRate);
        statement.bindLong(11, entity.PriceLevel);
        statement.bindDouble(12, entity.Price);
        statement.bindDouble(13, entity.Quantity);
        statement.bindDouble(14, entity.QuantityPerItem);
        statement.bindDouble(15, entity.Amount);
        statement.bindDouble(16, entity.Discount);
        statement.bindLong(17, entity.LineLink);
        // The WHERE key comes from the same entity as the SET values, so the key columns are
        // written back with the values they already hold. Changing TransactionNumber, Register or
        // LineNumber on an item and calling update targets the row with the new key; if no such
        // row exists, nothing changes.
        statement.bindLong(18, entity.TransactionNumber);
        statement.bindLong(19, entity.Register);
        statement.bindLong(20, entity.LineNumber);
      }
    };
    // Same effect as the entity delete adapter, but driven by three numbers, so callers need no
    // TransactionItem instance.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Lower-case table and column names reach the same table and columns as the mixed-case
        // names elsewhere, because SQLite compares identifiers without regard to case.
        final String _query = "DELETE FROM transactionitem WHERE transactionNumber = ? AND register = ? AND lineNumber = ?";
        return _query;
      }
    };
    // Removes every line of one transaction on one register.
    this.__preparedStmtOfDeleteByTransaction = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both parts of the WHERE are needed: transaction 7 on register 1 and transaction 7 on
        // register 2 are separate sets of lines, and only the pair passed in is removed.
        final String _query = "DELETE FROM transactionitem WHERE transactionNumber = ? AND register = ?";
        return _query;
      }
    };
    // Removes the lines whose LineLink equals the given parent line within one transaction and
    // register.
    this.__preparedStmtOfDeleteAllChildren = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The parent row itself is not matched, and neither are rows whose LineLink points at one
        // of the removed rows, since only direct matches on lineLink are deleted.
        final String _query = "DELETE FROM transactionitem WHERE transactionNumber = ? AND register = ? AND lineLink = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one item inside its own transaction, so a conflict leaves the table as it was before
   * the call.
   */
  @Override
  public void insert(final TransactionItem items) {
    // Fails fast if the current thread is inside a suspending Room transaction, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    // Opened before the adapter runs so that the insert and its commit are one unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionItem.insert(items);
      // Reached only if the insert returned normally; an exception from the adapter skips this
      // line, leaving the transaction unmarked.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing when marked successful and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * All items go in one transaction: if the third of five items conflicts, the first two are
   * rolled back too and nothing is stored. An empty array commits an empty transaction and changes
   * nothing.
   */
  @Override
  public void insertAll(final TransactionItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the array, binding and executing the shared insert statement once
      // per item.
      __insertionAdapterOfTransactionItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the stored row whose key matches the item; a key with no row simply deletes nothing
   * and raises no error.
   */
  @Override
  public void delete(final TransactionItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's three key values into the delete statement and executes it once.
      __deletionAdapterOfTransactionItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each item is deleted by its key inside one transaction; items with no matching row are passed
   * over, and a repeated item just matches nothing the second time.
   */
  @Override
  public void deleteAllItems(final TransactionItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the same bound delete once per array element, reusing the compiled
      // statement.
      __deletionAdapterOfTransactionItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the stored row with the item's values, so fields the caller never set
   * on the item overwrite what was stored.
   */
  @Override
  public void update(final TransactionItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is found through the key bound at placeholders 18 to 20 of the update adapter.
      __updateAdapterOfTransactionItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All updates share one transaction, so a conflict on any item also undoes the updates already
   * applied for earlier items in the array.
   */
  @Override
  public void updateAll(final TransactionItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the update once per element in array order, with the same compiled statement.
      __updateAdapterOfTransactionItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes at most one line, chosen by its three key numbers, through the shared statement field.
   */
  @Override
  public void deleteById(final int transactionNumber, final int register, final int lineNumber) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a separate one when the shared one is
    // busy, which is why release must follow even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // Arguments are bound in the order of the WHERE clause: transaction number, register, line
    // number.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, register);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, lineNumber);
    try {
      // The transaction is opened inside the try so that release in the outer finally runs
      // whatever happens in it.
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the DELETE on the bound statement.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to its shared slot so the next call can reuse it without compiling
      // again.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Removes every line of one transaction on one register in a single DELETE, committed in its own
   * transaction.
   */
  @Override
  public void deleteByTransaction(final int transactionNumber, final int register) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as deleteById, with two arguments instead
    // of three.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTransaction.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, register);
    try {
      __db.beginTransaction();
      try {
        // Deletes all matching rows in one statement; a pair with no lines deletes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement is handed back even if the
      // transaction fails.
      __preparedStmtOfDeleteByTransaction.release(_stmt);
    }
  }

  @Override
  public void deleteAllChildren(final int transactionNumber, final int register,
      final int parentLineNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChildren.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, register);
    _argIndex = 3;
    // parentLineNumber fills the lineLink placeholder, the third in the WHERE clause.
    _stmt.bindLong(_argIndex, parentLineNumber);
    try {
      __db.beginTransaction();
      try {
        // Removes all direct children in one statement inside the transaction opened just above.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllChildren.release(_stmt);
    }
  }

  /**
   * Returns LiveData that rereads the whole table each time Room reports a change to
   * transactionitem; the query runs when the LiveData becomes active.
   */
  @Override
  public LiveData<List<TransactionItem>> getAllObserve() {
    final String _sql = "SELECT * FROM transactionitem";
    // No arguments to bind; the statement is kept for the whole life of the LiveData and released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list drives invalidation, so any write to transactionitem through this database
    // reruns call(); the false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactionitem"}, false, new Callable<List<TransactionItem>>() {
      @Override
      @Nullable
      public List<TransactionItem> call() throws Exception {
        // A fresh cursor is opened on each run and closed in finally; no copy is made and no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is absent, so the query must return all
          // seventeen.
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
          final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
          final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
          final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
          final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
          final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
          final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
          // Sized from getCount so the list does not grow while filling; an empty table yields an
          // empty list, not null.
          final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionItem _item;
            _item = new TransactionItem();
            // Integer columns are read straight into the entity; the key fields come first, in the
            // same order as the insert.
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            // Date is read as a nullable Long and handed to DateConverter.toDate, so a NULL column
            // passes null through instead of 0.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_1);
            _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
            // Each string column is checked for NULL first so the entity field ends up null rather
            // than holding whatever getString returns for a NULL.
            if (_cursor.isNull(_cursorIndexOfDataRandom)) {
              _item.DataRandom = null;
            } else {
              _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
            }
            if (_cursor.isNull(_cursorIndexOfLink1)) {
              _item.Link1 = null;
            } else {
              _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
            }
            if (_cursor.isNull(_cursorIndexOfLink2)) {
              _item.Link2 = null;
            } else {
              _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
            }
            // getFloat narrows the stored double value; see the note on bindDouble in the insert
            // adapter.
            _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
            _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
            _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
            _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
            _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
            _result.add(_item);
          }
          // The list is built anew on each run, so every emission of the LiveData carries its own
          // list.
          return _result;
        } finally {
          // Closing in finally releases the cursor even if a column lookup throws.
          _cursor.close();
        }
      }

      // Released when the callable is garbage-collected rather than after call(), because the
      // LiveData may run call() again on later invalidations and needs the bound statement intact.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one line by its key; emits null whenever no row matches, including after that row is
   * deleted.
   */
  @Override
  public LiveData<TransactionItem> findByIdObserve(final int transactionNumber, final int register,
      final int lineNumber) {
    // LIMIT 1 stops at the first match, so at most one row is ever mapped.
    final String _sql = "SELECT * FROM transactionitem WHERE transactionNumber = ? AND register = ? AND lineNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The three values are bound once here and stay fixed for this LiveData; observing a different
    // line needs a new call.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lineNumber);
    // Any change to transactionitem reruns the lookup, even a change to an unrelated line, and the
    // current row is emitted again.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactionitem"}, false, new Callable<TransactionItem>() {
      @Override
      @Nullable
      public TransactionItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
          final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
          final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
          final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
          final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
          final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
          final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
          final TransactionItem _result;
          // moveToFirst is false for an empty result, which takes the null branch below.
          if (_cursor.moveToFirst()) {
            _result = new TransactionItem();
            _result.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _result.Register = _cursor.getInt(_cursorIndexOfRegister);
            _result.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.Date = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _result.Time = DateConverter.toTime(_tmp_1);
            _result.DataType = _cursor.getInt(_cursorIndexOfDataType);
            if (_cursor.isNull(_cursorIndexOfDataRandom)) {
              _result.DataRandom = null;
            } else {
              _result.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
            }
            if (_cursor.isNull(_cursorIndexOfLink1)) {
              _result.Link1 = null;
            } else {
              _result.Link1 = _cursor.getString(_cursorIndexOfLink1);
            }
            if (_cursor.isNull(_cursorIndexOfLink2)) {
              _result.Link2 = null;
            } else {
              _result.Link2 = _cursor.getString(_cursorIndexOfLink2);
            }
            _result.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
            _result.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _result.Price = _cursor.getFloat(_cursorIndexOfPrice);
            _result.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _result.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
            _result.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            _result.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
            _result.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
          } else {
            // Null here is emitted to observers as the LiveData value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only once the callable is collected, for the same rerun reason as in
      // getAllObserve.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous counterpart of findByIdObserve: runs the query on the caller's thread and returns
   * the row or null.
   */
  @Override
  public TransactionItem findById(final int transactionNumber, final int register,
      final int lineNumber) {
    final String _sql = "SELECT * FROM transactionitem WHERE transactionNumber = ? AND register = ? AND lineNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lineNumber);
    // Checked after binding but before the query runs.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly and closed in finally, together with the statement.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
      final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
      final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
      final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
      final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
      final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
      final TransactionItem _result;
      // An empty result skips the mapping and returns null.
      if (_cursor.moveToFirst()) {
        _result = new TransactionItem();
        _result.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _result.Register = _cursor.getInt(_cursorIndexOfRegister);
        _result.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.Date = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
        }
        _result.Time = DateConverter.toTime(_tmp_1);
        _result.DataType = _cursor.getInt(_cursorIndexOfDataType);
        if (_cursor.isNull(_cursorIndexOfDataRandom)) {
          _result.DataRandom = null;
        } else {
          _result.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
        }
        if (_cursor.isNull(_cursorIndexOfLink1)) {
          _result.Link1 = null;
        } else {
          _result.Link1 = _cursor.getString(_cursorIndexOfLink1);
        }
        if (_cursor.isNull(_cursorIndexOfLink2)) {
          _result.Link2 = null;
        } else {
          _result.Link2 = _cursor.getString(_cursorIndexOfLink2);
        }
        _result.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
        _result.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _result.Price = _cursor.getFloat(_cursorIndexOfPrice);
        _result.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
        _result.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
        _result.Amount = _cursor.getFloat(_cursorIndexOfAmount);
        _result.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
        _result.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single run, unlike in the observable variants, because nothing
      // reruns this statement.
      _statement.release();
    }
  }

  /**
   * Returns all lines of one transaction and register; the query has no ORDER BY, so the list
   * order is whatever SQLite yields.
   */
  @Override
  public List<TransactionItem> findByTransactionDetail(final int transactionNumber,
      final int register) {
    // Matches on both numbers, so lines of the same transaction number on another register are not
    // included.
    final String _sql = "SELECT * FROM transactionitem WHERE transactionNumber = ? AND register = ?";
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
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
      final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
      final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
      final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
      final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
      final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
      // No matching lines gives an empty list, not null.
      final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionItem _item;
        _item = new TransactionItem();
        _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.Date = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.Time = DateConverter.toTime(_tmp_1);
        _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
        if (_cursor.isNull(_cursorIndexOfDataRandom)) {
          _item.DataRandom = null;
        } else {
          _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
        }
        if (_cursor.isNull(_cursorIndexOfLink1)) {
          _item.Link1 = null;
        } else {
          _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
        }
        if (_cursor.isNull(_cursorIndexOfLink2)) {
          _item.Link2 = null;
        } else {
          _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
        }
        _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
        _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
        _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
        _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
        _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
        _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
        _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are both released here, after the only run.
      _statement.release();
    }
  }

  /**
   * Observable form of findByTransactionDetail, bound once to one transaction and register.
   */
  @Override
  public LiveData<List<TransactionItem>> findByTransactionDetailObserve(final int transactionNumber,
      final int register) {
    final String _sql = "SELECT * FROM transactionitem WHERE transactionNumber = ? AND register = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    // Reruns on any change to transactionitem, so adding, editing or removing a line of this
    // transaction produces a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactionitem"}, false, new Callable<List<TransactionItem>>() {
      @Override
      @Nullable
      public List<TransactionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
          final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
          final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
          final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
          final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
          final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
          final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
          final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionItem _item;
            _item = new TransactionItem();
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_1);
            _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
            if (_cursor.isNull(_cursorIndexOfDataRandom)) {
              _item.DataRandom = null;
            } else {
              _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
            }
            if (_cursor.isNull(_cursorIndexOfLink1)) {
              _item.Link1 = null;
            } else {
              _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
            }
            if (_cursor.isNull(_cursorIndexOfLink2)) {
              _item.Link2 = null;
            } else {
              _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
            }
            _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
            _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
            _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
            _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
            _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept alive for reruns and released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes lines of transactions whose detail row has the given pblevel, a LoweredPbNumber equal
   * to pbNumber, and status 0.
   */
  @Override
  public LiveData<List<TransactionItem>> findByPbDetailObserve(final int pbLevel,
      final String pbNumber) {
    // The inner join keeps only items with a transactiondetail row matching both transactionNumber
    // and register, and an item appears once per matching detail row. pbNumber is compared exactly
    // as passed; no case change is made here.
    final String _sql = "SELECT transactionitem.* FROM transactionitem INNER JOIN transactiondetail ON transactionitem.transactionNumber = transactiondetail.transactionNumber AND transactionitem.register = transactiondetail.register WHERE transactiondetail.pblevel = ? AND transactiondetail.LoweredPbNumber = ? AND transactiondetail.status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    // A null pbNumber binds NULL, and LoweredPbNumber = NULL is never true in SQL, so the result
    // is then an empty list.
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    // Both tables are listed, so a change to a detail row's status or number reruns the query as
    // well as changes to item rows.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactionitem",
        "transactiondetail"}, false, new Callable<List<TransactionItem>>() {
      @Override
      @Nullable
      public List<TransactionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
          final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
          final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
          final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
          final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
          final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
          final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
          final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
          final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
          final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
          // Only transactionitem columns are selected, so the same seventeen-column mapping
          // applies despite the join.
          final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionItem _item;
            _item = new TransactionItem();
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_1);
            _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
            if (_cursor.isNull(_cursorIndexOfDataRandom)) {
              _item.DataRandom = null;
            } else {
              _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
            }
            if (_cursor.isNull(_cursorIndexOfLink1)) {
              _item.Link1 = null;
            } else {
              _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
            }
            if (_cursor.isNull(_cursorIndexOfLink2)) {
              _item.Link2 = null;
            } else {
              _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
            }
            _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
            _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
            _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
            _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
            _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is collected, as in the other observable methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous form of findByPbDetailObserve, with the same join, filter and null handling.
   */
  @Override
  public List<TransactionItem> findByPbDetail(final int pbLevel, final String pbNumber) {
    final String _sql = "SELECT transactionitem.* FROM transactionitem INNER JOIN transactiondetail ON transactionitem.transactionNumber = transactiondetail.transactionNumber AND transactionitem.register = transactiondetail.register WHERE transactiondetail.pblevel = ? AND transactiondetail.LoweredPbNumber = ? AND transactiondetail.status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    // Null binds NULL here too, which matches no detail row.
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    // Checked after both arguments are bound and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
      final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
      final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
      final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
      final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
      final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
      final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionItem _item;
        _item = new TransactionItem();
        _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.Date = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.Time = DateConverter.toTime(_tmp_1);
        _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
        if (_cursor.isNull(_cursorIndexOfDataRandom)) {
          _item.DataRandom = null;
        } else {
          _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
        }
        if (_cursor.isNull(_cursorIndexOfLink1)) {
          _item.Link1 = null;
        } else {
          _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
        }
        if (_cursor.isNull(_cursorIndexOfLink2)) {
          _item.Link2 = null;
        } else {
          _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
        }
        _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
        _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
        _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
        _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
        _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
        _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
        _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Statement released after the single run.
      _statement.release();
    }
  }

  /**
   * Returns items of transactions whose detail has a non-blank pbNumber but a null or blank
   * LoweredPbNumber.
   */
  @Override
  public List<TransactionItem> getOldStuckTransItemsTablesLowerUnicodeCharIssue() {
    // TRIM makes whitespace-only values count as blank: a detail with pbNumber 'A1' and
    // LoweredPbNumber '  ' is selected, while one whose pbNumber is '  ' is not. In SQLite, == is
    // another spelling of =.
    final String _sql = "SELECT transactionitem.* FROM transactionitem INNER JOIN transactiondetail ON transactionitem.transactionNumber = transactiondetail.transactionNumber AND transactionitem.register = transactiondetail.register WHERE (transactiondetail.pbNumber IS NOT NULL AND TRIM(transactiondetail.pbNumber) != '') AND (transactiondetail.LoweredPbNumber IS NULL OR TRIM(transactiondetail.LoweredPbNumber) == '')";
    // No placeholders, so the statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
      final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
      final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
      final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
      final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
      final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
      final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
      final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
      final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
      // No matching rows gives an empty list.
      final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionItem _item;
        _item = new TransactionItem();
        _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
        _item.Register = _cursor.getInt(_cursorIndexOfRegister);
        _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.Date = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.Time = DateConverter.toTime(_tmp_1);
        _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
        if (_cursor.isNull(_cursorIndexOfDataRandom)) {
          _item.DataRandom = null;
        } else {
          _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
        }
        if (_cursor.isNull(_cursorIndexOfLink1)) {
          _item.Link1 = null;
        } else {
          _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
        }
        if (_cursor.isNull(_cursorIndexOfLink2)) {
          _item.Link2 = null;
        } else {
          _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
        }
        _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
        _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
        _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
        _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
        _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
        _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
        _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxLine(final int transactionNumber, final int register) {
    // An aggregate without GROUP BY yields exactly one row even when nothing matches, and its MAX
    // value is then NULL.
    final String _sql = "SELECT MAX(lineNumber) FROM transactionitem WHERE transactionNumber = ? AND register = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // So moveToFirst succeeds for a transaction with no lines as well, and the result then comes
      // from getInt reading that NULL, not from the else branch.
      if (_cursor.moveToFirst()) {
        // Column 0 is the single MAX column of the result.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released along with the cursor after the single read.
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps every row; it names no tables for invalidation and opens no
   * transaction.
   */
  @Override
  List<TransactionItem> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object is used as given; this method neither acquires nor releases a
    // RoomSQLiteQuery.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TransactionItem _item;
        // Mapping goes through the tolerant converter, because a caller-built query may select
        // only some of the columns.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsTransactionItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the supplied query through a cursor and returns the integer in the first column of its
   * first row, or 0 when the query returns no rows.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Executed via DBUtil.query like the reads above, with no transaction opened in this method.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Only the first row and first column are read; any further rows or columns are ignored.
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
   * Reports no type converters to be supplied from outside; DateConverter is called directly by
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one TransactionItem from the cursor's current row without moving the cursor; the caller
   * does the positioning.
   */
  private TransactionItem __entityCursorConverter_comZalvadorPosLocaldataModelsTransactionItem(
      @NonNull final Cursor cursor) {
    final TransactionItem _entity;
    // getColumnIndex returns -1 for an absent column instead of throwing, and each guard below
    // tests for that value.
    final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndex(cursor, "TransactionNumber");
    final int _cursorIndexOfRegister = CursorUtil.getColumnIndex(cursor, "Register");
    final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndex(cursor, "LineNumber");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "Date");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(cursor, "Time");
    final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(cursor, "DataType");
    final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndex(cursor, "DataRandom");
    final int _cursorIndexOfLink1 = CursorUtil.getColumnIndex(cursor, "Link1");
    final int _cursorIndexOfLink2 = CursorUtil.getColumnIndex(cursor, "Link2");
    final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndex(cursor, "TaxRate");
    final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndex(cursor, "PriceLevel");
    final int _cursorIndexOfPrice = CursorUtil.getColumnIndex(cursor, "Price");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(cursor, "Quantity");
    final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndex(cursor, "QuantityPerItem");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(cursor, "Amount");
    final int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(cursor, "Discount");
    final int _cursorIndexOfLineLink = CursorUtil.getColumnIndex(cursor, "LineLink");
    // Fields whose column is missing keep whatever value a new TransactionItem starts with.
    _entity = new TransactionItem();
    // Example: for SELECT TransactionNumber, Amount FROM transactionitem only this field and
    // Amount are set, while Register, LineNumber and the rest stay at their initial values.
    if (_cursorIndexOfTransactionNumber != -1) {
      _entity.TransactionNumber = cursor.getInt(_cursorIndexOfTransactionNumber);
    }
    if (_cursorIndexOfRegister != -1) {
      _entity.Register = cursor.getInt(_cursorIndexOfRegister);
    }
    if (_cursorIndexOfLineNumber != -1) {
      _entity.LineNumber = cursor.getInt(_cursorIndexOfLineNumber);
    }
    // When present, Date still goes through DateConverter, with a NULL column passed on as null.
    if (_cursorIndexOfDate != -1) {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDate);
      }
      _entity.Date = DateConverter.toDate(_tmp);
    }
    if (_cursorIndexOfTime != -1) {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfTime)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfTime);
      }
      _entity.Time = DateConverter.toTime(_tmp_1);
    }
    if (_cursorIndexOfDataType != -1) {
      _entity.DataType = cursor.getInt(_cursorIndexOfDataType);
    }
    // A present but NULL string column sets the field to null explicitly, which differs from an
    // absent column that leaves the field untouched.
    if (_cursorIndexOfDataRandom != -1) {
      if (cursor.isNull(_cursorIndexOfDataRandom)) {
        _entity.DataRandom = null;
      } else {
        _entity.DataRandom = cursor.getString(_cursorIndexOfDataRandom);
      }
    }
    if (_cursorIndexOfLink1 != -1) {
      if (cursor.isNull(_cursorIndexOfLink1)) {
        _entity.Link1 = null;
      } else {
        _entity.Link1 = cursor.getString(_cursorIndexOfLink1);
      }
    }
    if (_cursorIndexOfLink2 != -1) {
      if (cursor.isNull(_cursorIndexOfLink2)) {
        _entity.Link2 = null;
      } else {
        _entity.Link2 = cursor.getString(_cursorIndexOfLink2);
      }
    }
    if (_cursorIndexOfTaxRate != -1) {
      _entity.TaxRate = cursor.getFloat(_cursorIndexOfTaxRate);
    }
    if (_cursorIndexOfPriceLevel != -1) {
      _entity.PriceLevel = cursor.getInt(_cursorIndexOfPriceLevel);
    }
    if (_cursorIndexOfPrice != -1) {
      _entity.Price = cursor.getFloat(_cursorIndexOfPrice);
    }
    if (_cursorIndexOfQuantity != -1) {
      _entity.Quantity = cursor.getFloat(_cursorIndexOfQuantity);
    }
    if (_cursorIndexOfQuantityPerItem != -1) {
      _entity.QuantityPerItem = cursor.getFloat(_cursorIndexOfQuantityPerItem);
    }
    if (_cursorIndexOfAmount != -1) {
      _entity.Amount = cursor.getFloat(_cursorIndexOfAmount);
    }
    if (_cursorIndexOfDiscount != -1) {
      _entity.Discount = cursor.getFloat(_cursorIndexOfDiscount);
    }
    if (_cursorIndexOfLineLink != -1) {
      _entity.LineLink = cursor.getInt(_cursorIndexOfLineLink);
    }
    // The entity is returned even if no listed column was present, in which case every field keeps
    // its initial value.
    return _entity;
  }
}
