/*
 * Builds the same tables-dialog binding as DialogTablesBindingImpl, with the same id-to-slot map
 * and argument order. Code holding a DialogTablesBinding sees the same four fields whichever of
 * the two classes created it.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;

public class DialogTablesBindingLandImpl extends DialogTablesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvTableItems, 1);
        sViewsWithIds.put(R.id.btClose, 2);
        sViewsWithIds.put(R.id.btNewTable, 3);
    }

    public DialogTablesBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, plus rvTableItems, btClose and btNewTable at 1, 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTablesBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests the first pass, which only clears it again.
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
        // This monitor pairs with the ones in invalidateAll and executeBindings, so a reader never
        // sees a half-written long; 64-bit writes to a plain field are not guaranteed atomic
        // without it.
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
        // No observable fields are registered (the field count passed up is 0), so no change
        // notification marks anything dirty.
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
