/*
 * Moves the schema from version 25 to 26 by adding LoweredPbNumber to both PbDetail and
 * TransactionDetail.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_25_26_Impl extends Migration {
  public AppDatabase_AutoMigration_25_26_Impl() {
    super(25, 26);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Being NOT NULL, this column needs a default for existing PbDetail rows, while the
    // TransactionDetail column added next stays nullable.
    db.execSQL("ALTER TABLE `PbDetail` ADD COLUMN `LoweredPbNumber` TEXT NOT NULL DEFAULT ''");
    db.execSQL("ALTER TABLE `TransactionDetail` ADD COLUMN `LoweredPbNumber` TEXT DEFAULT NULL");
  }
}
