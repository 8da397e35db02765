/*
 * Declares typed references to the tax form dialog's six views (two Buttons, two TextInputLayouts,
 * a RelativeLayout root and a MaterialTextView) and the static factories for them. The inflate
 * overloads build R.layout.dialog_tax_form, and the bind overloads attach to a view already built
 * from it; each hands back the concrete binding subclass.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class DialogTaxFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * edName and edRate are TextInputLayout containers, not the text fields themselves. The entered
   * text is reached through getEditText(), which returns null if the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final TextInputLayout edRate;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialTextView tvTitle;

  protected DialogTaxFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel, Button btSave, TextInputLayout edName, TextInputLayout edRate,
      RelativeLayout rootLayout, MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edName = edName;
    this.edRate = edRate;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTaxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; go through the deprecated overload only to supply a
    // specific one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTaxFormBinding>inflateInternal(inflater, R.layout.dialog_tax_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTaxFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false mean the returned root is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<DialogTaxFormBinding>inflateInternal(inflater, R.layout.dialog_tax_form, null, false, component);
  }

  @NonNull
  public static DialogTaxFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaxFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast narrows it to this class.
    return (DialogTaxFormBinding)bind(component, view, R.layout.dialog_tax_form);
  }
}
