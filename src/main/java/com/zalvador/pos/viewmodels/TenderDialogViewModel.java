/*
 * Holds the state of a tender (payment) dialog for one Transaction and records payments on it,
 * either directly or after a card terminal, a payment activity or a voucher lookup answers.
 * setTransaction must come first; setTransactionViewer then derives total, paid, remaining and
 * discount amounts and publishes the viewer LiveData. PayAmountFunction and PayAmountNew choose a
 * path from the tender's flags and the configured payment device, add tender lines to the
 * transaction, and report through a TaskCallback. Approval, rejection and errors from asynchronous
 * paths are handled on the UI thread via runOnUiThread, so that transaction changes and dialog
 * updates happen there.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.peripherals.seitacloud.SeitaTransactionResponse;
import com.zalvador.pos.repository.inzziionline.VoucherRepo;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class TenderDialogViewModel extends AndroidViewModel {
    public Transaction transaction;
    /**
     * These amounts are refreshed by setTransactionViewer and calcCashBack; totalAmount is also
     * the amount that both payment methods send to terminals and record as the tender line.
     */
    public float totalAmount = 0;
    public float remaining = 0;
    public float payed = 0;
    public float cashBack = 0;
    public float totalTransactionDiscountAmount = 0;
    public float total2ndTransactionDiscountAmount = 0;

    /**
     * Request values saved by the PaymentDeviceType.CastlesInternal path, which starts an activity
     * and returns without calling the callback, so they remain here for later use.
     */
    public Tender castlesInternalTenderItem;
    public AccountingCustomer castlesInternalCustomer;
    public float castlesInternalAmount;
    public float castlesInternalTipAmount;
    public String castlesInternalVoucherCode;
    public RegisterState castlesInternalRegisterState;

    protected final TenderRepository tenderRepository;
    protected final DiscountRepository discountRepository;
    protected final LiveData<List<Tender>> allTenders;
    public List<TransactionItem> tenderLines = new ArrayList<TransactionItem>();
    public final LiveData<List<Discount>> transactionDiscounts;
    public final LiveData<List<Discount>> secondTransactionDiscounts;
    /**
     * Published by setTransactionViewer; observers get a fresh viewer after every payment attempt
     * that reaches a refresh.
     */
    public final MutableLiveData<TransactionViewerDto> transactionViewer = new MutableLiveData<TransactionViewerDto>();

    protected final Application application;
    /**
     * Seeded from the transaction in setTransaction: the first holds the regular transaction
     * discount, the second the 2nd-transaction one.
     */
    protected Discount selectedDiscount;
    protected Discount selected2ndDiscount;

    public Discount getSelectedDiscount(){
        return selectedDiscount;
    }
    public void setSelectedDiscount(Discount discount){
        selectedDiscount = discount;
    }
    public Discount getSelected2ndDiscount(){
        return selected2ndDiscount;
    }
    public void setSelected2ndDiscount(Discount discount){
        selected2ndDiscount = discount;
    }

    /**
     * Must be called before setTransactionViewer or any payment method, as they all read
     * transaction.
     */
    public void setTransaction(Transaction tr){
        transaction = tr;
        selectedDiscount = tr.getTransactionDiscount(false);
        selected2ndDiscount = tr.getTransactionDiscount(true);
    }

    /**
     * Remaining is total minus paid, rounded by FixAccuracy; e.g. Total 50 and 20 paid gives
     * remaining 30. The transaction is read directly for paid and discount amounts, so it must
     * already be set.
     */
    public void setTransactionViewer(){
        TransactionViewerDto viewer = (transaction == null)? Transaction.GetEmptyViewer():this.transaction.GetViewer();
        this.totalAmount = viewer.Total;
        this.payed = transaction.GetPayedAmount();
        this.remaining = NumberUtils.FixAccuracy(this.totalAmount - this.payed);
        this.totalTransactionDiscountAmount = NumberUtils.FixAccuracy(transaction.getTotalTransactionDiscountAmount());
        this.total2ndTransactionDiscountAmount = NumberUtils.FixAccuracy(transaction.getTotal2ndTransactionDiscountAmount());
        this.transactionViewer.setValue(viewer);
    }

    /**
     * The tender list and both discount lists are LiveData taken once from the repositories here
     * and exposed unchanged.
     */
    public TenderDialogViewModel (Application application){
        super(application);
        this.application = application;
        this.tenderRepository = new TenderRepository(application);
        this.discountRepository = new DiscountRepository(application);
        this.allTenders = tenderRepository.getAllItems();
        this.transactionDiscounts = discountRepository.getAllForTransactionObserve();
        this.secondTransactionDiscounts = discountRepository.getAllFor2ndTransactionObserve();
    }

    public LiveData<List<Tender>> getAllTenders() {return allTenders;}

    /**
     * Non-EFT tenders always pass; an EFT tender passes only if the payment covers the whole
     * remaining amount, e.g. remaining 20 and payment 15 gives false, payment 20 gives true.
     */
    public  boolean acceptTenderMethod(float currentPayment, Tender tender) {
        if(!tender.IsEft)
            return true;

        if(NumberUtils.FixAccuracy(this.remaining) > NumberUtils.FixAccuracy(currentPayment))
            return false;

        return true;
    }

    // Returns true when an invoice tender must be refused for this payment
    public  boolean acceptTenderInvoice(float currentPayment, Tender tender) {
        // Besides a payment smaller than the remaining amount, a second transaction discount
        // already on the transaction also refuses the invoice tender.
        if(tender.IsInvoice){
            if((NumberUtils.FixAccuracy(this.remaining) > NumberUtils.FixAccuracy(currentPayment)) || transaction.getTransactionDiscount(true) != null)
                return true;
        }
        return false;
    }

    /**
     * Cash back is the overpayment beyond the remaining amount, compared by absolute value so
     * refunds work too: remaining 17.50 and total 20 gives 2.50. When the total does not exceed
     * the remaining amount, cashBack keeps its previous value.
     */
    public void calcCashBack(float total){
        if(Math.abs(total) > Math.abs(this.remaining)) {
            this.cashBack = total - this.remaining;
        }
    }

    public boolean IsTransactionDiscountApplied(Discount discount){
        return transaction.getTransactionDiscount(discount.Is2ndTransaction) != null;
    }

    /**
     * Always pays totalAmount (tip added only on the internal-terminal and plain paths). Results:
     * onSuccess(true) when the tender is recorded, onSuccess(false) when a terminal declines,
     * onFailure on refusal or error; the internal-terminal path calls neither.
     */
    public void PayAmountFunction(AppCompatActivity context,Tender tender, float tip, AccountingCustomer customer, String voucherCode, RegisterState registerState, TaskCallback<Boolean> callback) {
        // The invoice check is run for every tender, but refuses only invoice tenders.
        if(acceptTenderInvoice(totalAmount, tender)){
            callback.onFailure(new Exception(context.getResources().getString(R.string.activity_main_message_paymentMethodNotAllowed, tender.Name)));
            return;
        }

        if (tender.IsEft) {

            // Picks the first configured payment device whose tender id equals tender.Random. With
            // no match, or a device type none of the branches below handle, control leaves the EFT
            // block and reaches the plain path at the end.
            ConfigurationPaymentDevice castleDevice = null;
            List<ConfigurationPaymentDevice> devices = ConfigurationManager.getConfig().getPaymentDevices();
            for (ConfigurationPaymentDevice device : devices) {
                if (device.getTenderId().equals(tender.Random)) {
                    castleDevice = device;
                } else {
                    continue;
                }

                break;
            }
            if (castleDevice != null) {
                if (castleDevice.getTerminalType() == PaymentDeviceType.Castles) {
                    // Created before the try so the catch can dismiss it if terminal setup or the
                    // call fails synchronously.
                    CustomProgressDialog paymentProgress = new CustomProgressDialog(context);
                    try {
                        String address = castleDevice.getTerminalAddress();
                        Quamevan terminal = new Quamevan(context, address);

                        paymentProgress.setTitle(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_title));
                        paymentProgress.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_message));
                        paymentProgress.setIndeterminate(true);
                        paymentProgress.setCancelable(false);
                        paymentProgress.show();

                        // The terminal takes whole cents, rounded from the amount.
                        terminal.PayAmount(Math.round(this.totalAmount * 100), new Quamevan.CastleCallback() {
                            @Override
                            public void onAdvice(String message) {
                                // Terminal progress messages replace the dialog text, but only
                                // while the dialog is still showing.
                                if (message != null) {
                                    context.runOnUiThread(() -> {
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(message);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(QuamevanTransactionResponse response) {
                                if (response.isApproved()) {
                                    context.runOnUiThread(() -> {
                                        try {
                                            // The tender is recorded only after approval. A
                                            // failure to record is reported to the callback
                                            // as a failure.
                                            transaction.addTender(tender, totalAmount);
                                            transaction.addEFTDetail(EFTDetail.ConvertCastle(tender.Random, tender.Name, totalAmount, response));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // The viewer is refreshed even after a recording
                                            // error, so the dialog shows whatever state the
                                            // transaction ended in.
                                            setTransactionViewer();
                                            if (paymentProgress != null && paymentProgress.isShowing()) {
                                                paymentProgress.dismiss();
                                            }
                                            callback.onFailure(e);
                                            return;
                                        }
                                        setTransactionViewer();
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageApproved));
                                            paymentProgress.dismiss(2000);
                                            callback.onSuccess(true);
                                        }
                                    });
                                } else {
                                    context.runOnUiThread(() -> {
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected));
                                            paymentProgress.dismiss(2000);
                                            callback.onSuccess(false);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                context.runOnUiThread(() -> {
                                    if (paymentProgress != null && paymentProgress.isShowing()) {
                                        paymentProgress.dismiss();
                                    }
                                    Toast.makeText(context, application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                                    callback.onFailure(error);
                                });
                            }
                        });
                        // The result arrives later through the callback, so the method returns
                        // here without reporting.
                        return;
                    } catch (Exception e) {
                        paymentProgress.dismiss();
                        Toast.makeText(context, application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        callback.onFailure(e);
                        return;
                    }
                }
                // Nothing is recorded on the transaction here; the payment is handed to another
                // activity through an Intent.
                if (castleDevice.getTerminalType() == PaymentDeviceType.CastlesInternal) {
                    castlesInternalTipAmount = tip;
                    castlesInternalAmount = totalAmount;
                    castlesInternalTenderItem = tender;
                    castlesInternalCustomer = customer;
                    castlesInternalVoucherCode = voucherCode;
                    castlesInternalRegisterState = registerState;

                    // Amount and tip are summed and rounded to cents. A negative
                    // total is sent as a positive Amount with the TxnType set to Refund.
                    int amountInCents =  Math.round((totalAmount + tip) * 100);
                    {
                        Intent intent = new Intent("fi.seita.action.PAYMENT");
                        intent.putExtra("Amount", Math.abs(amountInCents));
                        intent.putExtra("TxnType", (amountInCents < 0)? "Refund":"Payment");
                        context.startActivity(intent);
                        return;
                    }
                }
                if (castleDevice.getTerminalType() == PaymentDeviceType.SeitatechCloud) {
                    CustomProgressDialog paymentProgress = new CustomProgressDialog(context);
                    try {

                        // This local application shadows the field, so the callbacks below reach
                        // the field through TenderDialogViewModel.this.
                        Application application = context.getApplication();
                        SeitaTerminal terminal = new SeitaTerminal(application, context);

                        paymentProgress.setTitle(context.getResources().getString(R.string.dialog_Tender_EFTDialog_title));
                        paymentProgress.setMessage(context.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        paymentProgress.setIndeterminate(true);
                        paymentProgress.setCancelable(false);
                        // Unlike the other terminal path, this dialog has a cancel button that
                        // asks the terminal to abort; an error from the abort is only printed.
                        paymentProgress.showWithCancel(view -> {
                            try {
                                terminal.AbortTransaction();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        float amountToPay = totalAmount;
                        terminal.PayAmount(tender.Random, amountToPay, new SeitaTerminal.SeitaCallback() {
                            @Override
                            public void onAdvice(String message) {
                                if (message != null) {
                                    context.runOnUiThread(() -> {
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(message);
                                            // Once the terminal reports the AUTHORIZATION step,
                                            // cancelling is disabled for the rest of the payment.
                                            if(message.equals("AUTHORIZATION")) // if checking authorization card
                                                paymentProgress.setCancelButtonEnabled(false);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(SeitaTransactionResponse response) {
                                if (response.isApproved()) {
                                    context.runOnUiThread(() -> {
                                        try {
                                            // totalAmount is read again at approval time, so the
                                            // recorded amount is the field's value then, not the
                                            // one sent to the terminal.
                                            float amountToPay = totalAmount;
                                            transaction.addTender(tender, amountToPay);
                                            transaction.addEFTDetail(EFTDetail.ConvertSeita(tender.Random, tender.Name, amountToPay, response));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setTransactionViewer();
                                            if (paymentProgress != null && paymentProgress.isShowing()) {
                                                paymentProgress.dismiss();
                                            }
                                            callback.onFailure(e);
                                            return;
                                        }
                                        setTransactionViewer();
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(TenderDialogViewModel.this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_messageApproved));
                                            paymentProgress.dismiss(2000);
                                            callback.onSuccess(true);
                                        }
                                    });
                                } else {
                                    // Declined: the rejection message is shown and
                                    // onSuccess(false) is reported.
                                    context.runOnUiThread(() -> {
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(TenderDialogViewModel.this.application.getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                            paymentProgress.dismiss(2000);
                                            callback.onSuccess(false);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // The failure message is shown both in the dialog and as a toast
                                // before the error is passed to the callback.
                                context.runOnUiThread(() -> {
                                    if (paymentProgress != null && paymentProgress.isShowing()) {
                                        paymentProgress.setMessage(TenderDialogViewModel.this.application.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                        paymentProgress.dismiss();
                                    }
                                    Toast.makeText(context, TenderDialogViewModel.this.application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                                    callback.onFailure(error);
                                });
                            }
                        });
                        return;
                    } catch (Exception e) {
                        paymentProgress.dismiss();
                        Toast.makeText(context, application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        callback.onFailure(e);
                        return;
                    }
                }
            }
        }
        else if (tender.IsInvoice) {
            // An invoice tender needs an accounting customer; without one nothing is recorded.
            if(customer == null){
                callback.onFailure(new Exception("You must select an accounting customer"));
            } else{
                try{
                    // The tender line is added before the customer is attached, so an exception
                    // from setAccountingCustomer leaves the line in place while reporting failure.
                    transaction.addTender(tender, totalAmount);
                    transaction.setAccountingCustomer(customer);
                    // Only non-blank customer comments are copied onto the transaction.
                    if(customer.Comments != null && !customer.Comments.trim().equals(""))
                        transaction.setAccountingCustomerComments(customer.Comments);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(true);
            }
            return;

        }
        else if(tender.IsVoucher){
            // The amount is captured before the thread starts, so the value checked and recorded
            // is totalAmount at the time of the call.
            float amountToPay = totalAmount;
            Application application = context.getApplication();
            // The voucher lookup is awaited off the UI thread. Its answer (or failure) is checked,
            // and the tender line added, back on the UI thread, as the card paths do.
            new Thread(() -> {
                Object answer;
                try {
                    VoucherRepo voucherRepository = new VoucherRepo(application);
                    // get() waits for the voucher lookup, which is why it runs on a separate
                    // thread rather than the UI thread.
                    answer = voucherRepository.GetVoucher(ConfigurationManager.getConfig().getBranch().Id, voucherCode).get();
                } catch (Exception e) {
                    // An error is stored as the answer, so a single UI-thread block handles both
                    // outcomes.
                    answer = e;
                }
                Object lookup = answer;
                context.runOnUiThread(() -> {
                    float amountLeft = 0;
                    try {
                        // A lookup error is rethrown here and so ends in callback.onFailure like
                        // the validation errors below.
                        if (lookup instanceof Exception) throw (Exception) lookup;
                        // A voucher tied to a different branch is rejected; a branch id that is
                        // null or 0 means the voucher may be used at any branch.
                        Voucher voucher = (Voucher) lookup;
                        if (voucher == null) throw new Exception(this.application.getResources().getString(R.string.viewModel_TenderDialog_message_GiftCardNotFound));
                        if (voucher.getBranchofficeId() != null && voucher.getBranchofficeId() != 0 && voucher.getBranchofficeId() != ConfigurationManager.getConfig().getBranch().Id) {
                            throw new Exception(this.application.getResources().getString(R.string.viewModel_TenderDialog_message_GiftCardNotBelongToBranch));
                        }
                        // A null or zero remaining balance means the voucher is used up.
                        if (voucher.getRemainingAmount() == null || voucher.getRemainingAmount() == 0) {
                            throw new Exception(this.application.getResources().getString(R.string.viewModel_TenderDialog_message_GiftCardRedeemedTotally));
                        }
                        // Amounts already tendered with this voucher in the current transaction
                        // count against its balance: remaining 30 with 20 already used leaves 10,
                        // so paying 15 is refused as not enough while paying 10 is accepted.
                        float usedThisTransaction = transaction.getUsedAmountOfVoucher(voucher.getCode());
                        amountLeft = (voucher.getRemainingAmount() - usedThisTransaction);

                        if (amountLeft <= 0) {
                            throw new Exception(this.application.getResources().getString(R.string.viewModel_TenderDialog_message_GiftCardRedeemedTotally));
                        } else if (amountLeft < amountToPay) {
                            throw new Exception(this.application.getResources().getString(R.string.viewModel_TenderDialog_message_GiftCardNotEnough) + "\n" + this.application.getResources().getString(R.string.viewModel_TenderDialog_message_GiftCardNotEnough_Still));
                        }

                        // The new tender line carries the voucher code in Link2.
                        TransactionItemDto voucherItem = transaction.addTender(tender, amountToPay);
                        voucherItem.Link2 = voucher.getCode();

                    } catch (Exception e) {
                        callback.onFailure(e);
                        return;
                    } finally {
                        // Runs on both outcomes: on failure after onFailure has been called, on
                        // success before onSuccess is called.
                        setTransactionViewer();
                    }
                    callback.onSuccess(true);
                });
            }).start();
            return;

        }


        try {

            // The plain path records the tender line together with the tip and cash back, both
            // passed negated, and books the cash back against the cash tender. Any exception is
            // reported to the callback as a failure.
            this.calcCashBack(this.totalAmount);

            // get() waits on the calling thread for the cash tender lookup; a failure there lands
            // in the catch below.
            Application application = this.application;
            TenderRepository tenderRepository = new TenderRepository(application);
            Tender cashTender = tenderRepository.getCashTender().get();

            // E.g. totalAmount 20, tip 2 and remaining 17.50 give cashBack 2.50, so the call gets
            // 22, -2, the cash tender and -2.50.
            transaction.addTenderForTipAndCashBack(tender, this.totalAmount + tip, tip *-1,  cashTender, this.cashBack *-1);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(true);
    }

    /**
     * The amount argument is used only for the EFT check; every path records and charges
     * totalAmount.
     */
    public void PayAmountNew(AppCompatActivity context,Tender tender, float amount, TaskCallback<Boolean> callback) {
        // An EFT tender whose amount does not cover the remaining balance is refused before
        // anything starts.
        if(!acceptTenderMethod(amount, tender)){
            callback.onFailure(new Exception(this.application.getResources().getString(R.string.viewModel_TenderDialog_message_EFTMethodMustBeAtLast)));
            return;
        }

        if (tender.IsEft) {

            ConfigurationPaymentDevice castleDevice = null;
            List<ConfigurationPaymentDevice> devices = ConfigurationManager.getConfig().getPaymentDevices();
            for (ConfigurationPaymentDevice device : devices) {
                if (device.getTenderId().equals(tender.Random)){
                    castleDevice = device;
                } else {
                    continue;
                }

                break;
            }

            // Only PaymentDeviceType.Castles is handled here; no matching device or any other type
            // falls through to the plain addTender below.
            if (castleDevice != null) {
                if (castleDevice.getTerminalType() == PaymentDeviceType.Castles) {
                    CustomProgressDialog paymentProgress = new CustomProgressDialog(context);
                    try {
                        String address = castleDevice.getTerminalAddress();
                        Quamevan terminal = new Quamevan(context, address);

                        paymentProgress.setTitle(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_title));
                        paymentProgress.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_message));
                        paymentProgress.setIndeterminate(true);
                        paymentProgress.setCancelable(false);
                        paymentProgress.show();

                        // Amount in whole cents, e.g. 8.40 becomes 840.
                        terminal.PayAmount(Math.round(totalAmount * 100), new Quamevan.CastleCallback() {
                            @Override
                            public void onAdvice(String message) {
                                if (message != null) {
                                    context.runOnUiThread(() -> {
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(message);
                                        }
                                    });
                                }
                            }
                            @Override
                            public void onSuccess(QuamevanTransactionResponse response) {
                                if (response.isApproved()) {
                                    context.runOnUiThread(() -> {
                                        try {
                                            transaction.addTender(tender, totalAmount);
                                            transaction.addEFTDetail(EFTDetail.ConvertCastle(tender.Random, tender.Name,totalAmount,response));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setTransactionViewer();
                                            if (paymentProgress != null && paymentProgress.isShowing()) {
                                                paymentProgress.dismiss();
                                            }
                                            callback.onFailure(e);
                                            return;
                                        }
                                        setTransactionViewer();
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageApproved));
                                            paymentProgress.dismiss(2000);
                                            callback.onSuccess(true);
                                        }
                                    });
                                } else {
                                    // Declined payments report onSuccess(false), not a failure.
                                    context.runOnUiThread(() -> {
                                        if (paymentProgress != null && paymentProgress.isShowing()) {
                                            paymentProgress.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected));
                                            paymentProgress.dismiss(2000);
                                            callback.onSuccess(false);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                context.runOnUiThread(() -> {
                                    if (paymentProgress != null && paymentProgress.isShowing()) {
                                        paymentProgress.dismiss();
                                    }
                                    Toast.makeText(context, application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                                    callback.onFailure(error);
                                });
                            }
                        });
                        // The asynchronous result is reported by the callbacks above.
                        return;
                    } catch (Exception e) {
                        paymentProgress.dismiss();
                        Toast.makeText(context, application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        callback.onFailure(e);
                        return;
                    }
                }
            }
        }

        // Non-EFT tenders and EFT tenders without a Castles device are recorded here for
        // totalAmount.
        try{
            transaction.addTender(tender, totalAmount);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(true);
    }
}
