/*
 * Lists the locally stored transactions whose status is Temp, as LiveData created once at
 * construction, and keeps the transaction the user has selected in the dialog.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionStatus;
import com.zalvador.pos.repository.localdata.TransactionDetailRepository;

import java.util.List;

public class TempTransactionDialogViewModel extends AndroidViewModel {

    /**
     * Null until setSelectedItem is called, and held only in memory, so it lasts as long as this
     * view model.
     */
    private TransactionDetail selectedItem = null;

    protected final TransactionDetailRepository transactionDetailRepository;

    protected final Application application;

    protected final LiveData<List<TransactionDetail>> allTempTransactions;

    public TempTransactionDialogViewModel(@NonNull Application application) {
        super(application);

        this.application = application;

        transactionDetailRepository = new TransactionDetailRepository(this.application);
        // Every call to getAllTempTransactions returns this same LiveData, so all observers share
        // one query.
        allTempTransactions = this.transactionDetailRepository.getAllByStatusObserve(TransactionStatus.Temp);
    }

    public void setSelectedItem(TransactionDetail selectedItem) {
        this.selectedItem = selectedItem;
    }

    public TransactionDetail getSelectedItem() {
        return selectedItem;
    }

    public LiveData<List<TransactionDetail>> getAllTempTransactions(){
        return allTempTransactions;
    }
}
