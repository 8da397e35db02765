package com.zalvador.pos.ui.transactions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogFastfoodLandingBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.ui.base.BaseDialog;

/**
 * Start-of-order choice between eat-in and takeaway. The user has to pick one.
 */
public class FastfoodLandingDialog extends BaseDialog {

    public static final String FASTFOOD_LANDING_REQUEST_CODE = "53000";
    public static final String FASTFOOD_LANDING_MODEL_RESULT_KEY = "FASTFOOD_LANDING_MODEL_RESULT_KEY";
    public static final String FASTFOOD_LANDING_RESULT_KEY = "FASTFOOD_LANDING_RESULT_KEY";
    public static final String FASTFOOD_LANDING_REQUEST_TAG = "FASTFOOD_LANDING_REQUEST_TAG";

    DialogFastfoodLandingBinding binding;

    public static FastfoodLandingDialog newInstance() {
        return new FastfoodLandingDialog();
    }

    /**
     * Sends the result back through the parent fragment manager and closes the dialog.
     *
     */
    private void sendResult(boolean startPrint, DeliveryType resultType) {
        Bundle result = new Bundle();
        result.putBoolean(FASTFOOD_LANDING_MODEL_RESULT_KEY, startPrint);
        // The delivery type is sent as its integer value, so the receiver must map it back with
        // the same DeliveryType values.
        result.putInt(FASTFOOD_LANDING_RESULT_KEY, resultType.getValue());

        // Every result is sent with startPrint true, because the only way out of this dialog is
        // one of the two buttons.
        getParentFragmentManager().setFragmentResult(FASTFOOD_LANDING_REQUEST_CODE, result);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the back button cannot close the dialog without a choice.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Also blocks closing by touching outside the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout using data binding
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fastfood_landing, container, false);
        // requireDialog works here because onCreateDialog runs before onCreateView.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    // Resize the window when the keyboard opens.
        return binding.getRoot();
    }

    // This method is called when the view is created
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Call the superclass's onViewCreated method to ensure proper initialization
        super.onViewCreated(view, savedInstanceState);

        // Get the display width and height
        int width = requireActivity().getResources().getDisplayMetrics().widthPixels / 4; // Adjust the scale factor as needed
        int height = requireActivity().getResources().getDisplayMetrics().heightPixels / 3; // Adjust the scale factor as needed

        // Set the dialog layout
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This changes the host activity's window, not only the dialog, so the keyboard setting
        // lasts after the dialog closes.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);      // Keep the keyboard hidden.

        binding.btEatin.setOnClickListener(v -> {
            sendResult(true, DeliveryType.EatIn);
        });

        binding.btTakeaway.setOnClickListener(v -> {
            sendResult(true, DeliveryType.Takeaway);
        });
    }
}
