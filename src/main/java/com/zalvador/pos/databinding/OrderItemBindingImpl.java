/*
 * Finds the 27 named views of the order card and its CardView root in one pass of mapBindings. It
 * then passes them, cast to their widget types, to the OrderItemBinding constructor. The static
 * table gives each view id a fixed slot, and the constructor reads the slots in the constructor's
 * parameter order. The layout binds no variables, so the single dirty bit only signals that a
 * rebind is pending, and executeBindings clears it.
 */
package com.zalvador.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvador.pos.R;

public class OrderItemBindingImpl extends OrderItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers run from 1 to 27, and slot 0 is kept for the root, which is why the array
        // size below is 28.
        sViewsWithIds.put(R.id.rowView, 1);
        sViewsWithIds.put(R.id.tvOrderNumber, 2);
        sViewsWithIds.put(R.id.tvOrderNumberLabel, 3);
        sViewsWithIds.put(R.id.tvPaymentSign, 4);
        sViewsWithIds.put(R.id.tvCustomerFullName, 5);
        sViewsWithIds.put(R.id.tvCustomerPhone, 6);
        sViewsWithIds.put(R.id.tvCustomerInfoAddress, 7);
        sViewsWithIds.put(R.id.llOrderedAt, 8);
        sViewsWithIds.put(R.id.tvOrderedAt, 9);
        sViewsWithIds.put(R.id.tvOrderDateTime, 10);
        sViewsWithIds.put(R.id.llReadyAt, 11);
        sViewsWithIds.put(R.id.tvReadyAt, 12);
        sViewsWithIds.put(R.id.tvEstimatedDeliveryDateTime, 13);
        sViewsWithIds.put(R.id.llDeliveredAt, 14);
        sViewsWithIds.put(R.id.tvDeliveredAt, 15);
        sViewsWithIds.put(R.id.tvEstimatedDeliveryDateTimeDelivered, 16);
        sViewsWithIds.put(R.id.deliveryTypeLayout, 17);
        sViewsWithIds.put(R.id.ivDeliveryType, 18);
        sViewsWithIds.put(R.id.tvDeliveryType, 19);
        sViewsWithIds.put(R.id.timerLayout, 20);
        sViewsWithIds.put(R.id.piTimer, 21);
        sViewsWithIds.put(R.id.tvTimer, 22);
        sViewsWithIds.put(R.id.tvDeliveryDateTime, 23);
        sViewsWithIds.put(R.id.tvComment, 24);
        sViewsWithIds.put(R.id.rvOrderItems, 25);
        sViewsWithIds.put(R.id.tvOrderTotal, 26);
        sViewsWithIds.put(R.id.btOpen, 27);
    }

    public OrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts each view with a listed id into its slot. For example,
        // R.id.tvOrderTotal goes into bindings[26].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private OrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the declared widget type, and each slot must follow the parameter
        // order. For example, bindings[26] is passed 24th, as tvOrderTotal, and bindings[0] is
        // passed 8th, as rootCardView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[27]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            );
        // Uses the inherited rootCardView field, which holds bindings[0]. Its marker tag is
        // cleared, and setRootTag then stores this binding on the root so a later bind returns it.
        this.rootCardView.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with 1 and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables there is only one "everything dirty" bit.
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled, not run now, so hasPendingBindings stays true until the
        // scheduled pass happens.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true after construction or invalidateAll, and false after executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No variables exist, so no views are written. Only the pending state is cleared.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed is 0. This
        // callback never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, so setting a variable changes none of the
        // card's views.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
