/*
 * Exposes the views of the department form as typed fields: four TextInputLayout inputs, a hidden
 * switch, the title and two buttons. Static factories inflate R.layout.dialog_department_form, or
 * bind to an already inflated view, through ViewDataBinding. A concrete subclass fills the fields
 * through the protected constructor, and callers read and write the inputs themselves.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_department_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogDepartmentFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextInputLayout edLimit;

  @NonNull
  public final TextInputLayout edName;

  /**
   * Typed as TextInputLayout like edName, so its inner field is reached through getEditText()
   * whatever widget the layout places inside.
   */
  @NonNull
  public final TextInputLayout spGroups;

  @NonNull
  public final TextInputLayout spTaxes;

  @NonNull
  public final SwitchCompat swIsHidden;

  @NonNull
  public final TextView tvTitle;

  /**
   * A subclass passes the views in alphabetical field order and its observable field count.
   */
  protected DialogDepartmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      TextInputLayout edLimit,
      TextInputLayout edName,
      TextInputLayout spGroups,
      TextInputLayout spTaxes,
      SwitchCompat swIsHidden,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edLimit = edLimit;
    this.edName = edName;
    this.spGroups = spGroups;
    this.spTaxes = spTaxes;
    this.swIsHidden = swIsHidden;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false the optional parent only supplies layout params; with true the root is
   * also added to it.
   */
  @NonNull
  public static DialogDepartmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDepartmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDepartmentFormBinding>inflateInternal(inflater, R.layout.dialog_department_form, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root comes back detached.
   */
  @NonNull
  public static DialogDepartmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDepartmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDepartmentFormBinding>inflateInternal(inflater, R.layout.dialog_department_form, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_department_form instead of inflating a new one.
   */
  public static DialogDepartmentFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDepartmentFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDepartmentFormBinding)bind(component, view, R.layout.dialog_department_form);
  }
}
