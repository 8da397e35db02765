/*
 * Binds fragment_plu_list by finding each view by id once and keeping a dirty-flag word for
 * rebinding. The static id table and mapBindings fill a nine-slot array in which slot 0 is the
 * root, and the private constructor casts each slot into its matching field. The layout declares
 * no variables or expressions, so a rebind only clears the flag.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentPluListBindingImpl extends FragmentPluListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots start at 1 because slot 0
        // holds the root; for example R.id.btAddNew maps to 3, and bindings[3] becomes btAddNew.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvViewTitle, 1);
        sViewsWithIds.put(R.id.controlBar, 2);
        sViewsWithIds.put(R.id.btAddNew, 3);
        sViewsWithIds.put(R.id.edSearch, 4);
        sViewsWithIds.put(R.id.spDepartments, 5);
        sViewsWithIds.put(R.id.rvItems, 6);
        sViewsWithIds.put(R.id.btSave, 7);
        sViewsWithIds.put(R.id.btCancel, 8);
    }

    public FragmentPluListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: the eight ids in the table plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPluListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[8]
            , (Button) bindings[7]
            , (LinearLayout) bindings[2]
            , (TextInputLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[6]
            , (TextInputLayout) bindings[5]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules the first rebind, so hasPendingBindings stays true
        // until executeBindings runs.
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
