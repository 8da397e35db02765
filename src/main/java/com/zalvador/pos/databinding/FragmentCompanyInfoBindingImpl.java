/*
 * Collects the eleven views of fragment_company_info by id into one array, casts each slot to the
 * matching base-class field, and keeps a dirty flag for the ViewDataBinding rebind cycle. The
 * public constructor walks the tree once via mapBindings, and the private one does the casting.
 * The layout has no variables or expressions, so executeBindings only clears the flag.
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
 * Binding for the fragment_company_info layout. It declares no variables or expressions, so its
 * only work is locating views by id.
 */
public class FragmentCompanyInfoBindingImpl extends FragmentCompanyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a slot in the bindings array, with slot 0 reserved for the root. The
        // slots run in layout order from tvTitle at 1 to edCocNumber at 11.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.spCountry, 2);
        sViewsWithIds.put(R.id.edCompanyName, 3);
        sViewsWithIds.put(R.id.edContactName, 4);
        sViewsWithIds.put(R.id.edAddress, 5);
        sViewsWithIds.put(R.id.edCity, 6);
        sViewsWithIds.put(R.id.edPostalCode, 7);
        sViewsWithIds.put(R.id.edPhone, 8);
        sViewsWithIds.put(R.id.edMobilePhone, 9);
        sViewsWithIds.put(R.id.edWebsiteUrl, 10);
        sViewsWithIds.put(R.id.edCocNumber, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCompanyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 is the root plus eleven ids; it must exceed the largest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order. For example,
        // edAddress is the first argument but comes from bindings[5], and tvTitle is last but
        // comes from bindings[1]. Reordering the ids above without updating these indexes hands a
        // field the wrong view. Because ten of the eleven share one type, such a mix-up often
        // raises no cast error.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's layout tag, then setRootTag stores this binding on the root so it can
        // be retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Puts one rebind in motion; executeBindings will just reset the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Reads and writes of mDirtyFlags are always made under the lock on this object.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (local field count 0), so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the bindings done, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
