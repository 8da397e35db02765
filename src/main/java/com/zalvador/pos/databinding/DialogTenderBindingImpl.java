/*
 * Locates the 38 id-bearing views of the tender dialog and its root in a single mapBindings scan
 * into a 39-entry array. It then casts each slot to the type DialogTenderBinding's constructor
 * expects. The views include a keypad of digit, decimal-point and clear buttons with a TextView
 * edSideNum, four RecyclerViews, total, paid and remaining TextViews, and the close, discount and
 * push-payment controls. The root LinearLayout is passed up as rootLayout and tagged, and the
 * binding is marked dirty. The later executeBindings pass only clears the flag.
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
 * Binding for the dialog_tender layout. It declares no variables or expressions, so its only work
 * is locating views by id.
 */
public class DialogTenderBindingImpl extends DialogTenderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots count from 1 because slot 0 is the root. btSideNum, an ImageButton, takes slot 1,
        // and btClose takes the last slot, 38.
        sViewsWithIds.put(R.id.btSideNum, 1);
        sViewsWithIds.put(R.id.cvTotals, 2);
        sViewsWithIds.put(R.id.llActions, 3);
        sViewsWithIds.put(R.id.llFooter, 4);
        sViewsWithIds.put(R.id.llMainTenderPart, 5);
        sViewsWithIds.put(R.id.llNumSide, 6);
        sViewsWithIds.put(R.id.edSideNum, 7);
        sViewsWithIds.put(R.id.btSideNum7, 8);
        sViewsWithIds.put(R.id.btSideNum8, 9);
        sViewsWithIds.put(R.id.btSideNum9, 10);
        sViewsWithIds.put(R.id.btSideNum4, 11);
        sViewsWithIds.put(R.id.btSideNum5, 12);
        sViewsWithIds.put(R.id.btSideNum6, 13);
        sViewsWithIds.put(R.id.btSideNum1, 14);
        sViewsWithIds.put(R.id.btSideNum2, 15);
        sViewsWithIds.put(R.id.btSideNum3, 16);
        sViewsWithIds.put(R.id.btSideNumDecimalPoint, 17);
        sViewsWithIds.put(R.id.btSideNum0, 18);
        sViewsWithIds.put(R.id.btSideNumClear, 19);
        sViewsWithIds.put(R.id.llTopActions, 20);
        sViewsWithIds.put(R.id.rvDiscountItems, 21);
        sViewsWithIds.put(R.id.rvSecondDiscountItems, 22);
        sViewsWithIds.put(R.id.rvTenderItems, 23);
        sViewsWithIds.put(R.id.rvTransactionItem, 24);
        sViewsWithIds.put(R.id.tvDiffCaption, 25);
        sViewsWithIds.put(R.id.tvPayed, 26);
        sViewsWithIds.put(R.id.tvRemaining, 27);
        sViewsWithIds.put(R.id.tvRemainingCaption, 28);
        sViewsWithIds.put(R.id.tvTotal2ndTransactionDiscountAmount, 29);
        sViewsWithIds.put(R.id.tvTotal2ndTransactionDiscountCaption, 30);
        sViewsWithIds.put(R.id.tvTotalAmount, 31);
        sViewsWithIds.put(R.id.tvTotalAmountCaption, 32);
        sViewsWithIds.put(R.id.tvTotalTransactionDiscountAmount, 33);
        sViewsWithIds.put(R.id.tvTotalTransactionDiscountCaption, 34);
        sViewsWithIds.put(R.id.tvTransactionTitle, 35);
        sViewsWithIds.put(R.id.btDiscounts, 36);
        sViewsWithIds.put(R.id.btPushPayment, 37);
        sViewsWithIds.put(R.id.btClose, 38);
    }

    public DialogTenderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the highest slot, 38, plus slot 0 for the root. The size must stay one past the
        // largest slot whenever an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private DialogTenderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. btClose is the
        // FloatingActionButton in slot 38, btDiscounts and btPushPayment are 36 and 37, and digits
        // 0 to 9 come from slots 18, 14, 15, 16, 11, 12, 13, 8, 9, 10. Each cast must match the
        // view type in the layout; for example, slot 7 is a TextView and slots 5 and 20 are
        // RelativeLayouts, and a mismatch throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[38]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[37]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            );
        // rootLayout is bindings[0], the root. Its tag, which mapBindings used to find it, is
        // cleared before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so one scheduled pass follows even though it sets no
        // view values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only dirty flag used, since there are no variables with bits of
                // their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true from invalidateAll until executeBindings clears the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is accepted and its value dropped, as the layout has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so false is returned and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole bind. The views keep whatever the
            // layout and other code gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
