/*
 * Gives typed access to the views of the activity_main layout: one final field per view that has
 * an id, plus static factories that either inflate the layout or wrap a view tree already built
 * from it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_main, and each bind overload ends in ViewDataBinding's static bind with that
 * same layout id. In both cases the data binding library builds the concrete subclass, which fills
 * the fields. The two subclasses in this package, ActivityMainBindingImpl and
 * ActivityMainBindingLandImpl, differ in which slot of the mapped view array feeds each field and
 * in whether navViewFunctions is filled.
 */
package com.zalvador.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Instances come only from subclasses, reached through the static factories below. Every field is
 * final and set once in the constructor, so a binding keeps the same view objects for its whole
 * life.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout SavePayActions;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final Button btCharge;

  @NonNull
  public final ConstraintLayout btChargeLayout;

  @NonNull
  public final Button btCombineTable;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ImageButton btSideNum;

  @NonNull
  public final Button btSideNum0;

  @NonNull
  public final Button btSideNum1;

  @NonNull
  public final Button btSideNum2;

  @NonNull
  public final Button btSideNum3;

  @NonNull
  public final Button btSideNum4;

  @NonNull
  public final Button btSideNum5;

  @NonNull
  public final Button btSideNum6;

  @NonNull
  public final Button btSideNum7;

  @NonNull
  public final Button btSideNum8;

  @NonNull
  public final Button btSideNum9;

  @NonNull
  public final Button btSideNumClear;

  @NonNull
  public final Button btSideNumDecimalPoint;

  @NonNull
  public final Button btSplitTable;

  @NonNull
  public final ImageButton btTables;

  @NonNull
  public final Button btTransferTable;

  @NonNull
  public final CardView cvTransactionCard;

  /**
   * Both subclasses pass slot 0 of the mapped array here, the slot holding the inflated root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView edSideNum;

  @NonNull
  public final FloatingActionButton fbAddKey;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout llNumSide;

  @NonNull
  public final FragmentContainerView mainFragmentContainerView;

  @NonNull
  public final LinearLayout masterView;

  @NonNull
  public final TextView navTvVer;

  @NonNull
  public final NavigationView navView;

  /**
   * ActivityMainBindingLandImpl passes null for this field. Code that reads it while that subclass
   * is bound gets null and must not dereference it.
   */
  @NonNull
  public final NavigationView navViewFunctions;

  @NonNull
  public final WebView pushPaymentDigitalSignage;

  @NonNull
  public final TextView pushPaymentStatus;

  @NonNull
  public final TextView pushPaymentSymbol;

  @NonNull
  public final LinearLayout pushPaymentView;

  @NonNull
  public final RecyclerView rvFunctions;

  @NonNull
  public final RecyclerView rvTransaction;

  @NonNull
  public final LinearLayout scannerLayout;

  @NonNull
  public final LinearLayout tableFunctions;

  @NonNull
  public final RelativeLayout transactionActions;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuant;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTransactionTotalAmount;

  /**
   * The views arrive in field-declaration order, which is not the order of the layout's id slots.
   * A subclass that swaps two arguments of the same type still compiles but wires the wrong view.
   * _localFieldCount is the number of observable fields the superclass tracks, and both subclasses
   * pass 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout SavePayActions, DecoratedBarcodeView barcodeView, Button btCharge,
      ConstraintLayout btChargeLayout, Button btCombineTable, Button btSave, ImageButton btSideNum,
      Button btSideNum0, Button btSideNum1, Button btSideNum2, Button btSideNum3, Button btSideNum4,
      Button btSideNum5, Button btSideNum6, Button btSideNum7, Button btSideNum8, Button btSideNum9,
      Button btSideNumClear, Button btSideNumDecimalPoint, Button btSplitTable,
      ImageButton btTables, Button btTransferTable, CardView cvTransactionCard, DrawerLayout drawerLayout,
      TextView edSideNum, FloatingActionButton fbAddKey, LinearLayout infoLayout,
      LinearLayout llNumSide, FragmentContainerView mainFragmentContainerView,
      LinearLayout masterView, TextView navTvVer, NavigationView navView,
      NavigationView navViewFunctions, WebView pushPaymentDigitalSignage,
      TextView pushPaymentStatus, TextView pushPaymentSymbol, LinearLayout pushPaymentView,
      RecyclerView rvFunctions, RecyclerView rvTransaction, LinearLayout scannerLayout,
      LinearLayout tableFunctions, RelativeLayout transactionActions, TextView tvName,
      TextView tvQuant, TextView tvSubTotal, TextView tvTransactionTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SavePayActions = SavePayActions;
    this.barcodeView = barcodeView;
    this.btCharge = btCharge;
    this.btChargeLayout = btChargeLayout;
    this.btCombineTable = btCombineTable;
    this.btSave = btSave;
    this.btSideNum = btSideNum;
    this.btSideNum0 = btSideNum0;
    this.btSideNum1 = btSideNum1;
    this.btSideNum2 = btSideNum2;
    this.btSideNum3 = btSideNum3;
    this.btSideNum4 = btSideNum4;
    this.btSideNum5 = btSideNum5;
    this.btSideNum6 = btSideNum6;
    this.btSideNum7 = btSideNum7;
    this.btSideNum8 = btSideNum8;
    this.btSideNum9 = btSideNum9;
    this.btSideNumClear = btSideNumClear;
    this.btSideNumDecimalPoint = btSideNumDecimalPoint;
    this.btSplitTable = btSplitTable;
    this.btTables = btTables;
    this.btTransferTable = btTransferTable;
    this.cvTransactionCard = cvTransactionCard;
    this.drawerLayout = drawerLayout;
    this.edSideNum = edSideNum;
    this.fbAddKey = fbAddKey;
    this.infoLayout = infoLayout;
    this.llNumSide = llNumSide;
    this.mainFragmentContainerView = mainFragmentContainerView;
    this.masterView = masterView;
    this.navTvVer = navTvVer;
    this.navView = navView;
    this.navViewFunctions = navViewFunctions;
    this.pushPaymentDigitalSignage = pushPaymentDigitalSignage;
    this.pushPaymentStatus = pushPaymentStatus;
    this.pushPaymentSymbol = pushPaymentSymbol;
    this.pushPaymentView = pushPaymentView;
    this.rvFunctions = rvFunctions;
    this.rvTransaction = rvTransaction;
    this.scannerLayout = scannerLayout;
    this.tableFunctions = tableFunctions;
    this.transactionActions = transactionActions;
    this.tvName = tvName;
    this.tvQuant = tvQuant;
    this.tvSubTotal = tvSubTotal;
    this.tvTransactionTotalAmount = tvTransactionTotalAmount;
  }

  /**
   * root supplies layout params, and with attachToRoot true the inflated tree is added to it, as
   * with LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument inflate ends here, and this layout id is what ties the returned binding
    // to activity_main.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller must put binding.getRoot() into the hierarchy
    // itself, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Wraps a tree that was already inflated from activity_main instead of inflating a new one.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified bind resolves to ViewDataBinding's static bind(Object, View, int), not to
    // this class's overloads, because only that signature fits these argument types. The cast
    // holds because the library builds an ActivityMainBinding subclass for this layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
