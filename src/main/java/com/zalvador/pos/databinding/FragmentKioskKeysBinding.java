/*
 * Exposes the charge and start-over buttons, the total-amount text, the side tab strip, and two
 * key lists (master and detail) of fragment_kiosk_keys as final fields. The root ConstraintLayout
 * is exposed as well. Static factories inflate the layout or bind an inflated view, all passing
 * R.layout.fragment_kiosk_keys to the library. The subclass fills every field once in its
 * constructor, and the fields never change afterwards.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.fragment_kiosk_keys; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class FragmentKioskKeysBinding extends ViewDataBinding {
  @NonNull
  public final Button btCharge;

  @NonNull
  public final Button btStartOver;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView rvDetailKeys;

  @NonNull
  public final RecyclerView rvMasterKeys;

  @NonNull
  public final TabLayout tlSideTabs;

  @NonNull
  public final TextView tvTransactionTotalAmount;

  /**
   * Takes the views in alphabetical field order, not layout order; the subclass reorders them from
   * its slot array before calling here.
   */
  protected FragmentKioskKeysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCharge,
      Button btStartOver,
      ConstraintLayout constraintLayout,
      RecyclerView rvDetailKeys,
      RecyclerView rvMasterKeys,
      TabLayout tlSideTabs,
      TextView tvTransactionTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCharge = btCharge;
    this.btStartOver = btStartOver;
    this.constraintLayout = constraintLayout;
    this.rvDetailKeys = rvDetailKeys;
    this.rvMasterKeys = rvMasterKeys;
    this.tlSideTabs = tlSideTabs;
    this.tvTransactionTotalAmount = tvTransactionTotalAmount;
  }

  @NonNull
  public static FragmentKioskKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers of this overload need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKioskKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only lends
    // layout parameters.
    return ViewDataBinding.<FragmentKioskKeysBinding>inflateInternal(inflater, R.layout.fragment_kiosk_keys, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKioskKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKioskKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentKioskKeysBinding>inflateInternal(inflater, R.layout.fragment_kiosk_keys, null, false, component);
  }

  public static FragmentKioskKeysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKioskKeysBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view that is the root of an inflated fragment_kiosk_keys.
    return (FragmentKioskKeysBinding)bind(component, view, R.layout.fragment_kiosk_keys);
  }
}
