/*
 * Edits a single clerk in a dialog form built on BaseFormDialog. The subclass supplies the result
 * keys, the local and cloud entity classes, the two repositories and the inflated layout, and the
 * base form calls these hooks. fillView copies the clerk held in mItem into the views, or prepares
 * an empty form when isNew is set. canSave checks the inputs and writes them back into mItem,
 * returning false to keep the dialog open when a field is blank. newInstance packs the clerk
 * string into the dialog's arguments.
 */
package com.zalvador.pos.ui.backoffice.clerk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogClerkFormBinding;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.repository.backoffice.ClerkRepo;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.utilities.Misctool;

public class ClerkFormDialog extends BaseFormDialog<Clerk, com.zalvador.pos.dataservices.backoffice.models.Clerk> {
    public static final String CLERK_FORM_MODEL_RESULT_KEY = "CLERK_FORM_MODEL_RESULT_KEY";
    public static final String CLERK_FORM_RESULT_KEY = "CLERK_FORM_RESULT_KEY";
    public static final String CLERK_FORM_REQUEST_CODE = "91000";
    public static final String CLERK_FORM_REQUEST_TAG = "CLERK_FORM_REQUEST_TAG";


    //#region *** Overrides ***
    @Override
    protected void setClasses() {
        // These keys are the same constants ClerkListFragment uses in showFormDialog, so the
        // dialog and its opener agree on the request tag and code.
        formModelResultKey = CLERK_FORM_MODEL_RESULT_KEY;
        formResultKey = CLERK_FORM_RESULT_KEY;
        formRequestCode = CLERK_FORM_REQUEST_CODE;
        formRequestTag = CLERK_FORM_REQUEST_TAG;

        localClazz = Clerk.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Clerk.class;
    }

    @Override
    protected void setRepos() {
        // Both repositories are built from the host activity's Application, so they can only be
        // created once the dialog is attached.
        localRepo =  new ClerkRepository(requireActivity().getApplication());
        cloudRepo =  new ClerkRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Create the binding for the form dialog
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_clerk_form, container, false);
        // The save and cancel buttons are handed to the base form, which wires their clicks.
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    @Override
    protected void fillView() {
        if (isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_ClerkForm_tvTitleNew));
            // A new clerk starts with empty fields, so focus and the keyboard go straight to the
            // name.
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        } else {
            // When Random is "1" the manager and disabled switches are hidden, but they are still
            // checked from mItem below, so canSave writes back the values the clerk already had.
            if (mItem.Random.equals("1")) {
                getBinding().swIsManager.setVisibility(View.GONE);
                getBinding().swIsDisabled.setVisibility(View.GONE);
            }
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_ClerkForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            // String.valueOf also handles a null Code, which shows as the text "null".
            getBinding().edCode.getEditText().setText(String.valueOf(mItem.Code));
            getBinding().swIsManager.setChecked(mItem.IsManager);
            getBinding().swIsDisabled.setChecked(mItem.IsDisabled);
        }
    }

    @Override
    protected boolean canSave() {
        try {
            String name = getBinding().edName.getEditText().getText().toString();
            // Whitespace-only input counts as empty: "  " trims to "" and raises the empty-name
            // message.
            if(name == null || name.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_ClerkForm_message_EmptyName));
            String code = getBinding().edCode.getEditText().getText().toString();
            if(code == null || code.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_ClerkForm_message_EmptyCode));
            // mItem is written only after both checks pass, so a rejected form leaves the clerk
            // unchanged; the name and code are stored as typed, without trimming.
            mItem.Name = name;
            mItem.Code = code;
            mItem.IsManager = getBinding().swIsManager.isChecked();
            mItem.IsDisabled = getBinding().swIsDisabled.isChecked();
            return true;
        } catch (Exception ex) {
            // Each validation failure ends up here; its localized message is shown and the method
            // returns false.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }
    //#endregion

    //#region *** Custom methods ***
    public static ClerkFormDialog newInstance(String item) {
        // The item string is passed to the base class's getBundle; ClerkListFragment supplies the
        // clerk as JSON, or null for a new clerk.
        ClerkFormDialog dialog = new ClerkFormDialog();
        dialog.setArguments(getBundle(item));
        return dialog;
    }
    //#endregion

    //#region *** Helper Functions ***
    private DialogClerkFormBinding getBinding() {
        return (DialogClerkFormBinding) binding;
    }
    //#endregion
}
