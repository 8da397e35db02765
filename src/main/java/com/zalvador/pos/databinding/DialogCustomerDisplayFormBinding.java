/*
 * Exposes the views of the customer-display form as typed fields: name, screen address and timeout
 * inputs, two switches, a CardView and the action buttons. Static factories inflate
 * R.layout.dialog_customer_display_form, or bind to an existing view, through ViewDataBinding. The
 * concrete subclass fills the fields through the protected constructor, and callers read the
 * inputs and attach click listeners, including on btSearch.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_customer_display_form; the layout
 * declares no binding variables, so the class only exposes views.
 */
public abstract class DialogCustomerDisplayFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btSearch;

  @NonNull
  public final CardView cvHardwareGUID;

  /**
   * The three inputs are TextInputLayout wrappers; their text comes from getEditText().
   */
  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final TextInputLayout edScreenAddress;

  @NonNull
  public final TextInputLayout edTransactionMessageTimeoutInSeconds;

  /**
   * The two switches are SwitchCompat instances, so checked state is read with isChecked() by the
   * caller.
   */
  @NonNull
  public final SwitchCompat swActive;

  @NonNull
  public final SwitchCompat swIsPresentationMode;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes the views in alphabetical field order plus its observable field count.
   */
  protected DialogCustomerDisplayFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      Button btSearch,
      CardView cvHardwareGUID,
      TextInputLayout edName,
      TextInputLayout edScreenAddress,
      TextInputLayout edTransactionMessageTimeoutInSeconds,
      SwitchCompat swActive,
      SwitchCompat swIsPresentationMode,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.btSearch = btSearch;
    this.cvHardwareGUID = cvHardwareGUID;
    this.edName = edName;
    this.edScreenAddress = edScreenAddress;
    this.edTransactionMessageTimeoutInSeconds = edTransactionMessageTimeoutInSeconds;
    this.swActive = swActive;
    this.swIsPresentationMode = swIsPresentationMode;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false the optional parent only supplies layout params; with true the root is
   * also added to it.
   */
  @NonNull
  public static DialogCustomerDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomerDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomerDisplayFormBinding>inflateInternal(inflater, R.layout.dialog_customer_display_form, root, attachToRoot, component);
  }

  /**
   * Returns a detached root, inflated with no parent.
   */
  @NonNull
  public static DialogCustomerDisplayFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomerDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCustomerDisplayFormBinding>inflateInternal(inflater, R.layout.dialog_customer_display_form, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout rather than inflating one.
   */
  public static DialogCustomerDisplayFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomerDisplayFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCustomerDisplayFormBinding)bind(component, view, R.layout.dialog_customer_display_form);
  }
}
