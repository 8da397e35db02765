/*
 * Gives typed access to the voucher-sale dialog's four views: cancel and charge buttons, the
 * RecyclerView rvVoucherTypes and a total TextView. A subclass locates the views and passes them
 * to the protected constructor, which stores them in final fields. Callers obtain instances by
 * inflating R.layout.dialog_sell_voucher through the static inflate methods, or by wrapping an
 * existing tree with bind.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_sell_voucher; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogSellVoucherBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btCharge;

  @NonNull
  public final RecyclerView rvVoucherTypes;

  @NonNull
  public final TextView tvTransactionTotalAmount;

  /**
   * Views arrive in field-name order, which DialogSellVoucherBindingImpl must follow when it maps
   * its slots; btCancel and btCharge share a type, so a swap would still compile.
   */
  protected DialogSellVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btCharge,
      RecyclerView rvVoucherTypes,
      TextView tvTransactionTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btCharge = btCharge;
    this.rvVoucherTypes = rvVoucherTypes;
    this.tvTransactionTotalAmount = tvTransactionTotalAmount;
  }

  @NonNull
  public static DialogSellVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, leaving the actual inflation to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSellVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_sell_voucher and returns the library's binding for it, typed
    // as this class.
    return ViewDataBinding.<DialogSellVoucherBinding>inflateInternal(inflater, R.layout.dialog_sell_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSellVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSellVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and its XML layout attributes
    // are not applied.
    return ViewDataBinding.<DialogSellVoucherBinding>inflateInternal(inflater, R.layout.dialog_sell_voucher, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout without inflating anything. An existing binding
   * on the view is returned instead of a new one.
   */
  public static DialogSellVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSellVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for dialog_sell_voucher extends this class.
    return (DialogSellVoucherBinding)bind(component, view, R.layout.dialog_sell_voucher);
  }
}
