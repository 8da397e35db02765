/*
 * Exposes the fifteen views of the fragment_settings_design_receipt layout as final fields. They
 * cover text inputs and labels for the header and trailer, buttons and image views for the two
 * images, a save button and the root. Static inflate and bind overloads create or look up the
 * binding for that layout through ViewDataBinding helpers. The overloads without a component
 * argument forward DataBindingUtil's default component to the deprecated ones that carry one.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentSettingsDesignReceiptBinding extends ViewDataBinding {
  @NonNull
  public final Button btChooseHeaderImage;

  @NonNull
  public final Button btChooseTrailerImage;

  @NonNull
  public final Button btSave;

  @NonNull
  public final TextInputLayout edHeader;

  @NonNull
  public final TextInputLayout edTrailer;

  @NonNull
  public final LinearLayout imagesSection;

  @NonNull
  public final ImageView ivHeaderImage;

  @NonNull
  public final ImageView ivTrailerImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaterialTextView tvFixedHeader;

  @NonNull
  public final MaterialTextView tvFixedTrailer;

  @NonNull
  public final MaterialTextView tvHeader;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitleImages;

  @NonNull
  public final MaterialTextView tvTrailer;

  /**
   * Takes every view as an argument so that each field is final and set only once. The superclass
   * call has to come first, with the component, the root and the observed-field count.
   */
  protected FragmentSettingsDesignReceiptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btChooseHeaderImage, Button btChooseTrailerImage, Button btSave,
      TextInputLayout edHeader, TextInputLayout edTrailer, LinearLayout imagesSection,
      ImageView ivHeaderImage, ImageView ivTrailerImage, RelativeLayout rootLayout,
      MaterialTextView tvFixedHeader, MaterialTextView tvFixedTrailer, MaterialTextView tvHeader,
      MaterialTextView tvTitle, MaterialTextView tvTitleImages, MaterialTextView tvTrailer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btChooseHeaderImage = btChooseHeaderImage;
    this.btChooseTrailerImage = btChooseTrailerImage;
    this.btSave = btSave;
    this.edHeader = edHeader;
    this.edTrailer = edTrailer;
    this.imagesSection = imagesSection;
    this.ivHeaderImage = ivHeaderImage;
    this.ivTrailerImage = ivTrailerImage;
    this.rootLayout = rootLayout;
    this.tvFixedHeader = tvFixedHeader;
    this.tvFixedTrailer = tvFixedTrailer;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
    this.tvTitleImages = tvTitleImages;
    this.tvTrailer = tvTrailer;
  }

  @NonNull
  public static FragmentSettingsDesignReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent set to true, the inflated tree is added to parent; with false, parent
    // only guides the layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsDesignReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Marked deprecated; the three-argument form above reaches this method with the default
    // component.
    return ViewDataBinding.<FragmentSettingsDesignReceiptBinding>inflateInternal(inflater, R.layout.fragment_settings_design_receipt, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSettingsDesignReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root stays detached until the caller
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsDesignReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsDesignReceiptBinding>inflateInternal(inflater, R.layout.fragment_settings_design_receipt, null, false, component);
  }

  @NonNull
  public static FragmentSettingsDesignReceiptBinding bind(@NonNull View view) {
    // Looks up the binding of a view that is already inflated instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsDesignReceiptBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_settings_design_receipt.
    return (FragmentSettingsDesignReceiptBinding)bind(component, view, R.layout.fragment_settings_design_receipt);
  }
}
