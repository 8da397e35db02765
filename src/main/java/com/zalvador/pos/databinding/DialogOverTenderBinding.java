/*
 * Exposes the dialog_over_tender views, three buttons and two text views, as public final fields
 * and provides static factories to inflate or bind that layout. All factories funnel into
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_over_tender. The concrete subclass
 * that the library creates supplies the views through the protected constructor.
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
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_over_tender; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogOverTenderBinding extends ViewDataBinding {
  @NonNull
  public final Button btCashback;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btTip;

  @NonNull
  public final TextView tvLineTitle;

  @NonNull
  public final TextView tvLineValue;

  /**
   * The views arrive already found and cast by the subclass; _localFieldCount goes straight to
   * ViewDataBinding, and each field is written once here.
   */
  protected DialogOverTenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCashback,
      Button btClose,
      Button btTip,
      TextView tvLineTitle,
      TextView tvLineValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCashback = btCashback;
    this.btClose = btClose;
    this.btTip = btTip;
    this.tvLineTitle = tvLineTitle;
    this.tvLineValue = tvLineValue;
  }

  @NonNull
  public static DialogOverTenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOverTenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOverTenderBinding>inflateInternal(inflater, R.layout.dialog_over_tender, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOverTenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOverTenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned binding's root is detached, so the caller has to
    // place it.
    return ViewDataBinding.<DialogOverTenderBinding>inflateInternal(inflater, R.layout.dialog_over_tender, null, false, component);
  }

  public static DialogOverTenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOverTenderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout; the cast assumes the view came from
    // dialog_over_tender.
    return (DialogOverTenderBinding)bind(component, view, R.layout.dialog_over_tender);
  }
}
