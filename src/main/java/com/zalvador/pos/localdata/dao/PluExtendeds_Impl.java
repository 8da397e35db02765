/*
 * Loads every row of the plu table as PluExtended objects, each pairing one Plu with the list of
 * EanNumber rows whose Random column equals that Plu's Random value. getAll does this once,
 * synchronously. getAllObserve wraps the same mapping in a LiveData that recomputes whenever the
 * plu or EanNumber table changes. Both methods walk one cursor twice. The first pass collects the
 * distinct Random keys into an ArrayMap of empty lists, the private fetch helper fills those lists
 * in place from EanNumber, and the second pass builds the results and attaches the filled lists.
 * The database handle passed to the constructor is the only state the methods share.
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

import com.zalvador.pos.localdata.models.EanNumber;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.PluExtended;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Concrete implementation of the PluExtendeds queries against one RoomDatabase; the warnings are
 * suppressed because the raw Cursor reads and library helpers used below would otherwise flag
 * unchecked and deprecated use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PluExtendeds_Impl extends PluExtendeds {
  // Database every query, transaction and invalidation observer in this class goes through;
  // assigned once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Keeps the given database for later calls; no query runs until one of the public methods is
  // called.
  public PluExtendeds_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Reads all plu rows together with their EanNumber rows and returns one PluExtended per plu row,
  // in cursor order; an empty table yields an empty list, not null.
  @Override
  public List<PluExtended> getAll() {
    // Fixed SQL with no placeholders, so the statement below is acquired with zero bind arguments.
    final String _sql = "SELECT * FROM plu";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction; this blocking read must not run
    // there.
    __db.assertNotSuspendingTransaction();
    // The plu read and the EanNumber read in the helper run in one transaction so both see the
    // same data; without it a write between the two queries could attach EAN rows that no longer
    // match the plu rows returned.
    __db.beginTransaction();
    try {
      // Runs the query with the library helper; the resulting cursor is read twice below, once for
      // keys and once for building results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Each column index is resolved once by name before any row is read; getColumnIndexOrThrow
        // throws if a column is absent, so a schema mismatch fails here instead of reading the
        // wrong column.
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
        // Maps each distinct non-null Random value to the list that will receive its EanNumber
        // rows; the helper fills these lists in place, and the second pass hands them to the
        // results.
        final ArrayMap<String, ArrayList<EanNumber>> _collectionEanNumber = new ArrayMap<String, ArrayList<EanNumber>>();
        // First pass: register every distinct key. Two plu rows both with Random "A" create one
        // entry, so both results later share the same list object.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // A NULL Random cannot match any EanNumber row through the IN query, so it is not
          // registered.
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_tmpKey != null) {
            if (!_collectionEanNumber.containsKey(_tmpKey)) {
              _collectionEanNumber.put(_tmpKey, new ArrayList<EanNumber>());
            }
          }
        }
        // Rewinds to before the first row so the second loop's first moveToNext lands on row 0
        // again; without it the second pass would see no rows.
        _cursor.moveToPosition(-1);
        // Fills every registered list with its EanNumber rows; this must run after the key pass
        // and before the build pass, which only reads the lists.
        __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(_collectionEanNumber);
        // Presized to the row count, since exactly one PluExtended is added per cursor row.
        final List<PluExtended> _result = new ArrayList<PluExtended>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PluExtended _item;
          final Plu _tmpPlu;
          // The Plu is left null only when every column of the row is NULL; if even one column has
          // a value, a Plu is built and the NULL columns take the defaults shown below.
          if (_cursor.isNull(_cursorIndexOfRandom) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfPrice1) && _cursor.isNull(_cursorIndexOfPrice2) && _cursor.isNull(_cursorIndexOfPrice3) && _cursor.isNull(_cursorIndexOfPrice4) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfIsRunner) && _cursor.isNull(_cursorIndexOfIsOpenPlu) && _cursor.isNull(_cursorIndexOfIsDiscountAllowed) && _cursor.isNull(_cursorIndexOfIsWebItem) && _cursor.isNull(_cursorIndexOfIsScale) && _cursor.isNull(_cursorIndexOfIsSeldatecDeliver) && _cursor.isNull(_cursorIndexOfIsSeldatecPickup) && _cursor.isNull(_cursorIndexOfIsSeldatecEatin) && _cursor.isNull(_cursorIndexOfIsSeldatecTakeaway) && _cursor.isNull(_cursorIndexOfIsSeldatecTable) && _cursor.isNull(_cursorIndexOfIsNote) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageUrlDetail) && _cursor.isNull(_cursorIndexOfIsKiosk) && _cursor.isNull(_cursorIndexOfIsShowBarcodePlu) && _cursor.isNull(_cursorIndexOfIsTax1) && _cursor.isNull(_cursorIndexOfIsTax2) && _cursor.isNull(_cursorIndexOfIsTax3) && _cursor.isNull(_cursorIndexOfIsTax4) && _cursor.isNull(_cursorIndexOfIsTax5) && _cursor.isNull(_cursorIndexOfIsTax6) && _cursor.isNull(_cursorIndexOfIsTax7) && _cursor.isNull(_cursorIndexOfIsTax8) && _cursor.isNull(_cursorIndexOfIsKp1) && _cursor.isNull(_cursorIndexOfIsKp2) && _cursor.isNull(_cursorIndexOfIsKp3) && _cursor.isNull(_cursorIndexOfIsKp4) && _cursor.isNull(_cursorIndexOfIsKp5) && _cursor.isNull(_cursorIndexOfIsKp6) && _cursor.isNull(_cursorIndexOfIsKp7) && _cursor.isNull(_cursorIndexOfIsKp8) && _cursor.isNull(_cursorIndexOfInventory) && _cursor.isNull(_cursorIndexOfCondimentGroup1) && _cursor.isNull(_cursorIndexOfCondimentGroup2) && _cursor.isNull(_cursorIndexOfCondimentGroup3) && _cursor.isNull(_cursorIndexOfCondimentGroup4) && _cursor.isNull(_cursorIndexOfCondimentGroup5) && _cursor.isNull(_cursorIndexOfCondimentGroup6) && _cursor.isNull(_cursorIndexOfCondimentGroup7) && _cursor.isNull(_cursorIndexOfCondimentGroup8) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDisabled) && _cursor.isNull(_cursorIndexOfShiftTax) && _cursor.isNull(_cursorIndexOfSchedule) && _cursor.isNull(_cursorIndexOfDepartmentsJson) && _cursor.isNull(_cursorIndexOfIsFullSynced)) {
            _tmpPlu = null;
          } else {
            // Fields are copied one by one in the column order resolved above.
            _tmpPlu = new Plu();
            // Text columns keep NULL as a null field rather than an empty string.
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _tmpPlu.Random = null;
            } else {
              _tmpPlu.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpPlu.Department = null;
            } else {
              _tmpPlu.Department = _cursor.getString(_cursorIndexOfDepartment);
            }
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _tmpPlu.Name1 = null;
            } else {
              _tmpPlu.Name1 = _cursor.getString(_cursorIndexOfName1);
            }
            // Float columns are read without a null check, so a NULL price comes back as 0 under
            // SQLite's conversion rules.
            _tmpPlu.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _tmpPlu.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _tmpPlu.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _tmpPlu.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            // Flags are stored as integers; any nonzero value maps to true, so 0 gives false and
            // both 1 and 2 give true.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsModifier);
            _tmpPlu.IsModifier = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRunner);
            _tmpPlu.IsRunner = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpenPlu);
            _tmpPlu.IsOpenPlu = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDiscountAllowed);
            _tmpPlu.IsDiscountAllowed = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebItem);
            _tmpPlu.IsWebItem = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsScale);
            _tmpPlu.IsScale = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
            _tmpPlu.IsSeldatecDeliver = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSeldatecPickup);
            _tmpPlu.IsSeldatecPickup = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSeldatecEatin);
            _tmpPlu.IsSeldatecEatin = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
            _tmpPlu.IsSeldatecTakeaway = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsSeldatecTable);
            _tmpPlu.IsSeldatecTable = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsNote);
            _tmpPlu.IsNote = _tmp_11 != 0;
            // Description, Note and the two image columns follow the same NULL-to-null rule as the
            // other text columns.
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpPlu.Description = null;
            } else {
              _tmpPlu.Description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpPlu.Note = null;
            } else {
              _tmpPlu.Note = _cursor.getString(_cursorIndexOfNote);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpPlu.ImageUrl = null;
            } else {
              _tmpPlu.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
              _tmpPlu.ImageUrlDetail = null;
            } else {
              _tmpPlu.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
            }
            // Kiosk, barcode, tax and kp flags all use the same nonzero-is-true rule.
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
            _tmpPlu.IsKiosk = _tmp_12 != 0;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
            _tmpPlu.IsShowBarcodePlu = _tmp_13 != 0;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTax1);
            _tmpPlu.IsTax1 = _tmp_14 != 0;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsTax2);
            _tmpPlu.IsTax2 = _tmp_15 != 0;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsTax3);
            _tmpPlu.IsTax3 = _tmp_16 != 0;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsTax4);
            _tmpPlu.IsTax4 = _tmp_17 != 0;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsTax5);
            _tmpPlu.IsTax5 = _tmp_18 != 0;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsTax6);
            _tmpPlu.IsTax6 = _tmp_19 != 0;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfIsTax7);
            _tmpPlu.IsTax7 = _tmp_20 != 0;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfIsTax8);
            _tmpPlu.IsTax8 = _tmp_21 != 0;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfIsKp1);
            _tmpPlu.IsKp1 = _tmp_22 != 0;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfIsKp2);
            _tmpPlu.IsKp2 = _tmp_23 != 0;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsKp3);
            _tmpPlu.IsKp3 = _tmp_24 != 0;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfIsKp4);
            _tmpPlu.IsKp4 = _tmp_25 != 0;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsKp5);
            _tmpPlu.IsKp5 = _tmp_26 != 0;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfIsKp6);
            _tmpPlu.IsKp6 = _tmp_27 != 0;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfIsKp7);
            _tmpPlu.IsKp7 = _tmp_28 != 0;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfIsKp8);
            _tmpPlu.IsKp8 = _tmp_29 != 0;
            // Inventory is read as a float with no null check, so a NULL reads as 0.
            _tmpPlu.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // Condiment group columns are read as plain ints; a NULL column becomes 0.
            _tmpPlu.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
            _tmpPlu.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
            _tmpPlu.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
            _tmpPlu.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
            _tmpPlu.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
            _tmpPlu.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
            _tmpPlu.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
            _tmpPlu.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
            // Deleted and disabled are plain flags here; this query does not filter out rows with
            // either set.
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpPlu.IsDeleted = _tmp_30 != 0;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _tmpPlu.IsDisabled = _tmp_31 != 0;
            // ShiftTax is kept as raw text.
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _tmpPlu.ShiftTax = null;
            } else {
              _tmpPlu.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            // Schedule is read as text first and then converted; a NULL column is passed to the
            // converter as null, and its result is stored as is.
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
            }
            // Conversion goes through the static DateConverter method rather than an injected
            // converter instance.
            _tmpPlu.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
            // DepartmentsJson is stored as the raw string; no parsing happens here.
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _tmpPlu.DepartmentsJson = null;
            } else {
              _tmpPlu.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            _tmpPlu.IsFullSynced = _tmp_33 != 0;
          }
          // The key is read again for this row so the row's own Random picks its list, independent
          // of whether a Plu was built.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfRandom);
          }
          // A non-null key finds the list registered in the first pass, which may be empty if no
          // EanNumber row matched; a null key gets a fresh empty list instead of a lookup.
          final ArrayList<EanNumber> _tmpEanNumberCollection = _tmpKey_1 != null ? _collectionEanNumber.get(_tmpKey_1) : new ArrayList<EanNumber>();
          // Each row gets a new PluExtended, even when the Plu itself is null.
          _item = new PluExtended();
          _item.plu = _tmpPlu;
          _item.eanNumbers = _tmpEanNumberCollection;
          _result.add(_item);
        }
        // Marks the transaction successful before returning; endTransaction in the outer finally
        // then commits instead of rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and statement are released even if mapping throws; the statement goes back to the
        // library's pool and must not be used afterwards.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Runs on every exit path, including a failed query, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Returns a LiveData whose value is the same list getAll builds; the query runs when the
  // LiveData is observed and reruns after changes to the plu or EanNumber table.
  @Override
  public LiveData<List<PluExtended>> getAllObserve() {
    // Same fixed SQL as getAll.
    final String _sql = "SELECT * FROM plu";
    // Acquired once and reused by every rerun of the callable below, so it is released only in
    // finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are listed because a result depends on each: a change to EanNumber alone must
    // also refresh the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"EanNumber","plu"}, true, new Callable<List<PluExtended>>() {
      @Override
      public List<PluExtended> call() throws Exception {
        // Same transaction wrapping as getAll, so each recomputation reads plu and EanNumber
        // consistently.
        __db.beginTransaction();
        try {
          // Same query call as in getAll; the cursor is again walked twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indexes are resolved anew on every run; this block mirrors getAll and both
            // must change together if the plu columns change.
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
            // Fresh key map per run, so lists from an earlier run are never reused or appended to.
            final ArrayMap<String, ArrayList<EanNumber>> _collectionEanNumber = new ArrayMap<String, ArrayList<EanNumber>>();
            // Key pass, identical to getAll: each distinct non-null Random gets one empty list.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfRandom)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfRandom);
              }
              if (_tmpKey != null) {
                if (!_collectionEanNumber.containsKey(_tmpKey)) {
                  _collectionEanNumber.put(_tmpKey, new ArrayList<EanNumber>());
                }
              }
            }
            // Rewind so the build pass starts again at row 0.
            _cursor.moveToPosition(-1);
            // Fills the lists before the build pass reads them, as in getAll.
            __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(_collectionEanNumber);
            // One result per cursor row.
            final List<PluExtended> _result = new ArrayList<PluExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PluExtended _item;
              final Plu _tmpPlu;
              // As in getAll, the Plu is null only when every column is NULL.
              if (_cursor.isNull(_cursorIndexOfRandom) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfPrice1) && _cursor.isNull(_cursorIndexOfPrice2) && _cursor.isNull(_cursorIndexOfPrice3) && _cursor.isNull(_cursorIndexOfPrice4) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfIsRunner) && _cursor.isNull(_cursorIndexOfIsOpenPlu) && _cursor.isNull(_cursorIndexOfIsDiscountAllowed) && _cursor.isNull(_cursorIndexOfIsWebItem) && _cursor.isNull(_cursorIndexOfIsScale) && _cursor.isNull(_cursorIndexOfIsSeldatecDeliver) && _cursor.isNull(_cursorIndexOfIsSeldatecPickup) && _cursor.isNull(_cursorIndexOfIsSeldatecEatin) && _cursor.isNull(_cursorIndexOfIsSeldatecTakeaway) && _cursor.isNull(_cursorIndexOfIsSeldatecTable) && _cursor.isNull(_cursorIndexOfIsNote) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageUrlDetail) && _cursor.isNull(_cursorIndexOfIsKiosk) && _cursor.isNull(_cursorIndexOfIsShowBarcodePlu) && _cursor.isNull(_cursorIndexOfIsTax1) && _cursor.isNull(_cursorIndexOfIsTax2) && _cursor.isNull(_cursorIndexOfIsTax3) && _cursor.isNull(_cursorIndexOfIsTax4) && _cursor.isNull(_cursorIndexOfIsTax5) && _cursor.isNull(_cursorIndexOfIsTax6) && _cursor.isNull(_cursorIndexOfIsTax7) && _cursor.isNull(_cursorIndexOfIsTax8) && _cursor.isNull(_cursorIndexOfIsKp1) && _cursor.isNull(_cursorIndexOfIsKp2) && _cursor.isNull(_cursorIndexOfIsKp3) && _cursor.isNull(_cursorIndexOfIsKp4) && _cursor.isNull(_cursorIndexOfIsKp5) && _cursor.isNull(_cursorIndexOfIsKp6) && _cursor.isNull(_cursorIndexOfIsKp7) && _cursor.isNull(_cursorIndexOfIsKp8) && _cursor.isNull(_cursorIndexOfInventory) && _cursor.isNull(_cursorIndexOfCondimentGroup1) && _cursor.isNull(_cursorIndexOfCondimentGroup2) && _cursor.isNull(_cursorIndexOfCondimentGroup3) && _cursor.isNull(_cursorIndexOfCondimentGroup4) && _cursor.isNull(_cursorIndexOfCondimentGroup5) && _cursor.isNull(_cursorIndexOfCondimentGroup6) && _cursor.isNull(_cursorIndexOfCondimentGroup7) && _cursor.isNull(_cursorIndexOfCondimentGroup8) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDisabled) && _cursor.isNull(_cursorIndexOfShiftTax) && _cursor.isNull(_cursorIndexOfSchedule) && _cursor.isNull(_cursorIndexOfDepartmentsJson) && _cursor.isNull(_cursorIndexOfIsFullSynced)) {
                _tmpPlu = null;
              } else {
                // Field mapping identical to getAll, including NULL numbers reading as 0 and
                // nonzero flags reading as true.
                _tmpPlu = new Plu();
                if (_cursor.isNull(_cursorIndexOfRandom)) {
                  _tmpPlu.Random = null;
                } else {
                  _tmpPlu.Random = _cursor.getString(_cursorIndexOfRandom);
                }
                if (_cursor.isNull(_cursorIndexOfDepartment)) {
                  _tmpPlu.Department = null;
                } else {
                  _tmpPlu.Department = _cursor.getString(_cursorIndexOfDepartment);
                }
                if (_cursor.isNull(_cursorIndexOfName1)) {
                  _tmpPlu.Name1 = null;
                } else {
                  _tmpPlu.Name1 = _cursor.getString(_cursorIndexOfName1);
                }
                // Prices are read without null checks, so NULL becomes 0.
                _tmpPlu.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
                _tmpPlu.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
                _tmpPlu.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
                _tmpPlu.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
                // Integer flags become booleans by comparing with zero.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsModifier);
                _tmpPlu.IsModifier = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRunner);
                _tmpPlu.IsRunner = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpenPlu);
                _tmpPlu.IsOpenPlu = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDiscountAllowed);
                _tmpPlu.IsDiscountAllowed = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebItem);
                _tmpPlu.IsWebItem = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsScale);
                _tmpPlu.IsScale = _tmp_5 != 0;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
                _tmpPlu.IsSeldatecDeliver = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsSeldatecPickup);
                _tmpPlu.IsSeldatecPickup = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsSeldatecEatin);
                _tmpPlu.IsSeldatecEatin = _tmp_8 != 0;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
                _tmpPlu.IsSeldatecTakeaway = _tmp_9 != 0;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsSeldatecTable);
                _tmpPlu.IsSeldatecTable = _tmp_10 != 0;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsNote);
                _tmpPlu.IsNote = _tmp_11 != 0;
                // Text columns keep NULL as null.
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpPlu.Description = null;
                } else {
                  _tmpPlu.Description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpPlu.Note = null;
                } else {
                  _tmpPlu.Note = _cursor.getString(_cursorIndexOfNote);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpPlu.ImageUrl = null;
                } else {
                  _tmpPlu.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
                  _tmpPlu.ImageUrlDetail = null;
                } else {
                  _tmpPlu.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
                }
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
                _tmpPlu.IsKiosk = _tmp_12 != 0;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
                _tmpPlu.IsShowBarcodePlu = _tmp_13 != 0;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsTax1);
                _tmpPlu.IsTax1 = _tmp_14 != 0;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsTax2);
                _tmpPlu.IsTax2 = _tmp_15 != 0;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsTax3);
                _tmpPlu.IsTax3 = _tmp_16 != 0;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfIsTax4);
                _tmpPlu.IsTax4 = _tmp_17 != 0;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsTax5);
                _tmpPlu.IsTax5 = _tmp_18 != 0;
                final int _tmp_19;
                _tmp_19 = _cursor.getInt(_cursorIndexOfIsTax6);
                _tmpPlu.IsTax6 = _tmp_19 != 0;
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfIsTax7);
                _tmpPlu.IsTax7 = _tmp_20 != 0;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfIsTax8);
                _tmpPlu.IsTax8 = _tmp_21 != 0;
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfIsKp1);
                _tmpPlu.IsKp1 = _tmp_22 != 0;
                final int _tmp_23;
                _tmp_23 = _cursor.getInt(_cursorIndexOfIsKp2);
                _tmpPlu.IsKp2 = _tmp_23 != 0;
                final int _tmp_24;
                _tmp_24 = _cursor.getInt(_cursorIndexOfIsKp3);
                _tmpPlu.IsKp3 = _tmp_24 != 0;
                final int _tmp_25;
                _tmp_25 = _cursor.getInt(_cursorIndexOfIsKp4);
                _tmpPlu.IsKp4 = _tmp_25 != 0;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfIsKp5);
                _tmpPlu.IsKp5 = _tmp_26 != 0;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfIsKp6);
                _tmpPlu.IsKp6 = _tmp_27 != 0;
                final int _tmp_28;
                _tmp_28 = _cursor.getInt(_cursorIndexOfIsKp7);
                _tmpPlu.IsKp7 = _tmp_28 != 0;
                final int _tmp_29;
                _tmp_29 = _cursor.getInt(_cursorIndexOfIsKp8);
                _tmpPlu.IsKp8 = _tmp_29 != 0;
                // Inventory and condiment groups read NULL as 0.
                _tmpPlu.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
                _tmpPlu.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
                _tmpPlu.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
                _tmpPlu.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
                _tmpPlu.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
                _tmpPlu.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
                _tmpPlu.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
                _tmpPlu.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
                _tmpPlu.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpPlu.IsDeleted = _tmp_30 != 0;
                final int _tmp_31;
                _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
                _tmpPlu.IsDisabled = _tmp_31 != 0;
                if (_cursor.isNull(_cursorIndexOfShiftTax)) {
                  _tmpPlu.ShiftTax = null;
                } else {
                  _tmpPlu.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
                }
                // Schedule text goes through DateConverter, with NULL passed on as null.
                final String _tmp_32;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                  _tmp_32 = null;
                } else {
                  _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
                }
                _tmpPlu.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
                if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                  _tmpPlu.DepartmentsJson = null;
                } else {
                  _tmpPlu.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
                }
                final int _tmp_33;
                _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
                _tmpPlu.IsFullSynced = _tmp_33 != 0;
              }
              // The row's own Random selects its EAN list.
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfRandom)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfRandom);
              }
              // Registered keys get their filled (possibly empty) list; a null key gets a new
              // empty list.
              final ArrayList<EanNumber> _tmpEanNumberCollection = _tmpKey_1 != null ? _collectionEanNumber.get(_tmpKey_1) : new ArrayList<EanNumber>();
              // One PluExtended per row, pairing the Plu (or null) with its list.
              _item = new PluExtended();
              _item.plu = _tmpPlu;
              _item.eanNumbers = _tmpEanNumberCollection;
              _result.add(_item);
            }
            // Commits the read transaction before handing the list to LiveData.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays alive for the next
            // recomputation.
            _cursor.close();
          }
        } finally {
          // Ends the transaction on every exit path of each run.
          __db.endTransaction();
        }
      }

      // Releases the shared statement once the callable is garbage collected, which is the only
      // point at which no further rerun can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each list in the given map with the EanNumber rows whose Random equals that list's key.
  // Lists are mutated in place and nothing is returned, so callers must keep the same map and list
  // objects they passed in. An empty map returns without querying, and rows with keys not in the
  // map are ignored.
  private void __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(
      final ArrayMap<String, ArrayList<EanNumber>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means an IN () query would be pointless, so nothing runs and every list stays empty.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bind arguments, so a larger key set is split into chunks no larger
    // than the limit and each chunk is handled by a recursive call that takes the small-map path
    // below; with the limit at 999, 2000 keys become chunks of 999, 999 and 2.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The true flag treats the values as collections, so each chunk shares the same list objects
      // with the full map and rows added by the recursive call land in the caller's lists.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds one IN query for all keys at once instead of one query per key.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Random`,`Number` FROM `EanNumber` WHERE `Random` IN (");
    // One placeholder per key, so the placeholder count always matches the number of values bound
    // below.
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the key placeholders need arguments; there are no other parameters in this SQL.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound in the set's iteration order; that order does not matter, because each
      // result row is routed by its own Random value, not by position.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Single forward pass over the result, run inside whatever transaction the caller holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is missing; in that case no
      // lists are filled and every PluExtended ends up with an empty list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each EanNumber row is read once and appended to the list for its key.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL Random cannot belong to any registered key and are skipped.
        if (_tmpKey != null) {
          // A key not present in the map gets no list, so its row is dropped rather than creating
          // a new entry.
          final ArrayList<EanNumber> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EanNumber _item_1;
            _item_1 = new EanNumber();
            // Columns are read by position 0 and 1, matching the `Random`,`Number` order in the
            // SELECT above; reordering that SELECT would require changing these indexes.
            if (_cursor.isNull(0)) {
              _item_1.Random = null;
            } else {
              _item_1.Random = _cursor.getString(0);
            }
            if (_cursor.isNull(1)) {
              _item_1.Number = null;
            } else {
              _item_1.Number = _cursor.getString(1);
            }
            // Rows are appended in cursor order; the query has no ORDER BY, so list order is
            // whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when a row fails to map.
      _cursor.close();
    }
  }

  // Reports no type converter classes that must be supplied for this class; the only conversion
  // here goes through the static DateConverter call.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
