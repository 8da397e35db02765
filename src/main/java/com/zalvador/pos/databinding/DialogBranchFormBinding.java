/*
 * Gives the branch form dialog's code typed access to fifteen views: a title TextView, thirteen
 * TextInputLayout fields and the save and cancel buttons. Callers either inflate
 * dialog_branch_form through an inflate overload or attach to an already inflated root with bind.
 * In both cases a ViewDataBinding helper constructs the concrete subclass, which passes every view
 * to the constructor here. The final fields then give stable references for filling the form and
 * reading it back.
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
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_branch_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogBranchFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * Every ed field is a TextInputLayout wrapper; text is read and written through the EditText
   * inside each one.
   */
  @NonNull
  public final TextInputLayout edAddress;

  @NonNull
  public final TextInputLayout edCity;

  @NonNull
  public final TextInputLayout edCocNumber;

  @NonNull
  public final TextInputLayout edCompanyName;

  @NonNull
  public final TextInputLayout edContactName;

  @NonNull
  public final TextInputLayout edEmail;

  @NonNull
  public final TextInputLayout edMobilePhone;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final TextInputLayout edPhone;

  @NonNull
  public final TextInputLayout edPostalCode;

  @NonNull
  public final TextInputLayout edWebsiteUrl;

  /**
   * spCountry is also typed as a TextInputLayout, so the country input is reached the same way as
   * the other fields.
   */
  @NonNull
  public final TextInputLayout spCountry;

  /**
   * Title text shown above the form fields.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive sorted by field name, from btCancel to tvTitle, and subclasses must keep that
   * order. _localFieldCount gives the number of observable fields being watched.
   */
  protected DialogBranchFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      TextInputLayout edAddress,
      TextInputLayout edCity,
      TextInputLayout edCocNumber,
      TextInputLayout edCompanyName,
      TextInputLayout edContactName,
      TextInputLayout edEmail,
      TextInputLayout edMobilePhone,
      TextInputLayout edName,
      TextInputLayout edPhone,
      TextInputLayout edPostalCode,
      TextInputLayout edWebsiteUrl,
      TextInputLayout spCountry,
      TextView tvTitle) {
    // The superclass is initialised before any of the fifteen final fields receive their only
    // assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edAddress = edAddress;
    this.edCity = edCity;
    this.edCocNumber = edCocNumber;
    this.edCompanyName = edCompanyName;
    this.edContactName = edContactName;
    this.edEmail = edEmail;
    this.edMobilePhone = edMobilePhone;
    this.edName = edName;
    this.edPhone = edPhone;
    this.edPostalCode = edPostalCode;
    this.edWebsiteUrl = edWebsiteUrl;
    this.spCountry = spCountry;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogBranchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBranchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the view to root only when attachToRoot is true; otherwise root only shapes the layout
    // parameters.
    return ViewDataBinding.<DialogBranchFormBinding>inflateInternal(inflater, R.layout.dialog_branch_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBranchFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the component overload with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBranchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and its root layout_ attributes have no
    // parent to apply to.
    return ViewDataBinding.<DialogBranchFormBinding>inflateInternal(inflater, R.layout.dialog_branch_form, null, false, component);
  }

  public static DialogBranchFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBranchFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_branch_form, or the cast's assumption about the
    // binding's layout does not hold.
    return (DialogBranchFormBinding)bind(component, view, R.layout.dialog_branch_form);
  }
}
