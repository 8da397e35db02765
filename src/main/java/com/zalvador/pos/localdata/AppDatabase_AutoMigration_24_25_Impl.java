/*
 * Moves the schema from version 24 to 25 by adding three Register columns; the two NOT NULL ones
 * default to 0 for existing rows and DefaultClerkNumber starts as NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_24_25_Impl extends Migration {
  public AppDatabase_AutoMigration_24_25_Impl() {
    super(24, 25);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Register` ADD COLUMN `IsKiosk` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Register` ADD COLUMN `DefaultClerkNumber` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Register` ADD COLUMN `DefaultLayoutNumber` INTEGER NOT NULL DEFAULT 0");
  }
}
