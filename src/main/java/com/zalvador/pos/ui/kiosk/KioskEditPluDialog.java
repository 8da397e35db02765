/*
 * Lets a kiosk customer either edit one existing line of a transaction or add a new PLU line and
 * edit it. The customer moves from an item-detail page through the line's condiment groups, one
 * page per group, and the updated transaction is then handed back. The constructors store the
 * transaction, the line number or PLU, and a checkout flag, also mirroring them into the
 * arguments. onViewCreated sizes the window and calls prepareViewModel, which binds a
 * CondimentsDialogViewModel to the line and fills in the item details. The Done, Back and Modify
 * buttons move currentIndex, and updateUIBasedOnCurrent rebuilds the page; each condiment tap adds
 * or removes a modifier or add-on on the view model's transaction. sendResult publishes the edit
 * to the activity-scoped TransactionViewModel when confirmed, swaps the activity's fragment and
 * posts a fragment result.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.R;
import com.zalvador.pos.adapters.DiscountItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogKioskEditPluBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.kiosk.adapters.KioskCondimentMultipleChoiceAdapter;
import com.zalvador.pos.ui.kiosk.adapters.KioskCondimentSetAdapter;
import com.zalvador.pos.ui.kiosk.adapters.KioskCondimentSingleChoiceAdapter;
import com.zalvador.pos.ui.kiosk.adapters.transaction.KioskViewerTransactionItemAdapter;
import com.zalvador.pos.ui.transactions.DiscountDialog;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;
import com.zalvador.pos.utilities.DynamicRecyclerViewSpacingDecoration;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.RoundedCornersTransformation;
import com.zalvador.pos.viewmodels.CondimentsDialogViewModel;
import com.zalvador.pos.viewmodels.DiscountType;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.stream.Collectors;

public class KioskEditPluDialog extends BaseDialog {

    public static final String KIOSK_EDIT_PLU_REQUEST_TAG = "KIOSK_EDIT_PLU_REQUEST_TAG";
    /**
     * Fragment-result key that sendResult posts its Bundle under when the dialog window exists.
     */
    public static final String KIOSK_EDIT_PLU_REQUEST_CODE = "42000";
    /**
     * Result flag: true when the customer confirmed the edit, false when they closed or backed out
     * of the detail page.
     */
    public static final String KIOSK_EDIT_PLU_MODEL_RESULT_KEY = "KIOSK_EDIT_PLU_MODEL_RESULT_KEY";
    /**
     * Result entry holding the view model's transaction as JSON; it is filled on both confirm and
     * cancel.
     */
    public static final String KIOSK_EDIT_PLU_TRANS_RESULT_KEY = "KIOSK_EDIT_PLU_TRANS_RESULT_KEY";

    private CondimentsDialogViewModel mViewModel;
    private DialogKioskEditPluBinding binding;

    /**
     * Transaction being edited; prepareViewModel assigns this same object to the view model, so
     * every add or delete below changes it.
     */
    private Transaction paramTrans;
    /**
     * Line being edited; when a PLU is given instead, prepareViewModel overwrites it with the line
     * number of the newly added item.
     */
    private int paramLineNumber;
    /**
     * In sendResult, chooses between opening the checkout screen and returning to the kiosk keys
     * screen.
     */
    private boolean backToCheckout;
    private KioskCondimentSetAdapter adCondimentSet;
    private DiscountItemAdapter adDiscountItems;
    private KioskViewerTransactionItemAdapter adTransactionItem;

    /**
     * Condiment groups for the line as last emitted by the view model; null until the first
     * emission, and moveToNext treats null or empty as having no groups.
     */
    List<CondimentGroupViewModel> condimentGroupList;

    /**
     * Page index: -1 is the item-detail page, and 0 to size-1 selects a condiment group page.
     */
    int currentIndex = -1;

    DynamicRecyclerViewSpacingDecoration itemDecoration = new DynamicRecyclerViewSpacingDecoration();

    /**
     * Guards the one-time registration of itemDecoration, since each addItemDecoration call on a
     * RecyclerView adds another decoration.
     */
    boolean isFirstTime = true;

    private TransactionViewModel transactionViewModel;

    /**
     * When set, the dialog adds this PLU as a new line of the transaction rather than editing an
     * existing line.
     */
    private Plu itemPlu;

    /**
     * Used when the system recreates the fragment; onCreate then restores the fields from the
     * arguments.
     */
    public KioskEditPluDialog() {
    }

    /**
     * Edits the existing line paramLineNumber of paramTrans.
     */
    public KioskEditPluDialog(Transaction paramTrans, int paramLineNumber, boolean backToCheckout) {
        this.paramTrans = paramTrans;
        this.paramLineNumber = paramLineNumber;
        this.backToCheckout = backToCheckout;
        keepInArguments();
    }

    /**
     * Adds itemPlu to paramTrans; paramLineNumber stays 0 here until prepareViewModel learns the
     * new line's number.
     */
    public KioskEditPluDialog(Transaction paramTrans, Plu itemPlu, boolean backToCheckout) {
        this.paramTrans = paramTrans;
        this.itemPlu = itemPlu;
        this.backToCheckout = backToCheckout;
        keepInArguments();
    }

    /**
     * The transaction (a copy, as JSON), the line number, the PLU to add (as JSON) and the
     * checkout flag are also kept in the arguments, so that onCreate can read them back when the
     * system recreates the fragment; it then starts again from the transaction as it was passed.
     */
    private void keepInArguments() {
        Bundle args = new Bundle();
        args.putString("transaction", Transaction.toJson(paramTrans));
        args.putInt("lineNumber", paramLineNumber);
        // A missing PLU is stored as null so that onCreate skips parsing it.
        args.putString("plu", itemPlu != null ? EntityHelper.toJson(itemPlu) : null);
        args.putBoolean("backToCheckout", backToCheckout);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are still empty only after recreation through the no-arg constructor, so a dialog
        // built with a transaction keeps the object it was given.
        if (paramTrans == null && getArguments() != null) {
            paramTrans = Transaction.toObject(getArguments().getString("transaction"));
            paramLineNumber = getArguments().getInt("lineNumber");
            String plu = getArguments().getString("plu");
            if (plu != null) itemPlu = EntityHelper.toObject(Plu.class, plu);
            backToCheckout = getArguments().getBoolean("backToCheckout");
        }
    }

    /**
     * Factory for the edit-existing-line form only; the add-a-PLU form uses its constructor
     * directly.
     */
    public static KioskEditPluDialog newInstance(
            Transaction paramTrans,
            int paramLineNumber,
            boolean backToCheckout
    ) {
        KioskEditPluDialog fragment = new KioskEditPluDialog(paramTrans, paramLineNumber, backToCheckout);
        return fragment;
    }

    private void prepareViewModel(){
        // Activity scope shares this view model with the other kiosk screens, while the condiment
        // view model below lives only as long as this dialog.
        transactionViewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        mViewModel = new ViewModelProvider(this).get(CondimentsDialogViewModel.class);
        mViewModel.transaction = paramTrans;
        // Adds one unit of the PLU and takes the returned item's line number as the line to edit;
        // a failure is only logged, leaving paramLineNumber unchanged.
        if(itemPlu != null){
            try {
               var items = mViewModel.transaction.addPlu(itemPlu, (float)1.0, false);
               if(items != null){
                   paramLineNumber = items.LineNumber;
               }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must follow addPlu so the view model points at the new line; currentLinePlu is read
        // right after this call.
        mViewModel.setLineNumber(paramLineNumber);

        if (mViewModel.currentLinePlu != null && mViewModel.currentLinePlu.ImageUrlDetail != null) {
            String imagePath = mViewModel.currentLinePlu.ImageUrlDetail;
            // Loads the detail image with rounded corners; without an image URL, the else branch
            // clears the view by setting resource 0.
            Picasso.get()
                    .load(imagePath)
                    .transform(new RoundedCornersTransformation(5, 5))
                    .into(binding.imageView);
        } else {
            binding.imageView.setImageResource(0);
        }

        if(mViewModel.currentLinePlu !=null){
            binding.tvItemName.setText(mViewModel.currentLinePlu.Name1);
            binding.tvItemDescription.setText(mViewModel.currentLinePlu.Description);
            // The displayed price comes from the transaction's delivery type rather than from a
            // fixed PLU field.
            var adjustedPrice = mViewModel.transaction.getPriceBasedOnDeliveryType(mViewModel.currentLinePlu);
            String priceValue = NumberUtils.ConvertAmountToString(adjustedPrice);

            binding.tvItemPrice.setText(priceValue);
        }

        // On each emission, the Modify button takes the first group's name when one is present and
        // becomes visible; with no groups it turns INVISIBLE, keeping its layout space.
        mViewModel.condimentGroups.observe(getViewLifecycleOwner(),
                condimentGroups -> {
                    condimentGroupList = condimentGroups;
                    if(condimentGroupList != null && condimentGroupList.size() > 0){
                        CondimentGroupViewModel group = condimentGroupList.get(0);
                        if(group  !=null && group.condimentGroup != null && group.condimentGroup.Name!= null)
                            binding.btModify.setText(group.condimentGroup.Name);

                        binding.btModify.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.btModify.setVisibility(View.INVISIBLE);
                    }
                });

        var orientation = getResources().getConfiguration().orientation;
        mViewModel.currentTransactionItem.observe(getViewLifecycleOwner(),item -> {
            var total = mViewModel.transaction.getLineTotalFromCurrent(mViewModel.lineNumber);
        });


        // The same call follows every change this dialog makes to the line's modifiers, add-ons or
        // discounts.
        mViewModel.setCurrentTransactionItem();
    }

    /**
     * Single-column list backed by adCondimentSet, whose tap handler applies the same selection
     * rules as the group pages built in updateUIBasedOnCurrent.
     */
    private void prepareCondimentSetView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        binding.rvCondiments.setLayoutManager(layoutManager);

        binding.rvCondiments.setAdapter(adCondimentSet);
        adCondimentSet.setOnItemClickListener((group, item, selected,position) -> {
            if (group == null || item == null) {
                return;
            }
            // A group limited to one choice that is not an extras group behaves like radio
            // buttons: its earlier selections are cleared before the new tap is applied.
            if(group.condimentGroup.MaximumCondiments == 1 && !group.condimentGroup.IsExtras)
                mViewModel.clearSelectedCondimentsByGroup(group);
            // A tap that leaves the group over its maximum is refused before the transaction is
            // touched.
            if(!checkGroupRulesForMax(group))
                return;


            // The IsModifier and IsPlu flags are checked separately, so an item carrying both
            // changes both the modifiers and the add-ons.
            if (selected) {
                if (item.condiment.IsModifier) {
                    mViewModel.transaction.addModifier(item.modifier, mViewModel.lineNumber);
                }
                if (item.condiment.IsPlu) {
                    mViewModel.transaction.addAddon(item.plu, mViewModel.lineNumber,position );
                }
            } else {
                if (item.condiment.IsModifier) {
                    mViewModel.transaction.deleteModifier(item.modifier, mViewModel.lineNumber);
                }
                if (item.condiment.IsPlu) {
                    mViewModel.transaction.deleteAddon(item.plu, mViewModel.lineNumber);
                }
            }
            mViewModel.setCurrentTransactionItem();
        });
    }

    /**
     * Opens DiscountDialog preloaded with the current item discount and applies its answer to this
     * line only (DiscountType.Item).
     */
    private void showDiscounts() {

        try {
            FragmentManager parentFragmentManager = getParentFragmentManager();
            FragmentTransaction ft = parentFragmentManager.beginTransaction();
            // Removes any earlier fragment with the same tag, so only one discount dialog is open
            // at a time.
            Fragment prev = parentFragmentManager.findFragmentByTag("DISCOUNT_REQUEST_TAG");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            var discount = mViewModel.getSelectedDiscount();
            DiscountDialog dialogFragment = DiscountDialog.newInstance(discount, null, true, null);
            // Registered on the parent manager with this fragment as lifecycle owner, so the
            // listener for "7000" stops when this dialog is destroyed.
            parentFragmentManager.setFragmentResultListener("7000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                    // A result without the model flag set to true, for example a cancel, leaves
                    // the line unchanged.
                    boolean modelResult = result.getBoolean("DISCOUNT_MODEL_RESULT_KEY", false);
                    if (!modelResult)
                        return;

                    try {
                        String discountString = result.getString("DISCOUNT_RESULT_KEY");



                        // A null or empty discount string means the item discount was removed: it
                        // is deleted from the line, the view model's choice is cleared and the
                        // adapter selection is reset.
                        if (discountString == null || discountString.equals("")) {
                            mViewModel.setSelectedDiscount(null);
                            mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),mViewModel.lineNumber, DiscountType.Item);
                            mViewModel.setCurrentTransactionItem();
                            adDiscountItems.clearSelectedItem();
                            return;
                        }
                        Discount resultDiscount = EntityHelper.toObject(Discount.class, discountString);
                        if (resultDiscount != null) {
                            // The line's existing item discount is deleted first; if the new one
                            // then fails to apply, the line is left with no item discount and the
                            // selection is cleared.
                            mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),mViewModel.lineNumber, DiscountType.Item);
                            // Fixed discounts are applied with a null amount, while open discounts
                            // take their amount from the result Bundle.
                            if (resultDiscount.IsFixed) {
                                if(mViewModel.transaction.applyDiscount(resultDiscount, null,mViewModel.lineNumber))
                                    mViewModel.setSelectedDiscount(resultDiscount);
                                else
                                    adDiscountItems.clearSelectedItem();
                                mViewModel.setCurrentTransactionItem();
                           }
                            else {

                                float openAmount = result.getFloat("DISCOUNT_OPEN_VALUE_RESULT_KEY", 0);
                                // An open amount of 0, which is also the default when the key is
                                // absent, applies nothing, so the line ends with no item discount.
                                if (openAmount != 0){
                                    try {
                                        if(mViewModel.transaction.applyDiscount(resultDiscount, openAmount, mViewModel.lineNumber))
                                            mViewModel.setSelectedDiscount(resultDiscount);
                                        else
                                            adDiscountItems.clearSelectedItem();
                                        mViewModel.setCurrentTransactionItem();
                                    } catch (Exception e) {
                                        // The toast joins the generic cannot-apply text and the
                                        // exception message on two lines.
                                        Toast.makeText(requireContext(), String.format("%s\n%s", getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount), e.getMessage()), Toast.LENGTH_LONG).show();
                                        adDiscountItems.clearSelectedItem();
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Catches failures outside the open-discount path, such as parsing the
                        // discount JSON, and shows only the exception message.
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            FragmentTransaction fragmentTransaction = parentFragmentManager.beginTransaction();
            dialogFragment.show(fragmentTransaction, "DISCOUNT_REQUEST_TAG");
        } catch (Exception e) {

        }

    }

    /**
     * Checks only the upper bound, used on each tap. Extras groups are uncapped; otherwise it
     * counts the condiments whose selected flag is set at call time. Example: max 2 with three
     * selected gives 3 > 2, so it shows the at-most-2 toast and returns false.
     */
    private boolean checkGroupRulesForMax(CondimentGroupViewModel group){
        if(group.condimentGroup.IsExtras)
            return true;

        var max = group.condimentGroup.MaximumCondiments;
        var list =  group.condiments.stream().filter(item->item.selected).collect(Collectors.toList());
        if(list.size() > max){
            Toast.makeText(getContext(), getResources().getString(R.string.dialog_Condiments_message_selectAtMost, String.valueOf(max)), Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Checks both bounds before leaving a group page. Example: min 1 and max 3 with nothing
     * selected fails with the at-least-1 toast; with two selected it returns true. Extras groups
     * always pass.
     */
    private boolean checkCurrentGroupRules(CondimentGroupViewModel group) {
        if(group.condimentGroup.IsExtras)
            return true;

        var min = group.condimentGroup.MinimumCondiments;
        var max = group.condimentGroup.MaximumCondiments;
        var list =  group.condiments.stream().filter(item->item.selected).collect(Collectors.toList());
        if (list.size() < min) {
            Toast.makeText(getContext(), getResources().getString(R.string.dialog_Condiments_message_selectAtLeast, String.valueOf(min)), Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if(list.size() > max){
            Toast.makeText(getContext(), getResources().getString(R.string.dialog_Condiments_message_selectAtMost, String.valueOf(max)), Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }

    private void moveToNext(){
        if(currentIndex == -1){
            currentIndex =0;
        }
        // With no condiment groups, Done commits the line straight from the detail page.
        if(condimentGroupList == null || condimentGroupList.size() == 0){
            sendResult(true);
            return;
        }

        var currentGroup = condimentGroupList.get(currentIndex);
        // A null group skips validation and falls through to the page-advance logic.
        if(currentGroup == null){

        }else if(!checkCurrentGroupRules(condimentGroupList.get(currentIndex))){
            return;

        }

        // On the last group page the edit is committed instead of advancing. Example: with 3
        // groups at index 2, 2+1 >= 3, so sendResult(true) runs.
        if(currentIndex+1 >= condimentGroupList.size()) {
            sendResult(true);
            return;
        }

        currentIndex+=1;
        updateUIBasedOnCurrent();
    }

    /**
     * From the detail page, Back cancels the whole edit; from group 0 it returns to the detail
     * page at index -1.
     */
    private void moveToBack(){
        if(currentIndex == -1){
            sendResult(false);
            return;
        }

        currentIndex-=1;
        updateUIBasedOnCurrent();
    }
    private void updateUIBasedOnCurrent(){
        // The detail page shows the image and item layouts; group pages show only the scroll view
        // that holds the group list.
        if(currentIndex == -1){
            binding.imageLayout.setVisibility(View.VISIBLE);
            binding.itemLayout.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.GONE);
        }
        else{
            binding.imageLayout.setVisibility(View.GONE);
            binding.itemLayout.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.VISIBLE);
        }

        // The button reads Done on the detail page, when there is no group list, and on the last
        // group, and reads Next otherwise. Example: with 3 groups, index 1 shows Next and index 2
        // shows Done.
        if(currentIndex == -1 || condimentGroupList == null  || currentIndex == condimentGroupList.size()-1 )
           binding.btDone.setText(getString(R.string.dialog_KioskEditPluLine_btDone));
        else
            binding.btDone.setText(getString(R.string.dialog_KioskEditPluLine_btNext));

        if(condimentGroupList == null || condimentGroupList.size() == 0 ) {
            binding.btModify.setVisibility(View.INVISIBLE);
            return;
        }
        // The Modify button is relabelled with the first group's name each time, matching the
        // observer in prepareViewModel.
        var firstGroup = condimentGroupList.get(0);
        if(firstGroup  !=null && firstGroup.condimentGroup != null && firstGroup.condimentGroup.Name!= null)
            binding.btModify.setText(firstGroup.condimentGroup.Name);

        binding.btModify.setVisibility(View.VISIBLE);

        // The detail page needs nothing below, because the group name, description and list are
        // only for group pages.
        if(currentIndex < 0) {
            return;
        }

        var currentGroup = condimentGroupList.get(currentIndex);

        if(currentGroup == null ){
            return;
        }
        binding.tvGroupName.setText(currentGroup.condimentGroup.Name);

        String description  = "";
        var max = currentGroup.condimentGroup.MaximumCondiments;
        var min = currentGroup.condimentGroup.MinimumCondiments;
        // Minimum 0 gives the optional advice with the maximum; otherwise the mandatory advice
        // with the minimum, plus the maximum text only when the maximum is above 0. Example: min 1
        // and max 3 give the mandatory text for 1 followed by the max text for 3.
        if(currentGroup.condimentGroup.MinimumCondiments == 0){
            description += getResources().getString(R.string.dialog_Condiments_message_adviceOptionalChoice, String.valueOf(max));
        }
        else{
            description = getResources().getString(R.string.dialog_Condiments_message_adviceMandatoryChoice, String.valueOf(min));
            if(currentGroup.condimentGroup.MaximumCondiments > 0) {
                description += getResources().getString(R.string.dialog_Condiments_message_adviceMaxChoice, String.valueOf(max));
            }
        }

        binding.tvGroupDescription.setText(description);
        // The decoration is added after the first layout pass, and the listener removes itself, so
        // repeated page changes never stack a second decoration.
        if(isFirstTime){
            // Add the spacing decoration once the list has been laid out
            binding.rvCondiments.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.rvCondiments.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    binding.rvCondiments.addItemDecoration(itemDecoration);

                }
            });
            isFirstTime = false;
        }

        // A maximum of 1 uses the single-choice adapter and any other maximum uses the
        // multiple-choice one; both are two-column grids, and an empty group hides the list
        // instead.
        if(currentGroup.condimentGroup.MaximumCondiments == 1) {
            if(currentGroup.condiments == null || currentGroup.condiments.size() <= 0){
                binding.rvCondiments.setVisibility(View.GONE);
            }else{
                GridLayoutManager layoutManager =
                        new GridLayoutManager(binding.rvCondiments.getContext(), 2, GridLayoutManager.VERTICAL, false);
                // Prefetches the whole group, since every condiment in it is bound to this grid.
                layoutManager.setInitialPrefetchItemCount(currentGroup.condiments.size());
                var adapter = new KioskCondimentSingleChoiceAdapter();
                // Condiment prices follow the price level of the shared transaction's delivery
                // type.
                adapter.setPriceLevel(transactionViewModel.currentTransaction.getPriceLevelBasedOnDeliveryType());
                adapter.setItems(currentGroup, currentGroup.condiments);
                adapter.setOnItemClickListener((group, item, selected, position) -> {
                    if (group == null || item == null) {
                        return;
                    }
                    if (group.condimentGroup.MaximumCondiments == 1 && !group.condimentGroup.IsExtras)
                        mViewModel.clearSelectedCondimentsByGroup(group);

                    if (!checkGroupRulesForMax(group))
                        return;


                    if (selected) {
                        if (item.condiment.IsModifier) {
                            mViewModel.transaction.addModifier(item.modifier, mViewModel.lineNumber);
                        }
                        if (item.condiment.IsPlu) {
                            mViewModel.transaction.addAddon(item.plu, mViewModel.lineNumber, position);
                        }
                    } else {
                        if (item.condiment.IsModifier) {
                            mViewModel.transaction.deleteModifier(item.modifier, mViewModel.lineNumber);
                        }
                        if (item.condiment.IsPlu) {
                            mViewModel.transaction.deleteAddon(item.plu, mViewModel.lineNumber);
                        }
                    }
                    mViewModel.setCurrentTransactionItem();
                });
                binding.rvCondiments.setVisibility(View.VISIBLE);
                binding.rvCondiments.setLayoutManager(layoutManager);
                binding.rvCondiments.setAdapter(adapter);
            }
        }
        else{
            if(currentGroup.condiments == null || currentGroup.condiments.size() <= 0){
                binding.rvCondiments.setVisibility(View.GONE);
            }
            else {

                GridLayoutManager layoutManager =
                        new GridLayoutManager(binding.rvCondiments.getContext(), 2, GridLayoutManager.VERTICAL, false);
                layoutManager.setInitialPrefetchItemCount(currentGroup.condiments.size());
                var adapter = new KioskCondimentMultipleChoiceAdapter();
                adapter.setPriceLevel(transactionViewModel.currentTransaction.getPriceLevelBasedOnDeliveryType());
                adapter.setItems(currentGroup, currentGroup.condiments);
                adapter.setOnItemClickListener((group, item, selected, position) -> {
                    if (group == null || item == null) {
                        return;
                    }
                    if (group.condimentGroup.MaximumCondiments == 1 && !group.condimentGroup.IsExtras)
                        mViewModel.clearSelectedCondimentsByGroup(group);

                    // Over the cap, the transaction is left unchanged; this path also resets the
                    // selected flag and quantity of matching entries and redraws the adapter so
                    // the grid no longer shows them chosen.
                    if (!checkGroupRulesForMax(group)) {
                        group.condiments.stream().filter(c -> c.condiment == item).forEach(c -> { c.selected = false; c.quantity = 0; });
                        adapter.notifyDataSetChanged();
                        return;
                    }


                    if (selected) {
                        if (item.condiment.IsModifier) {
                            mViewModel.transaction.addModifier(item.modifier, mViewModel.lineNumber);
                        }
                        if (item.condiment.IsPlu) {
                            mViewModel.transaction.addAddon(item.plu, mViewModel.lineNumber, position);
                        }
                    } else {
                        if (item.condiment.IsModifier) {
                            mViewModel.transaction.deleteModifier(item.modifier, mViewModel.lineNumber);
                        }
                        if (item.condiment.IsPlu) {
                            mViewModel.transaction.deleteAddon(item.plu, mViewModel.lineNumber);
                        }
                    }
                    mViewModel.setCurrentTransactionItem();
                });
                binding.rvCondiments.setVisibility(View.VISIBLE);
                binding.rvCondiments.setLayoutManager(layoutManager);
                binding.rvCondiments.setAdapter(adapter);
            }
        }


    }
    /**
     * Saves the shared transaction locally if it is open, then replaces the activity's fragment
     * with checkout. Checkout receives a clone of the transaction and the viewer total, which
     * requires transactionViewer to already hold a value.
     */
    private void attachCheckoutDialog(){
        if(transactionViewModel.IsTransactionOpen())
            transactionViewModel.saveTransactionLocal();

        KioskCheckoutDialog checkoutDialog = KioskCheckoutDialog.newInstance(
            "43000",
                transactionViewModel.currentTransaction.clone(),
                transactionViewModel.transactionViewer.getValue().Total
        );
        ((MainKioskActivity)requireActivity()).replaceFragment(checkoutDialog);
    }
    /**
     * Confirming makes the edited transaction the shared current one, refreshes the viewer and
     * saves it locally; with false, none of these steps run.
     */
    private void sendResult(boolean modelResult) {
        if (modelResult){
            transactionViewModel.currentTransaction = mViewModel.transaction;
            transactionViewModel.setTransactionViewer();
            transactionViewModel.saveTransactionLocal();
        }
        // Navigation happens before the result is posted, whichever value modelResult has.
        if(backToCheckout)
            attachCheckoutDialog();
        else
            ((MainKioskActivity)requireActivity()).replaceFragment(new KioskKeysFragment());

        // When the fragment is hosted as an ordinary fragment rather than shown as a dialog,
        // getDialog() returns null, so the navigation above is the only outcome and nothing is
        // posted or dismissed.
        if (getDialog() == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putBoolean(KIOSK_EDIT_PLU_MODEL_RESULT_KEY, modelResult);
        result.putString(KIOSK_EDIT_PLU_TRANS_RESULT_KEY, Transaction.toJson(mViewModel.transaction));
        getParentFragmentManager().setFragmentResult(KIOSK_EDIT_PLU_REQUEST_CODE, result);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applies the custom enter and exit window animation to the dialog window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated through data binding; every method that touches the views relies on this
        // binding being set here first.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kiosk_edit_plu, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portrait fills the screen. Landscape sets a minimum root size of one third of the screen
        // width and the height divided by 1.2; for example, 1920×1080 gives at least 640×900.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getDialog() != null) {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        } else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels / 3;
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.2);

            requireView().findViewById(R.id.rootLayout).setMinimumWidth(width);
            requireView().findViewById(R.id.rootLayout).setMinimumHeight(height);
        }
        // Runs here rather than in onCreate because it needs the binding and the view lifecycle
        // owner for its observers.
        prepareViewModel();
        // INVISIBLE hides the group description but keeps its layout space.
        if(ConfigurationManager.getConfig().getHideCondimentGroupDescription())
            binding.tvGroupDescription.setVisibility(View.INVISIBLE);

        // Closing cancels the edit, just as Back does on the detail page.
        binding.ibClose.setOnClickListener(v -> sendResult(false));

        binding.btBack.setOnClickListener(v -> {
            moveToBack();
        });
        binding.btDone.setOnClickListener(v -> {
            moveToNext();
                });

        // Modify jumps to the first group page from any page, skipping the Done-button validation.
        binding.btModify.setOnClickListener(v -> {
            currentIndex = 0;
            updateUIBasedOnCurrent();
        });
    }
}
