/*
 * Edits one sale line of a transaction kept in EditPluLineDialogViewModel. Taps on modifiers,
 * add-ons, discounts and the quantity buttons each call a Transaction method with the view model's
 * line number. setCurrentTransactionItem then publishes the line again, and an observer redraws
 * the single-line preview and the quantity text. The view model is seeded from the constructor
 * arguments only once, so edits survive a rotation even though the recreated fragment's own fields
 * are null. onViewCreated keeps a fixed order: adapters first, then the view model, then the
 * discount and tab setup, which both read the view model.
 */
package com.zalvador.pos.ui.transactions;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.zalvador.pos.R;
import com.zalvador.pos.adapters.AddonItemAdapter;
import com.zalvador.pos.adapters.DiscountItemAdapter;
import com.zalvador.pos.adapters.ModifierItemAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.databinding.DialogEditPluLineBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.ui.transactions.kpmessage.SelectOpenModifierDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.DiscountType;
import com.zalvador.pos.viewmodels.EditPluLineDialogViewModel;

import java.util.List;

/**
 * Dialog for editing one PLU line: its quantity, modifiers (also open ones), add-ons and item
 * discount, or deleting it. It works on the transaction it is given (a clone); Save and Delete
 * return the whole transaction as JSON, with the line's discount, under EDIT_PLU_REQUEST_CODE.
 * Given a PLU instead of a line, it adds the PLU to the transaction first and edits that line.
 */
public class EditPluLineDialog extends BaseDialog {

    /**
     * Inflated in onCreateView; every prepare method and listener reaches the views through it.
     */
    private DialogEditPluLineBinding binding;
    private EditPluLineDialogViewModel mViewModel;

    /**
     * Created by the prepare...View methods and filled by the view-model observers; they are null
     * until then, which applyItemDiscount checks for adDiscountItems.
     */
    private ModifierItemAdapter adModifierItems;
    private AddonItemAdapter adAddonItems;
    private DiscountItemAdapter adDiscountItems;
    private ViewerTransactionItemAdapter adTransactionItem;

    public final static String EDIT_PLU_REQUEST_TAG = "EDIT_PLU_REQUEST_TAG";
    /**
     * Fragment-result key used by sendResult; the three result keys below name the entries of that
     * bundle.
     */
    public final static String EDIT_PLU_REQUEST_CODE = "6000";

    public static final String EDIT_PLU_MODEL_RESULT_KEY = "EDIT_PLU_MODEL_RESULT_KEY";
    public static final String EDIT_PLU_TRANS_RESULT_KEY = "EDIT_PLU_TRANS_RESULT_KEY";
    public static final String EDIT_PLU_DISCOUNT_RESULT_KEY = "EDIT_PLU_DISCOUNT_RESULT_KEY";

    /**
     * Read only by prepareViewModel while the view model has no transaction yet, so after
     * recreation their null and 0 values are never used.
     */
    private final Transaction paramTrans;
    private final int paramLineNumber;
    private final Plu paramPlu;

    /**
     * Lets the fragment framework recreate the dialog; the working state then comes from the
     * retained view model, not from these fields.
     */
    public EditPluLineDialog() {
        this(null, 0, null);
    }

    public EditPluLineDialog(Transaction paramTrans, int lineNumber, Plu plu) {
        this.paramTrans = paramTrans;
        this.paramLineNumber = lineNumber;
        this.paramPlu = plu;
    }

    /**
     * Edits an existing line, identified by its number.
     */
    public static EditPluLineDialog newInstance(Transaction trans, int lineNumber) {
        return new EditPluLineDialog(trans, lineNumber, null);
    }

    /**
     * The line number passed here is unused; prepareViewModel takes it from the line that addPlu
     * returns.
     */
    public static EditPluLineDialog newInstance(Transaction trans, Plu plu) {
        return new EditPluLineDialog(trans, 0, plu);
    }

    /**
     * The null check seeds the view model only on first creation. After a configuration change the
     * retained view model keeps the edited transaction and line, and only the observers are
     * registered again for the new view lifecycle.
     */
    private void prepareViewModel() throws Exception {
        mViewModel = new ViewModelProvider(this).get(EditPluLineDialogViewModel.class);
        if (mViewModel.transaction == null) {
            if (paramTrans == null)
                throw new IllegalStateException("No transaction to edit");
            mViewModel.transaction = paramTrans;

            int lineNumber = paramLineNumber;
            if (paramPlu != null) {
                // Adds one unit of the PLU and switches editing to the line that was just created.
                TransactionItemDto addedLine = mViewModel.transaction.addPlu(paramPlu, 1.0f, true);
                lineNumber = addedLine.LineNumber;
            }
            mViewModel.setLineNumber(lineNumber);
        }

        // Each publish of the current line replaces the preview list with that one line and shows
        // its quantity formatted by NumberUtils.
        mViewModel.currentTransactionItem.observe(getViewLifecycleOwner(), transactionItemDto -> {
            adTransactionItem.setItems(List.of(transactionItemDto));
            binding.tvCurrentQuent.setText(NumberUtils.ConvertQuantityToString(transactionItemDto.Quantity));
        });
        mViewModel.allModifiers.observe(getViewLifecycleOwner(), list -> adModifierItems.setItems(list));
        mViewModel.allAddons.observe(getViewLifecycleOwner(), list -> adAddonItems.setItems(list));
        mViewModel.allDiscounts.observe(getViewLifecycleOwner(), list -> adDiscountItems.setItems(list));
    }

    private void prepareTransactionItemView() {
        binding.rvTransactionItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adTransactionItem = new ViewerTransactionItemAdapter();
        binding.rvTransactionItem.setAdapter(adTransactionItem);
    }

    private void prepareModifierView() {
        binding.rvModifierItems.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adModifierItems = new ModifierItemAdapter();
        binding.rvModifierItems.setAdapter(adModifierItems);

        // isSelected tells whether the tap selected or deselected the modifier; in both cases the
        // line is republished so the preview shows the change.
        adModifierItems.setOnItemClickListener((modifier, isSelected) -> {
            if (modifier == null)
                return;
            if (isSelected)
                mViewModel.transaction.addModifier(modifier, mViewModel.lineNumber);
            else
                mViewModel.transaction.deleteModifier(modifier, mViewModel.lineNumber);
            mViewModel.setCurrentTransactionItem();
        });

        binding.btAddOpenModifier.setOnClickListener(v -> showSelectOpenModifierDialog());
    }

    private void prepareAddonView() {
        binding.rvAddonItems.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adAddonItems = new AddonItemAdapter();
        binding.rvAddonItems.setAdapter(adAddonItems);

        // A quantity of 0 means the add-on was deselected.
        adAddonItems.setOnItemClickListener((addon, quantity) -> {
            if (addon == null)
                return;
            if (quantity == 0)
                mViewModel.transaction.deleteAddon(addon, mViewModel.lineNumber);
            else
                mViewModel.transaction.addAddon(addon, mViewModel.lineNumber, quantity);
            mViewModel.setCurrentTransactionItem();
        });
    }

    /**
     * The tabs switch between the modifier and the add-on list; the search text filters the list
     * shown.
     */
    private void prepareTabsView() {
        // Position 0 is the modifier grid with the open-modifier button; position 1 is the add-on
        // grid.
        showTab(0);
        binding.tlItems.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (binding.edSearch.getEditText() != null) {
            binding.edSearch.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Wraps the trimmed text in % wildcards, so " cheese " becomes "%cheese%", and
                    // sends it only to the filter of the visible tab. The other tab keeps its
                    // previous filter, and empty text gives "%%".
                    String filter = "%" + s.toString().trim() + "%";
                    if (binding.tlItems.getSelectedTabPosition() == 1)
                        mViewModel.addonsFilterList.setValue(filter);
                    else
                        mViewModel.modifiersFilterList.setValue(filter);
                }
            });
        }
    }

    private void showTab(int position) {
        binding.rvModifierItems.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.btAddOpenModifier.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.rvAddonItems.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    private void prepareDiscountView() {
        binding.rvDiscountItems.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adDiscountItems = new DiscountItemAdapter();
        binding.rvDiscountItems.setAdapter(adDiscountItems);
        // Preselects the line's current discount so the grid shows what the line already carries.
        adDiscountItems.setSelectedItem(mViewModel.getSelectedDiscount());

        // The inline grid is shown in landscape; portrait opens the discount dialog instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rvDiscountItems.setVisibility(View.GONE);
            binding.btDiscounts.setOnClickListener(v -> showDiscounts());
        } else {
            binding.btDiscounts.setVisibility(View.GONE);
        }

        adDiscountItems.setOnItemClickListener((discount, isSelected) -> {
            if (discount == null)
                return;
            // Permission is checked on every tap; without it the selection is undone, so the grid
            // never shows a discount that was not applied.
            if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
                adDiscountItems.clearSelectedItem();
                return;
            }
            if (isSelected) {
                // Fixed discounts apply at once, while open ones first ask for their value in the
                // numpad.
                if (discount.IsFixed) {
                    applyItemDiscount(discount, null);
                } else {
                    FragmentManager manager = getParentFragmentManager();
                    // The tag check keeps a second tap from opening another numpad on top of the
                    // first.
                    if (manager.findFragmentByTag("NUMPAD_REQUEST_TAG") != null)
                        return;
                    NumpadDialog dialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, null, false, true, false, null);
                    // The listener is bound to this dialog's lifecycle and replaces any earlier
                    // listener for the same key. A value of 0, which is also the default when the
                    // key is missing, counts as no input and undoes the selection.
                    manager.setFragmentResultListener("1000", this, (requestKey, bundle) -> {
                        float inputValue = bundle.getFloat("NUMPAD_RESULT_KEY", 0f);
                        if (inputValue == 0f) {
                            adDiscountItems.clearSelectedItem();
                            return;
                        }
                        applyItemDiscount(discount, inputValue);
                    });
                    dialog.show(manager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                }
            } else {
                // Deselecting the discount in the grid removes it from the line.
                applyItemDiscount(null, null);
            }
        });
    }

    /**
     * Replaces the line's item discount: the one it has is deleted first, so a line never carries
     * two; a null discount only deletes.
     */
    private void applyItemDiscount(Discount discount, Float openValue) {
        try {
            // The delete runs before the apply, so a failed apply leaves the line with no item
            // discount rather than the old one. The selected discount is reset so it matches what
            // the line actually holds.
            mViewModel.transaction.deleteDiscount(mViewModel.transaction.getCurrentTransactionNumber(),
                    mViewModel.lineNumber, DiscountType.Item);
            mViewModel.setSelectedDiscount(null);
            // A false result from applyDiscount, like a null discount, leaves the grid with
            // nothing selected.
            if (discount != null && mViewModel.transaction.applyDiscount(discount, openValue, mViewModel.lineNumber)) {
                mViewModel.setSelectedDiscount(discount);
            } else if (adDiscountItems != null) {
                adDiscountItems.clearSelectedItem();
            }
            mViewModel.setCurrentTransactionItem();
        } catch (Exception exc) {
            // An exception from the transaction shows its message after the localized text and
            // clears the grid selection.
            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_EditPluLine_message_cannotApplyDiscount) + "\n" + exc.getMessage(), Toast.LENGTH_LONG).show();
            if (adDiscountItems != null)
                adDiscountItems.clearSelectedItem();
        }
    }

    private void showDiscounts() {
        // Used only in portrait, and it keeps the same permission rule as the grid.
        if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
            CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (manager.findFragmentByTag("DISCOUNT_REQUEST_TAG") != null)
            return;

        // The discount dialog opens with the line's current discount.
        DiscountDialog dialog = DiscountDialog.newInstance(mViewModel.getSelectedDiscount(), null, true, null);
        manager.setFragmentResultListener(DiscountDialog.DISCOUNT_REQUEST_CODE, this, (requestKey, bundle) -> {
            // A false model flag means the discount dialog was cancelled, and the line is left
            // untouched.
            if (!bundle.getBoolean(DiscountDialog.DISCOUNT_MODEL_RESULT_KEY, false))
                return;
            String discountJson = bundle.getString(DiscountDialog.DISCOUNT_RESULT_KEY);
            // A missing or empty JSON string yields null, which applyItemDiscount treats as
            // removing the line's discount.
            Discount discount = discountJson != null && !discountJson.equals("") ? EntityHelper.toObject(Discount.class, discountJson) : null;
            if (discount != null && !discount.IsFixed) {
                float discountValue = bundle.getFloat(DiscountDialog.DISCOUNT_OPEN_VALUE_RESULT_KEY, 0f);
                // An open discount returned with value 0 is ignored, and the line keeps its
                // earlier discount.
                if (discountValue == 0)
                    return;
                applyItemDiscount(discount, discountValue);
            } else {
                applyItemDiscount(discount, null);
            }
        });
        dialog.show(manager.beginTransaction(), "DISCOUNT_REQUEST_TAG");
    }

    private void showSelectOpenModifierDialog() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.findFragmentByTag(SelectOpenModifierDialog.OPEN_MODIFIER_REQUEST_TAG) != null)
            return;

        // The current search text is handed to the open-modifier dialog along with mViewModel.dep.
        String searchText = binding.edSearch.getEditText() != null ? binding.edSearch.getEditText().getText().toString().trim() : "";
        SelectOpenModifierDialog dialog = SelectOpenModifierDialog.newInstance(searchText, mViewModel.dep);
        manager.setFragmentResultListener(SelectOpenModifierDialog.OPEN_MODIFIER_REQUEST_CODE, this, (requestKey, bundle) -> {
            if (!bundle.getBoolean(SelectOpenModifierDialog.OPEN_MODIFIER_MODEL_RESULT_KEY, false))
                return;
            // The returned modifier is added to the edited line in the same way as a list
            // modifier; a null parse result changes nothing.
            Modifier modifier = EntityHelper.toObject(Modifier.class, bundle.getString(SelectOpenModifierDialog.OPEN_MODIFIER_RESULT_KEY));
            if (modifier == null)
                return;
            mViewModel.transaction.addModifier(modifier, mViewModel.lineNumber);
            mViewModel.setCurrentTransactionItem();
        });
        dialog.show(manager.beginTransaction(), SelectOpenModifierDialog.OPEN_MODIFIER_REQUEST_TAG);
    }

    private void showPluInfoDialog(Plu plu) {
        if (plu == null)
            return;
        FragmentManager manager = getParentFragmentManager();
        if (manager.findFragmentByTag("PLU_INFO_REQUEST_TAG") != null)
            return;
        PluInfoDialog.newInstance(plu).show(manager.beginTransaction(), "PLU_INFO_REQUEST_TAG");
    }

    /**
     * false, sent by Cancel, carries only the flag, so the caller keeps its own transaction. true,
     * sent by Save or a successful delete, carries the whole edited transaction and the selected
     * discount. The dialog is dismissed in both cases.
     */
    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();
        result.putBoolean(EDIT_PLU_MODEL_RESULT_KEY, modelResult);
        if (modelResult) {
            result.putString(EDIT_PLU_TRANS_RESULT_KEY, Transaction.toJson(mViewModel.transaction));
            result.putString(EDIT_PLU_DISCOUNT_RESULT_KEY, EntityHelper.toJson(mViewModel.getSelectedDiscount()));
        }
        getParentFragmentManager().setFragmentResult(EDIT_PLU_REQUEST_CODE, result);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applies the window animation style before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_edit_plu_line, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In portrait the window fills the screen; in landscape the root layout is stretched to at
        // least the display size in pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            binding.rootLayout.setMinimumWidth(requireActivity().getResources().getDisplayMetrics().widthPixels);
            binding.rootLayout.setMinimumHeight(requireActivity().getResources().getDisplayMetrics().heightPixels);
        }

        // These adapters must exist before prepareViewModel, because its observers fill them as
        // soon as the LiveData holds a value.
        prepareTransactionItemView();
        prepareModifierView();
        prepareAddonView();
        // A missing transaction or a failing addPlu closes the dialog with a toast and sends no
        // result to the caller.
        try {
            prepareViewModel();
        } catch (Exception e) {
            Toast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_errorAddItemToTransaction) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            dismiss();
            return;
        }
        prepareDiscountView();
        prepareTabsView();

        // Marks the line's present modifiers and add-ons in the grids, then publishes the line to
        // the preview.
        adModifierItems.setSelectedItems(mViewModel.getCurrentModifiers());
        adAddonItems.setSelectedItems(mViewModel.getCurrentAddons());
        mViewModel.setCurrentTransactionItem();

        binding.ibIncQuent.setOnClickListener(v -> {
            // Adds 1 to the line's quantity as a change, then republishes the line so the preview
            // and quantity text update.
            mViewModel.transaction.changePluQuantity(mViewModel.lineNumber, null, 1f);
            mViewModel.setCurrentTransactionItem();
        });
        // As in the condiments dialog, the buttons never take a line below 1; deleting is done
        // with the delete button.
        binding.ibDecQuent.setOnClickListener(v -> {
            if (mViewModel.transaction.getLineFromCurrent(mViewModel.lineNumber).Quantity <= 1)
                return;
            mViewModel.transaction.changePluQuantity(mViewModel.lineNumber, null, -1f);
            mViewModel.setCurrentTransactionItem();
        });

        binding.ibDeleteItem.setOnClickListener(v -> {
            // A successful delete returns the transaction as a saved result; if Transaction
            // refuses, the dialog stays open and shows a toast.
            if (mViewModel.transaction.deletePluLine(mViewModel.lineNumber)) {
                sendResult(true);
            } else {
                Toast.makeText(v.getContext(), getResources().getString(R.string.dialog_EditPluLine_message_unableToDeleteLine), Toast.LENGTH_LONG).show();
            }
        });

        binding.ibShowInfo.setOnClickListener(v -> showPluInfoDialog(mViewModel.currentLinePlu));
        binding.btCancel.setOnClickListener(v -> sendResult(false));
        binding.btSave.setOnClickListener(v -> sendResult(true));
    }
}
