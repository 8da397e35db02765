/*
 * Exposes the views of dialog_printer_form as final fields, filled once by the protected
 * constructor from a subclass that has already located them. The static methods are the entry
 * points: inflate creates a new view tree and bind wraps one that already exists. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads do the work through ViewDataBinding.inflateInternal or bind, using
 * R.layout.dialog_printer_form.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_printer_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogPrinterFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btSearch;

  /**
   * cvAddress and cvSearch are CardView containers; which one is visible is not decided here, so
   * calling code controls it.
   */
  @NonNull
  public final CardView cvAddress;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final TextInputLayout edPrinterAddress;

  @NonNull
  public final TextInputLayout edPrinterPort;

  /**
   * The sp- and ed-prefixed fields are all TextInputLayout containers. Their text is reached
   * through getEditText(), not through the field itself.
   */
  @NonNull
  public final TextInputLayout spConnectionType;

  @NonNull
  public final TextInputLayout spDevices;

  @NonNull
  public final TextInputLayout spPrinterKind;

  @NonNull
  public final TextInputLayout spPrinterType;

  @NonNull
  public final TextInputLayout spPrinterWidth;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional and assigned in order. If a subclass swaps two arguments of the same
   * type, such as two TextInputLayouts, the code still compiles but binds the wrong views.
   * DialogPrinterFormBindingImpl passes 0 for _localFieldCount, since nothing is observed.
   */
  protected DialogPrinterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      Button btSearch,
      CardView cvAddress,
      CardView cvSearch,
      TextInputLayout edName,
      TextInputLayout edPrinterAddress,
      TextInputLayout edPrinterPort,
      TextInputLayout spConnectionType,
      TextInputLayout spDevices,
      TextInputLayout spPrinterKind,
      TextInputLayout spPrinterType,
      TextInputLayout spPrinterWidth,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.btSearch = btSearch;
    this.cvAddress = cvAddress;
    this.cvSearch = cvSearch;
    this.edName = edName;
    this.edPrinterAddress = edPrinterAddress;
    this.edPrinterPort = edPrinterPort;
    this.spConnectionType = spConnectionType;
    this.spDevices = spDevices;
    this.spPrinterKind = spPrinterKind;
    this.spPrinterType = spPrinterType;
    this.spPrinterWidth = spPrinterWidth;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPrinterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root still supplies
    // the layout params for the layout's top element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrinterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPrinterFormBinding>inflateInternal(inflater, R.layout.dialog_printer_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrinterFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrinterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflater ignores the top element's layout params from
    // the XML. The caller must set them when it adds the view.
    return ViewDataBinding.<DialogPrinterFormBinding>inflateInternal(inflater, R.layout.dialog_printer_form, null, false, component);
  }

  public static DialogPrinterFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrinterFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from dialog_printer_form, since bind resolves
    // the binding for that layout id.
    return (DialogPrinterFormBinding)bind(component, view, R.layout.dialog_printer_form);
  }
}
