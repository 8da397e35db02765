/*
 * Displays the outcome of a posted transaction in a rounded dialog sized to a fraction of the
 * screen width. The PostTransactionResult arrives only through the constructor, so after
 * recreation it is null. The texts are then restored from the instance state that
 * onSaveInstanceState wrote.
 */
package com.zalvador.pos.ui.transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogTransactionReceiptBinding;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.NumberUtils;

/**
 * Shown after a transaction posts: the total and the receipt number. Closing it reports to the
 * parent fragment manager under TRANS_RECEIPT_REQUEST_CODE, so the caller can go on (MainActivity
 * may open the fast-food landing dialog).
 */
public class TransactionReceiptDialog extends BaseDialog {
    public static final String TRANS_RECEIPT_REQUEST_TAG = "TRANS_RECEIPT_REQUEST_TAG";
    public static final String TRANS_RECEIPT_REQUEST_CODE = "32000";
    DialogTransactionReceiptBinding binding;
    /**
     * Null after the framework recreates the dialog with the no-argument constructor.
     */
    private PostTransactionResult postTransactionResult;
    private static final String STATE_TOTAL_AMOUNT = "STATE_TOTAL_AMOUNT";
    private static final String STATE_RECEIPT_NUMBER = "STATE_RECEIPT_NUMBER";

    public TransactionReceiptDialog() {
    }

    public TransactionReceiptDialog(PostTransactionResult postTransactionResult) {
        this.postTransactionResult = postTransactionResult;
    }

    public static TransactionReceiptDialog newInstance(PostTransactionResult postTransactionResult) {
        return new TransactionReceiptDialog(postTransactionResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.RoundedCornerDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_transaction_receipt, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is the display width divided by 2.5, so 1920 px gives 768 px; the height
        // follows the content.
        int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.5);
        this.requireDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        // With a receipt, the dialog shows its subtotal (when present) and receipt number; without
        // a receipt, only the transaction number. With no result at all, the texts saved before
        // recreation are put back. A null SubTotal leaves the total text as inflated.
        if (postTransactionResult != null && postTransactionResult.Receipt != null) {
            if (postTransactionResult.Receipt.SubTotal != null)
                binding.tvTotalAmount.setText(NumberUtils.ConvertAmountToString(postTransactionResult.Receipt.SubTotal.floatValue()));
            binding.tvReceiptNumber.setText(String.valueOf(postTransactionResult.Receipt.ReceiptNumber));
        } else if (postTransactionResult != null) {
            binding.tvReceiptNumber.setText(String.valueOf(postTransactionResult.TransactionNumber));
        } else if (savedInstanceState != null) {
            binding.tvTotalAmount.setText(savedInstanceState.getCharSequence(STATE_TOTAL_AMOUNT));
            binding.tvReceiptNumber.setText(savedInstanceState.getCharSequence(STATE_RECEIPT_NUMBER));
        }

        binding.btClose.setOnClickListener(v -> {
            // The bundle carries no data; the request key alone signals that the dialog was
            // closed.
            getParentFragmentManager().setFragmentResult(TRANS_RECEIPT_REQUEST_CODE, new Bundle());
            dismiss();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the displayed strings rather than the result object, so the same texts reappear
        // after recreation; binding is null if the view was never created.
        if (binding != null) {
            outState.putCharSequence(STATE_TOTAL_AMOUNT, binding.tvTotalAmount.getText());
            outState.putCharSequence(STATE_RECEIPT_NUMBER, binding.tvReceiptNumber.getText());
        }
    }
}
