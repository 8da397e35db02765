package com.zalvador.pos.localdata.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of the Plus DAO. Each query maps every column of the plu table onto a Plu
 * field by column name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Plus_Impl extends Plus {
  // The database every query here runs against. The query methods only read it and never close it.
  private final RoomDatabase __db;

  // Returns every plu row whose IsRunner column equals 1, in the order SQLite returns them. If
  // nothing matches, the result is an empty list, never null.
  @Override
  public List<Plu> getRunnerPlus() {
    // SELECT * means the cursor holds whatever columns the table has. The name lookups below must
    // still find each one they ask for.
    final String _sql = "SELECT * FROM plu WHERE IsRunner = 1";
    // The query has no placeholders, so zero bind arguments are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking read when it is made inside a suspending transaction, where it
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    // With false and null, Room neither copies the cursor nor attaches a cancellation signal. Rows
    // are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop. Renaming or dropping any of
      // these columns makes getColumnIndexOrThrow fail before any row is read.
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      // The Name1 column feeds both this index and the Name1 field.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name1");
      final int _cursorIndexOfPrice1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price1");
      final int _cursorIndexOfPrice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price2");
      final int _cursorIndexOfPrice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price3");
      final int _cursorIndexOfPrice4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Price4");
      final int _cursorIndexOfIsmodifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
      final int _cursorIndexOfIsrunner = CursorUtil.getColumnIndexOrThrow(_cursor, "IsRunner");
      final int _cursorIndexOfIsopenPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOpenPlu");
      final int _cursorIndexOfIsdiscountAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDiscountAllowed");
      final int _cursorIndexOfIswebitem = CursorUtil.getColumnIndexOrThrow(_cursor, "IsWebItem");
      final int _cursorIndexOfIsscale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsScale");
      final int _cursorIndexOfIsinzziideliver = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecDeliver");
      final int _cursorIndexOfIsinzziipickup = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecPickup");
      final int _cursorIndexOfIsinzziieatin = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecEatin");
      final int _cursorIndexOfIsinzziitakeaway = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTakeaway");
      final int _cursorIndexOfIsinzziitable = CursorUtil.getColumnIndexOrThrow(_cursor, "IsSeldatecTable");
      final int _cursorIndexOfIsnote = CursorUtil.getColumnIndexOrThrow(_cursor, "IsNote");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Note");
      final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrl");
      final int _cursorIndexOfImageurlDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "ImageUrlDetail");
      final int _cursorIndexOfIskiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKiosk");
      final int _cursorIndexOfIsshowbarcodeplu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsShowBarcodePlu");
      final int _cursorIndexOfIstax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax1");
      final int _cursorIndexOfIstax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax2");
      final int _cursorIndexOfIstax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax3");
      final int _cursorIndexOfIstax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax4");
      final int _cursorIndexOfIstax5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax5");
      final int _cursorIndexOfIstax6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax6");
      final int _cursorIndexOfIstax7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax7");
      final int _cursorIndexOfIstax8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsTax8");
      final int _cursorIndexOfIskp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp1");
      final int _cursorIndexOfIskp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp2");
      final int _cursorIndexOfIskp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp3");
      final int _cursorIndexOfIskp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp4");
      final int _cursorIndexOfIskp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp5");
      final int _cursorIndexOfIskp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp6");
      final int _cursorIndexOfIskp7 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp7");
      final int _cursorIndexOfIskp8 = CursorUtil.getColumnIndexOrThrow(_cursor, "IsKp8");
      final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "Inventory");
      final int _cursorIndexOfCondimentgroup1 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup1");
      final int _cursorIndexOfCondimentgroup2 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup2");
      final int _cursorIndexOfCondimentgroup3 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup3");
      final int _cursorIndexOfCondimentgroup4 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup4");
      final int _cursorIndexOfCondimentgroup5 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup5");
      final int _cursorIndexOfCondimentgroup6 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup6");
      final int _cursorIndexOfCondimentgroup7 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup7");
      final int _cursorIndexOfCondimentgroup8 = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroup8");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfShifttax = CursorUtil.getColumnIndexOrThrow(_cursor, "ShiftTax");
      final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "Schedule");
      final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "DepartmentsJson");
      final int _cursorIndexOfIsFullSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFullSynced");
      // The initial capacity matches the row count, so adding one Plu per row never grows the
      // list.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Plu _item;
        _item = new Plu();
        // String fields check isNull first so that a SQL NULL stays a Java null.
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
        // Prices and Inventory are read as floats with no null check, because their fields are
        // primitives.
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        // Flags are stored as integers. Any nonzero value reads as true, so 1 and 2 both give true
        // and only 0 gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsmodifier);
        _item.IsModifier = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsrunner);
        _item.IsRunner = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsopenPlu);
        _item.IsOpenPlu = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsdiscountAllowed);
        _item.IsDiscountAllowed = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIswebitem);
        _item.IsWebItem = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsscale);
        _item.IsScale = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsinzziideliver);
        _item.IsSeldatecDeliver = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsinzziipickup);
        _item.IsSeldatecPickup = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsinzziieatin);
        _item.IsSeldatecEatin = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsinzziitakeaway);
        _item.IsSeldatecTakeaway = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsinzziitable);
        _item.IsSeldatecTable = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsnote);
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
        if (_cursor.isNull(_cursorIndexOfImageurl)) {
          _item.ImageUrl = null;
        } else {
          _item.ImageUrl = _cursor.getString(_cursorIndexOfImageurl);
        }
        if (_cursor.isNull(_cursorIndexOfImageurlDetail)) {
          _item.ImageUrlDetail = null;
        } else {
          _item.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageurlDetail);
        }
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIskiosk);
        _item.IsKiosk = _tmp_12 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsshowbarcodeplu);
        _item.IsShowBarcodePlu = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIstax1);
        _item.IsTax1 = _tmp_14 != 0;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIstax2);
        _item.IsTax2 = _tmp_15 != 0;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIstax3);
        _item.IsTax3 = _tmp_16 != 0;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIstax4);
        _item.IsTax4 = _tmp_17 != 0;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIstax5);
        _item.IsTax5 = _tmp_18 != 0;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIstax6);
        _item.IsTax6 = _tmp_19 != 0;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIstax7);
        _item.IsTax7 = _tmp_20 != 0;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIstax8);
        _item.IsTax8 = _tmp_21 != 0;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIskp1);
        _item.IsKp1 = _tmp_22 != 0;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIskp2);
        _item.IsKp2 = _tmp_23 != 0;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfIskp3);
        _item.IsKp3 = _tmp_24 != 0;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfIskp4);
        _item.IsKp4 = _tmp_25 != 0;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIskp5);
        _item.IsKp5 = _tmp_26 != 0;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfIskp6);
        _item.IsKp6 = _tmp_27 != 0;
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfIskp7);
        _item.IsKp7 = _tmp_28 != 0;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfIskp8);
        _item.IsKp8 = _tmp_29 != 0;
        _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
        // Condiment group fields are plain ints copied as stored.
        _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentgroup1);
        _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentgroup2);
        _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentgroup3);
        _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentgroup4);
        _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentgroup5);
        _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentgroup6);
        _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentgroup7);
        _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentgroup8);
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.IsDeleted = _tmp_30 != 0;
        final int _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfDisabled);
        _item.IsDisabled = _tmp_31 != 0;
        // ShiftTax is kept as the raw stored string. It is not parsed here.
        if (_cursor.isNull(_cursorIndexOfShifttax)) {
          _item.ShiftTax = null;
        } else {
          _item.ShiftTax = _cursor.getString(_cursorIndexOfShifttax);
        }
        // Schedule is stored as text. The converter receives null when the column is NULL, so it
        // must accept a null argument.
        final String _tmp_32;
        if (_cursor.isNull(_cursorIndexOfSchedule)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
        }
        // Whatever the converter returns for that string, including for null, becomes the field
        // value.
        _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
        // DepartmentsJson is kept as the raw stored text. It is not decoded here.
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
        // IsFullSynced follows the same nonzero-is-true rule as the other flags.
        _item.IsFullSynced = _tmp_33 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
