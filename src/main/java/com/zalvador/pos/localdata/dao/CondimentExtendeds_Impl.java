/*
 * Loads condiment rows from the local Room database, each paired with the product row and modifier
 * row it points to, in four forms: all condiments or one group's condiments, each either read once
 * or watched as LiveData. Every query method walks its cursor twice. The first pass collects the
 * distinct PluNumber and ModifierNumber values as keys of two ArrayMaps whose values start as
 * null. The two private fetch helpers then fill those values with one batched IN query each
 * against the Random column of the Plu and Modifier tables, and the second pass builds one
 * CondimentExtended per row from the cursor plus the filled maps. The condiment query and both
 * lookups run inside one transaction, so a reader sees the three tables at one consistent point.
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

import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.CondimentExtended;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements the abstract CondimentExtendeds DAO with hand-written cursor mapping; the unchecked
 * and deprecation warnings come from the Room utility calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CondimentExtendeds_Impl extends CondimentExtendeds {
  // The database every query, transaction and invalidation tracker in this class goes through; it
  // is set once by the constructor and never replaced.
  private final RoomDatabase __db;

  public CondimentExtendeds_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Blocking read of every condiment, ordered by CondimentGroupNumber and then Number, with its
  // Plu and Modifier attached. An empty table gives an empty list, and then both fetch helpers
  // return without querying because their key sets are empty.
  @Override
  public List<CondimentExtended> getAll() {
    final String _sql = "SELECT * FROM `condiment` ORDER BY CondimentGroupNumber, Number";
    // The statement comes from Room's pool with zero bind arguments and must go back to it, which
    // the inner finally does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if this blocking call is made while a coroutine-based transaction is suspended on
    // this database, where a blocking transaction could deadlock.
    __db.assertNotSuspendingTransaction();
    // The condiment select and the two relation selects are separate statements; wrapping them in
    // one transaction keeps a concurrent write from landing between them and leaving a condiment
    // pointing at a row that the lookup no longer sees.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // SELECT * returns columns in table order, so each index is looked up by name once before
        // the loops; a missing column throws here instead of silently reading the wrong field.
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
        final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
        final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
        final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
        final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
        final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
        // Keys are the raw PluNumber and ModifierNumber strings, and values stay null until the
        // fetch helpers run. Because a map holds each key once, ten condiments sharing PluNumber
        // "A" add just one bind parameter to the Plu lookup.
        final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
        final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
        // First pass: only gathers keys, and no objects are built yet.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // Condiments with no PluNumber never add a key, so they never trigger a Plu lookup.
          if (_cursor.isNull(_cursorIndexOfPluNumber)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfPluNumber);
          }
          if (_tmpKey != null) {
            _collectionPlu.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfModifierNumber);
          }
          if (_tmpKey_1 != null) {
            _collectionModifier.put(_tmpKey_1, null);
          }
        }
        // Rewinds to before the first row so the second moveToNext loop starts again at row 0;
        // without this the second pass would see no rows.
        _cursor.moveToPosition(-1);
        // Must run after the key pass and before the building pass. It replaces each null value
        // with the Plu whose Random equals the key; a key with no matching Plu row keeps its null
        // value.
        __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPlu(_collectionPlu);
        __fetchRelationshipModifierAscomZalvadorPosLocaldataModelsModifier(_collectionModifier);
        // Sized to the row count, since exactly one CondimentExtended is added per cursor row.
        final List<CondimentExtended> _result = new ArrayList<CondimentExtended>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CondimentExtended _item;
          final Condiment _tmpCondiment;
          // Only a row with every one of the nine columns NULL yields a null condiment; such a row
          // still produces a CondimentExtended, just with condiment left null.
          if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfCondimentGroupNumber) && _cursor.isNull(_cursorIndexOfIsPlu) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfPluNumber) && _cursor.isNull(_cursorIndexOfModifierNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDefault)) {
            _tmpCondiment = null;
          } else {
            _tmpCondiment = new Condiment();
            // Integer columns are copied straight into the condiment's int fields.
            _tmpCondiment.Number = _cursor.getInt(_cursorIndexOfNumber);
            _tmpCondiment.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
            // Flags are stored as integers and any nonzero value reads as true, so 1 and 2 both
            // give true and only 0 gives false.
            _tmpCondiment.IsPlu = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
            _tmpCondiment.IsModifier = _tmp_1 != 0;
            // String columns keep SQL NULL as Java null instead of an empty string.
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpCondiment.PluNumber = null;
            } else {
              _tmpCondiment.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
            }
            if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
              _tmpCondiment.ModifierNumber = null;
            } else {
              _tmpCondiment.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
            }
            _tmpCondiment.Position = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpCondiment.IsDeleted = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpCondiment.IsDefault = _tmp_3 != 0;
          }
          // The key is read again from the current row and resolved against the filled map. If
          // PluNumber is "A" but no Plu row has Random "A", get returns null, so plu is null even
          // though condiment.PluNumber is "A".
          final Plu _tmpPlu;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfPluNumber)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfPluNumber);
          }
          if (_tmpKey_2 != null) {
            _tmpPlu = _collectionPlu.get(_tmpKey_2);
          } else {
            _tmpPlu = null;
          }
          // Same resolution for the modifier: a null ModifierNumber or one with no matching
          // Modifier row leaves modifier null.
          final Modifier _tmpModifier;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfModifierNumber);
          }
          if (_tmpKey_3 != null) {
            _tmpModifier = _collectionModifier.get(_tmpKey_3);
          } else {
            _tmpModifier = null;
          }
           // The three parts are combined per row, so the result keeps the ORDER BY order of the
           // condiment query.
           _item = new CondimentExtended();
           _item.condiment=_tmpCondiment;
           _item.plu=_tmpPlu;
           _item.modifier=_tmpModifier;
          _result.add(_item);
        }
        // Marks the transaction successful only after every row is mapped; an exception earlier
        // skips this line and endTransaction then rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and statement are released before the outer finally ends the transaction, so
        // neither outlives it.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData that runs the same all-condiments query off the main thread when observed and
  // runs it again whenever Room reports a change to any of the three listed tables.
  @Override
  public LiveData<List<CondimentExtended>> getAllObserve() {
    final String _sql = "SELECT * FROM `condiment` ORDER BY CondimentGroupNumber, Number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Plu and Modifier are watched along with condiment because their rows are embedded in the
    // result; editing a product's name should refresh observers even though no condiment row
    // changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Plu","Modifier","condiment"}, true, new Callable<List<CondimentExtended>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CondimentExtended> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
            final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
            final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
            final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
            final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
            final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
            final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
            final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPluNumber)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPluNumber);
              }
              if (_tmpKey != null) {
                _collectionPlu.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfModifierNumber);
              }
              if (_tmpKey_1 != null) {
                _collectionModifier.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPlu(_collectionPlu);
            __fetchRelationshipModifierAscomZalvadorPosLocaldataModelsModifier(_collectionModifier);
            final List<CondimentExtended> _result = new ArrayList<CondimentExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CondimentExtended _item;
              final Condiment _tmpCondiment;
              if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfCondimentGroupNumber) && _cursor.isNull(_cursorIndexOfIsPlu) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfPluNumber) && _cursor.isNull(_cursorIndexOfModifierNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDefault)) {
                _tmpCondiment = null;
              } else {
                _tmpCondiment = new Condiment();
                _tmpCondiment.Number = _cursor.getInt(_cursorIndexOfNumber);
                _tmpCondiment.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
                _tmpCondiment.IsPlu = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
                _tmpCondiment.IsModifier = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfPluNumber)) {
                  _tmpCondiment.PluNumber = null;
                } else {
                  _tmpCondiment.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
                }
                if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
                  _tmpCondiment.ModifierNumber = null;
                } else {
                  _tmpCondiment.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
                }
                _tmpCondiment.Position = _cursor.getInt(_cursorIndexOfPosition);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpCondiment.IsDeleted = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
                _tmpCondiment.IsDefault = _tmp_3 != 0;
              }
              final Plu _tmpPlu;
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfPluNumber)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfPluNumber);
              }
              if (_tmpKey_2 != null) {
                _tmpPlu = _collectionPlu.get(_tmpKey_2);
              } else {
                _tmpPlu = null;
              }
              final Modifier _tmpModifier;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfModifierNumber);
              }
              if (_tmpKey_3 != null) {
                _tmpModifier = _collectionModifier.get(_tmpKey_3);
              } else {
                _tmpModifier = null;
              }
               _item = new CondimentExtended();
               _item.condiment=_tmpCondiment;
               _item.plu=_tmpPlu;
               _item.modifier=_tmpModifier;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed; the statement stays acquired for the next run and is
            // released in finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Blocking read of one group's condiments ordered by Position. For groupId 3 only rows with
  // CondimentGroupNumber 3 come back; a group with no rows gives an empty list.
  @Override
  public List<CondimentExtended> getAllByGroup(final int groupId) {
    final String _sql = "SELECT * FROM `condiment` WHERE CondimentGroupNumber = ? ORDER BY Position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes start at 1, and this query has a single placeholder.
    int _argIndex = 1;
    // The int is widened to long for binding; the comparison in SQL is unaffected.
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor is opened inside the transaction so the relation lookups that follow see the
      // same data.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
        final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
        final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
        final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
        final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
        final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
        final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
        final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfPluNumber)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfPluNumber);
          }
          if (_tmpKey != null) {
            _collectionPlu.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfModifierNumber);
          }
          if (_tmpKey_1 != null) {
            _collectionModifier.put(_tmpKey_1, null);
          }
        }
        // Same rewind as in getAll: the key pass has left the cursor after the last row.
        _cursor.moveToPosition(-1);
        // Both maps must be filled before the second pass reads them; swapping this with the loop
        // below would leave every plu and modifier null.
        __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPlu(_collectionPlu);
        __fetchRelationshipModifierAscomZalvadorPosLocaldataModelsModifier(_collectionModifier);
        final List<CondimentExtended> _result = new ArrayList<CondimentExtended>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CondimentExtended _item;
          final Condiment _tmpCondiment;
          // As in getAll, a fully NULL row maps to a null condiment, not to a skipped entry.
          if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfCondimentGroupNumber) && _cursor.isNull(_cursorIndexOfIsPlu) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfPluNumber) && _cursor.isNull(_cursorIndexOfModifierNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDefault)) {
            _tmpCondiment = null;
          } else {
            _tmpCondiment = new Condiment();
            _tmpCondiment.Number = _cursor.getInt(_cursorIndexOfNumber);
            _tmpCondiment.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
            _tmpCondiment.IsPlu = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
            _tmpCondiment.IsModifier = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfPluNumber)) {
              _tmpCondiment.PluNumber = null;
            } else {
              _tmpCondiment.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
            }
            if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
              _tmpCondiment.ModifierNumber = null;
            } else {
              _tmpCondiment.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
            }
            _tmpCondiment.Position = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpCondiment.IsDeleted = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpCondiment.IsDefault = _tmp_3 != 0;
          }
          final Plu _tmpPlu;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfPluNumber)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfPluNumber);
          }
          // A missing key in the filled map also gives null, so callers must handle plu being null
          // even when condiment.IsPlu is true.
          if (_tmpKey_2 != null) {
            _tmpPlu = _collectionPlu.get(_tmpKey_2);
          } else {
            _tmpPlu = null;
          }
          final Modifier _tmpModifier;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfModifierNumber);
          }
          if (_tmpKey_3 != null) {
            _tmpModifier = _collectionModifier.get(_tmpKey_3);
          } else {
            _tmpModifier = null;
          }
           _item = new CondimentExtended();
           _item.condiment=_tmpCondiment;
           _item.plu=_tmpPlu;
           _item.modifier=_tmpModifier;
          _result.add(_item);
        }
        // Success is set after the result is fully built; the transaction ends in the outer
        // finally either way.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // LiveData form of getAllByGroup. The group id is bound once when the LiveData is created, so it
  // stays tied to that group for its whole life; watching another group needs a new call.
  @Override
  public LiveData<List<CondimentExtended>> getAllByGroupObserve(final int groupId) {
    final String _sql = "SELECT * FROM `condiment` WHERE CondimentGroupNumber = ? ORDER BY Position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // Invalidation is per table, so any change to condiment, Plu or Modifier reruns this group's
    // query even if the change touched another group.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Plu","Modifier","condiment"}, true, new Callable<List<CondimentExtended>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CondimentExtended> call() throws Exception {
        // Each rerun opens its own transaction, so a rerun sees one consistent state of the three
        // tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
            final int _cursorIndexOfCondimentGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CondimentGroupNumber");
            final int _cursorIndexOfIsPlu = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPlu");
            final int _cursorIndexOfIsModifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IsModifier");
            final int _cursorIndexOfPluNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "PluNumber");
            final int _cursorIndexOfModifierNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ModifierNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
            final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDefault");
            final ArrayMap<String, Plu> _collectionPlu = new ArrayMap<String, Plu>();
            final ArrayMap<String, Modifier> _collectionModifier = new ArrayMap<String, Modifier>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPluNumber)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPluNumber);
              }
              if (_tmpKey != null) {
                _collectionPlu.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfModifierNumber);
              }
              if (_tmpKey_1 != null) {
                _collectionModifier.put(_tmpKey_1, null);
              }
            }
            // Rewind between the key pass and the building pass, as in the other three queries.
            _cursor.moveToPosition(-1);
            __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPlu(_collectionPlu);
            __fetchRelationshipModifierAscomZalvadorPosLocaldataModelsModifier(_collectionModifier);
            final List<CondimentExtended> _result = new ArrayList<CondimentExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CondimentExtended _item;
              final Condiment _tmpCondiment;
              if (_cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfCondimentGroupNumber) && _cursor.isNull(_cursorIndexOfIsPlu) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfPluNumber) && _cursor.isNull(_cursorIndexOfModifierNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDefault)) {
                _tmpCondiment = null;
              } else {
                _tmpCondiment = new Condiment();
                _tmpCondiment.Number = _cursor.getInt(_cursorIndexOfNumber);
                _tmpCondiment.CondimentGroupNumber = _cursor.getInt(_cursorIndexOfCondimentGroupNumber);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPlu);
                _tmpCondiment.IsPlu = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsModifier);
                _tmpCondiment.IsModifier = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfPluNumber)) {
                  _tmpCondiment.PluNumber = null;
                } else {
                  _tmpCondiment.PluNumber = _cursor.getString(_cursorIndexOfPluNumber);
                }
                if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
                  _tmpCondiment.ModifierNumber = null;
                } else {
                  _tmpCondiment.ModifierNumber = _cursor.getString(_cursorIndexOfModifierNumber);
                }
                _tmpCondiment.Position = _cursor.getInt(_cursorIndexOfPosition);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpCondiment.IsDeleted = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDefault);
                _tmpCondiment.IsDefault = _tmp_3 != 0;
              }
              final Plu _tmpPlu;
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfPluNumber)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfPluNumber);
              }
              if (_tmpKey_2 != null) {
                _tmpPlu = _collectionPlu.get(_tmpKey_2);
              } else {
                _tmpPlu = null;
              }
              final Modifier _tmpModifier;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfModifierNumber)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfModifierNumber);
              }
              if (_tmpKey_3 != null) {
                _tmpModifier = _collectionModifier.get(_tmpKey_3);
              } else {
                _tmpModifier = null;
              }
               _item = new CondimentExtended();
               _item.condiment=_tmpCondiment;
               _item.plu=_tmpPlu;
               _item.modifier=_tmpModifier;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The statement, with groupId still bound, is kept for the next rerun.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Reports that this DAO declares no Room type converters; the Schedule column is converted by
  // calling DateConverter directly in the Plu mapping instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each value of the given map with the Plu whose Random column equals its key. Callers
  // pass a map whose keys are the wanted ids and whose values are null; keys are never added or
  // removed here, only their values set.
  private void __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPlu(
      final ArrayMap<String, Plu> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to look up, so no statement is built or run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // A single statement can bind only a limited number of parameters. Above that limit
    // RelationUtil splits the map into batches, calls this method on each batch and copies the
    // results back; with the limit at 999, 2,500 keys are fetched as 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPlu(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly so that their positions match the fixed indexes assigned
    // below; adding or reordering a column here means renumbering those indexes too.
    _stringBuilder.append("SELECT `Random`,`Department`,`Name1`,`Price1`,`Price2`,`Price3`,`Price4`,`IsModifier`,`IsRunner`,`IsOpenPlu`,`IsDiscountAllowed`,`IsWebItem`,`IsScale`,`IsSeldatecDeliver`,`IsSeldatecPickup`,`IsSeldatecEatin`,`IsSeldatecTakeaway`,`IsSeldatecTable`,`IsNote`,`Description`,`Note`,`ImageUrl`,`ImageUrlDetail`,`IsKiosk`,`IsShowBarcodePlu`,`IsTax1`,`IsTax2`,`IsTax3`,`IsTax4`,`IsTax5`,`IsTax6`,`IsTax7`,`IsTax8`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,`IsKp8`,`Inventory`,`CondimentGroup1`,`CondimentGroup2`,`CondimentGroup3`,`CondimentGroup4`,`CondimentGroup5`,`CondimentGroup6`,`CondimentGroup7`,`CondimentGroup8`,`IsDeleted`,`IsDisabled`,`ShiftTax`,`Schedule`,`DepartmentsJson`,`IsFullSynced` FROM `Plu` WHERE `Random` IN (");
    final int _inputSize = (__mapKeySet == null) ? 1 : __mapKeySet.size();
    // Adds one comma-separated placeholder per key, so three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Keys are bound in the key set's iteration order starting at index 1, one per placeholder.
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
    // Runs inside whatever transaction the calling query method has open, so it reads the same
    // data as the condiment cursor.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up without throwing: if the Random column were absent the method returns and every
      // value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that mirror the column order in the SELECT above, so no name lookups are
      // needed per column.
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
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL Random or an unrequested key are ignored; only keys already in the map
        // get a value.
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final Plu _item_1;
            _item_1 = new Plu();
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
            // Prices are read as floats directly, with no NULL handling.
            _item_1.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _item_1.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _item_1.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _item_1.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
            // Each flag column is stored as an integer and mapped to true when nonzero, the same
            // rule used for condiment flags.
            final int _tmp;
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
            // Text columns keep NULL as Java null.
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
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsKiosk);
            _item_1.IsKiosk = _tmp_12 != 0;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsShowBarcodePlu);
            _item_1.IsShowBarcodePlu = _tmp_13 != 0;
            final int _tmp_14;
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
            // Inventory is a float like the prices.
            _item_1.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // The eight condiment-group columns are copied as plain ints.
            _item_1.CondimentGroup1 = _cursor.getInt(_cursorIndexOfCondimentGroup1);
            _item_1.CondimentGroup2 = _cursor.getInt(_cursorIndexOfCondimentGroup2);
            _item_1.CondimentGroup3 = _cursor.getInt(_cursorIndexOfCondimentGroup3);
            _item_1.CondimentGroup4 = _cursor.getInt(_cursorIndexOfCondimentGroup4);
            _item_1.CondimentGroup5 = _cursor.getInt(_cursorIndexOfCondimentGroup5);
            _item_1.CondimentGroup6 = _cursor.getInt(_cursorIndexOfCondimentGroup6);
            _item_1.CondimentGroup7 = _cursor.getInt(_cursorIndexOfCondimentGroup7);
            _item_1.CondimentGroup8 = _cursor.getInt(_cursorIndexOfCondimentGroup8);
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item_1.IsDeleted = _tmp_30 != 0;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _item_1.IsDisabled = _tmp_31 != 0;
            if (_cursor.isNull(_cursorIndexOfShiftTax)) {
              _item_1.ShiftTax = null;
            } else {
              _item_1.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
            }
            // Schedule is stored as text; the raw string, or null, is passed to DateConverter,
            // which decides how a missing schedule is represented.
            final java.lang.String _tmp_32;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfSchedule);
            }
            _item_1.Schedule = DateConverter.fromStringToSchedule(_tmp_32);
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _item_1.DepartmentsJson = null;
            } else {
              _item_1.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            _item_1.IsFullSynced = _tmp_33 != 0;
            // Replaces the null placeholder for this key. If two Plu rows shared one Random, the
            // later row in cursor order would be the one kept.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same contract as the Plu helper, for the Modifier table: each key's null value is replaced by
  // the Modifier whose Random equals it, and keys with no match stay null.
  private void __fetchRelationshipModifierAscomZalvadorPosLocaldataModelsModifier(
      final ArrayMap<String, Modifier> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no condiment referenced a modifier, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same batching as the Plu helper when the key count exceeds the bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipModifierAscomZalvadorPosLocaldataModelsModifier(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns in a fixed order that the constant indexes below rely on.
    _stringBuilder.append("SELECT `Random`,`Department`,`Name`,`IsDeleted`,`ImageUrl`,`ImageUrlDetail`,`DepartmentsJson` FROM `Modifier` WHERE `Random` IN (");
    final int _inputSize = (__mapKeySet == null) ? 1 : __mapKeySet.size();
    // One placeholder per distinct ModifierNumber collected by the caller.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Binding follows key set order, one key per placeholder starting at 1.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Shares the caller's open transaction, like the Plu lookup.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If Random is not in the result the method returns early, leaving every modifier null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions match the SELECT list above.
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
        if (_tmpKey != null) {
          // Only requested keys are filled; the map's key set is never changed here.
          if (_map.containsKey(_tmpKey)) {
            final Modifier _item_1;
            _item_1 = new Modifier();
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
            // IsDeleted is stored as an integer; nonzero means true.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item_1.IsDeleted = _tmp != 0;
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
            // Overwrites the placeholder, so a duplicate Random would leave the last matching row
            // in the map.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
