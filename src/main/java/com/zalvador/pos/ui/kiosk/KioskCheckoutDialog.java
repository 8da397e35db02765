/*
 * Runs the kiosk checkout screen, shown either as a dialog or as a full fragment, where the
 * customer reviews the basket, changes quantities and pays by card. A KioskCheckoutViewModel holds
 * the working copy of the transaction. Each edit or tender is followed by setTransactionViewer,
 * and the transactionViewer observer then redraws the list and finishes checkout once nothing is
 * left to pay. PayAmount sends a payment to the configured terminal (a Castles device, a payment
 * app started by intent, or the Seita cloud terminal) or records a plain tender, and a failed
 * payment offers a retry. When checkout ends, the transaction is either returned to the caller as
 * a fragment result or copied into the shared TransactionViewModel and sent to the cloud, with
 * retry or cancel if that fails.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogKioskCheckoutBinding;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.peripherals.seitacloud.SeitaTransactionResponse;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.kiosk.adapters.transaction.KioskViewerTransactionItemAdapter;
import com.zalvador.pos.ui.tenders.OverTenderDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class KioskCheckoutDialog extends BaseDialog {
    /**
     * View binding for dialog_kiosk_checkout. It is set in onCreateView and read by every listener
     * and observer, so none of them may run before the view exists.
     */
    DialogKioskCheckoutBinding binding;
    /**
     * Request key that sendResult uses with setFragmentResult in dialog mode, so the caller must
     * listen on the same key it passed to newInstance.
     */
    String reqCode;
    public static final String KIOSK_CHECKOUT_REQUEST_CODE = "43000";
    public static final String KIOSK_CHECKOUT_REQUEST_TAG = "KIOSK_CHECKOUT_REQUEST_TAG";
    public static final String KIOSK_CHECKOUT_MODEL_RESULT_KEY = "KIOSK_CHECKOUT_MODEL_RESULT_KEY";
    public static final String KIOSK_CHECKOUT_RESULT_KEY = "KIOSK_CHECKOUT_RESULT_KEY";
    public static final String KIOSK_CHECKOUT_TRANS_RESULT_KEY = "KIOSK_CHECKOUT_TRANS_RESULT_KEY";
    public static final String KIOSK_CHECKOUT_REM_RESULT_KEY = "KIOSK_CHECKOUT_REM_RESULT_KEY";

    private Transaction paramTrans;
    /**
     * Amount in minor units (cents) for the last CastlesInternal payment. It keeps its sign, so a
     * negative value marks a refund.
     */
    private int tmpAmountToPay;
    /**
     * Tender that the Charge button pays with. It is chosen by getTenderToPay whenever the tender
     * list LiveData emits, and stays null until then or when no usable EFT tender exists.
     */
    private Tender tenderToPay;
    private Tender tempTenderItem;

    /**
     * Adapter for the basket lines. It is created in prepareTransactionItemView and filled by the
     * transactionViewer observer.
     */
    private KioskViewerTransactionItemAdapter adTransactionItem;
    /**
     * Fragment-scoped view model holding the working transaction, the remaining, paid, total and
     * cashBack figures, and the tender list.
     */
    private KioskCheckoutViewModel mViewModel;

    private float totalAmount;


    /**
     * Entry point for callers; it goes through the private constructor so that the arguments
     * bundle is filled for recreation.
     */
    public static KioskCheckoutDialog newInstance(String reqCode, Transaction transaction, float totalAmount) {
        return new KioskCheckoutDialog(reqCode,transaction,totalAmount);
    }

    /**
     * Needed by the fragment framework to recreate the dialog; the fields are then restored from
     * the arguments in onCreate.
     */
    public KioskCheckoutDialog() {
    }

    /**
     * The request code, the transaction (as JSON) and the total are also kept in the arguments,
     * so that onCreate can read them back when the system recreates the fragment.
     */
    private KioskCheckoutDialog(String _reqCode, Transaction transaction, float totalAmount) {
        this.reqCode = _reqCode;
        this.paramTrans = transaction;
        this.totalAmount = totalAmount;
        Bundle args = new Bundle();
        args.putString("reqCode", _reqCode);
        args.putString("transaction", Transaction.toJson(transaction));
        args.putFloat("totalAmount", totalAmount);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // paramTrans is null only when the framework built the fragment through the no-argument
        // constructor. In that case the transaction is parsed back from its JSON argument, so the
        // restored object is a new copy and not the caller's instance.
        if (paramTrans == null && getArguments() != null) {
            reqCode = getArguments().getString("reqCode");
            paramTrans = Transaction.toObject(getArguments().getString("transaction"));
            totalAmount = getArguments().getFloat("totalAmount");
        }
    }

    /**
     * Picks the tender the Charge button uses. Outside production, or when paying without a card
     * is allowed in kiosk mode, the first tender in the list is returned without checks. Otherwise
     * only EFT tenders count, and only if a configured payment device has a tenderId equal to the
     * tender's Random and is of type Castles or SeitatechCloud; the first such tender in list
     * order wins. CastlesInternal devices are not matched here, and null comes back when there are
     * no devices or nothing matches.
     */
    public static Tender getTenderToPay(List<Tender> tenderList){
        //Get first Tender in EFT Types
        if (!PosApplication.isProduction || PosApplication.allowToPayWithoutCardInKiosk){
            return tenderList.get(0);
        }
        final List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        List<Tender> eftTenders = new ArrayList<>();
        for (final Tender tender : tenderList) {
            if (tender.IsEft) {
                if (paymentDevices != null && paymentDevices.size() > 0) {
                    for (final ConfigurationPaymentDevice pDevice : paymentDevices) {
                        // The device loop stops at the first matching device, so each tender is
                        // added at most once even if several devices point to it.
                        if (pDevice.getTenderId().equals(tender.Random)
                                && (pDevice.getTerminalType() == PaymentDeviceType.Castles
                                || pDevice.getTerminalType() == PaymentDeviceType.SeitatechCloud
                                )) {
                            eftTenders.add(tender);
                            break;
                        }
                    }
                }
            }
        }
        if (eftTenders.size() > 0){
            return eftTenders.get(0);
        }
        return null;
    }

    /**
     * Connects both view models. TransactionViewModel is scoped to the activity and shared with
     * the other kiosk fragments, while KioskCheckoutViewModel is scoped to this dialog and gets
     * the transaction to pay. Observers use the view lifecycle owner, so LiveData delivers to them
     * only once the view is started, after the adapter has been created in
     * prepareTransactionItemView.
     */
    private void prepareViewModel(){
        transactionViewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        mViewModel = new ViewModelProvider(this).get(KioskCheckoutViewModel.class);
        mViewModel.setTransaction(paramTrans);
        // Pick the tender to pay with from the list of all Tenders
        mViewModel.getAllTenders().observe(getViewLifecycleOwner(), new Observer<List<Tender>>() {
            @Override
            public void onChanged(List<Tender> tenderList) {
                // Runs again on every new tender list, so tenderToPay always reflects the latest
                // list and configuration.
                tenderToPay = getTenderToPay(tenderList);
            }
        });

        // Central refresh point. Every call to setTransactionViewer ends here, redraws the title,
        // total and lines, and scrolls to the end of the list. This is where checkout finishes
        // automatically: once remaining is exactly zero and the total is not zero,
        // sendResult(true) is called. An empty basket (total 0) therefore never completes by
        // itself.
        mViewModel.transactionViewer.observe(getViewLifecycleOwner(), new Observer<TransactionViewerDto>() {
            @Override
            public void onChanged(TransactionViewerDto modelTrans) {
                binding.tvTransactionTitle.setText(modelTrans.Title);
                binding.tvTransactionTotalAmount.setText(NumberUtils.ConvertAmountToString(modelTrans.Total));
                adTransactionItem.setItems(modelTrans.Lines);
                // Scrolling to Lines.size() targets the position just after the last item, which
                // brings the newest line into view after an add or quantity change.
                binding.rvTransactionItem.smoothScrollToPosition(modelTrans.Lines.size());
                binding.rvTransactionItem.invalidate();
                if (mViewModel.remaining == 0 && mViewModel.totalAmount != 0){
                    sendResult(true);
                    return;
                }
            }
        });

        mViewModel.setTransactionViewer();
    }


    /**
     * Sets up the basket list and its three kinds of action: delete a line after confirmation,
     * change quantity by one, and open a line for editing. Each action changes
     * mViewModel.transaction directly and then calls setTransactionViewer, so the screen and the
     * remaining amount stay in step with the transaction.
     */
    private void prepareTransactionItemView() {
        binding.rvTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adTransactionItem = new KioskViewerTransactionItemAdapter();
        binding.rvTransactionItem.setAdapter(adTransactionItem);
        adTransactionItem.setOnItemDeleteListener(new KioskViewerTransactionItemAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(TransactionItemDto item) {
                // The adapter may pass null, and there is nothing to delete then.
                if (item == null) return;
                final KioskConfirmDialog dialog = KioskConfirmDialog.newInstance(getString(R.string.fragment_KioskPluKeys_DeleteItemDialog_title), getString(R.string.fragment_KioskPluKeys_DeleteItemDialog_message));
                dialog.setConfirmDeleteListener(new KioskConfirmDialog.ConfirmDeleteListener() {
                    @Override
                    public void onConfirmDelete() {
                        // deletePluLine reports whether the line could be removed; the view is
                        // refreshed only on success, and otherwise the customer gets a long toast.
                        if (mViewModel.transaction.deletePluLine(item.LineNumber)) {
                            mViewModel.setTransactionViewer();
                        } else {
                            Toast.makeText(requireContext(),
                                            getResources().getString(R.string.dialog_EditPluLine_message_unableToDeleteLine),
                                            Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                    @Override
                    public void onCancelDelete() {
                    }
                });
                FragmentManager fragmentManager = getParentFragmentManager();
                // The confirm dialog is not shown while a dialog with the transaction-failed tag
                // is on screen, so a delete prompt cannot sit on top of a payment or save failure
                // prompt.
                Fragment existingDialog = fragmentManager.findFragmentByTag("KIOSK_TRANS_FAILED_REQUEST_TAG");
                if (existingDialog != null) {
                    // There is already a dialog displayed, don't show another one
                    return;
                }
                dialog.show(fragmentManager.beginTransaction(), "confirm_delete_dialog");
            }
        });
        adTransactionItem.setOnItemQuantityChangeListener(new KioskViewerTransactionItemAdapter.OnItemQuantityChangeListener() {
            @Override
            public void onPlusClick(TransactionItemDto item) {
                // Adds one unit to the line; the refresh that follows recalculates the viewer and
                // the remaining amount.
                mViewModel.transaction.changePluQuantity(item.LineNumber,null,1.0f);
                mViewModel.setTransactionViewer();
            }
            @Override
            public void onMinusClick(TransactionItemDto item) {
                // Quantity cannot drop below 1 through the minus button. A line at quantity 1 (or
                // less) is left as it is, and removing it goes through the delete action instead.
                if (mViewModel.transaction.getLineFromCurrent(item.LineNumber).Quantity <= 1) return;
                mViewModel.transaction.changePluQuantity(item.LineNumber,null,-1.0f);
                mViewModel.setTransactionViewer();
            }
        });

        adTransactionItem.setOnItemClickListener(item -> {
            if (item == null) return;
            // Lines that TransactionViewModel.CanEditLine rejects are ignored.
            if (!transactionViewModel.CanEditLine(item))
                return;
            // Only PLU lines that carry a PLU object open the editor. The editor gets a clone of
            // the shared TransactionViewModel's current transaction and the line number, and it
            // replaces this screen in MainKioskActivity.
            if (item.DataType == TransactionLineType.plu.getValue() && item.plu != null) {
                Transaction cloneTrans = transactionViewModel.currentTransaction.clone();
                ((MainKioskActivity)requireActivity()).replaceFragment(new KioskEditPluDialog(cloneTrans,item.LineNumber,true));
            }
        });
    }

    /**
     * Shows the transaction-failed dialog after an EFT payment fails and, if the customer chooses
     * to keep trying, calls PayAmount again with the same tender, amount and tip. Choosing not to
     * retry does nothing here, which leaves the checkout open. Nothing happens if a dialog with
     * the same tag is already showing, so repeated callbacks cannot stack prompts.
     */
    private void failToPayWithEFT(final Tender clickedTender, float totalAmount, float tipAmount, String message){
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment existingDialog = fragmentManager.findFragmentByTag("KIOSK_TRANS_FAILED_REQUEST_TAG");
        if (existingDialog != null) {
            // There is already a dialog displayed, don't show another one
            return;
        }
        KioskTransactionFailedDialog dialog = KioskTransactionFailedDialog.newInstance(mViewModel.totalAmount);
        // The listener is registered on request key "45000" before the dialog is shown, so it is
        // in place when the result arrives. Registering again for the same key replaces the
        // earlier listener, so only the latest failure's arguments are retried.
        fragmentManager.setFragmentResultListener("45000", this, (requestKey, bundle) -> {
            boolean keepTrying = bundle.getBoolean("KIOSK_TRANS_FAILED_MODEL_RESULT_KEY",false);
            if(keepTrying) {
                //Yes
                PayAmount(clickedTender, totalAmount, tipAmount);
            }
        });
        dialog.show(fragmentManager.beginTransaction(),"KIOSK_TRANS_FAILED_REQUEST_TAG");
    }

    /**
     * Records a payment of totalAmount plus tipAmount with clickedTender. The view model must
     * first accept the tender for this amount. An EFT tender is routed to the first payment device
     * whose tenderId equals the tender's Random and returns after starting the terminal call; the
     * tender is then added asynchronously by the device callbacks. A non-EFT tender, or an EFT
     * tender with no matching device or with another device type, is added straight to the
     * transaction below, with the refund and over-tender checks.
     */
    private void PayAmount(final Tender clickedTender, float totalAmount, float tipAmount){
        if(!mViewModel.acceptTenderMethod(totalAmount,clickedTender)){
            Toast.makeText(getContext(),getResources().getString(R.string.dialog_Tender_message_EFTMethodMustBeAtLast),Toast.LENGTH_LONG).show();
            return;
        }
        if(clickedTender.IsEft) {
            final List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
            ConfigurationPaymentDevice targetDevice = null;
            // paymentDevices is read without a null check here, unlike in getTenderToPay.
            for (final ConfigurationPaymentDevice pDevice : paymentDevices) {
                if(pDevice.getTenderId().equals(clickedTender.Random)){
                    targetDevice = pDevice;
                    break;
                }
            }
            if (targetDevice != null) {
                if(targetDevice.getTerminalType() == PaymentDeviceType.Castles) {
                    Quamevan castles;
                    // The progress dialog is created outside the try block so the catch branch can
                    // dismiss it if building the terminal or starting the payment throws.
                    CustomProgressDialog dialog = new CustomProgressDialog(getContext());
                    try {
                        castles = new Quamevan(getContext(), targetDevice.getTerminalAddress());
                        //Display process dialog on screen to disable screen for user during request to device
                        dialog.setTitle(getResources().getString(R.string.dialog_Tender_EFTDialog_title));
                        dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        dialog.setIndeterminate(true);
                        // Not cancelable: the screen stays blocked until the terminal reports
                        // success, rejection or failure.
                        dialog.setCancelable(false);
                        dialog.show();
                        // The terminal is charged for the sale and the tip together in minor
                        // units, rounded, for example 1150 for 10.00 with a 1.50 tip.
                        castles.PayAmount(Math.round((totalAmount + tipAmount) * 100), new Quamevan.CastleCallback() {
                            @Override
                            public void onAdvice(String message) {
                                // Terminal status text only replaces the progress message. UI work
                                // is posted to the main thread because these callbacks are not
                                // assumed to run on it.
                                if (message != null) {
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                dialog.setMessage(message);
                                            }
                                        }
                                    });
                                }
                            }
                            @Override
                            public void onSuccess(QuamevanTransactionResponse response) {
                                // An approved response is recorded as two tender entries: the full
                                // amount including tip on the card tender, plus a negative entry
                                // of the tip on the same tender, flagged true. For example, 10.00
                                // with a 1.50 tip adds 11.50 and then -1.50. The EFT detail is
                                // stored with the same 11.50. If either step throws, the card
                                // payment is treated as failed and the retry dialog is shown.
                                if (response.isApproved()) {
                                    getActivity().runOnUiThread(() -> {
                                        float amountIncludingTip = totalAmount + tipAmount;
                                        try {
                                            //adding the Eft Tender - Tipamount should be deleted from the tendertotal
                                            mViewModel.transaction.addTender(clickedTender,amountIncludingTip, clickedTender,tipAmount * -1, true);
                                            mViewModel.transaction.addEFTDetail(EFTDetail.ConvertCastle(clickedTender.Random, clickedTender.Name, amountIncludingTip, response));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            dialog.dismiss();
                                            failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                            return;
                                        }
                                        // Refreshing the viewer lets the transactionViewer
                                        // observer close checkout once remaining reaches zero. The
                                        // approved message then stays visible for 2000 ms before
                                        // the progress dialog closes.
                                        mViewModel.setTransactionViewer();
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageApproved));
                                                dialog.dismiss(2000);
                                            }
                                        }
                                    });
                                } else {
                                    // A declined card closes the progress dialog after a short
                                    // delay and offers a retry. Nothing is added to the
                                    // transaction.
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                                dialog.dismiss(2000);
                                            }
                                        }
                                        failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                    });
                                }
                            }
                            @Override
                            public void onFailure(final Throwable error) {
                                // Connection or terminal errors close the progress dialog at once
                                // and offer a retry.
                                getActivity().runOnUiThread(() -> {
                                    // Something went wrong with the payment. It was not completed
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.setMessage(getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                            dialog.dismiss();
                                        }
                                    }
                                    failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                });
                            }
                        });
                    }catch (Exception e){
                        //EFT Could not be created
                        dialog.dismiss();
                        failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                    }
                    // Every device branch returns here, so EFT payments never reach the
                    // plain-tender code at the end of the method.
                    return;
                }else if(targetDevice.getTerminalType() == PaymentDeviceType.CastlesInternal) {
                    // The payment result for this device type arrives later through
                    // onCastlesInternalResponse, so the tender, amount and tip are kept in static
                    // fields until then. Only one such payment can be pending at a time.
                    castlesInternalTipAmount = tipAmount;
                    castlesInternalAmount = totalAmount;
                    castlesInternalTenderItem = clickedTender;
                    // Amount in minor units including the tip, for example (12.00 + 0.00) * 100 =
                    // 1200. The intent always carries the absolute value, and the sign picks the
                    // transaction type, so -5.25 sends Amount 525 with TxnType Refund.
                    tmpAmountToPay = Math.round((totalAmount + tipAmount) * 100);
                    Intent eftIntent = new Intent("fi.seita.action.PAYMENT");
                    eftIntent.putExtra("Amount", Math.abs(tmpAmountToPay));
                    if (tmpAmountToPay < 0) {
                        eftIntent.putExtra("TxnType", "Refund");
                    } else {
                        eftIntent.putExtra("TxnType", "Payment");
                    }
                    // The payment app is started without waiting for a result here; see
                    // onCastlesInternalResponse for how the answer is handled.
                    startActivity(eftIntent);
                    return;
                }else if(targetDevice.getTerminalType() == PaymentDeviceType.SeitatechCloud) {
                    SeitaTerminal seitaTerminal;
                    // Same progress-dialog pattern as the Castles branch. Here the dialog also has
                    // a cancel button that asks the Seita terminal to abort, and an abort failure
                    // is only logged.
                    CustomProgressDialog dialog = new CustomProgressDialog(getContext());
                    try {
                        seitaTerminal = new SeitaTerminal(
                                requireActivity().getApplication(),
                                requireContext()
                        );
                        //Display process dialog on screen to disable screen for user during request to device
                        dialog.setTitle(getResources().getString(R.string.dialog_Tender_EFTDialog_title));
                        dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        dialog.setIndeterminate(true);
                        dialog.setCancelable(false);
                        dialog.showWithCancel(view -> {
                            try {
                                seitaTerminal.AbortTransaction();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Unlike the Castles branch, the Seita terminal gets the tender's Random
                        // and the amount in major units (sale plus tip) as a float, not rounded
                        // cents.
                        seitaTerminal.PayAmount(clickedTender.Random, totalAmount + tipAmount, new SeitaTerminal.SeitaCallback() {
                            @Override
                            public void onAdvice(String message) {
                                if (message != null) {
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                dialog.setMessage(message);
                                                // Once the terminal sends a status message the
                                                // cancel button is disabled, so an abort can only be
                                                // asked for before the terminal starts reporting
                                                // progress.
                                                dialog.setCancelButtonEnabled(false);
                                            }
                                        }
                                    });
                                }
                            }
                            @Override
                            public void onSuccess(SeitaTransactionResponse response) {
                                // Same recording rule as the Castles branch: the full amount with
                                // tip on the card tender plus a negative tip entry on the same
                                // tender, and the EFT detail converted from the Seita response.
                                if (response.isApproved()) {
                                    getActivity().runOnUiThread(() -> {
                                        float amountIncludingTip = totalAmount + tipAmount;
                                        try {
                                            //adding the Eft Tender - Tipamount should be deleted from the tendertotal
                                            mViewModel.transaction.addTender(clickedTender,amountIncludingTip, clickedTender,tipAmount * -1, true);
                                            mViewModel.transaction.addEFTDetail(EFTDetail.ConvertSeita(clickedTender.Random, clickedTender.Name, amountIncludingTip, response));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            dialog.dismiss();
                                            failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                            return;
                                        }
                                        mViewModel.setTransactionViewer();
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageApproved));
                                                dialog.dismiss(2000);
                                            }
                                        }
                                    });
                                } else {
                                    getActivity().runOnUiThread(() -> {
                                        if (dialog != null) {
                                            if (dialog.isShowing()) {
                                                dialog.setMessage(getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                                dialog.dismiss(2000);
                                            }
                                        }
                                        failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
                                    });
                                }
                            }
                            @Override
                            public void onFailure(final Throwable error) {
                                getActivity().runOnUiThread(() -> {
                                    // Something went wrong with the payment. It was not completed
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.setMessage(getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                            dialog.dismiss();
                                        }
                                    }
                                    failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                                });
                            }
                        });
                    }catch (Exception e) {
                        //EFT Could not be created
                        dialog.dismiss();
                        failToPayWithEFT(clickedTender,totalAmount,tipAmount,getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful));
                    }
                    return;
                }
            }
        }
        try{
            // For a ReturnProduct transaction, paying more than what remains is refused, compared
            // by absolute value since refund amounts may be negative. For example, remaining
            // -20.00 and an amount of -25.00 gives 25 > 20, so a toast is shown and nothing is
            // added.
            if(mViewModel.transaction.getCurrentTransactionDetail().TransactionType == TransactionType.ReturnProduct.getValue() && Math.abs(totalAmount) > Math.abs(mViewModel.remaining)){
                Toast.makeText(getContext(),getResources().getString(R.string.dialog_Tender_message_OverTenderingNotAllowedInRefund),Toast.LENGTH_LONG).show();
                return;
            }
            // Over-tender case: the amount paid is larger than what remains. cashBack is the
            // excess; for example remaining 8.00 and an amount of 10.00 gives 2.00. The dialog is
            // shown with the transaction total, the paid sum after this tender (already paid plus
            // 10.00), the remaining amount and that 2.00 excess, and the customer chooses between
            // tip and cash back.
            if (Math.abs(totalAmount) > Math.abs(mViewModel.remaining)){
                mViewModel.cashBack = totalAmount - mViewModel.remaining;

                float tendertotal = mViewModel.totalAmount;
                float payedSum = mViewModel.transaction.GetPayedAmount() + Math.abs(totalAmount);
                float remDiff = mViewModel.remaining;
                float cashBackamount = mViewModel.cashBack;

                showOverTenderDialog(tendertotal,payedSum, remDiff,cashBackamount,new TaskCallback<Boolean>(){
                    @Override
                    public void onSuccess(Boolean isTip) {
                        try {
                            // Tip: the whole amount goes on the chosen tender with a negative
                            // entry of the excess on the same tender, flagged true. Cash back: the
                            // negative excess goes on the cash tender from TenderRepository,
                            // flagged false. Either way the transaction total stays covered
                            // exactly. Exceptions are only logged, and the viewer is refreshed
                            // anyway.
                            if (isTip){
                                //tip
                                mViewModel.transaction.addTender(clickedTender,totalAmount,clickedTender,mViewModel.cashBack * -1 ,true);
                            }else{
                                //cashback
                                TenderRepository repository = new TenderRepository(requireActivity().getApplication());
                                // Optional.get() throws when no cash tender exists; the
                                // surrounding catch only logs it, so no cash-back entry is added
                                // in that case.
                                Tender cashTender = repository.getCashTender().get();
                                mViewModel.transaction.addTender(clickedTender,totalAmount,cashTender,mViewModel.cashBack * -1 ,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mViewModel.setTransactionViewer();
                    }
                    @Override
                    public void onFailure(Throwable error) {
                    }

                });
                // The over-tender tender is added only from the dialog callback, so the method
                // must not fall through to the final refresh, which would run before the customer
                // chooses.
                return;
            }else{
                // Exact or partial payment. A positive tip is booked like the EFT case (amount
                // plus tip, then minus tip on the same tender). Otherwise the single-entry
                // addTender overload is used.
                if(tipAmount > 0){
                    mViewModel.transaction.addTender(clickedTender,totalAmount + tipAmount,clickedTender,tipAmount * -1 ,true);
                }else{
                    mViewModel.transaction.addTender(clickedTender, totalAmount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewModel.setTransactionViewer();
    }

    /**
     * Holds the pending CastlesInternal payment between startActivity in PayAmount and
     * onCastlesInternalResponse. The fields are static, so they are shared by every instance of
     * this dialog and are not kept in the fragment's arguments.
     */
    static Tender castlesInternalTenderItem;
    static float castlesInternalAmount;
    static float castlesInternalTipAmount;
    /**
     * Receives the result of the payment app started by PayAmount. Only an Outcome of exactly
     * "Accepted" counts as success; a null or other outcome offers a retry with the stored tender,
     * amount and tip. On success the same two-entry tender rule as the other terminals is applied,
     * and exceptions while adding are logged without a retry. The viewer is refreshed afterwards
     * so checkout can complete.
     */
    public void onCastlesInternalResponse(final CastlesInternalTransactionResponse response){
        if(response.Outcome != null && response.Outcome.equals("Accepted")){
            getActivity().runOnUiThread(() -> {
                try {
                    //adding the Eft Tender - Tipamount should be deleted from the tendertotal
                    float amountIncludingTip = castlesInternalAmount + castlesInternalTipAmount;
                    mViewModel.transaction.addTender(castlesInternalTenderItem,amountIncludingTip, castlesInternalTenderItem,castlesInternalTipAmount * -1, true);
                    mViewModel.transaction.addEFTDetail(EFTDetail.ConvertCastle(castlesInternalTenderItem.Random, castlesInternalTenderItem.Name, amountIncludingTip, response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mViewModel.setTransactionViewer();
            });
        }else {
            getActivity().runOnUiThread(() -> {
                failToPayWithEFT(castlesInternalTenderItem,castlesInternalAmount,castlesInternalTipAmount,getResources().getString(R.string.dialog_Tender_EFTDialog_messageRejected));
            });
        }
    }

    /**
     * Activity-scoped view model shared with the rest of the kiosk. sendResult copies the finished
     * transaction into it before it is saved locally and sent to the cloud.
     */
    private TransactionViewModel transactionViewModel;

    /**
     * Shows OverTenderDialog unless one is already on screen. In that case it returns without
     * calling the callback, so the pending over-tender is dropped. The result on request key
     * "7000" reads OVER_TENDER_RESULT_KEY, and a missing value counts as false, which means cash
     * back. Any exception while showing the dialog goes to callback.onFailure.
     */
    public void showOverTenderDialog(float totalTendered, float tenderedAmount, float remainingAmount, float cashBackAmount, final TaskCallback<Boolean> callback) {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            Fragment existingDialog = fragmentManager.findFragmentByTag("OVER_TENDER_REQUEST_TAG");
            if (existingDialog != null) {
                // There is already a dialog displayed, don't show another one
                return;
            }
            OverTenderDialog dialog = OverTenderDialog.newInstance(totalTendered, tenderedAmount, remainingAmount, cashBackAmount);
            fragmentManager.setFragmentResultListener("7000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                    boolean isTip = result.getBoolean("OVER_TENDER_RESULT_KEY", false);
                    callback.onSuccess(isTip);
                }
            });
            dialog.show(fragmentManager.beginTransaction(), "OVER_TENDER_REQUEST_TAG");
        } catch (Exception ex) {
            callback.onFailure(ex);
        }
    }

    /**
     * Ends checkout in one of two ways, depending on how this fragment is hosted. With no Dialog
     * (shown through replaceFragment), a true result moves the transaction into the shared
     * TransactionViewModel, saves it locally, and, if it is fully paid with a non-zero total,
     * sends it to the cloud; any other case returns to KioskKeysFragment. As a dialog, it posts
     * the flag, the transaction JSON and the remaining amount under reqCode and dismisses itself.
     */
    private void sendResult(boolean modelResult){
        if(getDialog() == null) {
            if (modelResult) {
                transactionViewModel.currentTransaction = mViewModel.transaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
                // Same completion test as the transactionViewer observer, so the cloud save only
                // happens for a fully paid, non-empty transaction. The return keeps it from also
                // going back to the keys screen, because tryToSaveTransaction moves on to the
                // landing screen itself.
                if (mViewModel.remaining == 0 && mViewModel.totalAmount != 0) {
                    tryToSaveTransaction(true, false);
                    return;
                }
            }
            ((MainKioskActivity) requireActivity()).replaceFragment(new KioskKeysFragment());
        }else {
            Bundle result = new Bundle();
            result.putBoolean(KIOSK_CHECKOUT_MODEL_RESULT_KEY, modelResult);
            result.putString(KIOSK_CHECKOUT_TRANS_RESULT_KEY, Transaction.toJson(mViewModel.transaction));
            result.putFloat(KIOSK_CHECKOUT_REM_RESULT_KEY, mViewModel.remaining);
            getParentFragmentManager().setFragmentResult(reqCode, result);
            this.dismiss();
        }
    }

    /**
     * Sends the shared transaction to the cloud on a background thread while a non-cancelable
     * progress dialog blocks the screen. On success it shows the paid toast and, if a receipt came
     * back, possibly the receipt dialog, and then opens KioskLandingFragment. On failure it shows
     * an error toast and hands over to failToSaveTransaction for retry or cancel.
     * startNewTransaction is only passed on to those retry calls.
     */
    private void tryToSaveTransaction(boolean completeTransaction,boolean startNewTransaction){
        //Start Dialog
        CustomProgressDialog dialog = new CustomProgressDialog(requireContext());
        dialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        dialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        Thread thread = new Thread(() -> {
            transactionViewModel.SaveTransactionToCloud(true,null,new TaskCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult modelTrans) {
                    // The progress dialog is dismissed from the callback thread, while the toasts
                    // and navigation are posted to the UI thread.
                    dialog.dismiss();
                    requireActivity().runOnUiThread(() -> {
                        if(completeTransaction && modelTrans != null && modelTrans.Receipt != null){
                            Toast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_payedSuccessfully),Toast.LENGTH_SHORT).show();
                            // The receipt dialog is shown in kiosk mode, or when the configuration
                            // turns off the receipt output dialog; otherwise the customer goes
                            // straight to the landing screen.
                            if(PosApplication.isKiosk || !ConfigurationManager.getConfig().getShowReceiptOutputDialog())
                                transactionReceiptHandler(modelTrans.Receipt.ReceiptNumber,modelTrans);
                        }
                        transactionViewModel.setTransactionViewer();
                        ((MainKioskActivity) requireActivity()).replaceFragment(new KioskLandingFragment());
                    });
                }

                @Override
                public void onFailure(Throwable error) {
                    dialog.dismiss();
                    requireActivity().runOnUiThread(() -> {
                        Toast.makeText(requireContext(), getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();
                        failToSaveTransaction(completeTransaction, startNewTransaction,error.getMessage());
                        transactionViewModel.setTransactionViewer();
                    });
                }
            });
        });
        thread.start();
    }

    /**
     * Shows the success dialog for the saved transaction unless one with the same tag is already
     * showing. Its result on key "44000" is received but ignored; the listener only consumes it.
     */
    private void transactionReceiptHandler(int receiptNumber,PostTransactionResult modelTrans){
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment existingDialog = fragmentManager.findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG");
        if (existingDialog != null) {
            // There is already a dialog displayed, don't show another one
            return;
        }

        KioskTransactionSuccessDialog dialog = KioskTransactionSuccessDialog.newInstance(modelTrans);
        fragmentManager.setFragmentResultListener("44000", this, (requestKey, bundle) -> {
        });
        dialog.show(fragmentManager.beginTransaction(), "KIOSK_TRANS_SUCCESS_REQUEST_TAG");
    }

    /**
     * Offers to retry a failed cloud save. Yes retries only while the shared transaction is still
     * open, and a retry that throws at once re-enters this method. No asks TransactionViewModel
     * whether cancelling is allowed: if so, the transaction is cleared locally and closed and the
     * kiosk returns to the landing screen. If not, or if that check fails, an alert with only a
     * retry button is shown, so the customer cannot leave an unsaved transaction that cannot be
     * cancelled.
     */
    private void failToSaveTransaction(boolean completeTransaction,boolean startNewTransaction,String failMessage){
        FragmentManager fragmentManager = getParentFragmentManager();
        // Check if a dialog with the same tag is already shown
        Fragment existingDialog = fragmentManager.findFragmentByTag("KIOSK_TRANS_FAILED_REQUEST_TAG");
        if (existingDialog != null) {
            // There is already a dialog displayed, don't show another one
            return;
        }
        KioskTransactionFailedDialog dialog = KioskTransactionFailedDialog.newInstance(mViewModel.totalAmount);
        // Uses the same request key and tag as the EFT failure dialog, so only one of the two
        // prompts can be open at a time, and the most recent registration decides what a retry
        // does.
        fragmentManager.setFragmentResultListener("45000", this, (requestKey, bundle) -> {
            boolean keepTrying = bundle.getBoolean("KIOSK_TRANS_FAILED_MODEL_RESULT_KEY",false);
            if(keepTrying){
                //Yes
                if (transactionViewModel.IsTransactionOpen()) {
                    try {
                        tryToSaveTransaction(completeTransaction,startNewTransaction);
                    }catch (Exception e){
                        e.printStackTrace();
                        failToSaveTransaction(completeTransaction,startNewTransaction,e.getMessage());
                    }
                }
            }else{
                //No
                transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean canCancel) {
                        if (canCancel) {
                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(),transactionViewModel.currentTransaction.getCurrentRegisterNumber(),null);
                            requireActivity().runOnUiThread(() -> {
                                transactionViewModel.setTransactionViewer();
                                ((MainKioskActivity) requireActivity()).replaceFragment(new KioskLandingFragment());
                            });
                        } else {
                            new AlertDialog.Builder(requireContext(), R.style.RoundedCornerDialog)
                                    .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                    .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                    .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (di, which) -> {
                                        if (transactionViewModel.IsTransactionOpen()) {
                                            try {
                                                tryToSaveTransaction(completeTransaction,startNewTransaction);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                failToSaveTransaction(completeTransaction,startNewTransaction,e.getMessage());
                                            }
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        new AlertDialog.Builder(requireContext(), R.style.RoundedCornerDialog)
                                .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (di, which) -> {
                                    if (transactionViewModel.IsTransactionOpen()) {
                                        try {
                                            tryToSaveTransaction(completeTransaction,startNewTransaction);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            failToSaveTransaction(completeTransaction,startNewTransaction,e.getMessage());
                                        }
                                    }
                                }).show();
                    }
                });
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "KIOSK_TRANS_FAILED_REQUEST_TAG");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the base dialog and only sets the window animation style.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kiosk_checkout,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In portrait the dialog fills the screen. In landscape it takes width / 2.3 of the
        // display at full height, for example 1920 px wide gives (int) 834.78 = 834 px. The layout
        // is set only when the fragment is really shown as a dialog.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getDialog() != null) {
                requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }else{
            final int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
            final int newWidth =  (int)((double)width/2.3);
            if (getDialog() != null) {
                requireDialog().getWindow().setLayout(newWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // The view models must be ready before the list is set up, because the list listeners use
        // mViewModel. The extra setTransactionViewer call after both makes the screen draw once
        // everything is in place.
        prepareViewModel();
        prepareTransactionItemView();

        mViewModel.setTransactionViewer();

        binding.btCharge.setOnClickListener(v -> {
            // With no usable tender (see getTenderToPay) the customer only gets a toast and no
            // payment is started.
            if(tenderToPay == null){
                Toast.makeText(requireContext(),"You don'nt have an EFT payment connected to payment device to use it!",Toast.LENGTH_LONG).show();
                return;
            }
            // Charge always pays the whole remaining amount with no tip, so the over-tender dialog
            // is not reached from this button.
            PayAmount(tenderToPay, mViewModel.remaining,0f);
        });

        binding.btBack.setOnClickListener(v -> {
            // Leaving is blocked only for a partial payment: something has been paid but an amount
            // is still due. With nothing paid, or with everything paid, Back ends checkout through
            // sendResult(true).
            if (mViewModel.remaining > 0 && mViewModel.payed > 0){
                Toast.makeText(requireContext(),getResources().getString(R.string.dialog_Tender_message_incompletePayment),Toast.LENGTH_LONG).show();
                return;
            }
            sendResult(true);
        });
    }
}
