/*
 * Stores and reads VoucherSetting rows through Room for the VoucherSettings DAO. The constructor
 * builds three statement adapters that bind an entity's four columns into INSERT, DELETE and
 * UPDATE statements. Each write method wraps its adapter call in one transaction, so a batch
 * commits as a whole or not at all. Reads run SELECTs through DBUtil and rebuild entities column
 * by column, passing defaultVouchers through one shared DefaultVoucherListConverter in both
 * directions. getAllObserve registers its query with the invalidation tracker, so the LiveData
 * reruns it whenever the vouchersetting table changes, while doGetAll and doDeleteAll run queries
 * built by the caller.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.voucher.DefaultVoucher;
import com.zalvador.pos.localdata.models.voucher.DefaultVoucherListConverter;
import com.zalvador.pos.localdata.models.voucher.VoucherSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoucherSettings_Impl extends VoucherSettings {
  // Database handle shared by every adapter and query here; all transactions and cursors are
  // opened on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VoucherSetting> __insertionAdapterOfVoucherSetting;

  // A single converter instance serves both bind methods and all three read paths. fromList
  // encodes the voucher list into the text of column 3 on write, and fromString decodes that text
  // back on read.
  private final DefaultVoucherListConverter __defaultVoucherListConverter = new DefaultVoucherListConverter();

  private final EntityDeletionOrUpdateAdapter<VoucherSetting> __deletionAdapterOfVoucherSetting;

  private final EntityDeletionOrUpdateAdapter<VoucherSetting> __updateAdapterOfVoucherSetting;

  public VoucherSettings_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) binds NULL instead of the key when the entity's id is 0, so id 0 reaches SQLite
    // as NULL while id 5 stays 5. With OR ABORT, a conflicting row aborts the statement with a
    // constraint error.
    this.__insertionAdapterOfVoucherSetting = new EntityInsertionAdapter<VoucherSetting>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `VoucherSetting` (`id`,`defaultValidity`,`defaultVouchers`,`defaultPublisher`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VoucherSetting entity) {
        statement.bindLong(1, entity.getId());
        // defaultValidity is a nullable Integer, so null is bound as SQL NULL rather than unboxed,
        // because unboxing null would throw.
        if (entity.getDefaultValidity() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getDefaultValidity());
        }
        // The whole voucher list is stored as one text column, and a null result from the
        // converter is written as SQL NULL.
        final String _tmp = __defaultVoucherListConverter.fromList(entity.getDefaultVouchers());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getDefaultPublisher() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDefaultPublisher());
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the passed entity play no part.
    this.__deletionAdapterOfVoucherSetting = new EntityDeletionOrUpdateAdapter<VoucherSetting>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `VoucherSetting` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VoucherSetting entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // id is bound twice: at position 1 for SET and at position 5 for WHERE, so the row keeps its
    // key. If no row has that id, nothing changes.
    this.__updateAdapterOfVoucherSetting = new EntityDeletionOrUpdateAdapter<VoucherSetting>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `VoucherSetting` SET `id` = ?,`defaultValidity` = ?,`defaultVouchers` = ?,`defaultPublisher` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VoucherSetting entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDefaultValidity() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getDefaultValidity());
        }
        final String _tmp = __defaultVoucherListConverter.fromList(entity.getDefaultVouchers());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getDefaultPublisher() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDefaultPublisher());
        }
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public void insert(final VoucherSetting items) {
    // Room guard against running this blocking call inside a suspending transaction on the current
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoucherSetting.insert(items);
      // This is reached only if the adapter call returned normally. If it threw, endTransaction in
      // the finally block rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final VoucherSetting... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is inserted in the same transaction, so one aborted insert leaves none of them
      // committed.
      __insertionAdapterOfVoucherSetting.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VoucherSetting item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVoucherSetting.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final VoucherSetting... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by its id inside the single transaction.
      __deletionAdapterOfVoucherSetting.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VoucherSetting item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVoucherSetting.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final VoucherSetting... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is updated by its id within one transaction, with the same all-or-nothing
      // outcome as insertAll.
      __updateAdapterOfVoucherSetting.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VoucherSetting>> getAllObserve() {
    final String _sql = "SELECT * FROM vouchersetting";
    // The statement takes no arguments and lives as long as the LiveData, because the callable may
    // run many times. It is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is run again each time the vouchersetting table is invalidated while the
    // LiveData is observed, and the result is posted to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vouchersetting"}, false, new Callable<List<VoucherSetting>>() {
      @Override
      public List<VoucherSetting> call() throws Exception {
        // Column positions are looked up by name on every run and throw if a column is missing,
        // which matches SELECT * on this table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultValidity");
          final int _cursorIndexOfDefaultVouchers = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVouchers");
          final int _cursorIndexOfDefaultPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPublisher");
          // The list is sized to the row count, so an empty table yields an empty list rather than
          // null.
          final List<VoucherSetting> _result = new ArrayList<VoucherSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VoucherSetting _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpDefaultValidity;
            if (_cursor.isNull(_cursorIndexOfDefaultValidity)) {
              _tmpDefaultValidity = null;
            } else {
              _tmpDefaultValidity = _cursor.getInt(_cursorIndexOfDefaultValidity);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultVouchers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultVouchers);
            }
            final List<DefaultVoucher> _tmpDefaultVouchers;
            // The stored text is decoded back into the list, and a NULL column passes null into
            // the converter.
            _tmpDefaultVouchers = __defaultVoucherListConverter.fromString(_tmp);
            final String _tmpDefaultPublisher;
            if (_cursor.isNull(_cursorIndexOfDefaultPublisher)) {
              _tmpDefaultPublisher = null;
            } else {
              _tmpDefaultPublisher = _cursor.getString(_cursorIndexOfDefaultPublisher);
            }
            _item = new VoucherSetting(_tmpId,_tmpDefaultValidity,_tmpDefaultVouchers,_tmpDefaultPublisher);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is returned to Room's pool only when the callable itself is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public VoucherSetting getSettings() {
    // Only the first row is read. When the table is empty, the method returns null.
    final String _sql = "SELECT * FROM vouchersetting LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDefaultValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultValidity");
      final int _cursorIndexOfDefaultVouchers = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVouchers");
      final int _cursorIndexOfDefaultPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPublisher");
      final VoucherSetting _result;
      // moveToFirst is false on an empty result, which selects the null branch.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpDefaultValidity;
        if (_cursor.isNull(_cursorIndexOfDefaultValidity)) {
          _tmpDefaultValidity = null;
        } else {
          _tmpDefaultValidity = _cursor.getInt(_cursorIndexOfDefaultValidity);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDefaultVouchers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDefaultVouchers);
        }
        final List<DefaultVoucher> _tmpDefaultVouchers;
        _tmpDefaultVouchers = __defaultVoucherListConverter.fromString(_tmp);
        final String _tmpDefaultPublisher;
        if (_cursor.isNull(_cursorIndexOfDefaultPublisher)) {
          _tmpDefaultPublisher = null;
        } else {
          _tmpDefaultPublisher = _cursor.getString(_cursorIndexOfDefaultPublisher);
        }
        _result = new VoucherSetting(_tmpId,_tmpDefaultValidity,_tmpDefaultVouchers,_tmpDefaultPublisher);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so the statement is released together with the cursor.
      _statement.release();
    }
  }

  @Override
  List<VoucherSetting> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<VoucherSetting> _result = new ArrayList<VoucherSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VoucherSetting _item;
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsVoucherVoucherSetting(_cursor);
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
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters need to be supplied through the database builder for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // getColumnIndex returns -1 for a missing column. In that case id becomes 0 and the other three
  // fields become null. For example, a query selecting only id and defaultPublisher yields null
  // defaultValidity and null defaultVouchers.
  private VoucherSetting __entityCursorConverter_comZalvadorPosLocaldataModelsVoucherVoucherSetting(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDefaultValidity = CursorUtil.getColumnIndex(cursor, "defaultValidity");
    final int _cursorIndexOfDefaultVouchers = CursorUtil.getColumnIndex(cursor, "defaultVouchers");
    final int _cursorIndexOfDefaultPublisher = CursorUtil.getColumnIndex(cursor, "defaultPublisher");
    final VoucherSetting _entity;
    final int _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final Integer _tmpDefaultValidity;
    if (_cursorIndexOfDefaultValidity == -1) {
      _tmpDefaultValidity = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDefaultValidity)) {
        _tmpDefaultValidity = null;
      } else {
        _tmpDefaultValidity = cursor.getInt(_cursorIndexOfDefaultValidity);
      }
    }
    final List<DefaultVoucher> _tmpDefaultVouchers;
    if (_cursorIndexOfDefaultVouchers == -1) {
      _tmpDefaultVouchers = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfDefaultVouchers)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfDefaultVouchers);
      }
      _tmpDefaultVouchers = __defaultVoucherListConverter.fromString(_tmp);
    }
    final String _tmpDefaultPublisher;
    if (_cursorIndexOfDefaultPublisher == -1) {
      _tmpDefaultPublisher = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDefaultPublisher)) {
        _tmpDefaultPublisher = null;
      } else {
        _tmpDefaultPublisher = cursor.getString(_cursorIndexOfDefaultPublisher);
      }
    }
    _entity = new VoucherSetting(_tmpId,_tmpDefaultValidity,_tmpDefaultVouchers,_tmpDefaultPublisher);
    return _entity;
  }
}
