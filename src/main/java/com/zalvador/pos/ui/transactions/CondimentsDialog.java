/*
 * Lets the user edit one line of a transaction: its condiments (modifiers and add-on PLUs),
 * quantity, item discount, or removal. onViewCreated sizes the window by orientation, then runs
 * prepareViewModel, prepareTransactionItemView and prepareCondimentSetView in that order. After
 * that it wires either a discount button (portrait) or an inline discount grid (landscape). Every
 * edit changes mViewModel.transaction in place and then calls setCurrentTransactionItem, which
 * refreshes the one-row preview through LiveData. sendResult returns the edited transaction as
 * JSON to the parent fragment manager under CONDIMENTS_REQUEST_CODE and then closes the dialog.
 */
package com.zalvador.pos.ui.transactions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.CondimentSetAdapter;
import com.zalvador.pos.adapters.DiscountItemAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.databinding.DialogCondimentsBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;
import com.zalvador.pos.ui.transactions.condiments.CondimentViewModel;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.CondimentsDialogViewModel;
import com.zalvador.pos.viewmodels.DiscountType;

import java.util.List;
import java.util.stream.Collectors;

public class CondimentsDialog extends BaseDialog {

    /**
     * Data binding for dialog_condiments; it is set in onCreateView and read by every view setup
     * method and click handler.
     */
    private DialogCondimentsBinding binding;
    /**
     * Holds the shared editing state, the transaction and the line number, that every handler
     * reads and changes.
     */
    private CondimentsDialogViewModel mViewModel;
    /**
     * Created in prepareViewModel rather than in prepareCondimentSetView, because the observer
     * there is a method reference, and a method reference takes hold of its receiver when it is
     * written; a null adapter at that point would throw.
     */
    private CondimentSetAdapter adCondimentSet;

    /**
     * Only created in landscape by prepareDiscountView; the portrait layout uses the separate
     * DiscountDialog instead.
     */
    private DiscountItemAdapter adDiscountItems;
    private ViewerTransactionItemAdapter adTransactionItem;

    /**
     * Tag and request key for this dialog; a caller listens on CONDIMENTS_REQUEST_CODE for the
     * Bundle built in sendResult.
     */
    public final static String CONDIMENTS_REQUEST_TAG = "CONDIMENTS_REQUEST_TAG";
    public final static String CONDIMENTS_REQUEST_CODE = "18000";

    /**
     * Result bundle keys: the transaction as JSON, and a flag that says the result carries a
     * model.
     */
    public static final String CONDIMENTS_TRANS_RESULT_KEY = "CONDIMENTS_TRANS_RESULT_KEY";
    public static final String CONDIMENTS_MODEL_RESULT_KEY = "CONDIMENTS_MODEL_RESULT_KEY";

    /**
     * The line number and transaction come in through the constructor, not arguments, and are kept
     * in the saved instance state so they are restored if the fragment is recreated by the system.
     */
    private int paramLineNumber;
    private Transaction paramTrans;

    /**
     * Bundle keys that onSaveInstanceState and onCreate use for the restored transaction JSON and
     * line number.
     */
    private static final String STATE_TRANS = "STATE_TRANS";
    private static final String STATE_LINE_NUMBER = "STATE_LINE_NUMBER";

    /**
     * Used when the system recreates the fragment; paramTrans and paramLineNumber are then filled
     * from saved state in onCreate.
     */
    public CondimentsDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the bundle holds a transaction; on a first creation the constructor
        // values stand.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_TRANS)) {
            paramTrans = Transaction.toObject(savedInstanceState.getString(STATE_TRANS));
            paramLineNumber = savedInstanceState.getInt(STATE_LINE_NUMBER);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the view model's edited transaction once it exists, so condiment changes survive
        // recreation; before the view is set up it falls back to the transaction passed in.
        outState.putString(STATE_TRANS, Transaction.toJson(mViewModel != null ? mViewModel.transaction : paramTrans));
        outState.putInt(STATE_LINE_NUMBER, paramLineNumber);
    }

    public CondimentsDialog(Transaction paramTrans, int lineNumber) {
        this.paramTrans = paramTrans;
        this.paramLineNumber = lineNumber;
    }

    /**
     * Factory that passes the transaction and line through the constructor rather than through
     * fragment arguments.
     */
    public static CondimentsDialog newInstance(Transaction trans, int lineNumber) {
        return new CondimentsDialog(trans, lineNumber);
    }


    /**
     * The view model is scoped to this dialog, and it is loaded from paramTrans every time the
     * view is created.
     */
    private void prepareViewModel() {
        mViewModel =
            new ViewModelProvider(this).get(CondimentsDialogViewModel.class);
        mViewModel.transaction = paramTrans;
        mViewModel.setLineNumber(paramLineNumber);

        adCondimentSet = new CondimentSetAdapter();
        mViewModel.condimentGroups.observe(getViewLifecycleOwner(), adCondimentSet::setItems);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                // the discount adapter is created later, so it is looked up when the data arrives
                mViewModel.allDiscounts.observe(getViewLifecycleOwner(), list -> adDiscountItems.setItems(list));
        }

        // The lambda reads adTransactionItem only when a value is delivered, and LiveData delivers
        // only once the view lifecycle is started, so the adapter created later in
        // prepareTransactionItemView is the one that gets filled.
        mViewModel.currentTransactionItem.observe(
            getViewLifecycleOwner(),
            transactionItemDto ->  adTransactionItem.setItems(List.of(transactionItemDto))
        );

        // Pushes the first preview of the edited line.
        mViewModel.setCurrentTransactionItem();
    }


    /**
     * Shows the edited line as a single-item vertical list, which the currentTransactionItem
     * observer fills.
     */
    private void prepareTransactionItemView() {
        binding.rvTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adTransactionItem = new ViewerTransactionItemAdapter();
        binding.rvTransactionItem.setAdapter(adTransactionItem);

        adTransactionItem.setOnItemClickListener(plu -> {
        });
    }

    private void prepareCondimentSetView() {
        // A one-column grid, so each condiment group takes a full-width row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);

        binding.rvCondiments.setLayoutManager(layoutManager);
        binding.rvCondiments.setAdapter(adCondimentSet);

        // The callback gives the group (model), the clicked condiment row (extended), whether it
        // was added or removed, and a position that is passed on to addAddon.
        adCondimentSet.setOnItemClickListener((model, extended, isAdd, position) -> {
            if (model != null && extended != null) {
                // Maximum Condiments = 1
                if (model.condimentGroup.MaximumCondiments == 1) {
                    // In a single-choice group the earlier pick is cleared first, so swapping
                    // works; for example, with A selected, clicking B would otherwise count two
                    // selections against a maximum of 1 and be rejected.
                    if(!model.condimentGroup.IsExtras)
                        mViewModel.clearSelectedCondimentsByGroup(model);
                }

                // The max check runs on the adapter's selection state before the transaction is
                // touched; a rejected click is unselected again and leaves the transaction as is.
                if(!checkGroupRulesForMax(model)) {
                    model.condiments.stream().filter(c -> c.condiment == extended).forEach(c -> { c.selected = false; c.quantity = 0; });
                    adCondimentSet.notifyDataSetChanged();
                    return;
                }

                // A condiment flagged as both modifier and PLU takes both branches, adding a
                // modifier and an add-on.
                if(isAdd){
                    if(extended.condiment.IsModifier)
                        mViewModel.transaction.addModifier(extended.modifier, mViewModel.lineNumber);

                    if(extended.condiment.IsPlu)
                        mViewModel.transaction.addAddon(extended.plu, mViewModel.lineNumber, position);
                }
                else{
                    if(extended.condiment.IsModifier)
                        mViewModel.transaction.deleteModifier(extended.modifier, mViewModel.lineNumber);

                    if(extended.condiment.IsPlu)
                        mViewModel.transaction.deleteAddon(extended.plu, mViewModel.lineNumber);
                }
                // Rebuilds the preview so the line's new modifiers and add-ons show at once.
                mViewModel.setCurrentTransactionItem();
            }
        });
    }


    private void prepareDiscountView() {
        // Landscape-only inline discount list in two columns.
        binding.rvDiscountItems.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adDiscountItems = new DiscountItemAdapter();
        binding.rvDiscountItems.setAdapter(adDiscountItems);

        // Highlights the discount the view model already records for this line.
        adDiscountItems.setSelectedItem(mViewModel.getSelectedDiscount());
        adDiscountItems.setOnItemClickListener((discount, isSelected) -> {
            if (discount == null)
                return;

            // Clerks without discount rights get a toast, and the highlight is cleared so the grid
            // shows no discount that was never applied.
            if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
                adDiscountItems.clearSelectedItem();
                return;
            }

            try {
                if (isSelected) {
                    // Any existing item discount on this line is removed first, so that at most
                    // one item-level discount sits on it.
                    mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),
                        mViewModel.lineNumber, DiscountType.Item);

                    // Fixed discounts are applied at once with a null value; open discounts first
                    // ask for a value through NumpadDialog.
                    if (discount.IsFixed) {
                        if (mViewModel.transaction.applyDiscount(discount, null, mViewModel.lineNumber)) {
                            mViewModel.setSelectedDiscount(discount);
                        } else {
                            adDiscountItems.clearSelectedItem();
                        }
                        mViewModel.setCurrentTransactionItem();
                    } else {
                        FragmentManager manager = getParentFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();

                        // If a numpad is already showing, this click does nothing.
                        Fragment prev = manager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                        if (prev != null) {
                            return;
                        }
                        transaction.addToBackStack(null);

                        NumpadDialog dialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, null, false, true, false, null);
                        // The numpad answers on request key "1000"; this listener is bound to the
                        // activity's lifecycle, not this dialog's.
                        manager.setFragmentResultListener("1000", requireActivity(), (requestKey, bundle) -> {
                            float inputValue = bundle.getFloat("NUMPAD_RESULT_KEY", 0f);
                            // A zero or missing value is ignored, and the discount deleted above
                            // stays deleted.
                            if (inputValue == 0f)
                                return;
                            try {
                                if (mViewModel.transaction.applyDiscount(discount, inputValue, mViewModel.lineNumber)) {
                                    mViewModel.setSelectedDiscount(discount);
                                } else {
                                    adDiscountItems.clearSelectedItem();
                                }
                                mViewModel.setCurrentTransactionItem();
                            }catch (Exception exc){
                                Toast.makeText(requireContext(), getResources().getString(R.string.dialog_EditPluLine_message_cannotApplyDiscount) + "\n" + exc.getMessage(), Toast.LENGTH_LONG).show();
                                adDiscountItems.clearSelectedItem();
                                exc.printStackTrace();
                            }
                        });
                        dialog.show(manager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                    }
                } else {
                    // Deselecting clears the recorded discount, removes it from the line and
                    // refreshes both the preview and the grid.
                    mViewModel.setSelectedDiscount(null);
                    mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),
                        mViewModel.lineNumber, DiscountType.Item);
                    mViewModel.setCurrentTransactionItem();
                    adDiscountItems.clearSelectedItem();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Portrait path: asks for the clerk's permission, then opens DiscountDialog with the current
     * discount and handles its answer on request key "7000".
     */
    private void showDiscounts() {
        if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
            CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            FragmentManager manager = getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            Fragment prev = manager.findFragmentByTag("DISCOUNT_REQUEST_TAG");
            if (prev != null) {
                // Any earlier DiscountDialog is removed as part of the same transaction.
                transaction.remove(prev);
            }

            transaction.addToBackStack(null);

            DiscountDialog dialog = DiscountDialog.newInstance(mViewModel.getSelectedDiscount(), null, true, null);
            manager.setFragmentResultListener("7000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                    boolean modelResult = bundle.getBoolean("DISCOUNT_MODEL_RESULT_KEY", false);
                    // Answers without the model flag, such as a plain close, change nothing.
                    if (!modelResult)
                        return;
                    try {
                        String discountJson = bundle.getString("DISCOUNT_RESULT_KEY");
                        // A missing or empty discount JSON means no discount was chosen and is
                        // handled by the clearing branch below.
                        if (discountJson != null && !discountJson.equals("")) {
                            Discount discount = EntityHelper.toObject(Discount.class, discountJson);
                            if (discount != null) {
                                mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),
                                    mViewModel.lineNumber, DiscountType.Item);
                                if (discount.IsFixed) {
                                    if (mViewModel.transaction.applyDiscount(discount, null, mViewModel.lineNumber)) {
                                        mViewModel.setSelectedDiscount(discount);
                                    } else {
                                        adDiscountItems.clearSelectedItem();
                                    }
                                    mViewModel.setCurrentTransactionItem();
                                } else {
                                    // For open discounts the amount comes back in the same bundle;
                                    // 0 means none was entered, so nothing is applied.
                                    float discountValue = bundle.getFloat("DISCOUNT_OPEN_VALUE_RESULT_KEY", 0f);

                                    if (discountValue == 0)
                                        return;

                                    try {
                                        if (mViewModel.transaction.applyDiscount(discount, discountValue, mViewModel.lineNumber)) {
                                            mViewModel.setSelectedDiscount(discount);
                                        } else {
                                            adDiscountItems.clearSelectedItem();
                                        }

                                        mViewModel.setCurrentTransactionItem();
                                    }catch (Exception exc){
                                        Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + exc.getMessage(), Toast.LENGTH_LONG).show();
                                        adDiscountItems.clearSelectedItem();
                                        exc.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            mViewModel.setSelectedDiscount(null);
                            mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),
                                mViewModel.lineNumber, DiscountType.Item);
                            mViewModel.setCurrentTransactionItem();
                            adDiscountItems.clearSelectedItem();
                        }
                    } catch (Exception e) {
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show(manager.beginTransaction(), "DISCOUNT_REQUEST_TAG");
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs after each condiment click on the adapter's selection state. Extras groups have no
     * limit. For a group with a maximum of 2, a third selection makes the count 3 > 2, so the user
     * sees a toast and false is returned.
     */
    private boolean checkGroupRulesForMax(CondimentGroupViewModel group) {
        if(group.condimentGroup.IsExtras)
            return true;

        int max = group.condimentGroup.MaximumCondiments;

        List<CondimentViewModel> selected = group.condiments
            .stream()
            .filter(item -> item.selected)
            .collect(Collectors.toList());

        if (selected.size() > max) {
            Toast.makeText(this.getContext(), getResources().getString(R.string.dialog_Condiments_message_selectAtMost , String.valueOf(max)), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Save-time check of both bounds, skipped for extras groups or when open modification of
     * condiments is turned on. For example, with a minimum of 1 and nothing selected, the count is
     * 0 < 1, which shows the "select at least" toast and fails.
     */
    private boolean checkCurrentGroupRules(CondimentGroupViewModel group) {
        if(group.condimentGroup.IsExtras)
            return true;

        if(ConfigurationManager.getConfig().getOpenModificationCondiments())
            return true;

        int min = group.condimentGroup.MinimumCondiments;
        int max = group.condimentGroup.MaximumCondiments;

        List<CondimentViewModel> selected = group.condiments
            .stream()
            .filter(item -> item.selected)
            .collect(Collectors.toList());

        if (selected.size() < min) {
            Toast.makeText(this.getContext(), getResources().getString(R.string.dialog_Condiments_message_selectAtLeast , String.valueOf(min)), Toast.LENGTH_LONG).show();
            return false;
        }

        if (selected.size() > max) {
            Toast.makeText(this.getContext(), getResources().getString(R.string.dialog_Condiments_message_selectAtMost , String.valueOf(max)), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Always sends the current transaction JSON with the flag and then closes the dialog, so each
     * path that ends editing goes through here.
     */
    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();
        result.putBoolean(CONDIMENTS_MODEL_RESULT_KEY, modelResult);
        result.putString(CONDIMENTS_TRANS_RESULT_KEY, Transaction.toJson(mViewModel.transaction));
        getParentFragmentManager().setFragmentResult(CONDIMENTS_REQUEST_CODE, result);
        dismiss();
    }

    /**
     * Opens EditPluLineDialog on a clone, so its edits do not touch this transaction unless it
     * answers on "6000" with the model flag set.
     */
    private void showEditPluLineDialog(){
        FragmentManager manager = getParentFragmentManager();

        Fragment prev = manager.findFragmentByTag("EDIT_PLU_REQUEST_TAG");
        if (prev != null) {
            return;
        }

        EditPluLineDialog dialog = EditPluLineDialog.newInstance(mViewModel.transaction.clone(),
            paramLineNumber);

        manager.setFragmentResultListener("6000", this, (requestKey, bundle) -> {
            boolean modelResult = bundle.getBoolean("EDIT_PLU_MODEL_RESULT_KEY", false);
            if (!modelResult)
                return;

            Transaction transactionResult = Transaction.toObject(bundle.getString("EDIT_PLU_TRANS_RESULT_KEY"));
            Discount preselectedDiscount =
                EntityHelper.toObject(Discount.class, bundle.getString("EDIT_PLU_DISCOUNT_RESULT_KEY"));
            // The returned transaction replaces this one whole, and this dialog then finishes with
            // that result.
            mViewModel.transaction = transactionResult;

            sendResult(true);


        });
        dialog.show(manager.beginTransaction(), "EDIT_PLU_REQUEST_TAG");
    }


    /**
     * Shows read-only PLU details; the "50000" listener ignores any answer.
     */
    private void showPluInfoDialog(Plu plu) {
        if (plu == null)
            return;

        try {
            FragmentManager manager = getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            Fragment prev = manager.findFragmentByTag("PLU_INFO_REQUEST_TAG");
            if (prev != null) {
                return;
            }

            transaction.addToBackStack(null);

            PluInfoDialog dialog = PluInfoDialog.newInstance(plu);
            manager.setFragmentResultListener("50000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                }
            });
            dialog.show(manager.beginTransaction(), "PLU_INFO_REQUEST_TAG");
        }catch (Exception exc){

        }
}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applies a custom window animation to the dialog created by the base class.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through data binding so the binding fields are ready for onViewCreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_condiments, container, false);
        return binding.getRoot();
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Portrait fills the screen through the window; landscape instead sets the root layout's
        // minimum size to the display size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        else {
            final int width = (requireActivity().getResources().getDisplayMetrics().widthPixels);
            final int height = (requireActivity().getResources().getDisplayMetrics().heightPixels);
            requireView().findViewById(R.id.rootLayout).setMinimumWidth(width);
            requireView().findViewById(R.id.rootLayout).setMinimumHeight(height);
        }


        // The order matters: the view model and adCondimentSet must exist before the condiment
        // list is wired.
        prepareViewModel();
        prepareTransactionItemView();
        prepareCondimentSetView();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            binding.btDiscounts.setOnClickListener(v -> showDiscounts());
        else
            prepareDiscountView();

        // Shows the line's starting quantity; both buttons below change the transaction first and
        // then show the new quantity.
        binding.tvCurrentQuent.setText(NumberUtils.ConvertQuantityToString( mViewModel.transaction.getLineFromCurrent(mViewModel.lineNumber).Quantity));
        binding.ibIncQuent.setOnClickListener(v -> {
            mViewModel.transaction.changePluQuantity(mViewModel.lineNumber, null, 1f);
            mViewModel.setCurrentTransactionItem();
            binding.tvCurrentQuent.setText(NumberUtils.ConvertQuantityToString( mViewModel.transaction.getLineFromCurrent(mViewModel.lineNumber).Quantity));
        });
        binding.ibDecQuent.setOnClickListener(v->{
            // The quantity never goes below 1 here; to remove the line, the delete button is used.
            if(mViewModel.transaction.getLineFromCurrent(mViewModel.lineNumber).Quantity == 1)
                return;

            mViewModel.transaction.changePluQuantity(mViewModel.lineNumber, null, -1f);
            mViewModel.setCurrentTransactionItem();
            binding.tvCurrentQuent.setText(NumberUtils.ConvertQuantityToString( mViewModel.transaction.getLineFromCurrent(mViewModel.lineNumber).Quantity));
        });


        binding.ibDeleteItem.setOnClickListener(v -> {
            // The result is sent only if the line was actually removed; otherwise a toast tells
            // the user.
            if (mViewModel.transaction.deletePluLine(mViewModel.lineNumber)) {
                sendResult(true);
            } else {
                Toast.makeText(v.getContext(),  getResources().getString(R.string.dialog_EditPluLine_message_unableToDeleteLine), Toast.LENGTH_LONG).show();
            }
        });


        binding.btCancel.setOnClickListener(view1 -> {
            // Cancel removes this line from the transaction and still sends the result, so the
            // caller receives the transaction without it.
            mViewModel.transaction.deletePluLine(mViewModel.lineNumber);
            sendResult(true);
        });

        binding.btSave.setOnClickListener(view1 -> {

            // Groups are checked in list order, and the first one that fails is scrolled into
            // view. Its index in the list is used as the child index in rvCondiments; for example,
            // if the third group fails, child 2's y offset is the target.
            for (CondimentGroupViewModel group : mViewModel.condimentGroups.getValue()) {
                if (!checkCurrentGroupRules(group)) {
                    int scrollIndex = mViewModel.condimentGroups.getValue().indexOf(group);

                    float y = binding.rvCondiments.getChildAt(scrollIndex).getY();

                    // Posted so the scroll runs on the scroll view's message queue; fling(0) is
                    // issued just before the smooth scroll.
                    binding.scrollView.post(() -> {
                        binding.scrollView.fling(0);
// Then you can smooth scroll to your desired position
                        binding.scrollView.smoothScrollTo(0, (int)y);
                    });
                    return;
                }
            }
            sendResult(true);
        });

        // The free modifier button, which opens EditPluLineDialog, is shown only when open
        // modification of condiments is turned on.
        binding.btFreeModifier.setVisibility(ConfigurationManager.getConfig().getOpenModificationCondiments() ?
            View.VISIBLE : View.GONE);

        binding.btFreeModifier.setOnClickListener(view1 -> showEditPluLineDialog());

        // Shows the current line's PLU; a null PLU is ignored in showPluInfoDialog.
        binding.ibShowInfo.setOnClickListener(view1 -> showPluInfoDialog(mViewModel.currentLinePlu));
    }
}
