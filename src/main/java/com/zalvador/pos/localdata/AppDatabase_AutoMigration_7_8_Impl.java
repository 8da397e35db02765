/*
 * Moves the schema from version 7 to 8 by rebuilding Branch: it creates the new table, copies the
 * seven kept columns, drops the old table and renames the copy, then runs the spec callback.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration_7_8();

  public AppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Branch` (`Id` INTEGER NOT NULL, `Name` TEXT, `LocationInfo` TEXT, `IsOnline` INTEGER NOT NULL, `IsAndroidPos` INTEGER NOT NULL, `PrintingHeader` TEXT, `PrintingTrailer` TEXT, PRIMARY KEY(`Id`))");
    // Only the listed columns are copied, so any other column of the old Branch table is not
    // carried into the new one.
    db.execSQL("INSERT INTO `_new_Branch` (`Id`,`Name`,`LocationInfo`,`IsOnline`,`IsAndroidPos`,`PrintingHeader`,`PrintingTrailer`) SELECT `Id`,`Name`,`LocationInfo`,`IsOnline`,`IsAndroidPos`,`PrintingHeader`,`PrintingTrailer` FROM `Branch`");
    db.execSQL("DROP TABLE `Branch`");
    db.execSQL("ALTER TABLE `_new_Branch` RENAME TO `Branch`");
    callback.onPostMigrate(db);
  }
}
