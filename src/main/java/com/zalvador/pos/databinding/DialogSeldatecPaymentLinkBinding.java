/*
 * Holds typed references to a payment link dialog's two buttons, two TextInputLayouts and title,
 * and supplies static inflate and bind factories for its layout. The overloads without a component
 * argument forward with DataBindingUtil's default component, and the component-taking forms do the
 * work through inflateInternal or bind with the layout id. A subclass passes the located views to
 * the protected constructor, which stores them in final fields that callers read after the factory
 * returns.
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

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for the dialog_seldatec_payment_link layout with its buttons, two TextInputLayout
 * selectors and its title.
 */
@SuppressWarnings("unchecked")
public abstract class DialogSeldatecPaymentLinkBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * A TextInputLayout; its current value comes from the edit field returned by getEditText().
   */
  @NonNull
  public final TextInputLayout spGateways;

  /**
   * The same type as spGateways, so swapping the two constructor arguments compiles and wires each
   * field to the other view.
   */
  @NonNull
  public final TextInputLayout spTenders;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Parameters follow field-name order: btCancel, btSave, spGateways, spTenders, tvTitle; a
   * subclass must pass its views in that sequence.
   */
  protected DialogSeldatecPaymentLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCancel, Button btSave, TextInputLayout spGateways,
      TextInputLayout spTenders, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.spGateways = spGateways;
    this.spTenders = spTenders;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogSeldatecPaymentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSeldatecPaymentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree joins root; when false, root may be null and only
    // supplies layout parameters.
    return ViewDataBinding.<DialogSeldatecPaymentLinkBinding>inflateInternal(inflater, R.layout.dialog_seldatec_payment_link, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSeldatecPaymentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and defers to the two-argument inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSeldatecPaymentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the returned root is detached and gets no parent-derived layout
    // parameters.
    return ViewDataBinding.<DialogSeldatecPaymentLinkBinding>inflateInternal(inflater, R.layout.dialog_seldatec_payment_link, null, false, component);
  }

  @NonNull
  public static DialogSeldatecPaymentLinkBinding bind(@NonNull View view) {
    // Uses the default component; the work happens in the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSeldatecPaymentLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from dialog_seldatec_payment_link.
    return (DialogSeldatecPaymentLinkBinding)bind(component, view, R.layout.dialog_seldatec_payment_link);
  }
}
