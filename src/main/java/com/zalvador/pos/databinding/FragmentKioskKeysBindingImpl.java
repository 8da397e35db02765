/*
 * Concrete binding for fragment_kiosk_keys. One call to mapBindings walks the view tree and fills
 * a seven-slot array, which the private constructor casts into the superclass fields. The root
 * ConstraintLayout sits in slot 0 and becomes the public constraintLayout field rather than a
 * private one. Every pass only clears mDirtyFlags, since no variables or expressions exist.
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
 * Binding for the fragment_kiosk_keys layout. It declares no variables or expressions, so its only
 * work is locating views by id.
 */
public class FragmentKioskKeysBindingImpl extends FragmentKioskKeysBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 go to ids. Slot 0 is the root, so for example tvTransactionTotalAmount at 3
     * ends up as bindings[3].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvDetailKeys, 1);
        sViewsWithIds.put(R.id.tlSideTabs, 2);
        sViewsWithIds.put(R.id.tvTransactionTotalAmount, 3);
        sViewsWithIds.put(R.id.rvMasterKeys, 4);
        sViewsWithIds.put(R.id.btStartOver, 5);
        sViewsWithIds.put(R.id.btCharge, 6);
    }

    public FragmentKioskKeysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7: the root slot plus six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentKioskKeysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the map. For example, btCharge was put at slot 6, so bindings[6] is
        // cast to Button. A slot that disagrees with the map throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root is read through the superclass field here, since it was stored there instead of
        // in a local field.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1, overwriting its all-ones initializer, and schedules a pass.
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
            // Any nonzero flag means a pass is still owed.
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
            // Nothing to evaluate, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
