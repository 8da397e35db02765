/*
 * Moves the schema from 18 to 19 by adding ShippingFeePluRandom and Location to Branch as nullable
 * text columns. Existing branches get NULL in both.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_18_19_Impl extends Migration {
  public AppDatabase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `ShippingFeePluRandom` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `Location` TEXT DEFAULT NULL");
  }
}
