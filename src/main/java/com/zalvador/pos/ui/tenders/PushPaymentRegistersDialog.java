/*
 * Shows the registers that can take a push payment in a two-column grid and lets the clerk pick
 * one, returning the choice to the parent fragment manager as a fragment result bundle. Register
 * states load from RegisterStateRepo into PushPaymentRegisterAdapter, and each tap is routed by
 * the register's PushPaymentStatus: Failed and Busy registers can be taken over by reopening the
 * table or transaction left on them, while other registers are valid targets only when a
 * transaction is open here. Blocking repository calls run on plain threads, and UI work and
 * results go back through runOnUiThread. A TransactionViewModel scoped to this dialog carries the
 * reopened transaction, and a tender popup path can pay it and save it to the cloud, with retry
 * and cancel dialogs on failure.
 */
package com.zalvador.pos.ui.tenders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.auth.ClerkLoginPadDialog;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The repository, view model and adapter fields are only set in onViewCreated, so click handlers,
 * sendResult and onBrodcastPushPaymentStatus all rely on the view having been created first.
 */
public class PushPaymentRegistersDialog extends BaseDialog {

    /**
     * Request key for sendResult's bundle; a caller must listen for this key on the same fragment
     * manager that getParentFragmentManager returns here.
     */
    public static final String PUSH_PAYMENT_REGISTERS_REQUEST_CODE = "52000";
    public static final String PUSH_PAYMENT_REGISTERS_REQUEST_TAG = "PUSH_PAYMENT_REGISTERS_REQUEST_TAG";
    public static final String PUSH_PAYMENT_REGISTERS_REQUEST_TAG_INNER = "PUSH_PAYMENT_REGISTERS_REQUEST_TAG_INNER";
    /**
     * Boolean: true when a register was chosen or taken over, false when the dialog was cancelled.
     */
    public static final String PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY";
    /**
     * JSON of the chosen RegisterState from EntityHelper, or null after a cancel.
     */
    public static final String PUSH_PAYMENT_REGISTERS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_RESULT_KEY";
    /**
     * JSON of the view model's current transaction at the moment of sending, or null when there is
     * none.
     */
    public static final String PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY";
    /**
     * JSON list of registers whose push from this register failed, leaving out the register being
     * returned.
     */
    public static final String PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY";

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this dialog rather than shared
     * with the activity; every click path and sendResult read its current transaction.
     */
    private TransactionViewModel transactionViewModel;
    /**
     * Created in prepareViewModel and reused by the click handlers to mark registers Free and to
     * reload the list.
     */
    private RegisterStateRepo registerStateRepo;
    /**
     * Package-visible and false by default; it is set before the fragment starts and restored from
     * the arguments in onCreate.
     */
    boolean thereIsOpenTransaction = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * newInstance is the path that sets the flag.
     */
    public PushPaymentRegistersDialog() {
    }

    /**
     * The open transaction flag decides which registers can be chosen: with it set, Free registers
     * become push targets and Busy or Failed ones are refused. The flag is also kept in the
     * arguments, so that onCreate can read it back when the system recreates the fragment.
     */
    public static PushPaymentRegistersDialog newInstance(boolean thereIsOpenTransaction) {
        PushPaymentRegistersDialog fragment = new PushPaymentRegistersDialog();
        // Setting the field directly makes the flag valid even before onCreate runs; onCreate then
        // reads the same value back from the arguments.
        fragment.thereIsOpenTransaction = thereIsOpenTransaction;
        Bundle args = new Bundle();
        // The key string must match the one onCreate reads, or a recreated dialog falls back to
        // false.
        args.putBoolean("thereIsOpenTransaction", thereIsOpenTransaction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only if the fragment was built without newInstance, and then the
        // field keeps its current value.
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent, so a missing flag counts as no open
            // transaction.
            thereIsOpenTransaction = getArguments().getBoolean("thereIsOpenTransaction");
        }
    }

    /**
     * Starts the asynchronous register fetch and wires the view model; getViewLifecycleOwner
     * throws before the view exists, so this must run from onViewCreated or later.
     */
    private void prepareViewModel() {
        registerStateRepo = new RegisterStateRepo(requireActivity().getApplication());
        registerStateRepo.GetPushPaymentRegisters(new CollectionOfDataCallback<RegisterState>() {
            @Override
            public void onSuccess(List<RegisterState> registerStates) {
                // A successful fetch replaces all grid items with the returned list.
                adPushPaymentRegisters.setItems(registerStates);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The grid is cleared before the isAdded check so no stale registers remain; the
                // toast is skipped once detached because requireContext would throw.
                adPushPaymentRegisters.setItems(new ArrayList<>());
                if (!isAdded()) return;
                CustomToast.makeText(requireContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        // Each new TransactionViewerDto is forwarded to the popup, if one is showing; the observer
        // stops with the view lifecycle.
        transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(),
                this::setCurrentTransaction);
    }

    private RecyclerView rvPushPaymentRegisters;
    private PushPaymentRegisterAdapter adPushPaymentRegisters;

    ClerkRepository clerkRepository;
    /**
     * Filled by the clerk LiveData observer in onViewCreated and handed to the popup; it stays
     * null until the first emission.
     */
    List<Clerk> clerksList;

    /**
     * Builds the grid and routes taps: a normal tap reopens or chooses a register depending on its
     * status, and a long tap offers to force a Busy or Failed register back to Free.
     */
    private void prepareTempTransactionItemsView() {
        rvPushPaymentRegisters = getView().findViewById(R.id.rvPushPaymentRegisters);
        // Two columns laid out vertically, so registers fill the grid row by row.
        rvPushPaymentRegisters.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false) );
        // Lets RecyclerView skip relayout of itself when items change, since the grid's size does
        // not depend on its content.
        rvPushPaymentRegisters.setHasFixedSize(true);
        adPushPaymentRegisters = new PushPaymentRegisterAdapter();
        rvPushPaymentRegisters.setAdapter(adPushPaymentRegisters);

        adPushPaymentRegisters.setOnItemClickListener(new PushPaymentRegisterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RegisterState registerState) {
                // A Failed register still holds the table or transaction it was working on; taking
                // it over reopens that work here, marks the register Free and returns it as the
                // chosen one.
                if (registerState.PushPaymentStatus == PushPaymentStatus.Failed) {
                    // The progress dialog is not cancelable, so the clerk cannot tap again until
                    // the thread or an error dismisses it.
                    CustomProgressDialog customProgressDialog = new CustomProgressDialog(requireContext());
                    customProgressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    customProgressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    customProgressDialog.setIndeterminate(true);
                    customProgressDialog.setCancelable(false);
                    customProgressDialog.show();

                    try {
                        // A transaction already open on this register cannot be mixed with the one
                        // left on the failed register, so the takeover is refused with the
                        // busy-device message.
                        if (thereIsOpenTransaction) {
                            customProgressDialog.dismiss();

                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_CannotChooseBusyDevice), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Work moves to a new thread because every repository call below blocks on
                        // get(); UI updates and sendResult are posted back with runOnUiThread.
                        new Thread(() -> {
                            try {
                                // The table path needs a level and a non-blank number; for example
                                // a number of " " trims to length 0 and falls through to the
                                // transaction check.
                                if (registerState.PbLevelInProgress != null && registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0) {
                                    // The table number is lowercased before checkout, so "T12" and
                                    // "t12" resolve to the same table.
                                    PbDetail selectedPb = transactionViewModel.checkoutTable(0, registerState.PbNumberInProgress.toLowerCase());

                                    transactionViewModel.setTable(selectedPb);
                                    // get() waits until the register is marked Free; if that fails
                                    // the exception reaches the catch below and no result is sent.
                                    registerStateRepo.UpdatePushPaymentStatus(registerState.RegisterNumber, PushPaymentStatus.Free).get();

                                    customProgressDialog.dismiss();

                                    requireActivity().runOnUiThread(() -> {
                                        // The observer is added again before the viewer refresh,
                                        // so the popup receives the table's viewer data.
                                        transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), transactionViewerDto ->
                                                setCurrentTransaction(transactionViewerDto));

                                        transactionViewModel.setTransactionViewer();
                                        // sendResult also dismisses this dialog, so it must come
                                        // after setTransactionViewer has filled the current
                                        // transaction.
                                        sendResult(true, registerState);
                                    });
                                }
                                else if (registerState.TransactionNumberInProgress != null) {
                                    // The in-progress transaction is first synced from the server
                                    // into the local database by its number, blocking until done,
                                    // so OpenTransaction can load it from there.
                                    TransactionDetailRepo transactionDetailRepo = new TransactionDetailRepo(getActivity().getApplication());
                                    TransactionDetail transactionDetail = transactionDetailRepo.SyncOneTransactionToLocalDatabase(registerState.TransactionNumberInProgress).get();

                                    // Type and delivery are stored as numeric values and mapped
                                    // back to their enums here; the null argument is passed on
                                    // unchanged.
                                    transactionViewModel.OpenTransaction(
                                            transactionDetail.TransactionNumber, transactionDetail.Register, null,
                                            TransactionType.getByValue(transactionDetail.TransactionType),
                                            DeliveryType.getByValue(transactionDetail.DeliveryType));

                                    registerStateRepo.UpdatePushPaymentStatus(registerState.RegisterNumber, PushPaymentStatus.Free).get();

                                    customProgressDialog.dismiss();

                                    requireActivity().runOnUiThread(() -> {
                                        transactionViewModel.setTransactionViewer();
                                        sendResult(true, registerState);
                                    });
                                }
                                else {
                                    // With neither a table nor a transaction in progress, nothing
                                    // is reopened, no status changes, and the dialog stays open.
                                    customProgressDialog.dismiss();
                                }
                            } catch (Exception ex) {
                                // Any failure inside the thread, including from a blocking get(),
                                // dismisses the progress dialog and shows the error message on the
                                // UI thread.
                                customProgressDialog.dismiss();

                                requireActivity().runOnUiThread(() ->
                                        CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show());
                            }
                        }).start();
                    } catch (Exception ex) {
                        // This outer catch only sees exceptions thrown while creating or starting
                        // the thread, not ones from the thread's body.
                        customProgressDialog.dismiss();

                        CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                else if (registerState.PushPaymentStatus == PushPaymentStatus.Busy) {
                    if (thereIsOpenTransaction) {
                        CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_CannotChooseBusyDevice), Toast.LENGTH_LONG).show();
                        return;
                    }

                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Non-managers get the login pad; a null clerk means the pad was
                                // cancelled or returned no clerk, and the takeover stops with a
                                // toast.
                                doWithManagerCode(new SingleItemOfDataCallback<Clerk>() {
                                    @Override
                                    public void onSuccess(Clerk clerk) {
                                        if (clerk == null) {
                                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_ChooseBusyDevice), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        // From here the steps match the Failed branch: reopen the
                                        // table or transaction, mark the register Free, then
                                        // return it through sendResult.
                                        CustomProgressDialog customProgressDialog = new CustomProgressDialog(requireContext());
                                        customProgressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                                        customProgressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                                        customProgressDialog.setIndeterminate(true);
                                        customProgressDialog.setCancelable(false);
                                        customProgressDialog.show();

                                        try {
                                            new Thread(() -> {
                                                try {
                                                    if (registerState.PbLevelInProgress != null && registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0) {
                                                        PbDetail selectedPb = transactionViewModel.checkoutTable(0, registerState.PbNumberInProgress.toLowerCase());

                                                        transactionViewModel.setTable(selectedPb);
                                                        registerStateRepo.UpdatePushPaymentStatus(registerState.RegisterNumber, PushPaymentStatus.Free).get();

                                                        customProgressDialog.dismiss();

                                                        requireActivity().runOnUiThread(() -> {
                                                            transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), transactionViewerDto ->
                                                                    setCurrentTransaction(transactionViewerDto));

                                                            transactionViewModel.setTransactionViewer();
                                                            sendResult(true, registerState);
                                                        });
                                                    }
                                                    else if (registerState.TransactionNumberInProgress != null) {
                                                        TransactionDetailRepo transactionDetailRepo = new TransactionDetailRepo(getActivity().getApplication());
                                                        TransactionDetail transactionDetail = transactionDetailRepo.SyncOneTransactionToLocalDatabase(registerState.TransactionNumberInProgress).get();

                                                        transactionViewModel.OpenTransaction(
                                                                transactionDetail.TransactionNumber, transactionDetail.Register, null,
                                                                TransactionType.getByValue(transactionDetail.TransactionType),
                                                                DeliveryType.getByValue(transactionDetail.DeliveryType));

                                                        registerStateRepo.UpdatePushPaymentStatus(registerState.RegisterNumber, PushPaymentStatus.Free).get();

                                                        customProgressDialog.dismiss();

                                                        requireActivity().runOnUiThread(() -> {
                                                            transactionViewModel.setTransactionViewer();
                                                            sendResult(true, registerState);
                                                        });
                                                    }
                                                    else {
                                                        customProgressDialog.dismiss();
                                                    }
                                                } catch (Exception ex) {
                                                    customProgressDialog.dismiss();

                                                    requireActivity().runOnUiThread(() ->
                                                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show());
                                                }
                                            }).start();
                                        } catch (Exception ex) {
                                            customProgressDialog.dismiss();

                                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_ChooseBusyDevice), Toast.LENGTH_SHORT).show();
                                    }
                                });

                                // The yes dialog closes right away; for non-managers the callback
                                // runs later, when the login pad sends its result.
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.dialog_PushPaymentRegisters_message_ForceUnlockBusyDevice))
                            .setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                }
                else {
                    // Any other status, such as Free, is a push target only while a transaction is
                    // open; without one there is nothing to push, so the clerk is told to pick a
                    // free device.
                    if (thereIsOpenTransaction) {
                        sendResult(true, registerState);
                    }
                    else
                        CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_ChooseFreeDevice), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(RegisterState registerState) {
                // A long tap force-unlocks a Busy or Failed register without reopening its work:
                // after a manager check it is set Free and the grid reloads, and the dialog stays
                // open.
                if (registerState.PushPaymentStatus == PushPaymentStatus.Busy || registerState.PushPaymentStatus == PushPaymentStatus.Failed) {
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                doWithManagerCode(new SingleItemOfDataCallback<Clerk>() {
                                    @Override
                                    public void onSuccess(Clerk clerk) {
                                        if (clerk == null) {
                                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_ChooseBusyDevice), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        CustomProgressDialog customProgressDialog = new CustomProgressDialog(requireContext());
                                        customProgressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                                        customProgressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                                        customProgressDialog.setIndeterminate(true);
                                        customProgressDialog.setCancelable(false);
                                        customProgressDialog.show();

                                        try {
                                            new Thread(() -> {
                                                try {
                                                    // Both calls block: the status update must finish
                                                    // before the list is re-read, so the reloaded grid
                                                    // already shows the register as Free.
                                                    registerStateRepo.UpdatePushPaymentStatus(registerState.RegisterNumber, PushPaymentStatus.Free).get();

                                                    List<RegisterState> registerStates = registerStateRepo.GetPushPaymentRegisters().get();

                                                    requireActivity().runOnUiThread(() -> {
                                                        // The adapter is touched only on the UI thread,
                                                        // since this lambda runs on the worker thread.
                                                        adPushPaymentRegisters.setItems(registerStates);
                                                    });

                                                    customProgressDialog.dismiss();
                                                } catch (Exception ex) {
                                                    customProgressDialog.dismiss();

                                                    // Failures here use the saving error text rather
                                                    // than the table-opening text of the tap handlers.
                                                    requireActivity().runOnUiThread(() ->
                                                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_BaseForm_message_errorWhileSaving) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show());
                                                }
                                            }).start();
                                        } catch (Exception ex) {
                                            customProgressDialog.dismiss();

                                            CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_BaseForm_message_errorWhileSaving) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_ChooseBusyDevice), Toast.LENGTH_SHORT).show();
                                    }
                                });

                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.dialog_PushPaymentRegisters_message_ForceUnlockBusyDevice))
                            .setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                }
                else {
                    CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_PushPaymentRegisters_message_ChooseFreeDevice), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hands the callback a clerk: the current clerk at once when it is a manager, otherwise
     * whichever clerk the login pad returns, or null when it returns none.
     */
    private void doWithManagerCode(SingleItemOfDataCallback<Clerk> callback) {
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager) {
            callback.onSuccess(ConfigurationManager.getConfig().getCurrentClerk());
            return;
        }

        // Shows ClerkLoginPadDialog under request key "100"; the listener below turns its bundle
        // into the callback argument.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                requireActivity(),
                "CLERK_LOGIN_PAD_REQUEST_TAG",
                "100",
                ClerkLoginPadDialog.class,
                Collections.emptyList(),
                Collections.emptyList(),
                (requestKey, result) -> {
                    // A clerk is parsed only when the pad's model flag is true and its JSON is
                    // present; every other outcome reaches onSuccess(null), never onFailure.
                    if (result.getBoolean("CLERK_LOGIN_PAD_MODEL_RESULT_KEY", false)) {
                        String resultString = result.getString("CLERK_LOGIN_PAD_RESULT_KEY", null);
                        if (resultString != null) {
                            callback.onSuccess(EntityHelper.toObject(Clerk.class, resultString));
                            return;
                        }
                    }

                    callback.onSuccess(null);
                });
    }

    /**
     * Packs the outcome, posts it to the parent fragment manager and dismisses; it runs on the UI
     * thread in every shown path.
     */
    private void sendResult(boolean modelResult, RegisterState registerState) {
        Bundle result = new Bundle();
        result.putBoolean(PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY, modelResult);
        // A null registerState, as on cancel, leaves the register key null instead of leaving it
        // out.
        result.putString(PUSH_PAYMENT_REGISTERS_RESULT_KEY, registerState != null ? EntityHelper.toJson(registerState) : null);
        result.putString(PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY, transactionViewModel.currentTransaction != null ? Transaction.toJson(transactionViewModel.currentTransaction) : null);

        // With a null item list the failed-registers key is left out of the bundle altogether.
        if (adPushPaymentRegisters.getItems() != null)
            result.putString(PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY, EntityHelper.toJson(adPushPaymentRegisters.getItems().stream()
            .filter(item -> item.SenderRegisterNumber != null && item.SenderRegisterNumber == ConfigurationManager.getConfig().getRegister().Number && item.PushPaymentStatus == PushPaymentStatus.Failed && (registerState == null || item.RegisterNumber != registerState.RegisterNumber))
            .collect(Collectors.toList())));

        // The parent receives the bundle under "52000" before the dialog is dismissed.
        getParentFragmentManager().setFragmentResult(PUSH_PAYMENT_REGISTERS_REQUEST_CODE, result);
        dismiss();
    }

    Button btCancel;
    PushPaymentPopupWindow popupWindow;

    /**
     * Forwards viewer updates to the popup when one exists; updates arriving with no popup are
     * dropped.
     */
    public void setCurrentTransaction(TransactionViewerDto transactionViewerDto) {
        if (popupWindow != null)
            popupWindow.setCurrentTransaction(transactionViewerDto);
    }

    /**
     * Opens the push payment popup for a register with the cached clerk list; any popup already
     * showing is closed first, so only one is ever open.
     */
    private void showPushPaymentPopup(RegisterState registerState) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = new PushPaymentPopupWindow(getContext(), clerksList, registerState);
        popupWindow.setOnPushPaymentActionClickListener(new OnPushPaymentActionClickListener() {
            @Override
            public void onPayClick(RegisterState registerState) {
                try {
                    if (registerState.PbLevelInProgress != null && registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0) {
                        // Runs on the UI thread, unlike the tap handlers, so checkoutTable
                        // executes synchronously here.
                        PbDetail selectedPb = transactionViewModel.checkoutTable(0, registerState.PbNumberInProgress.toLowerCase());

                        transactionViewModel.setTable(selectedPb);
                        transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), transactionViewerDto ->
                                setCurrentTransaction(transactionViewerDto));

                        transactionViewModel.setTransactionViewer();
                    }
                    else if (registerState.TransactionNumberInProgress != null) {
                    }

                    showTenderDialog();
                } catch (Exception ex) {
                    CustomToast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onOpenLocallyClick(RegisterState registerState) {
                try {
                    if (registerState.PbLevelInProgress != null && registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0) {
                        PbDetail selectedPb = transactionViewModel.checkoutTable(0, registerState.PbNumberInProgress.toLowerCase());

                        transactionViewModel.setTable(selectedPb);
                        transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), transactionViewerDto ->
                                setCurrentTransaction(transactionViewerDto));

                        transactionViewModel.setTransactionViewer();
                    }
                    else if (registerState.TransactionNumberInProgress != null) {
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onCancelTransactionClick(RegisterState registerState) {
            }

        });

        // Portrait shows the popup at the top-left origin; landscape centres it horizontally.
        if (ConfigurationManager.getConfig().getPortraitOrientation()) {
            popupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
        } else {
            popupWindow.showAtLocation(getView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Opens TenderDialog for the current transaction and, when it reports success, saves locally
     * and then to the cloud.
     */
    private void showTenderDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();

        // The tag check stops a second tap from opening a second tender dialog while one is shown.
        if (fragmentManager.findFragmentByTag("TENDER_REQUEST_TAG_INNER") != null) {
            return;
        }

        // An open transaction is saved locally first, so the tender dialog starts from the stored
        // state.
        if (transactionViewModel.IsTransactionOpen()) {
            transactionViewModel.saveTransactionLocal();
        }

        // The tender dialog gets a clone, so its edits reach the view model only through the
        // result handler below; the total comes from the current viewer value.
        TenderDialog fragment = TenderDialog.newInstance("2000", transactionViewModel.currentTransaction.clone(), transactionViewModel.transactionViewer.getValue().Total, null, Gravity.START | Gravity.CENTER_VERTICAL);

        // The listener is tied to this fragment's lifecycle, so it stops once this dialog is
        // destroyed.
        fragmentManager.setFragmentResultListener(
                "2000",
                PushPaymentRegistersDialog.this,
                (requestKey, result) -> {
                    if (result.getBoolean("TENDER_MODEL_RESULT_KEY", false)) {
                        String transactionResult = result.getString("TENDER_TRANS_RESULT_KEY");
                        Transaction serviceTransactionResult = Transaction.toObject(transactionResult);
                        // The returned transaction replaces the view model's one and is saved
                        // locally before any cloud attempt.
                        transactionViewModel.currentTransaction = serviceTransactionResult;

                        float remaining = result.getFloat("TENDER_REM_RESULT_KEY", 0);

                        transactionViewModel.saveTransactionLocal();

                        String registerStateResult = result.getString("TENDER_PUSH_PAYMENT_RESULT_KEY");
                        RegisterState regStateResult = registerStateResult != null ? EntityHelper.toObject(RegisterState.class, registerStateResult) : null;

                        // A push result sends the transaction to the cloud as a push to that
                        // register; otherwise it is sent only when fully paid, so a remaining 5.0
                        // stays local only.
                        if (registerStateResult != null && regStateResult != null)
                            tryToSaveTransaction(true, false, regStateResult.RegisterNumber, regStateResult);
                        else if (remaining == 0)
                            tryToSaveTransaction(true, false, null, null);
                    }
                });

        fragment.show(fragmentManager.beginTransaction(), "TENDER_REQUEST_TAG_INNER");
    }

    /**
     * Posts the current transaction to the cloud on a background thread, toasting success and
     * offering a receipt, or opening the failure dialog with retry and cancel.
     */
    private void tryToSaveTransaction(boolean handleReceiptPrint, boolean processNewTableAfterSave, Integer pushPaymentRegisterNumber, RegisterState pushPaymentRegisterState) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(requireContext());
        customProgressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        customProgressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        customProgressDialog.setIndeterminate(true);
        customProgressDialog.setCancelable(false);
        customProgressDialog.show();

        // The save call runs on a new thread; both callbacks post their UI work back with
        // runOnUiThread.
        new Thread(() -> transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
            @Override
            public void onSuccess(PostTransactionResult postTransactionResult) {
                customProgressDialog.dismiss();

                requireActivity().runOnUiThread(() -> {
                    // The paid toast needs a receipt in the result; without one only the viewer
                    // refresh below happens.
                    if (handleReceiptPrint && postTransactionResult != null && postTransactionResult.Receipt != null) {
                        CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_payedSuccessfully), Toast.LENGTH_SHORT).show();
                        // The receipt dialog appears only when configured and this was not a push
                        // payment, since pushPaymentRegisterNumber is null only for a direct
                        // payment.
                        if (ConfigurationManager.getConfig().getShowReceiptOutputDialog() && pushPaymentRegisterNumber == null)
                            transactionReceiptHandler(postTransactionResult.Receipt.ReceiptNumber, postTransactionResult);
                    }

                    // The viewer is refreshed after both success and failure so the screen matches
                    // the view model.
                    transactionViewModel.setTransactionViewer();
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                customProgressDialog.dismiss();

                requireActivity().runOnUiThread(() -> {
                    CustomToast.makeText(requireContext(), getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();
                    // The same flags and push target are passed on, so a retry repeats exactly
                    // this save.
                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, throwable.getMessage(), pushPaymentRegisterNumber, pushPaymentRegisterState);
                    transactionViewModel.setTransactionViewer();
                });
            }
        })).start();
    }

    /**
     * Shows TransactionReceiptDialog for the saved result unless one with the same tag is already
     * showing.
     */
    private void transactionReceiptHandler(int receiptNumber, PostTransactionResult postTransactionResult) {
        FragmentManager fragmentManager = getParentFragmentManager();

        if (fragmentManager.findFragmentByTag("TRANS_RECEIPT_REQUEST_TAG") != null) {
            return;
        }

        TransactionReceiptDialog fragment = TransactionReceiptDialog.newInstance(postTransactionResult);
        fragmentManager.setFragmentResultListener(
                "32000",
                PushPaymentRegistersDialog.this,
                (requestKey, result) -> {

                });
        fragment.show(fragmentManager.beginTransaction(), "TRANS_RECEIPT_REQUEST_TAG");
    }

    /**
     * Offers a retry or a cancel after a failed cloud save; both retry paths run only while the
     * transaction is still open.
     */
    private void failToSaveTransaction(boolean handleReceiptPrint, boolean processNewTableAfterSave, String errorMessage, Integer pushPaymentRegisterNumber, RegisterState pushPaymentRegisterState) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog
                .Builder(requireContext())
                .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                .setMessage(getResources().getString(R.string.activity_main_failToSaveDialog_message) + "\n" + errorMessage)
                .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive), (dialog, which) -> {
                    if (transactionViewModel.IsTransactionOpen()) {
                        try {
                            // A retry calls tryToSaveTransaction again, which reopens this dialog
                            // on a new failure; the catch only covers errors thrown before its
                            // thread starts.
                            tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, pushPaymentRegisterNumber, pushPaymentRegisterState);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, ex.getMessage(), pushPaymentRegisterNumber, pushPaymentRegisterState);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative), (dialog, which) -> {
                    // Cancelling first asks the view model whether the transaction may be dropped;
                    // a false answer or an error leads to a dialog that only offers another retry.
                    transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                // The transaction is cleared from local storage and closed using
                                // its own transaction and register numbers.
                                transactionViewModel.ClearTransactionFormLocalAndCloseIt(
                                        transactionViewModel.currentTransaction.getCurrentTransactionNumber(),
                                        transactionViewModel.currentTransaction.getCurrentRegisterNumber(),
                                        null);

                                requireActivity().runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                });
                            }
                            else {
                                // This dialog has only a positive button, so the clerk's choices
                                // are to retry or dismiss it.
                                new android.app.AlertDialog
                                        .Builder(requireContext())
                                        .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                        .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (retryDialog, retryWhich) -> {
                                            if (transactionViewModel.IsTransactionOpen()) {
                                                try {
                                                    tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, ex.getMessage(), pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                }
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            new android.app.AlertDialog
                                    .Builder(requireContext())
                                    .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                    .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                    .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (retryDialog, retryWhich) -> {
                                        if (transactionViewModel.IsTransactionOpen()) {
                                            try {
                                                tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, pushPaymentRegisterNumber, pushPaymentRegisterState);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, ex.getMessage(), pushPaymentRegisterNumber, pushPaymentRegisterState);
                                            }
                                        }
                                    }).show();
                        }
                    });
                });
        alertDialog.show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Delegates unchanged to BaseDialog.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_push_payment_registers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Window size, the list fetch and listeners are all set up here because they need the
        // created view.
        super.onViewCreated(view, savedInstanceState);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait fills the whole screen.
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else {
            // Landscape uses two thirds of each screen dimension; for example 1920×1080 pixels
            // gives a 1280×720 window.
            int width = (int)(requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);
            int height = (int)(requireActivity().getResources().getDisplayMetrics().heightPixels / 1.5);
            requireDialog().getWindow().setLayout(width, height);
        }

        // Both setup methods use getView or getViewLifecycleOwner, which are only available once
        // the view exists.
        prepareViewModel();
        prepareTempTransactionItemsView();

        clerkRepository = new ClerkRepository(requireActivity().getApplication());
        // Each clerk list emission updates both the popup's list and the adapter, which already
        // exists because the grid was built just above.
        clerkRepository.getAllItems().observe(getViewLifecycleOwner(), clerks -> {
            clerksList = clerks;
            adPushPaymentRegisters.setClerks(clerks);
        });

        btCancel = (Button) getView().findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports false with no register; the bundle still carries the current
                // transaction and any failed pushes.
                sendResult(false, null);
            }
        });
    }

    /**
     * Applies a pushed register state to the grid in place: it matches by RegisterNumber, copies
     * the incoming fields into the existing object and resets the items so the adapter redraws.
     */
    public void onBrodcastPushPaymentStatus(RegisterState registerState) {
        // Calls that arrive before the grid is built or loaded are ignored.
        if (adPushPaymentRegisters == null || adPushPaymentRegisters.getItems() == null)
            return;

        List<RegisterState> registerStates = adPushPaymentRegisters.getItems();
        // Only the first match is updated; a register not already in the list is ignored rather
        // than added.
        RegisterState foundItem = registerStates.stream().filter(item -> item.RegisterNumber == registerState.RegisterNumber).findFirst().orElse(null);

        if (foundItem != null) {
            foundItem.BranchofficeId = registerState.BranchofficeId;
            foundItem.RegisterNumber = registerState.RegisterNumber;
            foundItem.IsManualBatchIdHoldKitchenTickets = registerState.IsManualBatchIdHoldKitchenTickets;
            foundItem.HoldKitchenTickets = registerState.HoldKitchenTickets;
            foundItem.CurrentHoldKitchenTicketsBatchId = registerState.CurrentHoldKitchenTicketsBatchId;
            foundItem.IsPushPayment = registerState.IsPushPayment;
            foundItem.PushPaymentSymbol = registerState.PushPaymentSymbol;
            foundItem.PushPaymentDefaultTenderRandom = registerState.PushPaymentDefaultTenderRandom;
            foundItem.PushPaymentStatus = registerState.PushPaymentStatus;
            foundItem.PbLevelInProgress = registerState.PbLevelInProgress;
            foundItem.PbNumberInProgress = registerState.PbNumberInProgress;
            foundItem.TransactionNumberInProgress = registerState.TransactionNumberInProgress;
            foundItem.InProgressSince = registerState.InProgressSince;
            foundItem.SenderRegisterNumber = registerState.SenderRegisterNumber;
            foundItem.SenderClerkRandom = registerState.SenderClerkRandom;
            // The same list object is passed back, so the adapter redraws with the updated fields.
            adPushPaymentRegisters.setItems(registerStates);
        }
    }
}
