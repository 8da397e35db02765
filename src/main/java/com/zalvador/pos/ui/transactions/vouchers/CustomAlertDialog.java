/*
 * Shows a two-button confirmation dialog and reports the user's choice through the Fragment Result
 * API. Callers use the static show helper. It builds the dialog from a message and two button
 * labels, registers a result listener, and shows the dialog under a tag. The dialog reads its
 * arguments in onCreate and binds them to the layout once the view exists. Either button posts a
 * boolean result and dismisses the dialog.
 */
package com.zalvador.pos.ui.transactions.vouchers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogCustomAlertBinding;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

public class CustomAlertDialog extends BaseDialog {
    public static final String CUSTOM_ALERT_REQUEST_TAG = "CUSTOM_ALERT_REQUEST_TAG";
    /**
     * Every instance posts under this one request key. Registering a listener for a key replaces
     * any earlier one on the same FragmentManager, so only the latest caller's callback gets the
     * answer.
     */
    public static final String CUSTOM_ALERT_REQUEST_CODE = "48000";
    public static final String CUSTOM_ALERT_MODEL_RESULT_KEY = "CUSTOM_ALERT_MODEL_RESULT_KEY";
    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_POSITIVE = "ARG_POSITIVE";
    public static final String ARG_NEGATIVE = "ARG_NEGATIVE";

    DialogCustomAlertBinding binding;
    String mMessage;
    String mPositive;
    String mNegative;

    public static void showCustomAlertDialog(String TAG, FragmentManager fm, LifecycleOwner lifecycleOwner, String message, String positive, String negative, TaskCallback<Boolean> callback) {
        // The tag is suffixed with the caller's TAG. A repeated request from the same caller is
        // dropped while its dialog is still attached, and the earlier callback stays registered.
        if (fm.findFragmentByTag(CUSTOM_ALERT_REQUEST_TAG + TAG) != null) return;
        CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstance(message, positive, negative);
        fm.setFragmentResultListener(CUSTOM_ALERT_REQUEST_CODE, lifecycleOwner, (requestKey, bundle) -> {
            // A missing key yields false, the same answer as the negative button.
            callback.onSuccess(bundle.getBoolean(CUSTOM_ALERT_MODEL_RESULT_KEY, false));
        });
        customAlertDialog.show(fm.beginTransaction(), CUSTOM_ALERT_REQUEST_TAG + TAG);
    }

    public static CustomAlertDialog newInstance(String message, String positive, String negative) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_POSITIVE, positive);
        bundle.putString(ARG_NEGATIVE, negative);
        customAlertDialog.setArguments(bundle);
        return customAlertDialog;
    }

    private void sendResult(boolean modelResult) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CUSTOM_ALERT_MODEL_RESULT_KEY, modelResult);
        // The result goes to the parent FragmentManager, which is the manager the show helper was
        // given and where its listener waits.
        getParentFragmentManager().setFragmentResult(CUSTOM_ALERT_REQUEST_CODE, bundle);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments set by newInstance are read here rather than passed to fields directly. If
        // the dialog is recreated, the arguments bundle is restored but the fields are not.
        if (getArguments() != null) {
            mMessage = getArguments().getString(ARG_MESSAGE);
            mPositive = getArguments().getString(ARG_POSITIVE);
            mNegative = getArguments().getString(ARG_NEGATIVE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_custom_alert, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tvTitle.setText(mMessage);
        binding.btNegative.setText(mNegative);
        binding.btNegative.setOnClickListener((v) -> sendResult(false));
        binding.btPositive.setText(mPositive);
        binding.btPositive.setOnClickListener((v) -> sendResult(true));
    }
}
