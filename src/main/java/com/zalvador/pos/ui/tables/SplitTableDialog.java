/*
 * Moves lines from a table's open transaction into a second, destination transaction, then either
 * parks that destination on another table or pays it, and sends the split to the server. The view
 * model holds the shared state: the original transaction, its source table, a working transaction
 * built from paramTrans.clone(), and the destination. Two LiveData viewers rebuild the two lists
 * and switch the action buttons on or off. Saving on a table (PbPadDialog) and paying in full
 * (TenderDialog) both end in applySplit. applySplit refreshes the source, and the dialog reports
 * back to its parent through a fragment result under SPLIT_TABLE_REQUEST_CODE.
 */
package com.zalvador.pos.ui.tables;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogSplitTableBinding;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableResult;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.SplitTableDialogViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Full-screen dialog with a source list on one side and a destination list on the other. The
 * public constants are the fragment result key and the bundle keys a caller reads.
 */
public class SplitTableDialog extends BaseDialog {
    /**
     * Request key the parent fragment manager must listen on to receive the outcome posted by
     * sendResult.
     */
    public final static String SPLIT_TABLE_REQUEST_CODE = "10000";
    public final static String SPLIT_TABLE_REQUEST_TAG = "SPLIT_TABLE_REQUEST_TAG";
    /**
     * Boolean bundle entry: true only when the split left the source total at zero, false on
     * cancel or when the table pad returns a negative result.
     */
    public final static String SPLIT_TABLE_MODEL_RESULT_KEY = "SPLIT_TABLE_MODEL_RESULT_KEY";
    /**
     * Bundle entry holding the destination transaction serialised with Transaction.toJson.
     */
    public final static String SPLIT_TABLE_RESULT_KEY = "SPLIT_TABLE_RESULT_KEY";
    private DialogSplitTableBinding binding;
    /**
     * Null only through the no-argument constructor; prepareViewModel dereferences it, so
     * onViewCreated must stop before that call when it is null.
     */
    private final Transaction paramTrans;
    private SplitTableDialogViewModel mViewModel;
    private ViewerTransactionItemAdapter adTransactionItem;
    private ViewerTransactionItemAdapter adDestinationTransactionItem;

    /**
     * Used when the system re-creates the fragment. The transaction is not kept, so the
     * re-created dialog closes itself in onViewCreated.
     */
    public SplitTableDialog() {
        this(null);
    }

    public SplitTableDialog(Transaction paramTrans) {
        this.paramTrans = paramTrans;
    }

    public static SplitTableDialog newInstance(Transaction paramTrans) {
        return new SplitTableDialog(paramTrans);
    }

    private void prepareViewModel() {
        // The view model is scoped to this dialog, so its state belongs to this dialog alone.
        mViewModel = new ViewModelProvider(this).get(SplitTableDialogViewModel.class);
        mViewModel.transaction = paramTrans;
        mViewModel.sourceTable = paramTrans.getCurrentTableAsModel();
        // Moves operate on tempTransaction, while transaction keeps the table's transaction that
        // applySplit later reads the table from.
        mViewModel.tempTransaction = paramTrans.clone();

        // Source list observer. It shows the title and lines and scrolls to the end. It can only
        // disable the destination buttons, never enable them; enabling is left to the destination
        // observer.
        mViewModel.tempTransactionViewer.observe(getViewLifecycleOwner(), dto -> {
            binding.tvTransactionTitle.setText(dto.Title);
            adTransactionItem.setItems(dto.Lines);
            binding.rvTransactionItem.smoothScrollToPosition(dto.Lines.size());
            binding.rvTransactionItem.invalidate();

            // A missing or empty destination means there is nothing to move back, save or pay.
            if (mViewModel.destinationTransaction == null || mViewModel.destinationTransaction.IsEmptyTransaction()) {
                binding.btDestinationTransactionItemMoveAll.setEnabled(false);
                binding.btSaveOnTable.setEnabled(false);
                binding.btPay.setEnabled(false);
            }
        });

        // Destination list observer. A null viewer value disables all three buttons; otherwise
        // each one is enabled exactly when the destination has at least one line.
        mViewModel.destinationTransactionViewer.observe(getViewLifecycleOwner(), dto -> {
            if (dto == null) {
                binding.btDestinationTransactionItemMoveAll.setEnabled(false);
                binding.btSaveOnTable.setEnabled(false);
                binding.btPay.setEnabled(false);
            }
            else {
                binding.tvDestinationTransactionTitle.setText(dto.Title);
                adDestinationTransactionItem.setItems(dto.Lines);
                binding.rvDestinationTransactionItem.smoothScrollToPosition(dto.Lines.size());
                binding.rvDestinationTransactionItem.invalidate();
                binding.btDestinationTransactionItemMoveAll.setEnabled(dto.Lines.size() > 0);
                binding.btSaveOnTable.setEnabled(dto.Lines.size() > 0);
                binding.btPay.setEnabled(dto.Lines.size() > 0);

                // The customer display is updated on its own thread so the UI thread does not wait
                // for it; any exception is only printed.
                new Thread(() -> {
                    try {
                        com.zalvador.pos.peripherals.cds.CustomerDisplayManager.ScheduleMessage(mViewModel.destinationTransaction, dto, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }

    private void prepareDestinationTransactionItemView() {

        // Moves every eligible destination line back to the source at its full quantity. It does
        // nothing until a destination exists.
        binding.btDestinationTransactionItemMoveAll.setOnClickListener(view -> {
            if (mViewModel.destinationTransaction == null) return;
            if (adDestinationTransactionItem != null && adDestinationTransactionItem.getItems() != null) {
                for (TransactionItemDto item : adDestinationTransactionItem.getItems()) {
                    // Linked lines (LineLink not 0) and zero-quantity lines are skipped, both here
                    // and in every other move path.
                    if (item == null || item.LineLink != 0 || item.Quantity == 0) continue;
                    try {
                        // A failing line is logged and the loop goes on with the next one, so a
                        // single bad line does not stop the rest.
                        mViewModel.moveItemBackNew(item, item.Quantity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        binding.rvDestinationTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvDestinationTransactionItem.setHasFixedSize(true);
        adDestinationTransactionItem = new ViewerTransactionItemAdapter();
        binding.rvDestinationTransactionItem.setAdapter(adDestinationTransactionItem);
        adDestinationTransactionItem.setOnItemClickListener(item -> {
        });
    }

    private void prepareTransactionItemView() {
        // The destination is created on demand, so the first move of any kind starts it.
        binding.btTransactionItemMoveAll.setOnClickListener(view -> {
            if (mViewModel.destinationTransaction == null)
                mViewModel.InitDestinationTransaction();
            if (adTransactionItem != null && adTransactionItem.getItems() != null) {
                for (TransactionItemDto item : adTransactionItem.getItems()) {
                    if (item == null || item.LineLink != 0 || item.Quantity == 0) continue;
                    try {
                        // Each eligible source line is moved at its whole quantity, for example 3
                        // units move as 3 in one call.
                        mViewModel.moveItemNew(item, item.Quantity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        binding.rvTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvTransactionItem.setHasFixedSize(true);
        adTransactionItem = new ViewerTransactionItemAdapter();
        // Lines whose quantity drops to zero after moves disappear from the source list instead of
        // staying as zero rows.
        adTransactionItem.setHideItemWhenQuantityBecomeZero(true);
        adTransactionItem.setHideKPMessage(true);
        binding.rvTransactionItem.setAdapter(adTransactionItem);
        // A long press opens the numpad so a chosen quantity can be split off instead of moving
        // one unit.
        adTransactionItem.setOnItemLongClickListener(item -> {
            if (item == null || item.LineLink != 0 || item.Quantity == 0) return;
            showNumpad(item);
        });
        // A tap creates the destination first, even when the tapped line is then ignored.
        adTransactionItem.setOnItemClickListener(item -> {
            if (mViewModel.destinationTransaction == null)
                mViewModel.InitDestinationTransaction();
            if (item == null || item.LineLink != 0 || item.Quantity == 0) return;
            try {
                // Lines marked ITEM_SPLIT always move whole. Other lines move one unit at a time,
                // so a line of 3 becomes 2 in the source and 1 in the destination; a quantity
                // below one moves whole.
                if (item.Link1 != null && item.Link1.equals("ITEM_SPLIT")) {
                    mViewModel.moveItemNew(item, item.Quantity);
                } else {
                    if (item.Quantity < 1)
                        mViewModel.moveItemNew(item, item.Quantity);
                    else
                        mViewModel.moveItemNew(item, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showSplitQuantityDialog(TransactionItemDto item) {
        EditText editText = new EditText(requireContext());

        new MaterialAlertDialogBuilder(requireContext())
            .setTitle(getResources().getString(R.string.dialog_SplitTable_splitQuantityDialog_title))
            .setMessage(getResources().getString(R.string.dialog_SplitTable_splitQuantityDialog_message))
            .setView(editText)
            .setPositiveButton(getResources().getString(R.string.global_ok), (dialog, whichButton) -> {
                Editable quantity = editText.getText();
                if (quantity != null && !quantity.toString().trim().equals("")) {
                    try {
                        if (NumberUtils.isInteger(quantity.toString()))
                            mViewModel.splitQuantity(item, Integer.valueOf(quantity.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
            .setNegativeButton(getResources().getString(R.string.global_cancel), (dialog, whichButton) -> {
            })
            .show();
    }

    /**
     * Opens the numpad and applies the entered quantity to the line through splitQuantity.
     */
    private void showNumpad(TransactionItemDto item) {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            // An already shown numpad blocks a second one, so rapid long presses open only one
            // pad.
            if (fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG") != null) {
                return;
            }

            String title = getResources().getString(R.string.global_ok);
            NumpadDialog dialog = NumpadDialog.newInstance(title, null, null, false, true, false, null);
            // Registering with this dialog as lifecycle owner removes the listener once the dialog
            // is destroyed. A new registration replaces the one from an earlier long press, so
            // only the last pressed line receives the result.
            fragmentManager.setFragmentResultListener("1000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                    // A missing value reads as 0. The float is truncated by the int cast, so 2.7
                    // becomes 2.
                    float quantity = result.getFloat("NUMPAD_RESULT_KEY", 0);

                    try {
                        mViewModel.splitQuantity(item, (int) quantity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
        } catch (Exception e) {
        }
    }

    /**
     * Packs the flag and the destination as JSON, posts them to the parent fragment manager, then
     * closes the dialog.
     */
    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();
        result.putBoolean(SPLIT_TABLE_MODEL_RESULT_KEY, modelResult);
        result.putString(SPLIT_TABLE_RESULT_KEY, Transaction.toJson(mViewModel.destinationTransaction));
        getParentFragmentManager().setFragmentResult(SPLIT_TABLE_REQUEST_CODE, result);
        dismiss();
    }

    private void showPbPad() {
        // This pad lives in the activity's fragment manager, while the numpad and tender dialogs
        // use the parent fragment manager.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Fragment fragmentPbPad = fragmentManager.findFragmentByTag("PBPAD_REQUEST_TAG");
        // A pad that is already showing blocks a second one.
        if (fragmentPbPad != null) {
            return;
        }

        PbPadDialog pbPad = PbPadDialog.newInstance(null, null, false);
        fragmentManager.setFragmentResultListener("5000", this, (requestKey, result) -> {
            boolean modelResult = result.getBoolean("PBPAD_MODEL_RESULT_KEY", false);
            // A negative pad result closes the whole split dialog with a false outcome.
            if (!modelResult) {
                sendResult(false);
                dismiss();
                return;
            }

            String table = result.getString("PBPAD_RESULT_KEY");
            // The entered table is resolved asynchronously; only a table that canUseTable accepts
            // receives the destination and triggers applySplit.
            mViewModel.getTable(0, table, new TaskCallback<PbDetail>() {
                @Override
                public void onSuccess(PbDetail item) {
                    if (mViewModel.canUseTable(item)) {
                        mViewModel.destinationTransaction.setTable(item);
                        applySplit();
                    } else {
                        // A refused table leaves the destination unsaved and shows the register
                        // number from the returned table in the message.
                        CustomToast.makeText(requireContext(), getString(R.string.dialog_Tables_message_tableAlreadyLocked, String.valueOf(item.Register)), 0).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The isAdded check keeps requireContext from throwing when the dialog is gone
                    // before the lookup fails.
                    if (isAdded()) CustomToast.makeText(requireContext(), getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + throwable.getMessage(), 0).show();
                }
            });
        });
        pbPad.show(fragmentManager.beginTransaction(), "PBPAD_REQUEST_TAG");
    }

    private void showTenderDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag("TENDER_REFUND_REQUEST_TAG");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        fragmentTransaction.addToBackStack(null);

        // Paying an empty or missing destination does nothing.
        if (mViewModel.destinationTransaction == null || mViewModel.destinationTransaction.IsEmptyTransaction()) return;

        // The tender dialog gets a clone of the destination and the destination viewer's current
        // total as the amount due.
        TenderDialog tenderDialog = TenderDialog.newInstance(
                "2000"
                , mViewModel.destinationTransaction.clone()
                , mViewModel.destinationTransactionViewer.getValue().Total
                , null, Gravity.START | Gravity.CENTER_VERTICAL);

        fragmentManager.setFragmentResultListener("2000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // A successful tender replaces the destination with the transaction the tender
                // dialog returns, so its payments travel with the split.
                boolean modelResult = result.getBoolean("TENDER_MODEL_RESULT_KEY", false);
                if (modelResult) {
                    String transactionString = result.getString("TENDER_TRANS_RESULT_KEY");
                    mViewModel.destinationTransaction = Transaction.toObject(transactionString);
                    float remainingAmount = result.getFloat("TENDER_REM_RESULT_KEY", 0);

                    // The split is sent only when nothing is left to pay. A partial payment keeps
                    // the updated destination in place without splitting.
                    if (remainingAmount == 0) {
                        applySplit();
                    }
                }
            }
        });

        tenderDialog.show(fragmentManager.beginTransaction(), "TENDER_REQUEST_TAG");
    }

    /**
     * Shows a non-cancellable progress dialog and sends the split from a background thread. It
     * then reloads the source transaction and closes the dialog with true once the source total is
     * zero.
     */
    private void applySplit() {
        CustomProgressDialog progressDialog = new CustomProgressDialog(getContext());
        progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The source table is read from the original transaction, and the destination
                // carries either the table chosen in the pad or the payments from the tender.
                mViewModel.splitTableNew(mViewModel.transaction.getCurrentTableAsModel(), mViewModel.destinationTransaction, new TaskCallback<SplitTableResult>() {
                    @Override
                    public void onSuccess(SplitTableResult splitTableResult) {
                        // The dialog may be gone (closed or re-created) by the time the server
                        // answers; requireActivity would then throw on this thread.
                        if (!isAdded()) { progressDialog.dismiss(); return; }
                        // On a non-null result the destination is cleared on the UI thread. That
                        // empties the destination list and lets the user start another split, and
                        // a returned receipt is offered for email or printing.
                        if (splitTableResult != null) {
                            requireActivity().runOnUiThread(() -> {
                                mViewModel.destinationTransaction = null;
                                mViewModel.setDestinationTransactionViewer();

                                if (splitTableResult.Receipt != null)
                                    sendReceiptByEmail(splitTableResult.Receipt.ReceiptNumber, splitTableResult);
                            });
                        }

                        // The source is fetched again whether or not the result was null, so the
                        // left-hand list reflects what the server now holds.
                        mViewModel.fetchSourceTransaction(mViewModel.sourceTable, true, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean transactino) {
                                // The progress dialog is closed before the isAdded check, so it
                                // never stays on screen after the dialog is gone.
                                progressDialog.dismiss();
                                if (!isAdded()) return;
                                requireActivity().runOnUiThread(() -> {
                                    mViewModel.setTempTransactionViewer();

                                    // A source total of zero means every line has left the table,
                                    // so the dialog reports success and closes.
                                    if (mViewModel.tempTransactionViewer.getValue() != null && mViewModel.tempTransactionViewer.getValue().Total == 0) {
                                        sendResult(true);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                progressDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On a failed split the destination stays as it was, so the user can retry
                        // or move lines back.
                        progressDialog.dismiss();
                        if (isAdded()) CustomToast.makeText(requireContext(), getString(R.string.global_serverRequestSendingError_message) + "\n" + throwable.getMessage(), 0).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for an email address to send the split's receipt to, or prints it. Blank input sends
     * nothing and the address is trimmed before sending.
     */
    private void sendReceiptByEmail(int receiptNumber, SplitTableResult splitTableResult) {
        EditText editText = new EditText(requireContext());

        AlertDialog alertDialog = new MaterialAlertDialogBuilder(requireContext())
            .setTitle(getResources().getString(R.string.activity_SplitTable_sendReceiptDialog_title))
            .setMessage(getResources().getString(R.string.activity_SplitTable_sendReceiptDialog_message))
            .setView(editText)
            .setPositiveButton(getResources().getString(R.string.activity_SplitTable_sendReceiptDialog_positive), (dialog, whichButton) -> {
                Editable email = editText.getText();
                if (email != null && !email.toString().trim().equals("")) {
                    // SendReceiptByEmail returns a Future; only its completion is awaited, and the
                    // email result itself is not shown to the user.
                    TransactionDetailRepo modeler = new TransactionDetailRepo(requireActivity().getApplication());
                    Future<Void> sending = modeler.SendReceiptByEmail(receiptNumber, email.toString().trim());
                    // The send is awaited off the UI thread, so a slow back office does not freeze
                    // the screen; a failure is only logged, as before.
                    new Thread(() -> {
                        try {
                            sending.get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            })
            .setNeutralButton(getResources().getString(R.string.activity_main_sendReceiptDialog_neutral), (dialog, whichButton) -> {
                mViewModel.print(splitTableResult.Receipt);
            })
            .setNegativeButton(getResources().getString(R.string.activity_SplitTable_sendReceiptDialog_negative), (dialog, whichButton) -> {
            })
            .show();

        //Override the neutral button and call the onClickEvent when alert is not dismissed
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> mViewModel.print(splitTableResult.Receipt));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Assigns the custom window animation before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_split_table, container, false);
        View view = binding.getRoot();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-created instance has no transaction, so it closes before any view model or list
        // setup.
        if (paramTrans == null) { dismiss(); return; }

        // The root layout's minimum size is set to the screen size, which makes the dialog cover
        // the whole display.
        int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int height = requireActivity().getResources().getDisplayMetrics().heightPixels;

        requireView().findViewById(R.id.rootLayout).setMinimumWidth(width);
        requireView().findViewById(R.id.rootLayout).setMinimumHeight(height);

        // The observers use both adapters, so the adapters are created before
        // setTempTransactionViewer fills the first list.
        prepareViewModel();
        prepareTransactionItemView();
        prepareDestinationTransactionItemView();

        mViewModel.setTempTransactionViewer();

        binding.btSaveOnTable.setOnClickListener(v -> showPbPad());
        binding.btPay.setOnClickListener(v -> showTenderDialog());
        // The destination buttons start disabled and wait for the destination observer to see
        // lines.
        binding.btDestinationTransactionItemMoveAll.setEnabled(false);
        binding.btSaveOnTable.setEnabled(false);
        binding.btPay.setEnabled(false);
        // Cancel reports false together with whatever destination exists, then closes.
        binding.btCancel.setOnClickListener(v -> {
            sendResult(false);
        });
    }
}
