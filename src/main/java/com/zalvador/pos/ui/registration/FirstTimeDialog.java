/*
 * A full-screen dialog fragment whose only wired action is a close button. Closing posts false to
 * the parent fragment manager under FIRST_TIME_REQUEST_CODE and then dismisses the dialog. The
 * window uses a custom animation style, and the root view's minimum size is set to the display's
 * pixel size so it covers the screen.
 */
package com.zalvador.pos.ui.registration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogFirstTimeBinding;
import com.zalvador.pos.ui.base.BaseDialog;

public class FirstTimeDialog extends BaseDialog {

    /**
     * Used as the fragment result request key; a listener must register with this exact string to
     * receive the result.
     */
    public static final String FIRST_TIME_REQUEST_CODE="7000";
    public static final String FIRST_TIME_REQUEST_TAG="FIRST_TIME_REQUEST_TAG";
    public static final String FIRST_TIME_MODEL_RESULT_KEY = "FIRST_TIME_MODEL_RESULT_KEY";

    public static FirstTimeDialog newInstance() {
        FirstTimeDialog dialog = new FirstTimeDialog();
        return dialog;
    }

    private DialogFirstTimeBinding binding;

    /**
     * The bundle is posted before dismiss, so the parent's result listener gets it even though the
     * dialog closes right after.
     */
    private void sendResult(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FIRST_TIME_MODEL_RESULT_KEY, result);
        getParentFragmentManager().setFragmentResult(FIRST_TIME_REQUEST_CODE, bundle);
        dismiss();
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the window's enter and exit animation style before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater, R.layout.dialog_first_time, container, false);
        View view =binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The display's full width and height in pixels become the root view's minimum size,
        // stretching the dialog across the screen.
        int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int height = requireActivity().getResources().getDisplayMetrics().heightPixels;
        requireView().getRootView().setMinimumWidth(width);
        requireView().getRootView().setMinimumHeight(height);

        binding.btClose.setOnClickListener(v -> {
            sendResult(false);
        });

    }
}
