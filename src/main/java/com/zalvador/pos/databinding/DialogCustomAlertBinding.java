/*
 * Exposes the title text and the two buttons of the custom alert layout as typed fields. Static
 * factories inflate R.layout.dialog_custom_alert, or bind to a view already inflated from it,
 * through ViewDataBinding. The concrete subclass supplies the views through the protected
 * constructor, and callers set the title text and button listeners themselves.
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
 * Holds typed references to the views of R.layout.dialog_custom_alert; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogCustomAlertBinding extends ViewDataBinding {
  @NonNull
  public final Button btNegative;

  @NonNull
  public final Button btPositive;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes the views in field order together with its count of observable local
   * fields.
   */
  protected DialogCustomAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNegative,
      Button btPositive,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNegative = btNegative;
    this.btPositive = btPositive;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false the optional parent only supplies layout params; with true the root is
   * also added to it.
   */
  @NonNull
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomAlertBinding>inflateInternal(inflater, R.layout.dialog_custom_alert, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the root is returned detached.
   */
  @NonNull
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCustomAlertBinding>inflateInternal(inflater, R.layout.dialog_custom_alert, null, false, component);
  }

  /**
   * Works on a view already inflated from dialog_custom_alert; it inflates nothing new.
   */
  public static DialogCustomAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCustomAlertBinding)bind(component, view, R.layout.dialog_custom_alert);
  }
}
