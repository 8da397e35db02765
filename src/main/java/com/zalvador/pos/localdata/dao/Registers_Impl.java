/*
 * Maps Register objects to and from rows of the Register table through Room, matching rows by
 * BranchId and Number. The constructor builds three statement adapters over the shared
 * RoomDatabase. Each write method wraps one adapter call in its own transaction, so a failure
 * part-way through a batch rolls the whole batch back. Reads build new Register objects from
 * cursor rows. The ExpirationDate column is carried in a SeldatecPosLicense attached to the
 * register, not in a field of the register itself. getAllObserve re-runs its query whenever Room
 * reports that the register table changed, while the other reads run once on the calling thread.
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

import com.zalvador.pos.dataservices.backoffice.models.SeldatecPosLicense;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract Registers DAO against the database passed to the constructor; every
 * method except getAllObserve first calls assertNotSuspendingTransaction before touching the
 * database.
 */
@SuppressWarnings("unchecked")
public final class Registers_Impl extends Registers {
  /**
   * Shared database handle: every adapter and query here runs against it, and the write methods
   * use it to open and close their transactions.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and rebinds it for each Register passed to insert or insertAll.
   */
  private final EntityInsertionAdapter<Register> __insertionAdapterOfRegister;

  /**
   * Deletes by BranchId and Number only; the other fields of the passed Register play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Register> __deletionAdapterOfRegister;

  /**
   * Rewrites every column of the row whose BranchId and Number match the passed Register.
   */
  private final EntityDeletionOrUpdateAdapter<Register> __updateAdapterOfRegister;

  /**
   * Builds all three adapters up front; none of them touches the database until a write method
   * calls it.
   */
  public Registers_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegister = new EntityInsertionAdapter<Register>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a key or constraint conflict fail with an exception instead of replacing
        // the row, and the transaction in insert or insertAll then rolls back.
        return "INSERT OR ABORT INTO `Register` (`BranchId`,`Number`,`ProductionNumber`,`IsKiosk`,`DefaultClerkNumber`,`DefaultLayoutNumber`,`ExpirationDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Register value) {
        // Placeholder indexes are 1-based and must follow the column order of the INSERT above, so
        // adding a column means changing both places.
        stmt.bindLong(1, value.BranchId);
        stmt.bindLong(2, value.Number);
        // Android's bindString rejects a null value, so nullable strings need this explicit
        // bindNull branch.
        if (value.ProductionNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ProductionNumber);
        }
        // SQLite has no boolean type, so IsKiosk is stored as 1 for true and 0 for false; the
        // reads below treat any non-zero value as true.
        final int _tmp = value.IsKiosk ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.DefaultClerkNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.DefaultClerkNumber);
        }
        stmt.bindLong(6, value.DefaultLayoutNumber);
        // Column 7 does not come from the Register itself. It is taken from SeldatecPosLicense, and
        // NULL is bound when that is null or its converted date is null.
        if (value.SeldatecPosLicense != null) {
          // The Long written here must be the form DateConverter.toDate reads back in the query
          // methods, so the two conversions have to stay paired.
          final Long _tmp_1 = DateConverter.fromDate(value.SeldatecPosLicense.ExpirationDate);
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_1);
          }
        } else {
          stmt.bindNull(7);
        }
      }
    };
    this.__deletionAdapterOfRegister = new EntityDeletionOrUpdateAdapter<Register>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Register` WHERE `BranchId` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Register value) {
        stmt.bindLong(1, value.BranchId);
        stmt.bindLong(2, value.Number);
      }
    };
    this.__updateAdapterOfRegister = new EntityDeletionOrUpdateAdapter<Register>(__db) {
      @Override
      protected String createQuery() {
        // The key appears twice. Slots 1 and 2 set BranchId and Number to the same values that
        // slots 8 and 9 match on, so update cannot move a Register to a new key. If the key is
        // changed in the object, the WHERE matches a different row or none.
        return "UPDATE OR ABORT `Register` SET `BranchId` = ?,`Number` = ?,`ProductionNumber` = ?,`IsKiosk` = ?,`DefaultClerkNumber` = ?,`DefaultLayoutNumber` = ?,`ExpirationDate` = ? WHERE `BranchId` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Register value) {
        stmt.bindLong(1, value.BranchId);
        stmt.bindLong(2, value.Number);
        if (value.ProductionNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ProductionNumber);
        }
        final int _tmp = value.IsKiosk ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.DefaultClerkNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.DefaultClerkNumber);
        }
        stmt.bindLong(6, value.DefaultLayoutNumber);
        // Same license-to-column rule as the insert binding: a missing license or a null converted
        // date stores NULL.
        if (value.SeldatecPosLicense != null) {
          final Long _tmp_1 = DateConverter.fromDate(value.SeldatecPosLicense.ExpirationDate);
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_1);
          }
        } else {
          stmt.bindNull(7);
        }
        // Key of the row to update; if no row matches, nothing is updated and no error is raised.
        stmt.bindLong(8, value.BranchId);
        stmt.bindLong(9, value.Number);
      }
    };
  }

  @Override
  public void insert(final Register items) {
    // Rejects a call made inside a suspending Room transaction before a blocking one is opened
    // here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the insert back.
      __insertionAdapterOfRegister.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Register... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. For example, a conflict on the third of five items
      // aborts, and the first two inserts are rolled back as well.
      __insertionAdapterOfRegister.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Register item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here; deleting a Register
      // that is not stored does nothing and raises no error.
      __deletionAdapterOfRegister.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Register... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per item inside the single transaction, so if any delete throws, none of
      // the listed registers is removed.
      __deletionAdapterOfRegister.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Register item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRegister.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Register... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated by its own key in one shared transaction; items with no matching row
      // are skipped without error.
      __updateAdapterOfRegister.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Register>> getAllObserve() {
    // The table name is lower case here while the adapters use `Register`; SQLite matches table
    // names without regard to case.
    final String _sql = "SELECT * FROM register";
    // The statement has no arguments and lives as long as the LiveData, because the callable below
    // re-runs it on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker watches the register table and re-runs call() whenever a write
    // touches it; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"register"}, false, new Callable<List<Register>>() {
      @Override
      public List<Register> call() throws Exception {
        // Each run opens a fresh cursor over the current table contents and closes it in finally;
        // the statement is not released here because later runs reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if the result lacks a column, so renaming a column means
          // updating this list.
          final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfProductionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductionNumber");
          final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
          final int _cursorIndexOfDefaultClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultClerkNumber");
          final int _cursorIndexOfDefaultLayoutNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultLayoutNumber");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpirationDate");
          // getCount sizes the list up front; an empty table yields an empty list, not null.
          final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeldatecPosLicense _tmpSeldatecPosLicense;
            // A license object is created only when ExpirationDate is not NULL. A stored NULL
            // reads back as a Register with no license, not as a license with a null date.
            if (!_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmpSeldatecPosLicense = new SeldatecPosLicense();
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              _tmpSeldatecPosLicense.ExpirationDate = DateConverter.toDate(_tmp);
            } else {
              _tmpSeldatecPosLicense = null;
            }
            final Register _item;
            // A new Register is created for each row, and the license built above belongs to this
            // row alone, so list entries never share objects.
            _item = new Register();
            _item.BranchId = _cursor.getInt(_cursorIndexOfBranchId);
            _item.Number = _cursor.getInt(_cursorIndexOfNumber);
            if (_cursor.isNull(_cursorIndexOfProductionNumber)) {
              _item.ProductionNumber = null;
            } else {
              _item.ProductionNumber = _cursor.getString(_cursorIndexOfProductionNumber);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKiosk);
            _item.IsKiosk = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfDefaultClerkNumber)) {
              _item.DefaultClerkNumber = null;
            } else {
              _item.DefaultClerkNumber = _cursor.getString(_cursorIndexOfDefaultClerkNumber);
            }
            _item.DefaultLayoutNumber = _cursor.getInt(_cursorIndexOfDefaultLayoutNumber);
            // The license read from the row is written to SeldatecPosLicense rather than to the
            // Register, so each row overwrites the previous one and the last row wins.
            _item.SeldatecPosLicense = _tmpSeldatecPosLicense;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement goes back to Room's pool only when this callable is finalized, after
      // the LiveData holding it can no longer be reached.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Register> getAll() {
    final String _sql = "SELECT * FROM register";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread; the statement is used only once, so it is released
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfProductionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductionNumber");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
      final int _cursorIndexOfDefaultClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultClerkNumber");
      final int _cursorIndexOfDefaultLayoutNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultLayoutNumber");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpirationDate");
      final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SeldatecPosLicense _tmpSeldatecPosLicense;
        if (!_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpSeldatecPosLicense = new SeldatecPosLicense();
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
          }
          _tmpSeldatecPosLicense.ExpirationDate = DateConverter.toDate(_tmp);
        } else {
          _tmpSeldatecPosLicense = null;
        }
        final Register _item;
        _item = new Register();
        _item.BranchId = _cursor.getInt(_cursorIndexOfBranchId);
        _item.Number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfProductionNumber)) {
          _item.ProductionNumber = null;
        } else {
          _item.ProductionNumber = _cursor.getString(_cursorIndexOfProductionNumber);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsKiosk);
        _item.IsKiosk = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfDefaultClerkNumber)) {
          _item.DefaultClerkNumber = null;
        } else {
          _item.DefaultClerkNumber = _cursor.getString(_cursorIndexOfDefaultClerkNumber);
        }
        _item.DefaultLayoutNumber = _cursor.getInt(_cursorIndexOfDefaultLayoutNumber);
        _item.SeldatecPosLicense = _tmpSeldatecPosLicense;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Register findByNumber(final int number) {
    // Filters on number alone, with LIMIT 1 and no ORDER BY. When several branches hold the same
    // register number, the row returned is whichever one SQLite reaches first.
    final String _sql = "SELECT * FROM register WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Fills the single ? placeholder; acquire above was sized for exactly one argument.
    _statement.bindLong(_argIndex, number);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfProductionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductionNumber");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
      final int _cursorIndexOfDefaultClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultClerkNumber");
      final int _cursorIndexOfDefaultLayoutNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultLayoutNumber");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpirationDate");
      final Register _result;
      // moveToFirst is false for an empty result, which leads to the null return below, so callers
      // must handle a missing register.
      if(_cursor.moveToFirst()) {
        final SeldatecPosLicense _tmpSeldatecPosLicense;
        if (!_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpSeldatecPosLicense = new SeldatecPosLicense();
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfExpirationDate);
          }
          _tmpSeldatecPosLicense.ExpirationDate = DateConverter.toDate(_tmp);
        } else {
          _tmpSeldatecPosLicense = null;
        }
        _result = new Register();
        _result.BranchId = _cursor.getInt(_cursorIndexOfBranchId);
        _result.Number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfProductionNumber)) {
          _result.ProductionNumber = null;
        } else {
          _result.ProductionNumber = _cursor.getString(_cursorIndexOfProductionNumber);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsKiosk);
        _result.IsKiosk = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfDefaultClerkNumber)) {
          _result.DefaultClerkNumber = null;
        } else {
          _result.DefaultClerkNumber = _cursor.getString(_cursorIndexOfDefaultClerkNumber);
        }
        _result.DefaultLayoutNumber = _cursor.getInt(_cursorIndexOfDefaultLayoutNumber);
        _result.SeldatecPosLicense = _tmpSeldatecPosLicense;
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
  List<Register> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs a query built by the caller whose column list may differ from the table's, so rows are
    // mapped by the tolerant converter below rather than by fixed indexes. This method does not
    // release or close the query object.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Register> _result = new ArrayList<Register>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Register _item;
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsRegister(_cursor);
        _result.add(_item);
      }
      return _result;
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
      // Returns the first column of the first row as an int, or 0 when the query returns no rows.
      // A query yielding one row whose first value is 5 gives 5; an empty result gives 0.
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
   * Reports that no type converter instances need to be supplied; dates are handled through static
   * DateConverter calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps one row of a cursor whose columns may be only a subset of the table's. getColumnIndex
   * gives -1 for an absent column, and the matching field then keeps whatever a new Register
   * holds. For example, a query selecting only Number and IsKiosk fills just those two fields.
   */
  private Register __entityCursorConverter_comZalvadorPosLocaldataModelsRegister(
      final Cursor cursor) {
    final int _cursorIndexOfBranchId = CursorUtil.getColumnIndex(cursor, "BranchId");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final int _cursorIndexOfProductionNumber = CursorUtil.getColumnIndex(cursor, "ProductionNumber");
    final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndex(cursor, "IsKiosk");
    final int _cursorIndexOfDefaultClerkNumber = CursorUtil.getColumnIndex(cursor, "DefaultClerkNumber");
    final int _cursorIndexOfDefaultLayoutNumber = CursorUtil.getColumnIndex(cursor, "DefaultLayoutNumber");
    final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndex(cursor, "ExpirationDate");
    final SeldatecPosLicense _tmpSeldatecPosLicense;
    // A license is attached only when the ExpirationDate column is both present and non-NULL; if
    // either condition fails, the register gets no license.
    if (_cursorIndexOfExpirationDate != -1 && !cursor.isNull(_cursorIndexOfExpirationDate)) {
      _tmpSeldatecPosLicense = new SeldatecPosLicense();
      final Long _tmp;
      if (_cursorIndexOfExpirationDate != -1) {
        if (cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmp = null;
        } else {
          _tmp = cursor.getLong(_cursorIndexOfExpirationDate);
        }
        _tmpSeldatecPosLicense.ExpirationDate = DateConverter.toDate(_tmp);
      }
    } else {
      _tmpSeldatecPosLicense = null;
    }
    final Register _item;
    _item = new Register();
    if (_cursorIndexOfBranchId != -1) {
      _item.BranchId = cursor.getInt(_cursorIndexOfBranchId);
    }
    if (_cursorIndexOfNumber != -1) {
      _item.Number = cursor.getInt(_cursorIndexOfNumber);
    }
    if (_cursorIndexOfProductionNumber != -1) {
      if (cursor.isNull(_cursorIndexOfProductionNumber)) {
        _item.ProductionNumber = null;
      } else {
        _item.ProductionNumber = cursor.getString(_cursorIndexOfProductionNumber);
      }
    }
    if (_cursorIndexOfIsKiosk != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsKiosk);
      _item.IsKiosk = _tmp_1 != 0;
    }
    if (_cursorIndexOfDefaultClerkNumber != -1) {
      if (cursor.isNull(_cursorIndexOfDefaultClerkNumber)) {
        _item.DefaultClerkNumber = null;
      } else {
        _item.DefaultClerkNumber = cursor.getString(_cursorIndexOfDefaultClerkNumber);
      }
    }
    if (_cursorIndexOfDefaultLayoutNumber != -1) {
      _item.DefaultLayoutNumber = cursor.getInt(_cursorIndexOfDefaultLayoutNumber);
    }
    _item.SeldatecPosLicense = _tmpSeldatecPosLicense;
    return _item;
  }
}
