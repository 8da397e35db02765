/*
 * Gives typed access to the views of the dialog_select_branch layout: the btSave button, the
 * rootLayout LinearLayout, and the spBranches and spRegisters TextInputLayout fields. Callers get
 * an instance only through the static inflate and bind factories. Each factory pins the result to
 * R.layout.dialog_select_branch and returns the subclass the binding framework has registered for
 * that layout. Every field is final and is set once in the constructor.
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

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DialogSelectBranchBinding extends ViewDataBinding {
  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextInputLayout spBranches;

  @NonNull
  public final TextInputLayout spRegisters;

  /**
   * Only stores views that the subclass has already located. _localFieldCount goes to
   * ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected DialogSelectBranchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSave, LinearLayout rootLayout, TextInputLayout spBranches,
      TextInputLayout spRegisters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSave = btSave;
    this.rootLayout = rootLayout;
    this.spBranches = spBranches;
    this.spRegisters = spRegisters;
  }

  /**
   * Inflates with the default component. When attachToRoot is true the new view is added to root;
   * otherwise root only supplies layout params.
   */
  @NonNull
  public static DialogSelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the default overloads delegate to, passing
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static DialogSelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectBranchBinding>inflateInternal(inflater, R.layout.dialog_select_branch, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no parent layout params
   * yet.
   */
  @NonNull
  public static DialogSelectBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectBranchBinding>inflateInternal(inflater, R.layout.dialog_select_branch, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_select_branch instead of inflating a new one.
   */
  public static DialogSelectBranchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectBranchBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectBranchBinding)bind(component, view, R.layout.dialog_select_branch);
  }
}
