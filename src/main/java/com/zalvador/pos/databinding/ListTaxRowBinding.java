/*
 * Holds typed references to the three views of a tax list row: a delete icon and name and rate
 * text views. The static inflate overloads build the list_tax_row layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that already exists. The
 * overloads without a component argument pass DataBindingUtil's default component on to the ones
 * marked @Deprecated, so every path ends in the same two library calls.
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

public abstract class ListTaxRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  /**
   * Subclasses pass in views they have already found in the inflated tree. _localFieldCount goes
   * to ViewDataBinding as the number of observable fields it should track.
   */
  protected ListTaxRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvName, TextView tvRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvName = tvName;
    this.tvRate = tvRate;
  }

  /**
   * With attachToRoot true, the inflated row is also added to root. With false, root only supplies
   * layout params for the row's top view.
   */
  @NonNull
  public static ListTaxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTaxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.list_tax_row and returns the binding that belongs to that
    // layout, cast to this type.
    return ViewDataBinding.<ListTaxRowBinding>inflateInternal(inflater, R.layout.list_tax_row, root, attachToRoot, component);
  }

  @NonNull
  public static ListTaxRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this when no parent is available. The row comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTaxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the XML root's layout_* attributes have no parent to resolve against, so
    // the adapter or caller has to set params when it attaches the row.
    return ViewDataBinding.<ListTaxRowBinding>inflateInternal(inflater, R.layout.list_tax_row, null, false, component);
  }

  @NonNull
  public static ListTaxRowBinding bind(@NonNull View view) {
    // Wraps an existing row view without inflating anything.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTaxRowBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a list_tax_row layout. The cast assumes bind returns this layout's
    // binding.
    return (ListTaxRowBinding)bind(component, view, R.layout.list_tax_row);
  }
}
