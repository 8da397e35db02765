/*
 * Exposes the dialog_pbpad views as public final fields: the buttons btZero to btNine,
 * btBackSpace, btScanQR, btABC, btDone and btCancel, plus edTableNumber and tvTitle. Static
 * factories inflate or bind R.layout.dialog_pbpad through ViewDataBinding, and the concrete
 * subclass locates each view and hands it in through the protected constructor. The overloads
 * without a component delegate to the deprecated ones with DataBindingUtil.getDefaultComponent(),
 * so both paths inflate the same layout.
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
 * Holds typed references to the views of R.layout.dialog_pbpad; the layout declares no binding
 * variables, so the class only exposes views.
 */
public abstract class DialogPbpadBinding extends ViewDataBinding {
  @NonNull
  public final Button btABC;

  @NonNull
  public final Button btBackSpace;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btDone;

  @NonNull
  public final Button btEight;

  @NonNull
  public final Button btFive;

  @NonNull
  public final Button btFour;

  @NonNull
  public final Button btNine;

  @NonNull
  public final Button btOne;

  @NonNull
  public final Button btScanQR;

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

  @NonNull
  public final TextInputLayout edTableNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Seventeen view parameters in alphabetical field order. The subclass must pass them in exactly
   * this order: fifteen of them share the Button type, so a swap still compiles but wires the
   * wrong view.
   */
  protected DialogPbpadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btABC,
      Button btBackSpace,
      Button btCancel,
      Button btDone,
      Button btEight,
      Button btFive,
      Button btFour,
      Button btNine,
      Button btOne,
      Button btScanQR,
      Button btSeven,
      Button btSix,
      Button btThree,
      Button btTwo,
      Button btZero,
      TextInputLayout edTableNumber,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btABC = btABC;
    this.btBackSpace = btBackSpace;
    this.btCancel = btCancel;
    this.btDone = btDone;
    this.btEight = btEight;
    this.btFive = btFive;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btOne = btOne;
    this.btScanQR = btScanQR;
    this.btSeven = btSeven;
    this.btSix = btSix;
    this.btThree = btThree;
    this.btTwo = btTwo;
    this.btZero = btZero;
    this.edTableNumber = edTableNumber;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPbpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPbpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root is used only for
    // layout parameters.
    return ViewDataBinding.<DialogPbpadBinding>inflateInternal(inflater, R.layout.dialog_pbpad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPbpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPbpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout detached, with no parent view.
    return ViewDataBinding.<DialogPbpadBinding>inflateInternal(inflater, R.layout.dialog_pbpad, null, false, component);
  }

  public static DialogPbpadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPbpadBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated dialog_pbpad view; the cast assumes that layout.
    return (DialogPbpadBinding)bind(component, view, R.layout.dialog_pbpad);
  }
}
