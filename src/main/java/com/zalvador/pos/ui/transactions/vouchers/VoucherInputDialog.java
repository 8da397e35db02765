/*
 * Lets the user enter a voucher code, either by typing it or by scanning a QR code, and hands the
 * result to the parent fragment manager as a fragment result under INPUT_VALUE_REQUEST_CODE. A
 * typed code is read when OK is pressed. Scanned text goes through getVoucherCodeFromURL in the
 * scanner callback and is posted to liveDataScannerResult, whose observer checks it. Each accepted
 * code is trimmed and upper-cased before sendResult sets the result and dismisses the dialog.
 * Empty input shows a toast and leaves the dialog open.
 */
package com.zalvador.pos.ui.transactions.vouchers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.databinding.DialogVoucherInputBinding;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.ui.shared.ScannerDialog;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoucherInputDialog extends DialogFragment {

    public static final String INPUT_VALUE_REQUEST_TAG = "INPUT_VALUE_REQUEST_TAG";
    public static final String INPUT_VALUE_REQUEST_CODE ="47000";
    public static final String INPUT_VALUE_MODEL_RESULT_KEY = "INPUT_VALUE_MODEL_RESULT_KEY";
    public static final String INPUT_VALUE_RESULT_KEY = "INPUT_VALUE_RESULT_KEY";
    /**
     * Carries the scanner result to the view. postValue delivers it to the observer on the main
     * thread, and the observer runs only while this dialog's view lifecycle is active.
     */
    public MutableLiveData<String> liveDataScannerResult = new MutableLiveData<>();
    DialogVoucherInputBinding binding;

    // Method to create a new instance of the dialog
    public static VoucherInputDialog newInstance() {
        return new VoucherInputDialog();
    }

    /**
     * The boolean is always put in the bundle, but the code only when isOk, so a cancel carries no
     * INPUT_VALUE_RESULT_KEY. A listener registered on the parent manager for
     * INPUT_VALUE_REQUEST_CODE receives the bundle.
     */
    private void sendResult(boolean isOk, String code) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INPUT_VALUE_MODEL_RESULT_KEY, isOk);
        if (isOk) {
            bundle.putString(INPUT_VALUE_RESULT_KEY, code);
        }
        getParentFragmentManager().setFragmentResult(INPUT_VALUE_REQUEST_CODE, bundle);
        dismiss();
    }

    /**
     * Takes the code out of scanned text that matches the online voucher link pattern: group 2 is
     * returned, and group 1 must parse as a long. Returns null for null input, for text that does
     * not match, and after a toast when parsing throws.
     */
    public String getVoucherCodeFromURL(String input) {
        if (input==null) return null;
        try {
            // The helper tests the pattern first. The pattern is then compiled again because the
            // groups can only be read from a Matcher with a full match.
            if (StringUtils.isMatchRegexPattern(input, RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineVoucherLinkPattern())) {
                Pattern pattern = Pattern.compile(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineVoucherLinkPattern());
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    // Parsing the first group only validates that it is a number
                    Long api = Long.valueOf(matcher.group(1));
                    return matcher.group(2);
                }
            }
            return null;
        }catch (Exception ex){
            Toast.makeText(requireContext(),"QR Code data are not compatible or corrupted!", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Opens the scanner as a child of this dialog. If a fragment with that tag is already present,
     * the call returns, so repeated taps do not stack scanners.
     */
    protected void showScannerDialog(final TaskCallback<String> resultCallback) {
        FragmentManager fragmentManager= getChildFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("SCANNER_CODE_REQUEST_TAG");
        if (prev != null)
            return;
        ScannerDialog.newInstance("46000", new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
            // The code, or null when no code could be extracted, is posted rather than handled
            // here; the observer treats null as empty input.
            String code=getVoucherCodeFromURL(result);
             liveDataScannerResult.postValue(code);
            }
            @Override
            public void onFailure(Throwable throwable) {

            }
        }).show(fragmentManager.beginTransaction(), "SCANNER_CODE_REQUEST_TAG");
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.dialog_voucher_input, container, false);
        // Resizing for the soft keyboard keeps the code field and buttons reachable while typing.
        // requireDialog throws if this fragment is shown without a dialog.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.btCancel.setOnClickListener(view12 -> {
            sendResult(false,null);
        });

        // Example: a scanned " ab12 " is sent as "AB12". A null or blank value shows the
        // empty-code toast and the dialog stays open.
        liveDataScannerResult.observe(getViewLifecycleOwner(), code -> {
            if (code != null && !code.trim().equals(""))
                sendResult(true,code.trim().toUpperCase());
            else
                CustomToast.makeText(requireContext(),getText(R.string.dialog_VoucherInput_message_EmptyCode), Toast.LENGTH_SHORT).show();
        });

        binding.btScan.setOnClickListener(view1 -> showScannerDialog(new TaskCallback<String>() {
            @Override
            public void onSuccess(String code) {
                if (code != null && !code.trim().equals(""))
                    sendResult(true,code.trim().toUpperCase());
                else
                    CustomToast.makeText(requireContext(),getText(R.string.dialog_VoucherInput_message_EmptyCode), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailure(Throwable throwable) {

            }
        }));

        // The field wrapper may hold no EditText, so each level is null-checked before the
        // trimmed, upper-cased text is sent.
        binding.btOK.setOnClickListener(view13 -> {
            EditText editText=binding.edCode.getEditText();
            if (editText!=null
                    && editText.getText() != null
                    && !editText.getText().toString().trim().equals("")) {
                sendResult(true,editText.getText().toString().trim().toUpperCase());
                return;
            }
            CustomToast.makeText(requireContext(),getText(R.string.dialog_VoucherInput_message_EmptyCode), Toast.LENGTH_SHORT).show();
        });
    }

}
