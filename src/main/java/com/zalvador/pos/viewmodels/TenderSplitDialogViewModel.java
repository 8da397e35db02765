/*
 * Holds the state of a split-payment tender dialog: the tender list from the repository, the
 * chosen tender and the amount limits, and checks whether an EFT tender may take a split amount.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.List;

public class TenderSplitDialogViewModel extends AndroidViewModel {
    /**
     * Threshold compared in acceptTenderMehtod; an EFT split below it is refused.
     */
    public float maxAmountAllow = 0;

    public Tender selectedTender;

    protected final TenderRepository tenderRepository;
    protected final LiveData<List<Tender>> allTenders;

    protected final Application application;

    public float toPay = 0;

    public TenderSplitDialogViewModel (Application application){
        super(application);
        this.application = application;
        this.tenderRepository = new TenderRepository(application);
        this.allTenders = tenderRepository.getAllItems();
    }

    public LiveData<List<Tender>> getAllTenders() {return allTenders;}

    /**
     * Non-EFT tenders always pass; EFT needs splittedAmount of at least maxAmountAllow, e.g. max
     * 40 and split 25 gives false.
     */
    public  boolean acceptTenderMehtod(float splittedAmount, Tender tender){
        if(!tender.IsEft)
            return true;

        if(NumberUtils.FixAccuracy(maxAmountAllow) > NumberUtils.FixAccuracy(splittedAmount))
            return false;

        return true;
    }
}
