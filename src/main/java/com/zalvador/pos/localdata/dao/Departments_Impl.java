/*
 * Stores Department objects in a local SQLite table named department and reads them back. It maps
 * each object field to one column by position when writing and by column name when reading. The
 * constructor builds three statement adapters (insert, delete matched on Random, update matched on
 * Random). Each write method runs one of these adapters inside its own transaction, so a batch
 * commits as a whole or rolls back as a whole. Read methods either run their query at once on the
 * caller's thread, or return a LiveData or paging DataSource.Factory that reruns the query after
 * the department table changes. Booleans are written as 1 or 0 and read back as
 * nonzero-means-true, and a null string field is written as SQL NULL.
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

import com.zalvador.pos.localdata.models.Department;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete form of the abstract Departments data access class. Every method goes through the
 * single RoomDatabase passed to the constructor, so the adapters and the transactions opened here
 * all act on one connection pool and one invalidation tracker.
 */
public final class Departments_Impl extends Departments {
  /**
   * Source of every transaction, query and invalidation notice in this class. The three adapters
   * are built on this same instance, so their statements run inside the transactions that the
   * write methods open on it.
   */
  private final RoomDatabase db;

  /**
   * Reused for insert and insertAll. Each call rebinds the same INSERT text with the values of one
   * Department instead of building new SQL per row.
   */
  private final EntityInsertionAdapter<Department> __insertionAdapterOfDepartment;

  /**
   * Reused for delete and deleteAllItems; binds only the Random field, so every other field of the
   * passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Department> __deletionAdapterOfDepartment;

  /**
   * Reused for update and updateAll; rewrites all twenty columns of the row whose Random matches
   * the object's Random.
   */
  private final EntityDeletionOrUpdateAdapter<Department> __updateAdapterOfDepartment;

  /**
   * Only builds the three adapter objects and keeps db; no statement is executed here. The column
   * order written into each SQL string must match the bind indexes below, because binding is
   * purely positional.
   */
  public Departments_Impl(RoomDatabase db) {
    this.db = db;
    // OR ABORT makes a constraint violation, such as a second row with an existing key, throw from
    // the insert. Inside insert or insertAll that exception skips setTransactionSuccessful, so the
    // whole call rolls back.
    this.__insertionAdapterOfDepartment = new EntityInsertionAdapter<Department>(db) {
      @Override
      protected String createQuery() {
        // The column list fixes placeholder order: Random is 1, Group 2, Name 3, the two colors 4
        // and 5, DefaultTax1 to DefaultTax8 are 6 to 13, Limit 14, IsShowAsList 15, Display 16,
        // IsHidden 17, IsDeleted 18, ShiftTax 19 and ImageUrl 20. Backticks keep Group and Limit,
        // both SQL keywords, usable as column names.
        return "INSERT OR ABORT INTO `Department` (`Random`,`Group`,`Name`,`DefaultKeyForeColor`,`DefaultKeyBackColor`,`DefaultTax1`,`DefaultTax2`,`DefaultTax3`,`DefaultTax4`,`DefaultTax5`,`DefaultTax6`,`DefaultTax7`,`DefaultTax8`,`Limit`,`IsShowAsList`,`Display`,`IsHidden`,`IsDeleted`,`ShiftTax`,`ImageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Department value) {
        // A null string field is bound with bindNull, so the column stores SQL NULL. Android's
        // bindString does not accept a null value.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Group == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Group);
        }
        if (value.Name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name);
        }
        // The two colors are int fields widened to long for binding, so any int value, including
        // negative ones, is stored unchanged.
        stmt.bindLong(4, value.DefaultKeyForeColor);
        stmt.bindLong(5, value.DefaultKeyBackColor);
        // SQLite has no boolean type, so each flag is stored as an integer: true binds 1 and false
        // binds 0. For example, DefaultTax1 = true puts 1 at index 6.
        final int _tmp;
        _tmp = value.DefaultTax1 ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.DefaultTax2 ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.DefaultTax3 ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.DefaultTax4 ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.DefaultTax5 ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.DefaultTax6 ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.DefaultTax7 ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.DefaultTax8 ? 1 : 0;
        stmt.bindLong(13, _tmp_7);
        // Limit and Display are plain ints, bound at indexes 14 and 16 between the boolean flags.
        stmt.bindLong(14, value.Limit);
        final int _tmp_8;
        _tmp_8 = value.IsShowAsList ? 1 : 0;
        stmt.bindLong(15, _tmp_8);
        stmt.bindLong(16, value.Display);
        final int _tmp_9;
        _tmp_9 = value.IsHidden ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        // ShiftTax and ImageUrl are the last two columns. Like the first three strings, they bind
        // NULL when the field is null.
        if (value.ShiftTax == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.ShiftTax);
        }
        if (value.ImageUrl == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.ImageUrl);
        }
      }
    };
    // Deletion matches only on Random. A Department whose other fields differ from the stored row
    // still removes that row, as long as Random is equal.
    this.__deletionAdapterOfDepartment = new EntityDeletionOrUpdateAdapter<Department>(db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Department` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Department value) {
        // If Random is null, NULL is bound and SQL's `Random = NULL` is never true. Deleting such
        // an object therefore removes no row and raises no error.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    // Writes every column of the stored row whose Random equals the object's Random. Fields left
    // at their Java defaults overwrite the stored values too; no column is skipped.
    this.__updateAdapterOfDepartment = new EntityDeletionOrUpdateAdapter<Department>(db) {
      @Override
      protected String createQuery() {
        // Twenty-one placeholders: 1 to 20 are the SET values in the same order as the INSERT, and
        // 21 is the WHERE key.
        return "UPDATE OR ABORT `Department` SET `Random` = ?,`Group` = ?,`Name` = ?,`DefaultKeyForeColor` = ?,`DefaultKeyBackColor` = ?,`DefaultTax1` = ?,`DefaultTax2` = ?,`DefaultTax3` = ?,`DefaultTax4` = ?,`DefaultTax5` = ?,`DefaultTax6` = ?,`DefaultTax7` = ?,`DefaultTax8` = ?,`Limit` = ?,`IsShowAsList` = ?,`Display` = ?,`IsHidden` = ?,`IsDeleted` = ?,`ShiftTax` = ?,`ImageUrl` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Department value) {
        // Indexes 1 to 20 are bound exactly as in the insertion adapter, so a change to the column
        // set must be made in both places.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Group == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Group);
        }
        if (value.Name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name);
        }
        // Colors are widened to long here as well; index 4 is the fore color and index 5 is the
        // back color.
        stmt.bindLong(4, value.DefaultKeyForeColor);
        stmt.bindLong(5, value.DefaultKeyBackColor);
        // Flags are again turned into 1 or 0, keeping the stored form identical whether a row was
        // inserted or updated.
        final int _tmp;
        _tmp = value.DefaultTax1 ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.DefaultTax2 ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.DefaultTax3 ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.DefaultTax4 ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.DefaultTax5 ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.DefaultTax6 ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.DefaultTax7 ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.DefaultTax8 ? 1 : 0;
        stmt.bindLong(13, _tmp_7);
        // Limit goes to index 14 and Display to index 16, matching the order in the SET clause.
        stmt.bindLong(14, value.Limit);
        final int _tmp_8;
        _tmp_8 = value.IsShowAsList ? 1 : 0;
        stmt.bindLong(15, _tmp_8);
        stmt.bindLong(16, value.Display);
        final int _tmp_9;
        _tmp_9 = value.IsHidden ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        if (value.ShiftTax == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.ShiftTax);
        }
        if (value.ImageUrl == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.ImageUrl);
        }
        // Placeholder 21 receives the same Random as placeholder 1, so the row is found by its
        // current key and that key is rewritten unchanged. An object whose Random matches no
        // stored row updates nothing and does not throw. A null Random matches nothing, for the
        // same NULL reason as in delete.
        if (value.Random == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.Random);
        }
      }
    };
  }

  /**
   * Runs a single-row insert in its own transaction. If the adapter throws, for example on an OR
   * ABORT conflict, setTransactionSuccessful is skipped and endTransaction in the finally block
   * rolls the work back.
   */
  @Override
  public void insert(final Department items) {
    // Room check that this blocking call is not made from inside a suspending transaction. It runs
    // before beginTransaction so a misuse fails before any lock is taken.
    db.assertNotSuspendingTransaction();
    // The transaction must open before the adapter runs so the adapter's statement joins it. Each
    // begin is paired with the endTransaction in finally.
    db.beginTransaction();
    try {
      __insertionAdapterOfDepartment.insert(items);
      // Marks the work to be committed. This is reached only when the insert did not throw, so
      // endTransaction either commits or rolls back based on whether this line ran.
      db.setTransactionSuccessful();
    } finally {
      // Always runs, commits or rolls back, and releases the transaction even when the insert
      // threw.
      db.endTransaction();
    }
  }

  /**
   * Inserts every given item inside one transaction, so one failing row rolls back all the rows
   * before it. An empty array opens and commits a transaction that changes nothing.
   */
  @Override
  public void insertAll(final Department... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter walks the array and executes its insert once per element, in array order.
      __insertionAdapterOfDepartment.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes the stored row whose Random equals item.Random. The number of affected rows that
   * handle reports is not used, so a missing row passes silently.
   */
  @Override
  public void delete(final Department item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle binds Random from item and executes the DELETE once.
      __deletionAdapterOfDepartment.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes every given item in one transaction; a failure on any element rolls back the deletions
   * before it. Items with no matching row simply change nothing.
   */
  @Override
  public void deleteAllItems(final Department... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple executes the DELETE once per array element, rebinding Random each time.
      __deletionAdapterOfDepartment.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has item.Random with all of item's fields. No row is inserted
   * when none matches, and the affected-row count is discarded.
   */
  @Override
  public void update(final Department item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle binds all twenty-one placeholders from item and executes the UPDATE once.
      __updateAdapterOfDepartment.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates every given item in one transaction, so either all of the updates are kept or, after
   * an exception, none are.
   */
  @Override
  public void updateAll(final Department... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the UPDATE once per element, in array order. If two elements share a Random, the
      // later one's values win.
      __updateAdapterOfDepartment.handleMultiple(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns a LiveData whose value is the whole table as a list. Room runs the Callable off the
   * main thread when the LiveData becomes active, and again each time the department table is
   * invalidated. The false argument means the query is not wrapped in a transaction.
   */
  @Override
  public LiveData<List<Department>> getAllObserve() {
    // Built once per getAllObserve call and shared by every rerun of the Callable. For that reason
    // it is not released after each query, only in finalize.
    final String _sql = "SELECT * FROM department";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing department ties this LiveData to that table. Writes through the adapters in this
    // class invalidate it, which triggers a reload and a new list value.
    return db.getInvalidationTracker().createLiveData(new String[]{"department"}, false, new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        // Runs the shared statement; the false argument means the cursor is used as returned,
        // without copying it first.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are resolved once per run instead of once per row.
          // getColumnIndexOrThrow throws if a column is missing, so a schema that does not match
          // the entity fails here instead of filling wrong fields.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Group");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyForeColor");
          final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyBackColor");
          final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax1");
          final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax2");
          final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax3");
          final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax4");
          final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax5");
          final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax6");
          final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax7");
          final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax8");
          final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "Limit");
          final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowAsList");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "Display");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and ends
          // cleanly on an empty cursor.
          while(_cursor.moveToNext()) {
            final Department _item;
            _item = new Department();
            // A NULL column is set to a null field explicitly, matching how null strings were
            // written with bindNull.
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfGroup)) {
              _item.Group = null;
            } else {
              _item.Group = _cursor.getString(_cursorIndexOfGroup);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            // The colors are read back as int, the same width as the fields they were written
            // from.
            _item.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
            _item.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
            // The flag is decoded as nonzero means true: a stored 1 gives true, 0 gives false, and
            // any other integer such as 2 also gives true.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
            _item.DefaultTax1 = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
            _item.DefaultTax2 = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
            _item.DefaultTax3 = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
            _item.DefaultTax4 = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
            _item.DefaultTax5 = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
            _item.DefaultTax6 = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
            _item.DefaultTax7 = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
            _item.DefaultTax8 = _tmp_7 != 0;
            // Limit and Display come back as plain ints; they are not treated as flags.
            _item.Limit = _cursor.getInt(_cursorIndexOfLimit);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
            _item.IsShowAsList = _tmp_8 != 0;
            _item.Display = _cursor.getInt(_cursorIndexOfDisplay);
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _item.IsHidden = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_10 != 0;
            // ShiftTax and ImageUrl follow the same NULL-to-null rule as the first three string
            // columns.
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _item.ShiftTax = null;
            } else {
              _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.ImageUrl = null;
            } else {
              _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // Rows are added in cursor order. The query has no ORDER BY, so the order is whatever
            // SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even if mapping throws; the statement is kept
          // for the next invalidation-driven run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool only when this Callable is
        // garbage-collected, because every LiveData refresh reuses it until then.
        _statement.release();
      }
    });
  }

  /**
   * Returns a paging factory over the whole table. Each create() builds a LimitOffsetDataSource
   * that counts the rows of the base query and loads pages of it by LIMIT and OFFSET. After the
   * department table changes, the source is invalidated and the pager calls create() again.
   */
  @Override
  public DataSource.Factory<Integer, Department> getPagedItems() {
    // One statement is shared by every data source this factory creates, so it lives as long as
    // the factory.
    final String _sql = "SELECT * FROM `department`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Department>() {
      @Override
      public LimitOffsetDataSource<Department> create() {
        // Arguments: the database, the shared query, false for loading pages outside a
        // transaction, true for registering the table observer at once, and department as the
        // table whose changes invalidate the source.
        return new LimitOffsetDataSource<Department>(db, _statement, false, true, "department") {
          @Override
          protected List<Department> convertRows(Cursor cursor) {
            // Indexes are looked up per page; a missing column throws, as in getAllObserve.
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(cursor, "Group");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultKeyForeColor");
            final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultKeyBackColor");
            final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax1");
            final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax2");
            final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax3");
            final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax4");
            final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax5");
            final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax6");
            final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax7");
            final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax8");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(cursor, "Limit");
            final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndexOrThrow(cursor, "IsShowAsList");
            final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "Display");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "IsHidden");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(cursor, "ShiftTax");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrl");
            // Sized to the rows of this page only, for example at most 20 when the pager asks for
            // 20 rows.
            final List<Department> _result = new ArrayList<Department>(cursor.getCount());
            // Walks only the rows in this page, in the order the LIMIT/OFFSET query returns them.
            while(cursor.moveToNext()) {
              final Department _item;
              _item = new Department();
              // Field mapping is identical to getAllObserve, so a column change must be mirrored
              // in each of these blocks.
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfGroup)) {
                _item.Group = null;
              } else {
                _item.Group = cursor.getString(_cursorIndexOfGroup);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              // Colors as ints; the flags that follow decode nonzero as true.
              _item.DefaultKeyForeColor = cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
              _item.DefaultKeyBackColor = cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfDefaultTax1);
              _item.DefaultTax1 = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfDefaultTax2);
              _item.DefaultTax2 = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfDefaultTax3);
              _item.DefaultTax3 = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfDefaultTax4);
              _item.DefaultTax4 = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfDefaultTax5);
              _item.DefaultTax5 = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfDefaultTax6);
              _item.DefaultTax6 = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfDefaultTax7);
              _item.DefaultTax7 = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfDefaultTax8);
              _item.DefaultTax8 = _tmp_7 != 0;
              _item.Limit = cursor.getInt(_cursorIndexOfLimit);
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsShowAsList);
              _item.IsShowAsList = _tmp_8 != 0;
              _item.Display = cursor.getInt(_cursorIndexOfDisplay);
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfIsHidden);
              _item.IsHidden = _tmp_9 != 0;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_10 != 0;
              if (cursor.isNull(_cursorIndexOfShiftTax)) {
                _item.ShiftTax = null;
              } else {
                _item.ShiftTax = cursor.getString(_cursorIndexOfShiftTax);
              }
              if (cursor.isNull(_cursorIndexOfImageUrl)) {
                _item.ImageUrl = null;
              } else {
                _item.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
              }
              _result.add(_item);
            }
            // The returned list becomes one page; an empty page is an empty list.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paged list of departments whose name contains filter. The same filter is bound to both
   * placeholders, once matched against name and once against LOWER(name) with LOWER(filter). For
   * example, filter "bev" matches a name "Beverages" because "beverages" contains "bev". A null
   * filter makes both patterns NULL, so no row matches.
   */
  @Override
  public DataSource.Factory<Integer, Department> getPagedItemsByFilter(final String filter) {
    // || is SQL string concatenation, so the bound value is wrapped as '%' + filter + '%'. Any %
    // or _ inside filter also act as LIKE wildcards: "a_c" matches "abc".
    final String _sql = "SELECT * FROM `department` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    // Two placeholders, one for each LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Both placeholders receive the same value, either NULL or the filter string.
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
    // Binding happened above, once, so every data source this factory creates uses the same
    // filter. A new search text needs a new call to this method.
    return new DataSource.Factory<Integer, Department>() {
      @Override
      public LimitOffsetDataSource<Department> create() {
        // Same arguments as in getPagedItems; invalidation is tied to the department table even
        // though rows are filtered.
        return new LimitOffsetDataSource<Department>(db, _statement, false, true, "department") {
          @Override
          protected List<Department> convertRows(Cursor cursor) {
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(cursor, "Group");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultKeyForeColor");
            final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultKeyBackColor");
            final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax1");
            final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax2");
            final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax3");
            final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax4");
            final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax5");
            final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax6");
            final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax7");
            final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultTax8");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(cursor, "Limit");
            final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndexOrThrow(cursor, "IsShowAsList");
            final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "Display");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "IsHidden");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(cursor, "ShiftTax");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrl");
            // Page-sized list of the matching rows only.
            final List<Department> _result = new ArrayList<Department>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Department _item;
              _item = new Department();
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfGroup)) {
                _item.Group = null;
              } else {
                _item.Group = cursor.getString(_cursorIndexOfGroup);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
              }
              _item.DefaultKeyForeColor = cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
              _item.DefaultKeyBackColor = cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfDefaultTax1);
              _item.DefaultTax1 = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfDefaultTax2);
              _item.DefaultTax2 = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfDefaultTax3);
              _item.DefaultTax3 = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfDefaultTax4);
              _item.DefaultTax4 = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfDefaultTax5);
              _item.DefaultTax5 = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfDefaultTax6);
              _item.DefaultTax6 = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfDefaultTax7);
              _item.DefaultTax7 = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfDefaultTax8);
              _item.DefaultTax8 = _tmp_7 != 0;
              _item.Limit = cursor.getInt(_cursorIndexOfLimit);
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsShowAsList);
              _item.IsShowAsList = _tmp_8 != 0;
              _item.Display = cursor.getInt(_cursorIndexOfDisplay);
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfIsHidden);
              _item.IsHidden = _tmp_9 != 0;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_10 != 0;
              if (cursor.isNull(_cursorIndexOfShiftTax)) {
                _item.ShiftTax = null;
              } else {
                _item.ShiftTax = cursor.getString(_cursorIndexOfShiftTax);
              }
              if (cursor.isNull(_cursorIndexOfImageUrl)) {
                _item.ImageUrl = null;
              } else {
                _item.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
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
  List<Department> getAll() {
    // Blocking read of the whole table on the caller's thread, with no ORDER BY.
    final String _sql = "SELECT * FROM department";
    // Used for a single query, so it is released in the finally block below instead of being kept.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refuses to run a blocking query from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // The cursor holds every row of the table; the mapping below reads them all before returning.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // A missing column throws here, before any Department is built.
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Group");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyForeColor");
      final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyBackColor");
      final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax1");
      final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax2");
      final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax3");
      final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax4");
      final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax5");
      final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax6");
      final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax7");
      final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax8");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "Limit");
      final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowAsList");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "Display");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      // Presized to the row count; an empty table returns an empty list.
      final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Department _item;
        _item = new Department();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _item.Group = null;
        } else {
          _item.Group = _cursor.getString(_cursorIndexOfGroup);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
        _item.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
        // Flags decode nonzero as true, as in the other mapping blocks.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
        _item.DefaultTax1 = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
        _item.DefaultTax2 = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
        _item.DefaultTax3 = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
        _item.DefaultTax4 = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
        _item.DefaultTax5 = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
        _item.DefaultTax6 = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
        _item.DefaultTax7 = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
        _item.DefaultTax8 = _tmp_7 != 0;
        _item.Limit = _cursor.getInt(_cursorIndexOfLimit);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
        _item.IsShowAsList = _tmp_8 != 0;
        _item.Display = _cursor.getInt(_cursorIndexOfDisplay);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
        _item.IsHidden = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _item.ShiftTax = null;
        } else {
          _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.ImageUrl = null;
        } else {
          _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.add(_item);
      }
      // Returns a list built from this call's own objects, separate from what any LiveData holds.
      return _result;
    } finally {
      // Closing the cursor first and then releasing the statement, both in finally, frees the
      // pooled query even if a column lookup threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the one row whose random column equals id, or null if there is none. SQLite column
   * names ignore case, so random here names the Random column.
   */
  @Override
  Department findById(final String id) {
    // LIMIT 1 stops after the first match, so at most one row is read.
    final String _sql = "SELECT * FROM department WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `random = NULL` is never true, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The check comes after binding but before any database access.
    db.assertNotSuspendingTransaction();
    // The cursor holds zero or one row because of LIMIT 1.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // All columns are resolved even though at most one row is read.
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Group");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyForeColor");
      final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyBackColor");
      final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax1");
      final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax2");
      final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax3");
      final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax4");
      final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax5");
      final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax6");
      final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax7");
      final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax8");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "Limit");
      final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowAsList");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "Display");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final Department _result;
      // moveToFirst returns false on an empty cursor, which selects the null result below.
      if(_cursor.moveToFirst()) {
        // Filled field by field with the same rules as the list readers: NULL to null, integers to
        // ints, nonzero flags to true.
        _result = new Department();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _result.Group = null;
        } else {
          _result.Group = _cursor.getString(_cursorIndexOfGroup);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        _result.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
        _result.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
        _result.DefaultTax1 = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
        _result.DefaultTax2 = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
        _result.DefaultTax3 = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
        _result.DefaultTax4 = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
        _result.DefaultTax5 = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
        _result.DefaultTax6 = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
        _result.DefaultTax7 = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
        _result.DefaultTax8 = _tmp_7 != 0;
        _result.Limit = _cursor.getInt(_cursorIndexOfLimit);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
        _result.IsShowAsList = _tmp_8 != 0;
        _result.Display = _cursor.getInt(_cursorIndexOfDisplay);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
        _result.IsHidden = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _result.ShiftTax = null;
        } else {
          _result.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.ImageUrl = null;
        } else {
          _result.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released on every path, including the null
      // result.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first department whose name matches the given LIKE pattern, or null. No wildcards
   * are added, so the caller's text is the whole pattern: "Bar" matches a name that is exactly
   * "Bar" in any ASCII case, while "Ba%" matches any name that starts with "Ba".
   */
  @Override
  Department findByName(final String name) {
    // Without an ORDER BY, when several names match, which row comes first is up to SQLite.
    final String _sql = "SELECT * FROM department WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL; LIKE NULL is never true, so the result is null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Blocking read; it must not run inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "Group");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyForeColor");
      final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultKeyBackColor");
      final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax1");
      final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax2");
      final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax3");
      final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax4");
      final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax5");
      final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax6");
      final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax7");
      final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultTax8");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "Limit");
      final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowAsList");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "Display");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final Department _result;
      // Only the first matching row is mapped; any other matches are never read.
      if(_cursor.moveToFirst()) {
        _result = new Department();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _result.Group = null;
        } else {
          _result.Group = _cursor.getString(_cursorIndexOfGroup);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        _result.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
        _result.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
        _result.DefaultTax1 = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
        _result.DefaultTax2 = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
        _result.DefaultTax3 = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
        _result.DefaultTax4 = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
        _result.DefaultTax5 = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
        _result.DefaultTax6 = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
        _result.DefaultTax7 = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
        _result.DefaultTax8 = _tmp_7 != 0;
        _result.Limit = _cursor.getInt(_cursorIndexOfLimit);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
        _result.IsShowAsList = _tmp_8 != 0;
        _result.Display = _cursor.getInt(_cursorIndexOfDisplay);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
        _result.IsHidden = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _result.ShiftTax = null;
        } else {
          _result.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.ImageUrl = null;
        } else {
          _result.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
      } else {
        // No match gives null.
        _result = null;
      }
      // The object is built fresh from the row, so changing it does not change the table until
      // update is called.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a query object supplied by the caller and maps every row with entityFromCursor. That
   * mapper skips columns the query did not select, so a query returning only some columns still
   * works, and the fields it leaves out keep the values a new Department() gives them.
   */
  @Override
  List<Department> doGetAll(final SupportSQLiteQuery query) {
    // Same guard as the other blocking reads.
    db.assertNotSuspendingTransaction();
    // The caller's query object is not released here; it is not taken from Room's pool in this
    // method.
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // Presized to the result count; no rows gives an empty list.
      final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Department _item;
        // entityFromCursor looks up column positions again for every row, trading speed for
        // tolerance of partial column sets.
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      // Row order is whatever the caller's query specifies.
      return _result;
    } finally {
      // Only the cursor is closed; the query object stays with the caller.
      _cursor.close();
    }
  }

  /**
   * Runs a caller-supplied query through a cursor and returns the integer in the first column of
   * its first row. It returns 0 when the query yields no rows. For example, a result row whose
   * first column is 5 returns 5.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    // Same blocking-call guard as the other reads.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final int _result;
      // Only the first row is read, and only its column 0. Any further rows or columns are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An empty result maps to 0 instead of throwing.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed on every path; the query object is not released here.
      _cursor.close();
    }
  }

  /**
   * Maps the current cursor row to a new Department without moving the cursor. Unlike the fixed
   * queries, a column that is absent leaves its field untouched instead of throwing.
   */
  private Department entityFromCursor(final Cursor _cursor) {
    final Department _item;
    // getColumnIndex returns -1 when the cursor has no such column; each -1 is checked below
    // before reading.
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(_cursor, "Random");
    final int _cursorIndexOfGroup = CursorUtil.getColumnIndex(_cursor, "Group");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "Name");
    final int _cursorIndexOfDefaultKeyForeColor = CursorUtil.getColumnIndex(_cursor, "DefaultKeyForeColor");
    final int _cursorIndexOfDefaultKeyBackColor = CursorUtil.getColumnIndex(_cursor, "DefaultKeyBackColor");
    final int _cursorIndexOfDefaultTax1 = CursorUtil.getColumnIndex(_cursor, "DefaultTax1");
    final int _cursorIndexOfDefaultTax2 = CursorUtil.getColumnIndex(_cursor, "DefaultTax2");
    final int _cursorIndexOfDefaultTax3 = CursorUtil.getColumnIndex(_cursor, "DefaultTax3");
    final int _cursorIndexOfDefaultTax4 = CursorUtil.getColumnIndex(_cursor, "DefaultTax4");
    final int _cursorIndexOfDefaultTax5 = CursorUtil.getColumnIndex(_cursor, "DefaultTax5");
    final int _cursorIndexOfDefaultTax6 = CursorUtil.getColumnIndex(_cursor, "DefaultTax6");
    final int _cursorIndexOfDefaultTax7 = CursorUtil.getColumnIndex(_cursor, "DefaultTax7");
    final int _cursorIndexOfDefaultTax8 = CursorUtil.getColumnIndex(_cursor, "DefaultTax8");
    final int _cursorIndexOfLimit = CursorUtil.getColumnIndex(_cursor, "Limit");
    final int _cursorIndexOfIsShowAsList = CursorUtil.getColumnIndex(_cursor, "IsShowAsList");
    final int _cursorIndexOfDisplay = CursorUtil.getColumnIndex(_cursor, "Display");
    final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndex(_cursor, "IsHidden");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "IsDeleted");
    final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndex(_cursor, "ShiftTax");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(_cursor, "ImageUrl");
    // The object is created before any field is read, so a cursor with none of the columns still
    // yields a Department with default field values.
    _item = new Department();
    // Each field is read only when its column is present. Example: for a query selecting just
    // Random and Name, only those two fields are set.
    if (_cursorIndexOfRandom != -1) {
      if (_cursor.isNull(_cursorIndexOfRandom)) {
        _item.Random = null;
      } else {
        _item.Random = _cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfGroup != -1) {
      if (_cursor.isNull(_cursorIndexOfGroup)) {
        _item.Group = null;
      } else {
        _item.Group = _cursor.getString(_cursorIndexOfGroup);
      }
    }
    if (_cursorIndexOfName != -1) {
      if (_cursor.isNull(_cursorIndexOfName)) {
        _item.Name = null;
      } else {
        _item.Name = _cursor.getString(_cursorIndexOfName);
      }
    }
    // Present integer columns are copied directly; absent ones leave the int field at its initial
    // value.
    if (_cursorIndexOfDefaultKeyForeColor != -1) {
      _item.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
    }
    if (_cursorIndexOfDefaultKeyBackColor != -1) {
      _item.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
    }
    // Present flag columns decode nonzero as true, the same rule the fixed readers use.
    if (_cursorIndexOfDefaultTax1 != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
      _item.DefaultTax1 = _tmp != 0;
    }
    if (_cursorIndexOfDefaultTax2 != -1) {
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
      _item.DefaultTax2 = _tmp_1 != 0;
    }
    if (_cursorIndexOfDefaultTax3 != -1) {
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
      _item.DefaultTax3 = _tmp_2 != 0;
    }
    if (_cursorIndexOfDefaultTax4 != -1) {
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
      _item.DefaultTax4 = _tmp_3 != 0;
    }
    if (_cursorIndexOfDefaultTax5 != -1) {
      final int _tmp_4;
      _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
      _item.DefaultTax5 = _tmp_4 != 0;
    }
    if (_cursorIndexOfDefaultTax6 != -1) {
      final int _tmp_5;
      _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
      _item.DefaultTax6 = _tmp_5 != 0;
    }
    if (_cursorIndexOfDefaultTax7 != -1) {
      final int _tmp_6;
      _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
      _item.DefaultTax7 = _tmp_6 != 0;
    }
    if (_cursorIndexOfDefaultTax8 != -1) {
      final int _tmp_7;
      _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
      _item.DefaultTax8 = _tmp_7 != 0;
    }
    // Limit and Display follow the same presence check as every other column.
    if (_cursorIndexOfLimit != -1) {
      _item.Limit = _cursor.getInt(_cursorIndexOfLimit);
    }
    if (_cursorIndexOfIsShowAsList != -1) {
      final int _tmp_8;
      _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
      _item.IsShowAsList = _tmp_8 != 0;
    }
    if (_cursorIndexOfDisplay != -1) {
      _item.Display = _cursor.getInt(_cursorIndexOfDisplay);
    }
    if (_cursorIndexOfIsHidden != -1) {
      final int _tmp_9;
      _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
      _item.IsHidden = _tmp_9 != 0;
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_10;
      _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
      _item.IsDeleted = _tmp_10 != 0;
    }
    // Nullable strings check presence first and then NULL, so an absent column and a NULL value
    // both end with no string read from the cursor.
    if (_cursorIndexOfShiftTax != -1) {
      if (_cursor.isNull(_cursorIndexOfShiftTax)) {
        _item.ShiftTax = null;
      } else {
        _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
      }
    }
    if (_cursorIndexOfImageUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfImageUrl)) {
        _item.ImageUrl = null;
      } else {
        _item.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
      }
    }
    // Returned even when no known column was present, never null.
    return _item;
  }

  /**
   * Every Department field here is an int, boolean or String that binds and reads through built-in
   * statement and cursor calls, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    // An empty, immutable list; nothing is added to it.
    return Collections.emptyList();
  }
}
