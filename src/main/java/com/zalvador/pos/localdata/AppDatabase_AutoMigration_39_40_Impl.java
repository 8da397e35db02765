/*
 * Moves the schema from version 39 to 40 by adding a nullable Schedule text column to Plu;
 * products already stored read NULL there.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_39_40_Impl extends Migration {
  public AppDatabase_AutoMigration_39_40_Impl() {
    super(39, 40);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `Schedule` TEXT DEFAULT NULL");
  }
}
