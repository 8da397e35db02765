/*
 * Moves the schema from version 40 to 41 by adding a NOT NULL IsDisabled column to both Plu and
 * Key; SQLite stores the default false as 0, so every existing row starts at 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_40_41_Impl extends Migration {
  public AppDatabase_AutoMigration_40_41_Impl() {
    super(40, 41);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsDisabled` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `IsDisabled` INTEGER NOT NULL DEFAULT false");
  }
}
