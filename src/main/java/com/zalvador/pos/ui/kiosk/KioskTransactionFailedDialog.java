/*
 * Shows a dialog with the total of a failed kiosk transaction and two buttons: Retry and Cancel.
 * The total travels through the fragment arguments, so a dialog recreated by the system shows the
 * same amount. Either button posts a boolean fragment result to the parent fragment manager under
 * KIOSK_TRANS_FAILED_REQUEST_CODE, with true for retry and false for cancel, and then dismisses
 * the dialog.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogKioskTransactionFailedBinding;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;

public class KioskTransactionFailedDialog extends BaseDialog {

    DialogKioskTransactionFailedBinding binding;
    TransactionViewModel transactionViewModel;
    /**
     * This is the request key sendResult posts under, so a caller must register its result
     * listener on the parent fragment manager with this value.
     */
    public static final String KIOSK_TRANS_FAILED_REQUEST_CODE = "45000";
    public static final String KIOSK_TRANS_FAILED_REQUEST_TAG = "KIOSK_TRANS_FAILED_REQUEST_TAG";
    public static final String KIOSK_TRANS_FAILED_RESULT_KEY = "KIOSK_TRANS_FAILED_RESULT_KEY";
    public static final String KIOSK_TRANS_FAILED_MODEL_RESULT_KEY = "KIOSK_TRANS_FAILED_MODEL_RESULT_KEY";
    /**
     * Restored from the arguments in onCreate; it stays 0 when the dialog was built with the
     * no-argument constructor.
     */
    private float totalAmount;


    public static KioskTransactionFailedDialog newInstance(float totalAmount) {
        return new KioskTransactionFailedDialog(totalAmount);
    }

    /**
     * Used when the system recreates the fragment; the total then comes only from the saved
     * arguments.
     */
    public KioskTransactionFailedDialog() {
    }

    /**
     * The total is also kept in the arguments, so that onCreate can read it back when the system
     * recreates the dialog.
     */
    public KioskTransactionFailedDialog(float totalAmount){
        this.totalAmount = totalAmount;
        Bundle args = new Bundle();
        args.putFloat("totalAmount", totalAmount);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // A dim amount of 1 fully darkens the screen behind the dialog.
            dialog.getWindow().setDimAmount(1);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            totalAmount = getArguments().getFloat("totalAmount");
        }

        // setStyle has to run here, before onCreateDialog builds the dialog, or the rounded style
        // would not apply.
        setStyle(STYLE_NORMAL, R.style.RoundedCornerDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kiosk_transaction_failed,
                container, false);
        // Adjust-resize lets the dialog window shrink when the soft keyboard is shown, instead of
        // being covered by it.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is two-fifths of the screen width; a 1920-pixel-wide display gives 768
        // pixels. The height wraps the content.
        int screenWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.5);
        int screenHeight = requireActivity().getResources().getDisplayMetrics().heightPixels / 3;

        requireDialog().getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        // Changes the host activity's window, not the dialog's, to keep the keyboard hidden.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

        binding.tvTotalAmount.setText(NumberUtils.ConvertAmountToString(this.totalAmount));

        binding.btCancel.setOnClickListener(view1 -> sendResult(false));

        binding.btRetry.setOnClickListener(view1 -> sendResult(true));
    }

    /**
     * The boolean is stored under KIOSK_TRANS_FAILED_MODEL_RESULT_KEY. The result is set before
     * dismiss, so the listener receives it even as the dialog closes.
     */
    private void sendResult(boolean modalResult) {
        Bundle result = new Bundle();
        result.putBoolean(KIOSK_TRANS_FAILED_MODEL_RESULT_KEY, modalResult);

        getParentFragmentManager().setFragmentResult(KIOSK_TRANS_FAILED_REQUEST_CODE, result);

        dismiss();
    }



}
