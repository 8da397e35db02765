/*
 * Edits one tender in a back-office dialog and keeps its payment-terminal entry in the app
 * configuration in step with it. The overrides give the generic form base this form's result keys,
 * model classes, repositories and layout. loadLinkedData fetches Seita devices for the device
 * spinner, initViews wires the switches, spinners and time picker, and fillView copies the tender
 * and any configured payment device into the views. canSave checks the name and copies the
 * switches into mItem. afterSave then creates, updates or deletes the payment device through the
 * hardware repository and mirrors the result into ConfigurationManager, which it saves.
 */
package com.zalvador.pos.ui.backoffice.tender;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.databinding.DialogTenderFormBinding;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.SeitaDevice;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.backoffice.TenderRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.SystemDefaultHelper;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

public class TenderFormDialog extends BaseFormDialog<Tender, com.zalvador.pos.dataservices.backoffice.models.Tender> {
    /**
     * setClasses hands these four keys to the base form.
     */
    public static final String TENDER_FORM_MODEL_RESULT_KEY = "TENDER_FORM_MODEL_RESULT_KEY";
    public static final String TENDER_FORM_RESULT_KEY = "TENDER_FORM_RESULT_KEY";
    public static final String TENDER_FORM_REQUEST_CODE = "93000";
    public static final String TENDER_FORM_REQUEST_TAG = "TENDER_FORM_REQUEST_TAG";
    /**
     * Filled by loadLinkedData and never null afterwards. fillView searches it by serial number
     * and afterSave reads the chosen entry's SerialNumber.
     */
    private List<SeitaDevice> seitaDevices;
    private ArrayAdapter<SeitaDevice> spDevicesListAdapter;
    private ArrayAdapter<String> spTerminalTypeListAdapter;
    /**
     * Not part of the base form. setRepos creates it alongside the local and cloud tender
     * repositories, and every payment-device post or delete goes through it.
     */
    HardwareRepo hardwareRepo;
    /**
     * Narrows the base class's generic binding to this layout's generated class. It is only valid
     * after setBindingWithViews has inflated dialog_tender_form.
     */
    private DialogTenderFormBinding getBinding(){
        return (DialogTenderFormBinding) binding;
    }

    @Override
    protected void setClasses() {
        this.formModelResultKey = TENDER_FORM_MODEL_RESULT_KEY;
        this.formResultKey = TENDER_FORM_RESULT_KEY;
        this.formRequestCode = TENDER_FORM_REQUEST_CODE;
        this.formRequestTag = TENDER_FORM_REQUEST_TAG;
        this.localClazz = Tender.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Tender.class;
    }

    @Override
    protected void setRepos() {
        this.localRepo = new TenderRepository(requireActivity().getApplication());
        this.cloudRepo = new TenderRepo(requireActivity().getApplication());
        this.hardwareRepo = new HardwareRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // btSave and btCancel are base-class fields, so the base can wire the save and cancel
        // buttons for this layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tender_form, container, false);
        btSave=getBinding().btSave;
        btCancel=getBinding().btCancel;
    }
    /**
     * Builds the dialog's arguments with the base class's getBundle, keyed by the given item
     * string.
     */
    public static TenderFormDialog newInstance(String item){
        TenderFormDialog dialog = new TenderFormDialog();
        dialog.setArguments(getBundle(item));
        return dialog;
    }

    @Override
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        try{
            // get() blocks the calling thread until the hardware repository returns the device
            // list. Any exception from the fetch or from the spinner setup goes to
            // callback.onFailure instead of being thrown.
            Future<List<SeitaDevice>> seitaDeviceFuture = hardwareRepo.GetSeitaDevices();
            seitaDevices = seitaDeviceFuture.get();
            if (seitaDevices == null)
                seitaDevices = new ArrayList<>();
            // The spinner shows each SeitaDevice through its toString. The selected object is
            // later cast back to SeitaDevice in afterSave.
            spDevicesListAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, seitaDevices);
            spDevicesListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            getBinding().spDevices.setAdapter(spDevicesListAdapter);
            callback.onSuccess(true);
        }
        catch (Exception exc){
            callback.onFailure(exc);
        }

    }

    /**
     * buttonView is ignored, so fillView can call this directly with null. EFT on shows both the
     * payment device card and the auto end-of-day card; EFT off hides both and frees their space
     * with GONE.
     */
    private void onIsEFTCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            getBinding().cvPaymentDevice.setVisibility(View.VISIBLE);
            getBinding().cvAutoEndOfDayTime.setVisibility(View.VISIBLE);
        }
        else {
            getBinding().cvPaymentDevice.setVisibility(View.GONE);
            getBinding().cvAutoEndOfDayTime.setVisibility(View.GONE);
        }
    }
    /**
     * Only the Seitatech cloud type picks a device from the spinner; RenbeZa and every other type
     * use the free-text address field.
     */
    private void onTerminalTypeChanged(PaymentDeviceType selectedType){
        if(selectedType == PaymentDeviceType.SeitatechCloud){
            getBinding().spDevices.setVisibility(View.VISIBLE);
            getBinding().edTerminalAddress.setVisibility(View.GONE);
        }
        else if(selectedType == PaymentDeviceType.RenbeZa){
            getBinding().spDevices.setVisibility(View.GONE);
            getBinding().edTerminalAddress.setVisibility(View.VISIBLE);
        }
        else{
            getBinding().spDevices.setVisibility(View.GONE);
            getBinding().edTerminalAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the configured payment devices for the first one whose tender id equals the tender's
     * Random. It returns null when there are no devices or none match, and that null tells later
     * code the tender has no terminal yet.
     */
    private ConfigurationPaymentDevice getPaymentDeviceInfo(String tenderRandom){
        List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        if(paymentDevices == null || paymentDevices.size() == 0)
            return null;
        for (ConfigurationPaymentDevice pD : paymentDevices) {
            if(pD.getTenderId().equals(tenderRandom))
                return pD;
        }
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Flipping the EFT switch shows or hides the payment sections immediately.
        getBinding().swIsEFT.setOnCheckedChangeListener(this::onIsEFTCheckedChanged);

        // The spinner holds the string forms of the device types. onItemSelected maps the picked
        // string back to a PaymentDeviceType, and afterSave does the same with the selected item.
        spTerminalTypeListAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, PaymentDeviceType.getTypes());
        spTerminalTypeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getBinding().spTerminalType.setAdapter(spTerminalTypeListAdapter);
        getBinding().spTerminalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = spTerminalTypeListAdapter.getItem(i);
                if(selectedItem == null)
                    return;
                onTerminalTypeChanged(PaymentDeviceType.getPaymentDeviceType(selectedItem));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        getBinding().etAutoEndOfDayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The picker opens at the current time of day in 12-hour display. Whatever the
                // display, onTimeSet receives a 0–23 hour, which the text field stores as 24-hour
                // time.
                TimePickerDialog timePickerDialog = new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Set the text of the EditText to display the selected time in "HH:mm" format
                        getBinding().etAutoEndOfDayTime.setText(String.format("%02d:%02d", hourOfDay, minute));
                    }
                }, hour, minute, false);

                timePickerDialog.show();
            }
        });
    }

    @Override
    protected void fillView() {
        // Default system tenders keep their name and their EFT setting locked, for new and
        // existing tenders alike.
        if(SystemDefaultHelper.isSystemDefaultTender(mItem.Random))
        {
            getBinding().edName.getEditText().setEnabled(false);
            getBinding().swIsEFT.setEnabled(false);
        }

        // Called directly because setChecked below fires the listener only when the state changes.
        // Without this call, an unchanged switch would leave the payment sections out of step with
        // mItem.IsEft.
        onIsEFTCheckedChanged(null, mItem.IsEft);
        if(isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_TenderForm_tvTitleNew));
            // A new tender always starts as EFT, and the user cannot switch it off in this dialog.
            getBinding().swIsEFT.setChecked(true);
            getBinding().swIsEFT.setEnabled(false);
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        }
        else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_TenderForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            getBinding().swIsEFT.setChecked(mItem.IsEft);
            getBinding().swIsNotOpenDrawer.setChecked(mItem.IsNotOpenDrawer);
            getBinding().swIsEntryCompulsory.setChecked(mItem.IsEntryCompulsory);
            //Payment device stuff
            ConfigurationPaymentDevice existingPaymentDevice = getPaymentDeviceInfo(mItem.Random);
            if(existingPaymentDevice != null){
                PaymentDeviceType type = (existingPaymentDevice.getTerminalType() != null ? existingPaymentDevice.getTerminalType() : PaymentDeviceType.None);
                // Selects the spinner entry whose text equals type.toString(), so the type's
                // toString must match the strings in PaymentDeviceType.getTypes().
                getBinding().spTerminalType.setSelection(spTerminalTypeListAdapter.getPosition(type.toString()));
                if(existingPaymentDevice.getTerminalAddress() != null) {
                    if(type == PaymentDeviceType.SeitatechCloud) {
                        // For cloud terminals the stored address is a Seita serial number. It is
                        // matched against the list fetched in loadLinkedData, so that list and
                        // spDevicesListAdapter must already be set.
                        SeitaDevice device = seitaDevices.stream().filter(seitaDevice -> seitaDevice.SerialNumber.equals(existingPaymentDevice.getTerminalAddress())).findFirst().orElse(null);
                        getBinding().spDevices.setSelection(spDevicesListAdapter.getPosition((device)));
                    }else{
                        getBinding().edTerminalAddress.setText(existingPaymentDevice.getTerminalAddress());
                    }
                }
                if(existingPaymentDevice.getAutoEndOfDayTime() != null) {
                    // Formats the stored time as zero-padded 24-hour text, for example 7:05
                    // becomes "07:05". getTimeFromEditText parses it back in the same form.
                    getBinding().etAutoEndOfDayTime.setText(String.format("%02d:%02d", existingPaymentDevice.getAutoEndOfDayTime().getHours(), existingPaymentDevice.getAutoEndOfDayTime().getMinutes()));
                }
                else{
                    getBinding().etAutoEndOfDayTime.setText(String.format("%02d:%02d", 0, 0));
                }
                // Applies the spinner-versus-text-field visibility right away rather than relying
                // on the spinner's later selection callback.
                onTerminalTypeChanged(type);
            }
        }
    }

    @Override
    protected boolean canSave() {
        try{
            // Treats a missing drawer number as empty text.
            if(mItem.DrawerNumber == null)
                mItem.DrawerNumber = "";
            String name = getBinding().edName.getEditText().getText().toString();
            // A blank or whitespace-only name, for example "   ", throws the localized message.
            // The catch below shows it as a toast and returns false, so the switch values are not
            // copied into mItem.
            if(name == null || name.trim().equals("")){
                throw  new Exception(getResources().getString(R.string.dialog_TenderForm_message_EmptyName));
            }
            else{
                mItem.Name = name;
            }
            mItem.IsEft=getBinding().swIsEFT.isChecked();
            mItem.IsNotOpenDrawer=getBinding().swIsNotOpenDrawer.isChecked();
            mItem.IsEntryCompulsory=getBinding().swIsEntryCompulsory.isChecked();
            return true;
        }
        catch (Exception exc){
            Toast.makeText(getContext(), exc.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    protected void afterSave(Tender item) {
        super.afterSave(item);
        // Uses the application context because the callbacks below may finish after the dialog has
        // gone, when requireContext would throw.
        Context context = requireContext().getApplicationContext();
        ConfigurationPaymentDevice existingDevice = getPaymentDeviceInfo(item.Random);
        if(item.IsEft) {
            // Starts as None when the type spinner has no selection. The address starts as "" when
            // neither the device spinner nor the text field supplies one.
            PaymentDeviceType type = PaymentDeviceType.None;
            if(getBinding().spTerminalType.getSelectedItem() != null)
                type = PaymentDeviceType.getPaymentDeviceType((String) getBinding().spTerminalType.getSelectedItem());
            String address = "";
            if(type == PaymentDeviceType.SeitatechCloud) {
                if (getBinding().spDevices.getSelectedItem() != null)
                    address = ((SeitaDevice) getBinding().spDevices.getSelectedItem()).SerialNumber;
            }
            else{
                if (getBinding().edTerminalAddress.getText() != null)
                    address = getBinding().edTerminalAddress.getText().toString();
            }

            // Null when the time field does not hold valid "HH:mm" text, for example when it was
            // left empty. The null is then stored as the auto end-of-day time.
            Time time = getTimeFromEditText();
            if (existingDevice == null) {
                ConfigurationPaymentDevice newPaymentDevice = new ConfigurationPaymentDevice(item.Random, item.Name, address, type);
                newPaymentDevice.setAutoEndOfDayTime(time);
                // A new device is added to the configuration only after the server accepts it.
                // What is added is the server's returned copy, converted back to the local model.
                hardwareRepo.PostPaymentDevice(ConfigurationPaymentDevice.ConvertToCloud(newPaymentDevice), new SingleItemOfDataCallback<PaymentDevice>() {
                    @Override
                    public void onSuccess(PaymentDevice item) {
                        List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
                        if (paymentDevices == null)
                            paymentDevices = new ArrayList<>();
                        paymentDevices.add(ConfigurationPaymentDevice.ConvertToLocal(item));
                        ConfigurationManager.getConfig().setPaymentDevices(paymentDevices);
                        ConfigurationManager.save(context);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        showError(context, error);
                    }
                });

            }
            else {
                // Snapshots the current values before existingDevice is changed in place.
                // onFailure uses the snapshot to restore the entry.
                ConfigurationPaymentDevice previousDevice = new ConfigurationPaymentDevice(existingDevice.getTenderId(), existingDevice.getTenderName(), existingDevice.getTerminalAddress(), existingDevice.getTerminalType());
                previousDevice.setAutoEndOfDayTime(existingDevice.getAutoEndOfDayTime());
                existingDevice.setTenderName(item.Name);
                existingDevice.setTerminalAddress(address);
                existingDevice.setTerminalType(type);
                existingDevice.setTenderId(item.Random);
                existingDevice.setAutoEndOfDayTime(time);
                // The edited object already sits in the configuration list. The save at the end of
                // this method therefore stores the new values before this request answers.
                hardwareRepo.PostPaymentDevice(ConfigurationPaymentDevice.ConvertToCloud(existingDevice), new SingleItemOfDataCallback<PaymentDevice>() {
                    @Override
                    public void onSuccess(PaymentDevice paymentDevice) {
                        List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
                        // Finds the configured entry by the id the server returned and copies the
                        // server's values into it, terminal port included. If no entry has that
                        // id, nothing is saved.
                        ConfigurationPaymentDevice existingDevice = paymentDevices.stream().filter(device -> device.getId() == paymentDevice.Id).findFirst().orElse(null);
                        ConfigurationPaymentDevice updatedDevice = ConfigurationPaymentDevice.ConvertToLocal(paymentDevice);
                        if (existingDevice != null) {
                            existingDevice.setTenderName(updatedDevice.getTenderName());
                            existingDevice.setTerminalAddress(updatedDevice.getTerminalAddress());
                            existingDevice.setTerminalType(updatedDevice.getTerminalType());
                            existingDevice.setTerminalPort(updatedDevice.getTerminalPort());
                            existingDevice.setTenderId(updatedDevice.getTenderId());
                            existingDevice.setAutoEndOfDayTime(updatedDevice.getAutoEndOfDayTime());
                            ConfigurationManager.getConfig().setPaymentDevices(paymentDevices);
                            ConfigurationManager.save(context);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Restores the snapshot fields and saves again, so a rejected update does
                        // not leave the new values in the stored configuration.
                        existingDevice.setTenderName(previousDevice.getTenderName());
                        existingDevice.setTerminalAddress(previousDevice.getTerminalAddress());
                        existingDevice.setTerminalType(previousDevice.getTerminalType());
                        existingDevice.setTenderId(previousDevice.getTenderId());
                        existingDevice.setAutoEndOfDayTime(previousDevice.getAutoEndOfDayTime());
                        ConfigurationManager.save(context);
                        showError(context, error);
                    }
                });
            }
        }
        else{
            // Turning EFT off removes the tender's terminal. The local entry is removed only after
            // the server confirms the delete; a failed delete keeps it and shows nothing.
            if(existingDevice != null){
                long id = existingDevice.getId();
                hardwareRepo.DeletePaymentDevice(id, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        // Looks the entry up again by id instead of reusing existingDevice,
                        // because the configuration list may have changed while the delete request
                        // ran.
                        ConfigurationPaymentDevice device = ConfigurationManager.getConfig().getPaymentDevices().stream().filter(pD -> pD.getId() == id).findFirst().orElse(null);
                        ConfigurationManager.getConfig().getPaymentDevices().remove(device);
                        ConfigurationManager.save(context);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
        }
        //local
        ConfigurationManager.getConfig().setPaymentDevices(ConfigurationManager.getConfig().getPaymentDevices());
        // Runs without waiting for the callbacks above, so in-place edits to existingDevice are
        // stored at once. The callbacks save again when they finish.
        ConfigurationManager.save(requireContext());

    }

    private void showError(Context context, Throwable error) {
        // Posts the toast to the main looper so that repository callbacks can report errors from
        // any thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show());
    }

    /**
     * Parses into a Date on the epoch day in the default time zone, and Time wraps its
     * milliseconds. For example, "07:45" gives 07:45 local time on 1 January 1970. Any text that
     * is not "HH:mm", including "", returns null.
     */
    private Time getTimeFromEditText() {
        // Create a SimpleDateFormat object to parse the time string in the format "HH:mm"
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            // Parse the time string into a Date object
            Date parsedDate = simpleDateFormat.parse(getBinding().etAutoEndOfDayTime.getText().toString());

            // Create a Time object from the parsed date's time in milliseconds
            return new Time(parsedDate.getTime());
        } catch (ParseException e) {
            // Handle the parse exception if the input format is not valid
            e.printStackTrace();
            return null;
        }
    }

}
