/*
 * Builds one payment-device entry per EFT tender and keeps the device list in the local
 * configuration aligned with the tenders each time the view is created. Tenders are read from the
 * local repository. Devices are then added or renamed to match the EFT tenders, and devices
 * without a matching EFT tender are dropped. The result is saved and shown, and onPause later
 * saves it again and posts it.
 */
package com.zalvador.pos.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.adapters.SettingsPaymentDeviceAdapter;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.base.BaseFragment;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public class SettingsPaymentDeviceFragment extends BaseFragment {
    private RecyclerView rvPaymentDeviceItems;
    private MaterialTextView tvNoPaymentMethods;
    private SettingsPaymentDeviceAdapter adPaymentDeviceItems;
    /**
     * Used only for the reconciliation in onViewCreated.
     */
    private List<Tender> allTenders;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_payment_device, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TenderRepository tenderRepository = new TenderRepository(getActivity().getApplication());
            try {
                // get() blocks the calling thread until the read completes, so the reconciliation
                // below always sees the full tender list.
                allTenders = tenderRepository.readAll().get();

                List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
                // First pass: every EFT tender gets a device keyed by its Random. A new device
                // starts with an empty string and PaymentDeviceType.None; an existing one takes
                // the tender's current name. Non-EFT tenders are skipped.
                for (Tender tender : allTenders) {
                    if (tender.IsEft){
                        ConfigurationPaymentDevice paymentDevice = null;
                        for (ConfigurationPaymentDevice cpd : paymentDevices) {
                            if (cpd.getTenderId().equals(tender.Random)){
                                paymentDevice = cpd;
                                break;
                            }
                        }
                        if (paymentDevice == null){
                            paymentDevices.add(new ConfigurationPaymentDevice(tender.Random,
                                    tender.Name,
                                    "",
                                    PaymentDeviceType.None));
                        }
                        else{
                            paymentDevice.setTenderName(tender.Name);
                        }
                    }
                }

                // Second pass: devices whose tender is gone or is no longer EFT are collected and
                // then removed in a separate loop, because removing from a standard list inside a
                // for-each over it throws ConcurrentModificationException. For example, with EFT
                // tender A, non-EFT tender B and saved devices for B and C, the first pass adds A
                // and the second removes B and C.
                List<ConfigurationPaymentDevice> missingTenderList = new ArrayList<>();
                for (ConfigurationPaymentDevice cpd : paymentDevices) {
                    boolean exists = false;
                    for (Tender tender : allTenders) {
                        if (cpd.getTenderId().equals(tender.Random)){
                            if (tender.IsEft){
                                exists = true;
                                break;
                            }
                        }

                    }
                    if (!exists){
                        missingTenderList.add(cpd);
                    }
                }

                for (ConfigurationPaymentDevice cpd : missingTenderList) {
                    paymentDevices.remove(cpd);
                }

                ConfigurationManager.getConfig().setPaymentDevices(paymentDevices);
                ConfigurationManager.save(getContext());
            } catch (Exception e){
                e.printStackTrace();
            }


        tvNoPaymentMethods = getView().findViewById(R.id.tvNoPaymentMethods);
        rvPaymentDeviceItems = getView().findViewById(R.id.rvPaymentDeviceItems);
        adPaymentDeviceItems = new SettingsPaymentDeviceAdapter();
        adPaymentDeviceItems.setItems(ConfigurationManager.getConfig().getPaymentDevices());
        rvPaymentDeviceItems.setAdapter(adPaymentDeviceItems);

        // A null or empty list shows the no-payment-methods text in place of the list.
        if ((adPaymentDeviceItems.getItems() == null) || (adPaymentDeviceItems.getItems().size() == 0)) {
            tvNoPaymentMethods.setVisibility(View.VISIBLE);
            rvPaymentDeviceItems.setVisibility(View.GONE);
        } else {
            tvNoPaymentMethods.setVisibility(View.GONE);
            rvPaymentDeviceItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving the page keeps the devices as the tender form keeps its device: saved, and each posted
     * to the back office, a new one taking the id the back office gives it.
     */
    @Override
    public void onPause() {
        super.onPause();
        ConfigurationManager.save(requireContext());
        HardwareRepo hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        // The posts are independent and finish in no set order; a failed post leaves that device's
        // id as it was.
        for (ConfigurationPaymentDevice device : adPaymentDeviceItems.getItems()) {
            hardwareRepo.PostPaymentDevice(ConfigurationPaymentDevice.ConvertToCloud(device), new SingleItemOfDataCallback<PaymentDevice>() {
                @Override
                public void onSuccess(PaymentDevice item) {
                    device.setId(item.Id);
                    // The application context lets this save run even after the fragment has
                    // paused or detached.
                    ConfigurationManager.save(PosApplication.appContext);
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }
    }
}
