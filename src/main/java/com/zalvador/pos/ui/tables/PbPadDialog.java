/*
 * Shows a full-screen or landscape-sized pad for typing a number or scanning a code, and hands the
 * text back to the calling fragment. newInstance stores the title, the hint and whether to open
 * the keyboard at once; onCreate reads them back and supplies defaults. onViewCreated sizes the
 * window, wires the digit buttons and the action buttons, and can simulate a tap on the keyboard
 * button. Every way out goes through sendResult, which publishes a Bundle on the parent fragment
 * manager under PBPAD_REQUEST_CODE and dismisses the dialog.
 */
package com.zalvador.pos.ui.tables;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogPbpadBinding;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.shared.ScannerDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

public class PbPadDialog extends BaseDialog {
    protected static final String ARG_DIALOG_TITLE = "DIALOG_TITLE";
    protected static final String ARG_EDIT_TITLE = "EDIT_TITLE";
    protected static final String ARG_DISPLAY_KEYBOARD_ON_SHOW = "DISPLAY_KEYBOARD_ON_SHOW";

    public static final String PBPAD_REQUEST_TAG = "PBPAD_REQUEST_TAG";
    public static final String PBPAD_RESULT_KEY = "PBPAD_RESULT_KEY";
    public static final String PBPAD_MODEL_RESULT_KEY = "PBPAD_MODEL_RESULT_KEY";
    /**
     * Request key passed to setFragmentResult. The caller must register its result listener on the
     * same fragment manager under this exact key.
     */
    public static final String PBPAD_REQUEST_CODE = "5000";

    DialogPbpadBinding binding;
    String dialogTitle;
    String editTitle;
    boolean displayKeyboardOnShow;

    /*
     * Mandatory constructor for instantiating the dialog
     */
    public PbPadDialog() {

    }

    /**
     * Values travel in the arguments Bundle rather than in fields, so onCreate can read them again
     * when the framework recreates the fragment.
     */
    public static PbPadDialog newInstance(String dialogTitle, String editTitle, boolean displayKeyboardOnShow) {
        PbPadDialog frag = new PbPadDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DIALOG_TITLE, dialogTitle);
        args.putString(ARG_EDIT_TITLE, editTitle);
        args.putBoolean(ARG_DISPLAY_KEYBOARD_ON_SHOW, displayKeyboardOnShow);
        frag.setArguments(args);

        return frag;
    }

    private void prepareNumericView() {

        // set click listener to number buttons and backspace
        View.OnClickListener onClickListener = view -> {
            // Only views tagged "number_button" append their label. A view that is neither tagged
            // nor the backspace button does nothing.
            if (view.getTag() != null && view.getTag().equals("number_button")) {
                Button number = (Button) view;
                binding.edTableNumber.getEditText().append(number.getText());
            } else {
                if (view.getId() == R.id.btBackSpace) {
                    Editable value = binding.edTableNumber.getEditText().getText();
                    int length = value.length();
                    // Backspace on empty text is ignored, so delete is never called with a
                    // negative range.
                    if (length > 0) {
                        value.delete(length - 1, length);
                    }
                }
            }
        };

        binding.btOne.setOnClickListener(onClickListener);
        binding.btTwo.setOnClickListener(onClickListener);
        binding.btThree.setOnClickListener(onClickListener);
        binding.btFour.setOnClickListener(onClickListener);
        binding.btFive.setOnClickListener(onClickListener);
        binding.btSix.setOnClickListener(onClickListener);
        binding.btSeven.setOnClickListener(onClickListener);
        binding.btEight.setOnClickListener(onClickListener);
        binding.btNine.setOnClickListener(onClickListener);
        binding.btZero.setOnClickListener(onClickListener);
        binding.btBackSpace.setOnClickListener(onClickListener);
    }

    private void prepareActionsView() {
        binding.btScanQR.setOnClickListener(view -> {
            // Only a scanned code is sent; cancel and the type-code button hand back "" and leave
            // the pad open for typing.
            ScannerDialog.newInstance(ScannerDialog.SCANNER_CODE_REQUEST_CODE, new TaskCallback<String>() {
                @Override
                public void onSuccess(String code) {
                    // A blank code returns nothing, so typing stays possible.
                    if (!code.equals(""))
                        sendResult(true, code);
                }
                @Override
                public void onFailure(Throwable throwable) {

                }
            }).show(getChildFragmentManager().beginTransaction(), ScannerDialog.SCANNER_CODE_REQUEST_TAG);
        });

        binding.btABC.setOnClickListener(view -> {
            // Focus is requested and the keyboard shown right away, and again 200 ms later after
            // the focus request below.
            Misctool.requestFocusAndShowKeyboard(getContext(), binding.edTableNumber.getEditText());
            InputMethodManager imm = requireActivity().getSystemService(InputMethodManager.class);
            binding.edTableNumber.getEditText().setFocusableInTouchMode(true);
            binding.edTableNumber.getEditText().requestFocus();
            binding.edTableNumber.getEditText().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    imm.showSoftInput(binding.edTableNumber.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
            // A new editor-action listener replaces the previous one each time this button is
            // tapped.
            binding.edTableNumber.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The check trims the text, but the value sent is untrimmed, so " 12 " is
                        // returned with its spaces. Returning false on blank text leaves the
                        // action to the default IME handling.
                        if (binding.edTableNumber.getEditText().getText().toString().trim().equals("")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_PbPad_message_tableNumberCannotBeZero), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        sendResult(true, binding.edTableNumber.getEditText().getText().toString());
                        handled = true;
                    }
                    return handled;
                }
            });
        });

        binding.btDone.setOnClickListener(view -> {
            // Same blank-text rule as the keyboard's Done action, checked separately for the
            // on-screen button.
            if (binding.edTableNumber.getEditText().getText().toString().trim().equals("")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.dialog_PbPad_message_tableNumberCannotBeZero), Toast.LENGTH_SHORT).show();
                return;
            }
            sendResult(true, binding.edTableNumber.getEditText().getText().toString());
        });

        binding.btCancel.setOnClickListener(view -> {
            // A false model result marks the dialog as cancelled. The empty string is only a
            // placeholder for the text.
            sendResult(false, "");
        });
    }

    private void sendResult(boolean modelResult, String result) {
        // Return result through the parent fragment manager
        final Bundle bundle = new Bundle();
        bundle.putBoolean(PBPAD_MODEL_RESULT_KEY, modelResult);
        bundle.putString(PBPAD_RESULT_KEY, result);
        // Publishes the result before dismissing, so the listener gets the result even though this
        // fragment is being removed.
        getParentFragmentManager().setFragmentResult(PBPAD_REQUEST_CODE, bundle);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present, a missing title or hint becomes "" rather than the string
        // resource, which is used only when there are no arguments at all.
        if (getArguments() != null) {
            dialogTitle = getArguments().getString(ARG_DIALOG_TITLE);
            if (dialogTitle == null)
                dialogTitle = "";

            editTitle = getArguments().getString(ARG_EDIT_TITLE);
            if (editTitle == null)
                editTitle = "";

            displayKeyboardOnShow = getArguments().getBoolean(ARG_DISPLAY_KEYBOARD_ON_SHOW);
        } else {
            dialogTitle = getResources().getString(R.string.dialog_PbPad_tvTitle);
            editTitle = getResources().getString(R.string.dialog_PbPad_edTableNumber);
            displayKeyboardOnShow = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps cannot close the pad, so it closes only through the paths that call
        // sendResult.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // hide keyboard
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_pbpad, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portrait stretches both the window and the pad layout to the full screen. Landscape sets
        // only minimum sizes: on a 1920×1080 display the minimum width is 640 px and the minimum
        // height is 900 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            ViewGroup.LayoutParams layoutParams = requireView().findViewById(R.id.llNumPad).getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            requireView().findViewById(R.id.llNumPad).setLayoutParams(layoutParams);
        }else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
            int height = requireActivity().getResources().getDisplayMetrics().heightPixels;
            binding.getRoot().setMinimumWidth(width / 3);
            binding.getRoot().setMinimumHeight((int) (height / 1.2));
        }

        binding.tvTitle.setText(dialogTitle);
        binding.edTableNumber.setHint(editTitle);

        // Listeners must be attached before the performClick below, or the simulated tap on btABC
        // would do nothing.
        prepareNumericView();

        prepareActionsView();

        if (displayKeyboardOnShow){
            binding.btABC.performClick();
        }
    }
}
