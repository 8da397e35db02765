/*
 * Builds the receipt binding from an inflated tree. mapBindings fills an array by the slots in
 * sViewsWithIds, and the private constructor casts each slot into the parent's fields. A dirty
 * flag, read and written under a lock on this, tracks whether a rebind is pending. Because there
 * are no expressions, a rebind only clears that flag.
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
 * Binding for the dialog_transaction_receipt layout. It declares no variables or expressions, so
 * its only work is locating views by id.
 */
public class DialogTransactionReceiptBindingImpl extends DialogTransactionReceiptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 3 to the views with ids. Slot 0 holds the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTotalAmount, 1);
        sViewsWithIds.put(R.id.tvReceiptNumber, 2);
        sViewsWithIds.put(R.id.btClose, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTransactionReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 counts the root plus three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTransactionReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the map above: tvTotalAmount at 1, tvReceiptNumber at 2, btClose at
        // 3. A type change in the layout would make these casts throw.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's existing tag so that setRootTag can record this binding against the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from construction until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices with no expressions, and any non-zero value means pending.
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
        boolean variableSet = true;
            // Accepts any variable id without storing anything, as the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state. There are no expressions to evaluate against the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
