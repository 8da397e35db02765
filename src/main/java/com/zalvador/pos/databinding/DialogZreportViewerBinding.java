/*
 * Exposes the Z report viewer dialog's WebView and its print and close buttons as fixed fields.
 * Static inflate overloads create the tree for this layout through
 * ViewDataBinding.inflateInternal, while bind wraps an already inflated root. Overloads without a
 * component use DataBindingUtil's default component, and the concrete subclass supplies the views.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_zreport_viewer; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogZreportViewerBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btPrint;

  @NonNull
  public final WebView tvContent;

  /**
   * Stores views the subclass found. tvContent is a WebView despite its prefix, so callers treat
   * it as one.
   */
  protected DialogZreportViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose,
      Button btPrint,
      WebView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.btPrint = btPrint;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogZreportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so all inflate paths agree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogZreportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. With false, root only provides layout
    // parameters.
    return ViewDataBinding.<DialogZreportViewerBinding>inflateInternal(inflater, R.layout.dialog_zreport_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogZreportViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogZreportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, returning a detached view for the dialog.
    return ViewDataBinding.<DialogZreportViewerBinding>inflateInternal(inflater, R.layout.dialog_zreport_viewer, null, false, component);
  }

  public static DialogZreportViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogZreportViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout id.
    return (DialogZreportViewerBinding)bind(component, view, R.layout.dialog_zreport_viewer);
  }
}
