/*
 * Exposes the tip dialog's views as public final fields. These are a title and original amount, a
 * keypad of digit, decimal-point and clear buttons with the EditText edSideNum, and four
 * MaterialCardView tip cards each paired with an amount TextView. A total and cancel,
 * custom-percentage and pay buttons complete the set. The protected constructor sets every field
 * once; DialogSelectTipBindingImpl calls it after locating the views. Callers get an instance from
 * the static inflate overloads, which build the tree from R.layout.dialog_select_tip, or from
 * bind, which wraps a tree already built from that layout.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_select_tip; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogSelectTipBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btCustomPercentage;

  @NonNull
  public final Button btPay;

  @NonNull
  public final Button btSideNum0;

  @NonNull
  public final Button btSideNum1;

  @NonNull
  public final Button btSideNum2;

  @NonNull
  public final Button btSideNum3;

  @NonNull
  public final Button btSideNum4;

  @NonNull
  public final Button btSideNum5;

  @NonNull
  public final Button btSideNum6;

  @NonNull
  public final Button btSideNum7;

  @NonNull
  public final Button btSideNum8;

  @NonNull
  public final Button btSideNum9;

  @NonNull
  public final Button btSideNumClear;

  @NonNull
  public final Button btSideNumDecimalPoint;

  @NonNull
  public final MaterialCardView cvTip10;

  @NonNull
  public final MaterialCardView cvTip15;

  @NonNull
  public final MaterialCardView cvTip20;

  /**
   * Fields are sorted by name as strings, so cvTip5 follows cvTip20. The constructor takes its
   * views in this same order.
   */
  @NonNull
  public final MaterialCardView cvTip5;

  @NonNull
  public final EditText edSideNum;

  @NonNull
  public final GridLayout gvTip;

  @NonNull
  public final LinearLayout llNumSide;

  @NonNull
  public final TextView tvOriginalAmount;

  @NonNull
  public final TextView tvTip10Amount;

  @NonNull
  public final TextView tvTip15Amount;

  @NonNull
  public final TextView tvTip20Amount;

  @NonNull
  public final TextView tvTip5Amount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass passes
   * 0 because nothing is bound. Many arguments share the Button type, so swapping two would still
   * compile and would quietly wire the wrong view to a field.
   */
  protected DialogSelectTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btCustomPercentage,
      Button btPay,
      Button btSideNum0,
      Button btSideNum1,
      Button btSideNum2,
      Button btSideNum3,
      Button btSideNum4,
      Button btSideNum5,
      Button btSideNum6,
      Button btSideNum7,
      Button btSideNum8,
      Button btSideNum9,
      Button btSideNumClear,
      Button btSideNumDecimalPoint,
      MaterialCardView cvTip10,
      MaterialCardView cvTip15,
      MaterialCardView cvTip20,
      MaterialCardView cvTip5,
      EditText edSideNum,
      GridLayout gvTip,
      LinearLayout llNumSide,
      TextView tvOriginalAmount,
      TextView tvTip10Amount,
      TextView tvTip15Amount,
      TextView tvTip20Amount,
      TextView tvTip5Amount,
      TextView tvTitle,
      TextView tvTotalAmount) {
    // The base constructor must run before the final fields are assigned. The fields are never
    // reassigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btCustomPercentage = btCustomPercentage;
    this.btPay = btPay;
    this.btSideNum0 = btSideNum0;
    this.btSideNum1 = btSideNum1;
    this.btSideNum2 = btSideNum2;
    this.btSideNum3 = btSideNum3;
    this.btSideNum4 = btSideNum4;
    this.btSideNum5 = btSideNum5;
    this.btSideNum6 = btSideNum6;
    this.btSideNum7 = btSideNum7;
    this.btSideNum8 = btSideNum8;
    this.btSideNum9 = btSideNum9;
    this.btSideNumClear = btSideNumClear;
    this.btSideNumDecimalPoint = btSideNumDecimalPoint;
    this.cvTip10 = cvTip10;
    this.cvTip15 = cvTip15;
    this.cvTip20 = cvTip20;
    this.cvTip5 = cvTip5;
    this.edSideNum = edSideNum;
    this.gvTip = gvTip;
    this.llNumSide = llNumSide;
    this.tvOriginalAmount = tvOriginalAmount;
    this.tvTip10Amount = tvTip10Amount;
    this.tvTip15Amount = tvTip15Amount;
    this.tvTip20Amount = tvTip20Amount;
    this.tvTip5Amount = tvTip5Amount;
    this.tvTitle = tvTitle;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot true the new tree is added
   * to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static DialogSelectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_select_tip and returns the binding the library creates for
    // that layout, typed as this class.
    return ViewDataBinding.<DialogSelectTipBinding>inflateInternal(inflater, R.layout.dialog_select_tip, root, attachToRoot, component);
  }

  /**
   * Shortcut for a tree with no parent, passing the default component along.
   */
  @NonNull
  public static DialogSelectTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, and its XML layout
    // attributes are not turned into LayoutParams.
    return ViewDataBinding.<DialogSelectTipBinding>inflateInternal(inflater, R.layout.dialog_select_tip, null, false, component);
  }

  /**
   * Does not inflate. It wraps views already inflated from this layout, and if the view already
   * has a binding the library returns that one rather than building a second.
   */
  public static DialogSelectTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.dialog_select_tip extending this
    // class.
    return (DialogSelectTipBinding)bind(component, view, R.layout.dialog_select_tip);
  }
}
