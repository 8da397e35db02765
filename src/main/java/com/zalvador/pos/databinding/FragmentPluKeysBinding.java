/*
 * Exposes two key lists (side and detail) and two tab strips (key groups and side tabs) of
 * fragment_plu_keys as final fields. Static factories inflate the layout with inflateInternal or
 * wrap an inflated view with bind, passing R.layout.fragment_plu_keys. The overloads without a
 * component fill in the default component. The object they return has all four fields set in its
 * constructor.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.fragment_plu_keys; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class FragmentPluKeysBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDetailKeys;

  @NonNull
  public final RecyclerView rvSideKeys;

  @NonNull
  public final TabLayout tlKeysGroups;

  @NonNull
  public final TabLayout tlSideTabs;

  /**
   * The subclass passes the views already cast. This constructor only hands the component, root
   * and observed-field count to ViewDataBinding and stores the views.
   */
  protected FragmentPluKeysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDetailKeys,
      RecyclerView rvSideKeys,
      TabLayout tlKeysGroups,
      TabLayout tlSideTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDetailKeys = rvDetailKeys;
    this.rvSideKeys = rvSideKeys;
    this.tlKeysGroups = tlKeysGroups;
    this.tlSideTabs = tlSideTabs;
  }

  @NonNull
  public static FragmentPluKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPluKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the caller adds the returned root to a parent itself; root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentPluKeysBinding>inflateInternal(inflater, R.layout.fragment_plu_keys, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPluKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPluKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachToRoot leave the inflated root detached.
    return ViewDataBinding.<FragmentPluKeysBinding>inflateInternal(inflater, R.layout.fragment_plu_keys, null, false, component);
  }

  public static FragmentPluKeysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPluKeysBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of an inflated fragment_plu_keys; otherwise the cast does
    // not hold.
    return (FragmentPluKeysBinding)bind(component, view, R.layout.fragment_plu_keys);
  }
}
