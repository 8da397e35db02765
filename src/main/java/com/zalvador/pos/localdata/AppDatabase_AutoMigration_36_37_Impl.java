/*
 * Moves the schema from version 36 to 37 by adding image URL columns to Modifier and Department
 * and a keyStyle column to Panel, and by creating a Layout table with an AUTOINCREMENT number.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_36_37_Impl extends Migration {
  public AppDatabase_AutoMigration_36_37_Impl() {
    super(36, 37);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Modifier` ADD COLUMN `ImageUrl` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Modifier` ADD COLUMN `ImageUrlDetail` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Department` ADD COLUMN `ImageUrl` TEXT DEFAULT NULL");
    // Nullable with a default of 0, so existing panels get 0, yet a later insert may still store
    // an explicit NULL.
    db.execSQL("ALTER TABLE `Panel` ADD COLUMN `keyStyle` INTEGER DEFAULT 0");
    db.execSQL("CREATE TABLE IF NOT EXISTS `Layout` (`number` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `isKiosk` INTEGER NOT NULL, `departmentsPosition` INTEGER, `orientation` INTEGER)");
  }
}
