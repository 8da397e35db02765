/*
 * Declares typed view handles for R.layout.activity_update_user_profile and the static factories
 * that create them. The inflate overloads resolve to ViewDataBinding.inflateInternal and the bind
 * overloads to ViewDataBinding.bind, both with this layout id. The non-deprecated forms fill in
 * DataBindingUtil.getDefaultComponent() before delegating. The layout declares no binding
 * variables, so the class only exposes the twelve views.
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
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.activity_update_user_profile; the layout
 * declares no binding variables, so the class only exposes views.
 */
public abstract class ActivityUpdateUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btExit;

  @NonNull
  public final Button btSave;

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
  public final TextInputLayout edMobilePhone;

  @NonNull
  public final TextInputLayout edPhone;

  @NonNull
  public final TextInputLayout edPostalCode;

  @NonNull
  public final TextInputLayout edWebsiteUrl;

  /**
   * Despite its prefix, this field is typed as TextInputLayout, like the ed fields, so a subclass
   * must supply a view of that type.
   */
  @NonNull
  public final TextInputLayout spCountry;

  /**
   * The twelve view parameters follow alphabetical order of field name, and subclasses must pass
   * views in this order, because nothing checks which id each view carries.
   */
  protected ActivityUpdateUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btExit,
      Button btSave,
      TextInputLayout edAddress,
      TextInputLayout edCity,
      TextInputLayout edCocNumber,
      TextInputLayout edCompanyName,
      TextInputLayout edContactName,
      TextInputLayout edMobilePhone,
      TextInputLayout edPhone,
      TextInputLayout edPostalCode,
      TextInputLayout edWebsiteUrl,
      TextInputLayout spCountry) {
    // The local field count is passed through unchanged; the shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btExit = btExit;
    this.btSave = btSave;
    this.edAddress = edAddress;
    this.edCity = edCity;
    this.edCocNumber = edCocNumber;
    this.edCompanyName = edCompanyName;
    this.edContactName = edContactName;
    this.edMobilePhone = edMobilePhone;
    this.edPhone = edPhone;
    this.edPostalCode = edPostalCode;
    this.edWebsiteUrl = edWebsiteUrl;
    this.spCountry = spCountry;
  }

  @NonNull
  public static ActivityUpdateUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root only provides layout parameters, and the caller attaches the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdateUserProfileBinding>inflateInternal(inflater, R.layout.activity_update_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout on its own, with no parent layout
    // parameters.
    return ViewDataBinding.<ActivityUpdateUserProfileBinding>inflateInternal(inflater, R.layout.activity_update_user_profile, null, false, component);
  }

  public static ActivityUpdateUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to a subclass of this type.
    return (ActivityUpdateUserProfileBinding)bind(component, view, R.layout.activity_update_user_profile);
  }
}
