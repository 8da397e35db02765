/*
 * Moves the schema from version 10 to 11 by adding two nullable image URL text columns to Branch.
 * Branches already present get NULL in both.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_10_11_Impl extends Migration {
  public AppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `PrintingHeaderImageUrl` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `PrintingTrailerImageUrl` TEXT DEFAULT NULL");
  }
}
