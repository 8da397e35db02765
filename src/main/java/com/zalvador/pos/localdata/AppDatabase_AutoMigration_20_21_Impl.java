/*
 * Moves the schema from 20 to 21 by adding IsDeleted to KpMessage as NOT NULL with the default
 * false, which every existing message receives.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_20_21_Impl extends Migration {
  public AppDatabase_AutoMigration_20_21_Impl() {
    super(20, 21);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `KpMessage` ADD COLUMN `IsDeleted` INTEGER NOT NULL DEFAULT false");
  }
}
