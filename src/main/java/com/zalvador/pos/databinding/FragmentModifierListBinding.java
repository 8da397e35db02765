/*
 * Exposes the add, cancel and save buttons, the search field, the item list and the title text of
 * fragment_modifier_list as final fields. Static factories either inflate the layout through
 * inflateInternal or wrap an inflated view through bind, using R.layout.fragment_modifier_list.
 * The overloads without a component forward with the default component. Every factory returns a
 * subclass instance whose six fields were set once in its constructor.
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
 * Holds typed references to the views of R.layout.fragment_modifier_list; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class FragmentModifierListBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddNew;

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
   * Receives the views in field order from the subclass. Their layout order lives in the
   * subclass's slot map.
   */
  protected FragmentModifierListBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentModifierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentModifierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentModifierListBinding>inflateInternal(inflater, R.layout.fragment_modifier_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentModifierListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentModifierListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentModifierListBinding>inflateInternal(inflater, R.layout.fragment_modifier_list, null, false, component);
  }

  public static FragmentModifierListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModifierListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view is the root of an inflated fragment_modifier_list.
    return (FragmentModifierListBinding)bind(component, view, R.layout.fragment_modifier_list);
  }
}
