/*
 * Checks the Room database on a real file named pos_database under Robolectric. The first test
 * lets Room create the file at the current schema. It then rewinds the file with raw SQLite to
 * look like version 39 holding one PLU row, and reopens it through Room so the steps to 42 run on
 * open. The second test fills the Panel table, resets it, and checks that it is empty and that
 * numbering starts again. Both tests use the same file name, and each closes its database before
 * it ends.
 */
package com.zalvador.pos.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Plu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The database file opens at schema 42, one kept at version 39 is carried to 42 on open, and the
 * sync's table reset empties a table while Room has the file open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    @Test
    public void version39FileIsMigratedTo42AndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file must exist before the raw open below, which passes only OPEN_READWRITE and no
        // create flag; building and opening Room here creates it at the current schema.
        AppDatabase fresh = Room.databaseBuilder(context, AppDatabase.class, "pos_database")
                .allowMainThreadQueries().build();
        // Room opens lazily, so asking for the writable database is what creates the file and lets
        // its version be read.
        assertEquals(42, fresh.getOpenHelper().getWritableDatabase().getVersion());
        // Closed so Room's connection does not hold the file while it is altered underneath.
        fresh.close();

        // Take the file back to what schema 39 had: the columns that 39->40, 40->41 and 41->42 add
        // are dropped, and a PLU row is left in it.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("pos_database").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("ALTER TABLE `Plu` DROP COLUMN `IsScale`");
        raw.execSQL("ALTER TABLE `Plu` DROP COLUMN `IsDisabled`");
        raw.execSQL("ALTER TABLE `Plu` DROP COLUMN `Schedule`");
        raw.execSQL("ALTER TABLE `Key` DROP COLUMN `IsDisabled`");
        // The column list leaves out the dropped columns. Random '7' is the key findById reads
        // back below, with Name1 Cola and Price1 2.5.
        raw.execSQL("INSERT INTO `Plu` (`Random`,`Name1`,`Price1`,`Price2`,`Price3`,`Price4`,`IsModifier`,`IsRunner`,"
                + "`IsOpenPlu`,`IsDiscountAllowed`,`IsWebItem`,`IsKiosk`,`IsShowBarcodePlu`,`IsTax1`,`IsTax2`,`IsTax3`,"
                + "`IsTax4`,`IsTax5`,`IsTax6`,`IsTax7`,`IsTax8`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,"
                + "`IsKp8`,`Inventory`,`CondimentGroup1`,`CondimentGroup2`,`CondimentGroup3`,`CondimentGroup4`,"
                + "`CondimentGroup5`,`CondimentGroup6`,`CondimentGroup7`,`CondimentGroup8`,`IsDeleted`,`IsFullSynced`) "
                + "VALUES ('7','Cola',2.5,0,0,0,0,0,0,1,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1)");
        // Room compares this stored version with the schema version on open and runs the steps
        // from 39 to 42.
        raw.setVersion(39);
        raw.close();

        // Built as AppDatabase.getInstance builds it (its singleton is left alone for other tests).
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "pos_database")
                .addMigrations(AppDatabase.MIGRATION_4_5).addMigrations(AppDatabase.MIGRATION_5_6)
                .addMigrations(AppDatabase.MIGRATION_6_7).allowMainThreadQueries().build();
        // The first DAO call opens the file, so the upgrade has already run when the row is read
        // back.
        Plu cola = db.plus().findById("7");
        int version = db.getOpenHelper().getWritableDatabase().getVersion();
        boolean keyHasIsDisabled;
        // The Key table may be empty, but the cursor still carries the table's column names.
        // getColumnIndex gives -1 for a missing column, so >= 0 means the upgrade added IsDisabled
        // back.
        try (Cursor keyColumns = db.query("SELECT * FROM `Key`", null)) {
            keyHasIsDisabled = keyColumns.getColumnIndex("IsDisabled") >= 0;
        }
        // Closed before the assertions so a failing one cannot leave the file open for the next
        // test.
        db.close();

        assertEquals(42, version);
        assertEquals("Cola", cola.Name1);
        assertEquals(2.5f, cola.Price1, 0f);
        // The row was inserted without IsScale or IsDisabled, and after the upgrade both read back
        // as false.
        assertFalse(cola.IsScale);
        assertFalse(cola.IsDisabled);
        assertTrue(keyHasIsDisabled);
    }

    @Test
    public void deleteAndResetEmptiesTheTableAndRestartsItsNumbering() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "pos_database")
                .allowMainThreadQueries().build();
        // Two panels go in, and the table numbers them itself.
        db.panels().insertAll(panel("FUNCTIONS"), panel("MASTER"));

        assertTrue(db.deleteAndReset(context, "Panel"));
        // A name with no table behind it is still answered with true.
        assertTrue(db.deleteAndReset(context, "NoSuchTable"));

        assertTrue(db.panels().getAll().isEmpty());
        db.panels().insert(panel("FAVORITE"));
        // Number 1 for the first panel after the reset shows the numbering started again, instead
        // of going on past the two earlier panels.
        assertEquals(1, db.panels().findBySystemDefault("FAVORITE").number);
        db.close();
    }

    /**
     * Builds a system-defined Static panel that findBySystemDefault finds by its linkId.
     */
    private static Panel panel(String linkId) {
        Panel panel = new Panel();
        panel.isSystemDefined = true;
        panel.linkType = LinkType.Static;
        panel.linkId = linkId;
        return panel;
    }
}
