/*
 * Builds the tender form binding from an inflated view tree. mapBindings walks the tree and puts
 * each view listed in sViewsWithIds at its slot in an array, and the private constructor casts
 * those slots into the parent's fields. mDirtyFlags, guarded by synchronizing on this, records
 * whether a rebind is pending. invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it without touching any view.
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
 * Binding for the dialog_tender_form layout. It declares no variables or expressions, so its only
 * work is locating views by id.
 */
public class DialogTenderFormBindingImpl extends DialogTenderFormBinding {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout, so
     * these slots run from 1 to 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.spDevices, 2);
        sViewsWithIds.put(R.id.cvPaymentDevice, 3);
        sViewsWithIds.put(R.id.cvAutoEndOfDayTime, 4);
        sViewsWithIds.put(R.id.etAutoEndOfDayTime, 5);
        sViewsWithIds.put(R.id.edTerminalAddress, 6);
        sViewsWithIds.put(R.id.swIsEFT, 7);
        sViewsWithIds.put(R.id.spTerminalType, 8);
        sViewsWithIds.put(R.id.edName, 9);
        sViewsWithIds.put(R.id.swIsNotOpenDrawer, 10);
        sViewsWithIds.put(R.id.swIsEntryCompulsory, 11);
        sViewsWithIds.put(R.id.btSave, 12);
        sViewsWithIds.put(R.id.btCancel, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTenderFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 passed to mapBindings is the array size: the root plus the thirteen views with
        // ids. It must cover the highest slot used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogTenderFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id was given. For example, btCancel was put at 13, so
        // bindings[13] goes to the btCancel parameter. A slot number or view type that no longer
        // matches the layout gives a ClassCastException here. The 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Spinner) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view, so a
        // later bind on that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no expressions, and any non-zero
                // value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variable id as set although nothing is stored, since the layout
            // declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to views, so clearing the flags is the whole rebind.
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
