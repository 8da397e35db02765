/*
 * Gives typed access to the views of an order card: order number and payment sign, customer name,
 * phone and address, ordered, ready and delivered times, delivery type, a timer with a circular
 * progress indicator, a comment, a nested RecyclerView of items, the total and an open button. The
 * protected constructor stores the views it receives. The static inflate and bind overloads obtain
 * an instance for R.layout.order_item through ViewDataBinding, and the overloads without a
 * component supply DataBindingUtil's default one. All fields are final, so a binding keeps its
 * views for its whole life.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class OrderItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btOpen;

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

  /**
   * A Material CircularProgressIndicator. Nothing in this class sets its progress or range.
   */
  @NonNull
  public final CircularProgressIndicator piTimer;

  /**
   * This is the card that forms the layout's root, so it is the same view that getRoot returns.
   */
  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final LinearLayout rowView;

  /**
   * Nothing in this class sets an adapter or layout manager on the nested list. The code that
   * fills the card has to do that before items show.
   */
  @NonNull
  public final RecyclerView rvOrderItems;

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
  public final TextView tvOrderTotal;

  @NonNull
  public final TextView tvOrderedAt;

  @NonNull
  public final TextView tvPaymentSign;

  @NonNull
  public final TextView tvReadyAt;

  @NonNull
  public final TextView tvTimer;

  /**
   * The parameter order is fixed and must match the casts a subclass passes in. _localFieldCount
   * is the number of observable fields ViewDataBinding should watch.
   */
  protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btOpen, RelativeLayout deliveryTypeLayout, ImageView ivDeliveryType,
      LinearLayout llDeliveredAt, LinearLayout llOrderedAt, LinearLayout llReadyAt,
      CircularProgressIndicator piTimer, CardView rootCardView, LinearLayout rowView,
      RecyclerView rvOrderItems, RelativeLayout timerLayout, TextView tvComment,
      TextView tvCustomerFullName, TextView tvCustomerInfoAddress, TextView tvCustomerPhone,
      TextView tvDeliveredAt, TextView tvDeliveryDateTime, TextView tvDeliveryType,
      TextView tvEstimatedDeliveryDateTime, TextView tvEstimatedDeliveryDateTimeDelivered,
      TextView tvOrderDateTime, TextView tvOrderNumber, TextView tvOrderNumberLabel,
      TextView tvOrderTotal, TextView tvOrderedAt, TextView tvPaymentSign, TextView tvReadyAt,
      TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btOpen = btOpen;
    this.deliveryTypeLayout = deliveryTypeLayout;
    this.ivDeliveryType = ivDeliveryType;
    this.llDeliveredAt = llDeliveredAt;
    this.llOrderedAt = llOrderedAt;
    this.llReadyAt = llReadyAt;
    this.piTimer = piTimer;
    this.rootCardView = rootCardView;
    this.rowView = rowView;
    this.rvOrderItems = rvOrderItems;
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
    this.tvOrderTotal = tvOrderTotal;
    this.tvOrderedAt = tvOrderedAt;
    this.tvPaymentSign = tvPaymentSign;
    this.tvReadyAt = tvReadyAt;
    this.tvTimer = tvTimer;
  }

  /**
   * Delegates with the default component. attachToRoot true adds the card to root at once.
   */
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.order_item and returns its registered binding, already cast to
    // OrderItemBinding.
    return ViewDataBinding.<OrderItemBinding>inflateInternal(inflater, R.layout.order_item, root, attachToRoot, component);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent view. The card comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the card's XML layout params are not resolved until something attaches it.
    return ViewDataBinding.<OrderItemBinding>inflateInternal(inflater, R.layout.order_item, null, false, component);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View view) {
    // Wraps a card that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an order_item layout, or the lookup or the cast fails.
    return (OrderItemBinding)bind(component, view, R.layout.order_item);
  }
}
