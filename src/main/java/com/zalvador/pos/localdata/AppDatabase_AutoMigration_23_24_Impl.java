/*
 * Moves the schema from version 23 to 24. It adds InvoiceInfo to TransactionDetail, then rebuilds
 * that table: it creates _new_TransactionDetail, copies the rows, drops the old table and renames
 * the copy, and finally runs the spec callback. The order matters, since the copy reads the old
 * table and the rename needs the name that the drop frees.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_23_24_Impl extends Migration {
  // Spec declared on AppDatabase; its onPostMigrate hook runs once the rebuilt table is in place.
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration_23_24();

  public AppDatabase_AutoMigration_23_24_Impl() {
    super(23, 24);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `TransactionDetail` ADD COLUMN `InvoiceInfo` TEXT DEFAULT NULL");
    // The new definition has no AccountingCustomer column, so that column from the 21 to 22 step
    // and its values do not survive the rebuild.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_TransactionDetail` (`TransactionNumber` INTEGER NOT NULL, `Register` INTEGER NOT NULL, `Signature` TEXT, `DeliveryType` INTEGER NOT NULL DEFAULT 100, `TransactionType` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `ClerkNumber` TEXT, `CustomerNumber` TEXT, `InvoiceInfo` TEXT, `ReceiptNumber` INTEGER NOT NULL, `ReceiptNumberRegister` INTEGER NOT NULL, `PbLevel` INTEGER NOT NULL, `PbNumber` TEXT, `FastfoodNumber` INTEGER NOT NULL DEFAULT 0, `Date` INTEGER, `Time` INTEGER, `SubTotal` REAL NOT NULL, `LocalStatus` INTEGER NOT NULL, `Synced` INTEGER NOT NULL, PRIMARY KEY(`TransactionNumber`, `Register`))");
    // InvoiceInfo is not in the copied list, so every migrated row holds NULL there.
    db.execSQL("INSERT INTO `_new_TransactionDetail` (`TransactionNumber`,`Register`,`Signature`,`DeliveryType`,`TransactionType`,`Status`,`ClerkNumber`,`CustomerNumber`,`ReceiptNumber`,`ReceiptNumberRegister`,`PbLevel`,`PbNumber`,`FastfoodNumber`,`Date`,`Time`,`SubTotal`,`LocalStatus`,`Synced`) SELECT `TransactionNumber`,`Register`,`Signature`,`DeliveryType`,`TransactionType`,`Status`,`ClerkNumber`,`CustomerNumber`,`ReceiptNumber`,`ReceiptNumberRegister`,`PbLevel`,`PbNumber`,`FastfoodNumber`,`Date`,`Time`,`SubTotal`,`LocalStatus`,`Synced` FROM `TransactionDetail`");
    db.execSQL("DROP TABLE `TransactionDetail`");
    db.execSQL("ALTER TABLE `_new_TransactionDetail` RENAME TO `TransactionDetail`");
    callback.onPostMigrate(db);
  }
}
