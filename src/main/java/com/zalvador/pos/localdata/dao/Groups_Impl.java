/*
 * Maps rows of the `Group` table to and from Group objects for the abstract Groups DAO through
 * Room's RoomDatabase. The constructor builds three statement adapters, for insert, delete by
 * Random and full-row update, and each write method runs one of them inside its own transaction.
 * Read methods acquire a RoomSQLiteQuery, run it through DBUtil and copy each cursor row into a
 * new Group, turning nullable integer columns into nullable Booleans. Observable and paged reads
 * keep their prepared statement and re-run it when the "group" table is invalidated, while the
 * one-shot reads release it in a finally block. Queries write the table as `group` and the
 * adapters as `Group`; SQLite matches table names without regard to case, so both refer to the
 * same table.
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

import com.zalvador.pos.localdata.models.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO whose adapters and queries all share the single RoomDatabase passed to the
 * constructor; the five columns Random, Name, IsRunner, IsHidden and IsDeleted are read and
 * written in the same order everywhere.
 */
@SuppressWarnings("unchecked")
public final class Groups_Impl extends Groups {
  /**
   * Every statement, transaction and cursor in this class runs against this database, and each
   * adapter is bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT, so a constraint conflict makes the insert throw instead of replacing or
   * skipping the existing row.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  /**
   * Deletes by the Random column only; the other fields of the passed Group play no part in
   * choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  /**
   * Rewrites all five columns of the row whose Random equals the object's own Random.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  public Groups_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the placeholder indices used in bind below: Random is 1, Name 2,
        // IsRunner 3, IsHidden 4, IsDeleted 5.
        return "INSERT OR ABORT INTO `Group` (`Random`,`Name`,`IsRunner`,`IsHidden`,`IsDeleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Group value) {
        // Null strings go through bindNull so the column stores SQL NULL; bindString is only
        // reached with a non-null value.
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
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL,
        // so all three states survive a round trip through the read methods.
        final Integer _tmp;
        if (value.IsRunner == null) {
          _tmp = null;
        } else {
          _tmp = value.IsRunner ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.IsHidden == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.IsHidden ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.IsDeleted == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.IsDeleted ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      protected String createQuery() {
        // A Group whose Random is null binds NULL here, and `= NULL` is never true in SQL, so such
        // a delete removes no row.
        return "DELETE FROM `Group` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT means a constraint conflict raised by the new values makes the update throw
        // rather than replace another row.
        return "UPDATE OR ABORT `Group` SET `Random` = ?,`Name` = ?,`IsRunner` = ?,`IsHidden` = ?,`IsDeleted` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Group value) {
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
        final Integer _tmp;
        if (value.IsRunner == null) {
          _tmp = null;
        } else {
          _tmp = value.IsRunner ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.IsHidden == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.IsHidden ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.IsDeleted == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.IsDeleted ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        // The WHERE key is the same Random already bound to the SET clause, so an update cannot
        // change a row's key; it overwrites the other four columns of the row with that key, and a
        // Random that matches no row changes nothing.
        if (value.Random == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Group items) {
    // Lets Room reject this blocking call when it is made from inside a suspending transaction,
    // before any database work starts.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // an exception from the adapter rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Group... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Group item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroup.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Group... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroup.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Group item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroup.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Group... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroup.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Group>> getAllObserve() {
    final String _sql = "SELECT * FROM `group`";
    // Acquired once and reused for every re-run of the callable below, so it cannot be released
    // after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"group"}, false, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        // The cursor is opened fresh on each invalidation and always closed in the finally block,
        // even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast with an exception if the result set lacks one of the
          // expected columns, instead of silently leaving fields unset.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          // getCount sizes the list up front; an empty table yields an empty list, never null.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Group _item;
            _item = new Group();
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
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsRunner)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsRunner);
            }
            // Any non-zero integer counts as true: a stored 1 or 2 becomes true, 0 becomes false
            // and NULL becomes null.
            _item.IsRunner = _tmp == null ? null : _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsHidden)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            }
            _item.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _item.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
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
  public DataSource.Factory<Integer, Group> getPagedItems() {
    final String _sql = "SELECT * FROM `group`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Group>() {
      @Override
      public LimitOffsetDataSource<Group> create() {
        // The data source applies LIMIT and OFFSET to the shared statement for each page and
        // passes only that page's rows to convertRows.
        return new LimitOffsetDataSource<Group>(__db, _statement, false, true, "group") {
          @Override
          protected List<Group> convertRows(Cursor cursor) {
            // Column indices are looked up again for each page's cursor rather than cached, since
            // each page comes from a separate query.
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(cursor, "IsRunner");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "IsHidden");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<Group> _result = new ArrayList<Group>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Group _item;
              _item = new Group();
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
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsRunner)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsRunner);
              }
              _item.IsRunner = _tmp == null ? null : _tmp != 0;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsHidden);
              }
              _item.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
              }
              _item.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Group> getPagedItemsByFilter(final String filter) {
    // Both conditions wrap the filter in % wildcards. With filter "cof", a name such as "Coffee"
    // passes through the second test because both sides are lowercased. A % or _ inside the filter
    // is not escaped and acts as a pattern character. A null filter makes '%' || NULL || '%' NULL,
    // so neither LIKE is true and no rows come back.
    final String _sql = "SELECT * FROM `group` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The same filter value fills the second placeholder, the one inside LOWER(?).
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new DataSource.Factory<Integer, Group>() {
      @Override
      public LimitOffsetDataSource<Group> create() {
        // Shares the statement holding the bound filter; LIMIT and OFFSET are applied on top of
        // the WHERE clause for each page.
        return new LimitOffsetDataSource<Group>(__db, _statement, false, true, "group") {
          @Override
          protected List<Group> convertRows(Cursor cursor) {
            // Mapping matches the unfiltered pager: throw on a missing column, non-zero means
            // true, NULL stays null.
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(cursor, "IsRunner");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "IsHidden");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final List<Group> _result = new ArrayList<Group>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Group _item;
              _item = new Group();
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
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsRunner)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsRunner);
              }
              _item.IsRunner = _tmp == null ? null : _tmp != 0;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsHidden);
              }
              _item.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsDeleted)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
              }
              _item.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  List<Group> getAll() {
    final String _sql = "SELECT * FROM `group`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunner)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunner);
        }
        _item.IsRunner = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        }
        _item.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _item.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Group findById(final String id) {
    // LIMIT 1 keeps only the first match; SQLite column names are not case-sensitive, so lowercase
    // random here is the Random column.
    final String _sql = "SELECT * FROM `group` WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and random = NULL is never true, so the method returns null.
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
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Group _result;
      // moveToFirst is false on an empty result, which is the only path that sets the result to
      // null.
      if (_cursor.moveToFirst()) {
        _result = new Group();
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunner)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunner);
        }
        _result.IsRunner = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        }
        _result.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _result.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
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
  Group findByName(final String name) {
    // No wildcards are added, so the argument matches whole names unless the caller puts % or _ in
    // it; SQLite's default LIKE ignores case for ASCII letters, so "Drinks" also finds "drinks".
    // With no ORDER BY, which of several matches comes first is not defined.
    final String _sql = "SELECT * FROM `group` WHERE name LIKE ? LIMIT 1";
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
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final Group _result;
      if (_cursor.moveToFirst()) {
        _result = new Group();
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunner)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunner);
        }
        _result.IsRunner = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
        }
        _result.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        _result.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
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
  List<Group> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query object; it is not released here, only the cursor is closed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Group _item = __entityCursorConverter_comZalvadorPosLocaldataModelsGroup(_cursor);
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
    // The query goes through a read cursor rather than a write statement and with no transaction
    // begun here, so the number returned is whatever the query selects.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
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
   * The table holds only strings and Booleans stored as integers, so no type converter classes are
   * required and the list is empty.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds a Group from the cursor's current row without moving the cursor; getColumnIndex returns
   * -1 for a column the query did not select.
   */
  private Group __entityCursorConverter_comZalvadorPosLocaldataModelsGroup(final Cursor cursor) {
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndex(cursor, "IsRunner");
    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndex(cursor, "IsHidden");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final Group _item;
    _item = new Group();
    final String _tmpRandom;
    // A missing column leaves the field with whatever value new Group() gives it; a column that is
    // present but NULL sets the field to null. For a query selecting only Name, Random, IsRunner,
    // IsHidden and IsDeleted all keep the values new Group() gives them.
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _tmpRandom = null;
      } else {
        _tmpRandom = cursor.getString(_cursorIndexOfRandom);
      }
      _item.Random = _tmpRandom;
    }
    final String _tmpName;
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _item.Name = _tmpName;
    }
    final Boolean _tmpIsRunner;
    if (_cursorIndexOfIsRunner != -1) {
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsRunner)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsRunner);
      }
      // Same integer-to-Boolean rule as the other readers: 0 is false, any other number true, NULL
      // null.
      _tmpIsRunner = _tmp == null ? null : _tmp != 0;
      _item.IsRunner = _tmpIsRunner;
    }
    final Boolean _tmpIsHidden;
    if (_cursorIndexOfIsHidden != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsHidden)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsHidden);
      }
      _tmpIsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
      _item.IsHidden = _tmpIsHidden;
    }
    final Boolean _tmpIsDeleted;
    if (_cursorIndexOfIsDeleted != -1) {
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      _tmpIsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
      _item.IsDeleted = _tmpIsDeleted;
    }
    return _item;
  }
}
