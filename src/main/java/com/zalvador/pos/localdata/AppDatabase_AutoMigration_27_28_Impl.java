/*
 * Moves the schema from version 27 to 28 by adding ServiceWarning1 and ServiceWarning2, both NOT
 * NULL integers, to the Area table from the 26 to 27 step; existing areas start at 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_27_28_Impl extends Migration {
  public AppDatabase_AutoMigration_27_28_Impl() {
    super(27, 28);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Area` ADD COLUMN `ServiceWarning1` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Area` ADD COLUMN `ServiceWarning2` INTEGER NOT NULL DEFAULT 0");
  }
}
