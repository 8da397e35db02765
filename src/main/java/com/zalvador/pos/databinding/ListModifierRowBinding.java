/*
 * Exposes a check box, a delete icon and the tvDepartment and tvName text views of
 * list_modifier_row. The binding is created by inflating that layout or by binding a view already
 * inflated from it. ListModifierRowBindingImpl extends this class, finds these views and calls the
 * protected constructor. The static overloads reach it through ViewDataBinding, with the short
 * ones supplying the default component.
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

public abstract class ListModifierRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvName;

  /**
   * ListModifierRowBindingImpl follows the order cbSelect, deleteAction, tvDepartment, tvName when
   * it passes its bindings array entries 1, 4, 3 and 2.
   */
  protected ListModifierRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, ImageView deleteAction, TextView tvDepartment, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.deleteAction = deleteAction;
    this.tvDepartment = tvDepartment;
    this.tvName = tvName;
  }

  @NonNull
  public static ListModifierRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the row is added to parent immediately. With false, it comes back
    // detached while parent still shapes its layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListModifierRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListModifierRowBinding>inflateInternal(inflater, R.layout.list_modifier_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListModifierRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListModifierRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListModifierRowBinding>inflateInternal(inflater, R.layout.list_modifier_row, null, false, component);
  }

  @NonNull
  public static ListModifierRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListModifierRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListModifierRowBinding)bind(component, view, R.layout.list_modifier_row);
  }
}
