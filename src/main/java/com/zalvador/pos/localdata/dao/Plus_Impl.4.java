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

@SuppressWarnings("unchecked")
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  @Override
  public DataSource.Factory<Integer, Plu> getPagedItemsByFilter(String filter) {
    // Both placeholders take the same filter: the first does a case-sensitive substring match on
    // name1, the second lowercases both sides, so either match keeps the row. Deleted rows and
    // modifier rows never appear. A null filter makes both LIKE patterns null, so no row matches
    // at all. An empty filter gives the pattern '%%', which matches every row with a non-null
    // name1.
    final String _sql = "SELECT * FROM `plu` WHERE isDeleted = 0 AND plu.isModifier = 0 AND (name1 LIKE '%' || ? || '%' or LOWER(name1) like '%' || LOWER(?) || '%')";
    // The query is acquired once per call to this method and shared by every data source the
    // factory creates. Because of this, the bindings have to be finished before the factory is
    // returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Room binds each placeholder separately by position, starting at 1. Null has to be bound
    // explicitly because bindString does not accept it.
    if (filter == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, filter);
    }
    // The second placeholder sits inside LOWER(?), so it gets the same value as the first. If one
    // binding is changed without the other, the two branches of the OR stop agreeing.
    if (filter == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filter);
    }
    // Each create() returns a fresh data source over the same query. That lets paging build a new
    // one after an invalidation without binding the filter again.
    return new DataSource.Factory<Integer, Plu>() {
      @Override
      public LimitOffsetDataSource<Plu> create() {
        // The data source is tied to the plu table, so any write to that table invalidates it and
        // the paged list reloads. Reads happen outside a transaction, and the last flag is passed
        // as true.
        return new LimitOffsetDataSource<Plu>(__db, _statement, false, true, "plu") {
          @Override
          protected List<Plu> convertRows(final Cursor cursor) {
            // Columns are looked up by name once per page rather than once per row. A rename in
            // the Plu entity without the matching lookup here throws at load time, not at compile
            // time.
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
            // The list is sized to the cursor's row count, which here is the number of rows in the
            // current page, not the whole filtered table.
            final List<Plu> _result = new ArrayList<Plu>(cursor.getCount());
            // An empty page ends the loop at once and returns an empty list.
            while(cursor.moveToNext()) {
              final Plu _item;
              _item = new Plu();
              // Nullable text columns keep SQL NULL as Java null instead of an empty string.
              // Callers must therefore handle null Random, Department and Name1.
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
              // Prices and Inventory are read as float, so a SQL NULL in these columns reads as
              // 0.0. Values stored as REAL are narrowed to single precision.
              _item.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
              _item.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
              _item.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
              _item.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
              // Flags are stored as integers and any non-zero value reads as true. For example, 2
              // gives true and 0 gives false. A NULL column reads as 0, so it becomes false.
              _item.IsModifier = cursor.getInt(_cursorIndexOfIsModifier) != 0;
              _item.IsRunner = cursor.getInt(_cursorIndexOfIsRunner) != 0;
              _item.IsOpenPlu = cursor.getInt(_cursorIndexOfIsOpenPlu) != 0;
              _item.IsDiscountAllowed = cursor.getInt(_cursorIndexOfIsDiscountAllowed) != 0;
              _item.IsWebItem = cursor.getInt(_cursorIndexOfIsWebItem) != 0;
              _item.IsScale = cursor.getInt(_cursorIndexOfIsScale) != 0;
              // The temporary variable only stages the flag before it is stored. The result is the
              // same as assigning it directly.
              final boolean _tmpIsSeldatecDeliver;
              _tmpIsSeldatecDeliver = cursor.getInt(_cursorIndexOfIsSeldatecDeliver) != 0;
              _item.IsSeldatecDeliver = _tmpIsSeldatecDeliver;
              final boolean _tmpIsSeldatecPickup;
              _tmpIsSeldatecPickup = cursor.getInt(_cursorIndexOfIsSeldatecPickup) != 0;
              _item.IsSeldatecPickup = _tmpIsSeldatecPickup;
              final boolean _tmpIsSeldatecEatin;
              _tmpIsSeldatecEatin = cursor.getInt(_cursorIndexOfIsSeldatecEatin) != 0;
              _item.IsSeldatecEatin = _tmpIsSeldatecEatin;
              final boolean _tmpIsSeldatecTakeaway;
              _tmpIsSeldatecTakeaway = cursor.getInt(_cursorIndexOfIsSeldatecTakeaway) != 0;
              _item.IsSeldatecTakeaway = _tmpIsSeldatecTakeaway;
              final boolean _tmpIsSeldatecTable;
              _tmpIsSeldatecTable = cursor.getInt(_cursorIndexOfIsSeldatecTable) != 0;
              _item.IsSeldatecTable = _tmpIsSeldatecTable;
              final boolean _tmpIsNote;
              _tmpIsNote = cursor.getInt(_cursorIndexOfIsNote) != 0;
              _item.IsNote = _tmpIsNote;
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
              final boolean _tmpIsKiosk;
              _tmpIsKiosk = cursor.getInt(_cursorIndexOfIsKiosk) != 0;
              _item.IsKiosk = _tmpIsKiosk;
              final boolean _tmpIsShowBarcodePlu;
              _tmpIsShowBarcodePlu = cursor.getInt(_cursorIndexOfIsShowBarcodePlu) != 0;
              _item.IsShowBarcodePlu = _tmpIsShowBarcodePlu;
              final boolean _tmpIsTax1;
              _tmpIsTax1 = cursor.getInt(_cursorIndexOfIsTax1) != 0;
              _item.IsTax1 = _tmpIsTax1;
              final boolean _tmpIsTax2;
              _tmpIsTax2 = cursor.getInt(_cursorIndexOfIsTax2) != 0;
              _item.IsTax2 = _tmpIsTax2;
              final boolean _tmpIsTax3;
              _tmpIsTax3 = cursor.getInt(_cursorIndexOfIsTax3) != 0;
              _item.IsTax3 = _tmpIsTax3;
              final boolean _tmpIsTax4;
              _tmpIsTax4 = cursor.getInt(_cursorIndexOfIsTax4) != 0;
              _item.IsTax4 = _tmpIsTax4;
              final boolean _tmpIsTax5;
              _tmpIsTax5 = cursor.getInt(_cursorIndexOfIsTax5) != 0;
              _item.IsTax5 = _tmpIsTax5;
              final boolean _tmpIsTax6;
              _tmpIsTax6 = cursor.getInt(_cursorIndexOfIsTax6) != 0;
              _item.IsTax6 = _tmpIsTax6;
              final boolean _tmpIsTax7;
              _tmpIsTax7 = cursor.getInt(_cursorIndexOfIsTax7) != 0;
              _item.IsTax7 = _tmpIsTax7;
              final boolean _tmpIsTax8;
              _tmpIsTax8 = cursor.getInt(_cursorIndexOfIsTax8) != 0;
              _item.IsTax8 = _tmpIsTax8;
              final boolean _tmpIsKp1;
              _tmpIsKp1 = cursor.getInt(_cursorIndexOfIsKp1) != 0;
              _item.IsKp1 = _tmpIsKp1;
              final boolean _tmpIsKp2;
              _tmpIsKp2 = cursor.getInt(_cursorIndexOfIsKp2) != 0;
              _item.IsKp2 = _tmpIsKp2;
              final boolean _tmpIsKp3;
              _tmpIsKp3 = cursor.getInt(_cursorIndexOfIsKp3) != 0;
              _item.IsKp3 = _tmpIsKp3;
              final boolean _tmpIsKp4;
              _tmpIsKp4 = cursor.getInt(_cursorIndexOfIsKp4) != 0;
              _item.IsKp4 = _tmpIsKp4;
              final boolean _tmpIsKp5;
              _tmpIsKp5 = cursor.getInt(_cursorIndexOfIsKp5) != 0;
              _item.IsKp5 = _tmpIsKp5;
              final boolean _tmpIsKp6;
              _tmpIsKp6 = cursor.getInt(_cursorIndexOfIsKp6) != 0;
              _item.IsKp6 = _tmpIsKp6;
              final boolean _tmpIsKp7;
              _tmpIsKp7 = cursor.getInt(_cursorIndexOfIsKp7) != 0;
              _item.IsKp7 = _tmpIsKp7;
              final boolean _tmpIsKp8;
              _tmpIsKp8 = cursor.getInt(_cursorIndexOfIsKp8) != 0;
              _item.IsKp8 = _tmpIsKp8;
              _item.Inventory = cursor.getFloat(_cursorIndexOfInventory);
              // Condiment group numbers are read as plain ints, so a NULL reads as 0 and can't be
              // told apart from a stored 0.
              _item.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
              _item.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
              _item.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
              _item.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
              _item.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
              _item.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
              _item.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
              _item.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
              // IsDeleted is still mapped here even though the WHERE clause already excludes
              // deleted rows. In this query it will always be false.
              final boolean _tmpIsDeleted;
              _tmpIsDeleted = cursor.getInt(_cursorIndexOfIsDeleted) != 0;
              _item.IsDeleted = _tmpIsDeleted;
              final boolean _tmpIsDisabled;
              _tmpIsDisabled = cursor.getInt(_cursorIndexOfIsDisabled) != 0;
              _item.IsDisabled = _tmpIsDisabled;
              if (cursor.isNull(_cursorIndexOfShiftTax)) {
                _item.ShiftTax = null;
              } else {
                _item.ShiftTax = cursor.getString(_cursorIndexOfShiftTax);
              }
              // Schedule is stored as text and turned into its object form by DateConverter. A
              // NULL column passes null into the converter, so the converter decides how to treat
              // a missing schedule.
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfSchedule);
              }
              _item.Schedule = DateConverter.fromStringToSchedule(_tmp);
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              _item.IsFullSynced = cursor.getInt(_cursorIndexOfIsFullSynced) != 0;
              // Rows are added in cursor order. The query has no ORDER BY, so the order within and
              // across pages is whatever SQLite returns.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

}
