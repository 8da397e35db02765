/*
 * Loads every row of the panel table and pairs each with the Group and the Department whose Random
 * key equals the panel's linkId, returning them as PanelExtended objects. getAll does this once as
 * a blocking call. getAllObserve wraps the same steps in LiveData that re-runs when Group,
 * Department or panel change. Both walk the cursor twice: first to collect distinct linkIds into
 * two ArrayMaps, then, after the two fetch helpers have filled those maps with one IN query each,
 * to build the results. All the queries of one read run inside a single database transaction.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.PanelExtended;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PanelExtendeds_Impl extends PanelExtendeds {
  // Database that every query here runs against; the fetch helpers use it too, so their IN queries
  // run inside the caller's open transaction.
  private final RoomDatabase __db;

  public PanelExtendeds_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns one PanelExtended per panel row, in cursor order; an empty table gives an empty list
  // and no relation query, since both fetch helpers return early on an empty map.
  @Override
  public List<PanelExtended> getAll() {
    final String _sql = "SELECT * FROM panel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this thread carries a coroutine context from a suspending transaction, which this
    // blocking transaction cannot join.
    __db.assertNotSuspendingTransaction();
    // The panel query and both relation queries share one transaction, so the Group and Department
    // rows come from the same database state as the panels.
    __db.beginTransaction();
    try {
      // The true flag lets Room copy the result into memory; the cursor is walked twice below.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name once per read; a missing column throws before any
        // row is read.
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
        final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
        final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
        final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
        final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
        final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
        final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
        // Keyed by linkId with null values as placeholders; the ArrayMap holds each key once, so
        // linkIds A, A, B, null give keys {A, B} and one lookup per key.
        final ArrayMap<String, Group> _collectionGroup = new ArrayMap<String, Group>();
        final ArrayMap<String, Department> _collectionDepartment = new ArrayMap<String, Department>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfLinkId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
          }
          // A row with a null linkId adds no key and later gets a null group and a null
          // department.
          if (_tmpKey != null) {
            _collectionGroup.put(_tmpKey, null);
          }
          // The same linkId is read again as the Department key, so every non-null linkId is
          // looked up in both tables.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLinkId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
          }
          if (_tmpKey_1 != null) {
            _collectionDepartment.put(_tmpKey_1, null);
          }
        }
        // Rewinds to before the first row; without this the second moveToNext loop would start
        // past the end and return an empty list.
        _cursor.moveToPosition(-1);
        // Each call replaces the null placeholders with the matching entities; keys with no
        // matching row stay mapped to null.
        __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroup);
        __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartment);
        // getCount sizes the list for one result per row.
        final List<PanelExtended> _result = new ArrayList<PanelExtended>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Panel _tmpPanel;
          // The Panel is left null only when every panel column is NULL; otherwise the int columns
          // are read with getInt without null checks, and only linkId keeps a null.
          if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfTargetContainer) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfColumns) && _cursor.isNull(_cursorIndexOfRows) && _cursor.isNull(_cursorIndexOfKeyStyle)) {
            _tmpPanel = null;
          } else {
            _tmpPanel = new Panel();
            _tmpPanel.number = _cursor.getInt(_cursorIndexOfNumber);
            // The stored integers for targetContainer, linkType and keyStyle are turned into their
            // types through DateConverter's static methods.
            _tmpPanel.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
            // Stored as an integer: any nonzero value, such as 1 or 2, gives true; 0 gives false.
            _tmpPanel.isSystemDefined = _tmp != 0;
            _tmpPanel.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _tmpPanel.linkId = null;
            } else {
              _tmpPanel.linkId = _cursor.getString(_cursorIndexOfLinkId);
            }
            _tmpPanel.columns = _cursor.getInt(_cursorIndexOfColumns);
            _tmpPanel.rows = _cursor.getInt(_cursorIndexOfRows);
            _tmpPanel.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfLinkId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
          }
          // Lookup after the fetch: a linkId found only in Department, say B, gives group null and
          // the Department for B; a linkId found in neither table gives both null.
          Group _tmpGroup = null;
          if (_tmpKey_2 != null) {
            _tmpGroup = _collectionGroup.get(_tmpKey_2);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLinkId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
          }
          Department _tmpDepartment = null;
          if (_tmpKey_3 != null) {
            _tmpDepartment = _collectionDepartment.get(_tmpKey_3);
          }
          // A PanelExtended is added for every row, even when its panel, group and department are
          // all null.
          final PanelExtended _item = new PanelExtended();
          _item.panel = _tmpPanel;
          _item.group = _tmpGroup;
          _item.department = _tmpDepartment;
          _result.add(_item);
        }
        // Marks the transaction for commit only after every row is built; an exception skips this,
        // and the finally blocks close the cursor, release the statement and end the transaction
        // without commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same result as getAll, delivered through LiveData; the query runs when the LiveData becomes
  // active and again whenever Room's invalidation tracker sees a write to Group, Department or
  // panel.
  @Override
  public LiveData<List<PanelExtended>> getAllObserve() {
    final String _sql = "SELECT * FROM panel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list must name both related tables; leaving one out would leave observers with
    // stale group or department data after writes to it. The true flag runs the callable inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Group","Department","panel"}, true, new Callable<List<PanelExtended>>() {
      @Override
      public List<PanelExtended> call() throws Exception {
        // Runs on a background thread each time the data is recomputed, repeating the two-pass
        // read of getAll inside one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfTargetContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "targetContainer");
            final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
            final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
            final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
            final int _cursorIndexOfRows = CursorUtil.getColumnIndexOrThrow(_cursor, "rows");
            final int _cursorIndexOfKeyStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStyle");
            final ArrayMap<String, Group> _collectionGroup = new ArrayMap<String, Group>();
            final ArrayMap<String, Department> _collectionDepartment = new ArrayMap<String, Department>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfLinkId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
              }
              if (_tmpKey != null) {
                _collectionGroup.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfLinkId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
              }
              if (_tmpKey_1 != null) {
                _collectionDepartment.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroup);
            __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartment);
            final List<PanelExtended> _result = new ArrayList<PanelExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Panel _tmpPanel;
              if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfTargetContainer) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfColumns) && _cursor.isNull(_cursorIndexOfRows) && _cursor.isNull(_cursorIndexOfKeyStyle)) {
                _tmpPanel = null;
              } else {
                _tmpPanel = new Panel();
                _tmpPanel.number = _cursor.getInt(_cursorIndexOfNumber);
                _tmpPanel.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
                _tmpPanel.isSystemDefined = _tmp != 0;
                _tmpPanel.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
                if (_cursor.isNull(_cursorIndexOfLinkId)) {
                  _tmpPanel.linkId = null;
                } else {
                  _tmpPanel.linkId = _cursor.getString(_cursorIndexOfLinkId);
                }
                _tmpPanel.columns = _cursor.getInt(_cursorIndexOfColumns);
                _tmpPanel.rows = _cursor.getInt(_cursorIndexOfRows);
                _tmpPanel.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfLinkId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
              }
              Group _tmpGroup = null;
              if (_tmpKey_2 != null) {
                _tmpGroup = _collectionGroup.get(_tmpKey_2);
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfLinkId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
              }
              Department _tmpDepartment = null;
              if (_tmpKey_3 != null) {
                _tmpDepartment = _collectionDepartment.get(_tmpKey_3);
              }
              final PanelExtended _item = new PanelExtended();
              _item.panel = _tmpPanel;
              _item.group = _tmpGroup;
              _item.department = _tmpDepartment;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed on each run; the statement is kept for the next
            // recomputation.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is shared by every run of this callable, so it is released only when the
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No converter instances need to be supplied, because DateConverter is called through static
  // methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the given map in place: each key that matches a Group's Random gets that Group instead
  // of its null placeholder, and keys with no match keep null.
  private void __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(
      final ArrayMap<String, Group> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than Room's bind-parameter limit would not fit in one IN list, so RelationUtil
    // splits the map into smaller batches, calls this method on each and copies the results back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Random`,`Name`,`IsRunner`,`IsHidden`,`IsDeleted` FROM `Group` WHERE `Random` IN (");
    // One placeholder per key: keys {A, B, C} give IN (?,?,?), with A, B and C bound at indices 1
    // to 3.
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1.
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    // Opens no transaction of its own, because the caller's transaction covers this query; false
    // means the cursor is not copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no Random column, the method returns and every map value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the SELECT column order above; reordering that column list
      // requires changing them.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfIsRunner = 2;
      final int _cursorIndexOfIsHidden = 3;
      final int _cursorIndexOfIsDeleted = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Only keys the caller asked for are filled.
          if (_map.containsKey(_tmpKey)) {
            final Group _item_1;
            _item_1 = new Group();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item_1.Random = null;
            } else {
              _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.Name = null;
            } else {
              _item_1.Name = _cursor.getString(_cursorIndexOfName);
            }
            // Group's three flags are nullable: NULL stays null, 0 gives false, and any other
            // value gives true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsRunner)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsRunner);
            }
            final Boolean _tmp_1;
            if (_tmp == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmp != 0;
            }
            _item_1.IsRunner = _tmp_1;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsHidden)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            }
            final Boolean _tmp_3;
            if (_tmp_2 == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmp_2 != 0;
            }
            _item_1.IsHidden = _tmp_3;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            final Boolean _tmp_5;
            if (_tmp_4 == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmp_4 != 0;
            }
            _item_1.IsDeleted = _tmp_5;
            // Replaces the placeholder; if two Group rows share a Random, the last one read wins.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same steps as the Group fetch, run against the Department table with its twenty selected
  // columns.
  private void __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(
      final ArrayMap<String, Department> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Random`,`Group`,`Name`,`DefaultKeyForeColor`,`DefaultKeyBackColor`,`DefaultTax1`,`DefaultTax2`,`DefaultTax3`,`DefaultTax4`,`DefaultTax5`,`DefaultTax6`,`DefaultTax7`,`DefaultTax8`,`Limit`,`IsShowAsList`,`Display`,`IsHidden`,`IsDeleted`,`ShiftTax`,`ImageUrl` FROM `Department` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 19 follow the SELECT list above and must be kept in step with it.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfGroup = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDefaultKeyForeColor = 3;
      final int _cursorIndexOfDefaultKeyBackColor = 4;
      final int _cursorIndexOfDefaultTax1 = 5;
      final int _cursorIndexOfDefaultTax2 = 6;
      final int _cursorIndexOfDefaultTax3 = 7;
      final int _cursorIndexOfDefaultTax4 = 8;
      final int _cursorIndexOfDefaultTax5 = 9;
      final int _cursorIndexOfDefaultTax6 = 10;
      final int _cursorIndexOfDefaultTax7 = 11;
      final int _cursorIndexOfDefaultTax8 = 12;
      final int _cursorIndexOfLimit = 13;
      final int _cursorIndexOfIsShowAsList = 14;
      final int _cursorIndexOfDisplay = 15;
      final int _cursorIndexOfIsHidden = 16;
      final int _cursorIndexOfIsDeleted = 17;
      final int _cursorIndexOfShiftTax = 18;
      final int _cursorIndexOfImageUrl = 19;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final Department _item_1;
            _item_1 = new Department();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item_1.Random = null;
            } else {
              _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfGroup)) {
              _item_1.Group = null;
            } else {
              _item_1.Group = _cursor.getString(_cursorIndexOfGroup);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.Name = null;
            } else {
              _item_1.Name = _cursor.getString(_cursorIndexOfName);
            }
            // Unlike Group, the colour, tax, limit, display and flag columns are read as
            // primitives with no NULL check; each flag turns a nonzero value into true.
            _item_1.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
            _item_1.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
            _item_1.DefaultTax1 = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
            _item_1.DefaultTax2 = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
            _item_1.DefaultTax3 = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
            _item_1.DefaultTax4 = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
            _item_1.DefaultTax5 = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
            _item_1.DefaultTax6 = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
            _item_1.DefaultTax7 = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
            _item_1.DefaultTax8 = _tmp_7 != 0;
            _item_1.Limit = _cursor.getInt(_cursorIndexOfLimit);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
            _item_1.IsShowAsList = _tmp_8 != 0;
            _item_1.Display = _cursor.getInt(_cursorIndexOfDisplay);
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _item_1.IsHidden = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item_1.IsDeleted = _tmp_10 != 0;
            // ShiftTax and ImageUrl, like Random, Group and Name, keep a NULL as null.
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _item_1.ShiftTax = null;
            } else {
              _item_1.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item_1.ImageUrl = null;
            } else {
              _item_1.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // The Department found for this key replaces its null placeholder.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
