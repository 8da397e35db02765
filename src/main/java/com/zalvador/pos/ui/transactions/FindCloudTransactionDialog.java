/*
 * Shows a paged list of cloud transactions, filtered by date, in a full-screen dialog, lets the
 * user open one for refund, and reports the outcome to the caller through a fragment result. The
 * shared state lives in FindCloudTransactionViewModel. dateFrom, dateTo and skip are set here
 * before each readTransactions call, and the transactions LiveData feeds the adapter and the
 * paging buttons. Tapping a row fetches its detail through readSingleTransaction, then opens
 * RefundDialog and listens on key "15000" for its outcome. sendResult posts under reqCode and
 * dismisses, with true after a finished refund and false from Close.
 */
package com.zalvador.pos.ui.transactions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.backoffice.TransactionAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.transactions.refund.RefundDialog;
import com.zalvador.pos.viewmodels.FindCloudTransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class FindCloudTransactionDialog extends BaseDialog {
    /**
     * sendResult posts under whichever request code was passed as reqCode, so the matching
     * listener must be registered on that same string.
     */
    public final static String FIND_TRANS_REQUEST_CODE = "14000";
    public final static String FIND_TRANS_REQUEST_TAG = "FIND_TRANS_REQUEST_TAG";

    public final static String FIND_TRANS_FOR_REFUND_REQUEST_CODE = "17000";
    public final static String FIND_TRANS_FOR_REFUND_REQUEST_TAG = "FIND_TRANS_FOR_REFUND_REQUEST_TAG";
    public final static String FIND_TRANS_FOR_REFUND_RESULT_KEY = "FIND_TRANS_FOR_REFUND_RESULT_KEY";


    /**
     * Boolean in the result bundle: true only after a refund completed with a zero tender
     * remainder, false when the user closes the dialog.
     */
    public final static String FIND_TRANS_MODEL_RESULT_KEY = "FIND_TRANS_MODEL_RESULT_KEY";
    public final static String FIND_TRANS_RESULT_KEY = "FIND_TRANS_RESULT_KEY";
    private FindCloudTransactionViewModel mViewModel;

    private RecyclerView rvTransactions;
    private TransactionAdapter adTransactions;
    private TextInputLayout edDateFrom;
    private TextInputLayout edDateTo;

    Button btClose;

    Button btNext;
    Button btPrevious;

    String reqCode;

    public FindCloudTransactionDialog() {
    }

    /**
     * reqCode is the fragment result key used in sendResult. Only
     * FIND_TRANS_FOR_REFUND_REQUEST_CODE also adds the refunded transaction JSON. reqCode is also
     * kept in the arguments, so that onCreate can read it back when the system recreates the
     * fragment.
     */
    public FindCloudTransactionDialog(String reqCode) {
        this.reqCode = reqCode;
        Bundle args = new Bundle();
        args.putString("reqCode", reqCode);
        setArguments(args);
    }

    public static FindCloudTransactionDialog newInstance(String reqCode) {


        return new FindCloudTransactionDialog(reqCode);
    }

    /**
     * Scoped to this dialog, so the date range, page offset and refundedTransaction are not shared
     * with the hosting activity.
     */
    private void prepareViewModel() {
        mViewModel =
                new ViewModelProvider(this).get(FindCloudTransactionViewModel.class);

    }

    /**
     * Must run after prepareViewModel, because it observes mViewModel and starts the first
     * readTransactions. The observer uses btNext and btPrevious, which onViewCreated assigns after
     * this returns; view-lifecycle observers get values only once that lifecycle is started.
     */
    private void prepareTransactionsView() {
        rvTransactions = requireView().findViewById(R.id.rvTransactions);

        // Copies the root layout's minimum size, which onViewCreated has just set to the full
        // display size.
        rvTransactions.setMinimumWidth(requireView().findViewById(R.id.rootLayout).getMinimumWidth());
        rvTransactions.setMinimumHeight(requireView().findViewById(R.id.rootLayout).getMinimumHeight());

        rvTransactions.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rvTransactions.setHasFixedSize(true);

        adTransactions = new TransactionAdapter();
        rvTransactions.setAdapter(adTransactions);

        // Observed with the dialog's view lifecycle as owner, so the observer is removed when the
        // dialog's view is destroyed.
        mViewModel.transactions.observe(getViewLifecycleOwner(), transactions -> {
            // A null list is handled as empty, so the adapter is cleared and the size checks below
            // still work.
            if (transactions == null)
                transactions = new ArrayList<>();
            adTransactions.setItems(transactions);
            rvTransactions.scheduleLayoutAnimation();

            // Page size is 10. A full page of 10 rows enables Next, while a page of 7 disables it.
            // Previous is enabled once skip is at least 10, that is, from the second page on.
            btNext.setEnabled(transactions.size() >= 10);
            btPrevious.setEnabled(mViewModel.skip >= 10);

        });


        // Null taps are ignored; otherwise the full detail is fetched before the refund dialog
        // opens.
        adTransactions.setOnItemClickListener(transaction -> {
            if (transaction != null) {
                mViewModel.readSingleTransaction(transaction, new TaskCallback<TransactionDetail>() {
                    @Override
                    public void onSuccess(TransactionDetail transactionDetail) {
                        // The callback can arrive after this dialog is dismissed, and the isAdded
                        // check keeps the requireActivity and fragment manager calls from running
                        // then.
                        if (!isAdded()) return;
                        showRefundDialog(transactionDetail);
                    }


                    @Override
                    public void onFailure(Throwable t) {
                        if (!isAdded()) return;
                        // Posted through runOnUiThread so the toast is shown on the main thread,
                        // whichever thread runs the callback.
                        requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show());
                    }
                });
            }
        });

        mViewModel.readTransactions();
    }


    /**
     * tag is the clicked field's view tag: "datefrom" edits dateFrom, and any other value edits
     * dateTo.
     */
    private void showDatePicker(String tag) {


        if (tag.equals("datefrom")) {
            // Zero means no date has been chosen yet, so the current time is used as the initial
            // selection.
            if (mViewModel.dateFrom == 0)
                mViewModel.dateFrom = System.currentTimeMillis();

            // Picker selections are UTC midnight millis, so the local offset is added to keep the
            // local date. At UTC+2, local 00:30 on day D is 22:30 UTC on D-1, and adding 2 hours
            // lands on D again.
            MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker()
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .setTitleText(getResources().getString(R.string.dialog_FindCloudTransaction_datePrickerDialog_titleFrom))
                    .setSelection(mViewModel.dateFrom + TimeZone.getDefault().getOffset(mViewModel.dateFrom))
                    .build();
            materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(
                        Long selection) {


                    // Subtracting the offset turns the picker's UTC midnight into local midnight
                    // of the chosen day, which is then formatted in the default time zone.
                    mViewModel.dateFrom = selection - TimeZone.getDefault().getOffset(selection);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String reportDate = sdf.format(new Date(mViewModel.dateFrom));
                    edDateFrom.getEditText().setText(reportDate);

                    // A new range restarts paging from the first page.
                    mViewModel.skip = 0;
                    mViewModel.readTransactions();

                }
            });
            materialDatePicker.show(requireActivity().getSupportFragmentManager(), "Tag");
        } else {
            // Same flow as above, but for the end of the range.
            if (mViewModel.dateTo == 0)
                mViewModel.dateTo = System.currentTimeMillis();

            MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker()
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .setTitleText(getResources().getString(R.string.dialog_FindCloudTransaction_datePrickerDialog_titleTo))
                    .setSelection(mViewModel.dateTo + TimeZone.getDefault().getOffset(mViewModel.dateTo))
                    .build();
            materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(
                        Long selection) {


                    mViewModel.dateTo = selection - TimeZone.getDefault().getOffset(selection);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String reportDate = sdf.format(new Date(mViewModel.dateTo));
                    edDateTo.getEditText().setText(reportDate);

                    mViewModel.skip = 0;
                    mViewModel.readTransactions();

                }
            });
            materialDatePicker.show(requireActivity().getSupportFragmentManager(), "Tag");


        }

    }

    /**
     * Any refund dialog already registered under REFUND_REQUEST_TAG is removed before the new one
     * is created.
     */
    private void showRefundDialog(TransactionDetail transactionDetail) {

        // Create and show the dialog.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("REFUND_REQUEST_TAG");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        RefundDialog newFragment = RefundDialog.newInstance(transactionDetail);

        // Registered with this dialog as lifecycle owner, so the listener is dropped when the
        // dialog is destroyed. "15000" must match the key RefundDialog posts its result under.
        fm.setFragmentResultListener("15000", FindCloudTransactionDialog.this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {

                // Nothing happens unless the refund reports success.
                boolean modelResult = result.getBoolean("REFUND_MODEL_RESULT_KEY", false);

                if (modelResult) {
                    // Kept in the view model so that sendResult can serialize it for the refund
                    // request code.
                    Transaction refundedTrans = Transaction.toObject(result.getString("REFUND_RESULT_KEY"));
                    mViewModel.refundedTransaction = refundedTrans;
                    Float rem = result.getFloat("TENDER_REM_RESULT_KEY", 0f);
                    // Only a zero remainder closes this dialog with success. A missing value reads
                    // as 0f and therefore also counts as finished.
                    if(rem == 0){
                        sendResult(true);
                    }

                }
            }
        });

        newFragment.show(fm.beginTransaction(), "REFUND_REQUEST_TAG");
    }

    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();

        result.putBoolean(FindCloudTransactionDialog.FIND_TRANS_MODEL_RESULT_KEY, modelResult);

        if (reqCode.equals(FindCloudTransactionDialog.FIND_TRANS_FOR_REFUND_REQUEST_CODE))
            result.putString(FindCloudTransactionDialog.FIND_TRANS_FOR_REFUND_RESULT_KEY, Transaction.toJson(mViewModel.refundedTransaction));

        // Posted on the parent fragment manager, and the listener must be registered there under
        // the same reqCode.
        getParentFragmentManager().setFragmentResult(reqCode, result);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores reqCode after recreation, when the framework has used the no-argument
        // constructor and the field is unset.
        if (getArguments() != null) {
            reqCode = getArguments().getString("reqCode");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window animation style is set on the dialog's window attributes before the dialog is
        // returned.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_find_cloud_transaction, container, false);

        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The root layout gets at least the full display size so the dialog covers the screen.
        int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int height = requireActivity().getResources().getDisplayMetrics().heightPixels;

        requireView().findViewById(R.id.rootLayout).setMinimumWidth(width);
        requireView().findViewById(R.id.rootLayout).setMinimumHeight(height);

        // Order matters: the view model must exist before prepareTransactionsView observes it and
        // before the date fields below read dateFrom and dateTo.
        prepareViewModel();
        prepareTransactionsView();


        edDateFrom = requireView().findViewById(R.id.edDateFrom);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String reportDate = sdf.format(new Date(mViewModel.dateFrom));
        edDateFrom.getEditText().setText(reportDate);
        // Both date fields share showDatePicker, and the view tag set in the layout decides which
        // date is edited.
        edDateFrom.getEditText().setOnClickListener(view1 -> {
            showDatePicker(view1.getTag().toString());
        });

        edDateTo = requireView().findViewById(R.id.edDateTo);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        reportDate = sdf.format(new Date(mViewModel.dateTo));
        edDateTo.getEditText().setText(reportDate);
        edDateTo.getEditText().setOnClickListener(view1 -> {
            showDatePicker(view1.getTag().toString());
        });

        btClose = requireView().findViewById(R.id.btClose);
        btNext = requireView().findViewById(R.id.btNext);
        btPrevious = requireView().findViewById(R.id.btPrevious);


        btNext.setOnClickListener(view12 -> {
            // Moves skip by the page size of 10 and reloads; the observer then sets both buttons
            // from the new result.
            mViewModel.skip = mViewModel.skip + 10;
            mViewModel.readTransactions();
        });
        btPrevious.setOnClickListener(view12 -> {
            // Previous is enabled only while skip was at least 10 at the last load.
            mViewModel.skip = mViewModel.skip - 10;
            mViewModel.readTransactions();
        });
        btClose.setOnClickListener(view12 -> {
            // Close reports false.
            sendResult(false);
        });
    }


}
