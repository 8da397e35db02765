/*
 * Concrete binding for dialog_select_kpmessage. A static table gives the 25 views with ids slots 1
 * to 25. The public constructor has mapBindings walk the view tree once into a 26-entry array. The
 * private constructor then casts each slot to its view type and passes them to the parent in field
 * order, keeping the root LinearLayout from slot 0 private. No variables or observable fields are
 * declared, so the rebind cycle only toggles mDirtyFlags and never writes to a view.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogSelectKpmessageBindingImpl extends DialogSelectKpmessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is an index into the bindings array, and the private constructor's casts
        // depend on these exact numbers. Changing one here without its matching cast would hand a
        // view to the wrong field or throw ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llNewMessage, 1);
        sViewsWithIds.put(R.id.tvNewMessageTitle, 2);
        sViewsWithIds.put(R.id.edMessage, 3);
        sViewsWithIds.put(R.id.printersSection, 4);
        sViewsWithIds.put(R.id.tvTitlePrinters, 5);
        sViewsWithIds.put(R.id.tvNoKitchenPrinters, 6);
        sViewsWithIds.put(R.id.glPKS, 7);
        sViewsWithIds.put(R.id.swIsKP1, 8);
        sViewsWithIds.put(R.id.swIsKP2, 9);
        sViewsWithIds.put(R.id.swIsKP3, 10);
        sViewsWithIds.put(R.id.swIsKP4, 11);
        sViewsWithIds.put(R.id.swIsKP5, 12);
        sViewsWithIds.put(R.id.swIsKP6, 13);
        sViewsWithIds.put(R.id.swIsKP7, 14);
        sViewsWithIds.put(R.id.swIsKP8, 15);
        sViewsWithIds.put(R.id.swSaveForLater, 16);
        sViewsWithIds.put(R.id.llActions, 17);
        sViewsWithIds.put(R.id.btNewMessageCancel, 18);
        sViewsWithIds.put(R.id.btNewMessageAdd, 19);
        sViewsWithIds.put(R.id.llSelectMessage, 20);
        sViewsWithIds.put(R.id.tvTitle, 21);
        sViewsWithIds.put(R.id.edSearch, 22);
        sViewsWithIds.put(R.id.rvMessages, 23);
        sViewsWithIds.put(R.id.btCancel, 24);
        sViewsWithIds.put(R.id.btCustomMessage, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSelectKpmessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is slot 0 for the root plus the 25 ids above. A smaller size would leave no room for
        // slot 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DialogSelectKpmessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, btCancel is
        // passed first but is read from slot 24, and the next Button, btCustomMessage, is read
        // from slot 25.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (android.widget.GridLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        // Slot 0 is the root itself. Its marker tag is cleared and setRootTag records this binding
        // on the root so it can be looked up from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs, because mDirtyFlags starts with
     * all bits set and invalidateAll only narrows it to 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, stores nothing, and reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The local field count is 0, so nothing is observed and no field change can ask for a rebind.
     */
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
