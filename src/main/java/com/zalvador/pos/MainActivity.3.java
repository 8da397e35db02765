package com.zalvador.pos;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalvador.pos.adapters.FunctionKeysAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.viewmodels.DiscountType;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

/**
 * Main point-of-sale screen. It wires the function-key list to the current transaction held by
 * TransactionViewModel and to the report, scanner, table and payment dialogs.
 */
public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;
    private MainViewModel mainViewModel;
    private TransactionViewModel transactionViewModel;
    private ViewerTransactionItemAdapter adTransaction;
    private FunctionKeysAdapter adFunctions;
    private boolean editFunctionsMode = false;
    private boolean isScannerActive = false;
    /**
     * Builds the function-key list as a single-column vertical grid. The click listener set here
     * turns each key's linkType into a tender, correction, static action or discount.
     */
    private void prepareFunctionsView() {
        binding.rvFunctions.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        adFunctions = new FunctionKeysAdapter();
        binding.rvFunctions.setAdapter(adFunctions);
        initFunctionsItemTouchHelperCallback();
        adFunctions.setOnItemClickListener(new FunctionKeysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KeyExtended item, View view) {
                // While function keys are being edited, taps only select keys for editing. They
                // must not pay, correct or discount anything.
                if (editFunctionsMode) return;
                // A key with no linked key record has nothing to run, so it is ignored.
                if (item == null || item.key == null) return;
                try {
                    // Everything below runs inside one try block. Any exception a branch throws
                    // ends up as a toast with its message instead of escaping the click handler.
                    switch (item.key.linkType) {
                        case Tender:
                            // Tendering needs an open transaction. Without one the tap does
                            // nothing and shows no message.
                            if (transactionViewModel.currentTransaction == null) return;
                            if (!transactionViewModel.IsTransactionOpen()) return;
                            // The transaction is saved locally before payment, unless its current
                            // number is -1.
                            if (transactionViewModel.currentTransaction.getCurrentTransactionNumber() != -1) {
                                transactionViewModel.saveTransactionLocal();
                            }
                            // The total is read once, here. The invoice and voucher callbacks
                            // below use this captured value, so a change to the viewer while their
                            // dialogs are open does not alter the amount paid.
                            float totalAmount = transactionViewModel.transactionViewer.getValue().Total;
                            // An invoice tender cannot be combined with a transaction-level
                            // discount. If one is present, the key is refused and a message naming
                            // the tender is shown.
                            if (item.tender.IsInvoice) {
                                Discount transactionDiscount = transactionViewModel.currentTransaction.getTransactionDiscount(true);
                                if (transactionDiscount != null) {
                                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_paymentMethodNotAllowed, item.tender.Name), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                showSelectAccountingCustomerDialog(new TaskCallback<AccountingCustomer>() {
                                    @Override
                                    public void onSuccess(AccountingCustomer result) {
                                        // A null customer means the selection was left without a
                                        // choice, so nothing is paid.
                                        if (result != null) {
                                            PayAmount(item.tender, totalAmount, 0, result, null, null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                    }
                                });
                            } else if (item.tender.IsVoucher) {
                                showVoucherInputDialog(new TaskCallback<String>() {
                                    @Override
                                    public void onSuccess(String voucherCode) {
                                        // A null code means the voucher input was dismissed, so no
                                        // payment is made.
                                        if (voucherCode != null) {
                                            PayAmount(item.tender, totalAmount, 0, null, voucherCode, null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                    }
                                });
                            } else {
                                PayAmount(item.tender, totalAmount, 0, null, null, null);
                            }
                            break;
                        case Correction:
                            if (item.correction == null) return;
                            // Only Min and Refund are handled. Any other correction function falls
                            // through and does nothing.
                            switch (item.correction.Function) {
                                case Min:
                                    // The same open-transaction checks and local save as for
                                    // tenders come first, so the correction applies to saved
                                    // lines.
                                    if (transactionViewModel.currentTransaction == null) return;
                                    if (!transactionViewModel.IsTransactionOpen()) return;
                                    if (transactionViewModel.currentTransaction.getCurrentTransactionNumber() != -1) {
                                        transactionViewModel.saveTransactionLocal();
                                    }

                                    TransactionItemDto currentTransactionItem = adTransaction.getSelectedItem();
                                    if (currentTransactionItem == null) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_selectArticleBeforeCorrectionOnItem), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // A selected line that belongs to a different transaction
                                    // number than the current one can only be corrected by a clerk
                                    // with IsTransactionVoid.
                                    if (currentTransactionItem.TransactionNumber != transactionViewModel.currentTransaction.getCurrentTransactionNumber() && !ConfigurationManager.getConfig().getCurrentClerk().IsTransactionVoid) {
                                        CustomToast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_noPermissionForCorrection), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // Only top-level PLU lines (LineLink 0) have their quantity
                                    // reduced. Linked lines fall through to the KP-message check
                                    // or are refused.
                                    if (currentTransactionItem.DataType == TransactionLineType.plu.getValue() && currentTransactionItem.LineLink == 0) {
                                        // At most one unit is removed per press. For example,
                                        // quantity 3 gives 1 and the line becomes 2, while
                                        // quantity 0.5 gives 0.5 and the whole line is taken off.
                                        float correctionAmount = (currentTransactionItem.Quantity > 1 ? 1.0f : currentTransactionItem.Quantity);
                                        // Lines with TransactionNumber 0 go through
                                        // applyCorrectionOnPlu. Every other line has its quantity
                                        // changed in place by line number, with a negative delta.
                                        if (currentTransactionItem.TransactionNumber == 0) {
                                            transactionViewModel.currentTransaction.applyCorrectionOnPlu(item.correction, correctionAmount, currentTransactionItem);
                                        } else {
                                            transactionViewModel.currentTransaction.changePluQuantity(currentTransactionItem.LineNumber, null, (-correctionAmount));
                                        }
                                    } else {
                                        if (currentTransactionItem.DataType == TransactionLineType.KPMessage.getValue() && currentTransactionItem.LineLink == 0) {
                                            // A KP message on a TransactionNumber 0 line is not
                                            // deleted, but the viewer below is still refreshed.
                                            if (currentTransactionItem.TransactionNumber != 0) {
                                                transactionViewModel.currentTransaction.deleteKpMessage(currentTransactionItem.LineNumber);
                                            }
                                        } else {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_cannotAppliedCorrect), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    // The viewer is rebuilt after every accepted correction so the
                                    // list and totals match the transaction.
                                    transactionViewModel.setTransactionViewer();
                                    break;
                                case Refund:
                                    // Refunds start from the electronic journal viewer, and only
                                    // clerks with IsRefund may open it.
                                    if (ConfigurationManager.getConfig().getCurrentClerk().IsRefund) {
                                        showEJReportViewerDialog();
                                    } else {
                                        CustomToast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_noPermissionForRefund), Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                            break;
                        case Static:
                            // These linkId strings must match the identifiers stored on Static
                            // keys exactly. An unknown id does nothing.
                            switch (item.key.linkId) {
                                case "CREATE_ZREPORT":
                                    // Both the Z and the X report go through
                                    // createZReportWithManagerPermissionCheck. The flag is true
                                    // for Z and false for X, and the manager check happens only
                                    // after the user confirms.
                                    DialogInterface.OnClickListener zListener = (dialog, id) -> {
                                        switch (id) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                createZReportWithManagerPermissionCheck(true);
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    };

                                    new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateZReport)).setPositiveButton(getResources().getString(R.string.global_yes), zListener).setNegativeButton(getResources().getString(R.string.global_no), zListener).show();
                                    break;
                                case "CREATE_XREPORT":
                                    DialogInterface.OnClickListener xListener = (dialog, id) -> {
                                        switch (id) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                createZReportWithManagerPermissionCheck(false);
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    };

                                    new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateXReport)).setPositiveButton(getResources().getString(R.string.global_yes), xListener).setNegativeButton(getResources().getString(R.string.global_no), xListener).show();
                                    break;
                                case "ZREPORT":
                                    showZReportListDialogWithManagerPermissionCheck();
                                    break;
                                case "EOD":
                                    mainViewModel.sendEndOfDayEFT(MainActivity.this);
                                    break;
                                case "EJREPORT":
                                    showEJReportViewerDialog();
                                    break;
                                case "SCAN_RECEIPT":
                                    showScannerDialog();
                                    break;
                                case "SELECT_KPMESSAGES":
                                    showSelectKpMessageDialog();
                                    break;
                                case "SHOW_SCANNER":
                                    // The scanner panel is toggled. isScannerActive must stay in
                                    // step with the panel's visibility, or the next press shows or
                                    // hides the wrong state.
                                    LinearLayout scannerLayout = findViewById(R.id.scannerLayout);

                                    if (isScannerActive) {
                                        isScannerActive = false;
                                        // The barcode view is paused whenever its panel is hidden,
                                        // and resumed only when the panel is shown again.
                                        scannerLayout.setVisibility(View.GONE);

                                        // Pause the scanner
                                        if (binding.barcodeView != null) {
                                            binding.barcodeView.pause();
                                        }
                                    } else {
                                        isScannerActive = true;
                                        scannerLayout.setVisibility(View.VISIBLE);

                                        // Resume the scanner
                                        if (binding.barcodeView != null) {
                                            binding.barcodeView.resume();
                                        }
                                    }
                                    break;
                                case "SELL_GIFT_CARD":
                                    showSellVoucherDialog();
                                    break;
                                case "HOLD_RELEASE_KITCHEN":
                                    HoldReleaseKitchen(item);
                                    break;
                                case "PUSH_PAYMENT":
                                    ShowPushPaymentRegistersDialog();
                                    break;
                                case "PHONE_ORDER":
                                    // The value entered on the pad is written into the side-number
                                    // field before processTable runs, and processTable acts on
                                    // that field.
                                    showPbPad(true, new SingleItemOfDataCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            binding.edSideNum.setText(result);

                                            // If the current transaction has lines and is bound to
                                            // a table, the user is asked first. Yes saves the
                                            // current order. No clears it locally, closes it
                                            // against its old table and then switches.
                                            if (!transactionViewModel.IsEmptyTransaction() && transactionViewModel.currentTransaction.getCurrentTableAsModel() != null) {
                                                DialogInterface.OnClickListener changeTableListener = (dialog, id) -> {
                                                    switch (id) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            dialog.dismiss();
                                                            tryToSaveTransaction(false, true, null, null);
                                                            break;
                                                        case DialogInterface.BUTTON_NEGATIVE:
                                                            dialog.dismiss();
                                                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(0, 0, transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                                            processTable();
                                                            break;
                                                    }
                                                };

                                                new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_unsavedChangesOnCurrentTable)).setPositiveButton(getResources().getString(R.string.global_yes), changeTableListener).setNegativeButton(getResources().getString(R.string.global_no), changeTableListener).show();
                                            } else {
                                                // With no pending table order, the new table is
                                                // processed first. A non-empty transaction is then
                                                // saved against it.
                                                processTable();
                                                if (!transactionViewModel.IsEmptyTransaction()) {
                                                    tryToSaveTransaction(false, false, null, null);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                        }
                                    });
                                    break;
                            }
                            break;
                        case Discount:
                            if (transactionViewModel.currentTransaction == null) return;
                            if (!transactionViewModel.IsTransactionOpen()) return;
                            if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
                                CustomToast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (transactionViewModel.currentTransaction.getCurrentTransactionNumber() != -1) {
                                transactionViewModel.saveTransactionLocal();
                            }
                            // Item discounts need a selected line. Transaction discounts are
                            // handled in the else branch further down.
                            if (item.discount.IsItem) {
                                final TransactionItemDto currentTransactionItem = adTransaction.getSelectedItem();
                                if (currentTransactionItem == null) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_selectArticleBeforeDiscountOnItem), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Only top-level PLU lines can take an item discount, and each
                                // line takes at most one.
                                if (currentTransactionItem.DataType == TransactionLineType.plu.getValue() && currentTransactionItem.LineLink == 0) {

                                    Discount transactionItemDiscount = transactionViewModel.currentTransaction.getItemDiscount(currentTransactionItem);
                                    if (transactionItemDiscount != null) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_alreadyAppliedDiscountOnItem), Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    // A fixed discount is applied at once with a null amount.
                                    // Otherwise the amount is asked for on the numpad.
                                    if (item.discount.IsFixed) {
                                        // As with corrections, TransactionNumber 0 lines use
                                        // applyDiscountOnOldPlu, and other lines are addressed by
                                        // line number.
                                        if (currentTransactionItem.TransactionNumber == 0) {
                                            transactionViewModel.currentTransaction.applyDiscountOnOldPlu(item.discount, null, currentTransactionItem, false);
                                        } else {
                                            transactionViewModel.currentTransaction.applyDiscount(item.discount, null, currentTransactionItem.LineNumber);
                                        }
                                        transactionViewModel.setTransactionViewer();
                                    } else {
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        // If a numpad dialog is already showing, the press is
                                        // ignored, so no second dialog or result handler is
                                        // started.
                                        Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                                        if (prev != null) {
                                            return;
                                        }
                                        ft.addToBackStack(null);
                                        NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, null, false, true, false, null);
                                        // The result listener is keyed on "1000" and tied to this
                                        // activity's lifecycle. Registering it again on a later
                                        // press replaces the earlier handler for that key.
                                        fragmentManager.setFragmentResultListener("1000", MainActivity.this, (requestKey, bundle) -> {

                                            // A missing result reads as 0, and 0 is treated as no
                                            // input. A zero discount can therefore never be
                                            // applied.
                                            float amount = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                                            if (amount != 0) {
                                                try {
                                                    if (currentTransactionItem.TransactionNumber == 0) {
                                                        transactionViewModel.currentTransaction.applyDiscountOnOldPlu(item.discount, amount, currentTransactionItem, false);
                                                    } else {
                                                        transactionViewModel.currentTransaction.applyDiscount(item.discount, amount, currentTransactionItem.LineNumber);
                                                    }

                                                    transactionViewModel.setTransactionViewer();
                                                } catch (Exception ex) {
                                                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_cannotAppliedDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });

                                        numpadDialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_cannotAppliedDiscountOnItem), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                // Transaction-wide discounts are checked against the current total
                                // through the tender dialog's view model.
                                float totalAmount2 = transactionViewModel.transactionViewer.getValue().Total;

                                // Use ViewModel for Transaction Discount
                                TenderDialogViewModel tenderViewModel = new ViewModelProvider(MainActivity.this).get(TenderDialogViewModel.class);
                                tenderViewModel.transaction = transactionViewModel.currentTransaction;
                                tenderViewModel.totalAmount = totalAmount2;
                                tenderViewModel.remaining = totalAmount2;
                                tenderViewModel.payed = 0;

                                // Check if discount is already applied
                                if (tenderViewModel.IsTransactionDiscountApplied(item.discount)) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_alreadyAppliedDiscountOnTransaction), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Transaction discounts map to DiscountType.Transaction when
                                // IsTransaction is set, and to SecondTransaction otherwise.
                                DiscountType discountType = item.discount.IsItem ? DiscountType.Item :
                                        item.discount.IsTransaction ? DiscountType.Transaction :
                                                DiscountType.SecondTransaction;

                                if (item.discount.IsFixed) {
                                    tenderViewModel.transaction.applyTransactionDiscount(item.discount, null, discountType);
                                    transactionViewModel.setTransactionViewer();
                                } else {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                                    // Same one-numpad-at-a-time guard as for item discounts.
                                    if (prev != null) return;

                                    ft.addToBackStack(null);
                                    NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, null, false, true, false, null);
                                    fragmentManager.setFragmentResultListener("1000", MainActivity.this, (requestKey, bundle) -> {
                                        float amount = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                                        // A zero or missing amount leaves the transaction
                                        // unchanged.
                                        if (amount != 0) {
                                            try {
                                                tenderViewModel.transaction.applyTransactionDiscount(item.discount, amount, discountType);
                                                transactionViewModel.setTransactionViewer();
                                            } catch (Exception ex) {
                                                Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_cannotAppliedDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    numpadDialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                                }
                            }
                            break;
                    }
                } catch (Exception ex) {
                    Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemEditClick(KeyExtended item, View view) {
                // Opens the key editor for the tapped key. This is reached from the list's edit
                // mode.
                showEditKeyDialog(item);
            }

            @Override
            public void onItemDeleteClick(KeyExtended item, View view) {
                // A null key gives nothing to delete, so the view model is not called.
                if (item == null) {
                    return;
                }
                mainViewModel.deleteKey(item);
            }

            @Override
            public void onItemLongClick(KeyExtended item, View view) {

            }
        });
    }

}
