/*
 * Exposes typed references to the two buttons and two text-input layouts of dialog_feedback, plus
 * static factories that inflate that layout or wrap a view already built from it. Each factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_feedback. Those calls
 * produce the concrete subclass, which finds the views and stores them through the protected
 * constructor. The overloads without a component argument only insert DataBindingUtil's default
 * component.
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
 * Holds typed references to the views of R.layout.dialog_feedback; the layout declares no binding
 * variables, so the class only exposes views.
 */
public abstract class DialogFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSend;

  /**
   * A TextInputLayout wraps the edit field, so typed text is read through its getEditText rather
   * than from this view directly.
   */
  @NonNull
  public final TextInputLayout edMessage;

  @NonNull
  public final TextInputLayout edSubject;

  /**
   * Parameters come in field-name order, not in the order the views sit in the layout; the
   * subclass casts its lookup slots to match that order.
   */
  protected DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSend,
      TextInputLayout edMessage,
      TextInputLayout edSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSend = btSend;
    this.edMessage = edMessage;
    this.edSubject = edSubject;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; either way root supplies
    // the layout parameters.
    return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater, R.layout.dialog_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the dialog detached, which suits a dialog that sets the view
    // as its own content.
    return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater, R.layout.dialog_feedback, null, false, component);
  }

  public static DialogFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because R.layout.dialog_feedback selects this class's concrete subclass.
    return (DialogFeedbackBinding)bind(component, view, R.layout.dialog_feedback);
  }
}
