/*
 * Resolves the tax form views by id into an array of 6 slots, passes them to DialogTaxFormBinding
 * in parameter order, and then marks the binding dirty. Nothing is bound to data, so the rebind
 * that follows only clears mDirtyFlags.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public class DialogTaxFormBindingImpl extends DialogTaxFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 to 5 in this order. Slot 0 is the RelativeLayout root, which is why
        // mapBindings is given 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.edName, 2);
        sViewsWithIds.put(R.id.edRate, 3);
        sViewsWithIds.put(R.id.btSave, 4);
        sViewsWithIds.put(R.id.btCancel, 5);
    }

    public DialogTaxFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTaxFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example of the reordering, btCancel is slot 5 and btSave slot 4, yet btCancel is
        // the first view argument because the parent constructor declares it first.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (TextInputLayout) bindings[2]
            , (TextInputLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (MaterialTextView) bindings[1]
            );
        // Clears the root's plain tag. setRootTag then records this binding on the root view so it
        // can be found from that view.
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
