/*
 * Wraps the list_clerk_row layout and exposes its delete icon and two text views as final fields.
 * The short inflate and bind overloads supply the default binding component. They then call the
 * overloads that name R.layout.list_clerk_row and delegate to ViewDataBinding, where the library
 * picks the concrete subclass that fills these fields.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class ListClerkRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvDisabled;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount goes to the base class unchanged. The base class uses it to size its table of
   * observed fields.
   */
  protected ListClerkRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvDisabled, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvDisabled = tvDisabled;
    this.tvName = tvName;
  }

  @NonNull
  public static ListClerkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListClerkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListClerkRowBinding>inflateInternal(inflater, R.layout.list_clerk_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListClerkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListClerkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the row is inflated detached, with no layout parameters from
    // any container.
    return ViewDataBinding.<ListClerkRowBinding>inflateInternal(inflater, R.layout.list_clerk_row, null, false, component);
  }

  @NonNull
  public static ListClerkRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListClerkRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The id must match the layout the view came from, since the library uses it to choose which
    // binding class to build.
    return (ListClerkRowBinding)bind(component, view, R.layout.list_clerk_row);
  }
}
