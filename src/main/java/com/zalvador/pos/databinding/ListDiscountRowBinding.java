/*
 * Holds the delete icon and the tvLevel, tvName, tvType and tvValue text views of the
 * list_discount_row layout. Inflate or bind overloads without a component take
 * DataBindingUtil.getDefaultComponent() and pass it to the overloads that accept one. Those call
 * ViewDataBinding with R.layout.list_discount_row, so the library builds the concrete subclass.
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

public abstract class ListDiscountRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  /**
   * Four of the five views are TextView, so the sequence tvLevel, tvName, tvType, tvValue after
   * deleteAction is the contract with the subclass. A reordered call still compiles but fills the
   * wrong fields.
   */
  protected ListDiscountRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvLevel, TextView tvName, TextView tvType, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvType = tvType;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ListDiscountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListDiscountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListDiscountRowBinding>inflateInternal(inflater, R.layout.list_discount_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListDiscountRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListDiscountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is detached and the caller decides where, if anywhere,
    // it is attached.
    return ViewDataBinding.<ListDiscountRowBinding>inflateInternal(inflater, R.layout.list_discount_row, null, false, component);
  }

  @NonNull
  public static ListDiscountRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListDiscountRowBinding bind(@NonNull View view, @Nullable Object component) {
    // view should come from list_discount_row, since the layout id decides which binding class the
    // library builds for it.
    return (ListDiscountRowBinding)bind(component, view, R.layout.list_discount_row);
  }
}
