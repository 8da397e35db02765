/*
 * Exposes a dialog's title, message and yes and no buttons as typed fields, and provides static
 * factories tied to R.layout.dialog_kiosk_confirm. inflate creates the view tree, bind wraps one
 * that already exists, and the overloads without a component argument forward with
 * DataBindingUtil's default component. A subclass locates the four views and passes them through
 * the protected constructor, which stores them once.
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

import com.zalvador.pos.R;

/**
 * Callers hold this abstract type; the factories produce the concrete binding.
 */
@SuppressWarnings("unchecked")
public abstract class DialogKioskConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button dialogButtonNo;

  @NonNull
  public final Button dialogButtonYes;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Parameters come in field-name order, No before Yes; both are Buttons, so swapping them still
   * compiles but wires each field to the other view.
   */
  protected DialogKioskConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dialogButtonNo, Button dialogButtonYes, TextView dialogMessage, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogButtonNo = dialogButtonNo;
    this.dialogButtonYes = dialogButtonYes;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static DialogKioskConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKioskConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new tree is
    // added to it.
    return ViewDataBinding.<DialogKioskConfirmBinding>inflateInternal(inflater, R.layout.dialog_kiosk_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKioskConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKioskConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the root from getRoot() is detached and must be placed by the caller, for
    // example as dialog content.
    return ViewDataBinding.<DialogKioskConfirmBinding>inflateInternal(inflater, R.layout.dialog_kiosk_confirm, null, false, component);
  }

  @NonNull
  public static DialogKioskConfirmBinding bind(@NonNull View view) {
    // Adds the default component and defers to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogKioskConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be this layout's root for the cast to succeed.
    return (DialogKioskConfirmBinding)bind(component, view, R.layout.dialog_kiosk_confirm);
  }
}
