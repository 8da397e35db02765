/*
 * Exposes six views of the list_condiment_group_row layout: a selection check box, a delete icon
 * and four text views. The binding is created either by inflating that layout or by binding to a
 * view already inflated from it. Every public entry point ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.list_condiment_group_row. The short overloads first supply
 * DataBindingUtil's default component.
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

public abstract class ListCondimentGroupRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvIsExtras;

  @NonNull
  public final TextView tvMaximumCondiments;

  @NonNull
  public final TextView tvMinimumCondiments;

  @NonNull
  public final TextView tvName;

  /**
   * Views arrive sorted by field name, cbSelect first and tvName last, and a subclass must pass
   * them in that sequence. Four of them share the TextView type, so a swap between, say,
   * tvMaximumCondiments and tvMinimumCondiments would still compile.
   */
  protected ListCondimentGroupRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, ImageView deleteAction, TextView tvIsExtras, TextView tvMaximumCondiments,
      TextView tvMinimumCondiments, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.deleteAction = deleteAction;
    this.tvIsExtras = tvIsExtras;
    this.tvMaximumCondiments = tvMaximumCondiments;
    this.tvMinimumCondiments = tvMinimumCondiments;
    this.tvName = tvName;
  }

  @NonNull
  public static ListCondimentGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Equivalent to the four-argument overload called with DataBindingUtil.getDefaultComponent(),
    // which is null unless a default was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListCondimentGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListCondimentGroupRowBinding>inflateInternal(inflater, R.layout.list_condiment_group_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListCondimentGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListCondimentGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListCondimentGroupRowBinding>inflateInternal(inflater, R.layout.list_condiment_group_row, null, false, component);
  }

  @NonNull
  public static ListCondimentGroupRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListCondimentGroupRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class because bind returns the base ViewDataBinding type.
    return (ListCondimentGroupRowBinding)bind(component, view, R.layout.list_condiment_group_row);
  }
}
