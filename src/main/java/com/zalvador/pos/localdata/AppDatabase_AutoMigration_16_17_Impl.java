/*
 * Moves the schema from 16 to 17 by adding DeliveryType to TransactionDetail. Existing
 * transactions get the column default 100, not 0.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_16_17_Impl extends Migration {
  public AppDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `TransactionDetail` ADD COLUMN `DeliveryType` INTEGER NOT NULL DEFAULT 100");
  }
}
