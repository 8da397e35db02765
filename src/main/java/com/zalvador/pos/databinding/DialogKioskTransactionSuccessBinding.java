/*
 * Exposes the nine views of the dialog_kiosk_transaction_success layout as final, non-null fields.
 * The static factories either inflate the layout through ViewDataBinding.inflateInternal or wrap
 * an existing view through ViewDataBinding.bind, always with
 * R.layout.dialog_kiosk_transaction_success. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). A subclass such as
 * DialogKioskTransactionSuccessBindingImpl locates the views and passes them to the protected
 * constructor in parameter order.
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

public abstract class DialogKioskTransactionSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btSendByEmail;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView qrCodeScanner;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvScanTitle;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Six of the parameters are TextViews and two are ImageViews, all matched by position only. A
   * caller that swaps two of the same type compiles, but it fills the fields with the wrong views.
   */
  protected DialogKioskTransactionSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btSendByEmail, ImageView ivDone, ImageView qrCodeScanner,
      TextView tvApproved, TextView tvOrderNumber, TextView tvOrderTitle, TextView tvScanTitle,
      TextView tvSendTitle, TextView tvTotalAmount) {
    // DialogKioskTransactionSuccessBindingImpl passes 0 as _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSendByEmail = btSendByEmail;
    this.ivDone = ivDone;
    this.qrCodeScanner = qrCodeScanner;
    this.tvApproved = tvApproved;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderTitle = tvOrderTitle;
    this.tvScanTitle = tvScanTitle;
    this.tvSendTitle = tvSendTitle;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public static DialogKioskTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The parent's role depends on attachToRoot, as with
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKioskTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument gives inflateInternal's result this binding type.
    return ViewDataBinding.<DialogKioskTransactionSuccessBinding>inflateInternal(inflater, R.layout.dialog_kiosk_transaction_success, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKioskTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload below, which passes a null parent and attachToRoot false, so the caller
    // must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKioskTransactionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container at inflation
    // time.
    return ViewDataBinding.<DialogKioskTransactionSuccessBinding>inflateInternal(inflater, R.layout.dialog_kiosk_transaction_success, null, false, component);
  }

  public static DialogKioskTransactionSuccessBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  public static DialogKioskTransactionSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves to the protected static ViewDataBinding.bind(Object, View, int) rather than to this
    // class's overloads, then casts the result.
    return (DialogKioskTransactionSuccessBinding)bind(component, view, R.layout.dialog_kiosk_transaction_success);
  }
}
