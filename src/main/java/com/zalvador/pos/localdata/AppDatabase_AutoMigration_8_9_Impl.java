/*
 * Moves the schema from version 8 to 9 by adding eleven nullable text columns to Branch, one ALTER
 * TABLE statement each, since SQLite adds a single column per statement.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  public AppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // These statements run against the Branch table rebuilt by the 7 to 8 step, and existing
    // branches read NULL in every new column.
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `ContactName` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `CompanyName` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `Address` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `City` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `PostalCode` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `Country` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `Phone` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `MobilePhone` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `WebSiteUrl` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `CocNumber` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `Email` TEXT DEFAULT NULL");
  }
}
