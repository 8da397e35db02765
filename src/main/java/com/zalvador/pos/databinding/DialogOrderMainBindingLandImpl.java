/*
 * Builds a DialogOrderMainBinding for the landscape dialog_order_main layout, using the same id
 * table, nine-slot array and casts as DialogOrderMainBindingImpl, so both variants fill the
 * superclass fields identically. Each view id gets a slot from 1 to 8, slot 0 holds the root
 * LinearLayout, and the private constructor passes the cast slots to the superclass in order. The
 * lock-guarded dirty-flag long is set when the binding is built and cleared by executeBindings,
 * since no expressions exist.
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
 * Binding for the landscape dialog_order_main layout. It declares no variables or expressions, so
 * its only work is locating views by id.
 */
public class DialogOrderMainBindingLandImpl extends DialogOrderMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btHistoricalOrders, 1);
        sViewsWithIds.put(R.id.btNewOrders, 2);
        sViewsWithIds.put(R.id.btPreparingOrders, 3);
        sViewsWithIds.put(R.id.btReadyOrders, 4);
        sViewsWithIds.put(R.id.ibEstimatedTimeConsts, 5);
        sViewsWithIds.put(R.id.navRail, 6);
        sViewsWithIds.put(R.id.ordersLayout, 7);
        sViewsWithIds.put(R.id.rvOrders, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogOrderMainBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogOrderMainBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalvador.pos.ui.shared.badge.BadgeView) bindings[1]
            , (com.zalvador.pos.ui.shared.badge.BadgeView) bindings[2]
            , (com.zalvador.pos.ui.shared.badge.BadgeView) bindings[3]
            , (com.zalvador.pos.ui.shared.badge.BadgeView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (com.google.android.material.navigationrail.NavigationRailView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done.
        this.mboundView0.setTag(null);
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
            // The lock keeps this read consistent with a concurrent invalidateAll or
            // executeBindings; any set bit means a binding pass is still due.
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
