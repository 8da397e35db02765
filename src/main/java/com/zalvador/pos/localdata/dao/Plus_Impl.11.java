package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Generated DAO implementation for Plu queries.
// Builds the live supplements query filtered by department and text, and maps each
// returned row onto a Plu object.
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<Plu>> getSupplementsByDepartmentByFilter(final String department,
      final String filter) {
    // Five placeholders bind in text order: two for department (exact match, or a substring of
    // departmentsJson) and three for filter. A null filter makes the last term "? IS NULL" true,
    // so no name filter applies. A null department makes both department tests NULL, so no row
    // matches. Only rows with isDeleted = 0 and isModifier = 1 are returned, sorted by name1
    // ascending.
    final String _sql = "SELECT * FROM `plu` WHERE isDeleted = 0 AND isModifier = 1 AND (department = ? OR departmentsJson LIKE '%' || ? || '%') AND (name1 LIKE '%' || ? || '%' or LOWER(name1) like '%' || LOWER(?) || '%' OR ? IS NULL)  ORDER BY name1 ASC";
    // The count of 5 must match the number of '?' in _sql. Add or remove a placeholder and both
    // the count and the bind sequence below have to change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // SQLite parameter indexes start at 1. A null argument goes to bindNull, because bindString
    // cannot take null.
    if (department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, department);
    }
    // The second placeholder is the departmentsJson LIKE operand, so the same department string is
    // bound again. It is wrapped in '%' on both sides, so a department value that appears anywhere
    // inside the JSON text will match.
    _argIndex = 2;
    if (department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, department);
    }
    // Placeholders 3 to 5 all take the filter. The first is a case-sensitive LIKE on name1 and the
    // second compares lowercased values. The third is the IS NULL guard that turns the name filter
    // off when filter is null.
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 5;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The LiveData is tied to the "plu" table. Any write to that table invalidates it and runs the
    // query again on a background thread. Each run reuses the one statement bound above, so the
    // department and filter stay fixed for the life of this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"plu"}, false, new Callable<List<Plu>>() {
      @Override
      public List<Plu> call() throws Exception {
        // Each re-run opens a new cursor on the shared statement. The finally block closes it even
        // if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, not once per row. getColumnIndexOrThrow
          // throws if a column is missing, so renaming a Plu column without updating these names
          // fails here at query time.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
          final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Name1");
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
          // The list is sized up front from the row count. An empty result gives an empty list,
          // never null.
          final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Plu _item;
            _item = new Plu();
            // Text columns are read through an explicit isNull check so that SQL NULL stays null
            // on the entity. Without the check, getString behaviour on NULL would depend on the
            // cursor implementation.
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
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _item.Name1 = null;
            } else {
              _item.Name1 = _cursor.getString(_cursorIndexOfName1);
            }
            // Prices, Inventory and the condiment groups are read straight into primitives with no
            // null check. A NULL in these columns is read as 0.
            _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            final int _tmp;
            // Boolean flags are stored as integers, and any nonzero value maps to true. For
            // example, 1 and 2 both become true, and 0 or NULL becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsModifier);
            _item.IsModifier = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRunner);
            _item.IsRunner = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpenPlu);
            _item.IsOpenPlu = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDiscountAllowed);
            _item.IsDiscountAllowed = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebItem);
            _item.IsWebItem = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsScale);
            _item.IsScale = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
            _item.IsSeldatecDeliver = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSeldatecPickup);
            _item.IsSeldatecPickup = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSeldatecEatin);
            _item.IsSeldatecEatin = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
            _item.IsSeldatecTakeaway = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsSeldatecTable);
            _item.IsSeldatecTable = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsNote);
            _item.IsNote = _tmp_11 != 0;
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
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
            _item.IsKiosk = _tmp_12 != 0;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
            _item.IsShowBarcodePlu = _tmp_13 != 0;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTax1);
            _item.IsTax1 = _tmp_14 != 0;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsTax2);
            _item.IsTax2 = _tmp_15 != 0;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsTax3);
            _item.IsTax3 = _tmp_16 != 0;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsTax4);
            _item.IsTax4 = _tmp_17 != 0;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsTax5);
            _item.IsTax5 = _tmp_18 != 0;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsTax6);
            _item.IsTax6 = _tmp_19 != 0;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfIsTax7);
            _item.IsTax7 = _tmp_20 != 0;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfIsTax8);
            _item.IsTax8 = _tmp_21 != 0;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfIsKp1);
            _item.IsKp1 = _tmp_22 != 0;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfIsKp2);
            _item.IsKp2 = _tmp_23 != 0;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsKp3);
            _item.IsKp3 = _tmp_24 != 0;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfIsKp4);
            _item.IsKp4 = _tmp_25 != 0;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsKp5);
            _item.IsKp5 = _tmp_26 != 0;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfIsKp6);
            _item.IsKp6 = _tmp_27 != 0;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfIsKp7);
            _item.IsKp7 = _tmp_28 != 0;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfIsKp8);
            _item.IsKp8 = _tmp_29 != 0;
            _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
            _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
            _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
            _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
            _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
            _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
            _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
            _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmp_30 != 0;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _item.IsDisabled = _tmp_31 != 0;
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _item.ShiftTax = null;
            } else {
              _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            // Schedule is kept as text in the table. The raw string, or null, goes through
            // DateConverter.fromStringToSchedule, so what a null or malformed value turns into is
            // up to that converter.
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
            }
            _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item.DepartmentsJson = null;
            } else {
              _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            _item.IsFullSynced = _tmp_33 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The RoomSQLiteQuery is taken from a shared pool by acquire and stays alive as long as this
      // LiveData can re-run. It is handed back to the pool only when the Callable is
      // garbage-collected. Releasing it earlier would let later runs use a recycled statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
