/*
 * Backs a table-selection dialog for the register. Construction reads the local table list, taxes
 * and discounts, then requests table headers from the online service and publishes them in
 * allTables, mapped to the local model. checkoutTable, openTable and lockTable decide who may take
 * a table through canUseTable, which compares a record's Register with the configured register
 * number. checkoutTable waits on the online repository through get() and reports the resulting
 * record, while openTable and lockTable chain callbacks and report a Boolean. Both paths create a
 * busy record when none exists, claim a free one, or write the current register onto a busy one.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.PbDetailStatus;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.PbDetailRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.repository.localdata.TransactionDetailRepository;
import com.zalvador.pos.repository.localdata.TransactionItemRepository;
import com.zalvador.pos.repository.onlinepos.PbDetailRepo;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Created through the lifecycle framework with the Application, which is handed to each repository
 * below.
 */
public class TablesDialogViewModel extends AndroidViewModel {

    /**
     * Online repository: every lookup and write of table state in this class goes through it,
     * while the local pbDetailRepository only supplies allTablesLocal.
     */
    protected final PbDetailRepo pbDetailRepo;

    public final PbDetailRepository pbDetailRepository;

    protected final TaxRepository taxRepository;

    protected final DiscountRepository discountRepository;

    protected final TransactionDetailRepository transactionDetailRepository;

    protected  final TransactionItemRepository transactionItemRepository;

    protected final Application application;

    private Transaction transaction;

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public PbDetail currentTable;
    /**
     * Filled by loadTables with online table headers mapped to the local model. It is set to an
     * empty list when the request fails, when it returns null, or when construction throws.
     */
    public final MutableLiveData<List<PbDetail>> allTables = new MutableLiveData<>();
    public List<Discount> discounts;
    private List<Tax> taxes;
    public LiveData<List<PbDetail>> allTablesLocal;
    /**
     * Sets up all repositories before the try block, so the fields they back are assigned even
     * when the loading steps below fail.
     */
    public TablesDialogViewModel(@NonNull Application application) {
        super(application);
        this.application = application;

        pbDetailRepo = new PbDetailRepo(this.application);
        pbDetailRepository = new PbDetailRepository(this.application);
        taxRepository = new TaxRepository(this.application);
        discountRepository = new DiscountRepository(this.application);
        transactionDetailRepository = new TransactionDetailRepository(application);
        transactionItemRepository = new TransactionItemRepository(application);

        // The steps run in order, so an exception in any of them skips the rest, including
        // loadTables. allTables is then published as an empty list, and allTablesLocal, taxes or
        // discounts keep whatever was assigned before the failure.
        try {
            allTablesLocal = pbDetailRepository.getAllItems();
            taxes = taxRepository.getAllOrderById().get();
            discounts = discountRepository.readAll().get();
            loadTables();
        } catch (Exception e) {
            e.printStackTrace();
            allTables.setValue(new ArrayList<>());
        }
    }

    /**
     * Requests the online headers and replaces allTables with the result. Because it uses
     * setValue, the callback has to arrive on the main thread, as LiveData requires, and the
     * method can be called again to refresh the list.
     */
    public void loadTables() {
        this.pbDetailRepo.GetPbDetailsHeader(true, new CollectionOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.PbDetail>() {
            @Override
            public void onSuccess(List<com.zalvador.pos.dataservices.onlinepos.models.PbDetail> items) {
                if (items == null) {
                    allTables.setValue(new ArrayList<>());
                    return;
                }

                // Each online record becomes a new local PbDetail, kept in the order the service
                // returned them.
                List<PbDetail> tables = new ArrayList<>();
                for (com.zalvador.pos.dataservices.onlinepos.models.PbDetail value : items) {
                    PbDetail table = new PbDetail();
                    Mapper.copy(value, table);
                    // LoweredPbNumber is set separately as the lowercase PbNumber, so "T12"
                    // becomes "t12". A record with a null PbNumber throws here.
                    table.LoweredPbNumber = value.PbNumber.toLowerCase();
                    tables.add(table);
                }

                allTables.setValue(tables);


            }

            @Override
            public void onFailure(Throwable error) {
                error.printStackTrace();
                // A failed request clears any previously loaded tables instead of keeping them.
                allTables.setValue(new ArrayList<>());
            }
        });
    }

    // Fetches the table online; creates it, marks a free one busy, or locks a busy one on the current register
    public void checkoutTable(int pbLevel, String pbNumber, TaskCallback<PbDetail> callback) {
        // Runs on the calling thread and waits on each get() in turn. Every rejection is raised as
        // an Exception carrying a localized message, so the single catch below hands it to
        // callback.onFailure.
        try {
            com.zalvador.pos.dataservices.onlinepos.models.PbDetail table = pbDetailRepo.GetPbDetail(pbLevel, pbNumber).get();
            // No online record exists, so one is created already busy. It is owned by the
            // configured register and current clerk, with receipt number and balance 0 and the
            // current date and time.
            if (table == null) {
                com.zalvador.pos.dataservices.onlinepos.models.PbDetail onlinePbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                onlinePbDetail.PbLevel = pbLevel;
                onlinePbDetail.PbNumber = pbNumber;
                onlinePbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                onlinePbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                onlinePbDetail.Status = PbDetailStatus.Busy.getValue();
                onlinePbDetail.ReceiptNumber = 0;
                onlinePbDetail.Balance = 0;
                onlinePbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                onlinePbDetail.Time = DateTimeUtils.getCurrentTime();

                // A false result from the post becomes an exception with the
                // unableToInitialNewTable message.
                boolean success = this.pbDetailRepo.PostPbDetail(onlinePbDetail).get();
                if (!success) {
                    String errorMessage = getApplication().getString(R.string.dialog_Tables_message_unableToInitialNewTable);
                    throw new Exception(errorMessage);
                }

                // The local model is copied from the record just posted rather than read back from
                // the service.
                PbDetail localPbDetail = new PbDetail();
                Mapper.copy(onlinePbDetail, localPbDetail);
                localPbDetail.LoweredPbNumber = onlinePbDetail.PbNumber.toLowerCase();

                //Return the newly created PbDetail
                callback.onSuccess(localPbDetail);
            } else {
                // The fetched record is mapped first so canUseTable can check it in its local
                // form. The busy branch below returns this same mapped object.
                PbDetail localPbDetail = new PbDetail();
                Mapper.copy(table, localPbDetail);
                localPbDetail.LoweredPbNumber = table.PbNumber.toLowerCase();

                // With configured register 4, a record whose Register is 0 or 4 passes, while one
                // with Register 7 is rejected and the message names register 7.
                if (!canUseTable(localPbDetail)) {
                    String errorMessage = getApplication().getString(R.string.dialog_Tables_message_tableAlreadyLocked, String.valueOf(table.Register));
                    throw new Exception(errorMessage);
                }

                //If the table is free, we need to assign it to the current register user and mark it as busy
                if (table.Status == PbDetailStatus.Free.getValue()) {

                    // A free table gets the same busy record as a new one, so any receipt number
                    // and balance it held online are replaced by 0.
                    com.zalvador.pos.dataservices.onlinepos.models.PbDetail onlinePbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                    onlinePbDetail.PbLevel = pbLevel;
                    onlinePbDetail.PbNumber = pbNumber;
                    onlinePbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                    onlinePbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                    onlinePbDetail.Status = PbDetailStatus.Busy.getValue();
                    onlinePbDetail.ReceiptNumber = 0;
                    onlinePbDetail.Balance = 0;
                    onlinePbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                    onlinePbDetail.Time = DateTimeUtils.getCurrentTime();

                    //Lock the table online
                    boolean success = this.pbDetailRepo.PostPbDetail(onlinePbDetail).get();
                    if (!success) {
                        String errorMessage = getApplication().getString(R.string.dialog_Tables_message_unableToInitialExistTable);
                        throw new Exception(errorMessage);
                    }

                    //Map the posted pb detail to the local model
                    PbDetail localPbDetailUnLocked = new PbDetail();
                    Mapper.copy(onlinePbDetail,localPbDetailUnLocked);
                    localPbDetailUnLocked.LoweredPbNumber = onlinePbDetail.PbNumber.toLowerCase();

                    //Returns the changed pbDetail
                    callback.onSuccess(localPbDetailUnLocked);
                    return;
                } else {
                    //Update the register of the table online to lock it
                    boolean success = this.pbDetailRepo.UpdateRegister(localPbDetail.PbLevel, localPbDetail.PbNumber, ConfigurationManager.getConfig().getRegister().Number, null).get();
                    if (!success) {
                        String errorMessage = getApplication().getString(R.string.dialog_Tables_message_unableToLockTable);
                        throw new Exception(errorMessage);
                    }

                    callback.onSuccess(localPbDetail);
                    return;
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
            callback.onFailure(exception);
        }
    }

    /**
     * Asynchronous lookup of one table. A null item is passed on as onSuccess(null), meaning no
     * such record, and any other item is mapped with LoweredPbNumber filled. The catch only sees
     * exceptions thrown while the request is being started.
     */
    public void getTable(int pbLevel, String pbNumber, TaskCallback<PbDetail> callback) {
        try {

            this.pbDetailRepo.GetPbDetail(pbLevel, pbNumber, new SingleItemOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.PbDetail>() {
                @Override
                public void onSuccess(com.zalvador.pos.dataservices.onlinepos.models.PbDetail item) {
                    if (item == null) {
                        // means there is no such table
                        callback.onSuccess(null);
                        return;
                    }

                    PbDetail table = new PbDetail();
                    Mapper.copy(item, table);
                    table.LoweredPbNumber = item.PbNumber.toLowerCase();
                    callback.onSuccess(table);
                }

                @Override
                public void onFailure(Throwable error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            callback.onFailure(exception);
        }
    }



    /**
     * Callback counterpart of checkoutTable that reports a Boolean: FALSE when another register
     * holds the table, otherwise the result of the post or register update. A null table passes
     * canUseTable, so it reaches the creation branch below.
     */
    public void openTable(int pbLevel, String pbNumber, TaskCallback<Boolean> callback) {
        try {
            getTable(pbLevel, pbNumber, new TaskCallback<PbDetail>() {
                @Override
                public void onSuccess(PbDetail table) {
                    //Result of openTable is false if the corresponding table is locked to another register
                    if(!canUseTable(table)) {
                        callback.onSuccess(Boolean.FALSE);
                        return;
                    }
                    //Checks if the table is not null
                    if (table != null) {

                        //If the table is Free, then lock it on Register & save it online
                        if (table.Status == PbDetailStatus.Free.getValue()) {

                            // Same busy record as for a new table, but posted through the callback
                            // form of PostPbDetail so nothing here waits.
                            com.zalvador.pos.dataservices.onlinepos.models.PbDetail onlinePbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                            onlinePbDetail.PbLevel = pbLevel;
                            onlinePbDetail.PbNumber = pbNumber;
                            onlinePbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                            onlinePbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                            onlinePbDetail.Status = PbDetailStatus.Busy.getValue();
                            onlinePbDetail.ReceiptNumber = 0;
                            onlinePbDetail.Balance = 0;
                            onlinePbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                            onlinePbDetail.Time = DateTimeUtils.getCurrentTime();

                            //Update table status online
                            pbDetailRepo.PostPbDetail(onlinePbDetail, new SingleItemOfDataCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {
                                    // The service's Boolean is forwarded unchanged, so a FALSE
                                    // here reaches the caller the same way as the locked-table
                                    // FALSE above.
                                    callback.onSuccess(item);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    callback.onFailure(error);
                                }
                            });
                        }

                        //else the table is not Free and we need to lock it
                        else {
                            // lockTable repeats the canUseTable check, which passes again for this
                            // same record.
                            lockTable(table, new TaskCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {
                                    callback.onSuccess(item);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    callback.onFailure(error);
                                }
                            });

                        }


                    } else {
                        //The table selected is not in the PbDetail table
                        com.zalvador.pos.dataservices.onlinepos.models.PbDetail onlinePbDetail = new com.zalvador.pos.dataservices.onlinepos.models.PbDetail();
                        onlinePbDetail.PbLevel = pbLevel;
                        onlinePbDetail.PbNumber = pbNumber;
                        onlinePbDetail.Register = ConfigurationManager.getConfig().getRegister().Number;
                        onlinePbDetail.Clerk = ConfigurationManager.getConfig().getCurrentClerk().Random;
                        onlinePbDetail.Status = PbDetailStatus.Busy.getValue();
                        onlinePbDetail.ReceiptNumber = 0;
                        onlinePbDetail.Balance = 0;
                        onlinePbDetail.Date = DateTimeUtils.getCurrentDateWithoutTime();
                        onlinePbDetail.Time = DateTimeUtils.getCurrentTime();

                        //Create new PbDetail online
                        pbDetailRepo.PostPbDetail(onlinePbDetail, new SingleItemOfDataCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean item) {
                                callback.onSuccess(item);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                callback.onFailure(error);
                            }
                        });

                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception exception) {
            callback.onFailure(exception);
        }
    }

    //We can check for the rights with this method
    private boolean canUseTable(PbDetail table) {
        //If the table has not been created (new table) or the table has not been locked (Register must be 0) or the table is locked BY the current register, then the current drawer can use it
        return (table == null || table.Register == 0 || table.Register == ConfigurationManager.getConfig().getRegister().Number);
    }

    //Locks the table provided that the current register can use it
    private void lockTable(PbDetail table, TaskCallback<Boolean> callback) {
        // A null table passes canUseTable, then fails on table.PbLevel and is reported through
        // onFailure by the catch. openTable only passes non-null records.
        try {
            //Check if the current register is authorized to lock the table
            if (!canUseTable(table)) {
                callback.onSuccess(Boolean.FALSE);
                return;
            }

            //Update online and return if the update has been successfully processed
            pbDetailRepo.UpdateRegister(table.PbLevel, table.PbNumber, ConfigurationManager.getConfig().getRegister().Number, null, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    callback.onSuccess(item);
                }

                @Override
                public void onFailure(Throwable error) {
                    callback.onFailure(error);
                }
            });

        } catch(Exception exception) {
            // Catches only exceptions thrown synchronously; errors from the service arrive through
            // the onFailure above.
            callback.onFailure(exception);
        }
    }
    
}
