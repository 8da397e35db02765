/*
 * Builds the discount dialog binding from an inflated view tree. mapBindings walks the tree using
 * the id table, the private constructor casts each slot to its widget type for the base class, and
 * the root LinearLayout is kept in a private field. A single long of dirty flags then records
 * whether a rebind is pending; no data flows into the views, so executeBindings only clears it.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

/**
 * Binding for the dialog_discount layout. It declares no variables or expressions, so its only
 * work is locating views by id.
 */
public class DialogDiscountBindingImpl extends DialogDiscountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This table hands out slots 1 to 8; slot 0 holds the root, which is why mapBindings below
        // is sized 9.
        sViewsWithIds.put(R.id.rvSecondDiscountItems, 1);
        sViewsWithIds.put(R.id.cvItemDiscounts, 2);
        sViewsWithIds.put(R.id.rvItemDiscounts, 3);
        sViewsWithIds.put(R.id.cvTransactionDiscounts, 4);
        sViewsWithIds.put(R.id.rvTransactionDiscounts, 5);
        sViewsWithIds.put(R.id.cvSecondTransactionDiscounts, 6);
        sViewsWithIds.put(R.id.btSave, 7);
        sViewsWithIds.put(R.id.btCancel, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDiscountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogDiscountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, cvItemDiscounts is slot 2 and rvSecondDiscountItems is slot 1, yet both are
        // passed in the base constructor's order, which lists the buttons, then the cards, then
        // the lists.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the flags start non-zero and a first rebind is requested only once every
        // field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and discarded, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
