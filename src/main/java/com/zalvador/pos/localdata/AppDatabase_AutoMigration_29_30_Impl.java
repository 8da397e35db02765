/*
 * Moves the schema from version 29 to 30 by creating VoucherSetting with an AUTOINCREMENT id; IF
 * NOT EXISTS leaves a table that is already there untouched, and defaultVouchers is the only
 * required data column.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_29_30_Impl extends Migration {
  public AppDatabase_AutoMigration_29_30_Impl() {
    super(29, 30);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `VoucherSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `defaultValidity` INTEGER, `defaultVouchers` TEXT NOT NULL, `defaultPublisher` TEXT)");
  }
}
