/*
 * Reads transaction item rows from a Room database and pairs each one with the Plu, Modifier,
 * Discount, Tender, Pora, Tax and Correction rows whose Random column equals the item's DataRandom
 * value, returning one TransactionItemExtended per item row. Two filters are offered: one by
 * transaction number and register, and one by pb level and lowered pb number through a join on
 * transactiondetail. Each filter comes as a blocking list and as LiveData that queries again when
 * its source tables change. Every query runs inside a database transaction and walks its cursor
 * twice. The first pass gathers distinct DataRandom keys into seven ArrayMaps, the seven private
 * fetch methods fill those maps with batched IN queries, and the second pass builds the results
 * from the filled maps.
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

import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements the abstract queries of TransactionItemExtendeds against one RoomDatabase. The only
 * field is __db, and each call acquires its own statement and cursor, so calls do not share
 * mutable state through this object.
 */
public final class TransactionItemExtendeds_Impl extends TransactionItemExtendeds {
  /**
   * Database that runs every query and transaction here. Its invalidation tracker also drives the
   * LiveData variants, so it must be the same database that writes the listed tables.
   */
  private final RoomDatabase __db;

  /**
   * Takes the database that owns the transactionitem table and the seven related tables. Nothing
   * is queried until a find method is called.
   */
  public TransactionItemExtendeds_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Observable form of findByTransactionDetail. The statement is bound once, here, and the
   * Callable reuses it on every recompute, so the parameters of a returned LiveData are fixed for
   * its lifetime.
   */
  @Override
  public LiveData<List<TransactionItemExtended>> findByTransactionDetailObserve(int transactionNumber,
      int register) {
    final String _sql = "SELECT * FROM transactionitem WHERE transactionNumber = ? AND register = ?";
    // Takes a pooled statement with room for two arguments. It is not released after each run,
    // because the Callable below needs it every time the LiveData refreshes; finalize returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // SQLite arguments are 1-based; the int transaction number is widened to long, so binding
    // loses no value.
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    // The register goes into the second placeholder, matching the order of the ? marks in the SQL
    // above.
    _statement.bindLong(_argIndex, register);
    // The LiveData recomputes after writes to any of these eight tables, not only transactionitem,
    // because a changed Plu or Tax row alters the objects this list holds. The true argument runs
    // the Callable as a transaction, matching the begin/end pair inside it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Plu","Modifier","Discount","Tender","Pora","Tax","Correction","transactionitem"}, true, new Callable<List<TransactionItemExtended>>() {
      @Override
      public List<TransactionItemExtended> call() throws Exception {
        // All eight reads (the item query plus the seven relation batches) run inside one
        // transaction, so the related rows come from the same database state as the item rows they
        // attach to.
        __db.beginTransaction();
        try {
          // The true flag lets Room copy the result into memory when it would not fit one cursor
          // window. That matters because this cursor is read twice, with other queries run in
          // between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name once, before the loops; if the table lacks
            // any of these columns the call throws rather than returning partly filled items.
            final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
            final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
            final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
            final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
            final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
            final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
            final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
            final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
            final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
            final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
            // One map per related table, keyed by DataRandom. Values start as null and are filled
            // by the matching fetch method. ArrayMap keeps the keys unique, so ten items sharing
            // one DataRandom cost one bind argument, not ten.
            final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
            final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
            final ArrayMap<String, Discount> _collectionDiscount = new ArrayMap<String, Discount>();
            final ArrayMap<String, Tender> _collectionTender = new ArrayMap<String, Tender>();
            final ArrayMap<String, Pora> _collectionPora = new ArrayMap<String, Pora>();
            final ArrayMap<String, Tax> _collectionTax = new ArrayMap<String, Tax>();
            final ArrayMap<String, Correction> _collectionCorrection = new ArrayMap<String, Correction>();
            // First pass: only collects keys, building no objects, so every relation can be
            // fetched in one batch before any result is assembled.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // A NULL DataRandom gives no key, so that item gets no related object in any of the
              // seven maps.
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // put with an existing key keeps a single entry; for items with DataRandom values a,
              // a and b, the map ends with the two keys a and b.
              if (_tmpKey != null) {
                _collectionPlu.put(_tmpKey, null);
              }
              // The same DataRandom value is read again for each map. All seven maps therefore end
              // up with the same key set, and each fetch method looks that key up in its own
              // table.
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_1 != null) {
                _collectionModifier.put(_tmpKey_1, null);
              }
              // Discount map gets the key; a later match in the Discount table fills its value.
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_2 != null) {
                _collectionDiscount.put(_tmpKey_2, null);
              }
              // Tender map gets the same key as the maps above.
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_3 != null) {
                _collectionTender.put(_tmpKey_3, null);
              }
              // Pora map gets the same key as the maps above.
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_4 != null) {
                _collectionPora.put(_tmpKey_4, null);
              }
              // Tax map gets the same key as the maps above.
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_5 != null) {
                _collectionTax.put(_tmpKey_5, null);
              }
              // Correction map gets the last copy of the key in this pass.
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_6 != null) {
                _collectionCorrection.put(_tmpKey_6, null);
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext lands on row 0
            // again; without it the second pass would see no rows.
            _cursor.moveToPosition(-1);
            // Each call replaces the null values in its map with objects read by Random. Keys with
            // no matching row in that table keep a null value, which later becomes a null field on
            // the result.
            __fetchRelationshipPlu(_collectionPlu);
            __fetchRelationshipModifier(_collectionModifier);
            __fetchRelationshipDiscount(_collectionDiscount);
            __fetchRelationshipTender(_collectionTender);
            __fetchRelationshipPora(_collectionPora);
            __fetchRelationshipTax(_collectionTax);
            __fetchRelationshipCorrection(_collectionCorrection);
            // Presized to the row count; exactly one TransactionItemExtended is added per cursor
            // row, including rows whose DataRandom is NULL.
            final List<TransactionItemExtended> _result = new ArrayList<TransactionItemExtended>(_cursor.getCount());
            // Second pass: builds each item and attaches the related objects fetched above, in
            // cursor order.
            while (_cursor.moveToNext()) {
              final TransactionItem _item;
              // transactionItem is left null only when every one of the seventeen columns is NULL
              // in this row; any single non-null column makes a TransactionItem.
              if (_cursor.isNull(_cursorIndexOfTransactionNumber) && _cursor.isNull(_cursorIndexOfRegister) && _cursor.isNull(_cursorIndexOfLineNumber) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfDataRandom) && _cursor.isNull(_cursorIndexOfLink1) && _cursor.isNull(_cursorIndexOfLink2) && _cursor.isNull(_cursorIndexOfTaxRate) && _cursor.isNull(_cursorIndexOfPriceLevel) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfQuantityPerItem) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfLineLink)) {
                _item = null;
              } else {
                _item = new TransactionItem();
                // TransactionNumber, Register and LineNumber are read as ints from their stored
                // integer values.
                _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
                _item.Register = _cursor.getInt(_cursorIndexOfRegister);
                _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                // Date is stored as a long and passed, boxed and possibly null, to
                // DateConverter.toDate, which decides what a NULL column becomes.
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.Date = DateConverter.toDate(_tmp);
                // Time is read the same way as Date and converted by DateConverter.toTime.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.Time = DateConverter.toTime(_tmp_1);
                // DataType is read as a plain int.
                _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
                // DataRandom is copied onto the item as well as being used as the relation key
                // below.
                if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                  _item.DataRandom = null;
                } else {
                  _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
                }
                // Link1 and Link2 keep NULL as null rather than converting it to a string.
                if (_cursor.isNull(_cursorIndexOfLink1)) {
                  _item.Link1 = null;
                } else {
                  _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
                }
                if (_cursor.isNull(_cursorIndexOfLink2)) {
                  _item.Link2 = null;
                } else {
                  _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
                }
                // Money and quantity columns are read as float, so values carry float precision,
                // about seven significant digits.
                _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
                _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
                _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
                _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
                _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
                _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
                _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
                // LineLink is read as an int.
                _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
              }
              // The key is read again from the current row; it is the same value that was put into
              // the maps in the first pass for this row.
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // get returns the Plu fetched for this key, or null if no Plu row had that Random.
              // Items sharing a key receive the same Plu instance, so mutating it on one result
              // changes it on the others.
              final Plu _tmpPlu;
              if (_tmpKey_7 != null) {
                _tmpPlu = _collectionPlu.get(_tmpKey_7);
              } else {
                _tmpPlu = null;
              }
              final String _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Same lookup against the Modifier map; a miss there does not affect the Plu found
              // above.
              final Modifier _tmpModifier;
              if (_tmpKey_8 != null) {
                _tmpModifier = _collectionModifier.get(_tmpKey_8);
              } else {
                _tmpModifier = null;
              }
              final String _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Discount lookup; each of the seven relations is resolved independently, so any
              // combination of them may be null.
              final Discount _tmpDiscount;
              if (_tmpKey_9 != null) {
                _tmpDiscount = _collectionDiscount.get(_tmpKey_9);
              } else {
                _tmpDiscount = null;
              }
              final String _tmpKey_10;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_10 = null;
              } else {
                _tmpKey_10 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Tender lookup for the same key.
              final Tender _tmpTender;
              if (_tmpKey_10 != null) {
                _tmpTender = _collectionTender.get(_tmpKey_10);
              } else {
                _tmpTender = null;
              }
              final String _tmpKey_11;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_11 = null;
              } else {
                _tmpKey_11 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Pora lookup for the same key.
              final Pora _tmpPora;
              if (_tmpKey_11 != null) {
                _tmpPora = _collectionPora.get(_tmpKey_11);
              } else {
                _tmpPora = null;
              }
              final String _tmpKey_12;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_12 = null;
              } else {
                _tmpKey_12 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Tax lookup for the same key.
              final Tax _tmpTax;
              if (_tmpKey_12 != null) {
                _tmpTax = _collectionTax.get(_tmpKey_12);
              } else {
                _tmpTax = null;
              }
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Correction lookup, the last of the seven relations.
              final Correction _tmpCorrection;
              if (_tmpKey_13 != null) {
                _tmpCorrection = _collectionCorrection.get(_tmpKey_13);
              } else {
                _tmpCorrection = null;
              }
              // Assembles the result; all eight fields are assigned, and any of them may be null.
              final com.zalvador.pos.localdata.models.TransactionItemExtended _tmpObject = new com.zalvador.pos.localdata.models.TransactionItemExtended();
              _tmpObject.transactionItem = _item;
              _tmpObject.plu = _tmpPlu;
              _tmpObject.modifier = _tmpModifier;
              _tmpObject.discount = _tmpDiscount;
              _tmpObject.tender = _tmpTender;
              _tmpObject.pora = _tmpPora;
              _tmpObject.tax = _tmpTax;
              _tmpObject.correction = _tmpCorrection;
              _result.add(_tmpObject);
            }
            // Marks the read transaction as successful before returning, so endTransaction in the
            // outer finally commits instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed whether the loops finish or throw, before the transaction ends.
            _cursor.close();
          }
        } finally {
          // Runs after the cursor is closed; on an exception the transaction ends without
          // setTransactionSuccessful and is rolled back.
          __db.endTransaction();
        }
      }

      // The shared statement is released only when the Callable is garbage collected, because
      // every refresh of the LiveData reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of findByTransactionDetailObserve. It follows the same two-pass steps on the
   * calling thread and returns an empty list when no rows match.
   */
  @Override
  public List<TransactionItemExtended> findByTransactionDetail(int transactionNumber, int register) {
    final String _sql = "SELECT * FROM transactionitem WHERE transactionNumber = ? AND register = ?";
    // This statement is used once and released in the finally below, unlike the observable
    // version, which keeps its statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transactionNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, register);
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the item query and all seven relation queries, so the related data
    // matches the items read.
    __db.beginTransaction();
    try {
      // Copying is allowed here for the same reason as in the observable variant: the cursor is
      // traversed twice around the relation queries.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Missing columns cause an exception here, before any object is built.
        final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
        final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
        final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
        final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
        final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
        final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
        final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
        final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
        final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
        final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
        final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
        final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
        final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
        // Seven key sets are collected from one column, and each is resolved against a different
        // table.
        final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
        final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
        final ArrayMap<String, Discount> _collectionDiscount = new ArrayMap<String, Discount>();
        final ArrayMap<String, Tender> _collectionTender = new ArrayMap<String, Tender>();
        final ArrayMap<String, Pora> _collectionPora = new ArrayMap<String, Pora>();
        final ArrayMap<String, Tax> _collectionTax = new ArrayMap<String, Tax>();
        final ArrayMap<String, Correction> _collectionCorrection = new ArrayMap<String, Correction>();
        // First pass over the rows: records keys only.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // Rows with a NULL DataRandom contribute no key and get null relations later.
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Duplicate keys collapse to one map entry, so the IN list below holds each value at
          // most once.
          if (_tmpKey != null) {
            _collectionPlu.put(_tmpKey, null);
          }
          // Same key, added to the Modifier map.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_1 != null) {
            _collectionModifier.put(_tmpKey_1, null);
          }
          // Same key, added to the Discount map.
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_2 != null) {
            _collectionDiscount.put(_tmpKey_2, null);
          }
          // Same key, added to the Tender map.
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_3 != null) {
            _collectionTender.put(_tmpKey_3, null);
          }
          // Same key, added to the Pora map.
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_4 != null) {
            _collectionPora.put(_tmpKey_4, null);
          }
          // Same key, added to the Tax map.
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_5 != null) {
            _collectionTax.put(_tmpKey_5, null);
          }
          // Same key, added to the Correction map.
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_6 != null) {
            _collectionCorrection.put(_tmpKey_6, null);
          }
        }
        // Position -1 is before the first row; the next moveToNext returns to row 0 for the build
        // pass.
        _cursor.moveToPosition(-1);
        // Fills the seven maps with one query per relation, or several when a map holds more than
        // 999 keys.
        __fetchRelationshipPlu(_collectionPlu);
        __fetchRelationshipModifier(_collectionModifier);
        __fetchRelationshipDiscount(_collectionDiscount);
        __fetchRelationshipTender(_collectionTender);
        __fetchRelationshipPora(_collectionPora);
        __fetchRelationshipTax(_collectionTax);
        __fetchRelationshipCorrection(_collectionCorrection);
        // One result per row; an empty cursor returns an empty list, not null.
        final List<TransactionItemExtended> _result = new ArrayList<TransactionItemExtended>(_cursor.getCount());
        // Build pass over the same rows.
        while (_cursor.moveToNext()) {
          final TransactionItem _item;
          // A null transactionItem results only if all seventeen columns are NULL.
          if (_cursor.isNull(_cursorIndexOfTransactionNumber) && _cursor.isNull(_cursorIndexOfRegister) && _cursor.isNull(_cursorIndexOfLineNumber) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfDataRandom) && _cursor.isNull(_cursorIndexOfLink1) && _cursor.isNull(_cursorIndexOfLink2) && _cursor.isNull(_cursorIndexOfTaxRate) && _cursor.isNull(_cursorIndexOfPriceLevel) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfQuantityPerItem) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfLineLink)) {
            _item = null;
          } else {
            _item = new TransactionItem();
            // Key columns of the item row.
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            // Nullable long passed through DateConverter.toDate.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp);
            // Nullable long passed through DateConverter.toTime.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_1);
            _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
            // String columns keep NULL as null.
            if (_cursor.isNull(_cursorIndexOfDataRandom)) {
              _item.DataRandom = null;
            } else {
              _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
            }
            if (_cursor.isNull(_cursorIndexOfLink1)) {
              _item.Link1 = null;
            } else {
              _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
            }
            if (_cursor.isNull(_cursorIndexOfLink2)) {
              _item.Link2 = null;
            } else {
              _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
            }
            // Numeric columns are read as float or int with no rounding.
            _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
            _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
            _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
            _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
            _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
          }
          // Reads this row's key to look up the objects fetched for it.
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // null key or no matching Plu row both give a null plu.
          final Plu _tmpPlu;
          if (_tmpKey_7 != null) {
            _tmpPlu = _collectionPlu.get(_tmpKey_7);
          } else {
            _tmpPlu = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Modifier for this row's key.
          final Modifier _tmpModifier;
          if (_tmpKey_8 != null) {
            _tmpModifier = _collectionModifier.get(_tmpKey_8);
          } else {
            _tmpModifier = null;
          }
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Discount for this row's key.
          final Discount _tmpDiscount;
          if (_tmpKey_9 != null) {
            _tmpDiscount = _collectionDiscount.get(_tmpKey_9);
          } else {
            _tmpDiscount = null;
          }
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Tender for this row's key.
          final Tender _tmpTender;
          if (_tmpKey_10 != null) {
            _tmpTender = _collectionTender.get(_tmpKey_10);
          } else {
            _tmpTender = null;
          }
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Pora for this row's key.
          final Pora _tmpPora;
          if (_tmpKey_11 != null) {
            _tmpPora = _collectionPora.get(_tmpKey_11);
          } else {
            _tmpPora = null;
          }
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Tax for this row's key.
          final Tax _tmpTax;
          if (_tmpKey_12 != null) {
            _tmpTax = _collectionTax.get(_tmpKey_12);
          } else {
            _tmpTax = null;
          }
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Correction for this row's key.
          final Correction _tmpCorrection;
          if (_tmpKey_13 != null) {
            _tmpCorrection = _collectionCorrection.get(_tmpKey_13);
          } else {
            _tmpCorrection = null;
          }
          // Combines the item and its seven lookups into one result entry.
          final com.zalvador.pos.localdata.models.TransactionItemExtended _tmpObject = new com.zalvador.pos.localdata.models.TransactionItemExtended();
          _tmpObject.transactionItem = _item;
          _tmpObject.plu = _tmpPlu;
          _tmpObject.modifier = _tmpModifier;
          _tmpObject.discount = _tmpDiscount;
          _tmpObject.tender = _tmpTender;
          _tmpObject.pora = _tmpPora;
          _tmpObject.tax = _tmpTax;
          _tmpObject.correction = _tmpCorrection;
          _result.add(_tmpObject);
        }
        // Lets endTransaction commit; reached only if both passes finished without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed first, then the statement goes back to the pool; both happen even
        // on failure.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction after the cursor is closed; it is rolled back if
      // setTransactionSuccessful was not reached.
      __db.endTransaction();
    }
  }

  /**
   * Observable list of items whose transaction has a transactiondetail row with the given pb level
   * and lowered pb number and a status of 0. Relations are attached the same way as in
   * findByTransactionDetailObserve.
   */
  @Override
  public LiveData<List<TransactionItemExtended>> findByPbDetailObserve(int pbLevel,
      String pbNumber) {
    // The inner join returns an item once for each transactiondetail row that matches its
    // transaction number and register and passes the filter. Two such detail rows for one
    // transaction would therefore list each of its items twice. Only transactionitem columns are
    // selected.
    final String _sql = "SELECT transactionitem.* FROM transactionitem INNER JOIN transactiondetail ON transactionitem.transactionNumber = transactiondetail.transactionNumber AND transactionitem.register = transactiondetail.register WHERE transactiondetail.pblevel = ? AND transactiondetail.LoweredPbNumber = ? AND transactiondetail.status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // pbLevel is bound to the first placeholder as a long.
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    // A null pbNumber binds SQL NULL. Since = NULL is never true in SQL, that yields an empty
    // list. The value is compared exactly as passed, with no lowering done here.
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    // Nine tables are watched, adding transactiondetail to the eight above, so a status or pb
    // number change on a detail row re-runs the query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Plu","Modifier","Discount","Tender","Pora","Tax","Correction","transactionitem","transactiondetail"}, true, new Callable<List<TransactionItemExtended>>() {
      @Override
      public List<TransactionItemExtended> call() throws Exception {
        // Transaction wraps the join query and the seven relation queries so they see one database
        // state.
        __db.beginTransaction();
        try {
          // The cursor may be copied into memory because it is read twice with other queries in
          // between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are found by name among the transactionitem.* columns returned by the join.
            final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
            final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
            final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
            final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
            final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
            final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
            final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
            final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
            final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
            final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
            final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
            // Maps keyed by DataRandom, one per related table, start with null values.
            final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
            final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
            final ArrayMap<String, Discount> _collectionDiscount = new ArrayMap<String, Discount>();
            final ArrayMap<String, Tender> _collectionTender = new ArrayMap<String, Tender>();
            final ArrayMap<String, Pora> _collectionPora = new ArrayMap<String, Pora>();
            final ArrayMap<String, Tax> _collectionTax = new ArrayMap<String, Tax>();
            final ArrayMap<String, Correction> _collectionCorrection = new ArrayMap<String, Correction>();
            // First pass: gather keys from the joined rows.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // NULL DataRandom is skipped for every map.
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // An item repeated by the join adds its key only once.
              if (_tmpKey != null) {
                _collectionPlu.put(_tmpKey, null);
              }
              // Same key, collected for Modifier.
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_1 != null) {
                _collectionModifier.put(_tmpKey_1, null);
              }
              // Same key, collected for Discount.
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_2 != null) {
                _collectionDiscount.put(_tmpKey_2, null);
              }
              // Same key, collected for Tender.
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_3 != null) {
                _collectionTender.put(_tmpKey_3, null);
              }
              // Same key, collected for Pora.
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_4 != null) {
                _collectionPora.put(_tmpKey_4, null);
              }
              // Same key, collected for Tax.
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_5 != null) {
                _collectionTax.put(_tmpKey_5, null);
              }
              // Same key, collected for Correction.
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              if (_tmpKey_6 != null) {
                _collectionCorrection.put(_tmpKey_6, null);
              }
            }
            // Rewind so the build pass starts again at the first row.
            _cursor.moveToPosition(-1);
            // Batch-fetches each relation; keys with no row in a table stay mapped to null.
            __fetchRelationshipPlu(_collectionPlu);
            __fetchRelationshipModifier(_collectionModifier);
            __fetchRelationshipDiscount(_collectionDiscount);
            __fetchRelationshipTender(_collectionTender);
            __fetchRelationshipPora(_collectionPora);
            __fetchRelationshipTax(_collectionTax);
            __fetchRelationshipCorrection(_collectionCorrection);
            // Capacity equals the row count, including rows repeated by the join.
            final List<TransactionItemExtended> _result = new ArrayList<TransactionItemExtended>(_cursor.getCount());
            // Build pass: one result object per joined row.
            while (_cursor.moveToNext()) {
              final TransactionItem _item;
              // The item is null only when every one of its seventeen columns is NULL.
              if (_cursor.isNull(_cursorIndexOfTransactionNumber) && _cursor.isNull(_cursorIndexOfRegister) && _cursor.isNull(_cursorIndexOfLineNumber) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfDataRandom) && _cursor.isNull(_cursorIndexOfLink1) && _cursor.isNull(_cursorIndexOfLink2) && _cursor.isNull(_cursorIndexOfTaxRate) && _cursor.isNull(_cursorIndexOfPriceLevel) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfQuantityPerItem) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfLineLink)) {
                _item = null;
              } else {
                _item = new TransactionItem();
                // Identifying columns of the item.
                _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
                _item.Register = _cursor.getInt(_cursorIndexOfRegister);
                _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                // Date column through DateConverter.toDate.
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _item.Date = DateConverter.toDate(_tmp);
                // Time column through DateConverter.toTime.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.Time = DateConverter.toTime(_tmp_1);
                _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
                // DataRandom is kept on the item and also drives the lookups below.
                if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                  _item.DataRandom = null;
                } else {
                  _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
                }
                if (_cursor.isNull(_cursorIndexOfLink1)) {
                  _item.Link1 = null;
                } else {
                  _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
                }
                if (_cursor.isNull(_cursorIndexOfLink2)) {
                  _item.Link2 = null;
                } else {
                  _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
                }
                // Float and int columns, copied without conversion.
                _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
                _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
                _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
                _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
                _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
                _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
                _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
                _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
              }
              // Key for the relation lookups of this row.
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Plu fetched for this key, or null.
              final Plu _tmpPlu;
              if (_tmpKey_7 != null) {
                _tmpPlu = _collectionPlu.get(_tmpKey_7);
              } else {
                _tmpPlu = null;
              }
              final String _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Modifier fetched for this key, or null.
              final Modifier _tmpModifier;
              if (_tmpKey_8 != null) {
                _tmpModifier = _collectionModifier.get(_tmpKey_8);
              } else {
                _tmpModifier = null;
              }
              final String _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Discount fetched for this key, or null.
              final Discount _tmpDiscount;
              if (_tmpKey_9 != null) {
                _tmpDiscount = _collectionDiscount.get(_tmpKey_9);
              } else {
                _tmpDiscount = null;
              }
              final String _tmpKey_10;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_10 = null;
              } else {
                _tmpKey_10 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Tender fetched for this key, or null.
              final Tender _tmpTender;
              if (_tmpKey_10 != null) {
                _tmpTender = _collectionTender.get(_tmpKey_10);
              } else {
                _tmpTender = null;
              }
              final String _tmpKey_11;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_11 = null;
              } else {
                _tmpKey_11 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Pora fetched for this key, or null.
              final Pora _tmpPora;
              if (_tmpKey_11 != null) {
                _tmpPora = _collectionPora.get(_tmpKey_11);
              } else {
                _tmpPora = null;
              }
              final String _tmpKey_12;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_12 = null;
              } else {
                _tmpKey_12 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Tax fetched for this key, or null.
              final Tax _tmpTax;
              if (_tmpKey_12 != null) {
                _tmpTax = _collectionTax.get(_tmpKey_12);
              } else {
                _tmpTax = null;
              }
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfDataRandom)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfDataRandom);
              }
              // Correction fetched for this key, or null.
              final Correction _tmpCorrection;
              if (_tmpKey_13 != null) {
                _tmpCorrection = _collectionCorrection.get(_tmpKey_13);
              } else {
                _tmpCorrection = null;
              }
              // Result entry for this joined row.
              final com.zalvador.pos.localdata.models.TransactionItemExtended _tmpObject = new com.zalvador.pos.localdata.models.TransactionItemExtended();
              _tmpObject.transactionItem = _item;
              _tmpObject.plu = _tmpPlu;
              _tmpObject.modifier = _tmpModifier;
              _tmpObject.discount = _tmpDiscount;
              _tmpObject.tender = _tmpTender;
              _tmpObject.pora = _tmpPora;
              _tmpObject.tax = _tmpTax;
              _tmpObject.correction = _tmpCorrection;
              _result.add(_tmpObject);
            }
            // Allows the read transaction to commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed on both success and failure.
            _cursor.close();
          }
        } finally {
          // Ends the transaction opened at the top of call.
          __db.endTransaction();
        }
      }

      // The statement outlives each query run and is released only when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of findByPbDetailObserve: the same join, the same filter and the same two-pass
   * assembly, run on the caller's thread.
   */
  @Override
  public List<TransactionItemExtended> findByPbDetail(int pbLevel, String pbNumber) {
    // Only transactiondetail rows with status 0 take part; an item repeats once for each matching
    // detail row.
    final String _sql = "SELECT transactionitem.* FROM transactionitem INNER JOIN transactiondetail ON transactionitem.transactionNumber = transactiondetail.transactionNumber AND transactionitem.register = transactiondetail.register WHERE transactiondetail.pblevel = ? AND transactiondetail.LoweredPbNumber = ? AND transactiondetail.status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pbLevel);
    _argIndex = 2;
    // Passing null matches no row, because SQL = NULL is never true.
    if (pbNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pbNumber);
    }
    // Refuses to run as a blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The join query and all relation queries share this transaction.
    __db.beginTransaction();
    try {
      // The result may be copied into memory so the two passes read the same rows.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indexes of the item columns in the joined result, looked up by name.
        final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionNumber");
        final int _cursorIndexOfRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "Register");
        final int _cursorIndexOfLineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "LineNumber");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
        final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "DataType");
        final int _cursorIndexOfDataRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "DataRandom");
        final int _cursorIndexOfLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link1");
        final int _cursorIndexOfLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Link2");
        final int _cursorIndexOfTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate");
        final int _cursorIndexOfPriceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "PriceLevel");
        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
        final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
        final int _cursorIndexOfQuantityPerItem = CursorUtil.getColumnIndexOrThrow(_cursor, "QuantityPerItem");
        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
        final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
        final int _cursorIndexOfLineLink = CursorUtil.getColumnIndexOrThrow(_cursor, "LineLink");
        // Seven key maps, filled in the first pass and populated by the fetch methods.
        final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
        final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
        final ArrayMap<String, Discount> _collectionDiscount = new ArrayMap<String, Discount>();
        final ArrayMap<String, Tender> _collectionTender = new ArrayMap<String, Tender>();
        final ArrayMap<String, Pora> _collectionPora = new ArrayMap<String, Pora>();
        final ArrayMap<String, Tax> _collectionTax = new ArrayMap<String, Tax>();
        final ArrayMap<String, Correction> _collectionCorrection = new ArrayMap<String, Correction>();
        // First pass: keys only.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // A NULL key is not collected.
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Distinct keys only; repeats from the join add nothing.
          if (_tmpKey != null) {
            _collectionPlu.put(_tmpKey, null);
          }
          // Same key for the Modifier map.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_1 != null) {
            _collectionModifier.put(_tmpKey_1, null);
          }
          // Same key for the Discount map.
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_2 != null) {
            _collectionDiscount.put(_tmpKey_2, null);
          }
          // Same key for the Tender map.
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_3 != null) {
            _collectionTender.put(_tmpKey_3, null);
          }
          // Same key for the Pora map.
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_4 != null) {
            _collectionPora.put(_tmpKey_4, null);
          }
          // Same key for the Tax map.
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_5 != null) {
            _collectionTax.put(_tmpKey_5, null);
          }
          // Same key for the Correction map.
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          if (_tmpKey_6 != null) {
            _collectionCorrection.put(_tmpKey_6, null);
          }
        }
        // Back to before the first row so the build pass sees every row.
        _cursor.moveToPosition(-1);
        // Fetches the seven relations before any result is built; the build pass reads only these
        // maps.
        __fetchRelationshipPlu(_collectionPlu);
        __fetchRelationshipModifier(_collectionModifier);
        __fetchRelationshipDiscount(_collectionDiscount);
        __fetchRelationshipTender(_collectionTender);
        __fetchRelationshipPora(_collectionPora);
        __fetchRelationshipTax(_collectionTax);
        __fetchRelationshipCorrection(_collectionCorrection);
        // Sized to the number of joined rows.
        final List<TransactionItemExtended> _result = new ArrayList<TransactionItemExtended>(_cursor.getCount());
        // Second pass: build and attach.
        while (_cursor.moveToNext()) {
          final TransactionItem _item;
          // A null transactionItem results only for an all-NULL row.
          if (_cursor.isNull(_cursorIndexOfTransactionNumber) && _cursor.isNull(_cursorIndexOfRegister) && _cursor.isNull(_cursorIndexOfLineNumber) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfDataRandom) && _cursor.isNull(_cursorIndexOfLink1) && _cursor.isNull(_cursorIndexOfLink2) && _cursor.isNull(_cursorIndexOfTaxRate) && _cursor.isNull(_cursorIndexOfPriceLevel) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfQuantityPerItem) && _cursor.isNull(_cursorIndexOfAmount) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfLineLink)) {
            _item = null;
          } else {
            _item = new TransactionItem();
            // Item identity columns.
            _item.TransactionNumber = _cursor.getInt(_cursorIndexOfTransactionNumber);
            _item.Register = _cursor.getInt(_cursorIndexOfRegister);
            _item.LineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            // Converted by DateConverter.toDate from a nullable long.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.Date = DateConverter.toDate(_tmp);
            // Converted by DateConverter.toTime from a nullable long.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Time = DateConverter.toTime(_tmp_1);
            _item.DataType = _cursor.getInt(_cursorIndexOfDataType);
            // DataRandom copied onto the item.
            if (_cursor.isNull(_cursorIndexOfDataRandom)) {
              _item.DataRandom = null;
            } else {
              _item.DataRandom = _cursor.getString(_cursorIndexOfDataRandom);
            }
            if (_cursor.isNull(_cursorIndexOfLink1)) {
              _item.Link1 = null;
            } else {
              _item.Link1 = _cursor.getString(_cursorIndexOfLink1);
            }
            if (_cursor.isNull(_cursorIndexOfLink2)) {
              _item.Link2 = null;
            } else {
              _item.Link2 = _cursor.getString(_cursorIndexOfLink2);
            }
            // Price, quantity, amount and discount as floats; PriceLevel and LineLink as ints.
            _item.TaxRate = _cursor.getFloat(_cursorIndexOfTaxRate);
            _item.PriceLevel = _cursor.getInt(_cursorIndexOfPriceLevel);
            _item.Price = _cursor.getFloat(_cursorIndexOfPrice);
            _item.Quantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _item.QuantityPerItem = _cursor.getFloat(_cursorIndexOfQuantityPerItem);
            _item.Amount = _cursor.getFloat(_cursorIndexOfAmount);
            _item.Discount = _cursor.getFloat(_cursorIndexOfDiscount);
            _item.LineLink = _cursor.getInt(_cursorIndexOfLineLink);
          }
          // Key used for all seven lookups on this row.
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Plu lookup.
          final Plu _tmpPlu;
          if (_tmpKey_7 != null) {
            _tmpPlu = _collectionPlu.get(_tmpKey_7);
          } else {
            _tmpPlu = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Modifier lookup.
          final Modifier _tmpModifier;
          if (_tmpKey_8 != null) {
            _tmpModifier = _collectionModifier.get(_tmpKey_8);
          } else {
            _tmpModifier = null;
          }
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Discount lookup.
          final Discount _tmpDiscount;
          if (_tmpKey_9 != null) {
            _tmpDiscount = _collectionDiscount.get(_tmpKey_9);
          } else {
            _tmpDiscount = null;
          }
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Tender lookup.
          final Tender _tmpTender;
          if (_tmpKey_10 != null) {
            _tmpTender = _collectionTender.get(_tmpKey_10);
          } else {
            _tmpTender = null;
          }
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Pora lookup.
          final Pora _tmpPora;
          if (_tmpKey_11 != null) {
            _tmpPora = _collectionPora.get(_tmpKey_11);
          } else {
            _tmpPora = null;
          }
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Tax lookup.
          final Tax _tmpTax;
          if (_tmpKey_12 != null) {
            _tmpTax = _collectionTax.get(_tmpKey_12);
          } else {
            _tmpTax = null;
          }
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfDataRandom)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfDataRandom);
          }
          // Correction lookup.
          final Correction _tmpCorrection;
          if (_tmpKey_13 != null) {
            _tmpCorrection = _collectionCorrection.get(_tmpKey_13);
          } else {
            _tmpCorrection = null;
          }
          // One entry per joined row, in cursor order.
          final com.zalvador.pos.localdata.models.TransactionItemExtended _tmpObject = new com.zalvador.pos.localdata.models.TransactionItemExtended();
          _tmpObject.transactionItem = _item;
          _tmpObject.plu = _tmpPlu;
          _tmpObject.modifier = _tmpModifier;
          _tmpObject.discount = _tmpDiscount;
          _tmpObject.tender = _tmpTender;
          _tmpObject.pora = _tmpPora;
          _tmpObject.tax = _tmpTax;
          _tmpObject.correction = _tmpCorrection;
          _result.add(_tmpObject);
        }
        // Marks success so the transaction commits.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor closed and statement returned to the pool, in that order, even on error.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction regardless of outcome.
      __db.endTransaction();
    }
  }

  /**
   * Tells Room that this DAO declares no type converter classes; the DateConverter calls above are
   * static.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Replaces each null value in _map with the Plu whose Random equals the key, using one IN query
   * per batch of at most 999 keys. Keys with no Plu row keep null. Only existing keys are written,
   * so the map never grows here.
   */
  private void __fetchRelationshipPlu(final ArrayMap<String, Plu> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map needs no query; SQL would also reject an empty IN list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys, Room's helper splits the map into sub-maps of up to 999 entries, calls this
    // method on each and copies the results back. For example, 1500 keys run as batches of 999 and
    // 501. 999 is SQLite's classic limit on bound parameters.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPlu(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the SQL text, with the column list in the exact order the fixed indices below assume.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Random`,`Department`,`Name1`,`Price1`,`Price2`,`Price3`,`Price4`,`IsModifier`,`IsRunner`,`IsOpenPlu`,`IsDiscountAllowed`,`IsWebItem`,`IsScale`,`IsSeldatecDeliver`,`IsSeldatecPickup`,`IsSeldatecEatin`,`IsSeldatecTakeaway`,`IsSeldatecTable`,`IsNote`,`Description`,`Note`,`ImageUrl`,`ImageUrlDetail`,`IsKiosk`,`IsShowBarcodePlu`,`IsTax1`,`IsTax2`,`IsTax3`,`IsTax4`,`IsTax5`,`IsTax6`,`IsTax7`,`IsTax8`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,`IsKp8`,`Inventory`,`CondimentGroup1`,`CondimentGroup2`,`CondimentGroup3`,`CondimentGroup4`,`CondimentGroup5`,`CondimentGroup6`,`CondimentGroup7`,`CondimentGroup8`,`IsDeleted`,`IsDisabled`,`ShiftTax`,`Schedule`,`DepartmentsJson`,`IsFullSynced` FROM `Plu` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Appends one ? per key, comma-separated; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN placeholders are the only arguments, so the count equals the key count.
    final int _argCount = 0 + _inputSize;
    // This statement is sized for this batch alone.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound in key-set iteration order; IN does not depend on order, and results are
      // matched back by key rather than by position.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // No copying is requested, since this cursor is read only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the key column by name. If it is absent, the method returns with the map values
      // unchanged, so every item gets a null plu.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions are fixed constants matching the SELECT list order: Random is 0 and IsFullSynced
      // is 55. Adding or reordering a column in the SQL requires shifting these numbers.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfDepartment = 1;
      final int _cursorIndexOfName1 = 2;
      final int _cursorIndexOfPrice1 = 3;
      final int _cursorIndexOfPrice2 = 4;
      final int _cursorIndexOfPrice3 = 5;
      final int _cursorIndexOfPrice4 = 6;
      final int _cursorIndexOfIsModifier = 7;
      final int _cursorIndexOfIsRunner = 8;
      final int _cursorIndexOfIsOpenPlu = 9;
      final int _cursorIndexOfIsDiscountAllowed = 10;
      final int _cursorIndexOfIsWebItem = 11;
      final int _cursorIndexOfIsScale = 12;
      final int _cursorIndexOfIsSeldatecDeliver = 13;
      final int _cursorIndexOfIsSeldatecPickup = 14;
      final int _cursorIndexOfIsSeldatecEatin = 15;
      final int _cursorIndexOfIsSeldatecTakeaway = 16;
      final int _cursorIndexOfIsSeldatecTable = 17;
      final int _cursorIndexOfIsNote = 18;
      final int _cursorIndexOfDescription = 19;
      final int _cursorIndexOfNote = 20;
      final int _cursorIndexOfImageUrl = 21;
      final int _cursorIndexOfImageUrlDetail = 22;
      final int _cursorIndexOfIsKiosk = 23;
      final int _cursorIndexOfIsShowBarcodePlu = 24;
      final int _cursorIndexOfIsTax1 = 25;
      final int _cursorIndexOfIsTax2 = 26;
      final int _cursorIndexOfIsTax3 = 27;
      final int _cursorIndexOfIsTax4 = 28;
      final int _cursorIndexOfIsTax5 = 29;
      final int _cursorIndexOfIsTax6 = 30;
      final int _cursorIndexOfIsTax7 = 31;
      final int _cursorIndexOfIsTax8 = 32;
      final int _cursorIndexOfIsKp1 = 33;
      final int _cursorIndexOfIsKp2 = 34;
      final int _cursorIndexOfIsKp3 = 35;
      final int _cursorIndexOfIsKp4 = 36;
      final int _cursorIndexOfIsKp5 = 37;
      final int _cursorIndexOfIsKp6 = 38;
      final int _cursorIndexOfIsKp7 = 39;
      final int _cursorIndexOfIsKp8 = 40;
      final int _cursorIndexOfInventory = 41;
      final int _cursorIndexOfCondimentGroup1 = 42;
      final int _cursorIndexOfCondimentGroup2 = 43;
      final int _cursorIndexOfCondimentGroup3 = 44;
      final int _cursorIndexOfCondimentGroup4 = 45;
      final int _cursorIndexOfCondimentGroup5 = 46;
      final int _cursorIndexOfCondimentGroup6 = 47;
      final int _cursorIndexOfCondimentGroup7 = 48;
      final int _cursorIndexOfCondimentGroup8 = 49;
      final int _cursorIndexOfIsDeleted = 50;
      final int _cursorIndexOfIsDisabled = 51;
      final int _cursorIndexOfShiftTax = 52;
      final int _cursorIndexOfSchedule = 53;
      final int _cursorIndexOfDepartmentsJson = 54;
      final int _cursorIndexOfIsFullSynced = 55;
      // One Plu row per iteration, in whatever order SQLite returns them.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A returned row is used only if its key was requested. When two Plu rows share a Random,
        // the later one replaces the earlier in the map.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Plu _item_1;
          // A new Plu is built per row, and the same instance is then handed to every item that
          // has this key.
          _item_1 = new Plu();
          // Text columns keep NULL as null.
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfDepartment)) {
            _item_1.Department = null;
          } else {
            _item_1.Department = _cursor.getString(_cursorIndexOfDepartment);
          }
          if (_cursor.isNull(_cursorIndexOfName1)) {
            _item_1.Name1 = null;
          } else {
            _item_1.Name1 = _cursor.getString(_cursorIndexOfName1);
          }
          // The four price levels are read as floats.
          _item_1.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
          _item_1.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
          _item_1.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
          _item_1.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
          final int _tmp;
          // Flags are stored as integers; any nonzero value, such as 1 or 2, becomes true, and 0
          // becomes false.
          _tmp = _cursor.getInt(_cursorIndexOfIsModifier);
          _item_1.IsModifier = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRunner);
          _item_1.IsRunner = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpenPlu);
          _item_1.IsOpenPlu = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDiscountAllowed);
          _item_1.IsDiscountAllowed = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebItem);
          _item_1.IsWebItem = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsScale);
          _item_1.IsScale = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsSeldatecDeliver);
          _item_1.IsSeldatecDeliver = _tmp_6 != 0;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsSeldatecPickup);
          _item_1.IsSeldatecPickup = _tmp_7 != 0;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsSeldatecEatin);
          _item_1.IsSeldatecEatin = _tmp_8 != 0;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSeldatecTakeaway);
          _item_1.IsSeldatecTakeaway = _tmp_9 != 0;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsSeldatecTable);
          _item_1.IsSeldatecTable = _tmp_10 != 0;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsNote);
          _item_1.IsNote = _tmp_11 != 0;
          // Description, Note and image URL columns keep NULL as null.
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _item_1.Description = null;
          } else {
            _item_1.Description = _cursor.getString(_cursorIndexOfDescription);
          }
          if (_cursor.isNull(_cursorIndexOfNote)) {
            _item_1.Note = null;
          } else {
            _item_1.Note = _cursor.getString(_cursorIndexOfNote);
          }
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _item_1.ImageUrl = null;
          } else {
            _item_1.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
            _item_1.ImageUrlDetail = null;
          } else {
            _item_1.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
          }
          final int _tmp_12;
          // Kiosk and barcode flags, converted the same way as the flags above.
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
          _item_1.IsKiosk = _tmp_12 != 0;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
          _item_1.IsShowBarcodePlu = _tmp_13 != 0;
          final int _tmp_14;
          // IsTax1 to IsTax8 are eight separate integer columns turned into booleans one by one.
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsTax1);
          _item_1.IsTax1 = _tmp_14 != 0;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsTax2);
          _item_1.IsTax2 = _tmp_15 != 0;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsTax3);
          _item_1.IsTax3 = _tmp_16 != 0;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfIsTax4);
          _item_1.IsTax4 = _tmp_17 != 0;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfIsTax5);
          _item_1.IsTax5 = _tmp_18 != 0;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfIsTax6);
          _item_1.IsTax6 = _tmp_19 != 0;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsTax7);
          _item_1.IsTax7 = _tmp_20 != 0;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfIsTax8);
          _item_1.IsTax8 = _tmp_21 != 0;
          final int _tmp_22;
          // IsKp1 to IsKp8 are converted the same way as the tax flags.
          _tmp_22 = _cursor.getInt(_cursorIndexOfIsKp1);
          _item_1.IsKp1 = _tmp_22 != 0;
          final int _tmp_23;
          _tmp_23 = _cursor.getInt(_cursorIndexOfIsKp2);
          _item_1.IsKp2 = _tmp_23 != 0;
          final int _tmp_24;
          _tmp_24 = _cursor.getInt(_cursorIndexOfIsKp3);
          _item_1.IsKp3 = _tmp_24 != 0;
          final int _tmp_25;
          _tmp_25 = _cursor.getInt(_cursorIndexOfIsKp4);
          _item_1.IsKp4 = _tmp_25 != 0;
          final int _tmp_26;
          _tmp_26 = _cursor.getInt(_cursorIndexOfIsKp5);
          _item_1.IsKp5 = _tmp_26 != 0;
          final int _tmp_27;
          _tmp_27 = _cursor.getInt(_cursorIndexOfIsKp6);
          _item_1.IsKp6 = _tmp_27 != 0;
          final int _tmp_28;
          _tmp_28 = _cursor.getInt(_cursorIndexOfIsKp7);
          _item_1.IsKp7 = _tmp_28 != 0;
          final int _tmp_29;
          _tmp_29 = _cursor.getInt(_cursorIndexOfIsKp8);
          _item_1.IsKp8 = _tmp_29 != 0;
          // Inventory is read as a float.
          _item_1.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
          // CondimentGroup1 to CondimentGroup8 are read as plain ints.
          _item_1.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
          _item_1.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
          _item_1.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
          _item_1.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
          _item_1.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
          _item_1.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
          _item_1.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
          _item_1.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
          final int _tmp_30;
          // Deletion and disabled flags are copied as booleans; deleted or disabled Plu rows are
          // still returned and attached.
          _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item_1.IsDeleted = _tmp_30 != 0;
          final int _tmp_31;
          _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
          _item_1.IsDisabled = _tmp_31 != 0;
          // ShiftTax stays a raw string here.
          if (_cursor.isNull(_cursorIndexOfShiftTax)) {
            _item_1.ShiftTax = null;
          } else {
            _item_1.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
          }
          final String _tmp_32;
          if (_cursor.isNull(_cursorIndexOfSchedule)) {
            _tmp_32 = null;
          } else {
            _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
          }
          // Schedule is stored as text and converted by DateConverter.fromStringToSchedule, which
          // also receives null when the column is NULL.
          _item_1.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
          // DepartmentsJson is kept as raw text, without parsing.
          if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
            _item_1.DepartmentsJson = null;
          } else {
            _item_1.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
          }
          final int _tmp_33;
          _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
          _item_1.IsFullSynced = _tmp_33 != 0;
          // Overwrites the null value for this key; every item holding this key will see this
          // object.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed even when the key column is missing or a read throws.
      _cursor.close();
    }
  }

  /**
   * Fills _map with Modifier rows whose Random equals each key, in batches of at most 999.
   * Unmatched keys keep a null value.
   */
  private void __fetchRelationshipModifier(final ArrayMap<String, Modifier> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys, no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Over 999 keys, the map is handled in chunks through Room's helper, which calls back into
    // this method for each chunk.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipModifier(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns; their order must match the fixed indices 0 to 6 below.
    _stringBuilder.append("SELECT `Random`,`Department`,`Name`,`IsDeleted`,`ImageUrl`,`ImageUrlDetail`,`DepartmentsJson` FROM `Modifier` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // One placeholder per distinct key.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Each key binds as text to the next placeholder.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Single forward pass, so no copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a Random column, nothing is filled.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list exactly.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfDepartment = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfIsDeleted = 3;
      final int _cursorIndexOfImageUrl = 4;
      final int _cursorIndexOfImageUrlDetail = 5;
      final int _cursorIndexOfDepartmentsJson = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Only requested keys are written; a repeated Random in Modifier leaves the last row read.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Modifier _item_1;
          _item_1 = new Modifier();
          // Text fields keep NULL as null.
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfDepartment)) {
            _item_1.Department = null;
          } else {
            _item_1.Department = _cursor.getString(_cursorIndexOfDepartment);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmp;
          // IsDeleted is nonzero for true; deleted modifiers are still returned.
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item_1.IsDeleted = _tmp != 0;
          // Image URLs and DepartmentsJson are copied as raw strings.
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _item_1.ImageUrl = null;
          } else {
            _item_1.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          if (_cursor.isNull(_cursorIndexOfImageUrlDetail)) {
            _item_1.ImageUrlDetail = null;
          } else {
            _item_1.ImageUrlDetail = _cursor.getString(_cursorIndexOfImageUrlDetail);
          }
          if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
            _item_1.DepartmentsJson = null;
          } else {
            _item_1.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
          }
          // Stores the Modifier under its key for the build pass to pick up.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Cursor closed on every path.
      _cursor.close();
    }
  }

  /**
   * Fills _map with Discount rows matched by Random, batching keys 999 at a time; keys with no
   * Discount row stay null.
   */
  private void __fetchRelationshipDiscount(final ArrayMap<String, Discount> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns at once.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large maps are split by Room's helper and fetched chunk by chunk through this method.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipDiscount(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seventeen columns, Random through IsDeleted, in the order the indices 0 to 16 assume.
    _stringBuilder.append("SELECT `Random`,`Name`,`Fixed`,`Max`,`IsItem`,`IsTransaction`,`Is2ndTransaction`,`IsPercentage`,`IsAmount`,`IsCalculateTaxAfter`,`IsSurcharge`,`IsOpen`,`IsFixed`,`IsPrintReceipt`,`IsPrintJournal`,`IsPrintSlip`,`IsDeleted` FROM `Discount` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // For example, four distinct keys yield IN (?,?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound as text in iteration order.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Read once, so no copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The method returns quietly if the key column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices are tied to the SELECT order.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfFixed = 2;
      final int _cursorIndexOfMax = 3;
      final int _cursorIndexOfIsItem = 4;
      final int _cursorIndexOfIsTransaction = 5;
      final int _cursorIndexOfIs2ndTransaction = 6;
      final int _cursorIndexOfIsPercentage = 7;
      final int _cursorIndexOfIsAmount = 8;
      final int _cursorIndexOfIsCalculateTaxAfter = 9;
      final int _cursorIndexOfIsSurcharge = 10;
      final int _cursorIndexOfIsOpen = 11;
      final int _cursorIndexOfIsFixed = 12;
      final int _cursorIndexOfIsPrintReceipt = 13;
      final int _cursorIndexOfIsPrintJournal = 14;
      final int _cursorIndexOfIsPrintSlip = 15;
      final int _cursorIndexOfIsDeleted = 16;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows are kept only for requested keys; with duplicate Random values the last one read
        // wins.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Discount _item_1;
          _item_1 = new Discount();
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          // Fixed and Max are read as floats.
          _item_1.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
          _item_1.Max = _cursor.getFloat(_cursorIndexOfMax);
          final int _tmp;
          // The twelve flag columns each become true when nonzero.
          _tmp = _cursor.getInt(_cursorIndexOfIsItem);
          _item_1.IsItem = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsTransaction);
          _item_1.IsTransaction = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIs2ndTransaction);
          _item_1.Is2ndTransaction = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPercentage);
          _item_1.IsPercentage = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmount);
          _item_1.IsAmount = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsCalculateTaxAfter);
          _item_1.IsCalculateTaxAfter = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsSurcharge);
          _item_1.IsSurcharge = _tmp_6 != 0;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsOpen);
          _item_1.IsOpen = _tmp_7 != 0;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsFixed);
          _item_1.IsFixed = _tmp_8 != 0;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPrintReceipt);
          _item_1.IsPrintReceipt = _tmp_9 != 0;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsPrintJournal);
          _item_1.IsPrintJournal = _tmp_10 != 0;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsPrintSlip);
          _item_1.IsPrintSlip = _tmp_11 != 0;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item_1.IsDeleted = _tmp_12 != 0;
          // Stores this Discount for its key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed in finally.
      _cursor.close();
    }
  }

  /**
   * Fills _map with Tender rows matched by Random, in batches of up to 999 keys; unmatched keys
   * remain null.
   */
  private void __fetchRelationshipTender(final ArrayMap<String, Tender> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to fetch for an empty map.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More than 999 keys are fetched in chunks through Room's recursive helper.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipTender(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen columns, indexed 0 to 13 below in this order.
    _stringBuilder.append("SELECT `Random`,`Name`,`DrawerNumber`,`OverDrawerNumber`,`AmountEntryLimit`,`IsEft`,`IsDebitCard`,`IsCashGuard`,`IsEntryCompulsory`,`DefaultPaymentCode`,`IsNotOpenDrawer`,`IsVoucher`,`IsInvoice`,`IsDeleted` FROM `Tender` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Placeholder count equals the key count.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Each key is bound as text.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Single-pass read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // An absent Random column leaves the map untouched.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions matching the SELECT list.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfDrawerNumber = 2;
      final int _cursorIndexOfOverDrawerNumber = 3;
      final int _cursorIndexOfAmountEntryLimit = 4;
      final int _cursorIndexOfIsEft = 5;
      final int _cursorIndexOfIsDebitCard = 6;
      final int _cursorIndexOfIsCashGuard = 7;
      final int _cursorIndexOfIsEntryCompulsory = 8;
      final int _cursorIndexOfDefaultPaymentCode = 9;
      final int _cursorIndexOfIsNotOpenDrawer = 10;
      final int _cursorIndexOfIsVoucher = 11;
      final int _cursorIndexOfIsInvoice = 12;
      final int _cursorIndexOfIsDeleted = 13;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Only requested keys are stored; a later duplicate overwrites an earlier one.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Tender _item_1;
          _item_1 = new Tender();
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          // DrawerNumber and OverDrawerNumber are text and may be null.
          if (_cursor.isNull(_cursorIndexOfDrawerNumber)) {
            _item_1.DrawerNumber = null;
          } else {
            _item_1.DrawerNumber = _cursor.getString(_cursorIndexOfDrawerNumber);
          }
          if (_cursor.isNull(_cursorIndexOfOverDrawerNumber)) {
            _item_1.OverDrawerNumber = null;
          } else {
            _item_1.OverDrawerNumber = _cursor.getString(_cursorIndexOfOverDrawerNumber);
          }
          // AmountEntryLimit is read as a short.
          _item_1.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
          final int _tmp;
          // Flags become true for any nonzero stored value.
          _tmp = _cursor.getInt(_cursorIndexOfIsEft);
          _item_1.IsEft = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDebitCard);
          _item_1.IsDebitCard = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsCashGuard);
          _item_1.IsCashGuard = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEntryCompulsory);
          _item_1.IsEntryCompulsory = _tmp_3 != 0;
          // DefaultPaymentCode is a plain int, not a flag.
          _item_1.DefaultPaymentCode = _cursor.getInt(_cursorIndexOfDefaultPaymentCode);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotOpenDrawer);
          _item_1.IsNotOpenDrawer = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoucher);
          _item_1.IsVoucher = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsInvoice);
          _item_1.IsInvoice = _tmp_6 != 0;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item_1.IsDeleted = _tmp_7 != 0;
          // Stores this Tender for its key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Always closed.
      _cursor.close();
    }
  }

  /**
   * Fills _map with Pora rows matched by Random, in batches of at most 999 keys; keys without a
   * row stay null.
   */
  private void __fetchRelationshipPora(final ArrayMap<String, Pora> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Returns early for an empty map.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Maps over 999 entries are processed chunk by chunk through Room's helper.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPora(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns, indexed 0 to 6 in this order.
    _stringBuilder.append("SELECT `Random`,`Name`,`Drawer`,`IsRa`,`IsPo`,`IsDeposit`,`IsChargeDebitCard` FROM `Pora` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // One ? per key.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound as text.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Read once, with no copy.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The map stays unfilled if Random is not in the result.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices follow the SELECT list.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfDrawer = 2;
      final int _cursorIndexOfIsRa = 3;
      final int _cursorIndexOfIsPo = 4;
      final int _cursorIndexOfIsDeposit = 5;
      final int _cursorIndexOfIsChargeDebitCard = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Requested keys only; the last duplicate wins.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Pora _item_1;
          _item_1 = new Pora();
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          // Drawer is text and kept null when NULL.
          if (_cursor.isNull(_cursorIndexOfDrawer)) {
            _item_1.Drawer = null;
          } else {
            _item_1.Drawer = _cursor.getString(_cursorIndexOfDrawer);
          }
          final int _tmp;
          // IsRa, IsPo, IsDeposit and IsChargeDebitCard are true when nonzero.
          _tmp = _cursor.getInt(_cursorIndexOfIsRa);
          _item_1.IsRa = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPo);
          _item_1.IsPo = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeposit);
          _item_1.IsDeposit = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsChargeDebitCard);
          _item_1.IsChargeDebitCard = _tmp_3 != 0;
          // Stores this Pora for its key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed in finally.
      _cursor.close();
    }
  }

  /**
   * Fills _map with Tax rows matched by Random, in batches of at most 999 keys; unmatched keys
   * keep null.
   */
  private void __fetchRelationshipTax(final ArrayMap<String, Tax> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Over 999 keys, Room's helper runs this method on successive chunks and merges the results.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipTax(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns, indexed 0 to 6 as listed.
    _stringBuilder.append("SELECT `Random`,`Name`,`Rate`,`PrintReceipt`,`PrintJournal`,`PrintSlip`,`IsDeleted` FROM `Tax` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // Placeholders match the number of distinct keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound as text.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Forward-only single read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Returns without filling if the key column is missing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions in SELECT order.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfRate = 2;
      final int _cursorIndexOfPrintReceipt = 3;
      final int _cursorIndexOfPrintJournal = 4;
      final int _cursorIndexOfPrintSlip = 5;
      final int _cursorIndexOfIsDeleted = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Keeps only rows for requested keys; a duplicate Random keeps the last row read.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Tax _item_1;
          _item_1 = new Tax();
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          // Rate is read as a float, with no scaling here.
          _item_1.Rate = _cursor.getFloat(_cursorIndexOfRate);
          final int _tmp;
          // The print flags and IsDeleted become true when nonzero.
          _tmp = _cursor.getInt(_cursorIndexOfPrintReceipt);
          _item_1.PrintReceipt = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPrintJournal);
          _item_1.PrintJournal = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPrintSlip);
          _item_1.PrintSlip = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item_1.IsDeleted = _tmp_3 != 0;
          // Stores this Tax for its key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed on every path.
      _cursor.close();
    }
  }

  /**
   * Fills _map with Correction rows matched by Random, in batches of at most 999 keys; keys with
   * no row stay null.
   */
  private void __fetchRelationshipCorrection(final ArrayMap<String, Correction> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Skips the query when there are no keys.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Maps with more than 999 keys are fetched in chunks via Room's helper.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipCorrection(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Three columns, indexed 0 to 2 below.
    _stringBuilder.append("SELECT `Random`,`Name`,`Function` FROM `Correction` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // One placeholder per key, such as IN (?,?) for two keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Keys are bound as text in iteration order.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Read once, no copy.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing Random column leaves every value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Indices follow the SELECT list order.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfFunction = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Requested keys only; the last row wins for duplicates.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Correction _item_1;
          _item_1 = new Correction();
          // Random and Name keep NULL as null.
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmp;
          // Function is stored as an int and turned into its type by
          // DateConverter.toCorrectionType; NULL reaches the converter as whatever getInt returns.
          _tmp = _cursor.getInt(_cursorIndexOfFunction);
          _item_1.Function = DateConverter.toCorrectionType(_tmp);
          // Stores this Correction for its key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed in finally, ending the last relation fetch.
      _cursor.close();
    }
  }
}
