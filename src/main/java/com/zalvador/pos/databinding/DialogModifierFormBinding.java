/*
 * Exposes the dialog_modifier_form views as public final fields and offers static factories that
 * inflate or bind that layout. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_modifier_form. The library then creates the concrete subclass, which fills the
 * fields through the protected constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_modifier_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogModifierFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final TextInputLayout spDepartments;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called by the concrete subclass with views it has already located; each field is assigned once
   * here and never changes afterwards.
   */
  protected DialogModifierFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      TextInputLayout edName,
      TextInputLayout spDepartments,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edName = edName;
    this.spDepartments = spDepartments;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogModifierFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogModifierFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogModifierFormBinding>inflateInternal(inflater, R.layout.dialog_modifier_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogModifierFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogModifierFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root view is returned detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<DialogModifierFormBinding>inflateInternal(inflater, R.layout.dialog_modifier_form, null, false, component);
  }

  public static DialogModifierFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModifierFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_modifier_form layout, since the result is
    // cast to this type.
    return (DialogModifierFormBinding)bind(component, view, R.layout.dialog_modifier_form);
  }
}
