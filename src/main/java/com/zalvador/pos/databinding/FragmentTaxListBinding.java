/*
 * Gives typed access to the four views of the fragment_tax_list layout through final fields: an
 * add button, a search input, a list and the root. Static inflate and bind overloads return the
 * binding for that layout via ViewDataBinding helpers. The overloads that lack a component
 * argument pass DataBindingUtil's default component on.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentTaxListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvItems;

  /**
   * Fields are assigned only here, after the superclass has taken the component, the root and the
   * observed-field count.
   */
  protected FragmentTaxListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNew, TextInputLayout edSearch, LinearLayout rootLayout, RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNew = btAddNew;
    this.edSearch = edSearch;
    this.rootLayout = rootLayout;
    this.rvItems = rvItems;
  }

  @NonNull
  public static FragmentTaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaxListBinding>inflateInternal(inflater, R.layout.fragment_tax_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentTaxListBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaxListBinding>inflateInternal(inflater, R.layout.fragment_tax_list, null, false, component);
  }

  @NonNull
  public static FragmentTaxListBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, instead of inflating a new tree, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaxListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tax_list.
    return (FragmentTaxListBinding)bind(component, view, R.layout.fragment_tax_list);
  }
}
