/*
 * Stores and loads Tender objects in the `Tender` table of a Room SQLite database. Three statement
 * adapters, built once in the constructor, bind a Tender's fourteen fields to numbered parameters
 * for insert, delete and update, and each write method wraps its adapter call in its own
 * transaction. Each read method acquires a RoomSQLiteQuery, runs it through DBUtil, looks up each
 * column index by name and copies each row into a new Tender, turning stored 0/1 integers back
 * into booleans and SQL NULL back into null strings. The list, LiveData and paged readers skip
 * rows whose lowercased name starts with "online", while the single-row lookups do not filter on
 * name and return null when nothing matches. doGetAll and doDeleteAll run queries built by the
 * caller, and doGetAll maps rows through convertTender, which tolerates missing columns.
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

import com.zalvador.pos.localdata.models.Tender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract Tenders operations against the database handed to the constructor; every
 * method talks to that one RoomDatabase and holds no other state between calls.
 */
public final class Tenders_Impl extends Tenders {
  /**
   * Database that every query, transaction and invalidation observer in this class goes through;
   * the adapters below are bound to the same instance.
   */
  private final RoomDatabase db;

  /**
   * Insert statement holder, built once and reused for every call to insert and insertAll.
   */
  private final EntityInsertionAdapter<Tender> insertionAdapterOfTender;

  /**
   * Delete-by-key statement holder that needs only the Random value of the Tender passed in.
   */
  private final EntityDeletionOrUpdateAdapter<Tender> deletionAdapterOfTender;

  /**
   * Update-by-key statement holder that rewrites all fourteen columns of the row whose Random
   * matches.
   */
  private final EntityDeletionOrUpdateAdapter<Tender> updateAdapterOfTender;

  /**
   * Builds the three adapters eagerly so that each write method only binds values and runs a
   * statement; the SQL text of each adapter is fixed when the adapter is created.
   */
  public Tenders_Impl(RoomDatabase __db) {
    this.db = __db;
    // Uses INSERT OR ABORT, so a row that breaks a table constraint, such as a Random key already
    // present if that column is the key, makes the statement fail with an exception instead of
    // replacing or skipping the row.
    this.insertionAdapterOfTender = new EntityInsertionAdapter<Tender>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the parameter positions that bind uses: Random is 1 and
        // IsDeleted is 14, so adding a column means extending this list, the VALUES placeholders
        // and bind together.
        return "INSERT OR ABORT INTO `Tender` (`Random`,`Name`,`DrawerNumber`,`OverDrawerNumber`,`AmountEntryLimit`,`IsEft`,`IsDebitCard`,`IsCashGuard`,`IsEntryCompulsory`,`DefaultPaymentCode`,`IsNotOpenDrawer`,`IsVoucher`,`IsInvoice`,`IsDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Tender into the fourteen placeholders; a position left unbound would keep
      // whatever value the reused statement held from the previous row.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Tender value) {
        // Each string field is checked for null and bound with bindNull, so a null field becomes
        // SQL NULL rather than failing in bindString.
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
        if (value.DrawerNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.DrawerNumber);
        }
        if (value.OverDrawerNumber == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.OverDrawerNumber);
        }
        // The numeric field is bound with bindLong and has no null branch, so this column always
        // receives a number; readers get it back with getShort.
        stmt.bindLong(5, value.AmountEntryLimit);
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; readers turn any nonzero
        // value back into true.
        _tmp = value.IsEft ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsDebitCard ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsCashGuard ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsEntryCompulsory ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        // DefaultPaymentCode is bound as a long but read back with getInt in every reader of this
        // class.
        stmt.bindLong(10, value.DefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = value.IsNotOpenDrawer ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsVoucher ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.IsInvoice ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
      }
    };
    // Deletes match on Random only, so the other thirteen fields of the Tender passed in play no
    // part in which row is removed.
    this.deletionAdapterOfTender = new EntityDeletionOrUpdateAdapter<Tender>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Tender` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Tender value) {
        // A null Random binds NULL, and `Random = NULL` is never true in SQL, so deleting a Tender
        // without a Random removes no row.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    // Uses UPDATE OR ABORT, so an update that breaks a constraint throws instead of being silently
    // dropped.
    this.updateAdapterOfTender = new EntityDeletionOrUpdateAdapter<Tender>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1 to 14 carry the new column values and position 15 is the key in the WHERE
        // clause, so the placeholder count is one more than the column count.
        return "UPDATE OR ABORT `Tender` SET `Random` = ?,`Name` = ?,`DrawerNumber` = ?,`OverDrawerNumber` = ?,`AmountEntryLimit` = ?,`IsEft` = ?,`IsDebitCard` = ?,`IsCashGuard` = ?,`IsEntryCompulsory` = ?,`DefaultPaymentCode` = ?,`IsNotOpenDrawer` = ?,`IsVoucher` = ?,`IsInvoice` = ?,`IsDeleted` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Tender value) {
        // Random is written back as part of the SET list; because position 15 binds the same
        // value, an update never changes a row's key.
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
        if (value.DrawerNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.DrawerNumber);
        }
        if (value.OverDrawerNumber == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.OverDrawerNumber);
        }
        // Positions 5 to 14 match the insert adapter exactly, so a change to how a field is bound
        // must be made in both adapters.
        stmt.bindLong(5, value.AmountEntryLimit);
        final int _tmp;
        _tmp = value.IsEft ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsDebitCard ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsCashGuard ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsEntryCompulsory ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        stmt.bindLong(10, value.DefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = value.IsNotOpenDrawer ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsVoucher ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.IsInvoice ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        // Binds the key a second time for the WHERE clause; a Tender whose Random matches no row,
        // or is null, updates nothing and raises no error.
        if (value.Random == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Random);
        }
      }
    };
  }

  /**
   * Inserts one Tender inside its own transaction and returns nothing, so the caller learns of a
   * conflict only through the exception from INSERT OR ABORT.
   */
  @Override
  public void insert(final Tender items) {
    // Room's guard against running this blocking write inside a suspending transaction context is
    // checked before the transaction opens.
    db.assertNotSuspendingTransaction();
    // Steps run in a fixed order: begin, write, mark successful, then end in finally; if the write
    // throws, the success mark is skipped and endTransaction rolls the change back.
    db.beginTransaction();
    try {
      insertionAdapterOfTender.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts every Tender in the array inside one transaction, so if the third of five items fails,
   * the first two are rolled back too; an empty array writes nothing and commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final Tender... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfTender.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes the row keyed by this Tender's Random; the affected-row count that the adapter
   * computes is not passed back, so a missing row is not reported.
   */
  @Override
  public void delete(final Tender item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfTender.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes all given Tenders by key in a single transaction, so either every matching row goes
   * or, on an exception, none do.
   */
  @Override
  public void deleteAllItems(final Tender... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfTender.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose Random matches this Tender; if no row matches, the call completes
   * normally with nothing changed.
   */
  @Override
  public void update(final Tender item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfTender.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates every Tender in the array in one transaction; items without a matching row are passed
   * over, while an exception rolls back the whole batch.
   */
  @Override
  public void updateAll(final Tender... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfTender.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns a LiveData whose value is recomputed by the Callable below each time Room's
   * invalidation tracker sees a change to the tender table, such as any write made through the
   * adapters above.
   */
  @Override
  public LiveData<List<Tender>> getAllObserve() {
    // Excludes names starting with "online" in any letter case; for example "Online Voucher"
    // lowers to "online voucher", matches the pattern 'online%' and is dropped, while "Cash" is
    // kept. A row with a NULL name is dropped as well, because NOT LIKE on NULL gives NULL, which
    // WHERE treats as false.
    final String _sql = "SELECT * FROM tender WHERE LOWER(name) NOT LIKE LOWER('Online') || '%'";
    // The statement is acquired once here with no arguments and reused for every recomputation, so
    // it is not released in call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false tells createLiveData not to wrap each recomputation in a transaction; the
    // string array lists the tables whose changes trigger a rerun.
    return db.getInvalidationTracker().createLiveData(new String[]{"tender"}, false, new Callable<List<Tender>>() {
      @Override
      public List<Tender> call() throws Exception {
        // Runs the query on the database; the cursor is closed in the finally block after every
        // run, so none stays open between changes.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are resolved once per run, before the row loop, and
          // getColumnIndexOrThrow throws if the result has no column with that name.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DrawerNumber");
          final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OverDrawerNumber");
          final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "AmountEntryLimit");
          final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEft");
          final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
          final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCashGuard");
          final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEntryCompulsory");
          final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentCode");
          final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNotOpenDrawer");
          final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVoucher");
          final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInvoice");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          // Sizing the list from the cursor count avoids regrowth; with no matching rows the loop
          // does not run and an empty list is delivered.
          final List<Tender> _result = new ArrayList<Tender>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tender _item;
            _item = new Tender();
            // The null check comes before getString so that SQL NULL becomes a null field instead
            // of depending on what the cursor returns for NULL.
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
            if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
              _item.DrawerNumber = null;
            } else {
              _item.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
            }
            if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
              _item.OverDrawerNumber = null;
            } else {
              _item.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
            }
            // The limit is read back as a short, whatever integer width it was bound with.
            _item.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEft);
            // Any nonzero stored value decodes as true; for example 1 gives true and 0 gives
            // false.
            _item.IsEft = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
            _item.IsDebitCard = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
            _item.IsCashGuard = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
            _item.IsEntryCompulsory = _tmp_3 != 0;
            _item.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
            _item.IsNotOpenDrawer = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
            _item.IsVoucher = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
            _item.IsInvoice = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_7 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement only when the Callable is finalized, since every rerun of
      // call needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a factory for paged lists of the same filtered rows as getAll; each create call builds
   * a fresh LimitOffsetDataSource over the one statement acquired here.
   */
  @Override
  public DataSource.Factory<Integer, Tender> getPagedItems() {
    // Uses the same "online" prefix filter as getAllObserve, so the paged list and the observed
    // list show the same set of tenders.
    final String _sql = "SELECT * FROM `tender` WHERE LOWER(name) NOT LIKE LOWER('Online') || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Tender>() {
      @Override
      public LimitOffsetDataSource<Tender> create() {
        // The data source loads pages by wrapping the query with a row limit and offset, and it
        // watches the tender table so that a change invalidates it and the paging library calls
        // create again for a new source.
        return new LimitOffsetDataSource<Tender>(db, _statement, false, true, "tender") {
          @Override
          protected List<Tender> convertRows(Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(cursor, "DrawerNumber");
            final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(cursor, "OverDrawerNumber");
            final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(cursor, "AmountEntryLimit");
            final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(cursor, "IsEft");
            final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(cursor, "IsDebitCard");
            final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(cursor, "IsCashGuard");
            final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(cursor, "IsEntryCompulsory");
            final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentCode");
            final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(cursor, "IsNotOpenDrawer");
            final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(cursor, "IsVoucher");
            final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(cursor, "IsInvoice");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            // A page with no rows yields an empty list rather than null.
            final List<Tender> _result = new ArrayList<Tender>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Tender _item;
              _item = new Tender();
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
              if (cursor.isNull(_cursorIndexOfDrawerNumber)) {
                _item.DrawerNumber = null;
              } else {
                _item.DrawerNumber = cursor.getString(_cursorIndexOfDrawerNumber);
              }
              if (cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
                _item.OverDrawerNumber = null;
              } else {
                _item.OverDrawerNumber = cursor.getString(_cursorIndexOfOverDrawerNumber);
              }
              // Short read of the limit, matching the other readers, so paged and non-paged
              // results decode a row the same way.
              _item.AmountEntryLimit = cursor.getShort(_cursorIndexOfAmountEntryLimit);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsEft);
              _item.IsEft = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsDebitCard);
              _item.IsDebitCard = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsCashGuard);
              _item.IsCashGuard = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsEntryCompulsory);
              _item.IsEntryCompulsory = _tmp_3 != 0;
              _item.DefaultPaymentCode = cursor.getInt(_cursorIndexOfDefaultPaymentCode);
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
              _item.IsNotOpenDrawer = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsVoucher);
              _item.IsVoucher = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsInvoice);
              _item.IsInvoice = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_7 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Tender> getPagedItemsByFilter(final String filter) {
    // Both placeholders receive the filter: the first arm compares as written and the second
    // lowers both sides, so "card" finds "Debit Card". A filter is used as a LIKE pattern
    // fragment, so a '%' or '_' inside it also acts as a wildcard.
    final String _sql = "SELECT * FROM `tender` WHERE (name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%') AND LOWER(name) NOT LIKE LOWER('Online') || '%'";
    // Two arguments are reserved because the filter text appears twice in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // With a null filter both placeholders are NULL; '%' || NULL || '%' is NULL and LIKE NULL is
    // never true, so a null filter yields an empty list rather than every row.
    if (filter == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, filter);
    }
    if (filter == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filter);
    }
    // The filter is bound before the factory is built and captured with the statement, so showing
    // a different filter needs a new call to this method, not a new create call.
    return new DataSource.Factory<Integer, Tender>() {
      @Override
      public LimitOffsetDataSource<Tender> create() {
        // Each data source built here reruns the query with the filter bound above and is
        // invalidated by any change to the tender table.
        return new LimitOffsetDataSource<Tender>(db, _statement, false, true, "tender") {
          @Override
          protected List<Tender> convertRows(Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(cursor, "DrawerNumber");
            final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(cursor, "OverDrawerNumber");
            final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(cursor, "AmountEntryLimit");
            final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(cursor, "IsEft");
            final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(cursor, "IsDebitCard");
            final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(cursor, "IsCashGuard");
            final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(cursor, "IsEntryCompulsory");
            final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentCode");
            final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(cursor, "IsNotOpenDrawer");
            final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(cursor, "IsVoucher");
            final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(cursor, "IsInvoice");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            // Rows that pass both the filter and the "online" exclusion land here, in the order
            // SQLite returns them, since the query has no ORDER BY.
            final List<Tender> _result = new ArrayList<Tender>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Tender _item;
              _item = new Tender();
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
              if (cursor.isNull(_cursorIndexOfDrawerNumber)) {
                _item.DrawerNumber = null;
              } else {
                _item.DrawerNumber = cursor.getString(_cursorIndexOfDrawerNumber);
              }
              if (cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
                _item.OverDrawerNumber = null;
              } else {
                _item.OverDrawerNumber = cursor.getString(_cursorIndexOfOverDrawerNumber);
              }
              _item.AmountEntryLimit = cursor.getShort(_cursorIndexOfAmountEntryLimit);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsEft);
              _item.IsEft = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsDebitCard);
              _item.IsDebitCard = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsCashGuard);
              _item.IsCashGuard = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsEntryCompulsory);
              _item.IsEntryCompulsory = _tmp_3 != 0;
              _item.DefaultPaymentCode = cursor.getInt(_cursorIndexOfDefaultPaymentCode);
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
              _item.IsNotOpenDrawer = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsVoucher);
              _item.IsVoucher = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsInvoice);
              _item.IsInvoice = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_7 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Blocking version of the filtered list read; it runs once on the calling thread and returns a
   * snapshot that later writes do not update.
   */
  @Override
  public List<Tender> getAll() {
    // Same "online" exclusion as the observed and paged reads, including the loss of rows whose
    // name is NULL.
    final String _sql = "SELECT * FROM tender WHERE LOWER(name) NOT LIKE LOWER('Online') || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This runs the same guard used by the write methods before querying directly on the calling
    // thread.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DrawerNumber");
      final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OverDrawerNumber");
      final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "AmountEntryLimit");
      final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEft");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCashGuard");
      final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEntryCompulsory");
      final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentCode");
      final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNotOpenDrawer");
      final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVoucher");
      final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInvoice");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      // An empty table, or one holding only "online" tenders, gives an empty list, never null.
      final List<Tender> _result = new ArrayList<Tender>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tender _item;
        _item = new Tender();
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
        if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
          _item.DrawerNumber = null;
        } else {
          _item.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
        }
        if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
          _item.OverDrawerNumber = null;
        } else {
          _item.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
        }
        _item.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEft);
        _item.IsEft = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _item.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
        _item.IsCashGuard = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
        _item.IsEntryCompulsory = _tmp_3 != 0;
        _item.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
        _item.IsNotOpenDrawer = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
        _item.IsVoucher = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
        _item.IsInvoice = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_7 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally, so a
      // mapping error still returns the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one Tender by its Random value and returns null when no row has it; unlike the list
   * readers, it also returns tenders whose name starts with "online".
   */
  @Override
  public Tender findById(final String id) {
    // LIMIT 1 keeps only the first match, so duplicate Random values would not raise an error
    // here.
    final String _sql = "SELECT * FROM tender WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `random = NULL` matches no row, so findById(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DrawerNumber");
      final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OverDrawerNumber");
      final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "AmountEntryLimit");
      final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEft");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCashGuard");
      final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEntryCompulsory");
      final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentCode");
      final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNotOpenDrawer");
      final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVoucher");
      final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInvoice");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Tender _result;
      // moveToFirst is false when the query matched nothing, which sends control to the null
      // result below.
      if(_cursor.moveToFirst()) {
        _result = new Tender();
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
        if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
          _result.DrawerNumber = null;
        } else {
          _result.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
        }
        if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
          _result.OverDrawerNumber = null;
        } else {
          _result.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
        }
        _result.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEft);
        _result.IsEft = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _result.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
        _result.IsCashGuard = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
        _result.IsEntryCompulsory = _tmp_3 != 0;
        _result.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
        _result.IsNotOpenDrawer = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
        _result.IsVoucher = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
        _result.IsInvoice = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_7 != 0;
      } else {
        // Null here means "no such row"; callers must check for it before reading fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first Tender whose name matches the given text as a LIKE pattern, or null; it is
   * package-private, so only code in this package can call it.
   */
  @Override
  Tender findByName(final String name) {
    // Because LIKE is used, the name argument is a pattern: "cash" matches "Cash" under SQLite's
    // default ASCII case folding, and "%cash%" also matches "Petty Cash". With several matches and
    // no ORDER BY, which row comes first is not fixed.
    final String _sql = "SELECT * FROM tender WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL and makes LIKE yield NULL, so no row matches and the method returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DrawerNumber");
      final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OverDrawerNumber");
      final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "AmountEntryLimit");
      final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEft");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCashGuard");
      final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEntryCompulsory");
      final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentCode");
      final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNotOpenDrawer");
      final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVoucher");
      final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInvoice");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Tender _result;
      // Only the first row is decoded; any further matches are never read because of LIMIT 1.
      if(_cursor.moveToFirst()) {
        _result = new Tender();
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
        if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
          _result.DrawerNumber = null;
        } else {
          _result.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
        }
        if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
          _result.OverDrawerNumber = null;
        } else {
          _result.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
        }
        _result.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEft);
        _result.IsEft = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _result.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
        _result.IsCashGuard = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
        _result.IsEntryCompulsory = _tmp_3 != 0;
        _result.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
        _result.IsNotOpenDrawer = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
        _result.IsVoucher = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
        _result.IsInvoice = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_7 != 0;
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
   * Picks a tender that is not EFT, does not skip opening the drawer, and is not a voucher, and
   * treats it as the cash tender; flags such as IsDeleted and IsDebitCard are not checked.
   */
  @Override
  public Tender getCashTender() {
    // The flags are compared with the integers that the adapters store, 0 for false; with no ORDER
    // BY, which of several qualifying rows is returned is not fixed.
    final String _sql = "SELECT * FROM tender WHERE IsEft = 0 AND IsNotOpenDrawer = 0 AND IsVoucher = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DrawerNumber");
      final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OverDrawerNumber");
      final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "AmountEntryLimit");
      final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEft");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCashGuard");
      final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEntryCompulsory");
      final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentCode");
      final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNotOpenDrawer");
      final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVoucher");
      final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInvoice");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Tender _result;
      // No qualifying row gives a null result, so callers must handle a database with no cash-like
      // tender.
      if(_cursor.moveToFirst()) {
        _result = new Tender();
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
        if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
          _result.DrawerNumber = null;
        } else {
          _result.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
        }
        if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
          _result.OverDrawerNumber = null;
        } else {
          _result.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
        }
        _result.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEft);
        _result.IsEft = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _result.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
        _result.IsCashGuard = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
        _result.IsEntryCompulsory = _tmp_3 != 0;
        _result.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
        _result.IsNotOpenDrawer = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
        _result.IsVoucher = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
        _result.IsInvoice = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_7 != 0;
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
   * Picks a tender that is not EFT, does not open the drawer, and is a voucher; unlike the cash
   * lookup, both IsNotOpenDrawer and IsVoucher must be 1.
   */
  @Override
  public Tender getVoucherTender() {
    // All three conditions must hold, so a voucher tender stored with IsNotOpenDrawer = 0 is not
    // found by this query.
    final String _sql = "SELECT * FROM tender WHERE IsEft = 0 AND IsNotOpenDrawer = 1 AND IsVoucher = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DrawerNumber");
      final int _cursorIndexOfOverDrawerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OverDrawerNumber");
      final int _cursorIndexOfAmountEntryLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "AmountEntryLimit");
      final int _cursorIndexOfIsEft = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEft");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsCashGuard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCashGuard");
      final int _cursorIndexOfIsEntryCompulsory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsEntryCompulsory");
      final int _cursorIndexOfDefaultPaymentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultPaymentCode");
      final int _cursorIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNotOpenDrawer");
      final int _cursorIndexOfIsVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVoucher");
      final int _cursorIndexOfIsInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInvoice");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Tender _result;
      // With no row matching all three flags, the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new Tender();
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
        if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
          _result.DrawerNumber = null;
        } else {
          _result.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
        }
        if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
          _result.OverDrawerNumber = null;
        } else {
          _result.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
        }
        _result.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEft);
        _result.IsEft = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _result.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
        _result.IsCashGuard = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
        _result.IsEntryCompulsory = _tmp_3 != 0;
        _result.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
        _result.IsNotOpenDrawer = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
        _result.IsVoucher = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
        _result.IsInvoice = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_7 != 0;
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
   * Runs a query built by the caller and maps each row through convertTender, so the caller's SQL
   * decides which rows appear, and the "online" filter is applied only if that SQL includes it.
   */
  @Override
  List<Tender> doGetAll(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    // The query object belongs to the caller and is not released here; only the cursor is closed.
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // An empty result gives an empty list; each row becomes one Tender in cursor order.
      final List<Tender> _result = new ArrayList<Tender>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tender _item;
        // convertTender tolerates missing columns, so a query selecting only some columns still
        // maps, leaving the rest at Tender's defaults.
        _item = convertTender(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs a caller-built query and returns the integer in the first column of its first row, for
   * example 3 when that value is 3; it does not count rows itself.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    // The SQL goes through DBUtil.query with no transaction of its own, so the result comes back
    // through a cursor like any read in this class.
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final int _result;
      // If the query yields no row, the method returns 0 instead of throwing.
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
   * Reports that no type converter classes are needed, because every Tender field is read and
   * written with plain string, long, short or int calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one Tender from the cursor's current row without moving the cursor; the caller must
   * position it first, as doGetAll does with moveToNext.
   */
  private Tender convertTender(final Cursor cursor) {
    // getColumnIndex returns -1 for a column the result lacks, which the checks below use to skip
    // that field instead of throwing as getColumnIndexOrThrow would.
    final int columnIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int columnIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int columnIndexOfDrawerNumber = CursorUtil.getColumnIndex(cursor, "DrawerNumber");
    final int columnIndexOfOverDrawerNumber = CursorUtil.getColumnIndex(cursor, "OverDrawerNumber");
    final int columnIndexOfAmountEntryLimit = CursorUtil.getColumnIndex(cursor, "AmountEntryLimit");
    final int columnIndexOfIsEft = CursorUtil.getColumnIndex(cursor, "IsEft");
    final int columnIndexOfIsDebitCard = CursorUtil.getColumnIndex(cursor, "IsDebitCard");
    final int columnIndexOfIsCashGuard = CursorUtil.getColumnIndex(cursor, "IsCashGuard");
    final int columnIndexOfIsEntryCompulsory = CursorUtil.getColumnIndex(cursor, "IsEntryCompulsory");
    final int columnIndexOfDefaultPaymentCode = CursorUtil.getColumnIndex(cursor, "DefaultPaymentCode");
    final int columnIndexOfIsNotOpenDrawer = CursorUtil.getColumnIndex(cursor, "IsNotOpenDrawer");
    final int columnIndexOfIsVoucher = CursorUtil.getColumnIndex(cursor, "IsVoucher");
    final int columnIndexOfIsInvoice = CursorUtil.getColumnIndex(cursor, "IsInvoice");
    final int columnIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    // The Tender is created before any column is read, so a field whose column is missing keeps
    // whatever value the Tender constructor gives it.
    final Tender _result = new Tender();
    // Each field is set only when its column exists; within that, NULL still becomes a null
    // string, the same as in the fixed-column readers.
    if (columnIndexOfRandom != -1) {
      if (cursor.isNull(columnIndexOfRandom)) {
        _result.Random = null;
      } else {
        _result.Random = cursor.getString(columnIndexOfRandom);
      }
    }
    if (columnIndexOfName != -1) {
      if (cursor.isNull(columnIndexOfName)) {
        _result.Name = null;
      } else {
        _result.Name = cursor.getString(columnIndexOfName);
      }
    }
    if (columnIndexOfDrawerNumber != -1) {
      if (cursor.isNull(columnIndexOfDrawerNumber)) {
        _result.DrawerNumber = null;
      } else {
        _result.DrawerNumber = cursor.getString(columnIndexOfDrawerNumber);
      }
    }
    if (columnIndexOfOverDrawerNumber != -1) {
      if (cursor.isNull(columnIndexOfOverDrawerNumber)) {
        _result.OverDrawerNumber = null;
      } else {
        _result.OverDrawerNumber = cursor.getString(columnIndexOfOverDrawerNumber);
      }
    }
    // Numeric fields have no null check, so a NULL in a present column is read with whatever
    // getShort or getInt returns for NULL.
    if (columnIndexOfAmountEntryLimit != -1) {
      _result.AmountEntryLimit = cursor.getShort(columnIndexOfAmountEntryLimit);
    }
    // The same nonzero-is-true rule applies to flags read through this path, so query results and
    // fixed reads agree.
    if (columnIndexOfIsEft != -1) {
      final int _tmp;
      _tmp = cursor.getInt(columnIndexOfIsEft);
      _result.IsEft = _tmp != 0;
    }
    if (columnIndexOfIsDebitCard != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(columnIndexOfIsDebitCard);
      _result.IsDebitCard = _tmp_1 != 0;
    }
    if (columnIndexOfIsCashGuard != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(columnIndexOfIsCashGuard);
      _result.IsCashGuard = _tmp_2 != 0;
    }
    if (columnIndexOfIsEntryCompulsory != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(columnIndexOfIsEntryCompulsory);
      _result.IsEntryCompulsory = _tmp_3 != 0;
    }
    if (columnIndexOfDefaultPaymentCode != -1) {
      _result.DefaultPaymentCode = cursor.getInt(columnIndexOfDefaultPaymentCode);
    }
    if (columnIndexOfIsNotOpenDrawer != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(columnIndexOfIsNotOpenDrawer);
      _result.IsNotOpenDrawer = _tmp_4 != 0;
    }
    if (columnIndexOfIsVoucher != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(columnIndexOfIsVoucher);
      _result.IsVoucher = _tmp_5 != 0;
    }
    if (columnIndexOfIsInvoice != -1) {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(columnIndexOfIsInvoice);
      _result.IsInvoice = _tmp_6 != 0;
    }
    if (columnIndexOfIsDeleted != -1) {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(columnIndexOfIsDeleted);
      _result.IsDeleted = _tmp_7 != 0;
    }
    // The returned Tender may be only partly filled when the caller's query projected only some
    // columns.
    return _result;
  }
}
