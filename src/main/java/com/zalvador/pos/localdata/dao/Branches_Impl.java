/*
 * Maps Branch objects to and from rows of the `Branch` table through one RoomDatabase. Writes go
 * through three statement adapters built once in the constructor, and each public write runs
 * inside its own transaction that commits only if the adapter call returns normally. Reads acquire
 * a RoomSQLiteQuery, run it with DBUtil.query and copy each row into a new Branch through
 * readBranchRows, readFirstBranch or the lenient per-row converter at the end. Booleans are stored
 * as 0/1 integers, and Location is converted to and from a string by DateConverter on every path.
 * The LiveData and paged reads return objects that run their query later, and again when the
 * branch table changes.
 */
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

import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Suppresses unchecked and deprecation warnings from the generic adapter types, the
 * LimitOffsetDataSource paging class and the finalize override used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Branches_Impl extends Branches {
  // Supplies transactions to the writes, the invalidation tracker to getAllObserve, and the
  // connection every DBUtil.query runs on. The three adapters below are bound to this same
  // instance.
  private final RoomDatabase __db;

  // Used by insert and insertAll. Its bind fills all 23 columns. Because the SQL is INSERT OR
  // ABORT, a row whose key already exists fails the statement with an exception instead of
  // replacing the stored row.
  private final EntityInsertionAdapter<Branch> __insertionAdapterOfBranch;

  // Used by delete and deleteAllItems. It matches rows by Id alone, so the other fields of the
  // Branch passed in play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<Branch> __deletionAdapterOfBranch;

  // Used by update and updateAll. It rewrites all 23 columns of the row whose Id equals the
  // object's Id. A Branch with no matching row changes nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<Branch> __updateAdapterOfBranch;

  // Only builds the adapters. No SQL runs here, so the table does not need to exist until the
  // first read or write.
  public Branches_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBranch = new EntityInsertionAdapter<Branch>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the placeholder numbers used in bind below: Id is 1, Name is
        // 2, and so on up to Location at 23. Adding or reordering a column means changing the SQL,
        // both bind methods and every reader together.
        return "INSERT OR ABORT INTO `Branch` (`Id`,`Name`,`LocationInfo`,`IsOnline`,`IsAndroidPos`,`ContactName`,`CompanyName`,`Address`,`City`,`PostalCode`,`Country`,`Phone`,`MobilePhone`,`WebSiteUrl`,`CocNumber`,`Email`,`PrintingHeader`,`PrintingHeaderImageUrl`,`PrintingTrailer`,`PrintingTrailerImageUrl`,`ShippingFeePluRandom`,`WriteTheRestOfTheOrderInKitchenTicket`,`Location`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 23 from one Branch. The adapter calls this once for each object it
      // inserts.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Branch value) {
        // The Id is written exactly as the object holds it, because the SQL has no substitution
        // for the key. The caller therefore chooses the key, and a repeated value aborts the
        // insert.
        stmt.bindLong(1, value.Id);
        // Each nullable text field follows the same rule: Java null becomes SQL NULL and any other
        // value is bound as text. The same pattern repeats for placeholders 3 and 6 through 21.
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.LocationInfo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.LocationInfo);
        }
        final int _tmp;
        // Booleans are stored as integer 1 or 0. The readers turn any nonzero value back into
        // true, so a stored 1 reads back as true.
        _tmp = value.IsOnline ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsAndroidPos ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.ContactName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ContactName);
        }
        if (value.CompanyName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.CompanyName);
        }
        if (value.Address == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Address);
        }
        if (value.City == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.City);
        }
        if (value.PostalCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.PostalCode);
        }
        if (value.Country == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Country);
        }
        if (value.Phone == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Phone);
        }
        if (value.MobilePhone == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.MobilePhone);
        }
        if (value.WebSiteUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.WebSiteUrl);
        }
        if (value.CocNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.CocNumber);
        }
        if (value.Email == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.Email);
        }
        if (value.PrintingHeader == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.PrintingHeader);
        }
        if (value.PrintingHeaderImageUrl == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.PrintingHeaderImageUrl);
        }
        if (value.PrintingTrailer == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.PrintingTrailer);
        }
        if (value.PrintingTrailerImageUrl == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.PrintingTrailerImageUrl);
        }
        if (value.ShippingFeePluRandom == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.ShippingFeePluRandom);
        }
        final int _tmp_2;
        // Placeholder 22 uses the same boolean-to-integer rule as IsOnline and IsAndroidPos.
        _tmp_2 = value.WriteTheRestOfTheOrderInKitchenTicket ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // Location is not bound directly. DateConverter first turns it into a string, and if that
        // string is null the column is set to SQL NULL. Every reader reverses this with
        // fromStringToLocation, so the two converter methods have to stay in agreement with each
        // other.
        final String _tmp_3 = DateConverter.fromLocationToString(value.Location);
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
      }
    };
    // Builds the single-key DELETE used by delete and deleteAllItems.
    this.__deletionAdapterOfBranch = new EntityDeletionOrUpdateAdapter<Branch>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Branch` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Branch value) {
        // Only the key is bound, because the statement has just one placeholder.
        stmt.bindLong(1, value.Id);
      }
    };
    // Builds the full-row UPDATE used by update and updateAll. Its bind mirrors the insert adapter
    // and adds one more placeholder.
    this.__updateAdapterOfBranch = new EntityDeletionOrUpdateAdapter<Branch>(__db) {
      @Override
      protected String createQuery() {
        // There are 24 placeholders: the 23 SET values in the same order as the insert, then the
        // key for the WHERE clause.
        return "UPDATE OR ABORT `Branch` SET `Id` = ?,`Name` = ?,`LocationInfo` = ?,`IsOnline` = ?,`IsAndroidPos` = ?,`ContactName` = ?,`CompanyName` = ?,`Address` = ?,`City` = ?,`PostalCode` = ?,`Country` = ?,`Phone` = ?,`MobilePhone` = ?,`WebSiteUrl` = ?,`CocNumber` = ?,`Email` = ?,`PrintingHeader` = ?,`PrintingHeaderImageUrl` = ?,`PrintingTrailer` = ?,`PrintingTrailerImageUrl` = ?,`ShippingFeePluRandom` = ?,`WriteTheRestOfTheOrderInKitchenTicket` = ?,`Location` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Branch value) {
        // Placeholders 1 to 23 are bound exactly as in the insert adapter. A change to the column
        // list must be made in both bind methods.
        stmt.bindLong(1, value.Id);
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.LocationInfo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.LocationInfo);
        }
        final int _tmp;
        _tmp = value.IsOnline ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.IsAndroidPos ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.ContactName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ContactName);
        }
        if (value.CompanyName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.CompanyName);
        }
        if (value.Address == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Address);
        }
        if (value.City == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.City);
        }
        if (value.PostalCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.PostalCode);
        }
        if (value.Country == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Country);
        }
        if (value.Phone == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Phone);
        }
        if (value.MobilePhone == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.MobilePhone);
        }
        if (value.WebSiteUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.WebSiteUrl);
        }
        if (value.CocNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.CocNumber);
        }
        if (value.Email == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.Email);
        }
        if (value.PrintingHeader == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.PrintingHeader);
        }
        if (value.PrintingHeaderImageUrl == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.PrintingHeaderImageUrl);
        }
        if (value.PrintingTrailer == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.PrintingTrailer);
        }
        if (value.PrintingTrailerImageUrl == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.PrintingTrailerImageUrl);
        }
        if (value.ShippingFeePluRandom == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.ShippingFeePluRandom);
        }
        final int _tmp_2;
        _tmp_2 = value.WriteTheRestOfTheOrderInKitchenTicket ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // As in the insert, Location goes through DateConverter, and a null string is stored as
        // SQL NULL.
        final String _tmp_3 = DateConverter.fromLocationToString(value.Location);
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // Placeholder 24 is the WHERE key, and it reads the same value.Id as placeholder 1. The
        // SET `Id` therefore always rewrites the key with its own value. To move a row to a new
        // Id, delete and insert it rather than update it.
        stmt.bindLong(24, value.Id);
      }
    };
  }

  @Override
  public void insert(Branch items) {
    // Fails fast if a suspending transaction is active. It then opens a transaction, so the insert
    // and the commit mark form one unit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBranch.insert(items);
      // Reached only if the insert returned normally. If it threw, for example on a duplicate Id,
      // the finally block ends the transaction without this mark, the row is rolled back and the
      // exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(Branch... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBranch.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Branch item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBranch.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(Branch... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBranch.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Branch item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBranch.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(Branch... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBranch.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Branch>> getAllObserve() {
    final String _sql = "SELECT * FROM branch";
    // Acquired once here and reused by every run of call(). It is released only in finalize, so it
    // stays out of the pool while the LiveData is alive.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what ties refreshes to writes. A write to `branch` through any DAO
    // on this database triggers a new call(). The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"branch"}, false, new Callable<List<Branch>>() {
      @Override
      public List<Branch> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, while _statement stays open so it
        // can be run again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing. Renaming a column in the table
          // without changing these names makes every refresh fail.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfLocationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationInfo");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
          final int _cursorIndexOfIsAndroidPos = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAndroidPos");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PostalCode");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "Country");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MobilePhone");
          final int _cursorIndexOfWebSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "WebSiteUrl");
          final int _cursorIndexOfCocNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CocNumber");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfPrintingHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingHeader");
          final int _cursorIndexOfPrintingHeaderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingHeaderImageUrl");
          final int _cursorIndexOfPrintingTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingTrailer");
          final int _cursorIndexOfPrintingTrailerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingTrailerImageUrl");
          final int _cursorIndexOfShippingFeePluRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "ShippingFeePluRandom");
          final int _cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "WriteTheRestOfTheOrderInKitchenTicket");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<Branch> _result = new ArrayList<Branch>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Branch _item;
            _item = new Branch();
            _item.Id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfLocationInfo)) {
              _item.LocationInfo = null;
            } else {
              _item.LocationInfo = _cursor.getString(_cursorIndexOfLocationInfo);
            }
            // Any nonzero stored integer reads as true.
            _item.IsOnline = _cursor.getInt(_cursorIndexOfIsOnline) != 0;
            _item.IsAndroidPos = _cursor.getInt(_cursorIndexOfIsAndroidPos) != 0;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.ContactName = null;
            } else {
              _item.ContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _item.CompanyName = null;
            } else {
              _item.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.Address = null;
            } else {
              _item.Address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _item.City = null;
            } else {
              _item.City = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _item.PostalCode = null;
            } else {
              _item.PostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _item.Country = null;
            } else {
              _item.Country = _cursor.getString(_cursorIndexOfCountry);
            }
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _item.Phone = null;
            } else {
              _item.Phone = _cursor.getString(_cursorIndexOfPhone);
            }
            if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
              _item.MobilePhone = null;
            } else {
              _item.MobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            }
            if (_cursor.isNull(_cursorIndexOfWebSiteUrl)) {
              _item.WebSiteUrl = null;
            } else {
              _item.WebSiteUrl = _cursor.getString(_cursorIndexOfWebSiteUrl);
            }
            if (_cursor.isNull(_cursorIndexOfCocNumber)) {
              _item.CocNumber = null;
            } else {
              _item.CocNumber = _cursor.getString(_cursorIndexOfCocNumber);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.Email = null;
            } else {
              _item.Email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfPrintingHeader)) {
              _item.PrintingHeader = null;
            } else {
              _item.PrintingHeader = _cursor.getString(_cursorIndexOfPrintingHeader);
            }
            if (_cursor.isNull(_cursorIndexOfPrintingHeaderImageUrl)) {
              _item.PrintingHeaderImageUrl = null;
            } else {
              _item.PrintingHeaderImageUrl = _cursor.getString(_cursorIndexOfPrintingHeaderImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfPrintingTrailer)) {
              _item.PrintingTrailer = null;
            } else {
              _item.PrintingTrailer = _cursor.getString(_cursorIndexOfPrintingTrailer);
            }
            if (_cursor.isNull(_cursorIndexOfPrintingTrailerImageUrl)) {
              _item.PrintingTrailerImageUrl = null;
            } else {
              _item.PrintingTrailerImageUrl = _cursor.getString(_cursorIndexOfPrintingTrailerImageUrl);
            }
            if (_cursor.isNull(_cursorIndexOfShippingFeePluRandom)) {
              _item.ShippingFeePluRandom = null;
            } else {
              _item.ShippingFeePluRandom = _cursor.getString(_cursorIndexOfShippingFeePluRandom);
            }
            _item.WriteTheRestOfTheOrderInKitchenTicket = _cursor.getInt(_cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket) != 0;
            // Location is read as a string, with SQL NULL kept as Java null, before it is
            // converted.
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLocation);
            }
            // fromStringToLocation also receives null for a NULL column. What it returns in that
            // case depends on DateConverter.
            _item.Location = DateConverter.fromStringToLocation(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to the query pool once the callable is finalized. Releasing
        // it earlier would break later refreshes that reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Branch> getPagedItems() {
    final String _sql = "SELECT * FROM `branch`";
    // Acquired once per factory and shared by every data source that factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Branch>() {
      @Override
      public LimitOffsetDataSource<Branch> create() {
        // The table name passed here decides which writes invalidate this data source.
        return new LimitOffsetDataSource<Branch>(__db, _statement, false, true, "branch") {
          @Override
          protected List<Branch> convertRows(Cursor cursor) {
            // Each cursor holds only the rows of one page, so readBranchRows turns exactly that
            // page into a list.
            return readBranchRows(cursor);
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Branch> getPagedItemsByFilter(final String filter) {
    final String _sql = "SELECT * FROM `branch` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null filter binds NULL. '%' || NULL || '%' is NULL in SQL, so neither LIKE is true and no
    // rows are returned.
    if (filter == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, filter);
    }
    // The second placeholder, inside LOWER(?), takes the same filter value as the first.
    if (filter == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filter);
    }
    // The filter is bound once, above. Every data source this factory creates reuses that value,
    // so a new search needs a new call to this method.
    return new DataSource.Factory<Integer, Branch>() {
      @Override
      public LimitOffsetDataSource<Branch> create() {
        return new LimitOffsetDataSource<Branch>(__db, _statement, false, true, "branch") {
          @Override
          protected List<Branch> convertRows(Cursor cursor) {
            // Same per-page conversion as getPagedItems, since both queries select every column of
            // `branch`.
            return readBranchRows(cursor);
          }
        };
      }
    };
  }

  // Reads every remaining row of a full `branch` result into Branch objects.
  private static List<Branch> readBranchRows(Cursor cursor) {
    // Because getColumnIndexOrThrow throws on a missing column, this suits only queries that
    // return every Branch column, such as SELECT *. A column that is absent throws before any row
    // is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
    final int _cursorIndexOfLocationInfo = CursorUtil.getColumnIndexOrThrow(cursor, "LocationInfo");
    final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursor, "IsOnline");
    final int _cursorIndexOfIsAndroidPos = CursorUtil.getColumnIndexOrThrow(cursor, "IsAndroidPos");
    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(cursor, "ContactName");
    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(cursor, "CompanyName");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "City");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(cursor, "PostalCode");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "Country");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "Phone");
    final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(cursor, "MobilePhone");
    final int _cursorIndexOfWebSiteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "WebSiteUrl");
    final int _cursorIndexOfCocNumber = CursorUtil.getColumnIndexOrThrow(cursor, "CocNumber");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "Email");
    final int _cursorIndexOfPrintingHeader = CursorUtil.getColumnIndexOrThrow(cursor, "PrintingHeader");
    final int _cursorIndexOfPrintingHeaderImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "PrintingHeaderImageUrl");
    final int _cursorIndexOfPrintingTrailer = CursorUtil.getColumnIndexOrThrow(cursor, "PrintingTrailer");
    final int _cursorIndexOfPrintingTrailerImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "PrintingTrailerImageUrl");
    final int _cursorIndexOfShippingFeePluRandom = CursorUtil.getColumnIndexOrThrow(cursor, "ShippingFeePluRandom");
    final int _cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket = CursorUtil.getColumnIndexOrThrow(cursor, "WriteTheRestOfTheOrderInKitchenTicket");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "Location");
    // Reading starts from the cursor's current position: moveToNext advances once per row. A new
    // cursor therefore yields all of its rows, and an empty one yields an empty list.
    final List<Branch> _result = new ArrayList<Branch>(cursor.getCount());
    while (cursor.moveToNext()) {
      final Branch _item;
      _item = new Branch();
      _item.Id = cursor.getInt(_cursorIndexOfId);
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.Name = null;
      } else {
        _item.Name = cursor.getString(_cursorIndexOfName);
      }
      if (cursor.isNull(_cursorIndexOfLocationInfo)) {
        _item.LocationInfo = null;
      } else {
        _item.LocationInfo = cursor.getString(_cursorIndexOfLocationInfo);
      }
      // Booleans come back as true for any nonzero integer.
      _item.IsOnline = cursor.getInt(_cursorIndexOfIsOnline) != 0;
      _item.IsAndroidPos = cursor.getInt(_cursorIndexOfIsAndroidPos) != 0;
      if (cursor.isNull(_cursorIndexOfContactName)) {
        _item.ContactName = null;
      } else {
        _item.ContactName = cursor.getString(_cursorIndexOfContactName);
      }
      if (cursor.isNull(_cursorIndexOfCompanyName)) {
        _item.CompanyName = null;
      } else {
        _item.CompanyName = cursor.getString(_cursorIndexOfCompanyName);
      }
      if (cursor.isNull(_cursorIndexOfAddress)) {
        _item.Address = null;
      } else {
        _item.Address = cursor.getString(_cursorIndexOfAddress);
      }
      if (cursor.isNull(_cursorIndexOfCity)) {
        _item.City = null;
      } else {
        _item.City = cursor.getString(_cursorIndexOfCity);
      }
      if (cursor.isNull(_cursorIndexOfPostalCode)) {
        _item.PostalCode = null;
      } else {
        _item.PostalCode = cursor.getString(_cursorIndexOfPostalCode);
      }
      if (cursor.isNull(_cursorIndexOfCountry)) {
        _item.Country = null;
      } else {
        _item.Country = cursor.getString(_cursorIndexOfCountry);
      }
      if (cursor.isNull(_cursorIndexOfPhone)) {
        _item.Phone = null;
      } else {
        _item.Phone = cursor.getString(_cursorIndexOfPhone);
      }
      if (cursor.isNull(_cursorIndexOfMobilePhone)) {
        _item.MobilePhone = null;
      } else {
        _item.MobilePhone = cursor.getString(_cursorIndexOfMobilePhone);
      }
      if (cursor.isNull(_cursorIndexOfWebSiteUrl)) {
        _item.WebSiteUrl = null;
      } else {
        _item.WebSiteUrl = cursor.getString(_cursorIndexOfWebSiteUrl);
      }
      if (cursor.isNull(_cursorIndexOfCocNumber)) {
        _item.CocNumber = null;
      } else {
        _item.CocNumber = cursor.getString(_cursorIndexOfCocNumber);
      }
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _item.Email = null;
      } else {
        _item.Email = cursor.getString(_cursorIndexOfEmail);
      }
      if (cursor.isNull(_cursorIndexOfPrintingHeader)) {
        _item.PrintingHeader = null;
      } else {
        _item.PrintingHeader = cursor.getString(_cursorIndexOfPrintingHeader);
      }
      if (cursor.isNull(_cursorIndexOfPrintingHeaderImageUrl)) {
        _item.PrintingHeaderImageUrl = null;
      } else {
        _item.PrintingHeaderImageUrl = cursor.getString(_cursorIndexOfPrintingHeaderImageUrl);
      }
      if (cursor.isNull(_cursorIndexOfPrintingTrailer)) {
        _item.PrintingTrailer = null;
      } else {
        _item.PrintingTrailer = cursor.getString(_cursorIndexOfPrintingTrailer);
      }
      if (cursor.isNull(_cursorIndexOfPrintingTrailerImageUrl)) {
        _item.PrintingTrailerImageUrl = null;
      } else {
        _item.PrintingTrailerImageUrl = cursor.getString(_cursorIndexOfPrintingTrailerImageUrl);
      }
      if (cursor.isNull(_cursorIndexOfShippingFeePluRandom)) {
        _item.ShippingFeePluRandom = null;
      } else {
        _item.ShippingFeePluRandom = cursor.getString(_cursorIndexOfShippingFeePluRandom);
      }
      _item.WriteTheRestOfTheOrderInKitchenTicket = cursor.getInt(_cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket) != 0;
      // As in getAllObserve, the stored Location string is read first, keeping NULL as null.
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfLocation);
      }
      // Converts the stored string back into a Location before the item is added.
      _item.Location = DateConverter.fromStringToLocation(_tmp_3);
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public List<Branch> getAll() {
    final String _sql = "SELECT * FROM branch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs, so a call made during a suspending transaction fails without
    // opening a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every row is read and the cursor is closed before the list is returned, so the list does
      // not depend on the cursor.
      return readBranchRows(_cursor);
    } finally {
      _cursor.close();
      // Runs whether or not reading threw. The cursor is closed first, then the pooled statement
      // is released for reuse.
      _statement.release();
    }
  }

  @Override
  public Branch findById(final int id) {
    final String _sql = "SELECT * FROM branch WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1, and the int id is bound as a long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // readFirstBranch returns null for an empty cursor, which is where the null result for an
      // unknown id comes from.
      return readFirstBranch(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Branch findByName(final String name) {
    final String _sql = "SELECT * FROM branch WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL. LIKE NULL is never true, so the method then returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Gives the first matching row or null, and the finally block still releases the cursor and
      // statement.
      return readFirstBranch(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the first row of a full `branch` result, or null when there is none.
  private static Branch readFirstBranch(Cursor _cursor) {
    // Column lookups run before any row is read, so a result missing a Branch column throws even
    // when it has no rows.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
    final int _cursorIndexOfLocationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "LocationInfo");
    final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "IsOnline");
    final int _cursorIndexOfIsAndroidPos = CursorUtil.getColumnIndexOrThrow(_cursor, "IsAndroidPos");
    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompanyName");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PostalCode");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "Country");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
    final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MobilePhone");
    final int _cursorIndexOfWebSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "WebSiteUrl");
    final int _cursorIndexOfCocNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CocNumber");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
    final int _cursorIndexOfPrintingHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingHeader");
    final int _cursorIndexOfPrintingHeaderImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingHeaderImageUrl");
    final int _cursorIndexOfPrintingTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingTrailer");
    final int _cursorIndexOfPrintingTrailerImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PrintingTrailerImageUrl");
    final int _cursorIndexOfShippingFeePluRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "ShippingFeePluRandom");
    final int _cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "WriteTheRestOfTheOrderInKitchenTicket");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
    final Branch _result;
    // Only the first row is read, and any further rows are ignored. If there is no first row,
    // moveToFirst returns false and the result is null.
    if (_cursor.moveToFirst()) {
      _result = new Branch();
      _result.Id = _cursor.getInt(_cursorIndexOfId);
      if (_cursor.isNull(_cursorIndexOfName)) {
        _result.Name = null;
      } else {
        _result.Name = _cursor.getString(_cursorIndexOfName);
      }
      if (_cursor.isNull(_cursorIndexOfLocationInfo)) {
        _result.LocationInfo = null;
      } else {
        _result.LocationInfo = _cursor.getString(_cursorIndexOfLocationInfo);
      }
      _result.IsOnline = _cursor.getInt(_cursorIndexOfIsOnline) != 0;
      _result.IsAndroidPos = _cursor.getInt(_cursorIndexOfIsAndroidPos) != 0;
      if (_cursor.isNull(_cursorIndexOfContactName)) {
        _result.ContactName = null;
      } else {
        _result.ContactName = _cursor.getString(_cursorIndexOfContactName);
      }
      if (_cursor.isNull(_cursorIndexOfCompanyName)) {
        _result.CompanyName = null;
      } else {
        _result.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
      }
      if (_cursor.isNull(_cursorIndexOfAddress)) {
        _result.Address = null;
      } else {
        _result.Address = _cursor.getString(_cursorIndexOfAddress);
      }
      if (_cursor.isNull(_cursorIndexOfCity)) {
        _result.City = null;
      } else {
        _result.City = _cursor.getString(_cursorIndexOfCity);
      }
      if (_cursor.isNull(_cursorIndexOfPostalCode)) {
        _result.PostalCode = null;
      } else {
        _result.PostalCode = _cursor.getString(_cursorIndexOfPostalCode);
      }
      if (_cursor.isNull(_cursorIndexOfCountry)) {
        _result.Country = null;
      } else {
        _result.Country = _cursor.getString(_cursorIndexOfCountry);
      }
      if (_cursor.isNull(_cursorIndexOfPhone)) {
        _result.Phone = null;
      } else {
        _result.Phone = _cursor.getString(_cursorIndexOfPhone);
      }
      if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
        _result.MobilePhone = null;
      } else {
        _result.MobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
      }
      if (_cursor.isNull(_cursorIndexOfWebSiteUrl)) {
        _result.WebSiteUrl = null;
      } else {
        _result.WebSiteUrl = _cursor.getString(_cursorIndexOfWebSiteUrl);
      }
      if (_cursor.isNull(_cursorIndexOfCocNumber)) {
        _result.CocNumber = null;
      } else {
        _result.CocNumber = _cursor.getString(_cursorIndexOfCocNumber);
      }
      if (_cursor.isNull(_cursorIndexOfEmail)) {
        _result.Email = null;
      } else {
        _result.Email = _cursor.getString(_cursorIndexOfEmail);
      }
      if (_cursor.isNull(_cursorIndexOfPrintingHeader)) {
        _result.PrintingHeader = null;
      } else {
        _result.PrintingHeader = _cursor.getString(_cursorIndexOfPrintingHeader);
      }
      if (_cursor.isNull(_cursorIndexOfPrintingHeaderImageUrl)) {
        _result.PrintingHeaderImageUrl = null;
      } else {
        _result.PrintingHeaderImageUrl = _cursor.getString(_cursorIndexOfPrintingHeaderImageUrl);
      }
      if (_cursor.isNull(_cursorIndexOfPrintingTrailer)) {
        _result.PrintingTrailer = null;
      } else {
        _result.PrintingTrailer = _cursor.getString(_cursorIndexOfPrintingTrailer);
      }
      if (_cursor.isNull(_cursorIndexOfPrintingTrailerImageUrl)) {
        _result.PrintingTrailerImageUrl = null;
      } else {
        _result.PrintingTrailerImageUrl = _cursor.getString(_cursorIndexOfPrintingTrailerImageUrl);
      }
      if (_cursor.isNull(_cursorIndexOfShippingFeePluRandom)) {
        _result.ShippingFeePluRandom = null;
      } else {
        _result.ShippingFeePluRandom = _cursor.getString(_cursorIndexOfShippingFeePluRandom);
      }
      // The same boolean rule applies: nonzero reads as true.
      _result.WriteTheRestOfTheOrderInKitchenTicket = _cursor.getInt(_cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket) != 0;
      final String _tmp_3;
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfLocation);
      }
      // Location is rebuilt from its stored string exactly as in the list readers.
      _result.Location = DateConverter.fromStringToLocation(_tmp_3);
    } else {
      _result = null;
    }
    return _result;
  }

  @Override
  List<Branch> doGetAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller and is not pooled, so only the cursor needs closing
    // here.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from the row count. No rows give an empty list.
      final List<Branch> _result = new ArrayList<Branch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Branch _item;
        // The converter looks up column indexes again for every row, using the same cursor.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsBranch(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // A result with no rows gives 0 instead of throwing.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Only column 0 of the first row is read; other columns and rows are ignored.
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter instances are required from the database, because DateConverter is only called
    // through its static methods here.
    return Collections.emptyList();
  }

  // Builds one Branch from the cursor's current row without moving the cursor. It uses
  // getColumnIndex, which returns -1 for an absent column, and skips that field instead of
  // throwing.
  private Branch __entityCursorConverter_comZalvadorPosLocaldataModelsBranch(
      final Cursor cursor) {
    final Branch entity;
    // Each lookup returns -1 when the query did not select that column. Every assignment below
    // checks for this first.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "Name");
    final int _cursorIndexOfLocationInfo = CursorUtil.getColumnIndex(cursor, "LocationInfo");
    final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndex(cursor, "IsOnline");
    final int _cursorIndexOfIsAndroidPos = CursorUtil.getColumnIndex(cursor, "IsAndroidPos");
    final int _cursorIndexOfContactName = CursorUtil.getColumnIndex(cursor, "ContactName");
    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndex(cursor, "CompanyName");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "Address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndex(cursor, "City");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndex(cursor, "PostalCode");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(cursor, "Country");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(cursor, "Phone");
    final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndex(cursor, "MobilePhone");
    final int _cursorIndexOfWebSiteUrl = CursorUtil.getColumnIndex(cursor, "WebSiteUrl");
    final int _cursorIndexOfCocNumber = CursorUtil.getColumnIndex(cursor, "CocNumber");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "Email");
    final int _cursorIndexOfPrintingHeader = CursorUtil.getColumnIndex(cursor, "PrintingHeader");
    final int _cursorIndexOfPrintingHeaderImageUrl = CursorUtil.getColumnIndex(cursor, "PrintingHeaderImageUrl");
    final int _cursorIndexOfPrintingTrailer = CursorUtil.getColumnIndex(cursor, "PrintingTrailer");
    final int _cursorIndexOfPrintingTrailerImageUrl = CursorUtil.getColumnIndex(cursor, "PrintingTrailerImageUrl");
    final int _cursorIndexOfShippingFeePluRandom = CursorUtil.getColumnIndex(cursor, "ShippingFeePluRandom");
    final int _cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket = CursorUtil.getColumnIndex(cursor, "WriteTheRestOfTheOrderInKitchenTicket");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(cursor, "Location");
    // Created before any column is read, so skipped fields keep the values new Branch() gives
    // them.
    entity = new Branch();
    // Without this check a query that omits Id would leave the field at its initial value rather
    // than failing.
    if (_cursorIndexOfId != -1) {
      entity.Id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        entity.Name = null;
      } else {
        entity.Name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfLocationInfo != -1) {
      if (cursor.isNull(_cursorIndexOfLocationInfo)) {
        entity.LocationInfo = null;
      } else {
        entity.LocationInfo = cursor.getString(_cursorIndexOfLocationInfo);
      }
    }
    // If IsOnline is present, it follows the same nonzero-is-true rule; if absent, the field keeps
    // its default.
    if (_cursorIndexOfIsOnline != -1) {
      entity.IsOnline = cursor.getInt(_cursorIndexOfIsOnline) != 0;
    }
    if (_cursorIndexOfIsAndroidPos != -1) {
      entity.IsAndroidPos = cursor.getInt(_cursorIndexOfIsAndroidPos) != 0;
    }
    if (_cursorIndexOfContactName != -1) {
      if (cursor.isNull(_cursorIndexOfContactName)) {
        entity.ContactName = null;
      } else {
        entity.ContactName = cursor.getString(_cursorIndexOfContactName);
      }
    }
    if (_cursorIndexOfCompanyName != -1) {
      if (cursor.isNull(_cursorIndexOfCompanyName)) {
        entity.CompanyName = null;
      } else {
        entity.CompanyName = cursor.getString(_cursorIndexOfCompanyName);
      }
    }
    if (_cursorIndexOfAddress != -1) {
      if (cursor.isNull(_cursorIndexOfAddress)) {
        entity.Address = null;
      } else {
        entity.Address = cursor.getString(_cursorIndexOfAddress);
      }
    }
    if (_cursorIndexOfCity != -1) {
      if (cursor.isNull(_cursorIndexOfCity)) {
        entity.City = null;
      } else {
        entity.City = cursor.getString(_cursorIndexOfCity);
      }
    }
    if (_cursorIndexOfPostalCode != -1) {
      if (cursor.isNull(_cursorIndexOfPostalCode)) {
        entity.PostalCode = null;
      } else {
        entity.PostalCode = cursor.getString(_cursorIndexOfPostalCode);
      }
    }
    if (_cursorIndexOfCountry != -1) {
      if (cursor.isNull(_cursorIndexOfCountry)) {
        entity.Country = null;
      } else {
        entity.Country = cursor.getString(_cursorIndexOfCountry);
      }
    }
    if (_cursorIndexOfPhone != -1) {
      if (cursor.isNull(_cursorIndexOfPhone)) {
        entity.Phone = null;
      } else {
        entity.Phone = cursor.getString(_cursorIndexOfPhone);
      }
    }
    if (_cursorIndexOfMobilePhone != -1) {
      if (cursor.isNull(_cursorIndexOfMobilePhone)) {
        entity.MobilePhone = null;
      } else {
        entity.MobilePhone = cursor.getString(_cursorIndexOfMobilePhone);
      }
    }
    if (_cursorIndexOfWebSiteUrl != -1) {
      if (cursor.isNull(_cursorIndexOfWebSiteUrl)) {
        entity.WebSiteUrl = null;
      } else {
        entity.WebSiteUrl = cursor.getString(_cursorIndexOfWebSiteUrl);
      }
    }
    if (_cursorIndexOfCocNumber != -1) {
      if (cursor.isNull(_cursorIndexOfCocNumber)) {
        entity.CocNumber = null;
      } else {
        entity.CocNumber = cursor.getString(_cursorIndexOfCocNumber);
      }
    }
    if (_cursorIndexOfEmail != -1) {
      if (cursor.isNull(_cursorIndexOfEmail)) {
        entity.Email = null;
      } else {
        entity.Email = cursor.getString(_cursorIndexOfEmail);
      }
    }
    if (_cursorIndexOfPrintingHeader != -1) {
      if (cursor.isNull(_cursorIndexOfPrintingHeader)) {
        entity.PrintingHeader = null;
      } else {
        entity.PrintingHeader = cursor.getString(_cursorIndexOfPrintingHeader);
      }
    }
    if (_cursorIndexOfPrintingHeaderImageUrl != -1) {
      if (cursor.isNull(_cursorIndexOfPrintingHeaderImageUrl)) {
        entity.PrintingHeaderImageUrl = null;
      } else {
        entity.PrintingHeaderImageUrl = cursor.getString(_cursorIndexOfPrintingHeaderImageUrl);
      }
    }
    if (_cursorIndexOfPrintingTrailer != -1) {
      if (cursor.isNull(_cursorIndexOfPrintingTrailer)) {
        entity.PrintingTrailer = null;
      } else {
        entity.PrintingTrailer = cursor.getString(_cursorIndexOfPrintingTrailer);
      }
    }
    if (_cursorIndexOfPrintingTrailerImageUrl != -1) {
      if (cursor.isNull(_cursorIndexOfPrintingTrailerImageUrl)) {
        entity.PrintingTrailerImageUrl = null;
      } else {
        entity.PrintingTrailerImageUrl = cursor.getString(_cursorIndexOfPrintingTrailerImageUrl);
      }
    }
    if (_cursorIndexOfShippingFeePluRandom != -1) {
      if (cursor.isNull(_cursorIndexOfShippingFeePluRandom)) {
        entity.ShippingFeePluRandom = null;
      } else {
        entity.ShippingFeePluRandom = cursor.getString(_cursorIndexOfShippingFeePluRandom);
      }
    }
    // The same nonzero-is-true rule applies, but only when the column is present.
    if (_cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket != -1) {
      entity.WriteTheRestOfTheOrderInKitchenTicket = cursor.getInt(_cursorIndexOfWriteTheRestOfTheOrderInKitchenTicket) != 0;
    }
    // When the Location column is absent, fromStringToLocation is not called at all. When the
    // column is present but NULL, the converter receives null.
    if (_cursorIndexOfLocation != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfLocation)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfLocation);
      }
      entity.Location = DateConverter.fromStringToLocation(_tmp_3);
    }
    // Returns a new object for each call. The caller advances the cursor between rows.
    return entity;
  }
}
