package com.zalvador.pos.ui.transactions.refund;

import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.localdata.CorrectionRepository;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.ui.transactions.refund.models.RefundTransactionLine;
import com.zalvador.pos.viewmodels.DiscountType;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RefundDialogViewModel extends AndroidViewModel {

    /**
     * Catalogue lists loaded once in the constructor. Any of them stays null if loading throws,
     * and every finder below then returns null.
     */
    public List<Tax> taxes;
    public List<Plu> plus;
    public List<Tender> tenders;
    public List<Modifier> modifiers;
    public List<Plu> addons;
    public List<Discount> discounts;
    public List<Correction> corrections;

    public List<RefundTransactionLine> sourceTransactionLines;
    public final MutableLiveData<TransactionViewerDto> destinationTransactionViewer = new MutableLiveData<>();
    public Transaction destinationTransaction;
    public TransactionDetail sourceTransaction;

    protected final Application application;
    protected final TaxRepository taxRepository;
    protected final PluRepository pluRepository;
    protected final TenderRepository tenderRepository;
    protected final ModifierRepository modifierRepository;
    protected final DiscountRepository discountRepository;
    protected final CorrectionRepository correctionRepository;


    /**
     * Builds the repositories, blocks on each read with get(), then creates an empty destination
     * transaction, so construction waits for all catalogue reads.
     */
    public RefundDialogViewModel(Application application) {
        super(application);
        this.application = application;
        taxRepository = new TaxRepository(application);
        pluRepository = new PluRepository(application);
        tenderRepository = new TenderRepository(application);
        modifierRepository = new ModifierRepository(application);
        discountRepository = new DiscountRepository(application);
        correctionRepository = new CorrectionRepository(application);

        // A failure in any read is only printed, and the lists after the failing one are left null
        // rather than aborting construction.
        try {
            taxes = taxRepository.getAllOrderById().get();
            plus = pluRepository.readAll().get();
            tenders = tenderRepository.readAll().get();
            modifiers = modifierRepository.readAll().get();
            addons = pluRepository.getAddons();
            discounts = discountRepository.readAll().get();
            corrections = correctionRepository.readAll().get();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // Needs taxes and discounts to be loaded first, because the new transaction is built from
        // them.
        initDestinationTransaction();
    }

    /**
     * Returns the first PLU whose Random equals the key. Returns null for a null or blank key, or
     * when the list is null or empty.
     */
    public Plu findPlu(String plu_Random) {
        if (plus == null || plus.size() == 0 || plu_Random == null || plu_Random.trim().equals("")) return null;
        return plus.stream().filter(p -> p.Random.equals(plu_Random)).findFirst().orElse(null);
    }

    public Tender findTender(String tender_Random) {
        if (tenders == null || tenders.size() == 0 || tender_Random == null || tender_Random.trim().equals("")) return null;
        return tenders.stream().filter(p -> p.Random.equals(tender_Random)).findFirst().orElse(null);
    }

    /**
     * Matches on Random despite the parameter name, and is also used for the lookups behind
     * "OPEN_MODIFIER" handling.
     */
    public Modifier findModifier(String index) {
        if (modifiers == null || modifiers.size() == 0 || index == null || index.trim().equals("")) return null;
        return modifiers.stream().filter(p -> p.Random.equals(index)).findFirst().orElse(null);
    }

    /**
     * Addons come from a separate query, so a Random present only in plus is not found here.
     */
    public Plu findAddon(String random) {
        if (addons == null || addons.size() == 0 || random == null || random.trim().equals("")) return null;
        return addons.stream().filter(p -> p.Random.equals(random)).findFirst().orElse(null);
    }

    public Discount findDiscount(String discount_Random) {
        if(discounts == null || discounts.size() == 0 || discount_Random == null || discount_Random.trim().equals("")) return null;
        return discounts.stream().filter(d -> d.Random.equals(discount_Random)).findFirst().orElse(null);
    }

    /**
     * Returns the first correction whose Function equals the type, or null when none is
     * configured.
     */
    public Correction findCorrection(CorrectionType type) {
        if(corrections == null || corrections.size() == 0 || type == null) return null;
        return corrections.stream().filter(c -> c.Function == type).findFirst().orElse(null);
    }

    /**
     * Replaces any earlier source. Each PLU line becomes one refund line that starts with a refund
     * quantity of 0, so nothing is refunded until a quantity is set.
     */
    public void setSourceTransaction(TransactionDetail transaction) {
        sourceTransaction = transaction;
        sourceTransactionLines  = new ArrayList<>();

        for(TransactionLine transLine : transaction.TransactionLines) {
            // Only PLU lines are refundable. Tender, discount and other top-level lines are
            // skipped here and read from sourceTransaction when needed.
            if(transLine.LineType != TransactionLineType.plu.getValueAsReporting()) continue;
            try {
                if(transLine.LinkedTransactionLines != null && transLine.LinkedTransactionLines.size() > 0) {
                    for(int i = 0; i <transLine.LinkedTransactionLines.size(); i++) {
                        // Linked lines with LineType 11 are rewritten in place on the source
                        // object as modifiers with Random "OPEN_MODIFIER". addToDestination then
                        // builds an ad-hoc Modifier from the line name instead of looking one up.
                        if(transLine.LinkedTransactionLines.get(i).LineType == 11) {
                            transLine.LinkedTransactionLines.get(i).LineType = TransactionLineType.Modifier.getValueAsReporting();
                            transLine.LinkedTransactionLines.get(i).Random = "OPEN_MODIFIER";
                        }
                    }
                }
            } catch (Exception exc) {

            }
            // An exception while rewriting linked lines is swallowed, and the PLU line is still
            // added.
            sourceTransactionLines.add(new RefundTransactionLine(transLine, false, 0));
        }
    }

    // Init new transaction for Destination transaction to move the items in
    private void initDestinationTransaction() {
        // The destination is always a ReturnProduct with DirectSell delivery, with no customer or
        // table.
        destinationTransaction = Transaction.GetNewInstance(
                taxes,
                discounts,
                TransactionType.ReturnProduct,
                DeliveryType.DirectSell,
                null,
                null
        );
        setDestinationTransactionViewer();
    }

    public void setDestinationTransactionViewer() {
        // A null destination still publishes an empty viewer, so observers always receive a value.
        TransactionViewerDto trViewer = (destinationTransaction == null)
                ? Transaction.GetEmptyViewer() : destinationTransaction.GetViewer();
        destinationTransactionViewer.setValue(trViewer);
    }

    /**
     * Collects the distinct tenders used in the source, in the order they first appear, with
     * duplicates removed by Random. A tender since removed from the catalogue is left out.
     */
    public List<Tender> getTenderMethodsFromSource() {
        List<Tender> sourceTenders = new ArrayList<Tender>();
        for(TransactionLine transLine : sourceTransaction.TransactionLines) {
            if(transLine.LineType == TransactionLineType.Tender.getValueAsReporting()) {
                Tender _tender = findTender(transLine.Random);
                if(_tender == null) continue;
                Tender foundTender = sourceTenders.stream().filter(t -> t.Random.equals(_tender.Random)).findFirst().orElse(null);
                if(foundTender == null) sourceTenders.add(_tender);
            }
        }
        return sourceTenders;
    }

    /**
     * Discounts found on one original line. A null discount means that kind was not present. An
     * open amount stays null unless the discount is open.
     */
    private static class Discounts {

        public Discount itemDiscount;
        public Float itemDiscountOpenAmount;
        public Discount transactionDiscount;
        public Float transactionDiscountOpenAmount;
        public Discount transaction2ndDiscount;
        public Float transaction2ndDiscountOpenAmount;
        public float pluPriceBeforeDiscount;

        public Discounts() {
            this.itemDiscount = null;
            this.itemDiscountOpenAmount = null;
            this.transactionDiscount = null;
            this.transactionDiscountOpenAmount = null;
            this.transaction2ndDiscount = null;
            this.transaction2ndDiscountOpenAmount = null;
        }
    }

    /**
     * Stands in for a discount since removed from the catalogue, as open modifiers are built from
     * their line: an open amount item discount with the line's name, a surcharge when it added.
     */
    private static Discount missingDiscount(TransactionLine linkedLine) {
        Discount discount = new Discount();
        discount.Random = linkedLine.Random;
        discount.Name = linkedLine.Name;
        discount.IsItem = true;
        discount.IsOpen = true;
        discount.IsAmount = true;
        discount.IsSurcharge = linkedLine.Amount > 0;
        return discount;
    }

    /**
     * For open amount discounts the stored value is per unit, so it can be scaled to any refund
     * quantity. For example, 6.00 off a line of quantity 3 is stored as 2.00.
     */
    private Discounts extractDiscountFromOriginalItem(RefundTransactionLine refundTransactionLine) throws Exception {
        Discounts discounts = new Discounts();
        List<TransactionLine> linkedLines = refundTransactionLine.transactionLine.LinkedTransactionLines
                .stream()
                .filter(l -> l.LineType == TransactionLineType.Discount.getValueAsReporting())
                .collect(Collectors.toList());
        for(TransactionLine linkedLine : linkedLines) {
            Discount discount = findDiscount(linkedLine.Random);
            // A discount since removed from the catalogue takes off (or adds) per unit what the
            // line recorded, so the refund pays back what was paid.
            if(discount == null) {
                discounts.itemDiscount = missingDiscount(linkedLine);
                discounts.itemDiscountOpenAmount = Math.abs(linkedLine.Amount) / refundTransactionLine.transactionLine.Quantity1;
                continue;
            }
            if(discount.IsItem) {
                discounts.itemDiscount = discount;
                if(discount.IsOpen) {
                    // Percentage values are kept as recorded, since they do not depend on
                    // quantity.
                    if(discount.IsPercentage) discounts.itemDiscountOpenAmount = linkedLine.Quantity1;
                    else discounts.itemDiscountOpenAmount = linkedLine.Quantity1 / refundTransactionLine.transactionLine.Quantity1;
                }
            }
            if(discount.IsTransaction) {
                discounts.transactionDiscount = discount;
                if(discount.IsOpen) {
                    if(discount.IsPercentage) discounts.transactionDiscountOpenAmount = linkedLine.Quantity1;
                    else discounts.transactionDiscountOpenAmount = linkedLine.Quantity1 / refundTransactionLine.transactionLine.Quantity1;
                }
            }
            if(discount.Is2ndTransaction) {
                discounts.transaction2ndDiscount = discount;
                if(discount.IsOpen) {
                    if(discount.IsPercentage) discounts.transaction2ndDiscountOpenAmount = linkedLine.Quantity1;
                    else discounts.transaction2ndDiscountOpenAmount = linkedLine.Quantity1 / refundTransactionLine.transactionLine.Quantity1;
                }
            }
        }
        // Uses the price before discount, so that re-applying the discounts below does not reduce
        // the price twice.
        discounts.pluPriceBeforeDiscount = destinationTransaction.calcPriceBeforeDiscount(refundTransactionLine.transactionLine);

        return discounts;
    }

    /**
     * Adds a new Refund correction for the line at refundQuantity, then copies its modifiers,
     * addons and discounts onto it.
     */
    private void addToDestination(RefundTransactionLine refundTransactionLine) throws Exception {
        Discounts discounts = extractDiscountFromOriginalItem(refundTransactionLine);
        Plu plu = findPlu(refundTransactionLine.transactionLine.Random);

        float qty = (float) refundTransactionLine.refundQuantity;
        Correction foundCorrection =  findCorrection(CorrectionType.Refund);
        // The correction item wraps the PLU as its first linked line. Modifiers, addons and the
        // item discount attach to that inner line, not to the correction.
        TransactionItemDto linkedItemAdded = destinationTransaction.addCorrectionWithPlu(
                foundCorrection,
                plu,
                qty,
                discounts.pluPriceBeforeDiscount
        ).LinkedLines.get(0);
        //Handle Modifiers&Addons
        for(TransactionLine modifierTransLine : refundTransactionLine.transactionLine.LinkedTransactionLines ) {
            if(modifierTransLine.LineType == TransactionLineType.Modifier.getValueAsReporting()) {
                //Handle OPEN_Modifier transaction lines
                Modifier modifier = null;
                // Marker set in setSourceTransaction for open modifiers. These have no catalogue
                // entry, so only the name is carried over.
                if(modifierTransLine.Random.equals("OPEN_MODIFIER")) {
                    modifier = new Modifier();
                    modifier.Random = "OPEN_MODIFIER";
                    modifier.Name = modifierTransLine.Name;
                } else {
                    modifier = findModifier(modifierTransLine.Random);
                }
                destinationTransaction.addModifier(modifier, linkedItemAdded);
            } else if(modifierTransLine.LineType == TransactionLineType.Addon.getValueAsReporting()) {
                Plu addon = findAddon(modifierTransLine.Random);
                float addonBeforeDiscount = destinationTransaction.calcPriceBeforeDiscount(modifierTransLine);
                // Addon quantity per unit of the parent, truncated to an int. Addon quantity 6 on
                // PLU quantity 3 gives 2, and 5 on 2 gives 2. A parent quantity of 0 gives 0
                // instead of dividing by zero.
                int addonQty = (refundTransactionLine.transactionLine.Quantity1 != 0) ? (int) (modifierTransLine.Quantity1 / refundTransactionLine.transactionLine.Quantity1) : 0;
                destinationTransaction.addAddon(addon, linkedItemAdded, addonBeforeDiscount, addonQty);
            }
        }
        //Handle Discount
        if(discounts.itemDiscount != null) {
            if(discounts.itemDiscount.IsOpen && discounts.itemDiscount.IsAmount)
                discounts.itemDiscountOpenAmount = qty * discounts.itemDiscountOpenAmount;
            destinationTransaction.applyDiscount(
                    discounts.itemDiscount,
                    discounts.itemDiscountOpenAmount,
                    linkedItemAdded
            );
        }
        if(discounts.transactionDiscount != null) {
            destinationTransaction.applyTransactionDiscount(
                    discounts.transactionDiscount,
                    discounts.transactionDiscountOpenAmount,
                    DiscountType.Transaction
            );
        }
        if(discounts.transaction2ndDiscount != null) {
            destinationTransaction.applyTransactionDiscount(
                    discounts.transaction2ndDiscount,
                    discounts.transaction2ndDiscountOpenAmount,
                    DiscountType.SecondTransaction
            );
        }
    }

    /**
     * Refunds one source line. If a matching Refund correction for the same PLU already exists,
     * its quantity is recomputed instead of adding another line.
     */
    public void refundItem(RefundTransactionLine refundTransactionLine) throws Exception {
        //Check handling a existing Plu or not
        List<TransactionItemDto> existingPlus = destinationTransaction.getCurrentTransactionDetail().TransactionItems
                .stream()
                .filter(
                        t -> t.DataType == TransactionLineType.Correction.getValue()
                                &&  t.LinkedLines.get(0).DataType == TransactionLineType.plu.getValue()
                                && t.LinkedLines.get(0).DataRandom.equals(refundTransactionLine.transactionLine.Random)
                )
                .collect(Collectors.toList());

        if(existingPlus.size() != 0) {
            //Search similar PluAdded
            TransactionItemDto existingPlu = null;
            for(TransactionItemDto currentExistingPluAdded : existingPlus) {
                // AreMatched picks the first candidate equivalent to this source line. Same PLU
                // with different contents falls through to a new correction.
                if(destinationTransaction.AreMatched(
                        currentExistingPluAdded.LinkedLines.get(0),
                        refundTransactionLine.transactionLine
                )) {
                    existingPlu = currentExistingPluAdded;
                    break;
                }
            }
            if(existingPlu != null) {
                // The quantity is set to the sum over all matching source lines rather than
                // incremented, so calling this again for the same line does not double-count. For
                // example, two matching lines set to 1 and 2 give 3.
                float sumOfQty = 0;

                //Find sum of qty for updating the plu total quantity property
                String existingPluRandom = existingPlu.LinkedLines.get(0).DataRandom;
                List<RefundTransactionLine> allSamePlu = sourceTransactionLines
                        .stream()
                        .filter(l -> l.transactionLine.LineType == TransactionLineType.plu.getValueAsReporting() && l.transactionLine.Random.equals(existingPluRandom))
                        .collect(Collectors.toList());

                for(RefundTransactionLine item : allSamePlu) {
                    boolean areMatched = destinationTransaction.AreMatched(existingPlu.LinkedLines.get(0), item.transactionLine);
                    if(areMatched) {
                        // refundQuantity is an int, so the sum holds whole units only.
                        sumOfQty += item.refundQuantity;
                    }
                }

                Discounts discounts = extractDiscountFromOriginalItem(refundTransactionLine);

                // Resizing must come before the discounts are re-applied below, since the open
                // amounts are scaled to the new total quantity.
                destinationTransaction.changeQuantityCorrectionOnPlu(existingPlu, sumOfQty);

                // Find plu Destination transaction and add discounts
                TransactionItemDto destAddedPlu = existingPlu.LinkedLines.stream().filter(l -> l.DataType == TransactionLineType.plu.getValue()).findFirst().orElse(null);

                //Handle Discount
                if(discounts.itemDiscount != null) {
                    // A per-unit open amount is scaled to the merged quantity. With 2.00 per unit
                    // and sumOfQty 3, the discount becomes 6.00. Percentages are left as recorded.
                    if(discounts.itemDiscount.IsOpen && discounts.itemDiscount.IsAmount)
                        discounts.itemDiscountOpenAmount = sumOfQty * discounts.itemDiscountOpenAmount;
                    destinationTransaction.applyDiscount(
                            discounts.itemDiscount,
                            discounts.itemDiscountOpenAmount,
                            destAddedPlu
                    );
                }
                if(discounts.transactionDiscount != null) {
                    if(discounts.transactionDiscount.IsOpen && discounts.transactionDiscount.IsAmount)
                        discounts.transactionDiscountOpenAmount = sumOfQty * discounts.transactionDiscountOpenAmount;
                    destinationTransaction.applyTransactionDiscount(
                            discounts.transactionDiscount,
                            discounts.transactionDiscountOpenAmount,
                            DiscountType.Transaction
                    );
                }
                if(discounts.transaction2ndDiscount != null) {
                    if(discounts.transaction2ndDiscount.IsOpen && discounts.transaction2ndDiscount.IsAmount)
                        discounts.transaction2ndDiscountOpenAmount = sumOfQty * discounts.transaction2ndDiscountOpenAmount;
                    destinationTransaction.applyTransactionDiscount(
                            discounts.transaction2ndDiscount,
                            discounts.transaction2ndDiscountOpenAmount,
                            DiscountType.SecondTransaction
                    );
                }

            } else {
                addToDestination(refundTransactionLine);
            }
        } else  {
            addToDestination(refundTransactionLine);
        }
    }

    /**
     * Refunds every PLU line of the transaction at its full quantity and then starts payment with
     * the first tender used in the source.
     */
    public void refundTransaction(
            AppCompatActivity activity,
            TransactionDetail transactionDetail,
            TaskCallback<Boolean> callback
    ) throws Exception {
        setSourceTransaction(transactionDetail);

        for(RefundTransactionLine refundLine : sourceTransactionLines) {
            // The cast drops any fractional part, so a quantity of 1.5 is refunded as 1.
            refundLine.refundQuantity = (int) refundLine.transactionLine.Quantity1;
            refundItem(refundLine);
        }
        setDestinationTransactionViewer();
        // Throws if the source has no tender line.
        Tender method = getTenderMethodsFromSource().get(0);
        PayAmount(
                activity,
                method,
                destinationTransaction.GetViewer().Total,
                null,
                null,
                callback
        );
    }

    /**
     * Hands the destination to the shared TenderDialogViewModel with nothing yet paid. On success
     * it saves through TransactionViewModel; on rejection or failure the user can retry with the
     * same arguments.
     */
    private void PayAmount(
            AppCompatActivity activity,
            Tender item,
            float amount,
            AccountingCustomer customer,
            String barcodeDataString,
            TaskCallback<Boolean> callback
    ) {
        TenderDialogViewModel tenderViewModel =
                new ViewModelProvider(activity)
                        .get(TenderDialogViewModel.class);
        TransactionViewModel transactionViewModel =
                new ViewModelProvider(activity).get(TransactionViewModel.class);
        // These fields are reset on every call, so a retry from the dialogs starts again from the
        // full amount.
        tenderViewModel.transaction = destinationTransaction;
        tenderViewModel.totalAmount = amount;
        tenderViewModel.remaining = amount;
        tenderViewModel.payed = 0F;
        tenderViewModel.PayAmountFunction(
                activity,
                item,
                0f,
                customer,
                barcodeDataString,
                null,
                new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isAllPayed) {
                        // A payment that is not fully covered is treated as rejected. The user can
                        // only retry or dismiss; the callback is not called.
                        if(!isAllPayed) {
                            activity.runOnUiThread(() -> {
                                new AlertDialog.Builder(activity)
                                        .setTitle(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_title))
                                        .setMessage(getApplication().getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected))
                                        .setPositiveButton(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                                (diag, which) -> PayAmount(activity, item, amount, customer, barcodeDataString, callback))
                                        .setNegativeButton(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_negative)
                                                , (dialog, which) -> {})
                                        .show();

                            });
                        } else {
                            // The refund becomes the current transaction of the activity-scoped
                            // TransactionViewModel, so the local save and the cloud save act on
                            // it.
                            transactionViewModel.currentTransaction = tenderViewModel.transaction;
                            transactionViewModel.saveTransactionLocal();
                            tryToSaveTransaction(
                                        activity,
                                        transactionViewModel,
                                        true,
                                        false,
                                        callback
                            );
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Voucher failures only show a toast with no retry. Other tenders get a
                        // dialog that can call PayAmount again.
                        if(item.IsVoucher) {
                            activity.runOnUiThread(() -> {
                                CustomToast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                            });
                        } else {
                            activity.runOnUiThread(() -> {
                                new AlertDialog.Builder(activity)
                                        .setTitle(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_title))
                                        .setMessage(t.getMessage())
                                        .setPositiveButton(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                                (diag, which) -> PayAmount(activity, item, amount, customer, barcodeDataString, callback))
                                        .setNegativeButton(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_negative)
                                                , (dialog, which) -> {})
                                        .show();
                            });
                        }
                    }
                }
        );
    }

    /**
     * Sends the current transaction to the cloud on a worker thread behind a non-cancelable
     * progress dialog. UI work is posted back with runOnUiThread.
     */
    private void tryToSaveTransaction(
            AppCompatActivity activity,
            TransactionViewModel transactionViewModel,
            boolean printReceipt,
            boolean setNewTable,
            TaskCallback<Boolean> callback
    ) {

        Log.d("MA", "tryToSaveTransaction() called with: handleReceiptPrint = [" + printReceipt + "], processNewTableAfterSave = [" + setNewTable + "]");

        CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
        progressDialog.setTitle(getApplication().getResources().getString(R.string.global_serverSendingDialog_title));
        progressDialog.setMessage(getApplication().getResources().getString(R.string.global_serverSendingDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Thread backgroundThread = new Thread(() -> transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
            @Override
            public void onSuccess(PostTransactionResult postTransactionResult) {
                progressDialog.dismiss();
                activity.runOnUiThread(() -> {

                    // The success toast is shown only when a receipt was returned and printing was
                    // requested.
                    if (printReceipt && postTransactionResult != null && postTransactionResult.Receipt != null) {
                        Toast.makeText(
                                activity,
                                getApplication().getResources().getString(R.string.activity_main_message_payedSuccessfully),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                    transactionViewModel.setTransactionViewer();

                    // Called on the UI thread after the viewer is refreshed.
                    callback.onSuccess(true);

                });
            }

            @Override
            public void onFailure(Throwable t) {
                progressDialog.dismiss();
                activity.runOnUiThread(() -> {
                    Toast.makeText(
                            activity,
                            getApplication().getResources().getString(R.string.global_serverRequestSendingError_message),
                            Toast.LENGTH_SHORT
                    ).show();
                    // Failure offers retry or cancel. The callback is called only from there, or
                    // from a later successful save.
                    failToSaveTransaction(
                                activity,
                                transactionViewModel,
                                printReceipt,
                                setNewTable,
                                t.getMessage(),
                                callback
                    );
                    transactionViewModel.setTransactionViewer();
                });
            }
        }));
        backgroundThread.start();
    }

    private void transactionReceiptHandler(
            AppCompatActivity activity,
            int transactionReceiptNumber,
            PostTransactionResult postTransactionResult,
            TaskCallback<Boolean> callback
    ) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String dialogTag = "TRANS_RECEIPT_REQUEST_TAG";
        // Does not open a second receipt dialog while one with this tag is still showing.
        if(fm.findFragmentByTag(dialogTag) != null) {
            return;
        }
        TransactionReceiptDialog transactionReceiptDialog = TransactionReceiptDialog.newInstance(postTransactionResult);
        fm.setFragmentResultListener("32000", activity, (requestKey, result) -> {
        });
        transactionReceiptDialog.show(fm.beginTransaction(), dialogTag);
    }

    /**
     * Retry or cancel dialog for a failed cloud save. Retries happen only while the transaction is
     * still open.
     */
    private void failToSaveTransaction(
            AppCompatActivity activity,
            TransactionViewModel transactionViewModel,
            boolean printReceipt,
            boolean setNewTable,
            String errorMessage,
            TaskCallback<Boolean> callback
    ) {
        new AlertDialog.Builder(activity)
                .setTitle(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_title))
                .setMessage(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_message) + "\n" + errorMessage)
                .setPositiveButton(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_positive)
                        , (dialog, which) -> {
                            // Retries only while the transaction is still open. Otherwise the
                            // dialog just closes and the callback is not called.
                            if(transactionViewModel.IsTransactionOpen()) {
                                try {
                                    tryToSaveTransaction(
                                            activity,
                                            transactionViewModel,
                                            printReceipt,
                                            setNewTable,
                                            callback

                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    failToSaveTransaction(activity, transactionViewModel, printReceipt, setNewTable, e.getMessage(), callback);
                                }
                            }
                        })
                .setNegativeButton(getApplication().getResources().getString(R.string.activity_main_failToSaveDialog_negative)
                        , (dialog, which) -> transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // Cancelling is allowed: the local copy is cleared and closed, and
                                // the callback reports false.
                                if(result) {
                                    transactionViewModel.ClearTransactionFormLocalAndCloseIt(
                                            transactionViewModel.currentTransaction.getCurrentTransactionNumber(),
                                            transactionViewModel.currentTransaction.getCurrentRegisterNumber(),
                                            null
                                    );
                                    activity.runOnUiThread(() -> {
                                        transactionViewModel.setTransactionViewer();

                                    });
                                    callback.onSuccess(false);
                                } else {
                                    // Cancelling is refused: the only option left is to retry the
                                    // save.
                                    new AlertDialog.Builder(activity)
                                            .setTitle(getApplication().getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                            .setMessage(getApplication().getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                            .setPositiveButton(getApplication().getResources().getString(R.string.activity_main_failToCancelDialog_positive)
                                                    , (diag, which) -> {
                                                        if(transactionViewModel.IsTransactionOpen()) {
                                                            try {
                                                                tryToSaveTransaction(
                                                                        activity,
                                                                        transactionViewModel,
                                                                        printReceipt,
                                                                        setNewTable,
                                                                        callback
                                                                );
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                failToSaveTransaction(activity, transactionViewModel, printReceipt, setNewTable, e.getMessage(), callback);
                                                            }
                                                        }
                                            }).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // The cancel check itself failed, so the user is left with the
                                // retry option, as when cancelling is refused.
                                new AlertDialog.Builder(activity)
                                        .setTitle(getApplication().getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                        .setMessage(getApplication().getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                        .setPositiveButton(getApplication().getResources().getString(R.string.activity_main_failToCancelDialog_positive)
                                                , (diag, which) -> {
                                                    if(transactionViewModel.IsTransactionOpen()) {
                                                        try {
                                                            tryToSaveTransaction(
                                                                    activity,
                                                                    transactionViewModel,
                                                                    printReceipt,
                                                                    setNewTable,
                                                                    callback
                                                            );
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            failToSaveTransaction(activity, transactionViewModel, printReceipt, setNewTable, e.getMessage(), callback);
                                                        }
                                                    }
                                                }).show();

                            }
                        }))
                .show();
    }

    /**
     * Same extraction as above, but the target transaction is passed in. It works from the
     * original line at its full quantity, with no refund line involved.
     */
    private Discounts extractDiscountFromOriginalItem(Transaction destinationTransaction, TransactionLine orignialTransactionLine) throws Exception {
        Discounts discounts = new Discounts();
        List<TransactionLine> linkedLines = orignialTransactionLine.LinkedTransactionLines
                .stream()
                .filter(l -> l.LineType == TransactionLineType.Discount.getValueAsReporting())
                .collect(Collectors.toList());
        for(TransactionLine linkedLine : linkedLines) {
            Discount discount = findDiscount(linkedLine.Random);
            if(discount == null) {
                discounts.itemDiscount = missingDiscount(linkedLine);
                discounts.itemDiscountOpenAmount = Math.abs(linkedLine.Amount) / orignialTransactionLine.Quantity1;
                continue;
            }
            if(discount.IsItem) {
                discounts.itemDiscount = discount;
                if(discount.IsOpen) {
                    if(discount.IsPercentage) discounts.itemDiscountOpenAmount = linkedLine.Quantity1;
                    else discounts.itemDiscountOpenAmount = linkedLine.Quantity1 / orignialTransactionLine.Quantity1;
                }
            }
            if(discount.IsTransaction) {
                discounts.transactionDiscount = discount;
                if(discount.IsOpen) {
                    if(discount.IsPercentage) discounts.transactionDiscountOpenAmount = linkedLine.Quantity1;
                    else discounts.transactionDiscountOpenAmount = linkedLine.Quantity1 / orignialTransactionLine.Quantity1;
                }
            }
            if(discount.Is2ndTransaction) {
                discounts.transaction2ndDiscount = discount;
                if(discount.IsOpen) {
                    if(discount.IsPercentage) discounts.transaction2ndDiscountOpenAmount = linkedLine.Quantity1;
                    else discounts.transaction2ndDiscountOpenAmount = linkedLine.Quantity1 / orignialTransactionLine.Quantity1;
                }
            }
        }
        discounts.pluPriceBeforeDiscount = destinationTransaction.calcPriceBeforeDiscount(orignialTransactionLine);

        return discounts;
    }

    /**
     * Re-adds the original line as a normal sale PLU, not a correction, at its original quantity,
     * with its modifiers, addons and discounts.
     */
    private void addToDestination(Transaction destinationTransaction, TransactionLine orignialTransactionLine) throws Exception {
        Discounts discounts = extractDiscountFromOriginalItem(destinationTransaction, orignialTransactionLine);
        Plu plu = findPlu(orignialTransactionLine.Random);

        float qty = orignialTransactionLine.Quantity1;
        TransactionItemDto linkedItemAdded = destinationTransaction.addPlu(
                plu,
                qty,
                discounts.pluPriceBeforeDiscount
        );
        //Handle Modifiers&Addons
        for(TransactionLine modifierTransLine : orignialTransactionLine.LinkedTransactionLines ) {
            if(modifierTransLine.LineType == TransactionLineType.Modifier.getValueAsReporting()) {
                //Handle OPEN_Modifier transaction lines
                Modifier modifier = null;
                if(modifierTransLine.Random.equals("OPEN_MODIFIER")) {
                    modifier = new Modifier();
                    modifier.Random = "OPEN_MODIFIER";
                    modifier.Name = modifierTransLine.Name;
                } else {
                    modifier = findModifier(modifierTransLine.Random);
                }
                destinationTransaction.addModifier(modifier, linkedItemAdded);
            } else if(modifierTransLine.LineType == TransactionLineType.Addon.getValueAsReporting()) {
                Plu addon = findAddon(modifierTransLine.Random);
                float addonBeforeDiscount = destinationTransaction.calcPriceBeforeDiscount(modifierTransLine);
                // Same per-unit addon quantity as in refunds, but divided by the quantity being
                // added here.
                int addonQty = (qty != 0) ? (int) (modifierTransLine.Quantity1 / qty) : 0;
                destinationTransaction.addAddon(addon, linkedItemAdded, addonBeforeDiscount, addonQty);
            }
        }
        //Handle Discount
        if(discounts.itemDiscount != null) {
            if(discounts.itemDiscount.IsOpen && discounts.itemDiscount.IsAmount)
                discounts.itemDiscountOpenAmount = qty * discounts.itemDiscountOpenAmount;
            destinationTransaction.applyDiscount(
                    discounts.itemDiscount,
                    discounts.itemDiscountOpenAmount,
                    linkedItemAdded
            );
        }
        if(discounts.transactionDiscount != null) {
            destinationTransaction.applyTransactionDiscount(
                    discounts.transactionDiscount,
                    discounts.transactionDiscountOpenAmount,
                    DiscountType.Transaction
            );
        }
        if(discounts.transaction2ndDiscount != null) {
            destinationTransaction.applyTransactionDiscount(
                    discounts.transaction2ndDiscount,
                    discounts.transaction2ndDiscountOpenAmount,
                    DiscountType.SecondTransaction
            );
        }
    }

    /**
     * Opens the selected table, copies every PLU line of the old transaction into it, saves
     * locally and sends it to the cloud.
     */
    public void repeatTransaction(
            AppCompatActivity activity,
            TransactionViewModel transactionViewModel,
            TransactionDetail transactionDetail,
            PbDetail selectedTable,
            TaskCallback<Boolean> callback
    ) {

        CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
        progressDialog.setTitle(getApplication().getResources().getString(R.string.activity_main_CheckingTableDialog_title));
        progressDialog.setMessage(getApplication().getResources().getString(R.string.activity_main_CheckingTableDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {

            // The table number is trimmed and lowercased before checkout. The items are still
            // added when setTable returns false.
            boolean result = transactionViewModel
                        .setTable(transactionViewModel
                            .checkoutTable(0, selectedTable.PbNumber.trim().toLowerCase()));
            for(TransactionLine transLine : transactionDetail.TransactionLines) {
                if(transLine.LineType == TransactionLineType.plu.getValueAsReporting()) {
                    addToDestination(transactionViewModel.currentTransaction, transLine);
                }
            }
            // The viewer is refreshed and the local save happens before the cloud save starts.
            transactionViewModel.setTransactionViewer();
            transactionViewModel.saveTransactionLocal();
            Thread backgroundThread = new Thread(() -> transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult postTransactionResult) {
                    progressDialog.dismiss();
                    activity.runOnUiThread(() -> {

                        if (postTransactionResult != null && postTransactionResult.Receipt != null) {
                            Toast.makeText(
                                    activity,
                                    getApplication().getResources().getString(R.string.dialog_EjreportViewer_message_payedSuccessfully),
                                    Toast.LENGTH_SHORT
                            ).show();
                            // The receipt dialog is shown only when the configuration asks for it
                            // and a receipt was returned.
                            if(ConfigurationManager.getConfig().getShowReceiptOutputDialog()) {
                                transactionReceiptHandler(activity,
                                        postTransactionResult.Receipt.ReceiptNumber,
                                        postTransactionResult,
                                        callback);
                            }

                        }
                        callback.onSuccess(true);

                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    progressDialog.dismiss();
                    activity.runOnUiThread(() -> {
                        Toast.makeText(
                                activity,
                                getApplication().getResources().getString(R.string.global_serverRequestSendingError_message),
                                Toast.LENGTH_SHORT
                        ).show();
                        callback.onFailure(t);

                    });
                }
            }));
            backgroundThread.start();
            // Reported only after the items were added and the save was started.
            if (!result) {
                Toast.makeText(
                        activity,
                        getApplication().getResources().getString(R.string.activity_main_message_errorWhileOpenTable),
                        Toast.LENGTH_SHORT
                ).show();
            }

        } catch (Exception e) {
            Toast.makeText(
                    activity,
                    getApplication().getResources().getString(R.string.activity_main_message_errorWhileOpenTable)
                            + "\n" + e.getMessage(),
                    Toast.LENGTH_LONG
            ).show();
            callback.onFailure(e);
        } finally {
            // The finally block runs as soon as the save thread starts, so the dialog may already
            // be closed before the cloud save returns.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
