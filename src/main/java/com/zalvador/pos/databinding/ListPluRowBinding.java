/*
 * Holds typed references to five views of list_plu_row: a check box, a delete icon and the
 * tvDepartment, tvName and tvPrice text views. inflate creates the row from R.layout.list_plu_row,
 * and bind wraps a view already inflated from it. In both cases the short overloads supply
 * DataBindingUtil's default component, and the library builds the concrete subclass.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class ListPluRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Three parameters share the TextView type, so any subclass must keep the order tvDepartment,
   * tvName, tvPrice. A swap would compile but put the price in the wrong view.
   */
  protected ListPluRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, ImageView deleteAction, TextView tvDepartment, TextView tvName,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.deleteAction = deleteAction;
    this.tvDepartment = tvDepartment;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ListPluRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPluRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListPluRowBinding>inflateInternal(inflater, R.layout.list_plu_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListPluRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPluRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListPluRowBinding>inflateInternal(inflater, R.layout.list_plu_row, null, false, component);
  }

  @NonNull
  public static ListPluRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListPluRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build over view, and the cast narrows
    // the base type it returns.
    return (ListPluRowBinding)bind(component, view, R.layout.list_plu_row);
  }
}
