/*
 * Stores floor-plan table records in SQLite through Room and reads them back as Table objects.
 * Three statement adapters bind a Table's fields to INSERT, DELETE and UPDATE SQL, and each write
 * method runs its adapter call inside a database transaction. Nested Dimension and Location
 * objects are flattened into Width/Length and Left/Top columns on write and rebuilt on read, while
 * TableType is stored as text through two private switch converters. Reads come as an observable
 * LiveData list, a limit/offset paging factory, a blocking per-area query, and two methods that
 * run caller-supplied raw queries. Delete and update find rows by the pair AreaId plus Number.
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
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Location;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.TableType;
import com.zalvador.pos.localdata.models.floorplan.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements the abstract Tables DAO over one RoomDatabase. The three adapters are built once in
 * the constructor and reused by every write call on this instance.
 */
@SuppressWarnings("unchecked")
public final class Tables_Impl extends Tables {
  /**
   * Database handle shared by every method here for transactions, cursor queries and the
   * invalidation tracker that drives the LiveData and paging reads.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Table> __insertionAdapterOfTable;

  /**
   * Matches rows by AreaId and Number only, so the other fields of the Table passed to delete do
   * not affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Table> __deletionAdapterOfTable;

  /**
   * Rewrites all thirteen columns of the row found by the Table's own AreaId and Number.
   */
  private final EntityDeletionOrUpdateAdapter<Table> __updateAdapterOfTable;

  public Tables_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTable = new EntityInsertionAdapter<Table>(__db) {
      @Override
      protected String createQuery() {
        // The thirteen placeholders follow the column order in this statement, and bind below must
        // fill positions 1 to 13 in that same order. OR ABORT makes a constraint conflict throw,
        // and because insert then never reaches setTransactionSuccessful, the transaction is
        // rolled back.
        return "INSERT OR ABORT INTO `Table` (`AreaId`,`Number`,`IsDisabled`,`Type`,`Rotation`,`BackgroundColor`,`FontColor`,`FontSize`,`Chairs`,`Width`,`Length`,`Left`,`Top`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Table value) {
        // AreaId is converted from UUID to a byte blob and bound with no null branch, unlike the
        // nullable text columns that follow.
        stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.AreaId));
        if (value.Number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Number);
        }
        final int _tmp;
        // The boolean is stored as integer 1 or 0. Reads treat any nonzero value as true.
        _tmp = value.IsDisabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.Type == null) {
          stmt.bindNull(4);
        } else {
          final String _tmp_1;
          // The enum is stored as its text name, for example Round becomes "Round". A null Type is
          // written as SQL NULL and read back as null.
          _tmp_1 = __TableType_enumToString(value.Type);
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, value.Rotation);
        if (value.BackgroundColor == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.BackgroundColor);
        }
        if (value.FontColor == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.FontColor);
        }
        stmt.bindLong(8, value.FontSize);
        stmt.bindLong(9, value.Chairs);
        // A null Dimension writes NULL to both Width and Length, and a read that finds both NULL
        // gives back a null Dimension. A Dimension with Width 0 and Length 0 is stored as 0 and 0,
        // not NULL, so it still round-trips as a Dimension object.
        final Dimension _tmpDimension = value.Dimension;
        if (_tmpDimension != null) {
          stmt.bindLong(10, _tmpDimension.Width);
          stmt.bindLong(11, _tmpDimension.Length);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Location is flattened the same way as Dimension: both columns become NULL when it is
        // absent, and otherwise Left and Top are stored.
        final Location _tmpLocation = value.Location;
        if (_tmpLocation != null) {
          stmt.bindLong(12, _tmpLocation.Left);
          stmt.bindLong(13, _tmpLocation.Top);
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__deletionAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      protected String createQuery() {
        // If Number is null it binds NULL, and in SQL the test Number = NULL is never true, so a
        // Table with a null Number matches no row and nothing is deleted.
        return "DELETE FROM `Table` WHERE `AreaId` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.AreaId));
        if (value.Number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Number);
        }
      }
    };
    this.__updateAdapterOfTable = new EntityDeletionOrUpdateAdapter<Table>(__db) {
      @Override
      protected String createQuery() {
        // Positions 1 to 13 carry the new values and positions 14 and 15 locate the row. Both
        // groups are taken from the same object, so changing an object's AreaId or Number before
        // calling update makes the WHERE look for the new pair, not the stored one.
        return "UPDATE OR ABORT `Table` SET `AreaId` = ?,`Number` = ?,`IsDisabled` = ?,`Type` = ?,`Rotation` = ?,`BackgroundColor` = ?,`FontColor` = ?,`FontSize` = ?,`Chairs` = ?,`Width` = ?,`Length` = ?,`Left` = ?,`Top` = ? WHERE `AreaId` = ? AND `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Table value) {
        stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.AreaId));
        if (value.Number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Number);
        }
        final int _tmp;
        _tmp = value.IsDisabled ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.Type == null) {
          stmt.bindNull(4);
        } else {
          final String _tmp_1;
          _tmp_1 = __TableType_enumToString(value.Type);
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, value.Rotation);
        if (value.BackgroundColor == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.BackgroundColor);
        }
        if (value.FontColor == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.FontColor);
        }
        stmt.bindLong(8, value.FontSize);
        stmt.bindLong(9, value.Chairs);
        final Dimension _tmpDimension = value.Dimension;
        if (_tmpDimension != null) {
          stmt.bindLong(10, _tmpDimension.Width);
          stmt.bindLong(11, _tmpDimension.Length);
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        final Location _tmpLocation = value.Location;
        if (_tmpLocation != null) {
          stmt.bindLong(12, _tmpLocation.Left);
          stmt.bindLong(13, _tmpLocation.Top);
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // These repeat the AreaId and Number bound at positions 1 and 2, this time for the WHERE
        // clause.
        stmt.bindBlob(14, UUIDUtil.convertUUIDToByte(value.AreaId));
        if (value.Number == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Number);
        }
      }
    };
  }

  @Override
  public void insert(final Table items) {
    // Room throws here if this blocking call is made from inside a suspending transaction. The
    // same check opens every blocking method in this class.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. An
    // exception from the adapter therefore rolls the insert back and then propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTable.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Table... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go into one transaction, so a conflict on any row undoes the whole batch. An
      // empty array inserts nothing and commits.
      __insertionAdapterOfTable.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Table item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is dropped here. Deleting a Table that
      // has no stored row is not an error.
      __deletionAdapterOfTable.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Table... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is deleted inside one transaction, so if one delete throws, none of the deletes
      // are kept.
      __deletionAdapterOfTable.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Table item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is discarded. An update that matches no row passes
      // silently and inserts nothing.
      __updateAdapterOfTable.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Table... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updates commit together or, on any exception, not at all.
      __updateAdapterOfTable.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Table>> getAllObserve() {
    // SQLite table names are case-insensitive, so `table` here and `Table` in the write statements
    // refer to the same table.
    final String _sql = "SELECT * FROM `table`";
    // The query object has no arguments and stays with this LiveData for its whole life. It is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker reruns the callable whenever the "table" table changes while the
    // LiveData is observed. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"table"}, false, new Callable<List<Table>>() {
      @Override
      public List<Table> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The OrThrow lookups fail fast if SELECT * does not return a column the mapping below
          // reads.
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "AreaId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "Rotation");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundColor");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "FontColor");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "FontSize");
          final int _cursorIndexOfChairs = CursorUtil.getColumnIndexOrThrow(_cursor, "Chairs");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
          final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "Left");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "Top");
          // The list is presized to the cursor's row count so appending rows never grows it.
          final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Table _item;
            final Dimension _tmpDimension;
            // A Dimension is created unless both Width and Length are NULL. If only one of them is
            // NULL, the object is still created and the NULL column is still read with getInt.
            if (!(_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfLength))) {
              _tmpDimension = new Dimension();
              _tmpDimension.Width = _cursor.getInt(_cursorIndexOfWidth);
              _tmpDimension.Length = _cursor.getInt(_cursorIndexOfLength);
            }  else  {
              _tmpDimension = null;
            }
            final Location _tmpLocation;
            if (!(_cursor.isNull(_cursorIndexOfLeft) && _cursor.isNull(_cursorIndexOfTop))) {
              _tmpLocation = new Location();
              _tmpLocation.Left = _cursor.getInt(_cursorIndexOfLeft);
              _tmpLocation.Top = _cursor.getInt(_cursorIndexOfTop);
            }  else  {
              _tmpLocation = null;
            }
            _item = new Table();
            // AreaId is read as a blob and turned back into a UUID with no NULL check, matching
            // the unconditional bind on write.
            _item.AreaId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfAreaId));
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.Number = null;
            } else {
              _item.Number = _cursor.getString(_cursorIndexOfNumber);
            }
            final boolean _tmpIsDisabled;
            // Any nonzero integer becomes true. For example, a stored 2 reads as true.
            _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
            _item.IsDisabled = _tmpIsDisabled;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.Type = null;
            } else {
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              // Text other than "Square" or "Round" throws IllegalArgumentException, which fails
              // the whole query rather than skipping the row.
              _item.Type = __TableType_stringToEnum(_tmp);
            }
            _item.Rotation = _cursor.getInt(_cursorIndexOfRotation);
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _item.BackgroundColor = null;
            } else {
              _item.BackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _item.FontColor = null;
            } else {
              _item.FontColor = _cursor.getString(_cursorIndexOfFontColor);
            }
            _item.FontSize = _cursor.getInt(_cursorIndexOfFontSize);
            _item.Chairs = _cursor.getInt(_cursorIndexOfChairs);
            _item.Dimension = _tmpDimension;
            _item.Location = _tmpLocation;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // When the callable is garbage collected, the shared query object is returned to Room's
      // pool. It cannot be released earlier because every rerun uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Table> getPagedItems() {
    final String _sql = "SELECT * FROM `table`";
    // One query object is acquired per call to getPagedItems and shared by every data source the
    // factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Table>() {
      // Paging asks the factory for a fresh data source each time the previous one is invalidated.
      @Override
      public LimitOffsetDataSource<Table> create() {
        // LimitOffsetDataSource appends LIMIT and OFFSET to the query for each page. The trailing
        // name is the table whose changes invalidate the data source.
        return new LimitOffsetDataSource<Table>(__db, _statement, false, true, "table") {
          @Override
          protected List<Table> convertRows(Cursor cursor) {
            final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(cursor, "AreaId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "IsDisabled");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
            final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(cursor, "Rotation");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(cursor, "BackgroundColor");
            final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(cursor, "FontColor");
            final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(cursor, "FontSize");
            final int _cursorIndexOfChairs = CursorUtil.getColumnIndexOrThrow(cursor, "Chairs");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "Width");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "Length");
            final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(cursor, "Left");
            final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(cursor, "Top");
            final List<Table> _result = new ArrayList<Table>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Table _item;
              final Dimension _tmpDimension;
              // A Dimension is built unless both size columns are NULL, the same rule as in the
              // LiveData mapping.
              if (!(cursor.isNull(_cursorIndexOfWidth) && cursor.isNull(_cursorIndexOfLength))) {
                _tmpDimension = new Dimension();
                _tmpDimension.Width = cursor.getInt(_cursorIndexOfWidth);
                _tmpDimension.Length = cursor.getInt(_cursorIndexOfLength);
              }  else  {
                _tmpDimension = null;
              }
              final Location _tmpLocation;
              if (!(cursor.isNull(_cursorIndexOfLeft) && cursor.isNull(_cursorIndexOfTop))) {
                _tmpLocation = new Location();
                _tmpLocation.Left = cursor.getInt(_cursorIndexOfLeft);
                _tmpLocation.Top = cursor.getInt(_cursorIndexOfTop);
              }  else  {
                _tmpLocation = null;
              }
              _item = new Table();
              _item.AreaId = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfAreaId));
              if (cursor.isNull(_cursorIndexOfNumber)) {
                _item.Number = null;
              } else {
                _item.Number = cursor.getString(_cursorIndexOfNumber);
              }
              final boolean _tmpIsDisabled;
              _tmpIsDisabled = cursor.getInt(_cursorIndexOfIsDisabled) != 0;
              _item.IsDisabled = _tmpIsDisabled;
              if (cursor.isNull(_cursorIndexOfType)) {
                _item.Type = null;
              } else {
                final String _tmp;
                _tmp = cursor.getString(_cursorIndexOfType);
                // An unrecognised type text throws here and fails the load of this page.
                _item.Type = __TableType_stringToEnum(_tmp);
              }
              _item.Rotation = cursor.getInt(_cursorIndexOfRotation);
              if (cursor.isNull(_cursorIndexOfBackgroundColor)) {
                _item.BackgroundColor = null;
              } else {
                _item.BackgroundColor = cursor.getString(_cursorIndexOfBackgroundColor);
              }
              if (cursor.isNull(_cursorIndexOfFontColor)) {
                _item.FontColor = null;
              } else {
                _item.FontColor = cursor.getString(_cursorIndexOfFontColor);
              }
              _item.FontSize = cursor.getInt(_cursorIndexOfFontSize);
              _item.Chairs = cursor.getInt(_cursorIndexOfChairs);
              _item.Dimension = _tmpDimension;
              _item.Location = _tmpLocation;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Table> getTablesByArea(final UUID areaId) {
    // The column name areaId matches AreaId because SQLite identifiers are case-insensitive.
    final String _sql = "SELECT * FROM `table` WHERE areaId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null areaId binds NULL, and areaId = NULL is never true in SQL, so the result is an empty
    // list.
    if (areaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(areaId));
    }
    // The query runs on the caller's thread and blocks until every row is read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "AreaId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "Rotation");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundColor");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "FontColor");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "FontSize");
      final int _cursorIndexOfChairs = CursorUtil.getColumnIndexOrThrow(_cursor, "Chairs");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "Length");
      final int _cursorIndexOfLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "Left");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "Top");
      // The list is sized from the cursor's row count, so an area with no tables returns an empty
      // list, not null.
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        final Dimension _tmpDimension;
        if (!(_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfLength))) {
          _tmpDimension = new Dimension();
          _tmpDimension.Width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpDimension.Length = _cursor.getInt(_cursorIndexOfLength);
        }  else  {
          _tmpDimension = null;
        }
        final Location _tmpLocation;
        if (!(_cursor.isNull(_cursorIndexOfLeft) && _cursor.isNull(_cursorIndexOfTop))) {
          _tmpLocation = new Location();
          _tmpLocation.Left = _cursor.getInt(_cursorIndexOfLeft);
          _tmpLocation.Top = _cursor.getInt(_cursorIndexOfTop);
        }  else  {
          _tmpLocation = null;
        }
        _item = new Table();
        _item.AreaId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfAreaId));
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.Number = null;
        } else {
          _item.Number = _cursor.getString(_cursorIndexOfNumber);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.Type = null;
        } else {
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfType);
          // An unrecognised type text throws here and fails the whole call.
          _item.Type = __TableType_stringToEnum(_tmp);
        }
        _item.Rotation = _cursor.getInt(_cursorIndexOfRotation);
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _item.BackgroundColor = null;
        } else {
          _item.BackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _item.FontColor = null;
        } else {
          _item.FontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        _item.FontSize = _cursor.getInt(_cursorIndexOfFontSize);
        _item.Chairs = _cursor.getInt(_cursorIndexOfChairs);
        _item.Dimension = _tmpDimension;
        _item.Location = _tmpLocation;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData read, this query object is used once, so it is returned to the pool as
      // soon as the cursor closes.
      _statement.release();
    }
  }

  @Override
  List<Table> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Table> _result = new ArrayList<Table>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Table _item;
        // Column indexes are looked up again for every row inside the converter, not once before
        // the loop.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsFloorplanTable(_cursor);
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
      if (_cursor.moveToFirst()) {
        // Rows after the first, and columns after the first, are ignored.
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
   * The list is empty because UUID, boolean and enum conversions are all handled inside this
   * class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The switch accepts only Square and Round, and the default throws for any other constant.
   * Switching on a null enum would throw NullPointerException, which is why callers test Type for
   * null first.
   */
  private String __TableType_enumToString(TableType _value) {
    switch (_value) {
      case Square: return "Square";
      case Round: return "Round";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * The match is exact and case-sensitive, so "square" throws, just as any unlisted text does.
   * Callers check for NULL first because a switch on a null String throws NullPointerException.
   */
  private TableType __TableType_stringToEnum(String _value) {
    switch (_value) {
      case "Square": return TableType.Square;
      case "Round": return TableType.Round;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * getColumnIndex returns -1 for a column the query did not select, and every read below is
   * guarded by that check. Fields whose columns are missing keep whatever value a new Table starts
   * with.
   */
  private Table __entityCursorConverter_comZalvadorPosLocaldataModelsFloorplanTable(
      Cursor cursor) {
    final int _cursorIndexOfAreaId = CursorUtil.getColumnIndex(cursor, "AreaId");
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "IsDisabled");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "Type");
    final int _cursorIndexOfRotation = CursorUtil.getColumnIndex(cursor, "Rotation");
    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndex(cursor, "BackgroundColor");
    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndex(cursor, "FontColor");
    final int _cursorIndexOfFontSize = CursorUtil.getColumnIndex(cursor, "FontSize");
    final int _cursorIndexOfChairs = CursorUtil.getColumnIndex(cursor, "Chairs");
    final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(cursor, "Width");
    final int _cursorIndexOfLength = CursorUtil.getColumnIndex(cursor, "Length");
    final int _cursorIndexOfLeft = CursorUtil.getColumnIndex(cursor, "Left");
    final int _cursorIndexOfTop = CursorUtil.getColumnIndex(cursor, "Top");
    final Dimension _tmpDimension;
    // A Dimension is built when at least one of Width and Length is selected and not NULL. For
    // example, a query that selects only Width, holding 4, gives a Dimension with Width 4 and
    // Length never assigned.
    if (!((_cursorIndexOfWidth == -1 || cursor.isNull(_cursorIndexOfWidth)) && (_cursorIndexOfLength == -1 || cursor.isNull(_cursorIndexOfLength)))) {
      _tmpDimension = new Dimension();
      if (_cursorIndexOfWidth != -1) {
        _tmpDimension.Width = cursor.getInt(_cursorIndexOfWidth);
      }
      if (_cursorIndexOfLength != -1) {
        _tmpDimension.Length = cursor.getInt(_cursorIndexOfLength);
      }
    }  else  {
      _tmpDimension = null;
    }
    final Location _tmpLocation;
    // The same presence rule applies to Location: it stays null only if Left and Top are each
    // missing or NULL.
    if (!((_cursorIndexOfLeft == -1 || cursor.isNull(_cursorIndexOfLeft)) && (_cursorIndexOfTop == -1 || cursor.isNull(_cursorIndexOfTop)))) {
      _tmpLocation = new Location();
      if (_cursorIndexOfLeft != -1) {
        _tmpLocation.Left = cursor.getInt(_cursorIndexOfLeft);
      }
      if (_cursorIndexOfTop != -1) {
        _tmpLocation.Top = cursor.getInt(_cursorIndexOfTop);
      }
    }  else  {
      _tmpLocation = null;
    }
    final Table _item;
    _item = new Table();
    // When the AreaId column is selected it is converted with no NULL check, just as in the strict
    // mappings.
    if (_cursorIndexOfAreaId != -1) {
      _item.AreaId = UUIDUtil.convertByteToUUID(cursor.getBlob(_cursorIndexOfAreaId));
    }
    if (_cursorIndexOfNumber != -1) {
      if (cursor.isNull(_cursorIndexOfNumber)) {
        _item.Number = null;
      } else {
        _item.Number = cursor.getString(_cursorIndexOfNumber);
      }
    }
    if (_cursorIndexOfIsDisabled != -1) {
      final boolean _tmpIsDisabled;
      _tmpIsDisabled = cursor.getInt(_cursorIndexOfIsDisabled) != 0;
      _item.IsDisabled = _tmpIsDisabled;
    }
    if (_cursorIndexOfType != -1) {
      if (cursor.isNull(_cursorIndexOfType)) {
        _item.Type = null;
      } else {
        final String _tmp;
        _tmp = cursor.getString(_cursorIndexOfType);
        _item.Type = __TableType_stringToEnum(_tmp);
      }
    }
    if (_cursorIndexOfRotation != -1) {
      _item.Rotation = cursor.getInt(_cursorIndexOfRotation);
    }
    if (_cursorIndexOfBackgroundColor != -1) {
      if (cursor.isNull(_cursorIndexOfBackgroundColor)) {
        _item.BackgroundColor = null;
      } else {
        _item.BackgroundColor = cursor.getString(_cursorIndexOfBackgroundColor);
      }
    }
    if (_cursorIndexOfFontColor != -1) {
      if (cursor.isNull(_cursorIndexOfFontColor)) {
        _item.FontColor = null;
      } else {
        _item.FontColor = cursor.getString(_cursorIndexOfFontColor);
      }
    }
    if (_cursorIndexOfFontSize != -1) {
      _item.FontSize = cursor.getInt(_cursorIndexOfFontSize);
    }
    if (_cursorIndexOfChairs != -1) {
      _item.Chairs = cursor.getInt(_cursorIndexOfChairs);
    }
    // Dimension and Location are always assigned, so they end up null whenever the rules above
    // produced no object.
    _item.Dimension = _tmpDimension;
    _item.Location = _tmpLocation;
    return _item;
  }
}
