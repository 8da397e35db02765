/*
 * Moves the local database from schema version 9 to 10 by adding nine columns to the Plu table,
 * one ALTER TABLE statement each. Six are integer flags declared NOT NULL with a default of false,
 * so every existing row gets a value when the column is added. The last three are text columns
 * that start as NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  public AppDatabase_AutoMigration_9_10_Impl() {
    // The pair (9, 10) is the version step this migration handles, so it runs only when an
    // installed database is at version 9.
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite needs a default on an added NOT NULL column, because the column must be filled for
    // rows that already exist.
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsSeldatecDeliver` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsSeldatecPickup` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsSeldatecEatin` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsSeldatecTakeaway` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsSeldatecTable` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `IsNote` INTEGER NOT NULL DEFAULT false");
    // Nullable columns need no default to be added, and DEFAULT NULL leaves old rows empty until
    // they are written.
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `Description` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `ImageUrl` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Plu` ADD COLUMN `ImageUrlDetail` TEXT DEFAULT NULL");
  }
}
