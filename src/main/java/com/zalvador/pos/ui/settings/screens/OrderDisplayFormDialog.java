/*
 * Lets the user create or edit one order display entry and its six hide-order flags, then reports
 * the outcome to the parent fragment manager. onCreate chooses new or edit from the JSON argument.
 * onViewCreated sizes the window, fetches the display's settings, fills the form once that fetch
 * answers and wires the buttons. Save runs canSave, which validates the fields and copies them
 * into mScreen and mScreenSettings. sendResult then posts the screen, merges the server's reply
 * into the saved order display list, posts the settings and only then reports and dismisses, while
 * Cancel reports false with no network call.
 */
package com.zalvador.pos.ui.settings.screens;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.databinding.DialogOrderDisplayFormBinding;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.OrdersDisplaySettings;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.shared.ScannerDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;

import java.util.List;

public class OrderDisplayFormDialog extends BaseDialog {

    /**
     * Bundle key that newInstance stores the screen JSON under; onCreate treats a null value here
     * as a new screen.
     */
    protected static final String ARG_ITEM = "ITEM";

    public static final String ORDER_DISPLAY_FORM_REQUEST_TAG = "ORDER_DISPLAY_FORM_REQUEST_TAG";
    /**
     * Request key passed to setFragmentResult on both the save and cancel paths, so the parent
     * must listen under this key to get either outcome.
     */
    public static final String ORDER_DISPLAY_FORM_REQUEST_CODE = "36000";
    /**
     * Holds the saved screen as JSON and is only put into the bundle when the model result is
     * true.
     */
    public static final String ORDER_DISPLAY_FORM_RESULT_KEY = "ORDER_DISPLAY_FORM_RESULT_KEY";
    /**
     * Boolean result flag: true after the server accepted the screen, false when the user
     * cancelled.
     */
    public static final String ORDER_DISPLAY_FORM_MODEL_RESULT_KEY = "ORDER_DISPLAY_FORM_MODEL_RESULT_KEY";

    /**
     * Built from the argument or created with id 0 in onCreate; canSave writes the form fields
     * into it before sendResult posts it.
     */
    private ConfigurationScreen mScreen;
    /**
     * Can become null after the settings fetch, so canSave creates a fresh instance before copying
     * the switch states in.
     */
    OrdersDisplaySettings mScreenSettings;

    /**
     * Set in onCreate; decides the title, whether stored values are loaded into the fields, and
     * whether the duplicate-name check runs.
     */
    private boolean isNew;

    private DialogOrderDisplayFormBinding binding;

    HardwareRepo hardwareRepo;

    /**
     * For a new screen only the title is set, so every field and switch keeps its layout default.
     * For an existing one, each hide switch is set only when its flag is non-null, so a missing
     * flag leaves that switch at its layout default rather than forcing it off.
     */
    private void fillView() {
        if (isNew) {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_OrderDisplayForm_tvTitleNew));
        } else {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_OrderDisplayForm_tvTitle));
            binding.edName.getEditText().setText(mScreen.getName());
            binding.swActive.setChecked(mScreen.getActive());
            binding.edHardwareGUID.getEditText().setText(mScreen.getHardwareUniqueId());
            if(mScreenSettings != null){
                if(mScreenSettings.HideDirectSaleOrder != null){
                    binding.swHideDirectSell.setChecked(mScreenSettings.HideDirectSaleOrder);
                }
                if(mScreenSettings.HideTableOrder != null){
                    binding.swHideTable.setChecked(mScreenSettings.HideTableOrder);
                }
                if(mScreenSettings.HideDeliveryOrder != null){
                    binding.swHideDelivery.setChecked(mScreenSettings.HideDeliveryOrder);
                }
                if(mScreenSettings.HidePickupOrder != null){
                    binding.swHidePickup.setChecked(mScreenSettings.HidePickupOrder);
                }
                if(mScreenSettings.HideEatInOrder != null){
                    binding.swHideEatIn.setChecked(mScreenSettings.HideEatInOrder);
                }
                if(mScreenSettings.HideTakeawayOrder != null){
                    binding.swHideTakeaway.setChecked(mScreenSettings.HideTakeawayOrder);
                }
            }
        }
    }

    /**
     * Checks name, name uniqueness and hardware id in that order. The first failure throws, and
     * the catch shows its message as a long toast and returns false before anything is written to
     * mScreen. For example, a name of three spaces trims to empty and stops at the empty-name
     * message.
     */
    protected boolean canSave() {
        try {
            String name = binding.edName.getEditText().getText().toString();
            if (name == null || name.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_OrderDisplayForm_message_EmptyName));
            }
            // Exact, case-sensitive match against the saved order displays; since it only blocks
            // new screens, an edited screen can keep its own name.
            ConfigurationScreen existingScreenWithName = ConfigurationManager.getConfig().getOrderDisplays().stream()
                    .filter(s -> s.getName().equals(name))
                    .findFirst().orElse(null);
            if (existingScreenWithName != null && isNew) {
                throw new Exception(getResources().getString(R.string.dialog_OrderDisplayForm_message_DuplicateName));
            }
            String guid = binding.edHardwareGUID.getEditText().getText().toString();
            if (guid == null || guid.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_OrderDisplayForm_message_EmptyGUID));
            }
            mScreen.setName(name);
            mScreen.setHardwareUniqueId(guid);
            // The type is set to ODS on every save, whatever the loaded JSON held.
            mScreen.setConnectedScreenType(ConnectedScreenType.ODS);
            mScreen.setActive(binding.swActive.isChecked());
            if (mScreenSettings == null) {
                mScreenSettings = new OrdersDisplaySettings();
            }
            // Every switch is copied as a plain boolean, so after a save none of the six flags are
            // null.
            mScreenSettings.HideDirectSaleOrder = binding.swHideDirectSell.isChecked();
            mScreenSettings.HideTableOrder = binding.swHideTable.isChecked();
            mScreenSettings.HideDeliveryOrder = binding.swHideDelivery.isChecked();
            mScreenSettings.HidePickupOrder = binding.swHidePickup.isChecked();
            mScreenSettings.HideEatInOrder = binding.swHideEatIn.isChecked();
            mScreenSettings.HideTakeawayOrder = binding.swHideTakeaway.isChecked();
            return true;
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Only a true result with a screen goes to the server; every other call reports straight away.
     * On the server path the dialog stays open until the post answers, and it dismisses only on
     * success.
     */
    private void sendResult(boolean modelResult, ConfigurationScreen itemResult) {
        if (modelResult && itemResult != null) {
            ConnectedScreen screen = ConfigurationScreen.ConvertToCloud(itemResult);
            hardwareRepo.PostDisplay(screen, new SingleItemOfDataCallback<ConnectedScreen>() {
                @Override
                public void onSuccess(@Nullable ConnectedScreen item) {
                    ConfigurationScreen configScreen = ConfigurationScreen.ConvertToLocal(item);
                    List<ConfigurationScreen> allDisplays = ConfigurationManager.getConfig().getOrderDisplays();
                    // Matched by the id from the server reply, so a new screen sent with id 0 is
                    // appended under its assigned id, while an edited one is copied over its
                    // existing entry in place.
                    ConfigurationScreen existingScreen = allDisplays.stream()
                            .filter(s -> (s.getId() == item.Id.longValue()))
                            .findFirst().orElse(null);
                    if(existingScreen != null){
                        Mapper.copy(configScreen, existingScreen);
                    } else {
                        allDisplays.add(configScreen);
                    }
                    // The screen is stored and saved locally before the settings are posted, and
                    // that settings post takes no callback, so its outcome is not waited for.
                    ConfigurationManager.getConfig().setOrderDisplays(allDisplays);
                    ConfigurationManager.save(requireContext());

                    // Uses the id from the server reply, so a new screen's settings go to the id
                    // it was just given rather than 0.
                    hardwareRepo.PostOrdersDisplaySettings(configScreen.getId(),mScreenSettings);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(ORDER_DISPLAY_FORM_MODEL_RESULT_KEY, modelResult);
                    if (modelResult) {
                        bundle.putString(ORDER_DISPLAY_FORM_RESULT_KEY, EntityHelper.toJson(configScreen));
                    }
                    getParentFragmentManager()
                            .setFragmentResult(ORDER_DISPLAY_FORM_REQUEST_CODE, bundle);
                    // The outer instance is named because inside the callback this refers to the
                    // anonymous callback.
                    OrderDisplayFormDialog.this.dismiss();
                }

                @Override
                public void onFailure(@Nullable Throwable throwable) {
                    // Save was disabled in the click handler to stop a second post while this one
                    // runs; re-enabling it lets the user retry.
                    binding.btSave.setEnabled(true);
                    Toast.makeText(requireContext(), "Unable To save order display", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Cancel path: reports false with no JSON, touches neither the server nor the
            // configuration, and closes at once.
            Bundle bundle = new Bundle();
            bundle.putBoolean(ORDER_DISPLAY_FORM_MODEL_RESULT_KEY, modelResult);
            if (modelResult) {
                bundle.putString(ORDER_DISPLAY_FORM_RESULT_KEY, EntityHelper.toJson(itemResult));
            }
            getParentFragmentManager()
                    .setFragmentResult(ORDER_DISPLAY_FORM_REQUEST_CODE, bundle);
            OrderDisplayFormDialog.this.dismiss();
        }
    }

    /**
     * Pass null to open a blank form for a new screen, or a screen's JSON to edit it.
     */
    public static OrderDisplayFormDialog newInstance(String item) {
        OrderDisplayFormDialog fragment = new OrderDisplayFormDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonModel = getArguments().getString(ARG_ITEM);
            if (jsonModel != null) {
                isNew = false;
                mScreen = EntityHelper.toObject(ConfigurationScreen.class, jsonModel);
            } else {
                isNew = true;
                mScreen = new ConfigurationScreen();
                mScreenSettings = new OrdersDisplaySettings();
                // Id 0 marks the screen as not yet saved and is also the id the settings fetch
                // uses in onViewCreated.
                mScreen.setId(0L);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_order_display_form, container, false);
        // Resizes the window when the keyboard opens so the lower fields stay reachable.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait takes about 91 percent of each screen dimension after truncation, for
            // example 1080 by 1920 pixels gives a 981 by 1745 window.
            int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            int dialogHeight = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);
            WindowManager.LayoutParams params =
                    requireDialog().getWindow().getAttributes();
            params.width = dialogWidth;
            params.height = dialogHeight;
            requireDialog().getWindow().
                    setAttributes(params);
        } else {
            // On a screen 1920 pixels wide this gives 1280; the height is left as the layout sets
            // it.
            int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);//fill only two third of the screen
            WindowManager.LayoutParams params =
                    requireDialog().getWindow().getAttributes();
            params.width = dialogWidth;
            requireDialog().getWindow().
                    setAttributes(params);
        }
        hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        // Settings are fetched by screen id even for a new screen, whose id is 0; a successful
        // reply replaces the empty settings created in onCreate, possibly with null, and the form
        // is filled once the fetch succeeds or fails.
        hardwareRepo.GetOrdersDisplaySettings(mScreen.getId(), new SingleItemOfDataCallback<OrdersDisplaySettings>() {
            @Override
            public void onSuccess(@Nullable OrdersDisplaySettings item) {
                mScreenSettings = item;
                fillView();
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                fillView();
            }
        });

        // The button is disabled only after validation passes, so a rejected form stays clickable
        // for another try.
        binding.btSave.setOnClickListener(view1 -> {
            if (canSave()) {
                binding.btSave.setEnabled(false);
                sendResult(true, mScreen);
            }
        });

        binding.btCancel.setOnClickListener(view1 -> {
            sendResult(false, null);
        });
        binding.btScan.setOnClickListener(view14 -> showScannerDialog());

    }


    /**
     * The tag check stops repeated taps from stacking scanners. The listener is registered on the
     * parent fragment manager with this dialog as lifecycle owner; a positive result with a
     * non-null string fills the hardware id field, and the scanner is dismissed whatever it
     * returns.
     */
    protected void showScannerDialog(){
        String tag = "SCANNER_REQUEST_TAG";
        String callBack = "37000";
        FragmentManager fm = getParentFragmentManager();
        if(fm.findFragmentByTag(tag)!= null)
            return;
        ScannerDialog dialog = ScannerDialog.newInstance(callBack,null);
        fm.setFragmentResultListener(callBack, this, (requestKey, bundle) -> {
            if(bundle.getBoolean("SCANNER_MODEL_RESULT_KEY",false)){
                String item = bundle.getString("SCANNER_RESULT_KEY");
                if(item != null){
                    binding.edHardwareGUID.getEditText().setText(item);
                }
            }
            dialog.dismiss();
        });
        dialog.show(fm.beginTransaction(), tag);
    }
}
