/*
 * Gives typed access to the three views of the list_branch_row layout. The binding is built either
 * by inflating that layout or by wrapping a view already inflated from it. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and forward to the ones that
 * take it. Those pass R.layout.list_branch_row to ViewDataBinding, and the library creates the
 * concrete subclass that calls the protected constructor.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class ListBranchRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final TextView tvCurrentBranchHint;

  @NonNull
  public final TextView tvName;

  /**
   * Only reached through a subclass. The view fields are final, so a binding stays tied to the one
   * row it was built over.
   */
  protected ListBranchRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteAction, TextView tvCurrentBranchHint, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAction = deleteAction;
    this.tvCurrentBranchHint = tvCurrentBranchHint;
    this.tvName = tvName;
  }

  @NonNull
  public static ListBranchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the new row is added to parent. With false, parent still supplies
    // layout parameters but the row comes back detached.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBranchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListBranchRowBinding>inflateInternal(inflater, R.layout.list_branch_row, parent, attachToParent, component);
  }

  @NonNull
  public static ListBranchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBranchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListBranchRowBinding>inflateInternal(inflater, R.layout.list_branch_row, null, false, component);
  }

  @NonNull
  public static ListBranchRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListBranchRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the library builds over view, so view should come
    // from list_branch_row. The cast narrows the base type that bind returns.
    return (ListBranchRowBinding)bind(component, view, R.layout.list_branch_row);
  }
}
