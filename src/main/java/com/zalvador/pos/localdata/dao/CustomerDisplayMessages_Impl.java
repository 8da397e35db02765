/*
 * Stores, changes and reads CustomerDisplayMessage rows through a Room database. The constructor
 * builds three adapters that hold the SQL for insert, delete-by-Id and update-by-Id and bind
 * entity fields to statement parameters. Each write method wraps its adapter call in a transaction
 * on the shared __db. Read methods run SELECT queries through DBUtil.query and copy each cursor
 * row into a new CustomerDisplayMessage by column name. getAllObserve returns LiveData that
 * re-runs its query when the table changes, while doGetAll and doDeleteAll run a query supplied by
 * the caller.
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

import com.zalvador.pos.localdata.models.CustomerDisplayMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDisplayMessages_Impl extends CustomerDisplayMessages {
  // The one database that every adapter, transaction and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomerDisplayMessage> __insertionAdapterOfCustomerDisplayMessage;

  private final EntityDeletionOrUpdateAdapter<CustomerDisplayMessage> __deletionAdapterOfCustomerDisplayMessage;

  private final EntityDeletionOrUpdateAdapter<CustomerDisplayMessage> __updateAdapterOfCustomerDisplayMessage;

  public CustomerDisplayMessages_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerDisplayMessage = new EntityInsertionAdapter<CustomerDisplayMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores NULL instead of an Id of 0, so an entity whose Id is still 0 is
        // inserted without an explicit key value. OR ABORT makes a constraint conflict, such as a
        // duplicate Id, fail the statement and throw.
        return "INSERT OR ABORT INTO `CustomerDisplayMessage` (`Id`,`TargetDisplayId`,`CreationTimeStamp`,`DurationInSeconds`,`Message`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull CustomerDisplayMessage value) {
        // Parameter indexes 1 to 5 follow the column order in createQuery, so changing one means
        // changing the other.
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.TargetDisplayId);
        stmt.bindLong(3, value.CreationTimeStamp);
        stmt.bindLong(4, value.DurationInSeconds);
        // Message is the only field checked for null; a null string is bound with bindNull.
        if (value.Message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Message);
        }
      }
    };
    this.__deletionAdapterOfCustomerDisplayMessage = new EntityDeletionOrUpdateAdapter<CustomerDisplayMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the entity's Id picks the row; its other fields are ignored, and an Id that matches
        // no row deletes nothing.
        return "DELETE FROM `CustomerDisplayMessage` WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull CustomerDisplayMessage value) {
        stmt.bindLong(1, value.Id);
      }
    };
    this.__updateAdapterOfCustomerDisplayMessage = new EntityDeletionOrUpdateAdapter<CustomerDisplayMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, Id included, is rewritten on the row whose Id matches, so parameter 6
        // repeats the Id; OR ABORT makes a constraint conflict throw.
        return "UPDATE OR ABORT `CustomerDisplayMessage` SET `Id` = ?,`TargetDisplayId` = ?,`CreationTimeStamp` = ?,`DurationInSeconds` = ?,`Message` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt,
          @NonNull CustomerDisplayMessage value) {
        stmt.bindLong(1, value.Id);
        stmt.bindLong(2, value.TargetDisplayId);
        stmt.bindLong(3, value.CreationTimeStamp);
        stmt.bindLong(4, value.DurationInSeconds);
        if (value.Message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Message);
        }
        // This is the WHERE parameter, and it holds the same value as parameter 1, so an update
        // can't move a row to a different Id.
        stmt.bindLong(6, value.Id);
      }
    };
  }

  @Override
  public void insert(final CustomerDisplayMessage items) {
    // Fails at once if the thread is inside a suspending transaction, which this blocking code
    // can't join.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerDisplayMessage.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final CustomerDisplayMessage... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so if any insert aborts, none of the array's rows are
      // kept.
      __insertionAdapterOfCustomerDisplayMessage.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomerDisplayMessage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but that count is dropped here.
      __deletionAdapterOfCustomerDisplayMessage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final CustomerDisplayMessage... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by Id inside the same transaction; an empty array commits an empty
      // transaction.
      __deletionAdapterOfCustomerDisplayMessage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomerDisplayMessage item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the entity's Id, zero rows change and no error is raised.
      __updateAdapterOfCustomerDisplayMessage.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final CustomerDisplayMessage... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomerDisplayMessage.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CustomerDisplayMessage>> getAllObserve() {
    // Newest CreationTimeStamp comes first; SQLite matches column names without regard to case, so
    // creationTimeStamp finds the CreationTimeStamp column.
    final String _sql = "SELECT * FROM CustomerDisplayMessage order By creationTimeStamp desc";
    // The pooled statement is not released after each run, because the LiveData may run it many
    // times; finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the CustomerDisplayMessage table without a transaction (false), and re-runs the
    // Callable off the main thread each time the table is invalidated while the LiveData has
    // active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CustomerDisplayMessage"}, false, new Callable<List<CustomerDisplayMessage>>() {
      @Override
      public List<CustomerDisplayMessage> call() throws Exception {
        // A new cursor is opened on every run and closed in the finally block, even if mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, and getColumnIndexOrThrow throws if the
          // result lacks any expected column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfTargetDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "TargetDisplayId");
          final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "CreationTimeStamp");
          final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationInSeconds");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
          // The list is sized to the row count up front, so it doesn't have to grow while filling.
          final List<CustomerDisplayMessage> _result = new ArrayList<CustomerDisplayMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomerDisplayMessage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTargetDisplayId;
            _tmpTargetDisplayId = _cursor.getLong(_cursorIndexOfTargetDisplayId);
            final long _tmpCreationTimeStamp;
            _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
            final int _tmpDurationInSeconds;
            _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
            final String _tmpMessage;
            // Only Message is checked for SQL NULL, and it maps to a Java null.
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _item = new CustomerDisplayMessage();
            _item.Id = _tmpId;
            _item.TargetDisplayId = _tmpTargetDisplayId;
            _item.CreationTimeStamp = _tmpCreationTimeStamp;
            _item.DurationInSeconds = _tmpDurationInSeconds;
            _item.Message = _tmpMessage;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once this Callable is garbage collected, which happens only
        // after the LiveData stops using it.
        _statement.release();
      }
    });
  }

  @Override
  public List<CustomerDisplayMessage> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite returns, unlike getAllObserve.
    final String _sql = "SELECT * FROM CustomerDisplayMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread and blocks it until the whole list is built.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfTargetDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "TargetDisplayId");
      final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "CreationTimeStamp");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationInSeconds");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final List<CustomerDisplayMessage> _result = new ArrayList<CustomerDisplayMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerDisplayMessage _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTargetDisplayId;
        _tmpTargetDisplayId = _cursor.getLong(_cursorIndexOfTargetDisplayId);
        final long _tmpCreationTimeStamp;
        _tmpCreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item = new CustomerDisplayMessage();
        _item.Id = _tmpId;
        _item.TargetDisplayId = _tmpTargetDisplayId;
        _item.CreationTimeStamp = _tmpCreationTimeStamp;
        _item.DurationInSeconds = _tmpDurationInSeconds;
        _item.Message = _tmpMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement runs only once here, so it is released straight after use, together with the
      // cursor.
      _statement.release();
    }
  }

  @Override
  public CustomerDisplayMessage findById(final int messageId) {
    // LIMIT 1 stops after the first match; Id is the key used by delete and update.
    final String _sql = "SELECT * FROM CustomerDisplayMessage WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument widens to long when it is bound to the single placeholder.
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfTargetDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "TargetDisplayId");
      final int _cursorIndexOfCreationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "CreationTimeStamp");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationInSeconds");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final CustomerDisplayMessage _result;
      if (_cursor.moveToFirst()) {
        _result = new CustomerDisplayMessage();
        _result.Id = _cursor.getInt(_cursorIndexOfId);
        _result.TargetDisplayId = _cursor.getLong(_cursorIndexOfTargetDisplayId);
        _result.CreationTimeStamp = _cursor.getLong(_cursorIndexOfCreationTimeStamp);
        _result.DurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _result.Message = null;
        } else {
          _result.Message = _cursor.getString(_cursorIndexOfMessage);
        }
      } else {
        // No row has that Id, so callers get null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  List<CustomerDisplayMessage> doGetAll(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<CustomerDisplayMessage> _result = new ArrayList<CustomerDisplayMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerDisplayMessage _item = __entityCursorConverter_comZalvadorPosLocaldataModelsCustomerDisplayMessage(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  int doDeleteAll(@NonNull final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the query, but no transaction is opened here; the method's result is read from the
    // query's output rather than from a delete count.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Returns the int in the first column of the first row. For example, a single result row
      // holding 3 gives 3, and an empty result gives 0.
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

  // This entity needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @NonNull
  private CustomerDisplayMessage __entityCursorConverter_comZalvadorPosLocaldataModelsCustomerDisplayMessage(
      @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for a missing column instead of throwing, and each field below is
    // set only when its column is present. For example, a query selecting just Id and Message
    // leaves TargetDisplayId, CreationTimeStamp and DurationInSeconds unset.
    final int columnIndexOrThrow = CursorUtil.getColumnIndex(cursor, "Id");
    final int columnIndexOrThrow_1 = CursorUtil.getColumnIndex(cursor, "TargetDisplayId");
    final int columnIndexOrThrow_2 = CursorUtil.getColumnIndex(cursor, "CreationTimeStamp");
    final int columnIndexOrThrow_3 = CursorUtil.getColumnIndex(cursor, "DurationInSeconds");
    final int columnIndexOrThrow_4 = CursorUtil.getColumnIndex(cursor, "Message");
    final CustomerDisplayMessage _entity = new CustomerDisplayMessage();
    if (columnIndexOrThrow != -1) {
      final int _tmp;
      _tmp = cursor.getInt(columnIndexOrThrow);
      _entity.Id = _tmp;
    }
    if (columnIndexOrThrow_1 != -1) {
      final long _tmp_1;
      _tmp_1 = cursor.getLong(columnIndexOrThrow_1);
      _entity.TargetDisplayId = _tmp_1;
    }
    if (columnIndexOrThrow_2 != -1) {
      final long _tmp_2;
      _tmp_2 = cursor.getLong(columnIndexOrThrow_2);
      _entity.CreationTimeStamp = _tmp_2;
    }
    if (columnIndexOrThrow_3 != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(columnIndexOrThrow_3);
      _entity.DurationInSeconds = _tmp_3;
    }
    if (columnIndexOrThrow_4 != -1) {
      final String _tmp_4;
      if (cursor.isNull(columnIndexOrThrow_4)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(columnIndexOrThrow_4);
      }
      _entity.Message = _tmp_4;
    }
    return _entity;
  }
}
