/*
 * Gives typed access to the views of the dialog_pora layout: fourteen buttons, ten of them named
 * for the digits zero to nine, plus a TextInputLayout and the root LinearLayout. Like the other
 * bindings here, every inflate and bind overload delegates to ViewDataBinding with layout
 * dialog_pora, filling in DataBindingUtil's default component where none is given. The views found
 * are handed to the constructor and kept in final fields. No keypad behaviour lives here. None of
 * the buttons has a listener set, so putting digits into edNumber is up to the code that holds the
 * binding.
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

public abstract class DialogPoraBinding extends ViewDataBinding {
  @NonNull
  public final Button btBackSpace;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btDicemalPoint;

  @NonNull
  public final Button btEight;

  @NonNull
  public final Button btFive;

  @NonNull
  public final Button btFour;

  @NonNull
  public final Button btNine;

  @NonNull
  public final Button btOK;

  @NonNull
  public final Button btOne;

  @NonNull
  public final Button btSeven;

  @NonNull
  public final Button btSix;

  @NonNull
  public final Button btThree;

  @NonNull
  public final Button btTwo;

  @NonNull
  public final Button btZero;

  /**
   * edNumber is a TextInputLayout, so its text is reached through getEditText(), which the
   * Material library declares nullable.
   */
  @NonNull
  public final TextInputLayout edNumber;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The fourteen Buttons arrive by position only. Swapping two of them, say btOne and btTwo, in
   * the calling code still compiles, and each key's field would then hold the other key's view.
   */
  protected DialogPoraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBackSpace, Button btCancel, Button btDicemalPoint, Button btEight, Button btFive,
      Button btFour, Button btNine, Button btOK, Button btOne, Button btSeven, Button btSix,
      Button btThree, Button btTwo, Button btZero, TextInputLayout edNumber,
      LinearLayout rootLayout) {
    // The local field count goes straight to ViewDataBinding, which uses it to size its set of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btBackSpace = btBackSpace;
    this.btCancel = btCancel;
    this.btDicemalPoint = btDicemalPoint;
    this.btEight = btEight;
    this.btFive = btFive;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btOK = btOK;
    this.btOne = btOne;
    this.btSeven = btSeven;
    this.btSix = btSix;
    this.btThree = btThree;
    this.btTwo = btTwo;
    this.btZero = btZero;
    this.edNumber = edNumber;
    this.rootLayout = rootLayout;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout parameters, and getRoot() is still the layout's own top view.
   */
  @NonNull
  public static DialogPoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPoraBinding>inflateInternal(inflater, R.layout.dialog_pora, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so rootLayout has no container layout parameters until it is placed
    // in one.
    return ViewDataBinding.<DialogPoraBinding>inflateInternal(inflater, R.layout.dialog_pora, null, false, component);
  }

  /**
   * Meant for a view inflated from dialog_pora.
   */
  public static DialogPoraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPoraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout id is a DialogPoraBinding.
    return (DialogPoraBinding)bind(component, view, R.layout.dialog_pora);
  }
}
