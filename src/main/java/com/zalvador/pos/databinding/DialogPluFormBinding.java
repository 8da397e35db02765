/*
 * Holds typed references to each view with an id in the dialog_plu_form layout, and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind path goes through ViewDataBinding. It walks the view tree once and hands the
 * views it finds to the constructor, so callers reach widgets through these final fields rather
 * than through repeated findViewById lookups. The class is abstract, and DialogPluFormBindingImpl
 * decides which view lands in which field. The overloads without a component argument fill in
 * DataBindingUtil's default component before delegating.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class DialogPluFormBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null, and is assigned once in the constructor. No
   * click listeners are set on any of these buttons here, so click handling has to be attached by
   * the code that holds the binding.
   */
  @NonNull
  public final Button btAddCondimentGroup;

  @NonNull
  public final Button btApplyOnPlus;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btChooseImage;

  @NonNull
  public final Button btChooseImageForDetail;

  @NonNull
  public final Button btCopyFromPlu;

  @NonNull
  public final Button btManageEAN;

  @NonNull
  public final Button btSave;

  /**
   * The section fields are plain LinearLayout containers. Nothing in this class changes which of
   * them is visible.
   */
  @NonNull
  public final LinearLayout condimentsSection;

  @NonNull
  public final LinearLayout eanSection;

  /**
   * A TextInputLayout wraps an input rather than being one. Its text is reached through
   * getEditText(), which the Material library declares nullable, so code reading these fields
   * should check for null.
   */
  @NonNull
  public final TextInputLayout edDescription;

  @NonNull
  public final TextInputLayout edNL;

  @NonNull
  public final TextInputLayout edName1;

  @NonNull
  public final TextInputLayout edPrice1;

  @NonNull
  public final TextInputLayout edPrice2;

  @NonNull
  public final TextInputLayout edPrice3;

  @NonNull
  public final TextInputLayout edPrice4;

  @NonNull
  public final LinearLayout generalSection;

  @NonNull
  public final GridLayout glPKS;

  @NonNull
  public final LinearLayout imagesSection;

  @NonNull
  public final LinearLayout seldatecOrderGroup1;

  @NonNull
  public final LinearLayout seldatecOrderGroup2;

  @NonNull
  public final LinearLayout seldatecOrderGroup3;

  @NonNull
  public final LinearLayout seldatecOrderGroup4;

  @NonNull
  public final LinearLayout seldatecOrderSection;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageForDetail;

  /**
   * A ListView shows nothing until an adapter is set on it, and no adapter is set in this class.
   */
  @NonNull
  public final ListView lvEANNumbers;

  @NonNull
  public final LinearLayout printersSection;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A RecyclerView shows no rows until it has an adapter and a LayoutManager, given either in code
   * or by the layout. Neither is set here.
   */
  @NonNull
  public final RecyclerView rvCondimentGroups;

  /**
   * NestedScrollView accepts only one direct child, so new scrolling content has to go inside that
   * child rather than beside it.
   */
  @NonNull
  public final NestedScrollView scrollLayout;

  /**
   * These two are TextInputLayouts as well, not spinner widgets, so their values are also read
   * through getEditText().
   */
  @NonNull
  public final TextInputLayout spDepartments;

  @NonNull
  public final TextInputLayout spTaxes;

  /**
   * Each switch starts in whatever checked state the layout declares, because nothing here sets
   * it. Its state is read with isChecked().
   */
  @NonNull
  public final SwitchCompat swIsDiscountAllowed;

  @NonNull
  public final SwitchCompat swIsSeldatecDeliver;

  @NonNull
  public final SwitchCompat swIsSeldatecEatin;

  @NonNull
  public final SwitchCompat swIsSeldatecPickup;

  @NonNull
  public final SwitchCompat swIsSeldatecTable;

  @NonNull
  public final SwitchCompat swIsSeldatecTakeaway;

  @NonNull
  public final SwitchCompat swIsKP1;

  @NonNull
  public final SwitchCompat swIsKP2;

  @NonNull
  public final SwitchCompat swIsKP3;

  @NonNull
  public final SwitchCompat swIsKP4;

  @NonNull
  public final SwitchCompat swIsKP5;

  @NonNull
  public final SwitchCompat swIsKP6;

  @NonNull
  public final SwitchCompat swIsKP7;

  @NonNull
  public final SwitchCompat swIsKP8;

  @NonNull
  public final SwitchCompat swIsKiosk;

  @NonNull
  public final SwitchCompat swIsModifier;

  @NonNull
  public final SwitchCompat swIsNote;

  @NonNull
  public final SwitchCompat swIsOpenPlu;

  @NonNull
  public final SwitchCompat swIsRunner;

  @NonNull
  public final SwitchCompat swIsWebItem;

  @NonNull
  public final TabLayout tlSections;

  @NonNull
  public final MaterialTextView tvNoKitchenPrinters;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitleCondiments;

  @NonNull
  public final MaterialTextView tvTitleEan;

  @NonNull
  public final MaterialTextView tvTitleGeneral;

  @NonNull
  public final MaterialTextView tvTitleImages;

  @NonNull
  public final MaterialTextView tvTitleSeldatecOrder;

  @NonNull
  public final MaterialTextView tvTitlePrinters;

  /**
   * Java matches these parameters to the caller's arguments by position only. If two views of the
   * same type, for example two Buttons, are swapped in either list, the code still compiles and
   * one widget silently ends up in the other's field.
   */
  protected DialogPluFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAddCondimentGroup, Button btApplyOnPlus, Button btCancel, Button btChooseImage,
      Button btChooseImageForDetail, Button btCopyFromPlu, Button btManageEAN, Button btSave,
      LinearLayout condimentsSection, LinearLayout eanSection, TextInputLayout edDescription,
      TextInputLayout edNL, TextInputLayout edName1, TextInputLayout edPrice1,
      TextInputLayout edPrice2, TextInputLayout edPrice3, TextInputLayout edPrice4,
      LinearLayout generalSection, GridLayout glPKS, LinearLayout imagesSection,
      LinearLayout seldatecOrderGroup1, LinearLayout seldatecOrderGroup2, LinearLayout seldatecOrderGroup3,
      LinearLayout seldatecOrderGroup4, LinearLayout seldatecOrderSection, ImageView ivImage,
      ImageView ivImageForDetail, ListView lvEANNumbers, LinearLayout printersSection,
      RelativeLayout rootLayout, RecyclerView rvCondimentGroups, NestedScrollView scrollLayout,
      TextInputLayout spDepartments, TextInputLayout spTaxes, SwitchCompat swIsDiscountAllowed,
      SwitchCompat swIsSeldatecDeliver, SwitchCompat swIsSeldatecEatin, SwitchCompat swIsSeldatecPickup,
      SwitchCompat swIsSeldatecTable, SwitchCompat swIsSeldatecTakeaway, SwitchCompat swIsKP1,
      SwitchCompat swIsKP2, SwitchCompat swIsKP3, SwitchCompat swIsKP4, SwitchCompat swIsKP5,
      SwitchCompat swIsKP6, SwitchCompat swIsKP7, SwitchCompat swIsKP8, SwitchCompat swIsKiosk,
      SwitchCompat swIsModifier, SwitchCompat swIsNote, SwitchCompat swIsOpenPlu,
      SwitchCompat swIsRunner, SwitchCompat swIsWebItem, TabLayout tlSections,
      MaterialTextView tvNoKitchenPrinters, MaterialTextView tvTitle,
      MaterialTextView tvTitleCondiments, MaterialTextView tvTitleEan,
      MaterialTextView tvTitleGeneral, MaterialTextView tvTitleImages,
      MaterialTextView tvTitleSeldatecOrder, MaterialTextView tvTitlePrinters) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track with listeners.
    // DialogPluFormBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddCondimentGroup = btAddCondimentGroup;
    this.btApplyOnPlus = btApplyOnPlus;
    this.btCancel = btCancel;
    this.btChooseImage = btChooseImage;
    this.btChooseImageForDetail = btChooseImageForDetail;
    this.btCopyFromPlu = btCopyFromPlu;
    this.btManageEAN = btManageEAN;
    this.btSave = btSave;
    this.condimentsSection = condimentsSection;
    this.eanSection = eanSection;
    this.edDescription = edDescription;
    this.edNL = edNL;
    this.edName1 = edName1;
    this.edPrice1 = edPrice1;
    this.edPrice2 = edPrice2;
    this.edPrice3 = edPrice3;
    this.edPrice4 = edPrice4;
    this.generalSection = generalSection;
    this.glPKS = glPKS;
    this.imagesSection = imagesSection;
    this.seldatecOrderGroup1 = seldatecOrderGroup1;
    this.seldatecOrderGroup2 = seldatecOrderGroup2;
    this.seldatecOrderGroup3 = seldatecOrderGroup3;
    this.seldatecOrderGroup4 = seldatecOrderGroup4;
    this.seldatecOrderSection = seldatecOrderSection;
    this.ivImage = ivImage;
    this.ivImageForDetail = ivImageForDetail;
    this.lvEANNumbers = lvEANNumbers;
    this.printersSection = printersSection;
    this.rootLayout = rootLayout;
    this.rvCondimentGroups = rvCondimentGroups;
    this.scrollLayout = scrollLayout;
    this.spDepartments = spDepartments;
    this.spTaxes = spTaxes;
    this.swIsDiscountAllowed = swIsDiscountAllowed;
    this.swIsSeldatecDeliver = swIsSeldatecDeliver;
    this.swIsSeldatecEatin = swIsSeldatecEatin;
    this.swIsSeldatecPickup = swIsSeldatecPickup;
    this.swIsSeldatecTable = swIsSeldatecTable;
    this.swIsSeldatecTakeaway = swIsSeldatecTakeaway;
    this.swIsKP1 = swIsKP1;
    this.swIsKP2 = swIsKP2;
    this.swIsKP3 = swIsKP3;
    this.swIsKP4 = swIsKP4;
    this.swIsKP5 = swIsKP5;
    this.swIsKP6 = swIsKP6;
    this.swIsKP7 = swIsKP7;
    this.swIsKP8 = swIsKP8;
    this.swIsKiosk = swIsKiosk;
    this.swIsModifier = swIsModifier;
    this.swIsNote = swIsNote;
    this.swIsOpenPlu = swIsOpenPlu;
    this.swIsRunner = swIsRunner;
    this.swIsWebItem = swIsWebItem;
    this.tlSections = tlSections;
    this.tvNoKitchenPrinters = tvNoKitchenPrinters;
    this.tvTitle = tvTitle;
    this.tvTitleCondiments = tvTitleCondiments;
    this.tvTitleEan = tvTitleEan;
    this.tvTitleGeneral = tvTitleGeneral;
    this.tvTitleImages = tvTitleImages;
    this.tvTitleSeldatecOrder = tvTitleSeldatecOrder;
    this.tvTitlePrinters = tvTitlePrinters;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout parameters. Either way, the returned binding's getRoot() is the top view of
   * dialog_plu_form, not root.
   */
  @NonNull
  public static DialogPluFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is what instance binding adapters are looked up on.
   * DialogPluFormBindingImpl.executeBindings applies no expressions, so the component has nothing
   * to supply for this layout.
   */
  @Deprecated
  @NonNull
  public static DialogPluFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPluFormBinding>inflateInternal(inflater, R.layout.dialog_plu_form, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static DialogPluFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPluFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPluFormBinding>inflateInternal(inflater, R.layout.dialog_plu_form, null, false, component);
  }

  /**
   * Meant for a view inflated from dialog_plu_form.
   */
  public static DialogPluFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPluFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for this view and layout id is a
    // DialogPluFormBinding.
    return (DialogPluFormBinding)bind(component, view, R.layout.dialog_plu_form);
  }
}
