/*
 * Exposes the eat-in and takeaway buttons, the version text, a full-screen image and its
 * FrameLayout container from fragment_kiosk_landing as final fields. The two inflate overloads
 * without a component forward to the deprecated ones with the default component, and those call
 * inflateInternal with R.layout.fragment_kiosk_landing. The bind overloads attach to an already
 * inflated view in the same way. Callers get a subclass instance whose fields were set once in the
 * constructor.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.fragment_kiosk_landing; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class FragmentKioskLandingBinding extends ViewDataBinding {
  @NonNull
  public final Button btEatIn;

  @NonNull
  public final Button btTakeaway;

  @NonNull
  public final ImageView fullScreenImageView;

  @NonNull
  public final FrameLayout fullscreenContent;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores the views handed in by the subclass. The observed-field count goes to ViewDataBinding,
   * which uses it to size its listener storage.
   */
  protected FragmentKioskLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btEatIn,
      Button btTakeaway,
      ImageView fullScreenImageView,
      FrameLayout fullscreenContent,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btEatIn = btEatIn;
    this.btTakeaway = btTakeaway;
    this.fullScreenImageView = fullScreenImageView;
    this.fullscreenContent = fullscreenContent;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static FragmentKioskLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKioskLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Any caller that passes a component lands here. attachToRoot decides whether the inflated
    // tree joins root or root only supplies layout parameters.
    return ViewDataBinding.<FragmentKioskLandingBinding>inflateInternal(inflater, R.layout.fragment_kiosk_landing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKioskLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKioskLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentKioskLandingBinding>inflateInternal(inflater, R.layout.fragment_kiosk_landing, null, false, component);
  }

  public static FragmentKioskLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKioskLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on view being the root of an inflated fragment_kiosk_landing for the cast to succeed.
    return (FragmentKioskLandingBinding)bind(component, view, R.layout.fragment_kiosk_landing);
  }
}
