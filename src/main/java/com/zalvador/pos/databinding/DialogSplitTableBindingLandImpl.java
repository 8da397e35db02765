/*
 * Binds the split-table dialog's views to typed fields. The constructor has mapBindings collect
 * eleven views into a slot-indexed array, casts each slot into the parent constructor, then tags
 * the root and calls invalidateAll. Nothing is bound to data, so executeBindings only clears
 * mDirtyFlags. hasPendingBindings is therefore true only between invalidateAll and that pass.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;

public class DialogSplitTableBindingLandImpl extends DialogSplitTableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills while walking the
        // views under root. Slots start at 1 because slot 0 holds the root layout, so ten ids need
        // the 11 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btTransactionItemMoveAll, 1);
        sViewsWithIds.put(R.id.tvTransactionTitle, 2);
        sViewsWithIds.put(R.id.rvTransactionItem, 3);
        sViewsWithIds.put(R.id.btChangeDestinationTable, 4);
        sViewsWithIds.put(R.id.btCancel, 5);
        sViewsWithIds.put(R.id.btDestinationTransactionItemMoveAll, 6);
        sViewsWithIds.put(R.id.tvDestinationTransactionTitle, 7);
        sViewsWithIds.put(R.id.rvDestinationTransactionItem, 8);
        sViewsWithIds.put(R.id.btSaveOnTable, 9);
        sViewsWithIds.put(R.id.btPay, 10);
    }

    public DialogSplitTableBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogSplitTableBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. Slot 5, found under
        // R.id.btCancel, is passed first, and slot 0, the root, is cast to LinearLayout. A view of
        // another type under any of these ids fails its cast with ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (Button) bindings[10]
            , (Button) bindings[9]
            , (Button) bindings[1]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        // Clears the plain tag the root carried from the layout. setRootTag then attaches this
        // binding to the root view, so a later lookup from that view finds this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
