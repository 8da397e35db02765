/*
 * Builds the concrete binding for dialog_order_detail by walking an inflated hierarchy once and
 * handing the found views to DialogOrderDetailBinding. A static table maps each view id to a slot
 * in an array of 39. mapBindings fills that array, and the private constructor casts each slot to
 * its field type. This class handles no variables or observable fields, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag without writing to
 * any view.
 */
package com.zalvador.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public class DialogOrderDetailBindingImpl extends DialogOrderDetailBinding {

    /**
     * No included layouts are mapped, so sIncludes stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 38 come from view ids, and slot 0 is kept for the root view, which
        // mapBindings records on its own. For example, R.id.tvTotalAmount maps to 38, and
        // bindings[38] becomes the last constructor argument, tvTotalAmount.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.timeToggle, 26);
        sViewsWithIds.put(R.id.btET15, 27);
        sViewsWithIds.put(R.id.btET30, 28);
        sViewsWithIds.put(R.id.btET45, 29);
        sViewsWithIds.put(R.id.btET60, 30);
        sViewsWithIds.put(R.id.btET90, 31);
        sViewsWithIds.put(R.id.actionsLayout, 32);
        sViewsWithIds.put(R.id.btDecline, 33);
        sViewsWithIds.put(R.id.btAccept, 34);
        sViewsWithIds.put(R.id.payLayout, 35);
        sViewsWithIds.put(R.id.btActionLayout, 36);
        sViewsWithIds.put(R.id.btAction, 37);
        sViewsWithIds.put(R.id.tvTotalAmount, 38);
    }

    /**
     * 39 is the array size: the root in slot 0 plus the 38 id slots from sViewsWithIds. Mapping a
     * new id to slot 39 without raising this count would index past the end of the array.
     */
    public DialogOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and passes each slot, cast to its parameter type, in superclass
     * parameter order rather than slot order. A slot holding a view of another class throws
     * ClassCastException here.
     */
    private DialogOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.Button) bindings[33]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (com.google.android.material.button.MaterialButton) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[31]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[35]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[26]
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
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            );
        // Clears the root's tag, which carried the layout marker used while mapping, before
        // setRootTag stores this binding on the root so it can be looked up from the view later.
        this.rootCardView.setTag(null);
        this.setRootTag(root);
        // By the time this body runs, the field initializer has already set mDirtyFlags to all
        // ones; this call narrows it to 1 and schedules the first pass.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
