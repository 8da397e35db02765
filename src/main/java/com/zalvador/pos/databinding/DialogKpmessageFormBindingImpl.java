/*
 * Wires the dialog_kpmessage_form views into a binding object: a static table gives each view id a
 * slot, mapBindings fills a 15-slot array from the inflated tree, and the private constructor
 * passes those slots to the superclass. Slot 0 always holds the root LinearLayout, which is why
 * the table starts at 1. The only mutable state is the dirty-flag long, guarded by this object's
 * lock. The constructor marks it dirty and requests a rebind, and executeBindings only clears it
 * because the layout has no expressions to evaluate.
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
 * Binding for the dialog_kpmessage_form layout. It declares no variables or expressions, so its
 * only work is locating views by id.
 */
public class DialogKpmessageFormBindingImpl extends DialogKpmessageFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.edMessage, 2);
        sViewsWithIds.put(R.id.glPKS, 3);
        sViewsWithIds.put(R.id.swIsKP1, 4);
        sViewsWithIds.put(R.id.swIsKP2, 5);
        sViewsWithIds.put(R.id.swIsKP3, 6);
        sViewsWithIds.put(R.id.swIsKP4, 7);
        sViewsWithIds.put(R.id.swIsKP5, 8);
        sViewsWithIds.put(R.id.swIsKP6, 9);
        sViewsWithIds.put(R.id.swIsKP7, 10);
        sViewsWithIds.put(R.id.swIsKP8, 11);
        sViewsWithIds.put(R.id.tvNoKitchenPrinters, 12);
        sViewsWithIds.put(R.id.btSave, 13);
        sViewsWithIds.put(R.id.btCancel, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogKpmessageFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogKpmessageFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order, so btCancel
        // comes from slot 14 and tvTitle from slot 1; if a slot held a different view type, the
        // cast would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.GridLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the library can find it again from that view.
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
