/*
 * Exposes the report viewer dialog's navigation buttons, date field, toolbars and web views as
 * typed fields, either inflated from R.layout.dialog_ejreport_viewer or bound to an existing tree.
 * The layout comes in two shapes. The default implementation fills tbContent and tvContent and
 * passes null for the numbered ones. The landscape implementation fills tbContent1 to tbContent3
 * and tvContent1 to tvContent3 and passes null for the unnumbered pair. Callers that reach these
 * fields need to handle null for whichever set the current layout lacks.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_ejreport_viewer; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogEjreportViewerBinding extends ViewDataBinding {
  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btPrevious;

  @NonNull
  public final Button btSend;

  @NonNull
  public final TextInputLayout edDate;

  /**
   * Filled only by the default layout; null in landscape.
   */
  @NonNull
  public final MaterialToolbar tbContent;

  /**
   * Set only by the landscape layout, together with tbContent2 and tbContent3; null in the default
   * layout.
   */
  @NonNull
  public final MaterialToolbar tbContent1;

  @NonNull
  public final MaterialToolbar tbContent2;

  @NonNull
  public final MaterialToolbar tbContent3;

  /**
   * Typed as a WebView and filled only by the default layout.
   */
  @NonNull
  public final WebView tvContent;

  /**
   * Landscape only, like tvContent2 and tvContent3.
   */
  @NonNull
  public final WebView tvContent1;

  @NonNull
  public final WebView tvContent2;

  @NonNull
  public final WebView tvContent3;

  /**
   * Stores every argument as given, including the nulls for views the chosen layout does not have.
   */
  protected DialogEjreportViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btClose,
      Button btNext,
      Button btPrevious,
      Button btSend,
      TextInputLayout edDate,
      MaterialToolbar tbContent,
      MaterialToolbar tbContent1,
      MaterialToolbar tbContent2,
      MaterialToolbar tbContent3,
      WebView tvContent,
      WebView tvContent1,
      WebView tvContent2,
      WebView tvContent3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.btNext = btNext;
    this.btPrevious = btPrevious;
    this.btSend = btSend;
    this.edDate = edDate;
    this.tbContent = tbContent;
    this.tbContent1 = tbContent1;
    this.tbContent2 = tbContent2;
    this.tbContent3 = tbContent3;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
  }

  @NonNull
  public static DialogEjreportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEjreportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEjreportViewerBinding>inflateInternal(inflater, R.layout.dialog_ejreport_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEjreportViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEjreportViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEjreportViewerBinding>inflateInternal(inflater, R.layout.dialog_ejreport_viewer, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.dialog_ejreport_viewer, using the default
   * component, and casts the result.
   */
  public static DialogEjreportViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEjreportViewerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEjreportViewerBinding)bind(component, view, R.layout.dialog_ejreport_viewer);
  }
}
