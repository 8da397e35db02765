/*
 * Collects free text for an open modifier and returns it to the parent fragment manager as a
 * fragment result, optionally saving it to the back office and the local store first. The
 * arguments set by newInstance are read in onCreateDialog, which runs before onViewCreated, so the
 * search text and department are ready when the editor is prefilled and when canSave builds the
 * modifier. The add button goes through save, which validates with canSave and ends in sendResult;
 * the cancel button goes straight to sendResult with a false result.
 */
package com.zalvador.pos.ui.transactions.kpmessage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogSelectOpenModifierBinding;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.repository.backoffice.ModifierRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;

public class SelectOpenModifierDialog extends BaseDialog {
    /**
     * Argument keys for the editor's starting text and for the department given to the new
     * modifier; either value may be null.
     */
    protected static final String ARG_SEARCH_TEXT = "ARG_SEARCH_TEXT";
    protected static final String ARG_DEPARTMENT_RANDOM = "ARG_DEPARTMENT_RANDOM";

    /**
     * Request key the caller listens for on the parent fragment manager to receive the result
     * bundle.
     */
    public static final String OPEN_MODIFIER_REQUEST_CODE = "41000";
    public static final String OPEN_MODIFIER_REQUEST_TAG = "OPEN_MODIFIER_REQUEST_TAG";
    public static final String OPEN_MODIFIER_MODEL_RESULT_KEY = "OPEN_MODIFIER_MODEL_RESULT_KEY";
    public static final String OPEN_MODIFIER_RESULT_KEY = "OPEN_MODIFIER_RESULT_KEY";

    DialogSelectOpenModifierBinding binding;

    ModifierRepository modifierRepository;
    ModifierRepo modifierRepo;
    Modifier mItem;

    String searchText;
    String departmentRandom;

    public static SelectOpenModifierDialog newInstance(String searchText, String departmentRandom) {
        SelectOpenModifierDialog selectOpenModifierDialog = new SelectOpenModifierDialog();

        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, searchText);
        args.putString(ARG_DEPARTMENT_RANDOM, departmentRandom);
        selectOpenModifierDialog.setArguments(args);

        return selectOpenModifierDialog;
    }

    public SelectOpenModifierDialog() {
    }

    private void prepareViewModel() {
        modifierRepository = new ModifierRepository(requireActivity().getApplication());
        modifierRepo = new ModifierRepo(requireActivity().getApplication());
    }

    /**
     * Builds a fresh mItem on each call, and sets the department only when one was passed in. A
     * blank or whitespace-only name throws with the same localized empty-name text as the
     * kitchen-message form; the catch shows it as a toast and returns false.
     */
    protected boolean canSave() {
        try {
            mItem = new com.zalvador.pos.localdata.models.Modifier();
            mItem.Random = "TEMP_NUMBER";

            if (departmentRandom != null) mItem.Department = departmentRandom;

            String message = binding.edMessage.getEditText().getText().toString();
            if (message == null || message.trim().equals("")) throw new Exception(getResources().getString(R.string.dialog_KpMessageForm_message_EmptyName));
            mItem.Name = message;

            return true;
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void save() {
        try {
            if (!canSave()) return;

            // A modifier returned without saving gets the Random value OPEN_MODIFIER in place of
            // the TEMP_NUMBER set in canSave. Only the saved path returns the server's copy
            // instead.
            if (!binding.swSaveForLater.isChecked()) {
                mItem.Random = "OPEN_MODIFIER";

                sendResult(true, mItem);
            } else {
                com.zalvador.pos.dataservices.backoffice.models.Modifier modifier = new com.zalvador.pos.dataservices.backoffice.models.Modifier();
                Mapper.copy(mItem, modifier);

                // Posts the mapped modifier for the configured branch. The callback may run after
                // the dialog is gone, so both branches check isAdded before touching the dialog.
                modifierRepo.Post(ConfigurationManager.getConfig().getBranch().Id,
                        modifier, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.backoffice.models.Modifier>() {
                    @Override
                    public void onSuccess(com.zalvador.pos.dataservices.backoffice.models.Modifier itemResult) {
                        Modifier modifier = new Modifier();
                        Mapper.copy(itemResult, modifier);
                        modifierRepository.insertItem(modifier);
                        // Closed or re-created while the save was on its way: the modifier is kept
                        // locally, but there is no dialog left to answer from.
                        if (!isAdded()) return;

                        Toast.makeText(getContext(), getResources().getString(R.string.dialog_BaseForm_message_itemSavedSuccessfully), Toast.LENGTH_LONG).show();
                        sendResult(true, modifier);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // getResources needs an attached context, so the toast is skipped once the
                        // dialog has been detached.
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), getResources().getString(R.string.dialog_BaseForm_message_errorWhileSaving), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always writes the success flag and adds the modifier JSON only when one is given, posts
     * under OPEN_MODIFIER_REQUEST_CODE, then dismisses. The same call serves cancel, with false
     * and null.
     */
    private void sendResult(boolean result, Modifier modifier) {
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(OPEN_MODIFIER_MODEL_RESULT_KEY, result);
        if (modifier != null) resultBundle.putString(OPEN_MODIFIER_RESULT_KEY, EntityHelper.toJson(modifier));
        getParentFragmentManager().setFragmentResult(OPEN_MODIFIER_REQUEST_CODE, resultBundle);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;

        // Without arguments both fields stay null, so the editor starts empty and no department is
        // set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchText = bundle.getString(ARG_SEARCH_TEXT, null);
            departmentRandom = bundle.getString(ARG_DEPARTMENT_RANDOM, null);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_open_modifier, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Same sizing as the kitchen-message dialog: full screen in portrait, and about 43% of the
        // width at the start edge in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            int width = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.3);
            requireDialog().getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            requireDialog().getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        prepareViewModel();

        // Prefills the editor with the caller's search text when one was passed in.
        if (searchText != null) binding.edMessage.getEditText().setText(searchText);

        binding.edMessage.requestFocus();

        // The Done action closes the keyboard and consumes the event; any other action returns
        // false so the default handling runs.
        binding.edMessage.getEditText().setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.edMessage.getEditText());
                return true;
            }
            return false;
        });

        binding.btNewMessageCancel.setOnClickListener(v -> sendResult(false, null));
        binding.btNewMessageAdd.setOnClickListener(v -> save());
    }

    /**
     * Passes the edit text's window token so the input method knows which window's keyboard to
     * hide.
     */
    private void hideKeyboard(EditText edMessage) {
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edMessage.getWindowToken(), 0);
    }
}
