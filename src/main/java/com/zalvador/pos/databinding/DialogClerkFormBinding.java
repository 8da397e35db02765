/*
 * Gives the clerk form dialog's code typed access to its seven views: a title, name and code
 * fields, two SwitchCompat toggles, and the save and cancel buttons. Instances come either from
 * the inflate overloads or from bind on a view that already exists. Both routes reach
 * ViewDataBinding helpers that build the concrete subclass, and that subclass supplies the views
 * to the constructor. The final fields then stay fixed while the form is filled in and read back.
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
 * Holds typed references to the views of R.layout.dialog_clerk_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogClerkFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * The code and name entries are TextInputLayout wrappers; their text lives in the inner
   * EditText.
   */
  @NonNull
  public final TextInputLayout edCode;

  @NonNull
  public final TextInputLayout edName;

  /**
   * The two switches are SwitchCompat views, so their on/off state is read with isChecked.
   */
  @NonNull
  public final SwitchCompat swIsDisabled;

  @NonNull
  public final SwitchCompat swIsManager;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in alphabetical order of field name, and subclasses must match it.
   * _localFieldCount is the count of watched observable fields.
   */
  protected DialogClerkFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      TextInputLayout edCode,
      TextInputLayout edName,
      SwitchCompat swIsDisabled,
      SwitchCompat swIsManager,
      TextView tvTitle) {
    // The superclass is set up before the seven final fields get their only assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edCode = edCode;
    this.edName = edName;
    this.swIsDisabled = swIsDisabled;
    this.swIsManager = swIsManager;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogClerkFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogClerkFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return ViewDataBinding.<DialogClerkFormBinding>inflateInternal(inflater, R.layout.dialog_clerk_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogClerkFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogClerkFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view is unattached and the root element's layout_ attributes
    // are not applied.
    return ViewDataBinding.<DialogClerkFormBinding>inflateInternal(inflater, R.layout.dialog_clerk_form, null, false, component);
  }

  public static DialogClerkFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogClerkFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of dialog_clerk_form; the cast relies on the binding having been made
    // for that layout.
    return (DialogClerkFormBinding)bind(component, view, R.layout.dialog_clerk_form);
  }
}
