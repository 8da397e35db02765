/*
 * Exposes every locally stored Tender as LiveData for a single-tender dialog. The list is
 * requested once, in the constructor, so every call to getAllTenders returns the same LiveData
 * instance.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;

import java.util.List;

public class SingleTenderDialogViewModel extends AndroidViewModel {
    protected final Application application;
    protected final TenderRepository tenderRepository;
    protected final LiveData<List<Tender>> allTenders;

    public SingleTenderDialogViewModel(Application application) {
        super(application);
        this.application = application;
        this.tenderRepository = new TenderRepository(application);
        this.allTenders = this.tenderRepository.getAllItems();
    }

    public LiveData<List<Tender>> getAllTenders() {
        return this.allTenders;
    }
}
