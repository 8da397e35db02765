/*
 * Lets the user add a tip to a base amount passed in through the arguments. In percentage mode,
 * the user picks one of four preset cards or types a custom rate on the number pad. When the
 * config's amount-tip flag is set, the user instead types the new total on the pad. Every
 * selection goes through setTipRate or setTipAmount, which refresh the total label and enable or
 * disable Pay. sendResult posts a Bundle to the parent fragment manager under
 * SELECT_TIP_REQUEST_CODE; a listener must register with that same string to receive it.
 */
package com.zalvador.pos.ui.tenders;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogSelectTipBinding;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.google.android.material.card.MaterialCardView;

public class SelectTipDialog extends BaseDialog {
    /**
     * Tip request object
     */
    public static final String SELECT_TIP_REQUEST_CODE = "40000";
    public static final String SELECT_TIP_REQUEST_TAG = "SELECT_TIP_REQUEST_TAG";
    /**
     * The tip result object
     */
    public static final String SELECT_TIP_MODEL_RESULT_KEY = "SELECT_TIP_MODEL_RESULT_KEY";
    /**
     * Rate and amount are only added when the model result is true.
     */
    public static final String SELECT_TIP_RESULT_KEY = "SELECT_TIP_RESULT_KEY";
    public static final String SELECT_TIP_AMOUNT_RESULT_KEY = "SELECT_TIP_AMOUNT_RESULT_KEY";
    private static final String ARG_AMOUNT = "AMOUNT";
    /**
     * Holds the percentage the user picked; zero means none is picked.
     */
    DialogSelectTipBinding binding;
    private boolean isAmountTip = false;
    private float mAmount;
    /**
     * Base amount before the tip, taken from the arguments.
     */
    private float mTipRate = 0;
    /**
     * Only set in amount mode: the typed total minus the base amount.
     */
    private float mTipAmount = 0;
    /**
     * Set after setSideNumValue writes a capped value, so the next digit replaces that value
     * instead of extending it.
     */
    public boolean clearSideNumAtFirstEntry = false;

    //region Instance
    public static SelectTipDialog newInstance(float amount) {
        // The amount goes into the arguments so it is still there when the fragment is recreated.
        SelectTipDialog fragment = new SelectTipDialog();
        Bundle args = new Bundle();
        args.putFloat(ARG_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    //endregion
    //region Lifecycle Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, mAmount stays 0 and every total shows zero.
            mAmount = this.getArguments().getFloat(ARG_AMOUNT);
        }
        // The mode is read once here, so a config change does not affect a dialog that is already
        // open.
        isAmountTip = ConfigurationManager.getConfig().getIsAmountTip();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_tip, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resize dialog
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // In landscape the dialog takes 1/2.5 of the screen width, e.g. 2400 px becomes 960
            // px, pinned to the start edge.
            int iDialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.5);
            requireDialog().getWindow().setLayout(iDialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            requireDialog().getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // Amount mode shows only the pad and the original amount; the preset grid is hidden.
        if (isAmountTip) {
            binding.tvTitle.setText(getString(R.string.dialog_SelectTip_tvTitleAmount));

            binding.tvOriginalAmount.setVisibility(View.VISIBLE);
            binding.tvOriginalAmount.setText(NumberUtils.ConvertAmountToString(mAmount));

            binding.llNumSide.setVisibility(View.VISIBLE);
            binding.gvTip.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText(getString(R.string.dialog_SelectTip_tvTitle));

            binding.tvOriginalAmount.setVisibility(View.GONE);

            if (ConfigurationManager.getConfig().getShowTipAmountBesidePercentage()) {
                // Each label shows the tip alone, not the total, e.g. a base of 40.00 gives 4.00
                // beside 10%.
                binding.tvTip5Amount.setText(NumberUtils.ConvertAmountToString(calcTip(5f)));
                binding.tvTip10Amount.setText(NumberUtils.ConvertAmountToString(calcTip(10f)));
                binding.tvTip15Amount.setText(NumberUtils.ConvertAmountToString(calcTip(15f)));
                binding.tvTip20Amount.setText(NumberUtils.ConvertAmountToString(calcTip(20f)));

                binding.tvTip5Amount.setVisibility(View.VISIBLE);
                binding.tvTip10Amount.setVisibility(View.VISIBLE);
                binding.tvTip15Amount.setVisibility(View.VISIBLE);
                binding.tvTip20Amount.setVisibility(View.VISIBLE);
            } else {
                binding.tvTip5Amount.setVisibility(View.GONE);
                binding.tvTip10Amount.setVisibility(View.GONE);
                binding.tvTip15Amount.setVisibility(View.GONE);
                binding.tvTip20Amount.setVisibility(View.GONE);
            }
        }

        // Amount mode counts as custom entry, so Pay stays visible whatever the hide-Pay setting.
        updateActionButtonsLayout(isAmountTip);

        prepareSideNumView();
        // Runs after the mode setup so the total starts at the base amount and Pay starts
        // disabled.
        clearTip();

        binding.btCancel.setOnClickListener(view1 -> sendResult(false, 0, 0));
        // In percentage mode mTipAmount stays 0, and in amount mode mTipRate stays 0, so only one
        // value is meaningful.
        binding.btPay.setOnClickListener(view1 -> sendResult(true, mTipRate, mTipAmount));

        binding.cvTip5.setOnClickListener(this::tipOnClick);
        binding.cvTip10.setOnClickListener(this::tipOnClick);
        binding.cvTip15.setOnClickListener(this::tipOnClick);
        binding.cvTip20.setOnClickListener(this::tipOnClick);
        binding.btCustomPercentage.setVisibility(isAmountTip ? View.GONE : View.VISIBLE);
        // Switches between the preset grid and the pad, and clears any picked card or typed value
        // each time.
        binding.btCustomPercentage.setOnClickListener(view12 -> {
            if (binding.llNumSide.getVisibility() == View.GONE) {
                binding.btCustomPercentage.setText(getString(R.string.dialog_SelectTip_btCustomPercentageStandard));
                binding.llNumSide.setVisibility(View.VISIBLE);
                binding.gvTip.setVisibility(View.GONE);
                updateActionButtonsLayout(true);
                clearTip();
            } else {
                binding.btCustomPercentage.setText(getString(R.string.dialog_SelectTip_btCustomPercentage));
                binding.llNumSide.setVisibility(View.GONE);
                binding.gvTip.setVisibility(View.VISIBLE);
                updateActionButtonsLayout(false);
                clearTip();
            }
        });
    }

    private void updateActionButtonsLayout(boolean isCustomPercentageOrAmount) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.btCancel.getLayoutParams();
        // With Pay hidden, Cancel's weight goes to 3 so it takes Pay's space.
        if (ConfigurationManager.getConfig().getHidePayButtonOnTipPage() && !isCustomPercentageOrAmount) {
            binding.btPay.setVisibility(View.GONE);
            layoutParams.weight = 3f;
        } else {
            binding.btPay.setVisibility(View.VISIBLE);
            layoutParams.weight = 1f;
        }
    }

    //endregion
    //region Events
    public void tipOnClick(View v) {
        MaterialCardView selectedTip = (MaterialCardView) v;
        // The card's tag must parse as a float percentage; a non-numeric tag throws
        // NumberFormatException.
        setTipRate(Float.valueOf(selectedTip.getTag().toString()));

        int strokeColor = Misctool.getColorFromAttr(requireContext(), R.attr.posPrimaryDarkColor);
        int transparentColor = getResources().getColor(android.R.color.transparent);

        // Only the tapped card gets the coloured stroke; the other three become transparent.
        binding.cvTip5.setStrokeColor(selectedTip == binding.cvTip5 ? strokeColor : transparentColor);
        binding.cvTip10.setStrokeColor(selectedTip == binding.cvTip10 ? strokeColor : transparentColor);
        binding.cvTip15.setStrokeColor(selectedTip == binding.cvTip15 ? strokeColor : transparentColor);
        binding.cvTip20.setStrokeColor(selectedTip == binding.cvTip20 ? strokeColor : transparentColor);

        // With no Pay button, a preset tap submits at once, with the amount set to 0.
        if (ConfigurationManager.getConfig().getHidePayButtonOnTipPage()) {
            sendResult(true, mTipRate, 0);
        }
    }

    public void clearTip() {
        int transparentColor = getResources().getColor(android.R.color.transparent);
        binding.cvTip5.setStrokeColor(transparentColor);
        binding.cvTip10.setStrokeColor(transparentColor);
        binding.cvTip15.setStrokeColor(transparentColor);
        binding.cvTip20.setStrokeColor(transparentColor);

        clearSideNumValue();
        // Resets mTipRate and disables Pay, but does not reset mTipAmount.
        setTipRate(0);
    }

    //endregion
    //region Helpers
    private void setTipRate(float f) {
        mTipRate = f;
        // For example, a base of 40 at 15 gives 40 * 1.15 = 46.00.
        float amountWithTip = mAmount * (1 + (mTipRate / 100));
        binding.tvTotalAmount.setText(NumberUtils.ConvertAmountToString(amountWithTip));
        // A zero rate cannot be paid.
        binding.btPay.setEnabled(mTipRate != 0);
    }

    private void setTipAmount(float f) {
        // f is the typed total, not the tip, e.g. a base of 40 with 45 typed gives a tip of 5.
        mTipAmount = f - mAmount;
        binding.tvTotalAmount.setText(NumberUtils.ConvertAmountToString(f));
        // Pay is enabled only when the typed total is above the base amount.
        binding.btPay.setEnabled(mTipAmount > 0);
    }

    private float calcTip(float value) {
        return mAmount * (value / 100);
    }

    private void sendResult(boolean modelResult, float tipRate, float tipAmount) {
        Bundle result = new Bundle();
        result.putBoolean(SELECT_TIP_MODEL_RESULT_KEY, modelResult);
        if (modelResult) {
            result.putFloat(SELECT_TIP_RESULT_KEY, tipRate);
            result.putFloat(SELECT_TIP_AMOUNT_RESULT_KEY, tipAmount);
        }
        getParentFragmentManager().setFragmentResult(SELECT_TIP_REQUEST_CODE, result);
    }

    private void prepareSideNumView() {
        binding.btSideNum1.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum2.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum3.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum4.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum5.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum6.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum7.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum8.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum9.setOnClickListener(this::sideNumOnClick);
        binding.btSideNum0.setOnClickListener(this::sideNumOnClick);
        binding.btSideNumDecimalPoint.setOnClickListener(this::sideNumOnClick);
        binding.btSideNumClear.setOnClickListener(this::sideNumOnClick);
    }

    /**
     * Method gets called by any NumberPad Button
     *
     * @param v Clicked numberpad button
     */
    public void sideNumOnClick(View v) {
        Button bt = (Button) v;
        // The button tagged "-1" removes the last character; every other tag is appended as text.
        if (bt.getTag().toString().equals("-1")) {
            Editable editable = binding.edSideNum.getEditableText();
            int length = editable == null ? 0 : editable.length();
            if (length > 0) {
                editable.delete(length - 1, length);
            }
        } else {
            if (clearSideNumAtFirstEntry) {
                clearSideNumValue();
                clearSideNumAtFirstEntry = false;
            }
            // A second decimal point is ignored, and the early return skips recalculation.
            if (bt.getTag().toString().equals(".") &&
                    binding.edSideNum.getText() != null && binding.edSideNum.getText().toString().contains(".")) {
                return;
            }
            binding.edSideNum.append(bt.getTag().toString());
        }

        // Custom percentages are capped at 1000, e.g. typing 1,0,0,0,1 gives 10001, which is
        // replaced by 1000 and shown with a toast.
        if (!isAmountTip && getSideNumValue() > 1000) {
            setSideNumValue(1000);

            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_SelectTip_open_value_error), Toast.LENGTH_SHORT).show();
        }

        if (isAmountTip) {
            setTipAmount(getSideNumValue());
        } else {
            setTipRate(getSideNumValue());
        }
    }

    public void clearSideNumValue() {
        if (binding.edSideNum.getEditableText() != null) {
            binding.edSideNum.getEditableText().clear();
        }
    }

    public void setSideNumValue(float value) {
        clearSideNumValue();
        // Sets clearSideNumAtFirstEntry, so the capped value is replaced on the next key press.
        binding.edSideNum.append(NumberUtils.ConvertFloatToString(value));
        clearSideNumAtFirstEntry = true;
    }

    public float getSideNumValue() {
        // Empty text, text that does not parse such as a lone ".", and zero or negative values all
        // read as 0.
        if (binding.edSideNum.getText() == null) {
            return 0.0f;
        } else if (binding.edSideNum.getText().toString().trim().equals("")) {
            return 0.0f;
        }
        float f;
        try {
            f = Float.valueOf(binding.edSideNum.getText().toString());
        } catch (NumberFormatException e) {
            // e.g. only a decimal point entered so far
            return 0.0f;
        }
        return (f <= 0) ? 0.0f : f;
    }
    //endregion
}
