/*
 * Kiosk state that lives as long as the view model. It creates repositories from the Application,
 * holds a LiveData list of Pora items loaded in the constructor, and keeps a selected delivery
 * type that starts as EatIn. Two methods read the payment devices from ConfigurationManager.
 * haveKnownEFTDevice reports whether any Castles or SeitatechCloud device has a non-blank address
 * and a tender name. sendEndOfDayEFT runs end-of-day for each matching device, showing a progress
 * dialog on the passed activity and updating it on that activity's UI thread.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.seitacloud.SeitaEndOfDayResponse;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.PoraRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;

import java.util.List;

import se.quamevan.terminal.model.EndOfDayResponse;

public class MainKioskViewModel extends AndroidViewModel {

    /**
     * The Application, not an Activity, is held, so the view model keeps no screen alive; an
     * activity is passed into each call that needs one instead.
     */
    protected final Application application;
    /**
     * Each repository is built once per view model from the application and is protected so
     * subclasses can reach it.
     */
    protected final PoraRepository poraRepository;
    protected final GroupRepository groupRepository;
    protected final DepartmentRepository departmentRepository;
    protected final PluRepository pluRepository;
    protected final PanelRepository panelRepository;
    protected final KeyRepository keyRepository;
    protected final TenderRepository tenderRepository;

    /**
     * Assigned once from getAllItems in the constructor; observers see the list through this
     * LiveData.
     */
    public final LiveData<List<Pora>> poras;

    /**
     * Public and mutable, so the screen can change the chosen delivery type; it starts as EatIn.
     */
    public DeliveryType selectedDeliveryType = DeliveryType.EatIn;
    public MainKioskViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        poraRepository = new PoraRepository(application);
        groupRepository = new GroupRepository(application);
        departmentRepository = new DepartmentRepository(application);
        pluRepository = new PluRepository(application);
        panelRepository = new PanelRepository(application);
        keyRepository = new KeyRepository(application);
        tenderRepository = new TenderRepository(application);
        poras = poraRepository.getAllItems();
        selectedDeliveryType = DeliveryType.EatIn;
    }

    /**
     * Returns true at the first qualifying device and false for a null or empty list.
     * CastlesInternal devices never count here, although sendEndOfDayEFT handles them. A Castles
     * device whose address is "  " is skipped because the trimmed address is empty.
     */
    public boolean haveKnownEFTDevice() {
        List<ConfigurationPaymentDevice> devices = ConfigurationManager.getConfig().getPaymentDevices();
        if (devices == null || devices.size() == 0) return false;
        for (ConfigurationPaymentDevice device :
                devices) {
            // The tender name only has to be non-null; an empty name still qualifies.
            if (((device.getTerminalType() == PaymentDeviceType.Castles) || (device.getTerminalType() == PaymentDeviceType.SeitatechCloud)) && (device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") &&
                    device.getTenderName() != null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called on the UI thread, since it shows dialogs and toasts directly. Each matching
     * device is handled in turn. Several progress dialogs can be open at once, and the first
     * exception shows a toast and returns, which skips the devices after it.
     */
    public void sendEndOfDayEFT(Activity currentActivity) {
        List<ConfigurationPaymentDevice> devices = ConfigurationManager.getConfig().getPaymentDevices();
        if (devices == null || devices.size() == 0) return;
        for (ConfigurationPaymentDevice device :
                devices) {
            // Castles terminal: Quamevan is reached at the configured address, and a progress
            // dialog that cannot be cancelled stays up until the callback arrives.
            if (device.getTerminalType() == PaymentDeviceType.Castles && (device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") &&
                    device.getTenderName() != null)) {
                try {
                    // The Castles terminal is reached at the configured address, using the
                    // application context.
                    Quamevan p = new Quamevan(application.getApplicationContext(), device.getTerminalAddress());
                    final CustomProgressDialog dialog = new CustomProgressDialog(currentActivity);
                    dialog.setTitle(application.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                    dialog.setMessage(application.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.show();
                    // Both callbacks post to the activity's UI thread, so they work whichever
                    // thread the terminal reports on.
                    p.EndOfDay(new Quamevan.CastleEODCallback() {
                        @Override
                        public void onSuccess(EndOfDayResponse message) {
                            currentActivity.runOnUiThread(() -> {
                                // If the dialog is no longer showing, the result is dropped
                                // without any message.
                                if (dialog != null && dialog.isShowing()) {
                                    // The terminal's result text replaces the waiting message
                                    // before the dialog's timed dismiss is called.
                                    dialog.setMessage(message.result.toString());
                                    dialog.dismiss(2000);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable ex) {
                            currentActivity.runOnUiThread(() -> {
                                if (dialog != null && dialog.isShowing()) {
                                    // On failure the exception's message is shown the same way.
                                    dialog.setMessage(ex.getMessage());
                                    dialog.dismiss(2000);
                                }
                            });
                        }
                    });
                } catch (Exception ex) {
                    // The toast uses the "payment was unsuccessful" text even though this is an
                    // end-of-day run.
                    Toast.makeText(currentActivity, application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // CastlesInternal still needs an address and a tender name, although neither goes into
            // the intent.
            if (device.getTerminalType() == PaymentDeviceType.CastlesInternal && (device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") &&
                    device.getTenderName() != null)) {
                try {
                    //Launch internal seita
                    Intent intent = new Intent("fi.seita.action.PROCESS_EOD");
                    // An implicit intent with no app to handle it makes startActivity throw
                    // ActivityNotFoundException, which ends up in the toast below.
                    currentActivity.startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(currentActivity, application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (device.getTerminalType() == PaymentDeviceType.SeitatechCloud && (device.getTerminalAddress() != null && !device.getTerminalAddress().trim().equals("") &&
                    device.getTenderName() != null)) {
                try {
                    // The SeitatechCloud terminal is built from the application only. The device
                    // address just gates this branch, and the tender id below selects what
                    // EndOfDay works on.
                    SeitaTerminal terminal = new SeitaTerminal(application, application.getApplicationContext());
                    final CustomProgressDialog dialog = new CustomProgressDialog(currentActivity);
                    dialog.setTitle(application.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                    dialog.setMessage(application.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.show();
                    // The callbacks mirror the Castles branch: the message is set, then the dialog
                    // closes, on the UI thread.
                    terminal.EndOfDay(device.getTenderId(), new SeitaTerminal.SeitaEODCallback() {
                        @Override
                        public void onSuccess(SeitaEndOfDayResponse message) {
                            currentActivity.runOnUiThread(() -> {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.setMessage(message.result.toString());
                                    dialog.dismiss(2000);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable ex) {
                            currentActivity.runOnUiThread(() -> {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.setMessage(ex.getMessage());
                                    dialog.dismiss(2000);
                                }
                            });
                        }
                    });
                } catch (Exception ex) {
                    // As in the other branches, a failure returns at once, so later devices get no
                    // end-of-day.
                    Toast.makeText(currentActivity, application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

    }
}
