/*
 * Binds the four text views of a Z-report list row: the created text, the refund total, the sales
 * total and the Z count. The inflate overloads create R.layout.zreport_list_row through
 * ViewDataBinding.inflateInternal, with or without a parent. The bind overloads wrap a row that is
 * already inflated. The overloads with no component forward DataBindingUtil's default component to
 * the @Deprecated variants.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;

public abstract class ZreportListRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvTotalRefund;

  @NonNull
  public final TextView tvTotalSales;

  @NonNull
  public final TextView tvZCount;

  /**
   * The four text views come from the subclass that read them out of the inflated tree. They are
   * stored once and never reassigned.
   */
  protected ZreportListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCreated, TextView tvTotalRefund, TextView tvTotalSales, TextView tvZCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreated = tvCreated;
    this.tvTotalRefund = tvTotalRefund;
    this.tvTotalSales = tvTotalSales;
    this.tvZCount = tvZCount;
  }

  /**
   * Delegates with the default component. root may be null, and attachToRoot chooses whether the
   * row is added to it.
   */
  @NonNull
  public static ZreportListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZreportListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.zreport_list_row is the only layout this class inflates.
    return ViewDataBinding.<ZreportListRowBinding>inflateInternal(inflater, R.layout.zreport_list_row, root, attachToRoot, component);
  }

  @NonNull
  public static ZreportListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row, for callers that attach it themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZreportListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's layout params from XML are not applied until it is attached.
    return ViewDataBinding.<ZreportListRowBinding>inflateInternal(inflater, R.layout.zreport_list_row, null, false, component);
  }

  @NonNull
  public static ZreportListRowBinding bind(@NonNull View view) {
    // Wraps an existing Z-report row view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZreportListRowBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a zreport_list_row layout. Otherwise bind does not return this type
    // and the cast fails.
    return (ZreportListRowBinding)bind(component, view, R.layout.zreport_list_row);
  }
}
