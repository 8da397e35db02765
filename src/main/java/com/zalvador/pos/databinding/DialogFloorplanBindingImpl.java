/*
 * Builds the floorplan binding from an inflated root. mapBindings collects the root and six
 * id-tagged views into a seven-slot array, the private constructor casts the slots into the
 * parent's fields, and invalidateAll schedules a first pass. The only binding state is
 * mDirtyFlags, guarded by synchronized(this): invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reads it. No expression is evaluated when the bindings execute.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogFloorplanBindingImpl extends DialogFloorplanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.areaView, 1);
        sViewsWithIds.put(R.id.btClose, 2);
        sViewsWithIds.put(R.id.llAreas, 3);
        sViewsWithIds.put(R.id.btTables, 4);
        sViewsWithIds.put(R.id.tvDirectOpen, 5);
        sViewsWithIds.put(R.id.swDirectOpen, 6);
    }
    /**
     * The root LinearLayout from slot 0; the parent has no public field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFloorplanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root slot plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFloorplanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: btTables is slot 4 but
        // goes third, and llAreas is slot 3 but goes fourth.
        super(bindingComponent, root, 0
            , (com.zalvador.pos.customcontrols.floorplan.AreaView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done, before setRootTag records this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set; this call narrows it to the single flag
                // 0x1L, and any nonzero value means a pass is pending.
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
        // Returns false for every change, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; after it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
