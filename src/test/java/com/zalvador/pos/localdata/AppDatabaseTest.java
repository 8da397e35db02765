package com.zalvador.pos.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.zalvador.pos.localdata.models.Plu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The database file opens at schema 42, and one kept at version 39 is carried to 42 on open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    @Test
    public void version39FileIsMigratedTo42AndKeepsItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase fresh = Room.databaseBuilder(context, AppDatabase.class, "pos_database")
                .allowMainThreadQueries().build();
        assertEquals(42, fresh.getOpenHelper().getWritableDatabase().getVersion());
        fresh.close();

        // Take the file back to what schema 39 had: the columns that 39->40, 40->41 and 41->42 add
        // are dropped, and a PLU row is left in it.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("pos_database").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("ALTER TABLE `Plu` DROP COLUMN `IsScale`");
        raw.execSQL("ALTER TABLE `Plu` DROP COLUMN `IsDisabled`");
        raw.execSQL("ALTER TABLE `Plu` DROP COLUMN `Schedule`");
        raw.execSQL("ALTER TABLE `Key` DROP COLUMN `IsDisabled`");
        raw.execSQL("INSERT INTO `Plu` (`Random`,`Name1`,`Price1`,`Price2`,`Price3`,`Price4`,`IsModifier`,`IsRunner`,"
                + "`IsOpenPlu`,`IsDiscountAllowed`,`IsWebItem`,`IsKiosk`,`IsShowBarcodePlu`,`IsTax1`,`IsTax2`,`IsTax3`,"
                + "`IsTax4`,`IsTax5`,`IsTax6`,`IsTax7`,`IsTax8`,`IsKp1`,`IsKp2`,`IsKp3`,`IsKp4`,`IsKp5`,`IsKp6`,`IsKp7`,"
                + "`IsKp8`,`Inventory`,`CondimentGroup1`,`CondimentGroup2`,`CondimentGroup3`,`CondimentGroup4`,"
                + "`CondimentGroup5`,`CondimentGroup6`,`CondimentGroup7`,`CondimentGroup8`,`IsDeleted`,`IsFullSynced`) "
                + "VALUES ('7','Cola',2.5,0,0,0,0,0,0,1,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1)");
        raw.setVersion(39);
        raw.close();

        // As the app does: getInstance, then the DAO call on the write executor.
        AppDatabase db = AppDatabase.getInstance(context);
        Plu cola = AppDatabase.databaseWriteExecutor.submit(() -> db.plus().findById("7")).get();
        int version = AppDatabase.databaseWriteExecutor.submit(() -> db.getOpenHelper().getWritableDatabase().getVersion()).get();
        boolean keyHasIsDisabled = AppDatabase.databaseWriteExecutor.submit(() -> {
            try (Cursor keyColumns = db.query("SELECT * FROM `Key`", null)) {
                return keyColumns.getColumnIndex("IsDisabled") >= 0;
            }
        }).get();

        assertEquals(42, version);
        assertEquals("Cola", cola.Name1);
        assertEquals(2.5f, cola.Price1, 0f);
        assertFalse(cola.IsScale);
        assertFalse(cola.IsDisabled);
        assertTrue(keyHasIsDisabled);
    }
}
