/*
 * Shows the configured printers in a list and keeps the locally saved configuration in step with
 * the hardware repository. When the view is created, the repository's printers are converted to
 * local entries, shown in the adapter, written into the configuration and saved. A delete asks the
 * repository first and, only on a true result, removes the matching entry from the configuration,
 * saves it and refreshes the list. Tapping an item or the add button opens a form dialog whose
 * result only triggers a reload of the list from the configuration.
 */
package com.zalvador.pos.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.adapters.SettingsPrinterAdapter;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.dataservices.onlinepos.models.printer.Printer;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsPrintersFragment extends BaseFragment {

     /**
      * Created in onViewCreated, so it is null until the view exists; the delete listener reaches
      * it through the fragment.
      */
     HardwareRepo hardwareRepo;
     private RecyclerView rvPrinters;
    SettingsPrinterAdapter adPrinters;


    public SettingsPrintersFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_settings_printers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        rvPrinters = (RecyclerView) getView().findViewById(R.id.rvPrinters);
        adPrinters = new SettingsPrinterAdapter();

        // The repository result replaces the whole printer list in the configuration, so a locally
        // saved printer missing from the result is dropped, and an empty result clears both the
        // list and the saved printers.
        hardwareRepo.GetPrinters(new CollectionOfDataCallback<Printer>() {
            @Override
            public void onSuccess(List<Printer> printer) {
                List<ConfigurationPrinter> printers = new ArrayList<>();
                for (Printer x : printer) {
                    ConfigurationPrinter printer1 = ConfigurationPrinter.ConvertToLocal(x);
                    printers.add(printer1);
                }
                adPrinters.setItems(printers);
                ConfigurationManager.getConfig().setPrinters(printers);
                ConfigurationManager.save(PosApplication.appContext);
            }

            // A failed load is ignored: the adapter and the saved configuration keep whatever they
            // held before.
            @Override
            public void onFailure(Throwable t) {
            }
        });

        rvPrinters.setAdapter(adPrinters);

        adPrinters.setOnItemClickListener(new OnItemClickListener<ConfigurationPrinter>() {
            @Override
            public void onItemClick(ConfigurationPrinter item) {
                if (null != item) {
                    SettingsPrintersFragment.this.showPrinterFormDialog(item);
                }
            }

            @Override
            public void onItemDelete(ConfigurationPrinter item) {
                SettingsPrintersFragment.this.hardwareRepo.DeletePrinter(item.getId(), new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean deletedSuccess) {
                        // A false result or a failure leaves both the configuration and the shown
                        // list untouched.
                        if (deletedSuccess) {
                            List<ConfigurationPrinter> localPrinters = ConfigurationManager.getConfig().getPrinters();
                            // The first local entry whose id equals the deleted item's id is
                            // removed; with no match the list is saved unchanged and the adapter
                            // is still refreshed.
                            var printerItem = localPrinters.stream().filter(x -> x.getId() == item.getId()).findFirst().orElse(null);
                            if (null != printerItem) {
                                localPrinters.remove(printerItem);
                            }
                            ConfigurationManager.getConfig().setPrinters(localPrinters);
                            // The application context is used so the save still runs if the
                            // fragment was detached before the callback arrived.
                            ConfigurationManager.save(PosApplication.appContext);
                            adPrinters.setItems(ConfigurationManager.getConfig().getPrinters());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }
        });

        Button btAddNew = (Button) requireView().findViewById(R.id.btAddNew);
        btAddNew.setOnClickListener(view1 -> {
            // Only one printer of the Cash kind is allowed. If the saved configuration already
            // holds one, a toast is shown instead of the form. The check reads the configuration,
            // not the adapter.
            ConfigurationPrinter existingCashPrinter = ConfigurationManager.getConfig().getPrinters().stream().filter(x -> x.getPrinterKind() == PrinterKind.Cash).findFirst().orElse(null);
            if (null != existingCashPrinter) {
                Toast.makeText(requireContext(), getString(R.string.fragment_SettingsPrinters_message_receiptPrinterAlreadyExist), Toast.LENGTH_SHORT).show();
            } else {
                SettingsPrintersFragment.this.showPrinterFormDialog(null);
            }
        });

    }

    protected void showPrinterFormDialog(ConfigurationPrinter printer) {
        // An existing printer goes to the dialog as JSON; for a new printer null is passed
        // through.
        String param = printer != null ? EntityHelper.toJson(printer) : null;
        String requestTag = "PRINTER_FORM_REQUEST_TAG";

        // The result listener ignores the returned data and reloads the list from the
        // configuration, so the dialog's changes show up only if it stored them there before
        // returning.
        ViewsUtils.showDialogFragment(getParentFragmentManager(), SettingsPrintersFragment.this, requestTag, "29000",
                PrinterFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(param),
                (requestKey, result) -> {
                    adPrinters.setItems(ConfigurationManager.getConfig().getPrinters());
                });
    }
}
