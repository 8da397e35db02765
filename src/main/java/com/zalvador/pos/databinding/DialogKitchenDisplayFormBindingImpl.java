/*
 * Finds all 21 views of dialog_kitchen_display_form in one walk of the view tree, including the
 * root RelativeLayout. It passes them to the parent constructor in that class's parameter order.
 * The form holds buttons, two cards, two text-input layouts, two grids, a switch inside a card,
 * eight switches swIsKP1 to swIsKP8, and two text views. With no variables or expressions, the
 * rebind cycle is only a dirty flag. invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. Unlike the other dialog bindings, the root is kept
 * by the parent class as rootLayout rather than in a private field here.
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
 * Binding for the dialog_kitchen_display_form layout. It declares no variables or expressions, so
 * its only work is locating views by id.
 */
public class DialogKitchenDisplayFormBindingImpl extends DialogKitchenDisplayFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets the slot shown, in layout order; slot 0, the root, has no entry because it is
     * always placed there. For example, swIsKP1 maps to slot 9 and swIsKP8 to slot 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.cvActive, 2);
        sViewsWithIds.put(R.id.swActive, 3);
        sViewsWithIds.put(R.id.cvHardwareGUID, 4);
        sViewsWithIds.put(R.id.edHardwareGUID, 5);
        sViewsWithIds.put(R.id.edName, 6);
        sViewsWithIds.put(R.id.glExcludedRegisters, 7);
        sViewsWithIds.put(R.id.glPKS, 8);
        sViewsWithIds.put(R.id.swIsKP1, 9);
        sViewsWithIds.put(R.id.swIsKP2, 10);
        sViewsWithIds.put(R.id.swIsKP3, 11);
        sViewsWithIds.put(R.id.swIsKP4, 12);
        sViewsWithIds.put(R.id.swIsKP5, 13);
        sViewsWithIds.put(R.id.swIsKP6, 14);
        sViewsWithIds.put(R.id.swIsKP7, 15);
        sViewsWithIds.put(R.id.swIsKP8, 16);
        sViewsWithIds.put(R.id.tvExcludedRegisters, 17);
        sViewsWithIds.put(R.id.btScan, 18);
        sViewsWithIds.put(R.id.btCancel, 19);
        sViewsWithIds.put(R.id.btSave, 20);
    }

    public DialogKitchenDisplayFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the root plus the 20 ids listed, so the highest slot is 20 (btSave).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogKitchenDisplayFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order. The buttons come first, btCancel
        // slot 19, btSave slot 20, btScan slot 18. The root, slot 0, is passed as the tenth
        // argument. The title, slot 1, is last. Casting the wrong slot would throw
        // ClassCastException or store a view in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.GridLayout) bindings[7]
            , (android.widget.GridLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // The root comes back through rootLayout, already set by the parent constructor. Its
        // inflation tag is cleared before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used, since there are no variables.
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
        // No variables are declared, so nothing is stored and true is always returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there are no cases and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
