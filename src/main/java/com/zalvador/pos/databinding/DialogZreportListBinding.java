/*
 * Exposes the Z report list dialog's RecyclerView and close button as fixed fields. Static inflate
 * overloads build the view tree for this layout through ViewDataBinding.inflateInternal, and bind
 * wraps an existing root. The concrete subclass provides the views, and overloads without a
 * component use DataBindingUtil's default component.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_zreport_list; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogZreportListBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  @NonNull
  public final RecyclerView rvZReportHeader;

  /**
   * Assigned once from views the subclass located. They stay fixed for the binding's life.
   */
  protected DialogZreportListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose,
      RecyclerView rvZReportHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.rvZReportHeader = rvZReportHeader;
  }

  @NonNull
  public static DialogZreportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogZreportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root receives the tree only when attachToRoot is true. Otherwise it supplies just layout
    // parameters.
    return ViewDataBinding.<DialogZreportListBinding>inflateInternal(inflater, R.layout.dialog_zreport_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogZreportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogZreportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view with no parent layout parameters.
    return ViewDataBinding.<DialogZreportListBinding>inflateInternal(inflater, R.layout.dialog_zreport_list, null, false, component);
  }

  public static DialogZreportListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogZreportListBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from this layout id, which the cast assumes.
    return (DialogZreportListBinding)bind(component, view, R.layout.dialog_zreport_list);
  }
}
