/*
 * Lets the user scan for Bluetooth devices, pick one, and pair with it if needed, then returns the
 * device address to the parent fragment manager as a fragment result. A BluetoothController is
 * handed the same DeviceRecyclerViewAdapter that carries this dialog as its
 * ListInteractionListener. Row clicks and loading-state changes therefore come back through
 * onItemClick, startLoading, endLoading and endLoadingWithDialog. Pairing is two-step: onItemClick
 * starts the bond and shows a progress dialog, and endLoadingWithDialog later sends the result and
 * closes the dialog. The floating button toggles discovery.
 */
package com.zalvador.pos.ui.settings;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.peripherals.bluetooth.BluetoothController;
import com.zalvador.pos.peripherals.bluetooth.view.DeviceRecyclerViewAdapter;
import com.zalvador.pos.peripherals.bluetooth.view.ListInteractionListener;
import com.zalvador.pos.peripherals.bluetooth.view.RecyclerViewProgressEmptySupport;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.Misctool;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class BluetoothFinderDialog extends BaseDialog implements ListInteractionListener<BluetoothDevice> {

    /**
     * The request key the parent listens on. The other three keys name the entries in the result
     * bundle.
     */
    public static final String BLUETOOTH_REQUEST_CODE = "11000";
    public static final String BLUETOOTH_MAC_RESULT_KEY = "BLUETOOTH_MAC_RESULT_KEY";
    public static final String BLUETOOTH_ITEM_RESULT_KEY = "BLUETOOTH_ITEM_RESULT_KEY";
    public static final String BLUETOOTH_MODEL_RESULT_KEY = "BLUETOOTH_MODEL_RESULT_KEY";
    public static final String BLUETOOTH_REQUEST_TAG = "BLUETOOTH_REQUEST_TAG";


    private BluetoothController bluetooth;
    private RecyclerViewProgressEmptySupport recyclerView;
    private DeviceRecyclerViewAdapter recyclerViewAdapter;
    private FloatingActionButton fab;
    /**
     * Sent unchanged as the BLUETOOTH_ITEM_RESULT_KEY entry in every result. Nothing in this class
     * assigns it, so it stays null unless the caller sets it.
     */
    public String printerName;


    public BluetoothFinderDialog() {
    }

    public static BluetoothFinderDialog newInstance() {
        return new BluetoothFinderDialog();
    }

    /**
     * Non-null only between a successful pair() call in onItemClick and the matching
     * endLoadingWithDialog. That method ignores calls when this is null.
     */
    private CustomProgressDialog bondingCustomProgressDialog;

    /**
     * The result is posted before dismiss so the parent gets it whether or not the dialog is still
     * shown. The model flag is true on success, and deviceId is empty on failure.
     */
    private void sendResult(boolean model, String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BLUETOOTH_MODEL_RESULT_KEY, model);
        bundle.putString(BLUETOOTH_MAC_RESULT_KEY, deviceId);
        bundle.putString(BLUETOOTH_ITEM_RESULT_KEY, printerName);
        getParentFragmentManager().setFragmentResult(BLUETOOTH_REQUEST_CODE, bundle);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bluetooth_finder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // Content takes at least 70% of each screen side, so a 1080x1920 display gives a minimum
        // of 756x1344 pixels.
        getView().findViewById(R.id.main_content).setMinimumWidth((int) (width * 0.7));
        getView().findViewById(R.id.main_content).setMinimumHeight((int) (height * 0.7));

        // Passing this as the listener is what routes row clicks and loading callbacks back into
        // this dialog.
        recyclerViewAdapter = new DeviceRecyclerViewAdapter(this);
        recyclerView = (RecyclerViewProgressEmptySupport) getView().findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The custom RecyclerView switches between the empty view, the progress bar and the list
        // as loading starts and ends.
        View emptyView = getView().findViewById(R.id.empty_list);
        recyclerView.setEmptyView(emptyView);

        ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        recyclerView.setProgressView(progressBar);

        recyclerView.setAdapter(recyclerViewAdapter);

        // Without the Bluetooth feature an alert is shown, but setup below still runs. The user's
        // OK only closes the alert, not this dialog.
        if (!requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
            alertDialog.setTitle(getResources().getString(R.string.dialog_BluetoothFinder_message_bluetoothNotAvailableTitle));
            alertDialog.setMessage(getResources().getString(R.string.dialog_BluetoothFinder_message_bluetoothNotAvailableMessage));

            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.global_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        // The controller gets the same adapter, so it talks to this dialog only through the
        // ListInteractionListener methods.
        bluetooth = new BluetoothController(getActivity(),
                Misctool.getBluetoothAdapter(requireActivity()),
                recyclerViewAdapter);

        fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: if Bluetooth is off, it is turned on and a discovery is scheduled.
                // If it is on and idle, discovery starts. If discovery is running, it is
                // cancelled. Each case first shows a matching snackbar.
                if (!bluetooth.isBluetoothEnabled()) {
                    Snackbar.make(view, getResources().getString(R.string.dialog_BluetoothFinder_message_enablingBluetooth), Snackbar.LENGTH_SHORT).setBackgroundTint(Misctool.getAttributeValue(view.getContext(), R.attr.posPageBarItemBackgroundSelectedColor)).show();
                    bluetooth.turnOnBluetoothAndScheduleDiscovery();
                } else {
                    if (!bluetooth.isDiscovering()) {
                        Snackbar.make(view, getResources().getString(R.string.dialog_BluetoothFinder_message_deviceDiscoveryStarted), Snackbar.LENGTH_SHORT).setBackgroundTint(Misctool.getAttributeValue(view.getContext(), R.attr.posPageBarItemBackgroundSelectedColor)).show();
                        bluetooth.startDiscovery();
                    } else {
                        Snackbar.make(view, getResources().getString(R.string.dialog_BluetoothFinder_message_deviceDiscoveryStopped), Snackbar.LENGTH_SHORT).setBackgroundTint(Misctool.getAttributeValue(view.getContext(), R.attr.posPageBarItemBackgroundSelectedColor)).show();
                        bluetooth.cancelDiscovery();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BluetoothDevice item) {
        Log.d(BLUETOOTH_REQUEST_TAG, "Item clicked : " + BluetoothController.deviceToString(item));
        // An already paired device needs no bonding, so the result goes out at once with success
        // and its address, and the dialog closes.
        if (bluetooth.isAlreadyPaired(item)) {
            Log.d(BLUETOOTH_REQUEST_TAG, "Device already paired!");
            Toast.makeText(getContext(), getResources().getString(R.string.dialog_BluetoothFinder_message_deviceAlreadyPaired), Toast.LENGTH_SHORT).show();
            sendResult(true, item.getAddress());
        } else {
            Log.d(BLUETOOTH_REQUEST_TAG, "Device not paired. Pairing.");

            // pair() only reports whether bonding could start. Its outcome arrives later through
            // endLoadingWithDialog, which is why the progress dialog is kept in a field.
            boolean result = bluetooth.pair(item);
            String deviceName = BluetoothController.getDeviceName(item);
            // When pair() fails, only a toast is shown and the dialog stays open for another
            // choice.
            if (result) {
                Log.d(BLUETOOTH_REQUEST_TAG, "Showing pairing dialog");
                bondingCustomProgressDialog = CustomProgressDialog.show(getContext(),
                        "",
                        getResources().getString(R.string.dialog_BluetoothFinder_message_pairingWithDevice,deviceName),
                        true,
                        false);
            } else {
                Log.d(BLUETOOTH_REQUEST_TAG, "Error while pairing with device " + deviceName + "!");
                Toast.makeText(getContext(),getResources().getString(R.string.dialog_BluetoothFinder_message_errorWhilePairingWithDevice,deviceName) , Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void startLoading() {
        // The button icon marks a scan in progress until endLoading reports final results.
        recyclerView.startLoading();
        fab.setImageResource(R.drawable.ic_bluetooth_searching);
    }

    @Override
    public void endLoading(boolean partialResults) {
        recyclerView.endLoading();
        // With partial results the scan is still running, so the searching icon stays.
        if (!partialResults) {
            fab.setImageResource(R.drawable.ic_bluetooth);
        }
    }

    @Override
    public void endLoadingWithDialog(boolean error, BluetoothDevice item) {
        // Acts only for a pairing started from onItemClick. Other calls, or a second call for the
        // same pairing, do nothing.
        if (bondingCustomProgressDialog != null) {
            // Fetched before sendResult, because sendResult dismisses the dialog, and the snackbar
            // is then shown on this already-held view.
            View parentLayout = getView().findViewById(R.id.main_content);
            String message;
            String deviceName;
            deviceName = BluetoothController.getDeviceName(item);
            if (error) {
                message = getResources().getString(R.string.dialog_BluetoothFinder_message_failedPairingWithDevice,deviceName);
                // A failed bond still closes the dialog, returning false with an empty address.
                sendResult(false, "");
            } else {
                message = getResources().getString(R.string.dialog_BluetoothFinder_message_successfullyPairedWithDevice,deviceName);
                sendResult(true, item.getAddress());
            }
            bondingCustomProgressDialog.dismiss();
            Snackbar.make(parentLayout, message, Snackbar.LENGTH_SHORT).show();
            // Cleared so any later call for this pairing falls through the null check.
            bondingCustomProgressDialog = null;
        }
    }
}
