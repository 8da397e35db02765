/*
 * Holds the three discount lists a discount dialog chooses from (item, transaction and second
 * transaction), requested once in the constructor, together with the user's pick in each scope.
 * Each pick is a Discount plus a separate boxed Float for an open amount, where null means none
 * was entered. The picks are plain fields, not LiveData, so changes are not pushed to observers,
 * but they last as long as the ViewModel does.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.repository.localdata.DiscountRepository;

import java.util.List;

public class DiscountDialogViewModel  extends AndroidViewModel {
    protected final Application application;
    protected final DiscountRepository discountRepository;
    public final LiveData<List<Discount>> itemDiscounts;
    public final LiveData<List<Discount>> transactionDiscounts;
    public final LiveData<List<Discount>> secondTransactionDiscounts;
    /**
     * Item discount picked in the dialog; null until its setter runs.
     */
    protected Discount selectedItemDiscount;

    public Discount getSelectedItemDiscount() {
        return selectedItemDiscount;
    }

    public void setSelectedItemDiscount(Discount selectedItemDiscount) {
        this.selectedItemDiscount = selectedItemDiscount;
    }

    /**
     * Boxed so null can mark that no open amount was entered for the item discount.
     */
    protected Float selectedItemDiscountOpen;

    public Float getSelectedItemDiscountOpen() {
        return selectedItemDiscountOpen;
    }

    public void setSelectedItemDiscountOpen(Float selectedItemDiscountOpen) {
        this.selectedItemDiscountOpen = selectedItemDiscountOpen;
    }

    protected Discount selectedTransactionDiscount;

    public Discount getSelectedTransactionDiscount() {
        return selectedTransactionDiscount;
    }

    public void setSelectedTransactionDiscount(Discount selectedTransactionDiscount) {
        this.selectedTransactionDiscount = selectedTransactionDiscount;
    }

    protected Float selectedTransactionDiscountOpen;

    public Float getSelectedTransactionDiscountOpen() {
        return selectedTransactionDiscountOpen;
    }

    public void setSelectedTransactionDiscountOpen(Float selectedTransactionDiscountOpen) {
        this.selectedTransactionDiscountOpen = selectedTransactionDiscountOpen;
    }

    protected Discount selected2ndDiscount;

    public Discount getSelected2ndDiscount() {
        return selected2ndDiscount;
    }

    public void setSelected2ndDiscount(Discount selected2ndDiscount) {
        this.selected2ndDiscount = selected2ndDiscount;
    }

    protected Float selected2ndDiscountOpen;

    public Float getSelected2ndDiscountOpen() {
        return selected2ndDiscountOpen;
    }

    public void setSelected2ndDiscountOpen(Float selected2ndDiscountOpen) {
        this.selected2ndDiscountOpen = selected2ndDiscountOpen;
    }

    /**
     * All three queries start here, so every list is ready once the dialog creates the ViewModel,
     * with no further setup call.
     */
    public DiscountDialogViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        this.discountRepository = new DiscountRepository(application);
        this.itemDiscounts =  this.discountRepository.getAllForItemObserve();
        this.transactionDiscounts = this.discountRepository.getAllForTransactionObserve();
        this.secondTransactionDiscounts = this.discountRepository.getAllFor2ndTransactionObserve();
    }
}
