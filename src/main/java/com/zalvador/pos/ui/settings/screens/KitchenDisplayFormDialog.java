/*
 * Provides a dialog that creates or edits one kitchen display screen configuration and saves it to
 * the server and the local configuration. newInstance passes the screen as JSON; onCreate turns it
 * into mScreen, or into a blank screen with id 0 when no JSON is given. onViewCreated sizes the
 * window, loads registers and builds one switch per register, then fills the fields. Save runs
 * canSave to validate and copy the form into mScreen, then sendResult posts it. Cancel and save
 * both report to the parent fragment manager under KITCHEN_DISPLAY_FORM_REQUEST_CODE.
 */
package com.zalvador.pos.ui.settings.screens;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.databinding.DialogKitchenDisplayFormBinding;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.RegisterRepository;
import com.zalvador.pos.repository.onlinepos.HardwareRepo;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.shared.ScannerDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.vectormaster.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class KitchenDisplayFormDialog extends BaseDialog {
    public static final String KITCHEN_DISPLAY_FORM_REQUEST_CODE = "35000";
    public static final String KITCHEN_DISPLAY_FORM_REQUEST_TAG = "KITCHEN_DISPLAY_FORM_REQUEST_TAG";
    public static final String KITCHEN_DISPLAY_FORM_RESULT_KEY = "KITCHEN_DISPLAY_FORM_RESULT_KEY";
    protected static final String ARG_ITEM = "ITEM";
    public static final String KITCHEN_DISPLAY_FORM_MODEL_RESULT_KEY = "KITCHEN_DISPLAY_FORM_MODEL_RESULT_KEY";
    /**
     * True when no JSON item was passed, which switches the title and turns on the duplicate-name
     * check in canSave.
     */
    private boolean isNew;
    private HardwareRepo hardwareRepo;
    private DialogKitchenDisplayFormBinding binding;
    /**
     * The screen being edited; canSave writes the form into this same object before it is sent.
     */
    private ConfigurationScreen mScreen;
    private RegisterRepository registerRepository;
    private List<Register> registers;
    /**
     * One switch per entry in registers, in the same order, each tagged with its Register so the
     * checked numbers can be read back.
     */
    private List<SwitchCompat> registersSwitches = new ArrayList<>();

    /**
     * Must run after mScreen is set in onCreate; for a new screen only the title is set, so the
     * switches keep their layout defaults.
     */
    private void fillView() {
        if (isNew) {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_KitchenDisplayForm_tvTitleNew));
        } else {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_KitchenDisplayForm_tvTitle));
            binding.edName.getEditText().setText(mScreen.getName());
            binding.swActive.setChecked(mScreen.getActive());
            binding.swIsKP1.setChecked(mScreen.KP1);
            binding.swIsKP2.setChecked(mScreen.KP2);
            binding.swIsKP3.setChecked(mScreen.KP3);
            binding.swIsKP4.setChecked(mScreen.KP4);
            binding.swIsKP5.setChecked(mScreen.KP5);
            binding.swIsKP6.setChecked(mScreen.KP6);
            binding.swIsKP7.setChecked(mScreen.KP7);
            binding.swIsKP8.setChecked(mScreen.KP8);
            binding.edHardwareGUID.getEditText().setText(mScreen.getHardwareUniqueId());
        }
    }

    /**
     * Clears the switch list first so it only holds the switches added here, though the grid
     * itself is not cleared.
     */
    private void buildRegisters() {
        registersSwitches.clear();
        for (int i = 0; i < registers.size(); i++) {
            var register = registers.get(i);
            var cardView = new CardView(requireContext());
            cardView.setLayoutParams(new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1)));
            cardView.setUseCompatPadding(true);
            cardView.setCardElevation(4);
            // These params replace the ones set just above, so only the width 0, column weight,
            // 56dp height and top margin take effect.
            var gridLayoutParams = new GridLayout.LayoutParams();
            gridLayoutParams.width = 0;
            // Registers alternate between column 0 and column 1, two per row; for example index 3
            // gives 3 % 2 = 1, the right column.
            gridLayoutParams.columnSpec = GridLayout.spec(i % 2, 1f);
            gridLayoutParams.height = Utils.dpToPx(56);
            cardView.setLayoutParams(gridLayoutParams);
            // Runs after setLayoutParams, but it changes the same params object, so the 2dp top
            // margin still applies.
            gridLayoutParams.setMargins(0, Utils.dpToPx(2), 0, 0);

            var swNet = new SwitchCompat(requireContext());
            swNet.setTag(register);
            swNet.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            int padding = Utils.dpToPx(4);
            swNet.setPadding(padding, padding, padding, padding);
            swNet.setText(getString(R.string.dialog_PluForm_printers_swExRegister, String.valueOf(register.Number)));
            // A checked switch marks a register as excluded; the starting state comes from the
            // screen's saved excluded list.
            swNet.setChecked(mScreen.isExistsInExcludedRegisters(register.Number));
            registersSwitches.add(swNet);
            cardView.addView(swNet);
            binding.glExcludedRegisters.addView(cardView);
        }
    }

    /**
     * Collects the Number of each checked register. Switches without a Register tag are skipped.
     */
    public List<Integer> getRegistersFromSwitchs() {
        List<Integer> result = new ArrayList<>();
        for (SwitchCompat swNet : registersSwitches) {
            if (swNet.getTag() != null && swNet.getTag() instanceof Register) {
                int registerNumber = ((Register) swNet.getTag()).Number;
                if (swNet.isChecked()) {
                    result.add(registerNumber);
                }
            }
        }
        // Returns null rather than an empty list when nothing is checked, so the excluded list on
        // mScreen is set to null.
        return result.size() == 0 ? null : result;
    }

    /**
     * Each check throws an Exception whose message is shown as a long toast, and then false is
     * returned. The fields on mScreen are changed only after all three checks pass.
     */
    protected boolean canSave() {
        try {
            //Check for kitchen display name
            String dspName = binding.edName.getEditText().getText().toString();
            if (dspName == null || dspName.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_KitchenDisplayForm_message_EmptyName));
            }

            //Check for existing kitchen display name
            var matchedDsp = ConfigurationManager.getConfig().getKitchenDisplays().stream().filter(a -> a.getName().equals(dspName)).findFirst().orElse(null);
            // The duplicate is only rejected for a new screen; when editing, a match is allowed
            // because it is usually the screen itself.
            if (matchedDsp != null && isNew) {
                throw new Exception(getResources().getString(R.string.dialog_KitchenDisplayForm_message_DuplicateName));
            }

            //Check for GUID
            String dspGUID = binding.edHardwareGUID.getEditText().getText().toString();
            if (dspGUID == null || dspGUID.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_KitchenDisplayForm_message_EmptyGUID));
            }

            mScreen.setName(dspName);
            mScreen.setHardwareUniqueId(dspGUID);
            // The type is always set to KDS, whatever the loaded item held.
            mScreen.setConnectedScreenType(ConnectedScreenType.KDS);
            mScreen.setActive(binding.swActive.isChecked());
            mScreen.KP1 = binding.swIsKP1.isChecked();
            mScreen.KP2 = binding.swIsKP2.isChecked();
            mScreen.KP3 = binding.swIsKP3.isChecked();
            mScreen.KP4 = binding.swIsKP4.isChecked();
            mScreen.KP5 = binding.swIsKP5.isChecked();
            mScreen.KP6 = binding.swIsKP6.isChecked();
            mScreen.KP7 = binding.swIsKP7.isChecked();
            mScreen.KP8 = binding.swIsKP8.isChecked();
            mScreen.setExcludedRegisters(getRegistersFromSwitchs());

        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * With a saved item, posts it to the server and finishes only after the reply arrives. When
     * cancelling, it reports at once with modelResult false and no item.
     */
    private void sendResult(boolean modelResult, ConfigurationScreen itemResult) {
        if (modelResult && itemResult != null) {
            var result = ConfigurationScreen.ConvertToCloud(itemResult);
            hardwareRepo
                    .PostDisplay(result, new SingleItemOfDataCallback<>() {
                        @Override
                        public void onSuccess(ConnectedScreen item) {
                            // The local entry is built from the server's reply, not from mScreen,
                            // so a new screen gets the id the server returned.
                            var syncItem = ConfigurationScreen.ConvertToLocal(item);
                            var kitchenDisplays = ConfigurationManager.getConfig().getKitchenDisplays();
                            // Matches on id; a match has the synced fields copied into the stored
                            // entry, and otherwise the synced entry is appended.
                            var matchedModel = kitchenDisplays.stream().filter(a -> a.getId() == item.Id).findFirst().orElse(null);
                            if (matchedModel != null)
                                Mapper.copy(syncItem, matchedModel);
                            else
                                kitchenDisplays.add(syncItem);
                            ConfigurationManager.getConfig().setKitchenDisplays(kitchenDisplays);
                            // Saves the configuration before notifying the caller, so any listener
                            // that reads ConfigurationManager sees the updated list.
                            ConfigurationManager.save(requireContext());

                            Bundle result = new Bundle();
                            result.putBoolean(KITCHEN_DISPLAY_FORM_MODEL_RESULT_KEY, modelResult);
                            if (modelResult)
                                result.putString(KITCHEN_DISPLAY_FORM_RESULT_KEY, EntityHelper.toJson(syncItem));
                            getParentFragmentManager().setFragmentResult(KITCHEN_DISPLAY_FORM_REQUEST_CODE, result);
                            dismiss();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Enables the save button again, after the click handler disabled it,
                            // so the user can retry; the dialog stays open.
                            binding.btSave.setEnabled(true);
                            Toast.makeText(requireContext(), "Unable To save kitchen display", Toast.LENGTH_LONG).show();
                            return;
                        }
                    });
        } else {
            Bundle result = new Bundle();
            result.putBoolean(KITCHEN_DISPLAY_FORM_MODEL_RESULT_KEY, modelResult);
            if (modelResult)
                result.putString(KITCHEN_DISPLAY_FORM_RESULT_KEY, EntityHelper.toJson(itemResult));
            getParentFragmentManager().setFragmentResult(KITCHEN_DISPLAY_FORM_REQUEST_CODE, result);
            dismiss();
        }
    }

    /**
     * The JSON may be null, and onCreate treats that as creating a new screen.
     */
    public static KitchenDisplayFormDialog newInstance(String jsonIem) {
        KitchenDisplayFormDialog fragment = new KitchenDisplayFormDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, jsonIem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so this path runs for any dialog built through it.
        if (getArguments() != null) {
            var jsonItem = getArguments().getString(ARG_ITEM);
            if (jsonItem != null) {
                isNew = false;
                mScreen = EntityHelper.toObject(ConfigurationScreen.class, jsonItem);
            } else {
                isNew = true;
                mScreen = new ConfigurationScreen();
                mScreen.setId(0L);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kitchen_display_form, container, false);
        // Makes the window resize when the keyboard opens, so fields are not hidden behind it.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Portrait takes about 91% of both screen sizes; for example, 1080 px / 1.1 gives 981 px
        // wide. Landscape sets only the width, to two thirds, so 1920 px gives 1280 px, and the
        // height is left as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            var screenWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            var screenHeight = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = screenWidth;
            params.height = screenHeight;
            requireDialog().getWindow().setAttributes(params);
        } else {
            var screenWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = screenWidth;
            requireDialog().getWindow().setAttributes(params);
        }

        hardwareRepo = new HardwareRepo(requireActivity().getApplication());

        registerRepository = new RegisterRepository(requireActivity().getApplication());
        try {
            // Blocks until the register read completes, and any failure is rethrown as a
            // RuntimeException. buildRegisters needs both registers and mScreen, so it must follow
            // onCreate.
            registers = registerRepository.readAll().get();
            buildRegisters();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }

        // Fills the fields after the register switches exist; the two do not touch the same views.
        fillView();

        binding.btSave.setOnClickListener(v -> {
            if (canSave()) {
                // Disables the button before posting so repeated taps cannot send the same screen
                // twice; only the failure callback enables it again.
                binding.btSave.setEnabled(false);
                sendResult(true, mScreen);
            }
        });

        binding.btCancel.setOnClickListener(v -> {
            // Sends modelResult false, so the parent gets no item and nothing is posted.
            sendResult(false, null);
        });

        binding.btScan.setOnClickListener(v -> {
            showScannerDialog();
        });
    }

    /**
     * Opens the scanner once; if a fragment with the scanner tag already exists, the call returns
     * without doing anything.
     */
    protected void showScannerDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment dialogWithTag = fragmentManager.findFragmentByTag("SCANNER_REQUEST_TAG");
        if (dialogWithTag != null) return;
        var scannerDialog = ScannerDialog.newInstance("37000", null);
        // The listener key must match the key given to ScannerDialog.newInstance. It is tied to
        // this dialog's lifecycle, so it stops when the dialog is destroyed.
        fragmentManager.setFragmentResultListener("37000", this, (requestCode, result) -> {
            var accepted = result.getBoolean("SCANNER_MODEL_RESULT_KEY", false);
            if (accepted) {
                // A non-null scanned string replaces the hardware ID text. The scanner is
                // dismissed whether or not the result was accepted.
                var jsonItem = result.getString("SCANNER_RESULT_KEY");
                if (jsonItem != null)
                    binding.edHardwareGUID.getEditText().setText(jsonItem);
            }
            scannerDialog.dismiss();
        });
        scannerDialog.show(fragmentManager.beginTransaction(), "SCANNER_REQUEST_TAG");
    }
}
