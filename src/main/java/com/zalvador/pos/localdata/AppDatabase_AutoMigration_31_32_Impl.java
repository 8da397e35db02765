/*
 * Marks the step from schema version 31 to 32, which needs no SQL; migrate is empty, so only the
 * stored version number changes.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_31_32_Impl extends Migration {
  public AppDatabase_AutoMigration_31_32_Impl() {
    super(31, 32);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
  }
}
