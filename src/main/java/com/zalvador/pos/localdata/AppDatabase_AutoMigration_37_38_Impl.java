/*
 * Moves the schema from version 37 to 38 by creating CustomerDisplayMessage. Every row needs a
 * target display id, a creation timestamp and a duration in seconds, while Message may be NULL.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_37_38_Impl extends Migration {
  public AppDatabase_AutoMigration_37_38_Impl() {
    super(37, 38);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerDisplayMessage` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TargetDisplayId` INTEGER NOT NULL, `CreationTimeStamp` INTEGER NOT NULL, `DurationInSeconds` INTEGER NOT NULL, `Message` TEXT)");
  }
}
