/*
 * Shows a dialog that creates or edits one printer configuration and saves it both remotely and in
 * the local configuration. onCreate decodes the JSON argument into mPrinter, or starts a new
 * printer with id 0 when no JSON is passed. onViewCreated sizes the window, builds the repository,
 * fills the five dropdowns in prepareSelectors and then copies mPrinter into them in fillView;
 * fillView reads the selectors' item lists, so it must run after prepareSelectors. Choosing a
 * printer type drives which controls are visible and which defaults are filled, and choosing a
 * connection type drives the address and port fields. Save runs canSave, which validates the form
 * and writes it into mPrinter; sendResult then posts the printer, merges it into the stored
 * printer list, saves, publishes a fragment result and dismisses, while Cancel publishes an
 * unmodified result.
 */
package com.zalvador.pos.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.databinding.DialogPrinterFormBinding;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.SeitaDevice;
import com.zalvador.pos.dataservices.onlinepos.models.printer.Printer;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.backoffice.base.DropdownItemSelector;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog fragment that works on one printer, held in mPrinter, from argument decoding to the
 * fragment result it sends back to its parent fragment manager.
 */
public class PrinterFormDialog extends BaseDialog {
    /**
     * Inflated in onCreateView, so it is null before that and every view access in this class
     * happens from onViewCreated onward.
     */
    private DialogPrinterFormBinding binding;

    /**
     * Created in onViewCreated just before prepareSelectors, which calls it for the device list,
     * so the order of those two lines matters.
     */
    private HardwareRepo hardwareRepo;

    /**
     * Each enum dropdown is bound to its own MutableLiveData built in prepareSelectors, and
     * getItemsValue later reads those lists back when fillView matches stored values.
     */
    DropdownItemSelector<PrinterKind> printerKindSelector;
    DropdownItemSelector<PrinterType> printerTypeSelector;
    DropdownItemSelector<PrinterWidth> printerWidthSelector;
    DropdownItemSelector<ConnectionType> connectionTypeSelector;

    /**
     * Unlike the enum dropdowns, this list comes from the repository through a callback, so it may
     * still be empty or unset while fillView runs.
     */
    DropdownItemSelector<SeitaDevice> seitaDeviceSelector;

    /**
     * The working copy that canSave writes into and sendResult stores; it is set only in onCreate,
     * and newInstance always supplies arguments so that branch runs.
     */
    private ConfigurationPrinter mPrinter;

    /**
     * True when no JSON was passed; it picks the title, locks the kind to Cash and is the only
     * case in which a duplicate name is rejected.
     */
    private boolean isNew;

    /// DROPDOWN INITIALISATION
    private void prepareSelectors() {
        // A null or empty reply becomes an empty list so the dropdown never receives null;
        // fetchData is called inside onSuccess so it reads the list only after it has been set,
        // and on failure neither step happens.
        MutableLiveData<List<SeitaDevice>> devices = new MutableLiveData<>();
        seitaDeviceSelector = new DropdownItemSelector<>(SeitaDevice.class, requireContext(), getViewLifecycleOwner(), binding.spDevices, devices, "SerialNumber", "SerialNumber");
        hardwareRepo.GetSeitaDevices(new CollectionOfDataCallback<SeitaDevice>() {
            @Override
            public void onSuccess(List<SeitaDevice> data) {
                if (data == null || data.size() == 0)
                    devices.setValue(new ArrayList<>());
                else
                    devices.setValue(data);

                seitaDeviceSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // Kinds are narrowed by getAvailablePrinterKinds, which compares ids with mPrinter, so
        // this relies on onCreate having already set mPrinter.
        MutableLiveData<List<PrinterKind>> printerKinds = new MutableLiveData<>();
        printerKindSelector = new DropdownItemSelector<>(PrinterKind.class, requireContext(), getViewLifecycleOwner(), binding.spPrinterKind, printerKinds, "name", "name");
        printerKinds.setValue(getAvailablePrinterKinds());

        printerKindSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // Every PrinterType constant is offered, including Unknown, which is the only type that
        // keeps the width and connection dropdowns visible.
        MutableLiveData<List<PrinterType>> printerTypes = new MutableLiveData<>();
        printerTypeSelector = new DropdownItemSelector<>(PrinterType.class, requireContext(), getViewLifecycleOwner(), binding.spPrinterType, printerTypes, "name", "name");
        printerTypes.setValue(Arrays.asList(PrinterType.values()));

        printerTypeSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // Visibility is applied before defaults, so the controls that setDefaultValuesControls
        // fills are already shown or hidden for the new type.
        printerTypeSelector.setSelectItemListener(new DropdownItemSelector.OnSelectItemListener() {
            @Override
            public void onSelectItem() {
                showHideControls(printerTypeSelector.getSelectedItem());
                setDefaultValuesControls(printerTypeSelector.getSelectedItem());
            }
        });

        // All PrinterWidth constants are offered; for most types the width is set by
        // setDefaultValuesControls while the dropdown itself stays hidden.
        MutableLiveData<List<PrinterWidth>> printerWidths = new MutableLiveData<>();
        printerWidthSelector = new DropdownItemSelector<>(PrinterWidth.class, requireContext(), getViewLifecycleOwner(), binding.spPrinterWidth, printerWidths, "name", "name");
        printerWidths.setValue(Arrays.asList(PrinterWidth.values()));

        printerWidthSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // All ConnectionType constants are offered; the listener below rewrites the address and
        // port fields whenever a connection type is picked.
        MutableLiveData<List<ConnectionType>> connectionTypes = new MutableLiveData<>();
        connectionTypeSelector = new DropdownItemSelector<>(ConnectionType.class, requireContext(), getViewLifecycleOwner(), binding.spConnectionType, connectionTypes, "name", "name");
        connectionTypes.setValue(Arrays.asList(ConnectionType.values()));

        connectionTypeSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // Each branch clears the port field, which is why setDefaultValuesControls writes the port
        // only after it has chosen the connection type.
        connectionTypeSelector.setSelectItemListener(new DropdownItemSelector.OnSelectItemListener() {
            @Override
            public void onSelectItem() {
                // The current address is read before any branch runs so the Bluetooth and Wifi
                // branches can put it back instead of losing what was typed or found.
                String ip = null;

                if (binding.edPrinterAddress.getEditText().getText() != null)
                    ip = binding.edPrinterAddress.getEditText().getText().toString();

                // None clears and disables both fields and hides the search card, so canSave will
                // reject the empty address unless the type supplies its own.
                if (connectionTypeSelector.getSelectedItem() == ConnectionType.None) {
                    binding.edPrinterAddress.getEditText().setText("");
                    binding.edPrinterAddress.setEnabled(false);
                    binding.edPrinterPort.getEditText().setText("");
                    binding.edPrinterPort.setEnabled(false);
                    binding.cvSearch.setVisibility(View.GONE);
                } else if (connectionTypeSelector.getSelectedItem() == ConnectionType.Bluetooth) {
                    binding.edPrinterAddress.getEditText().setText(ip);
                    binding.edPrinterAddress.setEnabled(true);
                    binding.edPrinterPort.getEditText().setText("");
                    binding.edPrinterPort.setEnabled(true);
                    binding.cvSearch.setVisibility(View.VISIBLE);
                } else if (connectionTypeSelector.getSelectedItem() == ConnectionType.USB) {
                    binding.edPrinterAddress.getEditText().setText("");
                    binding.edPrinterAddress.setVisibility(View.GONE);
                    binding.edPrinterPort.getEditText().setText("");
                    binding.edPrinterPort.setVisibility(View.GONE);
                    binding.cvSearch.setVisibility(View.GONE);
                } else if (connectionTypeSelector.getSelectedItem() == ConnectionType.Wifi) {
                    if (ip.trim().equals(""))
                        ip = "127.0.0.1";

                    binding.edPrinterAddress.getEditText().setText(ip);
                    binding.edPrinterAddress.setEnabled(true);
                    binding.edPrinterPort.getEditText().setText("");
                    binding.edPrinterPort.setEnabled(true);
                    binding.cvSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps a printer type to the visibility of five views: width and connection dropdowns, search
     * card, address card and device dropdown; a null or unlisted type leaves every view as it was.
     */
    private void showHideControls(PrinterType printerType) {
        // Only Unknown exposes width and connection type for manual choice; every other listed
        // type hides them because setDefaultValuesControls fixes both.
        if (printerType == PrinterType.Unknown) {
            binding.spPrinterWidth.setVisibility(View.VISIBLE);
            binding.spConnectionType.setVisibility(View.VISIBLE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.CASTLE) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.CASTLE_INTERNAL) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.GONE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.EPSON_TM88_IP) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.EPSON_TM88_BT) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_80mm_USB) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.GONE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_80mm_IP) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_80mm_BT) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.ESC_STANDARD_80mm_IP) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.ESC_STANDARD_80mm_BT) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.ESC_STANDARD_57mm_IP) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.ESC_STANDARD_57mm_BT) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.IMIN_FALCON1) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.VISIBLE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.GONE);
        } else if (printerType == PrinterType.SEITA_CLOUD) {
            binding.spPrinterWidth.setVisibility(View.GONE);
            binding.spConnectionType.setVisibility(View.GONE);
            binding.cvSearch.setVisibility(View.GONE);
            binding.cvAddress.setVisibility(View.VISIBLE);
            binding.spDevices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets width, connection type and port for each listed type; Unknown and unlisted types change
     * nothing, and the port is written after the connection type so the connection listener's
     * clearing of the port field cannot undo it.
     */
    private void setDefaultValuesControls(PrinterType printerType) {
        if (printerType == PrinterType.CASTLE) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("5555");
        } else if (printerType == PrinterType.CASTLE_INTERNAL) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterAddress.getEditText().setText("127.0.0.1");
            binding.edPrinterPort.getEditText().setText("5555");
        } else if (printerType == PrinterType.EPSON_TM88_IP) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.EPSON_TM88_BT) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Bluetooth);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_80mm_USB) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.USB);
            binding.edPrinterPort.getEditText().setText("");
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_80mm_IP) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_80mm_BT) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Bluetooth);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Bluetooth);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.ESC_STANDARD_80mm_IP) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.ESC_STANDARD_80mm_BT) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Bluetooth);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.ESC_STANDARD_57mm_IP) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.ESC_STANDARD_57mm_BT) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Bluetooth);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.IMIN_FALCON1) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W80MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Bluetooth);
            binding.edPrinterPort.getEditText().setText("9100");
        } else if (printerType == PrinterType.SEITA_CLOUD) {
            printerWidthSelector.setSelectedItemForEnum(PrinterWidth.W57MM);
            connectionTypeSelector.setSelectedItemForEnum(ConnectionType.Wifi);
            binding.edPrinterPort.getEditText().setText("5555");
        }
    }

    /**
     * Offers a kind when no configured printer has it yet, or when the first printer with that
     * kind is the one being edited; for example, if printer 7 is the Cash printer, editing 7 lists
     * Cash, while a new printer with id 0 does not.
     */
    private List<PrinterKind> getAvailablePrinterKinds() {
        List<ConfigurationPrinter> configurationPrinterList = ConfigurationManager.getConfig().getPrinters();
        List<PrinterKind> printerKinds = Arrays.asList(PrinterKind.values());
        List<PrinterKind> list;

        list = new ArrayList<>();
        for (PrinterKind printerKind : printerKinds) {
            // Only the first configured printer of each kind is checked, so a kind shared by
            // several printers is judged by that first one alone.
            ConfigurationPrinter configurationPrinter = configurationPrinterList.stream().filter(item -> item.getPrinterKind() == printerKind).findFirst().orElse(null);

            if (configurationPrinter == null || configurationPrinter.getId() == mPrinter.getId()) {
                list.add(printerKind);
            }
        }

        return list;
    }

    /**
     * Copies mPrinter into the form for editing or sets the new-printer defaults, then settles
     * control visibility.
     */
    private void fillView() {
        if (isNew) {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_PrinterForm_tvTitleNew));

            // A new printer is preset to Cash and the kind dropdown is disabled, so the user
            // cannot pick another kind.
            printerKindSelector.setSelectedItemForEnum(PrinterKind.Cash);
            binding.spPrinterKind.setEnabled(false);
        } else {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_PrinterForm_tvTitle));

            binding.edName.getEditText().setText(mPrinter.getPrinterName());

            // Stored enums are matched to dropdown items by name(); when no item matches, null is
            // passed and nothing is selected.
            PrinterKind printerKind = printerKindSelector.getItemsValue().stream().filter(item -> item.name().equals(mPrinter.getPrinterKind().name())).findFirst().orElse(null);
            printerKindSelector.setSelectedItemForEnum(printerKind);
            binding.spPrinterKind.setEnabled(false);

            PrinterType printerType = printerTypeSelector.getItemsValue().stream().filter(item -> item.name().equals(mPrinter.getPrinterType().name())).findFirst().orElse(null);
            printerTypeSelector.setSelectedItemForEnum(printerType);
            PrinterWidth printerWidth = printerWidthSelector.getItemsValue().stream().filter(item -> item.name().equals(mPrinter.getPrinterWidth().name())).findFirst().orElse(null);
            printerWidthSelector.setSelectedItemForEnum(printerWidth);
            ConnectionType connectionType = connectionTypeSelector.getItemsValue().stream().filter(item -> item.name().equals(mPrinter.getConnectionType().name())).findFirst().orElse(null);
            connectionTypeSelector.setSelectedItemForEnum(connectionType);

            // The device is found by comparing each SerialNumber with the stored address; if the
            // list is not loaded yet it stays null and no device is selected.
            if (mPrinter.getPrinterType() == PrinterType.SEITA_CLOUD) {
                SeitaDevice seitaDevice = null;
                List<SeitaDevice> devices = seitaDeviceSelector.getItemsValue();
                if (devices != null) {
                    for (SeitaDevice device : devices) {
                        if (device.SerialNumber.equals(mPrinter.getPrinterAddress())) {
                            seitaDevice = device;
                            break;
                        }
                    }
                }
                seitaDeviceSelector.setSelectedItem(seitaDevice);
            }
            // Address and port are written after the selectors; a stored port of 9100 shows as
            // "9100" through String.valueOf.
            binding.edPrinterAddress.getEditText().setText(mPrinter.getPrinterAddress());
            binding.edPrinterPort.getEditText().setText(String.valueOf(mPrinter.getPrinterPort()));
        }

        // Set from the connection type first, but showHideControls below runs last and overrides
        // cvSearch for every type it lists.
        if (connectionTypeSelector.getSelectedItem() == ConnectionType.Bluetooth) {
            binding.cvSearch.setVisibility(View.VISIBLE);
        } else {
            binding.cvSearch.setVisibility(View.GONE);
        }

        showHideControls(printerTypeSelector.getSelectedItem());
    }

    /**
     * Checks fields in order and throws on the first failure, whose message the catch shows as a
     * Toast before returning false; mPrinter is written only once every check has passed.
     */
    protected boolean canSave() {
        try {
            String name = binding.edName.getEditText().getText().toString();
            String address;
            String port;

            if (name == null || name.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyName));

            // Names are compared with case-sensitive equals on the raw text, and a match rejects
            // the name only for a new printer, so editing a printer can keep its own name.
            ConfigurationPrinter findPrinter = ConfigurationManager.getConfig().getPrinters().stream().filter(printer -> printer.getPrinterName().equals(name)).findFirst().orElse(null);
            if (findPrinter != null && isNew)
                throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_DuplicateName));

            // The four dropdown checks come after the name checks, so an empty name is reported
            // first even when the dropdowns are unset too.
            if (printerKindSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyKind));
            if (printerTypeSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyType));
            if (printerWidthSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyWidth));
            if (connectionTypeSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyConnectionType));

            // For the device type, the address is the chosen device's SerialNumber and the port is
            // fixed, so the address and port fields play no part.
            if (printerTypeSelector.getSelectedItem() == PrinterType.SEITA_CLOUD) {
                SeitaDevice seitaDevice = seitaDeviceSelector.getSelectedItem();
                if (seitaDevice == null || seitaDevice.SerialNumber.trim().equals(""))
                    throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyAddress));

                address = seitaDevice.SerialNumber;
                port = "5555";
            } else if (printerTypeSelector.getSelectedItem() == PrinterType.SUNMI_CloudPrinter_80mm_USB) {
                address = "127.0.0.1";
                port = "9100";
            } else {
                address = binding.edPrinterAddress.getEditText().getText().toString();
                if (address == null || address.trim().equals(""))
                    throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyAddress));

                port = binding.edPrinterPort.getEditText().getText().toString();
                if (port == null || port.trim().equals(""))
                    throw new Exception(getResources().getString(R.string.dialog_PrinterForm_message_EmptyPort));

            }

            // Writes all fields in one block; the port parse on the last setter runs after the
            // others have already been written.
            mPrinter.setPrinterName(name);
            mPrinter.setPrinterKind(printerKindSelector.getSelectedItem());
            mPrinter.setPrinterType(printerTypeSelector.getSelectedItem());
            mPrinter.setPrinterWidth(printerWidthSelector.getSelectedItem());
            mPrinter.setConnectionType(connectionTypeSelector.getSelectedItem());
            mPrinter.setPrinterAddress(address);
            // Integer.valueOf does not trim, so "9100" parses but " 9100" or "abc" throws
            // NumberFormatException, which the catch shows as its message.
            mPrinter.setPrinterPort(Integer.valueOf(port));
        } catch (Exception sException) {
            Toast.makeText(getContext(), sException.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * With a modified item, the printer is posted and the local list is updated only in the
     * success callback; without one, a false result is published at once and the dialog closes
     * without any network call.
     */
    private void sendResult(boolean isModified, ConfigurationPrinter item) {
        if (isModified && item != null) {
            // The configuration model is converted to the cloud Printer type before posting; the
            // Printer returned on success is not read, and the local item is stored as it is.
            Printer p = ConfigurationPrinter.ConvertToCloud(item);

            hardwareRepo.PostPrinter(p, new SingleItemOfDataCallback<Printer>() {
                @Override
                public void onSuccess(Printer data) {
                    List<ConfigurationPrinter> printers = ConfigurationManager.getConfig().getPrinters();

                    // Matches by id: an existing printer gets its fields copied from item in
                    // place, otherwise item is appended, so a new printer with id 0 is added
                    // unless a stored printer already has id 0.
                    ConfigurationPrinter configPrinter = printers.stream().filter(printer -> printer.getId() == item.getId()).findFirst().orElse(null);
                    if (configPrinter != null)
                        Mapper.copy(item, configPrinter);
                    else
                        printers.add(item);

                    // Writes the list back into the configuration and persists it with the context
                    // before the result goes out, so listeners see the saved state.
                    ConfigurationManager.getConfig().setPrinters(printers);
                    ConfigurationManager.save(requireContext());

                    Bundle result = new Bundle();
                    result.putBoolean(PRINTER_FORM_MODEL_RESULT_KEY, isModified);
                    // isModified is always true in this branch, so the JSON of the saved printer
                    // is always attached here.
                    if (isModified)
                        result.putString(PRINTER_FORM_RESULT_KEY, EntityHelper.toJson(item));
                    getParentFragmentManager().setFragmentResult(PRINTER_FORM_REQUEST_CODE, result);
                    dismiss();
                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure the dialog stays open and nothing is stored, so the user can
                    // retry Save.
                    Toast.makeText(requireContext(), "Unable To save printer", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // The cancel path: with isModified false, only the boolean goes into the bundle before
            // dismissing.
            Bundle result = new Bundle();
            result.putBoolean(PRINTER_FORM_MODEL_RESULT_KEY, isModified);
            if (isModified)
                result.putString(PRINTER_FORM_RESULT_KEY, EntityHelper.toJson(item));
            getParentFragmentManager().setFragmentResult(PRINTER_FORM_REQUEST_CODE, result);
            dismiss();
        }
    }

    /**
     * Request key passed to setFragmentResult; a listener on the parent fragment manager must use
     * this same key to receive saves and cancels.
     */
    public static final String PRINTER_FORM_REQUEST_CODE = "29000";
    public static final String PRINTER_FORM_REQUEST_TAG = "PRINTER_FORM_REQUEST_TAG";

    /**
     * Boolean result entry: true after a successful save, false after cancel.
     */
    public static final String PRINTER_FORM_MODEL_RESULT_KEY = "PRINTER_FORM_MODEL_RESULT_KEY";
    /**
     * JSON of the saved printer, put in the result only when the boolean entry is true.
     */
    public static final String PRINTER_FORM_RESULT_KEY = "PRINTER_FORM_RESULT_KEY";

    /**
     * Argument key for the printer JSON read in onCreate.
     */
    protected static final String ARG_ITEM = "ITEM";

    /**
     * A null item opens the form for a new printer; a JSON string opens it for editing. Arguments
     * are always set, so onCreate always picks one of the two.
     */
    public static PrinterFormDialog newInstance(String item) {
        PrinterFormDialog fragment = new PrinterFormDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decides new versus edit from the argument; a new printer gets id 0, which
     * getAvailablePrinterKinds and sendResult use when matching by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String itemJson = getArguments().getString(ARG_ITEM);
            if (itemJson != null) {
                isNew = false;
                mPrinter = EntityHelper.toObject(ConfigurationPrinter.class, itemJson);
            } else {
                isNew = true;
                mPrinter = new ConfigurationPrinter();
                mPrinter.setId(0L);
            }
        }
    }

    /**
     * The layout is inflated through data binding, and ADJUST_RESIZE makes the window shrink when
     * the keyboard opens rather than leaving fields behind it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_printer_form, container, false);
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    /**
     * Sizes the window, then runs repository creation, selector setup and form filling in that
     * order, and only then attaches button listeners, so clicks always find the selectors ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Define the desired width and height for the dialog
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait sizes both dimensions to the screen divided by 1.1, truncated; a 1080 by
            // 1920 screen gives 981 by 1745.
            int desiredWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            int desiredHeight = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);

            // Get the dialog window attributes
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();

            // Set the dialog's width and height
            params.width = desiredWidth;
            params.height = desiredHeight;

            // Apply the updated attributes to the dialog window
            requireDialog().getWindow().setAttributes(params);
        } else {
            // Landscape sets only the width, to the screen width divided by 1.5, so a 1920-pixel
            // width gives 1280 while the height keeps its previous value.
            int desiredWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);

            // Get the dialog window attributes
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();

            // Set the dialog's width
            params.width = desiredWidth;

            // Apply the updated attributes to the dialog window
            requireDialog().getWindow().setAttributes(params);
        }

        hardwareRepo = new HardwareRepo(requireActivity().getApplication());

        prepareSelectors();

        fillView();

        // The result is sent only when canSave passes, and sendResult dismisses only after the
        // post succeeds.
        binding.btSave.setOnClickListener(item -> {
            if (canSave()) {
                sendResult(true, mPrinter);
            }
        });

        // Cancel sends a false result with no item, which takes sendResult's branch that makes no
        // network call.
        binding.btCancel.setOnClickListener(item -> sendResult(false, null));

        // Opens the Bluetooth finder over the parent fragment manager and writes the MAC it
        // returns into the address.
        binding.btSearch.setOnClickListener(item -> {
            FragmentManager fm = getParentFragmentManager();

            // A finder already shown under this tag blocks a second one, so repeated taps open
            // only one dialog.
            if (fm.findFragmentByTag("BLUETOOTH_REQUEST_TAG") != null)
                return;

            BluetoothFinderDialog dialog = BluetoothFinderDialog.newInstance();
            // The name comes from mPrinter, which canSave updates, so text typed but not yet saved
            // is not passed.
            dialog.printerName = mPrinter.getPrinterName();
            // The listener is keyed by a fixed request string and tied to the activity's
            // lifecycle; the fragment manager keeps one listener per key, so each click replaces
            // the previous one.
            fm.setFragmentResultListener("11000", requireActivity(), (requestKey, bundle) -> {
                boolean isChanged = bundle.getBoolean("BLUETOOTH_MODEL_RESULT_KEY", false);
                if (isChanged) {
                    // The MAC goes into both mPrinter and the address field, and on Save canSave
                    // reads the address again from that field.
                    String mac = bundle.getString("BLUETOOTH_MAC_RESULT_KEY");
                    bundle.getString("BLUETOOTH_ITEM_RESULT_KEY");
                    mPrinter.setPrinterAddress(mac);
                    binding.edPrinterAddress.getEditText().setText(mac);
                }
            });

            // The tag shown here is the one checked above, which is what makes the single-dialog
            // guard work.
            dialog.show(fm.beginTransaction(), "BLUETOOTH_REQUEST_TAG");
        });
    }
}
