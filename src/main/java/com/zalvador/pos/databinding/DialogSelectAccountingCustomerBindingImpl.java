/*
 * Finds the five id-bearing views of the accounting-customer dialog and its root LinearLayout in
 * one pass over the view tree, then passes them to DialogSelectAccountingCustomerBinding. The
 * public constructor calls mapBindings with the static id-to-slot table, and the private
 * constructor casts each slot to its view type. It then tags the root and marks the binding dirty.
 * Since nothing is bound, the invalidateAll, requestRebind and executeBindings cycle only sets and
 * clears one bit.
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
 * Binding for the dialog_select_accounting_customer layout. It declares no variables or
 * expressions, so its only work is locating views by id.
 */
public class DialogSelectAccountingCustomerBindingImpl extends DialogSelectAccountingCustomerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers are indexes into the array mapBindings returns. Slot 0 is the root, so ids
        // start at 1 and the array size passed below is 6, one past the highest slot.
        sViewsWithIds.put(R.id.edSearch, 1);
        sViewsWithIds.put(R.id.lvCustomers, 2);
        sViewsWithIds.put(R.id.edComments, 3);
        sViewsWithIds.put(R.id.btCancel, 4);
        sViewsWithIds.put(R.id.btOk, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSelectAccountingCustomerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSelectAccountingCustomerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. Here that happens to match slot order,
        // edSearch 1 through btOk 5.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ListView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read to find the root, before setRootTag stores this binding
        // on the same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a later executeBindings rather than running it now, so
        // hasPendingBindings stays true until then.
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
            // Accepts any id and ignores the value, because there is no variable to store.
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
            // Resetting the flags is the whole bind; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
