/*
 * Holds the payment state of a kiosk checkout and records tenders against a Transaction.
 * setTransaction comes first: it stores the transaction and copies its first and second
 * transaction discounts. setTransactionViewer then recomputes totalAmount, payed, remaining and
 * the discount totals, and publishes the viewer through LiveData. PayAmountFunction and
 * PayAmountNew add a tender: cash-like tenders, and EFT tenders without a matching Castles device,
 * are recorded at once. A Castles device is driven through Quamevan behind a non-cancelable
 * progress dialog, and its tender is recorded only on approval.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class KioskCheckoutViewModel extends AndroidViewModel {

    /**
     * Kept for looking up resource strings in the payment flows, which run without a fragment of
     * their own.
     */
    protected final Application application;

    /**
     * Written only by setTransactionViewer; PayAmountFunction charges and records this value, so
     * it has to be refreshed before a payment starts.
     */
    public float totalAmount = 0;
    /**
     * Derived in setTransactionViewer as totalAmount minus payed; acceptTenderMethod compares
     * entered amounts against this stored value.
     */
    public float remaining = 0;
    public float payed = 0;
    public float cashBack = 0;
    public float totalTransactionDiscountAmount = 0;
    public float total2ndTransactionDiscountAmount = 0;
    public List<TransactionItem> tenderLines = new ArrayList<>();

    public Transaction transaction;

    protected Discount selectedDiscount;

    protected Discount selected2ndDiscount;

    protected final TenderRepository tenderRepository;
    protected final DiscountRepository discountRepository;
    /**
     * Fetched once in the constructor from TenderRepository and exposed through getAllTenders;
     * observers receive the list as LiveData updates.
     */
    protected final LiveData<List<Tender>> allTenders;

    //discounts
    public final LiveData<List<Discount>> transactionDiscounts;
    /**
     * Observed discount lists for the first and second transaction discount slots, both fetched
     * once in the constructor from DiscountRepository.
     */
    public final LiveData<List<Discount>> secondTransactionDiscounts;

    /**
     * Updated with setValue, so writers must be on the main thread; the payment callbacks call
     * setTransactionViewer from runOnUiThread for this reason.
     */
    public final MutableLiveData<TransactionViewerDto> transactionViewer = new MutableLiveData<>();


    public KioskCheckoutViewModel(@NonNull Application app) {
        super(app);
        application = app;
        tenderRepository = new TenderRepository(app);
        discountRepository = new DiscountRepository(app);

        allTenders = tenderRepository.getAllItems();

        transactionDiscounts = discountRepository.getAllForTransactionObserve();
        secondTransactionDiscounts = discountRepository.getAllFor2ndTransactionObserve();
    }

    public Discount getSelectedDiscount() {
        return selectedDiscount;
    }

    public void setSelectedDiscount(Discount discount) {
        this.selectedDiscount = discount;
    }

    public Discount getSelected2ndDiscount() {
        return selected2ndDiscount;
    }

    public void setSelected2ndDiscount(Discount discount) {
        this.selected2ndDiscount = discount;
    }

    /**
     * The transaction must be non-null, since it is dereferenced at once. The false and true
     * arguments pick the first and second discount slots, the same split
     * IsTransactionDiscountApplied makes with Is2ndTransaction.
     */
    public void setTransaction(Transaction transaction) {

        this.transaction = transaction;

        this.selectedDiscount = this.transaction.getTransactionDiscount(false);
        this.selected2ndDiscount = this.transaction.getTransactionDiscount(true);
    }

    /**
     * Must run after setTransaction, because payed and both discount totals are read from the
     * transaction, and on the main thread because of setValue.
     */
    public void setTransactionViewer() {
        final TransactionViewerDto tv = this.transaction == null ? Transaction.GetEmptyViewer() : this.transaction.GetViewer();

        totalAmount = tv.Total;
        payed = this.transaction.GetPayedAmount();
        // For example, a total of 30.00 with 12.50 already paid leaves remaining at 17.50, after
        // passing through FixAccuracy.
        remaining = NumberUtils.FixAccuracy(totalAmount - payed);
        totalTransactionDiscountAmount = NumberUtils.FixAccuracy(this.transaction.getTotalTransactionDiscountAmount());
        total2ndTransactionDiscountAmount = NumberUtils.FixAccuracy(this.transaction.getTotal2ndTransactionDiscountAmount());

        transactionViewer.setValue(tv);
    }

    public LiveData<List<Tender>> getAllTenders() {
        return allTenders;
    }

    /**
     * Non-EFT tenders are always accepted. An EFT tender is accepted only when the stored field
     * this.remaining is not greater than the amount passed in, so a card payment must cover the
     * rest of the bill. With 20.00 remaining, 15.00 is refused, while 20.00 or 25.00 is accepted.
     */
    public boolean acceptTenderMethod(float remaining, Tender tender) {
        return !tender.IsEft || !(NumberUtils.FixAccuracy(this.remaining) > NumberUtils.FixAccuracy(remaining));
    }

    /**
     * Needs a set transaction; it checks only the slot that matches the discount's
     * Is2ndTransaction flag.
     */
    public boolean IsTransactionDiscountApplied(Discount discount) {
        return transaction.getTransactionDiscount(discount.Is2ndTransaction) != null;
    }

    /**
     * Charges and records the full totalAmount. The callback receives true when the tender was
     * recorded and false when a card was declined, while terminal or setup errors go to onFailure.
     */
    public void PayAmountFunction(AppCompatActivity activity, Tender tender, TaskCallback<Boolean> callback) {

        if (tender.IsEft) {
            // Takes the first configured device whose tender id equals tender.Random. If none
            // matches, or the match is not a Castles terminal, the else branch records the tender
            // without a terminal.
            List<ConfigurationPaymentDevice> devices = ConfigurationManager.getConfig().getPaymentDevices();

            ConfigurationPaymentDevice current = null;
            for (ConfigurationPaymentDevice device : devices) {
                if (device.getTenderId().equals(tender.Random)) {
                    current = device;
                    break;
                }
            }
            if (current != null && current.getTerminalType() == PaymentDeviceType.Castles) {
                // Lets the catch block close the progress dialog when an exception is thrown after
                // it was shown, e.g. by PayAmount; before show it stays null, so nothing is
                // dismissed.
                CustomProgressDialog shownDialog = null;
                try {
                    Quamevan cc = new Quamevan(activity, current.getTerminalAddress());
                    //progress dialog
                    final CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
                    progressDialog.setTitle(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_title));
                    progressDialog.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_message));
                    progressDialog.setIndeterminate(true);
                    // Not cancelable, so the user cannot close the dialog while the terminal
                    // transaction is still running.
                    progressDialog.setCancelable(false);
                    shownDialog = progressDialog;
                    progressDialog.show();

                    // Terminal callbacks post every dialog change and every transaction update
                    // through runOnUiThread before touching them.
                    Quamevan.CastleCallback callbackeft = new Quamevan.CastleCallback() {
                        @Override
                        public void onAdvice(String json) {
                            // Status text sent by the terminal replaces the dialog message while
                            // the dialog is showing; null advice is ignored.
                            if (json != null) {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(json);
                                    }
                                });
                            }
                        }
                        @Override
                        public void onSuccess(QuamevanTransactionResponse result) {
                            boolean approve = result.isApproved();
                            if (approve) {
                                activity.runOnUiThread(() -> {
                                    try {
                                        // The tender and its card details are recorded only after
                                        // approval; a failure here closes the dialog and is
                                        // reported to the caller.
                                        transaction.addTender(tender, totalAmount);
                                        final EFTDetail eftDetail = EFTDetail.ConvertCastle(tender.Random, tender.Name, totalAmount, result);
                                        transaction.addEFTDetail(eftDetail);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                        callback.onFailure(e);
                                        return;
                                    }

                                    // Refreshes payed and remaining so they include the card
                                    // payment before the caller is told of success.
                                    setTransactionViewer();

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageApproved));
                                        progressDialog.dismiss(2000);
                                        callback.onSuccess(true);
                                    }
                                });
                            } else {
                                // A declined card is reported as onSuccess(false), not as a
                                // failure, so the caller can tell a decline from an error; nothing
                                // is added to the transaction.
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected));
                                        progressDialog.dismiss(2000);
                                        callback.onSuccess(false);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // On a terminal error the dialog is closed, a generic toast is shown
                            // and the original error is passed on to the caller.
                            activity.runOnUiThread(() -> {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(activity,
                                        application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful),
                                        Toast.LENGTH_LONG)
                                        .show();

                                callback.onFailure(error);
                            });
                        }
                    };

                    // Converts to minor units, rounded, e.g. 12.34 becomes 1234.
                    cc.PayAmount(Math.round(totalAmount * 100), callbackeft);

                } catch (Exception e) {
                    // Reached when creating the terminal client, showing the dialog or starting
                    // PayAmount throws; it clears the dialog if it got as far as showing.
                    if (shownDialog != null && shownDialog.isShowing()) {
                        shownDialog.dismiss();
                    }

                    Toast.makeText(activity,
                            application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful),
                            Toast.LENGTH_LONG)
                            .show();

                    callback.onFailure(e);
                }

            } else {
                // Without a Castles terminal, the EFT tender is recorded for totalAmount with no
                // card interaction; the callback receives true after the attempt, and totals are
                // not refreshed here.
                try {
                    transaction.addTender(tender, totalAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(true);

            }

        } else {
            // Non-EFT tenders are recorded at once for totalAmount; as in the branch above,
            // setTransactionViewer is not called here.
            try {
                transaction.addTender(tender, totalAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onSuccess(true);
        }
    }


    /**
     * Same flow as PayAmountFunction, but first rejects an EFT tender that does not cover the
     * remaining amount; the tender is charged and recorded for dialogValue, not totalAmount.
     */
    public void PayAmountNew(AppCompatActivity activity, Tender tender, float dialogValue, TaskCallback<Boolean> callback) {

        // This check runs before any device lookup, so an EFT value below the remaining amount
        // fails at once with the EFTMethodMustBeAtLast message and no dialog opens.
        if (!acceptTenderMethod(dialogValue, tender)) {
            callback.onFailure(new Exception(application.getResources().getString(R.string.viewModel_TenderDialog_message_EFTMethodMustBeAtLast)));
            return;
        }

        if (tender.IsEft) {
            List<ConfigurationPaymentDevice> devices = ConfigurationManager.getConfig().getPaymentDevices();

            ConfigurationPaymentDevice current = null;
            for (ConfigurationPaymentDevice device : devices) {
                if (device.getTenderId().equals(tender.Random)) {
                    current = device;
                    break;
                }
            }
            if (current != null && current.getTerminalType() == PaymentDeviceType.Castles) {
                CustomProgressDialog shownDialog = null;
                try {
                    Quamevan cc = new Quamevan(activity, current.getTerminalAddress());
                    //progress dialog
                    final CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
                    progressDialog.setTitle(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_title));
                    progressDialog.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    shownDialog = progressDialog;
                    progressDialog.show();

                    Quamevan.CastleCallback callbackeft = new Quamevan.CastleCallback() {
                        @Override
                        public void onAdvice(String json) {
                            if (json != null) {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(json);
                                    }
                                });
                            }
                        }
                        @Override
                        public void onSuccess(QuamevanTransactionResponse result) {
                            boolean approve = result.isApproved();
                            if (approve) {
                                activity.runOnUiThread(() -> {
                                    try {
                                        // Records dialogValue instead of totalAmount, so the
                                        // amount entered is what the transaction and the EFT
                                        // detail both store.
                                        transaction.addTender(tender, dialogValue);
                                        final EFTDetail eftDetail = EFTDetail.ConvertCastle(tender.Random, tender.Name, dialogValue, result);
                                        transaction.addEFTDetail(eftDetail);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                        callback.onFailure(e);
                                        return;
                                    }

                                    setTransactionViewer();

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageApproved));
                                        progressDialog.dismiss(2000);
                                        callback.onSuccess(true);
                                    }
                                });
                            } else {
                                activity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(application.getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected));
                                        progressDialog.dismiss(2000);
                                        callback.onSuccess(false);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            activity.runOnUiThread(() -> {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(activity,
                                        application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful),
                                        Toast.LENGTH_LONG)
                                        .show();

                                callback.onFailure(error);
                            });
                        }
                    };

                    // Same conversion to minor units, e.g. 7.50 entered becomes 750.
                    cc.PayAmount(Math.round(dialogValue * 100), callbackeft);

                } catch (Exception e) {
                    if (shownDialog != null && shownDialog.isShowing()) {
                        shownDialog.dismiss();
                    }

                    Toast.makeText(activity,
                            application.getResources().getString(R.string.viewModel_TenderDialog_message_paymentWasUnsuccessful),
                            Toast.LENGTH_LONG)
                            .show();

                    callback.onFailure(e);
                }

            } else {
                try {
                    // As in PayAmountFunction, an EFT tender without a Castles terminal is
                    // recorded directly, here for dialogValue.
                    transaction.addTender(tender, dialogValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(true);

            }

        } else {
            try {
                // Non-EFT tenders may be partial, e.g. 10.00 cash against 30.00 remaining, since
                // acceptTenderMethod lets them through.
                transaction.addTender(tender, dialogValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onSuccess(true);
        }
    }
}
