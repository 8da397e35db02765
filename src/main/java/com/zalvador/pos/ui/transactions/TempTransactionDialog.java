/*
 * Shows every held transaction from TempTransactionDialogViewModel in a three-column grid. A tap
 * stores the item in the view model, and sendResult reads it back from there to build the result
 * bundle before closing.
 */
package com.zalvador.pos.ui.transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.TempTransactionItemAdapter;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.viewmodels.TempTransactionDialogViewModel;

/**
 * Lists the held (Temp) transactions; the one tapped is returned as JSON under
 * TEMP_TRANS_REQUEST_CODE, Cancel returns no result.
 */
public class TempTransactionDialog extends BaseDialog {

    public final static String TEMP_TRANS_REQUEST_TAG = "TEMP_TRANS_REQUEST_TAG";
    public final static String TEMP_TRANS_REQUEST_CODE = "3000";

    public static final String TEMP_TRANS_MODEL_RESULT_KEY = "TEMP_TRANS_MODEL_RESULT_KEY";
    public static final String TEMP_TRANS_RESULT_KEY = "TEMP_TRANS_RESULT_KEY";

    private TempTransactionDialogViewModel mViewModel;
    private TempTransactionItemAdapter adTempTransactions;

    public static TempTransactionDialog newInstance() {
        return new TempTransactionDialog();
    }

    /**
     * A tap sends true with the TransactionDetail as JSON, while Cancel sends only false; both
     * paths dismiss the dialog.
     */
    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();
        result.putBoolean(TEMP_TRANS_MODEL_RESULT_KEY, modelResult);
        if (modelResult)
            result.putString(TEMP_TRANS_RESULT_KEY, EntityHelper.toJson(mViewModel.getSelectedItem()));
        getParentFragmentManager().setFragmentResult(TEMP_TRANS_REQUEST_CODE, result);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_temp_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(TempTransactionDialogViewModel.class);

        RecyclerView rvTempTransactions = view.findViewById(R.id.rvTempTransactions);
        rvTempTransactions.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adTempTransactions = new TempTransactionItemAdapter();
        rvTempTransactions.setAdapter(adTempTransactions);
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed,
        // and each new list refills the adapter.
        mViewModel.getAllTempTransactions().observe(getViewLifecycleOwner(), adTempTransactions::setItems);

        // The selection goes through the view model first because sendResult serialises
        // getSelectedItem, not the tapped item directly.
        adTempTransactions.setOnItemClickListener((TransactionDetail item) -> {
            mViewModel.setSelectedItem(item);
            sendResult(true);
        });

        view.findViewById(R.id.btCancel).setOnClickListener(v -> sendResult(false));
    }
}
