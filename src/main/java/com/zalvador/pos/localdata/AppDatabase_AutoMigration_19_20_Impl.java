/*
 * Moves the schema from 19 to 20 by adding the same nullable DepartmentsJson text column to both
 * Modifier and Plu. Rows already in either table get NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_19_20_Impl extends Migration {
  public AppDatabase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Modifier` ADD COLUMN `DepartmentsJson` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `DepartmentsJson` TEXT DEFAULT NULL");
  }
}
