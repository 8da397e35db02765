package com.zalvador.pos.localdata.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Query helpers that read Plu rows from a cursor and the converter that maps one
 * cursor row onto a Plu object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  @Override
  List<Plu> doGetAll(final SupportSQLiteQuery query) {
    // Blocking reads are refused while a suspending transaction is in progress on this thread.
    __db.assertNotSuspendingTransaction();
    // The query runs without cancellation support. The cursor is always closed in the finally
    // block, even if converting a row throws.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized from the row count. A query with no rows returns an empty list, never
      // null.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Plu _item;
        // Each row becomes a new Plu, kept in cursor order.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsPlu(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    // This runs the statement as a query and reads back a single integer result, with the same
    // transaction check as the read path.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Only column 0 of the first row is used; any other rows or columns are ignored. If the
      // query returns no rows, the result is 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed on every path, including when getInt throws.
      _cursor.close();
    }
  }

  // Maps the current row of the cursor onto a new Plu and never moves the cursor, so callers own
  // positioning and closing. Column positions are looked up by name on every call rather than by
  // fixed index, so the query may select columns in any order or only some of them.
  private Plu __entityCursorConverter_comZalvadorPosLocaldataModelsPlu(final Cursor cursor) {
    final int _cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int _cursorIndexOfDepartment = CursorUtil.getColumnIndex(cursor, "Department");
    final int _cursorIndexOfName1 = CursorUtil.getColumnIndex(cursor, "Name1");
    final int _cursorIndexOfPrice1 = CursorUtil.getColumnIndex(cursor, "Price1");
    final int _cursorIndexOfPrice2 = CursorUtil.getColumnIndex(cursor, "Price2");
    final int _cursorIndexOfPrice3 = CursorUtil.getColumnIndex(cursor, "Price3");
    final int _cursorIndexOfPrice4 = CursorUtil.getColumnIndex(cursor, "Price4");
    final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndex(cursor, "IsModifier");
    final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndex(cursor, "IsRunner");
    final int _cursorIndexOfIsOpenPlu = CursorUtil.getColumnIndex(cursor, "IsOpenPlu");
    final int _cursorIndexOfIsDiscountAllowed = CursorUtil.getColumnIndex(cursor, "IsDiscountAllowed");
    final int _cursorIndexOfIsWebItem = CursorUtil.getColumnIndex(cursor, "IsWebItem");
    final int _cursorIndexOfIsScale = CursorUtil.getColumnIndex(cursor, "IsScale");
    final int _cursorIndexOfIsSeldatecDeliver = CursorUtil.getColumnIndex(cursor, "IsSeldatecDeliver");
    final int _cursorIndexOfIsSeldatecPickup = CursorUtil.getColumnIndex(cursor, "IsSeldatecPickup");
    final int _cursorIndexOfIsSeldatecEatin = CursorUtil.getColumnIndex(cursor, "IsSeldatecEatin");
    final int _cursorIndexOfIsSeldatecTakeaway = CursorUtil.getColumnIndex(cursor, "IsSeldatecTakeaway");
    final int _cursorIndexOfIsSeldatecTable = CursorUtil.getColumnIndex(cursor, "IsSeldatecTable");
    final int _cursorIndexOfIsNote = CursorUtil.getColumnIndex(cursor, "IsNote");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "Description");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndex(cursor, "Note");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(cursor, "ImageUrl");
    final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndex(cursor, "ImageUrlDetail");
    final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndex(cursor, "IsKiosk");
    final int _cursorIndexOfIsShowBarcodePlu = CursorUtil.getColumnIndex(cursor, "IsShowBarcodePlu");
    final int _cursorIndexOfIsTax1 = CursorUtil.getColumnIndex(cursor, "IsTax1");
    final int _cursorIndexOfIsTax2 = CursorUtil.getColumnIndex(cursor, "IsTax2");
    final int _cursorIndexOfIsTax3 = CursorUtil.getColumnIndex(cursor, "IsTax3");
    final int _cursorIndexOfIsTax4 = CursorUtil.getColumnIndex(cursor, "IsTax4");
    final int _cursorIndexOfIsTax5 = CursorUtil.getColumnIndex(cursor, "IsTax5");
    final int _cursorIndexOfIsTax6 = CursorUtil.getColumnIndex(cursor, "IsTax6");
    final int _cursorIndexOfIsTax7 = CursorUtil.getColumnIndex(cursor, "IsTax7");
    final int _cursorIndexOfIsTax8 = CursorUtil.getColumnIndex(cursor, "IsTax8");
    final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndex(cursor, "IsKp1");
    final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndex(cursor, "IsKp2");
    final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndex(cursor, "IsKp3");
    final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndex(cursor, "IsKp4");
    final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndex(cursor, "IsKp5");
    final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndex(cursor, "IsKp6");
    final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndex(cursor, "IsKp7");
    final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndex(cursor, "IsKp8");
    final int _cursorIndexOfInventory = CursorUtil.getColumnIndex(cursor, "Inventory");
    final int _cursorIndexOfCondimentGroup1 = CursorUtil.getColumnIndex(cursor, "CondimentGroup1");
    final int _cursorIndexOfCondimentGroup2 = CursorUtil.getColumnIndex(cursor, "CondimentGroup2");
    final int _cursorIndexOfCondimentGroup3 = CursorUtil.getColumnIndex(cursor, "CondimentGroup3");
    final int _cursorIndexOfCondimentGroup4 = CursorUtil.getColumnIndex(cursor, "CondimentGroup4");
    final int _cursorIndexOfCondimentGroup5 = CursorUtil.getColumnIndex(cursor, "CondimentGroup5");
    final int _cursorIndexOfCondimentGroup6 = CursorUtil.getColumnIndex(cursor, "CondimentGroup6");
    final int _cursorIndexOfCondimentGroup7 = CursorUtil.getColumnIndex(cursor, "CondimentGroup7");
    final int _cursorIndexOfCondimentGroup8 = CursorUtil.getColumnIndex(cursor, "CondimentGroup8");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "IsDeleted");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "IsDisabled");
    final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndex(cursor, "ShiftTax");
    final int _cursorIndexOfSchedule = CursorUtil.getColumnIndex(cursor, "Schedule");
    final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndex(cursor, "DepartmentsJson");
    final int _cursorIndexOfIsFullSynced = CursorUtil.getColumnIndex(cursor, "IsFullSynced");
    // Any column missing from the cursor leaves its field at whatever value a new Plu starts with.
    // A narrow projection therefore yields a partly filled object, not an error.
    final Plu _result = new Plu();
    // Text columns check isNull first so that a SQL NULL stays a Java null instead of being read
    // as a string.
    if (_cursorIndexOfRandom != -1) {
      if (cursor.isNull(_cursorIndexOfRandom)) {
        _result.Random = null;
      } else {
        _result.Random = cursor.getString(_cursorIndexOfRandom);
      }
    }
    if (_cursorIndexOfDepartment != -1) {
      if (cursor.isNull(_cursorIndexOfDepartment)) {
        _result.Department = null;
      } else {
        _result.Department = cursor.getString(_cursorIndexOfDepartment);
      }
    }
    if (_cursorIndexOfName1 != -1) {
      if (cursor.isNull(_cursorIndexOfName1)) {
        _result.Name1 = null;
      } else {
        _result.Name1 = cursor.getString(_cursorIndexOfName1);
      }
    }
    // Prices are read as float, so values stored with more precision than a float holds are
    // rounded when read.
    if (_cursorIndexOfPrice1 != -1) {
      _result.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
    }
    if (_cursorIndexOfPrice2 != -1) {
      _result.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
    }
    if (_cursorIndexOfPrice3 != -1) {
      _result.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
    }
    if (_cursorIndexOfPrice4 != -1) {
      _result.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
    }
    // Flags are stored as integers, and any nonzero value counts as true. For example, 1, 2 and -1
    // all become true and only 0 becomes false.
    if (_cursorIndexOfIsModifier != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsModifier);
      _result.IsModifier = _tmp != 0;
    }
    if (_cursorIndexOfIsRunner != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsRunner);
      _result.IsRunner = _tmp_1 != 0;
    }
    if (_cursorIndexOfIsOpenPlu != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsOpenPlu);
      _result.IsOpenPlu = _tmp_2 != 0;
    }
    if (_cursorIndexOfIsDiscountAllowed != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsDiscountAllowed);
      _result.IsDiscountAllowed = _tmp_3 != 0;
    }
    if (_cursorIndexOfIsWebItem != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsWebItem);
      _result.IsWebItem = _tmp_4 != 0;
    }
    if (_cursorIndexOfIsScale != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfIsScale);
      _result.IsScale = _tmp_5 != 0;
    }
    if (_cursorIndexOfIsSeldatecDeliver != -1) {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
      _result.IsSeldatecDeliver = _tmp_6 != 0;
    }
    if (_cursorIndexOfIsSeldatecPickup != -1) {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIsSeldatecPickup);
      _result.IsSeldatecPickup = _tmp_7 != 0;
    }
    if (_cursorIndexOfIsSeldatecEatin != -1) {
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsSeldatecEatin);
      _result.IsSeldatecEatin = _tmp_8 != 0;
    }
    if (_cursorIndexOfIsSeldatecTakeaway != -1) {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
      _result.IsSeldatecTakeaway = _tmp_9 != 0;
    }
    if (_cursorIndexOfIsSeldatecTable != -1) {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfIsSeldatecTable);
      _result.IsSeldatecTable = _tmp_10 != 0;
    }
    if (_cursorIndexOfIsNote != -1) {
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfIsNote);
      _result.IsNote = _tmp_11 != 0;
    }
    if (_cursorIndexOfDescription != -1) {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _result.Description = null;
      } else {
        _result.Description = cursor.getString(_cursorIndexOfDescription);
      }
    }
    if (_cursorIndexOfNote != -1) {
      if (cursor.isNull(_cursorIndexOfNote)) {
        _result.Note = null;
      } else {
        _result.Note = cursor.getString(_cursorIndexOfNote);
      }
    }
    if (_cursorIndexOfImageUrl != -1) {
      if (cursor.isNull(_cursorIndexOfImageUrl)) {
        _result.ImageUrl = null;
      } else {
        _result.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
      }
    }
    if (_cursorIndexOfImageUrlDetail != -1) {
      if (cursor.isNull(_cursorIndexOfImageUrlDetail)) {
        _result.ImageUrlDetail = null;
      } else {
        _result.ImageUrlDetail = cursor.getString(_cursorIndexOfImageUrlDetail);
      }
    }
    if (_cursorIndexOfIsKiosk != -1) {
      final int _tmp_12;
      _tmp_12 = cursor.getInt(_cursorIndexOfIsKiosk);
      _result.IsKiosk = _tmp_12 != 0;
    }
    if (_cursorIndexOfIsShowBarcodePlu != -1) {
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
      _result.IsShowBarcodePlu = _tmp_13 != 0;
    }
    if (_cursorIndexOfIsTax1 != -1) {
      final int _tmp_14;
      _tmp_14 = cursor.getInt(_cursorIndexOfIsTax1);
      _result.IsTax1 = _tmp_14 != 0;
    }
    if (_cursorIndexOfIsTax2 != -1) {
      final int _tmp_15;
      _tmp_15 = cursor.getInt(_cursorIndexOfIsTax2);
      _result.IsTax2 = _tmp_15 != 0;
    }
    if (_cursorIndexOfIsTax3 != -1) {
      final int _tmp_16;
      _tmp_16 = cursor.getInt(_cursorIndexOfIsTax3);
      _result.IsTax3 = _tmp_16 != 0;
    }
    if (_cursorIndexOfIsTax4 != -1) {
      final int _tmp_17;
      _tmp_17 = cursor.getInt(_cursorIndexOfIsTax4);
      _result.IsTax4 = _tmp_17 != 0;
    }
    if (_cursorIndexOfIsTax5 != -1) {
      final int _tmp_18;
      _tmp_18 = cursor.getInt(_cursorIndexOfIsTax5);
      _result.IsTax5 = _tmp_18 != 0;
    }
    if (_cursorIndexOfIsTax6 != -1) {
      final int _tmp_19;
      _tmp_19 = cursor.getInt(_cursorIndexOfIsTax6);
      _result.IsTax6 = _tmp_19 != 0;
    }
    if (_cursorIndexOfIsTax7 != -1) {
      final int _tmp_20;
      _tmp_20 = cursor.getInt(_cursorIndexOfIsTax7);
      _result.IsTax7 = _tmp_20 != 0;
    }
    if (_cursorIndexOfIsTax8 != -1) {
      final int _tmp_21;
      _tmp_21 = cursor.getInt(_cursorIndexOfIsTax8);
      _result.IsTax8 = _tmp_21 != 0;
    }
    if (_cursorIndexOfIsKp1 != -1) {
      final int _tmp_22;
      _tmp_22 = cursor.getInt(_cursorIndexOfIsKp1);
      _result.IsKp1 = _tmp_22 != 0;
    }
    if (_cursorIndexOfIsKp2 != -1) {
      final int _tmp_23;
      _tmp_23 = cursor.getInt(_cursorIndexOfIsKp2);
      _result.IsKp2 = _tmp_23 != 0;
    }
    if (_cursorIndexOfIsKp3 != -1) {
      final int _tmp_24;
      _tmp_24 = cursor.getInt(_cursorIndexOfIsKp3);
      _result.IsKp3 = _tmp_24 != 0;
    }
    if (_cursorIndexOfIsKp4 != -1) {
      final int _tmp_25;
      _tmp_25 = cursor.getInt(_cursorIndexOfIsKp4);
      _result.IsKp4 = _tmp_25 != 0;
    }
    if (_cursorIndexOfIsKp5 != -1) {
      final int _tmp_26;
      _tmp_26 = cursor.getInt(_cursorIndexOfIsKp5);
      _result.IsKp5 = _tmp_26 != 0;
    }
    if (_cursorIndexOfIsKp6 != -1) {
      final int _tmp_27;
      _tmp_27 = cursor.getInt(_cursorIndexOfIsKp6);
      _result.IsKp6 = _tmp_27 != 0;
    }
    if (_cursorIndexOfIsKp7 != -1) {
      final int _tmp_28;
      _tmp_28 = cursor.getInt(_cursorIndexOfIsKp7);
      _result.IsKp7 = _tmp_28 != 0;
    }
    if (_cursorIndexOfIsKp8 != -1) {
      final int _tmp_29;
      _tmp_29 = cursor.getInt(_cursorIndexOfIsKp8);
      _result.IsKp8 = _tmp_29 != 0;
    }
    // Inventory is read as a float like the prices, so fractional quantities survive the read.
    if (_cursorIndexOfInventory != -1) {
      _result.Inventory = cursor.getFloat(_cursorIndexOfInventory);
    }
    // Condiment group columns are read as plain ints with no null check, unlike the text columns.
    if (_cursorIndexOfCondimentGroup1 != -1) {
      _result.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
    }
    if (_cursorIndexOfCondimentGroup2 != -1) {
      _result.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
    }
    if (_cursorIndexOfCondimentGroup3 != -1) {
      _result.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
    }
    if (_cursorIndexOfCondimentGroup4 != -1) {
      _result.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
    }
    if (_cursorIndexOfCondimentGroup5 != -1) {
      _result.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
    }
    if (_cursorIndexOfCondimentGroup6 != -1) {
      _result.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
    }
    if (_cursorIndexOfCondimentGroup7 != -1) {
      _result.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
    }
    if (_cursorIndexOfCondimentGroup8 != -1) {
      _result.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final int _tmp_30;
      _tmp_30 = cursor.getInt(_cursorIndexOfIsDeleted);
      _result.IsDeleted = _tmp_30 != 0;
    }
    if (_cursorIndexOfIsDisabled != -1) {
      final int _tmp_31;
      _tmp_31 = cursor.getInt(_cursorIndexOfIsDisabled);
      _result.IsDisabled = _tmp_31 != 0;
    }
    if (_cursorIndexOfShiftTax != -1) {
      if (cursor.isNull(_cursorIndexOfShiftTax)) {
        _result.ShiftTax = null;
      } else {
        _result.ShiftTax = cursor.getString(_cursorIndexOfShiftTax);
      }
    }
    // The raw text, including null, always goes through DateConverter.fromStringToSchedule
    // whenever the column is present. That means a NULL column still calls the converter rather
    // than leaving Schedule unset.
    if (_cursorIndexOfSchedule != -1) {
      final String _tmp_32;
      if (cursor.isNull(_cursorIndexOfSchedule)) {
        _tmp_32 = null;
      } else {
        _tmp_32 = cursor.getString(_cursorIndexOfSchedule);
      }
      _result.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
    }
    // DepartmentsJson is kept as the raw string; no parsing happens at this point.
    if (_cursorIndexOfDepartmentsJson != -1) {
      if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
        _result.DepartmentsJson = null;
      } else {
        _result.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
      }
    }
    if (_cursorIndexOfIsFullSynced != -1) {
      final int _tmp_33;
      _tmp_33 = cursor.getInt(_cursorIndexOfIsFullSynced);
      _result.IsFullSynced = _tmp_33 != 0;
    }
    return _result;
  }

  // This class needs no type converters supplied to the database. The schedule conversion is a
  // direct static call to DateConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
