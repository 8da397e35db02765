package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

// Room DAO for Plu rows: holds the database handle and the insert, delete and update adapters,
// and runs those adapters inside transactions.
@SuppressWarnings({"unchecked", "deprecation"})
public final class Plus_Impl extends Plus {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Plu> __insertionAdapterOfPlu;

  private final EntityDeletionOrUpdateAdapter<Plu> __deletionAdapterOfPlu;

  private final EntityDeletionOrUpdateAdapter<Plu> __updateAdapterOfPlu;

  public Plus_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlu = new EntityInsertionAdapter<Plu>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the parameter indexes used in bind below, so a column added,
        // removed or moved must be changed in both places and in the update query too. OR ABORT
        // means a row that breaks a constraint fails the statement and leaves earlier changes in
        // the same statement untouched.
        return "INSERT OR ABORT INTO `Plu` (`Random`,`Department`,`Name1`,`Price1`,`Price2`,`Price3`,`Price4`,`IsModifier`,`IsRunner`,`IsOpenPlu`,`IsDiscountAllowed`,`IsWebItem`,`IsScale`,`IsSeldatecDeliver`,`IsSeldatecPickup`,`IsSeldatecEatin`,`IsSeldatecTakeaway`,`IsSeldatecTable`,`IsNote`,`Description`,`Note`,`ImageUrl`,`ImageUrlDetail`,`IsKiosk`,`IsShowBarcodePlu`,`IsTax1`,`IsTax2`,`IsTax3`,`IsTax4`,`IsTax5`,`IsTax6`,`IsTax7`,`IsTax8`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,`IsKp8`,`Inventory`,`CondimentGroup1`,`CondimentGroup2`,`CondimentGroup3`,`CondimentGroup4`,`CondimentGroup5`,`CondimentGroup6`,`CondimentGroup7`,`CondimentGroup8`,`IsDeleted`,`IsDisabled`,`ShiftTax`,`Schedule`,`DepartmentsJson`,`IsFullSynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Plu value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Department == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Department);
        }
        if (value.Name1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name1);
        }
        // Prices and Inventory are written as SQLite REAL. A primitive field can never be null, so
        // these columns never receive NULL from this adapter.
        stmt.bindDouble(4, value.Price1);
        stmt.bindDouble(5, value.Price2);
        stmt.bindDouble(6, value.Price3);
        stmt.bindDouble(7, value.Price4);
        // Booleans are stored as integers 1 or 0. A reader must treat any non-zero value as true
        // to stay consistent with this mapping.
        final int _tmp = value.IsModifier ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.IsRunner ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.IsOpenPlu ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.IsDiscountAllowed ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.IsWebItem ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5 = value.IsScale ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6 = value.IsSeldatecDeliver ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7 = value.IsSeldatecPickup ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8 = value.IsSeldatecEatin ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9 = value.IsSeldatecTakeaway ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10 = value.IsSeldatecTable ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        final int _tmp_11 = value.IsNote ? 1 : 0;
        stmt.bindLong(19, _tmp_11);
        if (value.Description == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.Description);
        }
        if (value.Note == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.Note);
        }
        if (value.ImageUrl == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.ImageUrl);
        }
        if (value.ImageUrlDetail == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.ImageUrlDetail);
        }
        final int _tmp_12 = value.IsKiosk ? 1 : 0;
        stmt.bindLong(24, _tmp_12);
        final int _tmp_13 = value.IsShowBarcodePlu ? 1 : 0;
        stmt.bindLong(25, _tmp_13);
        final int _tmp_14 = value.IsTax1 ? 1 : 0;
        stmt.bindLong(26, _tmp_14);
        final int _tmp_15 = value.IsTax2 ? 1 : 0;
        stmt.bindLong(27, _tmp_15);
        final int _tmp_16 = value.IsTax3 ? 1 : 0;
        stmt.bindLong(28, _tmp_16);
        final int _tmp_17 = value.IsTax4 ? 1 : 0;
        stmt.bindLong(29, _tmp_17);
        final int _tmp_18 = value.IsTax5 ? 1 : 0;
        stmt.bindLong(30, _tmp_18);
        final int _tmp_19 = value.IsTax6 ? 1 : 0;
        stmt.bindLong(31, _tmp_19);
        final int _tmp_20 = value.IsTax7 ? 1 : 0;
        stmt.bindLong(32, _tmp_20);
        final int _tmp_21 = value.IsTax8 ? 1 : 0;
        stmt.bindLong(33, _tmp_21);
        final int _tmp_22 = value.IsKp1 ? 1 : 0;
        stmt.bindLong(34, _tmp_22);
        final int _tmp_23 = value.IsKp2 ? 1 : 0;
        stmt.bindLong(35, _tmp_23);
        final int _tmp_24 = value.IsKp3 ? 1 : 0;
        stmt.bindLong(36, _tmp_24);
        final int _tmp_25 = value.IsKp4 ? 1 : 0;
        stmt.bindLong(37, _tmp_25);
        final int _tmp_26 = value.IsKp5 ? 1 : 0;
        stmt.bindLong(38, _tmp_26);
        final int _tmp_27 = value.IsKp6 ? 1 : 0;
        stmt.bindLong(39, _tmp_27);
        final int _tmp_28 = value.IsKp7 ? 1 : 0;
        stmt.bindLong(40, _tmp_28);
        final int _tmp_29 = value.IsKp8 ? 1 : 0;
        stmt.bindLong(41, _tmp_29);
        stmt.bindDouble(42, value.Inventory);
        // Condiment group values are bound as long. Any int value fits without loss.
        stmt.bindLong(43, value.CondimentGroup1);
        stmt.bindLong(44, value.CondimentGroup2);
        stmt.bindLong(45, value.CondimentGroup3);
        stmt.bindLong(46, value.CondimentGroup4);
        stmt.bindLong(47, value.CondimentGroup5);
        stmt.bindLong(48, value.CondimentGroup6);
        stmt.bindLong(49, value.CondimentGroup7);
        stmt.bindLong(50, value.CondimentGroup8);
        final int _tmp_30 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(51, _tmp_30);
        final int _tmp_31 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(52, _tmp_31);
        if (value.ShiftTax == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.ShiftTax);
        }
        // Schedule is turned into text by DateConverter. When the converter returns null the
        // column is set to NULL, not to an empty string.
        final String _tmp_32 = DateConverter.fromScheduleToString(value.Schedule);
        if (_tmp_32 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp_32);
        }
        if (value.DepartmentsJson == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.DepartmentsJson);
        }
        final int _tmp_33 = value.IsFullSynced ? 1 : 0;
        stmt.bindLong(56, _tmp_33);
      }
    };
    this.__deletionAdapterOfPlu = new EntityDeletionOrUpdateAdapter<Plu>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched by Random alone. When Random is null the comparison `= NULL` is never
        // true in SQL, so such an item deletes nothing.
        return "DELETE FROM `Plu` WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Plu value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    this.__updateAdapterOfPlu = new EntityDeletionOrUpdateAdapter<Plu>(__db) {
      @Override
      protected String createQuery() {
        // This query has 57 placeholders, the 56 columns followed by the key in the WHERE clause.
        // The SET list must stay in the same order as the insert columns, because bind below
        // repeats that numbering.
        return "UPDATE OR ABORT `Plu` SET `Random` = ?,`Department` = ?,`Name1` = ?,`Price1` = ?,`Price2` = ?,`Price3` = ?,`Price4` = ?,`IsModifier` = ?,`IsRunner` = ?,`IsOpenPlu` = ?,`IsDiscountAllowed` = ?,`IsWebItem` = ?,`IsScale` = ?,`IsSeldatecDeliver` = ?,`IsSeldatecPickup` = ?,`IsSeldatecEatin` = ?,`IsSeldatecTakeaway` = ?,`IsSeldatecTable` = ?,`IsNote` = ?,`Description` = ?,`Note` = ?,`ImageUrl` = ?,`ImageUrlDetail` = ?,`IsKiosk` = ?,`IsShowBarcodePlu` = ?,`IsTax1` = ?,`IsTax2` = ?,`IsTax3` = ?,`IsTax4` = ?,`IsTax5` = ?,`IsTax6` = ?,`IsTax7` = ?,`IsTax8` = ?,`IsKp1` = ?,`IsKp2` = ?,`IsKp3` = ?,`IsKp4` = ?,`IsKp5` = ?,`IsKp6` = ?,`IsKp7` = ?,`IsKp8` = ?,`Inventory` = ?,`CondimentGroup1` = ?,`CondimentGroup2` = ?,`CondimentGroup3` = ?,`CondimentGroup4` = ?,`CondimentGroup5` = ?,`CondimentGroup6` = ?,`CondimentGroup7` = ?,`CondimentGroup8` = ?,`IsDeleted` = ?,`IsDisabled` = ?,`ShiftTax` = ?,`Schedule` = ?,`DepartmentsJson` = ?,`IsFullSynced` = ? WHERE `Random` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Plu value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Department == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Department);
        }
        if (value.Name1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Name1);
        }
        stmt.bindDouble(4, value.Price1);
        stmt.bindDouble(5, value.Price2);
        stmt.bindDouble(6, value.Price3);
        stmt.bindDouble(7, value.Price4);
        final int _tmp = value.IsModifier ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.IsRunner ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.IsOpenPlu ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.IsDiscountAllowed ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.IsWebItem ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5 = value.IsScale ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6 = value.IsSeldatecDeliver ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7 = value.IsSeldatecPickup ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8 = value.IsSeldatecEatin ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9 = value.IsSeldatecTakeaway ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10 = value.IsSeldatecTable ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        final int _tmp_11 = value.IsNote ? 1 : 0;
        stmt.bindLong(19, _tmp_11);
        if (value.Description == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.Description);
        }
        if (value.Note == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.Note);
        }
        if (value.ImageUrl == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.ImageUrl);
        }
        if (value.ImageUrlDetail == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.ImageUrlDetail);
        }
        final int _tmp_12 = value.IsKiosk ? 1 : 0;
        stmt.bindLong(24, _tmp_12);
        final int _tmp_13 = value.IsShowBarcodePlu ? 1 : 0;
        stmt.bindLong(25, _tmp_13);
        final int _tmp_14 = value.IsTax1 ? 1 : 0;
        stmt.bindLong(26, _tmp_14);
        final int _tmp_15 = value.IsTax2 ? 1 : 0;
        stmt.bindLong(27, _tmp_15);
        final int _tmp_16 = value.IsTax3 ? 1 : 0;
        stmt.bindLong(28, _tmp_16);
        final int _tmp_17 = value.IsTax4 ? 1 : 0;
        stmt.bindLong(29, _tmp_17);
        final int _tmp_18 = value.IsTax5 ? 1 : 0;
        stmt.bindLong(30, _tmp_18);
        final int _tmp_19 = value.IsTax6 ? 1 : 0;
        stmt.bindLong(31, _tmp_19);
        final int _tmp_20 = value.IsTax7 ? 1 : 0;
        stmt.bindLong(32, _tmp_20);
        final int _tmp_21 = value.IsTax8 ? 1 : 0;
        stmt.bindLong(33, _tmp_21);
        final int _tmp_22 = value.IsKp1 ? 1 : 0;
        stmt.bindLong(34, _tmp_22);
        final int _tmp_23 = value.IsKp2 ? 1 : 0;
        stmt.bindLong(35, _tmp_23);
        final int _tmp_24 = value.IsKp3 ? 1 : 0;
        stmt.bindLong(36, _tmp_24);
        final int _tmp_25 = value.IsKp4 ? 1 : 0;
        stmt.bindLong(37, _tmp_25);
        final int _tmp_26 = value.IsKp5 ? 1 : 0;
        stmt.bindLong(38, _tmp_26);
        final int _tmp_27 = value.IsKp6 ? 1 : 0;
        stmt.bindLong(39, _tmp_27);
        final int _tmp_28 = value.IsKp7 ? 1 : 0;
        stmt.bindLong(40, _tmp_28);
        final int _tmp_29 = value.IsKp8 ? 1 : 0;
        stmt.bindLong(41, _tmp_29);
        stmt.bindDouble(42, value.Inventory);
        stmt.bindLong(43, value.CondimentGroup1);
        stmt.bindLong(44, value.CondimentGroup2);
        stmt.bindLong(45, value.CondimentGroup3);
        stmt.bindLong(46, value.CondimentGroup4);
        stmt.bindLong(47, value.CondimentGroup5);
        stmt.bindLong(48, value.CondimentGroup6);
        stmt.bindLong(49, value.CondimentGroup7);
        stmt.bindLong(50, value.CondimentGroup8);
        final int _tmp_30 = value.IsDeleted ? 1 : 0;
        stmt.bindLong(51, _tmp_30);
        final int _tmp_31 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(52, _tmp_31);
        if (value.ShiftTax == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.ShiftTax);
        }
        final String _tmp_32 = DateConverter.fromScheduleToString(value.Schedule);
        if (_tmp_32 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp_32);
        }
        if (value.DepartmentsJson == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.DepartmentsJson);
        }
        final int _tmp_33 = value.IsFullSynced ? 1 : 0;
        stmt.bindLong(56, _tmp_33);
        // Parameter 57 is the WHERE key, and it is taken from the same Random field written at
        // index 1. So an update always keeps the key it matched and can't move a row to a new key.
        // A null Random matches no row.
        if (value.Random == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.Random);
        }
      }
    };
  }

  @Override
  public void insert(final Plu items) {
    // Room throws here when called from inside a suspending transaction, so this blocking method
    // must not run within one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Begin, mark successful, then end in finally: if the adapter throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the work back.
      __insertionAdapterOfPlu.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Plu... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go into one transaction, so either every row is inserted or none is. With OR
      // ABORT, one constraint failure throws and undoes the whole batch. An empty array commits an
      // empty transaction.
      __insertionAdapterOfPlu.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Plu item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but the value is dropped here. A missing row
      // is therefore not reported to the caller.
      __deletionAdapterOfPlu.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(final Plu... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes run in one transaction. If one fails, none of them take effect.
      __deletionAdapterOfPlu.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Plu item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose Random has no matching row changes nothing and raises no error.
      __updateAdapterOfPlu.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Plu... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item updates its own row inside one shared transaction. A constraint failure on any
      // item rolls back the updates of all the others.
      __updateAdapterOfPlu.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public LiveData<List<Plu>> getAllObserve() {
    // The query has no WHERE or ORDER BY clause. It returns every row, in whatever order SQLite
    // yields them.
    final String _sql = "SELECT * FROM plu";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs this callable whenever the invalidation tracker reports a change to the
    // "plu" table. Writes to other tables never trigger a refresh. The false flag means the query
    // does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"plu"}, false, new Callable<List<Plu>>() {
      @Override
      public List<Plu> call() throws Exception {
        // The false argument asks for a plain cursor rather than a copy held in memory. Null means
        // the query cannot be cancelled, so a large table is read in full on every refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the named column is absent. A schema that drops or renames any
          // of these columns therefore fails the whole query, not just one field. Resolving the
          // indexes once, before the loop, avoids a name lookup per row.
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
          // The list is sized from the row count so it does not grow while rows are added. An
          // empty table gives an empty list, never null.
          final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Plu _item;
            _item = new Plu();
            // Text columns are checked for NULL first, so a missing value stays null on the Plu
            // instead of being read through getString.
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
            // The price columns are read as primitives with no null check. A NULL in any of them
            // reaches the Plu as 0 rather than as a missing value.
            _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsModifier);
            // Flags are stored as integers and any non-zero value counts as true. For example, 1
            // and 2 both give true, and only 0 gives false. A NULL is read as 0 and so becomes
            // false.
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
            // Inventory is read as a float, so a NULL here also arrives as 0.
            _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // The condiment group columns are plain ints with no null check, so a NULL group is
            // indistinguishable from group 0.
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
            // IsDeleted and IsDisabled are copied like the other flags. This query does not filter
            // on them, so deleted and disabled rows are included in the result.
            _item.IsDeleted = _tmp_30 != 0;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _item.IsDisabled = _tmp_31 != 0;
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _item.ShiftTax = null;
            } else {
              _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
            }
            // The raw Schedule text, or null when the column is NULL, is handed straight to the
            // converter. The converter therefore has to accept a null argument as well as any
            // stored string.
            _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item.DepartmentsJson = null;
            } else {
              _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            // IsFullSynced is the last column mapped. Each row is added only after every field has
            // been set, so callers never see a partly filled Plu.
            _item.IsFullSynced = _tmp_33 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a conversion or column
          // lookup throws. The returned list holds only copied values and does not depend on the
          // cursor after this point.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing the statement here rather than after each query is deliberate. The same
        // RoomSQLiteQuery is re-run every time the LiveData refreshes, so it must stay acquired
        // for as long as this callable can still be called. Releasing it inside call() would break
        // every refresh after the first one.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Plu> getPagedItems() {
    final String _sql = "SELECT * FROM `plu`";
    // The statement is acquired once and shared by every data source this factory creates. Each
    // source re-runs it with its own LIMIT and OFFSET, so it must stay free of bound arguments; it
    // declares 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Plu>() {
      @Override
      public LimitOffsetDataSource<Plu> create() {
        // The flags run page queries outside a transaction and register an observer on the "plu"
        // table. Any write to that table invalidates this source, and the paging library then
        // calls create() again for fresh data. Reading another table here without adding its name
        // would leave pages stale.
        return new LimitOffsetDataSource<Plu>(__db, _statement, false, true, "plu") {
          @Override
          protected List<Plu> convertRows(final Cursor cursor) {
            // Columns are looked up by name on each page's cursor, so the mapping does not depend
            // on the column order that SELECT * returns. If a column is renamed or dropped in the
            // schema, this throws for every page instead of mapping the wrong values.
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
            // The capacity is the row count of this page's cursor, not of the whole table. For
            // example, with a page size of 20 and an offset of 40, the list holds at most 20
            // items.
            final List<Plu> _result = new ArrayList<Plu>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            // An empty page returns an empty list, never null.
            while(cursor.moveToNext()) {
              final Plu _item;
              _item = new Plu();
              // Text columns are checked for NULL so a missing value stays null and is kept apart
              // from an empty string.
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
              // Prices and other numeric columns have no null check. On Android's SQLite cursor a
              // NULL reads as 0, so a missing price becomes 0.0 and cannot be told apart from a
              // stored zero.
              _item.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
              _item.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
              _item.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
              _item.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsModifier);
              // Flags are stored as integers and any nonzero value means true. For example, 1 and
              // 2 both give true, while 0 or NULL gives false.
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
              _item.Inventory = cursor.getFloat(_cursorIndexOfInventory);
              // Condiment group columns have no null check either, so a NULL group reads as 0, the
              // same as a stored 0.
              _item.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
              _item.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
              _item.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
              _item.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
              _item.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
              _item.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
              _item.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
              _item.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
              final int _tmp_30;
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
              // Schedule is first read as nullable text, then turned into the field's type by
              // DateConverter. A NULL column is passed on as null, and that converter decides what
              // null becomes.
              final String _tmp_32;
              if (cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp_32 = null;
              } else {
                _tmp_32 = cursor.getString(_cursorIndexOfSchedule);
              }
              // Schedule is the only column here that goes through a type converter. The others
              // are copied or compared with zero directly.
              _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              final int _tmp_33;
              _tmp_33 = cursor.getInt(_cursorIndexOfIsFullSynced);
              _item.IsFullSynced = _tmp_33 != 0;
              // Every row becomes one item, including rows whose IsDeleted or IsDisabled flag is
              // set. The query does not filter them out.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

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

  @Override
  List<com.zalvador.pos.localdata.models.Plu> getAll() {
    final String _sql = "SELECT * FROM plu";
    // The statement takes no bind arguments, hence a count of zero; it is drawn from Room's shared
    // pool and must be released after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking reads are not allowed while a suspending transaction is active on this thread; this
    // check throws in that case instead of letting the call deadlock.
    __db.assertNotSuspendingTransaction();
    // The cursor opens before the try and is closed in the finally, so every path out of the loop,
    // including a thrown exception, closes it and returns the pooled statement; moving the query
    // inside the try would need a null check before close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved once, before the loop, and getColumnIndexOrThrow fails the
      // whole read if any named column is missing, so renaming a field in Plu without a matching
      // schema change breaks this query rather than leaving the field at its default.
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
      // The cursor's row count is known up front, so the list is sized to it and never has to grow
      // while rows are added.
      final List<com.zalvador.pos.localdata.models.Plu> _result = new ArrayList<com.zalvador.pos.localdata.models.Plu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final com.zalvador.pos.localdata.models.Plu _item;
        _item = new com.zalvador.pos.localdata.models.Plu();
        // Text columns keep SQL NULL as a Java null instead of an empty string, so callers must
        // check Random, Department, Name1 and the other string fields for null before use.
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
        // Numeric columns are read directly with no isNull check, so a NULL price comes back as
        // 0.0 rather than null; the same holds for Inventory and the condiment groups, which read
        // NULL as 0.
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        // Boolean flags are stored as integers: any non-zero value reads as true, and zero or NULL
        // (which getInt returns as 0) reads as false, so a missing flag is never an error.
        final int _tmp;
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
        // Inventory is read as a float, so fractional stock quantities survive the read but carry
        // float rounding.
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
        // Schedule is read as text (null kept as null) and handed to DateConverter, so a null or
        // malformed value behaves however fromStringToSchedule treats it; the stored string format
        // must match what that converter parses and produces.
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
      // The cursor is closed before the statement is released, so the pooled statement is not
      // handed back while a cursor is still reading from it.
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Builds a live list of non-modifier plu items, reading each column
     * of the plu table into a Plu object.
     */
    @Override
    public LiveData<List<Plu>> getAllItemsObserve() {
        // The filter uses 0 for false because booleans are stored as integers; rows with any
        // nonzero isModifier are left out, so modifiers never appear in this list.
        final String _sql = "SELECT * FROM plu WHERE isModifier = 0";
        // The statement is acquired once with zero bind arguments and reused for every re-run of
        // call(), so it must stay alive as long as the LiveData does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observers are registered on the "plu" table only, so any write to that table re-runs
        // call() and pushes a fresh list; the false flag means the query is not run inside a
        // transaction. If this query ever joins another table, that table's name must be added
        // here or its changes will not refresh the list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"plu"}, false, new Callable<List<Plu>>() {
            @Override
            public List<Plu> call() throws Exception {
                // Each run opens a new cursor, and the finally block closes it even when reading a
                // row throws, so a failed mapping leaks no cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All column indexes are looked up by name once, before the row loop, so each
                    // row read is a plain index access. getColumnIndexOrThrow fails at once if a
                    // column is renamed or dropped from the table, so these names must match the
                    // Plu columns exactly.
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
                    // The list is sized from the row count to avoid regrowth; with no matching
                    // rows an empty list is returned, never null.
                    final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Plu _item;
                        _item = new Plu();
                        // Text columns are checked with isNull first so that a SQL NULL stays a
                        // Java null on the object instead of being read as text.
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
                        // Prices and Inventory are read with getFloat and no null check, so a NULL
                        // in these columns arrives as 0 rather than null.
                        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
                        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
                        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
                        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
                        final int _tmp;
                        // Boolean flags are stored as integers: any nonzero value reads as true
                        // and 0 as false. For example 1 or 2 gives true. A NULL value reads as 0
                        // and so becomes false.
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
                        // Condiment group numbers are read as plain ints with no null check, so a
                        // NULL column becomes 0 on the item.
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
                        // Schedule is kept in the database as text and turned into its object form
                        // by DateConverter; a NULL column passes null to the converter, so the
                        // converter decides what an absent schedule becomes.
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
                        // IsFullSynced follows the same integer-to-boolean rule as the other
                        // flags, so only a zero or NULL value gives false.
                        _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
                        _item.IsFullSynced = _tmp_33 != 0;
                        // Items are appended in cursor order, and since the query has no ORDER BY
                        // the order of the list is whatever order SQLite returns.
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

  @Override
  public DataSource.Factory<Integer, Plu> getPagedItemsByDepartment(final String Department) {
    final String _sql = "SELECT * FROM plu WHERE isDeleted = 0 AND plu.isModifier = 0 AND department = ?";
    // The statement is acquired once, here, and shared by every data source the factory creates,
    // so each paging invalidation re-runs this same query with the same bound department.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null department binds SQL NULL, and "department = NULL" is never true in SQLite, so a null
    // argument yields an empty list rather than all departments.
    if (Department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Department);
    }
    // Paging calls create() again each time the "plu" table changes, giving a fresh data source
    // that starts over from the first page instead of patching the old one.
    return new DataSource.Factory<Integer, Plu>() {
      @Override
      public LimitOffsetDataSource<Plu> create() {
        // The table name "plu" is the one watched for invalidation; a write to any other table
        // will not refresh these pages even if the query is later changed to join it.
        return new LimitOffsetDataSource<Plu>(__db, _statement, false, true, "plu") {
          @Override
          protected List<Plu> convertRows(Cursor cursor) {
            // Columns are looked up by name, not by position, so the order of columns in the table
            // does not matter, but a renamed or dropped column throws here on the first page load.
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
            // The list is sized to this page's cursor, which the limit/offset source caps at one
            // page of rows, not the whole department.
            final List<Plu> _result = new ArrayList<Plu>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Plu _item;
              _item = new Plu();
              // Text columns keep SQL NULL as a Java null, so every string field on a Plu read
              // here may be null and callers must check before use.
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
              // Prices and inventory are read straight from the cursor without a null check, so a
              // NULL in these columns becomes 0.0 rather than null.
              _item.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
              _item.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
              _item.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
              _item.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
              final int _tmp;
              // Flags are stored as integers; any nonzero value counts as true and NULL reads as
              // 0, so a missing flag comes back false.
              _tmp = cursor.getInt(_cursorIndexOfIsModifier);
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
              _item.Inventory = cursor.getFloat(_cursorIndexOfInventory);
              // Condiment group ids are also read without a null check, so a NULL group comes back
              // as 0 and cannot be told apart from a stored 0.
              _item.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
              _item.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
              _item.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
              _item.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
              _item.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
              _item.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
              _item.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
              _item.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
              final int _tmp_30;
              // IsDeleted and IsModifier are still mapped even though the WHERE clause keeps only
              // rows where both are 0, so on this query they always come back false.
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
              final String _tmp_32;
              // Schedule is read as text and then passed through the converter; a NULL column
              // passes null to the converter instead of skipping it, so the converter decides what
              // an empty schedule becomes.
              if (cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp_32 = null;
              } else {
                _tmp_32 = cursor.getString(_cursorIndexOfSchedule);
              }
              _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              final int _tmp_33;
              _tmp_33 = cursor.getInt(_cursorIndexOfIsFullSynced);
              _item.IsFullSynced = _tmp_33 != 0;
              // Rows are appended in cursor order, and the query has no ORDER BY, so the order
              // within and across pages is whatever SQLite returns and may shift between
              // invalidations.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Plu> getPagedItemsByDepartmentByFilter(final String department,
      final String filter) {
    // Each nullable argument appears twice in the SQL, once to match and once in an "? IS NULL"
    // test. Passing null turns that filter off, so a null department returns every department and
    // a null filter returns every name. The filter is matched as a substring, both as typed and
    // lower-cased, so a filter of "cof" also matches "Coffee". An empty filter is not null, but
    // LIKE '%%' still matches any non-null name.
    final String _sql = "SELECT * FROM `plu` WHERE isDeleted = 0 AND plu.isModifier = 0 AND (department = ? OR ? IS NULL) AND (name1 LIKE '%' || ? || '%' or LOWER(name1) like '%' || LOWER(?) || '%' OR ? IS NULL)";
    // The 5 must equal the number of "?" placeholders in the SQL. If a placeholder is added or
    // removed without changing this count, binding by position goes wrong.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Placeholders are numbered from 1. Arguments 1 and 2 carry the department, and arguments 3, 4
    // and 5 carry the filter, in the order they appear in the SQL.
    int _argIndex = 1;
    if (department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, department);
    }
    // The second department placeholder is the "? IS NULL" test, so it must get the same value as
    // the first, whether that value is null or a string.
    _argIndex = 2;
    if (department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, department);
    }
    // Placeholders 3, 4 and 5 are the case-sensitive LIKE, the LOWER LIKE and the null test. All
    // three receive the same filter so that they agree.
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
    // The factory captures the single bound statement, so every DataSource it creates reuses the
    // same department and filter. To search with new values, call this method again.
    return new DataSource.Factory<Integer, Plu>() {
      @Override
      public LimitOffsetDataSource<Plu> create() {
        // The "plu" table name is passed in so that the source is invalidated when that table
        // changes, and paging then reloads. false means the count and page queries do not run
        // inside a transaction. true means the table-change observer is registered when the source
        // is built.
        return new LimitOffsetDataSource<Plu>(__db, _statement, false, true, "plu") {
          @Override
          protected List<Plu> convertRows(final Cursor cursor) {
            // Column indexes are looked up by name once per page instead of once per row. Any
            // missing column throws here, before any row is read.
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
            // The list is sized to the row count of this page only, not the whole table.
            final List<Plu> _result = new ArrayList<Plu>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Plu _item;
              _item = new Plu();
              // Text columns keep SQL NULL as Java null rather than reading it as an empty string.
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
              // Prices and Inventory are read with getFloat without a null check. A NULL in one of
              // these columns therefore comes back as 0.
              _item.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
              _item.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
              _item.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
              _item.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
              final int _tmp;
              // Flags are stored as integers. Any non-zero value is read as true, and a NULL reads
              // as 0, which gives false.
              _tmp = cursor.getInt(_cursorIndexOfIsModifier);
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
              _item.Inventory = cursor.getFloat(_cursorIndexOfInventory);
              // Condiment group numbers are read as plain ints with no null check, so a NULL group
              // becomes 0.
              _item.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
              _item.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
              _item.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
              _item.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
              _item.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
              _item.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
              _item.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
              _item.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
              final int _tmp_30;
              // The WHERE clause already excludes rows with isDeleted other than 0, so this flag
              // is false for every row returned by this query.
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
              final String _tmp_32;
              // Schedule is kept as text and turned into an object by DateConverter. A null column
              // is passed through as null, and what happens to null after that depends on the
              // converter.
              if (cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp_32 = null;
              } else {
                _tmp_32 = cursor.getString(_cursorIndexOfSchedule);
              }
              _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
              // DepartmentsJson is copied as raw text and is not parsed here.
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              final int _tmp_33;
              _tmp_33 = cursor.getInt(_cursorIndexOfIsFullSynced);
              _item.IsFullSynced = _tmp_33 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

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

  @Override
  public DataSource.Factory<Integer, Plu> getPagedSupplementsByDepartmentByFilter(
      final String department, final String filter) {
    // Five placeholders, bound in order: department twice, then filter three times. A null
    // department matches every department through "? IS NULL", and a null filter matches every
    // name. An empty filter string is not null, so it goes through LIKE '%' || '' || '%', which
    // matches any non-null name1 but drops rows whose name1 is null. The second LIKE lowercases
    // both sides, so the search ignores case for letters that SQLite's LOWER handles; the plain
    // LIKE before it already ignores ASCII case in SQLite.
    final String _sql = "SELECT * FROM `plu` WHERE isDeleted = 0 AND isModifier = 1 AND (department = ? OR ? IS NULL) AND (name1 LIKE '%' || ? || '%' or LOWER(name1) like '%' || LOWER(?) || '%' OR ? IS NULL)";
    // The argument count of 5 must equal the number of "?" in the query. Adding or removing a
    // placeholder means changing this count and the binding steps below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, department);
    }
    // Placeholder 2 is the "? IS NULL" test for department. It has to get the same value as
    // placeholder 1, or a null department would stop acting as "all departments".
    _argIndex = 2;
    if (department == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, department);
    }
    // Placeholders 3, 4 and 5 all carry the filter: the case-sensitive LIKE, the lowercased LIKE
    // and the null test. They must stay identical for the null-means-no-filter rule to hold.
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
    // Every DataSource the factory creates shares this one bound statement. The paging source
    // wraps it with LIMIT and OFFSET for each page, so the bound values stay fixed for the life of
    // the factory.
    return new DataSource.Factory<Integer, Plu>() {
      @Override
      public LimitOffsetDataSource<Plu> create() {
        // The "plu" table name makes the source watch that table, so any write to plu invalidates
        // the data and makes the pager reload. The false argument means the count and page queries
        // are not run inside one transaction.
        return new LimitOffsetDataSource<Plu>(__db, _statement, false, true, "plu") {
          @Override
          protected List<Plu> convertRows(final Cursor cursor) {
            // Columns are looked up by name, so SELECT * may return them in any order. A missing
            // column throws here before any row is read, rather than giving a half-filled Plu.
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
            // cursor.getCount() is the row count of this page only, so the list is sized for the
            // page and not for the whole result.
            final List<Plu> _result = new ArrayList<Plu>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Plu _item;
              _item = new Plu();
              // Text columns are checked for null first so that a SQL NULL stays a Java null.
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
              // Numeric columns have no null check, so a NULL price reads as 0.0. The same holds
              // for inventory, which reads as 0.0, and the condiment groups, which read as 0.
              _item.Price1 = cursor.getFloat(_cursorIndexOfPrice1);
              _item.Price2 = cursor.getFloat(_cursorIndexOfPrice2);
              _item.Price3 = cursor.getFloat(_cursorIndexOfPrice3);
              _item.Price4 = cursor.getFloat(_cursorIndexOfPrice4);
              final int _tmp;
              // Booleans are stored as integers. Any non-zero value reads as true, and NULL reads
              // as 0, which is false.
              _tmp = cursor.getInt(_cursorIndexOfIsModifier);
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
              // Inventory is read as a float, so fractional quantities survive the read.
              _item.Inventory = cursor.getFloat(_cursorIndexOfInventory);
              _item.CondimentGroup1 = cursor.getInt(_cursorIndexOfCondimentGroup1);
              _item.CondimentGroup2 = cursor.getInt(_cursorIndexOfCondimentGroup2);
              _item.CondimentGroup3 = cursor.getInt(_cursorIndexOfCondimentGroup3);
              _item.CondimentGroup4 = cursor.getInt(_cursorIndexOfCondimentGroup4);
              _item.CondimentGroup5 = cursor.getInt(_cursorIndexOfCondimentGroup5);
              _item.CondimentGroup6 = cursor.getInt(_cursorIndexOfCondimentGroup6);
              _item.CondimentGroup7 = cursor.getInt(_cursorIndexOfCondimentGroup7);
              _item.CondimentGroup8 = cursor.getInt(_cursorIndexOfCondimentGroup8);
              // IsDeleted is still mapped even though the query only returns rows with isDeleted =
              // 0, so here it is always false.
              final int _tmp_30;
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
              // Schedule is read into a temporary string and then passed through DateConverter,
              // because the field is not a plain string. A NULL column reaches the converter as
              // null, and the converter decides what that becomes.
              final String _tmp_32;
              if (cursor.isNull(_cursorIndexOfSchedule)) {
                _tmp_32 = null;
              } else {
                _tmp_32 = cursor.getString(_cursorIndexOfSchedule);
              }
              _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
              // DepartmentsJson is kept as the raw stored text and is not parsed here.
              if (cursor.isNull(_cursorIndexOfDepartmentsJson)) {
                _item.DepartmentsJson = null;
              } else {
                _item.DepartmentsJson = cursor.getString(_cursorIndexOfDepartmentsJson);
              }
              final int _tmp_33;
              _tmp_33 = cursor.getInt(_cursorIndexOfIsFullSynced);
              _item.IsFullSynced = _tmp_33 != 0;
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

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

  @Override
  public Plu findByEAN(final String id) {
    // The join matches plu.Random against eannumber.Number and filters on eannumber.random, so the
    // argument is compared with the EAN row's random column, not with the barcode number column.
    // LIMIT 1 means that when several EAN rows match, only the first row SQLite returns is mapped,
    // with no defined order.
    final String _sql = "SELECT plu.* FROM plu INNER JOIN eannumber ON plu.Random = eannumber.Number  WHERE eannumber.random = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and "random = NULL" is never true, so a null id always
    // yields no row and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room throws here if the call runs on a thread that holds a suspending transaction, because
    // the blocking query could deadlock against it.
    __db.assertNotSuspendingTransaction();
    // The query runs without cancellation support (null signal), and the cursor is not copied
    // (false), so it must be closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, by name, before reading rows. Any column missing from
      // plu.* makes getColumnIndexOrThrow fail here, so a renamed or dropped column fails fast,
      // not with a silent default.
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "Department");
      // The field is read from the column "Name1" even though the local index is named for "Name".
      // The column string is what must match the table.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name1");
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
      // Only the first row is read. An empty result leaves _result null instead of throwing, so
      // callers must handle null for an unknown barcode.
      if (_cursor.moveToFirst()) {
        _result = new Plu();
        // Text columns are checked with isNull so a SQL NULL stays a Java null instead of whatever
        // getString would return for it.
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
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name1 = null;
        } else {
          _result.Name1 = _cursor.getString(_cursorIndexOfName);
        }
        // Prices are read without a null check. A NULL price comes back as 0 from getFloat, so a
        // missing price looks the same as a price of zero.
        _result.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _result.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _result.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _result.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        final int _tmp;
        // Flags are stored as integers. Any nonzero value maps to true, so 1, -1 and 2 all read as
        // true, and NULL reads as 0 and so as false.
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
        // Inventory and the condiment group ids are read without null checks, so NULL reads as 0
        // and cannot be told apart from a stored zero.
        _result.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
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
        // Schedule is stored as text and converted by DateConverter. A NULL column passes null
        // into fromStringToSchedule, so the result for a missing schedule depends on how that
        // converter handles null.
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
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run even when a column lookup
      // throws, which returns the pooled RoomSQLiteQuery for reuse. The statement must not be
      // touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData list of the plu rows whose department column equals departmentId. The query
   * runs off the main thread each time the LiveData becomes active or the table changes.
   */
  @Override
  public LiveData<List<Plu>> getByDepartment(final String departmentId) {
    final String _sql = "SELECT * FROM plu WHERE department = ?";
    // The 1 is the number of "?" placeholders in _sql. The statement comes from a shared pool and
    // has to go back to it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null departmentId is bound as SQL NULL. Since "department = NULL" is never true in SQL,
    // that call returns an empty list, not the rows whose department is null.
    if (departmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departmentId);
    }
    // The query is rerun and the LiveData emits a fresh list whenever Room sees a write to the plu
    // table. Writes to any other table never trigger a reload, even ones that change what the app
    // shows for these items.
    return __db.getInvalidationTracker().createLiveData(new String[]{"plu"}, false, new Callable<List<Plu>>() {
      @Override
      public List<Plu> call() throws Exception {
        // The last two arguments pass no cancellation signal and do not copy the cursor first;
        // rows are read straight from the live result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the named column is missing from the result. A table change that
          // drops or renames one of these columns makes the whole query fail rather than leaving
          // fields at their defaults.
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
          // The list is sized from the row count up front. A department with no rows gives an
          // empty list, never null.
          final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Plu _item;
            // Every column is assigned on each row, so no value from the Plu constructor survives
            // into a returned item.
            _item = new Plu();
            // String columns keep NULL as null rather than turning it into an empty string.
            // Callers must handle null for Random, Department, Name1, Description, Note, ShiftTax,
            // DepartmentsJson and the image URLs.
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
            // Prices and inventory are read with getFloat, which gives 0 for a NULL column. An
            // unset price therefore cannot be told apart from a zero price.
            _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            final int _tmp;
            // Flags are stored as integers and any non-zero value counts as true, so 1, 2 and -1
            // all read as true. A NULL column reads as 0 and so as false.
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
            // Condiment group ids are read with getInt, so a NULL group comes back as 0, the same
            // as an explicit 0.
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
            final String _tmp_32;
            // Schedule is stored as text and turned into the model type by DateConverter. A NULL
            // column is handed on as null, and the result for that case is up to the converter.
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
          // The cursor is closed on every path, including when a column lookup throws, so the
          // connection is not left holding an open cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when the Callable is finalized, not after
        // each query, because the LiveData reruns the same bound statement every time the plu
        // table changes. Releasing it after the first call would break later refreshes.
        _statement.release();
      }
    });
  }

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

  @Override
  public List<Plu> getAddonByDepartment(final String departmentId) {
    // The LIKE pattern is a substring match, so an id that is a prefix or fragment of another id
    // in DepartmentsJson also matches; for example "12" matches a row whose JSON holds "112" or
    // "120". A null departmentId makes both comparisons NULL, so the query returns an empty list.
    final String _sql = "SELECT * FROM plu WHERE isModifier = 1 AND (department = ? OR departmentsJson LIKE '%' || ? || '%')";
    // The argument count of 2 must equal the number of "?" placeholders in the SQL; the same
    // departmentId is bound twice because SQLite binds each positional "?" separately.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding null explicitly keeps the argument slot defined when the caller passes no id.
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
    // Blocking query; this check rejects running it on a thread that is suspended inside a
    // coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // Cancellation signal is null, so the query cannot be interrupted once started; the cursor is
    // not wrapped for cross-process use.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // The finally block closes the cursor and releases the statement back to the pool even when
    // column lookup or mapping throws.
    try {
      // Column lookups run once before the loop; any missing column throws
      // IllegalArgumentException before rows are read, so renaming a field in Plu without updating
      // the table breaks every call.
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
      // Presizing with the row count avoids growth while adding rows; order follows SQLite's
      // return order since the query has no ORDER BY.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Plu _item;
        _item = new Plu();
        // String columns are null-checked first so SQL NULL becomes Java null rather than relying
        // on getString's behaviour.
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
        // Numeric columns are read without a null check; a NULL price yields 0.0 rather than null.
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        final int _tmp;
        // Boolean flags are stored as integers; any non-zero value reads as true, and NULL reads
        // as 0, so false.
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
        // Inventory is a float, so fractional stock such as 1.5 is preserved; NULL becomes 0.0.
        _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
        // Condiment group ids are read as plain ints; NULL becomes 0, indistinguishable from a
        // stored 0.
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
        // Schedule is kept as text in the table and passed, possibly null, through DateConverter
        // to rebuild the field type.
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
      // Closing the cursor before releasing the statement matches acquire/use order; the released
      // statement may be reused by other queries, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // Live query for the add-on PLUs (items flagged as modifiers); each row of the plu table
  // is mapped to a Plu.
  @Override
  public LiveData<List<Plu>> getAddonsObserve() {
    final String _sql = "SELECT * FROM plu WHERE isModifier = 1";
    // The statement has no bind arguments. It is acquired once and reused for every re-run of the
    // live query, so it cannot be released after the first run. Release is left to finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData is tied to the plu table only, so any write to plu re-runs the callable below
    // and posts a fresh list, while writes to other tables do not. The false flag means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"plu"}, false, new Callable<List<Plu>>() {
      @Override
      public List<Plu> call() throws Exception {
        // Passing false means the cursor is not copied into memory, and null means no cancellation
        // signal. The cursor must therefore stay open until mapping ends and be closed by the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column lookup throws if the plu table lacks that column. A schema change that
          // renames or drops any of these columns makes every emission fail rather than yield
          // partial rows.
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
          // The list is presized to the row count. An empty result gives an empty list, never
          // null.
          final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Plu _item;
            _item = new Plu();
            // Text columns are checked for NULL first so that a NULL stays null in the Plu instead
            // of being read as a string.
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
            // Prices are read as primitives with no NULL check. A NULL price in the table comes
            // back as 0 rather than null.
            _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            final int _tmp;
            // Flags are stored as integers. Any nonzero value maps to true and only 0 maps to
            // false, so values other than 0 or 1 are still treated as set. A NULL here also reads
            // as 0 and becomes false.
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
            // Inventory, like the prices, is read with no NULL check, so a NULL reads as 0.
            _item.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // The eight condiment group columns are plain ints. A NULL in any of them becomes 0.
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
            // The raw Schedule text is kept in a temporary because the field holds a converted
            // type, not the string. A NULL column is passed to the converter as null, so the
            // converter decides what a missing schedule becomes.
            final String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
            }
            // Conversion runs once per row. An exception from the converter aborts the whole run,
            // and the cursor is still closed.
            _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item.DepartmentsJson = null;
            } else {
              _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            _item.IsFullSynced = _tmp_33 != 0;
            // Rows are appended in cursor order. The query has no ORDER BY, so the list order is
            // whatever SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup or a row mapping throws, so a failed run
          // does not leak it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is garbage-collected, which
        // happens after the LiveData that holds it is gone. Releasing it earlier would break later
        // re-runs.
        _statement.release();
      }
    });
  }

  @Override
  public List<Plu> getAddons() {
    // Only rows whose isModifier column holds exactly 1 match. SQLite column names are
    // case-insensitive, so this finds the same column that is read back as "IsModifier" below.
    final String _sql = "SELECT * FROM plu WHERE isModifier = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction, and the null argument means no cancellation
    // signal is passed. The false flag asks for the cursor to be used as returned, without copying
    // the result into a separate window first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is missing from the result, so a
      // renamed or dropped column fails the whole call before any row is read. All indexes are
      // resolved once here rather than per row.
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
      // The row count is only a capacity hint. When no row matches, the method returns an empty
      // list, never null.
      final List<Plu> _result = new ArrayList<Plu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Plu _item;
        _item = new Plu();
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
        // Prices are read with getFloat and no null check. A NULL price comes back as 0, so a
        // missing price and a zero price look the same to the caller.
        _item.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
        _item.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
        _item.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
        _item.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
        // Boolean columns are stored as integers. Any nonzero value reads as true, so a stored 2
        // or -1 still counts as set. A NULL is read by getInt as 0 and becomes false.
        final int _tmp;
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
        // Text columns are checked for NULL before reading, so a stored NULL stays null on the
        // model instead of becoming an empty string.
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
        // Inventory and the condiment group numbers have no null check. A NULL in any of them
        // becomes 0, the same as a stored zero.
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
        // ShiftTax keeps the raw stored text, including null, with no conversion.
        if (_cursor.isNull(_cursorIndexOfShiftTax)) {
          _item.ShiftTax = null;
        } else {
          _item.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
        }
        // Schedule is read as raw text first and then converted by DateConverter. A NULL column
        // passes null into fromStringToSchedule, so whatever that converter returns for null is
        // what the model gets.
        final String _tmp_32;
        if (_cursor.isNull(_cursorIndexOfSchedule)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
        }
        _item.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
        // DepartmentsJson is kept as the stored string and is not parsed here, so callers receive
        // the JSON text as it is.
        if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
          _item.DepartmentsJson = null;
        } else {
          _item.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
        }
        final int _tmp_33;
        // IsFullSynced follows the same integer-to-boolean rule as the other flags, so a NULL
        // reads as not synced.
        _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
        _item.IsFullSynced = _tmp_33 != 0;
        // Rows are appended in cursor order. The query has no ORDER BY, so that order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs on both return and exception, including an exception from a failed
      // column lookup. The cursor is closed before the statement is released, and the statement is
      // only released after the cursor is done with it.
      _cursor.close();
      _statement.release();
    }
  }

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
