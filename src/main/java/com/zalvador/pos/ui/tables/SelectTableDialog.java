/*
 * Shows a grid of tables, or a number pad, so the user can pick a target table for a transfer or a
 * combine request, then hands the picked table back to the parent fragment manager. The request
 * code and the source table come from the arguments bundle in onCreate. onViewCreated sets the
 * title and button state from them, then builds the view model and the grid. Picking a table calls
 * checkoutTable on the view model, and a non-null result is stored in currentTable and posted as
 * JSON by sendResult, which also dismisses the dialog. Cancel posts a false flag the same way.
 */
package com.zalvador.pos.ui.tables;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.TableItemAdapter;
import com.zalvador.pos.databinding.DialogSelectTableBinding;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.viewmodels.TablesDialogViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectTableDialog extends BaseDialog {
    /**
     * The two request codes double as the fragment-result keys that sendResult posts under, and
     * reqCode picks which one; a reqCode matching neither makes sendResult post nothing before it
     * dismisses.
     */
    public static final String TRANSFER_TABLE_REQUEST_CODE = "12000";
    public static final String COMBINE_TABLE_REQUEST_CODE = "13000";
    public static final String TRANSFER_REQUEST_TAG = "TRANSFER_REQUEST_TAG";
    /**
     * Each result bundle holds a boolean flag under the MODEL key and the table JSON under the
     * RESULT key.
     */
    public static final String TRANSFER_RESULT_KEY = "TRANSFER_RESULT_KEY";
    public static final String TRANSFER_MODEL_RESULT_KEY = "TRANSFER_MODEL_RESULT_KEY";
    public static final String COMBINE_REQUEST_TAG = "COMBINE_REQUEST_TAG";
    public static final String COMBINE_RESULT_KEY = "COMBINE_RESULT_KEY";
    public static final String COMBINE_MODEL_RESULT_KEY = "COMBINE_MODEL_RESULT_KEY";
    private static final String ARG_REQ_CODE = "ARG_REQ_CODE";
    private static final String ARG_REQUEST_TABLE = "ARG_REQUEST_TABLE";

    DialogSelectTableBinding binding;
    private TablesDialogViewModel mViewModel;
    private TableItemAdapter adTableItems;
    /**
     * Set by the two-argument constructor and set again from the arguments in onCreate, so both
     * survive re-creation.
     */
    String reqCode;
    PbDetail requestTable;

    /**
     * Used when the system re-creates the fragment; the fields are then filled only from the
     * arguments bundle in onCreate.
     */
    public SelectTableDialog() {
    }

    /**
     * reqCode and the table (as JSON) travel in the arguments bundle, so they are restored in
     * onCreate when the system re-creates the fragment.
     */
    public SelectTableDialog(String reqCode, PbDetail table) {
        this.reqCode = reqCode;
        requestTable = table;
        Bundle args = new Bundle();
        args.putString(ARG_REQ_CODE, reqCode);
        args.putString(ARG_REQUEST_TABLE, PbDetail.toJson(table));
        setArguments(args);
    }

    public static SelectTableDialog newInstance(String reqCode, PbDetail table) {
        return new SelectTableDialog(reqCode, table);
    }

    private void prepareViewModel() {
        // Scoped to this dialog, so the view model lasts as long as the dialog fragment does.
        mViewModel = new ViewModelProvider(this).get(TablesDialogViewModel.class);
    }

    private void prepareTableItemsView() {
        // Copies the root layout's minimum size, which onViewCreated sets to half the screen
        // before calling this method; calling it earlier would copy the unset size.
        binding.rvTableItems.setMinimumWidth(getView().findViewById(R.id.rootLayout).getMinimumWidth());
        binding.rvTableItems.setMinimumHeight(getView().findViewById(R.id.rootLayout).getMinimumHeight());
        // Five columns, scrolling vertically.
        binding.rvTableItems.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        binding.rvTableItems.setHasFixedSize(true);
        adTableItems = new TableItemAdapter();
        adTableItems.setNoMoreInfo(true);
        binding.rvTableItems.setAdapter(adTableItems);


        // Observed with the dialog's view lifecycle as owner, so this observer is removed when
        // the dialog's view is destroyed.
        mViewModel.allTables.observe(getViewLifecycleOwner(), data -> {
            List<PbDetail> dataTmp = new ArrayList<>();
            // With no request table, or one without a number, every table is shown.
            if (requestTable != null && requestTable.PbNumber != null) {
                // Leave out the table the request was made for
                for (PbDetail obj : data) {
                    // A table is left out only when both level and lowered number match the
                    // request table. For example, with a request table of level 0 and "a1", a
                    // level-1 "a1" stays in the list.
                    if (obj.PbLevel != requestTable.PbLevel || !obj.LoweredPbNumber.equals(requestTable.LoweredPbNumber)) {
                        dataTmp.add(obj);
                    }
                }
            } else {
                dataTmp.addAll(data);
            }
            // Sorts ascending by the value from parsePbNumber, so "2" comes before "10", unlike
            // plain string order.
            Collections.sort(dataTmp, (o1, o2) ->
                    Integer.compare(parsePbNumber(o1.PbNumber), parsePbNumber(o2.PbNumber)));
            adTableItems.setItems(dataTmp);
        });

        adTableItems.setOnItemClickListener(new TableItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PbDetail item) {
                if (item != null) {
                    // Checks out the tapped table by its level and number; the dialog stays open
                    // unless checkout returns a table.
                    mViewModel.checkoutTable(item.PbLevel, item.PbNumber, new TaskCallback<PbDetail>() {
                        @Override
                        public void onSuccess(PbDetail result) {
                            if (result != null) {
                                mViewModel.currentTable = result;
                                sendResult(true);
                            } else {
                                // A null result means no table was opened, so the user sees an
                                // error and can pick again.
                                Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // The failure message is appended on its own line under the generic
                            // error text.
                            Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(PbDetail item) {

            }

            @Override
            public void onMoreInfo(PbDetail item) {

            }
        });

    }

    /**
     * Integer strings sort by their numeric value; any other string gets the key returned by
     * StringUtils.getOrdOfChars and is placed among the numeric ones by that key.
     */
    private int parsePbNumber(String PbNumber){
        if (!NumberUtils.isInteger(PbNumber)){
            return StringUtils.getOrdOfChars(PbNumber);
        } else {
            return Integer.parseInt(PbNumber);
        }
    }

    private void showPbPad() {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment prev = fragmentManager.findFragmentByTag("PBPAD_REQUEST_TAG");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        // The pad is opened with no preset values.
        PbPadDialog newPbPadDialog = PbPadDialog.newInstance(null, null, false);

        // Registered with this dialog as lifecycle owner; registering again for key "5000"
        // replaces the earlier listener for that key.
        fragmentManager.setFragmentResultListener("5000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                // A cancelled pad (false flag, empty number) leaves this dialog open and opens no
                // table.
                if (!bundle.getBoolean("PBPAD_MODEL_RESULT_KEY", false)) return;
                String tablePbNumber = bundle.getString("PBPAD_RESULT_KEY");
                // Only level 0 is checked because the pad always checks out at level 0. The
                // entered number is trimmed and lowercased first, so " A1 " matches a
                // LoweredPbNumber of "a1".
                if (requestTable != null && requestTable.PbNumber != null && requestTable.PbLevel == 0 && tablePbNumber.trim().toLowerCase().equals(requestTable.LoweredPbNumber) ) {
                    Toast.makeText(getContext(), getResources().getString(R.string.dialog_SelectTable_message_cannotUseTheSameTable), Toast.LENGTH_LONG).show();
                } else {
                    // Pad entries always check out at level 0, whatever level the request table
                    // has.
                    mViewModel.checkoutTable(0, tablePbNumber, new TaskCallback<PbDetail>() {
                        @Override
                        public void onSuccess(PbDetail result) {
                            if (result != null) {
                                mViewModel.currentTable = result;
                                sendResult(true);
                            } else {
                                Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        newPbPadDialog.show(fragmentManager.beginTransaction(), "PBPAD_REQUEST_TAG");
    }

    /**
     * modelResult is true after a successful checkout and false on cancel. The dialog is dismissed
     * in both cases, after the result is posted.
     */
    private void sendResult(boolean modelResult) {
        Bundle resultBundle = new Bundle();
        switch (reqCode){
            case TRANSFER_TABLE_REQUEST_CODE:
                resultBundle.putBoolean(TRANSFER_MODEL_RESULT_KEY, modelResult);
                // Sends whatever currentTable holds at the time; on the success paths it was just
                // set to the checked-out table.
                resultBundle.putString(TRANSFER_RESULT_KEY, PbDetail.toJson(mViewModel.currentTable));
                getParentFragmentManager().setFragmentResult(TRANSFER_TABLE_REQUEST_CODE, resultBundle);
                break;

            case COMBINE_TABLE_REQUEST_CODE:
                resultBundle.putBoolean(COMBINE_MODEL_RESULT_KEY, modelResult);
                resultBundle.putString(COMBINE_RESULT_KEY, PbDetail.toJson(mViewModel.currentTable));
                getParentFragmentManager().setFragmentResult(COMBINE_TABLE_REQUEST_CODE, resultBundle);
                break;

        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores both values from the arguments, overwriting anything the constructor set.
        if (getArguments() != null) {
            reqCode = getArguments().getString(ARG_REQ_CODE);
            requestTable = PbDetail.toObject(getArguments().getString(ARG_REQUEST_TABLE));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applies the custom enter and exit animation to the dialog window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field so prepareTableItemsView and the button listeners can
        // reach the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_table, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Half the screen in each direction; for example, a 1920 by 1080 display gives a minimum
        // of 960 by 540.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels / 2;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels / 2;
        getView().findViewById(R.id.rootLayout).setMinimumWidth(width);
        getView().findViewById(R.id.rootLayout).setMinimumHeight(height);
        String tableNumber = "";
        // Without a request number, the title is formatted with an empty table part.
        if (requestTable != null && requestTable.PbNumber != null) {
            tableNumber = getResources().getString(R.string.dialog_SelectTable_message_tableTitle, requestTable.PbNumber);
        }

        // A combine can only target a listed table, so the number-pad button is disabled. Any
        // other request code is treated as a transfer and enables it.
        if (reqCode.equals(COMBINE_TABLE_REQUEST_CODE)) {
            binding.tvDialogTitle.setText(getResources().getString(R.string.dialog_SelectTable_message_combineTableWith, tableNumber));
            binding.btNewTable.setEnabled(false);
        } else {
            binding.tvDialogTitle.setText(getResources().getString(R.string.dialog_SelectTable_message_transferTableTo, tableNumber));
            binding.btNewTable.setEnabled(true);
        }

        // Must run before prepareTableItemsView, which reads mViewModel.allTables.
        prepareViewModel();
        prepareTableItemsView();

        // Opens the number pad so a table not in the grid can be entered by number.
        binding.btNewTable.setOnClickListener(v -> {
            showPbPad();
        });

        binding.btCancel.setOnClickListener(v -> {
            // Cancelling still posts a result, with a false flag, so the parent always hears back.
            sendResult(false);
        });
    }
}
