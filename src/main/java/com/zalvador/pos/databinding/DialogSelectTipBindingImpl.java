/*
 * Fills DialogSelectTipBinding's 29 view fields from one scan of the tip dialog's tree.
 * mapBindings walks the tree once, placing each view whose id is in sViewsWithIds at that id's
 * slot and the root at slot 0, giving a 30-entry array. The private constructor then casts each
 * slot and hands the views to the superclass in its field order. After tagging the root the
 * binding marks itself dirty, and the later executeBindings pass only clears the flag because no
 * data is bound.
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
 * Binding for the dialog_select_tip layout. It declares no variables or expressions, so its only
 * work is locating views by id.
 */
public class DialogSelectTipBindingImpl extends DialogSelectTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots start at 1 because slot 0 is the root. The highest slot is 29, which is why
        // mapBindings below is sized 30.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvOriginalAmount, 2);
        sViewsWithIds.put(R.id.llNumSide, 3);
        sViewsWithIds.put(R.id.edSideNum, 4);
        sViewsWithIds.put(R.id.btSideNum7, 5);
        sViewsWithIds.put(R.id.btSideNum8, 6);
        sViewsWithIds.put(R.id.btSideNum9, 7);
        sViewsWithIds.put(R.id.btSideNum4, 8);
        sViewsWithIds.put(R.id.btSideNum5, 9);
        sViewsWithIds.put(R.id.btSideNum6, 10);
        sViewsWithIds.put(R.id.btSideNum1, 11);
        sViewsWithIds.put(R.id.btSideNum2, 12);
        sViewsWithIds.put(R.id.btSideNum3, 13);
        sViewsWithIds.put(R.id.btSideNumDecimalPoint, 14);
        sViewsWithIds.put(R.id.btSideNum0, 15);
        sViewsWithIds.put(R.id.btSideNumClear, 16);
        sViewsWithIds.put(R.id.gvTip, 17);
        sViewsWithIds.put(R.id.cvTip5, 18);
        sViewsWithIds.put(R.id.tvTip5Amount, 19);
        sViewsWithIds.put(R.id.cvTip10, 20);
        sViewsWithIds.put(R.id.tvTip10Amount, 21);
        sViewsWithIds.put(R.id.cvTip15, 22);
        sViewsWithIds.put(R.id.tvTip15Amount, 23);
        sViewsWithIds.put(R.id.cvTip20, 24);
        sViewsWithIds.put(R.id.tvTip20Amount, 25);
        sViewsWithIds.put(R.id.tvTotalAmount, 26);
        sViewsWithIds.put(R.id.btCustomPercentage, 27);
        sViewsWithIds.put(R.id.btCancel, 28);
        sViewsWithIds.put(R.id.btPay, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSelectTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must be at least one past the largest slot in sViewsWithIds, here 29 + 1 = 30.
        // It has to grow whenever an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private DialogSelectTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order. btCancel is slot 28,
        // btCustomPercentage 27 and btPay 29. The digit buttons 0 through 9 come from slots 15,
        // 11, 12, 13, 8, 9, 10, 5, 6, 7.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[22]
            , (com.google.android.material.card.MaterialCardView) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.EditText) bindings[4]
            , (android.widget.GridLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            );
        // The root has no id in the table, so it is taken from slot 0 and kept in this class's own
        // field rather than passed up.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag mapBindings used to find the root lets setRootTag then mark the root
        // with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag. Setting it makes hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it immediately.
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
            // Every id is accepted and its value ignored, because there are no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The empty switch means no observed field exists, so no rebind is triggered from here.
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
