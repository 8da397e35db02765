/*
 * Edits a single discount in a dialog built on the inherited form-dialog fields (binding, mItem,
 * isNew, btSave, btCancel). fillView attaches the radio listeners first. It then either defaults a
 * new discount to item level, or copies mItem's name, value and flags into the widgets, and
 * finally refreshes the value field's hint. canSave checks the name and value text, then writes
 * them and every radio state back onto mItem, showing any failure as a toast and returning false.
 * The single value field stands for Max when the open option is chosen and for Fixed otherwise,
 * both when loading and when saving.
 */
package com.zalvador.pos.ui.backoffice.discount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogDiscountFormBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.repository.backoffice.DiscountRepo;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

public class DiscountFormDialog extends BaseFormDialog<Discount, com.zalvador.pos.dataservices.backoffice.models.Discount> {
    /**
     * The request tag and code are also passed by DiscountListFragment to
     * ViewsUtils.showDialogFragment when it opens this dialog.
     */
    public static final String DISCOUNT_FORM_RESULT_KEY = "DISCOUNT_FORM_RESULT_KEY";
    public static final String DISCOUNT_FORM_MODEL_RESULT_KEY = "DISCOUNT_FORM_MODEL_RESULT_KEY";
    public static final String DISCOUNT_FORM_REQUEST_CODE = "92000";
    public static final String DISCOUNT_FORM_REQUEST_TAG = "DISCOUNT_FORM_REQUEST_TAG";

    /**
     * The cast holds because setBindingWithViews stores a DialogDiscountFormBinding in the
     * inherited binding field, so any call before that inflation does not get this layout's
     * binding.
     */
    private DialogDiscountFormBinding getBinding() {
        return (DialogDiscountFormBinding) binding;
    }

    @Override
    protected void setClasses() {
        // Plugs this dialog's own result keys, request code and tag into the inherited fields,
        // alongside the local and backoffice Discount model classes.
        formModelResultKey = DISCOUNT_FORM_MODEL_RESULT_KEY;
        formResultKey = DISCOUNT_FORM_RESULT_KEY;
        formRequestCode = DISCOUNT_FORM_REQUEST_CODE;
        formRequestTag = DISCOUNT_FORM_REQUEST_TAG;

        localClazz = Discount.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Discount.class;
    }

    @Override
    protected void setRepos() {
        // Both repositories are built from the hosting activity's Application, so this must run
        // while the dialog is attached.
        localRepo = new DiscountRepository(requireActivity().getApplication());
        cloudRepo = new DiscountRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_discount_form, container, false);

        // Hands the layout's buttons to the inherited fields instead of wiring them here.
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    /**
     * DiscountListFragment asks for this dialog with a JSON copy of the selected discount, or with
     * null when adding one.
     */
    public static DiscountFormDialog newInstance(String json) {
        DiscountFormDialog f = new DiscountFormDialog();
        f.setArguments(DiscountFormDialog.getBundle(json));
        return f;
    }

    public void onRadioChangeClick(View v) {
        // The hint joins two strings: a Max or Fixed prefix taken from the open radio, then a
        // Percentage or Amount suffix. For example, an open amount discount shows the Max string
        // followed by the Amount string.
        String hint = getResources().getString(getBinding().rbIsOpen.isChecked() ? R.string.dialog_DiscountForm_edFixedMax_Max : R.string.dialog_DiscountForm_edFixedMax_Fixed);

        if(getBinding().rbIsPercentage.isChecked()) {
            hint += getResources().getString(R.string.dialog_DiscountForm_edFixedMax_Percentage);
        } else {
            hint += getResources().getString(R.string.dialog_DiscountForm_edFixedMax_Amount);
        }

        getBinding().edFixedMax.setHintEnabled(true);
        getBinding().edFixedMax.setHint(hint);
    }

    /**
     * Item level leaves the current type choice as it is and only re-enables both options. Any
     * other level forces a percentage discount and refreshes the hint to match.
     */
    public void onLevelRadioChangeClick(View v) {
        if(getBinding().rbIsItem.isChecked()) {
            getBinding().rbIsPercentage.setEnabled(true);
            getBinding().rbIsAmount.setEnabled(true);
        } else {
            getBinding().rbIsAmount.setEnabled(false);
            getBinding().rbIsAmount.setChecked(false);
            getBinding().rbIsPercentage.setEnabled(true);
            getBinding().rbIsPercentage.setChecked(true);
            onRadioChangeClick(v);
        }
    }

    @Override
    protected void fillView() {
        // Every type and limit radio refreshes the hint, and every level radio re-applies the
        // level rules, so the hint and the Amount option track each click.
        getBinding().rbIsPercentage.setOnClickListener(view -> {
            onRadioChangeClick(view);
        });

        getBinding().rbIsAmount.setOnClickListener(view -> {
            onRadioChangeClick(view);
        });

        getBinding().rbIsOpen.setOnClickListener(view -> {
            onRadioChangeClick(view);
        });

        getBinding().rbIsFixed.setOnClickListener(view -> {
            onRadioChangeClick(view);
        });

        getBinding().rbIsItem.setOnClickListener(view -> {
            onLevelRadioChangeClick(view);
        });

        getBinding().rbIsTransaction.setOnClickListener(view -> {
            onLevelRadioChangeClick(view);
        });

        getBinding().rbIs2ndTransaction.setOnClickListener(view -> {
            onLevelRadioChangeClick(view);
        });

        if (isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_DiscountForm_tvTitleNew));
            // A new discount starts at item level, and the level handler then enables both
            // Percentage and Amount.
            getBinding().rbIsItem.setChecked(true);
            onLevelRadioChangeClick(null);
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_DiscountForm_tvTitle));
            onLevelRadioChangeClick(null);
            getBinding().edName.getEditText().setText(mItem.Name);
            // Shows Max for open discounts and Fixed otherwise, the same split canSave uses when
            // writing the value back.
            if (mItem.IsOpen) {
                getBinding().edFixedMax.getEditText().setText(NumberUtils.ConvertFloatToString(mItem.Max));
            } else {
                getBinding().edFixedMax.getEditText().setText(NumberUtils.ConvertFloatToString(mItem.Fixed));
            }
            getBinding().rbIsPercentage.setChecked(mItem.IsPercentage);
            getBinding().rbIsAmount.setChecked(mItem.IsAmount);
            getBinding().rbIsOpen.setChecked(mItem.IsOpen);
            getBinding().rbIsFixed.setChecked(mItem.IsFixed);
            getBinding().rbIsItem.setChecked(mItem.IsItem);
            getBinding().rbIsTransaction.setChecked(mItem.IsTransaction);
            getBinding().rbIs2ndTransaction.setChecked(mItem.Is2ndTransaction);
            // The level handler above ran before the level was restored, so an item-level discount
            // gets its Amount choice back here.
            getBinding().rbIsAmount.setEnabled(mItem.IsItem);
        }

        // Runs after the radios are restored, so the hint reflects the stored open/fixed and
        // percentage/amount choice rather than the layout's defaults.
        onRadioChangeClick(getView());
    }

    @Override
    protected boolean canSave() {
        // Each validation failure is thrown with a localized message, and the catch turns it into
        // a long toast plus a false result. A conversion error from NumberUtils ends up in the
        // same path.
        try {
            String discountName = getBinding().edName.getEditText().getText().toString();
            // A name of only spaces counts as empty, but a valid name is stored untrimmed.
            if (discountName == null || discountName.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_DiscountForm_message_EmptyName));
            }

            String discountValue = getBinding().edFixedMax.getEditText().getText().toString();
            if (discountValue == null || discountValue.trim().equals("")) {
                // The message embeds the current hint, so it names the field as Max or Fixed plus
                // Percentage or Amount.
                throw new Exception(getResources().getString(R.string.dialog_DiscountForm_message_EmptyValue, getBinding().edFixedMax.getHint()));
            }

            mItem.Name = discountName;

            // Only one of Max and Fixed keeps the entered value and the other is reset to 0. For
            // example, open with "15" sets Max from "15" and Fixed to 0.
            if (getBinding().rbIsOpen.isChecked()) {
                mItem.Max = NumberUtils.ConvertStringToFloat(discountValue);
                mItem.Fixed = 0;
            } else {
                mItem.Fixed = NumberUtils.ConvertStringToFloat(discountValue);
                mItem.Max = 0;
            }

            // The flags are copied straight from the radios, so a transaction-level save always
            // has IsAmount false after the level handler has run.
            mItem.IsAmount = getBinding().rbIsAmount.isChecked();
            mItem.IsPercentage = getBinding().rbIsPercentage.isChecked();
            mItem.IsOpen = getBinding().rbIsOpen.isChecked();
            mItem.IsFixed = getBinding().rbIsFixed.isChecked();
            mItem.IsItem = getBinding().rbIsItem.isChecked();
            mItem.IsTransaction = getBinding().rbIsTransaction.isChecked();
            mItem.Is2ndTransaction = getBinding().rbIs2ndTransaction.isChecked();

            return true;
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
