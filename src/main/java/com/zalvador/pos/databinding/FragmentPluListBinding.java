/*
 * Gives typed access to the views of the fragment_plu_list layout: nine view references held in
 * final fields, plus static factories that either inflate that layout or wrap a view that is
 * already inflated. Every inflate and bind overload ends in a ViewDataBinding helper called with
 * R.layout.fragment_plu_list, so that layout id decides which binding comes back. The overloads
 * without a component argument only add DataBindingUtil's default component and forward to the
 * ones that take it.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentPluListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout controlBar;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextInputLayout spDepartments;

  @NonNull
  public final TextView tvViewTitle;

  /**
   * Subclasses pass in the views they have located, in this parameter order. The superclass
   * receives the component, the root view and the count of observed local fields before any field
   * is set.
   */
  protected FragmentPluListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddNew, Button btCancel, Button btSave, LinearLayout controlBar,
      TextInputLayout edSearch, RelativeLayout rootLayout, RecyclerView rvItems,
      TextInputLayout spDepartments, TextView tvViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddNew = btAddNew;
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.controlBar = controlBar;
    this.edSearch = edSearch;
    this.rootLayout = rootLayout;
    this.rvItems = rvItems;
    this.spDepartments = spDepartments;
    this.tvViewTitle = tvViewTitle;
  }

  @NonNull
  public static FragmentPluListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with the default component; attachToParent decides
    // whether the new tree is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPluListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPluListBinding>inflateInternal(inflater, R.layout.fragment_plu_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPluListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the component overload below, so the
    // caller must place the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPluListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPluListBinding>inflateInternal(inflater, R.layout.fragment_plu_list, null, false, component);
  }

  @NonNull
  public static FragmentPluListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPluListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against the fragment_plu_list layout; the cast holds only if
    // the view was inflated from that layout.
    return (FragmentPluListBinding)bind(component, view, R.layout.fragment_plu_list);
  }
}
