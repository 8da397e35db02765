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

/**
 * Room implementation of the Plu data access object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  /**
   * Observes the non-deleted modifier PLUs that belong to the given department, either
   * directly or through their departments JSON, ordered by name.
   */
  @Override
  public LiveData<List<Plu>> getAddonByDepartmentObserve(final String departmentId) {
    // The LIKE clause matches departmentId as a plain substring anywhere in departmentsJson, so an
    // id that is contained in a longer id (for example "1" inside "12") also matches; '%' or '_'
    // in departmentId act as wildcards.
    final String _sql = "SELECT * FROM plu WHERE isDeleted = 0 AND isModifier = 1 AND (department = ? OR departmentsJson LIKE '%' || ? || '%') ORDER BY name1 ASC";
    // Two placeholders because departmentId is bound once for the equality test and again for the
    // LIKE pattern; the count must match the number of '?' in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With a null departmentId both comparisons yield NULL in SQL, so the query returns no rows
    // rather than all rows.
    if (departmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departmentId);
    }
    _argIndex = 2;
    if (departmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departmentId);
    }
    // The LiveData re-runs call() whenever the plu table is invalidated; any other table read here
    // would need to be listed too or changes to it would not refresh observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"plu"}, false, new Callable<List<Plu>>() {
      @Override
      public List<Plu> call() throws Exception {
        // The same _statement is reused on every re-query, so it must stay bound and unreleased
        // for the lifetime of the LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups throw if a column is missing, so renaming a Plu column without updating
          // these names fails at query time rather than silently leaving fields unset.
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
          // getCount only sizes the list up front; an empty result yields an empty list, never
          // null.
          final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Plu _item;
            _item = new Plu();
            final String _tmpRandom;
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _tmpRandom = null;
            } else {
              _tmpRandom = _cursor.getString(_cursorIndexOfRandom);
            }
            _item.Random = _tmpRandom;
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            _item.Department = _tmpDepartment;
            final String _tmpName1;
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _tmpName1 = null;
            } else {
              _tmpName1 = _cursor.getString(_cursorIndexOfName1);
            }
            _item.Name1 = _tmpName1;
            // getFloat returns 0 for a NULL price, so a missing price reads as 0.
            _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            // Booleans are stored as integers; any nonzero value reads as true and NULL reads as
            // false.
            _item.IsModifier = _cursor.getInt(_cursorIndexOfIsModifier) != 0;
            _item.IsRunner = _cursor.getInt(_cursorIndexOfIsRunner) != 0;
            _item.IsOpenPlu = _cursor.getInt(_cursorIndexOfIsOpenPlu) != 0;
            _item.IsDiscountAllowed = _cursor.getInt(_cursorIndexOfIsDiscountAllowed) != 0;
            _item.IsWebItem = _cursor.getInt(_cursorIndexOfIsWebItem) != 0;
            _item.IsScale = _cursor.getInt(_cursorIndexOfIsScale) != 0;
            _item.IsSeldatecDeliver = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver) != 0;
            _item.IsSeldatecPickup = _cursor.getInt(_cursorIndexOfIsSeldatecPickup) != 0;
            _item.IsSeldatecEatin = _cursor.getInt(_cursorIndexOfIsSeldatecEatin) != 0;
            _item.IsSeldatecTakeaway = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway) != 0;
            _item.IsSeldatecTable = _cursor.getInt(_cursorIndexOfIsSeldatecTable) != 0;
            _item.IsNote = _cursor.getInt(_cursorIndexOfIsNote) != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.Description = _tmpDescription;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.Note = _tmpNote;
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.ImageUrl = _tmpImageUrl;
            final String _tmpImageUrlDetail;
            if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
              _tmpImageUrlDetail = null;
            } else {
              _tmpImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
            }
            _item.ImageUrlDetail = _tmpImageUrlDetail;
            _item.IsKiosk = _cursor.getInt(_cursorIndexOfIsKiosk) != 0;
            _item.IsShowBarcodePlu = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu) != 0;
            _item.IsTax1 = _cursor.getInt(_cursorIndexOfIsTax1) != 0;
            _item.IsTax2 = _cursor.getInt(_cursorIndexOfIsTax2) != 0;
            _item.IsTax3 = _cursor.getInt(_cursorIndexOfIsTax3) != 0;
            _item.IsTax4 = _cursor.getInt(_cursorIndexOfIsTax4) != 0;
            _item.IsTax5 = _cursor.getInt(_cursorIndexOfIsTax5) != 0;
            _item.IsTax6 = _cursor.getInt(_cursorIndexOfIsTax6) != 0;
            _item.IsTax7 = _cursor.getInt(_cursorIndexOfIsTax7) != 0;
            _item.IsTax8 = _cursor.getInt(_cursorIndexOfIsTax8) != 0;
            _item.IsKp1 = _cursor.getInt(_cursorIndexOfIsKp1) != 0;
            _item.IsKp2 = _cursor.getInt(_cursorIndexOfIsKp2) != 0;
            _item.IsKp3 = _cursor.getInt(_cursorIndexOfIsKp3) != 0;
            _item.IsKp4 = _cursor.getInt(_cursorIndexOfIsKp4) != 0;
            _item.IsKp5 = _cursor.getInt(_cursorIndexOfIsKp5) != 0;
            _item.IsKp6 = _cursor.getInt(_cursorIndexOfIsKp6) != 0;
            _item.IsKp7 = _cursor.getInt(_cursorIndexOfIsKp7) != 0;
            _item.IsKp8 = _cursor.getInt(_cursorIndexOfIsKp8) != 0;
            _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // Condiment group columns read as 0 when NULL, so 0 cannot be told apart from an unset
            // group here.
            _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
            _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
            _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
            _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
            _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
            _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
            _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
            _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
            _item.IsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
            _item.IsDisabled = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
            final String _tmpShiftTax;
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _tmpShiftTax = null;
            } else {
              _tmpShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            _item.ShiftTax = _tmpShiftTax;
            final String _tmpSchedule;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmpSchedule = null;
            } else {
              _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
            }
            // Schedule is kept as text and converted through DateConverter; a null column passes
            // null to the converter.
            _item.Schedule = DateConverter.fromStringToSchedule(_tmpSchedule);
            final String _tmpDepartmentsJson;
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _tmpDepartmentsJson = null;
            } else {
              _tmpDepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            _item.DepartmentsJson = _tmpDepartmentsJson;
            _item.IsFullSynced = _cursor.getInt(_cursorIndexOfIsFullSynced) != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
