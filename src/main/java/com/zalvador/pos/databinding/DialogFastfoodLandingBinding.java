/*
 * Exposes typed references to the two buttons of the dialog_fastfood_landing layout, plus static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_fastfood_landing. Those
 * calls build the concrete subclass, which locates the views and fills the final fields through
 * the protected constructor. The overloads that are not deprecated only add DataBindingUtil's
 * default component and then delegate.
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

/**
 * Holds typed references to the views of R.layout.dialog_fastfood_landing; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogFastfoodLandingBinding extends ViewDataBinding {
  @NonNull
  public final Button btEatin;

  @NonNull
  public final Button btTakeaway;

  /**
   * Receives views the subclass has already located; _localFieldCount goes straight to
   * ViewDataBinding, and the buttons are stored exactly as passed.
   */
  protected DialogFastfoodLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btEatin,
      Button btTakeaway) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btEatin = btEatin;
    this.btTakeaway = btTakeaway;
  }

  @NonNull
  public static DialogFastfoodLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFastfoodLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, attaching it only when attachToRoot is
    // true, and returns the binding typed to this class.
    return ViewDataBinding.<DialogFastfoodLandingBinding>inflateInternal(inflater, R.layout.dialog_fastfood_landing, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFastfoodLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached, so the root's layout_ attributes take effect
    // only once the caller adds it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFastfoodLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFastfoodLandingBinding>inflateInternal(inflater, R.layout.dialog_fastfood_landing, null, false, component);
  }

  /**
   * The view must come from a dialog_fastfood_landing inflation, or no binding of this type can be
   * built from it.
   */
  public static DialogFastfoodLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFastfoodLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this class's concrete subclass.
    return (DialogFastfoodLandingBinding)bind(component, view, R.layout.dialog_fastfood_landing);
  }
}
