/*
 * Gives typed, non-null access to the views of the dialog_order_main layout: four BadgeView
 * buttons, an image button, a NavigationRailView, a LinearLayout and a RecyclerView. The
 * constructor assigns each final field once from views that a subclass passes in parameter order.
 * The static inflate and bind overloads pass R.layout.dialog_order_main to ViewDataBinding, and
 * the overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.shared.badge.BadgeView;
import com.google.android.material.navigationrail.NavigationRailView;

/**
 * Abstract; the instance returned by inflate or bind is a subclass that gathers the views.
 */
public abstract class DialogOrderMainBinding extends ViewDataBinding {
  /**
   * The four BadgeView fields share a type, so their constructor order must stay in step with the
   * subclass call; a swap would still compile.
   */
  @NonNull
  public final BadgeView btHistoricalOrders;

  @NonNull
  public final BadgeView btNewOrders;

  @NonNull
  public final BadgeView btPreparingOrders;

  @NonNull
  public final BadgeView btReadyOrders;

  @NonNull
  public final ImageButton ibEstimatedTimeConsts;

  @NonNull
  public final NavigationRailView navRail;

  @NonNull
  public final LinearLayout ordersLayout;

  @NonNull
  public final RecyclerView rvOrders;

  /**
   * Only assigns fields; _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected DialogOrderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeView btHistoricalOrders, BadgeView btNewOrders, BadgeView btPreparingOrders,
      BadgeView btReadyOrders, ImageButton ibEstimatedTimeConsts, NavigationRailView navRail,
      LinearLayout ordersLayout, RecyclerView rvOrders) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btHistoricalOrders = btHistoricalOrders;
    this.btNewOrders = btNewOrders;
    this.btPreparingOrders = btPreparingOrders;
    this.btReadyOrders = btReadyOrders;
    this.ibEstimatedTimeConsts = ibEstimatedTimeConsts;
    this.navRail = navRail;
    this.ordersLayout = ordersLayout;
    this.rvOrders = rvOrders;
  }

  /**
   * With attachToRoot true, the inflated root is added to root; with false, a non-null root only
   * supplies layout parameters.
   */
  @NonNull
  public static DialogOrderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderMainBinding>inflateInternal(inflater, R.layout.dialog_order_main, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to inflating with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static DialogOrderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOrderMainBinding>inflateInternal(inflater, R.layout.dialog_order_main, null, false, component);
  }

  public static DialogOrderMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind to this type.
   */
  @Deprecated
  public static DialogOrderMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogOrderMainBinding)bind(component, view, R.layout.dialog_order_main);
  }
}
