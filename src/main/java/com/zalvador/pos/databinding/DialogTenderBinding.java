/*
 * Declares typed references to the tender dialog's views and the static inflate and bind factories
 * that return them for R.layout.dialog_tender. The protected constructor takes every view as an
 * argument and assigns each to a public final field. A subclass must therefore supply all
 * thirty-nine views at once, and the fields never change afterwards. Overloads without a component
 * argument delegate to the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class DialogTenderBinding extends ViewDataBinding {
  /**
   * btClose is a FloatingActionButton rather than a plain Button, so it exposes FAB methods such
   * as show() and hide().
   */
  @NonNull
  public final FloatingActionButton btClose;

  @NonNull
  public final Button btDiscounts;

  @NonNull
  public final Button btPushPayment;

  /**
   * btSideNum is an ImageButton, unlike the Button fields btSideNum0 through btSideNum9,
   * btSideNumClear and btSideNumDecimalPoint. Code that treats the btSideNum family as one set has
   * to handle this type separately.
   */
  @NonNull
  public final ImageButton btSideNum;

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
  public final CardView cvTotals;

  /**
   * edSideNum is declared as TextView, so only TextView methods are reachable without a cast.
   */
  @NonNull
  public final TextView edSideNum;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * llMainTenderPart and llTopActions are RelativeLayouts, while the other ll fields are
   * LinearLayouts. Layout params set on their children must match the parent's type.
   */
  @NonNull
  public final RelativeLayout llMainTenderPart;

  @NonNull
  public final LinearLayout llNumSide;

  @NonNull
  public final RelativeLayout llTopActions;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Four RecyclerViews share this dialog; each needs its own adapter and layout manager, which
   * this class does not set.
   */
  @NonNull
  public final RecyclerView rvDiscountItems;

  @NonNull
  public final RecyclerView rvSecondDiscountItems;

  @NonNull
  public final RecyclerView rvTenderItems;

  @NonNull
  public final RecyclerView rvTransactionItem;

  /**
   * Caption and amount views come in pairs: tvRemaining with tvRemainingCaption, tvTotalAmount
   * with tvTotalAmountCaption, and the two discount pairs. tvDiffCaption and tvPayed have no
   * partner field.
   */
  @NonNull
  public final TextView tvDiffCaption;

  @NonNull
  public final TextView tvPayed;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvRemainingCaption;

  @NonNull
  public final TextView tvTotal2ndTransactionDiscountAmount;

  @NonNull
  public final TextView tvTotal2ndTransactionDiscountCaption;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalAmountCaption;

  @NonNull
  public final TextView tvTotalTransactionDiscountAmount;

  @NonNull
  public final TextView tvTotalTransactionDiscountCaption;

  @NonNull
  public final TextView tvTransactionTitle;

  /**
   * Parameters arrive in alphabetical field order, the same order as the declarations above, and
   * each is copied once into its final field. Passing two views of the same type in swapped
   * positions compiles silently and wires the wrong field.
   */
  protected DialogTenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btClose, Button btDiscounts, Button btPushPayment,
      ImageButton btSideNum, Button btSideNum0, Button btSideNum1, Button btSideNum2,
      Button btSideNum3, Button btSideNum4, Button btSideNum5, Button btSideNum6, Button btSideNum7,
      Button btSideNum8, Button btSideNum9, Button btSideNumClear, Button btSideNumDecimalPoint,
      CardView cvTotals, TextView edSideNum, LinearLayout llActions, LinearLayout llFooter,
      RelativeLayout llMainTenderPart, LinearLayout llNumSide, RelativeLayout llTopActions,
      LinearLayout rootLayout, RecyclerView rvDiscountItems, RecyclerView rvSecondDiscountItems,
      RecyclerView rvTenderItems, RecyclerView rvTransactionItem, TextView tvDiffCaption,
      TextView tvPayed, TextView tvRemaining, TextView tvRemainingCaption,
      TextView tvTotal2ndTransactionDiscountAmount, TextView tvTotal2ndTransactionDiscountCaption,
      TextView tvTotalAmount, TextView tvTotalAmountCaption,
      TextView tvTotalTransactionDiscountAmount, TextView tvTotalTransactionDiscountCaption,
      TextView tvTransactionTitle) {
    // The base class keeps the component and root and uses _localFieldCount to size its tracking
    // of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.btDiscounts = btDiscounts;
    this.btPushPayment = btPushPayment;
    this.btSideNum = btSideNum;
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
    this.cvTotals = cvTotals;
    this.edSideNum = edSideNum;
    this.llActions = llActions;
    this.llFooter = llFooter;
    this.llMainTenderPart = llMainTenderPart;
    this.llNumSide = llNumSide;
    this.llTopActions = llTopActions;
    this.rootLayout = rootLayout;
    this.rvDiscountItems = rvDiscountItems;
    this.rvSecondDiscountItems = rvSecondDiscountItems;
    this.rvTenderItems = rvTenderItems;
    this.rvTransactionItem = rvTransactionItem;
    this.tvDiffCaption = tvDiffCaption;
    this.tvPayed = tvPayed;
    this.tvRemaining = tvRemaining;
    this.tvRemainingCaption = tvRemainingCaption;
    this.tvTotal2ndTransactionDiscountAmount = tvTotal2ndTransactionDiscountAmount;
    this.tvTotal2ndTransactionDiscountCaption = tvTotal2ndTransactionDiscountCaption;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalAmountCaption = tvTotalAmountCaption;
    this.tvTotalTransactionDiscountAmount = tvTotalTransactionDiscountAmount;
    this.tvTotalTransactionDiscountCaption = tvTotalTransactionDiscountCaption;
    this.tvTransactionTitle = tvTransactionTitle;
  }

  @NonNull
  public static DialogTenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The layout takes root's layout params and is attached
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTenderBinding>inflateInternal(inflater, R.layout.dialog_tender, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attachToRoot give a detached root whose own layout params from the XML
    // are not applied.
    return ViewDataBinding.<DialogTenderBinding>inflateInternal(inflater, R.layout.dialog_tender, null, false, component);
  }

  @NonNull
  public static DialogTenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTenderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating. The base bind returns ViewDataBinding, which
    // the cast narrows to this class.
    return (DialogTenderBinding)bind(component, view, R.layout.dialog_tender);
  }
}
