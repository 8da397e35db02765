/*
 * Maps rows of the CondimentGroup table to CondimentGroup objects and back, using Room and the
 * AndroidX SQLite API on one shared RoomDatabase. Writes go through three prepared-statement
 * adapters built once in the constructor, and each write runs inside its own transaction. Reads
 * come in three shapes: blocking lists or single rows, LiveData that re-queries when watched
 * tables change, and paging factories that load pages with LIMIT/OFFSET. Every read decodes rows
 * the same way: booleans are stored as 0/1 integers and a NULL Name becomes a null field.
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

import com.zalvador.pos.localdata.models.CondimentGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO behind CondimentGroups. Every method must be called off the main thread unless it
 * returns LiveData or a paging factory, because those two shapes defer the query to Room's own
 * executors.
 */
@SuppressWarnings("unchecked")
public final class CondimentGroups_Impl extends CondimentGroups {
  /**
   * Single database handle shared by the adapters, the transactions and the invalidation tracker,
   * so writes made here trigger the observers created by the LiveData and paging methods.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT statement. The adapter compiles it once and rebinds it for each entity passed
   * to insert or insertAll.
   */
  private final EntityInsertionAdapter<CondimentGroup> __insertionAdapterOfCondimentGroup;

  /**
   * Reusable DELETE statement keyed only on Number, so the other fields of the passed entity are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CondimentGroup> __deletionAdapterOfCondimentGroup;

  /**
   * Reusable UPDATE statement that rewrites every column of the row whose Number matches the
   * entity's Number.
   */
  private final EntityDeletionOrUpdateAdapter<CondimentGroup> __updateAdapterOfCondimentGroup;

  /**
   * Only builds the adapters here; no SQL runs until a method uses them.
   */
  public CondimentGroups_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCondimentGroup = new EntityInsertionAdapter<CondimentGroup>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate unique key, throw instead of
        // replacing the row, so the enclosing transaction in insert or insertAll rolls back.
        return "INSERT OR ABORT INTO `CondimentGroup` (`Number`,`Name`,`IsExtras`,`IsSupplementGroup`,`MinimumCondiments`,`MaximumCondiments`,`IsDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CondimentGroup value) {
        // Parameter positions 1 to 7 must follow the column order in the INSERT text above;
        // reordering either side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.Number);
        // Name is the only nullable field, so it alone needs an explicit NULL bind.
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any non-zero value back into true.
        _tmp = value.IsExtras ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsSupplementGroup ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.MinimumCondiments);
        stmt.bindLong(6, value.MaximumCondiments);
        final int _tmp_2;
        _tmp_2 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
      }
    };
    this.__deletionAdapterOfCondimentGroup = new EntityDeletionOrUpdateAdapter<CondimentGroup>(__db) {
      @Override
      protected String createQuery() {
        // A delete whose Number matches no row changes nothing and raises no error.
        return "DELETE FROM `CondimentGroup` WHERE `Number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CondimentGroup value) {
        stmt.bindLong(1, value.Number);
      }
    };
    this.__updateAdapterOfCondimentGroup = new EntityDeletionOrUpdateAdapter<CondimentGroup>(__db) {
      @Override
      protected String createQuery() {
        // The ninth column slot does not exist: the eighth parameter is the WHERE key, and because
        // SET Number binds the same value, the row's Number never changes through this statement.
        return "UPDATE OR ABORT `CondimentGroup` SET `Number` = ?,`Name` = ?,`IsExtras` = ?,`IsSupplementGroup` = ?,`MinimumCondiments` = ?,`MaximumCondiments` = ?,`IsDeleted` = ? WHERE `Number` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CondimentGroup value) {
        stmt.bindLong(1, value.Number);
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        final int _tmp;
        _tmp = value.IsExtras ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsSupplementGroup ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.MinimumCondiments);
        stmt.bindLong(6, value.MaximumCondiments);
        final int _tmp_2;
        _tmp_2 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        // Binds the key for WHERE Number = ? from the same field as parameter 1. For example, an
        // entity with Number 12 updates only the row whose Number is 12, if one exists.
        stmt.bindLong(8, value.Number);
      }
    };
  }

  /**
   * Inserts one group atomically. If the insert throws, the success flag is never set and
   * endTransaction rolls the write back.
   */
  @Override
  public void insert(final CondimentGroup items) {
    // Room throws here if the caller is inside a suspending (coroutine) transaction, because this
    // blocking transaction must not nest inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCondimentGroup.insert(items);
      // Must come after the adapter call; reaching this line is what makes endTransaction commit
      // instead of roll back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, including when the insert throws.
      __db.endTransaction();
    }
  }

  /**
   * All items share one transaction, so if the third of five items aborts on a constraint, the
   * first two are rolled back too and nothing is stored.
   */
  @Override
  public void insertAll(final CondimentGroup... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCondimentGroup.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose Number equals item.Number. The adapter's count of deleted rows is
   * dropped, so callers cannot tell whether a row existed.
   */
  @Override
  public void delete(final CondimentGroup item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCondimentGroup.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each item by Number inside one transaction, so a failure part-way leaves every row in
   * place.
   */
  @Override
  public void deleteAllItems(final CondimentGroup... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCondimentGroup.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row matched by Number. Zero matches is not an error.
   */
  @Override
  public void update(final CondimentGroup item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCondimentGroup.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every item in one transaction. Items whose Number has no row are passed over silently.
   */
  @Override
  public void updateAll(final CondimentGroup... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCondimentGroup.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData that runs the query on Room's executor once it has an active observer, and
   * again each time the condimentGroup table is invalidated by a write.
   */
  @Override
  public LiveData<List<CondimentGroup>> getAllObserve() {
    final String _sql = "SELECT * FROM condimentGroup";
    // The second argument is the number of bind parameters; zero here because the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name list decides which writes re-run this query. SQLite matches table names
    // case-insensitively, so writes to `CondimentGroup` count. The false means the query is not
    // wrapped in its own transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"condimentGroup"}, false, new Callable<List<CondimentGroup>>() {
      @Override
      public List<CondimentGroup> call() throws Exception {
        // Runs on every invalidation, reusing the same statement object, which is why the
        // statement is not released after each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query, not per row. A missing column throws
          // IllegalArgumentException instead of silently yielding defaults.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExtras");
          final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSupplementGroup");
          final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MinimumCondiments");
          final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MaximumCondiments");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          // Sized from the row count to avoid regrowth; an empty table returns an empty list,
          // never null.
          final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CondimentGroup _item;
            _item = new CondimentGroup();
            _item.Number = _cursor.getInt(_cursorIndexOfNumber);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsExtras);
            // Any non-zero integer reads as true, so a stored 2 also decodes as true.
            _item.IsExtras = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupplementGroup);
            _item.IsSupplementGroup = _tmp_1 != 0;
            _item.MinimumCondiments = _cursor.getInt(_cursorIndexOfMinimumCondiments);
            _item.MaximumCondiments = _cursor.getInt(_cursorIndexOfMaximumCondiments);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_2 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is shared by every run of this callable, so it is returned to Room's pool
      // only when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a factory for paged lists of all groups. Each page runs this query with LIMIT and
   * OFFSET added, so no page holds the whole table.
   */
  @Override
  public DataSource.Factory<Integer, CondimentGroup> getPagedItems() {
    final String _sql = "SELECT * FROM `condimentGroup`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The factory may be asked for a new data source whenever the data is invalidated, and every
    // source it creates reuses the one statement acquired above.
    return new DataSource.Factory<Integer, CondimentGroup>() {
      @Override
      public LimitOffsetDataSource<CondimentGroup> create() {
        // Arguments are the database, the base query, no wrapping transaction, register the table
        // observer at once, and the table whose changes invalidate the source.
        return new LimitOffsetDataSource<CondimentGroup>(__db, _statement, false, true,"condimentGroup") {
          @Override
          protected List<CondimentGroup> convertRows(final Cursor cursor) {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(cursor, "IsExtras");
            final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(cursor, "IsSupplementGroup");
            final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(cursor, "MinimumCondiments");
            final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(cursor, "MaximumCondiments");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(cursor.getCount());
            while (cursor.moveToNext()) {
              final CondimentGroup _item;
              _item = new CondimentGroup();
              _item.Number = cursor.getInt(_cursorIndexOfNumber);
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsExtras);
              _item.IsExtras = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsSupplementGroup);
              _item.IsSupplementGroup = _tmp_1 != 0;
              _item.MinimumCondiments = cursor.getInt(_cursorIndexOfMinimumCondiments);
              _item.MaximumCondiments = cursor.getInt(_cursorIndexOfMaximumCondiments);
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_2 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paged search by a substring of the name. The filter is bound once when the factory is made, so
   * changing the search text needs a new call.
   */
  @Override
  public DataSource.Factory<Integer, CondimentGroup> getPagedItemsByFilter(final String filter) {
    // Both placeholders receive the same filter. For filter "sau", both patterns become '%sau%',
    // which matches "Sauces". An empty filter gives '%%', which matches every row whose name is
    // not NULL. Rows with a NULL name never match.
    final String _sql = "SELECT * FROM `condimentGroup` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null filter makes each concatenation NULL, so LIKE yields NULL and every page is empty.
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
    // Data sources created later still see the filter bound above, because they share this
    // statement.
    return new DataSource.Factory<Integer, CondimentGroup>() {
      @Override
      public LimitOffsetDataSource<CondimentGroup> create() {
        return new LimitOffsetDataSource<CondimentGroup>(__db, _statement, false, true,"condimentGroup") {
          @Override
          protected List<CondimentGroup> convertRows(final Cursor cursor) {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(cursor, "IsExtras");
            final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(cursor, "IsSupplementGroup");
            final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(cursor, "MinimumCondiments");
            final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(cursor, "MaximumCondiments");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(cursor.getCount());
            while (cursor.moveToNext()) {
              final CondimentGroup _item;
              _item = new CondimentGroup();
              _item.Number = cursor.getInt(_cursorIndexOfNumber);
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsExtras);
              _item.IsExtras = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsSupplementGroup);
              _item.IsSupplementGroup = _tmp_1 != 0;
              _item.MinimumCondiments = cursor.getInt(_cursorIndexOfMinimumCondiments);
              _item.MaximumCondiments = cursor.getInt(_cursorIndexOfMaximumCondiments);
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_2 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Blocking read of every row. The statement is used once, so it is released in finally together
   * with the cursor.
   */
  @Override
  List<CondimentGroup> getAll() {
    final String _sql = "SELECT * FROM condimentGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction, the same guard the write methods use.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExtras");
      final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSupplementGroup");
      final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MinimumCondiments");
      final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MaximumCondiments");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CondimentGroup _item;
        _item = new CondimentGroup();
        _item.Number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExtras);
        _item.IsExtras = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupplementGroup);
        _item.IsSupplementGroup = _tmp_1 != 0;
        _item.MinimumCondiments = _cursor.getInt(_cursorIndexOfMinimumCondiments);
        _item.MaximumCondiments = _cursor.getInt(_cursorIndexOfMaximumCondiments);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor must be closed before the statement goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one group by its Number. LIMIT 1 stops the scan at the first match.
   */
  @Override
  CondimentGroup findById(final int id) {
    final String _sql = "SELECT * FROM condimentGroup WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExtras");
      final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSupplementGroup");
      final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MinimumCondiments");
      final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MaximumCondiments");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final CondimentGroup _result;
      // An empty cursor means no row has that Number, and the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new CondimentGroup();
        _result.Number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExtras);
        _result.IsExtras = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupplementGroup);
        _result.IsSupplementGroup = _tmp_1 != 0;
        _result.MinimumCondiments = _cursor.getInt(_cursorIndexOfMinimumCondiments);
        _result.MaximumCondiments = _cursor.getInt(_cursorIndexOfMaximumCondiments);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_2 != 0;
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
   * Returns the first group whose name matches the given pattern, or null when none does.
   */
  @Override
  CondimentGroup findByName(final String name) {
    // The argument is used as a LIKE pattern with no added wildcards. It matches a whole name,
    // ignoring ASCII case under SQLite's default LIKE, while % or _ inside the argument still act
    // as wildcards. A null name matches nothing, so the result is null.
    final String _sql = "SELECT * FROM condimentGroup WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExtras");
      final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSupplementGroup");
      final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MinimumCondiments");
      final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MaximumCondiments");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final CondimentGroup _result;
      if (_cursor.moveToFirst()) {
        _result = new CondimentGroup();
        _result.Number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExtras);
        _result.IsExtras = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupplementGroup);
        _result.IsSupplementGroup = _tmp_1 != 0;
        _result.MinimumCondiments = _cursor.getInt(_cursorIndexOfMinimumCondiments);
        _result.MaximumCondiments = _cursor.getInt(_cursorIndexOfMaximumCondiments);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_2 != 0;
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
   * Returns the condiment groups tied to the plu row whose random column equals pluId, read
   * through the plu table's eight CondimentGroup slots.
   */
  @Override
  public List<CondimentGroup> getByPlu(final String pluId) {
    // The LEFT JOIN keeps every group even with no plu row. Then each of the eight plu slot
    // columns is NULL, every IS NULL test is true, and all groups come back. The same happens when
    // any one slot on a found plu row is NULL. Only when all eight slots are set is the list
    // narrowed: with slots 3, 5, 7, 9, 11, 13, 15 and 17, the group with Number 5 is returned and
    // the group with Number 4 is not. Each matching plu row yields its own copy of a group.
    final String _sql = "SELECT cg.* FROM condimentGroup AS cg LEFT JOIN plu ON plu.random = ?  WHERE (cg.Number = plu.CondimentGroup1 OR plu.CondimentGroup1 IS NULL) OR (cg.Number = plu.CondimentGroup2 OR plu.CondimentGroup2 IS NULL) OR (cg.Number = plu.CondimentGroup3 OR plu.CondimentGroup3 IS NULL) OR (cg.Number = plu.CondimentGroup4 OR plu.CondimentGroup4 IS NULL) OR (cg.Number = plu.CondimentGroup5 OR plu.CondimentGroup5 IS NULL) OR (cg.Number = plu.CondimentGroup6 OR plu.CondimentGroup6 IS NULL) OR (cg.Number = plu.CondimentGroup7 OR plu.CondimentGroup7 IS NULL) OR (cg.Number = plu.CondimentGroup8 OR plu.CondimentGroup8 IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pluId makes plu.random = NULL never true, so no plu row joins and the result is every
    // condiment group.
    if (pluId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pluId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExtras");
      final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSupplementGroup");
      final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MinimumCondiments");
      final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MaximumCondiments");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CondimentGroup _item;
        _item = new CondimentGroup();
        _item.Number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExtras);
        _item.IsExtras = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupplementGroup);
        _item.IsSupplementGroup = _tmp_1 != 0;
        _item.MinimumCondiments = _cursor.getInt(_cursorIndexOfMinimumCondiments);
        _item.MaximumCondiments = _cursor.getInt(_cursorIndexOfMaximumCondiments);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getByPlu with the same SQL and matching rules, re-queried on invalidation.
   */
  @Override
  public LiveData<List<CondimentGroup>> getByPluObserve(final String pluId) {
    final String _sql = "SELECT cg.* FROM condimentGroup AS cg LEFT JOIN plu ON plu.random = ?  WHERE (cg.Number = plu.CondimentGroup1 OR plu.CondimentGroup1 IS NULL) OR (cg.Number = plu.CondimentGroup2 OR plu.CondimentGroup2 IS NULL) OR (cg.Number = plu.CondimentGroup3 OR plu.CondimentGroup3 IS NULL) OR (cg.Number = plu.CondimentGroup4 OR plu.CondimentGroup4 IS NULL) OR (cg.Number = plu.CondimentGroup5 OR plu.CondimentGroup5 IS NULL) OR (cg.Number = plu.CondimentGroup6 OR plu.CondimentGroup6 IS NULL) OR (cg.Number = plu.CondimentGroup7 OR plu.CondimentGroup7 IS NULL) OR (cg.Number = plu.CondimentGroup8 OR plu.CondimentGroup8 IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pluId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pluId);
    }
    // Both tables are watched, so editing a plu row's slots or any condiment group refreshes
    // observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"condimentGroup","plu"}, false, new Callable<List<CondimentGroup>>() {
      @Override
      public List<CondimentGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "IsExtras");
          final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSupplementGroup");
          final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MinimumCondiments");
          final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndexOrThrow(_cursor, "MaximumCondiments");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CondimentGroup _item;
            _item = new CondimentGroup();
            _item.Number = _cursor.getInt(_cursorIndexOfNumber);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsExtras);
            _item.IsExtras = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupplementGroup);
            _item.IsSupplementGroup = _tmp_1 != 0;
            _item.MinimumCondiments = _cursor.getInt(_cursorIndexOfMinimumCondiments);
            _item.MaximumCondiments = _cursor.getInt(_cursorIndexOfMaximumCondiments);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_2 != 0;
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
   * Runs a caller-built query and decodes each row through the lenient converter. The caller's
   * query may select only some columns, and fields it leaves out keep whatever a new
   * CondimentGroup holds.
   */
  @Override
  List<CondimentGroup> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<CondimentGroup> _result = new ArrayList<CondimentGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CondimentGroup _item;
        // Column lookup here tolerates absent columns, unlike the fixed queries above, which throw
        // on a missing column.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsCondimentGroup(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the supplied query as a read and returns the integer in the first column of its first
   * row, or 0 when it returns no rows. The query therefore has to produce its own count, for
   * example SELECT COUNT(*) ...
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is read without checking its name; a non-numeric value there is converted by
        // the cursor's own rules.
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
   * Returns an empty list because every field maps directly to SQLite INTEGER or TEXT, so no type
   * converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one CondimentGroup from the cursor's current row and does not move the cursor. Callers
   * position it, as doGetAll does with moveToNext.
   */
  private CondimentGroup __entityCursorConverter_comZalvadorPosLocaldataModelsCondimentGroup(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, rather than throwing.
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfIsExtras = CursorUtil.getColumnIndex(cursor, "IsExtras");
    final int _cursorIndexOfIsSupplementGroup = CursorUtil.getColumnIndex(cursor, "IsSupplementGroup");
    final int _cursorIndexOfMinimumCondiments = CursorUtil.getColumnIndex(cursor, "MinimumCondiments");
    final int _cursorIndexOfMaximumCondiments = CursorUtil.getColumnIndex(cursor, "MaximumCondiments");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final CondimentGroup _item;
    _item = new CondimentGroup();
    // Each field is assigned only when its column is present. A query selecting just Number and
    // Name leaves the three flags and both counts at their initial values.
    if (_cursorIndexOfNumber != -1) {
      _item.Number = cursor.getInt(_cursorIndexOfNumber);
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.Name = null;
      } else {
        _item.Name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfIsExtras != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsExtras);
      _item.IsExtras = _tmp != 0;
    }
    if (_cursorIndexOfIsSupplementGroup != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsSupplementGroup);
      _item.IsSupplementGroup = _tmp_1 != 0;
    }
    if (_cursorIndexOfMinimumCondiments != -1) {
      _item.MinimumCondiments = cursor.getInt(_cursorIndexOfMinimumCondiments);
    }
    if (_cursorIndexOfMaximumCondiments != -1) {
      _item.MaximumCondiments = cursor.getInt(_cursorIndexOfMaximumCondiments);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      _item.IsDeleted = _tmp_2 != 0;
    }
    return _item;
  }
}
