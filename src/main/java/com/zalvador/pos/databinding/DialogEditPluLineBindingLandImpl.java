/*
 * Binds the landscape edit-line dialog. mapBindings fills eighteen slots from the id table, and
 * the private constructor casts them in the base class's argument order. The root LinearLayout is
 * passed to the base along with the other views instead of being kept in a private field. Two
 * constructor arguments have no entry in this table and receive null. The dirty flag follows the
 * usual cycle: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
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
 * Binding for the landscape dialog_edit_plu_line layout. It declares no variables or expressions,
 * so its only work is locating views by id.
 */
public class DialogEditPluLineBindingLandImpl extends DialogEditPluLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Seventeen entries occupy slots 1 to 17; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.ibDecQuent, 1);
        sViewsWithIds.put(R.id.tvCurrentQuent, 2);
        sViewsWithIds.put(R.id.ibIncQuent, 3);
        sViewsWithIds.put(R.id.ibShowInfo, 4);
        sViewsWithIds.put(R.id.ibDeleteItem, 5);
        sViewsWithIds.put(R.id.rvTransactionItem, 6);
        sViewsWithIds.put(R.id.rvDiscountItems, 7);
        sViewsWithIds.put(R.id.tlItems, 8);
        sViewsWithIds.put(R.id.tiModifiers, 9);
        sViewsWithIds.put(R.id.tiAddons, 10);
        sViewsWithIds.put(R.id.edSearch, 11);
        sViewsWithIds.put(R.id.btAddOpenModifier, 12);
        sViewsWithIds.put(R.id.rvModifierItems, 13);
        sViewsWithIds.put(R.id.rvAddonItems, 14);
        sViewsWithIds.put(R.id.btCancel, 15);
        sViewsWithIds.put(R.id.btDiscounts, 16);
        sViewsWithIds.put(R.id.btSave, 17);
    }

    public DialogEditPluLineBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root slot plus the seventeen ids; a new view needs both a table entry and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogEditPluLineBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is passed here as a LinearLayout argument rather than stored by
        // this class. The two null arguments are positions this layout's table supplies no view
        // for, so nothing is passed for them in landscape.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , null
            , null
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.tabs.TabItem) bindings[10]
            , (com.google.android.material.tabs.TabItem) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag through the base class's rootLayout field, since this class keeps
        // no reference of its own.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, leaving a rebind pending.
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
        // Any id is accepted, nothing is stored, and true is returned.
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
        // Only the flag is reset; no view is written because the layout has no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
