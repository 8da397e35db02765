/*
 * Moves the Room schema from version 21 to 22 by adding columns to Tender and TransactionDetail
 * and creating the AccountingCustomer table keyed by Number.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_21_22_Impl extends Migration {
  public AppDatabase_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite needs a default to add a NOT NULL column, so existing tenders read 0 here.
    db.execSQL("ALTER TABLE `Tender` ADD COLUMN `IsInvoice` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `TransactionDetail` ADD COLUMN `AccountingCustomer` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `AccountingCustomer` (`Number` TEXT NOT NULL, `Name` TEXT, `Address` TEXT, `City` TEXT, `PostalCode` TEXT, `Email` TEXT, PRIMARY KEY(`Number`))");
  }
}
