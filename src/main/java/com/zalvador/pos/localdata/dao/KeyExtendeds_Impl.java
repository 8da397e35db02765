/*
 * Reads rows of the `key` table and attaches to each one the records its linkId points to,
 * producing KeyExtended objects. Each public query runs the same two-pass routine inside one
 * transaction. A first pass over the cursor collects the distinct non-null linkId values into
 * seven lookup maps, and seven private fetch helpers fill those maps with one batched IN query per
 * table. A second pass then builds a Key from each row and takes its Group, Department,
 * PluExtended, Discount, Tender, Correction and Panel out of the maps by that same linkId. The
 * PluExtended helper repeats this pattern one level deeper to attach EanNumber lists. Two methods
 * return lists directly, while three return LiveData whose query re-runs whenever one of nine
 * watched tables changes.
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
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.EanNumber;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.PluExtended;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.utilities.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements the KeyExtendeds queries on top of one RoomDatabase. Apart from that handle the class
 * holds no fields, so every call builds its own statement, cursor and lookup maps, and nothing
 * carries over from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyExtendeds_Impl extends KeyExtendeds {
  // Database handle used for every query, every transaction and the invalidation tracker behind
  // the LiveData methods. All reads made during one call go through it, so they share the
  // transaction opened on it.
  private final RoomDatabase __db;

  // Only stores the database the queries will run against. No query runs here, so an instance can
  // be created before the tables hold any rows.
  public KeyExtendeds_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns every key across all panels, sorted by position only, so keys from different panels
  // interleave. For example, panel 1 position 2 and panel 3 position 1 come back with panel 3's
  // key first. It runs on the calling thread and blocks it until the key query and all seven
  // relation queries have finished.
  @Override
  public List<KeyExtended> getAll() {
    // The backquotes around key are needed because KEY is an SQLite keyword. With no WHERE clause,
    // every row of the table is read.
    final String _sql = "SELECT * FROM `key` ORDER BY position";
    // The query has no placeholders, so it is acquired with zero arguments. The statement comes
    // from Room's shared pool and must be released, which the inner finally block does after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard for blocking DAO calls. It runs before the transaction is opened, so a misuse
    // is reported before any database work starts.
    __db.assertNotSuspendingTransaction();
    // A transaction wraps the key query and the seven relation queries so that all of them read
    // the same state of the database. Without it, a write landing between the passes could leave a
    // key pointing at a linkId whose row was changed after its key was read.
    __db.beginTransaction();
    try {
      // The cursor is walked twice, once to collect linkIds and once to build results, with
      // moveToPosition(-1) in between. It therefore stays open until both passes and all relation
      // fetches are done.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name once per call. getColumnIndexOrThrow fails the
        // whole query if the key table lacks any of the eighteen columns, rather than producing a
        // half-filled Key.
        final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
        final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
        final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
        final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
        final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
        final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
        final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
        final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
        final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
        final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
        final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
        final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
        // One map per related table, each keyed by linkId. Values start as null and are replaced
        // by the fetch helpers. Because the seven maps are separate, the same id can resolve in
        // several tables at once, each result kept in its own slot.
        final ArrayMap<String, Group> _collectionGroupAsgroup = new ArrayMap<String, Group>();
        final ArrayMap<String, Department> _collectionDepartmentAsdepartment = new ArrayMap<String, Department>();
        final ArrayMap<String, PluExtended> _collectionPluAspluExtended = new ArrayMap<String, PluExtended>();
        final ArrayMap<String, Discount> _collectionDiscountAsdiscount = new ArrayMap<String, Discount>();
        final ArrayMap<String, Tender> _collectionTenderAstender = new ArrayMap<String, Tender>();
        final ArrayMap<String, Correction> _collectionCorrectionAscorrection = new ArrayMap<String, Correction>();
        final ArrayMap<String, Panel> _collectionPanelAspanel = new ArrayMap<String, Panel>();
        // First pass: every non-null linkId is put into all seven maps, and the row's linkType is
        // not consulted. Putting a key that already exists keeps a single entry. So keys with
        // linkIds A, A and B give maps of two entries, and each later IN query binds two values,
        // not three.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
            _collectionGroupAsgroup.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionDepartmentAsdepartment.put(_tmpKey_1, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionPluAspluExtended.put(_tmpKey_2, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionDiscountAsdiscount.put(_tmpKey_3, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionTenderAstender.put(_tmpKey_4, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionCorrectionAscorrection.put(_tmpKey_5, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionPanelAspanel.put(_tmpKey_6, null);
          }
        }
        // Rewinds to before the first row so the second while loop, which advances with
        // moveToNext, starts again at row one. Without this the cursor would sit past the end, and
        // the method would return an empty list even when rows exist.
        _cursor.moveToPosition(-1);
        // The seven fetches run while the key cursor is still open and inside the same
        // transaction. They must finish before the second pass, because that pass only reads from
        // the maps and issues no queries of its own.
        __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroupAsgroup);
        __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartmentAsdepartment);
        __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(_collectionPluAspluExtended);
        __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(_collectionDiscountAsdiscount);
        __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(_collectionTenderAstender);
        __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(_collectionCorrectionAscorrection);
        __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(_collectionPanelAspanel);
        // Sized to the row count, since each key row yields exactly one KeyExtended, including a
        // row whose Key turns out null.
        final List<KeyExtended> _result = new ArrayList<KeyExtended>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final KeyExtended _item;
          final Key _tmpKey_7;
          // The Key is left null only when every one of the eighteen columns is NULL. A single
          // non-null column is enough to build it, and the other columns are then read as they
          // are.
          if (!(_cursor.isNull(_cursorIndexOfPanelNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfLinkPanelNumber) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfBackColor1) && _cursor.isNull(_cursorIndexOfFontColor) && _cursor.isNull(_cursorIndexOfBorderColor1) && _cursor.isNull(_cursorIndexOfBackColor2) && _cursor.isNull(_cursorIndexOfBackColor3) && _cursor.isNull(_cursorIndexOfBorderColor2) && _cursor.isNull(_cursorIndexOfBorderColor3) && _cursor.isNull(_cursorIndexOfFontSize1) && _cursor.isNull(_cursorIndexOfFontSize2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsDisabled))) {
            _tmpKey_7 = new Key();
            // panelNumber and position are read without a null check, so a NULL in either becomes
            // 0 in the Key, following the Android cursor rule for NULL integers.
            _tmpKey_7.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
            _tmpKey_7.position = _cursor.getInt(_cursorIndexOfPosition);
            // The stored integer is turned into the link type value by DateConverter.toLinkType.
            // Whatever that converter does with an unexpected integer is what the Key receives.
            _tmpKey_7.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _tmpKey_7.linkId = null;
            } else {
              _tmpKey_7.linkId = _cursor.getString(_cursorIndexOfLinkId);
            }
            // linkPanelNumber is kept nullable, so a NULL stays null instead of becoming 0 the way
            // panelNumber would.
            if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
              _tmpKey_7.linkPanelNumber = null;
            } else {
              _tmpKey_7.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
            }
            final int _tmp;
            // Booleans are stored as integers. Any non-zero value gives true, so 1 and 2 both read
            // as true, and only 0 or NULL give false.
            _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
            _tmpKey_7.isSystemDefined = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpKey_7.text = null;
            } else {
              _tmpKey_7.text = _cursor.getString(_cursorIndexOfText);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor1)) {
              _tmpKey_7.backColor1 = null;
            } else {
              _tmpKey_7.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
            }
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpKey_7.fontColor = null;
            } else {
              _tmpKey_7.fontColor = _cursor.getString(_cursorIndexOfFontColor);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
              _tmpKey_7.borderColor1 = null;
            } else {
              _tmpKey_7.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor2)) {
              _tmpKey_7.backColor2 = null;
            } else {
              _tmpKey_7.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor3)) {
              _tmpKey_7.backColor3 = null;
            } else {
              _tmpKey_7.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
              _tmpKey_7.borderColor2 = null;
            } else {
              _tmpKey_7.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
              _tmpKey_7.borderColor3 = null;
            } else {
              _tmpKey_7.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
            }
            // Font sizes are plain ints read without a null check, so a NULL column yields a size
            // of 0.
            _tmpKey_7.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
            _tmpKey_7.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpKey_7.imageUrl = null;
            } else {
              _tmpKey_7.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final boolean _tmp_1;
            // Uses the same integer-to-boolean rule as isSystemDefined, read from the column
            // spelled IsDisabled with a capital I.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
            _tmpKey_7.IsDisabled = _tmp_1;
          } else {
            _tmpKey_7 = null;
          }
          final Group _tmpGroupAsgroup;
          // Each relation slot re-reads linkId from the current row. A NULL linkId gives null
          // directly. An id that no fetch matched also gives null, because the map still holds the
          // placeholder put there in the first pass.
          final String _tmpKey_8 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_8 != null) {
            _tmpGroupAsgroup = _collectionGroupAsgroup.get(_tmpKey_8);
          } else {
            _tmpGroupAsgroup = null;
          }
          final Department _tmpDepartmentAsdepartment;
          final String _tmpKey_9 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_9 != null) {
            _tmpDepartmentAsdepartment = _collectionDepartmentAsdepartment.get(_tmpKey_9);
          } else {
            _tmpDepartmentAsdepartment = null;
          }
          final PluExtended _tmpPluAspluExtended;
          // A PLU match fills this slot with a PluExtended, which carries its own eanNumbers list
          // filled by the nested EanNumber fetch.
          final String _tmpKey_10 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_10 != null) {
            _tmpPluAspluExtended = _collectionPluAspluExtended.get(_tmpKey_10);
          } else {
            _tmpPluAspluExtended = null;
          }
          final Discount _tmpDiscountAsdiscount;
          final String _tmpKey_11 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_11 != null) {
            _tmpDiscountAsdiscount = _collectionDiscountAsdiscount.get(_tmpKey_11);
          } else {
            _tmpDiscountAsdiscount = null;
          }
          final Tender _tmpTenderAstender;
          final String _tmpKey_12 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_12 != null) {
            _tmpTenderAstender = _collectionTenderAstender.get(_tmpKey_12);
          } else {
            _tmpTenderAstender = null;
          }
          final Correction _tmpCorrectionAscorrection;
          final String _tmpKey_13 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_13 != null) {
            _tmpCorrectionAscorrection = _collectionCorrectionAscorrection.get(_tmpKey_13);
          } else {
            _tmpCorrectionAscorrection = null;
          }
          final Panel _tmpPanelAspanel;
          // staticPanel is looked up by the same linkId text. It is filled only when the Panel
          // fetch found a row whose number reads back as exactly that text.
          final String _tmpKey_14 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_14 != null) {
            _tmpPanelAspanel = _collectionPanelAspanel.get(_tmpKey_14);
          } else {
            _tmpPanelAspanel = null;
          }
          // The item is built even when the Key is null, so callers can receive entries whose key
          // field is null. All eight fields are set from this row's lookups.
          _item = new KeyExtended();
          _item.key = _tmpKey_7;
          _item.group = _tmpGroupAsgroup;
          _item.department = _tmpDepartmentAsdepartment;
          _item.pluExtended = _tmpPluAspluExtended;
          _item.discount = _tmpDiscountAsdiscount;
          _item.tender = _tmpTenderAstender;
          _item.correction = _tmpCorrectionAscorrection;
          _item.staticPanel = _tmpPanelAspanel;
          _result.add(_item);
        }
        // Marked successful only after the whole list is built. If any earlier step throws,
        // endTransaction runs without this mark and the transaction is rolled back; since these
        // queries only read, that changes no data.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the statement goes back to the pool. Both happen before
        // endTransaction in the outer finally, whatever the outcome.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always ends the transaction, including when a column lookup or a relation fetch throws.
      __db.endTransaction();
    }
  }

  // Same rows and ordering as getAll, but returned as LiveData. Nothing runs until the LiveData is
  // observed. After that, the query re-runs each time one of the watched tables is written, and a
  // fresh list is built on every run.
  @Override
  public LiveData<List<KeyExtended>> getAllObserve() {
    final String _sql = "SELECT * FROM `key` ORDER BY position";
    // Acquired once and captured by the Callable below, which reuses it on every re-run. It is
    // therefore not released after a query, only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The watched tables cover the key table and every table a KeyExtended draws from. EanNumber
    // is included because PluExtended lists are filled from it, so a write to any of the nine
    // invalidates the list. A table left off this list would have its changes go unseen until some
    // other listed table changed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Group","Department","EanNumber","Plu","Discount","Tender","Correction","Panel","key"}, true, new Callable<List<KeyExtended>>() {
      @Override
      public List<KeyExtended> call() throws Exception {
        // call() opens its own transaction on each run, so the key query and the relation fetches
        // of one refresh see one consistent state. Unlike the blocking methods, it has no
        // assertNotSuspendingTransaction check.
        __db.beginTransaction();
        try {
          // Runs the shared statement again on every refresh. The cursor is new each time and is
          // closed in the finally below.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
            final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
            final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
            final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
            final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
            final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
            final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
            final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
            final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
            final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
            final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
            final ArrayMap<String, Group> _collectionGroupAsgroup = new ArrayMap<String, Group>();
            final ArrayMap<String, Department> _collectionDepartmentAsdepartment = new ArrayMap<String, Department>();
            final ArrayMap<String, PluExtended> _collectionPluAspluExtended = new ArrayMap<String, PluExtended>();
            final ArrayMap<String, Discount> _collectionDiscountAsdiscount = new ArrayMap<String, Discount>();
            final ArrayMap<String, Tender> _collectionTenderAstender = new ArrayMap<String, Tender>();
            final ArrayMap<String, Correction> _collectionCorrectionAscorrection = new ArrayMap<String, Correction>();
            final ArrayMap<String, Panel> _collectionPanelAspanel = new ArrayMap<String, Panel>();
            // Seeding pass for this refresh. The maps are local to call(), so no resolved record
            // from an earlier refresh survives into this one.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
                _collectionGroupAsgroup.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionDepartmentAsdepartment.put(_tmpKey_1, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionPluAspluExtended.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionDiscountAsdiscount.put(_tmpKey_3, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionTenderAstender.put(_tmpKey_4, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionCorrectionAscorrection.put(_tmpKey_5, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_6 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionPanelAspanel.put(_tmpKey_6, null);
              }
            }
            // Back to before row one so the building pass sees every row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroupAsgroup);
            __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartmentAsdepartment);
            __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(_collectionPluAspluExtended);
            __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(_collectionDiscountAsdiscount);
            __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(_collectionTenderAstender);
            __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(_collectionCorrectionAscorrection);
            __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(_collectionPanelAspanel);
            // One result per key row, in the position order the SQL produced.
            final List<KeyExtended> _result = new ArrayList<KeyExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final KeyExtended _item;
              final Key _tmpKey_7;
              // When every column is NULL, linkId is NULL too. So a null Key also comes with null
              // in all seven relation slots, and the whole item is empty.
              if (!(_cursor.isNull(_cursorIndexOfPanelNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfLinkPanelNumber) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfBackColor1) && _cursor.isNull(_cursorIndexOfFontColor) && _cursor.isNull(_cursorIndexOfBorderColor1) && _cursor.isNull(_cursorIndexOfBackColor2) && _cursor.isNull(_cursorIndexOfBackColor3) && _cursor.isNull(_cursorIndexOfBorderColor2) && _cursor.isNull(_cursorIndexOfBorderColor3) && _cursor.isNull(_cursorIndexOfFontSize1) && _cursor.isNull(_cursorIndexOfFontSize2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsDisabled))) {
                _tmpKey_7 = new Key();
                _tmpKey_7.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
                _tmpKey_7.position = _cursor.getInt(_cursorIndexOfPosition);
                _tmpKey_7.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
                if (_cursor.isNull(_cursorIndexOfLinkId)) {
                  _tmpKey_7.linkId = null;
                } else {
                  _tmpKey_7.linkId = _cursor.getString(_cursorIndexOfLinkId);
                }
                if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
                  _tmpKey_7.linkPanelNumber = null;
                } else {
                  _tmpKey_7.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
                _tmpKey_7.isSystemDefined = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpKey_7.text = null;
                } else {
                  _tmpKey_7.text = _cursor.getString(_cursorIndexOfText);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor1)) {
                  _tmpKey_7.backColor1 = null;
                } else {
                  _tmpKey_7.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
                }
                if (_cursor.isNull(_cursorIndexOfFontColor)) {
                  _tmpKey_7.fontColor = null;
                } else {
                  _tmpKey_7.fontColor = _cursor.getString(_cursorIndexOfFontColor);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
                  _tmpKey_7.borderColor1 = null;
                } else {
                  _tmpKey_7.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor2)) {
                  _tmpKey_7.backColor2 = null;
                } else {
                  _tmpKey_7.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor3)) {
                  _tmpKey_7.backColor3 = null;
                } else {
                  _tmpKey_7.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
                  _tmpKey_7.borderColor2 = null;
                } else {
                  _tmpKey_7.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
                  _tmpKey_7.borderColor3 = null;
                } else {
                  _tmpKey_7.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
                }
                _tmpKey_7.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
                _tmpKey_7.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpKey_7.imageUrl = null;
                } else {
                  _tmpKey_7.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
                _tmpKey_7.IsDisabled = _tmp_1;
              } else {
                _tmpKey_7 = null;
              }
              final Group _tmpGroupAsgroup;
              // The lookups work as in getAll: a null linkId and an unmatched linkId both leave
              // the slot null.
              final String _tmpKey_8 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_8 != null) {
                _tmpGroupAsgroup = _collectionGroupAsgroup.get(_tmpKey_8);
              } else {
                _tmpGroupAsgroup = null;
              }
              final Department _tmpDepartmentAsdepartment;
              final String _tmpKey_9 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_9 != null) {
                _tmpDepartmentAsdepartment = _collectionDepartmentAsdepartment.get(_tmpKey_9);
              } else {
                _tmpDepartmentAsdepartment = null;
              }
              final PluExtended _tmpPluAspluExtended;
              final String _tmpKey_10 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_10 != null) {
                _tmpPluAspluExtended = _collectionPluAspluExtended.get(_tmpKey_10);
              } else {
                _tmpPluAspluExtended = null;
              }
              final Discount _tmpDiscountAsdiscount;
              final String _tmpKey_11 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_11 != null) {
                _tmpDiscountAsdiscount = _collectionDiscountAsdiscount.get(_tmpKey_11);
              } else {
                _tmpDiscountAsdiscount = null;
              }
              final Tender _tmpTenderAstender;
              final String _tmpKey_12 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_12 != null) {
                _tmpTenderAstender = _collectionTenderAstender.get(_tmpKey_12);
              } else {
                _tmpTenderAstender = null;
              }
              final Correction _tmpCorrectionAscorrection;
              final String _tmpKey_13 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_13 != null) {
                _tmpCorrectionAscorrection = _collectionCorrectionAscorrection.get(_tmpKey_13);
              } else {
                _tmpCorrectionAscorrection = null;
              }
              final Panel _tmpPanelAspanel;
              final String _tmpKey_14 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_14 != null) {
                _tmpPanelAspanel = _collectionPanelAspanel.get(_tmpKey_14);
              } else {
                _tmpPanelAspanel = null;
              }
              _item = new KeyExtended();
              _item.key = _tmpKey_7;
              _item.group = _tmpGroupAsgroup;
              _item.department = _tmpDepartmentAsdepartment;
              _item.pluExtended = _tmpPluAspluExtended;
              _item.discount = _tmpDiscountAsdiscount;
              _item.tender = _tmpTenderAstender;
              _item.correction = _tmpCorrectionAscorrection;
              _item.staticPanel = _tmpPanelAspanel;
              _result.add(_item);
            }
            // Commits the read-only transaction before the list is handed to the LiveData.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The statement stays alive for the next refresh.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled statement once the Callable is garbage collected, which happens after
      // the LiveData holding it is gone. Releasing it earlier would break later refreshes that
      // still run through it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Watches the keys of one panel, ordered by position within it. With panelId 5, only rows whose
  // panelNumber equals 5 are read. A panel with no keys yields an empty list rather than null.
  @Override
  public LiveData<List<KeyExtended>> getAllObserve(final int panelId) {
    final String _sql = "SELECT * FROM `key` WHERE panelNumber = ? ORDER BY position";
    // One placeholder, used by the panelNumber filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, before the LiveData exists, so the panel is fixed for the life of this LiveData;
    // showing another panel needs a fresh call. The int is widened to long for binding.
    _statement.bindLong(_argIndex, panelId);
    // Invalidation is per table, not per panel, so editing a key on another panel also re-runs
    // this query for this panel.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Group","Department","EanNumber","Plu","Discount","Tender","Correction","Panel","key"}, true, new Callable<List<KeyExtended>>() {
      @Override
      public List<KeyExtended> call() throws Exception {
        // Each refresh reads the filtered key rows and their relations within one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
            final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
            final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
            final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
            final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
            final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
            final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
            final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
            final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
            final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
            final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
            final ArrayMap<String, Group> _collectionGroupAsgroup = new ArrayMap<String, Group>();
            final ArrayMap<String, Department> _collectionDepartmentAsdepartment = new ArrayMap<String, Department>();
            final ArrayMap<String, PluExtended> _collectionPluAspluExtended = new ArrayMap<String, PluExtended>();
            final ArrayMap<String, Discount> _collectionDiscountAsdiscount = new ArrayMap<String, Discount>();
            final ArrayMap<String, Tender> _collectionTenderAstender = new ArrayMap<String, Tender>();
            final ArrayMap<String, Correction> _collectionCorrectionAscorrection = new ArrayMap<String, Correction>();
            final ArrayMap<String, Panel> _collectionPanelAspanel = new ArrayMap<String, Panel>();
            // Only linkIds from this panel's keys are collected, so the relation queries bind no
            // more values than this panel has distinct links.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
                _collectionGroupAsgroup.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionDepartmentAsdepartment.put(_tmpKey_1, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionPluAspluExtended.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionDiscountAsdiscount.put(_tmpKey_3, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionTenderAstender.put(_tmpKey_4, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionCorrectionAscorrection.put(_tmpKey_5, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_6 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionPanelAspanel.put(_tmpKey_6, null);
              }
            }
            // Reset so the building pass revisits the same filtered rows in position order.
            _cursor.moveToPosition(-1);
            __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroupAsgroup);
            __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartmentAsdepartment);
            __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(_collectionPluAspluExtended);
            __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(_collectionDiscountAsdiscount);
            __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(_collectionTenderAstender);
            __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(_collectionCorrectionAscorrection);
            __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(_collectionPanelAspanel);
            final List<KeyExtended> _result = new ArrayList<KeyExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final KeyExtended _item;
              final Key _tmpKey_7;
              // The WHERE clause requires panelNumber to equal the bound id, so every row here has
              // a non-null panelNumber. The all-NULL test is therefore never true for this query,
              // and a Key is built for every row.
              if (!(_cursor.isNull(_cursorIndexOfPanelNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfLinkPanelNumber) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfBackColor1) && _cursor.isNull(_cursorIndexOfFontColor) && _cursor.isNull(_cursorIndexOfBorderColor1) && _cursor.isNull(_cursorIndexOfBackColor2) && _cursor.isNull(_cursorIndexOfBackColor3) && _cursor.isNull(_cursorIndexOfBorderColor2) && _cursor.isNull(_cursorIndexOfBorderColor3) && _cursor.isNull(_cursorIndexOfFontSize1) && _cursor.isNull(_cursorIndexOfFontSize2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsDisabled))) {
                _tmpKey_7 = new Key();
                _tmpKey_7.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
                _tmpKey_7.position = _cursor.getInt(_cursorIndexOfPosition);
                _tmpKey_7.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
                if (_cursor.isNull(_cursorIndexOfLinkId)) {
                  _tmpKey_7.linkId = null;
                } else {
                  _tmpKey_7.linkId = _cursor.getString(_cursorIndexOfLinkId);
                }
                if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
                  _tmpKey_7.linkPanelNumber = null;
                } else {
                  _tmpKey_7.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
                _tmpKey_7.isSystemDefined = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpKey_7.text = null;
                } else {
                  _tmpKey_7.text = _cursor.getString(_cursorIndexOfText);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor1)) {
                  _tmpKey_7.backColor1 = null;
                } else {
                  _tmpKey_7.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
                }
                if (_cursor.isNull(_cursorIndexOfFontColor)) {
                  _tmpKey_7.fontColor = null;
                } else {
                  _tmpKey_7.fontColor = _cursor.getString(_cursorIndexOfFontColor);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
                  _tmpKey_7.borderColor1 = null;
                } else {
                  _tmpKey_7.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor2)) {
                  _tmpKey_7.backColor2 = null;
                } else {
                  _tmpKey_7.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor3)) {
                  _tmpKey_7.backColor3 = null;
                } else {
                  _tmpKey_7.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
                  _tmpKey_7.borderColor2 = null;
                } else {
                  _tmpKey_7.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
                  _tmpKey_7.borderColor3 = null;
                } else {
                  _tmpKey_7.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
                }
                _tmpKey_7.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
                _tmpKey_7.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpKey_7.imageUrl = null;
                } else {
                  _tmpKey_7.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
                _tmpKey_7.IsDisabled = _tmp_1;
              } else {
                _tmpKey_7 = null;
              }
              final Group _tmpGroupAsgroup;
              // linkId drives all seven lookups here as well. A key whose linkId exists as a
              // primary value in two tables gets both of those slots filled.
              final String _tmpKey_8 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_8 != null) {
                _tmpGroupAsgroup = _collectionGroupAsgroup.get(_tmpKey_8);
              } else {
                _tmpGroupAsgroup = null;
              }
              final Department _tmpDepartmentAsdepartment;
              final String _tmpKey_9 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_9 != null) {
                _tmpDepartmentAsdepartment = _collectionDepartmentAsdepartment.get(_tmpKey_9);
              } else {
                _tmpDepartmentAsdepartment = null;
              }
              final PluExtended _tmpPluAspluExtended;
              final String _tmpKey_10 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_10 != null) {
                _tmpPluAspluExtended = _collectionPluAspluExtended.get(_tmpKey_10);
              } else {
                _tmpPluAspluExtended = null;
              }
              final Discount _tmpDiscountAsdiscount;
              final String _tmpKey_11 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_11 != null) {
                _tmpDiscountAsdiscount = _collectionDiscountAsdiscount.get(_tmpKey_11);
              } else {
                _tmpDiscountAsdiscount = null;
              }
              final Tender _tmpTenderAstender;
              final String _tmpKey_12 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_12 != null) {
                _tmpTenderAstender = _collectionTenderAstender.get(_tmpKey_12);
              } else {
                _tmpTenderAstender = null;
              }
              final Correction _tmpCorrectionAscorrection;
              final String _tmpKey_13 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_13 != null) {
                _tmpCorrectionAscorrection = _collectionCorrectionAscorrection.get(_tmpKey_13);
              } else {
                _tmpCorrectionAscorrection = null;
              }
              final Panel _tmpPanelAspanel;
              final String _tmpKey_14 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_14 != null) {
                _tmpPanelAspanel = _collectionPanelAspanel.get(_tmpKey_14);
              } else {
                _tmpPanelAspanel = null;
              }
              _item = new KeyExtended();
              _item.key = _tmpKey_7;
              _item.group = _tmpGroupAsgroup;
              _item.department = _tmpDepartmentAsdepartment;
              _item.pluExtended = _tmpPluAspluExtended;
              _item.discount = _tmpDiscountAsdiscount;
              _item.tender = _tmpTenderAstender;
              _item.correction = _tmpCorrectionAscorrection;
              _item.staticPanel = _tmpPanelAspanel;
              _result.add(_item);
            }
            // The success mark and the return come before the finally blocks close the cursor. The
            // returned list holds built objects and does not depend on the cursor.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Deferred release, as in the unfiltered observer: the statement keeps its bound panelId
      // until it goes back to the pool here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of getAllObserve(int). It returns a one-shot list of one panel's keys in
  // position order, computed on the calling thread.
  @Override
  public List<KeyExtended> getAllByPanel(final int panelId) {
    final String _sql = "SELECT * FROM `key` WHERE panelNumber = ? ORDER BY position";
    // Released in this method's own finally, since nothing reuses the statement after the call
    // returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indices start at 1 in SQLite binding, so the panel id goes to index 1.
    _statement.bindLong(_argIndex, panelId);
    __db.assertNotSuspendingTransaction();
    // The transaction covers the filtered key read and all relation fetches that depend on it.
    __db.beginTransaction();
    try {
      // The cursor holds only this panel's rows. An unknown panelId gives no rows and empty maps;
      // the fetch helpers then return at once, and the method returns an empty list.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
        final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
        final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
        final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
        final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
        final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
        final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
        final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
        final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
        final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
        final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
        final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
        final ArrayMap<String, Group> _collectionGroupAsgroup = new ArrayMap<String, Group>();
        final ArrayMap<String, Department> _collectionDepartmentAsdepartment = new ArrayMap<String, Department>();
        final ArrayMap<String, PluExtended> _collectionPluAspluExtended = new ArrayMap<String, PluExtended>();
        final ArrayMap<String, Discount> _collectionDiscountAsdiscount = new ArrayMap<String, Discount>();
        final ArrayMap<String, Tender> _collectionTenderAstender = new ArrayMap<String, Tender>();
        final ArrayMap<String, Correction> _collectionCorrectionAscorrection = new ArrayMap<String, Correction>();
        final ArrayMap<String, Panel> _collectionPanelAspanel = new ArrayMap<String, Panel>();
        // Collects the distinct linkIds of this panel's keys into every relation map.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
            _collectionGroupAsgroup.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionDepartmentAsdepartment.put(_tmpKey_1, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionPluAspluExtended.put(_tmpKey_2, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionDiscountAsdiscount.put(_tmpKey_3, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionTenderAstender.put(_tmpKey_4, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionCorrectionAscorrection.put(_tmpKey_5, null);
          }
          if (!_cursor.isNull(_cursorIndexOfLinkId)) {
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfLinkId);
            _collectionPanelAspanel.put(_tmpKey_6, null);
          }
        }
        // Rewind before rebuilding rows from the same cursor.
        _cursor.moveToPosition(-1);
        __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroupAsgroup);
        __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartmentAsdepartment);
        __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(_collectionPluAspluExtended);
        __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(_collectionDiscountAsdiscount);
        __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(_collectionTenderAstender);
        __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(_collectionCorrectionAscorrection);
        __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(_collectionPanelAspanel);
        final List<KeyExtended> _result = new ArrayList<KeyExtended>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final KeyExtended _item;
          final Key _tmpKey_7;
          // As with the filtered observer, matched rows always carry a panelNumber, so this test
          // never yields a null Key here.
          if (!(_cursor.isNull(_cursorIndexOfPanelNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfLinkPanelNumber) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfBackColor1) && _cursor.isNull(_cursorIndexOfFontColor) && _cursor.isNull(_cursorIndexOfBorderColor1) && _cursor.isNull(_cursorIndexOfBackColor2) && _cursor.isNull(_cursorIndexOfBackColor3) && _cursor.isNull(_cursorIndexOfBorderColor2) && _cursor.isNull(_cursorIndexOfBorderColor3) && _cursor.isNull(_cursorIndexOfFontSize1) && _cursor.isNull(_cursorIndexOfFontSize2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsDisabled))) {
            _tmpKey_7 = new Key();
            _tmpKey_7.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
            _tmpKey_7.position = _cursor.getInt(_cursorIndexOfPosition);
            _tmpKey_7.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
            if (_cursor.isNull(_cursorIndexOfLinkId)) {
              _tmpKey_7.linkId = null;
            } else {
              _tmpKey_7.linkId = _cursor.getString(_cursorIndexOfLinkId);
            }
            if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
              _tmpKey_7.linkPanelNumber = null;
            } else {
              _tmpKey_7.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
            _tmpKey_7.isSystemDefined = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpKey_7.text = null;
            } else {
              _tmpKey_7.text = _cursor.getString(_cursorIndexOfText);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor1)) {
              _tmpKey_7.backColor1 = null;
            } else {
              _tmpKey_7.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
            }
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpKey_7.fontColor = null;
            } else {
              _tmpKey_7.fontColor = _cursor.getString(_cursorIndexOfFontColor);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
              _tmpKey_7.borderColor1 = null;
            } else {
              _tmpKey_7.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor2)) {
              _tmpKey_7.backColor2 = null;
            } else {
              _tmpKey_7.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
            }
            if (_cursor.isNull(_cursorIndexOfBackColor3)) {
              _tmpKey_7.backColor3 = null;
            } else {
              _tmpKey_7.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
              _tmpKey_7.borderColor2 = null;
            } else {
              _tmpKey_7.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
            }
            if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
              _tmpKey_7.borderColor3 = null;
            } else {
              _tmpKey_7.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
            }
            _tmpKey_7.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
            _tmpKey_7.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpKey_7.imageUrl = null;
            } else {
              _tmpKey_7.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
            _tmpKey_7.IsDisabled = _tmp_1;
          } else {
            _tmpKey_7 = null;
          }
          final Group _tmpGroupAsgroup;
          // Relation lookup by linkId. A missing link and an unmatched link both come out as null.
          final String _tmpKey_8 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_8 != null) {
            _tmpGroupAsgroup = _collectionGroupAsgroup.get(_tmpKey_8);
          } else {
            _tmpGroupAsgroup = null;
          }
          final Department _tmpDepartmentAsdepartment;
          final String _tmpKey_9 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_9 != null) {
            _tmpDepartmentAsdepartment = _collectionDepartmentAsdepartment.get(_tmpKey_9);
          } else {
            _tmpDepartmentAsdepartment = null;
          }
          final PluExtended _tmpPluAspluExtended;
          final String _tmpKey_10 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_10 != null) {
            _tmpPluAspluExtended = _collectionPluAspluExtended.get(_tmpKey_10);
          } else {
            _tmpPluAspluExtended = null;
          }
          final Discount _tmpDiscountAsdiscount;
          final String _tmpKey_11 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_11 != null) {
            _tmpDiscountAsdiscount = _collectionDiscountAsdiscount.get(_tmpKey_11);
          } else {
            _tmpDiscountAsdiscount = null;
          }
          final Tender _tmpTenderAstender;
          final String _tmpKey_12 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_12 != null) {
            _tmpTenderAstender = _collectionTenderAstender.get(_tmpKey_12);
          } else {
            _tmpTenderAstender = null;
          }
          final Correction _tmpCorrectionAscorrection;
          final String _tmpKey_13 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_13 != null) {
            _tmpCorrectionAscorrection = _collectionCorrectionAscorrection.get(_tmpKey_13);
          } else {
            _tmpCorrectionAscorrection = null;
          }
          final Panel _tmpPanelAspanel;
          final String _tmpKey_14 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
          if (_tmpKey_14 != null) {
            _tmpPanelAspanel = _collectionPanelAspanel.get(_tmpKey_14);
          } else {
            _tmpPanelAspanel = null;
          }
          // Builds the item that pairs this Key with whichever related records matched its linkId.
          _item = new KeyExtended();
          _item.key = _tmpKey_7;
          _item.group = _tmpGroupAsgroup;
          _item.department = _tmpDepartmentAsdepartment;
          _item.pluExtended = _tmpPluAspluExtended;
          _item.discount = _tmpDiscountAsdiscount;
          _item.tender = _tmpTenderAstender;
          _item.correction = _tmpCorrectionAscorrection;
          _item.staticPanel = _tmpPanelAspanel;
          _result.add(_item);
        }
        // Marks success so that endTransaction below ends the transaction normally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor, then releases the statement, whether the build succeeded or threw.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // LiveData of the keys picked for kiosk use across all panels. It selects rows whose linkType is
  // 2 or 8, plus linkType 0 rows whose linkId is exactly FAVORITE.
  @Override
  public LiveData<List<KeyExtended>> getAllForKioskObserve() {
    // Sorting by linkType first groups the result by type, then by position within each type. Rows
    // (8, pos 1), (2, pos 5), (2, pos 3) and (0, pos 9) come back as (0, 9), (2, 3), (2, 5), (8,
    // 1). The FAVORITE comparison uses SQLite's default binary collation, so it is case-sensitive
    // and favorite does not match.
    final String _sql = "SELECT * FROM `key` WHERE linkType = 2 OR linkType = 8 OR (linkType = 0 AND linkId = 'FAVORITE') ORDER BY linkType, position";
    // No bind parameters, because the filter values are written into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same nine tables as the other observers, so a key change on any panel re-runs
    // this selection.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Group","Department","EanNumber","Plu","Discount","Tender","Correction","Panel","key"}, true, new Callable<List<KeyExtended>>() {
      @Override
      public List<KeyExtended> call() throws Exception {
        // Each refresh reads the selection and its relations in one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "panelNumber");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfLinkType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkType");
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
            final int _cursorIndexOfLinkPanelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPanelNumber");
            final int _cursorIndexOfIsSystemDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystemDefined");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfBackColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor1");
            final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
            final int _cursorIndexOfBorderColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor1");
            final int _cursorIndexOfBackColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor2");
            final int _cursorIndexOfBackColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backColor3");
            final int _cursorIndexOfBorderColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor2");
            final int _cursorIndexOfBorderColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor3");
            final int _cursorIndexOfFontSize1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize1");
            final int _cursorIndexOfFontSize2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize2");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDisabled");
            final ArrayMap<String, Group> _collectionGroupAsgroup = new ArrayMap<String, Group>();
            final ArrayMap<String, Department> _collectionDepartmentAsdepartment = new ArrayMap<String, Department>();
            final ArrayMap<String, PluExtended> _collectionPluAspluExtended = new ArrayMap<String, PluExtended>();
            final ArrayMap<String, Discount> _collectionDiscountAsdiscount = new ArrayMap<String, Discount>();
            final ArrayMap<String, Tender> _collectionTenderAstender = new ArrayMap<String, Tender>();
            final ArrayMap<String, Correction> _collectionCorrectionAscorrection = new ArrayMap<String, Correction>();
            final ArrayMap<String, Panel> _collectionPanelAspanel = new ArrayMap<String, Panel>();
            // A FAVORITE row contributes the text FAVORITE as a linkId. That string is therefore
            // also looked up in all seven related tables and fills any slot whose primary value
            // equals it.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfLinkId);
                _collectionGroupAsgroup.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionDepartmentAsdepartment.put(_tmpKey_1, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionPluAspluExtended.put(_tmpKey_2, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionDiscountAsdiscount.put(_tmpKey_3, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_4 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionTenderAstender.put(_tmpKey_4, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionCorrectionAscorrection.put(_tmpKey_5, null);
              }
              if (!_cursor.isNull(_cursorIndexOfLinkId)) {
                final String _tmpKey_6 = _cursor.getString(_cursorIndexOfLinkId);
                _collectionPanelAspanel.put(_tmpKey_6, null);
              }
            }
            // Rewind so the building pass walks the selection again in linkType, then position
            // order.
            _cursor.moveToPosition(-1);
            __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(_collectionGroupAsgroup);
            __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(_collectionDepartmentAsdepartment);
            __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(_collectionPluAspluExtended);
            __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(_collectionDiscountAsdiscount);
            __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(_collectionTenderAstender);
            __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(_collectionCorrectionAscorrection);
            __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(_collectionPanelAspanel);
            final List<KeyExtended> _result = new ArrayList<KeyExtended>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final KeyExtended _item;
              final Key _tmpKey_7;
              // Every selected row has a non-null linkType, because the WHERE clause compares it
              // to 2, 8 or 0. This test therefore never yields a null Key here.
              if (!(_cursor.isNull(_cursorIndexOfPanelNumber) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfLinkType) && _cursor.isNull(_cursorIndexOfLinkId) && _cursor.isNull(_cursorIndexOfLinkPanelNumber) && _cursor.isNull(_cursorIndexOfIsSystemDefined) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfBackColor1) && _cursor.isNull(_cursorIndexOfFontColor) && _cursor.isNull(_cursorIndexOfBorderColor1) && _cursor.isNull(_cursorIndexOfBackColor2) && _cursor.isNull(_cursorIndexOfBackColor3) && _cursor.isNull(_cursorIndexOfBorderColor2) && _cursor.isNull(_cursorIndexOfBorderColor3) && _cursor.isNull(_cursorIndexOfFontSize1) && _cursor.isNull(_cursorIndexOfFontSize2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfIsDisabled))) {
                _tmpKey_7 = new Key();
                _tmpKey_7.panelNumber = _cursor.getInt(_cursorIndexOfPanelNumber);
                _tmpKey_7.position = _cursor.getInt(_cursorIndexOfPosition);
                _tmpKey_7.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
                if (_cursor.isNull(_cursorIndexOfLinkId)) {
                  _tmpKey_7.linkId = null;
                } else {
                  _tmpKey_7.linkId = _cursor.getString(_cursorIndexOfLinkId);
                }
                if (_cursor.isNull(_cursorIndexOfLinkPanelNumber)) {
                  _tmpKey_7.linkPanelNumber = null;
                } else {
                  _tmpKey_7.linkPanelNumber = _cursor.getInt(_cursorIndexOfLinkPanelNumber);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
                _tmpKey_7.isSystemDefined = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpKey_7.text = null;
                } else {
                  _tmpKey_7.text = _cursor.getString(_cursorIndexOfText);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor1)) {
                  _tmpKey_7.backColor1 = null;
                } else {
                  _tmpKey_7.backColor1 = _cursor.getString(_cursorIndexOfBackColor1);
                }
                if (_cursor.isNull(_cursorIndexOfFontColor)) {
                  _tmpKey_7.fontColor = null;
                } else {
                  _tmpKey_7.fontColor = _cursor.getString(_cursorIndexOfFontColor);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor1)) {
                  _tmpKey_7.borderColor1 = null;
                } else {
                  _tmpKey_7.borderColor1 = _cursor.getString(_cursorIndexOfBorderColor1);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor2)) {
                  _tmpKey_7.backColor2 = null;
                } else {
                  _tmpKey_7.backColor2 = _cursor.getString(_cursorIndexOfBackColor2);
                }
                if (_cursor.isNull(_cursorIndexOfBackColor3)) {
                  _tmpKey_7.backColor3 = null;
                } else {
                  _tmpKey_7.backColor3 = _cursor.getString(_cursorIndexOfBackColor3);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor2)) {
                  _tmpKey_7.borderColor2 = null;
                } else {
                  _tmpKey_7.borderColor2 = _cursor.getString(_cursorIndexOfBorderColor2);
                }
                if (_cursor.isNull(_cursorIndexOfBorderColor3)) {
                  _tmpKey_7.borderColor3 = null;
                } else {
                  _tmpKey_7.borderColor3 = _cursor.getString(_cursorIndexOfBorderColor3);
                }
                _tmpKey_7.fontSize1 = _cursor.getInt(_cursorIndexOfFontSize1);
                _tmpKey_7.fontSize2 = _cursor.getInt(_cursorIndexOfFontSize2);
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                  _tmpKey_7.imageUrl = null;
                } else {
                  _tmpKey_7.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled) != 0;
                _tmpKey_7.IsDisabled = _tmp_1;
              } else {
                _tmpKey_7 = null;
              }
              final Group _tmpGroupAsgroup;
              // Related records resolve by linkId, whichever linkType let the row into the
              // selection.
              final String _tmpKey_8 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_8 != null) {
                _tmpGroupAsgroup = _collectionGroupAsgroup.get(_tmpKey_8);
              } else {
                _tmpGroupAsgroup = null;
              }
              final Department _tmpDepartmentAsdepartment;
              final String _tmpKey_9 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_9 != null) {
                _tmpDepartmentAsdepartment = _collectionDepartmentAsdepartment.get(_tmpKey_9);
              } else {
                _tmpDepartmentAsdepartment = null;
              }
              final PluExtended _tmpPluAspluExtended;
              final String _tmpKey_10 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_10 != null) {
                _tmpPluAspluExtended = _collectionPluAspluExtended.get(_tmpKey_10);
              } else {
                _tmpPluAspluExtended = null;
              }
              final Discount _tmpDiscountAsdiscount;
              final String _tmpKey_11 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_11 != null) {
                _tmpDiscountAsdiscount = _collectionDiscountAsdiscount.get(_tmpKey_11);
              } else {
                _tmpDiscountAsdiscount = null;
              }
              final Tender _tmpTenderAstender;
              final String _tmpKey_12 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_12 != null) {
                _tmpTenderAstender = _collectionTenderAstender.get(_tmpKey_12);
              } else {
                _tmpTenderAstender = null;
              }
              final Correction _tmpCorrectionAscorrection;
              final String _tmpKey_13 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_13 != null) {
                _tmpCorrectionAscorrection = _collectionCorrectionAscorrection.get(_tmpKey_13);
              } else {
                _tmpCorrectionAscorrection = null;
              }
              final Panel _tmpPanelAspanel;
              final String _tmpKey_14 = _cursor.isNull(_cursorIndexOfLinkId) ? null : _cursor.getString(_cursorIndexOfLinkId);
              if (_tmpKey_14 != null) {
                _tmpPanelAspanel = _collectionPanelAspanel.get(_tmpKey_14);
              } else {
                _tmpPanelAspanel = null;
              }
              // The list follows cursor order, so the linkType-then-position sort carries into the
              // result.
              _item = new KeyExtended();
              _item.key = _tmpKey_7;
              _item.group = _tmpGroupAsgroup;
              _item.department = _tmpDepartmentAsdepartment;
              _item.pluExtended = _tmpPluAspluExtended;
              _item.discount = _tmpDiscountAsdiscount;
              _item.tender = _tmpTenderAstender;
              _item.correction = _tmpCorrectionAscorrection;
              _item.staticPanel = _tmpPanelAspanel;
              _result.add(_item);
            }
            // Commits before the list is handed over.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the shared statement once this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that no converter classes need to be supplied for this DAO. The DateConverter methods
  // used throughout are called statically rather than through a registered instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a linkId-to-Group map in place. Each id in the map that equals a Group Random value gets
  // that Group; ids without a match keep their null value. Callers read the results back from the
  // same map they passed in.
  private void __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(
      final ArrayMap<String, Group> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No ids means no query. An empty map returns before any SQL is built, which also avoids an IN
    // clause with nothing inside.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 ids, the map is handed to RelationUtil, which splits it into batches of at most
    // 999 and calls this method again for each batch, copying the results back. For example, 2500
    // ids become batches of 999, 999 and 502. This keeps each statement within SQLite's
    // traditional 999-parameter limit.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipGroupAscomZalvadorPosLocaldataModelsGroup(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects exactly the five Group columns in the order that the fixed indices 0 to 4 below
    // assume. Adding or reordering columns here means changing those indices to match.
    _stringBuilder.append("SELECT `Random`,`Name`,`IsRunner`,`IsHidden`,`IsDeleted` FROM `Group` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    // One ? per id, so three ids produce IN (?,?,?) and three bound values.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts at index 1 and follows the key set's iteration order, pairing ids with
    // placeholders one to one.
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
    // A single pass over this cursor, read while the caller's key cursor is still open and its
    // transaction still active.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If the result lacked Random, the method returns with
      // every map value still null; the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns are taken by position, matching the SELECT list above.
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfIsRunner = 2;
      final int _cursorIndexOfIsHidden = 3;
      final int _cursorIndexOfIsDeleted = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A row is used only for an id the map asked for; a row with a NULL Random is skipped.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Group _item_1 = new Group();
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
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsRunner)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsRunner);
          }
          // Group flags are nullable Booleans, so a NULL column stays null instead of becoming
          // false. A value of 0 gives false and any other integer gives true.
          _item_1.IsRunner = _tmp == null ? null : _tmp != 0;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsHidden)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
          }
          _item_1.IsHidden = _tmp_1 == null ? null : _tmp_1 != 0;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
          }
          _item_1.IsDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
          // Replaces the placeholder for this id. If two rows shared one Random, the later row
          // would overwrite the earlier one.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a linkId-to-Department map with one IN query over Department.Random, following the Group
  // fetch with a wider column list.
  private void __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(
      final ArrayMap<String, Department> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large maps are split into batches of at most 999 ids, and each batch re-enters this method.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipDepartmentAscomZalvadorPosLocaldataModelsDepartment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Twenty columns in a fixed order. The hard-coded indices 0 to 19 below depend on this order.
    _stringBuilder.append("SELECT `Random`,`Group`,`Name`,`DefaultKeyForeColor`,`DefaultKeyBackColor`,`DefaultTax1`,`DefaultTax2`,`DefaultTax3`,`DefaultTax4`,`DefaultTax5`,`DefaultTax6`,`DefaultTax7`,`DefaultTax8`,`Limit`,`IsShowAsList`,`Display`,`IsHidden`,`IsDeleted`,`ShiftTax`,`ImageUrl` FROM `Department` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    // Read once, while the outer transaction is open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfGroup = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDefaultKeyForeColor = 3;
      final int _cursorIndexOfDefaultKeyBackColor = 4;
      final int _cursorIndexOfDefaultTax1 = 5;
      final int _cursorIndexOfDefaultTax2 = 6;
      final int _cursorIndexOfDefaultTax3 = 7;
      final int _cursorIndexOfDefaultTax4 = 8;
      final int _cursorIndexOfDefaultTax5 = 9;
      final int _cursorIndexOfDefaultTax6 = 10;
      final int _cursorIndexOfDefaultTax7 = 11;
      final int _cursorIndexOfDefaultTax8 = 12;
      final int _cursorIndexOfLimit = 13;
      final int _cursorIndexOfIsShowAsList = 14;
      final int _cursorIndexOfDisplay = 15;
      final int _cursorIndexOfIsHidden = 16;
      final int _cursorIndexOfIsDeleted = 17;
      final int _cursorIndexOfShiftTax = 18;
      final int _cursorIndexOfImageUrl = 19;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Only requested, non-null ids produce a Department.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Department _item_1 = new Department();
          if (_cursor.isNull(_cursorIndexOfRandom)) {
            _item_1.Random = null;
          } else {
            _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
          }
          if (_cursor.isNull(_cursorIndexOfGroup)) {
            _item_1.Group = null;
          } else {
            _item_1.Group = _cursor.getString(_cursorIndexOfGroup);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.Name = null;
          } else {
            _item_1.Name = _cursor.getString(_cursorIndexOfName);
          }
          // The two colors, Limit and Display are plain ints read without a null check, so a NULL
          // reads as 0.
          _item_1.DefaultKeyForeColor = _cursor.getInt(_cursorIndexOfDefaultKeyForeColor);
          _item_1.DefaultKeyBackColor = _cursor.getInt(_cursorIndexOfDefaultKeyBackColor);
          final int _tmp;
          // Department's eight tax flags are primitive booleans, unlike Group's flags. NULL and 0
          // both give false, and any other value gives true.
          _tmp = _cursor.getInt(_cursorIndexOfDefaultTax1);
          _item_1.DefaultTax1 = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultTax2);
          _item_1.DefaultTax2 = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultTax3);
          _item_1.DefaultTax3 = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDefaultTax4);
          _item_1.DefaultTax4 = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDefaultTax5);
          _item_1.DefaultTax5 = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultTax6);
          _item_1.DefaultTax6 = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfDefaultTax7);
          _item_1.DefaultTax7 = _tmp_6 != 0;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDefaultTax8);
          _item_1.DefaultTax8 = _tmp_7 != 0;
          _item_1.Limit = _cursor.getInt(_cursorIndexOfLimit);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsShowAsList);
          _item_1.IsShowAsList = _tmp_8 != 0;
          _item_1.Display = _cursor.getInt(_cursorIndexOfDisplay);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
          _item_1.IsHidden = _tmp_9 != 0;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item_1.IsDeleted = _tmp_10 != 0;
          // ShiftTax and ImageUrl stay nullable strings.
          if (_cursor.isNull(_cursorIndexOfShiftTax)) {
            _item_1.ShiftTax = null;
          } else {
            _item_1.ShiftTax = _cursor.getString(_cursorIndexOfShiftTax);
          }
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _item_1.ImageUrl = null;
          } else {
            _item_1.ImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          // Stores the Department under the id the key referenced.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // One-to-many fill: the map's values are lists created by the caller. Every EanNumber row whose
  // Random equals a key is appended to that key's list. A PLU with two EAN rows ends with a list
  // of two; one with none keeps its empty list.
  private void __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(
      final ArrayMap<String, ArrayList<EanNumber>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true marks the values as lists that are filled in place, so each batch of up to 999 ids
      // adds straight into the caller's lists.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // EanNumber rows are matched on their Random column against the PLU ids, and only Random and
    // Number are read.
    _stringBuilder.append("SELECT `Random`,`Number` FROM `EanNumber` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRandom = 0;
      final int _cursorIndexOfNumber = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL Random are dropped. No containsKey check is needed, because get returns
        // null for an id that has no list.
        if (_tmpKey != null) {
          final ArrayList<EanNumber> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final EanNumber _item_1 = new EanNumber();
            if (_cursor.isNull(_cursorIndexOfRandom)) {
              _item_1.Random = null;
            } else {
              _item_1.Random = _cursor.getString(_cursorIndexOfRandom);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item_1.Number = null;
            } else {
              _item_1.Number = _cursor.getString(_cursorIndexOfNumber);
            }
            // Appends rather than replaces, so several rows for one id all end up in its list, in
            // cursor order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a linkId-to-PluExtended map. For each id matching a Plu Random value, it builds the Plu,
  // fetches that PLU's EanNumber rows, and stores both in a PluExtended. It works like the key
  // queries above in miniature, walking its own cursor twice around a nested fetch.
  private void __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(
      final ArrayMap<String, PluExtended> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPluAscomZalvadorPosLocaldataModelsPluExtended(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fifty-six columns, read by indices 0 to 55 below. Random comes first, which is why the
    // seeding pass can read index 0 directly.
    _stringBuilder.append("SELECT `Random`,`Department`,`Name1`,`Price1`,`Price2`,`Price3`,`Price4`,`IsModifier`,`IsRunner`,`IsOpenPlu`,`IsDiscountAllowed`,`IsWebItem`,`IsScale`,`IsSeldatecDeliver`,`IsSeldatecPickup`,`IsSeldatecEatin`,`IsSeldatecTakeaway`,`IsSeldatecTable`,`IsNote`,`Description`,`Note`,`ImageUrl`,`ImageUrlDetail`,`IsKiosk`,`IsShowBarcodePlu`,`IsTax1`,`IsTax2`,`IsTax3`,`IsTax4`,`IsTax5`,`IsTax6`,`IsTax7`,`IsTax8`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,`IsKp8`,`Inventory`,`CondimentGroup1`,`CondimentGroup2`,`CondimentGroup3`,`CondimentGroup4`,`CondimentGroup5`,`CondimentGroup6`,`CondimentGroup7`,`CondimentGroup8`,`IsDeleted`,`IsDisabled`,`ShiftTax`,`Schedule`,`DepartmentsJson`,`IsFullSynced` FROM `Plu` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    // This cursor is read in two passes, and the EanNumber fetch runs between them while it stays
    // open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Id-to-list map for the nested fetch, seeded with one empty list per PLU id found.
      final ArrayMap<String, ArrayList<EanNumber>> _collectionEanNumber = new ArrayMap<String, ArrayList<EanNumber>>();
      // The first pass reads only column 0, Random, to collect PLU ids. Every returned Plu gets a
      // list even if it has no EAN rows, so its eanNumbers ends up empty rather than null.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(0)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(0);
        }
        if (_tmpKey != null) {
          // The containsKey guard keeps the list already created for a repeated id instead of
          // replacing it.
          if (!_collectionEanNumber.containsKey(_tmpKey)) {
            _collectionEanNumber.put(_tmpKey, new ArrayList<EanNumber>());
          }
        }
      }
      // Rewind before building the Plu objects.
      _cursor.moveToPosition(-1);
      // Runs one more IN query, over EanNumber, inside the same transaction as everything else.
      __fetchRelationshipEanNumberAscomZalvadorPosLocaldataModelsEanNumber(_collectionEanNumber);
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
        final String _tmpKey_1;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        }
        // Builds an entry only for ids the caller asked for.
        if (_tmpKey_1 != null && _map.containsKey(_tmpKey_1)) {
          final Plu _tmpPlu;
          // Plu is null only if all 56 columns are NULL. Random is non-null for any row that
          // passed the check above, so this branch always builds a Plu.
          if (!(_cursor.isNull(_cursorIndexOfRandom) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfName1) && _cursor.isNull(_cursorIndexOfPrice1) && _cursor.isNull(_cursorIndexOfPrice2) && _cursor.isNull(_cursorIndexOfPrice3) && _cursor.isNull(_cursorIndexOfPrice4) && _cursor.isNull(_cursorIndexOfIsModifier) && _cursor.isNull(_cursorIndexOfIsRunner) && _cursor.isNull(_cursorIndexOfIsOpenPlu) && _cursor.isNull(_cursorIndexOfIsDiscountAllowed) && _cursor.isNull(_cursorIndexOfIsWebItem) && _cursor.isNull(_cursorIndexOfIsScale) && _cursor.isNull(_cursorIndexOfIsSeldatecDeliver) && _cursor.isNull(_cursorIndexOfIsSeldatecPickup) && _cursor.isNull(_cursorIndexOfIsSeldatecEatin) && _cursor.isNull(_cursorIndexOfIsSeldatecTakeaway) && _cursor.isNull(_cursorIndexOfIsSeldatecTable) && _cursor.isNull(_cursorIndexOfIsNote) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageUrlDetail) && _cursor.isNull(_cursorIndexOfIsKiosk) && _cursor.isNull(_cursorIndexOfIsShowBarcodePlu) && _cursor.isNull(_cursorIndexOfIsTax1) && _cursor.isNull(_cursorIndexOfIsTax2) && _cursor.isNull(_cursorIndexOfIsTax3) && _cursor.isNull(_cursorIndexOfIsTax4) && _cursor.isNull(_cursorIndexOfIsTax5) && _cursor.isNull(_cursorIndexOfIsTax6) && _cursor.isNull(_cursorIndexOfIsTax7) && _cursor.isNull(_cursorIndexOfIsTax8) && _cursor.isNull(_cursorIndexOfIsKp1) && _cursor.isNull(_cursorIndexOfIsKp2) && _cursor.isNull(_cursorIndexOfIsKp3) && _cursor.isNull(_cursorIndexOfIsKp4) && _cursor.isNull(_cursorIndexOfIsKp5) && _cursor.isNull(_cursorIndexOfIsKp6) && _cursor.isNull(_cursorIndexOfIsKp7) && _cursor.isNull(_cursorIndexOfIsKp8) && _cursor.isNull(_cursorIndexOfInventory) && _cursor.isNull(_cursorIndexOfCondimentGroup1) && _cursor.isNull(_cursorIndexOfCondimentGroup2) && _cursor.isNull(_cursorIndexOfCondimentGroup3) && _cursor.isNull(_cursorIndexOfCondimentGroup4) && _cursor.isNull(_cursorIndexOfCondimentGroup5) && _cursor.isNull(_cursorIndexOfCondimentGroup6) && _cursor.isNull(_cursorIndexOfCondimentGroup7) && _cursor.isNull(_cursorIndexOfCondimentGroup8) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsDisabled) && _cursor.isNull(_cursorIndexOfShiftTax) && _cursor.isNull(_cursorIndexOfSchedule) && _cursor.isNull(_cursorIndexOfDepartmentsJson) && _cursor.isNull(_cursorIndexOfIsFullSynced))) {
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
            // The four prices, and Inventory further down, are read as floats without a null
            // check, so a NULL becomes 0.0.
            _tmpPlu.Price1 = _cursor.getFloat(_cursorIndexOfPrice1);
            _tmpPlu.Price2 = _cursor.getFloat(_cursorIndexOfPrice2);
            _tmpPlu.Price3 = _cursor.getFloat(_cursorIndexOfPrice3);
            _tmpPlu.Price4 = _cursor.getFloat(_cursorIndexOfPrice4);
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
            _tmpPlu.Inventory = _cursor.getFloat(_cursorIndexOfInventory);
            // Condiment group numbers are ints with no null check.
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
            // The Schedule text goes through DateConverter.fromStringToSchedule, and a NULL column
            // is passed on as null for that converter to handle.
            _tmpPlu.Schedule = DateConverter.fromStringToSchedule(_cursor.isNull(_cursorIndexOfSchedule) ? null : _cursor.getString(_cursorIndexOfSchedule));
            if (_cursor.isNull(_cursorIndexOfDepartmentsJson)) {
              _tmpPlu.DepartmentsJson = null;
            } else {
              _tmpPlu.DepartmentsJson = _cursor.getString(_cursorIndexOfDepartmentsJson);
            }
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfIsFullSynced);
            _tmpPlu.IsFullSynced = _tmp_32 != 0;
          } else {
            _tmpPlu = null;
          }
          // The EAN list comes from the nested map by the same Random id; it is the very list the
          // EanNumber fetch appended to.
          final ArrayList<EanNumber> _tmpEanNumberAseanNumbers;
          final String _tmpKey_2 = _cursor.isNull(0) ? null : _cursor.getString(0);
          if (_tmpKey_2 != null) {
            _tmpEanNumberAseanNumbers = _collectionEanNumber.get(_tmpKey_2);
          } else {
            _tmpEanNumberAseanNumbers = new ArrayList<EanNumber>();
          }
          // Pairs the Plu with its EAN list and stores the pair under the linkId that referenced
          // it.
          final PluExtended _item_1 = new PluExtended();
          _item_1.plu = _tmpPlu;
          _item_1.eanNumbers = _tmpEanNumberAseanNumbers;
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a linkId-to-Discount map from Discount rows whose Random equals an id, using the same
  // single-object fetch steps as Group.
  private void __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(
      final ArrayMap<String, Discount> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipDiscountAscomZalvadorPosLocaldataModelsDiscount(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seventeen columns, read by the fixed indices 0 to 16.
    _stringBuilder.append("SELECT `Random`,`Name`,`Fixed`,`Max`,`IsItem`,`IsTransaction`,`Is2ndTransaction`,`IsPercentage`,`IsAmount`,`IsCalculateTaxAfter`,`IsSurcharge`,`IsOpen`,`IsFixed`,`IsPrintReceipt`,`IsPrintJournal`,`IsPrintSlip`,`IsDeleted` FROM `Discount` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Discount _item_1 = new Discount();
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
          // Fixed and Max are floats read without a null check. The thirteen Is flags that follow
          // are primitive booleans, where any non-zero value means true.
          _item_1.Fixed = _cursor.getFloat(_cursorIndexOfFixed);
          _item_1.Max = _cursor.getFloat(_cursorIndexOfMax);
          final int _tmp;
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
          // Replaces this id's placeholder with the built Discount.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a linkId-to-Tender map from Tender rows matched on Random.
  private void __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(
      final ArrayMap<String, Tender> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipTenderAscomZalvadorPosLocaldataModelsTender(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen columns, read by the fixed indices 0 to 13.
    _stringBuilder.append("SELECT `Random`,`Name`,`DrawerNumber`,`OverDrawerNumber`,`AmountEntryLimit`,`IsEft`,`IsDebitCard`,`IsCashGuard`,`IsEntryCompulsory`,`DefaultPaymentCode`,`IsNotOpenDrawer`,`IsVoucher`,`IsInvoice`,`IsDeleted` FROM `Tender` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Tender _item_1 = new Tender();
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
          // Both drawer numbers are kept as nullable strings, not as numbers.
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
          // AmountEntryLimit is read as a 16-bit short, range -32768 to 32767. A NULL reads as 0.
          _item_1.AmountEntryLimit = _cursor.getShort(_cursorIndexOfAmountEntryLimit);
          final int _tmp;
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
          // DefaultPaymentCode stays a raw int with no conversion.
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
          // Stores the Tender for this id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a linkId-to-Correction map from the Correction table, matched on Random.
  private void __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(
      final ArrayMap<String, Correction> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipCorrectionAscomZalvadorPosLocaldataModelsCorrection(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads only Random, Name and Function.
    _stringBuilder.append("SELECT `Random`,`Name`,`Function` FROM `Correction` WHERE `Random` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "Random");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Correction _item_1 = new Correction();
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
          // Function is stored as an integer and turned into a correction type by
          // DateConverter.toCorrectionType.
          _item_1.Function = DateConverter.toCorrectionType(_cursor.getInt(_cursorIndexOfFunction));
          // Stores the Correction under the id that asked for it.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a linkId-to-Panel map by matching ids against Panel.number instead of a Random column.
  // This is how a key's text linkId reaches a numbered panel.
  private void __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(
      final ArrayMap<String, Panel> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPanelAscomZalvadorPosLocaldataModelsPanel(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight columns. The IN list compares the bound text ids with the number column.
    _stringBuilder.append("SELECT `number`,`targetContainer`,`isSystemDefined`,`linkType`,`linkId`,`columns`,`rows`,`keyStyle` FROM `Panel` WHERE `number` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name as number. If it is absent, the method ends with every
      // slot still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "number");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfNumber = 0;
      final int _cursorIndexOfTargetContainer = 1;
      final int _cursorIndexOfIsSystemDefined = 2;
      final int _cursorIndexOfLinkType = 3;
      final int _cursorIndexOfLinkId = 4;
      final int _cursorIndexOfColumns = 5;
      final int _cursorIndexOfRows = 6;
      final int _cursorIndexOfKeyStyle = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          // The key is read back as text, so a panel numbered 5 yields "5". A linkId written as
          // "05" would not equal it in containsKey, and its slot would stay null.
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final Panel _item_1 = new Panel();
          // number itself is read as an int for the Panel field.
          _item_1.number = _cursor.getInt(_cursorIndexOfNumber);
          // targetContainer, linkType and keyStyle are stored integers, each converted through its
          // own DateConverter method.
          _item_1.targetContainer = DateConverter.toTargetContainerType(_cursor.getInt(_cursorIndexOfTargetContainer));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSystemDefined);
          _item_1.isSystemDefined = _tmp != 0;
          _item_1.linkType = DateConverter.toLinkType(_cursor.getInt(_cursorIndexOfLinkType));
          if (_cursor.isNull(_cursorIndexOfLinkId)) {
            _item_1.linkId = null;
          } else {
            _item_1.linkId = _cursor.getString(_cursorIndexOfLinkId);
          }
          _item_1.columns = _cursor.getInt(_cursorIndexOfColumns);
          _item_1.rows = _cursor.getInt(_cursorIndexOfRows);
          _item_1.keyStyle = DateConverter.toKeyStyle(_cursor.getInt(_cursorIndexOfKeyStyle));
          // Stores the Panel under its text id, where the key-building pass looks for staticPanel.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
