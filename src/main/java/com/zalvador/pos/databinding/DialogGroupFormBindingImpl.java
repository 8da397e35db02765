/*
 * Wires the group form binding from a root view. mapBindings fills a seven-slot array with the
 * root in slot 0 and six id-tagged views in slots 1 to 6, and the private constructor hands those
 * slots to the parent in its parameter order. mDirtyFlags, read and written under
 * synchronized(this), is the only binding state: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogGroupFormBindingImpl extends DialogGroupFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers fix where each view lands in the array that the private constructor
        // reads.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.edName, 2);
        sViewsWithIds.put(R.id.swIsRunner, 3);
        sViewsWithIds.put(R.id.swIsHidden, 4);
        sViewsWithIds.put(R.id.btSave, 5);
        sViewsWithIds.put(R.id.btCancel, 6);
    }

    public DialogGroupFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogGroupFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btCancel is slot 6 and btSave is slot 5, passed in that order because the
        // parent sorts its parameters by name; rootLayout comes from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // rootLayout is the parent's field for slot 0, so clearing its tag here acts on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after the fields are set; before it, mDirtyFlags already holds all ones from its
        // initializer.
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
        // True from construction until the first executeBindings, since both the initializer and
        // invalidateAll leave the flag nonzero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and the value and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no change report marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the full effect; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
