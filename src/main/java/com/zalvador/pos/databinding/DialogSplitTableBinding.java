/*
 * Holds the eleven views of the split-table dialog. These are two item RecyclerViews, each with a
 * title TextView and a move-all button, one side named for the destination, plus buttons to change
 * the destination table, cancel, pay and save on the table, and the root LinearLayout. The
 * protected constructor fixes every reference. Instances come from the static inflate overloads on
 * R.layout.dialog_split_table, or from bind on a tree already inflated from it.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_split_table; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogSplitTableBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btChangeDestinationTable;

  @NonNull
  public final Button btDestinationTransactionItemMoveAll;

  @NonNull
  public final Button btPay;

  @NonNull
  public final Button btSaveOnTable;

  @NonNull
  public final Button btTransactionItemMoveAll;

  /**
   * rootLayout is the top view of the layout. It is the same view getRoot returns, exposed with
   * its concrete type.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvDestinationTransactionItem;

  @NonNull
  public final RecyclerView rvTransactionItem;

  @NonNull
  public final TextView tvDestinationTransactionTitle;

  @NonNull
  public final TextView tvTransactionTitle;

  /**
   * Argument order is the alphabetical order of the field names. The subclass must pass views in
   * exactly this order, because six parameters share the Button type and a swap would still
   * compile.
   */
  protected DialogSplitTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btChangeDestinationTable,
      Button btDestinationTransactionItemMoveAll,
      Button btPay,
      Button btSaveOnTable,
      Button btTransactionItemMoveAll,
      LinearLayout rootLayout,
      RecyclerView rvDestinationTransactionItem,
      RecyclerView rvTransactionItem,
      TextView tvDestinationTransactionTitle,
      TextView tvTransactionTitle) {
    // The base constructor runs first; the final fields are assigned right after and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btChangeDestinationTable = btChangeDestinationTable;
    this.btDestinationTransactionItemMoveAll = btDestinationTransactionItemMoveAll;
    this.btPay = btPay;
    this.btSaveOnTable = btSaveOnTable;
    this.btTransactionItemMoveAll = btTransactionItemMoveAll;
    this.rootLayout = rootLayout;
    this.rvDestinationTransactionItem = rvDestinationTransactionItem;
    this.rvTransactionItem = rvTransactionItem;
    this.tvDestinationTransactionTitle = tvDestinationTransactionTitle;
    this.tvTransactionTitle = tvTransactionTitle;
  }

  @NonNull
  public static DialogSplitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSplitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_split_table and returns the binding the library builds for
    // it, typed as this class.
    return ViewDataBinding.<DialogSplitTableBinding>inflateInternal(inflater, R.layout.dialog_split_table, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSplitTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSplitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached root whose XML layout attributes are not
    // applied.
    return ViewDataBinding.<DialogSplitTableBinding>inflateInternal(inflater, R.layout.dialog_split_table, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout; if the view already carries a binding, that one
   * is returned.
   */
  public static DialogSplitTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSplitTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for this layout extends this class.
    return (DialogSplitTableBinding)bind(component, view, R.layout.dialog_split_table);
  }
}
