package com.zalvador.pos;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.peripherals.cds.CustomerDisplayManager;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.general.FeedbackDialog;
import com.zalvador.pos.ui.registration.FirstTimeDialog;
import com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog;
import com.zalvador.pos.ui.reports.zreport.ZreportListDialog;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.tables.PbPadDialog;
import com.zalvador.pos.ui.transactions.CondimentsDialog;
import com.zalvador.pos.ui.transactions.DiscountDialog;
import com.zalvador.pos.ui.transactions.EditPluLineDialog;
import com.zalvador.pos.ui.transactions.FindCloudTransactionDialog;
import com.zalvador.pos.ui.transactions.TempTransactionDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;
    private TransactionViewModel transactionViewModel;
    private MainViewModel mainViewModel;
    private TextView tvTransactionTitle;
    private ViewerTransactionItemAdapter adTransaction;
    PluKeysFragment keysFragment;
    private TextView tvTempTrans;

    private void forceUnlockTable() {
        // A manager can force-unlock with their own code; any other clerk must first supply a
        // manager, whose code then authorises the unlock.
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager) {
            showForceUnlockTableDialog(ConfigurationManager.getConfig().getCurrentClerk().Code);
        } else {
            getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                @Override
                public void onSuccess(Clerk item) {
                    // A null clerk means no valid manager was given, and it gets the same message
                    // as a failed lookup.
                    if (item != null) {
                        showForceUnlockTableDialog(item.Code);
                    }else {
                        CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_forceUnlockTable), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_forceUnlockTable), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void showForceUnlockTableDialog(String code) {
        final String FORCE_UNLOCK_TABLE_REQUEST_TAG = "PBPAD_REQUEST_TAG";
        final String FORCE_UNLOCK_TABLE_MODEL_RESULT_KEY = "PBPAD_MODEL_RESULT_KEY";
        final String FORCE_UNLOCK_TABLE_RESULT_KEY = "PBPAD_RESULT_KEY";
        final String FORCE_UNLOCK_TABLE_RESULT_EVENT_KEY = "5000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FORCE_UNLOCK_TABLE_REQUEST_TAG);
        // An existing dialog with this tag means one is already showing, so a second tap does
        // nothing instead of stacking a duplicate.
        if (prev != null) {
            return;
        }

        PbPadDialog dialog = PbPadDialog.newInstance(null,null,false);

        // The listener is tied to this activity's lifecycle and replaces any earlier listener for
        // the same request key.
        fm.setFragmentResultListener(FORCE_UNLOCK_TABLE_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(FORCE_UNLOCK_TABLE_MODEL_RESULT_KEY, false)) {
                String resultValue = result.getString(FORCE_UNLOCK_TABLE_RESULT_KEY);
                // The table number is passed as 0, and the value typed on the pad is passed as its
                // own argument together with the authorising manager's code.
                mainViewModel.forceUnlockTable(0,
                        resultValue,
                        code,
                        new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        // A null result counts as failure, as does false.
                        if (item != null && item) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tables_message_tableUnlockedSuccessfully), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tables_message_errorWhileUnlockingTable), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tables_message_errorWhileUnlockingTable) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        dialog.show(ft, FORCE_UNLOCK_TABLE_REQUEST_TAG);
    }

    private void showFindCloudTransactionDialog(){
        final String FIND_TRANS_FOR_REFUND_REQUEST_TAG = "FIND_TRANS_FOR_REFUND_REQUEST_TAG";
        final String FIND_TRANS_MODEL_RESULT_KEY = "FIND_TRANS_MODEL_RESULT_KEY";
        final String FIND_TRANS_FOR_REFUND_RESULT_KEY = "FIND_TRANS_FOR_REFUND_RESULT_KEY";
        final String FIND_TRANS_FOR_REFUND_RESULT_EVENT_KEY = "17000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FIND_TRANS_FOR_REFUND_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        FindCloudTransactionDialog findTransactionForRefundDialog = FindCloudTransactionDialog.newInstance(FIND_TRANS_FOR_REFUND_RESULT_EVENT_KEY);

        fm.setFragmentResultListener(FIND_TRANS_FOR_REFUND_RESULT_EVENT_KEY, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                if (result.getBoolean(FIND_TRANS_MODEL_RESULT_KEY, false)) {
                    String resultValue = result.getString(FIND_TRANS_FOR_REFUND_RESULT_KEY);
                    // The refund transaction found in the cloud becomes the current transaction
                    // and is saved locally before the save-and-send attempt, so it is not lost if
                    // that attempt fails.
                    Transaction refundTransaction = Transaction.toObject(resultValue);
                    transactionViewModel.currentTransaction = refundTransaction;
                    transactionViewModel.saveTransactionLocal();
                    tryToSaveTransaction(true,false,null,null);
                }
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        findTransactionForRefundDialog.show(ft, FIND_TRANS_FOR_REFUND_REQUEST_TAG);
    }

    private void showZReportListDialogWithManagerPermissionCheck() {
        // Only managers open the Z report list directly; other clerks need a manager to approve
        // first.
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager) {
            showZReportListDialog();
        } else {
            getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                @Override
                public void onSuccess(Clerk item) {
                    if (item != null) {
                        showZReportListDialog();
                    }else {
                        CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void showZReportListDialog(){
        final String FIND_ZREPORT_LIST_REQUEST_TAG = "FIND_ZREPORT_LIST_REQUEST_TAG";
        final String FIND_ZREPORT_LIST_RESULT_EVENT_KEY = "26000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FIND_ZREPORT_LIST_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        ZreportListDialog findZReportListDialog = ZreportListDialog.newInstance();

        // The listener does nothing; the report dialog returns no result that this screen acts on.
        fm.setFragmentResultListener(FIND_ZREPORT_LIST_RESULT_EVENT_KEY, this, (requestKey, result) -> {
        });

        FragmentTransaction ft = fm.beginTransaction();
        findZReportListDialog.show(ft, FIND_ZREPORT_LIST_REQUEST_TAG);
    }

    private void showEJReportViewerDialog(){
        final String EJREPORT_VIEWER_REQUEST_TAG = "EJREPORT_VIEWER_REQUEST_TAG";
        final String EJREPORT_VIEWER_RESULT_EVENT_KEY = "28000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(EJREPORT_VIEWER_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        // The viewer is opened from the current time.
        long from = System.currentTimeMillis();
        EjreportViewerDialog ejReportViewerDialog = EjreportViewerDialog.newInstance(from);

        fm.setFragmentResultListener(EJREPORT_VIEWER_RESULT_EVENT_KEY, this, (requestKey, result) -> {
        });

        FragmentTransaction ft = fm.beginTransaction();
        ejReportViewerDialog.show(ft, EJREPORT_VIEWER_REQUEST_TAG);
    }

    private void showEditPluLineDialog(TransactionItemDto trn){
        final String EDIT_PLU_REQUEST_TAG = "EDIT_PLU_REQUEST_TAG";
        final String EDIT_PLU_MODEL_RESULT_KEY = "EDIT_PLU_MODEL_RESULT_KEY";
        final String EDIT_PLU_TRANS_RESULT_KEY = "EDIT_PLU_TRANS_RESULT_KEY";
        final String EDIT_PLU_DISCOUNT_RESULT_KEY = "EDIT_PLU_DISCOUNT_RESULT_KEY";
        final String EDIT_PLU_RESULT_EVENT_KEY = "6000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(EDIT_PLU_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        // The dialog gets a clone, so edits made inside it do not touch the live transaction until
        // the result listener replaces it.
        EditPluLineDialog editPluLineDialog = EditPluLineDialog.newInstance(transactionViewModel.currentTransaction.clone(),trn.LineNumber);

        fm.setFragmentResultListener(EDIT_PLU_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(EDIT_PLU_MODEL_RESULT_KEY, false)) {
                String pluTransResultValue = result.getString(EDIT_PLU_TRANS_RESULT_KEY);
                Transaction currentTransaction = Transaction.toObject(pluTransResultValue);
                String discountResultValue = result.getString(EDIT_PLU_DISCOUNT_RESULT_KEY);
                Discount discountResponse = EntityHelper.toObject(Discount.class, discountResultValue);

                // The edited transaction from the dialog replaces the current one wholesale, then
                // the viewer is refreshed and the result is persisted locally, in that order.
                transactionViewModel.currentTransaction = currentTransaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        editPluLineDialog.show(ft, EDIT_PLU_REQUEST_TAG);
    }
    private void showEditPluLineDialog(Plu plu){
        final String EDIT_PLU_REQUEST_TAG = "EDIT_PLU_REQUEST_TAG";
        final String EDIT_PLU_MODEL_RESULT_KEY = "EDIT_PLU_MODEL_RESULT_KEY";
        final String EDIT_PLU_TRANS_RESULT_KEY = "EDIT_PLU_TRANS_RESULT_KEY";
        final String EDIT_PLU_DISCOUNT_RESULT_KEY = "EDIT_PLU_DISCOUNT_RESULT_KEY";
        final String EDIT_PLU_RESULT_EVENT_KEY = "6000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(EDIT_PLU_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        // As with the line overload, the dialog works on a clone; the live transaction changes
        // only when a confirmed result comes back.
        EditPluLineDialog editPluLineDialog = EditPluLineDialog.newInstance(transactionViewModel.currentTransaction.clone(),plu);

        fm.setFragmentResultListener(EDIT_PLU_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(EDIT_PLU_MODEL_RESULT_KEY, false)) {
                String pluTransResultValue = result.getString(EDIT_PLU_TRANS_RESULT_KEY);
                Transaction currentTransaction = Transaction.toObject(pluTransResultValue);
                String discountResultValue = result.getString(EDIT_PLU_DISCOUNT_RESULT_KEY);
                Discount discountResponse = EntityHelper.toObject(Discount.class, discountResultValue);

                transactionViewModel.currentTransaction = currentTransaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
                // Adding a PLU can open a transaction, so the charge button and table functions
                // are refreshed here; the line-edit overload leaves them as they are.
                updateActionsState();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        editPluLineDialog.show(ft, EDIT_PLU_REQUEST_TAG);
    }

    private void showCondimentsDialog(TransactionItemDto trn){
        final String CONDIMENTS_REQUEST_TAG = "CONDIMENTS_REQUEST_TAG";
        final String CONDIMENTS_MODEL_RESULT_KEY = "CONDIMENTS_MODEL_RESULT_KEY";
        final String CONDIMENTS_TRANS_RESULT_KEY = "CONDIMENTS_TRANS_RESULT_KEY";
        final String CONDIMENTS_RESULT_EVENT_KEY = "18000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(CONDIMENTS_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        // The dialog works on a clone so that cancelling leaves the current transaction unchanged.
        CondimentsDialog condimentsDialog = CondimentsDialog.newInstance(transactionViewModel.currentTransaction.clone(),trn.LineNumber);

        fm.setFragmentResultListener(CONDIMENTS_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(CONDIMENTS_MODEL_RESULT_KEY, false)) {
                String pluTransResultValue = result.getString(CONDIMENTS_TRANS_RESULT_KEY);
                Transaction currentTransaction = Transaction.toObject(pluTransResultValue);

                transactionViewModel.currentTransaction = currentTransaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        condimentsDialog.show(ft, CONDIMENTS_REQUEST_TAG);
    }

    private void showDiscountsDialog(TransactionItemDto trn) {
        // Clerks without the discount flag are stopped before any dialog is created.
        if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
            CustomToast.makeText(this, getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
            return;
        }

        final String DISCOUNT_REQUEST_TAG = "DISCOUNT_REQUEST_TAG";
        final String DISCOUNT_MODEL_RESULT_KEY = "DISCOUNT_MODEL_RESULT_KEY";
        final String DISCOUNT_RESULT_KEY = "DISCOUNT_RESULT_KEY";
        final String DISCOUNT_OPEN_VALUE_RESULT_KEY = "DISCOUNT_OPEN_VALUE_RESULT_KEY";
        final String DISCOUNT_RESULT_EVENT_KEY = "7000";
        // Any exception while building or showing the dialog is swallowed, so a failure here shows
        // nothing to the user.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Unlike the other dialogs, an already-open discount dialog is removed and a new one
            // is shown rather than keeping the old one.
            Fragment prev = fm.findFragmentByTag(DISCOUNT_REQUEST_TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DiscountDialog discountDialog = DiscountDialog.newInstance(transactionViewModel.currentTransaction.getItemDiscount(trn),
                                                                    null,
                                                                    true,
                                                                    null);

            fm.setFragmentResultListener(DISCOUNT_RESULT_EVENT_KEY, this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    if (!result.getBoolean(DISCOUNT_MODEL_RESULT_KEY, false)){
                        return;
                    }
                    try{
                        String discountResultValue = result.getString(DISCOUNT_RESULT_KEY);
                        // A null or empty discount result means the discount is removed from the
                        // line (the last argument is true), not that the dialog was cancelled.
                        if (discountResultValue == null ||
                            discountResultValue.equals("")) {
                            // Removing the discount refreshes the viewer but does not save the
                            // transaction locally; the same holds for the apply branches below.
                            transactionViewModel.currentTransaction.applyDiscountOnOldPlu(null,null,trn,true);
                            transactionViewModel.setTransactionViewer();
                            return;
                        }

                        Discount discountResponse = EntityHelper.toObject(Discount.class,discountResultValue);
                        if (discountResponse != null) {
                            // A fixed discount carries its own value; an open discount takes the
                            // amount typed into the dialog.
                            if (discountResponse.IsFixed) {
                                transactionViewModel.currentTransaction.applyDiscountOnOldPlu(discountResponse, null, trn, false);
                                transactionViewModel.setTransactionViewer();
                            }else {
                                // A missing or zero open value is treated as no entry, and the
                                // discount is skipped without any message.
                                float openValueResultValue = result.getFloat(DISCOUNT_OPEN_VALUE_RESULT_KEY, 0.0F);
                                if (openValueResultValue != 0){
                                    try {
                                        transactionViewModel.currentTransaction.applyDiscountOnOldPlu(discountResponse, openValueResultValue, trn, false);
                                        transactionViewModel.setTransactionViewer();
                                    }catch (Exception ex){
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }catch (Exception ex) {
                        // Any other failure while parsing or applying the result is reported
                        // through its exception message alone.
                        Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            discountDialog.show(fm.beginTransaction(), DISCOUNT_REQUEST_TAG);
        }catch (Exception ex){
        }
    }

    private void showTempTransactionDialog(){
        final String TEMP_TRANS_REQUEST_TAG = "TEMP_TRANS_REQUEST_TAG";
        final String TEMP_TRANS_RESULT_EVENT_KEY = "3000";
        final String TEMP_TRANS_MODEL_RESULT_KEY = "TEMP_TRANS_MODEL_RESULT_KEY";
        final String TEMP_TRANS_RESULT_KEY = "TEMP_TRANS_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(TEMP_TRANS_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        TempTransactionDialog tempTransactionDialog = TempTransactionDialog.newInstance();

        fm.setFragmentResultListener(TEMP_TRANS_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(TEMP_TRANS_MODEL_RESULT_KEY, false)) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Parking runs off the UI thread and the progress dialog is not cancelable, so the
                // operator cannot touch the register while the current transaction is parked and
                // closed.
                new Thread(() -> {
                  try{
                      transactionViewModel.ParkTransactionAndCloseIt();
                  }finally {
                      progressDialog.dismiss();
                      // Opening the transaction and updating views must happen on the UI thread,
                      // so this hops back after the background park finishes.
                      this.runOnUiThread(() -> {
                          String resultValue = result.getString(TEMP_TRANS_RESULT_KEY);
                          TransactionDetail selectedTempTrans = TransactionDetail.toObject(resultValue);
                          // A parked transaction always reopens as a cash sale with the delivery
                          // type currently selected on the main screen.
                          transactionViewModel.OpenTransaction(selectedTempTrans.TransactionNumber,
                                  selectedTempTrans.Register,
                                  null,
                                  TransactionType.CashSale,mainViewModel.selectedDeliveryType);
                          Toast.makeText(this, getResources().getString(R.string.activity_main_message_parkedTransactionLoadedSuccessfully), Toast.LENGTH_SHORT).show();

                          transactionViewModel.setTransactionViewer();
                          updateActionsState();
                      });
                  }
                }).start();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        tempTransactionDialog.show(ft, TEMP_TRANS_REQUEST_TAG);
    }

    private void showFirstTimeDialog(){
        final String FIRST_TIME_REQUEST_TAG = "FIRST_TIME_REQUEST_TAG";
        final String FIRST_TIME_RESULT_EVENT_KEY = "7000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FIRST_TIME_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        FirstTimeDialog firstTimeDialog = FirstTimeDialog.newInstance();

        fm.setFragmentResultListener(FIRST_TIME_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            // Any result from the first-time dialog clears the flag and saves the configuration at
            // once, so the dialog is not shown again on later launches.
            ConfigurationManager.getConfig().setIsFirstTime(false);
            ConfigurationManager.save(getApplicationContext());
        });

        FragmentTransaction ft = fm.beginTransaction();
        firstTimeDialog.show(ft, FIRST_TIME_REQUEST_TAG);
    }

    private void showFeedbackDialog(){
        final String FEEDBACK_REQUEST_TAG = "FEEDBACK_REQUEST_TAG";
        final String FEEDBACK_RESULT_EVENT_KEY = "30000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FEEDBACK_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        FeedbackDialog feedbackDialog = FeedbackDialog.newInstance();

        fm.setFragmentResultListener(FEEDBACK_RESULT_EVENT_KEY, this, (requestKey, result) -> {
        });

        FragmentTransaction ft = fm.beginTransaction();
        feedbackDialog.show(ft, FEEDBACK_REQUEST_TAG);
    }

    /**
     * Table functions are shown only when a transaction is open and it has a table attached.
     */
    private void updateActionsState() {
        setChargeButtonEnable(transactionViewModel.IsTransactionOpen());
        boolean tableMode = transactionViewModel.IsTransactionOpen() && transactionViewModel.currentTransaction.getCurrentTable() != null;
        binding.tableFunctions.setVisibility(tableMode ? View.VISIBLE : View.GONE);
    }

    private void SubscribeObserveData() {
        transactionViewModel.getTempTransactionsCount().observe(this, count -> {
            // A null or zero count hides the badge but keeps its space in the layout, because
            // INVISIBLE is used rather than GONE.
            if (count == null || count == 0) {
                tvTempTrans.setText("");
                tvTempTrans.setVisibility(View.INVISIBLE);
            } else {
                tvTempTrans.setText(String.valueOf(count));
                tvTempTrans.setVisibility(View.VISIBLE);
            }
        });

        transactionViewModel.transactionViewer.observe(this, value -> {
            // In portrait, an empty title means there is no open transaction, so the transaction
            // panes are hidden and the keys fill the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    (value.Title == null || value.Title.equals(""))) {
                binding.infoLayout.setVisibility(View.GONE);
                binding.rvTransaction.setVisibility(View.GONE);
                binding.mainFragmentContainerView.setVisibility(View.VISIBLE);
            }
            if (ConfigurationManager.getConfig().getIsFastFood()) {
                // With no title, the selected delivery type is shown; otherwise the type comes
                // from the open transaction's detail.
                if (value.Title == null || value.Title.equals("")) {
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    updateDeliveryType(mainViewModel.selectedDeliveryType);
                } else {
                    tvTransactionTitle.setText(value.Title);
                    updateDeliveryType(DeliveryType.getByValue(transactionViewModel.currentTransaction.getCurrentTransactionDetail().DeliveryType));
                }
            } else {
                if (value.Title == null || value.Title.equals("")) {
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    updateDeliveryType(mainViewModel.selectedDeliveryType);
                } else {
                    tvTransactionTitle.setText(value.Title);
                    updateDeliveryType(DeliveryType.getByValue(transactionViewModel.currentTransaction.getCurrentTransactionDetail().DeliveryType));
                }
            }

            // A zero item count shows the plain label instead of a quantity of zero.
            if (value.ItemCounter > 0) {
                binding.tvQuant.setText(getResources().getString(R.string.activity_main_infoLayout_tvQuantWithValue, NumberUtils.ConvertQuantityToStringAsMainView(value.ItemCounter)));

            } else {
                binding.tvQuant.setText(getResources().getString(R.string.activity_main_infoLayout_tvQuant));
            }
            binding.tvTransactionTotalAmount
                    .setText(NumberUtils.ConvertAmountToString(value.Total));

            // The save button is offered only for an open transaction with a table, matching the
            // table mode in updateActionsState.
            if (transactionViewModel.IsTransactionOpen() && transactionViewModel.currentTransaction.getCurrentTable() != null) {
                setSaveButtonVisibility(true);
            } else {
                setSaveButtonVisibility(false);
            }

            adTransaction.setItems(value.Lines);
            // Replacing the lines clears any selection, because the selected row may no longer
            // exist.
            adTransaction.setSelectedItem(null);
            // Scrolling to the position equal to the line count brings the newest line into view.
            binding.rvTransaction.smoothScrollToPosition(value.Lines.size());

            // The keys fragment may not be attached yet, so it is refreshed only when present.
            if (keysFragment != null) {
                keysFragment.refreshCurrentPage(transactionViewModel.currentTransaction);
            }

            // The customer display update runs on its own thread so that the UI is not blocked,
            // and its errors are only logged.
            new Thread(() -> {
                try {
                    if (transactionViewModel.currentTransaction != null) {
                        CustomerDisplayManager.ScheduleMessage(transactionViewModel.currentTransaction, value, false);
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
        });
    }
}
