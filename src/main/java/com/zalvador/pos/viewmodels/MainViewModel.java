/*
 * Backs the main register screen. The constructor builds the local and online repositories from
 * the Application, looks up the "FUNCTIONS" panel to load its keys, loads the Pora list as
 * LiveData and picks a starting delivery type from configuration. The Pora lookups scan that
 * loaded list. The two end-of-day methods walk the configured payment devices: each first stamps
 * the device's last end-of-day time in the hardware repository and in the cached configuration,
 * then starts a run specific to the terminal type behind a progress dialog that is updated on the
 * UI thread. The report, key, table-unlock and register-state methods pass through to
 * repositories, either with callbacks or by blocking on the returned futures.
 */
package com.zalvador.pos.viewmodels;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.seitacloud.SeitaEndOfDayResponse;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.repository.backoffice.reports.ZReportRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.PoraRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.repository.onlinepos.PbDetailRepo;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.repository.onlinepos.reports.ElectronicJournalRepo;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.sql.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import se.quamevan.terminal.model.EndOfDayResponse;

public class MainViewModel extends BaseUIViewModel {
    protected final Application application;
    protected final PoraRepository poraRepository;
    protected final com.zalvador.pos.repository.localdata.GroupRepository groupRepository;
    protected final DepartmentRepository departmentRepository;

    protected final PluRepository pluRepository;
    protected final PanelRepository panelRepository;
    protected final KeyRepository keyRepository;
    protected final ZReportRepo zReportRepo;
    protected final TenderRepository tenderRepository;
    protected final HardwareRepo hardwareRepo;

    protected final PbDetailRepo pbDetailRepo;

    protected final RegisterStateRepo registerStateRepo;
    /**
     * Starts as DirectSell, but the constructor always overwrites it from configuration; callers
     * may change it later because the field is public and mutable.
     */
    public DeliveryType selectedDeliveryType = DeliveryType.DirectSell;
    public final LiveData<List<Pora>> poras;
    public final LiveData<List<KeyExtended>> functionKeys;
    /**
     * The panel whose number selects the keys in functionKeys; the constructor reads it once and
     * does not reload it.
     */
    public Panel funcPanel;

    public MainViewModel(Application application) {
        super(application);
        this.application = application;
        this.poraRepository = new PoraRepository(application);
        this.groupRepository = new GroupRepository(application);
        this.departmentRepository = new DepartmentRepository(application);
        this.pluRepository = new PluRepository(application);
        this.panelRepository = new PanelRepository(application);
        this.keyRepository = new KeyRepository(application);
        this.zReportRepo = new ZReportRepo(application);
        this.tenderRepository = new TenderRepository(application);
        this.hardwareRepo = new HardwareRepo(application);
        this.pbDetailRepo = new PbDetailRepo(application);
        this.registerStateRepo = new RegisterStateRepo(application);

        // This must run before functionKeys is built, because the key query is keyed by this
        // panel's number. If no "FUNCTIONS" panel exists, reading .number throws and the view
        // model cannot be constructed.
        this.funcPanel = this.panelRepository.findBySystemDefault("FUNCTIONS");

        this.functionKeys = this.keyRepository.getAllKeyExtendedByPanel(this.funcPanel.number);

        this.poras = this.poraRepository.getAllItems();

        // In fast-food mode the configured default delivery type is used, except that any type
        // whose value is below 3 is replaced by EatIn. For example, a configured value of 1
        // becomes EatIn, while a value of 3 or more is kept. Outside fast-food mode the type is
        // always DirectSell.
        if (ConfigurationManager.getConfig().getIsFastFood()) {
            this.selectedDeliveryType = ConfigurationManager.getConfig().getDefaultDeliveryType();
            if (this.selectedDeliveryType.getValue() < 3) {
                this.selectedDeliveryType = DeliveryType.EatIn;
            }
        } else {
            this.selectedDeliveryType = DeliveryType.DirectSell;
        }
    }



    /**
     * Returns the first Pora in list order that has both IsRa and IsDeposit set, or null if there
     * is none. It also returns null while no observer is attached to poras, so a screen must
     * observe the list before calling this.
     */
    public Pora getCashInStartOfDay() {
        if (!this.poras.hasObservers())
            return null;

        // getValue() can still be null if observers exist but the first load has not finished.
        if (this.poras.getValue() == null)
            return null;

        // The first match wins, so if several Pora rows carry the same flags, their order in the
        // list decides which one is returned.
        for (Pora pora: this.poras.getValue()) {
            if (pora.IsRa && pora.IsDeposit) {
                return pora;
            }
        }
        return null;
    }

    /**
     * Returns the first Pora that has IsRa set and IsDeposit clear, which keeps it apart from the
     * row returned by getCashInStartOfDay. It gives null when nothing observes poras or nothing
     * matches.
     */
    public Pora getCashIn() {

        if (!this.poras.hasObservers())
            return null;

        for (Pora pora: this.poras.getValue()) {
            if (pora.IsRa && !pora.IsDeposit) {
                return pora;
            }
        }
        return null;
    }

    /**
     * Returns the first Pora with IsPo set, checking no other flag, or null when nothing observes
     * poras or nothing matches.
     */
    public Pora getCashOut() {

        if (!this.poras.hasObservers())
            return null;

        for (Pora pora: this.poras.getValue()) {
            if (pora.IsPo) {
                return pora;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as one configured device is of type Castles or SeitatechCloud and has
     * both a non-blank terminal address and a tender name. For example, a Castles device with
     * address "  " is skipped, and a CastlesInternal device never counts here, even though the
     * end-of-day methods do handle it.
     */
    public boolean haveKnownEFTDevice() {
        List<ConfigurationPaymentDevice> _paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        if (_paymentDevices == null || _paymentDevices.size() == 0)
            return false;

        for (ConfigurationPaymentDevice device: _paymentDevices
        ) {
            if ((device.getTerminalType() == PaymentDeviceType.Castles || device.getTerminalType() == PaymentDeviceType.SeitatechCloud)
                    && device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") && device.getTenderName() != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs end of day on every configured device, in list order. For each device it records the
     * current time as that device's last end of day, then starts the run that matches the terminal
     * type. A failure while starting a terminal shows a toast and returns, so any later devices
     * are not processed. Other exceptions are logged, and the loop moves on to the next device.
     */
    public void sendEndOfDayEFT(Activity activity) {
        List<ConfigurationPaymentDevice> _paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        if (_paymentDevices == null || _paymentDevices.size() == 0)
            return;

        for (ConfigurationPaymentDevice device: _paymentDevices
             ) {
            try {
                    Date now = DateTimeUtils.getCurrentDateTime();
                    // get() blocks the calling thread until the repository write finishes. If the
                    // write fails, the outer catch logs the error and this device's end of day is
                    // not started. The time is stamped before any terminal type is checked, so
                    // devices that match no branch below are stamped too.
                    this.hardwareRepo.UpdateLastEndOfDayPaymentDevice(device.getId(), now).get();
                    // Updates the matching entry in the cached configuration list and stores the
                    // list back, so that shouldAutoEndOfDayEFT sees the new time without a reload.
                    // The device is matched by id.
                    List<ConfigurationPaymentDevice> res = ConfigurationManager.getConfig().getPaymentDevices();
                    ConfigurationPaymentDevice _device = res.stream().filter(d -> d.getId() == device.getId()).findFirst().orElse(null);
                    if (_device != null) {
                        _device.setLastEndOfDay(now);
                        ConfigurationManager.getConfig().setPaymentDevices(res);
                    }

            // Uses the same eligibility rule as haveKnownEFTDevice for Castles: a non-blank
            // address and a tender name. The address is passed to the Quamevan terminal.
            if ((device.getTerminalType() == PaymentDeviceType.Castles)
                    && device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") && device.getTenderName() != null) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
                try {
                    final Quamevan eft = new Quamevan(this.application.getApplicationContext(), device.getTerminalAddress());

                    progressDialog.setTitle(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                    progressDialog.setMessage(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                    progressDialog.setIndeterminate(true);
                    // The dialog cannot be cancelled, so it stays up until one of the callbacks
                    // below, or the catch block, dismisses it.
                    progressDialog.setCancelable(false);

                    progressDialog.show();
                    eft.EndOfDay(new Quamevan.CastleEODCallback() {
                        @Override
                        public void onSuccess(EndOfDayResponse endOfDayResponse) {
                            // The terminal callbacks can arrive off the main thread, so dialog
                            // changes are posted to the activity's UI thread. The isShowing check
                            // skips a dialog that has already gone away.
                            activity.runOnUiThread(() -> {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.setMessage(endOfDayResponse.result.toString());
                                    progressDialog.dismiss(2000L);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            activity.runOnUiThread(() -> {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.setMessage(error.getMessage());
                                    progressDialog.dismiss(2000L);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss(0L);
                    Toast.makeText(activity, this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // CastlesInternal needs only a tender name, not an address. It starts whatever
            // activity handles the "fi.seita.action.PROCESS_EOD" action. If no activity resolves
            // that action, startActivity throws and the catch below shows the toast.
            if ((device.getTerminalType() == PaymentDeviceType.CastlesInternal)
                    && device.getTenderName() != null) {
                try {
                    activity.startActivity(new Intent("fi.seita.action.PROCESS_EOD"));
                } catch (Exception e) {
                    Toast.makeText(activity, this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // For SeitatechCloud the address must still be non-blank, but it is not passed to
            // SeitaTerminal. That terminal is addressed through the device's tender id, as given
            // to EndOfDay below.
            if ((device.getTerminalType() == PaymentDeviceType.SeitatechCloud)
                    && device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") && device.getTenderName() != null) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
                try {
                    final SeitaTerminal eft = new SeitaTerminal(this.application, this.application.getApplicationContext());

                    progressDialog.setTitle(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                    progressDialog.setMessage(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);

                    progressDialog.show();
                    eft.EndOfDay(device.getTenderId(), new SeitaTerminal.SeitaEODCallback() {
                        @Override
                        public void onSuccess(SeitaEndOfDayResponse endOfDayResponse) {
                            activity.runOnUiThread(() -> {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.setMessage(endOfDayResponse.result.toString());
                                    progressDialog.dismiss(2000L);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            activity.runOnUiThread(() -> {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.setMessage(error.getMessage());
                                    progressDialog.dismiss(2000L);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss(0L);
                    Toast.makeText(activity, this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides whether a device's automatic end of day is due. It is due when today's scheduled
     * time has passed and the last recorded run is earlier than that time. For example, with the
     * schedule at 22:00 and the time now 22:30, a last run yesterday at 22:05 gives true, while a
     * last run today at 22:10 gives false. Before 22:00 the answer is false. A device with no
     * scheduled time never runs automatically.
     */
    public boolean shouldAutoEndOfDayEFT(ConfigurationPaymentDevice paymentDevice) {
        boolean doAutoEOD = false;
        if (paymentDevice.getAutoEndOfDayTime() != null) {
            java.util.Date timeNowJ = new java.util.Date();
            java.util.Date autoEndOfDayTimeJ = DateTimeUtils.addTimeToCurrentDay(paymentDevice.getAutoEndOfDayTime());
            java.util.Date LastEndOfDayJ;

            if (paymentDevice.getLastEndOfDay() == null) {
                // With no recorded run, 1 ms after the epoch is used, which is earlier than any
                // scheduled time today, so the device becomes due as soon as the time passes.
                LastEndOfDayJ = new java.util.Date(1);
            }
            else {
                LastEndOfDayJ = new java.util.Date(paymentDevice.getLastEndOfDay().getTime());
            }

            long timeNowMillis = timeNowJ.getTime();
            long autoEndOfDayTimeMillis = autoEndOfDayTimeJ.getTime();
            long LastEndOfDayMillis = LastEndOfDayJ.getTime();
            // Due once today's scheduled time has passed and no end of day was run since then
            if (timeNowMillis > autoEndOfDayTimeMillis && LastEndOfDayMillis < autoEndOfDayTimeMillis) {
                doAutoEOD = true;
            }
        }
        return doAutoEOD;
    }


    /**
     * Follows sendEndOfDayEFT, but skips every device that shouldAutoEndOfDayEFT says is not due.
     * It is meant for repeated calls.
     */
    public void sendAutoEndOfDayEFT(Activity activity) {
        List<ConfigurationPaymentDevice> _paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        if (_paymentDevices == null || _paymentDevices.size() == 0)
            return;

        for (ConfigurationPaymentDevice device: _paymentDevices
        ) {
            try {
                if (!shouldAutoEndOfDayEFT(device))
                    continue;

                    // The stamp is written before the terminal is contacted. A started run that
                    // later fails is therefore not retried on later calls until the next day's
                    // scheduled time passes.
                    Date now = DateTimeUtils.getCurrentDateTime();
                    this.hardwareRepo.UpdateLastEndOfDayPaymentDevice(device.getId(), now).get();
                    List<ConfigurationPaymentDevice> res = ConfigurationManager.getConfig().getPaymentDevices();
                    ConfigurationPaymentDevice _device = res.stream().filter(d -> d.getId() == device.getId()).findFirst().orElse(null);
                    if (_device != null) {
                        _device.setLastEndOfDay(now);
                        ConfigurationManager.getConfig().setPaymentDevices(res);
                    }

                if ((device.getTerminalType() == PaymentDeviceType.Castles)
                        && device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") && device.getTenderName() != null) {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
                    try {
                        final Quamevan eft = new Quamevan(this.application.getApplicationContext(), device.getTerminalAddress());

                        progressDialog.setTitle(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                        progressDialog.setMessage(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);

                        progressDialog.show();
                        eft.EndOfDay(new Quamevan.CastleEODCallback() {
                            @Override
                            public void onSuccess(EndOfDayResponse endOfDayResponse) {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(endOfDayResponse.result.toString());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(error.getMessage());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss(0L);
                        Toast.makeText(activity, this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if ((device.getTerminalType() == PaymentDeviceType.CastlesInternal)
                        && device.getTenderName() != null) {
                    try {
                        activity.startActivity(new Intent("fi.seita.action.PROCESS_EOD"));
                    } catch (Exception e) {
                        Toast.makeText(activity, this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if ((device.getTerminalType() == PaymentDeviceType.SeitatechCloud)
                        && device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") && device.getTenderName() != null) {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
                    try {
                        final SeitaTerminal eft = new SeitaTerminal(this.application, this.application.getApplicationContext());

                        progressDialog.setTitle(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                        progressDialog.setMessage(this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);

                        progressDialog.show();
                        eft.EndOfDay(device.getTenderId(), new SeitaTerminal.SeitaEODCallback() {
                            @Override
                            public void onSuccess(SeitaEndOfDayResponse endOfDayResponse) {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(endOfDayResponse.result.toString());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(error.getMessage());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss(0L);
                        Toast.makeText(activity, this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the repository to build a report for the configured branch. The zReport flag is passed
     * to the repository and also decides whether the result is written to the electronic journal
     * as a Z report or an X report. The caller's callback receives the report or the error.
     */
    public void createZReport(boolean zReport, TaskCallback<ZReport> callback) {
        this.zReportRepo.CreateReport(ConfigurationManager.getConfig().getBranch().Id, zReport, new SingleItemOfDataCallback<ZReport>() {
            @Override
            public void onSuccess(ZReport item) {
                // The caller is notified before the journal write starts, so it gets the report
                // even if the journal write fails. Journal results are ignored, and a synchronous
                // exception from the journal repository is only logged.
                callback.onSuccess(item);
                try {
                    ElectronicJournalRepo repo = new ElectronicJournalRepo(getApplication());
                    if (zReport) {
                        repo.WriteZReportInElectronicJournal(item, new SingleItemOfDataCallback<ElectronicJournal>() {
                            @Override
                            public void onSuccess(ElectronicJournal item) {
                            }

                            @Override
                            public void onFailure(Throwable e) {
                            }
                        });
                    } else {
                        repo.WriteXReportInElectronicJournal(item, new SingleItemOfDataCallback<ElectronicJournal>() {
                            @Override
                            public void onSuccess(ElectronicJournal item) {
                            }

                            @Override
                            public void onFailure(Throwable e) {
                            }
                        });
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
            }
        });
    }


    /**
     * Ignores a null wrapper or a null key. Otherwise it blocks until the delete completes; a
     * failure is logged and not reported to the caller.
     */
    public void deleteKey(KeyExtended keyExtended) {
        if (keyExtended == null || keyExtended.key == null)
            return;

        try {
            this.keyRepository.deleteItem(keyExtended.key).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the table level, number and manager code to the repository. The callback may be null.
     * An exception thrown while starting the request is sent to onFailure, just like an
     * asynchronous failure.
     */
    public void forceUnlockTable(int PbLevel, String PbNumber, String managerCode, TaskCallback<Boolean> callback) {
        try {
            pbDetailRepo.ForceUnlockTable(PbLevel, PbNumber, managerCode, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(final Boolean response) {
                    if (callback != null)
                        callback.onSuccess(response);
                }

                @Override
                public void onFailure(final Throwable error) {
                    if (callback != null)
                        callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            if (callback != null)
                callback.onFailure(e);
        }
    }

    /**
     * Blocks the calling thread until the repository future completes. Any failure, including an
     * interruption, is rethrown as an unchecked RuntimeException that wraps the cause.
     */
    public RegisterState getRegisterState() {
        try {
            return registerStateRepo.GetRegisterState().get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Passes the batch id through and returns the register state the repository reports after the
     * hold. It blocks, and wraps failures in the same way as getRegisterState.
     */
    public RegisterState holdKitchenTickets(String batchId) {
        try {
            return registerStateRepo.HoldKitchenTickets(batchId).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Blocks until the release completes, returns the resulting register state, and rethrows any
     * failure unchecked.
     */
    public RegisterState releaseKitchenTickets() {
        try {
            return registerStateRepo.ReleaseKitchenTickets().get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
