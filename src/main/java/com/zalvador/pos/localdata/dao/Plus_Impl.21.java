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

// Room DAO implementation for the plu table. The open-price PLU query runs the query,
// maps each plu table row onto a Plu object and returns the results as observable live data.
@SuppressWarnings({"unchecked", "deprecation"})
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<Plu>> getOpenPriceObserve() {
    final String _sql = "SELECT * FROM plu WHERE IsOpenPlu = 1";
    // Zero bind arguments because the filter is a literal in the SQL; the statement is pooled and
    // must be released, which happens in finalize below rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The "plu" table name registers this LiveData with the invalidation tracker, so any write to
    // plu re-runs call() and emits a fresh list; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"plu"}, false, new Callable<List<Plu>>() {
      @Override
      public List<Plu> call() throws Exception {
        // Runs on a background executor each time the observed table changes, not on the caller's
        // thread; the trailing null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, so the order of columns in the
          // table does not matter, but a renamed or dropped column throws here before any row is
          // read.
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
          // Presized to the row count; an empty result yields an empty list, never null.
          final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Plu _item;
            // Each boolean column gets its own final temporary because SQLite stores booleans as
            // integers; any nonzero value reads as true, so 1 and 2 both give true and only 0
            // gives false.
            final int _tmpInt;
            _item = new Plu();
            // Text columns are checked for SQL NULL first so a missing value stays null on the Plu
            // rather than depending on how getString treats NULL.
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
            // Numeric columns are read without a null check, so a NULL price comes back as 0 from
            // getFloat and cannot be told apart from a stored zero.
            _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            _tmpInt = _cursor.getInt(_cursorIndexOfIsModifier);
            _item.IsModifier = _tmpInt != 0;
            final int _tmpInt_1;
            _tmpInt_1 = _cursor.getInt(_cursorIndexOfIsRunner);
            _item.IsRunner = _tmpInt_1 != 0;
            final int _tmpInt_2;
            _tmpInt_2 = _cursor.getInt(_cursorIndexOfIsOpenPlu);
            // Every row here was selected by IsOpenPlu = 1, so this flag is always true in this
            // query's results.
            _item.IsOpenPlu = _tmpInt_2 != 0;
            final int _tmpInt_3;
            _tmpInt_3 = _cursor.getInt(_cursorIndexOfIsDiscountAllowed);
            _item.IsDiscountAllowed = _tmpInt_3 != 0;
            final int _tmpInt_4;
            _tmpInt_4 = _cursor.getInt(_cursorIndexOfIsWebItem);
            _item.IsWebItem = _tmpInt_4 != 0;
            final int _tmpInt_5;
            _tmpInt_5 = _cursor.getInt(_cursorIndexOfIsScale);
            _item.IsScale = _tmpInt_5 != 0;
            final int _tmpInt_6;
            _tmpInt_6 = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
            _item.IsSeldatecDeliver = _tmpInt_6 != 0;
            final int _tmpInt_7;
            _tmpInt_7 = _cursor.getInt(_cursorIndexOfIsSeldatecPickup);
            _item.IsSeldatecPickup = _tmpInt_7 != 0;
            final int _tmpInt_8;
            _tmpInt_8 = _cursor.getInt(_cursorIndexOfIsSeldatecEatin);
            _item.IsSeldatecEatin = _tmpInt_8 != 0;
            final int _tmpInt_9;
            _tmpInt_9 = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
            _item.IsSeldatecTakeaway = _tmpInt_9 != 0;
            final int _tmpInt_10;
            _tmpInt_10 = _cursor.getInt(_cursorIndexOfIsSeldatecTable);
            _item.IsSeldatecTable = _tmpInt_10 != 0;
            final int _tmpInt_11;
            _tmpInt_11 = _cursor.getInt(_cursorIndexOfIsNote);
            _item.IsNote = _tmpInt_11 != 0;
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
            final int _tmpInt_12;
            _tmpInt_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
            _item.IsKiosk = _tmpInt_12 != 0;
            final int _tmpInt_13;
            _tmpInt_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
            _item.IsShowBarcodePlu = _tmpInt_13 != 0;
            final int _tmpInt_14;
            _tmpInt_14 = _cursor.getInt(_cursorIndexOfIsTax1);
            _item.IsTax1 = _tmpInt_14 != 0;
            final int _tmpInt_15;
            _tmpInt_15 = _cursor.getInt(_cursorIndexOfIsTax2);
            _item.IsTax2 = _tmpInt_15 != 0;
            final int _tmpInt_16;
            _tmpInt_16 = _cursor.getInt(_cursorIndexOfIsTax3);
            _item.IsTax3 = _tmpInt_16 != 0;
            final int _tmpInt_17;
            _tmpInt_17 = _cursor.getInt(_cursorIndexOfIsTax4);
            _item.IsTax4 = _tmpInt_17 != 0;
            final int _tmpInt_18;
            _tmpInt_18 = _cursor.getInt(_cursorIndexOfIsTax5);
            _item.IsTax5 = _tmpInt_18 != 0;
            final int _tmpInt_19;
            _tmpInt_19 = _cursor.getInt(_cursorIndexOfIsTax6);
            _item.IsTax6 = _tmpInt_19 != 0;
            final int _tmpInt_20;
            _tmpInt_20 = _cursor.getInt(_cursorIndexOfIsTax7);
            _item.IsTax7 = _tmpInt_20 != 0;
            final int _tmpInt_21;
            _tmpInt_21 = _cursor.getInt(_cursorIndexOfIsTax8);
            _item.IsTax8 = _tmpInt_21 != 0;
            final int _tmpInt_22;
            _tmpInt_22 = _cursor.getInt(_cursorIndexOfIsKp1);
            _item.IsKp1 = _tmpInt_22 != 0;
            final int _tmpInt_23;
            _tmpInt_23 = _cursor.getInt(_cursorIndexOfIsKp2);
            _item.IsKp2 = _tmpInt_23 != 0;
            final int _tmpInt_24;
            _tmpInt_24 = _cursor.getInt(_cursorIndexOfIsKp3);
            _item.IsKp3 = _tmpInt_24 != 0;
            final int _tmpInt_25;
            _tmpInt_25 = _cursor.getInt(_cursorIndexOfIsKp4);
            _item.IsKp4 = _tmpInt_25 != 0;
            final int _tmpInt_26;
            _tmpInt_26 = _cursor.getInt(_cursorIndexOfIsKp5);
            _item.IsKp5 = _tmpInt_26 != 0;
            final int _tmpInt_27;
            _tmpInt_27 = _cursor.getInt(_cursorIndexOfIsKp6);
            _item.IsKp6 = _tmpInt_27 != 0;
            final int _tmpInt_28;
            _tmpInt_28 = _cursor.getInt(_cursorIndexOfIsKp7);
            _item.IsKp7 = _tmpInt_28 != 0;
            final int _tmpInt_29;
            _tmpInt_29 = _cursor.getInt(_cursorIndexOfIsKp8);
            _item.IsKp8 = _tmpInt_29 != 0;
            // Inventory is read as a float with no null check, so NULL inventory becomes 0.
            _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // Condiment group columns are read as plain ints; a NULL group reads as 0.
            _item.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
            _item.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
            _item.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
            _item.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
            _item.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
            _item.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
            _item.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
            _item.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
            final int _tmpInt_30;
            _tmpInt_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.IsDeleted = _tmpInt_30 != 0;
            final int _tmpInt_31;
            _tmpInt_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _item.IsDisabled = _tmpInt_31 != 0;
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _item.ShiftTax = null;
            } else {
              _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            // Schedule is stored as text and converted through DateConverter; the raw string,
            // possibly null, is passed as is, so the converter decides what a null or malformed
            // schedule becomes.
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
            final int _tmpInt_32;
            _tmpInt_32 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            _item.IsFullSynced = _tmpInt_32 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the pooled statement in finalize ties its lifetime to this Callable, which the
      // LiveData keeps for as long as it is observed; releasing it earlier would break later
      // re-runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
