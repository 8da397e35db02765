/*
 * Gives typed access to the login button, the user name and password fields, and the register and
 * reset-password texts of the cloud login screen, plus ways to create the binding. The inflate
 * overloads without a component fall through to those taking DataBindingUtil's default component,
 * which inflate R.layout.activity_cloud_login through inflateInternal. bind wraps a tree already
 * inflated from that layout. ActivityCloudLoginBindingImpl and ActivityCloudLoginBindingLandImpl
 * both extend this class and fill the same five fields.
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
 * Holds typed references to the views of R.layout.activity_cloud_login; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class ActivityCloudLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btLogin;

  /**
   * This is a TextInputLayout, not the text box itself; the typed text is reached through its
   * EditText.
   */
  @NonNull
  public final TextInputLayout edPassword;

  @NonNull
  public final TextInputLayout edUserName;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvResetPassword;

  /**
   * Parameters come in name order, not screen order; subclasses must pass their views to match.
   */
  protected ActivityCloudLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLogin,
      TextInputLayout edPassword,
      TextInputLayout edUserName,
      TextView tvRegister,
      TextView tvResetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.edPassword = edPassword;
    this.edUserName = edUserName;
    this.tvRegister = tvRegister;
    this.tvResetPassword = tvResetPassword;
  }

  @NonNull
  public static ActivityCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudLoginBinding>inflateInternal(inflater, R.layout.activity_cloud_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and attachToRoot false, so the caller adds getRoot() to a
    // container.
    return ViewDataBinding.<ActivityCloudLoginBinding>inflateInternal(inflater, R.layout.activity_cloud_login, null, false, component);
  }

  public static ActivityCloudLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_cloud_login.
    return (ActivityCloudLoginBinding)bind(component, view, R.layout.activity_cloud_login);
  }
}
