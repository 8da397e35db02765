/*
 * Handles the table and transaction work shared by point-of-sale screens: locking, opening and
 * checking out tables, keeping transactions in local storage, and building cloud payloads and
 * print jobs from them. Table methods read and write the server record through pbDetailRepo and
 * hand back the local PbDetail model, with LoweredPbNumber filled in for later local lookups.
 * Transactions are written locally by saveTransactionLocal, and the send and prepare methods later
 * read them back from the local repositories, so the local save has to come first. Each send
 * method returns a FutureObserver that completes from the repository callback, so a caller can
 * block on get(). Receipt and kitchen printing are built as Runnables, one per target printer, and
 * handed together to ThreadPoolManager; printer choice comes from ConfigurationManager on every
 * call.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.heplers.TransactionMapper;
import com.zalvador.pos.business.transaction.models.TransactionDetailDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.kitchen.KitchenTicket;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.PostTableTransactions;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionTracker;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.dataservices.receipt.ReceiptConverter;
import com.zalvador.pos.dataservices.receipt.ReceiptItem;
import com.zalvador.pos.dataservices.receipt.ReceiptPaymentMethod;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.PbDetailStatus;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalPrintSender;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.eposprinter.Printer;
import com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintKitchenDataMaker;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintOrderDataMaker;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintVoucherDataMaker;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.PbDetailRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.localdata.TransactionDetailRepository;
import com.zalvador.pos.repository.localdata.TransactionItemRepository;
import com.zalvador.pos.repository.onlinepos.PbDetailRepo;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.repository.onlinepos.reports.ElectronicJournalRepo;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.MessagesUtils;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import io.reactivex.internal.observers.FutureObserver;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base view model for transaction screens. It holds the repositories and the shared table, save,
 * send and print logic. CloseTransaction is an empty protected hook that runs after a successful
 * table transfer or combine.
 */
public class BaseTransactionViewModel extends AndroidViewModel {
    protected final Application application;
    /**
     * Fields typed from the localdata repository package (…Repository) are local stores that are
     * queried directly. Fields typed from the onlinepos package (…Repo) talk to the server, and
     * their calls either return futures that are awaited with get() or take callbacks.
     */
    protected final PbDetailRepository pbDetailRepository;
    protected final TransactionDetailRepository transactionDetailRepository;
    protected final TransactionItemRepository transactionItemRepository;
    protected final TenderRepository tenderRepository;
    protected final PbDetailRepo pbDetailRepo;
    protected final TransactionDetailRepo transactionDetailRepo;
    protected final ElectronicJournalRepo electronicJournalRepo;

    /**
     * Each instance builds its own repository objects from the application. Nothing is shared
     * between view models except what ConfigurationManager returns.
     */
    public BaseTransactionViewModel(Application application) {
        super(application);
        this.application = application;
        this.pbDetailRepository = new PbDetailRepository(application);
        this.transactionDetailRepository = new TransactionDetailRepository(application);
        this.transactionItemRepository = new TransactionItemRepository(application);
        this.pbDetailRepo = new PbDetailRepo(application);
        this.transactionDetailRepo = new TransactionDetailRepo(application);
        this.electronicJournalRepo= new ElectronicJournalRepo(application);
        this.tenderRepository = new TenderRepository(application);
    }

    /**
     * Releases the table by passing register 0 to UpdateRegister, and canUseTable treats 0 as free
     * for any register. The last order time goes along with it. Both an asynchronous failure and
     * an exception thrown while starting the call reach the callback's onFailure.
     */
    protected void unlockTable(PbDetail table, Date lastOrderDateTime, TaskCallback<Boolean> callback) {
        try {
            pbDetailRepo.UpdateRegister(table.PbLevel, table.PbNumber, 0, lastOrderDateTime, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    // The callback may be null, and ClearTransactionFormLocal passes a do-nothing
                    // one, so each branch checks before calling.
                    if (callback != null) {
                        callback.onSuccess(item);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (callback != null) {
                        callback.onFailure(t);
                    }
                }
            });
        } catch (Exception f) {
            // An exception thrown before the request starts is reported the same way as a server
            // failure, for example a NullPointerException when table is null.
            if (callback != null) {
                callback.onFailure(f);
            }
        }
    }

    /**
     * Claims the table for this register. If another register already holds it, the method returns
     * false without calling the server. Otherwise it blocks on the server update and returns its
     * result.
     */
    protected boolean lockTable(PbDetail table) throws Exception {
        try {
            if (!canUseTable(table))
                return false;
            return pbDetailRepo.UpdateRegister(table.PbLevel, table.PbNumber, ConfigurationManager.getConfig().getRegister().Number, null).get();
        } catch (Exception e) {
            // The exception is rethrown as a plain Exception that carries only the message, so
            // callers cannot tell the original exception type.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * A table counts as usable when it has no record yet (null), is unlocked (Register 0), or is
     * locked by this register. Example: with this register set to 3, a table with Register 3 or 0
     * passes and one with Register 5 fails.
     */
    private boolean canUseTable(PbDetail PbDetail) {
        return PbDetail == null || PbDetail.Register == 0 || PbDetail.Register == ConfigurationManager.getConfig().getRegister().Number;
    }

    /**
     * Loads a table for viewing without locking it. A missing server record is created as Free
     * with Register 0 and no clerk, then posted. The return type PbDetail is the localdata model,
     * while the local variable named PbDetail holds the onlinepos model, which is why that type is
     * written out in full.
     */
    public PbDetail checkoutTableToViewOnly(int level, String number) throws Exception {
        try {
            com.zalvador.pos.dataservices.onlinepos.models.PbDetail PbDetail = pbDetailRepo.GetPbDetail(level, number).get();
            if (PbDetail == null) {
                PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                PbDetail.PbLevel = level;
                PbDetail.PbNumber = number;
                PbDetail.Register = 0;
                PbDetail.Status = PbDetailStatus.Free.getValue();
                PbDetail.Clerk = null;
                PbDetail.ReceiptNumber = 0;
                PbDetail.Balance = 0;
                PbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                PbDetail.Time = DateTimeUtils.getCurrentTime();
                // get() blocks until the post finishes. A false result becomes an exception with a
                // localized message instead of handing back a record the server never stored.
                if (!pbDetailRepo.PostPbDetail(PbDetail).get()) {
                    String msg = getApplication().getString(R.string.dialog_Tables_message_unableToInitialNewTable);
                    throw new Exception(msg);
                }
                com.zalvador.pos.localdata.models.PbDetail pbDetail = new com.zalvador.pos.localdata.models.PbDetail();
                Mapper.copy(PbDetail, pbDetail);
                // LoweredPbNumber is not part of the server model. Local queries such as
                // findByPbDetail match on it, so it must be set after copying.
                pbDetail.LoweredPbNumber = PbDetail.PbNumber.toLowerCase();
                return pbDetail;
            } else {
                com.zalvador.pos.localdata.models.PbDetail pbDetail = new com.zalvador.pos.localdata.models.PbDetail();
                Mapper.copy(PbDetail, pbDetail);
                pbDetail.LoweredPbNumber = PbDetail.PbNumber.toLowerCase();
                return pbDetail;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }
    /**
     * Checks a table out for editing by this register. If the table has no record, a new Busy
     * record is created with this register and clerk. If another register holds it, the method
     * throws. If it is Free, it is re-posted as a fresh Busy record. Any other status is claimed
     * through UpdateRegister. Each path returns the local model or throws with a localized
     * message.
     */
    public PbDetail checkoutTable(int level, String number) throws Exception {
        try {
            com.zalvador.pos.dataservices.onlinepos.models.PbDetail PbDetail = pbDetailRepo.GetPbDetail(level, number).get();
            if (PbDetail == null) {
                PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                PbDetail.PbLevel = level;
                PbDetail.PbNumber = number;
                // The register number and the current clerk's Random value are read from
                // configuration at call time, so they reflect whichever clerk is logged in now.
                PbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                PbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                PbDetail.Status = PbDetailStatus.Busy.getValue();
                PbDetail.ReceiptNumber = 0;
                PbDetail.Balance = 0;
                PbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                PbDetail.Time = DateTimeUtils.getCurrentTime();
                if (!pbDetailRepo.PostPbDetail(PbDetail).get()) {
                    String msg = getApplication().getString(R.string.dialog_Tables_message_unableToInitialNewTable);
                    throw new Exception(msg);
                }
                com.zalvador.pos.localdata.models.PbDetail pbDetail = new com.zalvador.pos.localdata.models.PbDetail();
                Mapper.copy(PbDetail, pbDetail);
                pbDetail.LoweredPbNumber = PbDetail.PbNumber.toLowerCase();
                return pbDetail;
            } else {
                com.zalvador.pos.localdata.models.PbDetail pbDetail = new com.zalvador.pos.localdata.models.PbDetail();
                Mapper.copy(PbDetail, pbDetail);
                pbDetail.LoweredPbNumber = PbDetail.PbNumber.toLowerCase();
                // This check runs before the Free-status check, so a Free table that still carries
                // another register's number is refused too. Example: Register 5 while this is
                // register 3 throws tableAlreadyLocked with "5" in the message.
                if (!canUseTable(pbDetail)) {
                    String msg = getApplication().getString(R.string.dialog_Tables_message_tableAlreadyLocked, String.valueOf(PbDetail.Register));
                    throw new Exception(msg);
                }
                // A Free table is re-posted with fresh date and time, zero balance and receipt
                // number, and this register and clerk, and marked Busy.
                if (PbDetail.Status == PbDetailStatus.Free.getValue()) {
                    PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                    PbDetail.PbLevel = level;
                    PbDetail.PbNumber = number;
                    PbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                    PbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                    PbDetail.Status = PbDetailStatus.Busy.getValue();
                    PbDetail.ReceiptNumber = 0;
                    PbDetail.Balance = 0;
                    PbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                    PbDetail.Time = DateTimeUtils.getCurrentTime();
                    if (!pbDetailRepo.PostPbDetail(PbDetail).get()) {
                        String msg = getApplication().getString(R.string.dialog_Tables_message_unableToInitialExistTable);
                        throw new Exception(msg);
                    }
                    pbDetail = new com.zalvador.pos.localdata.models.PbDetail();
                    Mapper.copy(PbDetail, pbDetail);
                    pbDetail.LoweredPbNumber = PbDetail.PbNumber.toLowerCase();
                    return pbDetail;
                } else {
                    // Busy, Suspended or other non-Free tables keep their server contents and only
                    // have their register replaced. The returned object still carries the Register
                    // value read before this update.
                    if (!pbDetailRepo.UpdateRegister(pbDetail.PbLevel, pbDetail.PbNumber, ConfigurationManager.getConfig().getRegister().Number, null).get()) {
                        String msg = getApplication().getString(R.string.dialog_Tables_message_unableToLockTable);
                        throw new Exception(msg);
                    }
                    return pbDetail;
                }
            }
        } catch (Exception e) {
            // Every failure, including the localized messages thrown above, is logged and rethrown
            // with only its message.
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Unlike the checkout methods, this returns null when the server has no record instead of
     * creating one. openTable relies on that null to decide it must create the table.
     */
    public PbDetail getTable(int level, String number) throws Exception {
        try {
            com.zalvador.pos.dataservices.onlinepos.models.PbDetail PbDetail = pbDetailRepo.GetPbDetail(level, number).get();
            if (PbDetail == null) {
                return null;
            } else {
                com.zalvador.pos.localdata.models.PbDetail pbDetail = new com.zalvador.pos.localdata.models.PbDetail();
                Mapper.copy(PbDetail, pbDetail);
                pbDetail.LoweredPbNumber = PbDetail.PbNumber.toLowerCase();
                return pbDetail;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Returns true when this register now holds the table. False means another register holds it
     * or the server refused. This method does not return the table record itself.
     */
    public boolean openTable(int level, String number) throws Exception {
        try {
            PbDetail table = getTable(level, number);
            if (canUseTable(table)) {
                // A missing table, or one whose status is neither Busy nor Suspended, is
                // overwritten with a fresh Busy record for this register and clerk. A Busy or
                // Suspended table keeps its contents and is only locked.
                if ((table == null) || (table.Status != PbDetailStatus.Busy.getValue() && table.Status != PbDetailStatus.Suspended.getValue())) {
                    com.zalvador.pos.dataservices.onlinepos.models.PbDetail PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                    PbDetail.PbLevel = level;
                    PbDetail.PbNumber = number;
                    PbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                    PbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                    PbDetail.Status = PbDetailStatus.Busy.getValue();
                    PbDetail.ReceiptNumber = 0;
                    PbDetail.Balance = 0;
                    PbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                    PbDetail.Time = DateTimeUtils.getCurrentTime();
                    return pbDetailRepo.PostPbDetail(PbDetail).get();
                } else {
                    // lockTable repeats the canUseTable check, which has already passed here, and
                    // then updates the register.
                    return lockTable(table);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Moves the source table's contents to the destination on the server. On a true result, the
     * source's local rows are cleared, which also fires an unlock for the source, and the
     * CloseTransaction hook runs only if that clearing succeeded. taskCallback is called without a
     * null check, so callers must pass one.
     */
    public void transferTable(PbDetail source, PbDetail destination, TaskCallback<Boolean> taskCallback) {
        try {
            pbDetailRepo.TransferPbDetail(source.PbLevel, source.PbNumber, destination.PbLevel, destination.PbNumber, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        // Passing the source table selects the table branch of
                        // ClearTransactionFormLocal, so the transaction number 0 and the register
                        // are not used there. The last order time is null.
                        if (BaseTransactionViewModel.this.ClearTransactionFormLocal(0, ConfigurationManager.getConfig().getRegister().Number, source, null)) {
                            CloseTransaction();
                        }
                    }
                    // The server result reaches the caller even when it is false or local clearing
                    // failed. A local clearing failure only skips CloseTransaction.
                    taskCallback.onSuccess(data);
                }

                @Override
                public void onFailure(Throwable exception) {
                    taskCallback.onFailure(exception);
                }
            });
        } catch (Exception e) {
            taskCallback.onFailure(e);
        }
    }

    /**
     * Empty hook. Subclasses can override it to reset their own screen state once the source table
     * has been emptied by a transfer or combine.
     */
    protected void CloseTransaction() {
    }

    /**
     * Same flow as transferTable, but the server merges the source into the destination through
     * CombinePbDetail. The source's local rows are then cleared and CloseTransaction runs.
     */
    public void combineTable(PbDetail source, PbDetail destination, TaskCallback<Boolean> taskCallback) {
        try {
            pbDetailRepo.CombinePbDetail(source.PbLevel, source.PbNumber, destination.PbLevel, destination.PbNumber, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        if (BaseTransactionViewModel.this.ClearTransactionFormLocal(0, ConfigurationManager.getConfig().getRegister().Number, source, null)) {
                            CloseTransaction();
                        }
                    }
                    taskCallback.onSuccess(data);
                }

                @Override
                public void onFailure(Throwable exception) {
                    taskCallback.onFailure(exception);
                }
            });
        } catch (Exception e) {
            taskCallback.onFailure(e);
        }
    }

    /**
     * Asks the server for a proforma receipt of the table. Printing runs on a new thread, so the
     * callback fires at once and does not wait for it. Printing involves config reads, a file
     * write and printer work. A null receipt is not printed but is still passed to the callback.
     */
    public void PrintProforma(PbDetail pbDetail, TaskCallback<Receipt> taskCallback) {
        try {
            pbDetailRepo.PrintProforma(pbDetail.PbLevel, pbDetail.PbNumber, new SingleItemOfDataCallback<Receipt>() {
                @Override
                public void onSuccess(Receipt data) {
                    new Thread(() -> {
                        if (data != null) {
                            BaseTransactionViewModel.this.print(data);
                        }
                    }).start();
                    taskCallback.onSuccess(data);
                }

                @Override
                public void onFailure(Throwable exception) {
                    taskCallback.onFailure(exception);
                }
            });
        } catch (Exception e) {
            taskCallback.onFailure(e);
        }
    }

    /**
     * Writes the transaction's earlier details and the current detail to local storage. Each
     * detail row is inserted, or updated if a row with the same number and register exists, and
     * then its items are replaced. It returns false on the first exception, and rows written
     * before that point stay written.
     */
    public boolean saveTransactionLocal(Transaction transaction) {
        try {
            if ((transaction.getOldTransactionDetails() != null) && (transaction.getOldTransactionDetails().size() != 0)) {
                for (TransactionDetailDto dto : transaction.getOldTransactionDetails()) {
                    TransactionDetail transactionDetail = TransactionMapper.MapTransactionDetailFromDto(dto);
                    if (transactionDetailRepository.findById(transactionDetail.TransactionNumber, transactionDetail.Register) == null) {
                        transactionDetailRepository.insertItem(transactionDetail).get();
                    } else {
                        transactionDetailRepository.updateItem(transactionDetail).get();
                    }
                    List<TransactionItem> transactionItems = TransactionMapper.MapTransactionItemsFromDto(dto.TransactionItems);
                    // Old items are deleted before the new list is inserted, so lines removed on
                    // screen disappear and re-saved lines are not duplicated.
                    transactionItemRepository.deleteByTransaction(transactionDetail.TransactionNumber, transactionDetail.Register);
                    transactionItemRepository.insertItems(transactionItems).get();
                }

            }
            // A current transaction with no items is not written at all, so an empty new sale
            // leaves no local row behind.
            if ((transaction.getCurrentTransactionDetail() != null) && (transaction.getCurrentTransactionDetail().TransactionItems.size() > 0)) {
                TransactionDetail transactionDetail = TransactionMapper.MapTransactionDetailFromDto(transaction.getCurrentTransactionDetail());
                if (transactionDetailRepository.findById(transactionDetail.TransactionNumber, transactionDetail.Register) == null) {
                    transactionDetailRepository.insertItem(transactionDetail).get();
                } else {
                    transactionDetailRepository.updateItem(transactionDetail).get();
                }
                List<TransactionItem> transactionItems = TransactionMapper.MapTransactionItemsFromDto(transaction.getCurrentTransactionDetail().TransactionItems);
                transactionItemRepository.deleteByTransaction(transactionDetail.TransactionNumber, transactionDetail.Register);
                transactionItemRepository.insertItems(transactionItems).get();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes local transaction data in one of two modes. With a table, it starts an unlock and
     * deletes every local detail and item linked to that table's level and lowered number. Without
     * a table, it deletes the single detail and its items found by number and register. It returns
     * false if anything throws.
     */
    public boolean ClearTransactionFormLocal(int transactionNumber, int transactionRegister, PbDetail PbDetail, Date LastOrderDateTime) {
        try {
            if (PbDetail != null) {
                // The unlock is not awaited and its outcome is ignored, so the local rows are
                // deleted even if the server unlock fails.
                this.unlockTable(PbDetail, LastOrderDateTime, new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {

                    }

                    @Override
                    public void onFailure(Throwable exception) {

                    }
                });
                // The match uses LoweredPbNumber, so the table passed in must come from one of the
                // methods above that fill it in.
                List<TransactionDetail> transactions = this.transactionDetailRepository.findByPbDetail(PbDetail.PbLevel, PbDetail.LoweredPbNumber);
                List<TransactionItem> items = this.transactionItemRepository.findByPbDetail(PbDetail.PbLevel, PbDetail.LoweredPbNumber);
                if (transactions.size() != 0) {
                    this.transactionDetailRepository.deleteItems(transactions).get();
                }
                if (items.size() != 0) {
                    this.transactionItemRepository.deleteItems(items).get();
                }
            } else {
                // In this mode the detail row and its items are both removed.
                // ClearCurrentTransactionItemsFormLocal removes only the items.
                TransactionDetail transaction = this.transactionDetailRepository.findById(transactionNumber, transactionRegister);
                List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transactionNumber, transactionRegister);
                this.transactionDetailRepository.deleteItem(transaction).get();
                if (items.size() != 0) {
                    this.transactionItemRepository.deleteItems(items).get();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes only the item rows of one transaction and keeps its detail row. It returns true when
     * there was nothing to delete.
     */
    public boolean ClearCurrentTransactionItemsFormLocal(int transactionNumber, int register) {
        try {
            List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transactionNumber, register);
            if (items.size() != 0) {
                this.transactionItemRepository.deleteItems(items).get();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Blocks the calling thread on the server lookup and then calls the callback on that same
     * thread, so it should not be called from the main thread.
     */
    protected void GetTransactionTracker(String val, TaskCallback<TransactionTracker> taskCallback) {
        try {
            taskCallback.onSuccess(this.transactionDetailRepo.GetTransactionTracker(val).get());
        } catch (Exception e) {
            taskCallback.onFailure(e);
        }
    }

    /**
     * Reads one transaction and its items from local storage and posts them to the server. If
     * there are no items, the future completes with an empty PostTransactionResult and the server
     * is not called. Errors thrown while building the request, such as findById returning null,
     * reach the future through onError.
     */
    protected FutureObserver<PostTransactionResult> sendTransactionToCloud(int transactionNumber, int transactionRegister, List<EFTDetail> eftDetails, Integer paymentRegisterNumber) {
        FutureObserver<PostTransactionResult> future = new FutureObserver<>();
        try {
            TransactionDetail transaction = transactionDetailRepository.findById(transactionNumber, transactionRegister);
            // Only the in-memory object is set to Open before it is copied into the request.
            // Nothing in this method writes that status back to local storage.
            transaction.Status = TransactionStatus.Open.getValue();
            List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transaction.TransactionNumber, transaction.Register);
            if (items.size() == 0) {
                future.onNext(new PostTransactionResult());
                future.onComplete();
            } else {
                com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail t = new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail();
                Mapper.copy(transaction, t);
                // The local model's type fields are stored values. After the field copy, the
                // server model's enum fields are replaced with the enums looked up from those
                // values.
                t.TransactionType = TransactionType.getByValue(transaction.TransactionType);
                t.DeliveryType = DeliveryType.getByValue(transaction.DeliveryType);
                t.TransactionItems = new ArrayList<>();
                for (TransactionItem item : items) {
                    com.zalvador.pos.dataservices.onlinepos.models.TransactionItem i = new com.zalvador.pos.dataservices.onlinepos.models.TransactionItem();
                    Mapper.copy(item, i);
                    t.TransactionItems.add(i);
                }
                // EFT details are attached only when there is at least one. A null or empty list
                // leaves this step out.
                if (eftDetails != null && eftDetails.size() > 0) {
                    t.EFTDetails = eftDetails;
                }
                transactionDetailRepo.PostTransactionDetail(t, paymentRegisterNumber, new SingleItemOfDataCallback<PostTransactionResult>() {
                    @Override
                    public void onSuccess(PostTransactionResult dataCloud) {
                        future.onNext(dataCloud);
                        future.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        future.onError(exception);
                    }
                });
            }
            // The future is returned before the server answers. It completes from the callback,
            // and get() blocks until then.
            return future;
        } catch (Exception e) {
            future.onError(e);
        }
        return future;
    }

    /**
     * Posts everything on a table in one request. Each local detail linked to the table goes into
     * LinkedTransactionDetails, except the one whose number equals the current transaction number,
     * which becomes CurrentTransactionDetail and receives the EFT details. A current transaction
     * with no items is left out entirely.
     */
    protected FutureObserver<PostTransactionResult> sendTableTransactionsToCloud(Transaction transaction, PbDetail table, List<EFTDetail> eftDetails) {
        FutureObserver<PostTransactionResult> future = new FutureObserver<>();
        try {
            PostTableTransactions transactions = new PostTableTransactions();
            transactions.PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
            Mapper.copy(table, transactions.PbDetail);
            List<TransactionDetail> transactionDetails = this.transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
            // The current transaction is looked up by its number and this register and appended.
            // This covers a sale that is saved locally but not yet found by the table query.
            TransactionDetail currentTransaction = this.transactionDetailRepository.findById(transaction.getCurrentTransactionNumber(), ConfigurationManager.getConfig().getRegister().Number);
            if (currentTransaction != null) {
                transactionDetails.add(currentTransaction);
            }
            if ((transactionDetails != null) && (transactionDetails.size() != 0)) {
                transactions.LinkedTransactionDetails = new ArrayList<>();
                for (TransactionDetail transactionDetail : transactionDetails) {
                    transactionDetail.Status = TransactionStatus.Open.getValue();
                    List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transactionDetail.TransactionNumber, transactionDetail.Register);
                    com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail t = new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail();
                    Mapper.copy(transactionDetail, t);
                    t.TransactionType = TransactionType.getByValue(transactionDetail.TransactionType);
                    t.DeliveryType = DeliveryType.getByValue(transactionDetail.DeliveryType);
                    t.TransactionItems = new ArrayList<>();
                    for (TransactionItem item : items) {
                        com.zalvador.pos.dataservices.onlinepos.models.TransactionItem i = new com.zalvador.pos.dataservices.onlinepos.models.TransactionItem();
                        Mapper.copy(item, i);
                        t.TransactionItems.add(i);
                    }
                    // Details are matched to the current sale by TransactionNumber alone. Example:
                    // with current number 42 and local details 40, 41 and 42, number 42 becomes
                    // CurrentTransactionDetail and 40 and 41 become linked.
                    if (transactionDetail.TransactionNumber == transaction.getCurrentTransactionNumber()) {
                        // Skipping here puts the empty current sale in neither list, so
                        // CurrentTransactionDetail stays unset.
                        if (t.TransactionItems.size() == 0) continue;
                        if (eftDetails != null && eftDetails.size() > 0) {
                            t.EFTDetails = eftDetails;
                        }
                        transactions.CurrentTransactionDetail = t;
                    } else {
                        transactions.LinkedTransactionDetails.add(t);
                    }
                }
            }
            // The push payment register number comes from the Transaction object, not from
            // configuration.
            transactionDetailRepo.PostTableTransactions(transactions, transaction.getPushPaymentRegisterNumber(), new SingleItemOfDataCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult dataCloud) {
                    future.onNext(dataCloud);
                    future.onComplete();
                }

                @Override
                public void onFailure(Throwable exception) {
                    future.onError(exception);
                }
            });
            return future;
        } catch (Exception e) {
            future.onError(e);
        }
        return future;
    }

    /**
     * Like sendTableTransactionsToCloud, but it neither fetches nor sends the current transaction,
     * and it attaches no EFT details. Any detail numbered like the current sale is skipped, so
     * only earlier sales on the table are posted.
     */
    protected FutureObserver<PostTransactionResult> sendTableTransactionsToCloudOnlyOldTransactions(Transaction transaction, PbDetail table) {
        FutureObserver<PostTransactionResult> future = new FutureObserver<>();
        try {
            PostTableTransactions transactions = new PostTableTransactions();
            transactions.PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
            Mapper.copy(table, transactions.PbDetail);
            List<TransactionDetail> transactionDetails = this.transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
            if ((transactionDetails != null) && (transactionDetails.size() != 0)) {
                transactions.LinkedTransactionDetails = new ArrayList<>();
                for (TransactionDetail transactionDetail : transactionDetails) {
                    transactionDetail.Status = TransactionStatus.Open.getValue();
                    List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transactionDetail.TransactionNumber, transactionDetail.Register);
                    com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail t = new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail();
                    Mapper.copy(transactionDetail, t);
                    t.TransactionType = TransactionType.getByValue(transactionDetail.TransactionType);
                    t.DeliveryType = DeliveryType.getByValue(transactionDetail.DeliveryType);
                    t.TransactionItems = new ArrayList<>();
                    for (TransactionItem item : items) {
                        com.zalvador.pos.dataservices.onlinepos.models.TransactionItem i = new com.zalvador.pos.dataservices.onlinepos.models.TransactionItem();
                        Mapper.copy(item, i);
                        t.TransactionItems.add(i);
                    }
                    // Items are mapped before this check, so a skipped detail still costs its item
                    // query but is never added.
                    if (transactionDetail.TransactionNumber == transaction.getCurrentTransactionNumber()) continue;
                    transactions.LinkedTransactionDetails.add(t);
                }
            }
            transactionDetailRepo.PostTableTransactionsOnlyOldTransactions(transactions, transaction.getPushPaymentRegisterNumber(), new SingleItemOfDataCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult dataCloud) {
                    future.onNext(dataCloud);
                    future.onComplete();
                }

                @Override
                public void onFailure(Throwable exception) {
                    future.onError(exception);
                }
            });
            return future;
        } catch (Exception e) {
            future.onError(e);
        }
        return future;
    }

    /**
     * Builds the request the same way as sendTransactionToCloud but posts it through the voucher
     * endpoint. The empty-items case still completes with a blank result and makes no server call.
     */
    protected FutureObserver<PostTransactionResult> sendVoucherTransactionToCloud(int transactionNumber, int transactionRegister, List<EFTDetail> eftDetails, Integer paymentRegisterNumber) {
        FutureObserver<PostTransactionResult> future = new FutureObserver<>();
        try {
            TransactionDetail transaction = transactionDetailRepository.findById(transactionNumber, transactionRegister);
            transaction.Status = TransactionStatus.Open.getValue();
            List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transaction.TransactionNumber, transaction.Register);
            if (items.size() == 0) {
                future.onNext(new PostTransactionResult());
                future.onComplete();
            } else {
                com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail t = new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail();
                Mapper.copy(transaction, t);
                t.TransactionType = TransactionType.getByValue(transaction.TransactionType);
                t.DeliveryType = DeliveryType.getByValue(transaction.DeliveryType);
                t.TransactionItems = new ArrayList<>();
                for (TransactionItem item : items) {
                    com.zalvador.pos.dataservices.onlinepos.models.TransactionItem i = new com.zalvador.pos.dataservices.onlinepos.models.TransactionItem();
                    Mapper.copy(item, i);
                    t.TransactionItems.add(i);
                }
                if (eftDetails != null && eftDetails.size() > 0) {
                    t.EFTDetails = eftDetails;
                }
                transactionDetailRepo.PostVoucherTransactionDetail(t, paymentRegisterNumber, new SingleItemOfDataCallback<PostTransactionResult>() {
                    @Override
                    public void onSuccess(PostTransactionResult dataCloud) {
                        future.onNext(dataCloud);
                        future.onComplete();
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        future.onError(exception);
                    }
                });
            }
            return future;
        } catch (Exception e) {
            future.onError(e);
        }
        return future;
    }

    /**
     * Builds the same single-transaction server model as sendTransactionToCloud but does not post
     * it. Both outcomes complete the future before it is returned, so get() returns without
     * waiting. No items yields a blank TransactionDetail rather than null.
     */
    protected FutureObserver<com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail> prepareSendTransactionToCloud(int transactionNumber, int transactionRegister, List<EFTDetail> eftDetails) {
        FutureObserver<com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail> future = new FutureObserver<>();
        try {
            TransactionDetail transaction = transactionDetailRepository.findById(transactionNumber, transactionRegister);
            transaction.Status = TransactionStatus.Open.getValue();
            List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transaction.TransactionNumber, transaction.Register);
            if (items.size() == 0) {
                future.onNext(new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail());
                future.onComplete();
            } else {
                com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail t = new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail();
                Mapper.copy(transaction, t);
                t.TransactionType = TransactionType.getByValue(transaction.TransactionType);
                t.DeliveryType = DeliveryType.getByValue(transaction.DeliveryType);
                t.TransactionItems = new ArrayList<>();
                for (TransactionItem item : items) {
                    com.zalvador.pos.dataservices.onlinepos.models.TransactionItem i = new com.zalvador.pos.dataservices.onlinepos.models.TransactionItem();
                    Mapper.copy(item, i);
                    t.TransactionItems.add(i);
                }
                if (eftDetails != null && eftDetails.size() > 0) {
                    t.EFTDetails = eftDetails;
                }
                future.onNext(t);
                future.onComplete();
            }
            return future;
        } catch (Exception e) {
            future.onError(e);
        }
        return future;
    }

    /**
     * Builds the same table payload as sendTableTransactionsToCloud, without EFT details and
     * without posting. The future is already complete when it is returned.
     */
    protected FutureObserver<PostTableTransactions> prepareSendTableTransactionsToCloud(Transaction transaction, PbDetail table) {
        FutureObserver<PostTableTransactions> future = new FutureObserver<>();
        try {
            PostTableTransactions transactions = new PostTableTransactions();
            transactions.PbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
            Mapper.copy(table, transactions.PbDetail);
            List<TransactionDetail> transactionDetails = this.transactionDetailRepository.findByPbDetail(table.PbLevel, table.LoweredPbNumber);
            TransactionDetail currentTransaction = this.transactionDetailRepository.findById(transaction.getCurrentTransactionNumber(), ConfigurationManager.getConfig().getRegister().Number);
            if (currentTransaction != null) {
                transactionDetails.add(currentTransaction);
            }
            if ((transactionDetails != null) && (transactionDetails.size() != 0)) {
                transactions.LinkedTransactionDetails = new ArrayList<>();
                for (TransactionDetail transactionDetail : transactionDetails) {
                    transactionDetail.Status = TransactionStatus.Open.getValue();
                    List<TransactionItem> items = transactionItemRepository.findByTransactionDetail(transactionDetail.TransactionNumber, transactionDetail.Register);
                    com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail t = new com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail();
                    Mapper.copy(transactionDetail, t);
                    t.TransactionType = TransactionType.getByValue(transactionDetail.TransactionType);
                    t.DeliveryType = DeliveryType.getByValue(transactionDetail.DeliveryType);
                    t.TransactionItems = new ArrayList<>();
                    for (TransactionItem item : items) {
                        com.zalvador.pos.dataservices.onlinepos.models.TransactionItem i = new com.zalvador.pos.dataservices.onlinepos.models.TransactionItem();
                        Mapper.copy(item, i);
                        t.TransactionItems.add(i);
                    }
                    if (transactionDetail.TransactionNumber == transaction.getCurrentTransactionNumber()) {
                        if (t.TransactionItems.size() == 0) continue;
                        transactions.CurrentTransactionDetail = t;
                    } else {
                        transactions.LinkedTransactionDetails.add(t);
                    }
                }
            }
            future.onNext(transactions);
            future.onComplete();
            return future;
        } catch (Exception e) {
            future.onError(e);
        }
        return future;
    }

    /**
     * Submits the receipt job first and then one job per kitchen printer, all in a single batch.
     * printReceipt returns a do-nothing Runnable when nothing should print. Any exception while
     * building the batch is logged, and nothing is submitted.
     */
    protected void print(Receipt receipt, List<KitchenTicket> kitchenTickets) {
        LinkedList<Runnable> runnables = new LinkedList<>();
        try {
            runnables.add(printReceipt(receipt));
            runnables.addAll(printKP(kitchenTickets));
            ThreadPoolManager.getInstance().executeTasks(runnables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receipt-only form of the batch above. It is used by PrintProforma from its own background
     * thread.
     */
    public void print(Receipt receipt) {
        LinkedList<Runnable> runnables = new LinkedList<>();
        try {
            runnables.add(printReceipt(receipt));
            ThreadPoolManager.getInstance().executeTasks(runnables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kitchen-only form. An empty ticket list yields an empty batch.
     */
    protected void print(List<KitchenTicket> kitchenTickets) {
        LinkedList<Runnable> runnables = new LinkedList<>();
        try {
            runnables.addAll(printKP(kitchenTickets));
            ThreadPoolManager.getInstance().executeTasks(runnables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any payment on the receipt uses a tender whose IsNotOpenDrawer flag is
     * false, matched by Random. Example: a cash payment on an opening tender plus a card payment
     * with IsNotOpenDrawer set gives true. A null receipt, no payments, or a failure reading
     * tenders gives false.
     */
    public boolean needToOpenDrawer(Receipt receipt) {
        if (receipt != null && receipt.PaymentMethods != null && receipt.PaymentMethods.size() != 0) {
            try {
                // get() blocks while all tenders are read, so this runs on the thread that builds
                // the receipt job.
                List<Tender> tenders = this.tenderRepository.readAll().get();
                for (ReceiptPaymentMethod rPaymentMethod : receipt.PaymentMethods) {
                    Tender tender = tenders.stream().filter(e -> e.Random.equals(rPaymentMethod.Random)).filter(e -> !e.IsNotOpenDrawer).findFirst().orElse(null);
                    if (tender != null) {
                        return true;
                    }
                }
            } catch (Exception ignored) {

            }
        }

        return false;
    }

    /**
     * Returns the job that prints a receipt on the first printer of kind Cash, or a do-nothing
     * Runnable when nothing should print. Device-specific printers return the job their sender
     * builds. Other printer types get a job that renders the receipt and sends it over the shared
     * Printer connection. Errors while choosing are swallowed, and the method falls back to the
     * do-nothing job.
     */
    protected Runnable printReceipt(Receipt mReceipt) {
        try {
            if (mReceipt == null) return new Runnable() {
                @Override
                public void run() {
                }
            };
            // When modifiers must not print, they are removed from the LinkedReceiptItems of a
            // copy of the receipt, and that copy is used for everything that follows, including
            // the file write.
            if (ConfigurationManager.getConfig().getDoNotPrintModifiersOnReceipt()) {
                Receipt clonedReceipt = new Receipt();
                Mapper.copy(mReceipt, clonedReceipt);
                if (clonedReceipt.ReceiptItems != null && clonedReceipt.ReceiptItems.size() > 0) {
                    for (ReceiptItem item : clonedReceipt.ReceiptItems) {
                        if (item.LinkedReceiptItems != null) {
                            item.LinkedReceiptItems.removeIf(li -> li.DataType == TransactionLineType.Modifier.getValue());
                        }
                    }
                }
                mReceipt = clonedReceipt;
            }

            // The receipt file is written before the print-on-save check, so it is written even
            // when the method then returns a do-nothing job.
            ReceiptConverter.WriteToFile(application.getApplicationContext(), 0, mReceipt);
            // A table receipt with no receipt number (null or 0) but a nonzero transaction number
            // is a saved, unpaid table. It prints only if PrintOnSaveTable is on. Example:
            // PbNumber "12", ReceiptNumber 0 and TransactionNumber 57 print nothing when that flag
            // is off.
            if (mReceipt.PbNumber != null && !mReceipt.PbNumber.trim().equals("")) {
                if ((mReceipt.ReceiptNumber == null || mReceipt.ReceiptNumber == 0) && mReceipt.TransactionNumber != 0) {
                    if (!ConfigurationManager.getConfig().getPrintOnSaveTable()) {
                        return new Runnable() {
                            @Override
                            public void run() {
                            }
                        };
                    }
                }
            }
            // Only the first printer configured as Cash is used. None, or one with a blank
            // address, leads to the do-nothing job.
            ConfigurationPrinter ConfigPrinter = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.Cash)
                    .findFirst()
                    .orElse(null);
            if (ConfigPrinter != null && !ConfigPrinter.getPrinterAddress().trim().equals("")) {
                if (ConfigPrinter.getPrinterType() == PrinterType.CASTLE) {
                    // If building this job throws, the empty catch lets control fall through to
                    // the do-nothing job at the end.
                    try {
                        return new Quamevan(application, ConfigPrinter.getPrinterAddress()).PrintWithOutPay(mReceipt);
                    } catch (Exception e) {

                    }
                } else if (ConfigPrinter.getPrinterType() == PrinterType.CASTLE_INTERNAL) {
                    try {
                        return new CastlesInternalPrintSender(application).PrintWithOutPay(mReceipt);
                    } catch (Exception e) {

                    }
                } else if (ConfigPrinter.getPrinterType() == PrinterType.SEITA_CLOUD) {
                    try {
                        String TenderId = null;
                        // A cloud terminal prints through the payment device whose terminal
                        // address equals the printer address, using that device's tender id. With
                        // no such device, the exception thrown below is caught, and nothing
                        // prints.
                        for (ConfigurationPaymentDevice pDevice : ConfigurationManager.getConfig().getPaymentDevices()) {
                            if (pDevice.getTerminalAddress().equals(ConfigPrinter.getPrinterAddress())) {
                                TenderId = pDevice.getTenderId();
                                break;
                            }
                        }
                        if (TenderId == null || TenderId.trim().equals("")) {
                            throw new Exception("Terminal printer not linked!!");
                        } else {
                            return new SeitaTerminal(application, application.getApplicationContext()).Print(TenderId, mReceipt);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // The drawer decision and the effectively final copy of the receipt are fixed
                    // now, on the building thread. The anonymous Runnable cannot capture mReceipt
                    // because it was reassigned above.
                    boolean openDrawer = this.needToOpenDrawer(mReceipt);
                    Receipt finalMReceipt = mReceipt;
                    return new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The print data is built inside run(), so the rendering happens
                                // on the pool thread that executes the job.
                                ArrayList<byte[]> data = new PrintOrderDataMaker(application, ConfigPrinter.getPrinterType(), ConfigPrinter.getPrinterWidth(), 255, false, openDrawer).getPrintData(finalMReceipt);
                                Printer printer = Printer.getInstance(ConfigPrinter);
                                try {
                                    printer.isPrinterIdle(application);
                                    printer.connect(application);
                                    for (byte[] arr : data) {
                                        printer.sendData(arr);
                                    }
                                } catch (Exception e) {
                                    // A send failure is shown as a long toast. The finally block
                                    // disconnects whether sending worked or not.
                                    MessagesUtils.ShowToast("Failed to send data to printer after check" + e.getMessage(), Toast.LENGTH_LONG);
                                } finally {
                                    //Disconnect regardless of result
                                    printer.disconnect(application);
                                }
                                // Sunmi cloud printers also get each voucher on the receipt as a
                                // separate print, with its own connect and disconnect. There is no
                                // catch inside the loop, so an exception ends the remaining
                                // vouchers and lands in the outer catch.
                                if (ConfigPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_57mm_IP
                                        || ConfigPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_57mm_BT
                                        || ConfigPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_80mm_IP
                                        || ConfigPrinter.getPrinterType() == PrinterType.SUNMI_CloudPrinter_80mm_BT
                                ) {
                                    Printer voucherPrinter = Printer.getInstance(ConfigPrinter);
                                    PrintVoucherDataMaker voucherDataMaker = new PrintVoucherDataMaker(application, ConfigPrinter.getPrinterType(), ConfigPrinter.getPrinterWidth(), 255, finalMReceipt.BranchOfficeDetails.Name);
                                    for (Voucher voucher : finalMReceipt.getVouchers()) {
                                        try {
                                            voucherPrinter.isPrinterIdle(application);
                                            ArrayList<byte[]> voucherData = voucherDataMaker.getPrintData(voucher);
                                            voucherPrinter.connect(application);
                                            for (byte[] arr : voucherData) {
                                                voucherPrinter.sendData(arr);
                                            }
                                        } finally {
                                            voucherPrinter.disconnect(application);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback job for every path that neither returned early nor built a job, including the
        // device branches whose errors were swallowed.
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    /**
     * Builds one print job per kitchen printer KP1 to KP8 that has a non-blank address and a
     * matching ticket. Only the first ticket with a given KPNumber is used, and tickets with no
     * KitchenItems are skipped. Failures are logged per printer, so one bad printer does not stop
     * the others.
     */
    protected LinkedList<Runnable> printKP(List<KitchenTicket> kitchenTickets) {
        LinkedList<Runnable> runnables = new LinkedList<>();
        // A null or empty list returns an empty list without reading the configuration.
        if (kitchenTickets == null || kitchenTickets.size() == 0) {
            return runnables;
        }
        try {
            // Each printer kind is resolved to the first configured printer of that kind.
            // Duplicate kinds after the first are ignored.
            ConfigurationPrinter KPPrinter1 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP1)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter2 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP2)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter3 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP3)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter4 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP4)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter5 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP5)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter6 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP6)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter7 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP7)
                    .findFirst()
                    .orElse(null);
            ConfigurationPrinter KPPrinter8 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(o -> o.getPrinterKind() == PrinterKind.KP8)
                    .findFirst()
                    .orElse(null);

            // Tickets are paired with their printer here. A ticket whose KPNumber has no
            // configured printer never enters the map. Example: tickets for KP1 and KP3, with only
            // KP1 and KP2 configured, yield one entry for KP1.
            Map<KitchenTicket, ConfigurationPrinter> printers = new HashMap<>();

            if (KPPrinter1 != null && !KPPrinter1.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 1)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter1);
                }
            }
            if (KPPrinter2 != null && !KPPrinter2.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 2)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter2);
                }
            }

            if (KPPrinter3 != null && !KPPrinter3.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 3)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter3);
                }
            }
            if (KPPrinter4 != null && !KPPrinter4.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 4)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter4);
                }
            }

            if (KPPrinter5 != null && !KPPrinter5.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 5)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter5);
                }
            }

            if (KPPrinter6 != null && !KPPrinter6.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 6)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter6);
                }
            }
            if (KPPrinter7 != null && !KPPrinter7.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 7)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter7);
                }
            }
            if (KPPrinter8 != null && !KPPrinter8.getPrinterAddress().trim().equals("")) {
                KitchenTicket ticket = kitchenTickets.stream()
                        .filter(t -> t.KPNumber == 8)
                        .findFirst()
                        .orElse(null);
                if (ticket != null) {
                    printers.put(ticket, KPPrinter8);
                }
            }

            // The map is a HashMap, so the jobs are not guaranteed to follow KP number order.
            for (Map.Entry<KitchenTicket, ConfigurationPrinter> entry : printers.entrySet()) {
                ConfigurationPrinter finalConfigPrinterKP = entry.getValue();
                KitchenTicket ticket = entry.getKey();
                if (ticket.KitchenItems.size() > 0) {
                    if (finalConfigPrinterKP.getPrinterType() == PrinterType.CASTLE) {
                        try {
                            runnables.add(new Quamevan(application, finalConfigPrinterKP.getPrinterAddress()).PrintWithOutPay(ticket));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (finalConfigPrinterKP.getPrinterType() == PrinterType.CASTLE_INTERNAL) {
                        try {
                            runnables.add(new CastlesInternalPrintSender(application).PrintWithOutPay(ticket));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (finalConfigPrinterKP.getPrinterType() == PrinterType.SEITA_CLOUD) {
                        try {
                            String TenderId = null;
                            // As for receipts, a cloud terminal is found by matching its terminal
                            // address to the kitchen printer address. With no match, that ticket
                            // is logged and skipped.
                            for (ConfigurationPaymentDevice pDevice : ConfigurationManager.getConfig().getPaymentDevices()) {
                                if (pDevice.getTerminalAddress().equals(finalConfigPrinterKP.getPrinterAddress())) {
                                    TenderId = pDevice.getTenderId();
                                    break;
                                }
                            }
                            if (TenderId == null || TenderId.trim().equals("")) {
                                throw new Exception("Terminal printer not linked!!");
                            } else {
                                runnables.add(new SeitaTerminal(application, application.getApplicationContext()).Print(TenderId, ticket));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Generic printers render the ticket inside run() on the pool thread, then
                        // connect, send each chunk and always disconnect. Errors are only logged,
                        // with no toast as on the receipt path.
                        runnables.add(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ArrayList<byte[]> data = new PrintKitchenDataMaker(application, finalConfigPrinterKP.getPrinterType(), finalConfigPrinterKP.getPrinterWidth(), 255).getPrintData(ticket);
                                    Printer printer = Printer.getInstance(finalConfigPrinterKP);
                                    try {
                                        printer.connect(application);
                                        for (byte[] arr : data) {
                                            printer.sendData(arr);
                                        }
                                    } finally {
                                        //Disconnect regardless of result
                                        printer.disconnect(application);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list may hold fewer jobs than tickets, since tickets without a usable printer, with
        // no items, or whose job failed to build are left out.
        return runnables;
    }

}
