/*
 * Moves the schema from version 33 to 34 by adding a NOT NULL flag to Branch.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_33_34_Impl extends Migration {
  public AppDatabase_AutoMigration_33_34_Impl() {
    super(33, 34);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite takes the default false as 0, so existing branches start with the flag at 0.
    db.execSQL("ALTER TABLE `Branch` ADD COLUMN `WriteTheRestOfTheOrderInKitchenTicket` INTEGER NOT NULL DEFAULT false");
  }
}
