/*
 * Shows the POS app's general settings screen and keeps it in step with the shared configuration
 * returned by ConfigurationManager.getConfig(). onViewCreated looks up every control and attaches
 * a listener that writes the new value into that configuration and persists it at once through
 * saveConfig. It then calls fillViewWithValue, which onResume also calls, to load the stored
 * values back into the controls. Settings kept on the register state (push payment and the manual
 * batch-id flag) are saved locally first and then sent through RegisterStateRepo.PutRegisterState.
 * Choosing a screen-saver video first asks for storage permission if needed, then opens a picker
 * whose result URI is stored.
 */
package com.zalvador.pos.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ApplicationMode;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.FilesUtils;
import com.zalvador.pos.utilities.LocalManager;
import com.zalvador.pos.utilities.Misctool;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no settings of its own: every control reads from and writes to the configuration object,
 * so the views are only a mirror of it.
 */
public class SettingsGeneralFragment extends BaseFragment {
    private SwitchCompat swUseFloorplan;
    private SwitchCompat swUseFastFood;
    private CardView cvShowFastFoodLandingDialog;
    private SwitchCompat swShowFastFoodLandingDialog;
    private CardView cvDefaultDeliveryType;
    private Spinner spDefaultDeliveryType;
    private ArrayAdapter<DeliveryType> spDefaultDeliveryTypeListAdapter;
    private Spinner spApplicationMode;
    private ArrayAdapter<ApplicationMode> spApplicationModeAdapter;
    private Spinner spLanguage;
    private ArrayAdapter<LocalManager.Local> spLanguageListAdapter;
    private SwitchCompat swAutoLogout;
    private CardView cvAutoLogoutPeriod;
    private EditText edAutoLogoutPeriod;
    private SwitchCompat swApplyNFCOnTables;
    private SwitchCompat swOrientation;
    private SwitchCompat swPopupCondimentsOnNewItem;
    private SwitchCompat swAutoNextOnMaxChoiceCondiment;
    private SwitchCompat swOpenModificationCondiments;
    private SwitchCompat swHideCondimentGroupDescription;
    private SwitchCompat swShowReceiptOutputDialog;
    private SwitchCompat swShowTabsPOSKeys;
    private SwitchCompat swShowScannerByDefaultForVouchers;
    private SwitchCompat swBackToFirstPageAfterFinalize;
    private SwitchCompat swPrintOrderQROnReceipt;
    private SwitchCompat swPrintOnSaveTable;
    private SwitchCompat swDoNotPrintModifiersOnReceipt;
    private SwitchCompat swShowTipPopup;
    private CardView cvShowTipAmountBesidePercentage;
    private SwitchCompat swShowTipAmountBesidePercentage;
    private CardView cvHidePayButtonOnTipPage;
    private SwitchCompat swHidePayButtonOnTipPage;
    private CardView cvIsAmountTip;
    private SwitchCompat swIsAmountTip;
    private SwitchCompat swIsManualBatchIdHoldKitchenTickets;
    private SwitchCompat swIsPushPayment;
    private CardView cvPushPaymentSymbol;
    private CardView cvPushPaymentDefaultTender;
    private EditText edPushPaymentSymbol;
    private Spinner spPushPaymentDefaultTender;
    private ArrayAdapter<Tender> spPushPaymentDefaultTenderListAdapter;
    /**
     * Tenders read in fillViewWithValue; they back the push-payment tender spinner and are
     * searched to find the stored default tender's position.
     */
    private List<Tender> tenders;
    /**
     * Its value is stored from three places: a click, each progress change, and onPause.
     */
    private NumberPicker npShowScreenSaverAfter;
    private Button btChooseVideo;
    private TextView tvChooseVideo;

    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment reaches STARTED. It receives the answer to the
     * storage-permission request made by the choose-video button.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Only a granted permission goes on to the picker; a refusal shows a short toast
                // and leaves the stored video unchanged.
                if (isGranted) {
                    chooseVideo();
                } else {
                    Toast.makeText(requireContext(), getResources().getString(R.string.permission_camara_failure), Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Receives the picker result started by chooseVideo. It is registered as a field for the same
     * reason as requestPermissionLauncher.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick, a null result intent or a null URI each leave the stored
                    // video unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri videoUri = data.getData();
                            if (videoUri == null) {
                                return;
                            }
                            // Only the URI's string form is kept. The label below is rebuilt from
                            // the stored string, so it shows what was actually saved.
                            ConfigurationManager.getConfig().setVideoScreenSaver(videoUri.toString());
                            saveConfig();

                            tvChooseVideo.setText(FilesUtils.GetFileNameFromUri(requireContext(), ConfigurationManager.getConfig().getVideoScreenSaver()));
                        }
                    }
                }
            });


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings_general, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // From here getView() returns the view inflated in onCreateView, so the findViewById calls
        // below cannot see a null root.
        super.onViewCreated(view, savedInstanceState);

        swApplyNFCOnTables = getView().findViewById(R.id.swApplyNFCOnTables);
        // Each simple switch below follows the same pattern: the listener writes the checked state
        // into the configuration and saves straight away, so there is no separate save step when
        // leaving the screen.
        swApplyNFCOnTables.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setUseNFCForTables(isChecked);
                saveConfig();
            }
        });

        swOrientation = getView().findViewById(R.id.swOrientation);
        // swShowTabsPOSKeys is looked up further down. This does not fail, because the listener
        // runs only after a state change, and the first programmatic change comes from
        // fillViewWithValue at the end of onViewCreated.
        swOrientation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Portrait mode disables the tabs switch but leaves its stored value as it is. For
                // example, turning portrait on greys out the tabs switch, and its config flag
                // keeps whatever it was.
                swShowTabsPOSKeys.setEnabled(!isChecked);
                ConfigurationManager.getConfig().setPortraitOrientation(isChecked);
                saveConfig();
            }
        });

        swPopupCondimentsOnNewItem = getView().findViewById(R.id.swPopupCondimentsOnNewItem);
        swPopupCondimentsOnNewItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setPopupCondimentsOnNewItem(isChecked);
                saveConfig();
            }
        });

        swAutoNextOnMaxChoiceCondiment = getView().findViewById(R.id.swAutoNextOnMaxChoiceCondiment);
        swAutoNextOnMaxChoiceCondiment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setAutoNextOnMaxChoiceCondiment(isChecked);
                saveConfig();
            }
        });

        swOpenModificationCondiments = getView().findViewById(R.id.swOpenModificationCondiments);
        swOpenModificationCondiments.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setOpenModificationCondiments(isChecked);
                saveConfig();
            }
        });

        swHideCondimentGroupDescription = getView().findViewById(R.id.swHideCondimentGroupDescription);
        swHideCondimentGroupDescription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setHideCondimentGroupDescription(isChecked);
                saveConfig();
            }
        });


        swShowReceiptOutputDialog = getView().findViewById(R.id.swShowReceiptOutputDialog);
        swShowReceiptOutputDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setShowReceiptOutputDialog(isChecked);
                saveConfig();
            }
        });

        cvDefaultDeliveryType = getView().findViewById(R.id.cvDefaultDeliveryType);
        cvShowFastFoodLandingDialog = getView().findViewById(R.id.cvShowFastFoodLandingDialog);
        swUseFastFood = getView().findViewById(R.id.swUseFastFood);
        // Besides storing the flag, this shows or hides the two fast-food-only cards (default
        // delivery type and landing dialog). fillViewWithValue repeats the same visibility rule so
        // that a fresh screen matches.
        swUseFastFood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setIsFastFood(isChecked);
                saveConfig();
                cvDefaultDeliveryType.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                cvShowFastFoodLandingDialog.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        spDefaultDeliveryType = getView().findViewById(R.id.spDefaultDeliveryType);
        // Stores the DeliveryType object itself. The spinner can also report a selection when
        // fillViewWithValue sets its adapter and position, which just saves the value it was
        // loaded from.
        spDefaultDeliveryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DeliveryType selected = (DeliveryType) parent.getItemAtPosition(position);
                ConfigurationManager.getConfig().setDefaultDeliveryType(selected);
                saveConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        swShowFastFoodLandingDialog = getView().findViewById(R.id.swShowFastFoodLandingDialog);
        swShowFastFoodLandingDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setShowFastFoodLandingDialog(isChecked);
                saveConfig();
            }
        });

        swUseFloorplan = getView().findViewById(R.id.swUseFloorplan);
        swUseFloorplan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setIsFloorplan(isChecked);
                saveConfig();
            }
        });

        cvAutoLogoutPeriod = getView().findViewById(R.id.cvAutoLogoutPeriod);
        // Turning auto logout on or off also shows or hides the period card. The period text is
        // stored only while auto logout is on, as afterTextChanged checks.
        swAutoLogout = getView().findViewById(R.id.swAutoLogout);
        swAutoLogout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setAutoLogout(isChecked);
                saveConfig();
                cvAutoLogoutPeriod.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        edAutoLogoutPeriod = getView().findViewById(R.id.edAutoLogoutPeriod);
        // Only afterTextChanged does work, so the value is checked once the edit is complete.
        edAutoLogoutPeriod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While auto logout is off, edits are ignored and the stored period keeps its last
                // value.
                if (ConfigurationManager.getConfig().getAutoLogout()) {
                    // Blank text is stored as null. Text that does not parse as an int is not
                    // stored; for example "3000000000" is beyond int range.
                    Integer value;
                    try {
                        value = s.toString().trim().equals("") ? null : Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Values below 1 are stored as 1 and a toast is shown, but the text itself is
                    // not rewritten. For example, typing "0" or "-5" stores 1 while the field
                    // still shows what was typed. A blank field stores null instead.
                    if (value != null && value < 1) {
                        value = 1;
                        CustomToast.makeText(requireContext(), getString(R.string.fragment_SettingsGeneral_message_autoLogoutValidation), Toast.LENGTH_SHORT).show();
                        // Puts the cursor at the end of the current text after the toast.
                        edAutoLogoutPeriod.setSelection(edAutoLogoutPeriod.getText().length());
                    }

                    // Runs for both null and clamped values; only a parse failure returns earlier
                    // without storing.
                    ConfigurationManager.getConfig().setAutoLogoutPeriod(value);
                    saveConfig();
                }
            }
        });

        swShowScannerByDefaultForVouchers = getView().findViewById(R.id.swShowScannerByDefaultForVouchers);
        swShowScannerByDefaultForVouchers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setShowScannerByDefaultForVouchers(isChecked);
                saveConfig();
            }
        });

        swBackToFirstPageAfterFinalize = getView().findViewById(R.id.swBackToFirstPageAfterFinalize);
        swBackToFirstPageAfterFinalize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setBackToFirstPageAfterFinalize(isChecked);
                saveConfig();
            }
        });

        swPrintOrderQROnReceipt = getView().findViewById(R.id.swPrintOrderQROnReceipt);
        swPrintOrderQROnReceipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setPrintOrderQROnReceipt(isChecked);
                saveConfig();
            }
        });

        swPrintOnSaveTable = getView().findViewById(R.id.swPrintOnSaveTable);
        swPrintOnSaveTable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setPrintOnSaveTable(isChecked);
                saveConfig();
            }
        });

        swDoNotPrintModifiersOnReceipt = getView().findViewById(R.id.swDoNotPrintModifiersOnReceipt);
        swDoNotPrintModifiersOnReceipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setDoNotPrintModifiersOnReceipt(isChecked);
                saveConfig();
            }
        });

        swShowTipPopup = getView().findViewById(R.id.swShowTipPopup);
        swShowTipPopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setShowTipPopup(isChecked);
                saveConfig();
                cvShowTipAmountBesidePercentage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                cvHidePayButtonOnTipPage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                cvIsAmountTip.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        cvShowTipAmountBesidePercentage = getView().findViewById(R.id.cvShowTipAmountBesidePercentage);
        swShowTipAmountBesidePercentage = getView().findViewById(R.id.swShowTipAmountBesidePercentage);
        swShowTipAmountBesidePercentage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setShowTipAmountBesidePercentage(isChecked);
                saveConfig();
            }
        });

        cvHidePayButtonOnTipPage = getView().findViewById(R.id.cvHidePayButtonOnTipPage);
        swHidePayButtonOnTipPage = getView().findViewById(R.id.swHidePayButtonOnTipPage);
        swHidePayButtonOnTipPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setHidePayButtonOnTipPage(isChecked);
                saveConfig();
            }
        });

        cvIsAmountTip = getView().findViewById(R.id.cvIsAmountTip);
        swIsAmountTip = getView().findViewById(R.id.swIsAmountTip);
        swIsAmountTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setIsAmountTip(isChecked);
                saveConfig();
            }
        });

        // This flag and the push-payment settings below live on the register state rather than on
        // the plain configuration fields, so each change is also sent to the online register
        // state.
        swIsManualBatchIdHoldKitchenTickets = getView().findViewById(R.id.swIsManualBatchIdHoldKitchenTickets);
        swIsManualBatchIdHoldKitchenTickets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes straight into the RegisterState object held by the configuration. The
                // same object is then saved locally and passed to PutRegisterState.
                ConfigurationManager.getConfig().getRegisterState().IsManualBatchIdHoldKitchenTickets = isChecked;
                saveConfig();

                // A new repository is created for each change. Both callbacks are empty, so
                // success or failure of the remote update is neither reported nor retried, and the
                // local save above has already happened.
                RegisterStateRepo repo = new RegisterStateRepo(requireActivity().getApplication());
                repo.PutRegisterState(ConfigurationManager.getConfig().getRegisterState(), new SingleItemOfDataCallback<RegisterState>() {
                    @Override
                    public void onSuccess(RegisterState item) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        });

        swIsPushPayment = getView().findViewById(R.id.swIsPushPayment);
        cvPushPaymentSymbol = getView().findViewById(R.id.cvPushPaymentSymbol);
        cvPushPaymentDefaultTender = getView().findViewById(R.id.cvPushPaymentDefaultTender);
        swIsPushPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same write-save-send order as the batch-id switch. It also shows or hides the
                // symbol and default-tender cards.
                ConfigurationManager.getConfig().getRegisterState().IsPushPayment = isChecked;
                saveConfig();
                cvPushPaymentSymbol.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                cvPushPaymentDefaultTender.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                RegisterStateRepo repo = new RegisterStateRepo(requireActivity().getApplication());
                repo.PutRegisterState(ConfigurationManager.getConfig().getRegisterState(), new SingleItemOfDataCallback<RegisterState>() {
                    @Override
                    public void onSuccess(RegisterState item) {
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        });
        edPushPaymentSymbol = getView().findViewById(R.id.edPushPaymentSymbol);
        edPushPaymentSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Symbol edits count only while push payment is on; otherwise the stored symbol is
                // left as it was.
                if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                    String value = s.toString().trim();

                    // A blank symbol falls back to the register number as text and shows a toast.
                    // For example, clearing the field on register 3 stores "3" while the field
                    // stays empty.
                    if (value == null || value.toString().trim().equals("")) {
                        CustomToast.makeText(requireContext(), getString(R.string.fragment_SettingsGeneral_message_pushPaymentSymbol), Toast.LENGTH_SHORT).show();
                        value = String.valueOf(ConfigurationManager.getConfig().getRegister().Number);
                    }

                    // Each keystroke that passes the check causes a local save and a separate
                    // PutRegisterState call.
                    ConfigurationManager.getConfig().getRegisterState().PushPaymentSymbol = value;
                    saveConfig();

                    RegisterStateRepo repo = new RegisterStateRepo(requireActivity().getApplication());
                    repo.PutRegisterState(ConfigurationManager.getConfig().getRegisterState(), new SingleItemOfDataCallback<RegisterState>() {
                        @Override
                        public void onSuccess(RegisterState item) {

                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                }
            }
        });

        spPushPaymentDefaultTender = getView().findViewById(R.id.spPushPaymentDefaultTender);
        spPushPaymentDefaultTender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the tender's Random value is stored; fillViewWithValue later searches the
                // tender list by that value to restore the selection.
                Tender selected = (Tender) parent.getItemAtPosition(position);
                ConfigurationManager.getConfig().getRegisterState().PushPaymentDefaultTenderRandom = selected.Random;
                saveConfig();

                RegisterStateRepo repo = new RegisterStateRepo(requireActivity().getApplication());
                repo.PutRegisterState(ConfigurationManager.getConfig().getRegisterState(), new SingleItemOfDataCallback<RegisterState>() {
                    @Override
                    public void onSuccess(RegisterState item) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Initial enabled state follows swOrientation as it is right now. If fillViewWithValue
        // then changes the orientation switch, its listener updates this again; if it does not
        // change, this line already matches.
        swShowTabsPOSKeys = getView().findViewById(R.id.swShowTabsPOSKeys);
        swShowTabsPOSKeys.setEnabled(!swOrientation.isChecked());
        swShowTabsPOSKeys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigurationManager.getConfig().setShowTabsPOSKeys(isChecked);
                saveConfig();
            }
        });

        spLanguage = getView().findViewById(R.id.spLanguage);
        spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports a selection when fillViewWithValue sets its adapter and
                // position as well as when the user picks one.
                LocalManager.Local selected = (LocalManager.Local) parent.getItemAtPosition(position);

                // When the choice equals the stored language preference nothing happens. This also
                // stops the selection set in fillViewWithValue from restarting the activity again
                // after each restart.
                if (LocalManager.getLanguagePref(requireContext()).equals(selected.Code)) {
                    return;
                }

                // Saves the new locale before restarting, so the restarted activity comes up with
                // that language.
                LocalManager.setNewLocale(requireActivity(), selected.Code);
                // Restart the current activity in a fresh task so the new locale is applied.
                final Intent intent = requireActivity().getIntent();
                // NEW_TASK with CLEAR_TASK removes the current task and starts the activity's own
                // launch intent as the single new root.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spApplicationMode = getView().findViewById(R.id.spApplicationMode);
        spApplicationMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the ApplicationMode enum constant picked from ApplicationMode.values().
                ApplicationMode selected = (ApplicationMode) parent.getItemAtPosition(position);
                ConfigurationManager.getConfig().setAppMode(selected);
                saveConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        npShowScreenSaverAfter = getView().findViewById(R.id.npShowScreenSaverAfter);
        npShowScreenSaverAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picker's current progress instead of an event value, so a click stores
                // whatever the picker shows.
                int value = npShowScreenSaverAfter.getProgress();
                ConfigurationManager.getConfig().setShowScreenSaverAfter(value);
                saveConfig();
            }
        });

        npShowScreenSaverAfter.setNumberPickerChangeListener(new NumberPicker.OnNumberPickerChangeListener() {
            @Override
            public void onProgressChanged(NumberPicker picker, int progress, boolean fromUser) {
                // Saves on every progress change, so stepping from 5 to 10 stores and saves five
                // times.
                int value = picker.getProgress();
                ConfigurationManager.getConfig().setShowScreenSaverAfter(value);
                saveConfig();
            }

            @Override
            public void onStartTrackingTouch(NumberPicker picker) {

            }

            @Override
            public void onStopTrackingTouch(NumberPicker picker) {

            }
        });

        tvChooseVideo = getView().findViewById(R.id.tvChooseVideo);
        btChooseVideo = getView().findViewById(R.id.btChooseVideo);
        // Opens the picker directly when read-storage permission is already granted; otherwise the
        // request launcher asks first and opens the picker from its callback.
        btChooseVideo.setOnClickListener(view1 -> {
            if (Misctool.isReadStoragePermissionGranted(requireContext())) {
                chooseVideo();
            } else {
                requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        // Must run after every view lookup and listener above, since it touches all the fields and
        // its setChecked and setSelection calls can fire those listeners.
        fillViewWithValue();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads all controls each time the fragment comes back to the foreground, so values
        // changed elsewhere show up here.
        fillViewWithValue();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the picker's value once more on leaving, which covers any change the listeners
        // did not report.
        int value = npShowScreenSaverAfter.getProgress();
        ConfigurationManager.getConfig().setShowScreenSaverAfter(value);
        saveConfig();
    }

    /**
     * Copies every stored value into its control and rebuilds the spinner adapters. Because the
     * listeners are already attached, a setChecked that changes a switch, or a spinner selection,
     * runs the matching listener and saves again; the visibility lines here repeat the listeners'
     * rules for cases where no change event fires.
     */
    private void fillViewWithValue() {
        swApplyNFCOnTables.setChecked(ConfigurationManager.getConfig().getUseNFCForTables());
        swOrientation.setChecked(ConfigurationManager.getConfig().getPortraitOrientation());

        swPopupCondimentsOnNewItem.setChecked(ConfigurationManager.getConfig().getPopupCondimentsOnNewItem());
        swAutoNextOnMaxChoiceCondiment.setChecked(ConfigurationManager.getConfig().getAutoNextOnMaxChoiceCondiment());
        swOpenModificationCondiments.setChecked(ConfigurationManager.getConfig().getOpenModificationCondiments());
        swHideCondimentGroupDescription.setChecked(ConfigurationManager.getConfig().getHideCondimentGroupDescription());
        swShowReceiptOutputDialog.setChecked(ConfigurationManager.getConfig().getShowReceiptOutputDialog());

        swUseFastFood.setChecked(ConfigurationManager.getConfig().getIsFastFood());

        // The adapter and its item list are rebuilt on each call, so a repeated call on resume
        // starts from a fresh list.
        spDefaultDeliveryTypeListAdapter = new ArrayAdapter<DeliveryType>(getActivity(), android.R.layout.simple_spinner_item, DeliveryType.getDeliveryTypesValuesForDefault());
        spDefaultDeliveryTypeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDefaultDeliveryType.setAdapter(spDefaultDeliveryTypeListAdapter);
        // Finds the stored delivery type's position by equality within the same set of values the
        // adapter shows.
        spDefaultDeliveryType.setSelection(Arrays.asList(DeliveryType.getDeliveryTypesValuesForDefault()).indexOf(ConfigurationManager.getConfig().getDefaultDeliveryType()));

        cvDefaultDeliveryType.setVisibility(ConfigurationManager.getConfig().getIsFastFood() ? View.VISIBLE : View.GONE);

        cvShowFastFoodLandingDialog.setVisibility(ConfigurationManager.getConfig().getIsFastFood() ? View.VISIBLE : View.GONE);
        swShowFastFoodLandingDialog.setChecked(ConfigurationManager.getConfig().getShowFastFoodLandingDialog());

        swUseFloorplan.setChecked(ConfigurationManager.getConfig().getIsFloorplan());

        swShowScannerByDefaultForVouchers.setChecked(ConfigurationManager.getConfig().getShowScannerByDefaultForVouchers());

        swBackToFirstPageAfterFinalize.setChecked(ConfigurationManager.getConfig().getBackToFirstPageAfterFinalize());

        swAutoLogout.setChecked(ConfigurationManager.getConfig().getAutoLogout());
        cvAutoLogoutPeriod.setVisibility(ConfigurationManager.getConfig().getAutoLogout() ? View.VISIBLE : View.GONE);
        // setText fires the period watcher, which stores the period again when auto logout is on.
        edAutoLogoutPeriod.setText(ConfigurationManager.getConfig().getAutoLogoutPeriod().toString());

        swPrintOrderQROnReceipt.setChecked(ConfigurationManager.getConfig().getPrintOrderQROnReceipt());
        swPrintOnSaveTable.setChecked(ConfigurationManager.getConfig().getPrintOnSaveTable());
        swDoNotPrintModifiersOnReceipt.setChecked(ConfigurationManager.getConfig().getDoNotPrintModifiersOnReceipt());


        swShowTipPopup.setChecked(ConfigurationManager.getConfig().getShowTipPopup());
        cvShowTipAmountBesidePercentage.setVisibility(ConfigurationManager.getConfig().getShowTipPopup() ? View.VISIBLE : View.GONE);
        swShowTipAmountBesidePercentage.setChecked(ConfigurationManager.getConfig().getShowTipAmountBesidePercentage());
        cvHidePayButtonOnTipPage.setVisibility(ConfigurationManager.getConfig().getShowTipPopup() ? View.VISIBLE : View.GONE);
        swHidePayButtonOnTipPage.setChecked(ConfigurationManager.getConfig().getHidePayButtonOnTipPage());
        cvIsAmountTip.setVisibility(ConfigurationManager.getConfig().getShowTipPopup() ? View.VISIBLE : View.GONE);
        swIsAmountTip.setChecked(ConfigurationManager.getConfig().getIsAmountTip());

        // Read from the register state, just as its listener writes to it.
        swIsManualBatchIdHoldKitchenTickets.setChecked(ConfigurationManager.getConfig().getRegisterState().IsManualBatchIdHoldKitchenTickets);

        swShowTabsPOSKeys.setChecked(ConfigurationManager.getConfig().getShowTabsPOSKeys());

        spLanguageListAdapter = new ArrayAdapter<LocalManager.Local>(getActivity(), android.R.layout.simple_spinner_item, LocalManager.getLocals());
        spLanguageListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLanguage.setAdapter(spLanguageListAdapter);
        // Looks up the locale entry for the stored language code, and the next line selects that
        // entry's index in the list returned by LocalManager.getLocals().
        LocalManager.Local local = EntityHelper.findInList(LocalManager.getLocals(), "Code", LocalManager.getLanguagePref(requireContext()));
        spLanguage.setSelection(LocalManager.getLocals().indexOf(local));

        spApplicationModeAdapter = new ArrayAdapter<ApplicationMode>(getActivity(), android.R.layout.simple_spinner_item, ApplicationMode.values());
        spApplicationModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spApplicationMode.setAdapter(spApplicationModeAdapter);
        // Selects the stored mode's index in ApplicationMode.values(), the same array the adapter
        // shows.
        spApplicationMode.setSelection(Arrays.asList(ApplicationMode.values()).indexOf(ConfigurationManager.getConfig().getAppMode()));


        // Any exception in this block, including one from reading tenders, is printed and skipped.
        // The rest of the push-payment setup is then left unfinished, but the screen-saver values
        // below are still loaded.
        try {
            swIsPushPayment.setChecked(ConfigurationManager.getConfig().getRegisterState().IsPushPayment);
            cvPushPaymentSymbol.setVisibility(swIsPushPayment.isChecked() ? View.VISIBLE : View.GONE);
            cvPushPaymentDefaultTender.setVisibility(swIsPushPayment.isChecked() ? View.VISIBLE : View.GONE);
            edPushPaymentSymbol.setText(ConfigurationManager.getConfig().getRegisterState().PushPaymentSymbol);

            TenderRepository tenderRepository = new TenderRepository(getActivity().getApplication());
            // get() waits for the tender read to finish before the adapter is built.
            tenders = tenderRepository.readAll().get();

            spPushPaymentDefaultTenderListAdapter = new ArrayAdapter<Tender>(getActivity(), android.R.layout.simple_spinner_item, tenders);
            spPushPaymentDefaultTenderListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPushPaymentDefaultTender.setAdapter(spPushPaymentDefaultTenderListAdapter);

            // Without a stored default tender the spinner keeps its first item as the selection,
            // and that selection can then be saved as the default by the spinner's listener.
            if (ConfigurationManager.getConfig().getRegisterState().PushPaymentDefaultTenderRandom != null) {
                Tender pushPaymentDefaultTender = EntityHelper.findInList(tenders, "Random", ConfigurationManager.getConfig().getRegisterState().PushPaymentDefaultTenderRandom);
                spPushPaymentDefaultTender.setSelection(tenders.indexOf(pushPaymentDefaultTender));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Converts the stored value with intValue() before passing it to the picker.
        npShowScreenSaverAfter.setProgress(ConfigurationManager.getConfig().getShowScreenSaverAfter().intValue());

        // A null stored video leaves the label as the layout defines it.
        if (ConfigurationManager.getConfig().getVideoScreenSaver() != null) {
            tvChooseVideo.setText(FilesUtils.GetFileNameFromUri(requireContext(), ConfigurationManager.getConfig().getVideoScreenSaver()));
        }
    }

    /**
     * Every setting change on this screen goes through here, so each one persists the whole
     * configuration at once.
     */
    private void saveConfig() {
        ConfigurationManager.save(getActivity());
    }

    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        // The result comes back in galleryLauncher's callback, which stores the chosen URI.
        galleryLauncher.launch(intent);
    }
}
