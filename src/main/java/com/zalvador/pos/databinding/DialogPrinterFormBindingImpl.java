/*
 * Wires the dialog_printer_form view tree into DialogPrinterFormBinding. mapBindings fills a
 * fifteen-slot array from the root and the ids registered in sViewsWithIds. The private
 * constructor casts each slot to its widget type and passes it to the superclass in that class's
 * parameter order, then keeps the root LinearLayout in a private field. A single dirty flag,
 * locked on the instance, records whether a rebind is pending.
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
 * Binding for the dialog_printer_form layout. It declares no variables or expressions, so its only
 * work is locating views by id.
 */
public class DialogPrinterFormBindingImpl extends DialogPrinterFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the order in which ids are registered, while superclass arguments
        // follow its parameter order. For example, btCancel is registered at 14, is read as
        // bindings[14] and is passed first.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.spDevices, 2);
        sViewsWithIds.put(R.id.spPrinterKind, 3);
        sViewsWithIds.put(R.id.spPrinterType, 4);
        sViewsWithIds.put(R.id.spPrinterWidth, 5);
        sViewsWithIds.put(R.id.spConnectionType, 6);
        sViewsWithIds.put(R.id.edPrinterAddress, 7);
        sViewsWithIds.put(R.id.edPrinterPort, 8);
        sViewsWithIds.put(R.id.cvSearch, 9);
        sViewsWithIds.put(R.id.btSearch, 10);
        sViewsWithIds.put(R.id.cvAddress, 11);
        sViewsWithIds.put(R.id.edName, 12);
        sViewsWithIds.put(R.id.btSave, 13);
        sViewsWithIds.put(R.id.btCancel, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPrinterFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is slot 0 for the root plus the fourteen slots numbered 1 to 14. Adding an
        // id means registering a new index and increasing this size with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogPrinterFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The root has no id entry, so it is kept here from slot 0 instead of being passed to the
        // superclass. Its view tag is cleared before setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and calls requestRebind. The scheduled executeBindings only resets
        // the flag to 0, because there is nothing to evaluate.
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
