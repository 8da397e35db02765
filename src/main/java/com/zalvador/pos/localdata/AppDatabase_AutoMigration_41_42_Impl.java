/*
 * Moves the schema from version 41 to 42 by adding a NOT NULL IsScale column to Plu; the default
 * false gives every existing product the value 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_41_42_Impl extends Migration {
  public AppDatabase_AutoMigration_41_42_Impl() {
    super(41, 42);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsScale` INTEGER NOT NULL DEFAULT false");
  }
}
