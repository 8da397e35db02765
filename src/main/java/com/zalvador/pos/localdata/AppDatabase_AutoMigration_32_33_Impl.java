/*
 * Moves the schema from version 32 to 33 by adding a nullable ShiftTax text column to both
 * Department and Plu; rows already stored read NULL in each.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_32_33_Impl extends Migration {
  public AppDatabase_AutoMigration_32_33_Impl() {
    super(32, 33);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Department` ADD COLUMN `ShiftTax` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `ShiftTax` TEXT DEFAULT NULL");
  }
}
