/*
 * Carries out every Clerk read and write through Room. Three statement adapters, built once in the
 * constructor, bind a Clerk for insert, for delete by key and for update by key, and each write
 * method runs one of them inside its own transaction. Single-row lookups acquire a pooled query,
 * bind their arguments, convert the first row through the shared cursor converter and release both
 * cursor and query in finally. The paged and LiveData queries defer that work and run it again
 * when the clerk table changes.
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

import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements Clerks against the Clerk table, keyed by Random. A clerk's id is its Random, the code
 * typed on the login pad is Code or LoginCode, and a disabled clerk has IsDisabled set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Clerks_Impl extends Clerks {
  // The database that every adapter and query runs against; it also supplies the transactions and
  // the invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Clerk> __insertionAdapterOfClerk;

  // Binds only the key, so any Clerk object with the right Random deletes that row, whatever its
  // other fields hold.
  private final EntityDeletionOrUpdateAdapter<Clerk> __deletionAdapterOfClerk;

  // Binds all 29 columns plus the key for the WHERE clause, 30 parameters in all.
  private final EntityDeletionOrUpdateAdapter<Clerk> __updateAdapterOfClerk;

  public Clerks_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClerk = new EntityInsertionAdapter<Clerk>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a duplicate Random fail with a constraint error instead of replacing the
        // row. The transaction in insert or insertAll then rolls back.
        return "INSERT OR ABORT INTO `Clerk` (`Random`,`Name`,`Code`,`Panel`,`LoginCode`,`MaxRefund`,`IsManager`,`IsClerkFixedPbOverruled`,`IsTraining`,`IsNonPos`,`IsOrders`,`IsMinCurrent`,`IsMinPrevious`,`IsRefund`,`IsTransactionVoid`,`IsCorrection`,`IsDiscount`,`IsPoRa`,`IsCustomer`,`IsCustomerHistory`,`IsOptionsPanel`,`IsBackOffice`,`IsReports`,`IsInControl`,`IsDisabled`,`CostPrice`,`DateOfBirth`,`Color`,`IsDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter numbers follow the column list in the SQL, from 1 for Random to 29 for
      // IsDeleted, so adding a column means changing the SQL and every later index together. Null
      // strings become SQL NULL and booleans become 1 or 0; for example, IsManager true binds 1 at
      // position 7. The float fields are widened to double.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Clerk value) {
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
        if (value.Code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Code);
        }
        // Stored as an integer and read back through getShort in the converter.
        stmt.bindLong(4, value.Panel);
        if (value.LoginCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.LoginCode);
        }
        stmt.bindDouble(6, value.MaxRefund);
        final int _tmp = value.IsManager ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.IsClerkFixedPbOverruled ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.IsTraining ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.IsNonPos ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = value.IsOrders ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5 = value.IsMinCurrent ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6 = value.IsMinPrevious ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7 = value.IsRefund ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        final int _tmp_8 = value.IsTransactionVoid ? 1 : 0;
        stmt.bindLong(15, _tmp_8);
        final int _tmp_9 = value.IsCorrection ? 1 : 0;
        stmt.bindLong(16, _tmp_9);
        final int _tmp_10 = value.IsDiscount ? 1 : 0;
        stmt.bindLong(17, _tmp_10);
        final int _tmp_11 = value.IsPoRa ? 1 : 0;
        stmt.bindLong(18, _tmp_11);
        final int _tmp_12 = value.IsCustomer ? 1 : 0;
        stmt.bindLong(19, _tmp_12);
        final int _tmp_13 = value.IsCustomerHistory ? 1 : 0;
        stmt.bindLong(20, _tmp_13);
        final int _tmp_14 = value.IsOptionsPanel ? 1 : 0;
        stmt.bindLong(21, _tmp_14);
        final int _tmp_15 = value.IsBackOffice ? 1 : 0;
        stmt.bindLong(22, _tmp_15);
        final int _tmp_16 = value.IsReports ? 1 : 0;
        stmt.bindLong(23, _tmp_16);
        final int _tmp_17 = value.IsInControl ? 1 : 0;
        stmt.bindLong(24, _tmp_17);
        final int _tmp_18 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(25, _tmp_18);
        stmt.bindDouble(26, value.CostPrice);
        // Whatever Long DateConverter.fromDate returns is stored as an integer. A null result
        // stores NULL, and the converter later hands that null to DateConverter.toDate.
        final Long _tmpDateOfBirth = DateConverter.fromDate(value.DateOfBirth);
        if (_tmpDateOfBirth == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmpDateOfBirth);
        }
        stmt.bindLong(28, value.Color);
        final int _tmp_19 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(29, _tmp_19);
      }
    };
    this.__deletionAdapterOfClerk = new EntityDeletionOrUpdateAdapter<Clerk>(__db) {
      @Override
      protected String createQuery() {
        // A null Random binds NULL, and = NULL is never true in SQL, so such a Clerk deletes
        // nothing and raises no error.
        return "DELETE FROM `Clerk` WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Clerk value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfClerk = new EntityDeletionOrUpdateAdapter<Clerk>(__db) {
      @Override
      protected String createQuery() {
        // The SET value and the WHERE key for Random come from the same field, so update can
        // change every column except which row it targets. Changing a clerk's Random therefore
        // takes a delete followed by an insert.
        return "UPDATE OR ABORT `Clerk` SET `Random` = ?,`Name` = ?,`Code` = ?,`Panel` = ?,`LoginCode` = ?,`MaxRefund` = ?,`IsManager` = ?,`IsClerkFixedPbOverruled` = ?,`IsTraining` = ?,`IsNonPos` = ?,`IsOrders` = ?,`IsMinCurrent` = ?,`IsMinPrevious` = ?,`IsRefund` = ?,`IsTransactionVoid` = ?,`IsCorrection` = ?,`IsDiscount` = ?,`IsPoRa` = ?,`IsCustomer` = ?,`IsCustomerHistory` = ?,`IsOptionsPanel` = ?,`IsBackOffice` = ?,`IsReports` = ?,`IsInControl` = ?,`IsDisabled` = ?,`CostPrice` = ?,`DateOfBirth` = ?,`Color` = ?,`IsDeleted` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Clerk value) {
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
        if (value.Code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Code);
        }
        stmt.bindLong(4, value.Panel);
        if (value.LoginCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.LoginCode);
        }
        stmt.bindDouble(6, value.MaxRefund);
        final int _tmp = value.IsManager ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.IsClerkFixedPbOverruled ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.IsTraining ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.IsNonPos ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = value.IsOrders ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5 = value.IsMinCurrent ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6 = value.IsMinPrevious ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7 = value.IsRefund ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        final int _tmp_8 = value.IsTransactionVoid ? 1 : 0;
        stmt.bindLong(15, _tmp_8);
        final int _tmp_9 = value.IsCorrection ? 1 : 0;
        stmt.bindLong(16, _tmp_9);
        final int _tmp_10 = value.IsDiscount ? 1 : 0;
        stmt.bindLong(17, _tmp_10);
        final int _tmp_11 = value.IsPoRa ? 1 : 0;
        stmt.bindLong(18, _tmp_11);
        final int _tmp_12 = value.IsCustomer ? 1 : 0;
        stmt.bindLong(19, _tmp_12);
        final int _tmp_13 = value.IsCustomerHistory ? 1 : 0;
        stmt.bindLong(20, _tmp_13);
        final int _tmp_14 = value.IsOptionsPanel ? 1 : 0;
        stmt.bindLong(21, _tmp_14);
        final int _tmp_15 = value.IsBackOffice ? 1 : 0;
        stmt.bindLong(22, _tmp_15);
        final int _tmp_16 = value.IsReports ? 1 : 0;
        stmt.bindLong(23, _tmp_16);
        final int _tmp_17 = value.IsInControl ? 1 : 0;
        stmt.bindLong(24, _tmp_17);
        final int _tmp_18 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(25, _tmp_18);
        stmt.bindDouble(26, value.CostPrice);
        final Long _tmpDateOfBirth = DateConverter.fromDate(value.DateOfBirth);
        if (_tmpDateOfBirth == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmpDateOfBirth);
        }
        stmt.bindLong(28, value.Color);
        final int _tmp_19 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(29, _tmp_19);
        // Parameter 30 is the WHERE key, bound from the same Random as parameter 1.
        if (value.Random == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Clerk item) {
    // Fails fast when the calling thread is inside a suspending coroutine transaction, which this
    // blocking call may not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
      // rolls the write back before the exception reaches the caller.
      __insertionAdapterOfClerk.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Clerk... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. If the third of five clashes on Random, the first two are
      // rolled back as well and none are stored.
      __insertionAdapterOfClerk.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Clerk item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it deleted, but that count is discarded here, so deleting a
      // missing clerk looks the same to the caller as deleting an existing one.
      __deletionAdapterOfClerk.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Clerk... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per item within one transaction, so a failure on any item undoes the
      // earlier deletes.
      __deletionAdapterOfClerk.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Clerk item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose Random matches no row updates nothing and raises no error.
      __updateAdapterOfClerk.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Clerk... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The per-item updates share one transaction, so a constraint failure on any item rolls back
      // all of them.
      __updateAdapterOfClerk.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Clerk findById(final String id) {
    // The lower-case table and column names still match Clerk and Random, because SQLite
    // identifiers ignore case.
    final String _sql = "SELECT * FROM clerk WHERE random = ? LIMIT 1";
    // The query object comes from a pool sized by argument count and must be released; the finally
    // block does that even when conversion throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which equals nothing, so the method then returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Clerk _result;
      // moveToFirst is false on an empty result, so no match gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZalvadorPosLocaldataModelsClerk(_cursor);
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
  public Clerk findByName(final String name) {
    // The name is a LIKE pattern, so % and _ in it act as wildcards.
    final String _sql = "SELECT * FROM clerk WHERE name LIKE ? LIMIT 1";
    // LIMIT 1 without ORDER BY leaves it to SQLite which of several matching clerks comes back.
    // SQLite's LIKE also ignores ASCII case, so "anna" finds "Anna".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Clerk _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZalvadorPosLocaldataModelsClerk(_cursor);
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
  public DataSource.Factory<Integer, Clerk> getPagedItems() {
    // The query is acquired once, when the factory is made, and every DataSource the factory
    // creates shares it.
    final String _sql = "SELECT * FROM `clerk`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Clerk>() {
      @Override
      public LimitOffsetDataSource<Clerk> create() {
        // LimitOffsetDataSource counts the rows, then reads them in windows with LIMIT and OFFSET;
        // for example, a page of 20 from position 40 reads rows 41 to 60. It is invalidated on any
        // change to the clerk table, after which the pager calls create again for a fresh source.
        return new LimitOffsetDataSource<Clerk>(__db, _statement, false, true, "clerk") {
          @Override
          protected List<Clerk> convertRows(final Cursor cursor) {
            // The list is presized to the rows in this page's cursor. The cursor starts before the
            // first row, so moveToNext visits each row once.
            final List<Clerk> _result = new ArrayList<Clerk>(cursor.getCount());
            while (cursor.moveToNext()) {
              _result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsClerk(cursor));
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Clerk> getPagedItemsByFilter(final String filter) {
    // The filter is bound twice, once for the name and once for the id.
    final String _sql = "SELECT * FROM `clerk` WHERE name LIKE ? OR random LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The filter is fixed when the factory is made, so a new search term needs a new factory.
    // Wildcards are up to the caller: "ann" matches only a name or id equal to it (ignoring ASCII
    // case), while "%ann%" also matches "Joanne".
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
    return new DataSource.Factory<Integer, Clerk>() {
      @Override
      public LimitOffsetDataSource<Clerk> create() {
        return new LimitOffsetDataSource<Clerk>(__db, _statement, false, true, "clerk") {
          @Override
          protected List<Clerk> convertRows(final Cursor cursor) {
            final List<Clerk> _result = new ArrayList<Clerk>(cursor.getCount());
            while (cursor.moveToNext()) {
              _result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsClerk(cursor));
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Clerk getActiveClerkById(final String id) {
    // The adapters store IsDisabled as 1 or 0, so = 0 keeps only enabled clerks. A disabled
    // clerk's id therefore gives null, the same as an unknown id.
    final String _sql = "SELECT * FROM clerk WHERE random = ? AND IsDisabled = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Clerk _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZalvadorPosLocaldataModelsClerk(_cursor);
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
  public Clerk getActiveByCode(final String code) {
    // The code may match Code or LoginCode; in either case a disabled clerk is not returned.
    final String _sql = "SELECT * FROM clerk WHERE (code = ? OR LoginCode = ?) AND IsDisabled = 0 LIMIT 1";
    // Both placeholders get the same code, and matching is exact with no wildcards. If one clerk's
    // Code and another clerk's LoginCode both equal it, LIMIT 1 returns one of them with no order
    // defined.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    if (code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Clerk _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZalvadorPosLocaldataModelsClerk(_cursor);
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
  public LiveData<List<Clerk>> getAllObserve() {
    // Sorted by name on every run; the statement lives as long as the LiveData because each re-run
    // reuses it.
    final String _sql = "SELECT * FROM clerk ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData has active observers, it runs call on a background executor. It runs call
    // again each time the invalidation tracker reports a change to the clerk table, giving
    // observers a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"clerk"}, false, new Callable<List<Clerk>>() {
      @Override
      public List<Clerk> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list, not null.
          final List<Clerk> _result = new ArrayList<Clerk>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comZalvadorPosLocaldataModelsClerk(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage collected, since any later
        // invalidation may run the query again.
        _statement.release();
      }
    });
  }

  // Runs a query built by the caller. Because the converter finds columns by name, SELECT Random,
  // Name FROM clerk gives Clerks with only those two fields set.
  @Override
  List<Clerk> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Clerk> _result = new ArrayList<Clerk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Clerk _item = __entityCursorConverter_comZalvadorPosLocaldataModelsClerk(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the integer in the first column of the first row the query produces, or 0 when it
  // produces no row; the caller's SQL decides what that number means.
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

  public static List<Class<?>> getRequiredConverters() {
    // DateConverter is called directly in this class, so no converter instances need to be
    // supplied.
    return Collections.emptyList();
  }

  // Columns missing from the cursor (index -1) leave the field at the default of a new Clerk.
  private Clerk __entityCursorConverter_comZalvadorPosLocaldataModelsClerk(final Cursor cursor) {
    // Column positions are looked up by name on every call, which in the list queries means once
    // per row.
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "Code");
    final int _cursorIndexOfPanel = CursorUtil.getColumnIndex(cursor, "Panel");
    final int _cursorIndexOfLoginCode = CursorUtil.getColumnIndex(cursor, "LoginCode");
    final int _cursorIndexOfMaxRefund = CursorUtil.getColumnIndex(cursor, "MaxRefund");
    final int _cursorIndexOfIsManager = CursorUtil.getColumnIndex(cursor, "IsManager");
    final int _cursorIndexOfIsClerkFixedPbOverruled = CursorUtil.getColumnIndex(cursor, "IsClerkFixedPbOverruled");
    final int _cursorIndexOfIsTraining = CursorUtil.getColumnIndex(cursor, "IsTraining");
    final int _cursorIndexOfIsNonPos = CursorUtil.getColumnIndex(cursor, "IsNonPos");
    final int _cursorIndexOfIsOrders = CursorUtil.getColumnIndex(cursor, "IsOrders");
    final int _cursorIndexOfIsMinCurrent = CursorUtil.getColumnIndex(cursor, "IsMinCurrent");
    final int _cursorIndexOfIsMinPrevious = CursorUtil.getColumnIndex(cursor, "IsMinPrevious");
    final int _cursorIndexOfIsRefund = CursorUtil.getColumnIndex(cursor, "IsRefund");
    final int _cursorIndexOfIsTransactionVoid = CursorUtil.getColumnIndex(cursor, "IsTransactionVoid");
    final int _cursorIndexOfIsCorrection = CursorUtil.getColumnIndex(cursor, "IsCorrection");
    final int _cursorIndexOfIsDiscount = CursorUtil.getColumnIndex(cursor, "IsDiscount");
    final int _cursorIndexOfIsPoRa = CursorUtil.getColumnIndex(cursor, "IsPoRa");
    final int _cursorIndexOfIsCustomer = CursorUtil.getColumnIndex(cursor, "IsCustomer");
    final int _cursorIndexOfIsCustomerHistory = CursorUtil.getColumnIndex(cursor, "IsCustomerHistory");
    final int _cursorIndexOfIsOptionsPanel = CursorUtil.getColumnIndex(cursor, "IsOptionsPanel");
    final int _cursorIndexOfIsBackOffice = CursorUtil.getColumnIndex(cursor, "IsBackOffice");
    final int _cursorIndexOfIsReports = CursorUtil.getColumnIndex(cursor, "IsReports");
    final int _cursorIndexOfIsInControl = CursorUtil.getColumnIndex(cursor, "IsInControl");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "IsDisabled");
    final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndex(cursor, "CostPrice");
    final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndex(cursor, "DateOfBirth");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(cursor, "Color");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final Clerk _entity;
    _entity = new Clerk();
    // String columns pass SQL NULL through as a null field.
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
    if (_cursorIndexOfCode != -1) {
      if (cursor.isNull(_cursorIndexOfCode)) {
        _entity.Code = null;
      } else {
        _entity.Code = cursor.getString(_cursorIndexOfCode);
      }
    }
    // Panel, the floats and Color are read without the null check used for the string and date
    // columns.
    if (_cursorIndexOfPanel != -1) {
      _entity.Panel = cursor.getShort(_cursorIndexOfPanel);
    }
    if (_cursorIndexOfLoginCode != -1) {
      if (cursor.isNull(_cursorIndexOfLoginCode)) {
        _entity.LoginCode = null;
      } else {
        _entity.LoginCode = cursor.getString(_cursorIndexOfLoginCode);
      }
    }
    if (_cursorIndexOfMaxRefund != -1) {
      _entity.MaxRefund = cursor.getFloat(_cursorIndexOfMaxRefund);
    }
    // Any non-zero value reads as true, so a stored 2 gives true just as 1 does.
    if (_cursorIndexOfIsManager != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsManager);
      _entity.IsManager = _tmp != 0;
    }
    if (_cursorIndexOfIsClerkFixedPbOverruled != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsClerkFixedPbOverruled);
      _entity.IsClerkFixedPbOverruled = _tmp_1 != 0;
    }
    if (_cursorIndexOfIsTraining != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsTraining);
      _entity.IsTraining = _tmp_2 != 0;
    }
    if (_cursorIndexOfIsNonPos != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsNonPos);
      _entity.IsNonPos = _tmp_3 != 0;
    }
    if (_cursorIndexOfIsOrders != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsOrders);
      _entity.IsOrders = _tmp_4 != 0;
    }
    if (_cursorIndexOfIsMinCurrent != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfIsMinCurrent);
      _entity.IsMinCurrent = _tmp_5 != 0;
    }
    if (_cursorIndexOfIsMinPrevious != -1) {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsMinPrevious);
      _entity.IsMinPrevious = _tmp_6 != 0;
    }
    if (_cursorIndexOfIsRefund != -1) {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIsRefund);
      _entity.IsRefund = _tmp_7 != 0;
    }
    if (_cursorIndexOfIsTransactionVoid != -1) {
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsTransactionVoid);
      _entity.IsTransactionVoid = _tmp_8 != 0;
    }
    if (_cursorIndexOfIsCorrection != -1) {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfIsCorrection);
      _entity.IsCorrection = _tmp_9 != 0;
    }
    if (_cursorIndexOfIsDiscount != -1) {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfIsDiscount);
      _entity.IsDiscount = _tmp_10 != 0;
    }
    if (_cursorIndexOfIsPoRa != -1) {
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfIsPoRa);
      _entity.IsPoRa = _tmp_11 != 0;
    }
    if (_cursorIndexOfIsCustomer != -1) {
      final int _tmp_12;
      _tmp_12 = cursor.getInt(_cursorIndexOfIsCustomer);
      _entity.IsCustomer = _tmp_12 != 0;
    }
    if (_cursorIndexOfIsCustomerHistory != -1) {
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfIsCustomerHistory);
      _entity.IsCustomerHistory = _tmp_13 != 0;
    }
    if (_cursorIndexOfIsOptionsPanel != -1) {
      final int _tmp_14;
      _tmp_14 = cursor.getInt(_cursorIndexOfIsOptionsPanel);
      _entity.IsOptionsPanel = _tmp_14 != 0;
    }
    if (_cursorIndexOfIsBackOffice != -1) {
      final int _tmp_15;
      _tmp_15 = cursor.getInt(_cursorIndexOfIsBackOffice);
      _entity.IsBackOffice = _tmp_15 != 0;
    }
    if (_cursorIndexOfIsReports != -1) {
      final int _tmp_16;
      _tmp_16 = cursor.getInt(_cursorIndexOfIsReports);
      _entity.IsReports = _tmp_16 != 0;
    }
    if (_cursorIndexOfIsInControl != -1) {
      final int _tmp_17;
      _tmp_17 = cursor.getInt(_cursorIndexOfIsInControl);
      _entity.IsInControl = _tmp_17 != 0;
    }
    if (_cursorIndexOfIsDisabled != -1) {
      final int _tmp_18;
      _tmp_18 = cursor.getInt(_cursorIndexOfIsDisabled);
      _entity.IsDisabled = _tmp_18 != 0;
    }
    if (_cursorIndexOfCostPrice != -1) {
      _entity.CostPrice = cursor.getFloat(_cursorIndexOfCostPrice);
    }
    if (_cursorIndexOfDateOfBirth != -1) {
      final Long _tmpDateOfBirth;
      if (cursor.isNull(_cursorIndexOfDateOfBirth)) {
        _tmpDateOfBirth = null;
      } else {
        _tmpDateOfBirth = cursor.getLong(_cursorIndexOfDateOfBirth);
      }
      // A NULL column reaches DateConverter.toDate as null.
      _entity.DateOfBirth = DateConverter.toDate(_tmpDateOfBirth);
    }
    if (_cursorIndexOfColor != -1) {
      _entity.Color = cursor.getInt(_cursorIndexOfColor);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_19;
      _tmp_19 = cursor.getInt(_cursorIndexOfIsDeleted);
      _entity.IsDeleted = _tmp_19 != 0;
    }
    return _entity;
  }
}
