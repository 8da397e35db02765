/*
 * Shows every table (PbDetail) supplied by TablesDialogViewModel.allTables in a grid sorted by
 * table number, and lets the user open one either by tapping it or by typing a number into a
 * PbPadDialog. Both paths call the view model's checkoutTable. On success the returned table is
 * stored as the view model's currentTable and sent to the parent fragment manager as JSON under
 * request key TABLES_REQUEST_CODE, and then the dialog dismisses itself. The close button posts
 * the same result with a false flag. onViewCreated must run prepareViewModel before
 * prepareTableItemsView, because the latter reads mViewModel.
 */
package com.zalvador.pos.ui.tables;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.TableItemAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.databinding.DialogTablesBinding;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.viewmodels.TablesDialogViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.Collections;

public class TablesDialog extends BaseDialog {

    /**
     * Result bundle keys: the boolean says whether a table was opened, and the string holds the
     * table as JSON produced by PbDetail.toJson.
     */
    public static final String TABLES_MODEL_RESULT_KEY = "TABLES_MODEL_RESULT_KEY";
    public static final String TABLES_RESULT_KEY = "TABLES_RESULT_KEY";
    /**
     * Used as the fragment-result request key, so listeners must register for "4000".
     */
    public static final String TABLES_REQUEST_CODE = "4000";
    public static final String TABLES_REQUEST_TAG = "TABLES_REQUEST_TAG";

    private TablesDialogViewModel mViewModel;
    private TableItemAdapter adTableItems;
    private ViewerTransactionItemAdapter adTransactionItem;

    /**
     * Set in onCreateView and read by every later setup step, so nothing may touch it before the
     * view is inflated.
     */
    DialogTablesBinding binding = null;

    public static TablesDialog newInstance() {
        TablesDialog dialogClass = new TablesDialog();
        return dialogClass;
    }

    private void prepareViewModel() {
        mViewModel = new ViewModelProvider(this).get(TablesDialogViewModel.class);
    }

    private void prepareTableItemsView() {
        // Three columns in portrait and ten in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rvTableItems.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        } else {
            binding.rvTableItems.setLayoutManager(new GridLayoutManager(getContext(), 10, RecyclerView.VERTICAL, false));
        }
        binding.rvTableItems.setHasFixedSize(true);

        adTableItems = new TableItemAdapter();
        adTableItems.setNoMoreInfo(true);
        binding.rvTableItems.setAdapter(adTableItems);

        // The observer is tied to this dialog's view lifecycle, so it is removed once the
        // dialog's view is destroyed.
        mViewModel.allTables.observe(getViewLifecycleOwner(), pbDetails -> {
            // Sorts the observed list in place by parsePbNumber, so numeric table numbers order by
            // value: "10", "2", "1" becomes 1, 2, 10 instead of text order. Integer.compare avoids
            // the overflow that subtracting two ints could cause.
            Collections.sort(pbDetails, (e1, e2) -> Integer.compare(parsePbNumber(e1.PbNumber), parsePbNumber(e2.PbNumber)));
            adTableItems.setItems(pbDetails);
            // Refreshes the whole list, because sorting may have moved every row.
            adTableItems.notifyDataSetChanged();
        });

        adTableItems.setOnItemClickListener(new TableItemAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(PbDetail selectedTable) {
                if (selectedTable != null) {
                    // The table is opened by level plus number. A success that returns null shows
                    // the same toast as a failure, only without an exception message.
                    mViewModel.checkoutTable(selectedTable.PbLevel, selectedTable.PbNumber, new TaskCallback<PbDetail>() {
                        @Override
                        public void onSuccess(PbDetail table) {
                            if (table != null) {
                                mViewModel.currentTable = table;
                                sendResult(true);
                            } else {
                                Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(PbDetail selectedTable) {

            }

            @Override
            public void onMoreInfo(PbDetail pbDetail) {

            }

        });
    }

    /**
     * A string of digits sorts by its integer value. Anything else is ranked by
     * StringUtils.getOrdOfChars instead.
     */
    private int parsePbNumber(String s) {
        if (!NumberUtils.isInteger(s)) {
            return StringUtils.getOrdOfChars(s);
        } else
            return Integer.parseInt(s);
    }

    /**
     * currentTable is serialized even when result is false, so the close button passes along
     * whatever table the view model last held.
     */
    private void sendResult(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TABLES_MODEL_RESULT_KEY, result);
        bundle.putString(TABLES_RESULT_KEY, PbDetail.toJson(mViewModel.currentTable));


        getParentFragmentManager().setFragmentResult(TABLES_REQUEST_CODE, bundle);
        TablesDialog.this.dismiss();
    }

    private void showPbPad() {

        FragmentManager fragmentManager = getParentFragmentManager();
        // Returns early if a pad is already showing under this tag, so a double tap on the
        // new-table button cannot stack two pads.
        Fragment existingFragment = fragmentManager.findFragmentByTag("PBPAD_REQUEST_TAG");
        if (existingFragment != null)
            return;

        PbPadDialog pbPadDialogClass = PbPadDialog.newInstance(null, null, false);
        // Listens for the pad's request key "5000", with this dialog as lifecycle owner. A
        // confirmed number is checked out at level 0 and then gets the same success and error
        // handling as a tapped table.
        fragmentManager.setFragmentResultListener("5000", this, (requestKey, result) -> {
            boolean confirmResult = result.getBoolean("PBPAD_MODEL_RESULT_KEY", false);
            if (confirmResult) {
                String pbNumber = result.getString("PBPAD_RESULT_KEY");
                mViewModel.checkoutTable(0, pbNumber, new TaskCallback<PbDetail>() {
                    @Override
                    public void onSuccess(PbDetail table) {
                        if (table != null) {
                            mViewModel.currentTable = table;
                            sendResult(true);
                        } else {
                            Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        pbPadDialogClass.show(fragmentTransaction, "PBPAD_REQUEST_TAG");
    }

    // region Override base Methods
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applies the window animation style to the dialog's window before the dialog is returned
        // for display.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tables, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root's minimum size is set to the full display size in pixels, so the dialog
        // stretches over the whole screen.
        int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int height = requireActivity().getResources().getDisplayMetrics().heightPixels;

        binding.getRoot().setMinimumWidth(width);
        binding.getRoot().setMinimumHeight(height);

        // Order matters: prepareTableItemsView observes mViewModel.allTables, so the view model
        // must exist first.
        prepareViewModel();
        prepareTableItemsView();

        binding.btNewTable.setOnClickListener(clicked -> showPbPad());

        binding.btClose.setOnClickListener(clicked -> sendResult(false));
    }
    // endregion Override base Methods

}
