/*
 * Loads every row of the customer table as CustomerExtended objects, each pairing a Customer with
 * the CustomerNumber rows whose Random column equals that customer's Random value. getAll runs the
 * read once, synchronously, inside a transaction. getAllObserve wraps the same read in a Callable
 * that Room's invalidation tracker re-runs whenever either table changes. Both walk the cursor
 * twice. The first pass collects the distinct Random keys into an ArrayMap of empty lists, the
 * private fetch method fills those lists from CustomerNumber, and the second pass builds the
 * result objects and attaches each list by key. The fetch must therefore run between the two
 * passes.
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

import com.zalvador.pos.localdata.models.Customer;
import com.zalvador.pos.localdata.models.CustomerExtended;
import com.zalvador.pos.localdata.models.CustomerNumber;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements CustomerExtendeds over a single RoomDatabase; it keeps no caches or state of its own
 * between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerExtendeds_Impl extends CustomerExtendeds {
  // Source of every query, transaction and invalidation tracker used below, shared by both public
  // methods and the relation fetch helper.
  private final RoomDatabase __db;

  // Only stores the reference; no query runs until one of the methods is called.
  public CustomerExtendeds_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns one CustomerExtended per customer row, in cursor order; an empty table yields an empty
  // list, not null. Blocks the calling thread for the whole read.
  @Override
  public List<CustomerExtended> getAll() {
    final String _sql = "SELECT * FROM customer";
    // No bind arguments, so the statement is acquired with zero slots; it is released in the inner
    // finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room refuses this blocking call while a suspending transaction is active, so misuse fails
    // here before any query runs.
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the customer query and the later CustomerNumber query on one
    // consistent view of the data, so a write landing between them cannot pair customers with
    // numbers from a different state.
    __db.beginTransaction();
    try {
      // The true flag allows Room to copy the cursor's rows; the null cancellation signal means
      // the query cannot be cancelled once started.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up once by name, so the loops below read by position;
        // getColumnIndexOrThrow throws if any of these 37 columns is missing, before any row is
        // read.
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
        // Maps each distinct Random value to the list that will hold its CustomerNumber rows;
        // built here, filled by the fetch helper, read in the second pass.
        final ArrayMap<String, ArrayList<CustomerNumber>> _collectionCustomerNumbers = new ArrayMap<String, ArrayList<CustomerNumber>>();
        // First pass only gathers keys. Rows with a NULL Random are skipped, and the containsKey
        // check means two customers sharing a Random value get one shared list.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_tmpKey != null) {
            if (!_collectionCustomerNumbers.containsKey(_tmpKey)) {
              _collectionCustomerNumbers.put(_tmpKey, new ArrayList<CustomerNumber>());
            }
          }
        }
        // Rewinds to before the first row; without this the second loop's moveToNext would find
        // nothing and the result would be empty.
        _cursor.moveToPosition(-1);
        // Must run before the second pass, because each item takes its list reference straight
        // from this map and expects it already filled.
        __fetchRelationshipCustomerNumberAscomZalvadorPosLocaldataModelsCustomerNumber(_collectionCustomerNumbers);
        // Presized to the row count, since exactly one item is added per row.
        final List<CustomerExtended> _result = new ArrayList<CustomerExtended>(_cursor.getCount());
        // Second pass builds one CustomerExtended per row, including rows whose Customer ends up
        // null.
        while(_cursor.moveToNext()) {
          final Customer _tmpCustomer;
          // The Customer is left null only when all 37 columns are NULL; a single non-null column,
          // even a flag, is enough to build it. For example, a row where only Email is set still
          // yields a Customer with every other string field null.
          if (! (_cursor.isNull(_cursorIndexOfRandom) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfAddress1) && _cursor.isNull(_cursorIndexOfAddress2) && _cursor.isNull(_cursorIndexOfAddress3) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhone1) && _cursor.isNull(_cursorIndexOfPhone2) && _cursor.isNull(_cursorIndexOfNote1) && _cursor.isNull(_cursorIndexOfNote2) && _cursor.isNull(_cursorIndexOfNote3) && _cursor.isNull(_cursorIndexOfNote4) && _cursor.isNull(_cursorIndexOfMax) && _cursor.isNull(_cursorIndexOfPriceLevel) && _cursor.isNull(_cursorIndexOfTotal) && _cursor.isNull(_cursorIndexOfIsAccount) && _cursor.isNull(_cursorIndexOfIsDebitCard) && _cursor.isNull(_cursorIndexOfIsDisabled) && _cursor.isNull(_cursorIndexOfIsLockedOut) && _cursor.isNull(_cursorIndexOfIsMale) && _cursor.isNull(_cursorIndexOfIsFemale) && _cursor.isNull(_cursorIndexOfBirthDate) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfPreferredClerkNumber) && _cursor.isNull(_cursorIndexOfMemo) && _cursor.isNull(_cursorIndexOfPicture) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfIsUnsubscribeEmail) && _cursor.isNull(_cursorIndexOfIsUnsubscribeSms) && _cursor.isNull(_cursorIndexOfIsUnsubscribeMail) && _cursor.isNull(_cursorIndexOfFacebook) && _cursor.isNull(_cursorIndexOfLoyaltyExpirationDate) && _cursor.isNull(_cursorIndexOfLoyaltyAmount))) {
            _tmpCustomer = new Customer();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _tmpCustomer.Random = null;
            } else {
              _tmpCustomer.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpCustomer.Title = null;
            } else {
              _tmpCustomer.Title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpCustomer.LastName = null;
            } else {
              _tmpCustomer.LastName = _cursor.getString(_cursorIndexOfLastName);
            }
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpCustomer.FirstName = null;
            } else {
              _tmpCustomer.FirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCustomer.CompanyName = null;
            } else {
              _tmpCustomer.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpCustomer.Address1 = null;
            } else {
              _tmpCustomer.Address1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpCustomer.Address2 = null;
            } else {
              _tmpCustomer.Address2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            if (_cursor.isNull(_cursorIndexOfAddress3)) {
              _tmpCustomer.Address3 = null;
            } else {
              _tmpCustomer.Address3 = _cursor.getString(_cursorIndexOfAddress3);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpCustomer.Email = null;
            } else {
              _tmpCustomer.Email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfPhone1)) {
              _tmpCustomer.Phone1 = null;
            } else {
              _tmpCustomer.Phone1 = _cursor.getString(_cursorIndexOfPhone1);
            }
            if (_cursor.isNull(_cursorIndexOfPhone2)) {
              _tmpCustomer.Phone2 = null;
            } else {
              _tmpCustomer.Phone2 = _cursor.getString(_cursorIndexOfPhone2);
            }
            if (_cursor.isNull(_cursorIndexOfNote1)) {
              _tmpCustomer.Note1 = null;
            } else {
              _tmpCustomer.Note1 = _cursor.getString(_cursorIndexOfNote1);
            }
            if (_cursor.isNull(_cursorIndexOfNote2)) {
              _tmpCustomer.Note2 = null;
            } else {
              _tmpCustomer.Note2 = _cursor.getString(_cursorIndexOfNote2);
            }
            if (_cursor.isNull(_cursorIndexOfNote3)) {
              _tmpCustomer.Note3 = null;
            } else {
              _tmpCustomer.Note3 = _cursor.getString(_cursorIndexOfNote3);
            }
            if (_cursor.isNull(_cursorIndexOfNote4)) {
              _tmpCustomer.Note4 = null;
            } else {
              _tmpCustomer.Note4 = _cursor.getString(_cursorIndexOfNote4);
            }
            // These numeric fields are read without a null check, so a NULL column becomes
            // whatever the cursor returns for NULL rather than a null value.
            _tmpCustomer.Max = _cursor.getFloat(_cursorIndexOfMax);
            _tmpCustomer.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _tmpCustomer.Total = _cursor.getFloat(_cursorIndexOfTotal);
            final boolean _tmp;
            // Flags are stored as integers; any non-zero value reads as true, so 0 gives false and
            // both 1 and 2 give true.
            _tmp = _cursor.getInt(_cursorIndexOfIsAccount) != 0;
            _tmpCustomer.IsAccount = _tmp;
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard) != 0;
            _tmpCustomer.IsDebitCard = _tmp_1;
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
            _tmpCustomer.IsDisabled = _tmp_2;
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedOut) != 0;
            _tmpCustomer.IsLockedOut = _tmp_3;
            final boolean _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMale) != 0;
            _tmpCustomer.IsMale = _tmp_4;
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFemale) != 0;
            _tmpCustomer.IsFemale = _tmp_5;
            // Read as a boxed Long so a NULL column reaches DateConverter.toDate as null instead
            // of as 0.
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfBirthDate);
            }
            _tmpCustomer.BirthDate = DateConverter.toDate(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpCustomer.Language = null;
            } else {
              _tmpCustomer.Language = _cursor.getString(_cursorIndexOfLanguage);
            }
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpCustomer.Guid = null;
            } else {
              _tmpCustomer.Guid = _cursor.getString(_cursorIndexOfGuid);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredClerkNumber)) {
              _tmpCustomer.PreferredClerkNumber = null;
            } else {
              _tmpCustomer.PreferredClerkNumber = _cursor.getString(_cursorIndexOfPreferredClerkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfMemo)) {
              _tmpCustomer.Memo = null;
            } else {
              _tmpCustomer.Memo = _cursor.getString(_cursorIndexOfMemo);
            }
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpCustomer.Picture = null;
            } else {
              _tmpCustomer.Picture = _cursor.getString(_cursorIndexOfPicture);
            }
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpCustomer.PictureUrl = null;
            } else {
              _tmpCustomer.PictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            // The unsubscribe flags use the same non-zero-is-true rule as the flags above, written
            // without the temporaries.
            _tmpCustomer.IsUnsubscribeEmail = _cursor.getInt(_cursorIndexOfIsUnsubscribeEmail) != 0;
            _tmpCustomer.IsUnsubscribeSms = _cursor.getInt(_cursorIndexOfIsUnsubscribeSms) != 0;
            _tmpCustomer.IsUnsubscribeMail = _cursor.getInt(_cursorIndexOfIsUnsubscribeMail) != 0;
            if (_cursor.isNull(_cursorIndexOfFacebook)) {
              _tmpCustomer.Facebook = null;
            } else {
              _tmpCustomer.Facebook = _cursor.getString(_cursorIndexOfFacebook);
            }
            // Handled the same way as BirthDate: a NULL column reaches the converter as null
            // rather than 0.
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLoyaltyExpirationDate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLoyaltyExpirationDate);
            }
            _tmpCustomer.LoyaltyExpirationDate = DateConverter.toDate(_tmp_7);
            // Read as a primitive float without a null check, like Max and Total.
            _tmpCustomer.LoyaltyAmount = _cursor.getFloat(_cursorIndexOfLoyaltyAmount);
          } else {
            // An all-NULL row still produces an item, just with a null customer, so the result
            // size always equals the row count.
            _tmpCustomer = null;
          }
          // The key is read again because the first pass kept nothing per row except the map
          // entries.
          final ArrayList<CustomerNumber> _tmpCustomerNumbersCollection;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfRandom);
          }
          // A non-null key always has an entry from the first pass, possibly an empty list if no
          // CustomerNumber matched. A NULL key gets a fresh empty list, so customerNumbers is
          // never null.
          if (_tmpKey_1 != null) {
            // Customers with the same Random value receive the same ArrayList instance, so
            // changing one item's list changes the other's.
            _tmpCustomerNumbersCollection = _collectionCustomerNumbers.get(_tmpKey_1);
          } else {
            _tmpCustomerNumbersCollection = new ArrayList<CustomerNumber>();
          }
          final CustomerExtended _item = new CustomerExtended();
          _item.customer = _tmpCustomer;
          _item.customerNumbers = _tmpCustomerNumbersCollection;
          _result.add(_item);
        }
        // Marks the transaction successful so endTransaction commits rather than rolls back; it is
        // reached only if every row mapped without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the statement is released, and both happen even when mapping
        // throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The outer finally ends the transaction on both the success path and the failure path, so
      // the connection is never left inside an open transaction.
      __db.endTransaction();
    }
  }

  // Returns a LiveData whose value is produced by the Callable below. The query runs when the
  // LiveData is active and runs again whenever the tracker reports a change to CustomerNumber or
  // customer.
  @Override
  public LiveData<List<CustomerExtended>> getAllObserve() {
    // The statement is acquired once here and reused by every re-run of call(); it is not released
    // after each query.
    final String _sql = "SELECT * FROM customer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are listed so that adding or removing a CustomerNumber also refreshes the
    // observed list. The true argument tells the tracker the callable runs inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CustomerNumber","customer"}, true, new Callable<List<CustomerExtended>>() {
      // Releases the shared statement only when the Callable itself is garbage collected, since
      // call() keeps it for the next run.
      @Override
      protected void finalize() {
        _statement.release();
      }

      // Performs the same two-pass read as getAll on whichever thread the LiveData uses, without
      // the suspending-transaction assertion.
      @Override
      public List<CustomerExtended> call() throws Exception {
        // As in getAll, the transaction keeps the customer and CustomerNumber queries consistent
        // with each other.
        __db.beginTransaction();
        try {
          // Same query flags as getAll: copying allowed, no cancellation signal.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indexes are looked up again on every run; a missing column throws here and the
            // LiveData receives no new value from that run.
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
            // Same key-to-list map as in getAll, rebuilt from scratch on each run, so lists from
            // an earlier emission are never reused.
            final ArrayMap<String, ArrayList<CustomerNumber>> _collectionCustomerNumbers = new ArrayMap<String, ArrayList<CustomerNumber>>();
            // Collects distinct non-null Random keys; duplicate keys share a single list.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfRandom)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfRandom);
              }
              if (_tmpKey != null) {
                if (!_collectionCustomerNumbers.containsKey(_tmpKey)) {
                  _collectionCustomerNumbers.put(_tmpKey, new ArrayList<CustomerNumber>());
                }
              }
            }
            // Rewind is required so the second loop starts again at the first row.
            _cursor.moveToPosition(-1);
            // Fills every list in the map before any item is built from it.
            __fetchRelationshipCustomerNumberAscomZalvadorPosLocaldataModelsCustomerNumber(_collectionCustomerNumbers);
            final List<CustomerExtended> _result = new ArrayList<CustomerExtended>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Customer _tmpCustomer;
              // Customer is null only when all 37 columns are NULL, exactly as in getAll.
              if (! (_cursor.isNull(_cursorIndexOfRandom) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfAddress1) && _cursor.isNull(_cursorIndexOfAddress2) && _cursor.isNull(_cursorIndexOfAddress3) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhone1) && _cursor.isNull(_cursorIndexOfPhone2) && _cursor.isNull(_cursorIndexOfNote1) && _cursor.isNull(_cursorIndexOfNote2) && _cursor.isNull(_cursorIndexOfNote3) && _cursor.isNull(_cursorIndexOfNote4) && _cursor.isNull(_cursorIndexOfMax) && _cursor.isNull(_cursorIndexOfPriceLevel) && _cursor.isNull(_cursorIndexOfTotal) && _cursor.isNull(_cursorIndexOfIsAccount) && _cursor.isNull(_cursorIndexOfIsDebitCard) && _cursor.isNull(_cursorIndexOfIsDisabled) && _cursor.isNull(_cursorIndexOfIsLockedOut) && _cursor.isNull(_cursorIndexOfIsMale) && _cursor.isNull(_cursorIndexOfIsFemale) && _cursor.isNull(_cursorIndexOfBirthDate) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfPreferredClerkNumber) && _cursor.isNull(_cursorIndexOfMemo) && _cursor.isNull(_cursorIndexOfPicture) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfIsUnsubscribeEmail) && _cursor.isNull(_cursorIndexOfIsUnsubscribeSms) && _cursor.isNull(_cursorIndexOfIsUnsubscribeMail) && _cursor.isNull(_cursorIndexOfFacebook) && _cursor.isNull(_cursorIndexOfLoyaltyExpirationDate) && _cursor.isNull(_cursorIndexOfLoyaltyAmount))) {
                _tmpCustomer = new Customer();
                if (_cursor.isNull(_cursorIndexOfRandom)) {
                  _tmpCustomer.Random = null;
                } else {
                  _tmpCustomer.Random = _cursor.getString(_cursorIndexOfRandom);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpCustomer.Title = null;
                } else {
                  _tmpCustomer.Title = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                  _tmpCustomer.LastName = null;
                } else {
                  _tmpCustomer.LastName = _cursor.getString(_cursorIndexOfLastName);
                }
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                  _tmpCustomer.FirstName = null;
                } else {
                  _tmpCustomer.FirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                  _tmpCustomer.CompanyName = null;
                } else {
                  _tmpCustomer.CompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                }
                if (_cursor.isNull(_cursorIndexOfAddress1)) {
                  _tmpCustomer.Address1 = null;
                } else {
                  _tmpCustomer.Address1 = _cursor.getString(_cursorIndexOfAddress1);
                }
                if (_cursor.isNull(_cursorIndexOfAddress2)) {
                  _tmpCustomer.Address2 = null;
                } else {
                  _tmpCustomer.Address2 = _cursor.getString(_cursorIndexOfAddress2);
                }
                if (_cursor.isNull(_cursorIndexOfAddress3)) {
                  _tmpCustomer.Address3 = null;
                } else {
                  _tmpCustomer.Address3 = _cursor.getString(_cursorIndexOfAddress3);
                }
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpCustomer.Email = null;
                } else {
                  _tmpCustomer.Email = _cursor.getString(_cursorIndexOfEmail);
                }
                if (_cursor.isNull(_cursorIndexOfPhone1)) {
                  _tmpCustomer.Phone1 = null;
                } else {
                  _tmpCustomer.Phone1 = _cursor.getString(_cursorIndexOfPhone1);
                }
                if (_cursor.isNull(_cursorIndexOfPhone2)) {
                  _tmpCustomer.Phone2 = null;
                } else {
                  _tmpCustomer.Phone2 = _cursor.getString(_cursorIndexOfPhone2);
                }
                if (_cursor.isNull(_cursorIndexOfNote1)) {
                  _tmpCustomer.Note1 = null;
                } else {
                  _tmpCustomer.Note1 = _cursor.getString(_cursorIndexOfNote1);
                }
                if (_cursor.isNull(_cursorIndexOfNote2)) {
                  _tmpCustomer.Note2 = null;
                } else {
                  _tmpCustomer.Note2 = _cursor.getString(_cursorIndexOfNote2);
                }
                if (_cursor.isNull(_cursorIndexOfNote3)) {
                  _tmpCustomer.Note3 = null;
                } else {
                  _tmpCustomer.Note3 = _cursor.getString(_cursorIndexOfNote3);
                }
                if (_cursor.isNull(_cursorIndexOfNote4)) {
                  _tmpCustomer.Note4 = null;
                } else {
                  _tmpCustomer.Note4 = _cursor.getString(_cursorIndexOfNote4);
                }
                // Numeric fields are read without null checks, so NULL does not become a null
                // value.
                _tmpCustomer.Max = _cursor.getFloat(_cursorIndexOfMax);
                _tmpCustomer.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
                _tmpCustomer.Total = _cursor.getFloat(_cursorIndexOfTotal);
                final boolean _tmp;
                // Integer flags: any non-zero value means true.
                _tmp = _cursor.getInt(_cursorIndexOfIsAccount) != 0;
                _tmpCustomer.IsAccount = _tmp;
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard) != 0;
                _tmpCustomer.IsDebitCard = _tmp_1;
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
                _tmpCustomer.IsDisabled = _tmp_2;
                final boolean _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedOut) != 0;
                _tmpCustomer.IsLockedOut = _tmp_3;
                final boolean _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsMale) != 0;
                _tmpCustomer.IsMale = _tmp_4;
                final boolean _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsFemale) != 0;
                _tmpCustomer.IsFemale = _tmp_5;
                // Boxed Long lets a NULL date column reach the converter as null.
                final Long _tmp_6;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getLong(_cursorIndexOfBirthDate);
                }
                _tmpCustomer.BirthDate = DateConverter.toDate(_tmp_6);
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                  _tmpCustomer.Language = null;
                } else {
                  _tmpCustomer.Language = _cursor.getString(_cursorIndexOfLanguage);
                }
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                  _tmpCustomer.Guid = null;
                } else {
                  _tmpCustomer.Guid = _cursor.getString(_cursorIndexOfGuid);
                }
                if (_cursor.isNull(_cursorIndexOfPreferredClerkNumber)) {
                  _tmpCustomer.PreferredClerkNumber = null;
                } else {
                  _tmpCustomer.PreferredClerkNumber = _cursor.getString(_cursorIndexOfPreferredClerkNumber);
                }
                if (_cursor.isNull(_cursorIndexOfMemo)) {
                  _tmpCustomer.Memo = null;
                } else {
                  _tmpCustomer.Memo = _cursor.getString(_cursorIndexOfMemo);
                }
                if (_cursor.isNull(_cursorIndexOfPicture)) {
                  _tmpCustomer.Picture = null;
                } else {
                  _tmpCustomer.Picture = _cursor.getString(_cursorIndexOfPicture);
                }
                if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
                  _tmpCustomer.PictureUrl = null;
                } else {
                  _tmpCustomer.PictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                }
                // Unsubscribe flags follow the same non-zero-is-true rule.
                _tmpCustomer.IsUnsubscribeEmail = _cursor.getInt(_cursorIndexOfIsUnsubscribeEmail) != 0;
                _tmpCustomer.IsUnsubscribeSms = _cursor.getInt(_cursorIndexOfIsUnsubscribeSms) != 0;
                _tmpCustomer.IsUnsubscribeMail = _cursor.getInt(_cursorIndexOfIsUnsubscribeMail) != 0;
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                  _tmpCustomer.Facebook = null;
                } else {
                  _tmpCustomer.Facebook = _cursor.getString(_cursorIndexOfFacebook);
                }
                // Same NULL-to-null handling as the birth date.
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLoyaltyExpirationDate)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getLong(_cursorIndexOfLoyaltyExpirationDate);
                }
                _tmpCustomer.LoyaltyExpirationDate = DateConverter.toDate(_tmp_7);
                _tmpCustomer.LoyaltyAmount = _cursor.getFloat(_cursorIndexOfLoyaltyAmount);
              } else {
                // An all-NULL row still yields an item with a null customer.
                _tmpCustomer = null;
              }
              final ArrayList<CustomerNumber> _tmpCustomerNumbersCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfRandom)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfRandom);
              }
              // A non-null key takes the filled, possibly empty, list from the map; a NULL key
              // gets a new empty list.
              if (_tmpKey_1 != null) {
                _tmpCustomerNumbersCollection = _collectionCustomerNumbers.get(_tmpKey_1);
              } else {
                _tmpCustomerNumbersCollection = new ArrayList<CustomerNumber>();
              }
              final CustomerExtended _item = new CustomerExtended();
              _item.customer = _tmpCustomer;
              _item.customerNumbers = _tmpCustomerNumbersCollection;
              _result.add(_item);
            }
            // Commits the read-only transaction so endTransaction does not roll it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed; the statement stays alive for the next
            // invalidation-driven run.
            _cursor.close();
          }
        } finally {
          // Ends the transaction whether or not the mapping succeeded.
          __db.endTransaction();
        }
      }
    });
  }

  // Reports that no type converter classes are needed; DateConverter is called statically in this
  // class rather than supplied as a converter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists in the given map in place, appending one CustomerNumber for each
  // CustomerNumber row whose Random matches a key. Keys with no matching rows keep their empty
  // lists, and rows whose Random is not a key are ignored. It runs inside the caller's transaction
  // and opens none of its own.
  private void __fetchRelationshipCustomerNumberAscomZalvadorPosLocaldataModelsCustomerNumber(
      final ArrayMap<String, ArrayList<CustomerNumber>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to look up, for example an empty customer table or one where every
    // Random is NULL; no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the IN list would need more bind parameters than SQLite's classic limit of
    // 999. RelationUtil splits the map into smaller maps and calls this method on each, so a map
    // of 2500 keys is fetched in several queries that each stay under the limit, and all results
    // land in the same lists.
    if (_map.size() > 999) {
      // The callback returns Unit.INSTANCE because RelationUtil takes a Kotlin function type that
      // must return Unit.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipCustomerNumberAscomZalvadorPosLocaldataModelsCustomerNumber(map);
        return Unit.INSTANCE;
      });
      // Returns right after the chunked fetch so the single-query path below never runs on an
      // oversized map.
      return;
    }
    // Builds an IN list with one placeholder per key; for example, three keys give "WHERE `Random`
    // IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Random`,`Number` FROM `CustomerNumber` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Every bind argument is a key; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1. Keys are bound in key-set iteration order, one per
    // placeholder, and the order does not matter for an IN test.
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // No cursor copy is requested here, since all rows are consumed immediately within this
    // method.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent; the method then
      // returns with the lists untouched, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each matching row becomes a new CustomerNumber added to the list for its key. A customer
      // with three numbers therefore ends up with a three-element list, in the order the rows are
      // returned.
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // When running on a chunk, the map holds only that chunk's keys, so the lookup can only
          // find lists belonging to this batch.
          final ArrayList<CustomerNumber> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CustomerNumber _item_1;
            _item_1 = new CustomerNumber();
            // Columns are read by position 0 and 1, which depend on the SELECT naming Random first
            // and Number second; reordering that column list would swap the two fields.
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
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closing the cursor in finally releases it even if building a CustomerNumber throws partway
      // through the rows.
      _cursor.close();
    }
  }
}
