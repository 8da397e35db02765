/*
 * Maps an inflated dialog_edit_plu_line tree into the typed fields of its parent binding. A static
 * table gives each view id a slot in an 18-slot array, mapBindings fills that array, and the
 * constructor casts the slots into place. The layout has no variables, observed fields or nested
 * bindings, so a binding pass just clears the dirty flag. invalidateAll at the end of construction
 * schedules the first pass.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogEditPluLineBindingImpl extends DialogEditPluLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 17 hold identified views and slot 0 holds the root, hence the size 18 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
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

    public DialogEditPluLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with id tvCurrentQuent goes to bindings[2], which the constructor
        // casts to TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogEditPluLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the id table while arguments follow the parent's signature, so
        // btAddOpenModifier comes from slot 12 even though it is the first view argument.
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
        // Clears the root's tag after mapping has read it; setRootTag then records this binding
        // against the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty and schedules the first pass rather than running it now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit covers the whole layout, since no view is bound to data.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, including the all-ones starting value, means a pass is still due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the only work a pass does for this layout.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
