/*
 * Builds the user-profile binding. The static map gives each of twelve ids a slot from 1 to 12.
 * mapBindings fills a thirteen-slot array with the root at slot 0, and the private constructor
 * passes slots to the base class in its alphabetical parameter order. The dirty-flag methods share
 * mDirtyFlags under the object's lock; since there are no variables or observed fields, a rebind
 * only resets the flags.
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
 * Binding for the activity_update_user_profile layout. It declares no variables or expressions, so
 * its only work is locating views by id.
 */
public class ActivityUpdateUserProfileBindingImpl extends ActivityUpdateUserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slots follow the order in which the ids are listed here, not the alphabetical order
        // of the base fields, which is why the constructor reads them out of sequence.
        sViewsWithIds.put(R.id.spCountry, 1);
        sViewsWithIds.put(R.id.edCompanyName, 2);
        sViewsWithIds.put(R.id.edContactName, 3);
        sViewsWithIds.put(R.id.edAddress, 4);
        sViewsWithIds.put(R.id.edCity, 5);
        sViewsWithIds.put(R.id.edPostalCode, 6);
        sViewsWithIds.put(R.id.edPhone, 7);
        sViewsWithIds.put(R.id.edMobilePhone, 8);
        sViewsWithIds.put(R.id.edWebsiteUrl, 9);
        sViewsWithIds.put(R.id.edCocNumber, 10);
        sViewsWithIds.put(R.id.btExit, 11);
        sViewsWithIds.put(R.id.btSave, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUpdateUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first two arguments, btExit and btSave, take bindings[11] and bindings[12], and the
        // last, spCountry, takes bindings[1], matching the slots put in the static map.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flags are set to 1 and a rebind is requested, so hasPendingBindings returns true
        // until executeBindings clears them.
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
        // This returns true for any id and stores nothing, as there are no variables to receive
        // the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch reflects the 0 local fields passed to the base class, so every call
        // returns false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole rebind, and hasPendingBindings then
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
