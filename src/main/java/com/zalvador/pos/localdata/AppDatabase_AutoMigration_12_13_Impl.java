/*
 * Moves the schema from 12 to 13 by adding a nullable Signature text column to TransactionDetail.
 * Transactions already stored get NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_12_13_Impl extends Migration {
  public AppDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `TransactionDetail` ADD COLUMN `Signature` TEXT DEFAULT NULL");
  }
}
