/*
 * Moves the schema from version 38 to 39. It adds targetContainer to Panel, then rebuilds Panel by
 * creating a new table, copying the rows, dropping the old table and renaming the new one, in that
 * order, before the spec callback runs.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
final class AppDatabase_AutoMigration_38_39_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigration_38_39();

  public AppDatabase_AutoMigration_38_39_Impl() {
    super(38, 39);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Panel` ADD COLUMN `targetContainer` INTEGER DEFAULT 0");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Panel` (`number` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `targetContainer` INTEGER DEFAULT 0, `isSystemDefined` INTEGER NOT NULL DEFAULT 0, `linkType` INTEGER, `linkId` TEXT, `columns` INTEGER NOT NULL, `rows` INTEGER NOT NULL, `keyStyle` INTEGER DEFAULT 0)");
    // targetContainer is left out of the copy, so every migrated panel gets the new table's
    // default of 0, whatever the ALTER step stored.
    db.execSQL("INSERT INTO `_new_Panel` (`number`,`isSystemDefined`,`linkType`,`linkId`,`columns`,`rows`,`keyStyle`) SELECT `number`,`isSystemDefined`,`linkType`,`linkId`,`columns`,`rows`,`keyStyle` FROM `Panel`");
    db.execSQL("DROP TABLE `Panel`");
    db.execSQL("ALTER TABLE `_new_Panel` RENAME TO `Panel`");
    callback.onPostMigrate(db);
  }
}
