/*
 * Exposes the two text views and the close button of the transaction receipt dialog as fixed
 * fields. It provides static factories that inflate the layout or wrap an already inflated root.
 * All inflate paths reach ViewDataBinding.inflateInternal with this layout's id, and the concrete
 * subclass fills the fields. Overloads without a component fall back to DataBindingUtil's default
 * component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_transaction_receipt; the layout declares
 * no binding variables, so the class only exposes views.
 */
public abstract class DialogTransactionReceiptBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvReceiptNumber;

  @NonNull
  public final Button btClose;

  /**
   * Called only by the subclass after it has found and cast each view. The references are final
   * and never change afterwards.
   */
  protected DialogTransactionReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTotalAmount, TextView tvReceiptNumber, Button btClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTotalAmount = tvTotalAmount;
    this.tvReceiptNumber = tvReceiptNumber;
    this.btClose = btClose;
  }

  @NonNull
  public static DialogTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so every inflate path behaves the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root. False with a non-null root borrows only root's
    // layout parameters.
    return ViewDataBinding.<DialogTransactionReceiptBinding>inflateInternal(inflater, R.layout.dialog_transaction_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, giving a standalone view for a dialog's content.
    return ViewDataBinding.<DialogTransactionReceiptBinding>inflateInternal(inflater, R.layout.dialog_transaction_receipt, null, false, component);
  }

  public static DialogTransactionReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransactionReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (DialogTransactionReceiptBinding)bind(component, view, R.layout.dialog_transaction_receipt);
  }
}
