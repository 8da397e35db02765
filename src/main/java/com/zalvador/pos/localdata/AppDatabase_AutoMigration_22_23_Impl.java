/*
 * Moves the schema from version 22 to 23 by adding a nullable OrganisationNumber to
 * AccountingCustomer, the table the 21 to 22 step creates; existing rows read NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_22_23_Impl extends Migration {
  public AppDatabase_AutoMigration_22_23_Impl() {
    super(22, 23);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `AccountingCustomer` ADD COLUMN `OrganisationNumber` TEXT DEFAULT NULL");
  }
}
