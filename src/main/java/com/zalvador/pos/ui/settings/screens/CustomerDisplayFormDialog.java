/*
 * Provides a dialog for creating or editing one customer display entry in the local configuration.
 * In onCreate, the presence of screen JSON in the arguments decides between edit and new.
 * onViewCreated sizes the window and loads the display's settings asynchronously, then fillView
 * fills the form. On save, canSave validates the form and writes it into mScreen and
 * mScreenSettings. sendResult then posts the display, merges the server's reply into
 * ConfigurationManager's display list, saves it, posts the settings and returns a fragment result,
 * while cancel returns a false result without any network call.
 */
package com.zalvador.pos.ui.settings.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.databinding.DialogCustomerDisplayFormBinding;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.settings.BluetoothFinderDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.StringUtils;

import java.util.List;
import java.util.UUID;

public class CustomerDisplayFormDialog extends BaseDialog {
    /**
     * Argument key for the screen's JSON; a null value here is what makes onCreate treat the
     * dialog as a new entry.
     */
    protected static final String ARG_ITEM = "ITEM";

    public static final String CUSTOMER_DISPLAY_FORM_REQUEST_TAG = "CUSTOMER_DISPLAY_FORM_REQUEST_TAG";
    /**
     * Key passed to setFragmentResult; the bundle always carries the boolean under the model key,
     * and the screen JSON under the result key only when that boolean is true.
     */
    public static final String CUSTOMER_DISPLAY_FORM_REQUEST_CODE = "49000";
    public static final String CUSTOMER_DISPLAY_FORM_MODEL_RESULT_KEY = "CUSTOMER_DISPLAY_FORM_MODEL_RESULT_KEY";
    public static final String CUSTOMER_DISPLAY_FORM_RESULT_KEY = "CUSTOMER_DISPLAY_FORM_RESULT_KEY";

    private DialogCustomerDisplayFormBinding binding;
    private boolean isNew;

    private ConfigurationScreen mScreen;
    /**
     * One settings object is shared by fillView, canSave and both posts: created in onCreate for a
     * new screen, replaced by the loaded settings, and attached to the stored display after a
     * successful post.
     */
    CustomerDisplaySettings mScreenSettings;
    HardwareRepo hardwareRepo;

    /**
     * For a new screen only the title is set, so every field keeps its layout default; for an
     * edit, each settings field is copied only when non-null.
     */
    private void fillView() {
        if (isNew) {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_CustomerDisplayForm_tvTitleNew));
        } else {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_CustomerDisplayForm_tvTitle));
            binding.edName.getEditText().setText(mScreen.getName());
            binding.swActive.setChecked(mScreen.getActive());
            binding.edScreenAddress.getEditText().setText(mScreen.getScreenAddress());
            if(mScreenSettings !=null)
            {
                if(mScreenSettings.IsPresentationMode !=null)
                {
                    binding.swIsPresentationMode.setChecked(mScreenSettings.IsPresentationMode);
                }
                if(mScreenSettings.TransactionMessageTimeoutInSeconds !=null)
                {
                    binding.edTransactionMessageTimeoutInSeconds.getEditText().setText(String.valueOf(mScreenSettings.TransactionMessageTimeoutInSeconds));
                }

            }
        }
    }

    /**
     * Checks run in order (name, duplicate, address, MAC format, timeout) and the first failure
     * becomes a toast; fields copied into mScreen before a later check fails stay changed.
     */
    protected boolean canSave() {
        try {
            String name = binding.edName.getEditText().getText().toString();
            if (name == null || name.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_CustomerDisplayForm_message_EmptyName));
            }

            // The match is an exact, case-sensitive name comparison and blocks only new entries,
            // so an edited screen can keep its own name.
            ConfigurationScreen existing = ConfigurationManager.getConfig().getCustomerDisplays().stream().filter(survey -> survey.getName().equals(name)).findFirst().orElse(null);
            if (existing != null && isNew) {
                throw new Exception(getResources().getString(R.string.dialog_CustomerDisplayForm_message_DuplicateName));
            }

            String screenAddress = binding.edScreenAddress.getEditText().getText().toString();

            boolean presentationMode=binding.swIsPresentationMode.isChecked();
            // The address is optional only in presentation mode, but a non-empty address must
            // still pass the MAC check below in either mode.
            if(!presentationMode) {
                if (screenAddress == null || screenAddress.trim().equals("")) {
                    throw new Exception(getResources().getString(R.string.dialog_CustomerDisplayForm_message_EmptyAddress));
                }
            }

            if (screenAddress != null && !screenAddress.trim().equals("") && !StringUtils.isValidBluetoothMacAddress(screenAddress)) {
                throw new Exception(getResources().getString(R.string.dialog_CustomerDisplayForm_message_InvalidAddress));
            }

            mScreen.setName(name);
            mScreen.setScreenAddress(screenAddress);
            mScreen.setConnectedScreenType(ConnectedScreenType.CDS);
            mScreen.setActive(binding.swActive.isChecked());

            // The unique id is generated only once, so later edits keep the same hardware id.
            if (mScreen.getHardwareUniqueId() == null || mScreen.getHardwareUniqueId().trim().equals("")) {
                mScreen.setHardwareUniqueId(UUID.randomUUID().toString());
            }
            if(mScreenSettings==null) {
                mScreenSettings=new CustomerDisplaySettings();
            }
            // The switch is copied before the timeout is validated, so a failing timeout still
            // leaves IsPresentationMode updated.
            mScreenSettings.IsPresentationMode = binding.swIsPresentationMode.isChecked();
            String transactionMessageTimeoutInSeconds = binding.edTransactionMessageTimeoutInSeconds.getEditText().getText().toString();
            if (transactionMessageTimeoutInSeconds == null || transactionMessageTimeoutInSeconds.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_CustomerDisplayForm_message_EmptyTransactionMessageTimeoutInSeconds));
            }
            if(!StringUtils.isNumeric(transactionMessageTimeoutInSeconds))
            {
                throw new Exception(getResources().getString(R.string.dialog_CustomerDisplayForm_message_InvalidTransactionMessageTimeoutInSeconds));
            }
            // If Integer.valueOf throws for text that isNumeric accepted, the catch below shows
            // that exception's own message.
            mScreenSettings.TransactionMessageTimeoutInSeconds=Integer.valueOf(transactionMessageTimeoutInSeconds);

            return true;
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Called with (true, mScreen) after a successful canSave, or with (false, null) on cancel;
     * only the first goes to the server.
     */
    private void sendResult(boolean modelResult, ConfigurationScreen itemResult) {
        if (modelResult && itemResult != null) {
            ConnectedScreen cloudScreen = ConfigurationScreen.ConvertToCloud(itemResult);
            hardwareRepo.PostDisplay(cloudScreen, new SingleItemOfDataCallback<ConnectedScreen>() {
                @Override
                public void onSuccess(ConnectedScreen cloudItemResult) {
                    ConfigurationScreen localScreen = ConfigurationScreen.ConvertToLocal(cloudItemResult);
                    List<ConfigurationScreen> customerDisplays = ConfigurationManager.getConfig().getCustomerDisplays();
                    // The stored entry is found by the id in the server's reply; if none matches,
                    // the reply is added as a new entry instead.
                    ConfigurationScreen existingDisplay = customerDisplays.stream().filter(customerDisplay -> customerDisplay.getId() == cloudItemResult.Id).findFirst().orElse(null);
                    if (existingDisplay != null) {
                        // update existing display
                        Mapper.copy(localScreen, existingDisplay);
                        // The settings are attached after the copy so the entry ends up holding
                        // the same settings object that is posted below.
                        existingDisplay.setCustomerDisplaySettings(mScreenSettings);
                    } else {
                        // add new display
                        customerDisplays.add(localScreen);
                        localScreen.setCustomerDisplaySettings(mScreenSettings);
                    }
                    ConfigurationManager.getConfig().setCustomerDisplays(customerDisplays);
                    // The config is saved to disk before the settings post, and no callback is
                    // passed for that post, so a failure there does not stop the dialog from
                    // closing. It uses the application context, so the display the server now
                    // holds is kept even if the dialog was closed meanwhile.
                    ConfigurationManager.save(PosApplication.appContext);

                    hardwareRepo.PostCustomerDisplaySettings(localScreen.getId(), mScreenSettings);
                    // The config save and the settings post have already run, so a dialog closed
                    // during the request still keeps its data; only the fragment result and the
                    // dismiss are skipped.
                    if (!isAdded()) return;

                    Bundle results = new Bundle();
                    results.putBoolean(CUSTOMER_DISPLAY_FORM_MODEL_RESULT_KEY, modelResult);
                    if (modelResult) {
                        // modelResult is always true on this path; the JSON comes from the
                        // server's copy, so it carries the id the server returned.
                        results.putString(CUSTOMER_DISPLAY_FORM_RESULT_KEY, EntityHelper.toJson(localScreen));
                    }
                    getParentFragmentManager().setFragmentResult(CUSTOMER_DISPLAY_FORM_REQUEST_CODE, results);
                    dismiss();
                }

                @Override
                public void onFailure(Throwable error) {
                    if (!isAdded()) return;
                    // Save was disabled on click; turning it back on allows a retry, and the local
                    // configuration has not been touched.
                    binding.btSave.setEnabled(true);
                    Toast toast;
                    CharSequence text = "Unable To save customer display";
                    Context context = requireContext();
                    int duration = Toast.LENGTH_LONG;
                    toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
            });
        } else {
            // The cancel path: no server call and no config change, only a false result.
            Bundle results = new Bundle();
            results.putBoolean(CUSTOMER_DISPLAY_FORM_MODEL_RESULT_KEY, modelResult);
            if (modelResult) {
                results.putString(CUSTOMER_DISPLAY_FORM_RESULT_KEY, EntityHelper.toJson(itemResult));
            }
            getParentFragmentManager().setFragmentResult(CUSTOMER_DISPLAY_FORM_REQUEST_CODE, results);
            dismiss();
        }
    }

    /**
     * Pass null to open the form for a new display, or a ConfigurationScreen JSON string to edit
     * one.
     */
    public static CustomerDisplayFormDialog newInstance(String screenJSON) {
        CustomerDisplayFormDialog dialog = new CustomerDisplayFormDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, screenJSON);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String receiptPaperJSON = getArguments().getString(ARG_ITEM);
            if (receiptPaperJSON != null) {
                // An edited screen gets its settings from the server in onViewCreated, so
                // mScreenSettings stays null until then.
                isNew = false;
                mScreen = EntityHelper.toObject(ConfigurationScreen.class, receiptPaperJSON);
            } else {
                isNew = true;
                mScreen = new ConfigurationScreen();
                mScreenSettings=new CustomerDisplaySettings();
                // Id 0 is what the settings request and the post send for a display that does not
                // exist yet.
                mScreen.setId(0L);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_customer_display_form, container, false);
        // Resize mode shrinks the window when the keyboard opens so the lower fields and buttons
        // stay reachable.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portrait uses about 91% of both screen sides (1080 by 1920 pixels gives 981 by 1745);
        // landscape uses two thirds of the width (1920 gives 1280) and keeps the window's height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int height = (int) ((double) requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);
            int width = (int) ((double) requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
            layoutParams.width = width;
            layoutParams.height = height;
            requireDialog().getWindow().setAttributes(layoutParams);
        } else {
            int width = (int) ((double) requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);
            WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
            layoutParams.width = width;
            requireDialog().getWindow().setAttributes(layoutParams);
        }
        // The repository is built from the Application, not this fragment, and is created before
        // any request or save can use it.
        hardwareRepo = new HardwareRepo(requireActivity().getApplication());
        // fillView runs once the settings arrive or fail to, unless the dialog is gone by then. On
        // failure a toast says so, and mScreenSettings keeps its value from onCreate, which is null
        // when editing. canSave then creates a new settings object.
        hardwareRepo.GetCustomerDisplaySettings(mScreen.getId(), new SingleItemOfDataCallback<CustomerDisplaySettings>() {
            @Override
            public void onSuccess(CustomerDisplaySettings customerDisplaySettings) {
                if (!isAdded()) return;
                mScreenSettings=customerDisplaySettings;
                if(mScreenSettings==null)
                {
                    mScreenSettings=new CustomerDisplaySettings();
                }

                // Values the server leaves null become presentation mode on and a zero timeout, so
                // the edit form shows concrete values.
                if(mScreenSettings.IsPresentationMode==null)
                {
                    mScreenSettings.IsPresentationMode=true;
                }
                if(mScreenSettings.TransactionMessageTimeoutInSeconds==null)
                {
                    mScreenSettings.TransactionMessageTimeoutInSeconds=0;
                }
                fillView();
            }

            @Override
            public void onFailure(Throwable error) {
                if (!isAdded()) return;
                Toast.makeText(requireContext(), "Unable To load customer display settings", Toast.LENGTH_LONG).show();
                fillView();
            }
        });

        binding.btSave.setOnClickListener((v) -> {
            if (canSave()) {
                // Disabling the button stops a second post while the first is in flight; it is
                // enabled again only in the failure callback.
                binding.btSave.setEnabled(false);
                sendResult(true, mScreen);
            }
        });
        // Cancel skips validation entirely.
        binding.btCancel.setOnClickListener((v) -> sendResult(false, null));
        binding.btSearch.setOnClickListener((v) -> {
            FragmentManager fm = getParentFragmentManager();

            // A finder already showing under this tag means a second tap is ignored.
            Fragment prev = fm.findFragmentByTag("BLUETOOTH_REQUEST_TAG");
            if (prev != null) {
                return;
            }

            BluetoothFinderDialog cd = BluetoothFinderDialog.newInstance();
            // The display's current name is handed to the finder through its printerName field.
            cd.printerName = mScreen.getName();

            // The listener is tied to the activity's lifecycle, and registering it again on each
            // tap replaces the earlier one for key 11000; the chosen MAC goes into both mScreen
            // and the field, and canSave later rereads the field.
            fm.setFragmentResultListener("11000", requireActivity(), (k,b)->{
                if(b.getBoolean("BLUETOOTH_MODEL_RESULT_KEY", false)){
                    String mac =b.getString("BLUETOOTH_MAC_RESULT_KEY");
                    String name = b.getString("BLUETOOTH_ITEM_RESULT_KEY");
                    mScreen.setScreenAddress(mac);
                    binding.edScreenAddress.getEditText().setText(mac);
                }
            });

            FragmentTransaction ft = fm.beginTransaction();
            cd.show(ft, "BLUETOOTH_REQUEST_TAG");
        });
        binding.swIsPresentationMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The hardware GUID card is hidden while presentation mode is on and shown when it is
            // off, matching the rule that an address is required only outside presentation mode.
            binding.cvHardwareGUID.setVisibility(isChecked?View.GONE:View.VISIBLE);
        });

    }
}
