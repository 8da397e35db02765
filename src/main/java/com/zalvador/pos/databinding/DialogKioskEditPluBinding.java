/*
 * Gives typed, non-null access to the views of the dialog_kiosk_edit_plu layout, so callers need
 * not look each one up by id. Callers get an instance through the static inflate or bind methods.
 * Each of them ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_kiosk_edit_plu; the overloads without a component argument first fetch
 * DataBindingUtil.getDefaultComponent(). The abstract class only stores views: a subclass such as
 * DialogKioskEditPluBindingImpl finds them and passes them to the protected constructor, which
 * keeps them in final fields.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;

public abstract class DialogKioskEditPluBinding extends ViewDataBinding {
  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btDone;

  @NonNull
  public final Button btModify;

  @NonNull
  public final Guideline guidelineH02;

  @NonNull
  public final Guideline guidelineH07;

  @NonNull
  public final Guideline guidelineH35;

  @NonNull
  public final Guideline guidelineH55;

  @NonNull
  public final Guideline guidelineH90;

  @NonNull
  public final Guideline guidelineV075;

  @NonNull
  public final Guideline guidelineV075Sec;

  @NonNull
  public final Guideline guidelineV425;

  @NonNull
  public final Guideline guidelineV575;

  @NonNull
  public final Guideline guidelineV75;

  @NonNull
  public final Guideline guidelineV925;

  @NonNull
  public final Guideline guidelineV925Sec;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * The outermost view of the layout; DialogKioskEditPluBindingImpl fills it from slot 0 of its
   * mapped views, the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvCondiments;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvGroupDescription;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * The views arrive in a fixed order and are stored one for one. Twelve of them are Guidelines,
   * five are TextViews, three are ConstraintLayouts and three are Buttons. Swapping two arguments
   * of the same type would still compile, but a field would then point at the wrong view.
   */
  protected DialogKioskEditPluBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBack, Button btDone, Button btModify, Guideline guidelineH02, Guideline guidelineH07,
      Guideline guidelineH35, Guideline guidelineH55, Guideline guidelineH90,
      Guideline guidelineV075, Guideline guidelineV075Sec, Guideline guidelineV425,
      Guideline guidelineV575, Guideline guidelineV75, Guideline guidelineV925,
      Guideline guidelineV925Sec, ImageButton ibClose, ConstraintLayout imageLayout,
      ImageView imageView, ConstraintLayout itemLayout, ConstraintLayout rootLayout,
      RecyclerView rvCondiments, NestedScrollView scrollView, TextView tvGroupDescription,
      TextView tvGroupName, TextView tvItemDescription, TextView tvItemName, TextView tvItemPrice) {
    // _localFieldCount is the number of observed local fields the binding tracks.
    // DialogKioskEditPluBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.btDone = btDone;
    this.btModify = btModify;
    this.guidelineH02 = guidelineH02;
    this.guidelineH07 = guidelineH07;
    this.guidelineH35 = guidelineH35;
    this.guidelineH55 = guidelineH55;
    this.guidelineH90 = guidelineH90;
    this.guidelineV075 = guidelineV075;
    this.guidelineV075Sec = guidelineV075Sec;
    this.guidelineV425 = guidelineV425;
    this.guidelineV575 = guidelineV575;
    this.guidelineV75 = guidelineV75;
    this.guidelineV925 = guidelineV925;
    this.guidelineV925Sec = guidelineV925Sec;
    this.ibClose = ibClose;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.itemLayout = itemLayout;
    this.rootLayout = rootLayout;
    this.rvCondiments = rvCondiments;
    this.scrollView = scrollView;
    this.tvGroupDescription = tvGroupDescription;
    this.tvGroupName = tvGroupName;
    this.tvItemDescription = tvItemDescription;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
  }

  @NonNull
  public static DialogKioskEditPluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, the parent only supplies layout
    // parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKioskEditPluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type for the inflated
    // layout, with no cast at the call site.
    return ViewDataBinding.<DialogKioskEditPluBinding>inflateInternal(inflater, R.layout.dialog_kiosk_edit_plu, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKioskEditPluBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload below. That overload passes a null parent and
    // attachToRoot false, so the caller must place the returned root view somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  @NonNull
  public static DialogKioskEditPluBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogKioskEditPluBinding>inflateInternal(inflater, R.layout.dialog_kiosk_edit_plu, null, false, component);
  }

  public static DialogKioskEditPluBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * compatibility with custom DataBindingComponents.
   */
  @Deprecated
  public static DialogKioskEditPluBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified bind resolves to the protected static ViewDataBinding.bind(Object, View,
    // int), because its argument types match none of this class's overloads. The cast narrows its
    // result to this binding type.
    return (DialogKioskEditPluBinding)bind(component, view, R.layout.dialog_kiosk_edit_plu);
  }
}
