/*
 * Gives typed access to the four views with ids in the dialog_plu_info layout: one button and
 * three text views. It inflates or binds that layout through ViewDataBinding in the same way as
 * DialogPluFormBinding. Views arrive in the constructor by position and are kept in final non-null
 * fields. Overloads without a component argument pass DataBindingUtil's default component before
 * delegating.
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

import com.zalvador.pos.R;

public abstract class DialogPluInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are matched by position. Three of them are TextViews, so swapping two in the
   * calling code still compiles but puts the wrong text view in a field.
   */
  protected DialogPluInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose, TextView tvDescription, TextView tvNote, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.tvDescription = tvDescription;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPluInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPluInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // lends its layout parameters.
    return ViewDataBinding.<DialogPluInfoBinding>inflateInternal(inflater, R.layout.dialog_plu_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPluInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPluInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top view has no container layout parameters until it is
    // placed in one.
    return ViewDataBinding.<DialogPluInfoBinding>inflateInternal(inflater, R.layout.dialog_plu_info, null, false, component);
  }

  /**
   * Meant for a view inflated from dialog_plu_info.
   */
  public static DialogPluInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPluInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout id is a DialogPluInfoBinding.
    return (DialogPluInfoBinding)bind(component, view, R.layout.dialog_plu_info);
  }
}
