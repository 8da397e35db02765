/*
 * Lets the user choose how much of each line of a past transaction to refund, then collects
 * payment for the refund through TenderDialog and reports the outcome to the parent fragment
 * manager. onViewCreated sizes the window, builds RefundDialogViewModel with the source
 * transaction and wires two lists. Quantity edits in the source list call refundItem and then
 * setDestinationTransactionViewer, and the observer renders that LiveData into the destination
 * list and total. The Refund button opens TenderDialog on a copy of the destination transaction;
 * once its result shows nothing left to pay, sendResult posts the transaction as JSON and
 * dismisses. Cancel posts a false result the same way.
 */
package com.zalvador.pos.ui.transactions.refund;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.databinding.DialogRefundBinding;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.ui.transactions.refund.adapters.TransactionLineAdapter;
import com.zalvador.pos.utilities.NumberUtils;

public class RefundDialog extends BaseDialog {
    public static final String REFUND_REQUEST_TAG = "REFUND_REQUEST_TAG";
    /**
     * Request key passed to setFragmentResult in sendResult; a parent waiting for the refund
     * outcome registers under this key.
     */
    public static final String REFUND_REQUEST_CODE = "15000";
    /**
     * Boolean in the result: true once the tender dialog reports full payment, false on cancel.
     */
    public static final String REFUND_MODEL_RESULT_KEY = "REFUND_MODEL_RESULT_KEY";
    /**
     * JSON of the destination transaction from Transaction.toJson, included with both outcomes.
     */
    public static final String REFUND_RESULT_KEY = "REFUND_RESULT_KEY";

    private DialogRefundBinding binding;
    private RefundDialogViewModel mViewModel;
    /**
     * Source transaction given to newInstance; prepareViewModel hands it to the view model.
     */
    private TransactionDetail paramTransaction;
    private TransactionLineAdapter adTransactionItem;
    private ViewerTransactionItemAdapter adDestinationTransactionItem;

    public static RefundDialog newInstance(TransactionDetail transaction) {
        var f = new RefundDialog();
        f.paramTransaction = transaction;
        return f;
    }

    /**
     * Must run before prepareTransactionItemView, which reads sourceTransactionLines from the view
     * model created here.
     */
    private void prepareViewModel() {
        mViewModel = new ViewModelProvider(this).get(RefundDialogViewModel.class);
        mViewModel.setSourceTransaction(paramTransaction);

        // The observer uses adDestinationTransactionItem, which is created later in onViewCreated;
        // LiveData delivers only once the view lifecycle is started, so the adapter exists before
        // the first call.
        mViewModel.destinationTransactionViewer.observe(getViewLifecycleOwner(), viewer -> {
            binding.tvDestinationTransactionTitle.setText(getResources().getString(R.string.dialog_Refund_tvDestinationTransactionTitle));
            binding.tvRefundTotalAmount.setText(NumberUtils.ConvertAmountToString(viewer.Total));
            adDestinationTransactionItem.setItems(viewer.Lines);
            binding.rvDestinationTransactionItem.smoothScrollToPosition(viewer.Lines.size());
            binding.rvDestinationTransactionItem.invalidate();
        });
    }

    private void prepareTransactionItemView() {
        binding.rvTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvTransactionItem.setHasFixedSize(true);
        adTransactionItem = new TransactionLineAdapter();
        binding.rvTransactionItem.setAdapter(adTransactionItem);
        // The adapter keeps this list itself, so quantity edits in its rows change the view
        // model's own line objects.
        adTransactionItem.setItems(mViewModel.sourceTransactionLines);
        adTransactionItem.setOnItemChangeListener(item->{
           if(item==null) return;
           // An exception from refundItem is printed and dropped; the finally block still rebuilds
           // the viewer, so the destination list shows whatever state the view model holds.
           try {
               mViewModel.refundItem(item);
           }
           catch (Exception ex){
                ex.printStackTrace();
           }
           finally {
               mViewModel.setDestinationTransactionViewer();
           }
        });
    }

    private void prepareDestinationTransactionItemView() {
        binding.rvDestinationTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvDestinationTransactionItem.setHasFixedSize(true);
        adDestinationTransactionItem = new ViewerTransactionItemAdapter();
        binding.rvDestinationTransactionItem.setAdapter(adDestinationTransactionItem);
        adDestinationTransactionItem.setOnItemClickListener(item -> {
        });
    }

    private void showTenderDialog() {
        var fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A tender dialog left under the same tag is removed before a new one is shown.
        Fragment prev = fm.findFragmentByTag("TENDER_REFUND_REQUEST_TAG");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // The tender dialog gets a clone, so the view model's destination transaction changes only
        // when a result comes back; the amount due is the viewer's current Total.
        var modePay = TenderDialog.newInstance("16000", mViewModel.destinationTransaction.clone(), mViewModel.destinationTransactionViewer.getValue().Total,mViewModel.getTenderMethodsFromSource(), Gravity.START | Gravity.CENTER_VERTICAL);
        // Listens under the same key given to TenderDialog; with this fragment as lifecycle owner,
        // results arrive while the refund dialog is started.
        fm.setFragmentResultListener("16000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                var model = result.getBoolean("TENDER_MODEL_RESULT_KEY", false);
                // A false or missing flag leaves everything unchanged.
                if (!model) return;
                var json = result.getString("TENDER_TRANS_RESULT_KEY");
                // The transaction returned by the tender dialog replaces the destination
                // transaction, so a later sendResult posts it.
                mViewModel.destinationTransaction = Transaction.toObject(json);
                // A remaining amount of 0 means fully paid and closes the refund; a missing value
                // also reads as 0. With a nonzero remainder the dialog stays open holding the
                // updated transaction.
                if(result.getFloat("TENDER_REM_RESULT_KEY",0)==0){
                    sendResult(true);
                }
            }
        });

        modePay.show(fm.beginTransaction(), "TENDER_REFUND_REQUEST_TAG");
    }


    /**
     * Posts the outcome and the current destination transaction to the parent fragment manager,
     * then dismisses; the same call serves both a completed refund and Cancel.
     */
    private void sendResult(boolean result) {
        var bundle = new Bundle();
        bundle.putBoolean(REFUND_MODEL_RESULT_KEY, result);
        bundle.putString(REFUND_RESULT_KEY,Transaction.toJson(mViewModel.destinationTransaction));
        getParentFragmentManager().setFragmentResult(REFUND_REQUEST_CODE, bundle);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        var dialog = super.onCreateDialog(savedInstanceState);
        // Applies the window animation style to the dialog's enter and exit.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_refund, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portrait fills the screen through the window layout; landscape instead sets the root
        // layout's minimum size to the display's pixel width and height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
            int height = requireActivity().getResources().getDisplayMetrics().heightPixels;
            requireView().findViewById(R.id.rootLayout).setMinimumWidth(width);
            requireView().findViewById(R.id.rootLayout).setMinimumHeight(height);
        }
        prepareViewModel();
        prepareTransactionItemView();
        prepareDestinationTransactionItemView();

        binding.btRefund.setOnClickListener(v -> {
            showTenderDialog();
        });

        binding.btCancel.setOnClickListener(v -> {
            sendResult(false);
        });
    }
}
