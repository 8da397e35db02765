/*
 * Gives typed, non-null access to every id-bearing view of the dialog_order_detail layout, and
 * provides the static ways to create that access. Each inflate overload passes
 * R.layout.dialog_order_detail to ViewDataBinding.inflateInternal, and each bind overload passes
 * it to ViewDataBinding.bind, so callers get a concrete subclass back as this type. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that take one. The view fields are final and set once in the constructor,
 * so they stay fixed for the life of the binding.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Abstract, so only a subclass that gathers the views from an inflated hierarchy can construct it;
 * callers hold this type and reach each view through its public field.
 */
public abstract class DialogOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btAction;

  @NonNull
  public final ConstraintLayout btActionLayout;

  @NonNull
  public final Button btDecline;

  /**
   * btET15 through btET90 are five separate fields that the constructor takes one after another in
   * this order; renaming or reordering them means changing the constructor and the subclass call
   * together.
   */
  @NonNull
  public final MaterialButton btET15;

  @NonNull
  public final MaterialButton btET30;

  @NonNull
  public final MaterialButton btET45;

  @NonNull
  public final MaterialButton btET60;

  @NonNull
  public final MaterialButton btET90;

  @NonNull
  public final RelativeLayout deliveryTypeLayout;

  @NonNull
  public final ImageView ivDeliveryType;

  @NonNull
  public final LinearLayout llDeliveredAt;

  @NonNull
  public final LinearLayout llOrderedAt;

  @NonNull
  public final LinearLayout llReadyAt;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final CircularProgressIndicator piTimer;

  /**
   * rootCardView is the top view of the layout; DialogOrderDetailBindingImpl passes bindings[0],
   * the hierarchy root, for it.
   */
  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final LinearLayout rowView;

  @NonNull
  public final RecyclerView rvOrderItems;

  @NonNull
  public final MaterialButtonToggleGroup timeToggle;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCustomerFullName;

  @NonNull
  public final TextView tvCustomerInfoAddress;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvDeliveredAt;

  @NonNull
  public final TextView tvDeliveryDateTime;

  @NonNull
  public final TextView tvDeliveryType;

  @NonNull
  public final TextView tvEstimatedDeliveryDateTime;

  @NonNull
  public final TextView tvEstimatedDeliveryDateTimeDelivered;

  @NonNull
  public final TextView tvOrderDateTime;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumberLabel;

  @NonNull
  public final TextView tvOrderedAt;

  @NonNull
  public final TextView tvPaymentSign;

  @NonNull
  public final TextView tvReadyAt;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Takes each view already cast to its field type. The argument order must match this parameter
   * list exactly, because DialogOrderDetailBindingImpl passes the views by position. A swap
   * between two views of the same type, such as two TextViews, would still compile and point
   * fields at the wrong views.
   */
  protected DialogOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsLayout, Button btAccept, Button btAction,
      ConstraintLayout btActionLayout, Button btDecline, MaterialButton btET15,
      MaterialButton btET30, MaterialButton btET45, MaterialButton btET60, MaterialButton btET90,
      RelativeLayout deliveryTypeLayout, ImageView ivDeliveryType, LinearLayout llDeliveredAt,
      LinearLayout llOrderedAt, LinearLayout llReadyAt, LinearLayout payLayout,
      CircularProgressIndicator piTimer, CardView rootCardView, LinearLayout rowView,
      RecyclerView rvOrderItems, MaterialButtonToggleGroup timeToggle, RelativeLayout timerLayout,
      TextView tvComment, TextView tvCustomerFullName, TextView tvCustomerInfoAddress,
      TextView tvCustomerPhone, TextView tvDeliveredAt, TextView tvDeliveryDateTime,
      TextView tvDeliveryType, TextView tvEstimatedDeliveryDateTime,
      TextView tvEstimatedDeliveryDateTimeDelivered, TextView tvOrderDateTime, TextView tvOrderNumber,
      TextView tvOrderNumberLabel, TextView tvOrderedAt, TextView tvPaymentSign, TextView tvReadyAt,
      TextView tvTimer, TextView tvTotalAmount) {
    // _localFieldCount sizes ViewDataBinding's tracking of observable fields;
    // DialogOrderDetailBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once here, which the final modifier requires before the
    // constructor ends.
    this.actionsLayout = actionsLayout;
    this.btAccept = btAccept;
    this.btAction = btAction;
    this.btActionLayout = btActionLayout;
    this.btDecline = btDecline;
    this.btET15 = btET15;
    this.btET30 = btET30;
    this.btET45 = btET45;
    this.btET60 = btET60;
    this.btET90 = btET90;
    this.deliveryTypeLayout = deliveryTypeLayout;
    this.ivDeliveryType = ivDeliveryType;
    this.llDeliveredAt = llDeliveredAt;
    this.llOrderedAt = llOrderedAt;
    this.llReadyAt = llReadyAt;
    this.payLayout = payLayout;
    this.piTimer = piTimer;
    this.rootCardView = rootCardView;
    this.rowView = rowView;
    this.rvOrderItems = rvOrderItems;
    this.timeToggle = timeToggle;
    this.timerLayout = timerLayout;
    this.tvComment = tvComment;
    this.tvCustomerFullName = tvCustomerFullName;
    this.tvCustomerInfoAddress = tvCustomerInfoAddress;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvDeliveredAt = tvDeliveredAt;
    this.tvDeliveryDateTime = tvDeliveryDateTime;
    this.tvDeliveryType = tvDeliveryType;
    this.tvEstimatedDeliveryDateTime = tvEstimatedDeliveryDateTime;
    this.tvEstimatedDeliveryDateTimeDelivered = tvEstimatedDeliveryDateTimeDelivered;
    this.tvOrderDateTime = tvOrderDateTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberLabel = tvOrderNumberLabel;
    this.tvOrderedAt = tvOrderedAt;
    this.tvPaymentSign = tvPaymentSign;
    this.tvReadyAt = tvReadyAt;
    this.tvTimer = tvTimer;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout parameters; with
   * attachToRoot true, the inflated view is also added to root. Uses the default binding
   * component.
   */
  @NonNull
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id, root, attach flag and component straight to inflateInternal; the
   * component may be null.
   */
  @Deprecated
  @NonNull
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderDetailBinding>inflateInternal(inflater, R.layout.dialog_order_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * it is added somewhere.
   */
  @NonNull
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument overload with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOrderDetailBinding>inflateInternal(inflater, R.layout.dialog_order_detail, null, false, component);
  }

  /**
   * For a view already inflated from dialog_order_detail; uses the default component.
   */
  public static DialogOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds with an explicit component and casts the result of ViewDataBinding.bind to this type.
   */
  @Deprecated
  public static DialogOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogOrderDetailBinding)bind(component, view, R.layout.dialog_order_detail);
  }
}
