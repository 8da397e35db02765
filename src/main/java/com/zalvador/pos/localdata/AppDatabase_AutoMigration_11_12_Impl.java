/*
 * Moves the schema from 11 to 12 by adding seven integer colour and font-size columns to Key. Each
 * is NOT NULL with DEFAULT 0, which SQLite requires when adding a non-null column to a table that
 * may hold rows, so existing keys read 0 in all seven.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_11_12_Impl extends Migration {
  public AppDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The 13 to 14 rebuild renames two of these columns, turning borderColor into borderColor1 and
    // fontSize into fontSize1.
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `borderColor` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `backColor2` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `backColor3` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `borderColor2` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `borderColor3` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `fontSize` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `Key` ADD COLUMN `fontSize2` INTEGER NOT NULL DEFAULT 0");
  }
}
