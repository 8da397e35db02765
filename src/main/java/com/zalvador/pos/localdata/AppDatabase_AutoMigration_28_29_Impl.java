/*
 * Moves the schema from version 28 to 29 by adding two PbDetail columns: LastOrderDateTime, which
 * is nullable and NULL for existing rows, and ActiveTime, which is NOT NULL and defaults to 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_28_29_Impl extends Migration {
  public AppDatabase_AutoMigration_28_29_Impl() {
    super(28, 29);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `PbDetail` ADD COLUMN `LastOrderDateTime` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `PbDetail` ADD COLUMN `ActiveTime` INTEGER NOT NULL DEFAULT 0");
  }
}
