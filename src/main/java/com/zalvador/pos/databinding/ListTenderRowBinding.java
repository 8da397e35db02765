/*
 * Exposes the three views of a tender list row for data binding: a delete icon, a text view for
 * the EFT flag and a name text view. The inflate overloads create the list_tender_row layout, and
 * the bind overloads attach to an existing one. Each overload that has no component argument
 * forwards DataBindingUtil's default component to its @Deprecated counterpart, which calls
 * ViewDataBinding.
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

public abstract class ListTenderRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvIsEFT;

  @NonNull
  public final TextView tvName;

  /**
   * The fields are final and set only here, so each binding keeps the same three views for its
   * whole life.
   */
  protected ListTenderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvIsEFT, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvIsEFT = tvIsEFT;
    this.tvName = tvName;
  }

  /**
   * attachToRoot decides whether the new row is added to root right away or only sized against it.
   */
  @NonNull
  public static ListTenderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTenderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.list_tender_row selects the layout. The result is the binding that data binding
    // registers for that layout.
    return ViewDataBinding.<ListTenderRowBinding>inflateInternal(inflater, R.layout.list_tender_row, root, attachToRoot, component);
  }

  @NonNull
  public static ListTenderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the row and provide its layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTenderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the row standalone, matching the one-argument overload
    // above.
    return ViewDataBinding.<ListTenderRowBinding>inflateInternal(inflater, R.layout.list_tender_row, null, false, component);
  }

  @NonNull
  public static ListTenderRowBinding bind(@NonNull View view) {
    // Reuses a row that is already inflated, for example when an existing item view is wrapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTenderRowBinding bind(@NonNull View view, @Nullable Object component) {
    // This throws or fails the cast if view did not come from list_tender_row.
    return (ListTenderRowBinding)bind(component, view, R.layout.list_tender_row);
  }
}
