/*
 * Implements the Keys data-access class over a Room database for Key rows, which are addressed by
 * panelNumber and position. Inserts, updates and deletes go through adapters that bind every Key
 * field to a fixed statement, and each one runs in its own transaction. Reads bind their arguments
 * to pooled queries and copy each cursor row into new Key, Plu, Department or Group objects.
 * Several queries join the key table to plu, Department or group rows on linkId = Random: some
 * find rows of a link type not yet placed on a panel, others list or delete keys whose linked row
 * is missing, deleted or, for plu, a modifier. Every read except getAllObserve runs at once on the
 * caller's thread; getAllObserve returns a LiveData that reruns its query when the key table
 * changes.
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
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one adapter per entity write and one shared statement per obsolete-key delete, all built
 * once in the constructor and tied to the same database. The read methods build their queries on
 * each call instead. All methods funnel through __db for transactions and the guard against
 * running inside a suspending transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Keys_Impl extends Keys {
  // Database every statement, transaction and invalidation lookup in this class runs against; set
  // once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Runs the INSERT OR ABORT statement for one Key or an array of them; used by insert and
  // insertAll.
  private final EntityInsertionAdapter<Key> __insertionAdapterOfKey;

  // Deletes rows by panelNumber and position only, so a Key passed to delete or deleteAllItems
  // needs just those two fields set to match.
  private final EntityDeletionOrUpdateAdapter<Key> __deletionAdapterOfKey;

  // Rewrites every column of the row whose panelNumber and position equal the entity's own values;
  // used by update and updateAll.
  private final EntityDeletionOrUpdateAdapter<Key> __updateAdapterOfKey;

  // Shared compiled DELETE for keys on a panel whose linked plu row is gone, deleted or a
  // modifier; acquired and released around each DeleteObsoletedPluKeys call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteObsoletedPluKeys;

  // Shared compiled DELETE for keys whose linked Department row is gone or marked deleted; used
  // only by DeleteObsoletedDepartmentKeys.
  private final SharedSQLiteStatement __preparedStmtOfDeleteObsoletedDepartmentKeys;

  // Shared compiled DELETE for keys whose linked group row is gone or marked deleted; used only by
  // DeleteObsoletedGroupKeys.
  private final SharedSQLiteStatement __preparedStmtOfDeleteObsoletedGroupKeys;

  // Builds all write adapters and shared statements against the given database. Only their SQL and
  // bind logic are defined here; each statement's text is requested when it is first needed.
  public Keys_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: the column list in createQuery and the bind indexes below must stay in the
    // same order, since SQLite placeholders are matched by position, starting at 1.
    this.__insertionAdapterOfKey = new EntityInsertionAdapter<Key>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a second row with an existing key, fail
        // this statement with an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `Key` (`panelNumber`,`position`,`linkType`,`linkId`,`linkPanelNumber`,`isSystemDefined`,`text`,`backColor1`,`fontColor`,`borderColor1`,`backColor2`,`backColor3`,`borderColor2`,`borderColor3`,`fontSize1`,`fontSize2`,`imageUrl`,`IsDisabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Key entity) {
        // Indexes 1 and 2 carry panelNumber and position, the same pair the delete and update
        // statements use to find a row.
        stmt.bindLong(1, entity.panelNumber);
        stmt.bindLong(2, entity.position);
        // linkType is stored as an integer produced by DateConverter.fromLinkType; reads turn it
        // back with DateConverter.toLinkType, so both directions must stay in step.
        stmt.bindLong(3, DateConverter.fromLinkType(entity.linkType));
        // Nullable string fields are bound with bindNull when null because bindString does not
        // accept a null value; the column then holds SQL NULL.
        if (entity.linkId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.linkId);
        }
        // linkPanelNumber is a boxed Integer, so null is a real state here and is stored as NULL
        // rather than as 0.
        if (entity.linkPanelNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.linkPanelNumber);
        }
        // Booleans are stored as 1 or 0; reads treat any non-zero value as true.
        final int _tmp = entity.isSystemDefined ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (entity.text == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.text);
        }
        if (entity.backColor1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.backColor1);
        }
        if (entity.fontColor == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.fontColor);
        }
        if (entity.borderColor1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.borderColor1);
        }
        if (entity.backColor2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.backColor2);
        }
        if (entity.backColor3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.backColor3);
        }
        if (entity.borderColor2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.borderColor2);
        }
        if (entity.borderColor3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.borderColor3);
        }
        // The two font sizes are bound unconditionally as integers, so they are never stored as
        // NULL.
        stmt.bindLong(15, entity.fontSize1);
        stmt.bindLong(16, entity.fontSize2);
        if (entity.imageUrl == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.imageUrl);
        }
        // IsDisabled is the last bound column, index 18, matching the eighteenth placeholder in
        // the VALUES list.
        final int _tmp_1 = entity.IsDisabled ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
      }
    };
    // Delete adapter: only the two columns in its WHERE clause are bound, so every other field of
    // the passed Key is ignored.
    this.__deletionAdapterOfKey = new EntityDeletionOrUpdateAdapter<Key>(__db) {
      @Override
      protected String createQuery() {
        // Table names are case-insensitive in SQLite, so `Key` here and `key` in the read queries
        // name the same table.
        return "DELETE FROM `Key` WHERE `panelNumber` = ? AND `position` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Key entity) {
        // If no row has this panelNumber and position, the DELETE affects nothing and no error is
        // raised.
        stmt.bindLong(1, entity.panelNumber);
        stmt.bindLong(2, entity.position);
      }
    };
    // Update adapter: binds 20 values, 18 for the SET list and two more for the WHERE clause.
    this.__updateAdapterOfKey = new EntityDeletionOrUpdateAdapter<Key>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT means a constraint violation caused by the new values fails the statement
        // instead of resolving the conflict.
        return "UPDATE OR ABORT `Key` SET `panelNumber` = ?,`position` = ?,`linkType` = ?,`linkId` = ?,`linkPanelNumber` = ?,`isSystemDefined` = ?,`text` = ?,`backColor1` = ?,`fontColor` = ?,`borderColor1` = ?,`backColor2` = ?,`backColor3` = ?,`borderColor2` = ?,`borderColor3` = ?,`fontSize1` = ?,`fontSize2` = ?,`imageUrl` = ?,`IsDisabled` = ? WHERE `panelNumber` = ? AND `position` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Key entity) {
        // Indexes 1 and 2 and indexes 19 and 20 receive the same panelNumber and position, so an
        // update rewrites a row in place and never moves it to another panel or position.
        stmt.bindLong(1, entity.panelNumber);
        stmt.bindLong(2, entity.position);
        // Same linkType encoding as the insert adapter, so a row read back after an update maps to
        // the same link type.
        stmt.bindLong(3, DateConverter.fromLinkType(entity.linkType));
        if (entity.linkId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.linkId);
        }
        if (entity.linkPanelNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.linkPanelNumber);
        }
        // Same 1/0 boolean encoding as the insert adapter.
        final int _tmp = entity.isSystemDefined ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (entity.text == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.text);
        }
        if (entity.backColor1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.backColor1);
        }
        if (entity.fontColor == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.fontColor);
        }
        if (entity.borderColor1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.borderColor1);
        }
        if (entity.backColor2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.backColor2);
        }
        if (entity.backColor3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.backColor3);
        }
        if (entity.borderColor2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.borderColor2);
        }
        if (entity.borderColor3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.borderColor3);
        }
        // Font sizes again go in as plain integers with no NULL case.
        stmt.bindLong(15, entity.fontSize1);
        stmt.bindLong(16, entity.fontSize2);
        if (entity.imageUrl == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.imageUrl);
        }
        // IsDisabled fills the last SET placeholder, index 18, before the two WHERE placeholders.
        final int _tmp_1 = entity.IsDisabled ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // WHERE values come from the same entity: for a Key with panelNumber 2 and position 7 the
        // statement updates the row at panel 2, position 7 and writes 2 and 7 back.
        stmt.bindLong(19, entity.panelNumber);
        stmt.bindLong(20, entity.position);
      }
    };
    // Shared DELETE whose three placeholders are bound by DeleteObsoletedPluKeys as panel, panel
    // and link type.
    this.__preparedStmtOfDeleteObsoletedPluKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The LEFT JOIN keeps keys whose linkId matches no plu.Random, and plu.Random IS NULL then
        // picks them out. Example: on panel 3 a key at position 5 pointing to a missing plu, and
        // one at position 6 pointing to a plu with IsModifier = 1, are both deleted, while a key
        // pointing to a live non-modifier plu stays.
        final String _query = "DELETE FROM `key` WHERE panelNumber = ? AND position IN (SELECT `key`.position FROM `key` LEFT JOIN plu ON `key`.linkId = plu.Random WHERE `key`.panelNumber = ? AND `key`.linkType= ? AND (plu.Random IS NULL OR plu.IsModifier = 1 OR plu.IsDeleted = 1))";
        return _query;
      }
    };
    // Shared DELETE for DeleteObsoletedDepartmentKeys, bound the same way as the plu variant.
    this.__preparedStmtOfDeleteObsoletedDepartmentKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the plu variant there is no modifier test: a key is removed only when its
        // Department row is missing or has IsDeleted equal to 1, since == is equality in SQLite.
        final String _query = "DELETE FROM `key` WHERE panelNumber = ? AND position IN (SELECT `key`.position FROM `key` LEFT JOIN department ON `key`.linkId = department.Random WHERE `key`.panelNumber = ? AND `key`.linkType= ? AND (department.Random IS NULL OR department.IsDeleted == 1))";
        return _query;
      }
    };
    // Shared DELETE for DeleteObsoletedGroupKeys, bound the same way as the plu variant.
    this.__preparedStmtOfDeleteObsoletedGroupKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `group` is back-quoted because GROUP is an SQL keyword; without the quotes the statement
        // would not compile.
        final String _query = "DELETE FROM `key` WHERE panelNumber = ? AND position IN (SELECT `key`.position FROM `key` LEFT JOIN `group` ON `key`.linkId = `group`.Random WHERE `key`.panelNumber = ? AND `key`.linkType= ? AND (`group`.Random IS NULL OR `group`.IsDeleted == 1))";
        return _query;
      }
    };
  }

  // Inserts one Key inside its own transaction; any failure, including an OR ABORT conflict, is
  // rethrown after the transaction is rolled back.
  @Override
  public void insert(final Key items) {
    // Room's guard against calling a blocking write from inside a suspending transaction; it is
    // checked before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Opens a transaction, or joins the caller's if one is already open on this thread, so the
    // insert commits only with the outermost transaction.
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfKey.insert(items);
      // Marks the work for commit; must be the last step inside the try so nothing after it can
      // fail unnoticed.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure: it commits if the transaction was marked successful and
      // rolls back otherwise, and it must always pair with beginTransaction.
      __db.endTransaction();
    }
  }

  // Inserts all given keys in one transaction, so if any row conflicts, the rows inserted before
  // it are rolled back as well. An empty array commits an empty transaction.
  @Override
  public void insertAll(final Key... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array overload of the adapter runs the same prepared INSERT once per element, in array
      // order.
      __insertionAdapterOfKey.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching item's panelNumber and position; a Key with no matching row changes
  // nothing.
  @Override
  public void delete(final Key item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here, so callers cannot
      // tell whether a row existed.
      __deletionAdapterOfKey.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given key by panelNumber and position in one transaction; either all deletions
  // commit or, on an exception, none do.
  @Override
  public void deleteAllItems(final Key... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element; duplicate keys in the array simply find
      // nothing to delete on the second pass.
      __deletionAdapterOfKey.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the row at item's panelNumber and position; when no such row exists
  // the update affects nothing and nothing is inserted.
  @Override
  public void update(final Key item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so an update on a missing row passes
      // silently.
      __updateAdapterOfKey.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given key in a single transaction; if one update fails, every earlier update in
  // the array is rolled back.
  @Override
  public void updateAll(final Key... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element runs the same UPDATE, so two elements with the same panelNumber and position
      // leave the later one's values in place.
      __updateAdapterOfKey.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes keys of type relatedType on panel panelId whose linked plu row is missing, deleted or
  // a modifier; getObsoletedPluKeys uses the same filter to list them first.
  @Override
  public void DeleteObsoletedPluKeys(final int panelId, final int relatedType) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be returned by release in the finally below, or
    // the next caller has to prepare a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObsoletedPluKeys.acquire();
    int _argIndex = 1;
    // panelId is bound twice because the outer DELETE and the inner subquery each have their own
    // panelNumber placeholder.
    _stmt.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // Second binding of panelId, for the subquery's panelNumber.
    _stmt.bindLong(_argIndex, panelId);
    _argIndex = 3;
    // The link type applies only inside the subquery, so keys of other types on the panel are
    // never chosen for deletion.
    _stmt.bindLong(_argIndex, relatedType);
    // The outer try exists only so the statement is released even when the transaction or the
    // delete throws.
    try {
      // Unlike insert and the other adapter-based writes, the arguments are bound before the
      // transaction begins; binding does not touch the database.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows; it is discarded, so the caller
        // learns nothing about how many keys were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to its shared holder; released last, after the transaction has
      // ended.
      __preparedStmtOfDeleteObsoletedPluKeys.release(_stmt);
    }
  }

  // Same flow as DeleteObsoletedPluKeys but against Department rows: keys of type relatedType on
  // the panel go away when their Department is missing or marked deleted.
  @Override
  public void DeleteObsoletedDepartmentKeys(final int panelId, final int relatedType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObsoletedDepartmentKeys.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // The panel is bound twice, once for the outer DELETE and once for the subquery.
    _stmt.bindLong(_argIndex, panelId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, relatedType);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally so an exception during the delete still frees the shared statement.
      __preparedStmtOfDeleteObsoletedDepartmentKeys.release(_stmt);
    }
  }

  // Same flow against group rows: keys of type relatedType on the panel go away when their group
  // is missing or marked deleted.
  @Override
  public void DeleteObsoletedGroupKeys(final int panelId, final int relatedType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObsoletedGroupKeys.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // Second panelId binding for the subquery; the link type follows at index 3.
    _stmt.bindLong(_argIndex, panelId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, relatedType);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released after the transaction has ended, whatever the outcome.
      __preparedStmtOfDeleteObsoletedGroupKeys.release(_stmt);
    }
  }

  // Returns a LiveData of every key row; the query is not run here but each time Room's
  // invalidation tracker decides the data must be reloaded.
  @Override
  public LiveData<List<Key>> getAllObserve() {
    // No ORDER BY, so the list order is whatever SQLite returns and may change between runs.
    final String _sql = "SELECT * FROM `key`";
    // Acquired once and reused for every rerun of the callable below; it has no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers for changes to the key table only; writes to plu, Department or group do not
    // trigger a reload. false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"key"}, false, new Callable<List<Key>>() {
      @Override
      public List<Key> call() throws Exception {
        // Runs each time the LiveData reloads, on a background thread chosen by Room, not on the
        // caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run; OrThrow makes a missing column
          // raise an exception instead of returning -1.
          final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
          final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
          final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
          final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
          final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
          final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
          final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
          final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
          final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
          final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
          final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
          // Presizing with the cursor's row count avoids regrowing the list; an empty table yields
          // an empty list, never null.
          final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Key _item;
            _item = new Key();
            _item.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
            _item.position = _cursor.getInt(_cursorIndexOfPosition);
            // Reverses the integer encoding used on insert; the integer is passed to
            // DateConverter.toLinkType as read.
            _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
            // Checked before getString so a NULL linkId becomes a Java null rather than whatever
            // the cursor would return for it.
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _item.linkId = null;
            } else {
              _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
            }
            // linkPanelNumber keeps NULL as null, unlike the int fields above, which are read with
            // getInt without a NULL check.
            if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
              _item.linkPanelNumber = null;
            } else {
              _item.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
            }
            // Any non-zero stored value reads as true, so a 1 written by the adapters round-trips
            // to true.
            _item.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _item.text = null;
            } else {
              _item.text = _cursor.getString(_cursorIndexOfText);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor1)) {
              _item.backColor1 = null;
            } else {
              _item.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
            }
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _item.fontColor = null;
            } else {
              _item.fontColor = _cursor.getString(_cursorIndexOfFontColor);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
              _item.borderColor1 = null;
            } else {
              _item.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor2)) {
              _item.backColor2 = null;
            } else {
              _item.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor3)) {
              _item.backColor3 = null;
            } else {
              _item.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
              _item.borderColor2 = null;
            } else {
              _item.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
              _item.borderColor3 = null;
            } else {
              _item.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
            }
            _item.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
            _item.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.imageUrl = null;
            } else {
              _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // Same non-zero test as isSystemDefined, written with a temporary instead of a direct
            // assignment.
            final boolean _tmpIsDisabled;
            _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
            _item.IsDisabled = _tmpIsDisabled;
            _result.add(_item);
          }
          // A new list is produced on every reload; callers get a fresh list each time the
          // LiveData emits.
          return _result;
        } finally {
          // Closed on every run, even when a column lookup throws, so repeated reloads do not leak
          // cursors.
          _cursor.close();
        }
      }

      // The pooled query is kept for the LiveData's whole life and returned to the pool only when
      // this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of every key row in table order; package-private, so only code in this package
  // can call it.
  @Override
  List<Key> getAll() {
    // Same SQL as getAllObserve, but run once and not tied to the invalidation tracker.
    final String _sql = "SELECT * FROM `key`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction, before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread, so the caller must not be on a thread that may not
    // block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException if the table lacks any expected column, for instance after
      // a schema mismatch.
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      // Row count is known up front, so the list is created at its final size.
      final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Key _item;
        _item = new Key();
        // panelNumber and position are read with getInt, so a stored NULL would not be kept as
        // null; the adapters never write NULL for them.
        _item.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        // Integer link type turned back into the Key's linkType type.
        _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _item.linkId = null;
        } else {
          _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        // NULL in linkPanelNumber stays a Java null.
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _item.linkPanelNumber = null;
        } else {
          _item.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        // Stored 1/0 becomes true/false; any non-zero value counts as true.
        _item.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _item.backColor1 = null;
        } else {
          _item.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _item.fontColor = null;
        } else {
          _item.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _item.borderColor1 = null;
        } else {
          _item.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _item.backColor2 = null;
        } else {
          _item.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _item.backColor3 = null;
        } else {
          _item.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _item.borderColor2 = null;
        } else {
          _item.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _item.borderColor3 = null;
        } else {
          _item.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        // Font sizes are plain ints and are read without a NULL check.
        _item.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _item.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        _result.add(_item);
      }
      // Returns an empty list rather than null when the table has no rows.
      return _result;
    } finally {
      // Cursor closed before the query is released, in the same finally, so both happen even if
      // mapping throws.
      _cursor.close();
      // Returns the query to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  // Lists every key of one link type across all panels, ordered by panel and then by position
  // within each panel.
  @Override
  public List<Key> getByType(final int relatedType) {
    // Example: keys at (panel 2, pos 1), (1, 4) and (1, 2) of this type come back as (1, 2), (1,
    // 4), (2, 1).
    final String _sql = "SELECT * FROM `key` WHERE `key`.linkType= ? ORDER BY `key`.panelNumber, `key`.position";
    // Pooled query sized for one argument, the link type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // relatedType is compared with the stored integer, so it must use the same encoding
    // DateConverter.fromLinkType produces.
    _statement.bindLong(_argIndex, relatedType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup is the same for every Key-returning read; a rename in the table would break
      // each of them.
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      // Empty list when no key has this type.
      final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Key _item;
        _item = new Key();
        _item.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _item.linkId = null;
        } else {
          _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _item.linkPanelNumber = null;
        } else {
          _item.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        _item.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _item.backColor1 = null;
        } else {
          _item.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _item.fontColor = null;
        } else {
          _item.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _item.borderColor1 = null;
        } else {
          _item.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _item.backColor2 = null;
        } else {
          _item.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _item.backColor3 = null;
        } else {
          _item.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _item.borderColor2 = null;
        } else {
          _item.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _item.borderColor3 = null;
        } else {
          _item.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        _item.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _item.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        _result.add(_item);
      }
      // Rows are already in panel/position order from the SQL, so no sorting happens here.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the key at (panelId, position), or null when that cell has no row.
  @Override
  public Key findByPosition(final int panelId, final int position) {
    // LIMIT 1 means at most one row is read even if several rows match.
    final String _sql = "SELECT * FROM `key` WHERE panelNumber = ? AND position = ? LIMIT 1";
    // Two arguments: panel and position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 is the panel number, index 2 the position, in the order of the placeholders in the
    // SQL.
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // Position binding; a position with no row simply yields an empty cursor.
    _statement.bindLong(_argIndex, position);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final Key _result;
      // moveToFirst is false on an empty cursor, which is the not-found case handled by the else
      // branch.
      if (_cursor.moveToFirst()) {
        _result = new Key();
        _result.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        // Same link-type decoding as the list reads.
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _result.linkPanelNumber = null;
        } else {
          _result.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        _result.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _result.backColor1 = null;
        } else {
          _result.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _result.fontColor = null;
        } else {
          _result.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _result.borderColor1 = null;
        } else {
          _result.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _result.backColor2 = null;
        } else {
          _result.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _result.backColor3 = null;
        } else {
          _result.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _result.borderColor2 = null;
        } else {
          _result.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _result.borderColor3 = null;
        } else {
          _result.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        _result.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _result.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _result.IsDisabled = _tmpIsDisabled;
      } else {
        // Not found is reported as null, not as an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one key on panelId whose linkId equals relatedId, whatever its link type, or null when
  // none matches.
  @Override
  public Key findByRelatedId(final int panelId, final String relatedId) {
    // With LIMIT 1 and no ORDER BY, if several keys on the panel share the linkId, which one is
    // returned is not fixed.
    final String _sql = "SELECT * FROM `key` WHERE panelNumber = ? AND linkId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // A null relatedId is bound as NULL; since linkId = NULL is never true in SQL, the method then
    // always returns null, even for keys whose linkId is NULL.
    if (relatedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Non-null ids are compared as text against the stored linkId.
      _statement.bindString(_argIndex, relatedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final Key _result;
      // Empty cursor means no match and leads to the null result below.
      if (_cursor.moveToFirst()) {
        _result = new Key();
        _result.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _result.linkPanelNumber = null;
        } else {
          _result.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        _result.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _result.backColor1 = null;
        } else {
          _result.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _result.fontColor = null;
        } else {
          _result.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _result.borderColor1 = null;
        } else {
          _result.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _result.backColor2 = null;
        } else {
          _result.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _result.backColor3 = null;
        } else {
          _result.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _result.borderColor2 = null;
        } else {
          _result.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _result.borderColor3 = null;
        } else {
          _result.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        _result.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _result.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _result.IsDisabled = _tmpIsDisabled;
      } else {
        // Null signals that no key on the panel links to relatedId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the keys on one panel that have a given link type.
  @Override
  public List<Key> getPanelKeysByRelatedType(final int panelId, final int relatedType) {
    // There is no ORDER BY, so callers that need positions in order must sort the result
    // themselves.
    final String _sql = "SELECT * FROM `key` WHERE panelNumber = ? AND linkType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relatedType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      // Empty list when the panel has no keys of this type.
      final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Key _item;
        _item = new Key();
        _item.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _item.linkId = null;
        } else {
          _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _item.linkPanelNumber = null;
        } else {
          _item.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        _item.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _item.backColor1 = null;
        } else {
          _item.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _item.fontColor = null;
        } else {
          _item.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _item.borderColor1 = null;
        } else {
          _item.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _item.backColor2 = null;
        } else {
          _item.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _item.backColor3 = null;
        } else {
          _item.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _item.borderColor2 = null;
        } else {
          _item.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _item.borderColor3 = null;
        } else {
          _item.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        _item.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _item.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        _result.add(_item);
      }
      // Returned in the order SQLite produced the rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds plu rows that are not deleted, not modifiers, and have no key of type relatedType on
  // panelId yet.
  @Override
  public List<Plu> getNewPlus(final int panelId, final int relatedType) {
    // Anti-join: the key conditions sit in the ON clause so plu rows with no matching key still
    // appear, with NULL key columns, and key.position IS NULL keeps only those. Example: plu rows
    // A and B where panel 1 already has a key of this type linking to A give just B.
    final String _sql = "SELECT plu.* FROM plu LEFT JOIN `key` ON `key`.panelNumber = ? AND `key`.linkType= ? AND `key`.linkId = plu.Random WHERE (plu.IsDeleted = 0 OR plu.IsDeleted IS NULL) AND plu.IsModifier = 0 AND `key`.position IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // relatedType must match the stored link-type integer for the join to recognise existing keys.
    _statement.bindLong(_argIndex, relatedType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // From here on the result maps plu columns, so the lookups use the plu column names, such as
      // Name1 and Price1 through Price4.
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name1");
      final int _cursorIndexOfPrice1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price1");
      final int _cursorIndexOfPrice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price2");
      final int _cursorIndexOfPrice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price3");
      final int _cursorIndexOfPrice4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price4");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsOpenPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpenPlu");
      final int _cursorIndexOfIsDiscountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDiscountAllowed");
      final int _cursorIndexOfIsWebItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsWebItem");
      final int _cursorIndexOfIsScale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsScale");
      final int _cursorIndexOfIsSeldatecDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecDeliver");
      final int _cursorIndexOfIsSeldatecPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecPickup");
      final int _cursorIndexOfIsSeldatecEatin = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecEatin");
      final int _cursorIndexOfIsSeldatecTakeaway = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTakeaway");
      final int _cursorIndexOfIsSeldatecTable = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTable");
      final int _cursorIndexOfIsNote = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNote");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Note");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
      final int _cursorIndexOfIsShowBarcodePlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowBarcodePlu");
      final int _cursorIndexOfIsTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax1");
      final int _cursorIndexOfIsTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax2");
      final int _cursorIndexOfIsTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax3");
      final int _cursorIndexOfIsTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax4");
      final int _cursorIndexOfIsTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax5");
      final int _cursorIndexOfIsTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax6");
      final int _cursorIndexOfIsTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax7");
      final int _cursorIndexOfIsTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax8");
      final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "Inventory");
      final int _cursorIndexOfCondimentGroup1 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup1");
      final int _cursorIndexOfCondimentGroup2 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup2");
      final int _cursorIndexOfCondimentGroup3 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup3");
      final int _cursorIndexOfCondimentGroup4 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup4");
      final int _cursorIndexOfCondimentGroup5 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup5");
      final int _cursorIndexOfCondimentGroup6 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup6");
      final int _cursorIndexOfCondimentGroup7 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup7");
      final int _cursorIndexOfCondimentGroup8 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "Schedule");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final int _cursorIndexOfIsFullSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFullSynced");
      // An empty list means every eligible plu already has a key on this panel, or none is
      // eligible.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Plu _item;
        _item = new Plu();
        // Random is kept as a string and may be null; it is the value the key table's linkId
        // points at.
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
          _item.Name1 = null;
        } else {
          _item.Name1 = _cursor.getString(_cursorIndexOfName);
        }
        // Prices are read as floats with no NULL check.
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        // Each flag column becomes a boolean by a non-zero test; the SQL has already excluded rows
        // whose IsModifier is not 0.
        final boolean _tmpIsModifier;
        _tmpIsModifier = _cursor.getInt(_cursorIndexOfIsModifier) != 0;
        _item.IsModifier = _tmpIsModifier;
        final boolean _tmpIsRunner;
        _tmpIsRunner = _cursor.getInt(_cursorIndexOfIsRunner) != 0;
        _item.IsRunner = _tmpIsRunner;
        final boolean _tmpIsOpenPlu;
        _tmpIsOpenPlu = _cursor.getInt(_cursorIndexOfIsOpenPlu) != 0;
        _item.IsOpenPlu = _tmpIsOpenPlu;
        final boolean _tmpIsDiscountAllowed;
        _tmpIsDiscountAllowed = _cursor.getInt(_cursorIndexOfIsDiscountAllowed) != 0;
        _item.IsDiscountAllowed = _tmpIsDiscountAllowed;
        final boolean _tmpIsWebItem;
        _tmpIsWebItem = _cursor.getInt(_cursorIndexOfIsWebItem) != 0;
        _item.IsWebItem = _tmpIsWebItem;
        final boolean _tmpIsScale;
        _tmpIsScale = _cursor.getInt(_cursorIndexOfIsScale) != 0;
        _item.IsScale = _tmpIsScale;
        final boolean _tmpIsSeldatecDeliver;
        _tmpIsSeldatecDeliver = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver) != 0;
        _item.IsSeldatecDeliver = _tmpIsSeldatecDeliver;
        final boolean _tmpIsSeldatecPickup;
        _tmpIsSeldatecPickup = _cursor.getInt(_cursorIndexOfIsSeldatecPickup) != 0;
        _item.IsSeldatecPickup = _tmpIsSeldatecPickup;
        final boolean _tmpIsSeldatecEatin;
        _tmpIsSeldatecEatin = _cursor.getInt(_cursorIndexOfIsSeldatecEatin) != 0;
        _item.IsSeldatecEatin = _tmpIsSeldatecEatin;
        final boolean _tmpIsSeldatecTakeaway;
        _tmpIsSeldatecTakeaway = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway) != 0;
        _item.IsSeldatecTakeaway = _tmpIsSeldatecTakeaway;
        final boolean _tmpIsSeldatecTable;
        _tmpIsSeldatecTable = _cursor.getInt(_cursorIndexOfIsSeldatecTable) != 0;
        _item.IsSeldatecTable = _tmpIsSeldatecTable;
        final boolean _tmpIsNote;
        _tmpIsNote = _cursor.getInt(_cursorIndexOfIsNote) != 0;
        _item.IsNote = _tmpIsNote;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.Description = null;
        } else {
          _item.Description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.Note = null;
        } else {
          _item.Note = _cursor.getString(_cursorIndexOfNote);
        }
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
        final boolean _tmpIsKiosk;
        _tmpIsKiosk = _cursor.getInt(_cursorIndexOfIsKiosk) != 0;
        _item.IsKiosk = _tmpIsKiosk;
        final boolean _tmpIsShowBarcodePlu;
        _tmpIsShowBarcodePlu = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu) != 0;
        _item.IsShowBarcodePlu = _tmpIsShowBarcodePlu;
        final boolean _tmpIsTax1;
        _tmpIsTax1 = _cursor.getInt(_cursorIndexOfIsTax1) != 0;
        _item.IsTax1 = _tmpIsTax1;
        final boolean _tmpIsTax2;
        _tmpIsTax2 = _cursor.getInt(_cursorIndexOfIsTax2) != 0;
        _item.IsTax2 = _tmpIsTax2;
        final boolean _tmpIsTax3;
        _tmpIsTax3 = _cursor.getInt(_cursorIndexOfIsTax3) != 0;
        _item.IsTax3 = _tmpIsTax3;
        final boolean _tmpIsTax4;
        _tmpIsTax4 = _cursor.getInt(_cursorIndexOfIsTax4) != 0;
        _item.IsTax4 = _tmpIsTax4;
        final boolean _tmpIsTax5;
        _tmpIsTax5 = _cursor.getInt(_cursorIndexOfIsTax5) != 0;
        _item.IsTax5 = _tmpIsTax5;
        final boolean _tmpIsTax6;
        _tmpIsTax6 = _cursor.getInt(_cursorIndexOfIsTax6) != 0;
        _item.IsTax6 = _tmpIsTax6;
        final boolean _tmpIsTax7;
        _tmpIsTax7 = _cursor.getInt(_cursorIndexOfIsTax7) != 0;
        _item.IsTax7 = _tmpIsTax7;
        final boolean _tmpIsTax8;
        _tmpIsTax8 = _cursor.getInt(_cursorIndexOfIsTax8) != 0;
        _item.IsTax8 = _tmpIsTax8;
        final boolean _tmpIsKp1;
        _tmpIsKp1 = _cursor.getInt(_cursorIndexOfIsKp1) != 0;
        _item.IsKp1 = _tmpIsKp1;
        final boolean _tmpIsKp2;
        _tmpIsKp2 = _cursor.getInt(_cursorIndexOfIsKp2) != 0;
        _item.IsKp2 = _tmpIsKp2;
        final boolean _tmpIsKp3;
        _tmpIsKp3 = _cursor.getInt(_cursorIndexOfIsKp3) != 0;
        _item.IsKp3 = _tmpIsKp3;
        final boolean _tmpIsKp4;
        _tmpIsKp4 = _cursor.getInt(_cursorIndexOfIsKp4) != 0;
        _item.IsKp4 = _tmpIsKp4;
        final boolean _tmpIsKp5;
        _tmpIsKp5 = _cursor.getInt(_cursorIndexOfIsKp5) != 0;
        _item.IsKp5 = _tmpIsKp5;
        final boolean _tmpIsKp6;
        _tmpIsKp6 = _cursor.getInt(_cursorIndexOfIsKp6) != 0;
        _item.IsKp6 = _tmpIsKp6;
        final boolean _tmpIsKp7;
        _tmpIsKp7 = _cursor.getInt(_cursorIndexOfIsKp7) != 0;
        _item.IsKp7 = _tmpIsKp7;
        final boolean _tmpIsKp8;
        _tmpIsKp8 = _cursor.getInt(_cursorIndexOfIsKp8) != 0;
        _item.IsKp8 = _tmpIsKp8;
        // Inventory is a float read with no NULL check, like the prices.
        _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
        // The eight condiment group values are plain ints read without NULL checks.
        _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
        _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
        _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
        _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
        _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
        _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
        _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
        _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
        // The SQL lets through IsDeleted values of 0 or NULL, and both end up false here; the NULL
        // case relies on getInt returning 0 for it.
        final boolean _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _item.IsDeleted = _tmpIsDeleted;
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _item.ShiftTax = null;
        } else {
          _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        // Schedule is read as nullable text first, then handed to DateConverter, which receives
        // null when the column is NULL.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSchedule)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSchedule);
        }
        // The stored schedule text is turned into the Plu's Schedule object by
        // DateConverter.fromStringToSchedule.
        _item.Schedule = DateConverter.fromStringToSchedule(_tmp);
        // DepartmentsJson is kept as raw text; no parsing happens here.
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        final boolean _tmpIsFullSynced;
        _tmpIsFullSynced = _cursor.getInt(_cursorIndexOfIsFullSynced) != 0;
        _item.IsFullSynced = _tmpIsFullSynced;
        _result.add(_item);
      }
      // The list holds complete Plu objects built from every column of the plu table.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getNewPlus but limited to plu rows with IsRunner equal to 1.
  @Override
  public List<Plu> getNewFavoritePlus(final int panelId, final int relatedType) {
    // The anti-join is the same as in getNewPlus: keys are matched in the ON clause and position
    // IS NULL drops plu rows already on the panel. IsRunner = 1 and IsModifier == 0 also exclude
    // NULL in those columns.
    final String _sql = "SELECT plu.* FROM plu LEFT JOIN `key` ON `key`.panelNumber = ? AND `key`.linkType= ? AND `key`.linkId = plu.Random WHERE (plu.IsDeleted = 0 OR plu.IsDeleted IS NULL) AND plu.IsRunner = 1 AND plu.IsModifier == 0 AND `key`.position IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // The link type decides which existing keys count as already placed: keys of other types
    // linking to the same plu do not hide it.
    _statement.bindLong(_argIndex, relatedType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name1");
      final int _cursorIndexOfPrice1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price1");
      final int _cursorIndexOfPrice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price2");
      final int _cursorIndexOfPrice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price3");
      final int _cursorIndexOfPrice4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price4");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsOpenPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpenPlu");
      final int _cursorIndexOfIsDiscountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDiscountAllowed");
      final int _cursorIndexOfIsWebItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsWebItem");
      final int _cursorIndexOfIsScale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsScale");
      final int _cursorIndexOfIsSeldatecDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecDeliver");
      final int _cursorIndexOfIsSeldatecPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecPickup");
      final int _cursorIndexOfIsSeldatecEatin = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecEatin");
      final int _cursorIndexOfIsSeldatecTakeaway = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTakeaway");
      final int _cursorIndexOfIsSeldatecTable = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTable");
      final int _cursorIndexOfIsNote = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNote");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Note");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
      final int _cursorIndexOfIsShowBarcodePlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowBarcodePlu");
      final int _cursorIndexOfIsTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax1");
      final int _cursorIndexOfIsTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax2");
      final int _cursorIndexOfIsTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax3");
      final int _cursorIndexOfIsTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax4");
      final int _cursorIndexOfIsTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax5");
      final int _cursorIndexOfIsTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax6");
      final int _cursorIndexOfIsTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax7");
      final int _cursorIndexOfIsTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax8");
      final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "Inventory");
      final int _cursorIndexOfCondimentGroup1 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup1");
      final int _cursorIndexOfCondimentGroup2 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup2");
      final int _cursorIndexOfCondimentGroup3 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup3");
      final int _cursorIndexOfCondimentGroup4 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup4");
      final int _cursorIndexOfCondimentGroup5 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup5");
      final int _cursorIndexOfCondimentGroup6 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup6");
      final int _cursorIndexOfCondimentGroup7 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup7");
      final int _cursorIndexOfCondimentGroup8 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "Schedule");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final int _cursorIndexOfIsFullSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFullSynced");
      // Empty when every runner plu already has a key of this type on the panel.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Plu _item;
        _item = new Plu();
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
          _item.Name1 = null;
        } else {
          _item.Name1 = _cursor.getString(_cursorIndexOfName);
        }
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        final boolean _tmpIsModifier;
        _tmpIsModifier = _cursor.getInt(_cursorIndexOfIsModifier) != 0;
        _item.IsModifier = _tmpIsModifier;
        // IsRunner reads true for every row here, since the SQL only returns rows where it equals
        // 1.
        final boolean _tmpIsRunner;
        _tmpIsRunner = _cursor.getInt(_cursorIndexOfIsRunner) != 0;
        _item.IsRunner = _tmpIsRunner;
        final boolean _tmpIsOpenPlu;
        _tmpIsOpenPlu = _cursor.getInt(_cursorIndexOfIsOpenPlu) != 0;
        _item.IsOpenPlu = _tmpIsOpenPlu;
        final boolean _tmpIsDiscountAllowed;
        _tmpIsDiscountAllowed = _cursor.getInt(_cursorIndexOfIsDiscountAllowed) != 0;
        _item.IsDiscountAllowed = _tmpIsDiscountAllowed;
        final boolean _tmpIsWebItem;
        _tmpIsWebItem = _cursor.getInt(_cursorIndexOfIsWebItem) != 0;
        _item.IsWebItem = _tmpIsWebItem;
        final boolean _tmpIsScale;
        _tmpIsScale = _cursor.getInt(_cursorIndexOfIsScale) != 0;
        _item.IsScale = _tmpIsScale;
        final boolean _tmpIsSeldatecDeliver;
        _tmpIsSeldatecDeliver = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver) != 0;
        _item.IsSeldatecDeliver = _tmpIsSeldatecDeliver;
        final boolean _tmpIsSeldatecPickup;
        _tmpIsSeldatecPickup = _cursor.getInt(_cursorIndexOfIsSeldatecPickup) != 0;
        _item.IsSeldatecPickup = _tmpIsSeldatecPickup;
        final boolean _tmpIsSeldatecEatin;
        _tmpIsSeldatecEatin = _cursor.getInt(_cursorIndexOfIsSeldatecEatin) != 0;
        _item.IsSeldatecEatin = _tmpIsSeldatecEatin;
        final boolean _tmpIsSeldatecTakeaway;
        _tmpIsSeldatecTakeaway = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway) != 0;
        _item.IsSeldatecTakeaway = _tmpIsSeldatecTakeaway;
        final boolean _tmpIsSeldatecTable;
        _tmpIsSeldatecTable = _cursor.getInt(_cursorIndexOfIsSeldatecTable) != 0;
        _item.IsSeldatecTable = _tmpIsSeldatecTable;
        final boolean _tmpIsNote;
        _tmpIsNote = _cursor.getInt(_cursorIndexOfIsNote) != 0;
        _item.IsNote = _tmpIsNote;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.Description = null;
        } else {
          _item.Description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.Note = null;
        } else {
          _item.Note = _cursor.getString(_cursorIndexOfNote);
        }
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
        final boolean _tmpIsKiosk;
        _tmpIsKiosk = _cursor.getInt(_cursorIndexOfIsKiosk) != 0;
        _item.IsKiosk = _tmpIsKiosk;
        final boolean _tmpIsShowBarcodePlu;
        _tmpIsShowBarcodePlu = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu) != 0;
        _item.IsShowBarcodePlu = _tmpIsShowBarcodePlu;
        final boolean _tmpIsTax1;
        _tmpIsTax1 = _cursor.getInt(_cursorIndexOfIsTax1) != 0;
        _item.IsTax1 = _tmpIsTax1;
        final boolean _tmpIsTax2;
        _tmpIsTax2 = _cursor.getInt(_cursorIndexOfIsTax2) != 0;
        _item.IsTax2 = _tmpIsTax2;
        final boolean _tmpIsTax3;
        _tmpIsTax3 = _cursor.getInt(_cursorIndexOfIsTax3) != 0;
        _item.IsTax3 = _tmpIsTax3;
        final boolean _tmpIsTax4;
        _tmpIsTax4 = _cursor.getInt(_cursorIndexOfIsTax4) != 0;
        _item.IsTax4 = _tmpIsTax4;
        final boolean _tmpIsTax5;
        _tmpIsTax5 = _cursor.getInt(_cursorIndexOfIsTax5) != 0;
        _item.IsTax5 = _tmpIsTax5;
        final boolean _tmpIsTax6;
        _tmpIsTax6 = _cursor.getInt(_cursorIndexOfIsTax6) != 0;
        _item.IsTax6 = _tmpIsTax6;
        final boolean _tmpIsTax7;
        _tmpIsTax7 = _cursor.getInt(_cursorIndexOfIsTax7) != 0;
        _item.IsTax7 = _tmpIsTax7;
        final boolean _tmpIsTax8;
        _tmpIsTax8 = _cursor.getInt(_cursorIndexOfIsTax8) != 0;
        _item.IsTax8 = _tmpIsTax8;
        final boolean _tmpIsKp1;
        _tmpIsKp1 = _cursor.getInt(_cursorIndexOfIsKp1) != 0;
        _item.IsKp1 = _tmpIsKp1;
        final boolean _tmpIsKp2;
        _tmpIsKp2 = _cursor.getInt(_cursorIndexOfIsKp2) != 0;
        _item.IsKp2 = _tmpIsKp2;
        final boolean _tmpIsKp3;
        _tmpIsKp3 = _cursor.getInt(_cursorIndexOfIsKp3) != 0;
        _item.IsKp3 = _tmpIsKp3;
        final boolean _tmpIsKp4;
        _tmpIsKp4 = _cursor.getInt(_cursorIndexOfIsKp4) != 0;
        _item.IsKp4 = _tmpIsKp4;
        final boolean _tmpIsKp5;
        _tmpIsKp5 = _cursor.getInt(_cursorIndexOfIsKp5) != 0;
        _item.IsKp5 = _tmpIsKp5;
        final boolean _tmpIsKp6;
        _tmpIsKp6 = _cursor.getInt(_cursorIndexOfIsKp6) != 0;
        _item.IsKp6 = _tmpIsKp6;
        final boolean _tmpIsKp7;
        _tmpIsKp7 = _cursor.getInt(_cursorIndexOfIsKp7) != 0;
        _item.IsKp7 = _tmpIsKp7;
        final boolean _tmpIsKp8;
        _tmpIsKp8 = _cursor.getInt(_cursorIndexOfIsKp8) != 0;
        _item.IsKp8 = _tmpIsKp8;
        _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
        _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
        _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
        _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
        _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
        _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
        _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
        _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
        _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
        final boolean _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _item.IsDeleted = _tmpIsDeleted;
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _item.ShiftTax = null;
        } else {
          _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        // The temporary holds the raw schedule text so a NULL column reaches the converter as
        // null.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSchedule)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSchedule);
        }
        // Same text-to-Schedule conversion as in getNewPlus.
        _item.Schedule = DateConverter.fromStringToSchedule(_tmp);
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        final boolean _tmpIsFullSynced;
        _tmpIsFullSynced = _cursor.getInt(_cursorIndexOfIsFullSynced) != 0;
        _item.IsFullSynced = _tmpIsFullSynced;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the key on panelId with the given link type and linkId, or null when there is none.
  @Override
  public Key getFavoriteKeyInPanel(final int panelId, final int relatedType,
      final String relatedId) {
    // There is no LIMIT; if several keys match, only the first row the cursor returns is mapped
    // and the rest are ignored.
    final String _sql = "SELECT `key`.* FROM `key` WHERE `key`.panelNumber = ? AND `key`.linkType= ? AND `key`.linkId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relatedType);
    _argIndex = 3;
    // A null relatedId binds NULL, and linkId = NULL never matches, so the result is then null.
    if (relatedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, relatedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final Key _result;
      // moveToFirst picks the first matching row; an empty cursor goes to the null branch.
      if (_cursor.moveToFirst()) {
        _result = new Key();
        _result.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _result.linkId = null;
        } else {
          _result.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _result.linkPanelNumber = null;
        } else {
          _result.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        _result.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _result.backColor1 = null;
        } else {
          _result.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _result.fontColor = null;
        } else {
          _result.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _result.borderColor1 = null;
        } else {
          _result.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _result.backColor2 = null;
        } else {
          _result.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _result.backColor3 = null;
        } else {
          _result.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _result.borderColor2 = null;
        } else {
          _result.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _result.borderColor3 = null;
        } else {
          _result.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        _result.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _result.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _result.IsDisabled = _tmpIsDisabled;
      } else {
        // Null means the panel has no key of this type pointing at relatedId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getNewPlus but restricted to one department and capped at 200 rows.
  @Override
  public List<Plu> getNewPlusByDepartment(final int panelId, final int relatedType,
      final String departmentId) {
    // LIMIT 200 means a department with more unplaced plu rows returns only 200 of them, with no
    // ORDER BY deciding which ones.
    final String _sql = "SELECT plu.* FROM plu LEFT JOIN `key` ON `key`.panelNumber = ? AND `key`.linkType= ? AND `key`.linkId = plu.Random WHERE plu.Department = ? AND plu.IsModifier == 0 AND (plu.IsDeleted = 0 OR plu.IsDeleted IS NULL) AND `key`.position IS NULL LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relatedType);
    _argIndex = 3;
    // A null departmentId binds NULL, and plu.Department = NULL is never true, so the result is
    // then an empty list.
    if (departmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departmentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name1");
      final int _cursorIndexOfPrice1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price1");
      final int _cursorIndexOfPrice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price2");
      final int _cursorIndexOfPrice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price3");
      final int _cursorIndexOfPrice4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price4");
      final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsOpenPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpenPlu");
      final int _cursorIndexOfIsDiscountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDiscountAllowed");
      final int _cursorIndexOfIsWebItem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsWebItem");
      final int _cursorIndexOfIsScale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsScale");
      final int _cursorIndexOfIsSeldatecDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecDeliver");
      final int _cursorIndexOfIsSeldatecPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecPickup");
      final int _cursorIndexOfIsSeldatecEatin = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecEatin");
      final int _cursorIndexOfIsSeldatecTakeaway = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTakeaway");
      final int _cursorIndexOfIsSeldatecTable = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTable");
      final int _cursorIndexOfIsNote = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNote");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Note");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
      final int _cursorIndexOfIsShowBarcodePlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowBarcodePlu");
      final int _cursorIndexOfIsTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax1");
      final int _cursorIndexOfIsTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax2");
      final int _cursorIndexOfIsTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax3");
      final int _cursorIndexOfIsTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax4");
      final int _cursorIndexOfIsTax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax5");
      final int _cursorIndexOfIsTax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax6");
      final int _cursorIndexOfIsTax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax7");
      final int _cursorIndexOfIsTax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax8");
      final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "Inventory");
      final int _cursorIndexOfCondimentGroup1 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup1");
      final int _cursorIndexOfCondimentGroup2 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup2");
      final int _cursorIndexOfCondimentGroup3 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup3");
      final int _cursorIndexOfCondimentGroup4 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup4");
      final int _cursorIndexOfCondimentGroup5 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup5");
      final int _cursorIndexOfCondimentGroup6 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup6");
      final int _cursorIndexOfCondimentGroup7 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup7");
      final int _cursorIndexOfCondimentGroup8 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "Schedule");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final int _cursorIndexOfIsFullSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFullSynced");
      // At most 200 entries, because of the SQL limit.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Plu _item;
        _item = new Plu();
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
          _item.Name1 = null;
        } else {
          _item.Name1 = _cursor.getString(_cursorIndexOfName);
        }
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        final boolean _tmpIsModifier;
        _tmpIsModifier = _cursor.getInt(_cursorIndexOfIsModifier) != 0;
        _item.IsModifier = _tmpIsModifier;
        final boolean _tmpIsRunner;
        _tmpIsRunner = _cursor.getInt(_cursorIndexOfIsRunner) != 0;
        _item.IsRunner = _tmpIsRunner;
        final boolean _tmpIsOpenPlu;
        _tmpIsOpenPlu = _cursor.getInt(_cursorIndexOfIsOpenPlu) != 0;
        _item.IsOpenPlu = _tmpIsOpenPlu;
        final boolean _tmpIsDiscountAllowed;
        _tmpIsDiscountAllowed = _cursor.getInt(_cursorIndexOfIsDiscountAllowed) != 0;
        _item.IsDiscountAllowed = _tmpIsDiscountAllowed;
        final boolean _tmpIsWebItem;
        _tmpIsWebItem = _cursor.getInt(_cursorIndexOfIsWebItem) != 0;
        _item.IsWebItem = _tmpIsWebItem;
        final boolean _tmpIsScale;
        _tmpIsScale = _cursor.getInt(_cursorIndexOfIsScale) != 0;
        _item.IsScale = _tmpIsScale;
        final boolean _tmpIsSeldatecDeliver;
        _tmpIsSeldatecDeliver = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver) != 0;
        _item.IsSeldatecDeliver = _tmpIsSeldatecDeliver;
        final boolean _tmpIsSeldatecPickup;
        _tmpIsSeldatecPickup = _cursor.getInt(_cursorIndexOfIsSeldatecPickup) != 0;
        _item.IsSeldatecPickup = _tmpIsSeldatecPickup;
        final boolean _tmpIsSeldatecEatin;
        _tmpIsSeldatecEatin = _cursor.getInt(_cursorIndexOfIsSeldatecEatin) != 0;
        _item.IsSeldatecEatin = _tmpIsSeldatecEatin;
        final boolean _tmpIsSeldatecTakeaway;
        _tmpIsSeldatecTakeaway = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway) != 0;
        _item.IsSeldatecTakeaway = _tmpIsSeldatecTakeaway;
        final boolean _tmpIsSeldatecTable;
        _tmpIsSeldatecTable = _cursor.getInt(_cursorIndexOfIsSeldatecTable) != 0;
        _item.IsSeldatecTable = _tmpIsSeldatecTable;
        final boolean _tmpIsNote;
        _tmpIsNote = _cursor.getInt(_cursorIndexOfIsNote) != 0;
        _item.IsNote = _tmpIsNote;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.Description = null;
        } else {
          _item.Description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.Note = null;
        } else {
          _item.Note = _cursor.getString(_cursorIndexOfNote);
        }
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
        final boolean _tmpIsKiosk;
        _tmpIsKiosk = _cursor.getInt(_cursorIndexOfIsKiosk) != 0;
        _item.IsKiosk = _tmpIsKiosk;
        final boolean _tmpIsShowBarcodePlu;
        _tmpIsShowBarcodePlu = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu) != 0;
        _item.IsShowBarcodePlu = _tmpIsShowBarcodePlu;
        final boolean _tmpIsTax1;
        _tmpIsTax1 = _cursor.getInt(_cursorIndexOfIsTax1) != 0;
        _item.IsTax1 = _tmpIsTax1;
        final boolean _tmpIsTax2;
        _tmpIsTax2 = _cursor.getInt(_cursorIndexOfIsTax2) != 0;
        _item.IsTax2 = _tmpIsTax2;
        final boolean _tmpIsTax3;
        _tmpIsTax3 = _cursor.getInt(_cursorIndexOfIsTax3) != 0;
        _item.IsTax3 = _tmpIsTax3;
        final boolean _tmpIsTax4;
        _tmpIsTax4 = _cursor.getInt(_cursorIndexOfIsTax4) != 0;
        _item.IsTax4 = _tmpIsTax4;
        final boolean _tmpIsTax5;
        _tmpIsTax5 = _cursor.getInt(_cursorIndexOfIsTax5) != 0;
        _item.IsTax5 = _tmpIsTax5;
        final boolean _tmpIsTax6;
        _tmpIsTax6 = _cursor.getInt(_cursorIndexOfIsTax6) != 0;
        _item.IsTax6 = _tmpIsTax6;
        final boolean _tmpIsTax7;
        _tmpIsTax7 = _cursor.getInt(_cursorIndexOfIsTax7) != 0;
        _item.IsTax7 = _tmpIsTax7;
        final boolean _tmpIsTax8;
        _tmpIsTax8 = _cursor.getInt(_cursorIndexOfIsTax8) != 0;
        _item.IsTax8 = _tmpIsTax8;
        final boolean _tmpIsKp1;
        _tmpIsKp1 = _cursor.getInt(_cursorIndexOfIsKp1) != 0;
        _item.IsKp1 = _tmpIsKp1;
        final boolean _tmpIsKp2;
        _tmpIsKp2 = _cursor.getInt(_cursorIndexOfIsKp2) != 0;
        _item.IsKp2 = _tmpIsKp2;
        final boolean _tmpIsKp3;
        _tmpIsKp3 = _cursor.getInt(_cursorIndexOfIsKp3) != 0;
        _item.IsKp3 = _tmpIsKp3;
        final boolean _tmpIsKp4;
        _tmpIsKp4 = _cursor.getInt(_cursorIndexOfIsKp4) != 0;
        _item.IsKp4 = _tmpIsKp4;
        final boolean _tmpIsKp5;
        _tmpIsKp5 = _cursor.getInt(_cursorIndexOfIsKp5) != 0;
        _item.IsKp5 = _tmpIsKp5;
        final boolean _tmpIsKp6;
        _tmpIsKp6 = _cursor.getInt(_cursorIndexOfIsKp6) != 0;
        _item.IsKp6 = _tmpIsKp6;
        final boolean _tmpIsKp7;
        _tmpIsKp7 = _cursor.getInt(_cursorIndexOfIsKp7) != 0;
        _item.IsKp7 = _tmpIsKp7;
        final boolean _tmpIsKp8;
        _tmpIsKp8 = _cursor.getInt(_cursorIndexOfIsKp8) != 0;
        _item.IsKp8 = _tmpIsKp8;
        _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
        _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
        _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
        _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
        _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
        _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
        _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
        _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
        _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
        final boolean _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
        _item.IsDeleted = _tmpIsDeleted;
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _item.ShiftTax = null;
        } else {
          _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        // Schedule text goes through a nullable temporary, as in the other plu reads.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSchedule)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSchedule);
        }
        _item.Schedule = DateConverter.fromStringToSchedule(_tmp);
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        final boolean _tmpIsFullSynced;
        _tmpIsFullSynced = _cursor.getInt(_cursorIndexOfIsFullSynced) != 0;
        _item.IsFullSynced = _tmpIsFullSynced;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the keys DeleteObsoletedPluKeys would remove for the same panel and type, so callers can
  // inspect them before deleting.
  @Override
  public List<Key> getObsoletedPluKeys(final int panelId, final int relatedType) {
    // Same text and argument order as the shared plu DELETE, with SELECT * in place of DELETE;
    // keeping the two filters identical keeps the list and the deletion in agreement.
    final String _sql = "SELECT * FROM `key` WHERE panelNumber = ? AND position IN (SELECT `key`.position FROM `key` LEFT JOIN plu ON `key`.linkId = plu.Random WHERE `key`.panelNumber = ? AND `key`.linkType= ? AND (plu.Random IS NULL OR plu.IsModifier = 1 OR plu.IsDeleted = 1))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // panelId for the outer WHERE.
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    // panelId again for the subquery; the link type follows at index 3.
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, relatedType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
      final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
      final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
      final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
      final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
      final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
      final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
      final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
      final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
      final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      // Empty when the panel has no key of this type with a missing, deleted or modifier plu.
      final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Key _item;
        _item = new Key();
        _item.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _item.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
        if (_cursor.isNull(_cursorIndexOfLinkId)) {
          _item.linkId = null;
        } else {
          _item.linkId = _cursor.getString(_cursorIndexOfLinkId);
        }
        if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
          _item.linkPanelNumber = null;
        } else {
          _item.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
        }
        _item.isSystemDefined = _cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor1)) {
          _item.backColor1 = null;
        } else {
          _item.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
        }
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _item.fontColor = null;
        } else {
          _item.fontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
          _item.borderColor1 = null;
        } else {
          _item.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor2)) {
          _item.backColor2 = null;
        } else {
          _item.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBackColor3)) {
          _item.backColor3 = null;
        } else {
          _item.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
          _item.borderColor2 = null;
        } else {
          _item.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
        }
        if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
          _item.borderColor3 = null;
        } else {
          _item.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
        }
        _item.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
        _item.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final boolean _tmpIsDisabled;
        _tmpIsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
        _item.IsDisabled = _tmpIsDisabled;
        _result.add(_item);
      }
      // Rows come back in SQLite's order; there is no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds Department rows in group groupId that are not deleted and have no key of type
  // relatedType on panelId.
  @Override
  public List<Department> getNewDepartments(final int panelId, final int relatedType,
      final String groupId) {
    // Department.`Group` is quoted because Group is a keyword; the key join works like the plu
    // anti-join, keeping only rows with no matching key.
    final String _sql = "SELECT Department.* FROM Department LEFT JOIN `key` ON `key`.panelNumber = ? AND `key`.linkType= ? AND `key`.linkId = Department.Random WHERE Department.`Group` = ? AND (Department.IsDeleted = 0 OR Department.IsDeleted IS NULL) AND `key`.position IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relatedType);
    _argIndex = 3;
    // A null groupId binds NULL, and the group test then matches nothing, giving an empty list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      // The Department column is named Group, so this lookup uses that name as it stands.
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
      // Empty when every live department of the group already has a key of this type.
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
        // The two default key colours are stored and read as ints, unlike the Key's colour fields,
        // which are strings.
        _item.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
        _item.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
        final boolean _tmpDefaultTax1;
        _tmpDefaultTax1 = _cursor.getInt(_cursorIndexOfDefaultTax1) != 0;
        _item.DefaultTax1 = _tmpDefaultTax1;
        final boolean _tmpDefaultTax2;
        _tmpDefaultTax2 = _cursor.getInt(_cursorIndexOfDefaultTax2) != 0;
        _item.DefaultTax2 = _tmpDefaultTax2;
        final boolean _tmpDefaultTax3;
        _tmpDefaultTax3 = _cursor.getInt(_cursorIndexOfDefaultTax3) != 0;
        _item.DefaultTax3 = _tmpDefaultTax3;
        final boolean _tmpDefaultTax4;
        _tmpDefaultTax4 = _cursor.getInt(_cursorIndexOfDefaultTax4) != 0;
        _item.DefaultTax4 = _tmpDefaultTax4;
        final boolean _tmpDefaultTax5;
        _tmpDefaultTax5 = _cursor.getInt(_cursorIndexOfDefaultTax5) != 0;
        _item.DefaultTax5 = _tmpDefaultTax5;
        final boolean _tmpDefaultTax6;
        _tmpDefaultTax6 = _cursor.getInt(_cursorIndexOfDefaultTax6) != 0;
        _item.DefaultTax6 = _tmpDefaultTax6;
        final boolean _tmpDefaultTax7;
        _tmpDefaultTax7 = _cursor.getInt(_cursorIndexOfDefaultTax7) != 0;
        _item.DefaultTax7 = _tmpDefaultTax7;
        final boolean _tmpDefaultTax8;
        _tmpDefaultTax8 = _cursor.getInt(_cursorIndexOfDefaultTax8) != 0;
        _item.DefaultTax8 = _tmpDefaultTax8;
        // Limit is read as a plain int; it is a Department column and has no effect on this query.
        _item.Limit = _cursor.getInt(_cursorIndexOfLimit);
        final boolean _tmpIsShowAsList;
        _tmpIsShowAsList = _cursor.getInt(_cursorIndexOfIsShowAsList) != 0;
        _item.IsShowAsList = _tmpIsShowAsList;
        // Display is an int column read without a NULL check.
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
        // Each row is fully mapped before it is added, so the list never holds half-filled
        // objects.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds group rows with the requested IsHidden value that are not deleted and have no key of
  // type relatedType on panelId.
  @Override
  public List<Group> getNewGroups(final int panelId, final int relatedType,
      final boolean isHidden) {
    // `group`.IsHidden = ? never matches a NULL IsHidden, so groups with no hidden flag are left
    // out whichever isHidden is passed.
    final String _sql = "SELECT `group`.* FROM `group` LEFT JOIN `key` ON `key`.panelNumber = ? AND `key`.linkType= ? AND `key`.linkId = `group`.Random WHERE `group`.IsHidden = ? AND (`group`.IsDeleted == 0 OR `group`.IsDeleted IS NULL ) AND `key`.position IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, panelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relatedType);
    _argIndex = 3;
    // The boolean is bound as 1 or 0 to compare with the stored flag; true finds rows where
    // IsHidden is 1.
    final int _tmp = isHidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      // Group exposes only five columns, so this mapping is far shorter than the plu and
      // Department ones.
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHidden");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      // Empty when no eligible group lacks a key on this panel.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // Group flags are nullable Booleans, so the raw value is first read into a nullable
        // Integer to keep NULL apart from 0.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsRunner)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRunner);
        }
        // NULL stays null, 0 becomes false and any other value true; for example a stored 2 reads
        // as true.
        _item.IsRunner = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsHidden)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        }
        // Every returned row has IsHidden equal to the bound value, so this is non-null in
        // practice.
        _item.IsHidden = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        // The SQL admits IsDeleted of 0 or NULL, so this ends up false or null.
        _item.IsDeleted = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest position on panelId, read from the first column of the only result row.
  @Override
  public int getMaxPosition(final int panelId) {
    // An aggregate without GROUP BY always yields exactly one row, which holds NULL when the panel
    // has no keys.
    final String _sql = "SELECT MAX(position) FROM `key` WHERE panelNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the panel argument is bound; positions on all other panels are ignored.
    _statement.bindLong(_argIndex, panelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Always true for this aggregate, so the else branch is kept only for the general cursor
      // case.
      if (_cursor.moveToFirst()) {
        // Reads the MAX result by column index 0 because the aggregate column has no name to look
        // up.
        _result = _cursor.getInt(0);
      } else {
        // A 0 fallback, used only when the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps each row to a Key, tolerating results that lack some key
  // columns.
  @Override
  List<Key> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query object: it is neither acquired nor released here, only its cursor
    // is closed.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Key _item;
        // Uses the lenient converter below, because a raw query may select only some columns.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsKey(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs a caller-supplied query through a cursor and returns the integer in the first column of
  // its first row, or 0 when there is no row.
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // As with doGetAll, the query object belongs to the caller and is not released here.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // The result is whatever the query's first column holds, so the query must put the wanted
      // count or value there.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An empty result maps to 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Lists the type converter classes this DAO needs as instances from the database.
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because DateConverter is only called through static methods here and
    // needs no instance.
    return Collections.emptyList();
  }

  // Builds a Key from the current cursor row, setting only the fields whose columns the cursor
  // has.
  private Key __entityCursorConverter_comZalvadorPosLocaldataModelsKey(final Cursor cursor) {
    // getColumnIndex returns -1 for a missing column instead of throwing, which is what lets
    // partial rows through.
    final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndex(cursor, "panelNumber");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
    final int _cursorIndexOfLinkType = CursorUtil.getColumnIndex(cursor, "linkType");
    final int _cursorIndexOfLinkId = CursorUtil.getColumnIndex(cursor, "linkId");
    final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndex(cursor, "linkPanelNumber");
    final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndex(cursor, "isSystemDefined");
    final int _cursorIndexOfText = CursorUtil.getColumnIndex(cursor, "text");
    final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndex(cursor, "backColor1");
    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndex(cursor, "fontColor");
    final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndex(cursor, "borderColor1");
    final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndex(cursor, "backColor2");
    final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndex(cursor, "backColor3");
    final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndex(cursor, "borderColor2");
    final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndex(cursor, "borderColor3");
    final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndex(cursor, "fontSize1");
    final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndex(cursor, "fontSize2");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(cursor, "imageUrl");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "IsDisabled");
    final Key _item;
    _item = new Key();
    // Each field is guarded by a != -1 check; skipped fields keep whatever value a new Key starts
    // with.
    if (_cursorIndexOfPanelNumber != -1) {
      _item.panelNumber = cursor.getInt(_cursorIndexOfPanelNumber);
    }
    if (_cursorIndexOfPosition != -1) {
      _item.position = cursor.getInt(_cursorIndexOfPosition);
    }
    // Link type is decoded only when the column exists, so a partial row may leave linkType at its
    // initial value.
    if (_cursorIndexOfLinkType != -1) {
      _item.linkType = DateConverter.toLinkType(cursor.getInt(_cursorIndexOfLinkType));
    }
    // Nested check: the outer test handles a missing column, the inner one a NULL value in a
    // present column.
    if (_cursorIndexOfLinkId != -1) {
      if (cursor.isNull(_cursorIndexOfLinkId)) {
        _item.linkId = null;
      } else {
        _item.linkId = cursor.getString(_cursorIndexOfLinkId);
      }
    }
    if (_cursorIndexOfLinkPanelNumber != -1) {
      if (cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
        _item.linkPanelNumber = null;
      } else {
        _item.linkPanelNumber = cursor.getInt(_cursorIndexOfLinkPanelNumber);
      }
    }
    // A present isSystemDefined column is read with the usual non-zero test.
    if (_cursorIndexOfIsSystemDefined != -1) {
      _item.isSystemDefined = cursor.getInt(_cursorIndexOfIsSystemDefined) != 0;
    }
    if (_cursorIndexOfText != -1) {
      if (cursor.isNull(_cursorIndexOfText)) {
        _item.text = null;
      } else {
        _item.text = cursor.getString(_cursorIndexOfText);
      }
    }
    if (_cursorIndexOfBackColor1 != -1) {
      if (cursor.isNull(_cursorIndexOfBackColor1)) {
        _item.backColor1 = null;
      } else {
        _item.backColor1 = cursor.getString(_cursorIndexOfBackColor1);
      }
    }
    if (_cursorIndexOfFontColor != -1) {
      if (cursor.isNull(_cursorIndexOfFontColor)) {
        _item.fontColor = null;
      } else {
        _item.fontColor = cursor.getString(_cursorIndexOfFontColor);
      }
    }
    if (_cursorIndexOfBorderColor1 != -1) {
      if (cursor.isNull(_cursorIndexOfBorderColor1)) {
        _item.borderColor1 = null;
      } else {
        _item.borderColor1 = cursor.getString(_cursorIndexOfBorderColor1);
      }
    }
    if (_cursorIndexOfBackColor2 != -1) {
      if (cursor.isNull(_cursorIndexOfBackColor2)) {
        _item.backColor2 = null;
      } else {
        _item.backColor2 = cursor.getString(_cursorIndexOfBackColor2);
      }
    }
    if (_cursorIndexOfBackColor3 != -1) {
      if (cursor.isNull(_cursorIndexOfBackColor3)) {
        _item.backColor3 = null;
      } else {
        _item.backColor3 = cursor.getString(_cursorIndexOfBackColor3);
      }
    }
    if (_cursorIndexOfBorderColor2 != -1) {
      if (cursor.isNull(_cursorIndexOfBorderColor2)) {
        _item.borderColor2 = null;
      } else {
        _item.borderColor2 = cursor.getString(_cursorIndexOfBorderColor2);
      }
    }
    if (_cursorIndexOfBorderColor3 != -1) {
      if (cursor.isNull(_cursorIndexOfBorderColor3)) {
        _item.borderColor3 = null;
      } else {
        _item.borderColor3 = cursor.getString(_cursorIndexOfBorderColor3);
      }
    }
    // Font sizes are read only when their columns exist, and without NULL checks.
    if (_cursorIndexOfFontSize1 != -1) {
      _item.fontSize1 = cursor.getInt(_cursorIndexOfFontSize1);
    }
    if (_cursorIndexOfFontSize2 != -1) {
      _item.fontSize2 = cursor.getInt(_cursorIndexOfFontSize2);
    }
    if (_cursorIndexOfImageUrl != -1) {
      if (cursor.isNull(_cursorIndexOfImageUrl)) {
        _item.imageUrl = null;
      } else {
        _item.imageUrl = cursor.getString(_cursorIndexOfImageUrl);
      }
    }
    // IsDisabled uses the same presence guard and non-zero test as the other flags.
    if (_cursorIndexOfIsDisabled != -1) {
      final boolean _tmpIsDisabled;
      _tmpIsDisabled = cursor.getInt(_cursorIndexOfIsDisabled) != 0;
      _item.IsDisabled = _tmpIsDisabled;
    }
    // The Key may be partly filled; callers of doGetAll must not assume every field came from the
    // database.
    return _item;
  }
}
