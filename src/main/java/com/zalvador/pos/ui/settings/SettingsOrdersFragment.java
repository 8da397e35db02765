/*
 * Builds the order-settings screen and keeps it in step with two stores: the local configuration
 * held by ConfigurationManager, and a per-branch setting object fetched from the back office and
 * posted back to it. The warning-period fields and most switches write straight into the local
 * config, and the switches also save it. The kitchen-ticket switch and the shipping-fee PLU
 * dropdown instead edit the fetched branch setting and post it, and both do nothing until that
 * fetch has succeeded. Payment links are loaded from the back office, mirrored into the config,
 * and then edited through a dialog or deleted from the list.
 */
package com.zalvador.pos.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.SeldatecPaymentLink;
import com.zalvador.pos.dataservices.onlinepos.models.BranchOfficeSetting;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.BranchOfficeSettingRepo;
import com.zalvador.pos.repository.onlinepos.SeldatecSettingRepo;
import com.zalvador.pos.ui.backoffice.base.DropdownItemSelector;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NotificationUtils;
import com.zalvador.pos.utilities.ViewsUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsOrdersFragment extends BaseFragment {
    private EditText edYellowWarningPeriod;
    private EditText edRedWarningPeriod;
    private SwitchCompat swAutoAcceptOrdersOnTable;
    private SwitchCompat swAutoAcceptEatInOrders;
    private SwitchCompat swAutoAcceptTakeawayOrders;
    private SwitchCompat swInfiniteLoopNotificationSoundForNewOrders;
    private SwitchCompat swWriteTheRestOfTheOrderInKitchenTicket;
    private SwitchCompat swAutoFetchOrders;
    private Button btAddNew;
    private RecyclerView rvSeldatecPaymentLink;
    /**
     * Gets the tender list from the local repository and its link rows from the back office fetch,
     * the config after a delete, or the config after the dialog returns.
     */
    SeldatecPaymentLinkAdapter adSeldatecPaymentLink;
    SeldatecSettingRepo seldatecSettingRepo;

    TenderRepository tenderRepository;

    /**
     * Dropdown of open-price PLUs; a choice is stored in the branch setting by its Random rather
     * than as a PLU object.
     */
    DropdownItemSelector<Plu> plusSelector;
    private TextInputLayout spShippingFeePlu;
    BranchOfficeSettingRepo branchOfficeSettingRepo;

    /**
     * Null until GetBranchOfficeSetting succeeds; the kitchen-ticket switch and the PLU selection
     * both check it, so changes made before then are dropped rather than posted.
     */
    BranchOfficeSetting branchOfficeSetting;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_orders, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both repositories must exist before prepareSeldatecPaymentLinkView runs, because it uses
        // them straight away; prepareShippingFeePluView creates its own branch-setting repository.
        seldatecSettingRepo = new SeldatecSettingRepo(requireActivity().getApplication());
        tenderRepository = new TenderRepository(requireActivity().getApplication());
        prepareSeldatecPaymentLinkView();
        prepareShippingFeePluView();


        edYellowWarningPeriod = getView().findViewById(R.id.edYellowWarningPeriod);
        edYellowWarningPeriod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text stores null instead of a number; otherwise the
                // trimmed text is parsed, so "  15 " becomes 15. Only the in-memory config changes
                // here; this watcher makes no save call.
                var value = s.toString().trim().equals("") ? (Integer)null : Integer.valueOf(Integer.parseInt(s.toString().trim()));
                ConfigurationManager.getConfig().setYellowWarningPeriod(value);
            }
        });

        edRedWarningPeriod = getView().findViewById(R.id.edRedWarningPeriod);
        edRedWarningPeriod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the yellow period: blank stores null, otherwise the trimmed text is
                // parsed into the config without saving.
                var value = s.toString().trim().equals("") ? (Integer)null : Integer.valueOf(Integer.parseInt(s.toString().trim()));
                ConfigurationManager.getConfig().setRedWarningPeriod(value);
            }
        });

        swAutoAcceptOrdersOnTable = getView().findViewById(R.id.swAutoAcceptOrdersOnTable);
        // Each plain switch below follows one pattern: write the flag into the config, then save
        // it through saveConfig.
        swAutoAcceptOrdersOnTable.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ConfigurationManager.getConfig().setAutoAcceptOrdersOnTable(isChecked);
                        saveConfig();
                    }
                }
        );

        swAutoAcceptEatInOrders = getView().findViewById(R.id.swAutoAcceptEatInOrders);
        swAutoAcceptEatInOrders.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ConfigurationManager.getConfig().setAutoAcceptEatInOrders(isChecked);
                        saveConfig();
                    }
                }
        );

        swAutoAcceptTakeawayOrders = getView().findViewById(R.id.swAutoAcceptTakeawayOrders);
        swAutoAcceptTakeawayOrders.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ConfigurationManager.getConfig().setAutoAcceptTakeawayOrders(isChecked);
                        saveConfig();
                    }
                }
        );

        swInfiniteLoopNotificationSoundForNewOrders = getView().findViewById(R.id.swInfiniteLoopNotificationSoundForNewOrders);
        swInfiniteLoopNotificationSoundForNewOrders.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ConfigurationManager.getConfig().setInfiniteLoopNotificationSoundForNewOrders(isChecked);
                        saveConfig();
                        // Turning the option off also calls
                        // NotificationUtils.stopNotificationLoop; turning it on starts nothing
                        // here and only records the flag.
                        if (!isChecked){
                            NotificationUtils.stopNotificationLoop();
                        }
                    }
                }
        );

        swAutoFetchOrders = getView().findViewById(R.id.swAutoFetchOrders);
        swAutoFetchOrders.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ConfigurationManager.getConfig().setAutoFetchOrders(isChecked);
                        saveConfig();
                    }
                }
        );

        swWriteTheRestOfTheOrderInKitchenTicket = getView().findViewById(R.id.swWriteTheRestOfTheOrderInKitchenTicket);
        swWriteTheRestOfTheOrderInKitchenTicket.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Toggles made before the branch setting has loaded are ignored. The load
                        // callback assigns branchOfficeSetting before calling setChecked, so if
                        // that call changes the switch state, this listener runs and posts the
                        // same value back.
                        if (branchOfficeSetting == null) {
                            return;
                        }
                        branchOfficeSetting.WriteTheRestOfTheOrderInKitchenTicket = isChecked;
                        // Posts the whole setting object under the current branch id. Success and
                        // failure are both ignored, so the local object keeps the new value even
                        // when the post fails.
                        branchOfficeSettingRepo.UpdateBranchOfficeSetting(
                                ConfigurationManager.getConfig().getBranch().Id,
                                branchOfficeSetting,
                                new SingleItemOfDataCallback<BranchOfficeSetting>() {
                                    @Override
                                    public void onSuccess(BranchOfficeSetting item) {

                                    }

                                    @Override
                                    public void onFailure(Throwable t) {

                                    }
                                });
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The local-config views are refilled each time the page resumes, so they show the config
        // as it stands at that moment.
        fillViewWithValue();
    }

    private void fillViewWithValue() {
        // setText fires the afterTextChanged watchers above, which parse the text back into the
        // config. setChecked calls a switch listener only when the state actually changes, and
        // that listener saves the config. The kitchen-ticket switch is not refreshed here; it is
        // set from the branch setting fetch.
        edYellowWarningPeriod.setText(ConfigurationManager.getConfig().getYellowWarningPeriod().toString());
        edRedWarningPeriod.setText(ConfigurationManager.getConfig().getRedWarningPeriod().toString());
        swAutoAcceptOrdersOnTable.setChecked(ConfigurationManager.getConfig().getAutoAcceptOrdersOnTable());
        swAutoAcceptEatInOrders.setChecked(ConfigurationManager.getConfig().getAutoAcceptEatInOrders());
        swAutoAcceptTakeawayOrders.setChecked(ConfigurationManager.getConfig().getAutoAcceptTakeawayOrders());
        swInfiniteLoopNotificationSoundForNewOrders.setChecked(ConfigurationManager.getConfig().getInfiniteLoopNotificationSoundForNewOrders());
        swAutoFetchOrders.setChecked(ConfigurationManager.getConfig().getAutoFetchOrders());
    }

    private void prepareSeldatecPaymentLinkView() {
        rvSeldatecPaymentLink = getView().findViewById(R.id.rvSeldatecPaymentLink);
        adSeldatecPaymentLink = new SeldatecPaymentLinkAdapter();

        // The fragment is the lifecycle owner here, and the adapter receives each tender list the
        // repository emits.
        tenderRepository.getAllItems().observe(this, adSeldatecPaymentLink::setTenderList);

        // On success the fetched links replace the config's list wholesale and are saved, so the
        // config then mirrors the back office. On failure the adapter and the config keep whatever
        // they held before.
        seldatecSettingRepo.GetSeldatecPaymentLinks(new CollectionOfDataCallback<SeldatecPaymentGatewayLink>() {
            @Override
           public void onSuccess(List<SeldatecPaymentGatewayLink> links) {
                List<SeldatecPaymentLink> paymentLinks = new ArrayList<>();
                for (SeldatecPaymentGatewayLink link : links) {
                    paymentLinks.add(SeldatecPaymentLink.ConvertToLocal(link));
                }

                adSeldatecPaymentLink.setItems(paymentLinks);
                ConfigurationManager.getConfig().setPaymentLinks(paymentLinks);
                ConfigurationManager.save(PosApplication.appContext);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
        // The adapter is attached after the fetch has started; results that arrive later reach the
        // view through setItems.
        rvSeldatecPaymentLink.setAdapter(adSeldatecPaymentLink);

        adSeldatecPaymentLink.setOnItemClickListener(new OnItemClickListener<SeldatecPaymentLink>() {
            @Override
            public void onItemClick(SeldatecPaymentLink item) {
                // A click without an item opens no dialog; only the add button opens an empty
                // form.
                if (item != null) {
                    showFormDialog(item);
                }
            }

            @Override
            public void onItemDelete(SeldatecPaymentLink item) {

                // Local state changes only when the back office reports true; a false result or a
                // failure leaves the config and the list untouched. Only the first config entry
                // with a matching Id is removed.
                seldatecSettingRepo.DeleteSeldatecPaymentLink(item.Id, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (!result) {
                            return;
                        }
                        List<SeldatecPaymentLink> paymentLinks = ConfigurationManager.getConfig().getPaymentLinks();
                        SeldatecPaymentLink link = paymentLinks.stream()
                                .filter(x -> x.Id == item.Id)
                                .findFirst().orElse(null);
                        if (link != null) {
                            paymentLinks.remove(link);
                        }
                        ConfigurationManager.getConfig().setPaymentLinks(paymentLinks);
                        // This uses the application context, so the save still works if the
                        // fragment is detached when this callback arrives.
                        ConfigurationManager.save(PosApplication.appContext);
                        // The list is reloaded from the config instead of being edited directly,
                        // so it shows exactly what was saved.
                        adSeldatecPaymentLink.setItems(ConfigurationManager.getConfig().getPaymentLinks());
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        });

        Button btAddNew = requireView().findViewById(R.id.btAddNew);
        // A null item opens the dialog empty, for a new link.
        btAddNew.setOnClickListener(v -> showFormDialog( null));
    }

    private void prepareShippingFeePluView(){
        branchOfficeSettingRepo = new BranchOfficeSettingRepo(requireActivity().getApplication());
        spShippingFeePlu = requireView().findViewById(R.id.spShippingFeePlu);
        // The dropdown is tied to the view's lifecycle and filled from the open-price PLU source;
        // the two strings are passed to the selector as they stand.
        plusSelector = new DropdownItemSelector<>(Plu.class,
                requireContext(),
                this.getViewLifecycleOwner(),
                spShippingFeePlu,
                new PluRepository(requireActivity().getApplication()).getOpenPriceObserve(),
                "Random",
                "Name1" );
        plusSelector.setSelectItemListener(() -> {
            // A choice is sent only when a PLU is selected and the branch setting has loaded; the
            // whole setting is then posted with the PLU's Random as the shipping-fee PLU.
            if (plusSelector.getSelectedItem() != null && branchOfficeSetting != null){
                branchOfficeSetting.ShippingFeePluRandom = plusSelector.getSelectedItem().Random;
                branchOfficeSettingRepo.UpdateBranchOfficeSetting(
                        ConfigurationManager.getConfig().getBranch().Id,
                        branchOfficeSetting,
                        new SingleItemOfDataCallback<BranchOfficeSetting>() {
                            @Override
                            public void onSuccess(BranchOfficeSetting item) {

                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
            }
        });
        // Loads the dropdown items. The outcome is not checked; the selected item is set
        // separately, from the branch setting fetch.
        plusSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // This callback uses swWriteTheRestOfTheOrderInKitchenTicket, which onViewCreated looks up
        // only after this method returns, so it relies on the result arriving after that lookup.
        branchOfficeSettingRepo.GetBranchOfficeSetting(ConfigurationManager.getConfig().getBranch().Id, new SingleItemOfDataCallback<BranchOfficeSetting>() {
            @Override
            public void onSuccess(BranchOfficeSetting item) {
                branchOfficeSetting = item;
                swWriteTheRestOfTheOrderInKitchenTicket.setChecked(branchOfficeSetting.WriteTheRestOfTheOrderInKitchenTicket);
                Plu selectedPlu = null;
                // The saved PLU is found by matching its Random against the dropdown items loaded
                // so far. For example, a setting whose ShippingFeePluRandom equals the Random of
                // the second loaded item selects that item. If the items have not loaded, the
                // setting names no PLU, or nothing matches, null is passed to setSelectedItem.
                if (item.ShippingFeePluRandom != null && plusSelector.getItems().getValue() != null){
                    List<Plu> plus = plusSelector.getItems().getValue();
                    for(Plu plu : plus){
                        if (plu.Random.equals(item.ShippingFeePluRandom)){
                            selectedPlu = plu;
                            break;

                        }
                    }
                }
                plusSelector.setSelectedItem(selectedPlu);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    protected void showFormDialog(SeldatecPaymentLink item) {
        // An existing link is handed to the dialog as JSON; a new one is handed over as null.
        String jsonItem = null;
        if (item != null) {
            jsonItem = EntityHelper.toJson(item);
        }
        // The dialog's result only triggers a reload of the list from the config's payment links,
        // so an edit appears only once the dialog has written it into that list.
        ViewsUtils.showDialogFragment(getParentFragmentManager(),
                this,
                "SELDATEC_PAYMENT_LINK_REQUEST_TAG",
                "34000",
                SeldatecPaymentLinkDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(jsonItem),
                (requestKey, bundle) -> {
                    adSeldatecPaymentLink.setItems(ConfigurationManager.getConfig().getPaymentLinks());
                });
    }

    /**
     * Saves through the fragment's activity, unlike the network callbacks, which use the
     * application context; it is reached only from the switch listeners, while the view exists.
     */
    private void saveConfig(){
        ConfigurationManager.save(getActivity());
    }

}
