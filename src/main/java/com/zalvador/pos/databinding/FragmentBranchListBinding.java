/*
 * Gives a fragment typed access to the add button, search field and item list of the
 * fragment_branch_list layout. Instances come only from the static inflate and bind methods. These
 * pass the layout id to ViewDataBinding and get back the concrete binding, whose constructor fills
 * the three final view fields once. Nothing in this class changes them afterwards.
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
 * Holds typed references to the views of R.layout.fragment_branch_list; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class FragmentBranchListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final RecyclerView rvItems;

  /**
   * Only subclasses call this, after every view has been found in the inflated tree;
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentBranchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNew,
      TextInputLayout edSearch,
      RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNew = btAddNew;
    this.edSearch = edSearch;
    this.rvItems = rvItems;
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default DataBindingComponent so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root (if given) only
    // supplies layout parameters for the top view.
    return ViewDataBinding.<FragmentBranchListBinding>inflateInternal(inflater, R.layout.fragment_branch_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top view's XML layout parameters are not applied until the
    // fragment places the view somewhere.
    return ViewDataBinding.<FragmentBranchListBinding>inflateInternal(inflater, R.layout.fragment_branch_list, null, false, component);
  }

  public static FragmentBranchListBinding bind(@NonNull View view) {
    // Expects a view tree already inflated from fragment_branch_list; nothing is inflated here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBranchListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding registered for fragment_branch_list.
    return (FragmentBranchListBinding)bind(component, view, R.layout.fragment_branch_list);
  }
}
