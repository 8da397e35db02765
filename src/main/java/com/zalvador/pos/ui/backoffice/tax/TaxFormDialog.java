/*
 * Dialog for creating or editing one tax (name and rate) on top of BaseFormDialog. The base class
 * calls the hooks here to get result keys, local and cloud entity classes, repositories and the
 * inflated layout with its save and cancel buttons. fillView shows the current item, or an empty
 * form for a new one. canSave checks the input and copies it into mItem.
 */
package com.zalvador.pos.ui.backoffice.tax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogTaxFormBinding;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.repository.backoffice.TaxRepo;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

public class TaxFormDialog extends BaseFormDialog<Tax, com.zalvador.pos.dataservices.backoffice.models.Tax> {
    public static final String TAX_FORM_RESULT_KEY = "TAX_FORM_RESULT_KEY";
    public static final String TAX_FORM_MODEL_RESULT_KEY = "TAX_FORM_MODEL_RESULT_KEY";
    public static final String TAX_FORM_REQUEST_TAG = "TAX_FORM_REQUEST_TAG";
    public static final String TAX_FORM_REQUEST_CODE = "90000";
    private DialogTaxFormBinding getBinding() {
        return (DialogTaxFormBinding) binding;
    }

    @Override
    protected void setClasses() {
        // Keys, tag and request code come from the public constants, so TaxListFragment can open
        // this dialog with the same tag and code.
        formModelResultKey = TAX_FORM_MODEL_RESULT_KEY;
        formResultKey = TAX_FORM_RESULT_KEY;
        formRequestCode = TAX_FORM_REQUEST_CODE;
        formRequestTag = TAX_FORM_REQUEST_TAG;

        localClazz = Tax.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Tax.class;
    }
    @Override
    protected void setRepos() {
        // Local Room-side repository and cloud-side repository, both built from the hosting
        // activity's Application.
        localRepo = new TaxRepository(requireActivity().getApplication());
        cloudRepo = new TaxRepo(requireActivity().getApplication());
    }
    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tax_form, container, false);
        // Passes the buttons to the base class, which holds the btSave and btCancel fields.
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }
    public static TaxFormDialog newInstance(String jsonItem) {
        TaxFormDialog dialog = new TaxFormDialog();
        dialog.setArguments(getBundle(jsonItem));
        return dialog;
    }


    @Override
    protected void fillView() {

        // A new tax gets an empty form with the keyboard already on the name field. An existing
        // one has its name and its rate, formatted by NumberUtils, copied in.
        if (isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_TaxForm_tvTitleNew));
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_TaxForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            getBinding().edRate.getEditText().setText(NumberUtils.ConvertFloatToString(mItem.Rate));
        }
    }

    @Override
    protected boolean canSave() {
        // Checks run in order, name then rate, so only the first problem found is reported.
        String name;
        String rate;
        try {
            name = getBinding().edName.getEditText().getText().toString();
            // A blank or whitespace-only name is rejected, but a valid one is stored as typed,
            // without trimming: " VAT " is saved with its spaces.
            if (name == null || name.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_TaxForm_message_EmptyName));
            }

            rate = getBinding().edRate.getEditText().getText().toString();
            if (rate == null || rate.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_TaxForm_message_EmptyRate));
            }

            // Name is written to mItem before the rate is converted. If ConvertStringToFloat
            // throws, mItem.Name has already changed even though false is returned.
            mItem.Name = name;
            mItem.Rate = NumberUtils.ConvertStringToFloat(rate);

            return true;
        } catch (Exception e) {
            // Every failure, including a conversion error, ends here: its message is shown as a
            // long toast and false is returned.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
