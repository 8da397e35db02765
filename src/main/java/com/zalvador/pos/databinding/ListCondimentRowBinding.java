/*
 * Binds the two views of the list_condiment_row layout, a delete icon and a name text view, to
 * final fields. The static inflate and bind overloads are thin layers. Those without a component
 * argument add the default component. The rest hand R.layout.list_condiment_row to
 * ViewDataBinding, which constructs the concrete subclass.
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

public abstract class ListCondimentRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvName;

  /**
   * Runs after the base constructor has recorded the root view. The two views are stored as given
   * and never replaced.
   */
  protected ListCondimentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvName = tvName;
  }

  @NonNull
  public static ListCondimentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListCondimentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates through the data binding library, so the returned object is the
    // binding rather than the raw view. The row itself is reachable through getRoot().
    return ViewDataBinding.<ListCondimentRowBinding>inflateInternal(inflater, R.layout.list_condiment_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListCondimentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListCondimentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListCondimentRowBinding>inflateInternal(inflater, R.layout.list_condiment_row, null, false, component);
  }

  @NonNull
  public static ListCondimentRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListCondimentRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListCondimentRowBinding)bind(component, view, R.layout.list_condiment_row);
  }
}
