/*
 * Maps rows of the local `Panel` table to `Panel` objects and back through Room, and also reads
 * `Department` rows to match them with panels. Writes go through three statement adapters and one
 * shared delete statement built in the constructor. Each public write method wraps its adapter in
 * its own transaction, so a call that throws partway leaves none of its changes. Reads bind their
 * arguments, run a cursor query and copy each row into a new object, converting the enum-like
 * columns through `DateConverter`. The cursor is closed and the statement released in `finally`
 * blocks. `getNewDepartments` and `DeleteObsoletedDepartmentPanels` are mirror queries over the
 * same panel-to-department link, while `getAllObserve` returns `LiveData` that re-runs its query
 * whenever the panel table changes.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class Panels_Impl extends Panels {
  /**
   * Database shared by every adapter and query in this class; it supplies the transactions the
   * write methods open and the invalidation tracker behind `getAllObserve`.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one or more panels with the eight-column `INSERT OR ABORT` statement below; used by
   * `insert` and `insertAll` inside their transactions.
   */
  private final EntityInsertionAdapter<Panel> __insertionAdapterOfPanel;

  /**
   * Deletes panels by their `number` key alone; the other fields of the passed `Panel` play no
   * part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<Panel> __deletionAdapterOfPanel;

  /**
   * Rewrites all eight columns of the row whose `number` matches the passed panel.
   */
  private final EntityDeletionOrUpdateAdapter<Panel> __updateAdapterOfPanel;

  /**
   * Compiled once and reused; each call to `DeleteObsoletedDepartmentPanels` acquires it, binds
   * fresh arguments and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteObsoletedDepartmentPanels;

  public Panels_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPanel = new EntityInsertionAdapter<Panel>(__db) {
      @Override
      protected String createQuery() {
        // `nullif(?, 0)` turns a `number` of 0 into NULL, so a panel whose key was left at 0 is
        // inserted with a NULL key instead of the literal key 0. `OR ABORT` makes a conflicting
        // row throw rather than replace the existing one.
        return "INSERT OR ABORT INTO `Panel` (`number`,`targetContainer`,`isSystemDefined`,`linkType`,`linkId`,`columns`,`rows`,`keyStyle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Panel value) {
        // Bind indexes 1 to 8 follow the column order in the `INSERT` text; reordering either one
        // alone stores values in the wrong columns.
        stmt.bindLong(1, value.number);
        // Enum-like fields are stored as integers through `DateConverter`; the readers below turn
        // them back with the matching `to...` methods, so both directions must agree.
        stmt.bindLong(2, DateConverter.fromTargetContainerType(value.targetContainer));
        final int _tmp;
        // The boolean is stored as 1 or 0. The readers treat any nonzero value as true, and
        // `findBySystemDefault` compares the column against 1.
        _tmp = value.isSystemDefined ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, DateConverter.fromLinkType(value.linkType));
        // A null `linkId` is stored as SQL NULL rather than an empty string; the readers test
        // `isNull` to restore null.
        if (value.linkId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.linkId);
        }
        stmt.bindLong(6, value.columns);
        stmt.bindLong(7, value.rows);
        stmt.bindLong(8, DateConverter.fromKeyStyle(value.keyStyle));
      }
    };
    this.__deletionAdapterOfPanel = new EntityDeletionOrUpdateAdapter<Panel>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is matched, so deleting a panel that has no stored row removes nothing and
        // raises no error.
        return "DELETE FROM `Panel` WHERE `number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Panel value) {
        stmt.bindLong(1, value.number);
      }
    };
    this.__updateAdapterOfPanel = new EntityDeletionOrUpdateAdapter<Panel>(__db) {
      @Override
      protected String createQuery() {
        // The nine placeholders are the eight columns followed by the key in the `WHERE` clause,
        // which the `bind` method below fills in that order.
        return "UPDATE OR ABORT `Panel` SET `number` = ?,`targetContainer` = ?,`isSystemDefined` = ?,`linkType` = ?,`linkId` = ?,`columns` = ?,`rows` = ?,`keyStyle` = ? WHERE `number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Panel value) {
        stmt.bindLong(1, value.number);
        stmt.bindLong(2, DateConverter.fromTargetContainerType(value.targetContainer));
        final int _tmp;
        _tmp = value.isSystemDefined ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, DateConverter.fromLinkType(value.linkType));
        if (value.linkId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.linkId);
        }
        stmt.bindLong(6, value.columns);
        stmt.bindLong(7, value.rows);
        stmt.bindLong(8, DateConverter.fromKeyStyle(value.keyStyle));
        // The same `number` fills both the `SET` and the `WHERE` parameter. The row is therefore
        // found by its current key and keeps it, and a panel with no matching row updates nothing.
        stmt.bindLong(9, value.number);
      }
    };
    this.__preparedStmtOfDeleteObsoletedDepartmentPanels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes panels of the given link type whose linkId matches no department of the group.
        // The department.`group` test sits in the ON clause of the LEFT JOIN, so a panel whose
        // department is missing still yields a row with a NULL Random and is selected. ?1 is the
        // link type and ?2 the group, matching the bind order. Keep the placement of each
        // condition in mind before changing this query.
        final String _query = "DELETE FROM panel WHERE number IN (SELECT panel.number FROM panel LEFT JOIN department ON panel.linkId = department.Random AND department.`group` = ?2 WHERE panel.linkType= ?1 AND department.Random IS NULL)";
        return _query;
      }
    };
  }

  /**
   * `OR ABORT` makes a conflicting insert throw before `setTransactionSuccessful`, so
   * `endTransaction` rolls the transaction back. `assertNotSuspendingTransaction` rejects calls
   * made from inside a suspending transaction.
   */
  @Override
  public void insert(final Panel items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPanel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All items share one transaction. For example, if the third of five items conflicts, the first
   * two are rolled back as well. With no items, an empty transaction is committed.
   */
  @Override
  public void insertAll(final Panel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPanel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the key-only delete in its own transaction; the count of deleted rows that `handle`
   * reports is discarded.
   */
  @Override
  public void delete(final Panel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPanel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every passed panel by key in one transaction, so a failure on any item undoes the
   * deletions already made in this call.
   */
  @Override
  public void deleteAllItems(final Panel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPanel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row keyed by `item.number` in a transaction; a missing row is not an error.
   */
  @Override
  public void update(final Panel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPanel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates all items in one transaction; each item is matched by its own `number`, and an
   * exception from any item rolls back the whole batch.
   */
  @Override
  public void updateAll(final Panel... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPanel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes panels of one link type whose linked department no longer exists in the given group.
   * This is the counterpart of `getNewDepartments`, which finds departments of the group that lack
   * such a panel.
   */
  @Override
  public void DeleteObsoletedDepartmentPanels(final String groupId, final int relatedType) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be handed back through `release`, which the outer `finally` does
    // even when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObsoletedDepartmentPanels.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, relatedType);
    _argIndex = 2;
    // A null `groupId` binds NULL, and `department.group = NULL` is never true in SQL. No
    // department then joins, so every panel of `relatedType` is deleted.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    try {
      // The transaction is opened inside the outer `try`, so a failure in `beginTransaction` or
      // the delete still reaches the release.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteObsoletedDepartmentPanels.release(_stmt);
    }
  }

  /**
   * Returns `LiveData` that runs `SELECT * FROM panel` when it is first observed and again after
   * each invalidation of the `panel` table. Changes to other tables, such as department, do not
   * trigger a re-run.
   */
  @Override
  public LiveData<List<Panel>> getAllObserve() {
    final String _sql = "SELECT * FROM panel";
    // Acquired once and reused by every re-run of the callable, so it cannot be released after a
    // single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `false` argument means the callable is not wrapped in a transaction. The table list
    // names only `panel`, which is what ties the invalidation to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"panel"}, false, new Callable<List<Panel>>() {
      @Override
      public List<Panel> call() throws Exception {
        // Each invocation opens a fresh cursor over the same bound statement and closes it in the
        // `finally` block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The `OrThrow` lookups fail fast with an exception if the result lacks any expected
          // column, rather than reading a wrong index.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
          final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
          final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
          final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
          final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
          final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
          final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<Panel> _result = new ArrayList<Panel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Panel _item;
            _item = new Panel();
            _item.number = _cursor.getInt(_cursorIndexOfNumber);
            _item.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
            final boolean _tmpIsSystemDefined;
            // Any nonzero stored value reads as true; 0 reads as false.
            _tmpIsSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
            _item.isSystemDefined = _tmpIsSystemDefined;
            _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
            // `isNull` is checked first, so a NULL `linkId` becomes null rather than whatever
            // `getString` would return for it.
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _item.linkId = null;
            } else {
              _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
            }
            _item.columns = _cursor.getInt(_cursorIndexOfColumns);
            _item.rows = _cursor.getInt(_cursorIndexOfRows);
            _item.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement only when the callable object is finalized, since every
      // re-run while the `LiveData` is alive still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and row mapping as `getAllObserve`, but run once on the calling thread and returned
   * as a plain list.
   */
  @Override
  public List<Panel> getAll() {
    final String _sql = "SELECT * FROM panel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
      final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
      final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
      final List<Panel> _result = new ArrayList<Panel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Panel _item;
        _item = new Panel();
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        _item.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
        final boolean _tmpIsSystemDefined;
        _tmpIsSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        _item.isSystemDefined = _tmpIsSystemDefined;
        _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _item.linkId = null;
        } else {
          _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        _item.columns = _cursor.getInt(_cursorIndexOfColumns);
        _item.rows = _cursor.getInt(_cursorIndexOfRows);
        _item.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, and both happen even if the mapping
      // throws.
      _statement.release();
    }
  }

  /**
   * Looks up the system-defined panel for a link ID, returning null when none exists. With several
   * matches, `LIMIT 1` without `ORDER BY` leaves the choice of row to SQLite.
   */
  @Override
  public Panel findBySystemDefault(final String linkId) {
    final String _sql = "SELECT * FROM panel WHERE isSystemDefined = 1 AND linkId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `linkId` binds NULL, and `linkId = NULL` never matches. A panel stored with a NULL
    // `linkId` is therefore never returned here; the result is null.
    if (linkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
      final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
      final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
      final Panel _result;
      // `moveToFirst` is false on an empty result, so a missing panel yields null instead of an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new Panel();
        _result.number = _cursor.getInt(_cursorIndexOfNumber);
        _result.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
        final boolean _tmpIsSystemDefined;
        _tmpIsSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        _result.isSystemDefined = _tmpIsSystemDefined;
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        _result.columns = _cursor.getInt(_cursorIndexOfColumns);
        _result.rows = _cursor.getInt(_cursorIndexOfRows);
        _result.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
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
   * Generalises the one-argument overload: `isSystemDefined` 1 gives the same result, and 0 finds
   * a non-system panel for the link ID. The adapters store only 0 or 1, so any other value finds
   * none of their rows.
   */
  @Override
  public Panel findBySystemDefault(final String linkId, final int isSystemDefined) {
    final String _sql = "SELECT * FROM panel WHERE isSystemDefined = ? AND linkId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The flag is bound to index 1 and the link ID to index 2, matching the placeholder order in
    // the query.
    _statement.bindLong(_argIndex, isSystemDefined);
    _argIndex = 2;
    if (linkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
      final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
      final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
      final Panel _result;
      if(_cursor.moveToFirst()) {
        _result = new Panel();
        _result.number = _cursor.getInt(_cursorIndexOfNumber);
        _result.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
        final boolean _tmpIsSystemDefined;
        _tmpIsSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        _result.isSystemDefined = _tmpIsSystemDefined;
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        _result.columns = _cursor.getInt(_cursorIndexOfColumns);
        _result.rows = _cursor.getInt(_cursorIndexOfRows);
        _result.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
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
   * Fetches one panel by its `number` key, or null if there is no such row. The `LIMIT 1` stops
   * the scan after the first match.
   */
  @Override
  public Panel findById(final int panelId) {
    final String _sql = "SELECT * FROM panel WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
      final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
      final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
      final Panel _result;
      if(_cursor.moveToFirst()) {
        _result = new Panel();
        _result.number = _cursor.getInt(_cursorIndexOfNumber);
        _result.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
        final boolean _tmpIsSystemDefined;
        _tmpIsSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        _result.isSystemDefined = _tmpIsSystemDefined;
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        _result.columns = _cursor.getInt(_cursorIndexOfColumns);
        _result.rows = _cursor.getInt(_cursorIndexOfRows);
        _result.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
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
   * Finds a panel by link type and link ID, or null. A null `relatedId` never matches, for the
   * same reason as in `findBySystemDefault`.
   */
  @Override
  public Panel findByRelatedId(final int relatedType, final String relatedId) {
    final String _sql = "SELECT * FROM panel WHERE linkType = ? AND linkId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, relatedType);
    _argIndex = 2;
    if (relatedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relatedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
      final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
      final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
      final Panel _result;
      if(_cursor.moveToFirst()) {
        _result = new Panel();
        _result.number = _cursor.getInt(_cursorIndexOfNumber);
        _result.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
        final boolean _tmpIsSystemDefined;
        _tmpIsSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        _result.isSystemDefined = _tmpIsSystemDefined;
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        _result.columns = _cursor.getInt(_cursorIndexOfColumns);
        _result.rows = _cursor.getInt(_cursorIndexOfRows);
        _result.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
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
   * Returns the departments of a group that have no panel of the given link type pointing at them.
   */
  @Override
  public List<Department> getNewDepartments(final String groupId, final int relatedType) {
    // The link-type test sits in the `ON` clause, so a panel of another type does not count as a
    // match. For example, if department A has a panel of type 2 and the call asks for type 1, A
    // comes back with a NULL `panel.number` and is returned. Moving that test into `WHERE` would
    // drop A.
    final String _sql = "SELECT department.* FROM department LEFT JOIN panel ON panel.linkType= ? AND panel.linkId = department.Random WHERE department.`group` = ? AND panel.number IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, relatedType);
    _argIndex = 2;
    // A null `groupId` binds NULL, and `department.group = NULL` is never true, so the result is
    // an empty list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Every selected column is copied to `Department`; text columns keep NULL as null, and
      // integer columns are read directly.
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
        // The eight tax flags are stored as integers; nonzero means the tax applies by default.
        _item.DefaultTax1 = _cursor.getInt(_cursorIndexOfDefaultTax1) != 0;
        _item.DefaultTax2 = _cursor.getInt(_cursorIndexOfDefaultTax2) != 0;
        _item.DefaultTax3 = _cursor.getInt(_cursorIndexOfDefaultTax3) != 0;
        _item.DefaultTax4 = _cursor.getInt(_cursorIndexOfDefaultTax4) != 0;
        _item.DefaultTax5 = _cursor.getInt(_cursorIndexOfDefaultTax5) != 0;
        _item.DefaultTax6 = _cursor.getInt(_cursorIndexOfDefaultTax6) != 0;
        _item.DefaultTax7 = _cursor.getInt(_cursorIndexOfDefaultTax7) != 0;
        _item.DefaultTax8 = _cursor.getInt(_cursorIndexOfDefaultTax8) != 0;
        _item.Limit = _cursor.getInt(_cursorIndexOfLimit);
        final boolean _tmpIsShowAsList;
        _tmpIsShowAsList = _cursor.getInt(_cursorIndexOfIsShowAsList) != 0;
        _item.IsShowAsList = _tmpIsShowAsList;
        _item.Display = _cursor.getInt(_cursorIndexOfDisplay);
        final boolean _tmpIsHidden;
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
        _item.IsHidden = _tmpIsHidden;
        final boolean _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _item.IsDeleted = _tmpIsDeleted;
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps each row through `readPanel`, so the query may select any
   * subset of panel columns. There is no transaction, and the caller owns the query object, which
   * is not released here.
   */
  @Override
  List<Panel> doGetAll(final SupportSQLiteQuery queryParams) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, queryParams, false, null);
    try {
      final List<Panel> _result = new ArrayList<Panel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Panel _item;
        // `readPanel` resolves the column indexes again for every row; the result is the same for
        // each row of one cursor.
        _item = readPanel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the caller's query and returns the integer in the first column of the first row, or 0
   * when the query returns no rows. No transaction is opened.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery queryParams) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, queryParams, false, null);
    try {
      // Guards against an empty result, where reading column 0 would fail because the cursor is
      // not on a row.
      if(!_cursor.moveToFirst()) {
        return 0;
      }
      return (_cursor.getInt(0));
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, so no converter class has to be supplied to build this class;
   * `DateConverter` is called only through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds a `Panel` from the current cursor row, filling only the fields whose columns are
   * present in the result. Absent columns leave the defaults set by `new Panel()`.
   */
  private Panel readPanel(final Cursor cursor) {
    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(cursor, "number");
    final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndex(cursor, "targetContainer");
    final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndex(cursor, "isSystemDefined");
    final int _cursorIndexOfLinkType = CursorUtil.getColumnIndex(cursor, "linkType");
    final int _cursorIndexOfLinkId = CursorUtil.getColumnIndex(cursor, "linkId");
    final int _cursorIndexOfColumns = CursorUtil.getColumnIndex(cursor, "columns");
    final int _cursorIndexOfRows = CursorUtil.getColumnIndex(cursor, "rows");
    final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndex(cursor, "keyStyle");
    final Panel _item;
    _item = new Panel();
    // `getColumnIndex` returns -1 for a column the query did not select. For example, `SELECT
    // number, linkId FROM panel` yields panels with only `number` and `linkId` set.
    if (_cursorIndexOfNumber != -1) {
      _item.number = cursor.getInt(_cursorIndexOfNumber);
    }
    if (_cursorIndexOfTargetContainer != -1) {
      _item.targetContainer = DateConverter.toTargetContainerType(cursor.getInt(_cursorIndexOfTargetContainer));
    }
    if (_cursorIndexOfIsSystemDefined != -1) {
      final boolean _tmpIsSystemDefined;
      _tmpIsSystemDefined = cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
      _item.isSystemDefined = _tmpIsSystemDefined;
    }
    if (_cursorIndexOfLinkType != -1) {
      _item.linkType = DateConverter.toLinkType(cursor.getInt(_cursorIndexOfLinkType));
    }
    if (_cursorIndexOfLinkId != -1) {
      if (cursor.isNull(_cursorIndexOfLinkId)) {
        _item.linkId = null;
      } else {
        _item.linkId = cursor.getString(_cursorIndexOfLinkId);
      }
    }
    if (_cursorIndexOfColumns != -1) {
      _item.columns = cursor.getInt(_cursorIndexOfColumns);
    }
    if (_cursorIndexOfRows != -1) {
      _item.rows = cursor.getInt(_cursorIndexOfRows);
    }
    if (_cursorIndexOfKeyStyle != -1) {
      _item.keyStyle = DateConverter.toKeyStyle(cursor.getInt(_cursorIndexOfKeyStyle));
    }
    return _item;
  }
}
