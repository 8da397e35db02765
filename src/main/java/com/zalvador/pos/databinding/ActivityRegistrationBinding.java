/*
 * Declares typed view handles for R.layout.activity_registration and the factories that produce
 * them. The inflate overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones. Those call ViewDataBinding.inflateInternal with the layout id,
 * which returns the concrete subclass registered for it. The bind overloads follow the same route
 * for a view that has already been inflated.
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
 * Holds typed references to the views of R.layout.activity_registration; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class ActivityRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final Button btCreateAccount;

  @NonNull
  public final Button btExit;

  @NonNull
  public final TextInputLayout edEmail;

  @NonNull
  public final TextInputLayout edPassword;

  @NonNull
  public final TextInputLayout edRePassword;

  @NonNull
  public final TextInputLayout edUserName;

  @NonNull
  public final TextView tvLogin;

  /**
   * Subclasses must pass the seven views in alphabetical order of field name, because the
   * parameters are matched only by position.
   */
  protected ActivityRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCreateAccount,
      Button btExit,
      TextInputLayout edEmail,
      TextInputLayout edPassword,
      TextInputLayout edRePassword,
      TextInputLayout edUserName,
      TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCreateAccount = btCreateAccount;
    this.btExit = btExit;
    this.edEmail = edEmail;
    this.edPassword = edPassword;
    this.edRePassword = edRePassword;
    this.edUserName = edUserName;
    this.tvLogin = tvLogin;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as false lets the caller add the root view later, while root still
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegistrationBinding>inflateInternal(inflater, R.layout.activity_registration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the result is not attached anywhere.
    return ViewDataBinding.<ActivityRegistrationBinding>inflateInternal(inflater, R.layout.activity_registration, null, false, component);
  }

  public static ActivityRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationBinding bind(@NonNull View view, @Nullable Object component) {
    // This delegates to ViewDataBinding.bind with this layout's id, and the cast relies on that id
    // yielding a subclass of this type.
    return (ActivityRegistrationBinding)bind(component, view, R.layout.activity_registration);
  }
}
