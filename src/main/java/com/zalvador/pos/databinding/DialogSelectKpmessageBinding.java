/*
 * Gives typed access to the 25 views of the dialog_select_kpmessage layout. These are four
 * buttons, the edMessage and edSearch TextInputLayouts, the rvMessages RecyclerView, the glPKS
 * GridLayout, the eight switches swIsKP1 to swIsKP8 plus swSaveForLater, four title texts, and the
 * containers llActions, llNewMessage, llSelectMessage and printersSection. Instances come only
 * from the static inflate and bind factories, which tie the binding to
 * R.layout.dialog_select_kpmessage. Each field is final and set once, so callers show, hide or
 * read views through these references.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class DialogSelectKpmessageBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btCustomMessage;

  @NonNull
  public final Button btNewMessageAdd;

  @NonNull
  public final Button btNewMessageCancel;

  @NonNull
  public final TextInputLayout edMessage;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final GridLayout glPKS;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final RelativeLayout llNewMessage;

  @NonNull
  public final RelativeLayout llSelectMessage;

  @NonNull
  public final LinearLayout printersSection;

  @NonNull
  public final RecyclerView rvMessages;

  /**
   * The eight swIsKP switches are separate fields with no array or list over them, so code that
   * treats them as a group has to name each one itself.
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
  public final SwitchCompat swSaveForLater;

  @NonNull
  public final TextView tvNewMessageTitle;

  @NonNull
  public final MaterialTextView tvNoKitchenPrinters;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitlePrinters;

  /**
   * Parameter order must match the order in which the subclass passes its arguments. Several
   * neighbours share a type (four Buttons, nine SwitchCompat), so a swap would still compile but
   * would cross-wire those views.
   */
  protected DialogSelectKpmessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel, Button btCustomMessage, Button btNewMessageAdd, Button btNewMessageCancel,
      TextInputLayout edMessage, TextInputLayout edSearch, GridLayout glPKS,
      LinearLayout llActions, RelativeLayout llNewMessage, RelativeLayout llSelectMessage,
      LinearLayout printersSection, RecyclerView rvMessages, SwitchCompat swIsKP1,
      SwitchCompat swIsKP2, SwitchCompat swIsKP3, SwitchCompat swIsKP4, SwitchCompat swIsKP5,
      SwitchCompat swIsKP6, SwitchCompat swIsKP7, SwitchCompat swIsKP8, SwitchCompat swSaveForLater,
      TextView tvNewMessageTitle, MaterialTextView tvNoKitchenPrinters, TextView tvTitle,
      MaterialTextView tvTitlePrinters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btCustomMessage = btCustomMessage;
    this.btNewMessageAdd = btNewMessageAdd;
    this.btNewMessageCancel = btNewMessageCancel;
    this.edMessage = edMessage;
    this.edSearch = edSearch;
    this.glPKS = glPKS;
    this.llActions = llActions;
    this.llNewMessage = llNewMessage;
    this.llSelectMessage = llSelectMessage;
    this.printersSection = printersSection;
    this.rvMessages = rvMessages;
    this.swIsKP1 = swIsKP1;
    this.swIsKP2 = swIsKP2;
    this.swIsKP3 = swIsKP3;
    this.swIsKP4 = swIsKP4;
    this.swIsKP5 = swIsKP5;
    this.swIsKP6 = swIsKP6;
    this.swIsKP7 = swIsKP7;
    this.swIsKP8 = swIsKP8;
    this.swSaveForLater = swSaveForLater;
    this.tvNewMessageTitle = tvNewMessageTitle;
    this.tvNoKitchenPrinters = tvNoKitchenPrinters;
    this.tvTitle = tvTitle;
    this.tvTitlePrinters = tvTitlePrinters;
  }

  /**
   * Inflates with the default component; attachToRoot decides whether root becomes the parent or
   * only supplies layout params.
   */
  @NonNull
  public static DialogSelectKpmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form; the non-deprecated overloads delegate here with
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static DialogSelectKpmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectKpmessageBinding>inflateInternal(inflater, R.layout.dialog_select_kpmessage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and returns a detached root view.
   */
  @NonNull
  public static DialogSelectKpmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectKpmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectKpmessageBinding>inflateInternal(inflater, R.layout.dialog_select_kpmessage, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  public static DialogSelectKpmessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectKpmessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogSelectKpmessageBinding)bind(component, view, R.layout.dialog_select_kpmessage);
  }
}
