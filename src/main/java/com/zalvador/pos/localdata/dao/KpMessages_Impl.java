/*
 * Stores and reads KpMessage rows in the local SQLite table through Room, mapping each object to
 * eleven columns: two nullable strings, Random and Name, and nine booleans kept as 1 or 0. Writes
 * go through three statement adapters built once in the constructor. Each write method wraps its
 * adapter call in its own transaction, so a batch lands whole or not at all. Reads come in three
 * forms: direct synchronous lists or single rows, LiveData that re-runs its query when the
 * kpMessage table changes, and paged factories that load windows of rows. Every reader turns a
 * cursor row into a fresh KpMessage in the same way.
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

import com.zalvador.pos.localdata.models.KpMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract KpMessages DAO over one RoomDatabase. Every method that touches the
 * database first calls assertNotSuspendingTransaction, so none of them may be called from inside a
 * suspending transaction block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KpMessages_Impl extends KpMessages {
  // The database that every statement, transaction and invalidation observer here belongs to. All
  // adapters and queries share it.
  private final RoomDatabase __db;

  // Compiles the INSERT statement once and reuses it. insert and insertAll both feed entities
  // through it.
  private final EntityInsertionAdapter<KpMessage> __insertionAdapterOfKpMessage;

  // Deletes by the Random column only. No other field of the passed entity affects which row goes.
  private final EntityDeletionOrUpdateAdapter<KpMessage> __deletionAdapterOfKpMessage;

  // Rewrites every column of the row whose Random matches the entity's Random. Used by update and
  // updateAll.
  private final EntityDeletionOrUpdateAdapter<KpMessage> __updateAdapterOfKpMessage;

  // Only builds the three adapters. No SQL runs here; each adapter compiles its statement when it
  // is first used.
  public KpMessages_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKpMessage = new EntityInsertionAdapter<KpMessage>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint violation such as a duplicate key fails the statement and
        // throws. Because insert and insertAll never reach setTransactionSuccessful in that case,
        // the whole call rolls back.
        return "INSERT OR ABORT INTO `KpMessage` (`Random`,`Name`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,`IsKp8`,`IsDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KpMessage value) {
        // A null Random is stored as SQL NULL rather than an empty string. The same null check
        // applies to Name below.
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
        // Each boolean becomes 1 for true and 0 for false, bound to parameters 3 to 11 in column
        // order IsKp1 to IsKp8, then IsDeleted. The readers below turn any non-zero value back
        // into true.
        final int _tmp;
        _tmp = value.IsKp1 ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsKp2 ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsKp3 ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsKp4 ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsKp5 ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsKp6 ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.IsKp7 ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.IsKp8 ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
      }
    };
    this.__deletionAdapterOfKpMessage = new EntityDeletionOrUpdateAdapter<KpMessage>(__db) {
      @Override
      protected String createQuery() {
        // Removes the row outright, with no soft delete. If Random is null, the comparison is
        // Random = NULL, which is never true in SQL, so nothing is deleted.
        return "DELETE FROM `KpMessage` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KpMessage value) {
        // Parameter 1 is the only placeholder, matching the WHERE key.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfKpMessage = new EntityDeletionOrUpdateAdapter<KpMessage>(__db) {
      @Override
      protected String createQuery() {
        // SET also rewrites Random, but with the same value that the WHERE clause matches. The key
        // therefore stays unchanged, and changing the key of an existing row is not possible
        // through this statement.
        return "UPDATE OR ABORT `KpMessage` SET `Random` = ?,`Name` = ?,`IsKp1` = ?,`IsKp2` = ?,`IsKp3` = ?,`IsKp4` = ?,`IsKp5` = ?,`IsKp6` = ?,`IsKp7` = ?,`IsKp8` = ?,`IsDeleted` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, KpMessage value) {
        // Parameters 1 to 11 follow the same order and encoding as the insert binding above, so
        // these two blocks must stay in step with the column list.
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
        final int _tmp;
        _tmp = value.IsKp1 ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsKp2 ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsKp3 ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsKp4 ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsKp5 ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsKp6 ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.IsKp7 ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.IsKp8 ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        // Parameter 12 fills the WHERE clause. An entity whose Random matches no stored row
        // updates nothing and raises no error.
        if (value.Random == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final KpMessage items) {
    // Called before the transaction opens, so a misuse fails before any write happens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts one row. Any failure skips the next line, and endTransaction then rolls back.
      __insertionAdapterOfKpMessage.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path. It commits only if setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final KpMessage... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. For example, with three items where the second hits a
      // constraint, the first is rolled back too and nothing is stored.
      __insertionAdapterOfKpMessage.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KpMessage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reports how many rows it removed, but that count is dropped here. Callers
      // cannot tell whether the row existed.
      __deletionAdapterOfKpMessage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final KpMessage... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by its Random inside one transaction. If any deletion throws, all of
      // them roll back.
      __deletionAdapterOfKpMessage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KpMessage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites a single row keyed by Random. The affected-row count is discarded, as in delete.
      __updateAdapterOfKpMessage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final KpMessage... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies all updates in one transaction, so a failure on one item undoes the updates
      // already made to the others.
      __updateAdapterOfKpMessage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<KpMessage>> getAllObserve() {
    final String _sql = "SELECT * FROM kpMessage";
    // Takes a pooled query object with zero arguments. It is kept alive for the whole life of the
    // LiveData and released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker re-runs the Callable whenever the kpMessage table is written. The
    // false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"kpMessage"}, false, new Callable<List<KpMessage>>() {
      @Override
      public List<KpMessage> call() throws Exception {
        // Opens a new cursor on every re-run, and the finally block closes it. The shared
        // _statement itself is never released here, because later re-runs still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up column positions by name once per run. A missing column throws instead of
          // silently yielding defaults.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
          final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
          final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
          final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
          final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
          final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
          final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
          final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          // Sizes the list to the row count up front. An empty table yields an empty list, never
          // null.
          final List<KpMessage> _result = new ArrayList<KpMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KpMessage _item;
            _item = new KpMessage();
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
            final int _tmp;
            // Reads the stored integer and maps it to a boolean: 0 gives false, any other value
            // gives true. A NULL cell comes back from getInt as 0, so it reads as false.
            _tmp = _cursor.getInt(_cursorIndexOfIsKp1);
            _item.IsKp1 = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKp2);
            _item.IsKp2 = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsKp3);
            _item.IsKp3 = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsKp4);
            _item.IsKp4 = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsKp5);
            _item.IsKp5 = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsKp6);
            _item.IsKp6 = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsKp7);
            _item.IsKp7 = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsKp8);
            _item.IsKp8 = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_8 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement only when the Callable is garbage-collected. Releasing it
      // after each call would break later re-runs of the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, KpMessage> getPagedItems() {
    // Paged version of getItems. Rows whose IsDeleted is set are filtered out by the query itself.
    final String _sql = "SELECT * FROM `kpMessage` WHERE IsDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every call to create builds a new data source over the same _statement. Paging asks for a
    // new one after each invalidation.
    return new DataSource.Factory<Integer, KpMessage>() {
      @Override
      public LimitOffsetDataSource<KpMessage> create() {
        // Pages by adding LIMIT and OFFSET to the base query. The argument true registers an
        // observer on kpMessage, so any write to the table invalidates this source and makes
        // paging call create again.
        return new LimitOffsetDataSource<KpMessage>(__db, _statement, false, true, "kpMessage") {
          @Override
          protected List<KpMessage> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp1");
            final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp2");
            final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp3");
            final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp4");
            final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp5");
            final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp6");
            final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp7");
            final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp8");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            // The list holds only the rows in this page. With a page size of 20 at offset 40, the
            // cursor covers rows 41 to 60 at most.
            final List<KpMessage> _result = new ArrayList<KpMessage>(cursor.getCount());
            while(cursor.moveToNext()) {
              final KpMessage _item;
              _item = new KpMessage();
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
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsKp1);
              _item.IsKp1 = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsKp2);
              _item.IsKp2 = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsKp3);
              _item.IsKp3 = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsKp4);
              _item.IsKp4 = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsKp5);
              _item.IsKp5 = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsKp6);
              _item.IsKp6 = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsKp7);
              _item.IsKp7 = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsKp8);
              _item.IsKp8 = _tmp_7 != 0;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_8 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, KpMessage> getPagedItemsByFilter(final String filter) {
    // Both placeholders take the same filter, and a row matches when either condition holds. For
    // example, the filter "ab" becomes the pattern '%ab%', which matches a Name of "Cabin". A null
    // filter makes the concatenation NULL, so no row matches. Any % or _ inside the filter still
    // acts as a wildcard.
    final String _sql = "SELECT * FROM `kpMessage` WHERE IsDeleted = 0 AND (name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%')";
    // Two arguments are reserved because the filter appears twice in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      // Binds the filter as plain text, with no escaping of LIKE wildcards.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Binds the same value again for the LOWER(?) placeholder. Both bindings must stay identical
    // for the OR to make sense.
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The filter was bound once, above. Every data source the factory creates reuses that bound
    // statement, so a new filter needs a new call to this method.
    return new DataSource.Factory<Integer, KpMessage>() {
      @Override
      public LimitOffsetDataSource<KpMessage> create() {
        // Same paging setup as getPagedItems: LIMIT and OFFSET are added to the filtered query,
        // and writes to kpMessage invalidate the source.
        return new LimitOffsetDataSource<KpMessage>(__db, _statement, false, true, "kpMessage") {
          @Override
          protected List<KpMessage> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp1");
            final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp2");
            final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp3");
            final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp4");
            final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp5");
            final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp6");
            final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp7");
            final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp8");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            // Builds only the current page, using the same column mapping as every other reader in
            // this class.
            final List<KpMessage> _result = new ArrayList<KpMessage>(cursor.getCount());
            while(cursor.moveToNext()) {
              final KpMessage _item;
              _item = new KpMessage();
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
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsKp1);
              _item.IsKp1 = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsKp2);
              _item.IsKp2 = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsKp3);
              _item.IsKp3 = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsKp4);
              _item.IsKp4 = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsKp5);
              _item.IsKp5 = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsKp6);
              _item.IsKp6 = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsKp7);
              _item.IsKp7 = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsKp8);
              _item.IsKp8 = _tmp_7 != 0;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_8 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  List<KpMessage> getAll() {
    final String _sql = "SELECT * FROM kpMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not wrapped for cancellation, so the query runs to
    // completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      // An empty table gives an empty list.
      final List<KpMessage> _result = new ArrayList<KpMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KpMessage _item;
        _item = new KpMessage();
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsKp1);
        _item.IsKp1 = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsKp2);
        _item.IsKp2 = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsKp3);
        _item.IsKp3 = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsKp4);
        _item.IsKp4 = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsKp5);
        _item.IsKp5 = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsKp6);
        _item.IsKp6 = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKp7);
        _item.IsKp7 = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsKp8);
        _item.IsKp8 = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_8 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the statement to the pool. Both steps run even if the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<KpMessage>> getItems() {
    final String _sql = "SELECT * FROM `kpMessage` WHERE IsDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement has no arguments, so every re-run issues the identical query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"kpMessage"}, false, new Callable<List<KpMessage>>() {
      @Override
      public List<KpMessage> call() throws Exception {
        // Opens a new cursor for each re-run and closes it in finally. The statement stays alive
        // until finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
          final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
          final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
          final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
          final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
          final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
          final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
          final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<KpMessage> _result = new ArrayList<KpMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KpMessage _item;
            _item = new KpMessage();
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKp1);
            _item.IsKp1 = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKp2);
            _item.IsKp2 = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsKp3);
            _item.IsKp3 = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsKp4);
            _item.IsKp4 = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsKp5);
            _item.IsKp5 = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsKp6);
            _item.IsKp6 = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsKp7);
            _item.IsKp7 = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsKp8);
            _item.IsKp8 = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_8 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement only once the LiveData's Callable is collected, for the same
      // reason as in getAllObserve.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<KpMessage>> getItemsByFilter(final String filter) {
    // Same matching rule as the paged filter query: a substring match on Name through either the
    // plain or the lowered comparison. IsDeleted rows are excluded.
    final String _sql = "SELECT * FROM `kpMessage` WHERE IsDeleted = 0 AND (name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binds the filter into both placeholders before the LiveData exists. Re-runs reuse these
    // bindings unchanged.
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Invalidation watches only the kpMessage table. Changes elsewhere never refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"kpMessage"}, false, new Callable<List<KpMessage>>() {
      @Override
      public List<KpMessage> call() throws Exception {
        // A fresh cursor per re-run, closed in finally. The bound statement lives until finalize
        // releases it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
          final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
          final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
          final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
          final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
          final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
          final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
          final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<KpMessage> _result = new ArrayList<KpMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KpMessage _item;
            _item = new KpMessage();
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKp1);
            _item.IsKp1 = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsKp2);
            _item.IsKp2 = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsKp3);
            _item.IsKp3 = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsKp4);
            _item.IsKp4 = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsKp5);
            _item.IsKp5 = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsKp6);
            _item.IsKp6 = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsKp7);
            _item.IsKp7 = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsKp8);
            _item.IsKp8 = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_8 != 0;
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
  KpMessage findById(final String id) {
    // SQLite compares column names without regard to case, so random here is the Random column.
    // LIMIT 1 stops after the first match.
    final String _sql = "SELECT * FROM kpMessage WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and random = NULL is never true in SQL, so the method then always
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final KpMessage _result;
      // moveToFirst is false on an empty result, which selects the null branch below instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new KpMessage();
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsKp1);
        _result.IsKp1 = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsKp2);
        _result.IsKp2 = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsKp3);
        _result.IsKp3 = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsKp4);
        _result.IsKp4 = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsKp5);
        _result.IsKp5 = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsKp6);
        _result.IsKp6 = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKp7);
        _result.IsKp7 = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsKp8);
        _result.IsKp8 = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_8 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closes the cursor and returns the statement to the pool on every path, including a null
      // result or an exception.
      _statement.release();
    }
  }

  @Override
  KpMessage findByName(final String name) {
    // No wildcards are added around the argument, so the caller's text itself is the pattern. For
    // example, "tea" matches only a whole Name of "tea", in any ASCII case under SQLite's default
    // LIKE, while "tea%" also matches "teapot". With no ORDER BY, which of several matching rows
    // comes back is not fixed.
    final String _sql = "SELECT * FROM kpMessage WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and LIKE NULL matches nothing, so the result is null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final KpMessage _result;
      // Exactly one row is read at most. An empty cursor gives null.
      if(_cursor.moveToFirst()) {
        _result = new KpMessage();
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsKp1);
        _result.IsKp1 = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsKp2);
        _result.IsKp2 = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsKp3);
        _result.IsKp3 = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsKp4);
        _result.IsKp4 = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsKp5);
        _result.IsKp5 = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsKp6);
        _result.IsKp6 = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKp7);
        _result.IsKp7 = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsKp8);
        _result.IsKp8 = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_8 != 0;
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
  List<KpMessage> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<KpMessage> _result = new ArrayList<KpMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KpMessage _item;
        // Uses the lenient converter instead of fixed column lookups, because a caller's query may
        // select only some columns. Fields for absent columns keep their KpMessage defaults.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsKpMessage(_cursor);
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
      if(_cursor.moveToFirst()) {
        // Reads column 0 whatever its name, so the query is expected to produce a single numeric
        // value first.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters are needed, since every column maps to a String or a boolean handled
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row without moving it. Unlike the fixed readers, a missing column is
  // tolerated: getColumnIndex returns -1, and the matching field is simply not set.
  private KpMessage __entityCursorConverter_comZalvadorPosLocaldataModelsKpMessage(
      final Cursor cursor) {
    final KpMessage _entity;
    // Column lookups repeat for every row, because doGetAll calls this method once per row.
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndex(cursor, "IsKp1");
    final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndex(cursor, "IsKp2");
    final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndex(cursor, "IsKp3");
    final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndex(cursor, "IsKp4");
    final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndex(cursor, "IsKp5");
    final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndex(cursor, "IsKp6");
    final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndex(cursor, "IsKp7");
    final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndex(cursor, "IsKp8");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    // A new entity for each row. Its field values before assignment are whatever KpMessage's
    // constructor sets.
    _entity = new KpMessage();
    // The -1 check skips Random when the query did not select it. A present but NULL value is
    // still copied as null.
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
    // Each boolean is assigned only when its column exists. An absent IsKp column leaves the
    // constructor's value in place rather than forcing false.
    if (_cursorIndexOfIsKp1 != -1) {
      _entity.IsKp1 = cursor.getInt(_cursorIndexOfIsKp1) != 0;
    }
    if (_cursorIndexOfIsKp2 != -1) {
      _entity.IsKp2 = cursor.getInt(_cursorIndexOfIsKp2) != 0;
    }
    if (_cursorIndexOfIsKp3 != -1) {
      _entity.IsKp3 = cursor.getInt(_cursorIndexOfIsKp3) != 0;
    }
    if (_cursorIndexOfIsKp4 != -1) {
      _entity.IsKp4 = cursor.getInt(_cursorIndexOfIsKp4) != 0;
    }
    if (_cursorIndexOfIsKp5 != -1) {
      _entity.IsKp5 = cursor.getInt(_cursorIndexOfIsKp5) != 0;
    }
    if (_cursorIndexOfIsKp6 != -1) {
      _entity.IsKp6 = cursor.getInt(_cursorIndexOfIsKp6) != 0;
    }
    if (_cursorIndexOfIsKp7 != -1) {
      _entity.IsKp7 = cursor.getInt(_cursorIndexOfIsKp7) != 0;
    }
    if (_cursorIndexOfIsKp8 != -1) {
      _entity.IsKp8 = cursor.getInt(_cursorIndexOfIsKp8) != 0;
    }
    // IsDeleted follows the same rule, so a query that omits it yields entities with IsDeleted
    // left at its constructor value.
    if (_cursorIndexOfIsDeleted != -1) {
      _entity.IsDeleted = cursor.getInt(_cursorIndexOfIsDeleted) != 0;
    }
    // Returns the entity even when no column matched at all. In that case every field still holds
    // its default.
    return _entity;
  }
}
