/*
 * Backs a dialog that edits one transaction line's PLU. It lists the line's current modifiers and
 * add-ons, offers department-scoped modifier and add-on catalogues with optional text filters, and
 * loads the item discount list. The caller must assign transaction before setLineNumber, which
 * reads the line, takes its department and builds the filtered LiveData chains; allModifiers,
 * allAddons and allDiscounts stay null until then. Writing a new string to modifiersFilterList or
 * addonsFilterList swaps the repository query behind the matching list.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zalvador.pos.adapters.AddonItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.repository.localdata.PluRepository;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class EditPluLineDialogViewModel extends AndroidViewModel {
    protected final Application application;
    protected final ModifierRepository modifierRepository;
    protected final PluRepository pluRepository;
    protected final DiscountRepository discountRepository;
    public int lineNumber;
    protected Discount selectedDiscount;
    /**
     * Department of the edited line's PLU; both catalogue queries are scoped by it.
     */
    public String dep;
    public LiveData<List<Modifier>> allModifiers;
    public LiveData<List<Plu>> allAddons ;
    public  LiveData<List<Discount>> allDiscounts;
    public MutableLiveData<String> modifiersFilterList = new MutableLiveData<>();
    public MutableLiveData<String> addonsFilterList = new MutableLiveData<>();
    public final MutableLiveData<TransactionItemDto> currentTransactionItem = new MutableLiveData<>();

    /**
     * The line's plu is read straight away, so the line at lineNumber must exist and carry a PLU.
     */
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;

        TransactionItemDto currentLine = this.transaction.getLineFromCurrent(lineNumber);
        this.currentLinePlu = currentLine.plu;
        this.dep = currentLine.plu.Department;
        setNeededLists(this.dep);
        setSelectedDiscount(this.transaction.getItemDiscount(currentLine));
    }

    public Plu currentLinePlu;
    public Transaction transaction;

    public EditPluLineDialogViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        this.modifierRepository = new ModifierRepository(application);
        this.pluRepository = new PluRepository(application);
        this.discountRepository = new DiscountRepository(application);
    }

    public void setCurrentTransactionItem(){
        TransactionItemDto currentLine = this.transaction.getLineFromCurrent(lineNumber);
        this.currentTransactionItem.setValue(currentLine);
    }


    public Discount getSelectedDiscount() {
        return selectedDiscount;
    }

    public void setSelectedDiscount(Discount selectedDiscount) {
        this.selectedDiscount = selectedDiscount;
    }

    /**
     * Skips linked Modifier lines whose modifier is null; the line at lineNumber must exist.
     */
    public List<Modifier> getCurrentModifiers() {
        List<Modifier> modifiers = new ArrayList<>();
        TransactionItemDto currentLine = this.transaction.getLineFromCurrent(this.lineNumber);
        for (TransactionItemDto plu : currentLine.LinkedLines) {
            if (plu.DataType == TransactionLineType.Modifier.getValue() && plu.modifier != null) {
                modifiers.add(plu.modifier);
            }
        }
        return modifiers;
    }

    /**
     * One selection per linked Addon line with a PLU, keyed by its Random; the cast truncates
     * QuantityPerItem, so 1.5 becomes 1.
     */
    public List<AddonItemAdapter.AddonItemSelection> getCurrentAddons() {
        List<AddonItemAdapter.AddonItemSelection> addons = new ArrayList<>();
        TransactionItemDto currentLine = this.transaction.getLineFromCurrent(this.lineNumber);
        for (TransactionItemDto plu : currentLine.LinkedLines) {
            if (plu.DataType == TransactionLineType.Addon.getValue() && plu.plu != null) {
                addons.add(new AddonItemAdapter.AddonItemSelection(plu.plu.Random, plu.plu, (int)plu.QuantityPerItem));
            }
        }
        return addons;
    }

    private void setNeededLists(String dep) {
        try {
            // Null, an empty string or "%%" selects the whole department; any other text goes to
            // the filter query as given. switchMap drops the previous query's source on each
            // change, so only the latest filter's results arrive.
            this.allModifiers = Transformations.switchMap(modifiersFilterList, (Function1<String, LiveData<List<Modifier>>>) filter -> {
                if(filter == null || filter.equals("") || filter.equals("%%"))
                    return modifierRepository.getByDepartmentObserve(dep);
                return modifierRepository.getByDepartmentByFilter(dep, filter);
            });
            // Seeding "" makes the chain emit the unfiltered department list once allModifiers is
            // observed.
            this.modifiersFilterList.setValue("");

            this.allAddons = Transformations.switchMap(addonsFilterList, (Function1<String, LiveData<List<Plu>>>) filter -> {
                if(filter == null || filter.equals("") || filter.equals("%%"))
                    return pluRepository.getAddonByDepartmentObserve(dep);
                // Filtered add-ons come from the supplements query, while the unfiltered case uses
                // the add-on query.
                return pluRepository.getSupplementsByDepartmentByFilter(dep, filter);
            });
            this.addonsFilterList.setValue("");
            this.allDiscounts = discountRepository.getAllForItemObserve();
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
