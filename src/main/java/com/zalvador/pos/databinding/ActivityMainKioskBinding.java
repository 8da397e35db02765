/*
 * Gives typed access to the activity_main_kiosk layout through a single view field, frameLayout,
 * with static factories that inflate or wrap that layout through the data binding library, which
 * supplies the concrete subclass.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class ActivityMainKioskBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The subclass passes the view it mapped, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityMainKioskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and continues in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id decides which binding the library builds and returns.
    return ViewDataBinding.<ActivityMainKioskBinding>inflateInternal(inflater, R.layout.activity_main_kiosk, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller must add getRoot() to the hierarchy.
    return ViewDataBinding.<ActivityMainKioskBinding>inflateInternal(inflater, R.layout.activity_main_kiosk, null, false, component);
  }

  public static ActivityMainKioskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static ActivityMainKioskBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind(Object, View, int). The cast relies on the library
    // building an ActivityMainKioskBinding for R.layout.activity_main_kiosk.
    return (ActivityMainKioskBinding)bind(component, view, R.layout.activity_main_kiosk);
  }
}
