/*
 * Exposes the views of dialog_select_accounting_customer as final fields, assigned once by the
 * protected constructor from a subclass that has located them. The inflate overloads create a new
 * view tree for that layout, and the bind overloads wrap an existing one. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones, which call
 * ViewDataBinding with R.layout.dialog_select_accounting_customer.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_select_accounting_customer; the layout
 * declares no binding variables, so the class only exposes views.
 */
public abstract class DialogSelectAccountingCustomerBinding extends ViewDataBinding {
  /**
   * edSearch and edComments are plain EditText views, not TextInputLayout containers, so their
   * text is read from the fields directly.
   */
  @NonNull
  public final EditText edSearch;

  /**
   * Nothing here sets an adapter or a click listener on lvCustomers; the code using the binding
   * must supply both.
   */
  @NonNull
  public final ListView lvCustomers;

  @NonNull
  public final EditText edComments;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btOk;

  /**
   * The parameter order is edSearch, lvCustomers, edComments, btCancel, btOk. A subclass must
   * follow it exactly, because swapping the two EditTexts or the two Buttons compiles but binds
   * the wrong views.
   */
  protected DialogSelectAccountingCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edSearch, ListView lvCustomers, EditText edComments, Button btCancel, Button btOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edSearch = edSearch;
    this.lvCustomers = lvCustomers;
    this.edComments = edComments;
    this.btCancel = btCancel;
    this.btOk = btOk;
  }

  @NonNull
  public static DialogSelectAccountingCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAccountingCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectAccountingCustomerBinding>inflateInternal(inflater, R.layout.dialog_select_accounting_customer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectAccountingCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectAccountingCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent or attach, so the XML layout params of the top element are not
    // applied by the inflater.
    return ViewDataBinding.<DialogSelectAccountingCustomerBinding>inflateInternal(inflater, R.layout.dialog_select_accounting_customer, null, false, component);
  }

  public static DialogSelectAccountingCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectAccountingCustomerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_select_accounting_customer, the layout id bind is
    // given.
    return (DialogSelectAccountingCustomerBinding)bind(component, view, R.layout.dialog_select_accounting_customer);
  }
}
