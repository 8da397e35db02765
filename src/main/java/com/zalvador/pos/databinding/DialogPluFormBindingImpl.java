/*
 * Concrete binding for dialog_plu_form. A static table maps each view id to a slot number;
 * mapBindings walks the inflated tree once and fills a 63-slot array; the private constructor then
 * casts each slot and passes it to DialogPluFormBinding's constructor. The layout has no variables
 * or observable fields, so the dirty-flag cycle only records that a pass is pending. invalidateAll
 * sets a flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set. Every read and write of that flag is made under the instance lock.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogPluFormBindingImpl extends DialogPluFormBinding {

    /**
     * A null value tells mapBindings there are no included layouts to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 never
     * appears here because mapBindings puts the root itself in it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 62 with no gaps or repeats. A new id needs a fresh slot, and the
        // size passed to mapBindings must grow with it; otherwise the slot falls outside the
        // array.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tlSections, 2);
        sViewsWithIds.put(R.id.scrollLayout, 3);
        sViewsWithIds.put(R.id.generalSection, 4);
        sViewsWithIds.put(R.id.tvTitleGeneral, 5);
        sViewsWithIds.put(R.id.edName1, 6);
        sViewsWithIds.put(R.id.spDepartments, 7);
        sViewsWithIds.put(R.id.spTaxes, 8);
        sViewsWithIds.put(R.id.swIsRunner, 9);
        sViewsWithIds.put(R.id.swIsDiscountAllowed, 10);
        sViewsWithIds.put(R.id.swIsOpenPlu, 11);
        sViewsWithIds.put(R.id.swIsModifier, 12);
        sViewsWithIds.put(R.id.edPrice1, 13);
        sViewsWithIds.put(R.id.edPrice2, 14);
        sViewsWithIds.put(R.id.edPrice3, 15);
        sViewsWithIds.put(R.id.edPrice4, 16);
        sViewsWithIds.put(R.id.printersSection, 17);
        sViewsWithIds.put(R.id.tvTitlePrinters, 18);
        sViewsWithIds.put(R.id.tvNoKitchenPrinters, 19);
        sViewsWithIds.put(R.id.glPKS, 20);
        sViewsWithIds.put(R.id.swIsKP1, 21);
        sViewsWithIds.put(R.id.swIsKP2, 22);
        sViewsWithIds.put(R.id.swIsKP3, 23);
        sViewsWithIds.put(R.id.swIsKP4, 24);
        sViewsWithIds.put(R.id.swIsKP5, 25);
        sViewsWithIds.put(R.id.swIsKP6, 26);
        sViewsWithIds.put(R.id.swIsKP7, 27);
        sViewsWithIds.put(R.id.swIsKP8, 28);
        sViewsWithIds.put(R.id.eanSection, 29);
        sViewsWithIds.put(R.id.tvTitleEan, 30);
        sViewsWithIds.put(R.id.btManageEAN, 31);
        sViewsWithIds.put(R.id.lvEANNumbers, 32);
        sViewsWithIds.put(R.id.condimentsSection, 33);
        sViewsWithIds.put(R.id.tvTitleCondiments, 34);
        sViewsWithIds.put(R.id.btAddCondimentGroup, 35);
        sViewsWithIds.put(R.id.btCopyFromPlu, 36);
        sViewsWithIds.put(R.id.btApplyOnPlus, 37);
        sViewsWithIds.put(R.id.rvCondimentGroups, 38);
        sViewsWithIds.put(R.id.seldatecOrderSection, 39);
        sViewsWithIds.put(R.id.tvTitleSeldatecOrder, 40);
        sViewsWithIds.put(R.id.seldatecOrderGroup1, 41);
        sViewsWithIds.put(R.id.swIsWebItem, 42);
        sViewsWithIds.put(R.id.swIsSeldatecDeliver, 43);
        sViewsWithIds.put(R.id.seldatecOrderGroup2, 44);
        sViewsWithIds.put(R.id.swIsSeldatecPickup, 45);
        sViewsWithIds.put(R.id.swIsSeldatecEatin, 46);
        sViewsWithIds.put(R.id.seldatecOrderGroup3, 47);
        sViewsWithIds.put(R.id.swIsSeldatecTakeaway, 48);
        sViewsWithIds.put(R.id.swIsSeldatecTable, 49);
        sViewsWithIds.put(R.id.seldatecOrderGroup4, 50);
        sViewsWithIds.put(R.id.swIsKiosk, 51);
        sViewsWithIds.put(R.id.swIsNote, 52);
        sViewsWithIds.put(R.id.edDescription, 53);
        sViewsWithIds.put(R.id.edNL, 54);
        sViewsWithIds.put(R.id.imagesSection, 55);
        sViewsWithIds.put(R.id.tvTitleImages, 56);
        sViewsWithIds.put(R.id.btChooseImage, 57);
        sViewsWithIds.put(R.id.ivImage, 58);
        sViewsWithIds.put(R.id.btChooseImageForDetail, 59);
        sViewsWithIds.put(R.id.ivImageForDetail, 60);
        sViewsWithIds.put(R.id.btSave, 61);
        sViewsWithIds.put(R.id.btCancel, 62);
    }

    public DialogPluFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 is the slot count: index 0 for the root plus the 62 slots in sViewsWithIds. A view
        // whose id is missing from the table never enters the array and cannot be reached through
        // a field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private DialogPluFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot registered for that view. For example, the first view argument,
        // btAddCondimentGroup, reads bindings[35], the slot given to R.id.btAddCondimentGroup
        // above, and rootLayout reads bindings[0], the root. Pairing a slot with the wrong type
        // throws ClassCastException here. Pairing it with a view of the same type runs but wires
        // the wrong widget. The 0 before the views means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (Button) bindings[35]
            , (Button) bindings[37]
            , (Button) bindings[62]
            , (Button) bindings[57]
            , (Button) bindings[59]
            , (Button) bindings[36]
            , (Button) bindings[31]
            , (Button) bindings[61]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[53]
            , (com.google.android.material.textfield.TextInputLayout) bindings[54]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.GridLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ListView) bindings[32]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[43]
            , (androidx.appcompat.widget.SwitchCompat) bindings[46]
            , (androidx.appcompat.widget.SwitchCompat) bindings[45]
            , (androidx.appcompat.widget.SwitchCompat) bindings[49]
            , (androidx.appcompat.widget.SwitchCompat) bindings[48]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[24]
            , (androidx.appcompat.widget.SwitchCompat) bindings[25]
            , (androidx.appcompat.widget.SwitchCompat) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[27]
            , (androidx.appcompat.widget.SwitchCompat) bindings[28]
            , (androidx.appcompat.widget.SwitchCompat) bindings[51]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[52]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[42]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[34]
            , (com.google.android.material.textview.MaterialTextView) bindings[30]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[56]
            , (com.google.android.material.textview.MaterialTextView) bindings[40]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            );
        // rootLayout is the root view itself. Once mapBindings has read the root's plain tag, this
        // clears it, so getTag() returns null for other code.
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the data binding library's own tag key. A later
        // lookup of the binding for the same root then returns this object instead of building
        // another.
        setRootTag(root);
        // The mDirtyFlags initializer sets every bit as soon as super returns. This call narrows
        // it to a single bit and schedules the first pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables that need bits of their own.
                // Any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
        // executePendingBindings is the way to force the pass at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings take, so the answer
            // matches whichever of those ran last.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field is registered whose
        // change could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so clearing the flags is the whole pass.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
