/*
 * Stores and reads Layout rows through a RoomDatabase. Three statement adapters are built once in
 * the constructor and turn Layout fields into SQL parameters for insert, delete and update. Each
 * write method wraps its adapter call in its own transaction, so a failure rolls back the whole
 * call. The read methods run SELECT queries and map each cursor row back to a Layout: the kiosk
 * flag comes back from 0/1, and the position and orientation come back through DateConverter. The
 * observed query re-runs whenever the layout table changes, and raw queries go through a mapper
 * that tolerates missing columns.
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

import com.zalvador.pos.localdata.models.Layout;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Layouts_Impl extends Layouts {
  // The one database that every adapter, transaction and cursor in this class uses.
  private final RoomDatabase __db;

  // The adapters are created once and reuse their compiled statements for every item passed in.
  private final EntityInsertionAdapter<Layout> __insertionAdapterOfLayout;

  private final EntityDeletionOrUpdateAdapter<Layout> __deletionAdapterOfLayout;

  private final EntityDeletionOrUpdateAdapter<Layout> __updateAdapterOfLayout;

  public Layouts_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLayout = new EntityInsertionAdapter<Layout>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a number of 0 into SQL NULL, so a new Layout left at 0 does not store 0 as
        // its number; what gets stored is then up to the table definition. OR ABORT makes a
        // conflicting row throw instead of being replaced.
        return "INSERT OR ABORT INTO `Layout` (`number`,`name`,`isKiosk`,`departmentsPosition`,`orientation`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Layout value) {
        stmt.bindLong(1, (long) value.number);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and the readers below treat any non-zero value as true.
        _tmp = value.isKiosk ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        // Position and orientation are stored as ints from DateConverter, so the readers must
        // decode them with the matching toLayoutPosition and toLayoutOrientation.
        _tmp_1 = DateConverter.fromLayoutPosition(value.departmentsPosition);
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = DateConverter.fromLayoutOrientation(value.orientation);
        stmt.bindLong(5, _tmp_2);
      }
    };
    this.__deletionAdapterOfLayout = new EntityDeletionOrUpdateAdapter<Layout>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched by number alone, so the other fields of the passed Layout do not affect
        // which row is deleted.
        return "DELETE FROM `Layout` WHERE `number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Layout value) {
        stmt.bindLong(1, (long) value.number);
      }
    };
    this.__updateAdapterOfLayout = new EntityDeletionOrUpdateAdapter<Layout>(__db) {
      @Override
      protected String createQuery() {
        // The same number is bound for both SET and WHERE, so an update never changes a row's key
        // and only rewrites the other columns.
        return "UPDATE OR ABORT `Layout` SET `number` = ?,`name` = ?,`isKiosk` = ?,`departmentsPosition` = ?,`orientation` = ? WHERE `number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Layout value) {
        stmt.bindLong(1, (long) value.number);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final int _tmp;
        _tmp = value.isKiosk ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = DateConverter.fromLayoutPosition(value.departmentsPosition);
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = DateConverter.fromLayoutOrientation(value.orientation);
        stmt.bindLong(5, _tmp_2);
        // Parameter 6 is the WHERE key; a Layout whose number has no row updates nothing and
        // raises no error.
        stmt.bindLong(6, (long) value.number);
      }
    };
  }

  @Override
  public void insert(final Layout items) {
    // Fails fast if called from inside a suspending transaction, where a blocking call would be
    // unsafe.
    __db.assertNotSuspendingTransaction();
    // The order is begin, write, mark successful, then end in finally. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLayout.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Layout... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so if the third of five items conflicts, the first two
      // inserts are rolled back as well.
      __insertionAdapterOfLayout.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Layout item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLayout.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Layout... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by its number, and items with no matching row are simply skipped
      // without failing the batch.
      __deletionAdapterOfLayout.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Layout item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLayout.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Layout... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLayout.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Layout>> getAllObserve() {
    final String _sql = "SELECT * FROM layout";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the layout table and calls this Callable again after each change to it;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"layout"}, false, new Callable<List<Layout>>() {
      @Override
      public List<Layout> call() throws Exception {
        // Each run opens a fresh cursor on the same acquired statement, which is why the statement
        // is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if a column is absent from the result, unlike the lenient mapper at the end of
          // the class.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "isKiosk");
          final int _cursorIndexOfDepartmentsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentsPosition");
          final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
          final List<Layout> _result = new ArrayList<Layout>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Layout _item;
            _item = new Layout();
            _item.number = _cursor.getInt(_cursorIndexOfNumber);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsKiosk);
            _item.isKiosk = _tmp != 0;
            _item.departmentsPosition = DateConverter.toLayoutPosition(_cursor.getInt(_cursorIndexOfDepartmentsPosition));
            _item.orientation = DateConverter.toLayoutOrientation(_cursor.getInt(_cursorIndexOfOrientation));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay alive for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is finalized, because the LiveData may
        // run it again at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<Layout> getAll() {
    final String _sql = "SELECT * FROM layout";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "isKiosk");
      final int _cursorIndexOfDepartmentsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentsPosition");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final List<Layout> _result = new ArrayList<Layout>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Layout _item;
        _item = new Layout();
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsKiosk);
        _item.isKiosk = _tmp != 0;
        _item.departmentsPosition = DateConverter.toLayoutPosition(_cursor.getInt(_cursorIndexOfDepartmentsPosition));
        _item.orientation = DateConverter.toLayoutOrientation(_cursor.getInt(_cursorIndexOfOrientation));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the query runs once, so the statement is returned to the pool as soon as the cursor
      // is closed.
      _statement.release();
    }
  }

  @Override
  public Layout findById(final int layoutId) {
    final String _sql = "SELECT * FROM layout WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds layoutId to the single ? placeholder; placeholder indexes start at 1.
    _statement.bindLong(_argIndex, layoutId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "isKiosk");
      final int _cursorIndexOfDepartmentsPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentsPosition");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final Layout _result;
      // Reads only the first row, so a missing id returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new Layout();
        _result.number = _cursor.getInt(_cursorIndexOfNumber);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsKiosk);
        _result.isKiosk = _tmp != 0;
        _result.departmentsPosition = DateConverter.toLayoutPosition(_cursor.getInt(_cursorIndexOfDepartmentsPosition));
        _result.orientation = DateConverter.toLayoutOrientation(_cursor.getInt(_cursorIndexOfOrientation));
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
  List<Layout> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Layout> _result = new ArrayList<Layout>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Layout _item;
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsLayout(_cursor);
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
    // The query is run as a read and its first column of the first row is returned as the count; a
    // result with no rows yields 0.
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

  // Reports that no converter class instances need to be supplied; DateConverter is only called
  // through static methods here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Layout __entityCursorConverter_comZalvadorPosLocaldataModelsLayout(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, and that field is then left
    // at its Layout default instead of raising an error.
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "number");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndex(cursor, "isKiosk");
    final int _cursorIndexOfDepartmentsPosition = CursorUtil.getColumnIndex(cursor, "departmentsPosition");
    final int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(cursor, "orientation");
    final Layout _item;
    _item = new Layout();
    if (_cursorIndexOfNumber != -1) {
      _item.number = cursor.getInt(_cursorIndexOfNumber);
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfIsKiosk != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsKiosk);
      _item.isKiosk = _tmp != 0;
    }
    if (_cursorIndexOfDepartmentsPosition != -1) {
      // These are the same int-to-enum conversions as in the fixed queries, but applied only when
      // the column is present.
      _item.departmentsPosition = DateConverter.toLayoutPosition(cursor.getInt(_cursorIndexOfDepartmentsPosition));
    }
    if (_cursorIndexOfOrientation != -1) {
      _item.orientation = DateConverter.toLayoutOrientation(cursor.getInt(_cursorIndexOfOrientation));
    }
    return _item;
  }
}
