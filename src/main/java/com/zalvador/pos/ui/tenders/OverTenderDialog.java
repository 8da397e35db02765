/*
 * Shows the total amount, amount paid, cash back and tip as two HTML-formatted text blocks, one
 * holding the titles and one the values. It then asks whether the extra amount is handled as tip
 * or as cash back. The choice goes to the parent fragment manager as a boolean under
 * OVER_TENDER_RESULT_KEY, with request key OVER_TENDER_REQUEST_CODE, and the dialog then dismisses
 * itself.
 */
package com.zalvador.pos.ui.tenders;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogOverTenderBinding;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.NumberUtils;

public class OverTenderDialog extends BaseDialog {
    public static final String OVER_TENDER_RESULT_KEY = "OVER_TENDER_RESULT_KEY";
    public static final String OVER_TENDER_REQUEST_CODE = "7000";
    public static final String OVER_TENDER_REQUEST_TAG = "OVER_TENDER_REQUEST_TAG";

    DialogOverTenderBinding binding;

    /**
     * Amounts are set only by newInstance and formatted with NumberUtils.ConvertAmountToString
     * when the view is created.
     */
    private float totalAmount;
    private float totalPayed;
    private float tip;
    private float cashBack;

    public OverTenderDialog() {
        super();
    }

    public static OverTenderDialog newInstance(float totalAmount, float totalPayed, float tip, float cashBack) {
        OverTenderDialog dialog = new OverTenderDialog();
        dialog.totalAmount = totalAmount;
        dialog.totalPayed = totalPayed;
        dialog.tip = tip;
        dialog.cashBack = cashBack;

        return dialog;
    }

    private void sendResult(boolean isTip) {
        Bundle bundle = new Bundle();
        // True means tip and false means cash back. Close also sends false, so a listener receives
        // the same result for close as for cash back.
        bundle.putBoolean(OVER_TENDER_RESULT_KEY, isTip);

        getParentFragmentManager().setFragmentResult(OVER_TENDER_REQUEST_CODE, bundle);
        dismiss();
    }

    // region Override base Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_over_tender, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each line is an H4 block followed by <br> except the last, so the title and value blocks
        // break at the same places and stay aligned row by row.
        String lineTotalTitleFormat = String.format("<H4>%s</H4><br>", getResources().getString(R.string.dialog_OverTender_details_totalAmount));
        String linePaidTitleFormat = String.format("<H4>%s</H4><br>", getResources().getString(R.string.dialog_OverTender_details_paid));
        String lineCashBackTitleFormat = String.format("<H4>%s</H4><br>", getResources().getString(R.string.dialog_OverTender_details_cashback));
        String lineTipTitleFormat = String.format("<H4>%s</H4>", getResources().getString(R.string.dialog_OverTender_details_tip));

        binding.tvLineTitle.setText(Html.fromHtml(lineTotalTitleFormat + linePaidTitleFormat + lineCashBackTitleFormat + lineTipTitleFormat));

        // Values are built in the same order as the titles: total, paid, cash back, tip.
        String lineTotalValueFormat = String.format("<H4>%s</H4><br>", NumberUtils.ConvertAmountToString(totalAmount));
        String linePaidValueFormat = String.format("<H4>%s</H4><br>", NumberUtils.ConvertAmountToString(totalPayed));
        String lineCashBackValueFormat = String.format("<H4>%s</H4><br>", NumberUtils.ConvertAmountToString(cashBack));
        String lineTipValueFormat = String.format("<H4>%s</H4>", NumberUtils.ConvertAmountToString(tip));

        binding.tvLineValue.setText(Html.fromHtml(lineTotalValueFormat + linePaidValueFormat + lineCashBackValueFormat + lineTipValueFormat));

        binding.btCashback.setOnClickListener(clicked -> sendResult(false));
        binding.btTip.setOnClickListener(clicked -> sendResult(true));
        // Closing reports cash back, just like the cash-back button.
        binding.btClose.setOnClickListener(clicked -> sendResult(false));
    }

    // endregion Override base Methods

}
