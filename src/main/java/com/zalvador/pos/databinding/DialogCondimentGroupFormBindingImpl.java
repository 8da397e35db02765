/*
 * Builds the condiment-group form binding by walking the inflated view tree once. Each view whose
 * id is listed in sViewsWithIds goes into a slot of an Object array, and those slots, cast to
 * their types, are handed to the parent constructor. A dirty flag is set at construction and
 * cleared by executeBindings. Since the layout has no variables, a rebind changes no view and only
 * resets that flag.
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
 * Binding for the dialog_condiment_group_form layout. It declares no variables or expressions, so
 * its only work is locating views by id.
 */
public class DialogCondimentGroupFormBindingImpl extends DialogCondimentGroupFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers start at 1 because slot 0 holds the root LinearLayout; each number fixes
        // which array index the constructor reads for that view.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.rvCondiments, 2);
        sViewsWithIds.put(R.id.edName, 3);
        sViewsWithIds.put(R.id.edMinimumCondiments, 4);
        sViewsWithIds.put(R.id.edMaximumCondiments, 5);
        sViewsWithIds.put(R.id.rbIsExtras, 6);
        sViewsWithIds.put(R.id.rbIsSupplements, 7);
        sViewsWithIds.put(R.id.btAddCondiment, 8);
        sViewsWithIds.put(R.id.btSave, 9);
        sViewsWithIds.put(R.id.btCancel, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogCondimentGroupFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 covers slot 0 for the root plus the ten ids mapped to slots 1 through
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogCondimentGroupFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow sViewsWithIds, not argument order. For example, btAddCondiment is the
        // first view argument but reads bindings[8], because its id was put at slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker used to find it during mapping. setRootTag
        // then stores this binding on the root, so bind on that view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            // There are no variables, so nothing is stored and every id is reported as set.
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
            // Only the flag is cleared. With no expressions there is nothing to write to views,
            // and hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
