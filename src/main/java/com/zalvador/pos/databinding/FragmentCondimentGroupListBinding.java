/*
 * Gives a fragment typed access to the views of the fragment_condiment_group_list layout. Besides
 * the search field and item list, these are a title and three buttons: add, cancel and save.
 * Instances are created only by the static inflate and bind methods. These give the layout id to
 * ViewDataBinding and get back the concrete binding, whose constructor sets the six final fields
 * once.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.fragment_condiment_group_list; the layout
 * declares no binding variables, so the class only exposes views.
 */
public abstract class FragmentCondimentGroupListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

  /**
   * One of three Button fields; they differ only by the view id each was found under.
   */
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvViewTitle;

  /**
   * Invoked only by subclasses with views already located in the inflated tree. The parameters are
   * in alphabetical field order, and _localFieldCount goes through to ViewDataBinding untouched.
   */
  protected FragmentCondimentGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNew,
      Button btCancel,
      Button btSave,
      TextInputLayout edSearch,
      RecyclerView rvItems,
      TextView tvViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNew = btAddNew;
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edSearch = edSearch;
    this.rvItems = rvItems;
    this.tvViewTitle = tvViewTitle;
  }

  @NonNull
  public static FragmentCondimentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Provides the process-wide default DataBindingComponent on the caller's behalf.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCondimentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is attached to root; when false, a non-null root only
    // shapes the top view's layout parameters.
    return ViewDataBinding.<FragmentCondimentGroupListBinding>inflateInternal(inflater, R.layout.fragment_condiment_group_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCondimentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCondimentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top view's XML layout parameters are not applied during
    // inflation.
    return ViewDataBinding.<FragmentCondimentGroupListBinding>inflateInternal(inflater, R.layout.fragment_condiment_group_list, null, false, component);
  }

  public static FragmentCondimentGroupListBinding bind(@NonNull View view) {
    // Works on a tree already inflated from fragment_condiment_group_list; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCondimentGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns the binding for fragment_condiment_group_list.
    return (FragmentCondimentGroupListBinding)bind(component, view, R.layout.fragment_condiment_group_list);
  }
}
