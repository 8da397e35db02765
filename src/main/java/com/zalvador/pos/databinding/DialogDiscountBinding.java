/*
 * Gives callers typed access to the discount dialog's buttons, cards and lists. The static inflate
 * overloads create the view tree from R.layout.dialog_discount and return a binding, while bind
 * attaches one to a view that already exists. The concrete subclass finds each view and passes it
 * to the protected constructor, which stores it in a final field. The overloads that take no
 * component fall back to DataBindingUtil's default component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_discount; the layout declares no binding
 * variables, so the class only exposes views.
 */
public abstract class DialogDiscountBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final CardView cvItemDiscounts;

  @NonNull
  public final CardView cvSecondTransactionDiscounts;

  @NonNull
  public final CardView cvTransactionDiscounts;

  @NonNull
  public final RecyclerView rvItemDiscounts;

  @NonNull
  public final RecyclerView rvSecondDiscountItems;

  @NonNull
  public final RecyclerView rvTransactionDiscounts;

  /**
   * Views arrive already located; _localFieldCount is the number of observed fields the subclass
   * tracks, and the implementation shown passes 0.
   */
  protected DialogDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      CardView cvItemDiscounts,
      CardView cvSecondTransactionDiscounts,
      CardView cvTransactionDiscounts,
      RecyclerView rvItemDiscounts,
      RecyclerView rvSecondDiscountItems,
      RecyclerView rvTransactionDiscounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.cvItemDiscounts = cvItemDiscounts;
    this.cvSecondTransactionDiscounts = cvSecondTransactionDiscounts;
    this.cvTransactionDiscounts = cvTransactionDiscounts;
    this.rvItemDiscounts = rvItemDiscounts;
    this.rvSecondDiscountItems = rvSecondDiscountItems;
    this.rvTransactionDiscounts = rvTransactionDiscounts;
  }

  /**
   * Uses the default binding component; root and attachToRoot are passed through unchanged to the
   * layout inflation.
   */
  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDiscountBinding>inflateInternal(inflater, R.layout.dialog_discount, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDiscountBinding>inflateInternal(inflater, R.layout.dialog_discount, null, false, component);
  }

  /**
   * Binds an existing view that must have been inflated from R.layout.dialog_discount, and casts
   * the result to this type.
   */
  public static DialogDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDiscountBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDiscountBinding)bind(component, view, R.layout.dialog_discount);
  }
}
