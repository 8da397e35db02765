/*
 * Finds the tables dialog's views by id, hands them to DialogTablesBinding, and keeps a one-word
 * dirty state. With no variables or observed fields, executeBindings only clears that state.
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

public class DialogTablesBindingImpl extends DialogTablesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root layout, so the three ids take slots 1 to 3 and mapBindings is asked
        // for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvTableItems, 1);
        sViewsWithIds.put(R.id.btClose, 2);
        sViewsWithIds.put(R.id.btNewTable, 3);
    }

    public DialogTablesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTablesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (R.id.btClose) goes first because the parent constructor lists btClose first;
        // slot order and argument order differ.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the all-ones starting value. requestRebind then
                // schedules executeBindings, which sets the flags back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings has run.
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
