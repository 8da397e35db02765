/*
 * Concrete ActivityMainBinding for one variant of activity_main. A static table gives each view id
 * a slot in an array, mapBindings fills that array from the view tree, and the private constructor
 * casts each slot into the matching superclass field. The layout binds no variables and observes
 * no fields, so the dirty-flag methods only track whether a rebind is still due, and
 * executeBindings clears that flag without touching any view. Construction ends by recording this
 * binding on the root and scheduling the first pass.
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

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 45. Slot 0 is not listed because it holds the root. An id missing from
     * the inflated tree leaves its slot null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pushPayment_view, 1);
        sViewsWithIds.put(R.id.pushPayment_digitalSignage, 2);
        sViewsWithIds.put(R.id.pushPayment_symbol, 3);
        sViewsWithIds.put(R.id.pushPayment_status, 4);
        sViewsWithIds.put(R.id.master_view, 5);
        sViewsWithIds.put(R.id.cvTransactionCard, 6);
        sViewsWithIds.put(R.id.infoLayout, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvQuant, 9);
        sViewsWithIds.put(R.id.tvSubTotal, 10);
        sViewsWithIds.put(R.id.scannerLayout, 11);
        sViewsWithIds.put(R.id.barcodeView, 12);
        sViewsWithIds.put(R.id.transactionActions, 13);
        sViewsWithIds.put(R.id.rvTransaction, 14);
        sViewsWithIds.put(R.id.mainFragmentContainerView, 15);
        sViewsWithIds.put(R.id.tableFunctions, 16);
        sViewsWithIds.put(R.id.btTransferTable, 17);
        sViewsWithIds.put(R.id.btCombineTable, 18);
        sViewsWithIds.put(R.id.btSplitTable, 19);
        sViewsWithIds.put(R.id.SavePayActions, 20);
        sViewsWithIds.put(R.id.btTables, 21);
        sViewsWithIds.put(R.id.btSideNum, 22);
        sViewsWithIds.put(R.id.btSave, 23);
        sViewsWithIds.put(R.id.btChargeLayout, 24);
        sViewsWithIds.put(R.id.btCharge, 25);
        sViewsWithIds.put(R.id.tvTransactionTotalAmount, 26);
        sViewsWithIds.put(R.id.llNumSide, 27);
        sViewsWithIds.put(R.id.edSideNum, 28);
        sViewsWithIds.put(R.id.btSideNum7, 29);
        sViewsWithIds.put(R.id.btSideNum8, 30);
        sViewsWithIds.put(R.id.btSideNum9, 31);
        sViewsWithIds.put(R.id.btSideNum4, 32);
        sViewsWithIds.put(R.id.btSideNum5, 33);
        sViewsWithIds.put(R.id.btSideNum6, 34);
        sViewsWithIds.put(R.id.btSideNum1, 35);
        sViewsWithIds.put(R.id.btSideNum2, 36);
        sViewsWithIds.put(R.id.btSideNum3, 37);
        sViewsWithIds.put(R.id.btSideNumDecimalPoint, 38);
        sViewsWithIds.put(R.id.btSideNum0, 39);
        sViewsWithIds.put(R.id.btSideNumClear, 40);
        sViewsWithIds.put(R.id.nav_view, 41);
        sViewsWithIds.put(R.id.nav_tvVer, 42);
        sViewsWithIds.put(R.id.nav_view_functions, 43);
        sViewsWithIds.put(R.id.rvFunctions, 44);
        sViewsWithIds.put(R.id.fbAddKey, 45);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the array length: root slot 0 plus the 45 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot that sViewsWithIds gave that id, while the arguments follow the
     * superclass field order. For example, R.id.btSideNum0 maps to 39, so bindings[39] becomes
     * btSideNum0. Changing the layout's ids means updating both the table and the matching cast. A
     * slot holding a different view type fails here with ClassCastException.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[20]
            , (DecoratedBarcodeView) bindings[12]
            , (Button) bindings[25]
            , (ConstraintLayout) bindings[24]
            , (Button) bindings[18]
            , (Button) bindings[23]
            , (ImageButton) bindings[22]
            , (Button) bindings[39]
            , (Button) bindings[35]
            , (Button) bindings[36]
            , (Button) bindings[37]
            , (Button) bindings[32]
            , (Button) bindings[33]
            , (Button) bindings[34]
            , (Button) bindings[29]
            , (Button) bindings[30]
            , (Button) bindings[31]
            , (Button) bindings[40]
            , (Button) bindings[38]
            , (Button) bindings[19]
            , (ImageButton) bindings[21]
            , (Button) bindings[17]
            , (CardView) bindings[6]
            , (DrawerLayout) bindings[0]
            , (TextView) bindings[28]
            , (FloatingActionButton) bindings[45]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[27]
            , (FragmentContainerView) bindings[15]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[42]
            , (NavigationView) bindings[41]
            , (NavigationView) bindings[43]
            , (WebView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[44]
            , (RecyclerView) bindings[14]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[16]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[26]
            );
        // Clears the marker tag on the root that mapBindings used to find slot 0. setRootTag then
        // stores this binding on the root, so later lookups of that view return this instance.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. It replaces the all-ones value the field starts with
                // once super(...) returns, and either value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to the library's scheduler rather than running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock as its writes, so a caller on another thread
            // sees the latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field is observed and no change can trigger a rebind from
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flag, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
