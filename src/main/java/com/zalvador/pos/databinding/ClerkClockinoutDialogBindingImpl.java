/*
 * Builds the clock-in/out dialog binding by locating its fifteen views: the root plus fourteen
 * id-listed views collected into a 15-slot array. The public constructor fills the array with
 * mapBindings, and the private one distributes it to the superclass fields. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty flag, and a rebind does nothing beyond
 * clearing it.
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
 * Binding for the clerk_clockinout_dialog layout. It declares no variables or expressions, so its
 * only work is locating views by id.
 */
public class ClerkClockinoutDialogBindingImpl extends ClerkClockinoutDialogBinding {

    /**
     * No included layouts, so there are no nested bindings for mapBindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the layout's order: the code field is 1, then rows 7-8-9 (slots 2-4),
     * 4-5-6 (5-7), 1-2-3 (8-10), zero 11, backspace 12, clock-in 13 and clock-out 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edCode, 1);
        sViewsWithIds.put(R.id.btSeven, 2);
        sViewsWithIds.put(R.id.btEight, 3);
        sViewsWithIds.put(R.id.btNine, 4);
        sViewsWithIds.put(R.id.btFour, 5);
        sViewsWithIds.put(R.id.btFive, 6);
        sViewsWithIds.put(R.id.btSix, 7);
        sViewsWithIds.put(R.id.btOne, 8);
        sViewsWithIds.put(R.id.btTwo, 9);
        sViewsWithIds.put(R.id.btThree, 10);
        sViewsWithIds.put(R.id.btZero, 11);
        sViewsWithIds.put(R.id.btBackSpace, 12);
        sViewsWithIds.put(R.id.btClockIn, 13);
        sViewsWithIds.put(R.id.btClockOut, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ClerkClockinoutDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 15 because the highest slot is 14 (btClockOut) and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ClerkClockinoutDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments use the superclass's alphabetical order, not slot order. For example,
        // btBackSpace is slot 12 but comes first, btOne comes eighth from slot 8, and edCode, slot
        // 1, comes last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's inflation tag, then setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because invalidateAll may run off the UI thread while the rebind clears the flag.
        synchronized(this) {
                // A single bit is enough with no variables; any nonzero flag counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked; there are no child bindings.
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
        // The binding registers no observable fields, so no field id can match and the method
        // always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag; no view properties are written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
