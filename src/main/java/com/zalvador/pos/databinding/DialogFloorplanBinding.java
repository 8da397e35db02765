/*
 * Exposes the views of the floorplan dialog layout as typed fields, and offers static factories
 * that either inflate that layout or attach to a root that is already inflated. The inflate
 * overloads without a component argument forward to their component-taking twins with
 * DataBindingUtil's default component, and those twins end in inflateInternal with
 * R.layout.dialog_floorplan. The fields are filled once by the subclass constructor, so callers
 * read them after inflate or bind returns.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.zalvador.pos.customcontrols.floorplan.AreaView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract so that inflateInternal and bind can hand back a concrete subclass built from the
 * mapped views, while callers keep holding this type.
 */
@SuppressWarnings("unchecked")
public abstract class DialogFloorplanBinding extends ViewDataBinding {
  @NonNull
  public final AreaView areaView;

  @NonNull
  public final FloatingActionButton btClose;

  @NonNull
  public final ImageButton btTables;

  @NonNull
  public final LinearLayout llAreas;

  @NonNull
  public final SwitchCompat swDirectOpen;

  @NonNull
  public final TextView tvDirectOpen;

  /**
   * The view arguments come in field-name order, not layout order, so a subclass must pass them in
   * exactly this sequence; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected DialogFloorplanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AreaView areaView, FloatingActionButton btClose, ImageButton btTables, LinearLayout llAreas,
      SwitchCompat swDirectOpen, TextView tvDirectOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaView = areaView;
    this.btClose = btClose;
    this.btTables = btTables;
    this.llAreas = llAreas;
    this.swDirectOpen = swDirectOpen;
    this.tvDirectOpen = tvDirectOpen;
  }

  @NonNull
  public static DialogFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and lets the four-argument overload do the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and may be null; with true,
    // the new tree is added under root.
    return ViewDataBinding.<DialogFloorplanBinding>inflateInternal(inflater, R.layout.dialog_floorplan, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFloorplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no parent-derived
    // layout parameters; the caller places it, for example as dialog content.
    return ViewDataBinding.<DialogFloorplanBinding>inflateInternal(inflater, R.layout.dialog_floorplan, null, false, component);
  }

  @NonNull
  public static DialogFloorplanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFloorplanBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of this layout; the layout id lets bind match it to
    // dialog_floorplan before the cast.
    return (DialogFloorplanBinding)bind(component, view, R.layout.dialog_floorplan);
  }
}
