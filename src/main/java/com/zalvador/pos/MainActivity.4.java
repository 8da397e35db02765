package com.zalvador.pos;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.shared.EditKeyDialog;
import com.zalvador.pos.ui.tenders.PushPaymentRegistersDialog;
import com.zalvador.pos.ui.transactions.FastfoodLandingDialog;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.ui.transactions.accountingcustomer.SelectAccountingCustomerDialog;
import com.zalvador.pos.ui.transactions.vouchers.VoucherInputDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import java.util.List;

public class MainActivity extends BaseActivity {

    private MainViewModel mainViewModel;
    private TransactionViewModel transactionViewModel;

    private TextView tvTransactionTitle;
    private TextView tvActionBarWarning;

    public void onCastlesInternalResponse(TenderDialogViewModel tenderViewModel, AppCompatActivity context, CastlesInternalTransactionResponse castlesTransResponse) {

        // Only an Outcome of exactly "Accepted" counts as paid. A null or any other outcome goes
        // to the rejection dialog.
        if ((castlesTransResponse.Outcome != null) && (castlesTransResponse.Outcome.equals("Accepted"))) {
            context.runOnUiThread(() -> {
                try {
                    // This must run before cashBack is read below, because the tender line uses
                    // the cashback it computes.
                    tenderViewModel.calcCashBack(tenderViewModel.castlesInternalAmount);

                    Tender tenderBTWCash = new TenderRepository(getApplication()).getCashTender().get();

                    // The gross amount is the charged amount plus the tip. For example, amount
                    // 20.00 and tip 2.50 give 22.50. That total is booked on the card tender, and
                    // the tip (-2.50) and the cashback are passed as negative lines so the net
                    // stays at the card amount.
                    float payedAmount = tenderViewModel.castlesInternalAmount + tenderViewModel.castlesInternalTipAmount;

                    // add as the gross tender
                    tenderViewModel.transaction.addTenderForTipAndCashBack(tenderViewModel.castlesInternalTenderItem,
                            payedAmount,
                            tenderViewModel.castlesInternalTipAmount * -1, // negative
                            tenderBTWCash, // use cash tender as button
                            tenderViewModel.cashBack * -1); // cashBack negative

                    // The EFT detail records the same gross amount (amount plus tip) as the tender
                    // line above, so the two match.
                    tenderViewModel.transaction.addEFTDetail(EFTDetail.ConvertCastle(tenderViewModel.castlesInternalTenderItem.Random, tenderViewModel.castlesInternalTenderItem.Name, payedAmount, castlesTransResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs even if the try block threw, so the viewer is refreshed and the save
                // below is still attempted.
                tenderViewModel.setTransactionViewer();

                // The local save comes before the remote attempt, so a copy stays on the device if
                // tryToSaveTransaction fails.
                transactionViewModel.saveTransactionLocal();
                // The receipt is handled, no new table is processed, and no push register number
                // is given. The push state is the one kept on the tender view model.
                tryToSaveTransaction(true, false, null, tenderViewModel.castlesInternalRegisterState);
            });
        } else {
            context.runOnUiThread(() -> {
                new android.app.AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                        .setMessage(getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected))
                        .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                (dialogInterface, i) -> {
                                    // Repeat the pay amount function without displaying the tender selection confirm dialog
                                    PayAmount(tenderViewModel.castlesInternalTenderItem,
                                            tenderViewModel.castlesInternalAmount,
                                            tenderViewModel.castlesInternalTipAmount,
                                            tenderViewModel.castlesInternalCustomer,
                                            tenderViewModel.castlesInternalVoucherCode,
                                            tenderViewModel.castlesInternalRegisterState);
                                })
                        .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                                (dialogInterface, i) -> {
                                    // The owner register is only told when this register runs in
                                    // push payment mode. Otherwise cancelling just closes the
                                    // dialog.
                                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                        // Inform the other register, sending back the status info
                                        new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(tenderViewModel.castlesInternalRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                            // The result of sending the state back is ignored
                                            // either way.
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                            }

                                            @Override
                                            public void onFailure(Throwable throwable) {
                                            }
                                        });
                                    }
                                }).show();
            });
        }
    }

    /**
     * This starts a fresh payment of amount on the current transaction. Retries call it again with
     * the same arguments, so the view model totals are reset here each time.
     */
    private void PayAmount(Tender tendetItem, float amount, float tipAmount, AccountingCustomer customer, String voucherCode, RegisterState pushPaymentRegisterState) {
        // The view model is scoped to this activity, so every retry reuses the same instance. That
        // is why its fields are overwritten below.
        TenderDialogViewModel tenderViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);
        tenderViewModel.transaction = transactionViewModel.currentTransaction;
        tenderViewModel.totalAmount = amount;
        // remaining starts equal to amount and payed starts at 0, so nothing from an earlier
        // attempt carries over.
        tenderViewModel.remaining = amount;
        tenderViewModel.payed = 0;
        tenderViewModel.PayAmountFunction(MainActivity.this, tendetItem, tipAmount, customer, voucherCode,
                pushPaymentRegisterState,
                new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean paySuccessfull) {
                        // A paid result saves locally first and then tries the remote save with
                        // the receipt handled.
                        if (paySuccessfull) {
                            transactionViewModel.saveTransactionLocal();
                            tryToSaveTransaction(true, false, null, pushPaymentRegisterState);
                            // In push payment mode, the status display goes back to Free after a
                            // successful payment.
                            if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment)
                                updatePushPaymentUIStatus(PushPaymentStatus.Free, null, 0, 0, null, null, null);

                        } else if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {

                            // In push payment mode, a declined payment is shown as Failed with
                            // every argument, so it can be retried from the status display instead
                            // of from a dialog.
                            updatePushPaymentUIStatus(PushPaymentStatus.Failed,
                                    tendetItem,
                                    amount,
                                    tipAmount,
                                    customer,
                                    voucherCode,
                                    pushPaymentRegisterState);

                        } else {
                            // Outside push payment mode, the user chooses to retry the same
                            // payment or give up.
                            runOnUiThread(() -> {
                                new android.app.AlertDialog.Builder(MainActivity.this)
                                        .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                                        .setMessage(getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected))
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                                (dialogInterface, i) -> {
                                                    // Repeat the pay amount function without displaying the tender selection confirm dialog
                                                    PayAmount(tendetItem, amount, tipAmount, customer, voucherCode, pushPaymentRegisterState);
                                                })
                                        .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                                                (dialogInterface, i) -> {
                                                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                                        // Inform the other register, sending back the status info
                                                        new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(pushPaymentRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                                            @Override
                                                            public void onSuccess(Boolean aBoolean) {
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable throwable) {
                                                            }
                                                        });
                                                    }
                                                }).show();
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A voucher failure only shows the error message. No retry dialog is
                        // offered.
                        if (tendetItem.IsVoucher) {
                            runOnUiThread(() -> {
                                CustomToast.makeText(MainActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                            });
                        } else {
                            // Other failures show the error message with a retry choice that
                            // repeats the payment with the same arguments.
                            runOnUiThread(() -> {
                                new android.app.AlertDialog.Builder(MainActivity.this)
                                        .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                                        .setMessage(throwable.getMessage())
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                                (dialogInterface, i) -> {
                                                    // Repeat the pay amount function without displaying the tender selection confirm dialog
                                                    PayAmount(tendetItem, amount, tipAmount, customer, voucherCode, pushPaymentRegisterState);
                                                })
                                        .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                                                (dialogInterface, i) -> {
                                                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                                        // Inform the other register, sending back the status info
                                                        new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(pushPaymentRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                                            @Override
                                                            public void onSuccess(Boolean aBoolean) {
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable throwable) {
                                                            }
                                                        });
                                                    }
                                                }).show();
                            });
                        }
                    }
                });
    }


    /**
     * This opens the key edit dialog for item. A null item or a null key opens nothing.
     */
    private void showEditKeyDialog(KeyExtended item) {
        final String EDIT_KEY_REQUEST_TAG = "EDIT_KEY_REQUEST_TAG";
        final String EDIT_KEY_REQUEST_KEY = "31000";
        final String EDIT_KEY_RESULT_KEY = "EDIT_KEY_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        // An open dialog with this tag means a listener is already registered. A second dialog is
        // not stacked.
        if (fm.findFragmentByTag(EDIT_KEY_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        // The null checks come after the duplicate check, so an open dialog blocks the call either
        // way.
        if (item == null) return;
        if (item.key == null) return;

        EditKeyDialog editKeyDialog = EditKeyDialog.newInstance(item, null);
        // A listener registered with this activity as owner replaces any earlier one for the same
        // request key.
        fm.setFragmentResultListener(EDIT_KEY_REQUEST_KEY, this, (requestKey, bundle) -> {
            // dismiss editKeyDialog triggers onDismiss ... and here we handle the result.
            bundle.getBoolean(EDIT_KEY_RESULT_KEY, false);
        });

        editKeyDialog.show(fm.beginTransaction(), EDIT_KEY_REQUEST_TAG);
    }

    /**
     * This offers a retry or a cancel after a failed save. The retry can call this method again,
     * so repeated failures keep showing the dialog with the newest error message.
     * pushPaymentRegisterNumber may be null.
     */
    private void failToSaveTransaction(boolean handleReceiptPrint, boolean processNewTableAfterSave, String exceptionTitle, Integer pushPaymentRegisterNumber, RegisterState pushPaymentRegisterState) {

        new android.app.AlertDialog.Builder(MainActivity.this)
                .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                .setMessage(getResources().getString(R.string.activity_main_failToSaveDialog_message) + "\n" + exceptionTitle)
                .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                        (dialog, which) -> {
                            // A retry only happens if the transaction is still open. Otherwise the
                            // button only closes the dialog.
                            if (transactionViewModel.IsTransactionOpen()) {
                                try {
                                    tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave,
                                            pushPaymentRegisterNumber, pushPaymentRegisterState);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage(), pushPaymentRegisterNumber, pushPaymentRegisterState);
                                }
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                        (dialogInterface, id) -> {
                            // In push payment mode, the transaction is handed back to the owner
                            // register instead of being cancelled here.
                            if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                // Inform the other register, sending back the status info
                                new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(pushPaymentRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                    }
                                });
                            } else {
                                // The transaction is cleared only when cancelling on failure is
                                // allowed. Otherwise the user is asked to retry.
                                transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean canCancel) {
                                        if (canCancel) {
                                            // This clears the local copy and closes the
                                            // transaction under its current transaction and
                                            // register numbers.
                                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                                            // The viewer and the action buttons are refreshed on
                                            // the UI thread, because this callback may not arrive
                                            // on it.
                                            runOnUiThread(() -> {
                                                transactionViewModel.setTransactionViewer();
                                                updateActionsState();
                                            });
                                        } else {
                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                    .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                                    .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                                    .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive),
                                                            (dialogInterface2, id2) -> {
                                                                // As above, a retry needs an open transaction.
                                                                if (transactionViewModel.IsTransactionOpen()) {
                                                                    try {
                                                                        tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave,
                                                                                pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                        failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage(),
                                                                                pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                    }
                                                                }
                                                            }).show();

                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        // If the cancel check fails, the result is treated the
                                        // same as when cancelling is not allowed.
                                        new android.app.AlertDialog.Builder(MainActivity.this)
                                                .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                                .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                                .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive),
                                                        (dialogInterface, id) -> {
                                                            if (transactionViewModel.IsTransactionOpen()) {
                                                                try {
                                                                    tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave,
                                                                            pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage(),
                                                                            pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                }
                                                            }
                                                        }).show();
                                    }
                                });
                            }


                        }).show();
    }


    /**
     * This shows the receipt dialog for a posted transaction. Only one can be open at a time.
     */
    private void transactionReceiptHandler(int receiptNumber, PostTransactionResult postTransactionResult) {
        final String TRANS_RECEIPT_REQUEST_TAG = "TRANS_RECEIPT_REQUEST_TAG";
        final String TRANS_RECEIPT_REQUEST_KEY = "32000";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(TRANS_RECEIPT_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        TransactionReceiptDialog transactionReceiptDialog = TransactionReceiptDialog.newInstance(postTransactionResult);
        fm.setFragmentResultListener(TRANS_RECEIPT_REQUEST_KEY, this,
                (requestKey, bundle) -> {
                    // When the receipt dialog reports back, the landing dialog follows only if the
                    // configuration enables it.
                    if (ConfigurationManager.getConfig().getShowFastFoodLandingDialog()) {
                        showFastfoodLandingDialog();
                    }
                });
        transactionReceiptDialog.show(fm.beginTransaction(), TRANS_RECEIPT_REQUEST_TAG);
    }

    /**
     * This lets the user pick a delivery type, which then sets the title and the transaction
     * delivery type.
     */
    private void showFastfoodLandingDialog() {
        final String FASTFOOD_LANDING_REQUEST_TAG = "FASTFOOD_LANDING_REQUEST_TAG";
        final String FASTFOOD_LANDING_REQUEST_KEY = "53000";
        final String FASTFOOD_LANDING_MODEL_RESULT_KEY = "FASTFOOD_LANDING_MODEL_RESULT_KEY";
        final String FASTFOOD_LANDING_RESULT_KEY = "FASTFOOD_LANDING_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(FASTFOOD_LANDING_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        FastfoodLandingDialog switchLandingPageDialog = FastfoodLandingDialog.newInstance();
        fm.setFragmentResultListener(FASTFOOD_LANDING_REQUEST_KEY, this,
                (requestKey, bundle) -> {
                    bundle.getBoolean(FASTFOOD_LANDING_MODEL_RESULT_KEY, false);
                    // 3 is used when the dialog returns no delivery type.
                    int deliveryType = bundle.getInt(FASTFOOD_LANDING_RESULT_KEY, 3);
                    mainViewModel.selectedDeliveryType = DeliveryType.getByValue(deliveryType);

                    // The title is set before updateDeliveryType, both from the same selected
                    // value.
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    updateDeliveryType(mainViewModel.selectedDeliveryType);
                });
        switchLandingPageDialog.show(fm.beginTransaction(), FASTFOOD_LANDING_REQUEST_TAG);
    }

    /**
     * This shows the push payment registers dialog and acts on the register chosen there.
     */
    private void ShowPushPaymentRegistersDialog() {
        final String PUSH_PAYMENT_REGISTERS_REQUEST_TAG = "PUSH_PAYMENT_REGISTERS_REQUEST_TAG";
        final String PUSH_PAYMENT_REGISTERS_REQUEST_KEY = "52000";
        final String PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY";
        final String PUSH_PAYMENT_REGISTERS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_RESULT_KEY";
        final String PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY";
        final String PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(PUSH_PAYMENT_REGISTERS_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        // The dialog is told whether a transaction is open here.
        PushPaymentRegistersDialog pushPaymentRegistersDialog = PushPaymentRegistersDialog.newInstance(transactionViewModel.IsTransactionOpen());
        fm.setFragmentResultListener(PUSH_PAYMENT_REGISTERS_REQUEST_KEY, this,
                (requestKey, bundle) -> {

                    // The chosen register is only handled when the dialog reports a model result.
                    if (bundle.getBoolean(PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY, false)) {

                        String paymentRequetedJson = bundle.getString(PUSH_PAYMENT_REGISTERS_RESULT_KEY, null);
                        // A missing register state ends the handler, which also skips the warning
                        // update below.
                        if (paymentRequetedJson == null)
                            return;

                        RegisterState registerState = EntityHelper.toObject(RegisterState.class, paymentRequetedJson);
                        if (com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus == PushPaymentStatus.Free) {
                            if (!transactionViewModel.IsTransactionOpen())
                                return;
                            // An empty transaction on a table is not sent.
                            if (transactionViewModel.IsEmptyTransaction() && transactionViewModel.currentTransaction.getCurrentTable() != null)
                                return;

                            // The local save comes before the remote attempt, as in the card flow.
                            transactionViewModel.saveTransactionLocal();
                            // The chosen register's number and state go with the save, so it is
                            // posted for that register.
                            tryToSaveTransaction(true, false, registerState.RegisterNumber, registerState);
                        }
                        else { // This is a waiting for payment

                            runOnUiThread(() -> {
                                // The transaction sent with the dialog result replaces the current
                                // one, and the screen is redrawn from it.
                                Transaction selectedTransaction = Transaction.toObject(bundle.getString(PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY));
                                transactionViewModel.currentTransaction = selectedTransaction;
                                transactionViewModel.setTransactionViewer();
                                updateActionsState();
                            });

                        }
                    }

                    // Failed registers are checked even without a model result. An early return
                    // above skips this check.
                    String paymentRequetedJson = bundle.getString(PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY, null);
                    if (paymentRequetedJson == null)
                        return;

                    List<RegisterState> registerStates = EntityHelper.toList(RegisterState.class, paymentRequetedJson);
                    // Only the first failed register's symbol is shown, flashing. An empty or
                    // missing list clears the warning and the flash.
                    if (registerStates != null && registerStates.size() > 0) {
                        tvActionBarWarning.setText("Error PushPayment " + registerStates.get(0).PushPaymentSymbol);
                        setAnimationFlash();
                    }
                    else {
                        tvActionBarWarning.setText("");
                        clearAnimationFlash();
                    }
                });
        pushPaymentRegistersDialog.show(fm.beginTransaction(), PUSH_PAYMENT_REGISTERS_REQUEST_TAG);
    }


    public void setAnimationFlash() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.flash_animation);
        tvActionBarWarning.startAnimation(anim);
    }

    public void clearAnimationFlash() {
        tvActionBarWarning.clearAnimation();
    }

    /**
     * The callback gets the chosen customer, or null if the dialog was closed without one. If a
     * dialog is already open, the callback is never called.
     */
    public void showSelectAccountingCustomerDialog(TaskCallback<AccountingCustomer> callback) {

        try {
            final String ACCOUNTING_CUSTOMER_REQUEST_TAG = "ACCOUNTING_CUSTOMER_REQUEST_TAG";
            final String ACCOUNTING_CUSTOMER_REQUEST_KEY = "42000";
            final String ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY = "ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY";
            final String ACCOUNTING_CUSTOMER_RESULT_KEY = "ACCOUNTING_CUSTOMER_RESULT_KEY";
            final String ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY = "ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY";

            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag(ACCOUNTING_CUSTOMER_REQUEST_TAG) != null) {
                // There is an existing dialog, and it will handle the setFragmentResultListener
                return;
            }

            SelectAccountingCustomerDialog selectAccountingCustomerDialog = SelectAccountingCustomerDialog.newInstance();
            fm.setFragmentResultListener(ACCOUNTING_CUSTOMER_REQUEST_KEY, this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {

                    if (bundle.getBoolean(ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY, false)) {
                        // A model result without a customer still reports null.
                        String selectedPromotion = bundle.getString(ACCOUNTING_CUSTOMER_RESULT_KEY, null);
                        if (selectedPromotion == null) {
                            callback.onSuccess(null);

                        } else {
                            AccountingCustomer accountingCustomer = EntityHelper.toObject(AccountingCustomer.class, selectedPromotion);
                            // The comments travel in a separate bundle entry and are attached to
                            // the parsed customer.
                            accountingCustomer.Comments = bundle.getString(ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY, null);
                            callback.onSuccess(accountingCustomer);
                        }
                    } else {
                        callback.onSuccess(null);
                    }
                    // The dialog is dismissed here, after the callback, on every path.
                    selectAccountingCustomerDialog.dismiss();
                }
            });

            selectAccountingCustomerDialog.show(fm.beginTransaction(), ACCOUNTING_CUSTOMER_REQUEST_TAG);
        } catch (Exception ex) {
            // Errors while opening the dialog reach the callback instead of being thrown.
            callback.onFailure(ex);
        }

    }

    /**
     * The callback gets the voucher code in upper case. A cancel or a null code never calls the
     * callback.
     */
    protected void showVoucherInputDialog(TaskCallback<String> callback) {
        final String INPUT_VALUE_REQUEST_TAG = "INPUT_VALUE_REQUEST_TAG";
        final String INPUT_VALUE_REQUEST_KEY = "47000";
        final String INPUT_VALUE_MODEL_RESULT_KEY = "INPUT_VALUE_MODEL_RESULT_KEY";
        final String INPUT_VALUE_RESULT_KEY = "INPUT_VALUE_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(INPUT_VALUE_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        VoucherInputDialog promotionInputDialog = VoucherInputDialog.newInstance();
        fm.setFragmentResultListener(INPUT_VALUE_REQUEST_KEY, this, (requestKey, bundle) -> {
            if (bundle.getBoolean(INPUT_VALUE_MODEL_RESULT_KEY, false)) {
                String voucherCode = bundle.getString(INPUT_VALUE_RESULT_KEY);
                if (voucherCode != null)
                    callback.onSuccess(voucherCode.toUpperCase());
            }
        });

        promotionInputDialog.show(fm.beginTransaction(), INPUT_VALUE_REQUEST_TAG);
    }

    private void createZReportWithManagerPermissionCheck(boolean isZReport) {
        // Managers skip the manager code prompt.
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager)
            createZReport(isZReport);
        else
            getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                @Override
                public void onSuccess(Clerk clerk) {
                    // A null clerk means no valid manager code was given, so the report is not
                    // created.
                    if (clerk != null) {
                        createZReport(isZReport);
                    } else {
                        CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                }
            });
    }
}
