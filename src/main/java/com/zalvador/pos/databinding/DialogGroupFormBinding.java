/*
 * Gives typed access to a dialog's title, name input, two switches and save and cancel buttons
 * inside a RelativeLayout root, plus static entry points that create or attach the binding for
 * R.layout.dialog_group_form. The short inflate and bind forms insert DataBindingUtil's default
 * component and forward to the forms that take one explicitly. The fields are final and set only
 * by the constructor, so they stay fixed for the life of the binding.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Kept abstract; the factories return whichever subclass ViewDataBinding builds for this layout.
 */
@SuppressWarnings("unchecked")
public abstract class DialogGroupFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * A TextInputLayout rather than an edit field; the typed text is read through the field returned
   * by getEditText().
   */
  @NonNull
  public final TextInputLayout edName;

  /**
   * The root view itself, the same view the caller gets from getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SwitchCompat swIsHidden;

  @NonNull
  public final SwitchCompat swIsRunner;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Views must be passed in this field-name order; swapping the two SwitchCompat or the two Button
   * arguments still compiles, but wires each field to the wrong view.
   */
  protected DialogGroupFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel, Button btSave, TextInputLayout edName, RelativeLayout rootLayout,
      SwitchCompat swIsHidden, SwitchCompat swIsRunner, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edName = edName;
    this.rootLayout = rootLayout;
    this.swIsHidden = swIsHidden;
    this.swIsRunner = swIsRunner;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogGroupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; when false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<DialogGroupFormBinding>inflateInternal(inflater, R.layout.dialog_group_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGroupFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null parent and false, so the result is detached.
    return ViewDataBinding.<DialogGroupFormBinding>inflateInternal(inflater, R.layout.dialog_group_form, null, false, component);
  }

  @NonNull
  public static DialogGroupFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the view up against dialog_group_form; the cast holds when view is that layout's root.
    return (DialogGroupFormBinding)bind(component, view, R.layout.dialog_group_form);
  }
}
