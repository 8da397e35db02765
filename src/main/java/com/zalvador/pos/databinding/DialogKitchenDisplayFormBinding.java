/*
 * Holds typed references to the 21 views of the dialog_kitchen_display_form layout: three buttons,
 * two card views, two text-input layouts, two grid layouts, the root RelativeLayout, nine switches
 * and two text views. Each static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.dialog_kitchen_display_form. The overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() first. The protected constructor
 * receives the located views in a fixed order and stores each in a final field.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class DialogKitchenDisplayFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btScan;

  @NonNull
  public final CardView cvActive;

  @NonNull
  public final CardView cvHardwareGUID;

  /**
   * This is the TextInputLayout wrapper, not the text field. Entered text is reached through its
   * getEditText().
   */
  @NonNull
  public final TextInputLayout edHardwareGUID;

  /**
   * Also a TextInputLayout, so its text is read through getEditText().
   */
  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final GridLayout glExcludedRegisters;

  @NonNull
  public final GridLayout glPKS;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SwitchCompat swActive;

  /**
   * First of eight switches of the same type, swIsKP1 to swIsKP8. They are separate fields rather
   * than an array, so code that walks them must name each one.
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
  public final TextView tvExcludedRegisters;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Nine SwitchCompat parameters appear in a row, along with pairs of Buttons, CardViews,
   * TextInputLayouts and GridLayouts. A slip in argument order would compile and bind the wrong
   * view.
   */
  protected DialogKitchenDisplayFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCancel, Button btSave, Button btScan, CardView cvActive,
      CardView cvHardwareGUID, TextInputLayout edHardwareGUID, TextInputLayout edName,
      GridLayout glExcludedRegisters, GridLayout glPKS, RelativeLayout rootLayout,
      SwitchCompat swActive, SwitchCompat swIsKP1, SwitchCompat swIsKP2, SwitchCompat swIsKP3,
      SwitchCompat swIsKP4, SwitchCompat swIsKP5, SwitchCompat swIsKP6, SwitchCompat swIsKP7,
      SwitchCompat swIsKP8, TextView tvExcludedRegisters, MaterialTextView tvTitle) {
    // The super call must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.btScan = btScan;
    this.cvActive = cvActive;
    this.cvHardwareGUID = cvHardwareGUID;
    this.edHardwareGUID = edHardwareGUID;
    this.edName = edName;
    this.glExcludedRegisters = glExcludedRegisters;
    this.glPKS = glPKS;
    this.rootLayout = rootLayout;
    this.swActive = swActive;
    this.swIsKP1 = swIsKP1;
    this.swIsKP2 = swIsKP2;
    this.swIsKP3 = swIsKP3;
    this.swIsKP4 = swIsKP4;
    this.swIsKP5 = swIsKP5;
    this.swIsKP6 = swIsKP6;
    this.swIsKP7 = swIsKP7;
    this.swIsKP8 = swIsKP8;
    this.tvExcludedRegisters = tvExcludedRegisters;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogKitchenDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on. With attachToRoot false, the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKitchenDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument gives inflateInternal's result this binding type.
    return ViewDataBinding.<DialogKitchenDisplayFormBinding>inflateInternal(inflater, R.layout.dialog_kitchen_display_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKitchenDisplayFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload below, which inflates with a null parent and attachToRoot false, so the
    // caller must attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKitchenDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container at inflation
    // time.
    return ViewDataBinding.<DialogKitchenDisplayFormBinding>inflateInternal(inflater, R.layout.dialog_kitchen_display_form, null, false, component);
  }

  public static DialogKitchenDisplayFormBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  public static DialogKitchenDisplayFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves to the protected static ViewDataBinding.bind(Object, View, int), since no overload
    // here takes those argument types, and casts the result.
    return (DialogKitchenDisplayFormBinding)bind(component, view, R.layout.dialog_kitchen_display_form);
  }
}
