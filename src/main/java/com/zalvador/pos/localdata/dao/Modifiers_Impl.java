/*
 * Stores and reads Modifier rows in the SQLite table `Modifier` through the Room database handle
 * passed to the constructor. Writes go through three adapters built once in the constructor. Each
 * adapter pairs one fixed SQL statement with a bind step that copies the seven Modifier fields
 * into positional parameters, and every write method wraps its adapter call in a transaction so a
 * batch commits whole or not at all. Reads come in four shapes: blocking lists or single rows,
 * LiveData that re-runs its query after writes to the modifier table, paging factories that load
 * LIMIT/OFFSET pages, and caller-built raw queries. Every reader maps columns back the same way:
 * SQL NULL becomes a null string, and the IsDeleted integer becomes true when it is nonzero.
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

import com.zalvador.pos.localdata.models.Modifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract Modifiers methods, including the package-private doGetAll and
 * doDeleteAll, which take a caller-built SupportSQLiteQuery instead of fixed SQL.
 */
public final class Modifiers_Impl extends Modifiers {
  /**
   * Every adapter, query, LiveData observer and paging source in this class runs against this
   * database, so they share its connection and its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Adds rows with INSERT OR ABORT, so a constraint conflict such as a duplicate key makes the
   * statement fail with an exception instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<Modifier> __insertionAdapterOfModifier;

  /**
   * Removes rows matched only by the Random column; the other fields of the passed Modifier play
   * no part in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<Modifier> __deletionAdapterOfModifier;

  /**
   * Rewrites all seven columns of the row whose Random equals the passed object's Random.
   */
  private final EntityDeletionOrUpdateAdapter<Modifier> __updateAdapterOfModifier;

  public Modifiers_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModifier = new EntityInsertionAdapter<Modifier>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes parameter positions 1 to 7, and bind below must follow it;
        // adding a column means changing this SQL, the update SQL, both bind methods and every
        // cursor reader in the same order.
        return "INSERT OR ABORT INTO `Modifier` (`Random`,`Department`,`Name`,`IsDeleted`,`ImageUrl`,`ImageUrlDetail`,`DepartmentsJson`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Modifier value) {
        // A null string is bound as SQL NULL through bindNull, because SQLite's bindString rejects
        // a null value with IllegalArgumentException.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Department == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Department);
        }
        if (value.Name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name);
        }
        // The boolean is stored as an integer, true as 1 and false as 0, which matches the nonzero
        // test every reader applies.
        final int _tmp = value.IsDeleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.ImageUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ImageUrl);
        }
        if (value.ImageUrlDetail == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ImageUrlDetail);
        }
        if (value.DepartmentsJson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.DepartmentsJson);
        }
      }
    };
    this.__deletionAdapterOfModifier = new EntityDeletionOrUpdateAdapter<Modifier>(__db) {
      @Override
      protected String createQuery() {
        // A Modifier whose Random is null binds NULL here, and `Random = NULL` is never true in
        // SQL, so such a delete removes no row and raises no error.
        return "DELETE FROM `Modifier` WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Modifier value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfModifier = new EntityDeletionOrUpdateAdapter<Modifier>(__db) {
      @Override
      protected String createQuery() {
        // Parameter 8 is the WHERE key. If no row has that Random, zero rows change and no error
        // is raised; a constraint conflict aborts the statement and throws.
        return "UPDATE OR ABORT `Modifier` SET `Random` = ?,`Department` = ?,`Name` = ?,`IsDeleted` = ?,`ImageUrl` = ?,`ImageUrlDetail` = ?,`DepartmentsJson` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Modifier value) {
        // Positions 1 to 7 follow the SET list in the same order and use the same null and boolean
        // rules as the insert bind.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Department == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Department);
        }
        if (value.Name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name);
        }
        final int _tmp = value.IsDeleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.ImageUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ImageUrl);
        }
        if (value.ImageUrlDetail == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ImageUrlDetail);
        }
        if (value.DepartmentsJson == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.DepartmentsJson);
        }
        // The key at position 8 comes from the same field as position 1, so SET writes Random back
        // to its current value, and a row can't be given a new Random through this adapter.
        if (value.Random == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Modifier items) {
    // Lets Room reject this blocking call when it conflicts with a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the insert back before the exception leaves this method.
      __insertionAdapterOfModifier.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Modifier... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModifier.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Modifier item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfModifier.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Modifier... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per item, in array order, inside this single
      // transaction. The counts of affected rows are discarded, so the caller can't tell how many
      // items matched.
      __deletionAdapterOfModifier.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Modifier item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfModifier.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Modifier... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is updated in turn under one transaction, so a failure on a later item also
      // undoes the updates already made for earlier ones.
      __updateAdapterOfModifier.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Modifier>> getAllObserve() {
    final String _sql = "SELECT * FROM modifier";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room's invalidation tracker which writes trigger a re-query, and
    // false runs the callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"modifier"}, false, new Callable<List<Modifier>>() {
      @Override
      public List<Modifier> call() throws Exception {
        // A new cursor is opened on each run and closed in finally. The statement itself is kept
        // for the LiveData's lifetime, which is why it isn't released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
          final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
          final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
          // The cursor's row count presizes the list, so it holds exactly the rows read in this
          // run.
          final List<Modifier> _result = new ArrayList<Modifier>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modifier _item;
            _item = new Modifier();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _item.Department = null;
            } else {
              _item.Department = _cursor.getString(_cursorIndexOfDepartment);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            // Any nonzero stored value reads back as true, so 1 and also any other nonzero integer
            // map to true.
            _item.IsDeleted = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.ImageUrl = null;
            } else {
              _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
              _item.ImageUrlDetail = null;
            } else {
              _item.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
            }
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item.DepartmentsJson = null;
            } else {
              _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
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
  public DataSource.Factory<Integer, Modifier> getPagedItems() {
    final String _sql = "SELECT * FROM `modifier` WHERE `modifier`.IsDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Modifier>() {
      @Override
      public LimitOffsetDataSource<Modifier> create() {
        // LimitOffsetDataSource counts the query's rows and loads pages by adding LIMIT and
        // OFFSET. false means loads run without a transaction, and true registers the invalidation
        // observer on "modifier" at construction, so a write invalidates this source and the
        // factory is asked for a fresh one.
        return new LimitOffsetDataSource<Modifier>(__db, _statement, false, true, "modifier") {
          @Override
          protected List<Modifier> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "Department");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrl");
            final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrlDetail");
            final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(cursor, "DepartmentsJson");
            // The list is sized to the page's cursor count, not to the whole table.
            final List<Modifier> _result = new ArrayList<Modifier>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Modifier _item;
              _item = new Modifier();
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfDepartment)) {
                _item.Department = null;
              } else {
                _item.Department = cursor.getString(_cursorIndexOfDepartment);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp != 0;
              if (cursor.isNull(_cursorIndexOfImageUrl)) {
                _item.ImageUrl = null;
              } else {
                _item.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
              }
              if (cursor.isNull(_cursorIndexOfImageUrlDetail)) {
                _item.ImageUrlDetail = null;
              } else {
                _item.ImageUrlDetail = cursor.getString(_cursorIndexOfImageUrlDetail);
              }
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Modifier> getPagedItemsByFilter(final String filter) {
    // A null filter makes both patterns NULL, so neither LIKE is true and no row matches. % and _
    // typed into the filter act as wildcards, not as literal characters.
    final String _sql = "SELECT * FROM `modifier` WHERE `modifier`.IsDeleted = 0 AND (name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Position 2 feeds the LOWER comparison, which lowercases both the name and the filter before
    // matching.
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new DataSource.Factory<Integer, Modifier>() {
      @Override
      public LimitOffsetDataSource<Modifier> create() {
        // Same paging setup as getPagedItems: the same table observer and the same shared
        // statement, now carrying its two bound filter arguments.
        return new LimitOffsetDataSource<Modifier>(__db, _statement, false, true, "modifier") {
          @Override
          protected List<Modifier> convertRows(final Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "Department");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrl");
            final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrlDetail");
            final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(cursor, "DepartmentsJson");
            // Rows become Modifier objects with the same field rules as every other reader.
            final List<Modifier> _result = new ArrayList<Modifier>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Modifier _item;
              _item = new Modifier();
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfDepartment)) {
                _item.Department = null;
              } else {
                _item.Department = cursor.getString(_cursorIndexOfDepartment);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp != 0;
              if (cursor.isNull(_cursorIndexOfImageUrl)) {
                _item.ImageUrl = null;
              } else {
                _item.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
              }
              if (cursor.isNull(_cursorIndexOfImageUrlDetail)) {
                _item.ImageUrlDetail = null;
              } else {
                _item.ImageUrlDetail = cursor.getString(_cursorIndexOfImageUrlDetail);
              }
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Modifier> getAll() {
    final String _sql = "SELECT * FROM modifier";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      // An empty table gives an empty list, never null.
      final List<Modifier> _result = new ArrayList<Modifier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modifier _item;
        _item = new Modifier();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _item.Department = null;
        } else {
          _item.Department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.ImageUrl = null;
        } else {
          _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
          _item.ImageUrlDetail = null;
        } else {
          _item.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
        }
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Modifier> getAllByDepartment(final String depId) {
    final String _sql = "SELECT * FROM modifier WHERE department = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (depId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, depId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final List<Modifier> _result = new ArrayList<Modifier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modifier _item;
        _item = new Modifier();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _item.Department = null;
        } else {
          _item.Department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.ImageUrl = null;
        } else {
          _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
          _item.ImageUrlDetail = null;
        } else {
          _item.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
        }
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Modifier>> getAllByDepartmentObserve(final String depId) {
    // ORDER BY name uses SQLite's default BINARY collation, so uppercase names sort before
    // lowercase ones; for example "Zest" comes before "apple".
    final String _sql = "SELECT * FROM modifier WHERE IsDeleted = 0 AND (department = ? OR departmentsJson LIKE '%' || ? || '%') ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (depId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, depId);
    }
    // The same depId fills both the equality test and the substring pattern; a null depId makes
    // both tests NULL, so the LiveData yields an empty list.
    _argIndex = 2;
    if (depId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, depId);
    }
    // The list is re-queried after writes to the modifier table, with the bound depId fixed for
    // this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"modifier"}, false, new Callable<List<Modifier>>() {
      @Override
      public List<Modifier> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
          final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
          final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
          final List<Modifier> _result = new ArrayList<Modifier>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modifier _item;
            _item = new Modifier();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _item.Department = null;
            } else {
              _item.Department = _cursor.getString(_cursorIndexOfDepartment);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.ImageUrl = null;
            } else {
              _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
              _item.ImageUrlDetail = null;
            } else {
              _item.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
            }
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item.DepartmentsJson = null;
            } else {
              _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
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
  public LiveData<List<Modifier>> getByDepartmentByFilter(final String depId, final String filter) {
    // If either argument is null, its whole OR group evaluates to NULL, and the query returns no
    // rows.
    final String _sql = "SELECT * FROM modifier WHERE IsDeleted = 0 AND (department = ? OR departmentsJson LIKE '%' || ? || '%') AND (name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%')  ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (depId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, depId);
    }
    _argIndex = 2;
    if (depId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, depId);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Writes to the modifier table re-run the query with the four arguments bound above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"modifier"}, false, new Callable<List<Modifier>>() {
      @Override
      public List<Modifier> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
          final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
          final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
          final List<Modifier> _result = new ArrayList<Modifier>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modifier _item;
            _item = new Modifier();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _item.Department = null;
            } else {
              _item.Department = _cursor.getString(_cursorIndexOfDepartment);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.ImageUrl = null;
            } else {
              _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
              _item.ImageUrlDetail = null;
            } else {
              _item.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
            }
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item.DepartmentsJson = null;
            } else {
              _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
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
  public Modifier findById(final String id) {
    final String _sql = "SELECT * FROM modifier WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final Modifier _result;
      // Fields are copied only when a row exists; otherwise the method returns null instead of an
      // empty Modifier.
      if(_cursor.moveToFirst()) {
        _result = new Modifier();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _result.Department = null;
        } else {
          _result.Department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.ImageUrl = null;
        } else {
          _result.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
          _result.ImageUrlDetail = null;
        } else {
          _result.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
        }
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _result.DepartmentsJson = null;
        } else {
          _result.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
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
  public Modifier findByName(final String name) {
    // There is no ORDER BY, so when several names match, SQLite decides which one is returned.
    final String _sql = "SELECT * FROM modifier WHERE name LIKE ? LIMIT 1";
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
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final Modifier _result;
      // When nothing matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Modifier();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _result.Department = null;
        } else {
          _result.Department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.ImageUrl = null;
        } else {
          _result.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
          _result.ImageUrlDetail = null;
        } else {
          _result.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
        }
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _result.DepartmentsJson = null;
        } else {
          _result.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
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
  List<Modifier> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Modifier> _result = new ArrayList<Modifier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modifier _item;
        // Column indexes are resolved again for every row inside the converter, not once before
        // the loop.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsModifier(_cursor);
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
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // Unboxing a null Integer would throw, so null is turned into 0 before the value is
        // returned as an int.
        _result = _tmp == null ? 0 : _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, because every column maps directly to a String or a boolean without a
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * getColumnIndex returns -1 for an absent column, and each field is set only when its column is
   * present. A cursor holding just Random and Name therefore leaves the other five fields as new
   * Modifier() initialized them.
   */
  private Modifier __entityCursorConverter_comZalvadorPosLocaldataModelsModifier(final Cursor cursor) {
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfDepartment = CursorUtil.getColumnIndex(cursor, "Department");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(cursor, "ImageUrl");
    final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndex(cursor, "ImageUrlDetail");
    final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndex(cursor, "DepartmentsJson");
    final Modifier _item;
    _item = new Modifier();
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _item.Random = null;
      } else {
        _item.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfDepartment != -1) {
      if (cursor.isNull(_cursorIndexOfDepartment)) {
        _item.Department = null;
      } else {
        _item.Department = cursor.getString(_cursorIndexOfDepartment);
      }
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.Name = null;
      } else {
        _item.Name = cursor.getString(_cursorIndexOfName);
      }
    }
    // As in the other readers, IsDeleted has no null check: any nonzero value becomes true.
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      _item.IsDeleted = _tmp != 0;
    }
    if (_cursorIndexOfImageUrl != -1) {
      if (cursor.isNull(_cursorIndexOfImageUrl)) {
        _item.ImageUrl = null;
      } else {
        _item.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
      }
    }
    if (_cursorIndexOfImageUrlDetail != -1) {
      if (cursor.isNull(_cursorIndexOfImageUrlDetail)) {
        _item.ImageUrlDetail = null;
      } else {
        _item.ImageUrlDetail = cursor.getString(_cursorIndexOfImageUrlDetail);
      }
    }
    if (_cursorIndexOfDepartmentsJson != -1) {
      if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
        _item.DepartmentsJson = null;
      } else {
        _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
      }
    }
    // The returned object is never null, even when the cursor lacks every one of these columns.
    return _item;
  }
}
