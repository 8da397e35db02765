/*
 * Builds the dialog_pbpad binding. Seventeen ids get slots 1 to 17 of an eighteen-slot array whose
 * slot 0 is the root LinearLayout, and the private constructor casts those slots into the
 * superclass fields. The id table runs tvTitle, edTableNumber, then btSeven through btCancel,
 * while the superclass takes the views alphabetically, so the constructor reads the slots in a
 * scattered order. Construction sets the lock-guarded dirty flag and requests a rebind, and
 * executeBindings only clears it.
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
 * Binding for the dialog_pbpad layout. It declares no variables or expressions, so its only work
 * is locating views by id.
 */
public class DialogPbpadBindingImpl extends DialogPbpadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.edTableNumber, 2);
        sViewsWithIds.put(R.id.btSeven, 3);
        sViewsWithIds.put(R.id.btEight, 4);
        sViewsWithIds.put(R.id.btNine, 5);
        sViewsWithIds.put(R.id.btFour, 6);
        sViewsWithIds.put(R.id.btFive, 7);
        sViewsWithIds.put(R.id.btSix, 8);
        sViewsWithIds.put(R.id.btOne, 9);
        sViewsWithIds.put(R.id.btTwo, 10);
        sViewsWithIds.put(R.id.btThree, 11);
        sViewsWithIds.put(R.id.btZero, 12);
        sViewsWithIds.put(R.id.btBackSpace, 13);
        sViewsWithIds.put(R.id.btScanQR, 14);
        sViewsWithIds.put(R.id.btABC, 15);
        sViewsWithIds.put(R.id.btDone, 16);
        sViewsWithIds.put(R.id.btCancel, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPbpadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: seventeen mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogPbpadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: R.id.btSeven maps to slot 3, and btSeven is the eleventh superclass
        // parameter, so the eleventh argument here is bindings[3]; btABC comes first
        // alphabetically and is taken from slot 15.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules the first binding pass, which only clears the flags.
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
            // Any nonzero value counts as pending, including the all-ones starting value.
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
        // The switch is empty because no observed fields exist, so field changes never trigger a
        // rebind.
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
