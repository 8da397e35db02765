/*
 * Concrete ActivityMainBinding for the other activity_main variant in this package, built the same
 * way as ActivityMainBindingImpl with a different slot table. Here rvFunctions and fbAddKey come
 * right after master_view, mainFragmentContainerView moves to slot 42, and nav_view_functions has
 * no entry. As a result the array has 45 slots and navViewFunctions is set to null. There are no
 * variables or observable fields, so the dirty flag only records that a rebind is due and
 * executeBindings clears it.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ActivityMainBindingLandImpl extends ActivityMainBinding {

    /**
     * Nothing is included, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds slots 1 to 44. Compared with ActivityMainBindingImpl, cvTransactionCard through
     * rvTransaction shift up by two, because rvFunctions and fbAddKey take 6 and 7. tableFunctions
     * through btSideNumClear shift by one, because mainFragmentContainerView moves to the end.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pushPayment_view, 1);
        sViewsWithIds.put(R.id.pushPayment_digitalSignage, 2);
        sViewsWithIds.put(R.id.pushPayment_symbol, 3);
        sViewsWithIds.put(R.id.pushPayment_status, 4);
        sViewsWithIds.put(R.id.master_view, 5);
        sViewsWithIds.put(R.id.rvFunctions, 6);
        sViewsWithIds.put(R.id.fbAddKey, 7);
        sViewsWithIds.put(R.id.cvTransactionCard, 8);
        sViewsWithIds.put(R.id.infoLayout, 9);
        sViewsWithIds.put(R.id.tvName, 10);
        sViewsWithIds.put(R.id.tvQuant, 11);
        sViewsWithIds.put(R.id.tvSubTotal, 12);
        sViewsWithIds.put(R.id.scannerLayout, 13);
        sViewsWithIds.put(R.id.barcodeView, 14);
        sViewsWithIds.put(R.id.transactionActions, 15);
        sViewsWithIds.put(R.id.rvTransaction, 16);
        sViewsWithIds.put(R.id.tableFunctions, 17);
        sViewsWithIds.put(R.id.btTransferTable, 18);
        sViewsWithIds.put(R.id.btCombineTable, 19);
        sViewsWithIds.put(R.id.btSplitTable, 20);
        sViewsWithIds.put(R.id.SavePayActions, 21);
        sViewsWithIds.put(R.id.btTables, 22);
        sViewsWithIds.put(R.id.btSideNum, 23);
        sViewsWithIds.put(R.id.btSave, 24);
        sViewsWithIds.put(R.id.btChargeLayout, 25);
        sViewsWithIds.put(R.id.btCharge, 26);
        sViewsWithIds.put(R.id.tvTransactionTotalAmount, 27);
        sViewsWithIds.put(R.id.llNumSide, 28);
        sViewsWithIds.put(R.id.edSideNum, 29);
        sViewsWithIds.put(R.id.btSideNum7, 30);
        sViewsWithIds.put(R.id.btSideNum8, 31);
        sViewsWithIds.put(R.id.btSideNum9, 32);
        sViewsWithIds.put(R.id.btSideNum4, 33);
        sViewsWithIds.put(R.id.btSideNum5, 34);
        sViewsWithIds.put(R.id.btSideNum6, 35);
        sViewsWithIds.put(R.id.btSideNum1, 36);
        sViewsWithIds.put(R.id.btSideNum2, 37);
        sViewsWithIds.put(R.id.btSideNum3, 38);
        sViewsWithIds.put(R.id.btSideNumDecimalPoint, 39);
        sViewsWithIds.put(R.id.btSideNum0, 40);
        sViewsWithIds.put(R.id.btSideNumClear, 41);
        sViewsWithIds.put(R.id.mainFragmentContainerView, 42);
        sViewsWithIds.put(R.id.nav_view, 43);
        sViewsWithIds.put(R.id.nav_tvVer, 44);
    }

    public ActivityMainBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 slots: the root in slot 0 plus ids 1 to 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * The slots are specific to this table. R.id.btSideNum0 is slot 40 here but 39 in
     * ActivityMainBindingImpl, so bindings[40] becomes btSideNum0. Copying the other class's
     * indices would pass the wrong views or fail a cast.
     */
    private ActivityMainBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // the landscape layout has no functions navigation view
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[21]
            , (DecoratedBarcodeView) bindings[14]
            , (Button) bindings[26]
            , (ConstraintLayout) bindings[25]
            , (Button) bindings[19]
            , (Button) bindings[24]
            , (ImageButton) bindings[23]
            , (Button) bindings[40]
            , (Button) bindings[36]
            , (Button) bindings[37]
            , (Button) bindings[38]
            , (Button) bindings[33]
            , (Button) bindings[34]
            , (Button) bindings[35]
            , (Button) bindings[30]
            , (Button) bindings[31]
            , (Button) bindings[32]
            , (Button) bindings[41]
            , (Button) bindings[39]
            , (Button) bindings[20]
            , (ImageButton) bindings[22]
            , (Button) bindings[18]
            , (CardView) bindings[8]
            , (DrawerLayout) bindings[0]
            , (TextView) bindings[29]
            , (FloatingActionButton) bindings[7]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[28]
            , (FragmentContainerView) bindings[42]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[44]
            , (NavigationView) bindings[43]
            , null
            , (WebView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[16]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[17]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[27]
            );
        // Drops the root's marker tag before setRootTag records this binding on the root for later
        // lookups.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which for this layout only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for "everything". The field's all-ones starting value is
                // also nonzero, so the binding counts as pending from construction onward.
                mDirtyFlags = 0x1L;
        }
        // Hands off to the library, which runs executeBindings later instead of inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still queued. The lock pairs with the writes in
            // invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout. The id is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
