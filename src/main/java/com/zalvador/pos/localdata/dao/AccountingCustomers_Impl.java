/*
 * A Room data-access object that stores, changes and reads AccountingCustomer rows in the single
 * AccountingCustomer table. Its seven columns are all text, keyed by Number. The constructor
 * builds three statement adapters, for insert, delete and update, and the write methods run them
 * inside a transaction on the shared database. The read methods come in four forms: LiveData lists
 * that re-run when the table changes, paging factories, single-row lookups, and raw-query helpers
 * that accept any SupportSQLiteQuery. Every read turns cursor rows into new AccountingCustomer
 * objects field by field, and a SQL NULL becomes a Java null.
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

import com.zalvador.pos.localdata.models.AccountingCustomer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete implementation of the abstract AccountingCustomers DAO, and the instance its database
 * hands out. Every query and adapter here goes through the one RoomDatabase passed to the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountingCustomers_Impl extends AccountingCustomers {
  // Database that owns the connection, the transactions and the invalidation tracker; all
  // adapters, queries and observers below share it.
  private final RoomDatabase __db;

  // Reusable compiled INSERT statement; it binds all seven fields of a customer per row.
  private final EntityInsertionAdapter<AccountingCustomer> __insertionAdapterOfAccountingCustomer;

  // Reusable DELETE statement that binds only the Number key, so the other fields of the passed
  // object have no effect.
  private final EntityDeletionOrUpdateAdapter<AccountingCustomer> __deletionAdapterOfAccountingCustomer;

  // Reusable UPDATE statement that rewrites all seven columns of the row whose Number matches the
  // object's Number.
  private final EntityDeletionOrUpdateAdapter<AccountingCustomer> __updateAdapterOfAccountingCustomer;

  // Only wires the adapters to the database; no SQL runs until a method is called.
  public AccountingCustomers_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountingCustomer = new EntityInsertionAdapter<AccountingCustomer>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a row whose Number already exists violates the key and the statement
        // throws instead of replacing the row. The insert and insertAll methods then roll back
        // their transaction.
        return "INSERT OR ABORT INTO `AccountingCustomer` (`Number`,`Name`,`Address`,`City`,`PostalCode`,`Email`,`OrganisationNumber`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the same order as the column list in the SQL, so a new
      // column must be added to both with matching positions. Each null field is bound as SQL
      // NULL, because bindString does not take null.
      @Override
      protected void bind(SupportSQLiteStatement stmt, AccountingCustomer value) {
        if (value.Number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Number);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Address);
        }
        if (value.City == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.City);
        }
        if (value.PostalCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.PostalCode);
        }
        if (value.Email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Email);
        }
        if (value.OrganisationNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.OrganisationNumber);
        }
      }
    };
    this.__deletionAdapterOfAccountingCustomer = new EntityDeletionOrUpdateAdapter<AccountingCustomer>(__db) {
      @Override
      protected String createQuery() {
        // Matches on Number only. A customer whose Number is null matches no row, since "= NULL"
        // is never true in SQLite, and nothing is deleted.
        return "DELETE FROM `AccountingCustomer` WHERE `Number` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AccountingCustomer value) {
        if (value.Number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Number);
        }
      }
    };
    this.__updateAdapterOfAccountingCustomer = new EntityDeletionOrUpdateAdapter<AccountingCustomer>(__db) {
      @Override
      protected String createQuery() {
        // Number is bound twice, once as the new value and once as the WHERE key, both from the
        // same field. So update can never move a row to a different Number; it only rewrites the
        // row already holding that Number.
        return "UPDATE OR ABORT `AccountingCustomer` SET `Number` = ?,`Name` = ?,`Address` = ?,`City` = ?,`PostalCode` = ?,`Email` = ?,`OrganisationNumber` = ? WHERE `Number` = ?";
      }

      // Positions 1 to 7 follow the SET list and position 8 is the WHERE key; the order must stay
      // in step with the SQL above.
      @Override
      protected void bind(SupportSQLiteStatement stmt, AccountingCustomer value) {
        if (value.Number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.Number);
        }
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        if (value.Address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.Address);
        }
        if (value.City == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.City);
        }
        if (value.PostalCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.PostalCode);
        }
        if (value.Email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Email);
        }
        if (value.OrganisationNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.OrganisationNumber);
        }
        // Eighth placeholder is the WHERE condition; a null Number here matches no row, so the
        // update silently changes nothing.
        if (value.Number == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Number);
        }
      }
    };
  }

  @Override
  public void insert(AccountingCustomer item) {
    // Throws if the caller sits inside a suspending (coroutine) transaction, where this blocking
    // transaction would not join that one.
    __db.assertNotSuspendingTransaction();
    // The write runs in its own transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountingCustomer.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally, so it is closed on success and on failure alike; only a
      // marked-successful transaction is committed.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(AccountingCustomer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are inserted in one transaction, so the batch is all or nothing. If the third of
      // five items has a duplicate Number, the first two are rolled back as well.
      __insertionAdapterOfAccountingCustomer.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AccountingCustomer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and runs the DELETE; the count of affected rows it returns is dropped
      // here.
      __deletionAdapterOfAccountingCustomer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllItems(AccountingCustomer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by its own Number within one transaction; items that match no row are
      // skipped without error.
      __deletionAdapterOfAccountingCustomer.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AccountingCustomer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE for one item; the number of changed rows is ignored, so an item with an
      // unknown Number goes unnoticed.
      __updateAdapterOfAccountingCustomer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(AccountingCustomer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each item in turn inside one transaction; an OR ABORT failure on any item undoes
      // the earlier ones too.
      __updateAdapterOfAccountingCustomer.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AccountingCustomer>> getAllObserve() {
    // Reads the whole table with no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM AccountingCustomer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the AccountingCustomer table: after any committed write to it, the
    // Callable runs again on a background thread and posts a fresh list. The false flag means the
    // read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AccountingCustomer"}, false, new Callable<List<AccountingCustomer>>() {
      @Override
      public List<AccountingCustomer> call() throws Exception {
        // A new cursor is opened on every re-run, while the same acquired statement is reused each
        // time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if a column is missing from the result, which holds
          // the mapping to the table's exact column names.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PostalCode");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfOrganisationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganisationNumber");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<AccountingCustomer> _result = new ArrayList<AccountingCustomer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountingCustomer _item;
            _item = new AccountingCustomer();
            // Each column is checked for NULL first so the field gets null rather than a value
            // read from a NULL cell.
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.Number = null;
            } else {
              _item.Number = _cursor.getString(_cursorIndexOfNumber);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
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
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.Email = null;
            } else {
              _item.Email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfOrganisationNumber)) {
              _item.OrganisationNumber = null;
            } else {
              _item.OrganisationNumber = _cursor.getString(_cursorIndexOfOrganisationNumber);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when the Callable is garbage-collected, so it
      // stays valid for every re-run for as long as the LiveData lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, AccountingCustomer> getPagedItems() {
    // The query is built once per factory and shared by every data source the factory creates.
    final String _sql = "SELECT * FROM `AccountingCustomer`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The pager calls create() again each time the current data source is invalidated, for example
    // after a table change.
    return new DataSource.Factory<Integer, AccountingCustomer>() {
      @Override
      public LimitOffsetDataSource<AccountingCustomer> create() {
        // LimitOffsetDataSource wraps the query with LIMIT and OFFSET to load one page at a time,
        // and watches the AccountingCustomer table so that a change invalidates it. The flags turn
        // off the read transaction and turn on that observer.
        return new LimitOffsetDataSource<AccountingCustomer>(__db, _statement, false, true, "AccountingCustomer") {
          @Override
          protected List<AccountingCustomer> convertRows(Cursor cursor) {
            // Same strict column lookup as the other reads; a missing column throws rather than
            // leaving a field unset.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "City");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(cursor, "PostalCode");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "Email");
            final int _cursorIndexOfOrganisationNumber = CursorUtil.getColumnIndexOrThrow(cursor, "OrganisationNumber");
            final List<AccountingCustomer> _result = new ArrayList<AccountingCustomer>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AccountingCustomer _item;
              _item = new AccountingCustomer();
              if (cursor.isNull(_cursorIndexOfNumber)) {
                _item.Number = null;
              } else {
                _item.Number = cursor.getString(_cursorIndexOfNumber);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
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
              if (cursor.isNull(_cursorIndexOfEmail)) {
                _item.Email = null;
              } else {
                _item.Email = cursor.getString(_cursorIndexOfEmail);
              }
              if (cursor.isNull(_cursorIndexOfOrganisationNumber)) {
                _item.OrganisationNumber = null;
              } else {
                _item.OrganisationNumber = cursor.getString(_cursorIndexOfOrganisationNumber);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, AccountingCustomer> getPagedItemsByFilter(String filter) {
    // Substring match on name; the same filter is bound to both placeholders. SQLite's LIKE
    // already ignores case for ASCII letters, and the LOWER branch compares the lowered forms as
    // well. A filter of "an" matches "Andersen" and "Svan". A '%' or '_' inside the filter acts as
    // a wildcard.
    final String _sql = "SELECT * FROM `AccountingCustomer` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound once, now, so a later change to the caller's string has no effect on the
    // factory.
    int _argIndex = 1;
    // A null filter is bound as NULL; "'%' || NULL || '%'" is then NULL, LIKE yields NULL and no
    // row matches, so the pages are empty.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The factory closes over the already-bound statement, so every data source it creates repeats
    // the same filtered query.
    return new DataSource.Factory<Integer, AccountingCustomer>() {
      @Override
      public LimitOffsetDataSource<AccountingCustomer> create() {
        return new LimitOffsetDataSource<AccountingCustomer>(__db, _statement, false, true, "AccountingCustomer") {
          @Override
          protected List<AccountingCustomer> convertRows(Cursor cursor) {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "Number");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "City");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(cursor, "PostalCode");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "Email");
            final int _cursorIndexOfOrganisationNumber = CursorUtil.getColumnIndexOrThrow(cursor, "OrganisationNumber");
            final List<AccountingCustomer> _result = new ArrayList<AccountingCustomer>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AccountingCustomer _item;
              _item = new AccountingCustomer();
              if (cursor.isNull(_cursorIndexOfNumber)) {
                _item.Number = null;
              } else {
                _item.Number = cursor.getString(_cursorIndexOfNumber);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.Name = null;
              } else {
                _item.Name = cursor.getString(_cursorIndexOfName);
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
              if (cursor.isNull(_cursorIndexOfEmail)) {
                _item.Email = null;
              } else {
                _item.Email = cursor.getString(_cursorIndexOfEmail);
              }
              if (cursor.isNull(_cursorIndexOfOrganisationNumber)) {
                _item.OrganisationNumber = null;
              } else {
                _item.OrganisationNumber = cursor.getString(_cursorIndexOfOrganisationNumber);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public AccountingCustomer findById(String id) {
    // Exact match on the key; LIMIT 1 stops after the first row. Unlike the LiveData reads, this
    // runs at once on the calling thread.
    final String _sql = "SELECT * FROM AccountingCustomer WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here makes "number = NULL", which never matches, so a null id returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag runs the read without a transaction; the cursor is closed in finally even
    // when a column lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PostalCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfOrganisationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganisationNumber");
      final AccountingCustomer _result;
      // Only the first row is mapped; an empty cursor gives a null result rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new AccountingCustomer();
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _result.Number = null;
        } else {
          _result.Number = _cursor.getString(_cursorIndexOfNumber);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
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
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.Email = null;
        } else {
          _result.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfOrganisationNumber)) {
          _result.OrganisationNumber = null;
        } else {
          _result.OrganisationNumber = _cursor.getString(_cursorIndexOfOrganisationNumber);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally because this statement belongs to this call alone and goes back to
      // Room's pool, while the LiveData reads keep theirs.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AccountingCustomer findByName(String name) {
    // LIKE without added wildcards, so this acts as an equality test that ignores ASCII case.
    // "acme" finds "ACME"; a '%' or '_' passed by the caller widens the match.
    final String _sql = "SELECT * FROM AccountingCustomer WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name gives "LIKE NULL", which matches nothing, so the method returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PostalCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfOrganisationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganisationNumber");
      final AccountingCustomer _result;
      // When several names match, which row comes first is up to SQLite, since there is no ORDER
      // BY.
      if(_cursor.moveToFirst()) {
        _result = new AccountingCustomer();
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _result.Number = null;
        } else {
          _result.Number = _cursor.getString(_cursorIndexOfNumber);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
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
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.Email = null;
        } else {
          _result.Email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfOrganisationNumber)) {
          _result.OrganisationNumber = null;
        } else {
          _result.OrganisationNumber = _cursor.getString(_cursorIndexOfOrganisationNumber);
        }
      } else {
        // No matching row gives null, so callers must check for null before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AccountingCustomer>> getItemsByFilter(String filter) {
    // Substring search over both name and organisationNumber. Four placeholders all take the same
    // filter, in the order the SQL lists them. The filter "55" matches a customer whose
    // organisation number contains "55" even when the name does not. A row is included if any of
    // the four conditions holds.
    final String _sql = "SELECT * FROM `AccountingCustomer` WHERE name LIKE '%' || ? || '%' or LOWER(name) like '%' || LOWER(?) || '%' or organisationNumber LIKE '%' || ? || '%' or LOWER(organisationNumber) like '%' || LOWER(?) || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding is done once, before the LiveData exists, so every re-run on a table change reuses
    // the same filter.
    int _argIndex = 1;
    // A null filter makes all four patterns NULL, so the list stays empty.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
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
    // Re-queries whenever the AccountingCustomer table changes, keeping the filtered list current
    // without the caller polling.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AccountingCustomer"}, false, new Callable<List<AccountingCustomer>>() {
      @Override
      public List<AccountingCustomer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PostalCode");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfOrganisationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrganisationNumber");
          // Presized from the cursor count; a filter that matches nothing posts an empty list.
          final List<AccountingCustomer> _result = new ArrayList<AccountingCustomer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountingCustomer _item;
            _item = new AccountingCustomer();
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.Number = null;
            } else {
              _item.Number = _cursor.getString(_cursorIndexOfNumber);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.Name = null;
            } else {
              _item.Name = _cursor.getString(_cursorIndexOfName);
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
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.Email = null;
            } else {
              _item.Email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfOrganisationNumber)) {
              _item.OrganisationNumber = null;
            } else {
              _item.OrganisationNumber = _cursor.getString(_cursorIndexOfOrganisationNumber);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to the pool only when the Callable is collected, because each re-run
      // needs it bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  List<AccountingCustomer> doGetAll(SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final List<AccountingCustomer> _result = new ArrayList<AccountingCustomer>(cursor.getCount());
      while(cursor.moveToNext()) {
        final AccountingCustomer _item;
        // The converter looks up the column indexes again for every row; that is correct but
        // repeats the same lookups.
        _item = __entityCursorConverter_comZalvadorPosLocaldataModelsAccountingCustomer(cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  @Override
  int doDeleteAll(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      // getInt(0) reads column 0 only, so the query must place its count first for the result to
      // mean anything.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters are needed because every column is stored and read as a plain string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row onto a new AccountingCustomer without moving the cursor; the
  // caller positions it.
  private AccountingCustomer __entityCursorConverter_comZalvadorPosLocaldataModelsAccountingCustomer(
      Cursor cursor) {
    final AccountingCustomer entity;
    // getColumnIndex returns -1 instead of throwing when a column is absent, which is what lets
    // doGetAll accept queries that select fewer columns.
    final int indexNumber = CursorUtil.getColumnIndex(cursor, "Number");
    final int indexName = CursorUtil.getColumnIndex(cursor, "Name");
    final int indexAddress = CursorUtil.getColumnIndex(cursor, "Address");
    final int indexCity = CursorUtil.getColumnIndex(cursor, "City");
    final int indexPostalCode = CursorUtil.getColumnIndex(cursor, "PostalCode");
    final int indexEmail = CursorUtil.getColumnIndex(cursor, "Email");
    final int indexOrganisationNumber = CursorUtil.getColumnIndex(cursor, "OrganisationNumber");
    entity = new AccountingCustomer();
    // A column missing from the cursor is skipped, and its field keeps whatever value a new
    // AccountingCustomer holds, while a column that is present but NULL sets the field to null.
    if (indexNumber != -1) {
      if (cursor.isNull(indexNumber)) {
        entity.Number = null;
      } else {
        entity.Number = cursor.getString(indexNumber);
      }
    }
    if (indexName != -1) {
      if (cursor.isNull(indexName)) {
        entity.Name = null;
      } else {
        entity.Name = cursor.getString(indexName);
      }
    }
    if (indexAddress != -1) {
      if (cursor.isNull(indexAddress)) {
        entity.Address = null;
      } else {
        entity.Address = cursor.getString(indexAddress);
      }
    }
    if (indexCity != -1) {
      if (cursor.isNull(indexCity)) {
        entity.City = null;
      } else {
        entity.City = cursor.getString(indexCity);
      }
    }
    if (indexPostalCode != -1) {
      if (cursor.isNull(indexPostalCode)) {
        entity.PostalCode = null;
      } else {
        entity.PostalCode = cursor.getString(indexPostalCode);
      }
    }
    if (indexEmail != -1) {
      if (cursor.isNull(indexEmail)) {
        entity.Email = null;
      } else {
        entity.Email = cursor.getString(indexEmail);
      }
    }
    if (indexOrganisationNumber != -1) {
      if (cursor.isNull(indexOrganisationNumber)) {
        entity.OrganisationNumber = null;
      } else {
        entity.OrganisationNumber = cursor.getString(indexOrganisationNumber);
      }
    }
    // Returns a new object for each row, so the list built by doGetAll shares no instances between
    // entries.
    return entity;
  }
}
