package com.zalvador.pos.localdata.dao;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation of Plus. It holds the database so each paged source can run its query
 * against it and watch the plu table for changes.
 */
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  /**
   * Builds a paged query of the non-deleted modifier items of a department and maps each
   * cursor row to a Plu.
   */
  @Override
  public DataSource.Factory<Integer, Plu> getPagedSupplementsByDepartment(final String departmentId) {
    // SELECT * ties this mapping to the table's current columns. Removing or renaming any column
    // read below makes getColumnIndexOrThrow fail when the first page loads.
    final String _sql = "SELECT * FROM plu WHERE isDeleted = 0 AND isModifier = 1 AND department = ?";
    // The statement is acquired once and shared by every data source this factory creates. Each
    // create() re-runs the same bound query instead of rebinding it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null department is bound as SQL NULL. "department = NULL" is never true in SQLite, so a
    // null departmentId yields an empty list, not every modifier.
    if (departmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departmentId);
    }
    // Each call to create() gives a fresh LimitOffsetDataSource. The paging library needs a new
    // source after every invalidation, because a source cannot be reused once invalidated.
    return new DataSource.Factory<Integer, Plu>() {
      @Override
      public LimitOffsetDataSource<Plu> create() {
        // The flags ask for no count-query transaction and for registering the observer at once.
        // The "plu" table name means any write to that table invalidates this source, and the
        // pager then creates a new one through create().
        return new LimitOffsetDataSource<Plu>(__db, _statement, false, true, "plu") {
          @Override
          protected List<Plu> convertRows(final Cursor cursor) {
            // Column indexes are looked up once per page, not once per row. Each lookup throws
            // IllegalArgumentException if the column is absent from the result set.
            final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(cursor, "Random");
            final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "Department");
            final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(cursor, "Name1");
            final int _cursorIndexOfPrice1 = CursorUtil.getColumnIndexOrThrow(cursor, "Price1");
            final int _cursorIndexOfPrice2 = CursorUtil.getColumnIndexOrThrow(cursor, "Price2");
            final int _cursorIndexOfPrice3 = CursorUtil.getColumnIndexOrThrow(cursor, "Price3");
            final int _cursorIndexOfPrice4 = CursorUtil.getColumnIndexOrThrow(cursor, "Price4");
            final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(cursor, "IsModifier");
            final int _cursorIndexOfIsRunner = CursorUtil.getColumnIndexOrThrow(cursor, "IsRunner");
            final int _cursorIndexOfIsOpenPlu = CursorUtil.getColumnIndexOrThrow(cursor, "IsOpenPlu");
            final int _cursorIndexOfIsDiscountAllowed = CursorUtil.getColumnIndexOrThrow(cursor, "IsDiscountAllowed");
            final int _cursorIndexOfIsWebItem = CursorUtil.getColumnIndexOrThrow(cursor, "IsWebItem");
            final int _cursorIndexOfIsScale = CursorUtil.getColumnIndexOrThrow(cursor, "IsScale");
            final int _cursorIndexOfIsSeldatecDeliver = CursorUtil.getColumnIndexOrThrow(cursor, "IsSeldatecDeliver");
            final int _cursorIndexOfIsSeldatecPickup = CursorUtil.getColumnIndexOrThrow(cursor, "IsSeldatecPickup");
            final int _cursorIndexOfIsSeldatecEatin = CursorUtil.getColumnIndexOrThrow(cursor, "IsSeldatecEatin");
            final int _cursorIndexOfIsSeldatecTakeaway = CursorUtil.getColumnIndexOrThrow(cursor, "IsSeldatecTakeaway");
            final int _cursorIndexOfIsSeldatecTable = CursorUtil.getColumnIndexOrThrow(cursor, "IsSeldatecTable");
            final int _cursorIndexOfIsNote = CursorUtil.getColumnIndexOrThrow(cursor, "IsNote");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "Note");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrl");
            final int _cursorIndexOfImageUrlDetail = CursorUtil.getColumnIndexOrThrow(cursor, "ImageUrlDetail");
            final int _cursorIndexOfIsKiosk = CursorUtil.getColumnIndexOrThrow(cursor, "IsKiosk");
            final int _cursorIndexOfIsShowBarcodePlu = CursorUtil.getColumnIndexOrThrow(cursor, "IsShowBarcodePlu");
            final int _cursorIndexOfIsTax1 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax1");
            final int _cursorIndexOfIsTax2 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax2");
            final int _cursorIndexOfIsTax3 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax3");
            final int _cursorIndexOfIsTax4 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax4");
            final int _cursorIndexOfIsTax5 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax5");
            final int _cursorIndexOfIsTax6 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax6");
            final int _cursorIndexOfIsTax7 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax7");
            final int _cursorIndexOfIsTax8 = CursorUtil.getColumnIndexOrThrow(cursor, "IsTax8");
            final int _cursorIndexOfIsKp1 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp1");
            final int _cursorIndexOfIsKp2 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp2");
            final int _cursorIndexOfIsKp3 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp3");
            final int _cursorIndexOfIsKp4 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp4");
            final int _cursorIndexOfIsKp5 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp5");
            final int _cursorIndexOfIsKp6 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp6");
            final int _cursorIndexOfIsKp7 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp7");
            final int _cursorIndexOfIsKp8 = CursorUtil.getColumnIndexOrThrow(cursor, "IsKp8");
            final int _cursorIndexOfInventory = CursorUtil.getColumnIndexOrThrow(cursor, "Inventory");
            final int _cursorIndexOfCondimentGroup1 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup1");
            final int _cursorIndexOfCondimentGroup2 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup2");
            final int _cursorIndexOfCondimentGroup3 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup3");
            final int _cursorIndexOfCondimentGroup4 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup4");
            final int _cursorIndexOfCondimentGroup5 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup5");
            final int _cursorIndexOfCondimentGroup6 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup6");
            final int _cursorIndexOfCondimentGroup7 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup7");
            final int _cursorIndexOfCondimentGroup8 = CursorUtil.getColumnIndexOrThrow(cursor, "CondimentGroup8");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "IsDeleted");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "IsDisabled");
            final int _cursorIndexOfShiftTax = CursorUtil.getColumnIndexOrThrow(cursor, "ShiftTax");
            final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(cursor, "Schedule");
            final int _cursorIndexOfDepartmentsJson = CursorUtil.getColumnIndexOrThrow(cursor, "DepartmentsJson");
            final int _cursorIndexOfIsFullSynced = CursorUtil.getColumnIndexOrThrow(cursor, "IsFullSynced");
            // getCount() only sizes the list up front. Rows are read until moveToNext() reports no
            // more, so an empty page gives an empty list.
            final List<Plu> _result = new ArrayList<Plu>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Plu _item;
              _item = new Plu();
              // Text columns keep SQL NULL as a Java null instead of reading it through getString.
              if (cursor.isNull(_cursorIndexOfRandom)) {
                _item.Random = null;
              } else {
                _item.Random = cursor.getString(_cursorIndexOfRandom);
              }
              if (cursor.isNull(_cursorIndexOfDepartment)) {
                _item.Department = null;
              } else {
                _item.Department = cursor.getString(_cursorIndexOfDepartment);
              }
              if (cursor.isNull(_cursorIndexOfName1)) {
                _item.Name1 = null;
              } else {
                _item.Name1 = cursor.getString(_cursorIndexOfName1);
              }
              // Numeric columns are read without a null check. A NULL price comes back as 0.0, the
              // cursor's default for NULL.
              _item.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
              _item.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
              _item.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
              _item.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
              final int _tmp;
              // SQLite has no boolean type, so flags are stored as integers. Any non-zero value
              // maps to true, for example 2 becomes true and 0 becomes false. A NULL reads as 0
              // and so as false.
              _tmp = cursor.getInt(_cursorIndexOfIsModifier);
              // IsModifier is likewise always true in this result, because the query keeps only
              // isModifier = 1.
              _item.IsModifier = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsRunner);
              _item.IsRunner = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsOpenPlu);
              _item.IsOpenPlu = _tmp_2 != 0;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsDiscountAllowed);
              _item.IsDiscountAllowed = _tmp_3 != 0;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfIsWebItem);
              _item.IsWebItem = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfIsScale);
              _item.IsScale = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
              _item.IsSeldatecDeliver = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfIsSeldatecPickup);
              _item.IsSeldatecPickup = _tmp_7 != 0;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfIsSeldatecEatin);
              _item.IsSeldatecEatin = _tmp_8 != 0;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
              _item.IsSeldatecTakeaway = _tmp_9 != 0;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfIsSeldatecTable);
              _item.IsSeldatecTable = _tmp_10 != 0;
              final int _tmp_11;
              _tmp_11 = cursor.getInt(_cursorIndexOfIsNote);
              _item.IsNote = _tmp_11 != 0;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _item.Description = null;
              } else {
                _item.Description = cursor.getString(_cursorIndexOfDescription);
              }
              if (cursor.isNull(_cursorIndexOfNote)) {
                _item.Note = null;
              } else {
                _item.Note = cursor.getString(_cursorIndexOfNote);
              }
              if (cursor.isNull(_cursorIndexOfImageUrl)) {
                _item.ImageUrl = null;
              } else {
                _item.ImageUrl = cursor.getString(_cursorIndexOfImageUrl);
              }
              if (cursor.isNull(_cursorIndexOfImageUrlDetail)) {
                _item.ImageUrlDetail = null;
              } else {
                _item.ImageUrlDetail = cursor.getString(_cursorIndexOfImageUrlDetail);
              }
              final int _tmp_12;
              _tmp_12 = cursor.getInt(_cursorIndexOfIsKiosk);
              _item.IsKiosk = _tmp_12 != 0;
              final int _tmp_13;
              _tmp_13 = cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
              _item.IsShowBarcodePlu = _tmp_13 != 0;
              final int _tmp_14;
              _tmp_14 = cursor.getInt(_cursorIndexOfIsTax1);
              _item.IsTax1 = _tmp_14 != 0;
              final int _tmp_15;
              _tmp_15 = cursor.getInt(_cursorIndexOfIsTax2);
              _item.IsTax2 = _tmp_15 != 0;
              final int _tmp_16;
              _tmp_16 = cursor.getInt(_cursorIndexOfIsTax3);
              _item.IsTax3 = _tmp_16 != 0;
              final int _tmp_17;
              _tmp_17 = cursor.getInt(_cursorIndexOfIsTax4);
              _item.IsTax4 = _tmp_17 != 0;
              final int _tmp_18;
              _tmp_18 = cursor.getInt(_cursorIndexOfIsTax5);
              _item.IsTax5 = _tmp_18 != 0;
              final int _tmp_19;
              _tmp_19 = cursor.getInt(_cursorIndexOfIsTax6);
              _item.IsTax6 = _tmp_19 != 0;
              final int _tmp_20;
              _tmp_20 = cursor.getInt(_cursorIndexOfIsTax7);
              _item.IsTax7 = _tmp_20 != 0;
              final int _tmp_21;
              _tmp_21 = cursor.getInt(_cursorIndexOfIsTax8);
              _item.IsTax8 = _tmp_21 != 0;
              final int _tmp_22;
              _tmp_22 = cursor.getInt(_cursorIndexOfIsKp1);
              _item.IsKp1 = _tmp_22 != 0;
              final int _tmp_23;
              _tmp_23 = cursor.getInt(_cursorIndexOfIsKp2);
              _item.IsKp2 = _tmp_23 != 0;
              final int _tmp_24;
              _tmp_24 = cursor.getInt(_cursorIndexOfIsKp3);
              _item.IsKp3 = _tmp_24 != 0;
              final int _tmp_25;
              _tmp_25 = cursor.getInt(_cursorIndexOfIsKp4);
              _item.IsKp4 = _tmp_25 != 0;
              final int _tmp_26;
              _tmp_26 = cursor.getInt(_cursorIndexOfIsKp5);
              _item.IsKp5 = _tmp_26 != 0;
              final int _tmp_27;
              _tmp_27 = cursor.getInt(_cursorIndexOfIsKp6);
              _item.IsKp6 = _tmp_27 != 0;
              final int _tmp_28;
              _tmp_28 = cursor.getInt(_cursorIndexOfIsKp7);
              _item.IsKp7 = _tmp_28 != 0;
              final int _tmp_29;
              _tmp_29 = cursor.getInt(_cursorIndexOfIsKp8);
              _item.IsKp8 = _tmp_29 != 0;
              // Inventory is read as a float like the prices, so it can hold fractional stock
              // amounts. A NULL gives 0.0.
              _item.Inventory = cursor.getFloat(_cursorIndexOfInventory);
              // Condiment group slots are plain ints. A NULL reads as 0, so an empty slot and a
              // stored 0 look the same.
              _item.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
              _item.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
              _item.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
              _item.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
              _item.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
              _item.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
              _item.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
              _item.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
              final int _tmp_30;
              // The query already filters on isDeleted = 0, so this flag is false for every row
              // returned here. It is still mapped so the Plu object stays complete.
              _tmp_30 = cursor.getInt(_cursorIndexOfIsDeleted);
              _item.IsDeleted = _tmp_30 != 0;
              final int _tmp_31;
              _tmp_31 = cursor.getInt(_cursorIndexOfIsDisabled);
              _item.IsDisabled = _tmp_31 != 0;
              if (cursor.isNull(_cursorIndexOfShiftTax)) {
                _item.ShiftTax = null;
              } else {
                _item.ShiftTax = cursor.getString(_cursorIndexOfShiftTax);
              }
              // Schedule is stored as text and converted by DateConverter. The raw string, or
              // null, is passed to the converter, so the converter decides how NULL maps.
              final String _tmp_32;
              if (cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp_32 = null;
              } else {
                _tmp_32 = cursor.getString(_cursorIndexOfSchedule);
              }
              _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
              // DepartmentsJson is kept as the raw stored string. It is not parsed here.
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              final int _tmp_33;
              // IsFullSynced follows the same non-zero-is-true rule as the other flags.
              _tmp_33 = cursor.getInt(_cursorIndexOfIsFullSynced);
              _item.IsFullSynced = _tmp_33 != 0;
              // Rows are added in the order the cursor returns them. The query has no ORDER BY, so
              // that order is whatever SQLite yields.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
