/*
 * Declares the typed view references for the tables dialog and the static entry points that
 * produce them. The inflate overloads inflate R.layout.dialog_tables, and the bind overloads wrap
 * a view already inflated from it; each returns a concrete subclass through ViewDataBinding.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overload that takes one.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;

public abstract class DialogTablesBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btNewTable;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvTableItems;

  /**
   * Stores the views a subclass has already found. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected DialogTablesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose, Button btNewTable, LinearLayout rootLayout, RecyclerView rvTableItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.btNewTable = btNewTable;
    this.rootLayout = rootLayout;
    this.rvTableItems = rvTableItems;
  }

  @NonNull
  public static DialogTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTablesBinding>inflateInternal(inflater, R.layout.dialog_tables, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned binding's root is not added to any
    // view group.
    return ViewDataBinding.<DialogTablesBinding>inflateInternal(inflater, R.layout.dialog_tables, null, false, component);
  }

  @NonNull
  public static DialogTablesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTablesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the given layout id, hence the cast.
    return (DialogTablesBinding)bind(component, view, R.layout.dialog_tables);
  }
}
