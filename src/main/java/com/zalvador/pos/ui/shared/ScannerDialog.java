/*
 * Runs a continuous camera barcode scan inside a dialog and hands the result back in one of two
 * ways. The mode depends on the request key that newInstance puts into the arguments, which
 * onCreateDialog copies into reqCode. When the key equals SCANNER_CODE_REQUEST_CODE, the code goes
 * to the TaskCallback and the dialog dismisses itself. An extra button is also shown for typing
 * the code. For any other key, a bundle holding a success flag and, on success, the code is posted
 * as a fragment result under that key. The scanner view is resumed and paused together with the
 * fragment.
 */
package com.zalvador.pos.ui.shared;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogScannerBinding;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

public class ScannerDialog extends BaseDialog {
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";
    public static final String SCANNER_REQUEST_TAG = "SCANNER_REQUEST_TAG";
    public static final String SCANNER_REQUEST_CODE = "37000";
    public static final String SCANNER_CODE_REQUEST_TAG = "SCANNER_CODE_REQUEST_TAG";
    public static final String SCANNER_CODE_REQUEST_CODE = "46000";
    public static final String SCANNER_MODEL_RESULT_KEY = "SCANNER_MODEL_RESULT_KEY";

    private DialogScannerBinding binding;
    /**
     * Arguments key under which newInstance stores the request key; onCreateDialog reads it back
     * into reqCode.
     */
    private static final String ARG_REQUEST_KEY = "request_key";

    /**
     * Decides which delivery path sendResult takes. It must be set in onCreateDialog before
     * onViewCreated compares it.
     */
    String reqCode = "";
    /**
     * Set directly by newInstance rather than through the arguments bundle, so sendResult checks
     * it for null before calling it.
     */
    TaskCallback<String> codeCallback;

    public ScannerDialog() {
    }

    // Use this method to create a new instance of the dialog
    public static ScannerDialog newInstance(String requestKey, TaskCallback<String> callback) {
        ScannerDialog fragment = new ScannerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_KEY, requestKey);
        fragment.setArguments(args);
        fragment.codeCallback = callback;
        return fragment;
    }

    /**
     * Cancel and the type-code button call this with false and "". In callback mode that reaches
     * the callback as onSuccess(""), followed by dismiss. In fragment-result mode the bundle then
     * holds only the flag false and no code. The dialog is dismissed here only in callback mode.
     */
    private void sendResult(boolean result, String code) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SCANNER_MODEL_RESULT_KEY, result);
        if (result) {
            bundle.putString(SCANNER_RESULT_KEY, code);
        }

        if(reqCode.equals(SCANNER_CODE_REQUEST_CODE)){
            if (codeCallback != null) {
                codeCallback.onSuccess(code);
            }
            this.dismiss();

        } else {
            getParentFragmentManager().setFragmentResult(reqCode, bundle);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        reqCode = getArguments().getString(ARG_REQUEST_KEY);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_scanner, container, false);
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait sets both width and height to about 91 % of the screen, for example 1080 /
            // 1.1 truncated to 981 px. Landscape sets only the width, for example 1920 / 1.5 =
            // 1280 px.
            int width = (int) ((requireActivity().getResources().getDisplayMetrics().widthPixels)/1.1);
            int height = (int) ((requireActivity().getResources().getDisplayMetrics().heightPixels)/1.1);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = width;
            params.height = height;
            requireDialog().getWindow().setAttributes(params);

        } else {
            int width = (int) ((requireActivity().getResources().getDisplayMetrics().widthPixels) / 1.5);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = width;
            requireDialog().getWindow().setAttributes(params);

        }

        if (reqCode.equals(SCANNER_CODE_REQUEST_CODE)) {
            binding.btTypeCode.setVisibility(View.VISIBLE);
            // Giving cancel a weight of 1 lets it share the row with the type-code button that has
            // just been made visible.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)binding.btCancel.getLayoutParams();
            params.weight = 1;
            binding.btCancel.setLayoutParams(params);
            binding.btTypeCode.setOnClickListener(vv ->{
                sendResult(false, "");
            });
        }

        // decodeContinuous keeps decoding after each hit. In fragment-result mode every further
        // barcode read while the dialog is open posts another result under the same key.
        binding.scannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                String resultString = result.getText();
                sendResult(true, resultString);
            }

        });

        binding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(false, "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera preview runs only while the fragment is resumed and is paused in onPause,
        // which releases the camera when the dialog goes to the background.
        binding.scannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.scannerView.pause();
    }

}
