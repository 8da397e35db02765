package com.zalvador.pos;

import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.ui.auth.ClerkLoginPadDialog;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.orders.OrderMainDialog;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.tables.FloorplanDialog;
import com.zalvador.pos.ui.tables.SelectTableDialog;
import com.zalvador.pos.ui.tables.SplitTableDialog;
import com.zalvador.pos.ui.tables.TablesDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.ui.transactions.PoraDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import java.util.Collections;

public class MainActivity extends BaseActivity {

    private TextView tvTransactionTitle;

    private ActivityMainBinding binding;

    private TransactionViewModel transactionViewModel;

    private MainViewModel mainViewModel;

    PluKeysFragment keysFragment;

    private void showTransferTableDialog(PbDetail requestTable) {
        FragmentManager fm = getSupportFragmentManager();

        // A dialog already showing under this tag means a transfer is in progress, so a second
        // request is ignored.
        Fragment fragmentDialog = fm.findFragmentByTag("TRANSFER_REQUEST_TAG");
        if (fragmentDialog != null) {
            return;
        }
        // Transfer needs an open transaction, because the source table is taken from
        // currentTransaction when the worker thread runs.
        if (transactionViewModel.currentTransaction == null)
            return;
        SelectTableDialog dialog = SelectTableDialog.newInstance("12000", requestTable);
        // Registering again with the same request key replaces the earlier listener, so only one
        // transfer handler is active.
        fm.setFragmentResultListener("12000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("TRANSFER_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail destinationTable = PbDetail.toObject(bundle.getString("TRANSFER_RESULT_KEY"));
                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread. The callbacks dismiss the progress dialog
                        // directly, but every view and toast update is posted back with
                        // runOnUiThread.
                        transactionViewModel.transferTable(transactionViewModel.currentTransaction.getCurrentTableAsModel(), destinationTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean item) {
                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    // Whatever the outcome, the viewer is rebuilt and the Save and
                                    // Charge buttons are turned off, because the current table may
                                    // have changed.
                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    if (!item) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorTransferTable), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_tableTransferredSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorTransferTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "TRANSFER_REQUEST_TAG");
    }

    /**
     * Same flow as table transfer, but it calls combineTable and uses its own tag, request key and
     * messages.
     */
    private void showCombineTableDialog(PbDetail requestTable) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("COMBINE_REQUEST_TAG");
        if (fragmentDialog != null) return;
        if (transactionViewModel.currentTransaction == null)
            return;
        SelectTableDialog dialog = SelectTableDialog.newInstance("13000", requestTable);
        fm.setFragmentResultListener("13000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("COMBINE_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail destinationTable = PbDetail.toObject(bundle.getString("COMBINE_RESULT_KEY"));

                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transactionViewModel.combineTable(transactionViewModel.currentTransaction.getCurrentTableAsModel(), destinationTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean item) {
                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    if (!item) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorCombineTable), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_tableCombinedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {


                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorCombineTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "COMBINE_REQUEST_TAG");
    }
    /**
     * Show the split table dialog
     */
    private void showSplitTableDialog(String tableNumber) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("SPLIT_TABLE_REQUEST_TAG");
        if (fragmentDialog != null) return;
        // The table number is written into the side-number field because processTable reads the
        // table from that field. The table must be opened before currentTransaction can be cloned
        // for the split.
        binding.edSideNum.setText(tableNumber);
        processTable();

        if (transactionViewModel.currentTransaction == null)
            return;
        // The split dialog works on a clone, so the live transaction is only changed through the
        // clear-and-close in the result listener.
        SplitTableDialog dialog = SplitTableDialog.newInstance(transactionViewModel.currentTransaction.clone());
        fm.setFragmentResultListener("10000", this, (key, bundle) -> {
            // Whatever the split dialog returns, the source table's transaction is cleared locally
            // and closed with the register number from the configuration. The result flag is read
            // but not used.
            transactionViewModel.ClearTransactionFormLocalAndCloseIt(0, ConfigurationManager.getConfig().getRegister().Number, transactionViewModel.currentTransaction.getCurrentTableAsModel());
            transactionViewModel.setTransactionViewer();
            updateActionsState();
            setSaveButtonVisibility(false);
            setChargeButtonEnable(false);
            bundle.getBoolean("SPLIT_TABLE_MODEL_RESULT_KEY", false);

        });
        dialog.show(fm.beginTransaction(), "SPLIT_TABLE_REQUEST_TAG");
    }
    /**
     * Show the order main dialog
     */
    private void showOrdersDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("ORDER_MAIN_REQUEST_TAG");
        if (fragmentDialog != null) return;
        OrderMainDialog dialog = OrderMainDialog.newInstance(Gravity.START | Gravity.CENTER_VERTICAL);
        // The order result string is read but not used. The dialog only needs to be shown.
        fm.setFragmentResultListener("24000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("ORDER_MAIN_MODEL_RESULT_KEY", false);
            if (result) {
                String orderMainResult = bundle.getString("ORDER_MAIN_RESULT_KEY");
            }
        });
        dialog.show(fm.beginTransaction(), "ORDER_MAIN_REQUEST_TAG");
    }

    private void showTenderDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("TENDER_REQUEST_TAG");
        if (fragmentDialog != null)
            return;
        // The open transaction is persisted locally before tendering, so the local copy matches
        // what the tender dialog receives.
        if (transactionViewModel.IsTransactionOpen())
            transactionViewModel.saveTransactionLocal();
        // Assumes currentTransaction and transactionViewer's value are non-null here. A clone is
        // passed so edits made inside the tender dialog do not touch the live transaction until
        // the result is accepted.
        TenderDialog dialog = TenderDialog.newInstance("2000", transactionViewModel.currentTransaction.clone(), transactionViewModel.transactionViewer.getValue().Total, null, Gravity.START | Gravity.CENTER_VERTICAL);
        fm.setFragmentResultListener("2000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("TENDER_MODEL_RESULT_KEY", false);
            if (result) {
                Transaction requiredTransaction = Transaction.toObject(bundle.getString("TENDER_TRANS_RESULT_KEY"));
                // The transaction returned by the tender dialog replaces the live one before it is
                // saved locally, so the local copy holds the tenders.
                transactionViewModel.currentTransaction = requiredTransaction;
                float rem = bundle.getFloat("TENDER_REM_RESULT_KEY", 0);
                transactionViewModel.saveTransactionLocal();
                String pushPaymentResultJson = bundle.getString("TENDER_PUSH_PAYMENT_RESULT_KEY");
                RegisterState pushPaymentResult = null;
                if (pushPaymentResultJson != null) {
                    pushPaymentResult = EntityHelper.toObject(RegisterState.class, pushPaymentResultJson);
                }
                // A push payment result takes precedence over the remainder check. It is sent with
                // the register number from that result, so the remainder is not consulted.
                if (pushPaymentResultJson != null && pushPaymentResult != null) {
                    tryToSaveTransaction(true, false, pushPaymentResult.RegisterNumber, pushPaymentResult);
                } else if (rem == 0.00f) {
                    Log.d("MA", "showTenderDialog() called");
                    tryToSaveTransaction(true, false,null, null);
                }
            }
        });
        dialog.show(fm.beginTransaction(), "TENDER_REQUEST_TAG");
    }

    private void tryToSaveTransaction(boolean handleReceiptPrint, boolean requestNewTableAfterSave, Integer pushPaymentRegisterNumber, RegisterState pushPaymentResult) {
        Log.d("MA", "tryToSaveTransaction() called with: handleReceiptPrint = [" + handleReceiptPrint + "], processNewTableAfterSave = [" + requestNewTableAfterSave + "]");
        CustomProgressDialog progressDialog = new CustomProgressDialog(MainActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The cloud save runs on a worker thread, and its callbacks hop back to the UI thread for
        // view work.
        Thread thread = new Thread(() -> {
            // The first argument is always true here.
            transactionViewModel.SaveTransactionToCloud(true, pushPaymentRegisterNumber, new TaskCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult result) {
                    progressDialog.dismiss();
                    runOnUiThread(() -> {
                        // The fast-food landing dialog is only shown when the receipt dialog was not opened
                        boolean actualhandleReceiptPrint = true;
                        // Success is only announced when a receipt came back and receipt handling
                        // was requested.
                        if (handleReceiptPrint && result != null && result.Receipt != null) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_payedSuccessfully), Toast.LENGTH_SHORT).show();
                            // The receipt output dialog is skipped for push payments (non-null
                            // register number), so the fast-food landing dialog can still open
                            // below.
                            if (ConfigurationManager.getConfig().getShowReceiptOutputDialog() && pushPaymentRegisterNumber == null) {

                                transactionReceiptHandler(result.Receipt.ReceiptNumber, result);
                                // When the receipt dialog has been opened, the fast-food landing
                                // dialog is suppressed so two dialogs do not stack.
                                actualhandleReceiptPrint = false;
                            }
                        }
                        //after we finish with the current transaction we set new view for current work, and because current transaction should be closed then we call setTransactionViewer()
                        transactionViewModel.setTransactionViewer();

                        updateActionsState();
                        setSaveButtonVisibility(false);
                        if (ConfigurationManager.getConfig().getBackToFirstPageAfterFinalize()) {
                            keysFragment.setCurrentTab(0);
                        }
                        // Opening the next table takes precedence over the fast-food follow-up, so
                        // only one of the two runs.
                        if (requestNewTableAfterSave) {
                                                processTable();
                        }else if (ConfigurationManager.getConfig().getIsFastFood()) {
                            if (ConfigurationManager.getConfig().getShowFastFoodLandingDialog()) {
                                if (actualhandleReceiptPrint) {
                                    showFastfoodLandingDialog();
                                }
                            }else {
                                mainViewModel.selectedDeliveryType = ConfigurationManager.getConfig().getDefaultDeliveryType();
                                // Only delivery-type values of 3 or more are taken from the
                                // default. Anything lower falls back to EatIn, so with a default
                                // value of 1 the new transaction starts as EatIn.
                                if(mainViewModel.selectedDeliveryType.getValue() < 3) mainViewModel.selectedDeliveryType = DeliveryType.EatIn;
                                tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                                updateDeliveryType(mainViewModel.selectedDeliveryType);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Throwable e) {
                    progressDialog.dismiss();
                    runOnUiThread(() -> {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();
                        // All caller arguments are passed on, so the failure handler can retry or
                        // report with the same receipt, table and push-payment context.
                        failToSaveTransaction(handleReceiptPrint, requestNewTableAfterSave, e.getMessage(), pushPaymentRegisterNumber, pushPaymentResult);
                        transactionViewModel.setTransactionViewer();
                        updateActionsState();
                    });
                }
            });
        });
        thread.start();
    }

    /**
     * Show the pora dialog
     */
    private void showPoraDialog(Pora poraType) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("POAR_REQUEST_TAG");
        if (fragmentDialog != null) return;
        PoraDialog dialog = PoraDialog.newInstance(poraType);
        // The PORA dialog's result is read and ignored. Any effect comes from the dialog itself.
        fm.setFragmentResultListener("20000", this, (key, bundle) -> {
            bundle.getBoolean("PORA_MODEL_RESULT_KEY", false);
        });
        dialog.show(fm.beginTransaction(), "POAR_REQUEST_TAG");
    }

    private void showFloorplanDialog() {
        // Tables are fetched in the background before the duplicate-dialog check, so a fetch
        // starts even when the floorplan is already showing.
        new Thread(this::fetchTables).start();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("FLOORPLAN_REQUEST_TAG");
        if (fragmentDialog != null) return;
        FloorplanDialog dialog = FloorplanDialog.newInstance();
        fm.setFragmentResultListener("43000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("FLOORPLAN_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail requiredTable = PbDetail.toObject(bundle.getString("FLOORPLAN_RESULT_KEY"));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This is the asynchronous setTable overload. processTable uses the
                        // synchronous one that returns a boolean.
                        transactionViewModel.setTable(requiredTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean success) {
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();

                                    // False means the table could not be opened, and it is
                                    // reported without an exception message. onFailure adds the
                                    // exception text.
                                    if (!success) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();

                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "FLOORPLAN_REQUEST_TAG");
    }

    private void showTablesDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("TABLES_REQUEST_TAG");
        if (fragmentDialog != null) return;
        TablesDialog dialog = TablesDialog.newInstance();
        fm.setFragmentResultListener("4000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("TABLES_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail requiredTable = PbDetail.toObject(bundle.getString("TABLES_RESULT_KEY"));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transactionViewModel.setTable(requiredTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean success) {
                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    if (!success)
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable), Toast.LENGTH_SHORT).show();
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "TABLES_REQUEST_TAG");
    }

    private void processTable() {
        CustomProgressDialog progressDialog = new CustomProgressDialog(MainActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.activity_main_CheckingTableDialog_title));
        progressDialog.setMessage(getResources().getString(R.string.activity_main_CheckingTableDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            String sideNum = binding.edSideNum.getText().toString().trim();
            // Runs on the calling thread, so the progress dialog may not repaint until checkout
            // and setTable return.
            PbDetail pbDetail = transactionViewModel.checkoutTable(0, sideNum);
            boolean result = transactionViewModel.setTable(pbDetail);
            transactionViewModel.setTransactionViewer();
            updateActionsState();

            if (!result) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // The progress dialog is dismissed and side-number entry mode is left on every path,
            // including a failed checkout.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            setSideNumMode(false);
        }
    }

    /**
     * Always answers the callback exactly once when the pad returns. It passes null when the pad
     * is cancelled or returns no clerk, so callers must handle null.
     */
    private void getManagerCode(SingleItemOfDataCallback<Clerk> callback) {
        FragmentManager fm = getSupportFragmentManager();
        // The pad is opened with empty extra argument lists, and ViewsUtils handles the
        // duplicate-tag check and the result listener.
        ViewsUtils.showDialogFragment(fm, this, "CLERK_LOGIN_PAD_REQUEST_TAG", "100", ClerkLoginPadDialog.class, Collections.emptyList(), Collections.emptyList(), (requestKey, bundle) -> {
            boolean result = bundle.getBoolean("CLERK_LOGIN_PAD_MODEL_RESULT_KEY", false);
            if (result) {
                String clerkJson = bundle.getString("CLERK_LOGIN_PAD_RESULT_KEY", null);
                if (clerkJson != null) {
                    callback.onSuccess(EntityHelper.toObject(Clerk.class, clerkJson));
                } else {
                    callback.onSuccess(null);
                }
            }else {
                callback.onSuccess(null);
            }
        });
    }

}
