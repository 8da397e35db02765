/*
 * Moves the schema from version 35 to 36 by adding ProductionNumber text and ExpirationDate
 * integer columns to Register. Both are nullable, so existing registers read NULL for each.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_35_36_Impl extends Migration {
  public AppDatabase_AutoMigration_35_36_Impl() {
    super(35, 36);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Register` ADD COLUMN `ProductionNumber` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Register` ADD COLUMN `ExpirationDate` INTEGER DEFAULT NULL");
  }
}
