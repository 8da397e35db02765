/*
 * Wraps the configuration screen laid out by R.layout.activity_config without exposing any view
 * field, so a caller reaches its views through getRoot(). The inflate overloads without a
 * component fall through to those taking DataBindingUtil's default component, which inflate the
 * layout through inflateInternal. bind wraps a tree already inflated from it.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.activity_config; the layout declares no binding
 * variables, so the class only exposes views.
 */
public abstract class ActivityConfigBinding extends ViewDataBinding {
  /**
   * Only passes the root and field count up; with no view fields there is nothing else to set.
   */
  protected ActivityConfigBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and attachToRoot false, so the caller adds getRoot() to a
    // container.
    return ViewDataBinding.<ActivityConfigBinding>inflateInternal(inflater, R.layout.activity_config, null, false, component);
  }

  public static ActivityConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityConfigBinding)bind(component, view, R.layout.activity_config);
  }
}
