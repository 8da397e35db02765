package com.zalvador.pos.localdata.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  @Override
  public Integer getAllCount() {
    // COUNT(Random) counts only rows whose Random is not NULL, so rows with a NULL key are left
    // out. For example, 10 rows with 2 NULL keys give 8. Use COUNT(*) if every row should count.
    final String _sql = "SELECT COUNT(Random) FROM plu";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Keep this check before the query. Room uses it to refuse a blocking call made from inside a
    // coroutine-suspending transaction, where it could deadlock or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate query always yields one row, so in practice both null branches only guard
      // against an unexpected empty cursor or a NULL aggregate. Callers still receive a nullable
      // Integer and must handle null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Plu findById(final String id) {
    // SQLite matches column names case-insensitively, so "random" finds the Random column. LIMIT 1
    // with no ORDER BY means that if several rows share an id, which one comes back is not
    // defined.
    final String _sql = "SELECT * FROM plu WHERE random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. "random = NULL" is never true, so a null id always returns null
    // rather than throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same transaction guard as in getAllCount; it must run before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is looked up by name, and a missing one throws IllegalArgumentException.
      // Renaming a field in Plu without migrating the plu table breaks this lookup at runtime, not
      // at build time.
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
      final Plu _result;
      // No matching row returns null, so callers must check before use.
      if (_cursor.moveToFirst()) {
        _result = new Plu();
        // Only the String fields keep a NULL from the database as null. Primitive fields read
        // below turn NULL into 0 or false.
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _result.Department = null;
        } else {
          _result.Department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfName1)) {
          _result.Name1 = null;
        } else {
          _result.Name1 = _cursor.getString(_cursorIndexOfName1);
        }
        // getFloat on a NULL column yields 0 on Android's SQLite cursor, so a missing price reads
        // as 0.0. It cannot be told apart from a real zero price.
        _result.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _result.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _result.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _result.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        final int _tmp;
        // Booleans are stored as integers, and any non-zero value reads as true. For example, 1
        // and 2 both become true, while 0 or NULL becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfIsModifier);
        _result.IsModifier = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRunner);
        _result.IsRunner = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpenPlu);
        _result.IsOpenPlu = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDiscountAllowed);
        _result.IsDiscountAllowed = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebItem);
        _result.IsWebItem = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsScale);
        _result.IsScale = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
        _result.IsSeldatecDeliver = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSeldatecPickup);
        _result.IsSeldatecPickup = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSeldatecEatin);
        _result.IsSeldatecEatin = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
        _result.IsSeldatecTakeaway = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSeldatecTable);
        _result.IsSeldatecTable = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsNote);
        _result.IsNote = _tmp_11 != 0;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.Description = null;
        } else {
          _result.Description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _result.Note = null;
        } else {
          _result.Note = _cursor.getString(_cursorIndexOfNote);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.ImageUrl = null;
        } else {
          _result.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
          _result.ImageUrlDetail = null;
        } else {
          _result.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
        }
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
        _result.IsKiosk = _tmp_12 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
        _result.IsShowBarcodePlu = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsTax1);
        _result.IsTax1 = _tmp_14 != 0;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsTax2);
        _result.IsTax2 = _tmp_15 != 0;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsTax3);
        _result.IsTax3 = _tmp_16 != 0;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsTax4);
        _result.IsTax4 = _tmp_17 != 0;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsTax5);
        _result.IsTax5 = _tmp_18 != 0;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsTax6);
        _result.IsTax6 = _tmp_19 != 0;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsTax7);
        _result.IsTax7 = _tmp_20 != 0;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsTax8);
        _result.IsTax8 = _tmp_21 != 0;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsKp1);
        _result.IsKp1 = _tmp_22 != 0;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsKp2);
        _result.IsKp2 = _tmp_23 != 0;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIsKp3);
        _result.IsKp3 = _tmp_24 != 0;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfIsKp4);
        _result.IsKp4 = _tmp_25 != 0;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsKp5);
        _result.IsKp5 = _tmp_26 != 0;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfIsKp6);
        _result.IsKp6 = _tmp_27 != 0;
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfIsKp7);
        _result.IsKp7 = _tmp_28 != 0;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfIsKp8);
        _result.IsKp8 = _tmp_29 != 0;
        // Inventory is a float, so fractional stock such as 2.5 is kept. Like the prices, NULL
        // reads as 0.0.
        _result.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
        // Condiment group ids read NULL as 0, so 0 cannot be used to mean a real group distinct
        // from "none".
        _result.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
        _result.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
        _result.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
        _result.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
        _result.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
        _result.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
        _result.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
        _result.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.IsDeleted = _tmp_30 != 0;
        final int _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _result.IsDisabled = _tmp_31 != 0;
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _result.ShiftTax = null;
        } else {
          _result.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        // Schedule is stored as text and rebuilt by DateConverter. A NULL column passes null into
        // fromStringToSchedule, which must therefore accept null. Any change to the stored text
        // format has to match that converter.
        final String _tmp_32;
        if (_cursor.isNull(_cursorIndexOfSchedule)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
        }
        _result.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _result.DepartmentsJson = null;
        } else {
          _result.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        // IsFullSynced is read last, but the order of these reads does not matter because each
        // uses its own looked-up index.
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
        _result.IsFullSynced = _tmp_33 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
