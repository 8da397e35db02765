/*
 * Builds the split-table dialog's binding from one mapBindings scan that fills eleven slots, the
 * root in slot 0 and ten id-bearing views in slots 1 to 10. The private constructor casts the
 * slots into DialogSplitTableBinding's parameter order, passing the root up as rootLayout instead
 * of keeping a private field. It then tags the root and marks itself dirty. executeBindings later
 * only clears that flag because the layout binds no values.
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
 * Binding for the dialog_split_table layout. It declares no variables or expressions, so its only
 * work is locating views by id.
 */
public class DialogSplitTableBindingImpl extends DialogSplitTableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers index the array mapBindings returns. Ten ids plus the root at 0 means the
        // array needs 11 entries.
        sViewsWithIds.put(R.id.btTransactionItemMoveAll, 1);
        sViewsWithIds.put(R.id.tvTransactionTitle, 2);
        sViewsWithIds.put(R.id.rvTransactionItem, 3);
        sViewsWithIds.put(R.id.btChangeDestinationTable, 4);
        sViewsWithIds.put(R.id.btCancel, 5);
        sViewsWithIds.put(R.id.btDestinationTransactionItemMoveAll, 6);
        sViewsWithIds.put(R.id.tvDestinationTransactionTitle, 7);
        sViewsWithIds.put(R.id.rvDestinationTransactionItem, 8);
        sViewsWithIds.put(R.id.btSaveOnTable, 9);
        sViewsWithIds.put(R.id.btPay, 10);
    }

    public DialogSplitTableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogSplitTableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six Buttons share a type, so only the slot number tells them apart: btCancel is 5,
        // btChangeDestinationTable 4, btDestinationTransactionItemMoveAll 6, btPay 10,
        // btSaveOnTable 9 and btTransactionItemMoveAll 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag mapBindings read to find the root, so setRootTag can attach this binding
        // to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 and then requesting a rebind guarantees a pending executeBindings,
                // which sets the flags back to zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from invalidateAll until executeBindings runs; the lock is the same one
                // held when the flags are written.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Always true, with the value ignored, because there are no variables.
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
            // Resetting the flags is the whole bind; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
