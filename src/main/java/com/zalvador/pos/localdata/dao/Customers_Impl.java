/*
 * Maps Customer objects to and from rows of the Customer table in a Room-managed SQLite database.
 * The constructor builds three statement adapters once; they bind every Customer field to
 * positional parameters for insert, delete and update. Each write method wraps one adapter call in
 * its own transaction, so a batch commits or rolls back as a whole. Read methods run a query, find
 * each column's index by name and copy every row into a new Customer, turning 0/1 integers into
 * booleans and Long values into dates through DateConverter. Delete, update and findById all
 * locate rows by the Random column, and getAllObserve re-runs its query whenever the tracked table
 * changes.
 */
package com.zalvador.pos.localdata.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvador.pos.localdata.models.Customer;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.sql.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete implementation of the abstract Customers DAO. Every public and package-private method
 * here overrides a declaration there. The constructor receives one RoomDatabase, and every query,
 * transaction and adapter in this class runs against it, so a single instance is tied to that
 * database for its whole life.
 */
public final class Customers_Impl extends Customers {
  /**
   * Database handle shared by all methods. It opens and ends transactions, runs queries and
   * supplies the invalidation tracker behind getAllObserve.
   */
  private final RoomDatabase __db;

  /**
   * Adapter that prepares the 37-column INSERT once and reuses it for insert and insertAll,
   * binding a fresh Customer for each execution.
   */
  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  /**
   * Adapter whose DELETE binds only the Random value, so deletion matches rows by that column
   * alone and ignores every other field of the passed Customer.
   */
  private final EntityDeletionOrUpdateAdapter<Customer> __deletionAdapterOfCustomer;

  /**
   * Adapter whose UPDATE rewrites all 37 columns of the row whose Random equals the passed
   * Customer's Random.
   */
  private final EntityDeletionOrUpdateAdapter<Customer> __updateAdapterOfCustomer;

  /**
   * Builds the three adapters against the given database. Nothing is queried here; each adapter
   * compiles its SQL from createQuery when it is first used, not in this constructor.
   */
  public Customers_Impl(RoomDatabase __db) {
    super();
    this.__db = __db;
    // The insert adapter's bind method must set parameters 1 to 37 in exactly the column order
    // listed in createQuery; reordering either side silently stores values in the wrong columns.
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, abort only this
        // statement and raise an exception. The surrounding transaction in insert or insertAll
        // then ends without success, so nothing from that call is kept. There are 37 columns and
        // 37 placeholders; adding a field means adding one to each and one bind call.
        return "INSERT OR ABORT INTO `Customer` (`Random`,`Title`,`LastName`,`FirstName`,`CompanyName`,`Address1`,`Address2`,`Address3`,`Email`,`Phone1`,`Phone2`,`Note1`,`Note2`,`Note3`,`Note4`,`Max`,`PriceLevel`,`Total`,`IsAccount`,`IsDebitCard`,`IsDisabled`,`IsLockedOut`,`IsMale`,`IsFemale`,`BirthDate`,`Language`,`Guid`,`PreferredClerkNumber`,`Memo`,`Picture`,`PictureUrl`,`IsUnsubscribeEmail`,`IsUnsubscribeSms`,`IsUnsubscribeMail`,`Facebook`,`LoyaltyExpirationDate`,`LoyaltyAmount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Customer into the prepared INSERT statement. Parameter indexes are 1-based.
      // Nullable reference fields go through an explicit null check because bindString cannot take
      // null, so a missing value is stored as SQL NULL rather than an empty string.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Customer value) {
        // Random is bound first here, and the delete and update adapters also use it to find the
        // row. A Customer inserted with a null Random therefore gets a NULL key, and later delete,
        // update or findById calls cannot match it, because `= NULL` is never true in SQL.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Title);
        }
        if (value.LastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.LastName);
        }
        if (value.FirstName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.FirstName);
        }
        if (value.CompanyName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.CompanyName);
        }
        if (value.Address1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Address1);
        }
        if (value.Address2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Address2);
        }
        if (value.Address3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Address3);
        }
        if (value.Email == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.Email);
        }
        if (value.Phone1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.Phone1);
        }
        if (value.Phone2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Phone2);
        }
        if (value.Note1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Note1);
        }
        if (value.Note2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.Note2);
        }
        if (value.Note3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.Note3);
        }
        if (value.Note4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Note4);
        }
        // Max and Total are bound with bindDouble but read back elsewhere through getFloat. A
        // value that needs double precision comes back rounded to float precision.
        stmt.bindDouble(16, value.Max);
        // PriceLevel is stored as an integer through bindLong and read back with getInt.
        stmt.bindLong(17, value.PriceLevel);
        stmt.bindDouble(18, value.Total);
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // read paths treat any non-zero value as true; for example, a stored 1 or 5 both read as
        // true.
        final int _tmp;
        _tmp = value.IsAccount ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsDebitCard ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsLockedOut ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsMale ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsFemale ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        // BirthDate is stored as whatever Long DateConverter.fromDate returns for it. If the
        // converter yields null, the column gets SQL NULL, and on read that NULL is passed back
        // into DateConverter.toDate.
        final Long _tmp_6;
        _tmp_6 = DateConverter.fromDate(value.BirthDate);
        if (_tmp_6 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_6);
        }
        // Language through Facebook follow the same null-check pattern as the text fields above:
        // null becomes SQL NULL, anything else is bound as text at its fixed position.
        if (value.Language == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.Language);
        }
        if (value.Guid == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.Guid);
        }
        if (value.PreferredClerkNumber == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.PreferredClerkNumber);
        }
        if (value.Memo == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.Memo);
        }
        if (value.Picture == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.Picture);
        }
        if (value.PictureUrl == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.PictureUrl);
        }
        // The three unsubscribe flags at positions 32 to 34 use the same 1/0 encoding as the
        // account flags at 19 to 24.
        final int _tmp_7;
        _tmp_7 = value.IsUnsubscribeEmail ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.IsUnsubscribeSms ? 1 : 0;
        stmt.bindLong(33, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.IsUnsubscribeMail ? 1 : 0;
        stmt.bindLong(34, _tmp_9);
        if (value.Facebook == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.Facebook);
        }
        // LoyaltyExpirationDate goes through the same converter round trip as BirthDate and lands
        // at position 36.
        final Long _tmp_10;
        _tmp_10 = DateConverter.fromDate(value.LoyaltyExpirationDate);
        if (_tmp_10 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_10);
        }
        // LoyaltyAmount is the last of the 37 parameters and has no null check, so it is always
        // bound as a number.
        stmt.bindDouble(37, value.LoyaltyAmount);
      }
    };
    // Delete adapter. Its handle and handleMultiple methods run the DELETE once per Customer and
    // sum the affected-row counts; the DAO methods below discard that count.
    this.__deletionAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      protected String createQuery() {
        // Matches on Random only. Two Customer objects with the same Random delete the same row,
        // whatever their other fields hold.
        return "DELETE FROM `Customer` WHERE `Random` = ?";
      }

      // Binds the single WHERE parameter. A null Random binds NULL, which matches no row, so the
      // delete quietly affects nothing.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Customer value) {
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
      }
    };
    // Update adapter. It shares the 37-column layout of the insert adapter and adds a 38th
    // parameter for the WHERE clause.
    this.__updateAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT raises an exception on a constraint conflict instead of replacing or
        // skipping the row. Random appears both in SET and in WHERE with the same bound value, so
        // this statement can never change a row's key. An object loaded with Random "A" and then
        // changed to "B" updates the row keyed "B" if one exists; otherwise nothing changes and no
        // error is raised.
        return "UPDATE OR ABORT `Customer` SET `Random` = ?,`Title` = ?,`LastName` = ?,`FirstName` = ?,`CompanyName` = ?,`Address1` = ?,`Address2` = ?,`Address3` = ?,`Email` = ?,`Phone1` = ?,`Phone2` = ?,`Note1` = ?,`Note2` = ?,`Note3` = ?,`Note4` = ?,`Max` = ?,`PriceLevel` = ?,`Total` = ?,`IsAccount` = ?,`IsDebitCard` = ?,`IsDisabled` = ?,`IsLockedOut` = ?,`IsMale` = ?,`IsFemale` = ?,`BirthDate` = ?,`Language` = ?,`Guid` = ?,`PreferredClerkNumber` = ?,`Memo` = ?,`Picture` = ?,`PictureUrl` = ?,`IsUnsubscribeEmail` = ?,`IsUnsubscribeSms` = ?,`IsUnsubscribeMail` = ?,`Facebook` = ?,`LoyaltyExpirationDate` = ?,`LoyaltyAmount` = ? WHERE `Random` = ?";
      }

      // Binds parameters 1 to 37 in the same order and with the same null and boolean handling as
      // the insert adapter, then binds parameter 38 for the WHERE clause. The two binders must be
      // changed together if a column is added.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Customer value) {
        // Position 1 sets Random to its current value. Position 38, bound at the end, uses the
        // same value to select the row.
        if (value.Random == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Random);
        }
        if (value.Title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Title);
        }
        if (value.LastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.LastName);
        }
        if (value.FirstName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.FirstName);
        }
        if (value.CompanyName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.CompanyName);
        }
        if (value.Address1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Address1);
        }
        if (value.Address2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Address2);
        }
        if (value.Address3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Address3);
        }
        if (value.Email == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.Email);
        }
        if (value.Phone1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.Phone1);
        }
        if (value.Phone2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Phone2);
        }
        if (value.Note1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Note1);
        }
        if (value.Note2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.Note2);
        }
        if (value.Note3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.Note3);
        }
        if (value.Note4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Note4);
        }
        // Same numeric bindings as the insert: Max and Total as doubles, PriceLevel as a long.
        stmt.bindDouble(16, value.Max);
        stmt.bindLong(17, value.PriceLevel);
        stmt.bindDouble(18, value.Total);
        // Flags again become 1 or 0 so that updated rows read back exactly like inserted ones.
        final int _tmp;
        _tmp = value.IsAccount ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsDebitCard ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.IsDisabled ? 1 : 0;
        stmt.bindLong(21, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.IsLockedOut ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsMale ? 1 : 0;
        stmt.bindLong(23, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsFemale ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        // Dates go through DateConverter.fromDate here as well, so both write paths store them in
        // the same form.
        final Long _tmp_6;
        _tmp_6 = DateConverter.fromDate(value.BirthDate);
        if (_tmp_6 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_6);
        }
        if (value.Language == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.Language);
        }
        if (value.Guid == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.Guid);
        }
        if (value.PreferredClerkNumber == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.PreferredClerkNumber);
        }
        if (value.Memo == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.Memo);
        }
        if (value.Picture == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.Picture);
        }
        if (value.PictureUrl == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.PictureUrl);
        }
        final int _tmp_7;
        _tmp_7 = value.IsUnsubscribeEmail ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.IsUnsubscribeSms ? 1 : 0;
        stmt.bindLong(33, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.IsUnsubscribeMail ? 1 : 0;
        stmt.bindLong(34, _tmp_9);
        if (value.Facebook == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.Facebook);
        }
        final Long _tmp_10;
        _tmp_10 = DateConverter.fromDate(value.LoyaltyExpirationDate);
        if (_tmp_10 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_10);
        }
        stmt.bindDouble(37, value.LoyaltyAmount);
        // WHERE-clause key. A null Random binds NULL, which no row equals, so updating such a
        // Customer affects zero rows.
        if (value.Random == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.Random);
        }
      }
    };
  }

  /**
   * Inserts one Customer inside its own transaction. If the call runs inside a transaction the
   * caller already opened, the begin and end here nest inside it, and the outer transaction
   * decides the final commit.
   */
  @Override
  public void insert(final Customer items) {
    // Fails fast if the current thread is inside a suspending (coroutine) transaction, where a
    // blocking transaction on this thread is not allowed.
    __db.assertNotSuspendingTransaction();
    // The transaction must be started before the adapter runs so that a failure partway through
    // can be rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(items);
      // Marks success only after the insert returns. If the insert throws, this line is skipped
      // and the finally block rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs. It commits if success was marked; otherwise it rolls back, for example after
      // an INSERT OR ABORT conflict.
      __db.endTransaction();
    }
  }

  /**
   * Inserts every given Customer in one transaction. With items a, b and c, a conflict on b
   * throws, c is never tried, and a is rolled back, so either all three rows are stored or none.
   * An empty argument list commits an empty transaction.
   */
  @Override
  public void insertAll(final Customer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array overload runs the same prepared INSERT once per element, in array order.
      __insertionAdapterOfCustomer.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose Random matches the given Customer, inside a transaction. Zero matching
   * rows is not an error.
   */
  @Override
  public void delete(final Customer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Customer through the delete adapter and executes once. The affected-row
      // count it returns is not passed on to the caller.
      __deletionAdapterOfCustomer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every given Customer by its Random in one transaction. A failure on any element rolls
   * back the deletes already made in this call.
   */
  @Override
  public void deleteAllItems(final Customer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple executes the DELETE once per element and totals the counts, which this
      // method ignores.
      __deletionAdapterOfCustomer.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites all columns of the row keyed by the Customer's Random, inside a transaction. If no
   * row matches, nothing happens and nothing is reported.
   */
  @Override
  public void update(final Customer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 38 parameters through the update adapter and executes once.
      __updateAdapterOfCustomer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given Customer by its Random in one transaction, so a conflict on any element
   * undoes the whole batch.
   */
  @Override
  public void updateAll(final Customer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element in array order; rows matched by more than one element end
      // with the values of the last one.
      __updateAdapterOfCustomer.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData that runs the full-table query when it becomes active and runs it again
   * whenever the invalidation tracker reports a write to the customer table, delivering a new list
   * each time.
   */
  @Override
  public LiveData<List<Customer>> getAllObserve() {
    // Selects every column of every row with no ORDER BY, so list order is whatever SQLite returns
    // and is not guaranteed to stay stable.
    final String _sql = "SELECT * FROM `customer`";
    // Takes a query object from RoomSQLiteQuery's shared pool with zero bind arguments. It must be
    // released back to the pool, which here happens only in finalize because every refresh reuses
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the table named "customer"; writes through any path on this database to that table
    // trigger a re-query. The false argument means each refresh runs its query without wrapping it
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"customer"}, false, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        // Runs the pooled statement with no result copying and no cancellation signal. The cursor
        // is read row by row below and closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is looked up by name once, before the row loop. A missing column throws
          // IllegalArgumentException rather than silently leaving fields at their defaults, as the
          // tolerant converter used by doGetAll does.
          final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address3");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone1");
          final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone2");
          final int _cursorIndexOfNote1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note1");
          final int _cursorIndexOfNote2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note2");
          final int _cursorIndexOfNote3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note3");
          final int _cursorIndexOfNote4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note4");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
          final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
          final int _cursorIndexOfIsAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAccount");
          final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
          final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
          final int _cursorIndexOfIsLockedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLockedOut");
          final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMale");
          final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFemale");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "BirthDate");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Guid");
          final int _cursorIndexOfPreferredClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PreferredClerkNumber");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "Memo");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "Picture");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PictureUrl");
          final int _cursorIndexOfIsUnsubscribeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeEmail");
          final int _cursorIndexOfIsUnsubscribeSms = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeSms");
          final int _cursorIndexOfIsUnsubscribeMail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeMail");
          final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "Facebook");
          final int _cursorIndexOfLoyaltyExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyExpirationDate");
          final int _cursorIndexOfLoyaltyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyAmount");
          // Pre-sizes the list to the row count so adding rows never resizes it; an empty table
          // yields an empty list, never null.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits every row exactly once and
          // skips straight to return when there are none.
          while(_cursor.moveToNext()) {
            final Customer _item;
            _item = new Customer();
            // Text columns are checked with isNull first so that SQL NULL becomes Java null
            // instead of whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item.Random = null;
            } else {
              _item.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.Title = null;
            } else {
              _item.Title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _item.LastName = null;
            } else {
              _item.LastName = _cursor.getString(_cursorIndexOfLastName);
            }
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _item.FirstName = null;
            } else {
              _item.FirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _item.CompanyName = null;
            } else {
              _item.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _item.Address1 = null;
            } else {
              _item.Address1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _item.Address2 = null;
            } else {
              _item.Address2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            if (_cursor.isNull(_cursorIndexOfAddress3)) {
              _item.Address3 = null;
            } else {
              _item.Address3 = _cursor.getString(_cursorIndexOfAddress3);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.Email = null;
            } else {
              _item.Email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfPhone1)) {
              _item.Phone1 = null;
            } else {
              _item.Phone1 = _cursor.getString(_cursorIndexOfPhone1);
            }
            if (_cursor.isNull(_cursorIndexOfPhone2)) {
              _item.Phone2 = null;
            } else {
              _item.Phone2 = _cursor.getString(_cursorIndexOfPhone2);
            }
            if (_cursor.isNull(_cursorIndexOfNote1)) {
              _item.Note1 = null;
            } else {
              _item.Note1 = _cursor.getString(_cursorIndexOfNote1);
            }
            if (_cursor.isNull(_cursorIndexOfNote2)) {
              _item.Note2 = null;
            } else {
              _item.Note2 = _cursor.getString(_cursorIndexOfNote2);
            }
            if (_cursor.isNull(_cursorIndexOfNote3)) {
              _item.Note3 = null;
            } else {
              _item.Note3 = _cursor.getString(_cursorIndexOfNote3);
            }
            if (_cursor.isNull(_cursorIndexOfNote4)) {
              _item.Note4 = null;
            } else {
              _item.Note4 = _cursor.getString(_cursorIndexOfNote4);
            }
            // Numeric columns are read without a null check. On Android's SQLite cursors a NULL
            // reads as 0, so a missing Max, PriceLevel or Total arrives as zero.
            _item.Max = _cursor.getFloat(_cursorIndexOfMax);
            _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _item.Total = _cursor.getFloat(_cursorIndexOfTotal);
            // Reverses the 1/0 encoding used on write: any non-zero integer becomes true. A NULL
            // flag reads as 0 and so becomes false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAccount);
            _item.IsAccount = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
            _item.IsDebitCard = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _item.IsDisabled = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedOut);
            _item.IsLockedOut = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMale);
            _item.IsMale = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFemale);
            _item.IsFemale = _tmp_5 != 0;
            // The date column is read into a boxed Long so that NULL can stay null when it is
            // handed to DateConverter.toDate.
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            _item.BirthDate = DateConverter.toDate(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _item.Language = null;
            } else {
              _item.Language = _cursor.getString(_cursorIndexOfLanguage);
            }
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _item.Guid = null;
            } else {
              _item.Guid = _cursor.getString(_cursorIndexOfGuid);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredClerkNumber)) {
              _item.PreferredClerkNumber = null;
            } else {
              _item.PreferredClerkNumber = _cursor.getString(_cursorIndexOfPreferredClerkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _item.Memo = null;
            } else {
              _item.Memo = _cursor.getString(_cursorIndexOfMemo);
            }
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _item.Picture = null;
            } else {
              _item.Picture = _cursor.getString(_cursorIndexOfPicture);
            }
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _item.PictureUrl = null;
            } else {
              _item.PictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnsubscribeEmail);
            _item.IsUnsubscribeEmail = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnsubscribeSms);
            _item.IsUnsubscribeSms = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsUnsubscribeMail);
            _item.IsUnsubscribeMail = _tmp_9 != 0;
            if (_cursor.isNull(_cursorIndexOfFacebook)) {
              _item.Facebook = null;
            } else {
              _item.Facebook = _cursor.getString(_cursorIndexOfFacebook);
            }
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLoyaltyExpirationDate)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfLoyaltyExpirationDate);
            }
            // Same nullable Long round trip as BirthDate, giving the expiration date.
            _item.LoyaltyExpirationDate = DateConverter.toDate(_tmp_10);
            // LoyaltyAmount is read at float precision with no null check.
            _item.LoyaltyAmount = _cursor.getFloat(_cursorIndexOfLoyaltyAmount);
            _result.add(_item);
          }
          // The list is built fresh on every refresh, so observers never see a list that this code
          // later modifies.
          return _result;
        } finally {
          // The cursor is closed after every refresh, even if mapping throws, but the pooled
          // statement stays acquired for the next refresh.
          _cursor.close();
        }
      }

      // Releases the pooled query only when the Callable itself is garbage-collected, since each
      // LiveData refresh calls it again with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot, blocking version of getAllObserve. It returns the current rows as a list and does
   * not watch for changes.
   */
  @Override
  List<Customer> getAll() {
    // Same unordered full-table select as the observed variant.
    final String _sql = "SELECT * FROM customer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs so that a call from inside a suspending transaction fails
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread; the result reflects the table at this moment only.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address2");
      final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address3");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone1");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone2");
      final int _cursorIndexOfNote1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note1");
      final int _cursorIndexOfNote2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note2");
      final int _cursorIndexOfNote3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note3");
      final int _cursorIndexOfNote4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note4");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfIsAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAccount");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfIsLockedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLockedOut");
      final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMale");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFemale");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "BirthDate");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Guid");
      final int _cursorIndexOfPreferredClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PreferredClerkNumber");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "Memo");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "Picture");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PictureUrl");
      final int _cursorIndexOfIsUnsubscribeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeEmail");
      final int _cursorIndexOfIsUnsubscribeSms = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeSms");
      final int _cursorIndexOfIsUnsubscribeMail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeMail");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "Facebook");
      final int _cursorIndexOfLoyaltyExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyExpirationDate");
      final int _cursorIndexOfLoyaltyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyAmount");
      // Pre-sized to the row count; an empty table gives an empty list.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Customer _item;
        _item = new Customer();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _item.Random = null;
        } else {
          _item.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.Title = null;
        } else {
          _item.Title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.LastName = null;
        } else {
          _item.LastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.FirstName = null;
        } else {
          _item.FirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _item.CompanyName = null;
        } else {
          _item.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _item.Address1 = null;
        } else {
          _item.Address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _item.Address2 = null;
        } else {
          _item.Address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfAddress3)) {
          _item.Address3 = null;
        } else {
          _item.Address3 = _cursor.getString(_cursorIndexOfAddress3);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.Email = null;
        } else {
          _item.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPhone1)) {
          _item.Phone1 = null;
        } else {
          _item.Phone1 = _cursor.getString(_cursorIndexOfPhone1);
        }
        if (_cursor.isNull(_cursorIndexOfPhone2)) {
          _item.Phone2 = null;
        } else {
          _item.Phone2 = _cursor.getString(_cursorIndexOfPhone2);
        }
        if (_cursor.isNull(_cursorIndexOfNote1)) {
          _item.Note1 = null;
        } else {
          _item.Note1 = _cursor.getString(_cursorIndexOfNote1);
        }
        if (_cursor.isNull(_cursorIndexOfNote2)) {
          _item.Note2 = null;
        } else {
          _item.Note2 = _cursor.getString(_cursorIndexOfNote2);
        }
        if (_cursor.isNull(_cursorIndexOfNote3)) {
          _item.Note3 = null;
        } else {
          _item.Note3 = _cursor.getString(_cursorIndexOfNote3);
        }
        if (_cursor.isNull(_cursorIndexOfNote4)) {
          _item.Note4 = null;
        } else {
          _item.Note4 = _cursor.getString(_cursorIndexOfNote4);
        }
        // Numeric fields use the same unchecked float and int reads as getAllObserve, so NULL
        // becomes zero.
        _item.Max = _cursor.getFloat(_cursorIndexOfMax);
        _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _item.Total = _cursor.getFloat(_cursorIndexOfTotal);
        // Flags decode as non-zero meaning true, mirroring the write encoding.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAccount);
        _item.IsAccount = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _item.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _item.IsDisabled = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedOut);
        _item.IsLockedOut = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMale);
        _item.IsMale = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFemale);
        _item.IsFemale = _tmp_5 != 0;
        // Nullable date column passed as a boxed Long to DateConverter.toDate.
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfBirthDate);
        }
        _item.BirthDate = DateConverter.toDate(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item.Language = null;
        } else {
          _item.Language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item.Guid = null;
        } else {
          _item.Guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfPreferredClerkNumber)) {
          _item.PreferredClerkNumber = null;
        } else {
          _item.PreferredClerkNumber = _cursor.getString(_cursorIndexOfPreferredClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _item.Memo = null;
        } else {
          _item.Memo = _cursor.getString(_cursorIndexOfMemo);
        }
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _item.Picture = null;
        } else {
          _item.Picture = _cursor.getString(_cursorIndexOfPicture);
        }
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _item.PictureUrl = null;
        } else {
          _item.PictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnsubscribeEmail);
        _item.IsUnsubscribeEmail = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnsubscribeSms);
        _item.IsUnsubscribeSms = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsUnsubscribeMail);
        _item.IsUnsubscribeMail = _tmp_9 != 0;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _item.Facebook = null;
        } else {
          _item.Facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLoyaltyExpirationDate)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfLoyaltyExpirationDate);
        }
        _item.LoyaltyExpirationDate = DateConverter.toDate(_tmp_10);
        _item.LoyaltyAmount = _cursor.getFloat(_cursorIndexOfLoyaltyAmount);
        _result.add(_item);
      }
      // Returns a new list owned by the caller.
      return _result;
    } finally {
      // Closing the cursor first, then releasing the statement, returns the pooled query only
      // after nothing reads from it.
      _cursor.close();
      // Unlike getAllObserve, the statement is used once, so it goes back to the pool immediately.
      _statement.release();
    }
  }

  /**
   * Looks up at most one Customer whose Random equals id and returns null when none matches.
   * Because null binds as NULL and `random = NULL` is never true, findById(null) always returns
   * null.
   */
  @Override
  Customer findById(final String id) {
    // SQLite column names are case-insensitive, so lowercase random matches the Random column.
    // LIMIT 1 means at most one row is read even if several share the value.
    final String _sql = "SELECT * FROM customer WHERE random = ? LIMIT 1";
    // Acquires a pooled query with room for exactly one bind argument, matching the single
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based, so the only placeholder is index 1.
    int _argIndex = 1;
    // bindString rejects null, so a null id is bound as SQL NULL instead.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Checked before the query so that a call from a suspending transaction fails early.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address2");
      final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address3");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone1");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone2");
      final int _cursorIndexOfNote1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note1");
      final int _cursorIndexOfNote2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note2");
      final int _cursorIndexOfNote3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note3");
      final int _cursorIndexOfNote4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note4");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfIsAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAccount");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfIsLockedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLockedOut");
      final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMale");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFemale");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "BirthDate");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Guid");
      final int _cursorIndexOfPreferredClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PreferredClerkNumber");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "Memo");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "Picture");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PictureUrl");
      final int _cursorIndexOfIsUnsubscribeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeEmail");
      final int _cursorIndexOfIsUnsubscribeSms = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeSms");
      final int _cursorIndexOfIsUnsubscribeMail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeMail");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "Facebook");
      final int _cursorIndexOfLoyaltyExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyExpirationDate");
      final int _cursorIndexOfLoyaltyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyAmount");
      final Customer _result;
      // moveToFirst is false when the query returned no rows; that case falls through to returning
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Customer();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.Title = null;
        } else {
          _result.Title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.LastName = null;
        } else {
          _result.LastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.FirstName = null;
        } else {
          _result.FirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _result.CompanyName = null;
        } else {
          _result.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _result.Address1 = null;
        } else {
          _result.Address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _result.Address2 = null;
        } else {
          _result.Address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfAddress3)) {
          _result.Address3 = null;
        } else {
          _result.Address3 = _cursor.getString(_cursorIndexOfAddress3);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.Email = null;
        } else {
          _result.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPhone1)) {
          _result.Phone1 = null;
        } else {
          _result.Phone1 = _cursor.getString(_cursorIndexOfPhone1);
        }
        if (_cursor.isNull(_cursorIndexOfPhone2)) {
          _result.Phone2 = null;
        } else {
          _result.Phone2 = _cursor.getString(_cursorIndexOfPhone2);
        }
        if (_cursor.isNull(_cursorIndexOfNote1)) {
          _result.Note1 = null;
        } else {
          _result.Note1 = _cursor.getString(_cursorIndexOfNote1);
        }
        if (_cursor.isNull(_cursorIndexOfNote2)) {
          _result.Note2 = null;
        } else {
          _result.Note2 = _cursor.getString(_cursorIndexOfNote2);
        }
        if (_cursor.isNull(_cursorIndexOfNote3)) {
          _result.Note3 = null;
        } else {
          _result.Note3 = _cursor.getString(_cursorIndexOfNote3);
        }
        if (_cursor.isNull(_cursorIndexOfNote4)) {
          _result.Note4 = null;
        } else {
          _result.Note4 = _cursor.getString(_cursorIndexOfNote4);
        }
        // Same unchecked numeric reads as the list queries; NULL reads as zero.
        _result.Max = _cursor.getFloat(_cursorIndexOfMax);
        _result.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _result.Total = _cursor.getFloat(_cursorIndexOfTotal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAccount);
        _result.IsAccount = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _result.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _result.IsDisabled = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedOut);
        _result.IsLockedOut = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMale);
        _result.IsMale = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFemale);
        _result.IsFemale = _tmp_5 != 0;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfBirthDate);
        }
        _result.BirthDate = DateConverter.toDate(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.Language = null;
        } else {
          _result.Language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _result.Guid = null;
        } else {
          _result.Guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfPreferredClerkNumber)) {
          _result.PreferredClerkNumber = null;
        } else {
          _result.PreferredClerkNumber = _cursor.getString(_cursorIndexOfPreferredClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _result.Memo = null;
        } else {
          _result.Memo = _cursor.getString(_cursorIndexOfMemo);
        }
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _result.Picture = null;
        } else {
          _result.Picture = _cursor.getString(_cursorIndexOfPicture);
        }
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _result.PictureUrl = null;
        } else {
          _result.PictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnsubscribeEmail);
        _result.IsUnsubscribeEmail = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnsubscribeSms);
        _result.IsUnsubscribeSms = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsUnsubscribeMail);
        _result.IsUnsubscribeMail = _tmp_9 != 0;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _result.Facebook = null;
        } else {
          _result.Facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLoyaltyExpirationDate)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfLoyaltyExpirationDate);
        }
        _result.LoyaltyExpirationDate = DateConverter.toDate(_tmp_10);
        _result.LoyaltyAmount = _cursor.getFloat(_cursorIndexOfLoyaltyAmount);
      } else {
        // No matching row yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, whether the method returns
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first Customer whose FirstName matches the given LIKE pattern, or null if none
   * does. The caller supplies any wildcards; without them the whole value must match.
   */
  @Override
  Customer findByName(final String name) {
    // SQLite's LIKE is case-insensitive for ASCII letters by default, so "ann" matches "Ann" and
    // "An%" matches "Anna". With no ORDER BY, which of several matches is returned is not defined.
    final String _sql = "SELECT * FROM customer WHERE firstName LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern binds NULL; LIKE NULL matches nothing, so the method returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "Random");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address2");
      final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Address3");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfPhone1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone1");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone2");
      final int _cursorIndexOfNote1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note1");
      final int _cursorIndexOfNote2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note2");
      final int _cursorIndexOfNote3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note3");
      final int _cursorIndexOfNote4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Note4");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "Max");
      final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfIsAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAccount");
      final int _cursorIndexOfIsDebitCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDebitCard");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
      final int _cursorIndexOfIsLockedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLockedOut");
      final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMale");
      final int _cursorIndexOfIsFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFemale");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "BirthDate");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "Language");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "Guid");
      final int _cursorIndexOfPreferredClerkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PreferredClerkNumber");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "Memo");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "Picture");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PictureUrl");
      final int _cursorIndexOfIsUnsubscribeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeEmail");
      final int _cursorIndexOfIsUnsubscribeSms = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeSms");
      final int _cursorIndexOfIsUnsubscribeMail = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUnsubscribeMail");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "Facebook");
      final int _cursorIndexOfLoyaltyExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyExpirationDate");
      final int _cursorIndexOfLoyaltyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "LoyaltyAmount");
      final Customer _result;
      // As in findById, only the first row is mapped; an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new Customer();
        if (_cursor.isNull(_cursorIndexOfRandom)) {
          _result.Random = null;
        } else {
          _result.Random = _cursor.getString(_cursorIndexOfRandom);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.Title = null;
        } else {
          _result.Title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.LastName = null;
        } else {
          _result.LastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.FirstName = null;
        } else {
          _result.FirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _result.CompanyName = null;
        } else {
          _result.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _result.Address1 = null;
        } else {
          _result.Address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _result.Address2 = null;
        } else {
          _result.Address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfAddress3)) {
          _result.Address3 = null;
        } else {
          _result.Address3 = _cursor.getString(_cursorIndexOfAddress3);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.Email = null;
        } else {
          _result.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPhone1)) {
          _result.Phone1 = null;
        } else {
          _result.Phone1 = _cursor.getString(_cursorIndexOfPhone1);
        }
        if (_cursor.isNull(_cursorIndexOfPhone2)) {
          _result.Phone2 = null;
        } else {
          _result.Phone2 = _cursor.getString(_cursorIndexOfPhone2);
        }
        if (_cursor.isNull(_cursorIndexOfNote1)) {
          _result.Note1 = null;
        } else {
          _result.Note1 = _cursor.getString(_cursorIndexOfNote1);
        }
        if (_cursor.isNull(_cursorIndexOfNote2)) {
          _result.Note2 = null;
        } else {
          _result.Note2 = _cursor.getString(_cursorIndexOfNote2);
        }
        if (_cursor.isNull(_cursorIndexOfNote3)) {
          _result.Note3 = null;
        } else {
          _result.Note3 = _cursor.getString(_cursorIndexOfNote3);
        }
        if (_cursor.isNull(_cursorIndexOfNote4)) {
          _result.Note4 = null;
        } else {
          _result.Note4 = _cursor.getString(_cursorIndexOfNote4);
        }
        _result.Max = _cursor.getFloat(_cursorIndexOfMax);
        _result.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
        _result.Total = _cursor.getFloat(_cursorIndexOfTotal);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAccount);
        _result.IsAccount = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
        _result.IsDebitCard = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _result.IsDisabled = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedOut);
        _result.IsLockedOut = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMale);
        _result.IsMale = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFemale);
        _result.IsFemale = _tmp_5 != 0;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfBirthDate);
        }
        _result.BirthDate = DateConverter.toDate(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.Language = null;
        } else {
          _result.Language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _result.Guid = null;
        } else {
          _result.Guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfPreferredClerkNumber)) {
          _result.PreferredClerkNumber = null;
        } else {
          _result.PreferredClerkNumber = _cursor.getString(_cursorIndexOfPreferredClerkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _result.Memo = null;
        } else {
          _result.Memo = _cursor.getString(_cursorIndexOfMemo);
        }
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _result.Picture = null;
        } else {
          _result.Picture = _cursor.getString(_cursorIndexOfPicture);
        }
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _result.PictureUrl = null;
        } else {
          _result.PictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnsubscribeEmail);
        _result.IsUnsubscribeEmail = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnsubscribeSms);
        _result.IsUnsubscribeSms = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsUnsubscribeMail);
        _result.IsUnsubscribeMail = _tmp_9 != 0;
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _result.Facebook = null;
        } else {
          _result.Facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfLoyaltyExpirationDate)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfLoyaltyExpirationDate);
        }
        _result.LoyaltyExpirationDate = DateConverter.toDate(_tmp_10);
        _result.LoyaltyAmount = _cursor.getFloat(_cursorIndexOfLoyaltyAmount);
      } else {
        // Null signals that no first name matched the pattern.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and maps each row with the tolerant converter below. The query may
   * select only some columns or other tables' columns, and unmatched Customer fields keep their
   * constructor defaults.
   */
  @Override
  List<Customer> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query object is used as is. This method does not release it, since it does not
    // take it from the pool.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Pre-sized to the row count; no rows gives an empty list.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The converter looks up column indexes again for every row, because it takes only the
        // cursor and keeps no state between calls.
        final Customer _item = __entityCursorConverter_comZalvadorPosLocaldataModelsCustomer(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs a caller-built query and returns the integer in the first column of its first row, or 0
   * when the query returns no rows. For example, a query returning one row with value 3 gives 3.
   */
  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // Only the first row is read. Further rows and further columns are ignored.
      if(_cursor.moveToFirst()) {
        // Column 0 is read without a null check, so a NULL there reads as 0.
        _result = _cursor.getInt(0);
      } else {
        // An empty result is reported as 0 rather than as an error.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no type-converter classes for this DAO. DateConverter is reached only through static
   * calls, so no converter instance needs to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one Customer from the cursor's current row, tolerating any subset of columns. Used by
   * doGetAll, whose query shape is not known in advance; the cursor must already be positioned on
   * a row.
   */
  private Customer __entityCursorConverter_comZalvadorPosLocaldataModelsCustomer(
      final Cursor cursor) {
    final Customer _entity;
    // getColumnIndex returns -1 for a column the cursor lacks instead of throwing. Each -1 check
    // below relies on this to skip fields the query did not select.
    final int cursorIndexOfRandom = CursorUtil.getColumnIndex(cursor, "Random");
    final int cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "Title");
    final int cursorIndexOfLastName = CursorUtil.getColumnIndex(cursor, "LastName");
    final int cursorIndexOfFirstName = CursorUtil.getColumnIndex(cursor, "FirstName");
    final int cursorIndexOfCompanyName = CursorUtil.getColumnIndex(cursor, "CompanyName");
    final int cursorIndexOfAddress1 = CursorUtil.getColumnIndex(cursor, "Address1");
    final int cursorIndexOfAddress2 = CursorUtil.getColumnIndex(cursor, "Address2");
    final int cursorIndexOfAddress3 = CursorUtil.getColumnIndex(cursor, "Address3");
    final int cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "Email");
    final int cursorIndexOfPhone1 = CursorUtil.getColumnIndex(cursor, "Phone1");
    final int cursorIndexOfPhone2 = CursorUtil.getColumnIndex(cursor, "Phone2");
    final int cursorIndexOfNote1 = CursorUtil.getColumnIndex(cursor, "Note1");
    final int cursorIndexOfNote2 = CursorUtil.getColumnIndex(cursor, "Note2");
    final int cursorIndexOfNote3 = CursorUtil.getColumnIndex(cursor, "Note3");
    final int cursorIndexOfNote4 = CursorUtil.getColumnIndex(cursor, "Note4");
    final int cursorIndexOfMax = CursorUtil.getColumnIndex(cursor, "Max");
    final int cursorIndexOfPriceLevel = CursorUtil.getColumnIndex(cursor, "PriceLevel");
    final int cursorIndexOfTotal = CursorUtil.getColumnIndex(cursor, "Total");
    final int cursorIndexOfIsAccount = CursorUtil.getColumnIndex(cursor, "IsAccount");
    final int cursorIndexOfIsDebitCard = CursorUtil.getColumnIndex(cursor, "IsDebitCard");
    final int cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "IsDisabled");
    final int cursorIndexOfIsLockedOut = CursorUtil.getColumnIndex(cursor, "IsLockedOut");
    final int cursorIndexOfIsMale = CursorUtil.getColumnIndex(cursor, "IsMale");
    final int cursorIndexOfIsFemale = CursorUtil.getColumnIndex(cursor, "IsFemale");
    final int cursorIndexOfBirthDate = CursorUtil.getColumnIndex(cursor, "BirthDate");
    final int cursorIndexOfLanguage = CursorUtil.getColumnIndex(cursor, "Language");
    final int cursorIndexOfGuid = CursorUtil.getColumnIndex(cursor, "Guid");
    final int cursorIndexOfPreferredClerkNumber = CursorUtil.getColumnIndex(cursor, "PreferredClerkNumber");
    final int cursorIndexOfMemo = CursorUtil.getColumnIndex(cursor, "Memo");
    final int cursorIndexOfPicture = CursorUtil.getColumnIndex(cursor, "Picture");
    final int cursorIndexOfPictureUrl = CursorUtil.getColumnIndex(cursor, "PictureUrl");
    final int cursorIndexOfIsUnsubscribeEmail = CursorUtil.getColumnIndex(cursor, "IsUnsubscribeEmail");
    final int cursorIndexOfIsUnsubscribeSms = CursorUtil.getColumnIndex(cursor, "IsUnsubscribeSms");
    final int cursorIndexOfIsUnsubscribeMail = CursorUtil.getColumnIndex(cursor, "IsUnsubscribeMail");
    final int cursorIndexOfFacebook = CursorUtil.getColumnIndex(cursor, "Facebook");
    final int cursorIndexOfLoyaltyExpirationDate = CursorUtil.getColumnIndex(cursor, "LoyaltyExpirationDate");
    final int cursorIndexOfLoyaltyAmount = CursorUtil.getColumnIndex(cursor, "LoyaltyAmount");
    // Created before any column is read, so every field the query does not supply keeps whatever
    // the no-argument Customer constructor set.
    _entity = new Customer();
    // Copies Random only if the query selected it. When it is present, NULL still maps to Java
    // null, as in the fixed queries.
    if (cursorIndexOfRandom != -1) {
      if (cursor.isNull(cursorIndexOfRandom)) {
        _entity.Random = null;
      } else {
        _entity.Random = cursor.getString(cursorIndexOfRandom);
      }
    }
    if (cursorIndexOfTitle != -1) {
      if (cursor.isNull(cursorIndexOfTitle)) {
        _entity.Title = null;
      } else {
        _entity.Title = cursor.getString(cursorIndexOfTitle);
      }
    }
    if (cursorIndexOfLastName != -1) {
      if (cursor.isNull(cursorIndexOfLastName)) {
        _entity.LastName = null;
      } else {
        _entity.LastName = cursor.getString(cursorIndexOfLastName);
      }
    }
    if (cursorIndexOfFirstName != -1) {
      if (cursor.isNull(cursorIndexOfFirstName)) {
        _entity.FirstName = null;
      } else {
        _entity.FirstName = cursor.getString(cursorIndexOfFirstName);
      }
    }
    if (cursorIndexOfCompanyName != -1) {
      if (cursor.isNull(cursorIndexOfCompanyName)) {
        _entity.CompanyName = null;
      } else {
        _entity.CompanyName = cursor.getString(cursorIndexOfCompanyName);
      }
    }
    if (cursorIndexOfAddress1 != -1) {
      if (cursor.isNull(cursorIndexOfAddress1)) {
        _entity.Address1 = null;
      } else {
        _entity.Address1 = cursor.getString(cursorIndexOfAddress1);
      }
    }
    if (cursorIndexOfAddress2 != -1) {
      if (cursor.isNull(cursorIndexOfAddress2)) {
        _entity.Address2 = null;
      } else {
        _entity.Address2 = cursor.getString(cursorIndexOfAddress2);
      }
    }
    if (cursorIndexOfAddress3 != -1) {
      if (cursor.isNull(cursorIndexOfAddress3)) {
        _entity.Address3 = null;
      } else {
        _entity.Address3 = cursor.getString(cursorIndexOfAddress3);
      }
    }
    if (cursorIndexOfEmail != -1) {
      if (cursor.isNull(cursorIndexOfEmail)) {
        _entity.Email = null;
      } else {
        _entity.Email = cursor.getString(cursorIndexOfEmail);
      }
    }
    if (cursorIndexOfPhone1 != -1) {
      if (cursor.isNull(cursorIndexOfPhone1)) {
        _entity.Phone1 = null;
      } else {
        _entity.Phone1 = cursor.getString(cursorIndexOfPhone1);
      }
    }
    if (cursorIndexOfPhone2 != -1) {
      if (cursor.isNull(cursorIndexOfPhone2)) {
        _entity.Phone2 = null;
      } else {
        _entity.Phone2 = cursor.getString(cursorIndexOfPhone2);
      }
    }
    if (cursorIndexOfNote1 != -1) {
      if (cursor.isNull(cursorIndexOfNote1)) {
        _entity.Note1 = null;
      } else {
        _entity.Note1 = cursor.getString(cursorIndexOfNote1);
      }
    }
    if (cursorIndexOfNote2 != -1) {
      if (cursor.isNull(cursorIndexOfNote2)) {
        _entity.Note2 = null;
      } else {
        _entity.Note2 = cursor.getString(cursorIndexOfNote2);
      }
    }
    if (cursorIndexOfNote3 != -1) {
      if (cursor.isNull(cursorIndexOfNote3)) {
        _entity.Note3 = null;
      } else {
        _entity.Note3 = cursor.getString(cursorIndexOfNote3);
      }
    }
    if (cursorIndexOfNote4 != -1) {
      if (cursor.isNull(cursorIndexOfNote4)) {
        _entity.Note4 = null;
      } else {
        _entity.Note4 = cursor.getString(cursorIndexOfNote4);
      }
    }
    // Present numeric columns are read without a null check, so NULL becomes zero; absent ones
    // leave the constructor value untouched.
    if (cursorIndexOfMax != -1) {
      _entity.Max = cursor.getFloat(cursorIndexOfMax);
    }
    if (cursorIndexOfPriceLevel != -1) {
      _entity.PriceLevel = cursor.getInt(cursorIndexOfPriceLevel);
    }
    if (cursorIndexOfTotal != -1) {
      _entity.Total = cursor.getFloat(cursorIndexOfTotal);
    }
    // Present flag columns decode as non-zero meaning true. An absent flag column keeps the
    // constructor default rather than becoming false.
    if (cursorIndexOfIsAccount != -1) {
      final boolean _tmpIsAccount;
      final int _tmp;
      _tmp = cursor.getInt(cursorIndexOfIsAccount);
      _tmpIsAccount = _tmp != 0;
      _entity.IsAccount = _tmpIsAccount;
    }
    if (cursorIndexOfIsDebitCard != -1) {
      final boolean _tmpIsDebitCard;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(cursorIndexOfIsDebitCard);
      _tmpIsDebitCard = _tmp_1 != 0;
      _entity.IsDebitCard = _tmpIsDebitCard;
    }
    if (cursorIndexOfIsDisabled != -1) {
      final boolean _tmpIsDisabled;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(cursorIndexOfIsDisabled);
      _tmpIsDisabled = _tmp_2 != 0;
      _entity.IsDisabled = _tmpIsDisabled;
    }
    if (cursorIndexOfIsLockedOut != -1) {
      final boolean _tmpIsLockedOut;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(cursorIndexOfIsLockedOut);
      _tmpIsLockedOut = _tmp_3 != 0;
      _entity.IsLockedOut = _tmpIsLockedOut;
    }
    if (cursorIndexOfIsMale != -1) {
      final boolean _tmpIsMale;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(cursorIndexOfIsMale);
      _tmpIsMale = _tmp_4 != 0;
      _entity.IsMale = _tmpIsMale;
    }
    if (cursorIndexOfIsFemale != -1) {
      final boolean _tmpIsFemale;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(cursorIndexOfIsFemale);
      _tmpIsFemale = _tmp_5 != 0;
      _entity.IsFemale = _tmpIsFemale;
    }
    // BirthDate is converted only when the column is present; a present NULL becomes whatever
    // DateConverter.toDate returns for null.
    if (cursorIndexOfBirthDate != -1) {
      final Date _tmpBirthDate;
      final Long _tmp_6;
      if (cursor.isNull(cursorIndexOfBirthDate)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(cursorIndexOfBirthDate);
      }
      _tmpBirthDate = DateConverter.toDate(_tmp_6);
      _entity.BirthDate = _tmpBirthDate;
    }
    if (cursorIndexOfLanguage != -1) {
      if (cursor.isNull(cursorIndexOfLanguage)) {
        _entity.Language = null;
      } else {
        _entity.Language = cursor.getString(cursorIndexOfLanguage);
      }
    }
    if (cursorIndexOfGuid != -1) {
      if (cursor.isNull(cursorIndexOfGuid)) {
        _entity.Guid = null;
      } else {
        _entity.Guid = cursor.getString(cursorIndexOfGuid);
      }
    }
    if (cursorIndexOfPreferredClerkNumber != -1) {
      if (cursor.isNull(cursorIndexOfPreferredClerkNumber)) {
        _entity.PreferredClerkNumber = null;
      } else {
        _entity.PreferredClerkNumber = cursor.getString(cursorIndexOfPreferredClerkNumber);
      }
    }
    if (cursorIndexOfMemo != -1) {
      if (cursor.isNull(cursorIndexOfMemo)) {
        _entity.Memo = null;
      } else {
        _entity.Memo = cursor.getString(cursorIndexOfMemo);
      }
    }
    if (cursorIndexOfPicture != -1) {
      if (cursor.isNull(cursorIndexOfPicture)) {
        _entity.Picture = null;
      } else {
        _entity.Picture = cursor.getString(cursorIndexOfPicture);
      }
    }
    if (cursorIndexOfPictureUrl != -1) {
      if (cursor.isNull(cursorIndexOfPictureUrl)) {
        _entity.PictureUrl = null;
      } else {
        _entity.PictureUrl = cursor.getString(cursorIndexOfPictureUrl);
      }
    }
    if (cursorIndexOfIsUnsubscribeEmail != -1) {
      final boolean _tmpIsUnsubscribeEmail;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(cursorIndexOfIsUnsubscribeEmail);
      _tmpIsUnsubscribeEmail = _tmp_7 != 0;
      _entity.IsUnsubscribeEmail = _tmpIsUnsubscribeEmail;
    }
    if (cursorIndexOfIsUnsubscribeSms != -1) {
      final boolean _tmpIsUnsubscribeSms;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(cursorIndexOfIsUnsubscribeSms);
      _tmpIsUnsubscribeSms = _tmp_8 != 0;
      _entity.IsUnsubscribeSms = _tmpIsUnsubscribeSms;
    }
    if (cursorIndexOfIsUnsubscribeMail != -1) {
      final boolean _tmpIsUnsubscribeMail;
      final int _tmp_9;
      _tmp_9 = cursor.getInt(cursorIndexOfIsUnsubscribeMail);
      _tmpIsUnsubscribeMail = _tmp_9 != 0;
      _entity.IsUnsubscribeMail = _tmpIsUnsubscribeMail;
    }
    if (cursorIndexOfFacebook != -1) {
      if (cursor.isNull(cursorIndexOfFacebook)) {
        _entity.Facebook = null;
      } else {
        _entity.Facebook = cursor.getString(cursorIndexOfFacebook);
      }
    }
    if (cursorIndexOfLoyaltyExpirationDate != -1) {
      final Date _tmpLoyaltyExpirationDate;
      final Long _tmp_10;
      if (cursor.isNull(cursorIndexOfLoyaltyExpirationDate)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = cursor.getLong(cursorIndexOfLoyaltyExpirationDate);
      }
      _tmpLoyaltyExpirationDate = DateConverter.toDate(_tmp_10);
      _entity.LoyaltyExpirationDate = _tmpLoyaltyExpirationDate;
    }
    // LoyaltyAmount is the last optional column, read at float precision when present.
    if (cursorIndexOfLoyaltyAmount != -1) {
      _entity.LoyaltyAmount = cursor.getFloat(cursorIndexOfLoyaltyAmount);
    }
    // Always returns a non-null Customer, even when the cursor held none of the expected columns;
    // every field is then at its default.
    return _entity;
  }
}
