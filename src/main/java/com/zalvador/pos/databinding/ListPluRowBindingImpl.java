/*
 * Holds the view bindings for a PLU list row. The static table maps five view ids to slots 1–5 of
 * the array that mapBindings fills, and slot 0 is the root CardView. The private constructor casts
 * each slot and hands it to the ListPluRowBinding constructor. The row binds no variables and
 * watches no fields, so the dirty flag only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvador.pos.R;

public class ListPluRowBindingImpl extends ListPluRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index in the array built by mapBindings. The array size 6 passed
        // below is these five slots plus slot 0 for the root, so a new id needs both a new index
        // here and a larger size.
        sViewsWithIds.put(R.id.cbSelect, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvPrice, 3);
        sViewsWithIds.put(R.id.tvDepartment, 4);
        sViewsWithIds.put(R.id.delete_action, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCardView;

    public ListPluRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and stores each view whose id is in
        // sViewsWithIds at its slot. For example, the view with R.id.tvPrice lands in bindings[3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListPluRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered. The slot read for
        // each argument must agree with sViewsWithIds, for example bindings[5] for delete_action.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 always holds the root view, so this cast fails if the layout's root stops being a
        // CardView.
        this.rootCardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the marker tag that mapBindings used to find the root, and setRootTag then stores
        // this binding on the root view, so a later bind on the same view returns this instance.
        this.rootCardView.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this replaces the all-ones start value with 1
        // and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit exists, because there are no variables that would need bits of
                // their own.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to copy into the views, so clearing the flag under the lock is
            // all the work. After this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, but the value is not stored, so a caller sees success
        // while nothing in the row changes.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
