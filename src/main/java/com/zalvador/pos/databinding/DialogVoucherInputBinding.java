/*
 * Exposes the voucher input dialog's code field and its scan, OK and cancel buttons as fixed
 * fields. Static inflate overloads create the view tree from this layout through
 * ViewDataBinding.inflateInternal, and bind wraps a root that has already been inflated. The
 * concrete subclass supplies the actual views, and the component-free overloads use
 * DataBindingUtil's default component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_voucher_input; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogVoucherInputBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btOK;

  @NonNull
  public final Button btScan;

  @NonNull
  public final TextInputLayout edCode;

  /**
   * Stores the views found by the subclass. Being final, they cannot be replaced after
   * construction.
   */
  protected DialogVoucherInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btOK,
      Button btScan,
      TextInputLayout edCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btOK = btOK;
    this.btScan = btScan;
    this.edCode = edCode;
  }

  @NonNull
  public static DialogVoucherInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so this path matches the two-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVoucherInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree joins root. When it is false, root, if given, only lends
    // layout parameters.
    return ViewDataBinding.<DialogVoucherInputBinding>inflateInternal(inflater, R.layout.dialog_voucher_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVoucherInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVoucherInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the view is returned detached, ready to be set as dialog content.
    return ViewDataBinding.<DialogVoucherInputBinding>inflateInternal(inflater, R.layout.dialog_voucher_input, null, false, component);
  }

  public static DialogVoucherInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVoucherInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this layout, since the cast relies on that layout id.
    return (DialogVoucherInputBinding)bind(component, view, R.layout.dialog_voucher_input);
  }
}
