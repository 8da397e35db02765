/*
 * Builds the dialog_edit_key binding from an inflated view tree. A static id-to-slot table tells
 * the library's mapBindings where to put each view in a 41-slot array, and the constructor casts
 * those slots into the typed fields of the parent class. The layout declares no variables or
 * observed fields, so a binding pass only clears a dirty flag. Once the preview stub has been
 * inflated, the pass also runs the pending bindings of the preview's own binding. Construction
 * ends with invalidateAll, which schedules the first pass.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogEditKeyBindingImpl extends DialogEditKeyBinding {

    /**
     * Null because no included layouts are mapped to nested bindings; the preview stub is reached
     * through a ViewStubProxy instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view,
        // so numbering starts at 1, and the highest slot, 40, gives the array size of 41 used
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrolllayout, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.cvKeyText, 3);
        sViewsWithIds.put(R.id.edKeyText, 4);
        sViewsWithIds.put(R.id.cvBackgroundColor, 5);
        sViewsWithIds.put(R.id.tvBackgroundColor, 6);
        sViewsWithIds.put(R.id.btBackgroundColor, 7);
        sViewsWithIds.put(R.id.cvBackgroundColor2, 8);
        sViewsWithIds.put(R.id.tvBackgroundColor2, 9);
        sViewsWithIds.put(R.id.btBackgroundColor2, 10);
        sViewsWithIds.put(R.id.cvBackgroundColor3, 11);
        sViewsWithIds.put(R.id.tvBackgroundColor3, 12);
        sViewsWithIds.put(R.id.btBackgroundColor3, 13);
        sViewsWithIds.put(R.id.cvBorderColor, 14);
        sViewsWithIds.put(R.id.tvBorderColor, 15);
        sViewsWithIds.put(R.id.btBorderColor, 16);
        sViewsWithIds.put(R.id.cvBorderColor2, 17);
        sViewsWithIds.put(R.id.tvBorderColor2, 18);
        sViewsWithIds.put(R.id.btBorderColor2, 19);
        sViewsWithIds.put(R.id.cvBorderColor3, 20);
        sViewsWithIds.put(R.id.tvBorderColor3, 21);
        sViewsWithIds.put(R.id.btBorderColor3, 22);
        sViewsWithIds.put(R.id.cvForeColor, 23);
        sViewsWithIds.put(R.id.tvForeColor, 24);
        sViewsWithIds.put(R.id.btForeColor, 25);
        sViewsWithIds.put(R.id.cvFontSize, 26);
        sViewsWithIds.put(R.id.tvFontSize, 27);
        sViewsWithIds.put(R.id.npFontSize, 28);
        sViewsWithIds.put(R.id.cvLinkPanel, 29);
        sViewsWithIds.put(R.id.tvLinkPanel, 30);
        sViewsWithIds.put(R.id.tvLinkPanelColumns, 31);
        sViewsWithIds.put(R.id.npLinkPanelColumns, 32);
        sViewsWithIds.put(R.id.tvLinkPanelRows, 33);
        sViewsWithIds.put(R.id.npLinkPanelRows, 34);
        sViewsWithIds.put(R.id.previewlayout, 35);
        // Slot 36 holds a ViewStub, which the constructor wraps in a ViewStubProxy rather than
        // casting.
        sViewsWithIds.put(R.id.preview, 36);
        sViewsWithIds.put(R.id.btResetToDefault, 37);
        sViewsWithIds.put(R.id.btSave, 38);
        sViewsWithIds.put(R.id.btCancel, 39);
        sViewsWithIds.put(R.id.btEditPlu, 40);
    }

    /**
     * mapBindings walks the tree under root once and returns an array with each identified view in
     * its slot; for example, the view with id btBackgroundColor lands in bindings[7]. Passing 41
     * keeps slots 0 through 40 in range.
     */
    public DialogEditKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the parent expects, in the parent's parameter order, which
     * differs from slot order: btCancel sits in slot 39 but is the seventh view argument. The 0
     * tells the base class there are no observable fields to watch, which matches onFieldChange
     * below.
     */
    private DialogEditKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[40]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (it.sephiroth.android.library.numberpicker.NumberPicker) bindings[28]
            , (it.sephiroth.android.library.numberpicker.NumberPicker) bindings[32]
            , (it.sephiroth.android.library.numberpicker.NumberPicker) bindings[34]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[36])
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[27]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            , (com.google.android.material.textview.MaterialTextView) bindings[30]
            , (com.google.android.material.textview.MaterialTextView) bindings[31]
            , (com.google.android.material.textview.MaterialTextView) bindings[33]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        // Links the proxy to this binding, so the stub's binding is created with this binding's
        // component once the stub inflates, and executeBindings below can reach it.
        this.preview.setContainingBinding(this);
        // Clears the root's tag now that mapBindings has read it; setRootTag then records this
        // binding against the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass instead of running it
        // synchronously.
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
        // the preview stub may not be inflated yet
        if (this.preview.getBinding() != null) {
            // Runs the nested binding's pending bindings in the same pass as this one.
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.preview.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
