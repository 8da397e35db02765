/*
 * Room database for the point-of-sale's local data. It exposes one DAO getter per entity group and
 * keeps a single process-wide instance built by getInstance. It also holds the hand-written schema
 * steps from version 4 to 7 and the spec classes that later migrations refer to. Callers get the
 * instance first and then a DAO from it, and they can post background writes to the shared
 * databaseWriteExecutor. deleteAndReset works outside Room: it opens the same pos_database file
 * directly to empty one table.
 */
package com.zalvador.pos.localdata;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalvador.pos.localdata.dao.AccountingCustomers;
import com.zalvador.pos.localdata.dao.Areas;
import com.zalvador.pos.localdata.dao.Branches;
import com.zalvador.pos.localdata.dao.Clerks;
import com.zalvador.pos.localdata.dao.CondimentExtendeds;
import com.zalvador.pos.localdata.dao.CondimentGroups;
import com.zalvador.pos.localdata.dao.Condiments;
import com.zalvador.pos.localdata.dao.Corrections;
import com.zalvador.pos.localdata.dao.CustomerDisplayMessages;
import com.zalvador.pos.localdata.dao.CustomerExtendeds;
import com.zalvador.pos.localdata.dao.CustomerNumbers;
import com.zalvador.pos.localdata.dao.Customers;
import com.zalvador.pos.localdata.dao.Departments;
import com.zalvador.pos.localdata.dao.Discounts;
import com.zalvador.pos.localdata.dao.EJLogs;
import com.zalvador.pos.localdata.dao.EanNumbers;
import com.zalvador.pos.localdata.dao.EstimatedTimeConsts;
import com.zalvador.pos.localdata.dao.Groups;
import com.zalvador.pos.localdata.dao.KeyExtendeds;
import com.zalvador.pos.localdata.dao.Keys;
import com.zalvador.pos.localdata.dao.KpMessages;
import com.zalvador.pos.localdata.dao.Layouts;
import com.zalvador.pos.localdata.dao.Modifiers;
import com.zalvador.pos.localdata.dao.PanelExtendeds;
import com.zalvador.pos.localdata.dao.Panels;
import com.zalvador.pos.localdata.dao.PbDetails;
import com.zalvador.pos.localdata.dao.PluExtendeds;
import com.zalvador.pos.localdata.dao.Plus;
import com.zalvador.pos.localdata.dao.Poras;
import com.zalvador.pos.localdata.dao.PrintTasks;
import com.zalvador.pos.localdata.dao.Registers;
import com.zalvador.pos.localdata.dao.Tables;
import com.zalvador.pos.localdata.dao.Taxes;
import com.zalvador.pos.localdata.dao.Tenders;
import com.zalvador.pos.localdata.dao.TransactionDetails;
import com.zalvador.pos.localdata.dao.TransactionItemExtendeds;
import com.zalvador.pos.localdata.dao.TransactionItems;
import com.zalvador.pos.localdata.dao.VoucherSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room supplies the concrete subclass and the bodies of these abstract DAO getters. Callers reach
 * it only through getInstance.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract TransactionItemExtendeds transactionItemExtendeds();
    public abstract AccountingCustomers accountingCustomers();
    public abstract Areas areas();
    public abstract Branches branches();
    public abstract Clerks clerks();
    public abstract CondimentExtendeds condimentExtendeds();
    public abstract CondimentGroups condimentGroups();
    public abstract Condiments condiments();
    public abstract Corrections corrections();
    public abstract CustomerDisplayMessages customerDisplayMessages();
    public abstract CustomerExtendeds customerExtendeds();
    public abstract CustomerNumbers customerNumbers();
    public abstract Customers customers();
    public abstract Departments departments();
    public abstract Discounts discounts();
    public abstract EJLogs ejLogs();
    public abstract EanNumbers eanNumbers();
    public abstract EstimatedTimeConsts estimatedTimeConsts();
    public abstract Groups groups();
    public abstract Keys keys();
    public abstract KeyExtendeds keyExtendeds();
    public abstract KpMessages kpMessages();
    public abstract Layouts layouts();
    public abstract Modifiers modifiers();
    public abstract Panels panels();
    public abstract PanelExtendeds panelExtendeds();
    public abstract PbDetails pbDetails();
    public abstract Plus plus();
    public abstract PluExtendeds pluExtendeds();
    public abstract Poras poras();
    public abstract PrintTasks printTasks();
    public abstract Registers registers();
    public abstract Tables tables();
    public abstract Taxes taxes();
    public abstract Tenders tenders();
    public abstract TransactionDetails transactionDetails();
    public abstract TransactionItems transactionItems();
    public abstract VoucherSettings voucherSettings();

    /**
     * A fixed pool of 30 threads, created when the class loads and shared by all callers. Tasks
     * submitted while all 30 are busy wait in the pool's unbounded queue.
     */
    private static final int NUMBER_OF_THREADS = 30;
    public static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    /**
     * Set lazily by getInstance. Because that method is static synchronized, reads and writes of
     * this field happen under the AppDatabase class lock.
     */
    private static AppDatabase instance;

    /**
     * Version 4 to 5 adds PrintingHeader and PrintingTrailer to Branch as nullable text, so
     * existing rows get NULL.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Branch ADD COLUMN PrintingHeader TEXT");
            database.execSQL("ALTER TABLE Branch ADD COLUMN PrintingTrailer TEXT");
        }
    };


    /**
     * These specs are empty and add no rename or delete hints. The 13 to 14 migration creates
     * AutoMigration_13_14 and calls its onPostMigrate once its table rebuild is done.
     */
    static class AutoMigration_7_8 implements AutoMigrationSpec {
    }

    static class AutoMigration_13_14 implements AutoMigrationSpec {
    }



    static class AutoMigration_23_24 implements AutoMigrationSpec {
    }

    /**
     * SQLite accepts a NOT NULL column on an existing table only with a non-null default. DEFAULT
     * 0 therefore lets the column be added to a Plu table that already holds rows, and each of
     * those rows reads 0.
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Plu ADD COLUMN IsFullSynced INTEGER DEFAULT 0 NOT NULL");
        }
    };

    /**
     * Version 6 to 7 adds LocationInfo as nullable. The two flags are NOT NULL with DEFAULT 0, so
     * existing Branch rows read 0.
     */
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Branch ADD COLUMN LocationInfo TEXT");
            database.execSQL("ALTER TABLE Branch ADD COLUMN IsOnline INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE Branch ADD COLUMN IsAndroidPos INTEGER DEFAULT 0 NOT NULL");
        }
    };

    static class AutoMigration_38_39 implements AutoMigrationSpec {
    }

    /**
     * Synchronization stops two threads from each building a Room instance. The application
     * context is used so the singleton holds no Activity. build does not open the file; migrations
     * run on the first database access, chained in version order, so a file at version 4 passes
     * through 4-5, 5-6 and then 6-7.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.
                    databaseBuilder(context.getApplicationContext(), AppDatabase.class, "pos_database")
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .build();
        }
        return instance;
    }

    /**
     * Empties one table through the platform SQLite API rather than Room, then deletes that
     * table's sqlite_sequence row so AUTOINCREMENT numbering starts again from 1. Returns true on
     * success and when the table or file is missing, and false on any other SQLite error.
     */
    public boolean deleteAndReset(Context context, String tableName) {
        SQLiteDatabase dbs = null;
        try {
            // openOrCreateDatabase creates the file if it is absent. getDatabasePath resolves to
            // the file Room uses for the name pos_database.
            dbs = SQLiteDatabase.openOrCreateDatabase(context.getApplicationContext().getDatabasePath("pos_database"), null);
            // Puts this separate connection into rollback-journal mode before it writes.
            dbs.disableWriteAheadLogging();

            // A table name cannot be bound as a parameter, so it is wrapped in backticks with any
            // inner backtick doubled; for example, a`b becomes `a``b`. String.valueOf turns a null
            // name into the text null, so the DELETE targets a table named null, fails with no
            // such table, and the method returns true.
            dbs.execSQL("DELETE FROM `" + String.valueOf(tableName).replace("`", "``") + "`");
            // Reset the autoincrement counter of the table
            dbs.execSQL("DELETE FROM sqlite_sequence WHERE name = ?", new Object[]{tableName});
        } catch (SQLiteException e) {

            // A cannot-open error is only logged here. Whether the method then returns true is
            // decided by the message checks that follow.
            if (e instanceof SQLiteCantOpenDatabaseException) {
                // Handle the exception when the database cannot be opened
                e.printStackTrace();

            }
            // Errors are classified by their message text. no such table covers a missing target
            // table, and also a database where no table uses AUTOINCREMENT, so that
            // sqlite_sequence does not exist. In that second case the first DELETE has already
            // run.
            if (e.getMessage() != null) {
                if(e.getMessage().contains("no such table")){
                    // Table does not exist, nothing to delete
                    return true;
                }
                if(e.getMessage().contains("Could not open database")){
                    // Nothing to clear
                    return true;
                }
            }
            // Any other SQLite failure, or one with a null message, reports false.
            return false;
        } finally {
            // Closing in finally releases this extra connection on every path, including the early
            // returns inside catch.
            if (dbs != null) {
                dbs.close();
            }
        }

        return true;
    }
}
