/*
 * Binds fragment_settings_design_receipt through a static table that gives each of fourteen view
 * ids a slot. mapBindings fills a fifteen-slot array with the root in slot 0, and the private
 * constructor casts the slots into the fields. Pending work is a single flag word held under the
 * binding's lock. The layout has no variables, so executeBindings only clears that word.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public class FragmentSettingsDesignReceiptBindingImpl extends FragmentSettingsDesignReceiptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers skip 0, which holds the root. For example, tvTitle maps to 1 and
        // bindings[1] becomes tvTitle, while btSave maps to 14 and fills btSave.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvFixedHeader, 2);
        sViewsWithIds.put(R.id.tvHeader, 3);
        sViewsWithIds.put(R.id.edHeader, 4);
        sViewsWithIds.put(R.id.tvFixedTrailer, 5);
        sViewsWithIds.put(R.id.tvTrailer, 6);
        sViewsWithIds.put(R.id.edTrailer, 7);
        sViewsWithIds.put(R.id.imagesSection, 8);
        sViewsWithIds.put(R.id.tvTitleImages, 9);
        sViewsWithIds.put(R.id.btChooseHeaderImage, 10);
        sViewsWithIds.put(R.id.ivHeaderImage, 11);
        sViewsWithIds.put(R.id.btChooseTrailerImage, 12);
        sViewsWithIds.put(R.id.ivTrailerImage, 13);
        sViewsWithIds.put(R.id.btSave, 14);
    }

    public FragmentSettingsDesignReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 15 slots: the fourteen ids in the table plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsDesignReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the slot order, so each cast
        // names the slot that the table gives its view. For example, bindings[10] is
        // btChooseHeaderImage and bindings[0] is rootLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (Button) bindings[12]
            , (Button) bindings[14]
            , (TextInputLayout) bindings[4]
            , (TextInputLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (RelativeLayout) bindings[0]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[1]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[6]
            );
        // Clears the root's own tag, then setRootTag records this binding on the root view.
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
            // Any set bit means work is pending. After construction the word is 1, so this returns
            // true until executeBindings runs.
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
