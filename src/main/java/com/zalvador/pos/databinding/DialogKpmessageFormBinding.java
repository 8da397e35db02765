/*
 * Exposes typed references to the views of dialog_kpmessage_form: cancel and save buttons, a
 * message input, a title, a text view named tvNoKitchenPrinters, and a grid of eight switches
 * swIsKP1 to swIsKP8. It also offers static factories that inflate that layout or wrap a view
 * already built from it. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_kpmessage_form. The concrete subclass those calls produce finds the views and
 * fills the final fields through the protected constructor. The overloads without a component
 * argument only insert DataBindingUtil's default component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_kpmessage_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogKpmessageFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * A TextInputLayout wrapper; the typed message is reached through its getEditText.
   */
  @NonNull
  public final TextInputLayout edMessage;

  /**
   * Holds the eight switches in the layout, so hiding it hides all of them at once.
   */
  @NonNull
  public final GridLayout glPKS;

  /**
   * The eight switches are separate fields rather than an array, so code that treats them as a set
   * must list each one.
   */
  @NonNull
  public final SwitchCompat swIsKP1;

  @NonNull
  public final SwitchCompat swIsKP2;

  @NonNull
  public final SwitchCompat swIsKP3;

  @NonNull
  public final SwitchCompat swIsKP4;

  @NonNull
  public final SwitchCompat swIsKP5;

  @NonNull
  public final SwitchCompat swIsKP6;

  @NonNull
  public final SwitchCompat swIsKP7;

  @NonNull
  public final SwitchCompat swIsKP8;

  @NonNull
  public final TextView tvNoKitchenPrinters;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the fourteen views in field-name order; a concrete subclass must pass them in exactly
   * this order, or views land in the wrong fields.
   */
  protected DialogKpmessageFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      TextInputLayout edMessage,
      GridLayout glPKS,
      SwitchCompat swIsKP1,
      SwitchCompat swIsKP2,
      SwitchCompat swIsKP3,
      SwitchCompat swIsKP4,
      SwitchCompat swIsKP5,
      SwitchCompat swIsKP6,
      SwitchCompat swIsKP7,
      SwitchCompat swIsKP8,
      TextView tvNoKitchenPrinters,
      TextView tvTitle) {
    // _localFieldCount goes unchanged to ViewDataBinding before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edMessage = edMessage;
    this.glPKS = glPKS;
    this.swIsKP1 = swIsKP1;
    this.swIsKP2 = swIsKP2;
    this.swIsKP3 = swIsKP3;
    this.swIsKP4 = swIsKP4;
    this.swIsKP5 = swIsKP5;
    this.swIsKP6 = swIsKP6;
    this.swIsKP7 = swIsKP7;
    this.swIsKP8 = swIsKP8;
    this.tvNoKitchenPrinters = tvNoKitchenPrinters;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogKpmessageFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKpmessageFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates against root, attaches only when attachToRoot is true, and returns
    // the binding typed to this class.
    return ViewDataBinding.<DialogKpmessageFormBinding>inflateInternal(inflater, R.layout.dialog_kpmessage_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKpmessageFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKpmessageFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the form is inflated detached; its root's layout_ attributes apply only once
    // it is added to a parent.
    return ViewDataBinding.<DialogKpmessageFormBinding>inflateInternal(inflater, R.layout.dialog_kpmessage_form, null, false, component);
  }

  public static DialogKpmessageFormBinding bind(@NonNull View view) {
    // The view must have been inflated from dialog_kpmessage_form for a binding of this type to
    // result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKpmessageFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.dialog_kpmessage_form selecting this class's concrete subclass.
    return (DialogKpmessageFormBinding)bind(component, view, R.layout.dialog_kpmessage_form);
  }
}
