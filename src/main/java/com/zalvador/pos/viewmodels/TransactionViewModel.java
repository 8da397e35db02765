/*
 * Manages one point-of-sale transaction: it opens a new or stored transaction, attaches a table
 * and merges that table's earlier transactions, then parks, clears, uploads or reprints it. Tax,
 * discount and correction lists are loaded once in the constructor, and the tax and discount lists
 * are passed to every Transaction it creates. currentTransaction is the shared state that nearly
 * every method reads, and CloseTransaction only drops that reference. An upload first saves the
 * transaction locally, then sends it, or the table's transactions, through the inherited send
 * methods, writes a save entry to the electronic journal, clears the local copy when asked and
 * prints. transactionViewer shows the UI a summary of currentTransaction, but it changes only when
 * setTransactionViewer is called.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionTracker;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.EJOperationAction;
import com.zalvador.pos.localdata.models.EJOperationType;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.PbDetailStatus;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItemExtended;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.peripherals.cds.CustomerDisplayManager;
import com.zalvador.pos.repository.backoffice.PluRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.CorrectionRepository;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.EJLogUtils;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.List;

/**
 * A single instance carries one open transaction at a time; opening another one replaces
 * currentTransaction, and the previous table is unlocked first.
 */
public class TransactionViewModel extends BaseTransactionViewModel {
    /**
     * Null means no transaction is open. IsTransactionOpen and IsEmptyTransaction handle null, but
     * SaveTransactionToCloud, ClearCurrentTransactionItemsFormLocal, repeatTransaction,
     * CanCancelOnFail and CanEditLine dereference it directly, so a transaction must be opened
     * before they are called.
     */
    public Transaction currentTransaction = null;
    protected final PluRepo pluRepo;
    protected final PluRepository pluRepository;
    protected final TaxRepository taxRepository;
    protected final DiscountRepository discountRepository;
    protected final CorrectionRepository correctionRepository;

    /**
     * Filled once in the constructor. If a read throws there, this list and every list read after
     * it stay null.
     */
    public List<Tax> taxes;
    public List<Discount> discounts;
    public List<Correction> corrections;

    /**
     * setValue is the LiveData main-thread setter, so setTransactionViewer has to be called on the
     * main thread.
     */
    public final MutableLiveData<TransactionViewerDto> transactionViewer = new MutableLiveData<>();
    /**
     * Observes the number of stored transaction details whose status is Temp. It is created once,
     * so observers keep following the same query.
     */
    private final LiveData<Integer> tempTransactionsCount;

    public LiveData<Integer> getTempTransactionsCount() {
        return tempTransactionsCount;
    }

    public TransactionViewModel(Application application) {
        super(application);
        pluRepo = new PluRepo(application);
        pluRepository = new PluRepository(application);
        taxRepository = new TaxRepository(application);
        discountRepository = new DiscountRepository(application);
        correctionRepository = new CorrectionRepository(application);
        try {
            // Each get() blocks the constructor until that repository read completes. One failing
            // read skips the reads after it, because all three share one try block.
            taxes = taxRepository.getAllOrderById().get();
            discounts = discountRepository.readAll().get();
            corrections = correctionRepository.readAll().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tempTransactionsCount = transactionDetailRepository.getCountByStatusObserve(TransactionStatus.Temp);
        // currentTransaction is still null at this point, so the first value published is the
        // empty viewer from Transaction.GetEmptyViewer.
        setTransactionViewer();
    }

    /**
     * Rebuilds the summary from the current state and publishes it. Changes to currentTransaction
     * reach observers only after this is called again.
     */
    public void setTransactionViewer() {
        TransactionViewerDto transactionViewerTemp;
        if (currentTransaction == null) transactionViewerTemp = Transaction.GetEmptyViewer();
        else transactionViewerTemp = currentTransaction.GetViewer();

        transactionViewer.setValue(transactionViewerTemp);
    }

    @Deprecated(since = "Useless Now, To Delete")
    public void FetchFullItemIfNeeded(Plu plu, TaskCallback<Plu> callback) {
        if (plu.IsFullSynced) {
            callback.onSuccess(plu);
            return;
        }
        // Requests the full item from the back office by the configured branch id and plu.Random.
        // On success it copies every field except those in Plu.ignoreFieldsWhenMapFromFullItem
        // into the local plu, marks it synced and persists it before passing it on.
        pluRepo.GetFullItem(ConfigurationManager.getConfig().getBranch().Id, plu.Random, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.backoffice.models.Plu>() {
            @Override
            public void onSuccess(com.zalvador.pos.dataservices.backoffice.models.Plu item) {
                try {
                    Mapper.copy(item, plu, Plu.ignoreFieldsWhenMapFromFullItem);
                    plu.IsFullSynced = true;
                    pluRepository.updateItem(plu).get();
                    callback.onSuccess(plu);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * The lookup is synchronous, so the callback runs on the calling thread before this method
     * returns. A null, empty or whitespace-only barcode and an unknown EAN both end in onFailure
     * with "Item Not Found!".
     */
    public void FetchItemByScanner(String barcode, TaskCallback<Plu> callback) {
        try {
            if (barcode == null || barcode.trim().equals("")) throw new Exception("Item Not Found!");
            Plu plu = pluRepository.FindByEAN(barcode);

            if (plu == null) throw new Exception("Item Not Found!");
            callback.onSuccess(plu);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    @Override
    public void CloseTransaction() {
        currentTransaction = null;
    }

    /**
     * Looks up the pair (transactionNumber, register). When no stored detail exists, it creates a
     * fresh transaction; otherwise it restores the stored detail with its extended items. The
     * table argument is used only for the journal entry, with type Table and its PbNumber when
     * given and type Transaction otherwise, and action New or Open; setTable attaches the table
     * itself. Exceptions are only printed, so on failure currentTransaction may still hold the
     * previous transaction.
     */
    public void OpenTransaction(int transactionNumber, int register, PbDetail table, TransactionType transactionType, DeliveryType deliveryType) {
        try {
            if (currentTransaction != null && currentTransaction.getCurrentTable() != null)
                unlockTable(currentTransaction.getCurrentTableAsModel(), null, null);
            TransactionDetail transactionDetail = transactionDetailRepository.findById(transactionNumber, register);
            List<TransactionItemExtended> transactionItems = transactionItemRepository.findExtendedByTransactionDetail(transactionNumber, register);

            boolean isNewTransaction = transactionDetail == null;

            if (isNewTransaction)
                currentTransaction = Transaction.GetNewInstance(taxes, discounts, transactionType, deliveryType, null, null);
            else
                currentTransaction = Transaction.GetNewInstance(taxes, discounts, transactionType, deliveryType, transactionDetail, transactionItems);

            if (table == null) {
                if (isNewTransaction)
                    EJLogUtils.putEJLog(EJOperationType.Transaction, EJOperationAction.New, "", "", null, null, null, null, null, null);
                else
                    EJLogUtils.putEJLog(EJOperationType.Transaction, EJOperationAction.Open, "", "", null, null, null, null, null, null);
            } else if (isNewTransaction)
                EJLogUtils.putEJLog(EJOperationType.Table, EJOperationAction.New, table.PbNumber, "", null, null, null, null, null, null);
            else
                EJLogUtils.putEJLog(EJOperationType.Table, EJOperationAction.Open, table.PbNumber, "", null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking variant. A null table returns false without touching any state. With no open
     * transaction, it first opens a cash sale of delivery type Table with -1 as both transaction
     * number and register.
     */
    public boolean setTable(PbDetail table) throws Exception {
        if (table == null) return false;
        try {
            if (currentTransaction == null)
                OpenTransaction(-1, -1, table, TransactionType.CashSale, DeliveryType.Table);
            currentTransaction.setTable(table);
            // get() blocks until the single table is synced from the server by PbNumber; the local
            // lookups below use LoweredPbNumber instead.
            boolean isTable = pbDetailRepo.SyncOneTableToLocalDatabase(table.PbLevel, table.PbNumber).get();
            // The table's earlier transactions and their items are loaded only when the sync
            // reports true. If it reports false, the method returns false, although the table has
            // already been set on the transaction.
            if (isTable) {
                List<TransactionDetail> transactions = transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
                List<TransactionItemExtended> transactionItems = transactionItemRepository.findExtendedByPbDetail(table.PbLevel, table.LoweredPbNumber);
                currentTransaction.setOldTransactions(transactions, transactionItems);
            }
            return isTable;
        } catch (Exception e) {
            // The rethrown exception keeps only the message, so the original exception type and
            // stack trace are lost to the caller.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Callback variant of setTable. A null table returns without ever calling the callback, and
     * the caller must allow for that.
     */
    public void setTable(PbDetail table, TaskCallback<Boolean> callback) {
        if (table == null) return;
        try {
            if (currentTransaction == null)
                OpenTransaction(-1, -1, table, TransactionType.CashSale, DeliveryType.Table);
            currentTransaction.setTable(table);
            pbDetailRepo.SyncOneTableToLocalDatabase(table.PbLevel, table.PbNumber, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    try {
                        List<TransactionDetail> transactions = transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
                        List<TransactionItemExtended> transactionItems = transactionItemRepository.findExtendedByPbDetail(table.PbLevel, table.LoweredPbNumber);
                        currentTransaction.setOldTransactions(transactions, transactionItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(item);
                }

                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            });
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * False when no transaction exists, otherwise whatever Transaction.IsTransactionActive
     * reports.
     */
    public boolean IsTransactionOpen() {
        return currentTransaction != null && currentTransaction.IsTransactionActive();
    }

    /**
     * True when no transaction exists, so "nothing open" counts as empty.
     */
    public boolean IsEmptyTransaction() {
        return currentTransaction == null || currentTransaction.IsEmptyTransaction();
    }

    /**
     * A table transaction is uploaded with clearLocalAfterSave set and callbacks that do nothing,
     * and any other transaction is only saved locally. SaveTransactionToCloud waits on get() for
     * its sends, so the upload has finished before CloseTransaction runs. It must run first,
     * because it reads currentTransaction.
     */
    public void ParkTransactionAndCloseIt() {
        if (currentTransaction == null) return;
        if (currentTransaction.getCurrentTable() != null) {
            SaveTransactionToCloud(true, currentTransaction.getPushPaymentRegisterNumber(), new TaskCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult item) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        } else saveTransactionLocal();
        CloseTransaction();
    }

    public boolean saveTransactionLocal() {
        return super.saveTransactionLocal(currentTransaction);
    }

    /**
     * Returns true even when the base clear reports false, in which case the transaction stays
     * open. It returns false only when the clear throws.
     */
    public boolean ClearTransactionFormLocalAndCloseIt(int transactionNumber, int register, PbDetail table) {
        try {
            if (super.ClearTransactionFormLocal(transactionNumber, register, table, DateTimeUtils.getCurrentDateTime()))
                CloseTransaction();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing when no transaction is open. A transaction without a detail is simply closed.
     * Otherwise the clear runs with a null table and null time. An exception still closes the
     * transaction, but a false result from the base clear leaves it open.
     */
    public void ClearTransactionFormLocalAndCloseItForKiosk() {
        try {
            if (currentTransaction == null) return;
            if (currentTransaction.getCurrentTransactionDetail() == null) {
                CloseTransaction();
                return;
            }
            if (super.ClearTransactionFormLocal(currentTransaction.getCurrentTransactionDetail().TransactionNumber, currentTransaction.getCurrentTransactionDetail().Register, null, null))
                CloseTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            CloseTransaction();
        }
    }

    /**
     * The in-memory item list is emptied before the stored items are deleted. Any exception,
     * including a null transaction or detail, returns false, possibly after the in-memory list has
     * already been cleared.
     */
    public boolean ClearCurrentTransactionItemsFormLocal() {
        try {
            if (currentTransaction.getCurrentTransactionDetail().TransactionItems != null) {
                currentTransaction.getCurrentTransactionDetail().TransactionItems.clear();
            }
            super.ClearCurrentTransactionItemsFormLocal(currentTransaction.getCurrentTransactionDetail().TransactionNumber, currentTransaction.getCurrentTransactionDetail().Register);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The register comes from the configuration, not from the transaction detail. Each earlier
     * transaction of the table is sent one by one, and then the current one if it has items.
     */
    public boolean SaveTransactionToCloudOld() {
        int transactionNumber = currentTransaction.getCurrentTransactionNumber();
        int register = ConfigurationManager.getConfig().getRegister().Number;
        PbDetail table = currentTransaction.getCurrentTableAsModel();
        try {
            saveTransactionLocal();
            boolean isSuccess = true;
            if (table != null) {
                List<TransactionDetail> oldTransactionDetails = transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
                if (oldTransactionDetails != null && oldTransactionDetails.size() != 0) {
                    for (TransactionDetail item : oldTransactionDetails) {
                        // Each iteration folds its outcome into isSuccess, so any failed old
                        // transaction fails the final result.
                        PostTransactionResult result = sendTransactionToCloud(item.TransactionNumber, item.Register, currentTransaction.getEFTDetails(), currentTransaction.getPushPaymentRegisterNumber()).get();
                        isSuccess &= result != null;
                    }
                }
            }
            PostTransactionResult result = null;
            // A current transaction with no items is not sent, so result stays null.
            if (currentTransaction.getCurrentTransactionDetail().TransactionItems.size() != 0) {
                result = sendTransactionToCloud(transactionNumber, register, currentTransaction.getEFTDetails(), currentTransaction.getPushPaymentRegisterNumber()).get();
                isSuccess &= result != null;
                if (result != null) {
                    if (table != null)
                        EJLogUtils.putEJLog(EJOperationType.Table, EJOperationAction.Save, table.PbNumber, "", null, null, null, null, null, null);
                    else
                        EJLogUtils.putEJLog(EJOperationType.Transaction, EJOperationAction.Save, String.valueOf(result.TransactionNumber), "", null, null, null, null, null, null);
                }
            }
            // With a table whose current item list is empty, result stays null and nothing is
            // printed; the finally still clears and closes.
            if (isSuccess) {
                // Printing sits in try and clearing in finally, so a printer exception still
                // clears and closes the transaction. That exception then reaches the outer catch,
                // and the method returns false.
                try {
                    if (result != null)
                        print(result.Receipt, result.KitchenTickets);
                } finally {
                    ClearTransactionFormLocalAndCloseIt(transactionNumber, register, table);
                }
                return true;
            }
            return false;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Every send waits on get(), so this blocks the calling thread until the server answers. The
     * callback parameter receives both success and failure outcomes, not only e-mail results.
     */
    public void SaveTransactionToCloud(boolean clearLocalAfterSave, Integer pushPaymentRegisterNumber, TaskCallback<PostTransactionResult> sendReceiptByEmailCallback) {
        try {
            Log.d("TVM", "SaveTransactionToCloud() called with: clearLocalAfterSave = [" + clearLocalAfterSave + "], sendReceiptByEmailCallback = [" + sendReceiptByEmailCallback + "]");
            int transactionNumber = currentTransaction.getCurrentTransactionNumber();
            int register = ConfigurationManager.getConfig().getRegister().Number;
            PbDetail table = currentTransaction.getCurrentTableAsModel();
            // The push payment register is stored before the local save, so it is persisted and
            // can trigger the only-old-transactions upload below.
            currentTransaction.setPushPaymentRegisterNumber(pushPaymentRegisterNumber);
            saveTransactionLocal();

            boolean isSuccess = true;
            PostTransactionResult result = null;


            // A table leads to one of four cases. With items, the table's transactions are sent.
            // With no items but changed old transactions or a push payment register, only the old
            // ones are sent. With only unchanged old transactions, nothing is sent, result stays
            // null and the save still counts as a success. With nothing at all, the table is
            // posted back as Free with Register 0.
            if (table != null) {
                if (currentTransaction.getCurrentTransactionDetail().TransactionItems.size() != 0) {
                    result = sendTableTransactionsToCloud(currentTransaction, table, currentTransaction.getEFTDetails()).get();
                    isSuccess = result != null;
                } else if (currentTransaction.getOldTransactionsChanged() || (currentTransaction.getPushPaymentRegisterNumber() != null)) {
                    result = sendTableTransactionsToCloudOnlyOldTransactions(currentTransaction, table).get();
                    isSuccess = result != null;
                } else if (currentTransaction.getOldTransactionDetails() != null && currentTransaction.getOldTransactionDetails().size() != 0) {
                    // table still holds unchanged old transactions, nothing to send
                } else {
                    com.zalvador.pos.dataservices.onlinepos.models.PbDetail editPbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                    Mapper.copy(table, editPbDetail);
                    editPbDetail.Status = PbDetailStatus.Free.getValue();
                    editPbDetail.Register = 0;
                    isSuccess = pbDetailRepo.PostPbDetail(editPbDetail).get();
                }
            } else if (currentTransaction.getCurrentTransactionDetail().TransactionItems.size() != 0) {
                if (currentTransaction.getVoucherTransaction()) {
                    result = sendVoucherTransactionToCloud(transactionNumber, register, currentTransaction.getEFTDetails(), currentTransaction.getPushPaymentRegisterNumber()).get();
                } else result = sendTransactionToCloud(transactionNumber, register, currentTransaction.getEFTDetails(), currentTransaction.getPushPaymentRegisterNumber()).get();
                isSuccess = result != null;
            }
            if (isSuccess) {
                // Read before the clear below, because ClearTransactionFormLocalAndCloseIt can set
                // currentTransaction to null.
                boolean forceReceiptPrint = currentTransaction.getVoucherTransaction();
                if (result != null) {
                    if (table != null)
                        EJLogUtils.putEJLog(EJOperationType.Table, EJOperationAction.Save, table.PbNumber, "", null, null, null, null, null, null);
                    else
                        EJLogUtils.putEJLog(EJOperationType.Transaction, EJOperationAction.Save, String.valueOf(result.TransactionNumber), "", null, null, null, null, null, null);

                    //send call but we dont wait
                    if (result.Error == null) {
                        // result is reassigned earlier, so it is not effectively final. The lambda
                        // needs this copy.
                        PostTransactionResult savedResult = result;
                        Transaction savedTransaction = currentTransaction;
                        // Runs on a separate thread and is never joined, so the clear, callback
                        // and print below do not wait for the receipt link or customer display
                        // update; it uses the transaction captured here, so a later clear or a
                        // newly opened transaction does not affect it.
                        new Thread(() -> {
                            try {
                                String seldatecOnlineUrl = RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl();
                                String branchId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                                // Register and ReceiptNumber come from the receipt of the saved
                                // result, like its marking.
                                String deviceNumber = String.valueOf(savedResult.Receipt.Register);
                                String receiptNumber = String.valueOf(savedResult.Receipt.ReceiptNumber);
                                String receiptNumberMarking = String.valueOf(savedResult.Receipt.ReceiptMarking);
                                String url = seldatecOnlineUrl + "/Receipt/" + branchId + "/" + deviceNumber + "/" + receiptNumber + "/" + receiptNumberMarking;
                                savedTransaction.setReceiptURL(url);
                                CustomerDisplayManager.ScheduleMessage(savedTransaction, savedTransaction.GetViewer(), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();

                        // The clear and the callback run right after the thread starts, so the
                        // callback receives the result before any print starts.
                        if (clearLocalAfterSave)
                            ClearTransactionFormLocalAndCloseIt(transactionNumber, register, table);
                        sendReceiptByEmailCallback.onSuccess(result);

                        // The receipt is printed here automatically in kiosk mode, when the
                        // receipt output dialog is disabled in the configuration, or for voucher
                        // transactions. Otherwise only the kitchen tickets are printed here.
                        if (PosApplication.isKiosk || !ConfigurationManager.getConfig().getShowReceiptOutputDialog() || forceReceiptPrint)
                            print(result.Receipt);

                        print(result.KitchenTickets);
                    } else {
                        // A result that carries an Error also carries the transaction number to
                        // use. The current transaction and the stored detail are renumbered to it,
                        // so a local 15 answered with 17 becomes 17 in both places. Nothing is
                        // cleared, and the server's error text is reported as the failure.
                        int oldTransactionNumber = currentTransaction.getCurrentTransactionDetail().TransactionNumber;
                        int newTransactionNumber = result.TransactionNumber;
                        currentTransaction.updateCurrentTransactionNumber(newTransactionNumber);
                        transactionDetailRepository.updateTransactionNumber(oldTransactionNumber, newTransactionNumber);
                        sendReceiptByEmailCallback.onFailure(new Exception(result.Error));
                    }
                } else {
                    if (clearLocalAfterSave)
                        ClearTransactionFormLocalAndCloseIt(transactionNumber, register, table);
                    sendReceiptByEmailCallback.onSuccess(null);
                }
            } else {
                // Reached when a send returned null or posting the freed table reported false. The
                // local copy is kept.
                sendReceiptByEmailCallback.onFailure(new Exception("Unable to send!"));
            }
        } catch (Exception e) {
            // Any exception ends here, including a null currentTransaction or a failed get(), and
            // the local copy is not cleared.
            Log.d("TVM", "SaveTransactionToCloud() catch with: " + e.getMessage());
            sendReceiptByEmailCallback.onFailure(e);
        }
    }


    /**
     * Prints the journal entry the current transaction was rebuilt from
     * (Transaction.createFromElectronicJournal) again on the cash printer, as a copy when isCopy;
     * nothing is saved or uploaded, so the back office does not count the sale twice.
     */
    public void repeatTransaction(boolean isCopy) {
        com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal journal = currentTransaction.getSourceJournal();
        com.zalvador.pos.configuration.models.ConfigurationPrinter cash = ConfigurationManager.getConfig().getPrinters().stream()
                .filter(o -> o.getPrinterKind() == com.zalvador.pos.configuration.models.PrinterKind.Cash).findFirst().orElse(null);
        // Returns silently when the transaction has no source journal, when no printer of kind
        // Cash is configured, or when its address is blank. Only the first Cash printer is used.
        if (journal == null || cash == null || cash.getPrinterAddress().trim().equals("")) return;
        // Read on the calling thread so the background task uses the setting in force when the
        // reprint was requested.
        boolean printVouchers = currentTransaction.getPrintVouchers();
        // Runs on the shared printer thread pool, so this method returns before anything is
        // printed. Errors are only printed to the stack trace.
        com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager.getInstance().executeTask(() -> {
            try {
                // A Castles terminal as receipt printer prints the entry itself.
                if (cash.getPrinterType() == com.zalvador.pos.configuration.models.PrinterType.CASTLE) {
                    new com.zalvador.pos.peripherals.castleeft.Quamevan(application, cash.getPrinterAddress()).PrintWithOutPay(journal, isCopy).run();
                    return;
                }
                List<byte[]> data = new com.zalvador.pos.peripherals.eposprinter.makers.PrintEJDataMaker(application, cash.getPrinterType(), cash.getPrinterWidth(), 255, isCopy, printVouchers).getPrintData(journal);
                com.zalvador.pos.peripherals.eposprinter.Printer printer = com.zalvador.pos.peripherals.eposprinter.Printer.getInstance(cash);
                // disconnect sits in finally so the printer connection is released even when
                // connecting or one of the sends fails partway.
                try {
                    printer.connect(application);
                    for (byte[] arr : data) printer.sendData(arr);
                } finally {
                    printer.disconnect(application);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Looks up the server's tracker for the transaction's Signature. A found tracker gives false,
     * no tracker gives true, and a failed lookup also gives false, so cancelling is allowed only
     * when the lookup succeeds and finds nothing.
     */
    public void CanCancelOnFail(TaskCallback<Boolean> callback) {
        GetTransactionTracker(currentTransaction.getCurrentTransactionDetail().Signature, new TaskCallback<TransactionTracker>() {
            @Override
            public void onSuccess(TransactionTracker item) {
                if (item != null)
                    callback.onSuccess(false);
                else
                    callback.onSuccess(true);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onSuccess(false);
            }
        });
    }

    /**
     * Only plu lines with LineLink 0 that carry the current transaction number can be edited. For
     * example, a plu line numbered 12 while the current transaction is 15 returns false, as does
     * any line that is not a plu line or is null.
     */
    public boolean CanEditLine(TransactionItemDto line) {
        if (line == null) return false;
        if (line.DataType == TransactionLineType.plu.getValue()) {
            boolean isOtherTransaction = line.TransactionNumber != currentTransaction.getCurrentTransactionNumber();
            return ((line.LineLink == 0) && (!isOtherTransaction));
        }
        return false;
    }
}
