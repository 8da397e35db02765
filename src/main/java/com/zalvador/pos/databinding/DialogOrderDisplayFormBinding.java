/*
 * Gives typed, non-null access to the id-bearing views of the dialog_order_display_form layout: a
 * title, two text input layouts, two cards, a grid, seven SwitchCompat toggles, and scan, save and
 * cancel buttons. The constructor assigns each final field once from views that a subclass
 * supplies in parameter order. The static inflate and bind overloads pass
 * R.layout.dialog_order_display_form to ViewDataBinding, and the overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Callers hold this abstract type; DialogOrderDisplayFormBindingImpl supplies the views.
 */
public abstract class DialogOrderDisplayFormBinding extends ViewDataBinding {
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

  @NonNull
  public final TextInputLayout edHardwareGUID;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final GridLayout glOrderTypes;

  /**
   * rootLayout is the top of the layout, passed as bindings[0] by the subclass.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SwitchCompat swActive;

  /**
   * The six swHide switches are distinct fields of one type, so mixing up their order in the
   * constructor call would still compile.
   */
  @NonNull
  public final SwitchCompat swHideDelivery;

  @NonNull
  public final SwitchCompat swHideDirectSell;

  @NonNull
  public final SwitchCompat swHideEatIn;

  @NonNull
  public final SwitchCompat swHidePickup;

  @NonNull
  public final SwitchCompat swHideTable;

  @NonNull
  public final SwitchCompat swHideTakeaway;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Parameters follow field name order, and DialogOrderDisplayFormBindingImpl must pass its views
   * in the same order.
   */
  protected DialogOrderDisplayFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCancel, Button btSave, Button btScan, CardView cvActive,
      CardView cvHardwareGUID, TextInputLayout edHardwareGUID, TextInputLayout edName,
      GridLayout glOrderTypes, RelativeLayout rootLayout, SwitchCompat swActive,
      SwitchCompat swHideDelivery, SwitchCompat swHideDirectSell, SwitchCompat swHideEatIn,
      SwitchCompat swHidePickup, SwitchCompat swHideTable, SwitchCompat swHideTakeaway,
      MaterialTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.btScan = btScan;
    this.cvActive = cvActive;
    this.cvHardwareGUID = cvHardwareGUID;
    this.edHardwareGUID = edHardwareGUID;
    this.edName = edName;
    this.glOrderTypes = glOrderTypes;
    this.rootLayout = rootLayout;
    this.swActive = swActive;
    this.swHideDelivery = swHideDelivery;
    this.swHideDirectSell = swHideDirectSell;
    this.swHideEatIn = swHideEatIn;
    this.swHidePickup = swHidePickup;
    this.swHideTable = swHideTable;
    this.swHideTakeaway = swHideTakeaway;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default component. With attachToRoot false, a non-null root only lends
   * layout parameters.
   */
  @NonNull
  public static DialogOrderDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrderDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderDisplayFormBinding>inflateInternal(inflater, R.layout.dialog_order_display_form, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static DialogOrderDisplayFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrderDisplayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOrderDisplayFormBinding>inflateInternal(inflater, R.layout.dialog_order_display_form, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static DialogOrderDisplayFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderDisplayFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogOrderDisplayFormBinding)bind(component, view, R.layout.dialog_order_display_form);
  }
}
