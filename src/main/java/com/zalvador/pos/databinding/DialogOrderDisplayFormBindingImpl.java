/*
 * Creates the concrete binding for dialog_order_display_form. mapBindings fills a 17-slot array
 * from the hierarchy using the id-to-slot table, and the private constructor casts each slot into
 * the superclass fields. It reacts to no variables or observable fields, so invalidateAll sets its
 * dirty flag and executeBindings clears it without updating any view.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogOrderDisplayFormBindingImpl extends DialogOrderDisplayFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 16 come from view ids, and slot 0 is the root. For example, R.id.btCancel
        // maps to 16, and bindings[16] becomes the first constructor argument, btCancel.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.edName, 2);
        sViewsWithIds.put(R.id.cvActive, 3);
        sViewsWithIds.put(R.id.swActive, 4);
        sViewsWithIds.put(R.id.cvHardwareGUID, 5);
        sViewsWithIds.put(R.id.edHardwareGUID, 6);
        sViewsWithIds.put(R.id.btScan, 7);
        sViewsWithIds.put(R.id.glOrderTypes, 8);
        sViewsWithIds.put(R.id.swHideDirectSell, 9);
        sViewsWithIds.put(R.id.swHideTable, 10);
        sViewsWithIds.put(R.id.swHideDelivery, 11);
        sViewsWithIds.put(R.id.swHidePickup, 12);
        sViewsWithIds.put(R.id.swHideEatIn, 13);
        sViewsWithIds.put(R.id.swHideTakeaway, 14);
        sViewsWithIds.put(R.id.btSave, 15);
        sViewsWithIds.put(R.id.btCancel, 16);
    }

    public DialogOrderDisplayFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 equals the root slot plus the 16 id slots; a new id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogOrderDisplayFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; a wrong cast fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.GridLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Drops the root's layout tag, then stores this binding on the root via setRootTag.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules a first pass, so hasPendingBindings is true until that pass runs.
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
