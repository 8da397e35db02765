/*
 * Exposes the discount form dialog's text fields, radio buttons, title and buttons as typed final
 * fields. The static inflate methods create the tree from R.layout.dialog_discount_form, and bind
 * wraps a tree that already exists. In both cases the concrete subclass finds the views and passes
 * them to the protected constructor. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_discount_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogDiscountFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextInputLayout edFixedMax;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final RadioButton rbIs2ndTransaction;

  @NonNull
  public final RadioButton rbIsAmount;

  @NonNull
  public final RadioButton rbIsFixed;

  @NonNull
  public final RadioButton rbIsItem;

  @NonNull
  public final RadioButton rbIsOpen;

  @NonNull
  public final RadioButton rbIsPercentage;

  @NonNull
  public final RadioButton rbIsTransaction;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view argument is stored unchanged; the parameters are in alphabetical field order, and
   * the subclass must supply its views in that same order.
   */
  protected DialogDiscountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      TextInputLayout edFixedMax,
      TextInputLayout edName,
      RadioButton rbIs2ndTransaction,
      RadioButton rbIsAmount,
      RadioButton rbIsFixed,
      RadioButton rbIsItem,
      RadioButton rbIsOpen,
      RadioButton rbIsPercentage,
      RadioButton rbIsTransaction,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edFixedMax = edFixedMax;
    this.edName = edName;
    this.rbIs2ndTransaction = rbIs2ndTransaction;
    this.rbIsAmount = rbIsAmount;
    this.rbIsFixed = rbIsFixed;
    this.rbIsItem = rbIsItem;
    this.rbIsOpen = rbIsOpen;
    this.rbIsPercentage = rbIsPercentage;
    this.rbIsTransaction = rbIsTransaction;
    this.tvTitle = tvTitle;
  }

  /**
   * Default-component form of the inflate below; root and attachToRoot pass straight through.
   */
  @NonNull
  public static DialogDiscountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the binding component as a plain Object and hand it to
   * inflateInternal along with the layout id.
   */
  @NonNull
  @Deprecated
  public static DialogDiscountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDiscountFormBinding>inflateInternal(inflater, R.layout.dialog_discount_form, root, attachToRoot, component);
  }

  /**
   * Produces a detached tree with no parent, leaving it to the caller to attach the root view.
   */
  @NonNull
  public static DialogDiscountFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDiscountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDiscountFormBinding>inflateInternal(inflater, R.layout.dialog_discount_form, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from R.layout.dialog_discount_form and casts the
   * result.
   */
  public static DialogDiscountFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDiscountFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDiscountFormBinding)bind(component, view, R.layout.dialog_discount_form);
  }
}
