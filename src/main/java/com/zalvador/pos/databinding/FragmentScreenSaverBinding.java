/*
 * Holds the single VideoView of the fragment_screen_saver layout, plus static factories that
 * inflate that layout or attach to an existing view. Each inflate and bind overload reaches a
 * ViewDataBinding helper with R.layout.fragment_screen_saver. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class FragmentScreenSaverBinding extends ViewDataBinding {
  @NonNull
  public final VideoView videoView;

  /**
   * Stores the located VideoView after the superclass has taken the component, the root and the
   * observed-field count.
   */
  protected FragmentScreenSaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }

  @NonNull
  public static FragmentScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentScreenSaverBinding>inflateInternal(inflater, R.layout.fragment_screen_saver, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScreenSaverBinding>inflateInternal(inflater, R.layout.fragment_screen_saver, null, false, component);
  }

  @NonNull
  public static FragmentScreenSaverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScreenSaverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_screen_saver.
    return (FragmentScreenSaverBinding)bind(component, view, R.layout.fragment_screen_saver);
  }
}
