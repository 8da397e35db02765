/*
 * Finds the views of dialog_kiosk_transaction_success and hands them to
 * DialogKioskTransactionSuccessBinding. An id table assigns slots 1 to 9, and mapBindings fills a
 * 10-entry array whose slot 0 is the root LinearLayout. That root is kept privately in
 * mboundView0, since the base class has no field for it. No variables are tracked: mDirtyFlags is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings, each under the
 * object's lock.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvador.pos.R;

@SuppressWarnings("unchecked")
public class DialogKioskTransactionSuccessBindingImpl extends DialogKioskTransactionSuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 9 follow the order set here, not the base constructor's parameter order.
        // tvTotalAmount is slot 1, yet it is the last argument passed to super.
        sViewsWithIds.put(R.id.tvTotalAmount, 1);
        sViewsWithIds.put(R.id.ivDone, 2);
        sViewsWithIds.put(R.id.tvApproved, 3);
        sViewsWithIds.put(R.id.tvScanTitle, 4);
        sViewsWithIds.put(R.id.qrCodeScanner, 5);
        sViewsWithIds.put(R.id.tvOrderTitle, 6);
        sViewsWithIds.put(R.id.tvOrderNumber, 7);
        sViewsWithIds.put(R.id.tvSendTitle, 8);
        sViewsWithIds.put(R.id.btSendByEmail, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogKioskTransactionSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the nine table entries plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogKioskTransactionSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index follows the table. For example, btSendByEmail was put at 9, so bindings[9] is
        // the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 holds the root, which must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and asks for a rebind, so the binding
        // reports pending work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it is written under the same lock that executeBindings
                // uses to clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones, counts as pending.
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
        // Returns false for every field, so no reported change makes the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view reads an expression, so executing the bindings only resets the flags to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
