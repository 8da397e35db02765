/*
 * Exposes typed references to seven views of dialog_kitchen_ticket_status: a progress bar, four
 * text views, an image view and the linear layout holding the delivery-type views. It also offers
 * static factories that inflate that layout or wrap an existing view from it. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_kitchen_ticket_status. Those calls
 * produce the concrete subclass, which locates the views and supplies them through the protected
 * constructor. The overloads without a component argument only insert DataBindingUtil's default
 * component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_kitchen_ticket_status; the layout
 * declares no binding variables, so the class only exposes views.
 */
public abstract class DialogKitchenTicketStatusBinding extends ViewDataBinding {
  /**
   * Holds ivDeliveryType and tvDeliveryType in the layout, so changing its visibility shows or
   * hides both together.
   */
  @NonNull
  public final LinearLayout deliveryTypeLayout;

  @NonNull
  public final ImageView ivDeliveryType;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDeliveryType;

  @NonNull
  public final TextView tvNotFound;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Parameters are in field-name order, not layout order; the subclass maps its lookup slots to
   * this order, so adding a view means changing both the parameter list and the subclass call.
   */
  protected DialogKitchenTicketStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deliveryTypeLayout,
      ImageView ivDeliveryType,
      ProgressBar progressBar,
      TextView tvDeliveryType,
      TextView tvNotFound,
      TextView tvOrderNumber,
      TextView tvOrderStatus) {
    // _localFieldCount is forwarded unchanged; the views are then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveryTypeLayout = deliveryTypeLayout;
    this.ivDeliveryType = ivDeliveryType;
    this.progressBar = progressBar;
    this.tvDeliveryType = tvDeliveryType;
    this.tvNotFound = tvNotFound;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderStatus = tvOrderStatus;
  }

  @NonNull
  public static DialogKitchenTicketStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKitchenTicketStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, adding it to root only when attachToRoot
    // is true, and returns the binding typed to this class.
    return ViewDataBinding.<DialogKitchenTicketStatusBinding>inflateInternal(inflater, R.layout.dialog_kitchen_ticket_status, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKitchenTicketStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKitchenTicketStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment the view is inflated detached, so the root's layout_
    // attributes do not apply until it is added somewhere.
    return ViewDataBinding.<DialogKitchenTicketStatusBinding>inflateInternal(inflater, R.layout.dialog_kitchen_ticket_status, null, false, component);
  }

  public static DialogKitchenTicketStatusBinding bind(@NonNull View view) {
    // The view must come from dialog_kitchen_ticket_status for a binding of this type to be
    // produced.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKitchenTicketStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this class's concrete subclass.
    return (DialogKitchenTicketStatusBinding)bind(component, view, R.layout.dialog_kitchen_ticket_status);
  }
}
