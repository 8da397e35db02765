package com.zalvador.pos;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.reports.zreport.ZreportViewerDialog;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.Arrays;

public class MainActivity extends BaseActivity {
    PluKeysFragment keysFragment;

    private MainViewModel mainViewModel;
    private TransactionViewModel transactionViewModel;
    private boolean sideNumMode = false;
    private ActionBar actionBar;
    private ViewerTransactionItemAdapter adTransaction;

    private ImageButton ibAddNewTransaction;
    private ImageButton ibDeleteTransaction;
    private TextView tvTransactionTitle;
    private ImageView ivTempTrans;
    private TextView tvTempTrans;

    private ActivityMainBinding binding;

    /**
     * Builds an X report, or a Z report when isZReport is true, behind a progress dialog the user
     * cannot cancel, then opens the viewer on success or shows a toast on failure.
     */
    private void createZReport(boolean isZReport) {
        String reportName = getResources().getString(R.string.global_x_report);
        if (isZReport) {
            reportName = getResources().getString(R.string.global_z_report);
        }
        // The lambdas below can only capture an effectively final local, and reportName is
        // reassigned above, so this copy is what they read.
        final String finalReportName = reportName;
        CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.activity_main_GenerateReportDialog_title, reportName));
        progressDialog.setMessage(getResources().getString(R.string.activity_main_GenerateReportDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        mainViewModel.createZReport(isZReport, new TaskCallback<ZReport>() {

            @Override
            public void onSuccess(ZReport item) {
                if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getResources().getString(R.string.activity_main_GenerateReportDialog_messageSuccess, finalReportName));
                }
                // The viewer and the dismissal run through runOnUiThread because the callback may
                // arrive on another thread.
                runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss(2000L);
                    }
                    // A null report closes the progress dialog without opening the viewer and
                    // without the failure toast.
                    if (item != null) {
                        // The first argument list gives the viewer's constructor types, and the
                        // second gives the matching values in the same order. An X report has no Z
                        // counter, so -1 is passed in its place.
                        ViewsUtils.showDialogFragment(getSupportFragmentManager(), MainActivity.this, "ZREPORT_VIEWER_REQUEST_TAG",
                                "27000", ZreportViewerDialog.class, Arrays.asList(int.class, ZReport.class, boolean.class),
                                Arrays.asList((isZReport ? item.Details.ZCount : -1), item, isZReport),
                                (requestKey, result) -> {

                                });
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_unableToGenerateReport, finalReportName), Toast.LENGTH_LONG).show();

                });
            }
        });
    }

    /**
     * Price level 1 applies whenever fast-food mode is off, and also for any delivery type that
     * the switch does not list.
     */
    private void updateDeliveryType(DeliveryType deliveryType) {
        int priceLevelId = 1;

        if (ConfigurationManager.getConfig().getIsFastFood()) {
            switch (deliveryType) {
                case EatIn:
                    priceLevelId = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelEatin;
                    break;
                case Takeaway:
                    priceLevelId = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelTakeaway;
                    break;
                case Table:
                    priceLevelId = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelTable;
                    break;
            }
        }

        //Update the price level in the keys fragment
        keysFragment = (PluKeysFragment) getSupportFragmentManager().findFragmentByTag("KEYS");
        if (keysFragment != null) {
            keysFragment.setPriceLevel(priceLevelId);
        }
    }

    /**
     * Wires the action-bar controls and the transaction list. It needs actionBar's custom view to
     * be set already, because every findViewById here reads from it.
     */
    private void prepareTransactionView() {
        View customView = actionBar.getCustomView();

        ibAddNewTransaction = customView.findViewById(R.id.ibAddNewTransaction);
        // Parks the open transaction and starts a fresh one. Nothing happens when no transaction
        // is open.
        ibAddNewTransaction.setOnClickListener((View v) -> {
            if (transactionViewModel.IsTransactionOpen()) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Run in a separate thread to avoid blocking the UI
                Thread thread = new Thread(() -> {
                    try {
                        transactionViewModel.ParkTransactionAndCloseIt();
                    } finally {
                        progressDialog.dismiss();
                        // setTransactionViewer and updateActionsState touch views, so they go back
                        // to the UI thread.
                        runOnUiThread(() -> {
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();
                        });
                    }
                });
                thread.start();


            }
        });
        ibDeleteTransaction = customView.findViewById(R.id.ibDeleteTransaction);
        ibDeleteTransaction.setOnClickListener((View v) -> {
            if (!transactionViewModel.IsTransactionOpen()) {
                return;
            }

            // Without a table, the only choice is to cancel the whole transaction. With a table,
            // the user chooses between dropping only the new items and voiding the entire table.
            if (transactionViewModel.currentTransaction.getCurrentTable() == null) {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();
                            dialog.dismiss();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.activity_main_message_cancelTransactionConfirmation)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
            } else {

                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();
                            dialog.dismiss();
                            break;

                        // Voiding the entire table needs the clerk's IsTransactionVoid permission.
                        // Without it, the dialog closes and nothing is cleared.
                        case DialogInterface.BUTTON_NEUTRAL:
                            dialog.dismiss();
                            if (!ConfigurationManager.getConfig().getCurrentClerk().IsTransactionVoid) {
                                CustomToast.makeText(this, getResources().getString(R.string.activity_main_message_noPermissionForCorrection), Toast.LENGTH_LONG).show();
                                return;
                            }
                            transactionViewModel.ClearCurrentTransactionItemsFormLocal();
                            transactionViewModel.setTransactionViewer();
                            //Get the correction
                            Correction correction = transactionViewModel.corrections.stream().filter(MainActivity::isCancelTransactionCorrection).findFirst().orElse(null);
                            transactionViewModel.currentTransaction.correctEntireTable(correction, transactionViewModel.transactionViewer.getValue());
                            // The voided table is saved right away, so the void reaches the server
                            // without a separate Save press.
                            tryToSaveTransaction(false, false, null, null);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.activity_main_message_cancelTableConfirmation)).
                        setPositiveButton(getResources().getString(R.string.activity_main_message_cancelTableConfirmation_newItems), dialogClickListener)
                        .setNeutralButton(getResources().getString(R.string.activity_main_message_cancelTableConfirmation_entireTable), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();

            }
        });
        ivTempTrans = customView.findViewById(R.id.ivTempTrans);
        ivTempTrans.setOnClickListener((View v) -> {
            showTempTransactionDialog();
        });
        tvTempTrans = customView.findViewById(R.id.tvTempTrans);
        tvTempTrans.setOnClickListener((View v) -> {
            showTempTransactionDialog();
        });


        tvTransactionTitle = customView.findViewById(R.id.tvTransactionTitle);
        // A tap toggles between EatIn and Takeaway, but only in fast-food mode and while the
        // transaction has no items. Table stays as it is, yet updateDeliveryType is still called
        // so the keys keep the matching price level.
        tvTransactionTitle.setOnClickListener((View v) -> {

            if (ConfigurationManager.getConfig().getIsFastFood() && transactionViewModel.IsEmptyTransaction()) {
                if (mainViewModel.selectedDeliveryType == DeliveryType.EatIn) {
                    mainViewModel.selectedDeliveryType = DeliveryType.Takeaway;
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    // currentTransaction can be null before any item is added. The choice is then
                    // held only in mainViewModel.selectedDeliveryType.
                    if (transactionViewModel.currentTransaction != null) {
                        transactionViewModel.currentTransaction.setDeliveryType(mainViewModel.selectedDeliveryType);
                    }


                } else if (mainViewModel.selectedDeliveryType == DeliveryType.Takeaway) {
                    mainViewModel.selectedDeliveryType = DeliveryType.EatIn;
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    if (transactionViewModel.currentTransaction != null) {
                        transactionViewModel.currentTransaction.setDeliveryType(mainViewModel.selectedDeliveryType);
                    }
                } else if (mainViewModel.selectedDeliveryType == DeliveryType.Table) {
                }

                updateDeliveryType(mainViewModel.selectedDeliveryType);
            }

        });

        // Switch TransactionView
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImageButton ibSwitchTransaction = customView.findViewById(R.id.ibSwitchTransaction);
            ibSwitchTransaction.setOnClickListener((View v) -> {
                // True when the list is currently hidden, so one tap shows the list and info panel
                // and hides the fragment container, and the next tap reverses it.
                boolean transactionStateOn = (binding.rvTransaction.getVisibility() != View.VISIBLE);

                binding.infoLayout.setVisibility(transactionStateOn ? View.VISIBLE : View.GONE);
                binding.rvTransaction.setVisibility(transactionStateOn ? View.VISIBLE : View.GONE);
                binding.mainFragmentContainerView.setVisibility(transactionStateOn ? View.GONE : View.VISIBLE);

            });
        }

        //Transaction
        binding.rvTransaction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Line heights vary, so the list does not assume a fixed size.
        binding.rvTransaction.setHasFixedSize(false);

        adTransaction = new ViewerTransactionItemAdapter();
        adTransaction.setAllowItemSelect(true);
        adTransaction.setFollowTransactionDarkMode(true);

        binding.rvTransaction.setAdapter(adTransaction);
        adTransaction.setOnItemClickListener(currentLine -> {

            // Editable lines open the condiment popup when the PLU has condiments and the setting
            // allows it. Every other editable line opens the line editor. Lines that cannot be
            // edited only offer discounts, and only for PLU or correction lines.
            if (transactionViewModel.CanEditLine(currentLine)) {

                if (currentLine.DataType == TransactionLineType.plu.getValue() && currentLine.plu != null) {
                    if (currentLine.plu.hasCondiments() && ConfigurationManager.getConfig().getPopupCondimentsOnNewItem()) {
                        showCondimentsDialog(currentLine);
                    } else showEditPluLineDialog(currentLine);
                } else showEditPluLineDialog(currentLine);

            } else {

                if (currentLine.DataType == TransactionLineType.plu.getValue() || currentLine.DataType == TransactionLineType.Correction.getValue()) {
                    // Show correction dialog
                    showDiscountsDialog(currentLine);
                }

            }

        });
        SubscribeObserveData();
    }

    /**
     * Static so it can be passed as a method reference to the stream filter.
     */
    static boolean isCancelTransactionCorrection(Correction correction) {
        return correction.Function == CorrectionType.Cancel_Transaction;
    }

    private void prepareActionsView() {

        binding.btCharge.setOnClickListener(v -> {
            showTenderDialog();
        });

        binding.btSave.setOnClickListener(v -> {
            tryToSaveTransaction(false, false, null, null);
        });


        binding.btSideNum.setOnClickListener(v -> {
            setSideNumMode(!sideNumMode);
        });

        binding.btTables.setOnClickListener(v -> {
            // With side-number mode on and a number typed in, the typed table is opened. The
            // current table is asked about first only when it has items.
            if (sideNumMode && binding.edSideNum.getText().toString().trim().length() != 0) {
                if (transactionViewModel.IsEmptyTransaction() || transactionViewModel.currentTransaction.getCurrentTableAsModel() == null) {
                    processTable();
                } else {

                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                // Yes saves the current table first. The second argument, true, is
                                // the only difference from the plain Save button.
                                tryToSaveTransaction(false, true, null, null);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                // No drops the unsaved lines of the current table locally, passing
                                // 0 for the transaction and register numbers, and then opens the
                                // typed table.
                                transactionViewModel.ClearTransactionFormLocalAndCloseIt(0, 0, transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                processTable();
                                break;
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.activity_main_message_unsavedChangesOnCurrentTable)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                }

            } else {

                // With no side number, the floor-plan picker or the plain table list is shown,
                // depending on configuration.
                if (ConfigurationManager.getConfig().getIsFloorplan()) {
                    showFloorplanDialog();
                } else {
                    showTablesDialog();
                }
            }
        });
    }

    /**
     * Transfer, combine and split all need an active table transaction. If nothing is unsaved, the
     * dialog opens at once. Otherwise, the table is saved to the server first and the dialog opens
     * only after a successful save.
     */
    private void prepareTableActions() {
        binding.btTransferTable.setOnClickListener(v -> {
            if (transactionViewModel.currentTransaction != null && transactionViewModel.currentTransaction.IsTransactionActive()) {
                if (transactionViewModel.IsEmptyTransaction() && !transactionViewModel.currentTransaction.getOldTransactionsChanged()) {
                    showTransferTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                } else {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread(() -> {


                        // The save call runs on a worker thread so the progress dialog can keep
                        // drawing while it waits.
                        transactionViewModel.SaveTransactionToCloud(false, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult item) {

                                progressDialog.dismiss();

                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    // The table is read again after the save, so the dialog gets
                                    // the table model as it stands after the refresh.
                                    showTransferTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                });

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // On failure the dialog only closes, and no transfer dialog
                                // follows.
                                progressDialog.dismiss();
                            }
                        });

                    });
                    thread.start();


                }
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_saveTableBeforeTransfer), Toast.LENGTH_LONG).show();
            }
        });
        binding.btCombineTable.setOnClickListener(v -> {
            if (transactionViewModel.currentTransaction != null && transactionViewModel.currentTransaction.IsTransactionActive()) {
                if (transactionViewModel.IsEmptyTransaction() && !transactionViewModel.currentTransaction.getOldTransactionsChanged()) {
                    showCombineTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                } else {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread(() -> {
                        transactionViewModel.SaveTransactionToCloud(false, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult item) {

                                progressDialog.dismiss();

                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    showCombineTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                });

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                progressDialog.dismiss();
                            }
                        });

                    });
                    thread.start();

                }
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_saveTableBeforeCombine), Toast.LENGTH_LONG).show();
            }
        });
        binding.btSplitTable.setOnClickListener(v -> {
            if (transactionViewModel.currentTransaction != null && transactionViewModel.currentTransaction.IsTransactionActive()) {
                // The table number is read before any save, so the split dialog gets the same
                // number on both paths.
                String pbNumber = transactionViewModel.currentTransaction.getCurrentTable().LoweredPbNumber;
                if (transactionViewModel.IsEmptyTransaction() && !transactionViewModel.currentTransaction.getOldTransactionsChanged()) {
                    showSplitTableDialog(pbNumber);
                } else {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread(() -> {
                        // Unlike transfer and combine, split passes true as the first save
                        // argument.
                        transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult item) {

                                progressDialog.dismiss();

                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    showSplitTableDialog(pbNumber);
                                });

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                progressDialog.dismiss();
                            }
                        });

                    });
                    thread.start();

                }
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_saveTableBeforeSplit), Toast.LENGTH_LONG).show();
            }
        });
    }

}
