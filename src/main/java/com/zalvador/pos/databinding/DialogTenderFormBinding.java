/*
 * Exposes the tender form dialog's views as public final fields. It offers static factories that
 * either inflate the layout or attach to a view already inflated from it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the same layout id, and the concrete subclass fills
 * the fields from the resulting view tree. bind instead returns the binding for an existing root
 * view. The overloads without a component argument use DataBindingUtil's default component, so
 * callers normally need only those.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_tender_form; the layout declares no
 * binding variables, so the class only exposes views.
 */
public abstract class DialogTenderFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  @NonNull
  public final CardView cvAutoEndOfDayTime;

  @NonNull
  public final CardView cvPaymentDevice;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final EditText edTerminalAddress;

  @NonNull
  public final EditText etAutoEndOfDayTime;

  @NonNull
  public final Spinner spDevices;

  @NonNull
  public final Spinner spTerminalType;

  @NonNull
  public final SwitchCompat swIsEFT;

  @NonNull
  public final SwitchCompat swIsEntryCompulsory;

  @NonNull
  public final SwitchCompat swIsNotOpenDrawer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives each view after the subclass has located and cast it. The fields are final, so every
   * view reference stays fixed for the life of the binding, and a dialog that is inflated again
   * needs a new binding.
   */
  protected DialogTenderFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCancel,
      Button btSave,
      CardView cvAutoEndOfDayTime,
      CardView cvPaymentDevice,
      TextInputLayout edName,
      EditText edTerminalAddress,
      EditText etAutoEndOfDayTime,
      Spinner spDevices,
      Spinner spTerminalType,
      SwitchCompat swIsEFT,
      SwitchCompat swIsEntryCompulsory,
      SwitchCompat swIsNotOpenDrawer,
      TextView tvTitle) {
    // The base constructor stores the root and the local field count before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.cvAutoEndOfDayTime = cvAutoEndOfDayTime;
    this.cvPaymentDevice = cvPaymentDevice;
    this.edName = edName;
    this.edTerminalAddress = edTerminalAddress;
    this.etAutoEndOfDayTime = etAutoEndOfDayTime;
    this.spDevices = spDevices;
    this.spTerminalType = spTerminalType;
    this.swIsEFT = swIsEFT;
    this.swIsEntryCompulsory = swIsEntryCompulsory;
    this.swIsNotOpenDrawer = swIsNotOpenDrawer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTenderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so both paths inflate the same layout id with the
    // same component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTenderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With a non-null root but false,
    // root only supplies layout parameters and the caller must add the view itself.
    return ViewDataBinding.<DialogTenderFormBinding>inflateInternal(inflater, R.layout.dialog_tender_form, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTenderFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTenderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return an unattached view with no layout parameters taken from a
    // parent, which suits content that a dialog sets itself.
    return ViewDataBinding.<DialogTenderFormBinding>inflateInternal(inflater, R.layout.dialog_tender_form, null, false, component);
  }

  public static DialogTenderFormBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTenderFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a view tree inflated from this layout, because the cast
    // assumes the binding built for that layout id.
    return (DialogTenderFormBinding)bind(component, view, R.layout.dialog_tender_form);
  }
}
