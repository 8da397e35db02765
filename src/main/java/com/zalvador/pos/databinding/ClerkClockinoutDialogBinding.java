/*
 * Gives dialog code typed access to the fourteen views of the clock-in/out dialog: a code field,
 * ten digit-named buttons, a backspace button, and the clock-in and clock-out buttons. Callers get
 * an instance either from an inflate overload, which creates the view tree, or from bind, which
 * attaches to a tree that already exists. Both paths end in ViewDataBinding helpers that construct
 * the concrete subclass, and that subclass fills the final fields once in its constructor. The
 * references stay valid for the binding's life, so callers read the fields directly instead of
 * looking views up by id.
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
 * Holds typed references to the views of R.layout.clerk_clockinout_dialog; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class ClerkClockinoutDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btBackSpace;

  @NonNull
  public final Button btClockIn;

  @NonNull
  public final Button btClockOut;

  @NonNull
  public final Button btEight;

  @NonNull
  public final Button btFive;

  @NonNull
  public final Button btFour;

  @NonNull
  public final Button btNine;

  @NonNull
  public final Button btOne;

  @NonNull
  public final Button btSeven;

  @NonNull
  public final Button btSix;

  @NonNull
  public final Button btThree;

  @NonNull
  public final Button btTwo;

  @NonNull
  public final Button btZero;

  /**
   * This is the TextInputLayout wrapper, not the text field itself; the typed code is reached
   * through its inner EditText.
   */
  @NonNull
  public final TextInputLayout edCode;

  /**
   * Views come in alphabetical order of field name, and subclasses must pass them in that order.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected ClerkClockinoutDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBackSpace,
      Button btClockIn,
      Button btClockOut,
      Button btEight,
      Button btFive,
      Button btFour,
      Button btNine,
      Button btOne,
      Button btSeven,
      Button btSix,
      Button btThree,
      Button btTwo,
      Button btZero,
      TextInputLayout edCode) {
    // The superclass must be initialised before the view fields are set. The fields are final, so
    // these assignments are the only ones they ever get.
    super(_bindingComponent, _root, _localFieldCount);
    this.btBackSpace = btBackSpace;
    this.btClockIn = btClockIn;
    this.btClockOut = btClockOut;
    this.btEight = btEight;
    this.btFive = btFive;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btOne = btOne;
    this.btSeven = btSeven;
    this.btSix = btSix;
    this.btThree = btThree;
    this.btTwo = btTwo;
    this.btZero = btZero;
    this.edCode = edCode;
  }

  /**
   * Uses whatever default component was registered through DataBindingUtil; if none was
   * registered, that is null.
   */
  @NonNull
  public static ClerkClockinoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClerkClockinoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters and the view stays detached.
    return ViewDataBinding.<ClerkClockinoutDialogBinding>inflateInternal(inflater, R.layout.clerk_clockinout_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ClerkClockinoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the result is the same as calling the overload that
    // takes a component with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClerkClockinoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout_ attributes on the dialog's root element have no parent
    // to resolve against, and the view is left unattached.
    return ViewDataBinding.<ClerkClockinoutDialogBinding>inflateInternal(inflater, R.layout.clerk_clockinout_dialog, null, false, component);
  }

  public static ClerkClockinoutDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClerkClockinoutDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of clerk_clockinout_dialog; the cast assumes the binding returned
    // was made for this layout.
    return (ClerkClockinoutDialogBinding)bind(component, view, R.layout.clerk_clockinout_dialog);
  }
}
