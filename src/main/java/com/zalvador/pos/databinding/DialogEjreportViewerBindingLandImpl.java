/*
 * Builds the landscape report viewer binding, which carries three toolbars and three web views
 * instead of one each. mapBindings fills twelve slots from the id table. The private constructor
 * casts them for the base class and passes null for the unnumbered tbContent and tvContent, while
 * the root LinearLayout stays in a private field. As in the other bindings, the only state is a
 * dirty-flag long that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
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
 * Binding for the landscape dialog_ejreport_viewer layout. It declares no variables or
 * expressions, so its only work is locating views by id.
 */
public class DialogEjreportViewerBindingLandImpl extends DialogEjreportViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Toolbars take slots 1 to 3 and web views take slots 4 to 6; the date field and buttons
        // follow in slots 7 to 11.
        sViewsWithIds.put(R.id.tbContent1, 1);
        sViewsWithIds.put(R.id.tbContent2, 2);
        sViewsWithIds.put(R.id.tbContent3, 3);
        sViewsWithIds.put(R.id.tvContent1, 4);
        sViewsWithIds.put(R.id.tvContent2, 5);
        sViewsWithIds.put(R.id.tvContent3, 6);
        sViewsWithIds.put(R.id.edDate, 7);
        sViewsWithIds.put(R.id.btPrevious, 8);
        sViewsWithIds.put(R.id.btNext, 9);
        sViewsWithIds.put(R.id.btClose, 10);
        sViewsWithIds.put(R.id.btSend, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogEjreportViewerBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is root slot 0 plus the eleven table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogEjreportViewerBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two nulls fill the tbContent and tvContent parameters; for example, slot 1 becomes
        // tbContent1 and slot 4 becomes tvContent1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , null
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , null
            , (android.webkit.WebView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs once the fields and root tag are set, so the first rebind is queued for a complete
        // binding.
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
        // Clearing under the lock pairs with the synchronized read in hasPendingBindings and the
        // synchronized write in invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
