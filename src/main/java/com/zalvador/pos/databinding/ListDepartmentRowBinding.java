/*
 * Provides the delete icon and the tvIsHidden and tvName text views of list_department_row as
 * typed fields. They are created either by inflating the layout or by binding a view already
 * inflated from it. Each creation path ends in ViewDataBinding with R.layout.list_department_row,
 * after the short overloads insert DataBindingUtil's default component.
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

public abstract class ListDepartmentRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvIsHidden;

  @NonNull
  public final TextView tvName;

  /**
   * Assignments follow the parameter order. Because tvIsHidden and tvName are both TextView,
   * passing them in the wrong order would compile and silently swap the two labels.
   */
  protected ListDepartmentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvIsHidden, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvIsHidden = tvIsHidden;
    this.tvName = tvName;
  }

  @NonNull
  public static ListDepartmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the binding's root is already a child of parent. With false,
    // adding the view is left to the caller, while parent is still used for layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListDepartmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListDepartmentRowBinding>inflateInternal(inflater, R.layout.list_department_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListDepartmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListDepartmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListDepartmentRowBinding>inflateInternal(inflater, R.layout.list_department_row, null, false, component);
  }

  @NonNull
  public static ListDepartmentRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListDepartmentRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListDepartmentRowBinding)bind(component, view, R.layout.list_department_row);
  }
}
