/*
 * Exposes the views of dialog_refund as final fields, set once by the protected constructor from a
 * subclass that has located them. The inflate overloads build a new view tree for that layout. The
 * bind overloads wrap a view tree that already exists. Each overload without a component forwards
 * DataBindingUtil's default component to its deprecated counterpart, which calls ViewDataBinding
 * with R.layout.dialog_refund.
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
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_refund; the layout declares no binding
 * variables, so the class only exposes views.
 */
public abstract class DialogRefundBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btRefund;

  /**
   * Nothing here gives the two RecyclerViews an adapter or a layout manager. Code using the
   * binding must attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView rvDestinationTransactionItem;

  @NonNull
  public final RecyclerView rvTransactionItem;

  @NonNull
  public final TextView tvDestinationTransactionTitle;

  @NonNull
  public final TextView tvRefundTotalAmount;

  /**
   * Views arrive positionally and are assigned once. Both refund implementations pass them in this
   * exact order, so reordering these parameters requires updating their argument lists too.
   */
  protected DialogRefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btRefund,
      RecyclerView rvDestinationTransactionItem,
      RecyclerView rvTransactionItem,
      TextView tvDestinationTransactionTitle,
      TextView tvRefundTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btRefund = btRefund;
    this.rvDestinationTransactionItem = rvDestinationTransactionItem;
    this.rvTransactionItem = rvTransactionItem;
    this.tvDestinationTransactionTitle = tvDestinationTransactionTitle;
    this.tvRefundTotalAmount = tvRefundTotalAmount;
  }

  @NonNull
  public static DialogRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. attachToRoot
    // decides whether the new tree is added to root.
    return ViewDataBinding.<DialogRefundBinding>inflateInternal(inflater, R.layout.dialog_refund, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with no attach means the top element's XML layout params are not
    // applied by the inflater.
    return ViewDataBinding.<DialogRefundBinding>inflateInternal(inflater, R.layout.dialog_refund, null, false, component);
  }

  public static DialogRefundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRefundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view came from dialog_refund. bind looks up the binding for that
    // layout id on the view.
    return (DialogRefundBinding)bind(component, view, R.layout.dialog_refund);
  }
}
