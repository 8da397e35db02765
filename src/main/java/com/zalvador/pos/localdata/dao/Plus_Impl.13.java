package com.zalvador.pos.localdata.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

// Generated database access class for Plu items.
public final class Plus_Impl extends Plus {
    private final RoomDatabase __db;

    // Looks up the first item whose Name1 matches the given LIKE pattern and maps the row onto a Plu.
    @Override
    Plu findByName(final String lookupValue) {
        // The argument is used as a LIKE pattern, so any % or _ characters in lookupValue act as
        // wildcards; an exact name with no wildcards only matches that name, within SQLite's
        // case-insensitive ASCII LIKE.
        final String _sql = "SELECT * FROM plu WHERE name1 LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null lookupValue is bound as SQL NULL, and "name1 LIKE NULL" is never true, so a null
        // argument always yields a null result.
        if (lookupValue == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lookupValue);
        }
        // Blocking queries must not run on a thread that holds a suspended Room transaction; this
        // check makes that mistake fail fast instead of deadlocking.
        __db.assertNotSuspendingTransaction();
        // The cursor and the pooled statement are both released in the finally block, so every
        // exit path, including exceptions from column lookup, returns them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column is resolved by name before the row is read, so a schema that lacks any
            // of these columns throws IllegalArgumentException here even when no row matches.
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
            // Only the first row is read, and the query is limited to one anyway; when no item
            // matches, the cursor is empty and the method returns null rather than throwing, so
            // callers must check for null.
            if(_cursor.moveToFirst()) {
                _result = new Plu();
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
                // Prices and inventory are read as primitive floats with no null check, so a NULL
                // in the database becomes 0.0 rather than null.
                _result.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
                _result.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
                _result.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
                _result.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
                // Boolean flags are stored as integers; any non-zero value maps to true, and NULL
                // reads as 0 and therefore false.
                final int _tmp;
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
                _result.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
                // Condiment group ids are read as plain ints, so a NULL column becomes 0 and
                // cannot be told apart from a stored 0.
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
                // Text columns keep SQL NULL as a Java null, unlike the numeric and flag columns
                // above, so these fields may be null on a returned Plu.
                if (_cursor.isNull(_cursorIndexOfShiftTax)) {
                    _result.ShiftTax = null;
                } else {
                    _result.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
                }
                // The schedule is stored as text and converted through DateConverter; the
                // converter receives null when the column is NULL, so its handling of null decides
                // what Schedule becomes.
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
                final int _tmp_33;
                _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
                _result.IsFullSynced = _tmp_33 != 0;
            } else {
                // No matching row leaves the result null; the cursor is still closed below.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the statement is not
            // handed back to the pool while the cursor still uses it.
            _cursor.close();
            _statement.release();
        }
    }
}
