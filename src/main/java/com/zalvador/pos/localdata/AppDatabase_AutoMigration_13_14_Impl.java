/*
 * Moves the schema from 13 to 14 by rebuilding Panel and then Key under new column names. Each
 * rebuild follows the same order: create a _new_ table with the target layout, copy the rows
 * across, drop the old table, then rename the copy. Dropping before the copy would lose every row.
 * After both rebuilds, the AppDatabase.AutoMigration_13_14 spec gets its onPostMigrate call on the
 * same handle.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_13_14_Impl extends Migration {
  /**
   * Holds the spec created in the constructor, used only for the final onPostMigrate call.
   */
  private final AutoMigrationSpec callback;

  public AppDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
    this.callback = new AppDatabase.AutoMigration_13_14();
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Panel` (`number` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `level` INTEGER NOT NULL, `isSystemDefined` INTEGER NOT NULL DEFAULT 0, `linkType` INTEGER, `linkId` TEXT, `columns` INTEGER NOT NULL, `rows` INTEGER NOT NULL)");
    // Maps id to number, systemDefault to isSystemDefined, and relatedType and relatedId to
    // linkType and linkId. Because number is inserted explicitly, existing panel numbers survive
    // despite AUTOINCREMENT.
    db.execSQL("INSERT INTO `_new_Panel` (`number`,`level`,`isSystemDefined`,`linkType`,`linkId`,`columns`,`rows`) SELECT `id`,`level`,`systemDefault`,`relatedType`,`relatedId`,`columns`,`rows` FROM `Panel`");
    db.execSQL("DROP TABLE `Panel`");
    db.execSQL("ALTER TABLE `_new_Panel` RENAME TO `Panel`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Key` (`panelNumber` INTEGER NOT NULL, `position` INTEGER NOT NULL, `linkType` INTEGER, `linkId` TEXT, `linkPanelNumber` INTEGER, `text` TEXT, `backColor1` INTEGER NOT NULL, `fontColor` INTEGER NOT NULL DEFAULT 0, `borderColor1` INTEGER NOT NULL DEFAULT 0, `backColor2` INTEGER NOT NULL DEFAULT 0, `backColor3` INTEGER NOT NULL DEFAULT 0, `borderColor2` INTEGER NOT NULL DEFAULT 0, `borderColor3` INTEGER NOT NULL DEFAULT 0, `fontSize1` INTEGER NOT NULL DEFAULT 0, `fontSize2` INTEGER NOT NULL DEFAULT 0, `imageUrl` TEXT, PRIMARY KEY(`panelNumber`, `position`))");
    // Maps the old Key columns by position: for example, panelId becomes panelNumber, caption
    // becomes text, backColor becomes backColor1, foreColor becomes fontColor and image becomes
    // imageUrl. The new composite primary key means two old rows sharing a panel and position
    // would make this INSERT fail.
    db.execSQL("INSERT INTO `_new_Key` (`panelNumber`,`position`,`linkType`,`linkId`,`linkPanelNumber`,`text`,`backColor1`,`fontColor`,`borderColor1`,`backColor2`,`backColor3`,`borderColor2`,`borderColor3`,`fontSize1`,`fontSize2`,`imageUrl`) SELECT `panelId`,`position`,`relatedType`,`relatedId`,`relatedPanelId`,`caption`,`backColor`,`foreColor`,`borderColor`,`backColor2`,`backColor3`,`borderColor2`,`borderColor3`,`fontSize`,`fontSize2`,`image` FROM `Key`");
    db.execSQL("DROP TABLE `Key`");
    db.execSQL("ALTER TABLE `_new_Key` RENAME TO `Key`");
    // Runs last, after both tables have been renamed back to their final names.
    this.callback.onPostMigrate(db);
  }
}
