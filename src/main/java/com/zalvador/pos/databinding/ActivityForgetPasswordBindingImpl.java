/*
 * Builds the forget-password binding. Each id in sViewsWithIds is given a slot in an array that
 * mapBindings fills while walking the view tree, and those slots are then handed to the base
 * class's fields. Slot 0 holds the root LinearLayout, which is kept privately. The dirty-flag
 * methods share mDirtyFlags under the object's lock, and because no variables exist, a rebind only
 * resets the flags.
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
 * Binding for the activity_forget_password layout. It declares no variables or expressions, so its
 * only work is locating views by id.
 */
public class ActivityForgetPasswordBindingImpl extends ActivityForgetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 1 to 12, which stays below the array size of 13 passed to mapBindings;
        // slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.requestLayout, 1);
        sViewsWithIds.put(R.id.edUserName, 2);
        sViewsWithIds.put(R.id.edEmail, 3);
        sViewsWithIds.put(R.id.btSendResetEmail, 4);
        sViewsWithIds.put(R.id.btExit, 5);
        sViewsWithIds.put(R.id.resetLayout, 6);
        sViewsWithIds.put(R.id.edResetUserName, 7);
        sViewsWithIds.put(R.id.edResetVerificationCode, 8);
        sViewsWithIds.put(R.id.edResetPassword, 9);
        sViewsWithIds.put(R.id.edResetRePassword, 10);
        sViewsWithIds.put(R.id.btResetPassword, 11);
        sViewsWithIds.put(R.id.btResetExit, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityForgetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve ids put in the static map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityForgetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order, so each one reads the
        // slot its id was given. For example, btExit comes first and takes bindings[5] because
        // R.id.btExit was put at 5, while requestLayout takes bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings relied on. setRootTag then
        // records this binding on the root, so the binding can be looked up from the view.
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
