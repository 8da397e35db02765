/*
 * Exposes each identified view of the dialog_edit_key layout as a final typed field, so callers
 * reach the dialog's buttons, colour cards, text input, number pickers and preview stub without
 * looking views up by id. Instances come only from the static inflate and bind factories, which
 * hand the layout resource to ViewDataBinding. The library then builds the concrete subclass,
 * whose constructor passes every mapped view into the protected constructor here. Each field is
 * set once in that constructor and never reassigned, so a binding stays tied to the one view tree
 * it was built from.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.sephiroth.android.library.numberpicker.NumberPicker;

/**
 * Abstract, so a binding can be created only through the factories below or by the subclass that
 * maps the view tree; every field is filled from that mapping.
 */
public abstract class DialogEditKeyBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btBackgroundColor;

  @NonNull
  public final ImageButton btBackgroundColor2;

  @NonNull
  public final ImageButton btBackgroundColor3;

  @NonNull
  public final ImageButton btBorderColor;

  @NonNull
  public final ImageButton btBorderColor2;

  @NonNull
  public final ImageButton btBorderColor3;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btEditPlu;

  @NonNull
  public final ImageButton btForeColor;

  @NonNull
  public final Button btResetToDefault;

  @NonNull
  public final Button btSave;

  @NonNull
  public final CardView cvBackgroundColor;

  @NonNull
  public final CardView cvBackgroundColor2;

  @NonNull
  public final CardView cvBackgroundColor3;

  @NonNull
  public final CardView cvBorderColor;

  @NonNull
  public final CardView cvBorderColor2;

  @NonNull
  public final CardView cvBorderColor3;

  @NonNull
  public final CardView cvFontSize;

  @NonNull
  public final CardView cvForeColor;

  @NonNull
  public final CardView cvKeyText;

  @NonNull
  public final CardView cvLinkPanel;

  @NonNull
  public final TextInputLayout edKeyText;

  @NonNull
  public final NumberPicker npFontSize;

  @NonNull
  public final NumberPicker npLinkPanelColumns;

  @NonNull
  public final NumberPicker npLinkPanelRows;

  /**
   * Wraps a ViewStub rather than a finished view: the stub's layout is inflated later, so the
   * proxy's binding stays null until something inflates it, and callers must check it before use.
   */
  @NonNull
  public final ViewStubProxy preview;

  @NonNull
  public final LinearLayout previewlayout;

  /**
   * The top view of the layout, the same view the binding was built from.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView scrolllayout;

  @NonNull
  public final MaterialTextView tvBackgroundColor;

  @NonNull
  public final MaterialTextView tvBackgroundColor2;

  @NonNull
  public final MaterialTextView tvBackgroundColor3;

  @NonNull
  public final MaterialTextView tvBorderColor;

  @NonNull
  public final MaterialTextView tvBorderColor2;

  @NonNull
  public final MaterialTextView tvBorderColor3;

  @NonNull
  public final MaterialTextView tvFontSize;

  @NonNull
  public final MaterialTextView tvForeColor;

  @NonNull
  public final MaterialTextView tvLinkPanel;

  @NonNull
  public final MaterialTextView tvLinkPanelColumns;

  @NonNull
  public final MaterialTextView tvLinkPanelRows;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Stores each view in the order received; the order is fixed by the subclass call, so adding or
   * removing a view means changing this signature, the field list and that call together.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected DialogEditKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btBackgroundColor, ImageButton btBackgroundColor2, ImageButton btBackgroundColor3,
      ImageButton btBorderColor, ImageButton btBorderColor2, ImageButton btBorderColor3,
      Button btCancel, Button btEditPlu, ImageButton btForeColor, Button btResetToDefault,
      Button btSave, CardView cvBackgroundColor, CardView cvBackgroundColor2,
      CardView cvBackgroundColor3, CardView cvBorderColor, CardView cvBorderColor2,
      CardView cvBorderColor3, CardView cvFontSize, CardView cvForeColor, CardView cvKeyText,
      CardView cvLinkPanel, TextInputLayout edKeyText, NumberPicker npFontSize,
      NumberPicker npLinkPanelColumns, NumberPicker npLinkPanelRows, ViewStubProxy preview,
      LinearLayout previewlayout, RelativeLayout rootLayout, ScrollView scrolllayout,
      MaterialTextView tvBackgroundColor, MaterialTextView tvBackgroundColor2,
      MaterialTextView tvBackgroundColor3, MaterialTextView tvBorderColor,
      MaterialTextView tvBorderColor2, MaterialTextView tvBorderColor3, MaterialTextView tvFontSize,
      MaterialTextView tvForeColor, MaterialTextView tvLinkPanel,
      MaterialTextView tvLinkPanelColumns, MaterialTextView tvLinkPanelRows,
      MaterialTextView tvTitle) {
    // The base class keeps the component and root view and sizes its listener table from
    // _localFieldCount before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btBackgroundColor = btBackgroundColor;
    this.btBackgroundColor2 = btBackgroundColor2;
    this.btBackgroundColor3 = btBackgroundColor3;
    this.btBorderColor = btBorderColor;
    this.btBorderColor2 = btBorderColor2;
    this.btBorderColor3 = btBorderColor3;
    this.btCancel = btCancel;
    this.btEditPlu = btEditPlu;
    this.btForeColor = btForeColor;
    this.btResetToDefault = btResetToDefault;
    this.btSave = btSave;
    this.cvBackgroundColor = cvBackgroundColor;
    this.cvBackgroundColor2 = cvBackgroundColor2;
    this.cvBackgroundColor3 = cvBackgroundColor3;
    this.cvBorderColor = cvBorderColor;
    this.cvBorderColor2 = cvBorderColor2;
    this.cvBorderColor3 = cvBorderColor3;
    this.cvFontSize = cvFontSize;
    this.cvForeColor = cvForeColor;
    this.cvKeyText = cvKeyText;
    this.cvLinkPanel = cvLinkPanel;
    this.edKeyText = edKeyText;
    this.npFontSize = npFontSize;
    this.npLinkPanelColumns = npLinkPanelColumns;
    this.npLinkPanelRows = npLinkPanelRows;
    this.preview = preview;
    this.previewlayout = previewlayout;
    this.rootLayout = rootLayout;
    this.scrolllayout = scrolllayout;
    this.tvBackgroundColor = tvBackgroundColor;
    this.tvBackgroundColor2 = tvBackgroundColor2;
    this.tvBackgroundColor3 = tvBackgroundColor3;
    this.tvBorderColor = tvBorderColor;
    this.tvBorderColor2 = tvBorderColor2;
    this.tvBorderColor3 = tvBorderColor3;
    this.tvFontSize = tvFontSize;
    this.tvForeColor = tvForeColor;
    this.tvLinkPanel = tvLinkPanel;
    this.tvLinkPanelColumns = tvLinkPanelColumns;
    this.tvLinkPanelRows = tvLinkPanelRows;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the app-wide default component from DataBindingUtil. With attachToRoot true the new tree
   * is added to root; otherwise root only supplies layout params.
   */
  @NonNull
  public static DialogEditKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.dialog_edit_key through the library, which picks the binding class
   * registered for that layout; the component is passed through untyped.
   */
  @NonNull
  @Deprecated
  public static DialogEditKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditKeyBinding>inflateInternal(inflater, R.layout.dialog_edit_key, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the dialog's root view gets no parent layout params until it is
   * added to a container.
   */
  @NonNull
  public static DialogEditKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-less form above, but with an explicit component; the parent is null and
   * attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static DialogEditKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEditKeyBinding>inflateInternal(inflater, R.layout.dialog_edit_key, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout instead of inflating a new one,
   * using the default component.
   */
  public static DialogEditKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class it has registered for
    // R.layout.dialog_edit_key.
    return (DialogEditKeyBinding)bind(component, view, R.layout.dialog_edit_key);
  }
}
