/*
 * Data access for Discount rows in a local Room SQLite database: each Discount maps to one row of
 * the discount table with seventeen columns. Writes use three adapters built once in the
 * constructor and run inside a short transaction: insert, delete by the Random key, and update.
 * Reads come in three shapes that share the same column-to-field mapping. One-shot lists and
 * lookups are read and closed at once, LiveData lists re-query whenever the discount table
 * changes, and DataSource factories page through rows. Booleans are stored as 1 or 0 and read back
 * as non-zero, the two strings may be NULL, and Fixed and Max are real columns read back with
 * getFloat.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Discount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete implementation of the Discounts queries and writes. Every method goes through the one
 * RoomDatabase passed to the constructor, so all reads and writes see the same connection pool and
 * invalidation tracker.
 */
public final class Discounts_Impl extends Discounts {
  /**
   * Database handle shared by every method, adapter and LiveData here; its invalidation tracker is
   * what lets the observable and paged reads refresh after a write.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapter that compiles the INSERT once and rebinds it for each Discount. It is used
   * by both insert and insertAll.
   */
  private final EntityInsertionAdapter<Discount> __insertionAdapterOfDiscount;

  /**
   * Deletion adapter whose statement matches rows only on the Random column. The other fields of
   * the Discount passed in play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Discount> __deletionAdapterOfDiscount;

  /**
   * Update adapter that rewrites all seventeen columns of the row whose Random matches the
   * entity's own Random value.
   */
  private final EntityDeletionOrUpdateAdapter<Discount> __updateAdapterOfDiscount;

  /**
   * Builds the three write adapters against the given database. No SQL runs here; each adapter
   * prepares its statement the first time it is used.
   */
  public Discounts_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
      @Override
      protected String createQuery() {
        // The column list and the seventeen placeholders must stay in the same order as the bind
        // calls below: position 1 is Random and position 17 is IsDeleted. OR ABORT makes a
        // constraint conflict, such as a second row with the same key, fail this statement with an
        // exception instead of replacing the row.
        return "INSERT OR ABORT INTO `Discount` (`Random`,`Name`,`Fixed`,`Max`,`IsItem`,`IsTransaction`,`Is2ndTransaction`,`IsPercentage`,`IsAmount`,`IsCalculateTaxAfter`,`IsSurcharge`,`IsOpen`,`IsFixed`,`IsPrintReceipt`,`IsPrintJournal`,`IsPrintSlip`,`IsDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Discount value) {
        // A null Random or Name is written as SQL NULL because bindString cannot take a null
        // value.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        // Fixed and Max are bound as doubles, but every read path below uses getFloat, so a value
        // comes back at float precision. For example, 0.1 is read back as the float nearest to
        // 0.1, not the exact double.
        stmt.bindDouble(3, value.Fixed);
        stmt.bindDouble(4, value.Max);
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // readers below treat any non-zero value as true, and the IsItem, IsTransaction and
        // Is2ndTransaction filters compare with exactly 1.
        _tmp = value.IsItem ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsTransaction ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.Is2ndTransaction ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsPercentage ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsAmount ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsCalculateTaxAfter ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.IsSurcharge ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.IsOpen ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.IsFixed ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.IsPrintReceipt ? 1 : 0;
        stmt.bindLong(14, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.IsPrintJournal ? 1 : 0;
        stmt.bindLong(15, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.IsPrintSlip ? 1 : 0;
        stmt.bindLong(16, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(17, _tmp_12);
      }
    };
    this.__deletionAdapterOfDiscount = new EntityDeletionOrUpdateAdapter<Discount>(__db) {
      @Override
      protected String createQuery() {
        // The delete identifies a row by Random alone. If no row has that value, zero rows change
        // and no exception is raised.
        return "DELETE FROM `Discount` WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Discount value) {
        // Binds the key for the WHERE clause. A null Random binds NULL, and `Random = NULL` is
        // never true in SQL, so such an entity deletes nothing.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfDiscount = new EntityDeletionOrUpdateAdapter<Discount>(__db) {
      @Override
      protected String createQuery() {
        // Eighteen placeholders: the first seventeen set each column in the same order as the
        // insert, and the eighteenth is the WHERE key. Random is both set and matched, so changing
        // an entity's Random before calling update makes it miss its old row. OR ABORT turns a
        // constraint conflict into an exception.
        return "UPDATE OR ABORT `Discount` SET `Random` = ?,`Name` = ?,`Fixed` = ?,`Max` = ?,`IsItem` = ?,`IsTransaction` = ?,`Is2ndTransaction` = ?,`IsPercentage` = ?,`IsAmount` = ?,`IsCalculateTaxAfter` = ?,`IsSurcharge` = ?,`IsOpen` = ?,`IsFixed` = ?,`IsPrintReceipt` = ?,`IsPrintJournal` = ?,`IsPrintSlip` = ?,`IsDeleted` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Discount value) {
        // Bindings 1 to 17 follow the same order and the same null and 1/0 rules as the insertion
        // adapter, so a change to one column mapping has to be made in both adapters.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        stmt.bindDouble(3, value.Fixed);
        stmt.bindDouble(4, value.Max);
        final int _tmp;
        _tmp = value.IsItem ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsTransaction ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.Is2ndTransaction ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsPercentage ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsAmount ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsCalculateTaxAfter ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.IsSurcharge ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.IsOpen ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.IsFixed ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.IsPrintReceipt ? 1 : 0;
        stmt.bindLong(14, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.IsPrintJournal ? 1 : 0;
        stmt.bindLong(15, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.IsPrintSlip ? 1 : 0;
        stmt.bindLong(16, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(17, _tmp_12);
        // Position 18 is the WHERE key. It uses the same Random value as position 1, which leaves
        // the key column unchanged by the update.
        if (value.Random == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Discount items) {
    // Room throws here if the call is made inside a transaction held by a suspending coroutine
    // block, where a blocking call could deadlock. Room also rejects main-thread database calls
    // unless the database was built to allow them.
    __db.assertNotSuspendingTransaction();
    // Runs the write in its own transaction, so the row becomes visible together with the
    // invalidation signal that refreshes any LiveData and paged sources on the discount table.
    __db.beginTransaction();
    try {
      // Binds and executes the compiled INSERT for this one entity. On a constraint conflict it
      // throws, so the next line is skipped and the transaction rolls back.
      __insertionAdapterOfDiscount.insert(items);
      // Marks the transaction for commit. It is reached only if the write did not throw, and
      // without it endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing if it was marked successful and rolling back
      // otherwise, so a failed insert leaves no partial change and no open transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Discount... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction, in array order. If three are passed and the
      // third clashes with an existing key, the exception skips the commit and the first two
      // inserts are rolled back too. An empty array commits an empty transaction.
      __insertionAdapterOfDiscount.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Discount item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed DELETE for this entity. The row count it returns is discarded, so a caller
      // cannot tell whether a row was actually removed.
      __deletionAdapterOfDiscount.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Discount... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity by its Random key within the single surrounding transaction. Entities
      // with no matching row are skipped silently, and an exception on any of them rolls back the
      // whole batch.
      __deletionAdapterOfDiscount.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Discount item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites every column of the matching row from this entity. If nothing matches Random, no
      // row changes and nothing is inserted.
      __updateAdapterOfDiscount.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Discount... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies all updates in one transaction, so either every matching row is rewritten or, if
      // one of them throws, none are.
      __updateAdapterOfDiscount.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Discount>> getAllObserve() {
    // Selects every row with no WHERE or ORDER BY, so the order of the list is whatever SQLite
    // returns. The table name is written in lowercase here, which SQLite accepts for the Discount
    // table because identifiers are matched without regard to case.
    final String _sql = "SELECT * FROM discount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable below whenever the invalidation tracker reports a change
    // to the discount table, and only while it has active observers. The statement is acquired
    // once and reused by every re-run, which is why it is released in finalize rather than after
    // each query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discount"}, false, new Callable<List<Discount>>() {
      @Override
      public List<Discount> call() throws Exception {
        // The query runs off the main thread on Room's executor. Every run opens a new cursor,
        // which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, and a missing column throws.
          // This keeps the mapping correct even if the table's column order differs from the
          // entity's field order.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
          final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
          final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
          final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
          final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
          final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
          final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
          final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
          final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
          final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
          final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          // The list is sized to the cursor's row count before the loop, so it never has to grow
          // while it is filled. An empty table gives an empty list, not null.
          final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Discount _item;
            _item = new Discount();
            // A NULL Random or Name is carried through as a Java null. The caller has to expect
            // this, because the insert path can write nulls into these columns.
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
            // Fixed and Max are read as floats, whatever precision the double binding wrote.
            _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
            _item.Max = _cursor.getFloat(_cursorIndexOfMax);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsItem);
            // Any non-zero stored integer reads as true, so a value of 2 written by other SQL
            // would also count as true here.
            _item.IsItem = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
            _item.IsTransaction = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
            _item.Is2ndTransaction = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
            _item.IsPercentage = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
            _item.IsAmount = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
            _item.IsCalculateTaxAfter = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
            _item.IsSurcharge = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
            _item.IsOpen = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
            _item.IsFixed = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
            _item.IsPrintReceipt = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
            _item.IsPrintJournal = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
            _item.IsPrintSlip = _tmp_11 != 0;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_12 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup throws. The shared statement stays open
          // for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared statement back to Room's pool once the callable is garbage
        // collected. At that point no further re-runs can use it.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Discount> getPagedItems() {
    // Query wrapped by the paging source. No ORDER BY is given, so the positions of rows between
    // pages follow SQLite's own scan order.
    final String _sql = "SELECT * FROM `discount`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The factory captures the prepared statement and builds a new paging source on each create
    // call. Paging calls create again after a source invalidates, and every source it makes shares
    // this one statement.
    return new DataSource.Factory<Integer, Discount>() {
      @Override
      public LimitOffsetDataSource<Discount> create() {
        // The source runs a count of the query's rows and then loads slices with LIMIT and OFFSET:
        // with a page size of 20, the second page covers rows 20 to 39. Naming the discount table
        // lets the source invalidate itself when that table changes.
        return new LimitOffsetDataSource<Discount>(__db, _statement, false, true, "discount") {
          @Override
          protected List<Discount> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(cursor, "Fixed");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(cursor, "Max");
            final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(cursor, "IsItem");
            final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "IsTransaction");
            final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "Is2ndTransaction");
            final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "IsPercentage");
            final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(cursor, "IsAmount");
            final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(cursor, "IsCalculateTaxAfter");
            final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(cursor, "IsSurcharge");
            final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(cursor, "IsOpen");
            final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(cursor, "IsFixed");
            final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "IsPrintReceipt");
            final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(cursor, "IsPrintJournal");
            final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(cursor, "IsPrintSlip");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            // The list is sized to the number of rows in this slice only, not to the whole table.
            final List<Discount> _result = new ArrayList<Discount>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Discount _item;
              _item = new Discount();
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              _item.Fixed = cursor.getFloat(_cursorIndexOfFixed);
              _item.Max = cursor.getFloat(_cursorIndexOfMax);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsItem);
              _item.IsItem = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsTransaction);
              _item.IsTransaction = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIs2ndTransaction);
              _item.Is2ndTransaction = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsPercentage);
              _item.IsPercentage = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsAmount);
              _item.IsAmount = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
              _item.IsCalculateTaxAfter = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsSurcharge);
              _item.IsSurcharge = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsOpen);
              _item.IsOpen = _tmp_7 != 0;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsFixed);
              _item.IsFixed = _tmp_8 != 0;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfIsPrintReceipt);
              _item.IsPrintReceipt = _tmp_9 != 0;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfIsPrintJournal);
              _item.IsPrintJournal = _tmp_10 != 0;
              final int _tmp_11;
              _tmp_11 = cursor.getInt(_cursorIndexOfIsPrintSlip);
              _item.IsPrintSlip = _tmp_11 != 0;
              final int _tmp_12;
              _tmp_12 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_12 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Discount> getPagedItemsByFilter(final String filter) {
    // The filter is wrapped in '%' on both sides, so it matches anywhere in the name: "vip"
    // matches "VIP Gold". SQLite's LIKE ignores case for ASCII letters, and the second test
    // compares lowercase forms with LOWER. '%' and '_' inside the filter are not escaped and act
    // as wildcards. A null filter makes both sides NULL, so no row matches.
    final String _sql = "SELECT * FROM `discount` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    // Two placeholders, one for each LIKE test. The same filter value is bound to both of them
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null filter binds SQL NULL instead of failing, and the query then returns no rows.
    if (filter == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, filter);
    }
    // The second placeholder, inside LOWER(?), receives the same filter string as the first.
    if (filter == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filter);
    }
    return new DataSource.Factory<Integer, Discount>() {
      @Override
      public LimitOffsetDataSource<Discount> create() {
        // Every source made by this factory reuses the statement bound above. To page with a
        // different filter, call getPagedItemsByFilter again to get a new factory.
        return new LimitOffsetDataSource<Discount>(__db, _statement, false, true, "discount") {
          @Override
          protected List<Discount> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(cursor, "Fixed");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(cursor, "Max");
            final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(cursor, "IsItem");
            final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "IsTransaction");
            final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(cursor, "Is2ndTransaction");
            final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(cursor, "IsPercentage");
            final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(cursor, "IsAmount");
            final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(cursor, "IsCalculateTaxAfter");
            final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(cursor, "IsSurcharge");
            final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(cursor, "IsOpen");
            final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(cursor, "IsFixed");
            final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "IsPrintReceipt");
            final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(cursor, "IsPrintJournal");
            final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(cursor, "IsPrintSlip");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<Discount> _result = new ArrayList<Discount>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Discount _item;
              _item = new Discount();
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              _item.Fixed = cursor.getFloat(_cursorIndexOfFixed);
              _item.Max = cursor.getFloat(_cursorIndexOfMax);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsItem);
              _item.IsItem = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsTransaction);
              _item.IsTransaction = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIs2ndTransaction);
              _item.Is2ndTransaction = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsPercentage);
              _item.IsPercentage = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsAmount);
              _item.IsAmount = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
              _item.IsCalculateTaxAfter = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsSurcharge);
              _item.IsSurcharge = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsOpen);
              _item.IsOpen = _tmp_7 != 0;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsFixed);
              _item.IsFixed = _tmp_8 != 0;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfIsPrintReceipt);
              _item.IsPrintReceipt = _tmp_9 != 0;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfIsPrintJournal);
              _item.IsPrintJournal = _tmp_10 != 0;
              final int _tmp_11;
              _tmp_11 = cursor.getInt(_cursorIndexOfIsPrintSlip);
              _item.IsPrintSlip = _tmp_11 != 0;
              final int _tmp_12;
              _tmp_12 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_12 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  List<Discount> getAll() {
    // A blocking read of the whole table, returning a fresh list each call. Unlike getAllObserve,
    // it reads once and does not follow later changes.
    final String _sql = "SELECT * FROM discount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws if this blocking read runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Queries on the calling thread, so the caller must already be off the main thread unless Room
    // was set up to allow main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
      final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
      final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
      final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
      final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
      final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
      final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
      final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
      final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      // An empty table gives an empty, non-null list.
      final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Discount _item;
        _item = new Discount();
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
        _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
        _item.Max = _cursor.getFloat(_cursorIndexOfMax);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItem);
        _item.IsItem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _item.IsTransaction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
        _item.Is2ndTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _item.IsPercentage = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
        _item.IsAmount = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
        _item.IsCalculateTaxAfter = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
        _item.IsSurcharge = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.IsOpen = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
        _item.IsFixed = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
        _item.IsPrintReceipt = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
        _item.IsPrintJournal = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
        _item.IsPrintSlip = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_12 != 0;
        _result.add(_item);
      }
      // The list is complete before the cursor closes, so none of the returned objects depend on
      // the cursor.
      return _result;
    } finally {
      _cursor.close();
      // This statement serves a single call, so it goes back to the pool at once, after the cursor
      // is closed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Discount>> getAllForItemObserve() {
    // Matches only rows whose IsItem stores exactly 1. Writes from this class always store 1 or 0,
    // so this agrees with the non-zero rule used on read.
    final String _sql = "SELECT * FROM discount WHERE IsItem = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tracks the whole discount table, so a change to any discount, not only an item-level one,
    // re-runs this filtered query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discount"}, false, new Callable<List<Discount>>() {
      @Override
      public List<Discount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
          final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
          final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
          final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
          final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
          final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
          final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
          final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
          final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
          final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
          final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Discount _item;
            _item = new Discount();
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
            _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
            _item.Max = _cursor.getFloat(_cursorIndexOfMax);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsItem);
            _item.IsItem = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
            _item.IsTransaction = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
            _item.Is2ndTransaction = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
            _item.IsPercentage = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
            _item.IsAmount = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
            _item.IsCalculateTaxAfter = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
            _item.IsSurcharge = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
            _item.IsOpen = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
            _item.IsFixed = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
            _item.IsPrintReceipt = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
            _item.IsPrintJournal = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
            _item.IsPrintSlip = _tmp_11 != 0;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_12 != 0;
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

  @Override
  public List<Discount> getAllForItem() {
    // A one-shot version of the IsItem = 1 query: it reads the current rows once and frees its
    // statement in the finally block.
    final String _sql = "SELECT * FROM discount WHERE IsItem = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws if this blocking read runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
      final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
      final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
      final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
      final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
      final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
      final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
      final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
      final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Discount _item;
        _item = new Discount();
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
        _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
        _item.Max = _cursor.getFloat(_cursorIndexOfMax);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItem);
        _item.IsItem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _item.IsTransaction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
        _item.Is2ndTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _item.IsPercentage = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
        _item.IsAmount = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
        _item.IsCalculateTaxAfter = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
        _item.IsSurcharge = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.IsOpen = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
        _item.IsFixed = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
        _item.IsPrintReceipt = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
        _item.IsPrintJournal = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
        _item.IsPrintSlip = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_12 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Discount>> getAllForTransactionObserve() {
    // Only rows whose IsTransaction column stores exactly 1 are selected.
    final String _sql = "SELECT * FROM discount WHERE IsTransaction = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to the discount table re-runs this query while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discount"}, false, new Callable<List<Discount>>() {
      @Override
      public List<Discount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
          final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
          final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
          final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
          final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
          final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
          final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
          final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
          final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
          final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
          final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Discount _item;
            _item = new Discount();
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
            _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
            _item.Max = _cursor.getFloat(_cursorIndexOfMax);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsItem);
            _item.IsItem = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
            _item.IsTransaction = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
            _item.Is2ndTransaction = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
            _item.IsPercentage = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
            _item.IsAmount = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
            _item.IsCalculateTaxAfter = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
            _item.IsSurcharge = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
            _item.IsOpen = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
            _item.IsFixed = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
            _item.IsPrintReceipt = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
            _item.IsPrintJournal = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
            _item.IsPrintSlip = _tmp_11 != 0;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_12 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement shared by all re-runs once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<Discount> getAllForTransaction() {
    // A one-shot read of the rows flagged IsTransaction = 1. It returns an empty list when none
    // are flagged.
    final String _sql = "SELECT * FROM discount WHERE IsTransaction = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
      final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
      final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
      final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
      final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
      final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
      final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
      final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
      final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Discount _item;
        _item = new Discount();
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
        _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
        _item.Max = _cursor.getFloat(_cursorIndexOfMax);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItem);
        _item.IsItem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _item.IsTransaction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
        _item.Is2ndTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _item.IsPercentage = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
        _item.IsAmount = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
        _item.IsCalculateTaxAfter = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
        _item.IsSurcharge = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.IsOpen = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
        _item.IsFixed = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
        _item.IsPrintReceipt = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
        _item.IsPrintJournal = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
        _item.IsPrintSlip = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_12 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Discount>> getAllFor2ndTransactionObserve() {
    // Only rows whose Is2ndTransaction column stores exactly 1 are selected.
    final String _sql = "SELECT * FROM discount WHERE Is2ndTransaction = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the whole discount table, the same way as the other observable queries.
    return __db.getInvalidationTracker().createLiveData(new String[]{"discount"}, false, new Callable<List<Discount>>() {
      @Override
      public List<Discount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
          final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
          final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
          final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
          final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
          final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
          final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
          final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
          final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
          final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
          final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Discount _item;
            _item = new Discount();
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
            _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
            _item.Max = _cursor.getFloat(_cursorIndexOfMax);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsItem);
            _item.IsItem = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
            _item.IsTransaction = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
            _item.Is2ndTransaction = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
            _item.IsPercentage = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
            _item.IsAmount = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
            _item.IsCalculateTaxAfter = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
            _item.IsSurcharge = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
            _item.IsOpen = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
            _item.IsFixed = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
            _item.IsPrintReceipt = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
            _item.IsPrintJournal = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
            _item.IsPrintSlip = _tmp_11 != 0;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_12 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared statement at garbage collection, not after each run, because re-runs
        // reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public List<Discount> getAllFor2ndTransaction() {
    // A one-shot read of the rows flagged Is2ndTransaction = 1. The statement is released as soon
    // as the call ends.
    final String _sql = "SELECT * FROM discount WHERE Is2ndTransaction = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
      final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
      final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
      final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
      final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
      final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
      final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
      final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
      final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final List<Discount> _result = new ArrayList<Discount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Discount _item;
        _item = new Discount();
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
        _item.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
        _item.Max = _cursor.getFloat(_cursorIndexOfMax);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItem);
        _item.IsItem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _item.IsTransaction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
        _item.Is2ndTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _item.IsPercentage = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
        _item.IsAmount = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
        _item.IsCalculateTaxAfter = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
        _item.IsSurcharge = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.IsOpen = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
        _item.IsFixed = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
        _item.IsPrintReceipt = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
        _item.IsPrintJournal = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
        _item.IsPrintSlip = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_12 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Discount findById(final String id) {
    // Looks up one row by its Random value. SQLite matches the column name random to Random
    // regardless of case, and LIMIT 1 stops after the first match.
    final String _sql = "SELECT * FROM discount WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and `random = NULL` is never true in SQL, so the method then returns
    // null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
      final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
      final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
      final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
      final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
      final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
      final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
      final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
      final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Discount _result;
      // moveToFirst is false when no row matched. Without this check, reading columns would fail
      // on an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = new Discount();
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
        _result.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
        _result.Max = _cursor.getFloat(_cursorIndexOfMax);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItem);
        _result.IsItem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _result.IsTransaction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
        _result.Is2ndTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _result.IsPercentage = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
        _result.IsAmount = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
        _result.IsCalculateTaxAfter = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
        _result.IsSurcharge = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
        _result.IsOpen = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
        _result.IsFixed = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
        _result.IsPrintReceipt = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
        _result.IsPrintJournal = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
        _result.IsPrintSlip = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_12 != 0;
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Discount findByName(final String name) {
    // The name is used as a LIKE pattern exactly as given, with no wildcards added. "summer sale"
    // finds "Summer Sale" (ASCII case is ignored), and "sum%" finds a name starting with "sum".
    // With no ORDER BY, SQLite does not define which of several matches is returned.
    final String _sql = "SELECT * FROM discount WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL. LIKE against NULL is never true, so the result is then null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "Fixed");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsItem");
      final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTransaction");
      final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "Is2ndTransaction");
      final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPercentage");
      final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAmount");
      final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCalculateTaxAfter");
      final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSurcharge");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpen");
      final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFixed");
      final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintReceipt");
      final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintJournal");
      final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Discount _result;
      // Only the first row is read, and if nothing matched the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Discount();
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
        _result.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
        _result.Max = _cursor.getFloat(_cursorIndexOfMax);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItem);
        _result.IsItem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
        _result.IsTransaction = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
        _result.Is2ndTransaction = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
        _result.IsPercentage = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
        _result.IsAmount = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
        _result.IsCalculateTaxAfter = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
        _result.IsSurcharge = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
        _result.IsOpen = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
        _result.IsFixed = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
        _result.IsPrintReceipt = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
        _result.IsPrintJournal = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
        _result.IsPrintSlip = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_12 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query supplied by the caller and maps each row through the tolerant converter below.
   * Because that converter skips missing columns, a query that selects only some columns still
   * works.
   */
  @Override
  List<Discount> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // This blocking query registers no observer, so results from a caller-supplied query do not
    // refresh after later writes.
    final Cursor _result = DBUtil.query(__db, query, false, null);
    try {
      final List<Discount> _resultList = new ArrayList<Discount>(_result.getCount());
      while(_result.moveToNext()) {
        // Each row is mapped separately. Column positions are looked up again for every row,
        // because the query's shape is not known ahead of time.
        final Discount _item = __entityCursorConverter_comZalvadorPosLocaldataModelsDiscount(_result);
        _resultList.add(_item);
      }
      return _resultList;
    } finally {
      _result.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query through a cursor and returns the integer in the first column of the
    // first row. If that row holds 3, the method returns 3.
    final Cursor _result = DBUtil.query(__db, query, false, null);
    try {
      final int _result_1;
      // An empty result gives 0 instead of an exception.
      if (_result.moveToFirst()) {
        _result_1 = _result.getInt(0);
      } else {
        _result_1 = 0;
      }
      return _result_1;
    } finally {
      _result.close();
    }
  }

  /**
   * Returns an empty list: every field maps directly to a text, real or integer column, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps one row of any shape to a Discount. Unlike the fixed queries above, a missing column here
   * is skipped, not an error.
   */
  private Discount __entityCursorConverter_comZalvadorPosLocaldataModelsDiscount(final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select. Each -1 is checked below,
    // so no field is read from a column that is not present.
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfFixed = CursorUtil.getColumnIndex(cursor, "Fixed");
    final int _cursorIndexOfMax = CursorUtil.getColumnIndex(cursor, "Max");
    final int _cursorIndexOfIsItem = CursorUtil.getColumnIndex(cursor, "IsItem");
    final int _cursorIndexOfIsTransaction = CursorUtil.getColumnIndex(cursor, "IsTransaction");
    final int _cursorIndexOfIs2ndTransaction = CursorUtil.getColumnIndex(cursor, "Is2ndTransaction");
    final int _cursorIndexOfIsPercentage = CursorUtil.getColumnIndex(cursor, "IsPercentage");
    final int _cursorIndexOfIsAmount = CursorUtil.getColumnIndex(cursor, "IsAmount");
    final int _cursorIndexOfIsCalculateTaxAfter = CursorUtil.getColumnIndex(cursor, "IsCalculateTaxAfter");
    final int _cursorIndexOfIsSurcharge = CursorUtil.getColumnIndex(cursor, "IsSurcharge");
    final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndex(cursor, "IsOpen");
    final int _cursorIndexOfIsFixed = CursorUtil.getColumnIndex(cursor, "IsFixed");
    final int _cursorIndexOfIsPrintReceipt = CursorUtil.getColumnIndex(cursor, "IsPrintReceipt");
    final int _cursorIndexOfIsPrintJournal = CursorUtil.getColumnIndex(cursor, "IsPrintJournal");
    final int _cursorIndexOfIsPrintSlip = CursorUtil.getColumnIndex(cursor, "IsPrintSlip");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    // Fields whose columns are absent keep the values the Discount constructor gives them. For
    // example, a query selecting only Random and Name returns objects whose numeric and flag
    // fields hold those defaults.
    final Discount _entity = new Discount();
    // Each field is read only if its column is present, so selecting fewer columns never throws.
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
    if (_cursorIndexOfFixed != -1) {
      // Read as a float, the same as in the fixed-column queries.
      _entity.Fixed = cursor.getFloat(_cursorIndexOfFixed);
    }
    if (_cursorIndexOfMax != -1) {
      _entity.Max = cursor.getFloat(_cursorIndexOfMax);
    }
    // The same non-zero rule for flags as elsewhere: a stored 1 becomes true, 0 false.
    if (_cursorIndexOfIsItem != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsItem);
      _entity.IsItem = _tmp != 0;
    }
    if (_cursorIndexOfIsTransaction != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsTransaction);
      _entity.IsTransaction = _tmp_1 != 0;
    }
    if (_cursorIndexOfIs2ndTransaction != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIs2ndTransaction);
      _entity.Is2ndTransaction = _tmp_2 != 0;
    }
    if (_cursorIndexOfIsPercentage != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsPercentage);
      _entity.IsPercentage = _tmp_3 != 0;
    }
    if (_cursorIndexOfIsAmount != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsAmount);
      _entity.IsAmount = _tmp_4 != 0;
    }
    if (_cursorIndexOfIsCalculateTaxAfter != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
      _entity.IsCalculateTaxAfter = _tmp_5 != 0;
    }
    if (_cursorIndexOfIsSurcharge != -1) {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsSurcharge);
      _entity.IsSurcharge = _tmp_6 != 0;
    }
    if (_cursorIndexOfIsOpen != -1) {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIsOpen);
      _entity.IsOpen = _tmp_7 != 0;
    }
    if (_cursorIndexOfIsFixed != -1) {
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsFixed);
      _entity.IsFixed = _tmp_8 != 0;
    }
    if (_cursorIndexOfIsPrintReceipt != -1) {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfIsPrintReceipt);
      _entity.IsPrintReceipt = _tmp_9 != 0;
    }
    if (_cursorIndexOfIsPrintJournal != -1) {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfIsPrintJournal);
      _entity.IsPrintJournal = _tmp_10 != 0;
    }
    if (_cursorIndexOfIsPrintSlip != -1) {
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfIsPrintSlip);
      _entity.IsPrintSlip = _tmp_11 != 0;
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_12;
      _tmp_12 = cursor.getInt(_cursorIndexOfIsDeleted);
      _entity.IsDeleted = _tmp_12 != 0;
    }
    // Returns a new entity for every row. Because the caller reads the rows in order, the result
    // list follows the order of the caller's query.
    return _entity;
  }
}
