/*
 * Gives typed access to the four views of the fragment_tender_list layout through final fields: an
 * add button, a search input, a list and the root. Static inflate and bind overloads return the
 * binding for that layout via ViewDataBinding helpers. The overloads without a component argument
 * forward DataBindingUtil's default component.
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

public abstract class FragmentTenderListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvItems;

  /**
   * Each field is set once here, after the superclass takes the component, the root and the
   * observed-field count.
   */
  protected FragmentTenderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNew, TextInputLayout edSearch, LinearLayout rootLayout, RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNew = btAddNew;
    this.edSearch = edSearch;
    this.rootLayout = rootLayout;
    this.rvItems = rvItems;
  }

  @NonNull
  public static FragmentTenderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload; attachToParent decides whether the new tree joins
    // parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTenderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Marked deprecated; the overload above reaches this method with the default component.
    return ViewDataBinding.<FragmentTenderListBinding>inflateInternal(inflater, R.layout.fragment_tender_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentTenderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTenderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root stays detached until the caller adds
    // it.
    return ViewDataBinding.<FragmentTenderListBinding>inflateInternal(inflater, R.layout.fragment_tender_list, null, false, component);
  }

  @NonNull
  public static FragmentTenderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTenderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tender_list.
    return (FragmentTenderListBinding)bind(component, view, R.layout.fragment_tender_list);
  }
}
