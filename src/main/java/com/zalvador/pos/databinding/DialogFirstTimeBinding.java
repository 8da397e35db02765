/*
 * Exposes the single close button of dialog_first_time, plus static factories that inflate that
 * layout or wrap an existing view from it. All factories end in ViewDataBinding.inflateInternal or
 * bind with R.layout.dialog_first_time. The concrete subclass they produce locates the button and
 * passes it to the protected constructor.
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
 * Holds typed references to the views of R.layout.dialog_first_time; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogFirstTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  /**
   * Stores the button handed over by the subclass; _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected DialogFirstTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
  }

  @NonNull
  public static DialogFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches the result only when attachToRoot is true.
    return ViewDataBinding.<DialogFirstTimeBinding>inflateInternal(inflater, R.layout.dialog_first_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFirstTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unapplied until it is added
    // to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFirstTimeBinding>inflateInternal(inflater, R.layout.dialog_first_time, null, false, component);
  }

  public static DialogFirstTimeBinding bind(@NonNull View view) {
    // The view must have been inflated from dialog_first_time for a binding of this type to
    // result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFirstTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this class's concrete subclass.
    return (DialogFirstTimeBinding)bind(component, view, R.layout.dialog_first_time);
  }
}
