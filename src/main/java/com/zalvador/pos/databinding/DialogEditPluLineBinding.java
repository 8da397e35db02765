/*
 * Gives typed access to each identified view of the dialog_edit_plu_line layout: its buttons,
 * image buttons, text inputs, a tab layout with two tab items, four recycler views and a text
 * view. The static inflate and bind factories pass the layout resource to ViewDataBinding, which
 * returns the concrete subclass. That subclass's constructor feeds the mapped views into the
 * protected constructor here, which stores each one in a final field set once for the life of the
 * binding.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so bindings are created only through the factories below or by the subclass
 * constructor.
 */
public abstract class DialogEditPluLineBinding extends ViewDataBinding {
  @NonNull
  public final Button btAddOpenModifier;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btDiscounts;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextInputLayout edAddonSearch;

  @NonNull
  public final TextInputLayout edModifierSearch;

  @NonNull
  public final TextInputLayout edSearch;

  @NonNull
  public final ImageButton ibDecQuent;

  @NonNull
  public final ImageButton ibDeleteItem;

  @NonNull
  public final ImageButton ibIncQuent;

  @NonNull
  public final ImageButton ibShowInfo;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvAddonItems;

  @NonNull
  public final RecyclerView rvDiscountItems;

  @NonNull
  public final RecyclerView rvModifierItems;

  @NonNull
  public final RecyclerView rvTransactionItem;

  @NonNull
  public final TabItem tiAddons;

  @NonNull
  public final TabItem tiModifiers;

  @NonNull
  public final TabLayout tlItems;

  @NonNull
  public final TextView tvCurrentQuent;

  /**
   * Arguments arrive in field-name order, not layout order; the subclass call must match this
   * signature position by position, because each position fills a different field.
   */
  protected DialogEditPluLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddOpenModifier, Button btCancel, Button btDiscounts, Button btSave,
      TextInputLayout edAddonSearch, TextInputLayout edModifierSearch, TextInputLayout edSearch,
      ImageButton ibDecQuent, ImageButton ibDeleteItem, ImageButton ibIncQuent,
      ImageButton ibShowInfo, LinearLayout rootLayout, RecyclerView rvAddonItems,
      RecyclerView rvDiscountItems, RecyclerView rvModifierItems, RecyclerView rvTransactionItem,
      TabItem tiAddons, TabItem tiModifiers, TabLayout tlItems, TextView tvCurrentQuent) {
    // The base class stores the component and root view and sizes its listener table from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddOpenModifier = btAddOpenModifier;
    this.btCancel = btCancel;
    this.btDiscounts = btDiscounts;
    this.btSave = btSave;
    this.edAddonSearch = edAddonSearch;
    this.edModifierSearch = edModifierSearch;
    this.edSearch = edSearch;
    this.ibDecQuent = ibDecQuent;
    this.ibDeleteItem = ibDeleteItem;
    this.ibIncQuent = ibIncQuent;
    this.ibShowInfo = ibShowInfo;
    this.rootLayout = rootLayout;
    this.rvAddonItems = rvAddonItems;
    this.rvDiscountItems = rvDiscountItems;
    this.rvModifierItems = rvModifierItems;
    this.rvTransactionItem = rvTransactionItem;
    this.tiAddons = tiAddons;
    this.tiModifiers = tiModifiers;
    this.tlItems = tlItems;
    this.tvCurrentQuent = tvCurrentQuent;
  }

  /**
   * Uses the default component. The new tree is added to root only when attachToRoot is true;
   * otherwise root just supplies layout params.
   */
  @NonNull
  public static DialogEditPluLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.dialog_edit_plu_line through the library, which builds the binding class it
   * has registered for that layout.
   */
  @NonNull
  @Deprecated
  public static DialogEditPluLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEditPluLineBinding>inflateInternal(inflater, R.layout.dialog_edit_plu_line, root, attachToRoot, component);
  }

  /**
   * Parent-less form: it passes a null parent and attachToRoot false, so the root view gets no
   * parent layout params.
   */
  @NonNull
  public static DialogEditPluLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-less form above, but with an explicit component passed through untyped.
   */
  @NonNull
  @Deprecated
  public static DialogEditPluLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEditPluLineBinding>inflateInternal(inflater, R.layout.dialog_edit_plu_line, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout instead of inflating it again.
   */
  public static DialogEditPluLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditPluLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library builds the binding class it has registered for
    // dialog_edit_plu_line.
    return (DialogEditPluLineBinding)bind(component, view, R.layout.dialog_edit_plu_line);
  }
}
