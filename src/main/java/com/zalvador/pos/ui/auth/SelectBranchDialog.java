/*
 * Lets the user pick a branch and then one of its registers, and stores both picks as the local
 * configuration. Branches are fetched asynchronously into the first dropdown as soon as the view
 * exists. Clicking a branch clears any chosen register and fetches that branch's registers into
 * the second dropdown. Save copies both backoffice models into local models, writes and reloads
 * the configuration, and posts a true fragment result before dismissing. The two adapters and the
 * two selections are shared between the fetch callbacks and the click listeners.
 */
package com.zalvador.pos.ui.auth;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogSelectBranchBinding;
import com.zalvador.pos.dataservices.backoffice.models.Branch;
import com.zalvador.pos.dataservices.backoffice.models.Register;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.backoffice.RegisterRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;

public class SelectBranchDialog extends BaseDialog {

    /**
     * Result identifiers for the caller. sendResult uses the literal values of
     * SELECT_BRANCH_REQUEST_CODE and SELECT_BRANCH_MODEL_RESULT_KEY, so a listener registered
     * under "25000" reads the boolean under SELECT_BRANCH_MODEL_RESULT_KEY.
     */
    public static final String SELECT_BRANCH_REQUEST_TAG = "SELECT_BRANCH_REQUEST_TAG";
    public static final String SELECT_BRANCH_REQUEST_CODE = "25000";
    public static final String SELECT_BRANCH_MODEL_RESULT_KEY = "SELECT_BRANCH_MODEL_RESULT_KEY";

    public static SelectBranchDialog newInstance() {
        SelectBranchDialog fragment = new SelectBranchDialog();
        return fragment;
    }

    /**
     * Assigned in onCreateView; the fetch callbacks and click listeners reach both dropdowns
     * through it.
     */
    DialogSelectBranchBinding binding = null;
    /**
     * Each adapter is rebuilt on every successful fetch, and the item click listeners read the
     * chosen item by position from whichever adapter is current.
     */
    private ArrayAdapter<Branch> spinnerBranchListAdapter;
    private ArrayAdapter<Register> spinnerRegisterListAdapter;

    /**
     * Both stay null until the user clicks an item, and Save does nothing while either is null.
     */
    private Branch selectedBranch = null;
    private Register selectedRegister = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_branch, container, false);
        return binding.getRoot();
    }

    /**
     * Shows a blocking progress dialog, asks BranchRepo for all branches, and on success attaches
     * them to the branch dropdown. The progress dialog is dismissed on both success and failure,
     * and failure only shows a toast.
     */
    private void readBranches() {

        Context context = getView().getContext();

        if (context == null) return;

        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setMessage(getResources().getString(R.string.dialog_SelectBranch_message_getBranches));
        customProgressDialog.setIndeterminate(true);
        // Not cancellable, so the user cannot touch the dropdowns until the fetch answers.
        customProgressDialog.setCancelable(false);
        customProgressDialog.show();

        BranchRepo branchRepo = new BranchRepo(getActivity().getApplication());
        branchRepo.getAll(new CollectionOfDataCallback<Branch>() {
            @Override
            public void onSuccess(List<Branch> items) {

                // The repository must hand back an ArrayList, or this cast throws
                // ClassCastException.
                ArrayList<Branch> allBranches =(ArrayList<Branch>) items;

                // ArrayAdapter renders each Branch with its toString() inside
                // global_dropdown_item.
                spinnerBranchListAdapter = new ArrayAdapter<Branch>(context, R.layout.global_dropdown_item, allBranches);
                spinnerBranchListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The branch field wraps an AutoCompleteTextView, and setting its adapter supplies
                // the dropdown choices.
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) binding.spBranches.getEditText();
                autoCompleteTextView.setAdapter(spinnerBranchListAdapter);

                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t) {

                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }

                Toast.makeText(context, getResources().getString(R.string.dialog_SelectBranch_message_errorWhileGettingBranches), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as readBranches, but it asks RegisterRepo only for the registers of branchId and
     * fills the register dropdown.
     */
    private void readRegisters(int branchId) {

        Context context = getView().getContext();

        if (context == null) return;

        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setMessage(getResources().getString(R.string.dialog_SelectBranch_message_getRegisters));
        customProgressDialog.setIndeterminate(true);
        customProgressDialog.setCancelable(false);
        customProgressDialog.show();

        RegisterRepo registerRepo = new RegisterRepo(getActivity().getApplication());
        // Choosing a different branch triggers another fetch and swaps the register adapter, and
        // selectedRegister is cleared until a register of the new branch is clicked.
        registerRepo.getAll(branchId, new CollectionOfDataCallback<Register>() {
            @Override
            public void onSuccess(List<Register> items) {

                ArrayList<Register> allRegisters =(ArrayList<Register>) items;

                spinnerRegisterListAdapter = new ArrayAdapter<Register>(context, R.layout.global_dropdown_item, allRegisters);
                spinnerRegisterListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) binding.spRegisters.getEditText();
                autoCompleteTextView.setAdapter(spinnerRegisterListAdapter);

                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t) {

                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }

                Toast.makeText(context, getResources().getString(R.string.dialog_SelectBranch_message_errorWhileGettingRegisters), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends only the boolean and then dismisses; in this dialog it is called with true, after a
     * successful save.
     */
    private void sendResult(boolean modelResult) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SELECT_BRANCH_MODEL_RESULT_KEY", modelResult);
        getParentFragmentManager().setFragmentResult("25000", bundle);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Landscape uses a third of the screen width, and portrait uses width / 1.2. For a 1080 px
        // wide screen that is 360 px in landscape and 900 px in portrait.
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        width /= 3;

        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = (int)(displayMetrics.widthPixels / 1.2);
        }

        getView().findViewById(R.id.rootLayout).setMinimumWidth(width);

        // Keeps the keyboard hidden when the dialog opens, because both fields are picked from
        // dropdowns.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The branch adapter exists before any branch click can happen, because items only appear
        // after onSuccess has attached it.
        readBranches();

        AutoCompleteTextView autoCompleteTextViewBranches = (AutoCompleteTextView) binding.spBranches.getEditText();
        autoCompleteTextViewBranches.setOnItemClickListener((parent, view1, position, id) -> {
            // Position indexes the current adapter, and the Id of the chosen branch selects which
            // registers to load.
            selectedBranch = spinnerBranchListAdapter.getItem(position);
            selectedRegister = null;
            readRegisters(selectedBranch.Id);
        });

        AutoCompleteTextView autoCompleteTextViewRegisters = (AutoCompleteTextView) binding.spRegisters.getEditText();
        autoCompleteTextViewRegisters.setOnItemClickListener((parent, view1, position, id) -> {
            selectedRegister = spinnerRegisterListAdapter.getItem(position);
        });

        binding.btSave.setOnClickListener(v -> {

            // Without both picks the click is ignored with no message.
            if (selectedBranch == null || selectedRegister == null) return;

            // Convert the backoffice models into the locally stored configuration models
            com.zalvador.pos.localdata.models.Branch storedBranch = new com.zalvador.pos.localdata.models.Branch();
            Mapper.copy(selectedBranch, storedBranch);
            ConfigurationManager.getConfig().setBranch(storedBranch);

            com.zalvador.pos.localdata.models.Register storedRegister = new com.zalvador.pos.localdata.models.Register();
            Mapper.copy(selectedRegister, storedRegister);
            ConfigurationManager.getConfig().setRegister(storedRegister);

            // The configuration is reloaded and the result sent only when save reports success;
            // otherwise the dialog stays open.
            if(ConfigurationManager.save(getContext())) {
                ConfigurationManager.load(getContext());
                sendResult(true);
            }
        });
    }
}
