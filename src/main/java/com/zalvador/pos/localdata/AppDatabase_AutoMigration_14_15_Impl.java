/*
 * Moves the schema from 14 to 15 by adding an isSystemDefined flag to Key. NOT NULL with DEFAULT 0
 * gives every existing key the value 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_14_15_Impl extends Migration {
  public AppDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `isSystemDefined` INTEGER NOT NULL DEFAULT 0");
  }
}
