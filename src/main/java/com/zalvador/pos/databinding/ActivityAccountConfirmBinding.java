/*
 * Gives typed access to the code entry and the resend-code text of the account confirmation
 * screen, plus ways to create the binding. The inflate overloads without a component fall through
 * to the ones taking DataBindingUtil's default component, which inflate
 * R.layout.activity_account_confirm through inflateInternal. bind instead wraps a view tree
 * already inflated from that layout. ActivityAccountConfirmBindingImpl fills the two view fields.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.glomadrian.codeinputlib.CodeInput;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.activity_account_confirm; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class ActivityAccountConfirmBinding extends ViewDataBinding {
  @NonNull
  public final CodeInput codeInput;

  @NonNull
  public final TextView tvResendCode;

  /**
   * Views arrive already looked up; they are final, so a binding always points at the views of the
   * one tree it was made for.
   */
  protected ActivityAccountConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CodeInput codeInput,
      TextView tvResendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.tvResendCode = tvResendCode;
  }

  @NonNull
  public static ActivityAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountConfirmBinding>inflateInternal(inflater, R.layout.activity_account_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityAccountConfirmBinding>inflateInternal(inflater, R.layout.activity_account_confirm, null, false, component);
  }

  public static ActivityAccountConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id ties the result to activity_account_confirm; the cast assumes the
    // view came from it.
    return (ActivityAccountConfirmBinding)bind(component, view, R.layout.activity_account_confirm);
  }
}
