/*
 * Holds typed references to a dialog's title, a RecyclerView of items, a total TextView, back and
 * charge buttons and two ConstraintLayouts, all under a LinearLayout root. The static inflate
 * overloads create the view tree from R.layout.dialog_kiosk_checkout, and bind attaches to a tree
 * that already exists; the overloads without a component fill in DataBindingUtil's default one.
 * The subclass finds and casts each view and passes them to the protected constructor, which
 * stores them in final fields.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;

/**
 * The abstract type that callers use; inflateInternal and bind supply the concrete instance.
 */
@SuppressWarnings("unchecked")
public abstract class DialogKioskCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btCharge;

  /**
   * A ConstraintLayout, distinct from the Button btCharge; a click listener set on one does not
   * apply to the other.
   */
  @NonNull
  public final ConstraintLayout btChargeLayout;

  @NonNull
  public final ConstraintLayout llTopActions;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This binding sets no adapter, so the caller must attach one before any items appear.
   */
  @NonNull
  public final RecyclerView rvTransactionItem;

  @NonNull
  public final TextView tvTransactionTitle;

  @NonNull
  public final TextView tvTransactionTotalAmount;

  /**
   * The eight views arrive sorted by field name, so the two Buttons come first and the two
   * TextViews last; a subclass must keep that order.
   */
  protected DialogKioskCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBack, Button btCharge, ConstraintLayout btChargeLayout,
      ConstraintLayout llTopActions, LinearLayout rootLayout, RecyclerView rvTransactionItem,
      TextView tvTransactionTitle, TextView tvTransactionTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.btCharge = btCharge;
    this.btChargeLayout = btChargeLayout;
    this.llTopActions = llTopActions;
    this.rootLayout = rootLayout;
    this.rvTransactionItem = rvTransactionItem;
    this.tvTransactionTitle = tvTransactionTitle;
    this.tvTransactionTotalAmount = tvTransactionTotalAmount;
  }

  @NonNull
  public static DialogKioskCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the four-argument overload does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKioskCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is fixed to R.layout.dialog_kiosk_checkout; with attachToRoot true the new tree
    // is added under root.
    return ViewDataBinding.<DialogKioskCheckoutBinding>inflateInternal(inflater, R.layout.dialog_kiosk_checkout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKioskCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKioskCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root with no parent-derived layout parameters.
    return ViewDataBinding.<DialogKioskCheckoutBinding>inflateInternal(inflater, R.layout.dialog_kiosk_checkout, null, false, component);
  }

  @NonNull
  public static DialogKioskCheckoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKioskCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root for the cast to hold.
    return (DialogKioskCheckoutBinding)bind(component, view, R.layout.dialog_kiosk_checkout);
  }
}
