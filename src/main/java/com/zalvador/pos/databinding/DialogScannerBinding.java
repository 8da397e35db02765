/*
 * Exposes the views of dialog_scanner as final fields, filled once by the protected constructor
 * from a subclass that has located them. The static inflate overloads create a new view tree for
 * the layout, and the bind overloads wrap an existing one. The overloads without a component
 * forward DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding
 * with R.layout.dialog_scanner.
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
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_scanner; the layout declares no binding
 * variables, so the class only exposes views.
 */
public abstract class DialogScannerBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btTypeCode;

  /**
   * Only holds the DecoratedBarcodeView. Starting, pausing and reading scans are left to the code
   * that uses this binding.
   */
  @NonNull
  public final DecoratedBarcodeView scannerView;

  /**
   * Views are assigned positionally, in the order btCancel, btTypeCode, scannerView. A subclass
   * must pass the two buttons in that order, because swapping them still compiles.
   */
  protected DialogScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btTypeCode,
      DecoratedBarcodeView scannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btTypeCode = btTypeCode;
    this.scannerView = scannerView;
  }

  @NonNull
  public static DialogScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogScannerBinding>inflateInternal(inflater, R.layout.dialog_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attach, so the inflater ignores the layout's top-level XML
    // layout params.
    return ViewDataBinding.<DialogScannerBinding>inflateInternal(inflater, R.layout.dialog_scanner, null, false, component);
  }

  public static DialogScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_scanner, the layout id given to bind.
    return (DialogScannerBinding)bind(component, view, R.layout.dialog_scanner);
  }
}
