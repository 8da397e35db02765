package com.zalvador.pos.localdata.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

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

}
