/*
 * Gives typed access to five views of the dialog_select_table layout: the btCancel and btNewTable
 * buttons, the rootLayout LinearLayout, the rvTableItems RecyclerView, and the tvDialogTitle
 * TextView. Callers get an instance only from the static inflate and bind factories. These tie the
 * result to R.layout.dialog_select_table and return the subclass the binding framework has
 * registered for it, and that subclass fills these final fields once.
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

public abstract class DialogSelectTableBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btNewTable;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvTableItems;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Only stores the views. btCancel and btNewTable share the Button type, so they must be passed
   * in the declared order.
   */
  protected DialogSelectTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel, Button btNewTable, LinearLayout rootLayout, RecyclerView rvTableItems,
      TextView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btNewTable = btNewTable;
    this.rootLayout = rootLayout;
    this.rvTableItems = rvTableItems;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Inflates with the default component; attachToRoot chooses whether root becomes the parent or
   * only supplies layout params.
   */
  @NonNull
  public static DialogSelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that the default overloads delegate to.
   */
  @NonNull
  @Deprecated
  public static DialogSelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTableBinding>inflateInternal(inflater, R.layout.dialog_select_table, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and returns a detached root view.
   */
  @NonNull
  public static DialogSelectTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTableBinding>inflateInternal(inflater, R.layout.dialog_select_table, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_select_table instead of inflating it again.
   */
  public static DialogSelectTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTableBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectTableBinding)bind(component, view, R.layout.dialog_select_table);
  }
}
