/*
 * Maps Area objects to rows of the `Area` table and back through a RoomDatabase. Writes go through
 * three prepared adapters, and each write call runs inside its own transaction. Every adapter
 * binds the entity's fields to numbered parameters in column order: Id as a UUID byte blob, the
 * flag as 1 or 0, absent strings as NULL, and the nested Dimension as the Width and Length
 * columns. Reads reverse that mapping in three ways: once per call (findById, findByName,
 * doGetAll), again after each change to the table (getAllObserve), or one page at a time (the two
 * paged factories). The blocking methods check first that they are not running inside a suspending
 * transaction.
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
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Dimension;
import com.zalvador.pos.localdata.models.floorplan.Area;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements the abstract Areas queries against one database. Every read path rebuilds Area
 * objects with the same field rules that the write adapters use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Areas_Impl extends Areas {
  // The database that every statement runs against. Its transaction calls wrap each write, and its
  // invalidation tracker makes the observed query run again.
  private final RoomDatabase __db;

  // Built once per DAO and reused on every insert call. The OR ABORT clause means a constraint
  // conflict fails the statement instead of replacing the existing row.
  private final EntityInsertionAdapter<Area> __insertionAdapterOfArea;

  // Deletes match on the Id column only, so the entity passed in needs only a correct Id.
  private final EntityDeletionOrUpdateAdapter<Area> __deletionAdapterOfArea;

  // Rewrites every column of the row whose Id equals the entity's Id.
  private final EntityDeletionOrUpdateAdapter<Area> __updateAdapterOfArea;

  // Builds the three adapters, each bound to the given database. The DAO holds no other state, so
  // the adapters are the only objects that its write methods share.
  public Areas_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArea = new EntityInsertionAdapter<Area>(__db) {
      @Override
      protected String createQuery() {
        // The ten columns listed here must stay in the same order as bind indexes 1 to 10 below. A
        // field added to Area needs a new column here and a matching bind call in this adapter and
        // in the update adapter.
        return "INSERT OR ABORT INTO `Area` (`Id`,`BranchofficeId`,`Name`,`BackgroundImage`,`BackgroundColor`,`IsDisabled`,`ServiceWarning1`,`ServiceWarning2`,`Width`,`Length`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Area value) {
        final byte[] _tmp;
        // The UUID is stored as a byte blob, not as text. Any lookup by Id must bind the same blob
        // form, which findById does by parsing its string argument first.
        _tmp = UUIDUtil.convertUUIDToByte(value.Id);
        stmt.bindBlob(1, _tmp);
        stmt.bindLong(2, value.BranchofficeId);
        // A null string is written as SQL NULL, and the read paths turn NULL back into null, so
        // null round-trips unchanged.
        if (value.Name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name);
        }
        if (value.BackgroundImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.BackgroundImage);
        }
        if (value.BackgroundColor == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.BackgroundColor);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The readers treat any
        // non-zero value as true.
        _tmp_1 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.ServiceWarning1);
        stmt.bindLong(8, value.ServiceWarning2);
        // Dimension is flattened into two columns. A null Dimension writes NULL to both columns,
        // which is the only case the read paths map back to a null Dimension.
        final Dimension _tmpDimension = value.Dimension;
        if (_tmpDimension != null) {
          stmt.bindLong(9, _tmpDimension.Width);
          stmt.bindLong(10, _tmpDimension.Length);
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__deletionAdapterOfArea = new EntityDeletionOrUpdateAdapter<Area>(__db) {
      @Override
      protected String createQuery() {
        // No other column takes part in the match. Deleting an entity whose Id has no row affects
        // zero rows and raises no error.
        return "DELETE FROM `Area` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Area value) {
        final byte[] _tmp;
        // Uses the same blob conversion as the insert adapter, so the WHERE clause compares like
        // with like.
        _tmp = UUIDUtil.convertUUIDToByte(value.Id);
        stmt.bindBlob(1, _tmp);
      }
    };
    this.__updateAdapterOfArea = new EntityDeletionOrUpdateAdapter<Area>(__db) {
      @Override
      protected String createQuery() {
        // Every column is overwritten, including Id. This makes the update a full replacement of
        // the stored row, not a merge with it.
        return "UPDATE OR ABORT `Area` SET `Id` = ?,`BranchofficeId` = ?,`Name` = ?,`BackgroundImage` = ?,`BackgroundColor` = ?,`IsDisabled` = ?,`ServiceWarning1` = ?,`ServiceWarning2` = ?,`Width` = ?,`Length` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Area value) {
        final byte[] _tmp;
        _tmp = UUIDUtil.convertUUIDToByte(value.Id);
        // The Id goes into both the SET list and the WHERE clause from the same field. An update
        // therefore never changes a row's key; it only matches rows by it.
        stmt.bindBlob(1, _tmp);
        stmt.bindLong(2, value.BranchofficeId);
        if (value.Name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name);
        }
        if (value.BackgroundImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.BackgroundImage);
        }
        if (value.BackgroundColor == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.BackgroundColor);
        }
        final int _tmp_1;
        _tmp_1 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.ServiceWarning1);
        stmt.bindLong(8, value.ServiceWarning2);
        // Same flattening as in the insert adapter: a null Dimension clears both Width and Length
        // in the stored row.
        final Dimension _tmpDimension = value.Dimension;
        if (_tmpDimension != null) {
          stmt.bindLong(9, _tmpDimension.Width);
          stmt.bindLong(10, _tmpDimension.Length);
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
        final byte[] _tmp_2;
        _tmp_2 = UUIDUtil.convertUUIDToByte(value.Id);
        // Parameter 11 is the WHERE Id. If no row has this Id, the statement changes nothing and
        // does not fail.
        stmt.bindBlob(11, _tmp_2);
      }
    };
  }

  @Override
  public void insert(final Area items) {
    // Fails fast when called from a coroutine context that inherited a suspending transaction,
    // where this blocking call must not run.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the transaction back. Nothing is committed and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArea.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Area... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction. A conflict on the third item, for example,
      // also undoes the first two. An empty array commits without writing anything.
      __insertionAdapterOfArea.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Area item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, and this method discards it. A caller cannot
      // tell whether a row was actually deleted.
      __deletionAdapterOfArea.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Area... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item in turn within the single transaction opened above. Any failure rolls
      // back the deletions already made in this call.
      __deletionAdapterOfArea.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Area item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like the delete, this discards the affected-row count, so an update of an Id that is not
      // stored passes silently.
      __updateAdapterOfArea.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Area... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each item by its own Id inside one transaction, all or nothing.
      __updateAdapterOfArea.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Area>> getAllObserve() {
    // SQLite table names are case-insensitive, so the lowercase name reads the same `Area` table
    // that the adapters write.
    final String _sql = "SELECT * FROM area";
    // Takes a pooled query object with zero parameters. It is kept for the whole life of the
    // LiveData because the same query runs again after every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the "area" table. While it has active observers, any committed write to
    // that table makes the callable run again and post a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"area"}, false, new Callable<List<Area>>() {
      @Override
      public List<Area> call() throws Exception {
        // Each run opens a fresh cursor on the shared statement, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run. The throwing variant fails at once if the
          // table lacks any expected column, instead of reading a wrong index later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfBranchofficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchofficeId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundImage");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundColor");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
          final int _cursorIndexOfServiceWarning1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceWarning1");
          final int _cursorIndexOfServiceWarning2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceWarning2");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
          // The capacity is the row count, so the list does not grow while rows are added.
          final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Dimension _tmpDimension;
            // Dimension is null only when both columns are NULL. With Width 4 and Length NULL, a
            // Dimension is still created: Width becomes 4 and Length takes whatever getInt returns
            // for the NULL column.
            if (_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfLength)) {
              _tmpDimension = null;
            } else {
              _tmpDimension = new Dimension();
              _tmpDimension.Width = _cursor.getInt(_cursorIndexOfWidth);
              _tmpDimension.Length = _cursor.getInt(_cursorIndexOfLength);
            }
            final Area _item;
            _item = new Area();
            // Turns the stored blob back into a UUID, the reverse of the conversion in the write
            // adapters.
            _item.Id = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfId));
            _item.BranchofficeId = _cursor.getLong(_cursorIndexOfBranchofficeId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _item.BackgroundImage = null;
            } else {
              _item.BackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _item.BackgroundColor = null;
            } else {
              _item.BackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
            // Any non-zero value reads as true, so 1, 2 or -1 all mean disabled.
            _item.IsDisabled = _tmp != 0;
            _item.ServiceWarning1 = _cursor.getInt(_cursorIndexOfServiceWarning1);
            _item.ServiceWarning2 = _cursor.getInt(_cursorIndexOfServiceWarning2);
            _item.Dimension = _tmpDimension;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive for later runs.
          _cursor.close();
        }
      }

      // The statement is released when the callable is garbage-collected. Releasing it earlier
      // would break later runs that reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Area> getPagedItems() {
    // Same table and columns as the observed query, but loaded in pages instead of all at once.
    final String _sql = "SELECT * FROM `area`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each create() call builds a new data source. They all share the single query object acquired
    // above.
    return new DataSource.Factory<Integer, Area>() {
      @Override
      public LimitOffsetDataSource<Area> create() {
        // LimitOffsetDataSource runs the query with a limit and an offset for each page and
        // watches the "area" table, so a write to it invalidates the current source. Paging then
        // asks the factory for a new one.
        return new LimitOffsetDataSource<Area>(__db, _statement, false, true, "area") {
          @Override
          protected List<Area> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            final int _cursorIndexOfBranchofficeId = CursorUtil.getColumnIndexOrThrow(cursor, "BranchofficeId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(cursor, "BackgroundImage");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(cursor, "BackgroundColor");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "IsDisabled");
            final int _cursorIndexOfServiceWarning1 = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceWarning1");
            final int _cursorIndexOfServiceWarning2 = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceWarning2");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "Width");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "Length");
            final List<Area> _result = new ArrayList<Area>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Dimension _tmpDimension;
              // Both columns must be NULL for a null Dimension. A single NULL still yields a
              // Dimension object.
              if (cursor.isNull(_cursorIndexOfWidth) && cursor.isNull(_cursorIndexOfLength)) {
                _tmpDimension = null;
              } else {
                _tmpDimension = new Dimension();
                _tmpDimension.Width = cursor.getInt(_cursorIndexOfWidth);
                _tmpDimension.Length = cursor.getInt(_cursorIndexOfLength);
              }
              final Area _item;
              _item = new Area();
              _item.Id = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfId));
              _item.BranchofficeId = cursor.getLong(_cursorIndexOfBranchofficeId);
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              if (cursor.isNull(_cursorIndexOfBackgroundImage)) {
                _item.BackgroundImage = null;
              } else {
                _item.BackgroundImage = cursor.getString(_cursorIndexOfBackgroundImage);
              }
              if (cursor.isNull(_cursorIndexOfBackgroundColor)) {
                _item.BackgroundColor = null;
              } else {
                _item.BackgroundColor = cursor.getString(_cursorIndexOfBackgroundColor);
              }
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsDisabled);
              _item.IsDisabled = _tmp != 0;
              _item.ServiceWarning1 = cursor.getInt(_cursorIndexOfServiceWarning1);
              _item.ServiceWarning2 = cursor.getInt(_cursorIndexOfServiceWarning2);
              _item.Dimension = _tmpDimension;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Area> getPagedItemsByFilter(final String filter) {
    // Matches rows whose name contains the filter anywhere. For example, the filter "pat" gives
    // the pattern '%pat%', which matches "Patio". A null filter makes both patterns NULL, so no
    // row matches. Any % or _ inside the filter act as wildcards, not literal characters.
    final String _sql = "SELECT * FROM `area` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    // Two parameters, one for each LIKE clause. Both take the same filter value below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The second placeholder gets the same filter, used in its lowercased form by the LOWER(?)
    // clause.
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The filter is bound once, here. Every data source this factory creates runs the same filter,
    // so a different filter needs a new factory from another call.
    return new DataSource.Factory<Integer, Area>() {
      @Override
      public LimitOffsetDataSource<Area> create() {
        return new LimitOffsetDataSource<Area>(__db, _statement, false, true, "area") {
          @Override
          protected List<Area> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            final int _cursorIndexOfBranchofficeId = CursorUtil.getColumnIndexOrThrow(cursor, "BranchofficeId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(cursor, "BackgroundImage");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(cursor, "BackgroundColor");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "IsDisabled");
            final int _cursorIndexOfServiceWarning1 = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceWarning1");
            final int _cursorIndexOfServiceWarning2 = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceWarning2");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "Width");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "Length");
            final List<Area> _result = new ArrayList<Area>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Dimension _tmpDimension;
              if (cursor.isNull(_cursorIndexOfWidth) && cursor.isNull(_cursorIndexOfLength)) {
                _tmpDimension = null;
              } else {
                _tmpDimension = new Dimension();
                _tmpDimension.Width = cursor.getInt(_cursorIndexOfWidth);
                _tmpDimension.Length = cursor.getInt(_cursorIndexOfLength);
              }
              final Area _item;
              _item = new Area();
              _item.Id = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfId));
              _item.BranchofficeId = cursor.getLong(_cursorIndexOfBranchofficeId);
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              if (cursor.isNull(_cursorIndexOfBackgroundImage)) {
                _item.BackgroundImage = null;
              } else {
                _item.BackgroundImage = cursor.getString(_cursorIndexOfBackgroundImage);
              }
              if (cursor.isNull(_cursorIndexOfBackgroundColor)) {
                _item.BackgroundColor = null;
              } else {
                _item.BackgroundColor = cursor.getString(_cursorIndexOfBackgroundColor);
              }
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsDisabled);
              _item.IsDisabled = _tmp != 0;
              _item.ServiceWarning1 = cursor.getInt(_cursorIndexOfServiceWarning1);
              _item.ServiceWarning2 = cursor.getInt(_cursorIndexOfServiceWarning2);
              _item.Dimension = _tmpDimension;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Area findById(final String id) {
    // LIMIT 1 stops after the first match. The result is therefore either one Area or null.
    final String _sql = "SELECT * FROM area WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` is never true in SQL, so the method returns null
    // without an error.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The string must be in standard UUID form; UUID.fromString throws IllegalArgumentException
      // for anything else, before any query runs. The parsed value is then turned into the same
      // blob form that the insert adapter stores.
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(UUID.fromString(id)));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBranchofficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchofficeId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundImage");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundColor");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfServiceWarning1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceWarning1");
      final int _cursorIndexOfServiceWarning2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceWarning2");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final Area _result;
      // moveToFirst returns false for an empty result, which gives the null return value.
      if(_cursor.moveToFirst()) {
        final Dimension _tmpDimension;
        // Same Dimension rule as the list queries: null only when both Width and Length are NULL.
        if (_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfLength)) {
          _tmpDimension = null;
        } else {
          _tmpDimension = new Dimension();
          _tmpDimension.Width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpDimension.Length = _cursor.getInt(_cursorIndexOfLength);
        }
        _result = new Area();
        _result.Id = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfId));
        _result.BranchofficeId = _cursor.getLong(_cursorIndexOfBranchofficeId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _result.BackgroundImage = null;
        } else {
          _result.BackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _result.BackgroundColor = null;
        } else {
          _result.BackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
        _result.IsDisabled = _tmp != 0;
        _result.ServiceWarning1 = _cursor.getInt(_cursorIndexOfServiceWarning1);
        _result.ServiceWarning2 = _cursor.getInt(_cursorIndexOfServiceWarning2);
        _result.Dimension = _tmpDimension;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both steps run even if
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Area findByName(final String name) {
    // LIKE gives a case-insensitive match for ASCII letters. A plain name such as "bar" also finds
    // "Bar", and with no ORDER BY it is not defined which match comes first.
    final String _sql = "SELECT * FROM area WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The name is bound as given. A caller who adds % or _ gets a pattern search, and without
      // them the query behaves as a case-insensitive equality test.
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfBranchofficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "BranchofficeId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundImage");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundColor");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfServiceWarning1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceWarning1");
      final int _cursorIndexOfServiceWarning2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ServiceWarning2");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final Area _result;
      if(_cursor.moveToFirst()) {
        final Dimension _tmpDimension;
        if (_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfLength)) {
          _tmpDimension = null;
        } else {
          _tmpDimension = new Dimension();
          _tmpDimension.Width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpDimension.Length = _cursor.getInt(_cursorIndexOfLength);
        }
        _result = new Area();
        _result.Id = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfId));
        _result.BranchofficeId = _cursor.getLong(_cursorIndexOfBranchofficeId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
          _result.BackgroundImage = null;
        } else {
          _result.BackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        }
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _result.BackgroundColor = null;
        } else {
          _result.BackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
        _result.IsDisabled = _tmp != 0;
        _result.ServiceWarning1 = _cursor.getInt(_cursorIndexOfServiceWarning1);
        _result.ServiceWarning2 = _cursor.getInt(_cursorIndexOfServiceWarning2);
        _result.Dimension = _tmpDimension;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement only after its cursor has been fully read and closed.
      _statement.release();
    }
  }

  @Override
  List<Area> doGetAll(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The query is not wrapped in a transaction here; a caller that needs a consistent read must
    // provide one.
    final Cursor cursor = DBUtil.query(__db, sql, false, null);
    try {
      // The list is sized from the row count, and an empty result gives an empty list, not null.
      final List<Area> result = new ArrayList<Area>(cursor.getCount());
      while(cursor.moveToNext()) {
        final Area item;
        // The converter looks up column positions again for each row. This costs more than the
        // fixed queries but tolerates any projection.
        item = __entityCursorConverter_comZalvadorPosLocaldataModelsFloorplanArea(cursor);
        result.add(item);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, sql, false, null);
    try {
      final int _result;
      // The result is the integer in the first column of the first row, or 0 when there are no
      // rows. A query that yields one row holding 7 returns 7.
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  // An empty list, since every Area field maps to a column through the built-in conversions above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one Area from the cursor's current row without moving the cursor. It uses
  // getColumnIndex, which returns -1 for a column absent from the projection, so missing columns
  // are skipped and do not throw.
  private Area __entityCursorConverter_comZalvadorPosLocaldataModelsFloorplanArea(
      final Cursor cursor) {
    final Area entity;
    final int cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int cursorIndexOfBranchofficeId = CursorUtil.getColumnIndex(cursor, "BranchofficeId");
    final int cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int cursorIndexOfBackgroundImage = CursorUtil.getColumnIndex(cursor, "BackgroundImage");
    final int cursorIndexOfBackgroundColor = CursorUtil.getColumnIndex(cursor, "BackgroundColor");
    final int cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "IsDisabled");
    final int cursorIndexOfServiceWarning1 = CursorUtil.getColumnIndex(cursor, "ServiceWarning1");
    final int cursorIndexOfServiceWarning2 = CursorUtil.getColumnIndex(cursor, "ServiceWarning2");
    final int cursorIndexOfDimensionWidth = CursorUtil.getColumnIndex(cursor, "Width");
    final int cursorIndexOfDimensionLength = CursorUtil.getColumnIndex(cursor, "Length");
    final Dimension _tmpDimension;
    // A Dimension is created when at least one of its columns is present and non-NULL. A
    // projection without Width and Length, or with both NULL, leaves Dimension null.
    if ((cursorIndexOfDimensionWidth != -1 && !cursor.isNull(cursorIndexOfDimensionWidth)) || (cursorIndexOfDimensionLength != -1 && !cursor.isNull(cursorIndexOfDimensionLength))) {
      _tmpDimension = new Dimension();
      // A column that is absent leaves that Dimension field at whatever the Dimension constructor
      // set. A present but NULL column is read with getInt.
      if (cursorIndexOfDimensionWidth != -1) {
        _tmpDimension.Width = cursor.getInt(cursorIndexOfDimensionWidth);
      }
      if (cursorIndexOfDimensionLength != -1) {
        _tmpDimension.Length = cursor.getInt(cursorIndexOfDimensionLength);
      }
    } else {
      _tmpDimension = null;
    }
    entity = new Area();
    // Each field is assigned only if its column exists. A query selecting only Id and Name returns
    // an Area whose other fields keep the values that new Area() gave them.
    if (cursorIndexOfId != -1) {
      entity.Id = UUIDUtil.convertByteToUUID(cursor.getBlob(cursorIndexOfId));
    }
    if (cursorIndexOfBranchofficeId != -1) {
      entity.BranchofficeId = cursor.getLong(cursorIndexOfBranchofficeId);
    }
    if (cursorIndexOfName != -1) {
      if (cursor.isNull(cursorIndexOfName)) {
        entity.Name = null;
      } else {
        entity.Name = cursor.getString(cursorIndexOfName);
      }
    }
    if (cursorIndexOfBackgroundImage != -1) {
      if (cursor.isNull(cursorIndexOfBackgroundImage)) {
        entity.BackgroundImage = null;
      } else {
        entity.BackgroundImage = cursor.getString(cursorIndexOfBackgroundImage);
      }
    }
    if (cursorIndexOfBackgroundColor != -1) {
      if (cursor.isNull(cursorIndexOfBackgroundColor)) {
        entity.BackgroundColor = null;
      } else {
        entity.BackgroundColor = cursor.getString(cursorIndexOfBackgroundColor);
      }
    }
    // The same non-zero-is-true rule as the other read paths, applied only when the column is
    // selected.
    if (cursorIndexOfIsDisabled != -1) {
      final int _tmp;
      _tmp = cursor.getInt(cursorIndexOfIsDisabled);
      entity.IsDisabled = _tmp != 0;
    }
    if (cursorIndexOfServiceWarning1 != -1) {
      entity.ServiceWarning1 = cursor.getInt(cursorIndexOfServiceWarning1);
    }
    if (cursorIndexOfServiceWarning2 != -1) {
      entity.ServiceWarning2 = cursor.getInt(cursorIndexOfServiceWarning2);
    }
    // Assigned last, so a null Dimension overwrites any Dimension that new Area() may have set.
    entity.Dimension = _tmpDimension;
    return entity;
  }
}
