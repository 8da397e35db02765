/*
 * Holds typed references to the five views of the dialog_kiosk_transaction_failed layout: two
 * buttons, an image and two text views. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component first supply DataBindingUtil.getDefaultComponent(). The views are found
 * elsewhere and handed to the protected constructor, which stores them in final fields.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class DialogKioskTransactionFailedBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TextView tvRejected;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * btCancel and btRetry share a type, as do tvRejected and tvTotalAmount. Passing either pair in
   * the wrong order would compile yet bind the wrong views.
   */
  protected DialogKioskTransactionFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCancel, Button btRetry, ImageView ivFail, TextView tvRejected,
      TextView tvTotalAmount) {
    // The super call must come first, so ViewDataBinding holds the component and root before any
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btRetry = btRetry;
    this.ivFail = ivFail;
    this.tvRejected = tvRejected;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public static DialogKioskTransactionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on. With attachToRoot false, the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKioskTransactionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogKioskTransactionFailedBinding>inflateInternal(inflater, R.layout.dialog_kiosk_transaction_failed, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKioskTransactionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload below, which passes a null parent and attachToRoot false, so the
    // returned view is not added anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKioskTransactionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogKioskTransactionFailedBinding>inflateInternal(inflater, R.layout.dialog_kiosk_transaction_failed, null, false, component);
  }

  public static DialogKioskTransactionFailedBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  public static DialogKioskTransactionFailedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves to the protected static ViewDataBinding.bind(Object, View, int), since no overload
    // here takes those argument types, and casts its result.
    return (DialogKioskTransactionFailedBinding)bind(component, view, R.layout.dialog_kiosk_transaction_failed);
  }
}
