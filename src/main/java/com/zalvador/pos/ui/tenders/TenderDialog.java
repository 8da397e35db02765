/*
 * Runs a payment screen as a dialog fragment: it shows the transaction's lines and totals, lets
 * the clerk type an amount on a side keypad and tap a tender, and records the payment on the
 * shared Transaction held by a TenderDialogViewModel. A tender tap may first pass through a tip
 * prompt and then reaches PayAmount. PayAmount sends the payment down one of several terminal
 * paths, an account-customer picker, a voucher lookup or a direct entry. Most paths finish by
 * asking the view model to republish the viewer, and its observer refreshes the screen and returns
 * the result once nothing remains. Child dialogs report back through fragment result listeners
 * keyed by fixed request strings. The returned bundle holds the transaction as JSON, the remaining
 * amount and an optional register, keyed by the caller's request code.
 */
package com.zalvador.pos.ui.tenders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.DiscountItemAdapter;
import com.zalvador.pos.adapters.TenderItemAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogTenderBinding;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.voucher.DefaultVoucher;
import com.zalvador.pos.localdata.models.voucher.VoucherSetting;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.cds.CustomerDisplayManager;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.peripherals.seitacloud.SeitaTransactionResponse;
import com.zalvador.pos.peripherals.renbeza.RenbeZaTerminal;
import com.zalvador.pos.repository.inzziionline.VoucherRepo;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.localdata.VoucherSettingRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.transactions.DiscountDialog;
import com.zalvador.pos.ui.transactions.accountingcustomer.SelectAccountingCustomerDialog;
import com.zalvador.pos.ui.transactions.vouchers.CustomAlertDialog;
import com.zalvador.pos.ui.transactions.vouchers.VoucherInputDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.DiscountType;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.zalvador.pos.viewmodels.callbacks.TaskCallbackFailureResult;

import io.renbeza.client.domain.TransactionStates;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

/**
 * Instances are built only through newInstance, because the constructor is private. The request
 * code chooses one of three modes. The refund and sell-voucher codes narrow the tender list and
 * disable the discount controls, and any other code gives the full sale behaviour. Mode,
 * transaction, allowed tenders and gravity are final or set once, while payment progress lives in
 * mViewModel.
 */
public class TenderDialog extends BaseDialog {
    /**
     * Passed in as reqCode, these three codes are compared to choose the mode, and sendResult uses
     * the same code as its fragment result key. A caller must therefore listen on the code it
     * supplied.
     */
    public static final String TENDER_REQUEST_CODE = "2000";
    public static final String TENDER_REFUND_REQUEST_CODE = "16000";
    public static final String TENDER_SELL_VOUCHER_REQUEST_CODE = "45000";
    public static final String TENDER_REQUEST_TAG = "TENDER_REQUEST_TAG";
    /**
     * When this dialog is shown under the inner tag, ShowPushPaymentRegistersDialog uses a
     * different tag for its child dialog.
     */
    public static final String TENDER_REQUEST_TAG_INNER = "TENDER_REQUEST_TAG_INNER";
    /**
     * sendResult writes these keys: the accept flag, the transaction JSON, the remaining amount
     * and the optional push-payment register JSON.
     */
    public static final String TENDER_MODEL_RESULT_KEY = "TENDER_MODEL_RESULT_KEY";
    public static final String TENDER_TRANS_RESULT_KEY = "TENDER_TRANS_RESULT_KEY";

    public static final String TENDER_REFUND_REQUEST_TAG = "TENDER_REFUND_REQUEST_TAG";
    public static final String TENDER_SELL_VOUCHER_REQUEST_TAG = "TENDER_SELL_VOUCHER_REQUEST_TAG";
    public static final String TENDER_RESULT_KEY = "TENDER_RESULT_KEY";

    public static final String TENDER_REM_RESULT_KEY = "TENDER_REM_RESULT_KEY";
    public static final String TENDER_PUSH_PAYMENT_RESULT_KEY = "TENDER_PUSH_PAYMENT_RESULT_KEY";

    private TenderDialogViewModel mViewModel;
    private ViewerTransactionItemAdapter adTransactionItem;
    private TenderItemAdapter adTenderItems;

    private DiscountItemAdapter adDiscountItems;
    private DiscountItemAdapter adSecondDiscountItems;
    private Tender tempTenderItem;
    /**
     * This is handed to the view model in prepareViewModel, and from then on every change is made
     * through mViewModel.transaction.
     */
    private final Transaction paramTrans;
    private float totalAmount;
    /**
     * In refund mode these tenders take the place of the configured list whenever any non-voucher
     * tender is among them. The split keypad also receives them.
     */
    private final List<Tender> allowedTenders;

    DialogTenderBinding binding;
    /**
     * Holds one of the request-code constants or another caller code. It picks the mode in several
     * places and is the key under which the result is posted.
     */
    String reqCode;
    /**
     * Applied to the window only in landscape, and only when it is not null. It is also passed on
     * to the numpad and discount dialogs.
     */
    private final Integer dialogGravity;

    public static TenderDialog newInstance(String reqCode, Transaction paramTrans, float totalAmount, List<Tender> allowedTenders, Integer dialogGravity) {
        return new TenderDialog(reqCode, paramTrans, totalAmount, allowedTenders, dialogGravity);
    }

    private TenderDialog(String reqCode, Transaction paramTrans, float totalAmount, List<Tender> allowedTenders, Integer dialogGravity) {
        this.reqCode = reqCode;
        this.paramTrans = paramTrans;
        this.totalAmount = totalAmount;
        this.allowedTenders = allowedTenders;
        this.dialogGravity = dialogGravity;
    }

    /**
     * Set after the keypad is prefilled, so that the first typed character replaces the prefilled
     * amount rather than extending it. For example, with 12.50 shown, pressing 2 gives "2" and not
     * "12.502". Backspace leaves the flag alone, so after trimming "12.50" to "12.5" the next
     * digit still clears the field.
     */
    public boolean clearSideNumAtFirstEntry = false;
    private boolean sideNumMode = false;

    /**
     * Every keypad button shares one handler. A button's tag holds the character it appends, and
     * the clear button's tag "-1" makes it act as backspace.
     */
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
     * Backspace removes only the last character and does nothing on an empty field. For any other
     * key, a pending first-entry clear happens before the append. A decimal point is dropped when
     * the text already has one, so pressing "." on "3.5" leaves "3.5".
     */
    public void sideNumOnClick(View v) {
        Button btn = (Button) v;
        if (btn.getTag().toString().equals("-1")) {
            Editable editable = binding.edSideNum.getEditableText();
            int length = (editable != null) ? editable.length() : 0;
            if (length > 0) {
                editable.delete(length - 1, length);
            }
        } else {
            if (clearSideNumAtFirstEntry) {
                clearSideNumValue();
                clearSideNumAtFirstEntry = false;
            }
            if (!(btn.getTag().toString().equals(".") &&
                    binding.edSideNum.getText() != null && binding.edSideNum.getText().toString().contains("."))) {
                binding.edSideNum.append(btn.getTag().toString());
            }
        }
    }

    public void clearSideNumValue() {
        if (binding.edSideNum.getEditableText() != null)
            binding.edSideNum.getEditableText().clear();
    }

    /**
     * In a return transaction the amount shown is positive, so a remaining amount of -20 appears
     * as 20, and getSideNumValue turns the sign back when the amount is read.
     */
    public void setSideNumValue(float value) {
        if (mViewModel.transaction.getCurrentTransactionDetail().TransactionType == TransactionType.ReturnProduct.getValue())
            value = Math.abs(value);
        clearSideNumValue();
        binding.edSideNum.append(NumberUtils.ConvertAmountToString(value));
        clearSideNumAtFirstEntry = true;
    }

    /**
     * Returns 0 after a toast when the field is empty or its value is not above zero. Callers
     * treat 0 as "do not pay". In a return transaction a positive entry is negated, so typing 15
     * yields -15 and matches the negative remaining amount. Text that Float.valueOf cannot parse,
     * such as a lone ".", throws, and the tender click handler catches it and shows the message.
     */
    public float getSideNumValue() {
        float value = 0;
        if (binding.edSideNum.getText() == null)
            return value;
        if (binding.edSideNum.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), Toast.LENGTH_SHORT).show();
            return value;
        }
        value = Float.valueOf(binding.edSideNum.getText().toString());
        if (value <= 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), Toast.LENGTH_SHORT).show();
            value = 0;
        } else if (mViewModel.transaction.getCurrentTransactionDetail().TransactionType == TransactionType.ReturnProduct.getValue())
            value = value * -1;
        return value;
    }

    /**
     * Non-EFT tenders pass unchanged. An EFT tender passes only if a configured payment device has
     * a tender id equal to the tender's Random and a terminal type other than None, and the first
     * such device ends the search. With no payment devices configured, every EFT tender is
     * dropped. The input order is kept.
     */
    public static List<Tender> getViewableTenders(List<Tender> tenders) {
        List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        List<Tender> result = new ArrayList<Tender>();
        for (Tender tender : tenders) {
            if (!tender.IsEft)
                result.add(tender);
            else {
                if (paymentDevices != null && paymentDevices.size() > 0) {
                    for (ConfigurationPaymentDevice item : paymentDevices) {
                        if (item.getTenderId().equals(tender.Random) &&
                                item.getTerminalType() != PaymentDeviceType.None) {
                            result.add(tender);
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The view model is scoped to this fragment, and the transaction is set on it before any
     * observer is added. This step must run before the two discount preparations, because they
     * read the selected discounts from mViewModel.
     */
    private void prepareViewModel() {
        this.mViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);
        this.mViewModel.setTransaction(this.paramTrans);

        mViewModel.getAllTenders().observe(getViewLifecycleOwner(), (List<Tender> items) -> {
            // Refund mode prefers the caller's allowed tenders with vouchers removed. If that
            // leaves nothing, it falls back to every viewable tender without vouchers. For
            // example, an allowed list holding only a voucher tender falls back to the full list.
            // The allowed list itself does not go through getViewableTenders.
            if (reqCode.equals(TENDER_REFUND_REQUEST_CODE)) {
                List<Tender> refundTenders = null;
                if (allowedTenders != null && allowedTenders.size() > 0) {
                    refundTenders = this.allowedTenders;
                    refundTenders =
                            refundTenders
                                    .stream()
                                    .filter((tender) -> !tender.IsVoucher)
                                    .collect(Collectors.toList());
                }

                if (refundTenders != null && refundTenders.size() > 0) {
                    adTenderItems.setItems(refundTenders);
                } else {
                    refundTenders = getViewableTenders(items);
                    refundTenders =
                            refundTenders
                                    .stream()
                                    .filter((tender) -> !tender.IsVoucher)
                                    .collect(Collectors.toList());
                    adTenderItems.setItems(refundTenders);
                }
            } else if (reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE)) {
                List<Tender> voucherTenders;
                List<Tender> tenders = getViewableTenders(items);
                voucherTenders =
                        tenders
                                .stream()
                                .filter((tender) -> !tender.IsVoucher)
                                .collect(Collectors.toList());
                adTenderItems.setItems(voucherTenders);
            } else {
                List<Tender> tenders = getViewableTenders(items);
                adTenderItems.setItems(tenders);
            }
        });

        mViewModel.transactionDiscounts.observe(getViewLifecycleOwner(), (List<Discount> items) -> {
            adDiscountItems.setItems(items);
        });

        mViewModel.secondTransactionDiscounts.observe(getViewLifecycleOwner(), (List<Discount> items) -> {
            adSecondDiscountItems.setItems(items);
        });

        // Runs on each viewer publication. It turns off push payment once any amount is paid,
        // refreshes the three totals and prefills the keypad with the amount still owed. Each
        // discount total and its caption are hidden while that total is exactly zero.
        mViewModel.transactionViewer.observe(getViewLifecycleOwner(), (TransactionViewerDto item) -> {
            if (this.mViewModel.payed != 0)
                binding.btPushPayment.setEnabled(false);

            binding.tvTransactionTitle.setText(item.Title);
            binding.tvTotalAmount.setText(NumberUtils.ConvertAmountToString(this.mViewModel.totalAmount));
            binding.tvPayed.setText(NumberUtils.ConvertAmountToString(this.mViewModel.payed));
            binding.tvRemaining.setText(NumberUtils.ConvertAmountToString(this.mViewModel.remaining));

            setSideNumValue(this.mViewModel.remaining);

            binding.tvTotalTransactionDiscountAmount.setText(NumberUtils.ConvertAmountToString(this.mViewModel.totalTransactionDiscountAmount));
            if (this.mViewModel.totalTransactionDiscountAmount == 0) {
                binding.tvTotalTransactionDiscountCaption.setVisibility(View.GONE);
                binding.tvTotalTransactionDiscountAmount.setVisibility(View.GONE);
            } else {
                binding.tvTotalTransactionDiscountCaption.setVisibility(View.VISIBLE);
                binding.tvTotalTransactionDiscountAmount.setVisibility(View.VISIBLE);
            }

            binding.tvTotal2ndTransactionDiscountAmount.setText(NumberUtils.ConvertAmountToString(this.mViewModel.total2ndTransactionDiscountAmount));
            if (this.mViewModel.total2ndTransactionDiscountAmount == 0) {
                binding.tvTotal2ndTransactionDiscountCaption.setVisibility(View.GONE);
                binding.tvTotal2ndTransactionDiscountAmount.setVisibility(View.GONE);
            } else {
                binding.tvTotal2ndTransactionDiscountCaption.setVisibility(View.VISIBLE);
                binding.tvTotal2ndTransactionDiscountAmount.setVisibility(View.VISIBLE);
            }

            binding.cvTotals.invalidate();
            adTransactionItem.setItems(item.Lines);
            // Scrolls to the index one past the last line, which brings the newest line into view.
            binding.rvTransactionItem.smoothScrollToPosition(item.Lines.size());
            binding.rvTransactionItem.invalidate();

            // Closes the dialog with a positive result as soon as the remaining amount is exactly
            // zero. This includes the first publication if the transaction arrives with nothing
            // owed.
            if (this.mViewModel.remaining == 0) {
                sendResult(true, null);
            }

            // The customer display is updated on a new thread for each publication. Any exception
            // there is printed and swallowed, so a display problem does not disturb payment.
            Thread thread = new Thread(() -> {
                try {
                    if (mViewModel.transaction != null)
                        CustomerDisplayManager.ScheduleMessage(mViewModel.transaction, item, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            thread.start();
        });

        // This first publication happens before the adapters are created, and onViewCreated
        // publishes again once all of them exist.
        this.mViewModel.setTransactionViewer();
    }

    private void prepareTransactionItemView() {
        binding.rvTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adTransactionItem = new ViewerTransactionItemAdapter();
        binding.rvTransactionItem.setAdapter(adTransactionItem);
        // In sell-voucher mode the lines are shown with setHidePora(false) and with the default
        // vouchers from voucher settings. If loading the settings throws, the error is printed and
        // the adapter runs without default vouchers.
        if (reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE)) {
            adTransactionItem.setHidePora(false);
            try {
                VoucherSetting settings = new VoucherSettingRepository(requireActivity().getApplication()).getSettings().get();
                List<DefaultVoucher> defaultVouchers = settings.getDefaultVouchers();
                adTransactionItem.setDefaultVouchers(defaultVouchers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adTransactionItem.setOnItemClickListener((TransactionItemDto item) -> {
        });
    }

    /**
     * Tenders are laid out in two columns. Overriding checkLayoutParams forces every row to 100
     * dp, converted to pixels once, and accepts every params object so the height applies to each
     * child.
     */
    private void prepareTenderItemsView() {
        final int tenderItemTwistFactor = 2;
        final float tenderItemHeight = 100.0f;
        float pxHeight = Misctool.convertDpToPixel(tenderItemHeight, requireContext());
        GridLayoutManager layout = new GridLayoutManager(getContext(), tenderItemTwistFactor, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                lp.height = (int) pxHeight;
                return true;
            }
        };
        binding.rvTenderItems.setLayoutManager(layout);

        adTenderItems = new TenderItemAdapter();
        binding.rvTenderItems.setAdapter(adTenderItems);

        // A tap reads the keypad amount and stops if it is zero. A tip prompt is shown only when
        // tips are enabled in configuration, the mode is neither refund nor sell-voucher, and the
        // tender is not a voucher. Any exception, including a parse failure from the keypad,
        // becomes a toast.
        adTenderItems.setOnItemClickListener((Tender item) -> {
            if (item != null) {
                try {
                    float amountToPay = getSideNumValue();
                    if (amountToPay == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (ConfigurationManager.getConfig().getShowTipPopup()
                    && (!reqCode.equals(TENDER_REFUND_REQUEST_CODE) &&
                            !reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE)) && !item.IsVoucher) {
                        // The tip is based on the amount still owed, while the full entered amount is paid.
                        final float amountToCalcTip = (Math.abs(amountToPay) > Math.abs(mViewModel.remaining)) ? mViewModel.remaining : amountToPay;
                        // Example in percentage mode: remaining 40 and entered 50 give a tip base
                        // of 40, so a 10 rate gives a tip of 4.0 and the call is PayAmount(item,
                        // 50, 4). In amount mode the dialog's value is used as the tip directly.
                        // If the tip dialog cannot be shown, onFailure does nothing and no payment
                        // is made.
                        TaskCallback<Float> callback = new TaskCallback<Float>() {

                            @Override
                            public void onSuccess(Float tipRateOrAmount) {
                                float tipAmountResult;
                                if (!ConfigurationManager.getConfig().getIsAmountTip()) {
                                    float rate = tipRateOrAmount / 100;
                                    tipAmountResult = amountToCalcTip * rate;
                                } else
                                    tipAmountResult = tipRateOrAmount;

                                PayAmount(item, amountToPay, tipAmountResult);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        };
                        showSelectTipDialog(amountToCalcTip, callback);
                    } else {
                        PayAmount(item, amountToPay, 0);
                    }
                } catch (Exception ex) {
                    Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Shows an alert with the given message. The positive button runs PayAmount again with the
     * same tender, amount and tip, and the negative button closes the alert without recording
     * anything.
     */
    private void failToPayWithEFT(Tender tender, float payedAmount, float payedTip, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        alertDialogBuilder.setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder
                .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive), (dialog, id) -> {
                    PayAmount(tender, payedAmount, payedTip);
                })
                .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative), (dialog, id) -> {
                });
        alertDialogBuilder.show();
    }

    /**
     * Applies two view-model checks in order. A false result from acceptTenderMethod or a true
     * result from acceptTenderInvoice stops the payment with a toast. After that, EFT, invoice and
     * voucher tenders each return from their own branch, and other tenders reach the direct entry
     * at the end. An EFT tender with no matching device, or with a device type none of the
     * branches handle, also falls through to that direct entry.
     */
    private void PayAmount(Tender item, float amountToPay, float tipAmountResult) {

        if (!mViewModel.acceptTenderMethod(amountToPay, item)) {
            Toast.makeText(getContext(), getResources().getString(R.string.dialog_Tender_message_EFTMethodMustBeAtLast), Toast.LENGTH_LONG).show();
            return;
        }

        if (mViewModel.acceptTenderInvoice(amountToPay, item)) {
            String message = getResources().getString(R.string.activity_main_message_paymentMethodNotAllowed, item.Name);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            return;
        }

        if (item.IsEft) {
            // Takes the first configured device whose tender id equals the tender's Random.
            ConfigurationPaymentDevice selectedPaymentDevice = null;
            for (ConfigurationPaymentDevice device : ConfigurationManager.getConfig().getPaymentDevices())
                if (device.getTenderId().equals(item.Random)) {
                    selectedPaymentDevice = device;
                    break;
                }
            if (selectedPaymentDevice != null) {
                // This branch shows a progress dialog that cannot be cancelled, sends amount plus
                // tip in cents, and passes terminal advice text into the dialog on the UI thread.
                if (selectedPaymentDevice.getTerminalType() == PaymentDeviceType.Castles) {
                    CustomProgressDialog dialog = new CustomProgressDialog(getContext());
                    try {

                        Quamevan quamevan = new Quamevan(getContext(), selectedPaymentDevice.getTerminalAddress());

                        dialog.setTitle(getResources().getString(R.string.dialog_Tender_EFTDialog_title));
                        dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        dialog.setIndeterminate(true);
                        dialog.setCancelable(false);
                        dialog.show();

                        // Amount and tip are summed and rounded to whole cents.
                        int cents = Math.round((amountToPay + tipAmountResult) * 100);
                        // Example: 19.99 plus a tip of 2.00 gives Math.round(2199.0 after float
                        // rounding) = 2199 cents. A negative amount, as in a refund, stays
                        // negative.
                        quamevan.PayAmount(cents, new Quamevan.CastleCallback() {
                            @Override
                            public void onAdvice(String advice) {
                                if (advice != null) {
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.setMessage(advice);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(QuamevanTransactionResponse result) {
                                // An approved payment is recorded on the UI thread. The change is
                                // computed first, then the cash tender is fetched, then the
                                // payment is added with the tip and change as negative amounts,
                                // and finally the EFT detail is attached. If any step throws, the
                                // viewer is refreshed, the progress dialog is closed and a retry
                                // prompt is shown.
                                if (result.isApproved()) {
                                    getActivity().runOnUiThread(() -> {
                                        try {
                                            calcCashBack(amountToPay);
                                            TenderRepository tenderRepository = new TenderRepository(requireActivity().getApplication());
                                            Tender cashTender = tenderRepository.getCashTender().get();

                                            float convertedPaidAmount = amountToPay + tipAmountResult;
                                            mViewModel.transaction.addTenderForTipAndCashBack(item, convertedPaidAmount, (tipAmountResult * -1), cashTender, (mViewModel.cashBack * -1));

                                            EFTDetail detail = EFTDetail.ConvertCastle(item.Random, item.Name, convertedPaidAmount, result);
                                            mViewModel.transaction.addEFTDetail(detail);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            mViewModel.setTransactionViewer();
                                            if (dialog != null && dialog.isShowing())
                                                dialog.dismiss();
                                            failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                            return;
                                        }
                                        // The change dialog is shown before republishing. The
                                        // republish may find nothing owed and close this dialog
                                        // with its result.
                                        showOverTenderDialogAsResult();
                                        mViewModel.setTransactionViewer();
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageApproved));
                                            dialog.dismiss(2000);
                                        }
                                    });
                                } else {
                                    // A declined payment records nothing. The prompt offers a
                                    // retry with the same amount and tip.
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                            dialog.dismiss(2000);
                                        }

                                        failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                getActivity().runOnUiThread(() -> {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.setMessage(getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                        dialog.dismiss();
                                    }
                                    failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                });

                            }
                        });
                    } catch (Exception e) {
                        // Construction of the terminal object or the start of the payment threw,
                        // so the progress dialog is closed and a retry prompt is offered.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                    }
                    // Returning here keeps an EFT payment from also reaching the direct entry
                    // below, and every terminal branch ends the same way.
                    return;
                } else if (selectedPaymentDevice.getTerminalType() == PaymentDeviceType.RenbeZa) {
                    // This branch shows no progress dialog. A failure message gets the throwable's
                    // own text appended directly, with no separator. The payment is recorded only
                    // when the result's state is COMPLETED, through the same steps as the other
                    // approved paths.
                    int cents = Math.round((amountToPay + tipAmountResult) * 100);
                    RenbeZaTerminal.startPayment(cents, new TaskCallbackFailureResult<io.renbeza.client.domain.Transaction>() {
                        @Override
                        public void onFailure(io.renbeza.client.domain.Transaction paymentResult, Throwable t) {
                            getActivity().runOnUiThread(() -> {
                                String message = getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful);
                                if (t != null && t.getMessage() != null)
                                    message += t.getMessage();
                                failToPayWithEFT(item, amountToPay, tipAmountResult, message);

                            });
                        }

                        @Override
                        public void onSuccess(io.renbeza.client.domain.Transaction paymentResult) {
                            if (paymentResult != null && paymentResult.getState() == TransactionStates.COMPLETED) {
                                getActivity().runOnUiThread(() -> {
                                    try {
                                        calcCashBack(amountToPay);
                                        TenderRepository tenderRepository = new TenderRepository(requireActivity().getApplication());
                                        Tender cashTender = tenderRepository.getCashTender().get();

                                        float convertedPaidAmount = amountToPay + tipAmountResult;
                                        mViewModel.transaction.addTenderForTipAndCashBack(item, convertedPaidAmount, (tipAmountResult * -1), cashTender, (mViewModel.cashBack * -1));

                                        EFTDetail detail = EFTDetail.ConvertRenbeZa(item.Random, item.Name, convertedPaidAmount, paymentResult);
                                        mViewModel.transaction.addEFTDetail(detail);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        mViewModel.setTransactionViewer();
                                        failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                        return;
                                    }
                                    showOverTenderDialogAsResult();
                                    mViewModel.setTransactionViewer();
                                });
                            } else {
                                getActivity().runOnUiThread(() -> {
                                    // A result that is not completed is treated as a failure, and
                                    // when a result object exists some of its status is added to
                                    // the message.
                                    String message = getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful);
                                    if (paymentResult != null)
                                        message += " with status " + paymentResult.getStore().toString();
                                    failToPayWithEFT(item, amountToPay, tipAmountResult, message);
                                });

                            }
                        }
                    });
                    return;
                } else if (selectedPaymentDevice.getTerminalType() == PaymentDeviceType.CastlesInternal) {
                    // The pending payment is kept in the static fields so
                    // onCastlesInternalResponse can finish it later, and the cents total goes into
                    // tmpAmountToPay. The intent always carries a positive amount, and the sign
                    // picks the type. Example: a refund of -15 with no tip gives -1500, so Amount
                    // 1500 is sent with TxnType Refund.
                    castlesInternalTipAmount = tipAmountResult;
                    castlesInternalAmount = amountToPay;
                    castlesInternalTenderItem = item;
                    this.tmpAmountToPay = Math.round((amountToPay + tipAmountResult) * 100);

                    // Hands the payment to an external terminal app; the outcome arrives via onCastlesInternalResponse.
                    Intent intent = new Intent("fi.seita.action.PAYMENT");
                    intent.putExtra("Amount", Math.abs(tmpAmountToPay));
                    if (this.tmpAmountToPay < 0)
                        intent.putExtra("TxnType", "Refund");
                    else
                        intent.putExtra("TxnType", "Payment");
                    startActivity(intent);
                    return;
                } else if (selectedPaymentDevice.getTerminalType() == PaymentDeviceType.SeitatechCloud) {
                    // This branch shows a cancellable progress dialog, and cancelling asks the
                    // terminal to abort. The amount is sent as a decimal total, not in cents,
                    // together with the tender's Random id.
                    try {
                        SeitaTerminal terminal = new SeitaTerminal(requireActivity().getApplication(), requireContext());

                        CustomProgressDialog dialog = new CustomProgressDialog(getContext());
                        dialog.setTitle(getResources().getString(R.string.dialog_Tender_EFTDialog_title));
                        dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        dialog.setIndeterminate(true);
                        dialog.setCancelable(false);
                        dialog.showWithCancel(listener -> {
                            try {
                                terminal.AbortTransaction();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });

                        float amountToBePaid = amountToPay + tipAmountResult;
                        terminal.PayAmount(item.Random, amountToBePaid, new SeitaTerminal.SeitaCallback() {

                            @Override
                            public void onAdvice(String advice) {
                                if (advice != null) {
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.setMessage(advice);
                                            // When the advice text is "AUTHORIZATION", the cancel
                                            // button is disabled from then on.
                                            if (advice.equals("AUTHORIZATION")) {
                                                dialog.setCancelButtonEnabled(false);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(SeitaTransactionResponse result) {
                                if (result.isApproved()) {
                                    getActivity().runOnUiThread(() -> {
                                        float convertedTipAmount = tipAmountResult;
                                        try {
                                            calcCashBack(amountToPay);
                                            TenderRepository tenderRepository = new TenderRepository(requireActivity().getApplication());
                                            Tender cashTender = tenderRepository.getCashTender().get();

                                            // A positive tip reported by the terminal, in cents,
                                            // replaces the chosen tip. Example: "250" becomes
                                            // 2.50, so a payment of 30 is recorded as 32.50 with a
                                            // tip of -2.50. The retry prompts further down still
                                            // pass the tip chosen before the payment.
                                            if (result != null && result.tipAmount != null && Integer.parseInt(result.tipAmount) > 0)
                                                convertedTipAmount = Integer.parseInt(result.tipAmount) / 100f;

                                            float convertedPaidAmount = amountToPay + convertedTipAmount;
                                            mViewModel.transaction.addTenderForTipAndCashBack(item, convertedPaidAmount, (convertedTipAmount * -1), cashTender, (mViewModel.cashBack * -1));

                                            EFTDetail detail = EFTDetail.ConvertSeita(item.Random, item.Name, convertedPaidAmount, result);
                                            mViewModel.transaction.addEFTDetail(detail);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            mViewModel.setTransactionViewer();
                                            if (dialog != null && dialog.isShowing())
                                                dialog.dismiss();
                                            failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                            return;
                                        }
                                        showOverTenderDialogAsResult();
                                        mViewModel.setTransactionViewer();
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageApproved));
                                            dialog.dismiss(2000);
                                        }
                                    });
                                } else {
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                            dialog.dismiss(2000);
                                        }

                                        failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                getActivity().runOnUiThread(() -> {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.setMessage(getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                        dialog.dismiss();
                                    }
                                    failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                });
                            }
                        });
                    } catch (Exception ex) {
                        // Building the terminal or starting the payment threw. No progress dialog
                        // is closed here, and a retry prompt is shown.
                        failToPayWithEFT(item, amountToPay, tipAmountResult, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                    }
                    return;
                }
            }
        } else if (item.IsInvoice) {
            // The invoice tender needs a customer picked first. A null customer, from cancelling
            // or from missing JSON, records nothing. Otherwise amount plus tip is added with the
            // tip negated, and the customer is attached along with comments that are not blank. An
            // exception is printed and the viewer is still republished.
            TaskCallback<AccountingCustomer> callback = new TaskCallback<AccountingCustomer>() {
                @Override
                public void onSuccess(AccountingCustomer customer) {
                    if (customer != null) {
                        try {
                            float convertedPaidAmount = amountToPay + tipAmountResult;
                            mViewModel.transaction.addTender(item, convertedPaidAmount, item, (tipAmountResult * -1), true);
                            mViewModel.transaction.setAccountingCustomer(customer);
                            if (customer.Comments != null && !customer.Comments.trim().equals(""))
                                mViewModel.transaction.setAccountingCustomerComments(customer.Comments);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mViewModel.setTransactionViewer();
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            };
            showSelectAccountingCustomerDialog(callback);
            return;
        } else if (item.IsVoucher) {
            // The voucher tender asks for a code, which arrives uppercased, and then looks the
            // voucher up. The amount paid with a voucher never includes a tip.
            TaskCallback<String> callback = new TaskCallback<String>() {
                @Override
                public void onSuccess(String input) {
                    float convertedPaidAmount = amountToPay;
                    VoucherRepo voucherRepo = new VoucherRepo(requireActivity().getApplication());
                    FragmentActivity activity = requireActivity();
                    // The voucher lookup is awaited off the UI thread. Its answer (or failure) is
                    // checked, and the tender line added, back on the UI thread while this dialog
                    // is still there.
                    new Thread(() -> {
                        // A lookup failure is kept as the answer value so the UI-thread block can
                        // rethrow it into its own catch. There it is printed, and the viewer is
                        // still republished.
                        Object answer;
                        try {
                            answer = voucherRepo.GetVoucher(ConfigurationManager.getConfig().getBranch().Id, input).get();
                        } catch (Exception e) {
                            answer = e;
                        }
                        Object lookup = answer;
                        activity.runOnUiThread(() -> {
                            // Once the dialog has been removed, the result is dropped before any
                            // view or view-model access.
                            if (!isAdded()) return;
                            try {
                                if (lookup instanceof Exception) throw (Exception) lookup;
                                Voucher voucher = (Voucher) lookup;
                                if (voucher == null) {
                                    CustomToast.makeText(requireContext(), getString(R.string.viewModel_TenderDialog_message_GiftCardNotFound), Toast.LENGTH_SHORT).show();
                                } else if (voucher.getBranchofficeId() != null && voucher.getBranchofficeId() != 0 &&
                                        voucher.getBranchofficeId() != ConfigurationManager.getConfig().getBranch().Id) {
                                    CustomToast.makeText(requireContext(), getString(R.string.viewModel_TenderDialog_message_GiftCardNotBelongToBranch), Toast.LENGTH_SHORT).show();
                                } else if (voucher.getRemainingAmount() == null || voucher.getRemainingAmount() == 0) {
                                    CustomToast.makeText(requireContext(), getString(R.string.viewModel_TenderDialog_message_GiftCardRedeemedTotally), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The usable balance is the voucher's remaining amount minus
                                    // whatever this transaction has already taken from the same
                                    // code. Example: a balance of 50 with 30 used leaves 20.
                                    // Paying 25 then needs the two confirmations below and adds
                                    // 20, while paying 15 adds 15 at once.
                                    float voucherValue = mViewModel.transaction.getUsedAmountOfVoucher(voucher.getCode());
                                    float remainingAmount = voucher.getRemainingAmount() - voucherValue;
                                    if (remainingAmount <= 0) {
                                        CustomToast.makeText(requireContext(), getString(R.string.viewModel_TenderDialog_message_GiftCardRedeemedTotally), Toast.LENGTH_SHORT).show();
                                    } else if (remainingAmount < amountToPay) {
                                        // A short balance needs two yes answers in turn: one to
                                        // use the voucher at all, and one to confirm the exact
                                        // remaining amount. Only then is that amount added with
                                        // the voucher code stored in Link2.
                                        TaskCallback<Boolean> checkCurrentBalance = new TaskCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean accept) {
                                                if (accept) {
                                                    TaskCallback<Boolean> consumeCurrentBalance = new TaskCallback<Boolean>() {
                                                        @Override
                                                        public void onSuccess(Boolean accept) {
                                                            if (accept) {
                                                                try {
                                                                    mViewModel.transaction.addTender(item, remainingAmount).Link2 = voucher.getCode();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                } finally {
                                                                    mViewModel.setTransactionViewer();
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Throwable t) {
                                                        }
                                                    };
                                                    CustomAlertDialog.showCustomAlertDialog("Balance", getParentFragmentManager(), requireActivity(), getString(R.string.viewModel_TenderDialog_GiftCardUseRemainingDialog_message, NumberUtils.ConvertAmountToString(remainingAmount)),
                                                            getString(R.string.global_yes), getString(R.string.global_no), consumeCurrentBalance);

                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                            }
                                        };
                                        CustomAlertDialog.showCustomAlertDialog("Not_Enough", getParentFragmentManager(), requireActivity(), getString(R.string.viewModel_TenderDialog_GiftCardNotEnoughDialog_message),
                                                getString(R.string.global_yes), getString(R.string.global_no), checkCurrentBalance);
                                    } else {
                                        // The voucher code is stored on the new tender line so
                                        // later lookups in this transaction can subtract what was
                                        // already used.
                                        mViewModel.transaction.addTender(item, convertedPaidAmount).Link2 = voucher.getCode();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                mViewModel.setTransactionViewer();
                            }
                        });
                    }).start();
                }

                @Override
                public void onFailure(Throwable t) {
                }
            };
            showVoucherInputDialog(callback);
            return;
        }

        try {
            // A return may not be over-tendered. Example: with -20 remaining, entering 25 gives
            // -25, and 25 > 20 blocks it. Within the limit, the change is computed, the cash
            // tender is fetched and the payment is added with the tip and change as negative
            // amounts. Errors are printed, and the viewer is republished either way.
            if (mViewModel.transaction.getCurrentTransactionDetail().TransactionType == TransactionType.ReturnProduct.getValue() &&
                    Math.abs(amountToPay) > Math.abs(mViewModel.remaining)) {
                Toast.makeText(getContext(), getResources().getString(R.string.dialog_Tender_message_OverTenderingNotAllowedInRefund), Toast.LENGTH_LONG).show();
                return;
            }
            calcCashBack(amountToPay);

            TenderRepository tenderRepository = new TenderRepository(requireActivity().getApplication());
            Tender cashTender = tenderRepository.getCashTender().get();

            mViewModel.transaction.addTenderForTipAndCashBack(item, amountToPay + tipAmountResult, (tipAmountResult * -1), cashTender, (mViewModel.cashBack * -1));
            showOverTenderDialogAsResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.setTransactionViewer();
    }

    // Pending CastlesInternal payment, read back in onCastlesInternalResponse.
    static float castlesInternalAmount = 0, castlesInternalTipAmount = 0;
    static Tender castlesInternalTenderItem = null;
    /**
     * Set in cents by the intent branch just before it builds the payment intent. Its sign decides
     * the transaction type sent.
     */
    private int tmpAmountToPay;

    /**
     * Sets cashBack to the excess only when the paid amount is larger in magnitude than what
     * remains. Otherwise cashBack keeps its current value. Example: with 18.00 remaining, paying
     * 20.00 gives 2.00, which callers record as -2.00 on the cash tender.
     */
    private void calcCashBack(float amountToPay) {
        if (Math.abs(amountToPay) > Math.abs(mViewModel.remaining)) {
            mViewModel.cashBack = (amountToPay) - mViewModel.remaining;
        }
    }

    /**
     * Shows the change dialog only when cashBack is not zero. The gross paid amount and the tip
     * are read back from the transaction after the tender is added. The callback does nothing, so
     * the dialog only informs.
     */
    private void showOverTenderDialogAsResult() {
        if (mViewModel.cashBack != 0) {
            final float payedAmount = mViewModel.transaction.GetGrossPayedAmount();
            final float finalPayedAmount = payedAmount;
            final float tip = mViewModel.transaction.GetPayedTipAmount();

            TaskCallback<Boolean> taskResult = new TaskCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onFailure(Throwable t) {

                }
            };

            showOverTenderDialog(mViewModel.totalAmount, finalPayedAmount, tip, mViewModel.cashBack, taskResult);
        }
    }

    /**
     * Completes a payment that the intent branch of PayAmount started, so it relies on the static
     * pending fields that branch filled in. Only the exact outcome "Accepted" counts as approved.
     * An approval is recorded with the same sequence as the other terminal paths, and any other
     * outcome offers a retry.
     */
    public void onCastlesInternalResponse(CastlesInternalTransactionResponse result) {
        if (result.Outcome != null && result.Outcome.equals("Accepted")) {
            getActivity().runOnUiThread(() -> {
                try {
                    calcCashBack(castlesInternalAmount);
                    TenderRepository tenderRepository = new TenderRepository(requireActivity().getApplication());
                    Tender cashTender = tenderRepository.getCashTender().get();

                    float convertedPaidAmount = castlesInternalAmount + castlesInternalTipAmount;
                    mViewModel.transaction.addTenderForTipAndCashBack(castlesInternalTenderItem, convertedPaidAmount, (castlesInternalTipAmount * -1), cashTender, (mViewModel.cashBack * -1));

                    EFTDetail detail = EFTDetail.ConvertCastle(castlesInternalTenderItem.Random, castlesInternalTenderItem.Name, convertedPaidAmount, result);
                    mViewModel.transaction.addEFTDetail(detail);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mViewModel.setTransactionViewer();
                    failToPayWithEFT(castlesInternalTenderItem, castlesInternalAmount, castlesInternalTipAmount, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                    return;
                }
                showOverTenderDialogAsResult();
                mViewModel.setTransactionViewer();
            });
        } else {
            getActivity().runOnUiThread(() -> {
                failToPayWithEFT(castlesInternalTenderItem, castlesInternalAmount, castlesInternalTipAmount, getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
            });
        }
    }

    /**
     * If a change dialog is already showing under its tag, this returns and the callback is never
     * called. Otherwise the listener on key "7000" passes the boolean it receives to the callback.
     */
    public void showOverTenderDialog(float totalAmount, float totalPayed, float tip, float cashBack, TaskCallback<Boolean> callback) {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            Fragment prev = fragmentManager.findFragmentByTag("OVER_TENDER_REQUEST_TAG");
            if (prev != null) {
                return;
            }

            OverTenderDialog dialog = OverTenderDialog.newInstance(totalAmount, totalPayed, tip, cashBack);
            fragmentManager.setFragmentResultListener("7000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    boolean isTip = result.getBoolean("OVER_TENDER_RESULT_KEY", false);
                    callback.onSuccess(isTip);
                }
            });
            dialog.show(fragmentManager.beginTransaction(), "OVER_TENDER_REQUEST_TAG");
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * If a tip dialog is already showing, this returns without calling the callback. An accepted
     * result gives the tip amount or the rate, depending on the amount-tip setting. A declined
     * result gives 0, so the payment still goes ahead with no tip. The tip dialog is dismissed
     * from inside the listener.
     */
    public void showSelectTipDialog(float totalAmount, TaskCallback<Float> callback) {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            Fragment prev = fragmentManager.findFragmentByTag("SELECT_TIP_REQUEST_TAG");
            if (prev != null) {
                return;
            }

            SelectTipDialog selectTipDialog = SelectTipDialog.newInstance(totalAmount);
            fragmentManager.setFragmentResultListener("40000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    boolean accept = result.getBoolean("SELECT_TIP_MODEL_RESULT_KEY", false);
                    float tip = 0;
                    if (accept) {
                        tip = result.getFloat("SELECT_TIP_RESULT_KEY", 0);
                        float tipAmount = result.getFloat("SELECT_TIP_AMOUNT_RESULT_KEY", 0);
                        callback.onSuccess((ConfigurationManager.getConfig().getIsAmountTip() ? tipAmount : tip));
                    } else
                        callback.onSuccess(tip);
                    selectTipDialog.dismiss();
                }
            });
            selectTipDialog.show(fragmentManager.beginTransaction(), "SELECT_TIP_REQUEST_TAG");
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * An accepted result holding customer JSON gives an AccountingCustomer, with comments taken
     * from a separate key. A declined result or missing JSON gives null. The picker is dismissed
     * after the callback runs.
     */
    public void showSelectAccountingCustomerDialog(TaskCallback<AccountingCustomer> callback) {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            Fragment prev = fragmentManager.findFragmentByTag("ACCOUNTING_CUSTOMER_REQUEST_TAG");
            if (prev != null) {
                return;
            }

            SelectAccountingCustomerDialog dialog = SelectAccountingCustomerDialog.newInstance();
            fragmentManager.setFragmentResultListener("42000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    boolean accept = result.getBoolean("ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY", false);
                    if (accept) {
                        String json = result.getString("ACCOUNTING_CUSTOMER_RESULT_KEY", null);
                        if (json == null) {
                            callback.onSuccess(null);
                        } else {
                            AccountingCustomer customer = EntityHelper.toObject(AccountingCustomer.class, json);
                            customer.Comments = result.getString("ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY", null);
                            callback.onSuccess(customer);
                        }
                    } else
                        callback.onSuccess(null);
                    dialog.dismiss();
                }
            });
            dialog.show(fragmentManager.beginTransaction(), "ACCOUNTING_CUSTOMER_REQUEST_TAG");
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * This listener is bound to the activity's lifecycle rather than this fragment's. Only an
     * accepted, non-null value reaches the callback, uppercased, and a cancel never calls it.
     */
    protected void showVoucherInputDialog(TaskCallback<String> callback) {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("INPUT_VALUE_REQUEST_TAG");
        if (prev != null) {
            return;
        }

        VoucherInputDialog dialog = VoucherInputDialog.newInstance();
        fragmentManager.setFragmentResultListener("47000", requireActivity(), (requestKey, result) -> {
            if (result.getBoolean("INPUT_VALUE_MODEL_RESULT_KEY", false)) {
                String value = result.getString("INPUT_VALUE_RESULT_KEY");
                if (value != null) {
                    callback.onSuccess(value.toUpperCase());
                }
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "INPUT_VALUE_REQUEST_TAG");
    }

    /**
     * The child dialog's tag depends on whether this dialog was shown with the inner tag, so the
     * duplicate check looks under the matching tag. Choosing a register whose push-payment status
     * is Free closes this dialog with that register attached, and any other register is ignored.
     */
    private void ShowPushPaymentRegistersDialog() {
        final String dialogTag;
        if (this.getTag().equals(TENDER_REQUEST_TAG_INNER)) {
            dialogTag = "PUSH_PAYMENT_REGISTERS_REQUEST_TAG_INNER";
        } else {
            dialogTag = "PUSH_PAYMENT_REGISTERS_REQUEST_TAG";
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag(dialogTag);
        if (prev != null) {
            return;
        }

        PushPaymentRegistersDialog dialog = PushPaymentRegistersDialog.newInstance(true);
        fragmentManager.setFragmentResultListener("52000", this, (requestKey, result) -> {
            boolean accept = result.getBoolean("PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY", false);
            if (accept) {
                String json = result.getString("PUSH_PAYMENT_REGISTERS_RESULT_KEY", null);
                if (json == null) {
                    return;
                }
                RegisterState register = EntityHelper.toObject(RegisterState.class, json);
                if (register.PushPaymentStatus == PushPaymentStatus.Free) {
                    sendResult(true, register);
                }
            }
        });
        dialog.show(fragmentManager.beginTransaction(), dialogTag);
    }

    /**
     * Transaction discounts appear as a plain list. In refund and sell-voucher modes the list
     * cannot be clicked. The selection is restored from the view model, so it has to be prepared
     * after prepareViewModel.
     */
    private void prepareDiscountItemsView() {
        final int twistFactor = 3;
        new GridLayoutManager(getContext(), twistFactor, GridLayoutManager.VERTICAL, false);
        binding.rvDiscountItems.setLayoutManager(new LinearLayoutManager(getContext()));

        adDiscountItems = new DiscountItemAdapter();
        binding.rvDiscountItems.setAdapter(adDiscountItems);

        if (reqCode.equals(TENDER_REFUND_REQUEST_CODE) || reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE)) {
            adDiscountItems.setClickEnabled(false);
        }

        adDiscountItems.setSelectedItem(mViewModel.getSelectedDiscount());

        // A clerk without discount permission has the selection reset. A fixed discount is applied
        // at once, while an open one asks for a value on the numpad and ignores zero. When
        // applyTransactionDiscount returns false, the selection is cleared. Deselecting removes
        // the discount from both the view model and the transaction.
        adDiscountItems.setOnItemClickListener((Discount item, boolean isSelected) -> {
            if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
                adDiscountItems.clearSelectedItem();
                return;
            }

            if (item != null) {
                try {
                    if (isSelected) {
                        if (item.IsFixed) {
                            if (mViewModel.transaction.applyTransactionDiscount(item, null, DiscountType.Transaction)) {
                                mViewModel.setSelectedDiscount(item);
                            } else {
                                adDiscountItems.clearSelectedItem();
                            }

                            mViewModel.setTransactionViewer();
                        } else {
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                            if (prev != null) {
                                return;
                            }
                            transaction.addToBackStack(null);

                            NumpadDialog numpad = NumpadDialog.newInstance(getResources().getString(R.string.global_apply),
                                    null, dialogGravity, false, true, false, null);
                            // This listener is bound to the activity's lifecycle and shares key
                            // "1000" with the other numpad uses.
                            fragmentManager.setFragmentResultListener("1000", requireActivity(), (requestKey, result) -> {
                                float number = result.getFloat("NUMPAD_RESULT_KEY", 0);
                                if (number != 0) {
                                    try {
                                        if (mViewModel.transaction.applyTransactionDiscount(item, number, DiscountType.Transaction)) {
                                            mViewModel.setSelectedDiscount(item);
                                        } else {
                                            adDiscountItems.clearSelectedItem();
                                        }
                                        mViewModel.setTransactionViewer();
                                    } catch (Exception ex) {
                                        Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        adDiscountItems.clearSelectedItem();

                                        ex.printStackTrace();
                                    }
                                }
                            });
                            numpad.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                        }
                    } else {
                        mViewModel.setSelectedDiscount(null);
                        mViewModel.transaction.applyTransactionDiscount(null, null, DiscountType.Transaction);
                        mViewModel.setTransactionViewer();

                        adDiscountItems.clearSelectedItem();
                    }
                } catch (Exception ex) {
                    Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Works like prepareDiscountItemsView, but applies SecondTransaction discounts and tracks them
     * with the second selection and second adapter.
     */
    private void prepareSecondDiscountItemsView() {
        final int twistFactor = 3;
        new GridLayoutManager(getContext(), twistFactor, GridLayoutManager.VERTICAL, false);

        binding.rvSecondDiscountItems.setLayoutManager(new LinearLayoutManager(getContext()));

        adSecondDiscountItems = new DiscountItemAdapter();
        binding.rvSecondDiscountItems.setAdapter(adSecondDiscountItems);

        if (reqCode.equals(TENDER_REFUND_REQUEST_CODE) || reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE)) {
            adSecondDiscountItems.setClickEnabled(false);
        }

        adSecondDiscountItems.setSelectedItem(mViewModel.getSelected2ndDiscount());

        adSecondDiscountItems.setOnItemClickListener((Discount item, boolean isSelected) -> {
            if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
                adSecondDiscountItems.clearSelectedItem();
                return;
            }

            if (item != null) {
                try {
                    if (isSelected) {
                        if (item.IsFixed) {
                            if (mViewModel.transaction.applyTransactionDiscount(item, null, DiscountType.SecondTransaction)) {
                                mViewModel.setSelected2ndDiscount(item);
                            } else {
                                adSecondDiscountItems.clearSelectedItem();
                            }

                            mViewModel.setTransactionViewer();
                        } else {
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                            if (prev != null) {
                                return;
                            }
                            transaction.addToBackStack(null);

                            NumpadDialog numpad = NumpadDialog.newInstance(getResources().getString(R.string.global_apply),
                                    null, dialogGravity, false, true, false, null);
                            fragmentManager.setFragmentResultListener("1000", requireActivity(), (requestKey, result) -> {
                                float number = result.getFloat("NUMPAD_RESULT_KEY", 0);
                                if (number != 0) {
                                    try {
                                        if (mViewModel.transaction.applyTransactionDiscount(item, number, DiscountType.SecondTransaction)) {
                                            mViewModel.setSelected2ndDiscount(item);
                                        } else {
                                            adSecondDiscountItems.clearSelectedItem();
                                        }
                                        mViewModel.setTransactionViewer();
                                    } catch (Exception ex) {
                                        Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        adSecondDiscountItems.clearSelectedItem();

                                        ex.printStackTrace();
                                    }
                                }
                            });
                            numpad.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                        }
                    } else {
                        mViewModel.setSelected2ndDiscount(null);
                        mViewModel.transaction.applyTransactionDiscount(null, null, DiscountType.SecondTransaction);
                        mViewModel.setTransactionViewer();

                        adSecondDiscountItems.clearSelectedItem();
                    }
                } catch (Exception ex) {
                    Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Packs the accept flag, the transaction as JSON, the remaining amount and the register JSON,
     * or null. The bundle is posted under reqCode to the parent fragment manager before this
     * dialog is dismissed. The current call stack is also printed.
     */
    private void sendResult(boolean accept, RegisterState pushPaymentRegister) {
        Log.d("TD", "sendResult() called with: modelResult = [" + accept + "]");
        for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            System.out.println(ste);
        }
        Bundle result = new Bundle();
        result.putBoolean(TENDER_MODEL_RESULT_KEY, accept);
        result.putString(TENDER_TRANS_RESULT_KEY, Transaction.toJson(mViewModel.transaction));
        result.putFloat(TENDER_REM_RESULT_KEY, mViewModel.remaining);
        result.putString(TENDER_PUSH_PAYMENT_RESULT_KEY, (pushPaymentRegister != null ? EntityHelper.toJson(pushPaymentRegister) : null));
        getParentFragmentManager().setFragmentResult(this.reqCode, result);
        dismiss();
    }

    /**
     * Without discount permission, this shows a toast and stops. In refund and sell-voucher modes
     * it does nothing. The discount dialog opens with both current selections and returns first
     * and second discounts under separate keys.
     */
    private void showDiscounts() {
        if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
            CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            if (reqCode.equals(TENDER_REFUND_REQUEST_CODE) || reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE)) {
                return;
            }

            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("DISCOUNT_REQUEST_TAG");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            DiscountDialog dialog = DiscountDialog.newInstance(mViewModel.getSelectedDiscount(), mViewModel.getSelected2ndDiscount(), false, dialogGravity);
            fragmentManager.setFragmentResultListener("8000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    boolean accept = result.getBoolean("DISCOUNT_MODEL_RESULT_KEY", false);
                    if (!accept) {
                        return;
                    }

                    // The first discount is handled in its own try block so a failure there still
                    // lets the second discount be processed. Empty or missing JSON means the
                    // discount is cleared. An open discount with value 0 is ignored.
                    try {
                        String json = result.getString("DISCOUNT_RESULT_KEY");
                        if (json != null && !json.equals("")) {
                            Discount discount = EntityHelper.toObject(Discount.class, json);
                            if (discount != null) {
                                if (discount.IsFixed) {
                                    if (mViewModel.transaction.applyTransactionDiscount(discount, null, DiscountType.Transaction)) {
                                        mViewModel.setSelectedDiscount(discount);
                                    } else {
                                        adDiscountItems.clearSelectedItem();
                                    }

                                    mViewModel.setTransactionViewer();
                                } else {
                                    float number = result.getFloat("DISCOUNT_OPEN_VALUE_RESULT_KEY", 0);
                                    if (number != 0) {
                                        try {
                                            if (mViewModel.transaction.applyTransactionDiscount(discount, number, DiscountType.Transaction)) {
                                                mViewModel.setSelectedDiscount(discount);
                                            } else {
                                                adDiscountItems.clearSelectedItem();
                                            }
                                            mViewModel.setTransactionViewer();
                                        } catch (Exception ex) {
                                            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                            adDiscountItems.clearSelectedItem();

                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            mViewModel.setSelectedDiscount(null);
                            mViewModel.transaction.applyTransactionDiscount(null, null, DiscountType.Transaction);
                            mViewModel.setTransactionViewer();
                            adDiscountItems.clearSelectedItem();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(requireContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The second discount follows the same rules, applied with
                    // DiscountType.SecondTransaction and the second selection.
                    try {
                        String json = result.getString("DISCOUNT_2ND_RESULT_KEY");
                        if (json != null && !json.equals("")) {
                            Discount discount = EntityHelper.toObject(Discount.class, json);
                            if (discount != null) {
                                if (discount.IsFixed) {
                                    if (mViewModel.transaction.applyTransactionDiscount(discount, null, DiscountType.SecondTransaction)) {
                                        mViewModel.setSelected2ndDiscount(discount);
                                    } else {
                                        adSecondDiscountItems.clearSelectedItem();
                                    }

                                    mViewModel.setTransactionViewer();
                                } else {
                                    float number = result.getFloat("DISCOUNT_2ND_OPEN_VALUE_RESULT_KEY", 0);
                                    if (number != 0) {
                                        try {
                                            if (mViewModel.transaction.applyTransactionDiscount(discount, number, DiscountType.SecondTransaction)) {
                                                mViewModel.setSelected2ndDiscount(discount);
                                            } else {
                                                adSecondDiscountItems.clearSelectedItem();
                                            }
                                            mViewModel.setTransactionViewer();
                                        } catch (Exception ex) {
                                            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                            adSecondDiscountItems.clearSelectedItem();

                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            mViewModel.setSelected2ndDiscount(null);
                            mViewModel.transaction.applyTransactionDiscount(null, null, DiscountType.SecondTransaction);
                            mViewModel.setTransactionViewer();
                            adSecondDiscountItems.clearSelectedItem();
                        }
                    } catch (Exception e) {
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show(fragmentManager.beginTransaction(), "DISCOUNT_REQUEST_TAG");
        } catch (Exception e) {

        }
    }

    /**
     * In a return transaction the initial value is shown as a positive number, and the result is
     * negated before the callback. For example, typing 12 gives -12.
     */
    private void showNumpad(Float initValue, TaskCallback<Float> callback) {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            if (mViewModel.transaction.getCurrentTransactionDetail().TransactionType == TransactionType.ReturnProduct.getValue())
                initValue = Math.abs(initValue);
            NumpadDialog dialog = NumpadDialog.newInstance(getResources().getString(R.string.dialog_Tender_Pay), initValue, dialogGravity, false, true, false, null);
            fragmentManager.setFragmentResultListener("1000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    float number = result.getFloat("NUMPAD_RESULT_KEY", 0);
                    if (mViewModel.transaction.getCurrentTransactionDetail().TransactionType == TransactionType.ReturnProduct.getValue())
                        number = number * -1;
                    callback.onSuccess(number);
                }
            });
            dialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * This dialog is registered with the activity's fragment manager. It is given the remaining
     * amount and the allowed tenders. A tender plus amount coming back from it is paid through
     * PayAmount with no tip.
     */
    private void showTenderSplitNumpad() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("TENDER_SPLIT_NUMPAD_REQUEST_TAG");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        TenderSplitNumpadDialog dialog = TenderSplitNumpadDialog.newInstance(mViewModel.remaining, allowedTenders);
        fragmentManager.setFragmentResultListener("9000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                String json = result.getString("TENDER_SPLIT_NUMPAD_RESULT_KEY");
                if (json != null && !json.equals("")) {
                    Tender tender = EntityHelper.toObject(Tender.class, json);
                    float amount = result.getFloat("TENDER_SPLIT_NUMPAD_RESULT_KEY_AMOUNT", 0);
                    PayAmount(tender, amount, 0);
                }
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "TENDER_SPLIT_NUMPAD_REQUEST_TAG");
    }

    /**
     * Shows or hides the side keypad and asks both the transaction list and the keypad to lay out
     * again, since they share the space.
     */
    public void setSideNumMode(boolean sideNumMode) {
        this.sideNumMode = sideNumMode;
        binding.llNumSide.setVisibility(sideNumMode ? View.VISIBLE : View.GONE);
        binding.rvTransactionItem.requestLayout();
        binding.llNumSide.requestLayout();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tender, container, false);

        return binding.getRoot();
    }

    /**
     * In portrait the dialog fills the screen. In landscape it takes the display width divided by
     * 2.3, so 1920 px gives 834 px, and the gravity is applied only when one was given.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            int displayWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.3);
            requireDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.MATCH_PARENT);
            if (this.dialogGravity != null)
                requireDialog().getWindow().setGravity(this.dialogGravity);
        }

        prepareSideNumView();

        // The prepare steps run in order: the view model first, because the later steps read it,
        // then each adapter.
        prepareViewModel();
        prepareTransactionItemView();
        prepareTenderItemsView();
        prepareDiscountItemsView();
        prepareSecondDiscountItemsView();
        // Publishes again now that every adapter exists, so the lists and totals fill in.
        this.mViewModel.setTransactionViewer();

        binding.btSideNum.setOnClickListener(v -> setSideNumMode(!sideNumMode));

        // The discount button is hidden in refund and sell-voucher modes, and showDiscounts also
        // returns early in those modes.
        binding.btDiscounts.setVisibility(reqCode.equals(TENDER_REFUND_REQUEST_CODE) || reqCode.equals(TENDER_SELL_VOUCHER_REQUEST_CODE) ? View.GONE : View.VISIBLE);
        binding.btDiscounts.setOnClickListener(v -> {
            showDiscounts();
        });

        binding.btPushPayment.setOnClickListener(v -> ShowPushPaymentRegistersDialog());

        // Closing is refused only when something has been paid and a positive amount still
        // remains. In every other case the dialog returns an accepted result, including before any
        // payment and when a refund's remaining amount is negative.
        binding.btClose.setOnClickListener((v) -> {
            if (mViewModel.remaining > 0 && mViewModel.payed > 0) {
                Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_incompletePayment), Toast.LENGTH_LONG).show();
                return;
            }
            sendResult(true, null);
        });
    }
}
