/*
 * Moves the schema from version 34 to 35 by adding QuantityPerItem, a NOT NULL REAL column, to
 * TransactionItem; rows already stored get 0 rather than NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_34_35_Impl extends Migration {
  public AppDatabase_AutoMigration_34_35_Impl() {
    super(34, 35);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `TransactionItem` ADD COLUMN `QuantityPerItem` REAL NOT NULL DEFAULT 0");
  }
}
