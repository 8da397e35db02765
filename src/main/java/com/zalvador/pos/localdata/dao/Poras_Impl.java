/*
 * Implements the Room data-access methods for the Pora table. Three statement adapters, built once
 * in the constructor, bind a Pora's fields into INSERT, DELETE and UPDATE statements, and each
 * write method wraps its adapter call in a database transaction. The read methods run SELECTs on
 * the same table and copy each cursor row into a new Pora. The four boolean flags are written as
 * 0/1 integers and read back as booleans. getAllObserve returns LiveData that re-runs its query
 * when the invalidation tracker reports a change to pora, and doGetAll and doDeleteAll run
 * caller-built SupportSQLiteQuery objects for methods declared by Poras.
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

import com.zalvador.pos.localdata.models.Pora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete Poras whose only state is the database handle and three adapters, all final and set
 * once in the constructor, so every method below shares them.
 */
public final class Poras_Impl extends Poras {
  /**
   * Database that every query and transaction here goes through; the three adapters are bound to
   * this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Prepares and binds the INSERT OR ABORT statement; insert and insertAll both use it.
   */
  private final EntityInsertionAdapter<Pora> __insertionAdapterOfPora;

  /**
   * Binds only Random into the DELETE, so rows are removed by that column alone, whatever the
   * other fields of the passed object hold.
   */
  private final EntityDeletionOrUpdateAdapter<Pora> __deletionAdapterOfPora;

  /**
   * Binds all seven columns plus Random a second time for the WHERE clause; update and updateAll
   * both use it.
   */
  private final EntityDeletionOrUpdateAdapter<Pora> __updateAdapterOfPora;

  public Poras_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPora = new EntityInsertionAdapter<Pora>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception instead of
        // replacing the existing row; bind fills the seven placeholders in this column order.
        return "INSERT OR ABORT INTO `Pora` (`Random`,`Name`,`Drawer`,`IsRa`,`IsPo`,`IsDeposit`,`IsChargeDebitCard`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Pora value) {
        // Nullable String fields bind as SQL NULL instead of passing null to bindString.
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
        if (value.Drawer == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Drawer);
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // readers below map any non-zero value back to true.
        final int _tmp;
        _tmp = value.IsRa ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsPo ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsDeposit ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsChargeDebitCard ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
      }
    };
    this.__deletionAdapterOfPora = new EntityDeletionOrUpdateAdapter<Pora>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Pora` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Pora value) {
        // A null Random binds NULL, and Random = NULL is never true in SQL, so such an item
        // deletes nothing.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfPora = new EntityDeletionOrUpdateAdapter<Pora>(__db) {
      @Override
      protected String createQuery() {
        // SET and WHERE both take the Random of the same object, so an update can change every
        // column but never which row it targets; an object whose Random matches no row changes
        // nothing.
        return "UPDATE OR ABORT `Pora` SET `Random` = ?,`Name` = ?,`Drawer` = ?,`IsRa` = ?,`IsPo` = ?,`IsDeposit` = ?,`IsChargeDebitCard` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Pora value) {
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
        if (value.Drawer == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Drawer);
        }
        final int _tmp;
        _tmp = value.IsRa ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsPo ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsDeposit ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsChargeDebitCard ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // Placeholder 8 is the WHERE key and repeats the value bound at placeholder 1.
        if (value.Random == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Pora item) {
    // Throws if a suspending transaction is open on this database, since this method blocks.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally: if the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPora.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Pora... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction, so if any insert aborts on a conflict, the earlier
      // inserts from the same call are rolled back too.
      __insertionAdapterOfPora.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Pora item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one item; the affected-row count it produces is discarded
      // here.
      __deletionAdapterOfPora.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Pora... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by its Random inside the single transaction opened above, so the batch
      // commits all together or not at all.
      __deletionAdapterOfPora.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Pora item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE keyed on item.Random; if no row has that key, nothing changes and no error
      // is raised.
      __updateAdapterOfPora.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Pora... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Items are applied in array order in one transaction, so if two items share a Random, the
      // later item's values are the ones left in the row.
      __updateAdapterOfPora.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Pora>> getAllObserve() {
    // The lowercase table name still reaches `Pora`, because SQLite matches table and column names
    // without regard to case.
    final String _sql = "SELECT * FROM pora";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the Callable whenever the invalidation tracker reports writes to the
    // pora table; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pora"}, false, new Callable<List<Pora>>() {
      @Override
      public List<Pora> call() throws Exception {
        // A fresh cursor is opened on every refresh and closed in finally, while the one acquired
        // statement is reused across refreshes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query; getColumnIndexOrThrow fails at once if
          // the result lacks any entity column.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "Drawer");
          final int _cursorIndexOfIsRa = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRa");
          final int _cursorIndexOfIsPo = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPo");
          final int _cursorIndexOfIsDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeposit");
          final int _cursorIndexOfIsChargeDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsChargeDebitCard");
          // Pre-sized to the row count; an empty table yields an empty list, never null.
          final List<Pora> _result = new ArrayList<Pora>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pora _item;
            _item = new Pora();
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
            if (_cursor.isNull(_cursorIndexOfDrawer)) {
              _item.Drawer = null;
            } else {
              _item.Drawer = _cursor.getString(_cursorIndexOfDrawer);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRa);
            // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
            _item.IsRa = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPo);
            _item.IsPo = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeposit);
            _item.IsDeposit = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargeDebitCard);
            _item.IsChargeDebitCard = _tmp_3 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is finalized, since every
      // LiveData refresh needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Pora> getAll() {
    final String _sql = "SELECT * FROM pora";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "Drawer");
      final int _cursorIndexOfIsRa = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRa");
      final int _cursorIndexOfIsPo = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPo");
      final int _cursorIndexOfIsDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeposit");
      final int _cursorIndexOfIsChargeDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsChargeDebitCard");
      final List<Pora> _result = new ArrayList<Pora>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pora _item;
        _item = new Pora();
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
        if (_cursor.isNull(_cursorIndexOfDrawer)) {
          _item.Drawer = null;
        } else {
          _item.Drawer = _cursor.getString(_cursorIndexOfDrawer);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRa);
        _item.IsRa = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPo);
        _item.IsPo = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeposit);
        _item.IsDeposit = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargeDebitCard);
        _item.IsChargeDebitCard = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAllObserve, this one-shot query releases its statement as soon as the rows are
      // copied.
      _statement.release();
    }
  }

  @Override
  public Pora findById(final String id) {
    // Lowercase random names the Random column; LIMIT 1 stops after the first match, so at most
    // one Pora is built.
    final String _sql = "SELECT * FROM pora WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and random = NULL matches no row, so the method then returns null.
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
      final int _cursorIndexOfDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "Drawer");
      final int _cursorIndexOfIsRa = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRa");
      final int _cursorIndexOfIsPo = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPo");
      final int _cursorIndexOfIsDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeposit");
      final int _cursorIndexOfIsChargeDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsChargeDebitCard");
      final Pora _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new Pora();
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
        if (_cursor.isNull(_cursorIndexOfDrawer)) {
          _result.Drawer = null;
        } else {
          _result.Drawer = _cursor.getString(_cursorIndexOfDrawer);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRa);
        _result.IsRa = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPo);
        _result.IsPo = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeposit);
        _result.IsDeposit = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargeDebitCard);
        _result.IsChargeDebitCard = _tmp_3 != 0;
      } else {
        // No row matched, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Pora findByName(final String name) {
    // LIKE treats % and _ in name as wildcards and, in SQLite, ignores ASCII case, so
    // findByName("ab%") returns one row whose Name starts with ab or AB. With no ORDER BY, which
    // of several matches comes back is not fixed.
    final String _sql = "SELECT * FROM pora WHERE name LIKE ? LIMIT 1";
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
      final int _cursorIndexOfDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "Drawer");
      final int _cursorIndexOfIsRa = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRa");
      final int _cursorIndexOfIsPo = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPo");
      final int _cursorIndexOfIsDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeposit");
      final int _cursorIndexOfIsChargeDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsChargeDebitCard");
      final Pora _result;
      if(_cursor.moveToFirst()) {
        _result = new Pora();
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
        if (_cursor.isNull(_cursorIndexOfDrawer)) {
          _result.Drawer = null;
        } else {
          _result.Drawer = _cursor.getString(_cursorIndexOfDrawer);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRa);
        _result.IsRa = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPo);
        _result.IsPo = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeposit);
        _result.IsDeposit = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargeDebitCard);
        _result.IsChargeDebitCard = _tmp_3 != 0;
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
   * Runs a caller-built query and maps each row through the converter below, which tolerates
   * missing columns, so the query may select only some columns; this method does not release the
   * query object.
   */
  @Override
  List<Pora> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Pora> _result = new ArrayList<Pora>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pora _item;
        // Unlike getAll, column positions are looked up again for every row inside the converter.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsPora(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the given query through a cursor and returns the integer in the first column of its first
   * row, or 0 when no rows come back; whether any rows are removed depends entirely on the SQL
   * passed in.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Only column 0 of the first row is read; any further rows or columns are ignored.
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

  /**
   * No type converters are needed, because every column maps directly to a String or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Uses getColumnIndex, which returns -1 for an absent column, and such a field keeps whatever
   * value new Pora() gave it. For a query selecting only Random and Name, Drawer and all four
   * flags stay at those initial values.
   */
  private Pora __entityCursorConverter_comZalvadorPosLocaldataModelsPora(
      final Cursor cursor) {
    final int _indexRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _indexName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _indexDrawer = CursorUtil.getColumnIndex(cursor, "Drawer");
    final int _indexIsRa = CursorUtil.getColumnIndex(cursor, "IsRa");
    final int _indexIsPo = CursorUtil.getColumnIndex(cursor, "IsPo");
    final int _indexIsDeposit = CursorUtil.getColumnIndex(cursor, "IsDeposit");
    final int _indexIsChargeDebitCard = CursorUtil.getColumnIndex(cursor, "IsChargeDebitCard");
    final Pora _entity;
    _entity = new Pora();
    if (_indexRandom != -1) {
      final String _result;
      if (cursor.isNull(_indexRandom)) {
        _result = null;
      } else {
        _result = cursor.getString(_indexRandom);
      }
      _entity.Random = _result;
    }
    if (_indexName != -1) {
      final String _result_1;
      if (cursor.isNull(_indexName)) {
        _result_1 = null;
      } else {
        _result_1 = cursor.getString(_indexName);
      }
      _entity.Name = _result_1;
    }
    if (_indexDrawer != -1) {
      final String _result_2;
      if (cursor.isNull(_indexDrawer)) {
        _result_2 = null;
      } else {
        _result_2 = cursor.getString(_indexDrawer);
      }
      _entity.Drawer = _result_2;
    }
    // Flags follow the same 0/1 rule as the other readers, but are read only when their column is
    // present.
    if (_indexIsRa != -1) {
      final boolean _result_3;
      final int _tmp;
      _tmp = cursor.getInt(_indexIsRa);
      _result_3 = _tmp != 0;
      _entity.IsRa = _result_3;
    }
    if (_indexIsPo != -1) {
      final boolean _result_4;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_indexIsPo);
      _result_4 = _tmp_1 != 0;
      _entity.IsPo = _result_4;
    }
    if (_indexIsDeposit != -1) {
      final boolean _result_5;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_indexIsDeposit);
      _result_5 = _tmp_2 != 0;
      _entity.IsDeposit = _result_5;
    }
    if (_indexIsChargeDebitCard != -1) {
      final boolean _result_6;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_indexIsChargeDebitCard);
      _result_6 = _tmp_3 != 0;
      _entity.IsChargeDebitCard = _result_6;
    }
    return _entity;
  }
}
