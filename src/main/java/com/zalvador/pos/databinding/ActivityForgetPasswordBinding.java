/*
 * Declares the typed view handles for R.layout.activity_forget_password and the static factories
 * that create them. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, and each bind overload ends in ViewDataBinding.bind with the same id, so the concrete
 * subclass is chosen by the id rather than named here. The overloads that take a component are
 * deprecated, and the others feed them DataBindingUtil.getDefaultComponent().
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.activity_forget_password; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btExit;

  @NonNull
  public final Button btResetExit;

  @NonNull
  public final Button btResetPassword;

  @NonNull
  public final Button btSendResetEmail;

  @NonNull
  public final TextInputLayout edEmail;

  @NonNull
  public final TextInputLayout edResetPassword;

  @NonNull
  public final TextInputLayout edResetRePassword;

  @NonNull
  public final TextInputLayout edResetUserName;

  @NonNull
  public final TextInputLayout edResetVerificationCode;

  @NonNull
  public final TextInputLayout edUserName;

  @NonNull
  public final LinearLayout requestLayout;

  @NonNull
  public final LinearLayout resetLayout;

  /**
   * Only subclasses call this, passing views they have already looked up. The view parameters run
   * in alphabetical order of field name, not in layout order, so a subclass must supply them by
   * position in exactly this order.
   */
  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btExit,
      Button btResetExit,
      Button btResetPassword,
      Button btSendResetEmail,
      TextInputLayout edEmail,
      TextInputLayout edResetPassword,
      TextInputLayout edResetRePassword,
      TextInputLayout edResetUserName,
      TextInputLayout edResetVerificationCode,
      TextInputLayout edUserName,
      LinearLayout requestLayout,
      LinearLayout resetLayout) {
    // _localFieldCount tells the base class how many observable fields to track; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btExit = btExit;
    this.btResetExit = btResetExit;
    this.btResetPassword = btResetPassword;
    this.btSendResetEmail = btSendResetEmail;
    this.edEmail = edEmail;
    this.edResetPassword = edResetPassword;
    this.edResetRePassword = edResetRePassword;
    this.edResetUserName = edResetUserName;
    this.edResetVerificationCode = edResetVerificationCode;
    this.edUserName = edUserName;
    this.requestLayout = requestLayout;
    this.resetLayout = resetLayout;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached and without layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
  }

  public static ActivityForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the layout id resolves to a subclass of this type.
    return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
  }
}
