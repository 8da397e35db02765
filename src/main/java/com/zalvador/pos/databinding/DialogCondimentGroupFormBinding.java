/*
 * Exposes the views of the condiment-group form layout as final typed fields, and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Both
 * inflate paths end in ViewDataBinding.inflateInternal with R.layout.dialog_condiment_group_form,
 * and bind ends in ViewDataBinding.bind with the same layout id. Either way, the concrete subclass
 * fills the fields through the protected constructor. Callers read input through the
 * TextInputLayout fields and attach listeners to the buttons and radio buttons; this class binds
 * no data into any view.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.R;

/**
 * Holds typed references to the views of R.layout.dialog_condiment_group_form; the layout declares
 * no binding variables, so the class only exposes views.
 */
public abstract class DialogCondimentGroupFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddCondiment;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSave;

  /**
   * The text fields are TextInputLayout wrappers, so callers reach the typed text through
   * getEditText() rather than through this field directly.
   */
  @NonNull
  public final TextInputLayout edMaximumCondiments;

  @NonNull
  public final TextInputLayout edMinimumCondiments;

  @NonNull
  public final TextInputLayout edName;

  @NonNull
  public final RadioButton rbIsExtras;

  @NonNull
  public final RadioButton rbIsSupplements;

  @NonNull
  public final RecyclerView rvCondiments;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by a concrete subclass, which passes the views in the alphabetical order of the
   * fields. The count of observable local fields goes on to ViewDataBinding unchanged.
   */
  protected DialogCondimentGroupFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddCondiment,
      Button btCancel,
      Button btSave,
      TextInputLayout edMaximumCondiments,
      TextInputLayout edMinimumCondiments,
      TextInputLayout edName,
      RadioButton rbIsExtras,
      RadioButton rbIsSupplements,
      RecyclerView rvCondiments,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddCondiment = btAddCondiment;
    this.btCancel = btCancel;
    this.btSave = btSave;
    this.edMaximumCondiments = edMaximumCondiments;
    this.edMinimumCondiments = edMinimumCondiments;
    this.edName = edName;
    this.rbIsExtras = rbIsExtras;
    this.rbIsSupplements = rbIsSupplements;
    this.rvCondiments = rvCondiments;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates into an optional parent. With attachToRoot false the parent only supplies layout
   * params; with true the inflated root is also added to it.
   */
  @NonNull
  public static DialogCondimentGroupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCondimentGroupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCondimentGroupFormBinding>inflateInternal(inflater, R.layout.dialog_condiment_group_form, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the returned root carries no container layout params
   * until a caller adds it somewhere.
   */
  @NonNull
  public static DialogCondimentGroupFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCondimentGroupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCondimentGroupFormBinding>inflateInternal(inflater, R.layout.dialog_condiment_group_form, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast
   * assumes the view came from R.layout.dialog_condiment_group_form.
   */
  public static DialogCondimentGroupFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCondimentGroupFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCondimentGroupFormBinding)bind(component, view, R.layout.dialog_condiment_group_form);
  }
}
