/*
 * Maps Tax objects to and from rows of the Tax table through Room, for single and batch writes,
 * one-off reads, LiveData feeds and paged lists. All writes share one shape: the matching adapter
 * binds each Tax to its prepared statement inside a transaction, which is committed only if
 * binding and running every row succeed. Every read turns cursor rows into new Tax objects the
 * same way: text columns keep SQL NULL as null, and 0/1 integers become booleans. The observed and
 * paged reads keep their prepared statement alive across re-runs, while the one-off reads release
 * it once the cursor is closed.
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

import com.zalvador.pos.localdata.models.Tax;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete Taxes that holds the database handle and three statement adapters, all created once in
 * the constructor and reused by every write call.
 */
@SuppressWarnings("unchecked")
public final class Taxes_Impl extends Taxes {
  /**
   * Database every statement and query here runs against; the adapters, the invalidation tracker
   * and the paging sources all take their connection from it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT statement; used by both insert and insertAll.
   */
  private final EntityInsertionAdapter<Tax> __insertionAdapterOfTax;

  /**
   * Deletes rows by their Random value only, so the other fields of the passed Tax play no part in
   * which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<Tax> __deletionAdapterOfTax;

  /**
   * Rewrites every column of the row whose Random equals the object's Random.
   */
  private final EntityDeletionOrUpdateAdapter<Tax> __updateAdapterOfTax;

  /**
   * The three adapters are built here with their SQL and bind rules, so each write method only
   * opens a transaction and passes its items to one of them.
   */
  public Taxes_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTax = new EntityInsertionAdapter<Tax>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception; the calling
        // method then skips setTransactionSuccessful, so the whole transaction rolls back.
        return "INSERT OR ABORT INTO `Tax` (`Random`,`Name`,`Rate`,`PrintReceipt`,`PrintJournal`,`PrintSlip`,`IsDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Tax value) {
        // Placeholders are 1-based and follow the column list above: Random at 1 and IsDeleted at
        // 7. A null text field is bound as SQL NULL, not as an empty string.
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
        // Rate is always bound as a double, and each boolean flag below is stored as 1 or 0, the
        // form the readers turn back with != 0.
        stmt.bindDouble(3, value.Rate);
        final int _tmp = value.PrintReceipt ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.PrintJournal ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = value.PrintSlip ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
      }
    };
    this.__deletionAdapterOfTax = new EntityDeletionOrUpdateAdapter<Tax>(__db) {
      @Override
      protected String createQuery() {
        // With a null Random the WHERE becomes Random = NULL, which is never true in SQL, so
        // nothing is deleted.
        return "DELETE FROM `Tax` WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Tax value) {
        // Only the key is bound, because the DELETE has a single placeholder.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfTax = new EntityDeletionOrUpdateAdapter<Tax>(__db) {
      @Override
      protected String createQuery() {
        // Random is set and matched from the same field, so this statement can rewrite the other
        // columns but cannot give a row a new key; a Tax whose Random is not in the table changes
        // no rows.
        return "UPDATE OR ABORT `Tax` SET `Random` = ?,`Name` = ?,`Rate` = ?,`PrintReceipt` = ?,`PrintJournal` = ?,`PrintSlip` = ?,`IsDeleted` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Tax value) {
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
        stmt.bindDouble(3, value.Rate);
        final int _tmp = value.PrintReceipt ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.PrintJournal ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = value.PrintSlip ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // Placeholder 8 is the WHERE key and must repeat the value bound at 1; changing one
        // without the other would move the update to a different row.
        if (value.Random == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Tax items) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is
    // open on this thread.
    __db.assertNotSuspendingTransaction();
    // Wrapping even a single insert in a transaction means a failure leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTax.insert(items);
      // Reached only when the insert did not throw; without this flag endTransaction rolls the
      // work back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, committing or rolling back according to the flag
      // set above.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Tax... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction: if the third of five conflicts, the first two are rolled
      // back too.
      __insertionAdapterOfTax.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Tax item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows that handle reports is dropped, so deleting a Tax that is not
      // stored passes silently.
      __deletionAdapterOfTax.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Tax... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item runs the DELETE once by its Random; an empty array commits an empty transaction.
      __deletionAdapterOfTax.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Tax item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like delete, a missing row changes nothing and no error is raised.
      __updateAdapterOfTax.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Tax... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates run in array order inside one transaction, so a conflict on any item undoes the
      // earlier ones.
      __updateAdapterOfTax.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Tax>> getAllObserve() {
    // Sorts by Random as text, so "10" comes before "9"; the numeric order is in getAllOrderById.
    final String _sql = "SELECT * FROM tax ORDER BY random";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker re-runs call whenever the tax table is invalidated, which the writes above
    // cause, so observers get a fresh list after each commit; false means the query does not run
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tax"}, false, new Callable<List<Tax>>() {
      @Override
      public List<Tax> call() throws Exception {
        // Runs on each refresh with the same statement; the cursor is opened and closed per run,
        // while the statement lives on until finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
          final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintReceipt");
          final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintJournal");
          final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintSlip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          // The cursor's row count is used as the starting capacity; an empty table yields an
          // empty list, never null.
          final List<Tax> _result = new ArrayList<Tax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tax _item;
            _item = new Tax();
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
            // Rate is read back with getFloat, whatever width the column holds.
            _item.Rate = _cursor.getFloat(_cursorIndexOfRate);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPrintReceipt);
            // Any nonzero value counts as true, so a stored 2 reads as true and only 0 reads as
            // false.
            _item.PrintReceipt = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrintJournal);
            _item.PrintJournal = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintSlip);
            _item.PrintSlip = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every run of call, so it is returned to Room's pool only when
        // this callable is collected rather than after each query.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Tax> getPagedItems() {
    // No ORDER BY, so page contents follow SQLite's row order, which the SQL does not fix.
    final String _sql = "SELECT * FROM `tax`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every data source this factory creates reuses the single statement acquired above.
    return new DataSource.Factory<Integer, Tax>() {
      @Override
      public LimitOffsetDataSource<Tax> create() {
        // Pages by adding LIMIT and OFFSET to the statement; true registers an observer on the tax
        // table so the source is invalidated when it changes, and false runs the query outside a
        // transaction.
        return new LimitOffsetDataSource<Tax>(__db, _statement, false, true, "tax") {
          @Override
          protected List<Tax> convertRows(final Cursor cursor) {
            // Gets the rows of one page; getColumnIndexOrThrow fails at once if the result lacks a
            // column the Tax mapping needs.
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(cursor, "Rate");
            final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "PrintReceipt");
            final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(cursor, "PrintJournal");
            final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(cursor, "PrintSlip");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<Tax> _result = new ArrayList<Tax>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Tax _item;
              _item = new Tax();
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
              _item.Rate = cursor.getFloat(_cursorIndexOfRate);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfPrintReceipt);
              _item.PrintReceipt = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfPrintJournal);
              _item.PrintJournal = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfPrintSlip);
              _item.PrintSlip = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_3 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Tax> getPagedItemsByFilter(final String filter) {
    // Both placeholders get the same filter and each is wrapped in % on both sides, so "vat"
    // becomes '%vat%' and matches anywhere in the name. The second test lowercases both sides, so
    // names that differ from the filter only by case also match.
    final String _sql = "SELECT * FROM `tax` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null filter is bound as NULL; concatenating NULL yields NULL, so LIKE is never true and
    // the source returns no rows.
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
    // The filter is bound once here, so every data source this factory creates runs the search for
    // the same text; a new filter needs a new factory.
    return new DataSource.Factory<Integer, Tax>() {
      @Override
      public LimitOffsetDataSource<Tax> create() {
        return new LimitOffsetDataSource<Tax>(__db, _statement, false, true, "tax") {
          @Override
          protected List<Tax> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(cursor, "Rate");
            final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(cursor, "PrintReceipt");
            final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(cursor, "PrintJournal");
            final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(cursor, "PrintSlip");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<Tax> _result = new ArrayList<Tax>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Tax _item;
              _item = new Tax();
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
              _item.Rate = cursor.getFloat(_cursorIndexOfRate);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfPrintReceipt);
              _item.PrintReceipt = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfPrintJournal);
              _item.PrintJournal = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfPrintSlip);
              _item.PrintSlip = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_3 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Tax> getAllOrderById() {
    // CAST orders Random numerically, so "9" sorts before "10"; text with no leading digits casts
    // to 0 and sorts with the zeros.
    final String _sql = "SELECT * FROM tax ORDER BY CAST(random AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read on the calling thread; the guard throws if a suspending transaction is open on
    // it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
      final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintReceipt");
      final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintJournal");
      final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      // Returns an empty list, never null, when the table is empty.
      final List<Tax> _result = new ArrayList<Tax>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tax _item;
        _item = new Tax();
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
        _item.Rate = _cursor.getFloat(_cursorIndexOfRate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrintReceipt);
        _item.PrintReceipt = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintJournal);
        _item.PrintJournal = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrintSlip);
        _item.PrintSlip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are freed once the list is built, since this statement is not reused, unlike the
      // observed and paged reads.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Tax>> getAllOrderByIdObserve() {
    final String _sql = "SELECT * FROM tax ORDER BY CAST(random AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same refresh rules as getAllObserve, with the numeric order of getAllOrderById.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tax"}, false, new Callable<List<Tax>>() {
      @Override
      public List<Tax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
          final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintReceipt");
          final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintJournal");
          final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintSlip");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<Tax> _result = new ArrayList<Tax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tax _item;
            _item = new Tax();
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
            _item.Rate = _cursor.getFloat(_cursorIndexOfRate);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPrintReceipt);
            _item.PrintReceipt = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPrintJournal);
            _item.PrintJournal = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintSlip);
            _item.PrintSlip = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because each refresh reruns the same
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  Tax findById(final String id) {
    // LIMIT 1 returns at most one row even if several share a Random.
    final String _sql = "SELECT * FROM tax WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and random = NULL matches no row, so the result is null.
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
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
      final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintReceipt");
      final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintJournal");
      final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Tax _result;
      // moveToFirst is false for an empty result, which is the only path to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new Tax();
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
        _result.Rate = _cursor.getFloat(_cursorIndexOfRate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrintReceipt);
        _result.PrintReceipt = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintJournal);
        _result.PrintJournal = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrintSlip);
        _result.PrintSlip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_3 != 0;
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
  Tax findByName(final String name) {
    // The name is used as a LIKE pattern with no added wildcards, so it matches the whole name
    // and, in SQLite, without regard to ASCII case ("VAT" finds "vat"); any % or _ inside the name
    // acts as a wildcard.
    final String _sql = "SELECT * FROM tax WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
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
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "Rate");
      final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintReceipt");
      final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintJournal");
      final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintSlip");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Tax _result;
      // With several matches, LIMIT 1 picks whichever row SQLite returns first, since no ORDER BY
      // is given.
      if(_cursor.moveToFirst()) {
        _result = new Tax();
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
        _result.Rate = _cursor.getFloat(_cursorIndexOfRate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPrintReceipt);
        _result.PrintReceipt = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrintJournal);
        _result.PrintJournal = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrintSlip);
        _result.PrintSlip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_3 != 0;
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
  List<Tax> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query object; only the cursor is closed here.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Tax> _cursorResult = new ArrayList<Tax>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Tax _item = convertCursorToTax(_cursor);
        _cursorResult.add(_item);
      }
      return _cursorResult;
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
      // Only column 0 of the first row is read; any later rows or columns are ignored.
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
   * Returns an empty list, since every column maps with plain cursor getters and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one Tax from the cursor's current row without moving the cursor, so the caller must
   * position it first.
   */
  private Tax convertCursorToTax(final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, letting partial
    // projections through.
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfRate = CursorUtil.getColumnIndex(cursor, "Rate");
    final int _cursorIndexOfPrintReceipt = CursorUtil.getColumnIndex(cursor, "PrintReceipt");
    final int _cursorIndexOfPrintJournal = CursorUtil.getColumnIndex(cursor, "PrintJournal");
    final int _cursorIndexOfPrintSlip = CursorUtil.getColumnIndex(cursor, "PrintSlip");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final Tax _item;
    _item = new Tax();
    // Each field is set only when its column is present; absent ones keep whatever new Tax() gave
    // them. A query selecting only Name and Rate fills just those two.
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _item.Random = null;
      } else {
        _item.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.Name = null;
      } else {
        _item.Name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfRate != -1) {
      _item.Rate = cursor.getFloat(_cursorIndexOfRate);
    }
    // As elsewhere, any nonzero stored value reads as true.
    if (_cursorIndexOfPrintReceipt != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfPrintReceipt);
      _item.PrintReceipt = _tmp != 0;
    }
    if (_cursorIndexOfPrintJournal != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfPrintJournal);
      _item.PrintJournal = _tmp_1 != 0;
    }
    if (_cursorIndexOfPrintSlip != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfPrintSlip);
      _item.PrintSlip = _tmp_2 != 0;
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
      _item.IsDeleted = _tmp_3 != 0;
    }
    // Returns a new object each time; it never returns null, even if none of the columns were
    // found.
    return _item;
  }
}
