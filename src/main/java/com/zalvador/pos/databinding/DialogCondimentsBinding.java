/*
 * Exposes the views of the condiments dialog as final typed fields: the quantity controls, three
 * RecyclerViews, a ScrollView and the action buttons. Static factories either inflate
 * R.layout.dialog_condiments or bind to an already inflated view, and both routes end in
 * ViewDataBinding calls keyed by that layout id. Two concrete subclasses,
 * DialogCondimentsBindingImpl and DialogCondimentsBindingLandImpl, fill these fields through the
 * protected constructor. Callers therefore get the same fields whichever variant of the layout was
 * inflated. No data flows into the views from this class.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_condiments; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogCondimentsBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btDiscounts;

  @NonNull
  public final Button btFreeModifier;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ImageButton ibDecQuent;

  @NonNull
  public final ImageButton ibDeleteItem;

  @NonNull
  public final ImageButton ibIncQuent;

  @NonNull
  public final ImageButton ibShowInfo;

  /**
   * This list, rvDiscountItems and rvTransactionItem are separate RecyclerViews; each needs its
   * own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView rvCondiments;

  @NonNull
  public final RecyclerView rvDiscountItems;

  @NonNull
  public final RecyclerView rvTransactionItem;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCurrentQuent;

  /**
   * Both subclasses call this constructor, passing views in the alphabetical order of the fields
   * and 0 observable local fields.
   */
  protected DialogCondimentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btDiscounts,
      Button btFreeModifier,
      Button btSave,
      ImageButton ibDecQuent,
      ImageButton ibDeleteItem,
      ImageButton ibIncQuent,
      ImageButton ibShowInfo,
      RecyclerView rvCondiments,
      RecyclerView rvDiscountItems,
      RecyclerView rvTransactionItem,
      ScrollView scrollView,
      TextView tvCurrentQuent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btDiscounts = btDiscounts;
    this.btFreeModifier = btFreeModifier;
    this.btSave = btSave;
    this.ibDecQuent = ibDecQuent;
    this.ibDeleteItem = ibDeleteItem;
    this.ibIncQuent = ibIncQuent;
    this.ibShowInfo = ibShowInfo;
    this.rvCondiments = rvCondiments;
    this.rvDiscountItems = rvDiscountItems;
    this.rvTransactionItem = rvTransactionItem;
    this.scrollView = scrollView;
    this.tvCurrentQuent = tvCurrentQuent;
  }

  /**
   * Inflates into an optional parent. With attachToRoot false the parent only supplies layout
   * params; with true the inflated root is also added to it.
   */
  @NonNull
  public static DialogCondimentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overloads pass a caller-chosen binding component. The plain overloads substitute
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static DialogCondimentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCondimentsBinding>inflateInternal(inflater, R.layout.dialog_condiments, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the root has no container layout params until a
   * caller adds it.
   */
  @NonNull
  public static DialogCondimentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCondimentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCondimentsBinding>inflateInternal(inflater, R.layout.dialog_condiments, null, false, component);
  }

  /**
   * Attaches to a view already inflated from dialog_condiments; the cast to
   * DialogCondimentsBinding holds for either subclass.
   */
  public static DialogCondimentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCondimentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCondimentsBinding)bind(component, view, R.layout.dialog_condiments);
  }
}
