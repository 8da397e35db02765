/*
 * Backs a dialog that edits the condiments (modifiers and add-on PLUs) attached to one line of a
 * Transaction. The caller assigns transaction first, then calls setLineNumber. That call reads the
 * line's PLU, builds one CondimentGroupViewModel per condiment group with each condiment's current
 * selection taken from the line's linked lines, loads the item discount list and seeds the
 * selected discount. Clearing a group deletes its condiments from the same line through the
 * transaction.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.localdata.models.CondimentExtended;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.localdata.CondimentGroupRepository;
import com.zalvador.pos.repository.localdata.CondimentRepository;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;
import com.zalvador.pos.ui.transactions.condiments.CondimentViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CondimentsDialogViewModel extends AndroidViewModel {
    protected final Application application;
    protected final CondimentGroupRepository condimentGroupRepository;
    protected final CondimentRepository condimentRepository;
    protected final DiscountRepository discountRepository;
    /**
     * Position of the edited line in the current transaction; every line lookup here passes it to
     * getLineFromCurrent.
     */
    public int lineNumber;
    public final MutableLiveData<TransactionItemDto> currentTransactionItem = new MutableLiveData<>();
    /**
     * Starts false; setGroupList sets it to whether any group has MinimumCondiments above zero,
     * but only when the PLU has at least one group.
     */
    public boolean hasMandatoryGroup = false;

    /**
     * If the line is missing it returns after storing the number, so groups, discounts and
     * selection keep earlier values. currentLinePlu must be set first because setGroupList reads
     * it for sorting.
     */
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        TransactionItemDto currentLine = this.transaction.getLineFromCurrent(lineNumber);
        if (currentLine == null) {
            return;
        }

        this.currentLinePlu = currentLine.plu;

        setGroupList(this.currentLinePlu.Random);
        setNeededLists();
        setSelectedDiscount(this.transaction.getItemDiscount(currentLine));
    }

    public Plu currentLinePlu;
    public final MutableLiveData<List<CondimentGroupViewModel>> condimentGroups = new MutableLiveData<>();
    public Transaction transaction;
    /**
     * Null until setNeededLists runs inside setLineNumber, so observers must attach after that
     * call.
     */
    public LiveData<List<Discount>> allDiscounts;
    public CondimentsDialogViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        this.condimentGroupRepository = new CondimentGroupRepository(application);
        this.condimentRepository = new CondimentRepository(application);
        this.discountRepository = new DiscountRepository(application);
    }

    public void setCurrentTransactionItem(){
        TransactionItemDto currentLine = this.transaction.getLineFromCurrent(lineNumber);
        this.currentTransactionItem.setValue(currentLine);
    }

    /**
     * Blocks on each repository future with get(): one query for the groups, then one per group
     * for its condiments. Any exception is printed and an empty list is posted instead, so every
     * path posts a value.
     */
    private void setGroupList(String pluRandom) {
        try {
            List<CondimentGroupViewModel> models = new ArrayList<>();
            List<CondimentGroup> groupList = condimentGroupRepository.getByPlu(pluRandom).get();
            if(groupList != null && groupList.size() > 0){
                // SortGroup fixes the base order; the stable sort below keeps it among groups with
                // equal minimums.
                groupList = Plu.SortGroup(this.currentLinePlu, groupList);
                CondimentGroup group = groupList.stream()
                        .filter(g -> g.MinimumCondiments > 0)
                        .findFirst()
                        .orElse(null);
                this.hasMandatoryGroup = group != null;
            }
            for (CondimentGroup group : groupList) {
                CondimentGroupViewModel groupViewModel = new CondimentGroupViewModel();
                groupViewModel.condimentGroup = group;
                groupViewModel.condiments = new ArrayList<>();
                List<CondimentExtended> condiments = condimentRepository.getByGroup(group.Number).get();
                if (condiments != null && condiments.size() > 0) {
                    for (CondimentExtended condiment : condiments) {
                        // A nonzero result marks the condiment selected; the int cast truncates,
                        // so an add-on quantity of 2.5 shows as 2.
                        float quantity = isSelected(condiment);
                        boolean selected = quantity != 0;
                        CondimentViewModel viewModel = new CondimentViewModel();
                        viewModel.condiment = condiment;
                        viewModel.selected = selected;
                        viewModel.quantity = (int)quantity;
                        groupViewModel.condiments.add(viewModel);
                    }
                }
                models.add(groupViewModel);
            }
            try {
                // Orders groups by MinimumCondiments descending, e.g. minimums 0, 2, 1 become 2,
                // 1, 0; if sorting throws, the unsorted list is posted.
                Collections.sort(models, new Comparator<CondimentGroupViewModel>() {
                    @Override
                    public int compare(CondimentGroupViewModel o1, CondimentGroupViewModel o2) {
                        return Integer.compare(o2.condimentGroup.MinimumCondiments, o1.condimentGroup.MinimumCondiments);
                    }
                });

                this.condimentGroups.setValue(models);
            } catch (Exception ex){
                this.condimentGroups.setValue(models);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.condimentGroups.setValue(new ArrayList<>());
        }
    }

    /**
     * A PLU-backed condiment is matched as an Addon line by PluNumber and yields its
     * QuantityPerItem; any other is matched as a Modifier line by ModifierNumber and yields 1. No
     * match, no line or any exception yields 0.
     */
    private float isSelected(CondimentExtended condiment) {
        float found = 0;
        try {
            TransactionItemDto currentLine = this.transaction.getLineFromCurrent(this.lineNumber);
            if (currentLine == null) {
                return 0;
            }

            int dataType = condiment.condiment.IsPlu ? TransactionLineType.Addon.getValue() : TransactionLineType.Modifier.getValue();
            String dataRandom = condiment.condiment.IsPlu ? condiment.condiment.PluNumber : condiment.condiment.ModifierNumber;
            TransactionItemDto addedCondiment = currentLine.LinkedLines.stream()
                    .filter(l -> l.DataType == dataType && l.DataRandom.equals(dataRandom))
                    .findFirst()
                    .orElse(null);

            if (addedCondiment != null) {
                found = condiment.condiment.IsPlu ? addedCondiment.QuantityPerItem : 1;
            }
        }
        catch (Exception ex){

        }
        return found;
    }

    protected Discount selectedDiscount;

    public Discount getSelectedDiscount() {
        return selectedDiscount;
    }

    public void setSelectedDiscount(Discount selectedDiscount) {
        this.selectedDiscount = selectedDiscount;
    }

    /**
     * The two checks are independent, so a condiment flagged both IsModifier and IsPlu is deleted
     * both ways. The group's selected and quantity fields are left unchanged here.
     */
    public void clearSelectedCondimentsByGroup(CondimentGroupViewModel group) {
        for (CondimentViewModel condimentViewModel : group.condiments) {
            if (condimentViewModel.condiment.condiment.IsModifier) {
                transaction.deleteModifier(condimentViewModel.condiment.modifier, this.lineNumber);
            }
            if (condimentViewModel.condiment.condiment.IsPlu) {
                transaction.deleteAddon(condimentViewModel.condiment.plu, this.lineNumber);
            }
        }
    }

    /**
     * On failure the trace is printed and allDiscounts keeps its previous value.
     */
    private void setNeededLists() {
        try {
            this.allDiscounts = discountRepository.getAllForItemObserve();
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
