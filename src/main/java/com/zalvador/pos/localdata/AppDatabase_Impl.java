/*
 * Builds and runs the app's local SQLite database on Room's runtime. It declares 32 tables, checks
 * that a created or migrated file still has exactly that layout, and hands out one lazily built
 * DAO object per data area. createOpenHelper wires a RoomOpenHelper.Delegate into the SQLite open
 * helper, so creation, upgrades through the 7-to-42 auto-migration chain, schema validation and
 * opening all pass through the delegate's callbacks. onOpen turns on foreign keys and starts the
 * invalidation tracker, whose table list in createInvalidationTracker must name the same tables as
 * createAllTables. clearAllTables empties every table in one transaction, and the DAO getters use
 * the database instance as their shared lock.
 */
package com.zalvador.pos.localdata;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalvador.pos.localdata.dao.AccountingCustomers;
import com.zalvador.pos.localdata.dao.AccountingCustomers_Impl;
import com.zalvador.pos.localdata.dao.Areas;
import com.zalvador.pos.localdata.dao.Areas_Impl;
import com.zalvador.pos.localdata.dao.Branches;
import com.zalvador.pos.localdata.dao.Branches_Impl;
import com.zalvador.pos.localdata.dao.Clerks;
import com.zalvador.pos.localdata.dao.Clerks_Impl;
import com.zalvador.pos.localdata.dao.CondimentExtendeds;
import com.zalvador.pos.localdata.dao.CondimentExtendeds_Impl;
import com.zalvador.pos.localdata.dao.CondimentGroups;
import com.zalvador.pos.localdata.dao.CondimentGroups_Impl;
import com.zalvador.pos.localdata.dao.Condiments;
import com.zalvador.pos.localdata.dao.Condiments_Impl;
import com.zalvador.pos.localdata.dao.Corrections;
import com.zalvador.pos.localdata.dao.Corrections_Impl;
import com.zalvador.pos.localdata.dao.CustomerDisplayMessages;
import com.zalvador.pos.localdata.dao.CustomerDisplayMessages_Impl;
import com.zalvador.pos.localdata.dao.CustomerExtendeds;
import com.zalvador.pos.localdata.dao.CustomerExtendeds_Impl;
import com.zalvador.pos.localdata.dao.CustomerNumbers;
import com.zalvador.pos.localdata.dao.CustomerNumbers_Impl;
import com.zalvador.pos.localdata.dao.Customers;
import com.zalvador.pos.localdata.dao.Customers_Impl;
import com.zalvador.pos.localdata.dao.Departments;
import com.zalvador.pos.localdata.dao.Departments_Impl;
import com.zalvador.pos.localdata.dao.Discounts;
import com.zalvador.pos.localdata.dao.Discounts_Impl;
import com.zalvador.pos.localdata.dao.EJLogs;
import com.zalvador.pos.localdata.dao.EJLogs_Impl;
import com.zalvador.pos.localdata.dao.EanNumbers;
import com.zalvador.pos.localdata.dao.EanNumbers_Impl;
import com.zalvador.pos.localdata.dao.EstimatedTimeConsts;
import com.zalvador.pos.localdata.dao.EstimatedTimeConsts_Impl;
import com.zalvador.pos.localdata.dao.Groups;
import com.zalvador.pos.localdata.dao.Groups_Impl;
import com.zalvador.pos.localdata.dao.KeyExtendeds;
import com.zalvador.pos.localdata.dao.KeyExtendeds_Impl;
import com.zalvador.pos.localdata.dao.Keys;
import com.zalvador.pos.localdata.dao.Keys_Impl;
import com.zalvador.pos.localdata.dao.KpMessages;
import com.zalvador.pos.localdata.dao.KpMessages_Impl;
import com.zalvador.pos.localdata.dao.Layouts;
import com.zalvador.pos.localdata.dao.Layouts_Impl;
import com.zalvador.pos.localdata.dao.Modifiers;
import com.zalvador.pos.localdata.dao.Modifiers_Impl;
import com.zalvador.pos.localdata.dao.PanelExtendeds;
import com.zalvador.pos.localdata.dao.PanelExtendeds_Impl;
import com.zalvador.pos.localdata.dao.Panels;
import com.zalvador.pos.localdata.dao.Panels_Impl;
import com.zalvador.pos.localdata.dao.PbDetails;
import com.zalvador.pos.localdata.dao.PbDetails_Impl;
import com.zalvador.pos.localdata.dao.PluExtendeds;
import com.zalvador.pos.localdata.dao.PluExtendeds_Impl;
import com.zalvador.pos.localdata.dao.Plus;
import com.zalvador.pos.localdata.dao.Plus_Impl;
import com.zalvador.pos.localdata.dao.Poras;
import com.zalvador.pos.localdata.dao.Poras_Impl;
import com.zalvador.pos.localdata.dao.PrintTasks;
import com.zalvador.pos.localdata.dao.PrintTasks_Impl;
import com.zalvador.pos.localdata.dao.Registers;
import com.zalvador.pos.localdata.dao.Registers_Impl;
import com.zalvador.pos.localdata.dao.Tables;
import com.zalvador.pos.localdata.dao.Tables_Impl;
import com.zalvador.pos.localdata.dao.Taxes;
import com.zalvador.pos.localdata.dao.Taxes_Impl;
import com.zalvador.pos.localdata.dao.Tenders;
import com.zalvador.pos.localdata.dao.Tenders_Impl;
import com.zalvador.pos.localdata.dao.TransactionDetails;
import com.zalvador.pos.localdata.dao.TransactionDetails_Impl;
import com.zalvador.pos.localdata.dao.TransactionItemExtendeds;
import com.zalvador.pos.localdata.dao.TransactionItemExtendeds_Impl;
import com.zalvador.pos.localdata.dao.TransactionItems;
import com.zalvador.pos.localdata.dao.TransactionItems_Impl;
import com.zalvador.pos.localdata.dao.VoucherSettings;
import com.zalvador.pos.localdata.dao.VoucherSettings_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of AppDatabase that supplies its DAO accessors and RoomDatabase's hooks. The
 * suppression covers unchecked generic casts and deprecated API use across the whole class, so any
 * new warning of either kind added here will also stay silent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled at most once by its getter below. volatile makes a
  // reference written inside the synchronized block visible to threads that read it on the
  // unlocked fast path, which the double-checked locking in the getters depends on.
  private volatile Branches _branches;

  private volatile Registers _registers;

  private volatile Groups _groups;

  private volatile Clerks _clerks;

  private volatile Taxes _taxes;

  private volatile Corrections _corrections;

  private volatile Poras _poras;

  private volatile Tenders _tenders;

  private volatile Discounts _discounts;

  private volatile KpMessages _kpMessages;

  private volatile Modifiers _modifiers;

  private volatile Customers _customers;

  private volatile CustomerNumbers _customerNumbers;

  // CustomerExtendeds is one of six *Extendeds DAOs held here, and none of them has a table of the
  // same name in createAllTables. Each still needs its own field, getter and entry in
  // getRequiredTypeConverters.
  private volatile CustomerExtendeds _customerExtendeds;

  private volatile Departments _departments;

  private volatile Plus _plus;

  private volatile EanNumbers _eanNumbers;

  private volatile PluExtendeds _pluExtendeds;

  private volatile CondimentGroups _condimentGroups;

  private volatile Condiments _condiments;

  private volatile CondimentExtendeds _condimentExtendeds;

  private volatile Layouts _layouts;

  private volatile Panels _panels;

  private volatile PanelExtendeds _panelExtendeds;

  private volatile Keys _keys;

  private volatile KeyExtendeds _keyExtendeds;

  private volatile PbDetails _pbDetails;

  private volatile TransactionDetails _transactionDetails;

  private volatile TransactionItems _transactionItems;

  private volatile TransactionItemExtendeds _transactionItemExtendeds;

  private volatile EstimatedTimeConsts _estimatedTimeConsts;

  private volatile AccountingCustomers _accountingCustomers;

  // The field is spelled _eJLogs, but its getter is ejLogs; the two differ only in letter case, so
  // search for both spellings when renaming.
  private volatile EJLogs _eJLogs;

  private volatile PrintTasks _printTasks;

  private volatile Areas _areas;

  private volatile Tables _tables;

  private volatile VoucherSettings _voucherSettings;

  private volatile CustomerDisplayMessages _customerDisplayMessages;

  // Called by RoomDatabase during setup with the builder's configuration. It returns the
  // SupportSQLiteOpenHelper that every later read and write uses to get its connection. The file
  // is not opened here; the delegate's callbacks run only when the helper first opens it.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The Delegate is built for schema version 42, which is where the last step in
    // getAutoMigrations ends. The two strings after the delegate are the identity hash and a
    // legacy hash, and RoomOpenHelper accepts either one when it compares them with the hash
    // stored in room_master_table. A schema change without a matching new version and hash would
    // make opening an existing file fail that comparison or validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(42) {
      // Runs on a brand-new file, and again after dropAllTables during a destructive fallback.
      // Every statement uses IF NOT EXISTS, so on a file that already has some of these tables,
      // such as a pre-populated one, existing tables are left as they are and only missing ones
      // are added. A table that exists with an old layout is then caught by onValidateSchema,
      // which RoomOpenHelper runs after creation when the file was not empty.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Branch is keyed on the integer Id alone. WriteTheRestOfTheOrderInKitchenTicket is its
        // only column with a default, written as the bare word false. The matching entry in
        // onValidateSchema carries the text "false", so the two must change together or validation
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Branch` (`Id` INTEGER NOT NULL, `Name` TEXT, `LocationInfo` TEXT, `IsOnline` INTEGER NOT NULL, `IsAndroidPos` INTEGER NOT NULL, `ContactName` TEXT, `CompanyName` TEXT, `Address` TEXT, `City` TEXT, `PostalCode` TEXT, `Country` TEXT, `Phone` TEXT, `MobilePhone` TEXT, `WebSiteUrl` TEXT, `CocNumber` TEXT, `Email` TEXT, `PrintingHeader` TEXT, `PrintingHeaderImageUrl` TEXT, `PrintingTrailer` TEXT, `PrintingTrailerImageUrl` TEXT, `ShippingFeePluRandom` TEXT, `WriteTheRestOfTheOrderInKitchenTicket` INTEGER NOT NULL DEFAULT false, `Location` TEXT, PRIMARY KEY(`Id`))");
        // Register uses a two-column key, BranchId then Number, so register 1 of branch 5 and
        // register 1 of branch 6 are separate rows. ProductionNumber and DefaultClerkNumber
        // declare DEFAULT NULL explicitly, while ExpirationDate is nullable with no default at
        // all. onValidateSchema mirrors that difference with the text "NULL" for the first two and
        // a Java null for the third.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Register` (`BranchId` INTEGER NOT NULL, `Number` INTEGER NOT NULL, `ProductionNumber` TEXT DEFAULT NULL, `IsKiosk` INTEGER NOT NULL DEFAULT 0, `DefaultClerkNumber` TEXT DEFAULT NULL, `DefaultLayoutNumber` INTEGER NOT NULL DEFAULT 0, `ExpirationDate` INTEGER, PRIMARY KEY(`BranchId`, `Number`))");
        // Group is an SQL keyword, so the backticks around this table name are required, not just
        // style. Its three flag columns are plain nullable INTEGER columns, unlike most flag
        // columns elsewhere in the schema, so code reading them must expect NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`Random` TEXT NOT NULL, `Name` TEXT, `IsRunner` INTEGER, `IsHidden` INTEGER, `IsDeleted` INTEGER, PRIMARY KEY(`Random`))");
        // Clerk is keyed on the TEXT column Random. Panel, MaxRefund, CostPrice, Color and all the
        // Is-prefixed columns are NOT NULL with no default, so every insert must supply them. The
        // only nullable non-key columns are Name, Code, LoginCode and DateOfBirth.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Clerk` (`Random` TEXT NOT NULL, `Name` TEXT, `Code` TEXT, `Panel` INTEGER NOT NULL, `LoginCode` TEXT, `MaxRefund` REAL NOT NULL, `IsManager` INTEGER NOT NULL, `IsClerkFixedPbOverruled` INTEGER NOT NULL, `IsTraining` INTEGER NOT NULL, `IsNonPos` INTEGER NOT NULL, `IsOrders` INTEGER NOT NULL, `IsMinCurrent` INTEGER NOT NULL, `IsMinPrevious` INTEGER NOT NULL, `IsRefund` INTEGER NOT NULL, `IsTransactionVoid` INTEGER NOT NULL, `IsCorrection` INTEGER NOT NULL, `IsDiscount` INTEGER NOT NULL, `IsPoRa` INTEGER NOT NULL, `IsCustomer` INTEGER NOT NULL, `IsCustomerHistory` INTEGER NOT NULL, `IsOptionsPanel` INTEGER NOT NULL, `IsBackOffice` INTEGER NOT NULL, `IsReports` INTEGER NOT NULL, `IsInControl` INTEGER NOT NULL, `IsDisabled` INTEGER NOT NULL, `CostPrice` REAL NOT NULL, `DateOfBirth` INTEGER, `Color` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, PRIMARY KEY(`Random`))");
        // Tax stores Rate as REAL NOT NULL, so a rate is always present and is kept as a floating
        // value. No column here has a default, so Rate and the four flag columns must be given on
        // every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tax` (`Random` TEXT NOT NULL, `Name` TEXT, `Rate` REAL NOT NULL, `PrintReceipt` INTEGER NOT NULL, `PrintJournal` INTEGER NOT NULL, `PrintSlip` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, PRIMARY KEY(`Random`))");
        // Correction has only three columns. Function is a nullable INTEGER, so a row may exist
        // without a function value and is still identified by Random alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Correction` (`Random` TEXT NOT NULL, `Name` TEXT, `Function` INTEGER, PRIMARY KEY(`Random`))");
        // Pora is keyed on Random. It has a nullable TEXT Drawer column and four NOT NULL flag
        // columns with no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pora` (`Random` TEXT NOT NULL, `Name` TEXT, `Drawer` TEXT, `IsRa` INTEGER NOT NULL, `IsPo` INTEGER NOT NULL, `IsDeposit` INTEGER NOT NULL, `IsChargeDebitCard` INTEGER NOT NULL, PRIMARY KEY(`Random`))");
        // In Tender, IsInvoice is the only column with a default, 0, so a row inserted without
        // that column gets 0 instead of failing NOT NULL. The validation entry for IsInvoice holds
        // the matching text "0".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tender` (`Random` TEXT NOT NULL, `Name` TEXT, `DrawerNumber` TEXT, `OverDrawerNumber` TEXT, `AmountEntryLimit` INTEGER NOT NULL, `IsEft` INTEGER NOT NULL, `IsDebitCard` INTEGER NOT NULL, `IsCashGuard` INTEGER NOT NULL, `IsEntryCompulsory` INTEGER NOT NULL, `DefaultPaymentCode` INTEGER NOT NULL, `IsNotOpenDrawer` INTEGER NOT NULL, `IsVoucher` INTEGER NOT NULL, `IsInvoice` INTEGER NOT NULL DEFAULT 0, `IsDeleted` INTEGER NOT NULL, PRIMARY KEY(`Random`))");
        // Discount holds two REAL values, Fixed and Max, both NOT NULL, plus thirteen NOT NULL
        // INTEGER flags without defaults, for 17 columns in all. The column Fixed and the flag
        // IsFixed are separate columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Discount` (`Random` TEXT NOT NULL, `Name` TEXT, `Fixed` REAL NOT NULL, `Max` REAL NOT NULL, `IsItem` INTEGER NOT NULL, `IsTransaction` INTEGER NOT NULL, `Is2ndTransaction` INTEGER NOT NULL, `IsPercentage` INTEGER NOT NULL, `IsAmount` INTEGER NOT NULL, `IsCalculateTaxAfter` INTEGER NOT NULL, `IsSurcharge` INTEGER NOT NULL, `IsOpen` INTEGER NOT NULL, `IsFixed` INTEGER NOT NULL, `IsPrintReceipt` INTEGER NOT NULL, `IsPrintJournal` INTEGER NOT NULL, `IsPrintSlip` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, PRIMARY KEY(`Random`))");
        // KpMessage has eight IsKp flags without defaults. IsDeleted defaults to the bare word
        // false, the same style as Branch, and is validated against the text "false".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KpMessage` (`Random` TEXT NOT NULL, `Name` TEXT, `IsKp1` INTEGER NOT NULL, `IsKp2` INTEGER NOT NULL, `IsKp3` INTEGER NOT NULL, `IsKp4` INTEGER NOT NULL, `IsKp5` INTEGER NOT NULL, `IsKp6` INTEGER NOT NULL, `IsKp7` INTEGER NOT NULL, `IsKp8` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`Random`))");
        // Modifier keeps DepartmentsJson as plain TEXT next to the single Department column.
        // SQLite treats it as ordinary text, and nothing in this schema checks its content.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Modifier` (`Random` TEXT NOT NULL, `Department` TEXT, `Name` TEXT, `IsDeleted` INTEGER NOT NULL, `ImageUrl` TEXT, `ImageUrlDetail` TEXT, `DepartmentsJson` TEXT, PRIMARY KEY(`Random`))");
        // Customer is the second-widest table after Plu, with 37 columns. BirthDate and
        // LoyaltyExpirationDate are nullable INTEGERs, while Max, Total and LoyaltyAmount are REAL
        // NOT NULL without defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Customer` (`Random` TEXT NOT NULL, `Title` TEXT, `LastName` TEXT, `FirstName` TEXT, `CompanyName` TEXT, `Address1` TEXT, `Address2` TEXT, `Address3` TEXT, `Email` TEXT, `Phone1` TEXT, `Phone2` TEXT, `Note1` TEXT, `Note2` TEXT, `Note3` TEXT, `Note4` TEXT, `Max` REAL NOT NULL, `PriceLevel` INTEGER NOT NULL, `Total` REAL NOT NULL, `IsAccount` INTEGER NOT NULL, `IsDebitCard` INTEGER NOT NULL, `IsDisabled` INTEGER NOT NULL, `IsLockedOut` INTEGER NOT NULL, `IsMale` INTEGER NOT NULL, `IsFemale` INTEGER NOT NULL, `BirthDate` INTEGER, `Language` TEXT, `Guid` TEXT, `PreferredClerkNumber` TEXT, `Memo` TEXT, `Picture` TEXT, `PictureUrl` TEXT, `IsUnsubscribeEmail` INTEGER NOT NULL, `IsUnsubscribeSms` INTEGER NOT NULL, `IsUnsubscribeMail` INTEGER NOT NULL, `Facebook` TEXT, `LoyaltyExpirationDate` INTEGER, `LoyaltyAmount` REAL NOT NULL, PRIMARY KEY(`Random`))");
        // CustomerNumber is a pure pair table in which both columns form the key. The same Random
        // can appear with several Number values, but each exact pair is stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerNumber` (`Random` TEXT NOT NULL, `Number` TEXT NOT NULL, PRIMARY KEY(`Random`, `Number`))");
        // Group and Limit are SQL keywords used here as column names, and they rely on the
        // backticks. DefaultTax1 to DefaultTax8 are eight separate NOT NULL INTEGER columns.
        // Besides Group and Name, only ShiftTax and ImageUrl are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Department` (`Random` TEXT NOT NULL, `Group` TEXT, `Name` TEXT, `DefaultKeyForeColor` INTEGER NOT NULL, `DefaultKeyBackColor` INTEGER NOT NULL, `DefaultTax1` INTEGER NOT NULL, `DefaultTax2` INTEGER NOT NULL, `DefaultTax3` INTEGER NOT NULL, `DefaultTax4` INTEGER NOT NULL, `DefaultTax5` INTEGER NOT NULL, `DefaultTax6` INTEGER NOT NULL, `DefaultTax7` INTEGER NOT NULL, `DefaultTax8` INTEGER NOT NULL, `Limit` INTEGER NOT NULL, `IsShowAsList` INTEGER NOT NULL, `Display` INTEGER NOT NULL, `IsHidden` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `ShiftTax` TEXT, `ImageUrl` TEXT, PRIMARY KEY(`Random`))");
        // Plu is the widest table, with 56 columns. Eight of its flags (IsScale, the five
        // IsSeldatec flags, IsNote and IsDisabled) declare DEFAULT false, and Note, ShiftTax and
        // Schedule declare DEFAULT NULL. Every other NOT NULL column has no default. All of these
        // defaults are repeated as text in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Plu` (`Random` TEXT NOT NULL, `Department` TEXT, `Name1` TEXT, `Price1` REAL NOT NULL, `Price2` REAL NOT NULL, `Price3` REAL NOT NULL, `Price4` REAL NOT NULL, `IsModifier` INTEGER NOT NULL, `IsRunner` INTEGER NOT NULL, `IsOpenPlu` INTEGER NOT NULL, `IsDiscountAllowed` INTEGER NOT NULL, `IsWebItem` INTEGER NOT NULL, `IsScale` INTEGER NOT NULL DEFAULT false, `IsSeldatecDeliver` INTEGER NOT NULL DEFAULT false, `IsSeldatecPickup` INTEGER NOT NULL DEFAULT false, `IsSeldatecEatin` INTEGER NOT NULL DEFAULT false, `IsSeldatecTakeaway` INTEGER NOT NULL DEFAULT false, `IsSeldatecTable` INTEGER NOT NULL DEFAULT false, `IsNote` INTEGER NOT NULL DEFAULT false, `Description` TEXT, `Note` TEXT DEFAULT NULL, `ImageUrl` TEXT, `ImageUrlDetail` TEXT, `IsKiosk` INTEGER NOT NULL, `IsShowBarcodePlu` INTEGER NOT NULL, `IsTax1` INTEGER NOT NULL, `IsTax2` INTEGER NOT NULL, `IsTax3` INTEGER NOT NULL, `IsTax4` INTEGER NOT NULL, `IsTax5` INTEGER NOT NULL, `IsTax6` INTEGER NOT NULL, `IsTax7` INTEGER NOT NULL, `IsTax8` INTEGER NOT NULL, `IsKp1` INTEGER NOT NULL, `IsKp2` INTEGER NOT NULL, `IsKp3` INTEGER NOT NULL, `IsKp4` INTEGER NOT NULL, `IsKp5` INTEGER NOT NULL, `IsKp6` INTEGER NOT NULL, `IsKp7` INTEGER NOT NULL, `IsKp8` INTEGER NOT NULL, `Inventory` REAL NOT NULL, `CondimentGroup1` INTEGER NOT NULL, `CondimentGroup2` INTEGER NOT NULL, `CondimentGroup3` INTEGER NOT NULL, `CondimentGroup4` INTEGER NOT NULL, `CondimentGroup5` INTEGER NOT NULL, `CondimentGroup6` INTEGER NOT NULL, `CondimentGroup7` INTEGER NOT NULL, `CondimentGroup8` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `IsDisabled` INTEGER NOT NULL DEFAULT false, `ShiftTax` TEXT DEFAULT NULL, `Schedule` TEXT DEFAULT NULL, `DepartmentsJson` TEXT, `IsFullSynced` INTEGER NOT NULL, PRIMARY KEY(`Random`))");
        // EanNumber has the same shape as CustomerNumber: a two-column TEXT key, so one Random can
        // own many numbers while each Random and Number pair is stored once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EanNumber` (`Random` TEXT NOT NULL, `Number` TEXT NOT NULL, PRIMARY KEY(`Random`, `Number`))");
        // CondimentGroup is keyed on the integer Number, without AUTOINCREMENT. MinimumCondiments
        // and MaximumCondiments are NOT NULL integers, and nothing in the schema relates the two
        // values to each other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CondimentGroup` (`Number` INTEGER NOT NULL, `Name` TEXT, `IsExtras` INTEGER NOT NULL, `IsSupplementGroup` INTEGER NOT NULL, `MinimumCondiments` INTEGER NOT NULL, `MaximumCondiments` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, PRIMARY KEY(`Number`))");
        // CondimentGroupNumber, PluNumber and ModifierNumber are ordinary columns, not declared
        // foreign keys. SQLite therefore does not check them against CondimentGroup, Plu or
        // Modifier, and deleting rows there does not touch this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Condiment` (`Number` INTEGER NOT NULL, `CondimentGroupNumber` INTEGER NOT NULL, `IsPlu` INTEGER NOT NULL, `IsModifier` INTEGER NOT NULL, `PluNumber` TEXT, `ModifierNumber` TEXT, `Position` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `IsDefault` INTEGER NOT NULL, PRIMARY KEY(`Number`))");
        // Layout uses lower-case column names and an AUTOINCREMENT integer key. SQLite picks
        // number for new rows and never reuses a value freed by a delete. departmentsPosition and
        // orientation are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Layout` (`number` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `isKiosk` INTEGER NOT NULL, `departmentsPosition` INTEGER, `orientation` INTEGER)");
        // In Panel, targetContainer and keyStyle are nullable but DEFAULT 0, while isSystemDefined
        // is NOT NULL DEFAULT 0. columns and rows are required and have no default. The key is
        // AUTOINCREMENT like Layout's.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Panel` (`number` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `targetContainer` INTEGER DEFAULT 0, `isSystemDefined` INTEGER NOT NULL DEFAULT 0, `linkType` INTEGER, `linkId` TEXT, `columns` INTEGER NOT NULL, `rows` INTEGER NOT NULL, `keyStyle` INTEGER DEFAULT 0)");
        // Key is keyed on (panelNumber, position), so a panel holds at most one key per position:
        // panel 3 can have position 5 only once. panelNumber is not a declared foreign key to
        // Panel. The colour columns are TEXT DEFAULT NULL, both font sizes default to 0, and
        // IsDisabled is the only PascalCase column and defaults to false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Key` (`panelNumber` INTEGER NOT NULL, `position` INTEGER NOT NULL, `linkType` INTEGER, `linkId` TEXT, `linkPanelNumber` INTEGER, `isSystemDefined` INTEGER NOT NULL DEFAULT 0, `text` TEXT, `backColor1` TEXT DEFAULT NULL, `fontColor` TEXT DEFAULT NULL, `borderColor1` TEXT DEFAULT NULL, `backColor2` TEXT DEFAULT NULL, `backColor3` TEXT DEFAULT NULL, `borderColor2` TEXT DEFAULT NULL, `borderColor3` TEXT DEFAULT NULL, `fontSize1` INTEGER NOT NULL DEFAULT 0, `fontSize2` INTEGER NOT NULL DEFAULT 0, `imageUrl` TEXT, `IsDisabled` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`panelNumber`, `position`))");
        // PbDetail is keyed on (PbLevel, PbNumber). LoweredPbNumber is NOT NULL with the quoted
        // default literal shown, so an insert that omits it still succeeds. ActiveTime defaults to
        // 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PbDetail` (`PbLevel` INTEGER NOT NULL, `PbNumber` TEXT NOT NULL, `LoweredPbNumber` TEXT NOT NULL DEFAULT '', `Clerk` TEXT, `Balance` REAL NOT NULL, `Status` INTEGER NOT NULL, `Register` INTEGER NOT NULL, `ReceiptNumber` INTEGER NOT NULL, `ReceiptNumberRegister` INTEGER NOT NULL, `LinesPrinted` INTEGER NOT NULL, `CopiesPrinted` INTEGER NOT NULL, `Date` INTEGER, `Time` INTEGER, `LastOrderDateTime` INTEGER, `ActiveTime` INTEGER NOT NULL DEFAULT 0, `CustomerNumber` TEXT, PRIMARY KEY(`PbLevel`, `PbNumber`))");
        // TransactionDetail is the parent side of the only foreign key in the schema:
        // TransactionItem points at its (TransactionNumber, Register) pair. DeliveryType defaults
        // to 100 and FastfoodNumber to 0. LocalStatus and Synced are NOT NULL with no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionDetail` (`TransactionNumber` INTEGER NOT NULL, `Register` INTEGER NOT NULL, `Signature` TEXT, `DeliveryType` INTEGER NOT NULL DEFAULT 100, `TransactionType` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `ClerkNumber` TEXT, `CustomerNumber` TEXT, `InvoiceInfo` TEXT, `ReceiptNumber` INTEGER NOT NULL, `ReceiptNumberRegister` INTEGER NOT NULL, `PbLevel` INTEGER NOT NULL, `PbNumber` TEXT, `LoweredPbNumber` TEXT, `FastfoodNumber` INTEGER NOT NULL DEFAULT 0, `Date` INTEGER, `Time` INTEGER, `SubTotal` REAL NOT NULL, `LocalStatus` INTEGER NOT NULL, `Synced` INTEGER NOT NULL, PRIMARY KEY(`TransactionNumber`, `Register`))");
        // TransactionItem adds LineNumber to the parent key, so lines are numbered within one
        // transaction of one register. Its foreign key cascades both ways: deleting
        // TransactionDetail (17, 2) deletes every line with TransactionNumber 17 and Register 2,
        // and changing that parent key rewrites the lines' key columns. The cascades and the
        // existence check work only because onOpen turns foreign_keys on. The child columns lead
        // the primary key, so SQLite can use that key's index for the lookup.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionItem` (`TransactionNumber` INTEGER NOT NULL, `Register` INTEGER NOT NULL, `LineNumber` INTEGER NOT NULL, `Date` INTEGER, `Time` INTEGER, `DataType` INTEGER NOT NULL, `DataRandom` TEXT, `Link1` TEXT, `Link2` TEXT, `TaxRate` REAL NOT NULL, `PriceLevel` INTEGER NOT NULL, `Price` REAL NOT NULL, `Quantity` REAL NOT NULL, `QuantityPerItem` REAL NOT NULL DEFAULT 0, `Amount` REAL NOT NULL, `Discount` REAL NOT NULL, `LineLink` INTEGER NOT NULL, PRIMARY KEY(`TransactionNumber`, `Register`, `LineNumber`), FOREIGN KEY(`TransactionNumber`, `Register`) REFERENCES `TransactionDetail`(`TransactionNumber`, `Register`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // EstimatedTimeConst holds one EstimatedTime per DeliveryType because DeliveryType alone
        // is the key. A second plain insert for the same type violates that key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EstimatedTimeConst` (`DeliveryType` INTEGER NOT NULL, `EstimatedTime` INTEGER NOT NULL, PRIMARY KEY(`DeliveryType`))");
        // AccountingCustomer is keyed on the TEXT Number; every other column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccountingCustomer` (`Number` TEXT NOT NULL, `Name` TEXT, `Address` TEXT, `City` TEXT, `PostalCode` TEXT, `Email` TEXT, `OrganisationNumber` TEXT, PRIMARY KEY(`Number`))");
        // EJLog has an AUTOINCREMENT id, so ids rise in insert order and deleted ids are not
        // handed out again. Apart from id, only DateTime, Register and Sent are NOT NULL. A row
        // can leave TransactionNumber, LineNumber, Quantity, Amount and the other detail columns
        // empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EJLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `DateTime` INTEGER NOT NULL, `Register` INTEGER NOT NULL, `Clerk` TEXT, `OperationType` INTEGER, `OperationAction` INTEGER, `OperationInfo` TEXT, `Description` TEXT, `TransactionNumber` INTEGER, `LineNumber` INTEGER, `Random` TEXT, `Quantity` REAL, `Amount` REAL, `LineLink` INTEGER, `Sent` INTEGER NOT NULL)");
        // PrintTask is keyed on DateTime alone, so two tasks with the same DateTime value cannot
        // both be stored. The other three columns are nullable integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrintTask` (`DateTime` INTEGER NOT NULL, `TransactionNumber` INTEGER, `Receipt` INTEGER, `Kitchen` INTEGER, PRIMARY KEY(`DateTime`))");
        // Area is keyed on a BLOB Id rather than a number or text. BranchofficeId is an ordinary
        // column, not a foreign key to Branch. ServiceWarning1 and ServiceWarning2 default to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Area` (`Id` BLOB NOT NULL, `BranchofficeId` INTEGER NOT NULL, `Name` TEXT, `BackgroundImage` TEXT, `BackgroundColor` TEXT, `IsDisabled` INTEGER NOT NULL, `ServiceWarning1` INTEGER NOT NULL DEFAULT 0, `ServiceWarning2` INTEGER NOT NULL DEFAULT 0, `Width` INTEGER, `Length` INTEGER, PRIMARY KEY(`Id`))");
        // Table is a keyword, and so are the column names Left and Type in some SQL dialects, so
        // all of them keep their backticks. The key (AreaId, Number) uses a BLOB AreaId of the
        // same type as Area.Id, but no foreign key ties them, so deleting an Area leaves its rows
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table` (`AreaId` BLOB NOT NULL, `Number` TEXT NOT NULL, `IsDisabled` INTEGER NOT NULL, `Type` TEXT, `Rotation` INTEGER NOT NULL, `BackgroundColor` TEXT, `FontColor` TEXT, `FontSize` INTEGER NOT NULL, `Chairs` INTEGER NOT NULL, `Width` INTEGER, `Length` INTEGER, `Left` INTEGER, `Top` INTEGER, PRIMARY KEY(`AreaId`, `Number`))");
        // In VoucherSetting, defaultVouchers is NOT NULL TEXT with no default, so every row must
        // carry it. The id is AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoucherSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `defaultValidity` INTEGER, `defaultVouchers` TEXT NOT NULL, `defaultPublisher` TEXT)");
        // CustomerDisplayMessage has an AUTOINCREMENT Id. TargetDisplayId, CreationTimeStamp and
        // DurationInSeconds are required integers, and Message is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerDisplayMessage` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TargetDisplayId` INTEGER NOT NULL, `CreationTimeStamp` INTEGER NOT NULL, `DurationInSeconds` INTEGER NOT NULL, `Message` TEXT)");
        // room_master_table is Room's own bookkeeping table and is created alongside the app
        // tables. It is absent from dropAllTables, clearAllTables and the invalidation tracker
        // list, and no DAO getter exposes it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row. Re-running createAllTables
        // after dropAllTables therefore overwrites the stored identity hash instead of adding a
        // second row. The hash text must equal the first string passed to RoomOpenHelper below, or
        // the next open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8fa8e7ed677c0f2d66b5eb4b4c5d9c02')");
      }

      // Used by Room's destructive fallback when no migration path exists and the builder allowed
      // that fallback; createAllTables then rebuilds every table empty. All local data is lost on
      // this path, transactions included. room_master_table is not dropped, so its single row
      // survives until createAllTables replaces it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets these drops run on a file where some of the tables were never created.
        // The drops follow the same table order as the creates.
        _db.execSQL("DROP TABLE IF EXISTS `Branch`");
        _db.execSQL("DROP TABLE IF EXISTS `Register`");
        _db.execSQL("DROP TABLE IF EXISTS `Group`");
        _db.execSQL("DROP TABLE IF EXISTS `Clerk`");
        _db.execSQL("DROP TABLE IF EXISTS `Tax`");
        _db.execSQL("DROP TABLE IF EXISTS `Correction`");
        _db.execSQL("DROP TABLE IF EXISTS `Pora`");
        _db.execSQL("DROP TABLE IF EXISTS `Tender`");
        _db.execSQL("DROP TABLE IF EXISTS `Discount`");
        _db.execSQL("DROP TABLE IF EXISTS `KpMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `Modifier`");
        _db.execSQL("DROP TABLE IF EXISTS `Customer`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerNumber`");
        _db.execSQL("DROP TABLE IF EXISTS `Department`");
        _db.execSQL("DROP TABLE IF EXISTS `Plu`");
        _db.execSQL("DROP TABLE IF EXISTS `EanNumber`");
        _db.execSQL("DROP TABLE IF EXISTS `CondimentGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `Condiment`");
        _db.execSQL("DROP TABLE IF EXISTS `Layout`");
        _db.execSQL("DROP TABLE IF EXISTS `Panel`");
        _db.execSQL("DROP TABLE IF EXISTS `Key`");
        _db.execSQL("DROP TABLE IF EXISTS `PbDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionItem`");
        _db.execSQL("DROP TABLE IF EXISTS `EstimatedTimeConst`");
        _db.execSQL("DROP TABLE IF EXISTS `AccountingCustomer`");
        _db.execSQL("DROP TABLE IF EXISTS `EJLog`");
        _db.execSQL("DROP TABLE IF EXISTS `PrintTask`");
        _db.execSQL("DROP TABLE IF EXISTS `Area`");
        _db.execSQL("DROP TABLE IF EXISTS `Table`");
        _db.execSQL("DROP TABLE IF EXISTS `VoucherSetting`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerDisplayMessage`");
        // mCallbacks is null when the builder registered no callbacks, so it must be checked
        // before reading its size. Each callback's onDestructiveMigration runs after all drops, in
        // list order, so a callback sees the tables already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a new file, after createAllTables has built the tables and the identity has
      // been stored. It forwards the event to every registered callback in list order, so a
      // callback can seed rows into the fresh, empty tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished. Its steps run in this
      // order so that callbacks find the connection recorded, foreign keys enforced and the
      // tracker ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the opened connection on RoomDatabase before the tracker and callbacks use it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection so that writes to the 32 tracked
        // tables can be reported to observers. It runs on every open because the tracking state
        // belongs to the connection, not to the file.
        internalInitInvalidationTracker(_db);
        // Callbacks run last; the null check guards the case where the builder registered none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and drops any full-text-search sync triggers Room keeps, so that
      // migration SQL can alter tables without them firing. None of the tables in createAllTables
      // is a virtual FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Does nothing after migrations finish; validation and the identity update happen in
      // RoomOpenHelper around this call.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table with what SQLite reports. It is called after migrations, and
      // after creation when the file was not empty. It checks the 32 tables in creation order and
      // returns at the first mismatch, with a message holding both descriptions. RoomOpenHelper
      // turns an invalid result into an exception, so a faulty migration stops the open instead of
      // running with a wrong layout. Tables in the file that are not listed here are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo from the table name, a map of columns, a set of
        // foreign keys and a set of indices. The map is sized with the column count, 23 for
        // Branch, only as a capacity hint; a wrong number does not change the result.
        final HashMap<String, TableInfo.Column> _columnsBranch = new HashMap<String, TableInfo.Column>(23);
        // The TableInfo.Column arguments are name, declared type, not-null, position in the
        // primary key (1-based, 0 when not in the key), default-value text, and origin. Id here is
        // position 1 of a one-column key. Its null default means no default is compared for this
        // column.
        _columnsBranch.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("LocationInfo", new TableInfo.Column("LocationInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("IsOnline", new TableInfo.Column("IsOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("IsAndroidPos", new TableInfo.Column("IsAndroidPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("ContactName", new TableInfo.Column("ContactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("CompanyName", new TableInfo.Column("CompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("City", new TableInfo.Column("City", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("PostalCode", new TableInfo.Column("PostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("Country", new TableInfo.Column("Country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("Phone", new TableInfo.Column("Phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("MobilePhone", new TableInfo.Column("MobilePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("WebSiteUrl", new TableInfo.Column("WebSiteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("CocNumber", new TableInfo.Column("CocNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("PrintingHeader", new TableInfo.Column("PrintingHeader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("PrintingHeaderImageUrl", new TableInfo.Column("PrintingHeaderImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("PrintingTrailer", new TableInfo.Column("PrintingTrailer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("PrintingTrailerImageUrl", new TableInfo.Column("PrintingTrailerImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("ShippingFeePluRandom", new TableInfo.Column("ShippingFeePluRandom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the text "false", copied from DEFAULT false in createAllTables. Because
        // the column comes from the entity, a non-null default here must equal the default SQLite
        // reports, so editing only one of the two places fails validation.
        _columnsBranch.put("WriteTheRestOfTheOrderInKitchenTicket", new TableInfo.Column("WriteTheRestOfTheOrderInKitchenTicket", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsBranch.put("Location", new TableInfo.Column("Location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the stored table must have no foreign keys. An index present only on the
        // stored side is ignored, because TableInfo compares indices only when both sides have
        // them.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBranch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBranch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBranch = new TableInfo("Branch", _columnsBranch, _foreignKeysBranch, _indicesBranch);
        // TableInfo.read asks SQLite for the table's actual columns, foreign keys and indices. A
        // table missing from the file comes back with no columns, which can never equal the
        // expected info.
        final TableInfo _existingBranch = TableInfo.read(_db, "Branch");
        // equals compares the name, the columns (type affinity, nullability, key position and the
        // defaults described above) and the foreign keys. Column order in the file does not matter
        // because both sides are maps keyed by name.
        if (!_infoBranch.equals(_existingBranch)) {
          // The message names the table and its model class, then prints the expected and found
          // descriptions one after the other. This is the text that surfaces in the exception, so
          // it is the first thing to read when a migration breaks.
          return new RoomOpenHelper.ValidationResult(false, "Branch(com.zalvador.pos.localdata.models.Branch).\n"
                  + " Expected:\n" + _infoBranch + "\n"
                  + " Found:\n" + _existingBranch);
        }
        // BranchId gets key position 1 and Number position 2, matching PRIMARY KEY(`BranchId`,
        // `Number`). Swapping the order in either place fails validation because key positions are
        // compared.
        final HashMap<String, TableInfo.Column> _columnsRegister = new HashMap<String, TableInfo.Column>(7);
        _columnsRegister.put("BranchId", new TableInfo.Column("BranchId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegister.put("Number", new TableInfo.Column("Number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The text "NULL" matches the explicit DEFAULT NULL in the CREATE statement. It differs
        // from a Java null, which skips the default check, and that is why ExpirationDate, with no
        // DEFAULT, carries a Java null instead.
        _columnsRegister.put("ProductionNumber", new TableInfo.Column("ProductionNumber", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsRegister.put("IsKiosk", new TableInfo.Column("IsKiosk", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRegister.put("DefaultClerkNumber", new TableInfo.Column("DefaultClerkNumber", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsRegister.put("DefaultLayoutNumber", new TableInfo.Column("DefaultLayoutNumber", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRegister.put("ExpirationDate", new TableInfo.Column("ExpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegister = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegister = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegister = new TableInfo("Register", _columnsRegister, _foreignKeysRegister, _indicesRegister);
        final TableInfo _existingRegister = TableInfo.read(_db, "Register");
        if (!_infoRegister.equals(_existingRegister)) {
          return new RoomOpenHelper.ValidationResult(false, "Register(com.zalvador.pos.localdata.models.Register).\n"
                  + " Expected:\n" + _infoRegister + "\n"
                  + " Found:\n" + _existingRegister);
        }
        // All three Group flag columns are declared with not-null false here, matching their plain
        // nullable INTEGER declarations. Making any of them NOT NULL in the file would fail this
        // check.
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsGroup.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("IsRunner", new TableInfo.Column("IsRunner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("IsHidden", new TableInfo.Column("IsHidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "Group");
        if (!_infoGroup.equals(_existingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "Group(com.zalvador.pos.localdata.models.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        // Clerk block: 29 columns, all not-null except Name, Code, LoginCode and DateOfBirth. The
        // REAL affinity of MaxRefund and CostPrice is part of the comparison, so changing either
        // to INTEGER in the file would fail here.
        final HashMap<String, TableInfo.Column> _columnsClerk = new HashMap<String, TableInfo.Column>(29);
        _columnsClerk.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("Code", new TableInfo.Column("Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("Panel", new TableInfo.Column("Panel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("LoginCode", new TableInfo.Column("LoginCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("MaxRefund", new TableInfo.Column("MaxRefund", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsManager", new TableInfo.Column("IsManager", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsClerkFixedPbOverruled", new TableInfo.Column("IsClerkFixedPbOverruled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsTraining", new TableInfo.Column("IsTraining", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsNonPos", new TableInfo.Column("IsNonPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsOrders", new TableInfo.Column("IsOrders", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsMinCurrent", new TableInfo.Column("IsMinCurrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsMinPrevious", new TableInfo.Column("IsMinPrevious", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsRefund", new TableInfo.Column("IsRefund", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsTransactionVoid", new TableInfo.Column("IsTransactionVoid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsCorrection", new TableInfo.Column("IsCorrection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsDiscount", new TableInfo.Column("IsDiscount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsPoRa", new TableInfo.Column("IsPoRa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsCustomer", new TableInfo.Column("IsCustomer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsCustomerHistory", new TableInfo.Column("IsCustomerHistory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsOptionsPanel", new TableInfo.Column("IsOptionsPanel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsBackOffice", new TableInfo.Column("IsBackOffice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsReports", new TableInfo.Column("IsReports", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsInControl", new TableInfo.Column("IsInControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsDisabled", new TableInfo.Column("IsDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("CostPrice", new TableInfo.Column("CostPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("DateOfBirth", new TableInfo.Column("DateOfBirth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("Color", new TableInfo.Column("Color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClerk.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClerk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClerk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClerk = new TableInfo("Clerk", _columnsClerk, _foreignKeysClerk, _indicesClerk);
        final TableInfo _existingClerk = TableInfo.read(_db, "Clerk");
        if (!_infoClerk.equals(_existingClerk)) {
          return new RoomOpenHelper.ValidationResult(false, "Clerk(com.zalvador.pos.localdata.models.Clerk).\n"
                  + " Expected:\n" + _infoClerk + "\n"
                  + " Found:\n" + _existingClerk);
        }
        // Tax block: no defaults and no foreign keys; Rate must keep REAL affinity.
        final HashMap<String, TableInfo.Column> _columnsTax = new HashMap<String, TableInfo.Column>(7);
        _columnsTax.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("Rate", new TableInfo.Column("Rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("PrintReceipt", new TableInfo.Column("PrintReceipt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("PrintJournal", new TableInfo.Column("PrintJournal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("PrintSlip", new TableInfo.Column("PrintSlip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTax.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTax = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTax = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTax = new TableInfo("Tax", _columnsTax, _foreignKeysTax, _indicesTax);
        final TableInfo _existingTax = TableInfo.read(_db, "Tax");
        if (!_infoTax.equals(_existingTax)) {
          return new RoomOpenHelper.ValidationResult(false, "Tax(com.zalvador.pos.localdata.models.Tax).\n"
                  + " Expected:\n" + _infoTax + "\n"
                  + " Found:\n" + _existingTax);
        }
        // Correction block: Function is not-null false, so the stored column must also allow NULL.
        final HashMap<String, TableInfo.Column> _columnsCorrection = new HashMap<String, TableInfo.Column>(3);
        _columnsCorrection.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCorrection.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCorrection.put("Function", new TableInfo.Column("Function", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCorrection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCorrection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCorrection = new TableInfo("Correction", _columnsCorrection, _foreignKeysCorrection, _indicesCorrection);
        final TableInfo _existingCorrection = TableInfo.read(_db, "Correction");
        if (!_infoCorrection.equals(_existingCorrection)) {
          return new RoomOpenHelper.ValidationResult(false, "Correction(com.zalvador.pos.localdata.models.Correction).\n"
                  + " Expected:\n" + _infoCorrection + "\n"
                  + " Found:\n" + _existingCorrection);
        }
        // Pora block: seven columns keyed on Random, with the four flag columns required and Name
        // and Drawer optional.
        final HashMap<String, TableInfo.Column> _columnsPora = new HashMap<String, TableInfo.Column>(7);
        _columnsPora.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPora.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPora.put("Drawer", new TableInfo.Column("Drawer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPora.put("IsRa", new TableInfo.Column("IsRa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPora.put("IsPo", new TableInfo.Column("IsPo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPora.put("IsDeposit", new TableInfo.Column("IsDeposit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPora.put("IsChargeDebitCard", new TableInfo.Column("IsChargeDebitCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPora = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPora = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPora = new TableInfo("Pora", _columnsPora, _foreignKeysPora, _indicesPora);
        final TableInfo _existingPora = TableInfo.read(_db, "Pora");
        if (!_infoPora.equals(_existingPora)) {
          return new RoomOpenHelper.ValidationResult(false, "Pora(com.zalvador.pos.localdata.models.Pora).\n"
                  + " Expected:\n" + _infoPora + "\n"
                  + " Found:\n" + _existingPora);
        }
        // Tender block: IsInvoice carries the default "0". Every other column has a Java null
        // default, so no default is compared for it.
        final HashMap<String, TableInfo.Column> _columnsTender = new HashMap<String, TableInfo.Column>(14);
        _columnsTender.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("DrawerNumber", new TableInfo.Column("DrawerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("OverDrawerNumber", new TableInfo.Column("OverDrawerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("AmountEntryLimit", new TableInfo.Column("AmountEntryLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsEft", new TableInfo.Column("IsEft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsDebitCard", new TableInfo.Column("IsDebitCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsCashGuard", new TableInfo.Column("IsCashGuard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsEntryCompulsory", new TableInfo.Column("IsEntryCompulsory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("DefaultPaymentCode", new TableInfo.Column("DefaultPaymentCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsNotOpenDrawer", new TableInfo.Column("IsNotOpenDrawer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsVoucher", new TableInfo.Column("IsVoucher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsInvoice", new TableInfo.Column("IsInvoice", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTender.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTender = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTender = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTender = new TableInfo("Tender", _columnsTender, _foreignKeysTender, _indicesTender);
        final TableInfo _existingTender = TableInfo.read(_db, "Tender");
        if (!_infoTender.equals(_existingTender)) {
          return new RoomOpenHelper.ValidationResult(false, "Tender(com.zalvador.pos.localdata.models.Tender).\n"
                  + " Expected:\n" + _infoTender + "\n"
                  + " Found:\n" + _existingTender);
        }
        // Discount block: 17 columns, none with a default to compare. The map holds both Fixed and
        // IsFixed as separate keys.
        final HashMap<String, TableInfo.Column> _columnsDiscount = new HashMap<String, TableInfo.Column>(17);
        _columnsDiscount.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("Fixed", new TableInfo.Column("Fixed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("Max", new TableInfo.Column("Max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsItem", new TableInfo.Column("IsItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsTransaction", new TableInfo.Column("IsTransaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("Is2ndTransaction", new TableInfo.Column("Is2ndTransaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsPercentage", new TableInfo.Column("IsPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsAmount", new TableInfo.Column("IsAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsCalculateTaxAfter", new TableInfo.Column("IsCalculateTaxAfter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsSurcharge", new TableInfo.Column("IsSurcharge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsOpen", new TableInfo.Column("IsOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsFixed", new TableInfo.Column("IsFixed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsPrintReceipt", new TableInfo.Column("IsPrintReceipt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsPrintJournal", new TableInfo.Column("IsPrintJournal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsPrintSlip", new TableInfo.Column("IsPrintSlip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscount = new TableInfo("Discount", _columnsDiscount, _foreignKeysDiscount, _indicesDiscount);
        final TableInfo _existingDiscount = TableInfo.read(_db, "Discount");
        if (!_infoDiscount.equals(_existingDiscount)) {
          return new RoomOpenHelper.ValidationResult(false, "Discount(com.zalvador.pos.localdata.models.Discount).\n"
                  + " Expected:\n" + _infoDiscount + "\n"
                  + " Found:\n" + _existingDiscount);
        }
        // KpMessage block: only IsDeleted carries a default, "false", matching the bare word in
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsKpMessage = new HashMap<String, TableInfo.Column>(11);
        _columnsKpMessage.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp1", new TableInfo.Column("IsKp1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp2", new TableInfo.Column("IsKp2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp3", new TableInfo.Column("IsKp3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp4", new TableInfo.Column("IsKp4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp5", new TableInfo.Column("IsKp5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp6", new TableInfo.Column("IsKp6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp7", new TableInfo.Column("IsKp7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsKp8", new TableInfo.Column("IsKp8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKpMessage.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKpMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKpMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKpMessage = new TableInfo("KpMessage", _columnsKpMessage, _foreignKeysKpMessage, _indicesKpMessage);
        final TableInfo _existingKpMessage = TableInfo.read(_db, "KpMessage");
        if (!_infoKpMessage.equals(_existingKpMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "KpMessage(com.zalvador.pos.localdata.models.KpMessage).\n"
                  + " Expected:\n" + _infoKpMessage + "\n"
                  + " Found:\n" + _existingKpMessage);
        }
        // Modifier block: apart from the key, IsDeleted is the only not-null column; the image and
        // JSON columns are optional.
        final HashMap<String, TableInfo.Column> _columnsModifier = new HashMap<String, TableInfo.Column>(7);
        _columnsModifier.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifier.put("Department", new TableInfo.Column("Department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifier.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifier.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifier.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifier.put("ImageUrlDetail", new TableInfo.Column("ImageUrlDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifier.put("DepartmentsJson", new TableInfo.Column("DepartmentsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModifier = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModifier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModifier = new TableInfo("Modifier", _columnsModifier, _foreignKeysModifier, _indicesModifier);
        final TableInfo _existingModifier = TableInfo.read(_db, "Modifier");
        if (!_infoModifier.equals(_existingModifier)) {
          return new RoomOpenHelper.ValidationResult(false, "Modifier(com.zalvador.pos.localdata.models.Modifier).\n"
                  + " Expected:\n" + _infoModifier + "\n"
                  + " Found:\n" + _existingModifier);
        }
        // Customer block: 37 columns, matching the map capacity. Max, Total and LoyaltyAmount must
        // keep REAL affinity, and the two date columns stay nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(37);
        _columnsCustomer.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("LastName", new TableInfo.Column("LastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("FirstName", new TableInfo.Column("FirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CompanyName", new TableInfo.Column("CompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Address1", new TableInfo.Column("Address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Address2", new TableInfo.Column("Address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Address3", new TableInfo.Column("Address3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Phone1", new TableInfo.Column("Phone1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Phone2", new TableInfo.Column("Phone2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Note1", new TableInfo.Column("Note1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Note2", new TableInfo.Column("Note2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Note3", new TableInfo.Column("Note3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Note4", new TableInfo.Column("Note4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Max", new TableInfo.Column("Max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("PriceLevel", new TableInfo.Column("PriceLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Total", new TableInfo.Column("Total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsAccount", new TableInfo.Column("IsAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsDebitCard", new TableInfo.Column("IsDebitCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsDisabled", new TableInfo.Column("IsDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsLockedOut", new TableInfo.Column("IsLockedOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsMale", new TableInfo.Column("IsMale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsFemale", new TableInfo.Column("IsFemale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("BirthDate", new TableInfo.Column("BirthDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Language", new TableInfo.Column("Language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Guid", new TableInfo.Column("Guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("PreferredClerkNumber", new TableInfo.Column("PreferredClerkNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Memo", new TableInfo.Column("Memo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Picture", new TableInfo.Column("Picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("PictureUrl", new TableInfo.Column("PictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsUnsubscribeEmail", new TableInfo.Column("IsUnsubscribeEmail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsUnsubscribeSms", new TableInfo.Column("IsUnsubscribeSms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("IsUnsubscribeMail", new TableInfo.Column("IsUnsubscribeMail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("Facebook", new TableInfo.Column("Facebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("LoyaltyExpirationDate", new TableInfo.Column("LoyaltyExpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("LoyaltyAmount", new TableInfo.Column("LoyaltyAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("Customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(_db, "Customer");
        if (!_infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "Customer(com.zalvador.pos.localdata.models.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // CustomerNumber block: Random and Number hold key positions 1 and 2. Reordering them in
        // the stored key would fail validation.
        final HashMap<String, TableInfo.Column> _columnsCustomerNumber = new HashMap<String, TableInfo.Column>(2);
        _columnsCustomerNumber.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerNumber.put("Number", new TableInfo.Column("Number", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerNumber = new TableInfo("CustomerNumber", _columnsCustomerNumber, _foreignKeysCustomerNumber, _indicesCustomerNumber);
        final TableInfo _existingCustomerNumber = TableInfo.read(_db, "CustomerNumber");
        if (!_infoCustomerNumber.equals(_existingCustomerNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerNumber(com.zalvador.pos.localdata.models.CustomerNumber).\n"
                  + " Expected:\n" + _infoCustomerNumber + "\n"
                  + " Found:\n" + _existingCustomerNumber);
        }
        // Department block: Group and Limit appear unquoted here because they are only map keys
        // and names in TableInfo, not SQL text.
        final HashMap<String, TableInfo.Column> _columnsDepartment = new HashMap<String, TableInfo.Column>(20);
        _columnsDepartment.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("Group", new TableInfo.Column("Group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultKeyForeColor", new TableInfo.Column("DefaultKeyForeColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultKeyBackColor", new TableInfo.Column("DefaultKeyBackColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax1", new TableInfo.Column("DefaultTax1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax2", new TableInfo.Column("DefaultTax2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax3", new TableInfo.Column("DefaultTax3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax4", new TableInfo.Column("DefaultTax4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax5", new TableInfo.Column("DefaultTax5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax6", new TableInfo.Column("DefaultTax6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax7", new TableInfo.Column("DefaultTax7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("DefaultTax8", new TableInfo.Column("DefaultTax8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("Limit", new TableInfo.Column("Limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("IsShowAsList", new TableInfo.Column("IsShowAsList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("Display", new TableInfo.Column("Display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("IsHidden", new TableInfo.Column("IsHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("ShiftTax", new TableInfo.Column("ShiftTax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepartment.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepartment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepartment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepartment = new TableInfo("Department", _columnsDepartment, _foreignKeysDepartment, _indicesDepartment);
        final TableInfo _existingDepartment = TableInfo.read(_db, "Department");
        if (!_infoDepartment.equals(_existingDepartment)) {
          return new RoomOpenHelper.ValidationResult(false, "Department(com.zalvador.pos.localdata.models.Department).\n"
                  + " Expected:\n" + _infoDepartment + "\n"
                  + " Found:\n" + _existingDepartment);
        }
        // Plu block: 56 columns. The eight "false" defaults and three "NULL" defaults correspond
        // one for one to the DEFAULT clauses in the Plu CREATE statement. IsFullSynced, last in
        // the list, has none.
        final HashMap<String, TableInfo.Column> _columnsPlu = new HashMap<String, TableInfo.Column>(56);
        _columnsPlu.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Department", new TableInfo.Column("Department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Name1", new TableInfo.Column("Name1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Price1", new TableInfo.Column("Price1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Price2", new TableInfo.Column("Price2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Price3", new TableInfo.Column("Price3", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Price4", new TableInfo.Column("Price4", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsModifier", new TableInfo.Column("IsModifier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsRunner", new TableInfo.Column("IsRunner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsOpenPlu", new TableInfo.Column("IsOpenPlu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsDiscountAllowed", new TableInfo.Column("IsDiscountAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsWebItem", new TableInfo.Column("IsWebItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsScale", new TableInfo.Column("IsScale", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsSeldatecDeliver", new TableInfo.Column("IsSeldatecDeliver", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsSeldatecPickup", new TableInfo.Column("IsSeldatecPickup", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsSeldatecEatin", new TableInfo.Column("IsSeldatecEatin", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsSeldatecTakeaway", new TableInfo.Column("IsSeldatecTakeaway", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsSeldatecTable", new TableInfo.Column("IsSeldatecTable", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsNote", new TableInfo.Column("IsNote", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Note", new TableInfo.Column("Note", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("ImageUrlDetail", new TableInfo.Column("ImageUrlDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKiosk", new TableInfo.Column("IsKiosk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsShowBarcodePlu", new TableInfo.Column("IsShowBarcodePlu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax1", new TableInfo.Column("IsTax1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax2", new TableInfo.Column("IsTax2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax3", new TableInfo.Column("IsTax3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax4", new TableInfo.Column("IsTax4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax5", new TableInfo.Column("IsTax5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax6", new TableInfo.Column("IsTax6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax7", new TableInfo.Column("IsTax7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsTax8", new TableInfo.Column("IsTax8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp1", new TableInfo.Column("IsKp1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp2", new TableInfo.Column("IsKp2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp3", new TableInfo.Column("IsKp3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp4", new TableInfo.Column("IsKp4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp5", new TableInfo.Column("IsKp5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp6", new TableInfo.Column("IsKp6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp7", new TableInfo.Column("IsKp7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsKp8", new TableInfo.Column("IsKp8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Inventory", new TableInfo.Column("Inventory", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup1", new TableInfo.Column("CondimentGroup1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup2", new TableInfo.Column("CondimentGroup2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup3", new TableInfo.Column("CondimentGroup3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup4", new TableInfo.Column("CondimentGroup4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup5", new TableInfo.Column("CondimentGroup5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup6", new TableInfo.Column("CondimentGroup6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup7", new TableInfo.Column("CondimentGroup7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("CondimentGroup8", new TableInfo.Column("CondimentGroup8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsDisabled", new TableInfo.Column("IsDisabled", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("ShiftTax", new TableInfo.Column("ShiftTax", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("Schedule", new TableInfo.Column("Schedule", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("DepartmentsJson", new TableInfo.Column("DepartmentsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlu.put("IsFullSynced", new TableInfo.Column("IsFullSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlu = new TableInfo("Plu", _columnsPlu, _foreignKeysPlu, _indicesPlu);
        final TableInfo _existingPlu = TableInfo.read(_db, "Plu");
        if (!_infoPlu.equals(_existingPlu)) {
          return new RoomOpenHelper.ValidationResult(false, "Plu(com.zalvador.pos.localdata.models.Plu).\n"
                  + " Expected:\n" + _infoPlu + "\n"
                  + " Found:\n" + _existingPlu);
        }
        // EanNumber block: same shape as CustomerNumber, two TEXT columns at key positions 1 and
        // 2.
        final HashMap<String, TableInfo.Column> _columnsEanNumber = new HashMap<String, TableInfo.Column>(2);
        _columnsEanNumber.put("Random", new TableInfo.Column("Random", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEanNumber.put("Number", new TableInfo.Column("Number", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEanNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEanNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEanNumber = new TableInfo("EanNumber", _columnsEanNumber, _foreignKeysEanNumber, _indicesEanNumber);
        final TableInfo _existingEanNumber = TableInfo.read(_db, "EanNumber");
        if (!_infoEanNumber.equals(_existingEanNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "EanNumber(com.zalvador.pos.localdata.models.EanNumber).\n"
                  + " Expected:\n" + _infoEanNumber + "\n"
                  + " Found:\n" + _existingEanNumber);
        }
        // CondimentGroup block: Number is key position 1 with INTEGER affinity, and Name is the
        // only optional column.
        final HashMap<String, TableInfo.Column> _columnsCondimentGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsCondimentGroup.put("Number", new TableInfo.Column("Number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondimentGroup.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondimentGroup.put("IsExtras", new TableInfo.Column("IsExtras", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondimentGroup.put("IsSupplementGroup", new TableInfo.Column("IsSupplementGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondimentGroup.put("MinimumCondiments", new TableInfo.Column("MinimumCondiments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondimentGroup.put("MaximumCondiments", new TableInfo.Column("MaximumCondiments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondimentGroup.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCondimentGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCondimentGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCondimentGroup = new TableInfo("CondimentGroup", _columnsCondimentGroup, _foreignKeysCondimentGroup, _indicesCondimentGroup);
        final TableInfo _existingCondimentGroup = TableInfo.read(_db, "CondimentGroup");
        if (!_infoCondimentGroup.equals(_existingCondimentGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "CondimentGroup(com.zalvador.pos.localdata.models.CondimentGroup).\n"
                  + " Expected:\n" + _infoCondimentGroup + "\n"
                  + " Found:\n" + _existingCondimentGroup);
        }
        // Condiment block: the foreign-key set is empty, so a stored Condiment table that declares
        // any foreign key fails validation.
        final HashMap<String, TableInfo.Column> _columnsCondiment = new HashMap<String, TableInfo.Column>(9);
        _columnsCondiment.put("Number", new TableInfo.Column("Number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("CondimentGroupNumber", new TableInfo.Column("CondimentGroupNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("IsPlu", new TableInfo.Column("IsPlu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("IsModifier", new TableInfo.Column("IsModifier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("PluNumber", new TableInfo.Column("PluNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("ModifierNumber", new TableInfo.Column("ModifierNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("Position", new TableInfo.Column("Position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCondiment.put("IsDefault", new TableInfo.Column("IsDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCondiment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCondiment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCondiment = new TableInfo("Condiment", _columnsCondiment, _foreignKeysCondiment, _indicesCondiment);
        final TableInfo _existingCondiment = TableInfo.read(_db, "Condiment");
        if (!_infoCondiment.equals(_existingCondiment)) {
          return new RoomOpenHelper.ValidationResult(false, "Condiment(com.zalvador.pos.localdata.models.Condiment).\n"
                  + " Expected:\n" + _infoCondiment + "\n"
                  + " Found:\n" + _existingCondiment);
        }
        // Layout block: map keys are compared case-sensitively, so these lower-case names must
        // match the lower-case names in the Layout CREATE statement. AUTOINCREMENT is not part of
        // TableInfo and is not checked.
        final HashMap<String, TableInfo.Column> _columnsLayout = new HashMap<String, TableInfo.Column>(5);
        _columnsLayout.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayout.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayout.put("isKiosk", new TableInfo.Column("isKiosk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayout.put("departmentsPosition", new TableInfo.Column("departmentsPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLayout.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLayout = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLayout = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLayout = new TableInfo("Layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
        final TableInfo _existingLayout = TableInfo.read(_db, "Layout");
        if (!_infoLayout.equals(_existingLayout)) {
          return new RoomOpenHelper.ValidationResult(false, "Layout(com.zalvador.pos.localdata.models.Layout).\n"
                  + " Expected:\n" + _infoLayout + "\n"
                  + " Found:\n" + _existingLayout);
        }
        // Panel block: targetContainer and keyStyle are nullable with "0" defaults, while
        // isSystemDefined is not-null with "0". A file where any of these lacks DEFAULT 0 fails
        // validation.
        final HashMap<String, TableInfo.Column> _columnsPanel = new HashMap<String, TableInfo.Column>(8);
        _columnsPanel.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("targetContainer", new TableInfo.Column("targetContainer", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("isSystemDefined", new TableInfo.Column("isSystemDefined", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("linkType", new TableInfo.Column("linkType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("linkId", new TableInfo.Column("linkId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("columns", new TableInfo.Column("columns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("rows", new TableInfo.Column("rows", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPanel.put("keyStyle", new TableInfo.Column("keyStyle", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPanel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPanel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPanel = new TableInfo("Panel", _columnsPanel, _foreignKeysPanel, _indicesPanel);
        final TableInfo _existingPanel = TableInfo.read(_db, "Panel");
        if (!_infoPanel.equals(_existingPanel)) {
          return new RoomOpenHelper.ValidationResult(false, "Panel(com.zalvador.pos.localdata.models.Panel).\n"
                  + " Expected:\n" + _infoPanel + "\n"
                  + " Found:\n" + _existingPanel);
        }
        // Key block: 18 columns, with panelNumber and position at key positions 1 and 2. The seven
        // colour columns each carry the "NULL" default.
        final HashMap<String, TableInfo.Column> _columnsKey = new HashMap<String, TableInfo.Column>(18);
        _columnsKey.put("panelNumber", new TableInfo.Column("panelNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("position", new TableInfo.Column("position", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("linkType", new TableInfo.Column("linkType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("linkId", new TableInfo.Column("linkId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("linkPanelNumber", new TableInfo.Column("linkPanelNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("isSystemDefined", new TableInfo.Column("isSystemDefined", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("backColor1", new TableInfo.Column("backColor1", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("fontColor", new TableInfo.Column("fontColor", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("borderColor1", new TableInfo.Column("borderColor1", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("backColor2", new TableInfo.Column("backColor2", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("backColor3", new TableInfo.Column("backColor3", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("borderColor2", new TableInfo.Column("borderColor2", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("borderColor3", new TableInfo.Column("borderColor3", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("fontSize1", new TableInfo.Column("fontSize1", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("fontSize2", new TableInfo.Column("fontSize2", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKey.put("IsDisabled", new TableInfo.Column("IsDisabled", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKey = new TableInfo("Key", _columnsKey, _foreignKeysKey, _indicesKey);
        final TableInfo _existingKey = TableInfo.read(_db, "Key");
        if (!_infoKey.equals(_existingKey)) {
          return new RoomOpenHelper.ValidationResult(false, "Key(com.zalvador.pos.localdata.models.Key).\n"
                  + " Expected:\n" + _infoKey + "\n"
                  + " Found:\n" + _existingKey);
        }
        // PbDetail block: PbLevel and PbNumber are key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsPbDetail = new HashMap<String, TableInfo.Column>(16);
        _columnsPbDetail.put("PbLevel", new TableInfo.Column("PbLevel", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("PbNumber", new TableInfo.Column("PbNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text for LoweredPbNumber is the quoted literal exactly as written in the
        // SQL, quotes included.
        _columnsPbDetail.put("LoweredPbNumber", new TableInfo.Column("LoweredPbNumber", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("Clerk", new TableInfo.Column("Clerk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("Balance", new TableInfo.Column("Balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("Register", new TableInfo.Column("Register", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("ReceiptNumber", new TableInfo.Column("ReceiptNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("ReceiptNumberRegister", new TableInfo.Column("ReceiptNumberRegister", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("LinesPrinted", new TableInfo.Column("LinesPrinted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("CopiesPrinted", new TableInfo.Column("CopiesPrinted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("Time", new TableInfo.Column("Time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("LastOrderDateTime", new TableInfo.Column("LastOrderDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("ActiveTime", new TableInfo.Column("ActiveTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPbDetail.put("CustomerNumber", new TableInfo.Column("CustomerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPbDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPbDetail = new TableInfo("PbDetail", _columnsPbDetail, _foreignKeysPbDetail, _indicesPbDetail);
        final TableInfo _existingPbDetail = TableInfo.read(_db, "PbDetail");
        if (!_infoPbDetail.equals(_existingPbDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "PbDetail(com.zalvador.pos.localdata.models.PbDetail).\n"
                  + " Expected:\n" + _infoPbDetail + "\n"
                  + " Found:\n" + _existingPbDetail);
        }
        // TransactionDetail block: the parent table's own foreign-key set is empty, because the
        // relation is recorded only on the child table.
        final HashMap<String, TableInfo.Column> _columnsTransactionDetail = new HashMap<String, TableInfo.Column>(20);
        _columnsTransactionDetail.put("TransactionNumber", new TableInfo.Column("TransactionNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("Register", new TableInfo.Column("Register", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("Signature", new TableInfo.Column("Signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // "100" must match DEFAULT 100 in the CREATE statement, or validation fails.
        _columnsTransactionDetail.put("DeliveryType", new TableInfo.Column("DeliveryType", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("TransactionType", new TableInfo.Column("TransactionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("ClerkNumber", new TableInfo.Column("ClerkNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("CustomerNumber", new TableInfo.Column("CustomerNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("InvoiceInfo", new TableInfo.Column("InvoiceInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("ReceiptNumber", new TableInfo.Column("ReceiptNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("ReceiptNumberRegister", new TableInfo.Column("ReceiptNumberRegister", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("PbLevel", new TableInfo.Column("PbLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("PbNumber", new TableInfo.Column("PbNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("LoweredPbNumber", new TableInfo.Column("LoweredPbNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("FastfoodNumber", new TableInfo.Column("FastfoodNumber", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("Time", new TableInfo.Column("Time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("SubTotal", new TableInfo.Column("SubTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("LocalStatus", new TableInfo.Column("LocalStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionDetail.put("Synced", new TableInfo.Column("Synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionDetail = new TableInfo("TransactionDetail", _columnsTransactionDetail, _foreignKeysTransactionDetail, _indicesTransactionDetail);
        final TableInfo _existingTransactionDetail = TableInfo.read(_db, "TransactionDetail");
        if (!_infoTransactionDetail.equals(_existingTransactionDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "TransactionDetail(com.zalvador.pos.localdata.models.TransactionDetail).\n"
                  + " Expected:\n" + _infoTransactionDetail + "\n"
                  + " Found:\n" + _existingTransactionDetail);
        }
        // TransactionItem block: LineNumber is key position 3, after TransactionNumber at 1 and
        // Register at 2.
        final HashMap<String, TableInfo.Column> _columnsTransactionItem = new HashMap<String, TableInfo.Column>(17);
        _columnsTransactionItem.put("TransactionNumber", new TableInfo.Column("TransactionNumber", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Register", new TableInfo.Column("Register", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("LineNumber", new TableInfo.Column("LineNumber", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Date", new TableInfo.Column("Date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Time", new TableInfo.Column("Time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("DataType", new TableInfo.Column("DataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("DataRandom", new TableInfo.Column("DataRandom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Link1", new TableInfo.Column("Link1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Link2", new TableInfo.Column("Link2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("TaxRate", new TableInfo.Column("TaxRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("PriceLevel", new TableInfo.Column("PriceLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Price", new TableInfo.Column("Price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Quantity", new TableInfo.Column("Quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("QuantityPerItem", new TableInfo.Column("QuantityPerItem", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Amount", new TableInfo.Column("Amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("Discount", new TableInfo.Column("Discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionItem.put("LineLink", new TableInfo.Column("LineLink", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key set is sized for one entry because this is the only foreign key in the
        // schema.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionItem = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns, paired by position: TransactionNumber to TransactionNumber and
        // Register to Register. Both actions must stay CASCADE to match the CREATE statement.
        _foreignKeysTransactionItem.add(new TableInfo.ForeignKey("TransactionDetail", "CASCADE", "CASCADE", Arrays.asList("TransactionNumber", "Register"), Arrays.asList("TransactionNumber", "Register")));
        final HashSet<TableInfo.Index> _indicesTransactionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionItem = new TableInfo("TransactionItem", _columnsTransactionItem, _foreignKeysTransactionItem, _indicesTransactionItem);
        final TableInfo _existingTransactionItem = TableInfo.read(_db, "TransactionItem");
        if (!_infoTransactionItem.equals(_existingTransactionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "TransactionItem(com.zalvador.pos.localdata.models.TransactionItem).\n"
                  + " Expected:\n" + _infoTransactionItem + "\n"
                  + " Found:\n" + _existingTransactionItem);
        }
        // EstimatedTimeConst block: DeliveryType is the sole key column, and EstimatedTime is a
        // required integer.
        final HashMap<String, TableInfo.Column> _columnsEstimatedTimeConst = new HashMap<String, TableInfo.Column>(2);
        _columnsEstimatedTimeConst.put("DeliveryType", new TableInfo.Column("DeliveryType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstimatedTimeConst.put("EstimatedTime", new TableInfo.Column("EstimatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstimatedTimeConst = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstimatedTimeConst = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstimatedTimeConst = new TableInfo("EstimatedTimeConst", _columnsEstimatedTimeConst, _foreignKeysEstimatedTimeConst, _indicesEstimatedTimeConst);
        final TableInfo _existingEstimatedTimeConst = TableInfo.read(_db, "EstimatedTimeConst");
        if (!_infoEstimatedTimeConst.equals(_existingEstimatedTimeConst)) {
          return new RoomOpenHelper.ValidationResult(false, "EstimatedTimeConst(com.zalvador.pos.localdata.models.EstimatedTimeConst).\n"
                  + " Expected:\n" + _infoEstimatedTimeConst + "\n"
                  + " Found:\n" + _existingEstimatedTimeConst);
        }
        // AccountingCustomer block: Number is a TEXT key at position 1, and the other six columns
        // are optional TEXT.
        final HashMap<String, TableInfo.Column> _columnsAccountingCustomer = new HashMap<String, TableInfo.Column>(7);
        _columnsAccountingCustomer.put("Number", new TableInfo.Column("Number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountingCustomer.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountingCustomer.put("Address", new TableInfo.Column("Address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountingCustomer.put("City", new TableInfo.Column("City", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountingCustomer.put("PostalCode", new TableInfo.Column("PostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountingCustomer.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountingCustomer.put("OrganisationNumber", new TableInfo.Column("OrganisationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountingCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountingCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountingCustomer = new TableInfo("AccountingCustomer", _columnsAccountingCustomer, _foreignKeysAccountingCustomer, _indicesAccountingCustomer);
        final TableInfo _existingAccountingCustomer = TableInfo.read(_db, "AccountingCustomer");
        if (!_infoAccountingCustomer.equals(_existingAccountingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "AccountingCustomer(com.zalvador.pos.localdata.models.AccountingCustomer).\n"
                  + " Expected:\n" + _infoAccountingCustomer + "\n"
                  + " Found:\n" + _existingAccountingCustomer);
        }
        // EJLog block: id is key position 1 with INTEGER affinity. AUTOINCREMENT is not recorded
        // in TableInfo, so it is not part of this check.
        final HashMap<String, TableInfo.Column> _columnsEJLog = new HashMap<String, TableInfo.Column>(15);
        _columnsEJLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("DateTime", new TableInfo.Column("DateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Register", new TableInfo.Column("Register", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Clerk", new TableInfo.Column("Clerk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("OperationType", new TableInfo.Column("OperationType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("OperationAction", new TableInfo.Column("OperationAction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("OperationInfo", new TableInfo.Column("OperationInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("TransactionNumber", new TableInfo.Column("TransactionNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("LineNumber", new TableInfo.Column("LineNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Random", new TableInfo.Column("Random", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Quantity", new TableInfo.Column("Quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Amount", new TableInfo.Column("Amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("LineLink", new TableInfo.Column("LineLink", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEJLog.put("Sent", new TableInfo.Column("Sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEJLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEJLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEJLog = new TableInfo("EJLog", _columnsEJLog, _foreignKeysEJLog, _indicesEJLog);
        final TableInfo _existingEJLog = TableInfo.read(_db, "EJLog");
        if (!_infoEJLog.equals(_existingEJLog)) {
          return new RoomOpenHelper.ValidationResult(false, "EJLog(com.zalvador.pos.localdata.models.EJLog).\n"
                  + " Expected:\n" + _infoEJLog + "\n"
                  + " Found:\n" + _existingEJLog);
        }
        // PrintTask block: DateTime is the only required column and the sole key column.
        final HashMap<String, TableInfo.Column> _columnsPrintTask = new HashMap<String, TableInfo.Column>(4);
        _columnsPrintTask.put("DateTime", new TableInfo.Column("DateTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintTask.put("TransactionNumber", new TableInfo.Column("TransactionNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintTask.put("Receipt", new TableInfo.Column("Receipt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrintTask.put("Kitchen", new TableInfo.Column("Kitchen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintTask = new TableInfo("PrintTask", _columnsPrintTask, _foreignKeysPrintTask, _indicesPrintTask);
        final TableInfo _existingPrintTask = TableInfo.read(_db, "PrintTask");
        if (!_infoPrintTask.equals(_existingPrintTask)) {
          return new RoomOpenHelper.ValidationResult(false, "PrintTask(com.zalvador.pos.localdata.models.PrintTask).\n"
                  + " Expected:\n" + _infoPrintTask + "\n"
                  + " Found:\n" + _existingPrintTask);
        }
        // Area block: the model class named in the message is in a floorplan subpackage, unlike
        // most other tables.
        final HashMap<String, TableInfo.Column> _columnsArea = new HashMap<String, TableInfo.Column>(10);
        // Id must keep BLOB affinity as key position 1, the same affinity Table.AreaId uses.
        _columnsArea.put("Id", new TableInfo.Column("Id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("BranchofficeId", new TableInfo.Column("BranchofficeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("BackgroundImage", new TableInfo.Column("BackgroundImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("IsDisabled", new TableInfo.Column("IsDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("ServiceWarning1", new TableInfo.Column("ServiceWarning1", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("ServiceWarning2", new TableInfo.Column("ServiceWarning2", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("Width", new TableInfo.Column("Width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArea.put("Length", new TableInfo.Column("Length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArea = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArea = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArea = new TableInfo("Area", _columnsArea, _foreignKeysArea, _indicesArea);
        final TableInfo _existingArea = TableInfo.read(_db, "Area");
        if (!_infoArea.equals(_existingArea)) {
          return new RoomOpenHelper.ValidationResult(false, "Area(com.zalvador.pos.localdata.models.floorplan.Area).\n"
                  + " Expected:\n" + _infoArea + "\n"
                  + " Found:\n" + _existingArea);
        }
        // Table block: AreaId and Number are key positions 1 and 2, with BLOB and TEXT affinity.
        final HashMap<String, TableInfo.Column> _columnsTable = new HashMap<String, TableInfo.Column>(13);
        _columnsTable.put("AreaId", new TableInfo.Column("AreaId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Number", new TableInfo.Column("Number", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("IsDisabled", new TableInfo.Column("IsDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Rotation", new TableInfo.Column("Rotation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("FontColor", new TableInfo.Column("FontColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("FontSize", new TableInfo.Column("FontSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Chairs", new TableInfo.Column("Chairs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Width", new TableInfo.Column("Width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Length", new TableInfo.Column("Length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Left", new TableInfo.Column("Left", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTable.put("Top", new TableInfo.Column("Top", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTable = new TableInfo("Table", _columnsTable, _foreignKeysTable, _indicesTable);
        final TableInfo _existingTable = TableInfo.read(_db, "Table");
        if (!_infoTable.equals(_existingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "Table(com.zalvador.pos.localdata.models.floorplan.Table).\n"
                  + " Expected:\n" + _infoTable + "\n"
                  + " Found:\n" + _existingTable);
        }
        // VoucherSetting block: defaultVouchers is not-null with no default, while the other two
        // value columns are optional.
        final HashMap<String, TableInfo.Column> _columnsVoucherSetting = new HashMap<String, TableInfo.Column>(4);
        _columnsVoucherSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherSetting.put("defaultValidity", new TableInfo.Column("defaultValidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherSetting.put("defaultVouchers", new TableInfo.Column("defaultVouchers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherSetting.put("defaultPublisher", new TableInfo.Column("defaultPublisher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucherSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoucherSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucherSetting = new TableInfo("VoucherSetting", _columnsVoucherSetting, _foreignKeysVoucherSetting, _indicesVoucherSetting);
        final TableInfo _existingVoucherSetting = TableInfo.read(_db, "VoucherSetting");
        if (!_infoVoucherSetting.equals(_existingVoucherSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "VoucherSetting(com.zalvador.pos.localdata.models.voucher.VoucherSetting).\n"
                  + " Expected:\n" + _infoVoucherSetting + "\n"
                  + " Found:\n" + _existingVoucherSetting);
        }
        // CustomerDisplayMessage block: the last table checked, so a message naming it means all
        // 31 earlier tables matched.
        final HashMap<String, TableInfo.Column> _columnsCustomerDisplayMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsCustomerDisplayMessage.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDisplayMessage.put("TargetDisplayId", new TableInfo.Column("TargetDisplayId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDisplayMessage.put("CreationTimeStamp", new TableInfo.Column("CreationTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDisplayMessage.put("DurationInSeconds", new TableInfo.Column("DurationInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDisplayMessage.put("Message", new TableInfo.Column("Message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerDisplayMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerDisplayMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerDisplayMessage = new TableInfo("CustomerDisplayMessage", _columnsCustomerDisplayMessage, _foreignKeysCustomerDisplayMessage, _indicesCustomerDisplayMessage);
        final TableInfo _existingCustomerDisplayMessage = TableInfo.read(_db, "CustomerDisplayMessage");
        if (!_infoCustomerDisplayMessage.equals(_existingCustomerDisplayMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerDisplayMessage(com.zalvador.pos.localdata.models.CustomerDisplayMessage).\n"
                  + " Expected:\n" + _infoCustomerDisplayMessage + "\n"
                  + " Found:\n" + _existingCustomerDisplayMessage);
        }
        // Reached only when all 32 tables matched. A valid result needs no message, so null is
        // passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8fa8e7ed677c0f2d66b5eb4b4c5d9c02", "257ee574b732146faf49c23a16c8179a");
    // Builds the open-helper configuration from the app context and the file name in the builder's
    // configuration. A null name, which gives an in-memory database, is passed through unchanged.
    // The callback is the RoomOpenHelper above, so every create, upgrade and open goes through the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the SQLite implementation that opens
    // the file is chosen there; this method only returns what the factory builds.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes can be reported to observers. Every table from createAllTables
  // must be named here, or writes to an unlisted table would not notify observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map is empty because none of the tables is an FTS table backed by other
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view needs mapping to the tables beneath it.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 32 names match the tables in createAllTables one for one and in the same order. A new
    // table must be added here as well as to the create, drop, validate and clear lists.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Branch","Register","Group","Clerk","Tax","Correction","Pora","Tender","Discount","KpMessage","Modifier","Customer","CustomerNumber","Department","Plu","EanNumber","CondimentGroup","Condiment","Layout","Panel","Key","PbDetail","TransactionDetail","TransactionItem","EstimatedTimeConst","AccountingCustomer","EJLog","PrintTask","Area","Table","VoucherSetting","CustomerDisplayMessage");
  }

  // Deletes every row of every table but keeps the tables, then checkpoints and compacts the file.
  // The deletes are all-or-nothing: if any DELETE throws, setTransactionSuccessful is skipped and
  // endTransaction rolls every delete back.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and the VACUUM can take a long time.
    super.assertNotMainThread();
    // The writable connection is taken up front because the checkpoint and VACUUM in finally run
    // on it directly, outside Room's transaction helpers.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase.beginTransaction rather than the raw connection, so the invalidation
      // tracker is brought up to date around the transaction.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Branch`");
      _db.execSQL("DELETE FROM `Register`");
      _db.execSQL("DELETE FROM `Group`");
      _db.execSQL("DELETE FROM `Clerk`");
      _db.execSQL("DELETE FROM `Tax`");
      _db.execSQL("DELETE FROM `Correction`");
      _db.execSQL("DELETE FROM `Pora`");
      _db.execSQL("DELETE FROM `Tender`");
      _db.execSQL("DELETE FROM `Discount`");
      _db.execSQL("DELETE FROM `KpMessage`");
      _db.execSQL("DELETE FROM `Modifier`");
      _db.execSQL("DELETE FROM `Customer`");
      _db.execSQL("DELETE FROM `CustomerNumber`");
      _db.execSQL("DELETE FROM `Department`");
      _db.execSQL("DELETE FROM `Plu`");
      _db.execSQL("DELETE FROM `EanNumber`");
      _db.execSQL("DELETE FROM `CondimentGroup`");
      _db.execSQL("DELETE FROM `Condiment`");
      _db.execSQL("DELETE FROM `Layout`");
      _db.execSQL("DELETE FROM `Panel`");
      _db.execSQL("DELETE FROM `Key`");
      _db.execSQL("DELETE FROM `PbDetail`");
      // With foreign keys on, this delete already cascades to the matching TransactionItem rows,
      // and the next statement then empties whatever remains.
      _db.execSQL("DELETE FROM `TransactionDetail`");
      _db.execSQL("DELETE FROM `TransactionItem`");
      _db.execSQL("DELETE FROM `EstimatedTimeConst`");
      _db.execSQL("DELETE FROM `AccountingCustomer`");
      _db.execSQL("DELETE FROM `EJLog`");
      _db.execSQL("DELETE FROM `PrintTask`");
      _db.execSQL("DELETE FROM `Area`");
      _db.execSQL("DELETE FROM `Table`");
      _db.execSQL("DELETE FROM `VoucherSetting`");
      _db.execSQL("DELETE FROM `CustomerDisplayMessage`");
      // Success is marked only after all 32 deletes, so a failure partway leaves every table as it
      // was.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Because it sits in finally, it also runs when a DELETE threw, and
      // that exception still propagates after the two cleanup steps below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main file before
      // compacting. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds an
      // outer transaction that the endTransaction above did not close.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the pages the deleted rows occupied.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing.
  // RoomDatabase checks this map against the converters given to the builder when the database is
  // set up, so a missing converter is reported then rather than at the first query.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds 38 entries, one per DAO getter, including the six *Extendeds DAOs that have no table
    // of their own.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(Branches.class, Branches_Impl.getRequiredConverters());
    _typeConvertersMap.put(Registers.class, Registers_Impl.getRequiredConverters());
    _typeConvertersMap.put(Groups.class, Groups_Impl.getRequiredConverters());
    _typeConvertersMap.put(Clerks.class, Clerks_Impl.getRequiredConverters());
    _typeConvertersMap.put(Taxes.class, Taxes_Impl.getRequiredConverters());
    _typeConvertersMap.put(Corrections.class, Corrections_Impl.getRequiredConverters());
    _typeConvertersMap.put(Poras.class, Poras_Impl.getRequiredConverters());
    _typeConvertersMap.put(Tenders.class, Tenders_Impl.getRequiredConverters());
    _typeConvertersMap.put(Discounts.class, Discounts_Impl.getRequiredConverters());
    _typeConvertersMap.put(KpMessages.class, KpMessages_Impl.getRequiredConverters());
    _typeConvertersMap.put(Modifiers.class, Modifiers_Impl.getRequiredConverters());
    _typeConvertersMap.put(Customers.class, Customers_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerNumbers.class, CustomerNumbers_Impl.getRequiredConverters());
    // CustomerExtendeds gets an entry even though no CustomerExtended table exists; the map is
    // keyed by DAO, not by table.
    _typeConvertersMap.put(CustomerExtendeds.class, CustomerExtendeds_Impl.getRequiredConverters());
    _typeConvertersMap.put(Departments.class, Departments_Impl.getRequiredConverters());
    _typeConvertersMap.put(Plus.class, Plus_Impl.getRequiredConverters());
    _typeConvertersMap.put(EanNumbers.class, EanNumbers_Impl.getRequiredConverters());
    _typeConvertersMap.put(PluExtendeds.class, PluExtendeds_Impl.getRequiredConverters());
    _typeConvertersMap.put(CondimentGroups.class, CondimentGroups_Impl.getRequiredConverters());
    _typeConvertersMap.put(Condiments.class, Condiments_Impl.getRequiredConverters());
    _typeConvertersMap.put(CondimentExtendeds.class, CondimentExtendeds_Impl.getRequiredConverters());
    _typeConvertersMap.put(Layouts.class, Layouts_Impl.getRequiredConverters());
    _typeConvertersMap.put(Panels.class, Panels_Impl.getRequiredConverters());
    _typeConvertersMap.put(PanelExtendeds.class, PanelExtendeds_Impl.getRequiredConverters());
    _typeConvertersMap.put(Keys.class, Keys_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyExtendeds.class, KeyExtendeds_Impl.getRequiredConverters());
    _typeConvertersMap.put(PbDetails.class, PbDetails_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDetails.class, TransactionDetails_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionItems.class, TransactionItems_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionItemExtendeds.class, TransactionItemExtendeds_Impl.getRequiredConverters());
    _typeConvertersMap.put(EstimatedTimeConsts.class, EstimatedTimeConsts_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountingCustomers.class, AccountingCustomers_Impl.getRequiredConverters());
    _typeConvertersMap.put(EJLogs.class, EJLogs_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrintTasks.class, PrintTasks_Impl.getRequiredConverters());
    _typeConvertersMap.put(Areas.class, Areas_Impl.getRequiredConverters());
    _typeConvertersMap.put(Tables.class, Tables_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoucherSettings.class, VoucherSettings_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDisplayMessages.class, CustomerDisplayMessages_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no auto-migration here needs a spec class, so the builder does
  // not have to supply one.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns single-version steps from 7→8 up to 41→42. Room chains consecutive steps, so a file at
  // version 39 runs 39→40, 40→41 and 41→42 in that order and is then validated. The spec map
  // argument is not read because no step needs a spec. This list has no path for a file older than
  // version 7.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each step is built with no arguments on every call; the list order runs from the lowest
    // version to the highest.
    _autoMigrations.add(new AppDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_13_14_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_14_15_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_15_16_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_16_17_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_17_18_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_18_19_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_19_20_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_20_21_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_21_22_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_22_23_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_23_24_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_24_25_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_25_26_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_26_27_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_27_28_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_28_29_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_29_30_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_30_31_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_31_32_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_32_33_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_33_34_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_34_35_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_35_36_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_36_37_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_37_38_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_38_39_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_39_40_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_40_41_Impl());
    // The last step ends at 42, the version given to the Delegate. The two must move together when
    // the schema version rises.
    _autoMigrations.add(new AppDatabase_AutoMigration_41_42_Impl());
    return _autoMigrations;
  }

  // Returns the single Branches DAO for this database, creating it on first use. Every getter
  // below follows the same double-checked locking pattern over its own volatile field.
  @Override
  public Branches branches() {
    // Fast path: once the field is set, callers get it without taking the lock. This unlocked read
    // is safe only because the field is volatile.
    if (_branches != null) {
      return _branches;
    } else {
      // The lock is this database object itself, shared with every other DAO getter and with any
      // other code that synchronizes on it. First-time creation of different DAOs is therefore
      // serialized.
      synchronized(this) {
        // Second check under the lock. If two threads both saw null on the fast path, only the
        // first builds the DAO, and the second finds it set and returns the same object.
        if(_branches == null) {
          // The DAO is constructed with this database as its only argument, while the lock is
          // held.
          _branches = new Branches_Impl(this);
        }
        // Returning inside the lock gives the caller the object just written, or the one another
        // thread wrote first.
        return _branches;
      }
    }
  }

  // The Registers object stays cached for the life of this database instance; nothing in this
  // class ever sets the field back to null.
  @Override
  public Registers registers() {
    if (_registers != null) {
      return _registers;
    } else {
      synchronized(this) {
        if(_registers == null) {
          _registers = new Registers_Impl(this);
        }
        return _registers;
      }
    }
  }

  @Override
  public Groups groups() {
    if (_groups != null) {
      return _groups;
    } else {
      synchronized(this) {
        if(_groups == null) {
          _groups = new Groups_Impl(this);
        }
        return _groups;
      }
    }
  }

  // Example: if two threads call clerks() at once on a fresh instance, one builds Clerks_Impl
  // under the lock and the other waits, then returns that same instance.
  @Override
  public Clerks clerks() {
    if (_clerks != null) {
      return _clerks;
    } else {
      synchronized(this) {
        if(_clerks == null) {
          _clerks = new Clerks_Impl(this);
        }
        return _clerks;
      }
    }
  }

  @Override
  public Taxes taxes() {
    if (_taxes != null) {
      return _taxes;
    } else {
      synchronized(this) {
        if(_taxes == null) {
          _taxes = new Taxes_Impl(this);
        }
        return _taxes;
      }
    }
  }

  @Override
  public Corrections corrections() {
    if (_corrections != null) {
      return _corrections;
    } else {
      synchronized(this) {
        if(_corrections == null) {
          _corrections = new Corrections_Impl(this);
        }
        return _corrections;
      }
    }
  }

  @Override
  public Poras poras() {
    if (_poras != null) {
      return _poras;
    } else {
      synchronized(this) {
        if(_poras == null) {
          _poras = new Poras_Impl(this);
        }
        return _poras;
      }
    }
  }

  @Override
  public Tenders tenders() {
    if (_tenders != null) {
      return _tenders;
    } else {
      synchronized(this) {
        if(_tenders == null) {
          _tenders = new Tenders_Impl(this);
        }
        return _tenders;
      }
    }
  }

  @Override
  public Discounts discounts() {
    if (_discounts != null) {
      return _discounts;
    } else {
      synchronized(this) {
        if(_discounts == null) {
          _discounts = new Discounts_Impl(this);
        }
        return _discounts;
      }
    }
  }

  @Override
  public KpMessages kpMessages() {
    if (_kpMessages != null) {
      return _kpMessages;
    } else {
      synchronized(this) {
        if(_kpMessages == null) {
          _kpMessages = new KpMessages_Impl(this);
        }
        return _kpMessages;
      }
    }
  }

  @Override
  public Modifiers modifiers() {
    if (_modifiers != null) {
      return _modifiers;
    } else {
      synchronized(this) {
        if(_modifiers == null) {
          _modifiers = new Modifiers_Impl(this);
        }
        return _modifiers;
      }
    }
  }

  @Override
  public Customers customers() {
    if (_customers != null) {
      return _customers;
    } else {
      synchronized(this) {
        if(_customers == null) {
          _customers = new Customers_Impl(this);
        }
        return _customers;
      }
    }
  }

  @Override
  public CustomerNumbers customerNumbers() {
    if (_customerNumbers != null) {
      return _customerNumbers;
    } else {
      synchronized(this) {
        if(_customerNumbers == null) {
          _customerNumbers = new CustomerNumbers_Impl(this);
        }
        return _customerNumbers;
      }
    }
  }

  // Like the other *Extendeds getters, this one has no table of the same name behind it, yet it is
  // built and cached exactly like the table-named DAOs.
  @Override
  public CustomerExtendeds customerExtendeds() {
    if (_customerExtendeds != null) {
      return _customerExtendeds;
    } else {
      synchronized(this) {
        if(_customerExtendeds == null) {
          _customerExtendeds = new CustomerExtendeds_Impl(this);
        }
        return _customerExtendeds;
      }
    }
  }

  @Override
  public Departments departments() {
    if (_departments != null) {
      return _departments;
    } else {
      synchronized(this) {
        if(_departments == null) {
          _departments = new Departments_Impl(this);
        }
        return _departments;
      }
    }
  }

  // The field for this DAO is named _plus, matching the getter plus().
  @Override
  public Plus plus() {
    if (_plus != null) {
      return _plus;
    } else {
      synchronized(this) {
        if(_plus == null) {
          _plus = new Plus_Impl(this);
        }
        return _plus;
      }
    }
  }

  @Override
  public EanNumbers eanNumbers() {
    if (_eanNumbers != null) {
      return _eanNumbers;
    } else {
      synchronized(this) {
        if(_eanNumbers == null) {
          _eanNumbers = new EanNumbers_Impl(this);
        }
        return _eanNumbers;
      }
    }
  }

  @Override
  public PluExtendeds pluExtendeds() {
    if (_pluExtendeds != null) {
      return _pluExtendeds;
    } else {
      synchronized(this) {
        if(_pluExtendeds == null) {
          _pluExtendeds = new PluExtendeds_Impl(this);
        }
        return _pluExtendeds;
      }
    }
  }

  @Override
  public CondimentGroups condimentGroups() {
    if (_condimentGroups != null) {
      return _condimentGroups;
    } else {
      synchronized(this) {
        if(_condimentGroups == null) {
          _condimentGroups = new CondimentGroups_Impl(this);
        }
        return _condimentGroups;
      }
    }
  }

  @Override
  public Condiments condiments() {
    if (_condiments != null) {
      return _condiments;
    } else {
      synchronized(this) {
        if(_condiments == null) {
          _condiments = new Condiments_Impl(this);
        }
        return _condiments;
      }
    }
  }

  @Override
  public CondimentExtendeds condimentExtendeds() {
    if (_condimentExtendeds != null) {
      return _condimentExtendeds;
    } else {
      synchronized(this) {
        if(_condimentExtendeds == null) {
          _condimentExtendeds = new CondimentExtendeds_Impl(this);
        }
        return _condimentExtendeds;
      }
    }
  }

  @Override
  public Layouts layouts() {
    if (_layouts != null) {
      return _layouts;
    } else {
      synchronized(this) {
        if(_layouts == null) {
          _layouts = new Layouts_Impl(this);
        }
        return _layouts;
      }
    }
  }

  @Override
  public Panels panels() {
    if (_panels != null) {
      return _panels;
    } else {
      synchronized(this) {
        if(_panels == null) {
          _panels = new Panels_Impl(this);
        }
        return _panels;
      }
    }
  }

  @Override
  public PanelExtendeds panelExtendeds() {
    if (_panelExtendeds != null) {
      return _panelExtendeds;
    } else {
      synchronized(this) {
        if(_panelExtendeds == null) {
          _panelExtendeds = new PanelExtendeds_Impl(this);
        }
        return _panelExtendeds;
      }
    }
  }

  @Override
  public Keys keys() {
    if (_keys != null) {
      return _keys;
    } else {
      synchronized(this) {
        if(_keys == null) {
          _keys = new Keys_Impl(this);
        }
        return _keys;
      }
    }
  }

  @Override
  public KeyExtendeds keyExtendeds() {
    if (_keyExtendeds != null) {
      return _keyExtendeds;
    } else {
      synchronized(this) {
        if(_keyExtendeds == null) {
          _keyExtendeds = new KeyExtendeds_Impl(this);
        }
        return _keyExtendeds;
      }
    }
  }

  @Override
  public PbDetails pbDetails() {
    if (_pbDetails != null) {
      return _pbDetails;
    } else {
      synchronized(this) {
        if(_pbDetails == null) {
          _pbDetails = new PbDetails_Impl(this);
        }
        return _pbDetails;
      }
    }
  }

  // Cached like the rest. TransactionDetail rows are the parents that TransactionItem rows must
  // match while foreign keys are on.
  @Override
  public TransactionDetails transactionDetails() {
    if (_transactionDetails != null) {
      return _transactionDetails;
    } else {
      synchronized(this) {
        if(_transactionDetails == null) {
          _transactionDetails = new TransactionDetails_Impl(this);
        }
        return _transactionDetails;
      }
    }
  }

  // TransactionItems is cached separately from TransactionDetails. Building one does not build the
  // other, and each takes the shared lock only on its own first call.
  @Override
  public TransactionItems transactionItems() {
    if (_transactionItems != null) {
      return _transactionItems;
    } else {
      synchronized(this) {
        if(_transactionItems == null) {
          _transactionItems = new TransactionItems_Impl(this);
        }
        return _transactionItems;
      }
    }
  }

  @Override
  public TransactionItemExtendeds transactionItemExtendeds() {
    if (_transactionItemExtendeds != null) {
      return _transactionItemExtendeds;
    } else {
      synchronized(this) {
        if(_transactionItemExtendeds == null) {
          _transactionItemExtendeds = new TransactionItemExtendeds_Impl(this);
        }
        return _transactionItemExtendeds;
      }
    }
  }

  @Override
  public EstimatedTimeConsts estimatedTimeConsts() {
    if (_estimatedTimeConsts != null) {
      return _estimatedTimeConsts;
    } else {
      synchronized(this) {
        if(_estimatedTimeConsts == null) {
          _estimatedTimeConsts = new EstimatedTimeConsts_Impl(this);
        }
        return _estimatedTimeConsts;
      }
    }
  }

  @Override
  public AccountingCustomers accountingCustomers() {
    if (_accountingCustomers != null) {
      return _accountingCustomers;
    } else {
      synchronized(this) {
        if(_accountingCustomers == null) {
          _accountingCustomers = new AccountingCustomers_Impl(this);
        }
        return _accountingCustomers;
      }
    }
  }

  // The getter is ejLogs, but the field it fills is _eJLogs.
  @Override
  public EJLogs ejLogs() {
    if (_eJLogs != null) {
      return _eJLogs;
    } else {
      synchronized(this) {
        if(_eJLogs == null) {
          _eJLogs = new EJLogs_Impl(this);
        }
        return _eJLogs;
      }
    }
  }

  @Override
  public PrintTasks printTasks() {
    if (_printTasks != null) {
      return _printTasks;
    } else {
      synchronized(this) {
        if(_printTasks == null) {
          _printTasks = new PrintTasks_Impl(this);
        }
        return _printTasks;
      }
    }
  }

  @Override
  public Areas areas() {
    if (_areas != null) {
      return _areas;
    } else {
      synchronized(this) {
        if(_areas == null) {
          _areas = new Areas_Impl(this);
        }
        return _areas;
      }
    }
  }

  @Override
  public Tables tables() {
    if (_tables != null) {
      return _tables;
    } else {
      synchronized(this) {
        if(_tables == null) {
          _tables = new Tables_Impl(this);
        }
        return _tables;
      }
    }
  }

  @Override
  public VoucherSettings voucherSettings() {
    if (_voucherSettings != null) {
      return _voucherSettings;
    } else {
      synchronized(this) {
        if(_voucherSettings == null) {
          _voucherSettings = new VoucherSettings_Impl(this);
        }
        return _voucherSettings;
      }
    }
  }

  // Last of the 38 getters. Adding a DAO means adding a field, a getter like this and an entry in
  // getRequiredTypeConverters. A new table also needs its CREATE, DROP, validation block, tracker
  // name and DELETE line.
  @Override
  public CustomerDisplayMessages customerDisplayMessages() {
    if (_customerDisplayMessages != null) {
      return _customerDisplayMessages;
    } else {
      synchronized(this) {
        if(_customerDisplayMessages == null) {
          _customerDisplayMessages = new CustomerDisplayMessages_Impl(this);
        }
        return _customerDisplayMessages;
      }
    }
  }
}
