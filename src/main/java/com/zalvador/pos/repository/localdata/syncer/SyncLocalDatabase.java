/*
 * Rebuilds the device's local database and stored configuration from cloud back-office services,
 * then reports the outcome through a callback. Each table sync clears a local table, reads the
 * branch's rows from a cloud repository, converts them to local models and inserts them, returning
 * false when the clear or the read fails. Other syncs replace lists or objects in the
 * ConfigurationManager config and save it. run() calls them in a fixed order: branch and register
 * first, then catalog tables with Departments before PLUs, then hardware, layouts, floorplan and
 * vouchers. It finishes with cleanup, default estimated-time rows and onSuccess, or stops at the
 * first failure with onFailure.
 */
package com.zalvador.pos.repository.localdata.syncer;

import android.app.Activity;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.configuration.models.SeldatecPaymentLink;
import com.zalvador.pos.dataservices.backoffice.models.Customer;
import com.zalvador.pos.dataservices.backoffice.models.SeldatecSetting;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.AccountingCustomer;
import com.zalvador.pos.dataservices.inzziionline.models.Functionality;
import com.zalvador.pos.dataservices.inzziionline.models.Restaurant;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Area;
import com.zalvador.pos.dataservices.inzziionline.models.schedule.PluSchedule;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.VoucherSetting;
import com.zalvador.pos.dataservices.onlinepos.models.BranchOfficeSetting;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel;
import com.zalvador.pos.dataservices.onlinepos.models.printer.Printer;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.CustomerNumber;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.EanNumber;
import com.zalvador.pos.localdata.models.EstimatedTimeConst;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.backoffice.ClerkRepo;
import com.zalvador.pos.repository.backoffice.CondimentGroupRepo;
import com.zalvador.pos.repository.backoffice.CondimentRepo;
import com.zalvador.pos.repository.backoffice.CorrectionRepo;
import com.zalvador.pos.repository.backoffice.CustomerRepo;
import com.zalvador.pos.repository.backoffice.DepartmentRepo;
import com.zalvador.pos.repository.backoffice.DiscountRepo;
import com.zalvador.pos.repository.backoffice.GroupRepo;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.backoffice.KpMessageRepo;
import com.zalvador.pos.repository.backoffice.ModifierRepo;
import com.zalvador.pos.repository.backoffice.PluRepo;
import com.zalvador.pos.repository.backoffice.PoraRepo;
import com.zalvador.pos.repository.backoffice.RegisterRepo;
import com.zalvador.pos.repository.backoffice.SettingsRepo;
import com.zalvador.pos.repository.backoffice.TaxRepo;
import com.zalvador.pos.repository.backoffice.TenderRepo;
import com.zalvador.pos.repository.inzziionline.AccountingRepo;
import com.zalvador.pos.repository.inzziionline.BranchofficeRepo;
import com.zalvador.pos.repository.inzziionline.FloorplanRepo;
import com.zalvador.pos.repository.inzziionline.RestaurantRepo;
import com.zalvador.pos.repository.inzziionline.ScheduleRepo;
import com.zalvador.pos.repository.inzziionline.VoucherRepo;
import com.zalvador.pos.repository.localdata.AccountingCustomerRepository;
import com.zalvador.pos.repository.localdata.AreaRepository;
import com.zalvador.pos.repository.localdata.BaseRepository;
import com.zalvador.pos.repository.localdata.BranchRepository;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.localdata.CondimentGroupRepository;
import com.zalvador.pos.repository.localdata.CondimentRepository;
import com.zalvador.pos.repository.localdata.CorrectionRepository;
import com.zalvador.pos.repository.localdata.CustomerDisplayMessageRepository;
import com.zalvador.pos.repository.localdata.CustomerNumberRepository;
import com.zalvador.pos.repository.localdata.CustomerRepository;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.EanNumberRepository;
import com.zalvador.pos.repository.localdata.EstimatedTimeConstRepo;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.KpMessageRepository;
import com.zalvador.pos.repository.localdata.LayoutRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.localdata.PbDetailRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.PoraRepository;
import com.zalvador.pos.repository.localdata.RegisterRepository;
import com.zalvador.pos.repository.localdata.TableRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.localdata.TransactionDetailRepository;
import com.zalvador.pos.repository.localdata.TransactionItemRepository;
import com.zalvador.pos.repository.localdata.VoucherSettingRepository;
import com.zalvador.pos.repository.onlinepos.BranchOfficeSettingRepo;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.repository.onlinepos.SeldatecSettingRepo;
import com.zalvador.pos.repository.onlinepos.PosKeysRepo;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.repository.onlinepos.SeedsRepo;
import com.zalvador.pos.utilities.BackgroundWorker;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs the whole sync on its own thread when started. Every Sync* method is public and blocks on
 * Future.get() calls, so calling one directly blocks the caller's thread.
 */
public class SyncLocalDatabase extends Thread {
    /**
     * Supplies the Application passed to every repository constructor, and serves as the Context
     * for some ConfigurationManager.save calls in run().
     */
    protected final Activity activity;
    /**
     * Receives progress steps, a failure exception or the final success signal from run().
     */
    protected final SyncLocalDatabaseCallback mSyncLocalDatabaseCallback;

    /**
     * Only stores the references. No sync work happens until the thread is started and run()
     * executes.
     */
    public SyncLocalDatabase(Activity act, SyncLocalDatabaseCallback callback) {
        activity = act;
        mSyncLocalDatabaseCallback = callback;
    }

    /**
     * Generic clear-fetch-map-insert sync for tables that need no extra processing. It returns
     * false when the clear reports failure or the cloud list is null. Any exception is rethrown
     * wrapped around its cause. Otherwise it returns true.
     */
    public <LocalClass, CloudClass> Boolean SyncToTable(Class<LocalClass> localClass, BaseRepository<LocalClass> localTableRepository, IBackofficeRepo<CloudClass> cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            // The clear runs before the cloud read. A null cloud result therefore leaves the local
            // table empty instead of keeping the old rows.
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            // The branch Id comes from the stored configuration, so the configured branch must be
            // set before any table sync runs.
            List<CloudClass> entities = cloudAPIRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id).get();
            // A null list means the read failed. An empty list is valid and just produces an empty
            // table.
            if (entities == null) return false; // Unable to read data;

            List<LocalClass> items = new ArrayList<>();

            for (var item : entities) {
                // Reflection requires LocalClass to have a public no-argument constructor. Without
                // one, getConstructor throws NoSuchMethodException, which the catch below
                // rethrows.
                LocalClass c = localClass.getConstructor().newInstance();
                // Mapper.copy receives the cloud item and the fresh local instance. The instance
                // is then queued for one batch insert.
                Mapper.copy(item, c);
                items.add(c);
            }

            // An empty cloud list skips the insert call entirely and still ends with a true
            // result.
            if (items.size() > 0) {
                localTableRepository.insertItems(items).get();
            }
        } catch (Exception e) {
            // Futures wrap task errors in ExecutionException, so rethrowing getCause() surfaces
            // the underlying error from the repository call.
            throw new Exception(e.getCause());
        }

        return true;
    }

    /**
     * Branch sync also merges per-branch office settings into each row, and refreshes the
     * configured branch when it appears in the list. This costs one extra cloud call per branch,
     * made sequentially inside the loop.
     */
    public Boolean SyncToBranchTable(BranchRepository localTableRepository, BranchRepo cloudAPIRepository, BranchOfficeSettingRepo branchOfficeSettingsCloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            // Reads the branch list using the Id of the branch already stored in the
            // configuration.
            List<com.zalvador.pos.dataservices.backoffice.models.Branch> entities = cloudAPIRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id).get();
            if (entities == null) return false; // Unable to read data;

            List<Branch> items = new ArrayList<>();
            for (var item : entities) {
                Branch branch = new Branch();
                Mapper.copy(item, branch);
                items.add(branch);

                // The branch object is already in items, but it is the same reference. The fields
                // assigned below still reach the batch insert that follows the loop.
                BranchOfficeSetting branchOfficeSetting = branchOfficeSettingsCloudAPIRepository.GetBranchOfficeSetting(item.Id).get();
                // When no office setting comes back, the branch keeps only what Mapper.copy set.
                // The configured branch is then not refreshed for it.
                if (branchOfficeSetting != null) {
                    branch.PrintingHeader = branchOfficeSetting.PrintingHeader;
                    branch.PrintingHeaderImageUrl = branchOfficeSetting.PrintingHeaderImageUrl;
                    branch.PrintingTrailer = branchOfficeSetting.PrintingTrailer;
                    branch.PrintingTrailerImageUrl = branchOfficeSetting.PrintingTrailerImageUrl;
                    branch.ShippingFeePluRandom = branchOfficeSetting.ShippingFeePluRandom;
                    branch.WriteTheRestOfTheOrderInKitchenTicket = branchOfficeSetting.WriteTheRestOfTheOrderInKitchenTicket;

                    try {
                        // Only the row whose Id matches the configured branch replaces the stored
                        // branch. The other branches are written to the table only.
                        if (ConfigurationManager.getConfig().getBranch().Id == branch.Id) {
                            ConfigurationManager.getConfig().setBranch(branch);
                            // The configuration is saved right away, so the enriched branch
                            // survives even if a later step of this method throws.
                            ConfigurationManager.save(com.zalvador.pos.PosApplication.appContext);
                        }
                    } catch (Exception ex) {
                        // A failure while updating the configuration is printed and ignored. The
                        // branch still goes into the local table.
                        ex.printStackTrace();
                    }
                }
            }

            // Unlike SyncToTable, a false result from the insert becomes an exception here, so
            // run() sees it as a thrown failure rather than a false return.
            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");

        } catch (Exception ex) {
            // Wraps the whole exception, not just its cause, so the insert-failure message is kept
            // as the cause.
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * Same clear-fetch-insert flow as SyncToTable, except that each modifier's Departments are set
     * explicitly.
     */
    public Boolean SyncToModifierTable(ModifierRepository localTableRepository, ModifierRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            List<com.zalvador.pos.dataservices.backoffice.models.Modifier> entities = cloudAPIRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id).get();
            if (entities == null) return false; // Unable to read data;

            List<Modifier> items = new ArrayList<>();
            for (var item : entities) {
                Modifier c = new Modifier();
                Mapper.copy(item, c);
                // Departments are passed through the setter after Mapper.copy, so whatever the
                // setter stores overrides anything the copy produced for that field.
                c.setDepartments(item.Departments);
                items.add(c);
            }

            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * PLU sync fills the PLU table and the EAN number table. Each PLU gets its schedule and its
     * department's default tax flags. Lists over 1000 entries are split between two tasks running
     * on the back-office executor.
     */
    public Boolean SyncToPluTable(PluRepository localTableRepository, EanNumberRepository eanNumberRepository, PluRepo cloudAPIRepository, ScheduleRepo scheduleRepository) throws Exception {
        try {
            Boolean success = false;
            // The EAN table is cleared before the PLU table. Either clear failing returns false
            // before any cloud call is made.
            success = eanNumberRepository.deleteAndReset().get();
            if (!success) return success;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;


            // Schedules are read before the PLUs. No null check follows, so each PLU's lookup
            // below depends on this list being present.
            List<PluSchedule> schedules = scheduleRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id).get();
            // The second argument true is passed only here. The other GetAll calls in this class
            // take just the branch Id.
            List<com.zalvador.pos.dataservices.backoffice.models.Plu> entities = cloudAPIRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id, true).get();
            if (entities == null) return false; // Unable to read data;

            List<Plu> items = new ArrayList<>();
            List<EanNumber> eans = new ArrayList<>();

            // Departments come from the local table, not the cloud. run() syncs Departments just
            // before PLUs so this list is current; moving that step later would give PLUs stale or
            // missing tax defaults.
            List<Department> allDepts = new DepartmentRepository(activity.getApplication()).readAll().get();

            // Only lists larger than 1000 go through the two-task split. 1000 or fewer are handled
            // sequentially in the else branch.
            if (entities.size() > 1000) {
                // The division is integer division, so the split point is a multiple of 1000. For
                // 2500 PLUs: 2500/2 = 1250, 1250/1000 = 1, giving 1000, so the tasks take indices
                // 0–999 and 1000–2499. For 5000: 2500/1000 = 2, giving 2000. For 1800: 900/1000 =
                // 0, so the first task gets an empty range and the second does all 1800.
                var halfOfEntities = Math.round(entities.size() / 2 / 1000) * 1000;
                // Captured as a local so the anonymous Callable can read it. Java lets inner
                // classes capture only effectively final locals.
                var allEntities = entities.size();

                // The first task maps indices from 0 up to the split point. It inserts its own
                // batch and reports false instead of throwing on any error.
                Callable<Boolean> callableLocalDB1 = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        try {
                            List<Plu> items = new ArrayList<>();
                            List<EanNumber> eans = new ArrayList<>();
                            // Per-task department cache, so the two tasks never share or overwrite
                            // each other's cached department.
                            Department department = null;

                            // The items and eans lists here shadow the outer ones. In this branch
                            // the outer lists stay empty and each task inserts only its own rows.
                            for (int i = 0; i < halfOfEntities; i++) {
                                final int cloudIndex = i;
                                Plu c = new Plu();
                                // Mutates the cloud entity before it is copied. The two tasks
                                // touch disjoint index ranges, so no entity is processed twice.
                                entities.get(cloudIndex).fillCondimentGroupProps();
                                Mapper.copy(entities.get(cloudIndex), c);
                                // Every PLU written by this sync is marked fully synced, in all
                                // three code paths.
                                c.IsFullSynced = true;
                                c.setDepartments(entities.get(cloudIndex).Departments);
                                // A copy of the loop index is needed because the lambda may only
                                // capture effectively final variables. The first schedule whose
                                // Random equals the PLU's Random is used; a match with a null
                                // Schedule clears it, like no match at all.
                                var schedule = schedules.stream().filter(so -> so.Random.equals(entities.get(cloudIndex).Random)).findFirst().orElse(null);
                                if (schedule != null && schedule.Schedule != null) {
                                    c.Schedule = schedule.Schedule;
                                } else {
                                    c.Schedule = null;
                                }

                                // The department lookup is skipped while consecutive PLUs share a
                                // department. For PLUs with departments A, A, B, the list is
                                // scanned twice, not three times. A null cache forces a new scan
                                // each time.
                                if (department == null || !department.Random.equals(entities.get(cloudIndex).Department)) {
                                    var d = allDepts.stream().filter(de -> de.Random.equals(entities.get(cloudIndex).Department)).findFirst().orElse(null);
                                    department = d;
                                }

                                // When the department is not found, the tax flags and ShiftTax
                                // keep whatever Mapper.copy set.
                                if (department != null) {
                                    c.IsTax1 = department.DefaultTax1;
                                    c.IsTax2 = department.DefaultTax2;
                                    c.IsTax3 = department.DefaultTax3;
                                    c.IsTax4 = department.DefaultTax4;
                                    c.IsTax5 = department.DefaultTax5;
                                    c.IsTax6 = department.DefaultTax6;
                                    c.IsTax7 = department.DefaultTax7;
                                    c.IsTax8 = department.DefaultTax8;
                                    c.ShiftTax = department.ShiftTax;
                                }

                                items.add(c);

                                // Each EAN entry becomes its own row. Random comes from the EAN
                                // entry itself and Number from its PluNumber, so a PLU with three
                                // entries adds three rows.
                                if (entities.get(cloudIndex).PluEanNumbers != null && entities.get(cloudIndex).PluEanNumbers.size() > 0)
                                    for (var y : entities.get(cloudIndex).PluEanNumbers) {
                                        EanNumber en = new EanNumber();
                                        en.Random = y.Random;
                                        en.Number = y.PluNumber;
                                        eans.add(en);
                                    }
                            }

                            // This task's PLUs are inserted before its EANs. The two tasks may
                            // insert into the same tables at the same time.
                            if (items.size() > 0)
                                if (!localTableRepository.insertItems(items).get())
                                    throw new Exception("Unable to save items in locally!!");

                            if (eans.size() > 0)
                                if (!eanNumberRepository.insertItems(eans).get())
                                    throw new Exception("Unable to save items in locally!!");

                            return true;
                        } catch (Exception ex) {
                            return false;
                        }
                    }
                };

                // Submitted before the second task is created, so both can run at the same time on
                // the shared executor.
                Future<Boolean> future1 = RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(callableLocalDB1);

                // The second task is identical to the first except for its index range, from the
                // split point to the end of the list.
                Callable<Boolean> callableLocalDB2 = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        try {
                            List<Plu> items = new ArrayList<>();
                            List<EanNumber> eans = new ArrayList<>();
                            Department department = null;
                            // Starts where the first task stops, so together the two ranges cover
                            // every index exactly once.
                            for (int i = halfOfEntities; i < allEntities; i++) {
                                final int cloudIndex = i;
                                Plu c = new Plu();
                                entities.get(cloudIndex).fillCondimentGroupProps();
                                Mapper.copy(entities.get(cloudIndex), c);
                                c.IsFullSynced = true;
                                c.setDepartments(entities.get(cloudIndex).Departments);
                                var schedule = schedules.stream().filter(so -> so.Random.equals(entities.get(cloudIndex).Random)).findFirst().orElse(null);
                                if (schedule != null && schedule.Schedule != null) {
                                    c.Schedule = schedule.Schedule;
                                } else {
                                    c.Schedule = null;
                                }

                                if (department == null || !department.Random.equals(entities.get(cloudIndex).Department)) {
                                    var d = allDepts.stream().filter(de -> de.Random.equals(entities.get(cloudIndex).Department)).findFirst().orElse(null);
                                    department = d;
                                }

                                if (department != null) {
                                    c.IsTax1 = department.DefaultTax1;
                                    c.IsTax2 = department.DefaultTax2;
                                    c.IsTax3 = department.DefaultTax3;
                                    c.IsTax4 = department.DefaultTax4;
                                    c.IsTax5 = department.DefaultTax5;
                                    c.IsTax6 = department.DefaultTax6;
                                    c.IsTax7 = department.DefaultTax7;
                                    c.IsTax8 = department.DefaultTax8;
                                    c.ShiftTax = department.ShiftTax;
                                }

                                items.add(c);

                                if (entities.get(cloudIndex).PluEanNumbers != null && entities.get(cloudIndex).PluEanNumbers.size() > 0)
                                    for (var y : entities.get(cloudIndex).PluEanNumbers) {
                                        EanNumber en = new EanNumber();
                                        en.Random = y.Random;
                                        en.Number = y.PluNumber;
                                        eans.add(en);
                                    }
                            }

                            if (items.size() > 0)
                                if (!localTableRepository.insertItems(items).get())
                                    throw new Exception("Unable to save items in locally!!");

                            if (eans.size() > 0)
                                if (!eanNumberRepository.insertItems(eans).get())
                                    throw new Exception("Unable to save items in locally!!");

                            return true;
                        } catch (Exception ex) {
                            return false;
                        }
                    }
                };

                // Both futures are held here until the polling loop below sees them done.
                Future<Boolean> future2 = RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(callableLocalDB2);


                // Both futures are polled once per second until both have completed. A false
                // result from either task fails the PLU sync.
                boolean finished = false;
                // sleep is Thread's static method, so it pauses whichever thread is executing this
                // method between checks.
                while (!finished) {
                    if (future1.isDone() && future2.isDone()) finished = true;
                    else
                        sleep(1000);
                }
                // Both futures are done here, so get() returns at once. Because each task catches
                // its own errors, a failure shows up as false, not as an ExecutionException.
                if (!future1.get() || !future2.get()) return false;

            } else {
                // Sequential path for 1000 or fewer PLUs. It applies the same mapping as the
                // tasks, using the outer lists.
                Department department = null;
                for (var entity : entities) {
                    Plu c = new Plu();
                    entity.fillCondimentGroupProps();
                    Mapper.copy(entity, c);
                    c.IsFullSynced = true;
                    c.setDepartments(entity.Departments);
                    var schedule = schedules.stream().filter(so -> so.Random.equals(entity.Random)).findFirst().orElse(null);
                    if (schedule != null && schedule.Schedule != null) {
                        c.Schedule = schedule.Schedule;
                    } else {
                        c.Schedule = null;
                    }

                    // Same cache rule as in the tasks: a new scan of allDepts only when the
                    // department differs from the previous PLU's.
                    if (department == null || !department.Random.equals(entity.Department)) {
                        var d = allDepts.stream().filter(de -> de.Random.equals(entity.Department)).findFirst().orElse(null);
                        department = d;
                    }

                    if (department != null) {
                        c.IsTax1 = department.DefaultTax1;
                        c.IsTax2 = department.DefaultTax2;
                        c.IsTax3 = department.DefaultTax3;
                        c.IsTax4 = department.DefaultTax4;
                        c.IsTax5 = department.DefaultTax5;
                        c.IsTax6 = department.DefaultTax6;
                        c.IsTax7 = department.DefaultTax7;
                        c.IsTax8 = department.DefaultTax8;
                        c.ShiftTax = department.ShiftTax;
                    }

                    items.add(c);

                    // Same EAN expansion as in the tasks, adding one row per entry.
                    if (entity.PluEanNumbers != null && entity.PluEanNumbers.size() > 0)
                        for (var y : entity.PluEanNumbers) {
                            EanNumber en = new EanNumber();
                            en.Random = y.Random;
                            en.Number = y.PluNumber;
                            eans.add(en);
                        }
                }

                // PLUs are inserted before EANs. An EAN insert failure therefore leaves the PLU
                // rows already written.
                if (items.size() > 0)
                    if (!localTableRepository.insertItems(items).get())
                        throw new Exception("Unable to save items in locally!!");

                if (eans.size() > 0)
                    if (!eanNumberRepository.insertItems(eans).get())
                        throw new Exception("Unable to save items in locally!!");
            }
        } catch (Exception ex) {
            // Rethrows the cause so an ExecutionException from a get() reports the repository's
            // own error.
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Customer sync writes customers and their numbers into two tables. Both tables are cleared
     * before the cloud read.
     */
    public Boolean SyncToCustomerTable(CustomerRepository localTableRepository, CustomerNumberRepository customerNumberRepository, CustomerRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            // The numbers table is cleared before the customer table, and either failure returns
            // false before the cloud call.
            success = customerNumberRepository.deleteAndReset().get();
            if (!success) return success;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            List<Customer> entities = cloudAPIRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id).get();
            if (entities == null) return false; // Unable to read data;

            List<com.zalvador.pos.localdata.models.Customer> items = new ArrayList<>();
            List<CustomerNumber> customerNumbers = new ArrayList<>();

            for (var item : entities) {
                com.zalvador.pos.localdata.models.Customer c = new com.zalvador.pos.localdata.models.Customer();
                Mapper.copy(item, c);
                items.add(c);

                // Numbers is an array. A null or empty array adds no number rows but the customer
                // is still inserted.
                if (item.Numbers != null && item.Numbers.length > 0) {
                    for (var y : item.Numbers) {
                        CustomerNumber cn = new CustomerNumber();
                        // Each number row is keyed by the customer's Random. A customer with
                        // numbers [a, b] adds two rows sharing that Random.
                        cn.Random = item.Random;
                        cn.Number = y;
                        customerNumbers.add(cn);
                    }
                }
            }

            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");

            if (customerNumbers.size() > 0)
                if (!customerNumberRepository.insertItems(customerNumbers).get())
                    throw new Exception("Unable to save items in locally!!");
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Clears the table synchronously, then fetches and inserts on a separate thread. The true
     * result means only that the clear succeeded and the thread was started.
     */
    public Boolean SyncToAccountingCustomersTable(AccountingCustomerRepository localTableRepository, AccountingRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            // The fetch runs on a new plain Thread, so run() continues to the printer sync while
            // accounting customers may still be loading.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is the only sync in the class that calls GetAllWithPagination.
                        List<AccountingCustomer> entities = cloudAPIRepository.GetAllWithPagination(ConfigurationManager.getConfig().getBranch().Id).get();
                        // A null result ends the background thread quietly, leaving the table
                        // empty. Nothing reports it to the caller.
                        if (entities == null) return; // Unable to read data;

                        List<com.zalvador.pos.localdata.models.AccountingCustomer> items = new ArrayList<>();

                        for (var item : entities) {
                            com.zalvador.pos.localdata.models.AccountingCustomer ac = new com.zalvador.pos.localdata.models.AccountingCustomer();
                            Mapper.copy(item, ac);
                            items.add(ac);
                        }

                        if (items.size() > 0)
                            if (!localTableRepository.insertItems(items).get())
                                throw new Exception("Unable to save items in locally!!");
                    } catch (Exception ex) {
                        // Errors in the background thread are only printed. They never reach run()
                        // or the callback.
                        ex.printStackTrace();
                    }
                }
            });
            // The method does not join this thread, so its completion is not awaited.
            thread.start();
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        // Reached as soon as the thread has started, regardless of what the thread later does.
        return true;
    }

    /**
     * Replaces the configured printer list with converted cloud printers and saves it. It returns
     * true whenever it completes, so its failures show up only as exceptions.
     */
    public Boolean SyncToPrinterSharedPreferences(HardwareRepo hardwareRepo) throws Exception {
        try {
            List<Printer> printers = hardwareRepo.GetPrinters().get();
            List<ConfigurationPrinter> localPrinters = new ArrayList<>();
            // Each cloud printer is converted by ConfigurationPrinter.ConvertToLocal. The order of
            // the list is preserved.
            for (var printer : printers) {
                localPrinters.add(ConfigurationPrinter.ConvertToLocal(printer));
            }
            // The whole list is replaced, so printers removed in the cloud disappear locally after
            // the save.
            ConfigurationManager.getConfig().setPrinters(localPrinters);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Same pattern as the printer sync, applied to payment devices. It returns true on completion
     * and otherwise throws.
     */
    public Boolean SyncToPaymentDeviceSharedPreferences(HardwareRepo hardwareRepo) throws Exception {
        try {
            List<PaymentDevice> paymentDevices = hardwareRepo.GetPaymentDevices().get();
            List<ConfigurationPaymentDevice> localPaymentDevices = new ArrayList<>();
            for (var device : paymentDevices) {
                localPaymentDevices.add(ConfigurationPaymentDevice.ConvertToLocal(device));
            }
            ConfigurationManager.getConfig().setPaymentDevices(localPaymentDevices);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Refreshes the stored payment links list. run() calls it before the Tender sync and ignores
     * its Boolean result, so only an exception stops the sync.
     */
    public Boolean SyncToSeldatecPaymentSharedPreferences(SeldatecSettingRepo seldatecSettingRepo) throws Exception {
        try {
            // The verification call is awaited before the links are read, and its result is
            // discarded.
            seldatecSettingRepo.VerifyTendersWithLink().get();
            List<SeldatecPaymentGatewayLink> seldatecPaymentGatewayLinks = seldatecSettingRepo.GetSeldatecPaymentLinks().get();
            List<SeldatecPaymentLink> localPaymentDevices = new ArrayList<>();
            for (var device : seldatecPaymentGatewayLinks) {
                localPaymentDevices.add(SeldatecPaymentLink.ConvertToLocal(device));
            }
            ConfigurationManager.getConfig().setPaymentLinks(localPaymentDevices);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Stores the fetched SeldatecSetting for the configured branch as is, including a null result.
     */
    public Boolean SyncToSeldatecSettingSharedPreferences(SettingsRepo settingsRepo) throws Exception {
        // No null check is made, so the configuration may end up holding null.
        try {
            SeldatecSetting loyaltyCloudUrl = settingsRepo.GetSeldatecSettings(ConfigurationManager.getConfig().getBranch().Id).get();

            ConfigurationManager.getConfig().setSeldatecSetting(loyaltyCloudUrl);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Stores the branch functionality fetched for the configured branch, without a null check. It
     * returns true unless something throws.
     */
    public Boolean SyncToSeldatecBranchofficeSettingSharedPreferences(BranchofficeRepo branchofficeRepo) throws Exception {
        try {
            Functionality functionality = branchofficeRepo.GetFunctionality(ConfigurationManager.getConfig().getBranch().Id).get();
            ConfigurationManager.getConfig().setBranchFunctionality(functionality);
            ConfigurationManager.save(PosApplication.appContext);

        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Refreshes the kitchen, order and customer display lists in turn. It saves after each one, so
     * a failure part-way keeps the lists already saved.
     */
    public Boolean SyncToScreensSharedPreferences(HardwareRepo hardwareRepo) throws Exception {
        try {
            List<ConnectedScreen> kitchenDisplays = hardwareRepo.GetKitchenDisplays().get();
            List<ConfigurationScreen> localKitchenDisplays = new ArrayList<>();
            for (var item : kitchenDisplays) {
                localKitchenDisplays.add(ConfigurationScreen.ConvertToLocal(item));
            }
            ConfigurationManager.getConfig().setKitchenDisplays(localKitchenDisplays);
            ConfigurationManager.save(PosApplication.appContext);

            List<ConnectedScreen> orderDisplays = hardwareRepo.GetOrderDisplays().get();
            List<ConfigurationScreen> localOrderDisplays = new ArrayList<>();
            for (var item : orderDisplays) {
                localOrderDisplays.add(ConfigurationScreen.ConvertToLocal(item));
            }
            ConfigurationManager.getConfig().setOrderDisplays(localOrderDisplays);
            ConfigurationManager.save(PosApplication.appContext);

            // Customer displays additionally get their settings, which costs one cloud call per
            // display.
            List<ConnectedScreen> customerDisplays = hardwareRepo.GetCustomerDisplays().get();
            List<ConfigurationScreen> localCustomerDisplays = new ArrayList<>();
            for (var item : customerDisplays) {
                ConfigurationScreen screen = ConfigurationScreen.ConvertToLocal(item);
                localCustomerDisplays.add(screen);


                // The screen was already added to the list, and it is the same object, so
                // attaching the settings here still reaches the saved list.
                CustomerDisplaySettings screenSettings = hardwareRepo.GetCustomerDisplaySettings(screen.getId()).get();
                screen.setCustomerDisplaySettings(screenSettings);
            }
            ConfigurationManager.getConfig().setCustomerDisplays(localCustomerDisplays);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Layout sync creates a default layout in the cloud when none exists. It then stores the
     * register's default layout as the current layout.
     */
    public Boolean SyncToLayoutTable(LayoutRepository localTableRepository, PosKeysRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            List<Layout> entities = cloudAPIRepository.GetLayouts().get();
            if (entities == null) return false; // Unable to read data;

            // With an empty cloud list, a layout numbered 1 named "Default" is posted, and the
            // server's reply is used as the only entity.
            if (entities.size() == 0) {
                Layout defaultLayout = new Layout();
                defaultLayout.Number = 1;
                defaultLayout.Name = "Default";

                // The server's reply, not the local object, is what gets stored, so any fields the
                // server fills in are kept.
                Layout createdDefaultLayout = cloudAPIRepository.PostLayout(defaultLayout).get();

                if (createdDefaultLayout != null) {
                    entities.add(createdDefaultLayout);
                } else {
                    // A null reply aborts the sync. The local table was already cleared before
                    // this point.
                    throw new Exception("Unable to create default keys layout");
                }
            }

            List<com.zalvador.pos.localdata.models.Layout> items = new ArrayList<>();

            for (var item : entities) {

                items.add(com.zalvador.pos.localdata.models.Layout.ToLocal(item));
            }

            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");

            // findLayoutById is called without get(), so it returns the layout directly. It uses
            // the configured register's DefaultLayoutNumber, which run() refreshes before reaching
            // this step.
            com.zalvador.pos.localdata.models.Layout currentLayout = localTableRepository.findLayoutById(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber);
            ConfigurationManager.getConfig().setCurrentLayout(currentLayout);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * Panel sync limited to the layout numbered by the configured register's DefaultLayoutNumber.
     */
    public Boolean SyncToPanelTable(PanelRepository localTableRepository, PosKeysRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            // Only panels for the register's default layout are fetched. Panels of other layouts
            // are not stored locally.
            List<Panel> entities = cloudAPIRepository.GetPanels(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber).get();
            if (entities == null) return false; // Unable to read data;

            List<com.zalvador.pos.localdata.models.Panel> items = new ArrayList<>();

            for (var item : entities) {
                items.add(com.zalvador.pos.localdata.models.Panel.ToLocal(item));
            }

            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * Key sync, limited to the register's default layout in the same way as the panel sync.
     */
    public Boolean SyncToKeyTable(KeyRepository localTableRepository, PosKeysRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            // Only keys for the register's default layout are fetched.
            List<Key> entities = cloudAPIRepository.GetKeys(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber).get();
            if (entities == null) return false; // Unable to read data;

            List<com.zalvador.pos.localdata.models.Key> items = new ArrayList<>();

            for (var item : entities) {
                items.add(com.zalvador.pos.localdata.models.Key.ToLocal(item));
            }

            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * Floorplan sync writes areas and their tables into two local tables. Colors are converted to
     * hex form on the way in.
     */
    public Boolean SyncToFloorplanTable(AreaRepository localTableRepository, TableRepository tablesRepository, FloorplanRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            // The table rows are cleared before the areas, and either failure returns false before
            // the cloud read.
            success = tablesRepository.deleteAndReset().get();
            if (!success) return success;

            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            List<Area> entities = cloudAPIRepository.GetAll(ConfigurationManager.getConfig().getBranch().Id).get();
            if (entities == null) return false; // Unable to read data;

            List<com.zalvador.pos.localdata.models.floorplan.Area> items = new ArrayList<>();
            List<com.zalvador.pos.localdata.models.floorplan.Table> tables = new ArrayList<>();

            for (var item : entities) {
                com.zalvador.pos.localdata.models.floorplan.Area a = new com.zalvador.pos.localdata.models.floorplan.Area();
                Mapper.copy(item, a);
                // Colors are converted by ColorUtils.convertRgbOrRgbaToHex after Mapper.copy, so
                // the converted value replaces the copied one.
                a.BackgroundColor = ColorUtils.convertRgbOrRgbaToHex(item.BackgroundColor);
                items.add(a);

                if (item.Tables != null)
                    for (var table : item.Tables) {
                        com.zalvador.pos.localdata.models.floorplan.Table t = new com.zalvador.pos.localdata.models.floorplan.Table();
                        Mapper.copy(table, t);
                        // Links each table row to its area by the area's cloud Id, since tables
                        // are stored in a separate table from areas.
                        t.AreaId = item.Id;
                        t.BackgroundColor = ColorUtils.convertRgbOrRgbaToHex(table.BackgroundColor);
                        t.FontColor = ColorUtils.convertRgbOrRgbaToHex(table.FontColor);
                        tables.add(t);
                    }
            }

            if (items.size() > 0)
                if (!localTableRepository.insertItems(items).get())
                    throw new Exception("Unable to save items in locally!!");

            if (tables.size() > 0)
                if (!tablesRepository.insertItems(tables).get())
                    throw new Exception("Unable to save items in locally!!");
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * Single-row sync. A null cloud setting returns false with the local table already cleared.
     */
    public Boolean SyncToVoucherSettingTable(VoucherSettingRepository localTableRepository, VoucherRepo cloudAPIRepository) throws Exception {
        try {
            Boolean success = false;
            success = localTableRepository.deleteAndReset().get();
            if (!success) return success;

            VoucherSetting entity = cloudAPIRepository.GetVoucherSetting(ConfigurationManager.getConfig().getBranch().Id).get();
            // No cloud setting means the local table stays empty.
            if (entity == null) return false; // Unable to read data;


            com.zalvador.pos.localdata.models.voucher.VoucherSetting item = new com.zalvador.pos.localdata.models.voucher.VoucherSetting();
            Mapper.copy(entity, item);

            // Uses insertItem for the one row, and a false result becomes an exception.
            success = localTableRepository.insertItem(item).get();
            if (!success)
                throw new Exception("Unable to save items in locally!!");
        } catch (Exception ex) {
            throw new Exception(ex);
        }

        return true;
    }

    /**
     * Stores the fetched register state in the configuration as is, without a null check.
     */
    public Boolean SyncToRegisterStateSharedPreferences(RegisterStateRepo registerStateRepo) throws Exception {
        try {
            RegisterState registerState = registerStateRepo.GetRegisterState().get();
            ConfigurationManager.getConfig().setRegisterState(registerState);
            ConfigurationManager.save(PosApplication.appContext);
        } catch (Exception ex) {
            throw new Exception(ex.getCause());
        }

        return true;
    }

    /**
     * Full sync sequence. Any exception or false result before the cleanup stage ends in onFailure
     * and returns early; otherwise it ends with onSuccess.
     */
    @Override
    public void run() {
        try {
            // Branches go first. The later syncs read the configured branch Id, and this step can
            // refresh the stored branch.
            if (!SyncToBranchTable(new BranchRepository(activity.getApplication()), new BranchRepo(activity.getApplication()), new BranchOfficeSettingRepo(activity.getApplication())))
                throw new Exception("Unable to read Branches from BackOffice API!!");

            // Registers are synced next so the configured register can be reloaded from the new
            // local table just below.
            if (!SyncToTable(Register.class, new RegisterRepository(activity.getApplication()), new RegisterRepo(activity.getApplication())))
                throw new Exception("Unable to read Registers from BackOffice API!!");

            // The register refresh is best-effort. Errors are printed and the stored register
            // stays as it was.
            try {
                RegisterRepository registerRepo = new RegisterRepository(activity.getApplication());
                // Looks the register up by the Number of the one already in the configuration.
                // Layout, panel and key syncs later read its DefaultLayoutNumber.
                Register register = registerRepo.getRegisterById(ConfigurationManager.getConfig().getRegister().Number).get();
                ConfigurationManager.getConfig().setRegister(register);
                ConfigurationManager.save(activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Only kiosk mode needs a restaurant. Outside kiosk mode this block does nothing.
                if (PosApplication.isKiosk) {
                    RestaurantRepo restaurantRepository = new RestaurantRepo(activity.getApplication());
                    Restaurant restaurant = restaurantRepository.GetRestaurant(ConfigurationManager.getConfig().getBranch().Id).get();
                    if (restaurant == null) {
                        throw new Exception();
                    } else {
                        ConfigurationManager.getConfig().setCurrentRestaurant(restaurant);
                        ConfigurationManager.save(activity);
                    }
                }
            } catch (Exception ex) {
                // Any error in the kiosk block, including a null restaurant, is replaced by this
                // fixed message, and the original exception is dropped.
                throw new Exception("Unable to read Restaurant from seldatec BackOffice API!!");
            }

            if (!SyncToTable(Clerk.class, new ClerkRepository(activity.getApplication()), new ClerkRepo(activity.getApplication())))
                throw new Exception("Unable to read Clerks from BackOffice API!!");

            // GetCompleteData must return true or the sync stops before any catalog table is
            // touched.
            Boolean success = new SeedsRepo(activity.getApplication()).GetCompleteData().get();
            if (!success)
                throw new Exception("Unable to CompleteData from BackOffice API!!");
            // Each catalog table step reports progress 5 after it succeeds.
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(Tax.class, new TaxRepository(activity.getApplication()), new TaxRepo(activity.getApplication())))
                throw new Exception("Unable to read Taxes from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(Correction.class, new CorrectionRepository(activity.getApplication()), new CorrectionRepo(activity.getApplication())))
                throw new Exception("Unable to read Corrections from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(Discount.class, new DiscountRepository(activity.getApplication()), new DiscountRepo(activity.getApplication())))
                throw new Exception("Unable to read Discounts from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(Pora.class, new PoraRepository(activity.getApplication()), new PoraRepo(activity.getApplication())))
                throw new Exception("Unable to read Poras from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            // Called for its side effects only. Its true-or-throw result is not checked here.
            SyncToSeldatecPaymentSharedPreferences(new SeldatecSettingRepo(activity.getApplication()));

            if (!SyncToTable(Tender.class, new TenderRepository(activity.getApplication()), new TenderRepo(activity.getApplication())))
                throw new Exception("Unable to read Tenders from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(KpMessage.class, new KpMessageRepository(activity.getApplication()), new KpMessageRepo(activity.getApplication())))
                throw new Exception("Unable to read KpMessages from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToModifierTable(new ModifierRepository(activity.getApplication()), new ModifierRepo(activity.getApplication())))
                throw new Exception("Unable to read Modifiers from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(CondimentGroup.class, new CondimentGroupRepository(activity.getApplication()), new CondimentGroupRepo(activity.getApplication())))
                throw new Exception("Unable to read CondimentGroups from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(Condiment.class, new CondimentRepository(activity.getApplication()), new CondimentRepo(activity.getApplication())))
                throw new Exception("Unable to read Condiments from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            if (!SyncToTable(Group.class, new GroupRepository(activity.getApplication()), new GroupRepo(activity.getApplication())))
                throw new Exception("Unable to read Groups from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            // Departments must stay before the PLU sync, which reads them from the local table to
            // set tax defaults.
            if (!SyncToTable(Department.class, new DepartmentRepository(activity.getApplication()), new DepartmentRepo(activity.getApplication())))
                throw new Exception("Unable to read Departments from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            // The PLU step reports progress 15, a larger step than the catalog tables.
            if (!SyncToPluTable(new PluRepository(activity.getApplication()), new EanNumberRepository(activity.getApplication()), new PluRepo(activity.getApplication()), new ScheduleRepo(activity.getApplication())))
                throw new Exception("Unable to read Plus from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(15);

            // Customers and accounting customers together report progress 10 once both steps
            // return.
            if (!SyncToCustomerTable(new CustomerRepository(activity.getApplication()), new CustomerNumberRepository(activity.getApplication()), new CustomerRepo(activity.getApplication())))
                throw new Exception("Unable to read Customers from BackOffice API!!");

            // Returns once the clear succeeds and the background load has started, so later steps
            // can run before accounting customers are stored.
            if (!SyncToAccountingCustomersTable(new AccountingCustomerRepository(activity.getApplication()), new AccountingRepo(activity.getApplication())))
                throw new Exception("Unable to read AccountingCustomers from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(10);

            // Each of the following configuration syncs throws on failure rather than returning
            // false, so the catch below handles them.
            if (!SyncToPrinterSharedPreferences(new HardwareRepo(activity.getApplication())))
                throw new Exception("Unable to read Printers from BackOffice API!!");

            if (!SyncToPaymentDeviceSharedPreferences(new HardwareRepo(activity.getApplication())))
                throw new Exception("Unable to read PaymentDevices from BackOffice API!!");

            if (!SyncToSeldatecSettingSharedPreferences(new SettingsRepo(activity.getApplication())))
                throw new Exception("Unable to read SeldatecSetting from BackOffice API!!");

            if (!SyncToSeldatecBranchofficeSettingSharedPreferences(new BranchofficeRepo(activity.getApplication())))
                throw new Exception("Unable to read SeldatecBranchofficeSetting from BackOffice API!!");

            if (!SyncToScreensSharedPreferences(new HardwareRepo(activity.getApplication())))
                throw new Exception("Unable to read ConnectedScreens from BackOffice API!!");

            if (!SyncToRegisterStateSharedPreferences(new RegisterStateRepo(activity.getApplication())))
                throw new Exception("Unable to read RegisterState from BackOffice API!!");
            mSyncLocalDatabaseCallback.OnProgressUpdate(5);

            // Needs the refreshed register because it looks up the current layout by
            // DefaultLayoutNumber.
            if (!SyncToLayoutTable(new LayoutRepository(activity.getApplication()), new PosKeysRepo(activity.getApplication())))
                throw new Exception("Unable to read layouts from BackOffice API!!");

            // Layouts are fetched from the cloud again after the layout sync. A default layout is
            // posted if the list is empty, and a null reply aborts the sync.
            PosKeysRepo posKeysCloudAPIRepository = new PosKeysRepo(activity.getApplication());
            List<Layout> entities = posKeysCloudAPIRepository.GetLayouts().get();
            if (entities.size() == 0) {
                Layout layout = new Layout();
                layout.Number = 1;
                layout.Name = "Default";

                Layout createdLayout = posKeysCloudAPIRepository.PostLayout(layout).get();

                if (createdLayout == null) {
                    throw new Exception("Unable to create default keys layout");
                }
            }

            if (!SyncToPanelTable(new PanelRepository(activity.getApplication()), new PosKeysRepo(activity.getApplication())))
                throw new Exception("Unable to read panels from BackOffice API!!");

            if (!SyncToKeyTable(new KeyRepository(activity.getApplication()), new PosKeysRepo(activity.getApplication())))
                throw new Exception("Unable to read keys from BackOffice API!!");

            if (!SyncToFloorplanTable(new AreaRepository(activity.getApplication()), new TableRepository(activity.getApplication()), new FloorplanRepo(activity.getApplication())))
                throw new Exception("Unable to read floorplan from BackOffice API!!");

            if (!SyncToVoucherSettingTable(new VoucherSettingRepository(activity.getApplication()), new VoucherRepo(activity.getApplication())))
                throw new Exception("Unable to read voucher setting from BackOffice API!!");

            // The background worker starts only after every table and configuration sync above has
            // passed.
            BackgroundWorker backgroundWorker = new BackgroundWorker(activity.getApplication());
            backgroundWorker.StartWorker();

            CustomerDisplayMessageRepository customerDisplayMessageRepository = new CustomerDisplayMessageRepository(activity.getApplication());
            // Customer display messages are cleared, and the result of the clear is not checked.
            customerDisplayMessageRepository.deleteAndReset().get();

            // Cleanup of stuck rows is best-effort. Any error is printed and does not fail the
            // sync.
            try {
                PbDetailRepository pbDetailRepository = new PbDetailRepository(activity.getApplication());
                TransactionItemRepository transactionItemRepository = new TransactionItemRepository(activity.getApplication());
                TransactionDetailRepository transactionDetailRepository = new TransactionDetailRepository(activity.getApplication());

                // These queries are called without get(), so they return lists directly. Each
                // non-empty list is deleted, and the deletes are awaited.
                List<PbDetail> stuckPbDetailInconcistency = pbDetailRepository.getOldStuckTablesLowerUnicodeCharIssue();
                if (stuckPbDetailInconcistency != null && stuckPbDetailInconcistency.size() > 0) {
                    pbDetailRepository.deleteItems(stuckPbDetailInconcistency).get();
                }

                List<TransactionItem> stuckTransactionItemInconcistency = transactionItemRepository.getOldStuckTransItemsTablesLowerUnicodeCharIssue();
                if (stuckTransactionItemInconcistency != null && stuckTransactionItemInconcistency.size() > 0) {
                    transactionItemRepository.deleteItems(stuckTransactionItemInconcistency).get();
                }

                List<TransactionDetail> stuckTransactionDetailInconcistency = transactionDetailRepository.getOldStuckTransTablesLowerUnicodeCharIssue();
                if (stuckTransactionDetailInconcistency != null && stuckTransactionDetailInconcistency.size() > 0) {
                    transactionDetailRepository.deleteItems(stuckTransactionDetailInconcistency).get();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Final progress step inside the guarded block, reported before the estimated-time
            // stage.
            mSyncLocalDatabaseCallback.OnProgressUpdate(10);
        } catch (Exception ex) {
            // A new exception carries the original message and cause to the callback, and the
            // return skips the remaining steps and onSuccess.
            mSyncLocalDatabaseCallback.onFailure(new Exception(ex.getMessage(), ex.getCause()));
            return;
        }

        // Reached only when every guarded step above has succeeded.
        mSyncLocalDatabaseCallback.OnProgressUpdate(15);

        // Insert the default estimated time consts that are not stored yet
        EstimatedTimeConstRepo estimatedTimeConstRepo = new EstimatedTimeConstRepo(activity.getApplication());
        // Adds default estimated-time rows only for delivery types that have no row yet, so values
        // already stored are never overwritten.
        try {
            List<EstimatedTimeConst> toInsertEtc = new ArrayList<>();
            // Defaults are Table 15, EatIn 15 and Takeaway 20, passed to
            // EstimatedTimeConst.getNewEstimatedTimeConst.
            toInsertEtc.add(EstimatedTimeConst.getNewEstimatedTimeConst(DeliveryType.Table, 15));
            toInsertEtc.add(EstimatedTimeConst.getNewEstimatedTimeConst(DeliveryType.EatIn, 15));
            toInsertEtc.add(EstimatedTimeConst.getNewEstimatedTimeConst(DeliveryType.Takeaway, 20));

            // Existing rows are read once and checked against each default.
            List<EstimatedTimeConst> existingEtc = estimatedTimeConstRepo.readAll().get();

            // The label lets the inner loop skip straight to the next default once a match is
            // found.
            etcs:
            for (var etc : toInsertEtc) {
                for (var etc2 : existingEtc) {
                    // Matching uses DeliveryType only. With a stored Takeaway row of 30, Table and
                    // EatIn are inserted and Takeaway stays at 30.
                    if (etc.DeliveryType == etc2.DeliveryType) {
                        continue etcs;
                    }
                }
                estimatedTimeConstRepo.insertItem(etc).get();
            }
        } catch (Exception ex) {
            // A failure here is reported through onFailure with a fixed message, and the original
            // exception is not passed on.
            mSyncLocalDatabaseCallback.onFailure(new Exception("Unable to build estimated time consts"));
        }

        // Signals completion to the callback after the estimated-time stage.
        mSyncLocalDatabaseCallback.onSuccess();
    }
}
