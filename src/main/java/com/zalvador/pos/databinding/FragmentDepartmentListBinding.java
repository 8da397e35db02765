/*
 * Gives a fragment typed access to the add button, search field and item list of the
 * fragment_department_list layout. Instances come only through the static inflate and bind
 * methods. These pass the layout id to ViewDataBinding, which returns the concrete binding whose
 * constructor assigns the three final view fields. The fields keep those views for the binding's
 * whole life.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.fragment_department_list; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class FragmentDepartmentListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final RecyclerView rvItems;

  /**
   * Only subclasses call this, after locating each view in the inflated tree; _localFieldCount is
   * handed unchanged to ViewDataBinding.
   */
  protected FragmentDepartmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNew,
      TextInputLayout edSearch,
      RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNew = btAddNew;
    this.edSearch = edSearch;
    this.rvItems = rvItems;
  }

  @NonNull
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true attaches the inflated tree to root; false lets a non-null root only supply
    // layout parameters for the top view.
    return ViewDataBinding.<FragmentDepartmentListBinding>inflateInternal(inflater, R.layout.fragment_department_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means the top view's XML layout parameters are not applied yet.
    return ViewDataBinding.<FragmentDepartmentListBinding>inflateInternal(inflater, R.layout.fragment_department_list, null, false, component);
  }

  public static FragmentDepartmentListBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_department_list; it performs no inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDepartmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding registered for
    // fragment_department_list.
    return (FragmentDepartmentListBinding)bind(component, view, R.layout.fragment_department_list);
  }
}
