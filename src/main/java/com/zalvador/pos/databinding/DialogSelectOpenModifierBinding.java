/*
 * Gives typed access to eight views of the dialog_select_open_modifier layout. These are the add
 * and cancel buttons, the edMessage text field, the llActions, llNewMessage and printersSection
 * containers, the swSaveForLater switch, and tvNewMessageTitle. Its field names match those in
 * DialogSelectKpmessageBinding, but it is a separate type without the printer switches, message
 * list or search field, so code written for one type cannot take the other. Instances come from
 * the static inflate and bind factories, each pinned to R.layout.dialog_select_open_modifier.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DialogSelectOpenModifierBinding extends ViewDataBinding {
  @NonNull
  public final Button btNewMessageAdd;

  @NonNull
  public final Button btNewMessageCancel;

  @NonNull
  public final TextInputLayout edMessage;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final RelativeLayout llNewMessage;

  @NonNull
  public final LinearLayout printersSection;

  @NonNull
  public final SwitchCompat swSaveForLater;

  @NonNull
  public final TextView tvNewMessageTitle;

  /**
   * Only stores the views. btNewMessageAdd and btNewMessageCancel share the Button type, so
   * swapping their arguments would compile but would cross the two buttons.
   */
  protected DialogSelectOpenModifierBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btNewMessageAdd, Button btNewMessageCancel,
      TextInputLayout edMessage, LinearLayout llActions, RelativeLayout llNewMessage,
      LinearLayout printersSection, SwitchCompat swSaveForLater, TextView tvNewMessageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNewMessageAdd = btNewMessageAdd;
    this.btNewMessageCancel = btNewMessageCancel;
    this.edMessage = edMessage;
    this.llActions = llActions;
    this.llNewMessage = llNewMessage;
    this.printersSection = printersSection;
    this.swSaveForLater = swSaveForLater;
    this.tvNewMessageTitle = tvNewMessageTitle;
  }

  /**
   * Inflates with the default component; root becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static DialogSelectOpenModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the default overloads delegate to.
   */
  @NonNull
  @Deprecated
  public static DialogSelectOpenModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectOpenModifierBinding>inflateInternal(inflater, R.layout.dialog_select_open_modifier, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and returns a detached root view.
   */
  @NonNull
  public static DialogSelectOpenModifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectOpenModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectOpenModifierBinding>inflateInternal(inflater, R.layout.dialog_select_open_modifier, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout rather than inflating a new one.
   */
  public static DialogSelectOpenModifierBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectOpenModifierBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogSelectOpenModifierBinding)bind(component, view, R.layout.dialog_select_open_modifier);
  }
}
