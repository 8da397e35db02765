/*
 * Moves the schema from 15 to 16 by rebuilding Key so that its seven colour columns change from
 * INTEGER NOT NULL to nullable TEXT, a type change SQLite's ALTER TABLE cannot make. The steps run
 * as create, copy, drop, then rename, so the old table is dropped only after its rows reach
 * _new_Key.
 */
package com.zalvador.pos.localdata;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_15_16_Impl extends Migration {
  public AppDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Key` (`panelNumber` INTEGER NOT NULL, `position` INTEGER NOT NULL, `linkType` INTEGER, `linkId` TEXT, `linkPanelNumber` INTEGER, `isSystemDefined` INTEGER NOT NULL DEFAULT 0, `text` TEXT, `backColor1` TEXT DEFAULT NULL, `fontColor` TEXT DEFAULT NULL, `borderColor1` TEXT DEFAULT NULL, `backColor2` TEXT DEFAULT NULL, `backColor3` TEXT DEFAULT NULL, `borderColor2` TEXT DEFAULT NULL, `borderColor3` TEXT DEFAULT NULL, `fontSize1` INTEGER NOT NULL DEFAULT 0, `fontSize2` INTEGER NOT NULL DEFAULT 0, `imageUrl` TEXT, PRIMARY KEY(`panelNumber`, `position`))");
    // Columns are copied under unchanged names. An integer colour such as 0 lands in a TEXT
    // column, where SQLite's text affinity stores it as the string '0'.
    db.execSQL("INSERT INTO `_new_Key` (`panelNumber`,`position`,`linkType`,`linkId`,`linkPanelNumber`,`isSystemDefined`,`text`,`backColor1`,`fontColor`,`borderColor1`,`backColor2`,`backColor3`,`borderColor2`,`borderColor3`,`fontSize1`,`fontSize2`,`imageUrl`) SELECT `panelNumber`,`position`,`linkType`,`linkId`,`linkPanelNumber`,`isSystemDefined`,`text`,`backColor1`,`fontColor`,`borderColor1`,`backColor2`,`backColor3`,`borderColor2`,`borderColor3`,`fontSize1`,`fontSize2`,`imageUrl` FROM `Key`");
    db.execSQL("DROP TABLE `Key`");
    db.execSQL("ALTER TABLE `_new_Key` RENAME TO `Key`");
  }
}
