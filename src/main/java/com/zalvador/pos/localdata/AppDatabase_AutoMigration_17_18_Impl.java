/*
 * Moves the schema from 17 to 18 by adding FastfoodNumber to TransactionDetail as NOT NULL, so
 * transactions saved earlier read 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_17_18_Impl extends Migration {
  public AppDatabase_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `TransactionDetail` ADD COLUMN `FastfoodNumber` INTEGER NOT NULL DEFAULT 0");
  }
}
