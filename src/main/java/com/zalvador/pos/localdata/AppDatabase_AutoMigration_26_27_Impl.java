/*
 * Moves the schema from version 26 to 27 by creating the Area and Table tables. Table is keyed by
 * AreaId plus Number, so a table number may repeat across areas but not within one.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_26_27_Impl extends Migration {
  public AppDatabase_AutoMigration_26_27_Impl() {
    super(26, 27);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Area.Id is stored as a BLOB, matching Table.AreaId, but no foreign key enforces the link
    // between them.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Area` (`Id` BLOB NOT NULL, `BranchofficeId` INTEGER NOT NULL, `Name` TEXT, `BackgroundImage` TEXT, `BackgroundColor` TEXT, `IsDisabled` INTEGER NOT NULL, `Width` INTEGER, `Length` INTEGER, PRIMARY KEY(`Id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `Table` (`AreaId` BLOB NOT NULL, `Number` TEXT NOT NULL, `IsDisabled` INTEGER NOT NULL, `Type` TEXT, `Rotation` INTEGER NOT NULL, `BackgroundColor` TEXT, `FontColor` TEXT, `FontSize` INTEGER NOT NULL, `Chairs` INTEGER NOT NULL, `Width` INTEGER, `Length` INTEGER, `Left` INTEGER, `Top` INTEGER, PRIMARY KEY(`AreaId`, `Number`))");
  }
}
