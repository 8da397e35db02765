/*
 * Maps rows of the Condiment table to Condiment objects and back through Room's SQLite layer,
 * giving callers insert, update, delete and query operations for condiments. Writes go through one
 * of three entity adapters or a shared prepared statement. Each write is wrapped in a transaction
 * on the one RoomDatabase handed to the constructor, which every member shares. Reads either run
 * at once on the caller's thread and return a list or a single object, or return a LiveData or
 * paging factory that reruns a query compiled once up front whenever the condiment table changes.
 * Every path that builds Condiment objects converts a row the same way: integers are copied,
 * stored 0/1 flags become booleans, and the two nullable text columns keep SQL NULL as Java null.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Condiment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the Condiments DAO against the RoomDatabase. Every instance method below except the
 * private convertCondiment overrides a member of Condiments, so their signatures must keep
 * matching it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Condiments_Impl extends Condiments {
  // The database that every adapter, statement, query and transaction in this class runs on. It is
  // fixed at construction and shared by all members.
  private final RoomDatabase __db;

  // Binds a Condiment into the nine-column INSERT OR ABORT. On a constraint conflict the statement
  // aborts and the insert throws rather than replacing the existing row.
  private final EntityInsertionAdapter<Condiment> __insertionAdapterOfCondiment;

  // Deletes by matching Number only, so every other field of the object passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Condiment> __deletionAdapterOfCondiment;

  // Rewrites all nine columns of the row whose Number equals the object's Number.
  private final EntityDeletionOrUpdateAdapter<Condiment> __updateAdapterOfCondiment;

  // Reusable compiled statement for deleteByGroup. Each acquire must be paired with a release so
  // the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroup;

  public Condiments_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCondiment = new EntityInsertionAdapter<Condiment>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `Condiment` (`Number`,`CondimentGroupNumber`,`IsPlu`,`IsModifier`,`PluNumber`,`ModifierNumber`,`Position`,`IsDeleted`,`IsDefault`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Condiment value) {
        // Placeholders are positional: slot n takes the value for the nth column named in the
        // INSERT. A column added to the query must be bound here in the same order, or values land
        // in the wrong columns.
        stmt.bindLong(1, value.Number);
        stmt.bindLong(2, value.CondimentGroupNumber);
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The readers below turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.IsPlu ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsModifier ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // A null PluNumber is bound explicitly with bindNull so the column holds SQL NULL. The
        // readers turn NULL back into null, so nulls round-trip unchanged.
        if (value.PluNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.PluNumber);
        }
        if (value.ModifierNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ModifierNumber);
        }
        stmt.bindLong(7, value.Position);
        final int _tmp_2;
        _tmp_2 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsDefault ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
      }
    };
    this.__deletionAdapterOfCondiment = new EntityDeletionOrUpdateAdapter<Condiment>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Condiment` WHERE `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Condiment value) {
        // Only the key is bound. A Condiment whose Number matches no row deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.Number);
      }
    };
    this.__updateAdapterOfCondiment = new EntityDeletionOrUpdateAdapter<Condiment>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Condiment` SET `Number` = ?,`CondimentGroupNumber` = ?,`IsPlu` = ?,`IsModifier` = ?,`PluNumber` = ?,`ModifierNumber` = ?,`Position` = ?,`IsDeleted` = ?,`IsDefault` = ? WHERE `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Condiment value) {
        // Slot 1 sets Number to the same value that slot 10 matches on, so an update can never
        // move a row to a new Number. For example, Number 7 gives SET Number = 7 ... WHERE Number
        // = 7.
        stmt.bindLong(1, value.Number);
        stmt.bindLong(2, value.CondimentGroupNumber);
        final int _tmp;
        _tmp = value.IsPlu ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsModifier ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.PluNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.PluNumber);
        }
        if (value.ModifierNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ModifierNumber);
        }
        stmt.bindLong(7, value.Position);
        final int _tmp_2;
        _tmp_2 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsDefault ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        // This is the WHERE slot. An object whose Number is not in the table updates zero rows and
        // raises no error.
        stmt.bindLong(10, value.Number);
      }
    };
    this.__preparedStmtOfDeleteByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row of one group in a single statement. The lowercase table name still
        // reaches the Condiment table because SQLite compares identifiers without regard to case.
        final String _query = "DELETE FROM `condiment` WHERE CondimentGroupNumber = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Condiment items) {
    // Room's guard that this blocking write is not made from within a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally. If the insert
    // throws, endTransaction in the finally rolls it back and the exception propagates to the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCondiment.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(Condiment... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so the batch is all-or-nothing. If the third of five
      // items aborts on a conflict, the first two are rolled back as well.
      __insertionAdapterOfCondiment.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Condiment item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it deleted, 0 or 1 here. That count is dropped, so the
      // caller cannot tell whether the row existed.
      __deletionAdapterOfCondiment.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(Condiment... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by its Number inside one transaction. Items whose Numbers are absent
      // delete nothing, while the rest are still removed.
      __deletionAdapterOfCondiment.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Condiment item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a missed update looks the same to the
      // caller as a successful one.
      __updateAdapterOfCondiment.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(Condiment... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per item inside a single transaction. An abort on any item throws and
      // undoes the items updated before it.
      __updateAdapterOfCondiment.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByGroup(final int groupNumber) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if the shared one is already
    // in use. The outer finally returns it even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroup.acquire();
    int _argIndex = 1;
    // The group number is bound before the transaction opens and stays bound for
    // executeUpdateDelete below.
    _stmt.bindLong(_argIndex, groupNumber);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which is dropped. A group with no rows simply
        // deletes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByGroup.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Condiment>> getAllObserve() {
    // The statement is compiled once here. The callable reruns it each time the condiment table
    // changes while the LiveData has observers, and the false flag means each run is not wrapped
    // in a transaction.
    final String _sql = "SELECT * FROM condiment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"condiment"}, false, new Callable<List<Condiment>>() {
      @Override
      public List<Condiment> call() throws Exception {
        // Each run opens a fresh cursor over the current table contents. The statement object
        // itself is shared by every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of being assumed. A
          // missing column throws here rather than reading the wrong value.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
          final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
          final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
          final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
          // getCount sizes the list up front. An empty table yields an empty list, never null.
          final List<Condiment> _result = new ArrayList<Condiment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Condiment _item;
            _item = new Condiment();
            _item.Number = _cursor.getInt(_cursorIndexOfNumber);
            _item.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
            // Any nonzero stored value reads as true, so a stored 2 also gives true and only 0
            // gives false.
            _item.IsPlu = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
            _item.IsModifier = _tmp_1 != 0;
            // A NULL PluNumber becomes a null field, matching how the write adapters store null.
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _item.PluNumber = null;
            } else {
              _item.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
            }
            if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
              _item.ModifierNumber = null;
            } else {
              _item.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
            }
            _item.Position = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.IsDefault = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when mapping throws, so repeated reruns
          // do not leak cursors.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun reuses the statement, so it can go back to Room's pool only once the
        // callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Condiment> getPagedItems() {
    final String _sql = "SELECT * FROM `condiment`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each call to create builds a new LimitOffsetDataSource, and all of them share this one
    // statement. The source wraps the query in a row count and LIMIT/OFFSET page queries, and it
    // watches the condiment table from the start so that a change invalidates it.
    return new DataSource.Factory<Integer, Condiment>() {
      @Override
      public LimitOffsetDataSource<Condiment> create() {
        return new LimitOffsetDataSource<Condiment>(__db, _statement, false, true, "condiment") {
          @Override
          protected List<Condiment> convertRows(Cursor cursor) {
            // convertRows runs once per loaded page, so the column positions are looked up again
            // against each page's cursor.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroupNumber");
            final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(cursor, "IsPlu");
            final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(cursor, "IsModifier");
            final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(cursor, "PluNumber");
            final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(cursor, "ModifierNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "Position");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefault");
            // A page past the end of the table yields an empty list.
            final List<Condiment> _result = new ArrayList<Condiment>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Condiment _item;
              _item = new Condiment();
              _item.Number = cursor.getInt(_cursorIndexOfNumber);
              _item.CondimentGroupNumber = cursor.getInt(_cursorIndexOfCondimentGroupNumber);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsPlu);
              // Uses the same 0/1 flag rule as the other readers, so all readers agree on what a
              // stored flag means.
              _item.IsPlu = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsModifier);
              _item.IsModifier = _tmp_1 != 0;
              if (cursor.isNull(_cursorIndexOfPluNumber)) {
                _item.PluNumber = null;
              } else {
                _item.PluNumber = cursor.getString(_cursorIndexOfPluNumber);
              }
              if (cursor.isNull(_cursorIndexOfModifierNumber)) {
                _item.ModifierNumber = null;
              } else {
                _item.ModifierNumber = cursor.getString(_cursorIndexOfModifierNumber);
              }
              _item.Position = cursor.getInt(_cursorIndexOfPosition);
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsDefault);
              _item.IsDefault = _tmp_3 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Condiment> getPagedItemsByFilter(final String filter) {
    // Both placeholders take the same filter. The first clause matches it as a substring of
    // PluNumber; the second lowercases both sides. For filter "Ab", the second clause checks
    // LOWER(PluNumber) LIKE '%ab%', so a PluNumber of "XAB1" matches. Rows whose PluNumber is NULL
    // never match.
    final String _sql = "SELECT * FROM `condiment` WHERE PluNumber LIKE '%' || ? || '%' or LOWER(PluNumber) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null filter is bound as NULL. Concatenating NULL makes each pattern NULL, so neither
    // clause is true and the source is empty.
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
    // The filter is bound once, when this method runs. Every data source this factory creates
    // reuses it, so a new search text needs a new call.
    return new DataSource.Factory<Integer, Condiment>() {
      @Override
      public LimitOffsetDataSource<Condiment> create() {
        return new LimitOffsetDataSource<Condiment>(__db, _statement, false, true, "condiment") {
          @Override
          protected List<Condiment> convertRows(Cursor cursor) {
            // Same row mapping as getPagedItems. If the columns change, both mappings must change
            // together.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroupNumber");
            final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(cursor, "IsPlu");
            final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(cursor, "IsModifier");
            final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(cursor, "PluNumber");
            final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(cursor, "ModifierNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "Position");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefault");
            final List<Condiment> _result = new ArrayList<Condiment>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Condiment _item;
              _item = new Condiment();
              _item.Number = cursor.getInt(_cursorIndexOfNumber);
              _item.CondimentGroupNumber = cursor.getInt(_cursorIndexOfCondimentGroupNumber);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsPlu);
              _item.IsPlu = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsModifier);
              _item.IsModifier = _tmp_1 != 0;
              if (cursor.isNull(_cursorIndexOfPluNumber)) {
                _item.PluNumber = null;
              } else {
                _item.PluNumber = cursor.getString(_cursorIndexOfPluNumber);
              }
              if (cursor.isNull(_cursorIndexOfModifierNumber)) {
                _item.ModifierNumber = null;
              } else {
                _item.ModifierNumber = cursor.getString(_cursorIndexOfModifierNumber);
              }
              _item.Position = cursor.getInt(_cursorIndexOfPosition);
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsDefault);
              _item.IsDefault = _tmp_3 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  List<Condiment> getAll() {
    // Blocking read on the caller's thread. Unlike getAllObserve, the statement serves a single
    // run, so the finally can release it right away.
    final String _sql = "SELECT * FROM condiment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
      final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
      final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
      // An empty table yields an empty list, never null.
      final List<Condiment> _result = new ArrayList<Condiment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Condiment _item;
        _item = new Condiment();
        _item.Number = _cursor.getInt(_cursorIndexOfNumber);
        _item.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
        _item.IsPlu = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
        _item.IsModifier = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPluNumber)) {
          _item.PluNumber = null;
        } else {
          _item.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
        }
        if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
          _item.ModifierNumber = null;
        } else {
          _item.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
        }
        _item.Position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.IsDefault = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, which returns it to Room's shared
      // pool. It must not be used after this point.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Condiment>> getAllByGroupObserve(final int groupNumber) {
    // Rows come back in ascending Number order. The group number is bound once, so the LiveData
    // stays tied to that group for its whole life, yet it reruns on any change to the condiment
    // table, including changes in other groups.
    final String _sql = "SELECT * FROM `condiment` WHERE CondimentGroupNumber = ? ORDER BY Number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupNumber);
    return __db.getInvalidationTracker().createLiveData(new String[]{"condiment"}, false, new Callable<List<Condiment>>() {
      @Override
      public List<Condiment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
          final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
          final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
          final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
          final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
          final List<Condiment> _result = new ArrayList<Condiment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Condiment _item;
            _item = new Condiment();
            _item.Number = _cursor.getInt(_cursorIndexOfNumber);
            _item.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
            _item.IsPlu = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
            _item.IsModifier = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _item.PluNumber = null;
            } else {
              _item.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
            }
            if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
              _item.ModifierNumber = null;
            } else {
              _item.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
            }
            _item.Position = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.IsDefault = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is collected, because each rerun uses
        // it, as in getAllObserve.
        _statement.release();
      }
    });
  }

  @Override
  Condiment findById(final int uid) {
    // LIMIT 1 stops at the first match. The lowercase name number still refers to the Number
    // column, because SQLite column names are matched without regard to case.
    final String _sql = "SELECT * FROM condiment WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
      final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
      final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
      final Condiment _result;
      // moveToFirst is false when no row has that Number, and the method then returns null.
      // Callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new Condiment();
        _result.Number = _cursor.getInt(_cursorIndexOfNumber);
        _result.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
        _result.IsPlu = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
        _result.IsModifier = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPluNumber)) {
          _result.PluNumber = null;
        } else {
          _result.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
        }
        if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
          _result.ModifierNumber = null;
        } else {
          _result.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
        }
        _result.Position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.IsDefault = _tmp_3 != 0;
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
  Condiment findByPluNumber(final int conGroupId, final String pluNumber) {
    // A null pluNumber is bound as NULL. Since pluNumber = NULL is never true in SQL, such a call
    // always returns null. With no ORDER BY, if several rows in the group share the PLU number,
    // which one LIMIT 1 returns is not fixed by this query.
    final String _sql = "SELECT * FROM condiment WHERE CondimentGroupNumber = ? AND pluNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conGroupId);
    _argIndex = 2;
    if (pluNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pluNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
      final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
      final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
      final Condiment _result;
      // When no row in the group has that PLU number, _result stays null and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new Condiment();
        _result.Number = _cursor.getInt(_cursorIndexOfNumber);
        _result.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
        _result.IsPlu = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
        _result.IsModifier = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPluNumber)) {
          _result.PluNumber = null;
        } else {
          _result.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
        }
        if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
          _result.ModifierNumber = null;
        } else {
          _result.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
        }
        _result.Position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.IsDefault = _tmp_3 != 0;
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
  Condiment findByModifierNumber(final int conGroupId, final String modifierNumber) {
    // Same lookup as findByPluNumber but on the modifier column. A null modifierNumber can never
    // match, so such a call returns null.
    final String _sql = "SELECT * FROM condiment WHERE CondimentGroupNumber = ? AND modifierNumber = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conGroupId);
    _argIndex = 2;
    if (modifierNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modifierNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
      final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
      final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
      final Condiment _result;
      // Returns null when the group has no row with that modifier number.
      if(_cursor.moveToFirst()) {
        _result = new Condiment();
        _result.Number = _cursor.getInt(_cursorIndexOfNumber);
        _result.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
        _result.IsPlu = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
        _result.IsModifier = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPluNumber)) {
          _result.PluNumber = null;
        } else {
          _result.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
        }
        if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
          _result.ModifierNumber = null;
        } else {
          _result.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
        }
        _result.Position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.IsDefault = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs whatever query the caller passes and maps every row it yields through convertCondiment.
  // That mapper tolerates columns the query leaves out, so projections narrower than SELECT * also
  // work.
  @Override
  List<Condiment> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list; a query that yields no rows gives an empty list.
      final List<Condiment> _result = new ArrayList<Condiment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Condiment _item;
        // convertCondiment looks up the column positions again for every row.
        _item = convertCondiment(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the integer in the first column of the first row the query yields, or 0 when it yields
  // no rows. No transaction is opened here.
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final int _result;
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
    } finally {
      _cursor.close();
    }
    return _result;
  }

  // No type converters are needed, because every Condiment field maps directly to an SQLite
  // integer or text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Unlike the fixed-query readers, this mapper uses getColumnIndex, which returns -1 for an
  // absent column instead of throwing. Each -1 leaves that field as new Condiment() set it. For
  // example, a query selecting only Number and PluNumber fills those two fields and nothing else.
  private Condiment convertCondiment(final Cursor cursor) {
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndex(cursor, "CondimentGroupNumber");
    final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndex(cursor, "IsPlu");
    final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndex(cursor, "IsModifier");
    final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndex(cursor, "PluNumber");
    final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndex(cursor, "ModifierNumber");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "Position");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndex(cursor, "IsDefault");
    final Condiment _item;
    _item = new Condiment();
    if (_cursorIndexOfNumber != -1) {
      _item.Number = cursor.getInt(_cursorIndexOfNumber);
    }
    if (_cursorIndexOfCondimentGroupNumber != -1) {
      _item.CondimentGroupNumber = cursor.getInt(_cursorIndexOfCondimentGroupNumber);
    }
    // Same rule as the other readers: a stored nonzero value becomes true and only 0 becomes
    // false.
    if (_cursorIndexOfIsPlu != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsPlu);
      _item.IsPlu = _tmp != 0;
    }
    if (_cursorIndexOfIsModifier != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsModifier);
      _item.IsModifier = _tmp_1 != 0;
    }
    // The null check sits inside the presence check, so an absent column and a NULL value are
    // handled differently. An absent column leaves the field untouched, while a NULL value sets it
    // to null.
    if (_cursorIndexOfPluNumber != -1) {
      if (cursor.isNull(_cursorIndexOfPluNumber)) {
        _item.PluNumber = null;
      } else {
        _item.PluNumber = cursor.getString(_cursorIndexOfPluNumber);
      }
    }
    if (_cursorIndexOfModifierNumber != -1) {
      if (cursor.isNull(_cursorIndexOfModifierNumber)) {
        _item.ModifierNumber = null;
      } else {
        _item.ModifierNumber = cursor.getString(_cursorIndexOfModifierNumber);
      }
    }
    if (_cursorIndexOfPosition != -1) {
      _item.Position = cursor.getInt(_cursorIndexOfPosition);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      _item.IsDeleted = _tmp_2 != 0;
    }
    if (_cursorIndexOfIsDefault != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsDefault);
      _item.IsDefault = _tmp_3 != 0;
    }
    // The result is never null, even when the cursor holds none of the known columns; it is then
    // just a freshly constructed Condiment.
    return _item;
  }
}
