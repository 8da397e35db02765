/*
 * Locates the views of dialog_kiosk_edit_plu and hands them to DialogKioskEditPluBinding. A static
 * table gives each view id a slot number. The public constructor asks mapBindings to fill an array
 * of 27 slots, and the private constructor casts each slot to the type its super parameter
 * expects. The class keeps no variables or observed fields. Its only state is mDirtyFlags:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each under the
 * object's lock.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvador.pos.R;

@SuppressWarnings("unchecked")
public class DialogKioskEditPluBindingImpl extends DialogKioskEditPluBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers run from 1 to 26 without gaps, and slot 0 is left for the root view.
        // Changing a number here means changing the matching bindings[] index in the private
        // constructor.
        sViewsWithIds.put(R.id.guidelineH35, 1);
        sViewsWithIds.put(R.id.guidelineH90, 2);
        sViewsWithIds.put(R.id.imageLayout, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.ibClose, 5);
        sViewsWithIds.put(R.id.itemLayout, 6);
        sViewsWithIds.put(R.id.guidelineV75, 7);
        sViewsWithIds.put(R.id.guidelineH55, 8);
        sViewsWithIds.put(R.id.guidelineV075Sec, 9);
        sViewsWithIds.put(R.id.guidelineV925Sec, 10);
        sViewsWithIds.put(R.id.tvItemName, 11);
        sViewsWithIds.put(R.id.tvItemPrice, 12);
        sViewsWithIds.put(R.id.tvItemDescription, 13);
        sViewsWithIds.put(R.id.btModify, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.guidelineH07, 16);
        sViewsWithIds.put(R.id.guidelineH02, 17);
        sViewsWithIds.put(R.id.tvGroupName, 18);
        sViewsWithIds.put(R.id.tvGroupDescription, 19);
        sViewsWithIds.put(R.id.rvCondiments, 20);
        sViewsWithIds.put(R.id.guidelineV075, 21);
        sViewsWithIds.put(R.id.guidelineV425, 22);
        sViewsWithIds.put(R.id.guidelineV575, 23);
        sViewsWithIds.put(R.id.guidelineV925, 24);
        sViewsWithIds.put(R.id.btBack, 25);
        sViewsWithIds.put(R.id.btDone, 26);
    }

    public DialogKioskEditPluBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one slot for each of the 26 table entries plus the root. The array must be built
        // before the private constructor runs, because that constructor's first statement passes
        // the views to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DialogKioskEditPluBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange ignoring every
        // field. Each index comes from the table. For example, R.id.btBack was put at 25, so
        // bindings[25] fills btBack, and the root at bindings[0] fills rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the plain tag on the root layout; setRootTag then links this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones value becomes 0x1. hasPendingBindings
        // then stays true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. It is written under the same lock that executeBindings
                // takes, so a set and a clear cannot interleave.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is already visible.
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
        // Returns false for every field, so no reported change marks this binding dirty.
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
