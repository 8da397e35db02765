/*
 * Shows a picker for either an item discount or up to two transaction discounts, and hands the
 * choice back to the caller as a fragment result. The constructor stores the current selections
 * and a mode flag in fields and arguments, and onCreate reads them back after recreation.
 * onViewCreated sizes the window, shows the cards for the chosen mode, seeds
 * DiscountDialogViewModel with the selections and wires three adapters. Tapping a fixed discount
 * selects it at once, while an open discount first opens a NumpadDialog and is only stored once a
 * nonzero amount comes back. Save or Cancel then packs the view model's selections into a result
 * bundle and dismisses.
 */
package com.zalvador.pos.ui.transactions;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.DiscountItemAdapter;
import com.zalvador.pos.databinding.DialogDiscountBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.viewmodels.DiscountDialogViewModel;

public class DiscountDialog extends BaseDialog {
  /**
   * Request key for results in item mode; sendResult uses DISCOUNT_TRANS_REQUEST_CODE instead in
   * transaction mode, so a caller listens on the key matching the mode it opened.
   */
  public static final String DISCOUNT_REQUEST_CODE = "7000";
  public static final String DISCOUNT_TRANS_REQUEST_CODE = "8000";
  /**
   * Holds the startPrint flag: true when Save was pressed, false for Cancel.
   */
  public static final String DISCOUNT_MODEL_RESULT_KEY = "DISCOUNT_MODEL_RESULT_KEY";
  public static final String DISCOUNT_RESULT_KEY = "DISCOUNT_RESULT_KEY";
  /**
   * Open amount typed on the numpad for the first discount, sent as 0 when none is held.
   */
  public static final String DISCOUNT_OPEN_VALUE_RESULT_KEY = "DISCOUNT_OPEN_VALUE_RESULT_KEY";
  public static final String DISCOUNT_2ND_RESULT_KEY = "DISCOUNT_2ND_RESULT_KEY";
  public static final String DISCOUNT_2ND_OPEN_VALUE_RESULT_KEY = "DISCOUNT_2ND_OPEN_VALUE_RESULT_KEY";
  public static final String DISCOUNT_REQUEST_TAG = "DISCOUNT_REQUEST_TAG";

  /**
   * Item discount in item mode, first transaction discount otherwise; only read to seed the view
   * model.
   */
  private Discount paramSelectedDiscount;
  private Discount paramSelected2ndDiscount;
  /**
   * Chooses the mode: true shows only the item discount list, false shows the two transaction
   * lists, and it also picks the request key and values written in sendResult.
   */
  private boolean forItems;
  /**
   * Passed on to each NumpadDialog as well as applied to this window in landscape.
   */
  private Integer dialogGravity;

  private DiscountDialogViewModel mViewModel;

  /**
   * All three adapters are built in every mode, but only those matching forItems are fed by the
   * view model observers.
   */
  private DiscountItemAdapter adItemDiscounts;
  private DiscountItemAdapter adTransactionDiscounts;
  private DiscountItemAdapter adSecondTransactionDiscounts;

  DialogDiscountBinding binding;

  public DiscountDialog() {
  }

  /**
   * Either discount may be null for no current selection. dialogGravity may be null, which keeps
   * the window's default gravity in landscape. The values are also kept in the arguments (the
   * discounts as JSON), so that onCreate can read them back when the fragment is recreated.
   */
  public DiscountDialog(Discount selectedDiscount,Discount selected2ndDiscount, boolean forItems, Integer dialogGravity) {
    this.paramSelectedDiscount = selectedDiscount;
    this.paramSelected2ndDiscount = selected2ndDiscount;
    this.forItems = forItems;
    this.dialogGravity = dialogGravity;
    Bundle args = new Bundle();
    args.putString("selectedDiscount", EntityHelper.toJson(selectedDiscount));
    args.putString("selected2ndDiscount", EntityHelper.toJson(selected2ndDiscount));
    args.putBoolean("forItems", forItems);
    // Stored as Serializable so a null Integer survives and reads back as null, which putInt could
    // not express.
    args.putSerializable("dialogGravity", dialogGravity);
    setArguments(args);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fields are only reread on recreation, since on a fresh instance the constructor has already
    // set them. The arguments are null when the no-argument constructor was used, so nothing is
    // restored then.
    if (savedInstanceState != null && getArguments() != null) {
      paramSelectedDiscount = EntityHelper.toObject(Discount.class, getArguments().getString("selectedDiscount"));
      paramSelected2ndDiscount = EntityHelper.toObject(Discount.class, getArguments().getString("selected2ndDiscount"));
      forItems = getArguments().getBoolean("forItems");
      dialogGravity = (Integer) getArguments().getSerializable("dialogGravity");
    }
  }

  public static DiscountDialog newInstance(Discount discountId, Discount secondDiscountId, boolean forItems, Integer dialogGravity) {
    return new DiscountDialog(discountId,secondDiscountId, forItems, dialogGravity);
  }

  private void prepareViewModel() {
    // Scoped to this dialog, so the view model is kept across configuration changes together with
    // the fragment.
    mViewModel = new ViewModelProvider(this).get(DiscountDialogViewModel.class);
    if(forItems) {
      // Observed with the view lifecycle, so updates stop when the view is destroyed; LiveData
      // delivers only once that owner is started, by which time onViewCreated has created the
      // adapter this lambda uses.
      mViewModel.itemDiscounts.observe(getViewLifecycleOwner(), discounts -> {
        adItemDiscounts.setItems(discounts);
      });

      // Seeds the view model from the caller's choice; the prepare*View methods then read it back
      // to highlight the current row.
      mViewModel.setSelectedItemDiscount(paramSelectedDiscount);
    }
    else{
      mViewModel.transactionDiscounts.observe(getViewLifecycleOwner(), discounts -> {
        adTransactionDiscounts.setItems(discounts);
      });
      mViewModel.secondTransactionDiscounts.observe(getViewLifecycleOwner(),discounts -> {
        adSecondTransactionDiscounts.setItems(discounts);
      });

      mViewModel.setSelectedTransactionDiscount(paramSelectedDiscount);
      mViewModel.setSelected2ndDiscount(paramSelected2ndDiscount);
    }
  }

  private void prepareItemDiscountsView() {
    // Set the layout manager
    GridLayoutManager layoutManager;
    layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
    binding.rvItemDiscounts.setLayoutManager(new LinearLayoutManager(getContext()));

    // Create the adapter and set its items
    adItemDiscounts = new DiscountItemAdapter();
    binding.rvItemDiscounts.setAdapter(adItemDiscounts);

    // Highlights the discount already selected in the view model, which prepareViewModel must have
    // set beforehand.
    adItemDiscounts.setSelectedItem(mViewModel.getSelectedItemDiscount());
    // The listener gets the tapped discount and whether it is now checked; a null discount is
    // ignored, and any exception is shown as a toast while the dialog stays open.
    adItemDiscounts.setOnItemClickListener((discount, checked) -> {
      if (discount != null) {
        try {
          if(checked){
            // A fixed discount needs no amount, so it is selected immediately.
            if (discount.IsFixed) {
              mViewModel.setSelectedItemDiscount(discount);
            } else {
              FragmentManager fragmentManager = getParentFragmentManager();
              FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
              // Stops a second numpad from opening, for example on a double tap, while one with
              // this tag is still attached to the parent manager.
              if (fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG") != null) {
                return;
              }

              fragmentTransaction.addToBackStack(null);
              // The numpad opens with the same gravity as this dialog.
              NumpadDialog dialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, dialogGravity, false, true, false, null);

              // Registering for the same key again replaces the previous listener, so only the
              // discount from the latest tap is applied; the listener is bound to the activity's
              // lifecycle.
              fragmentManager.setFragmentResultListener("1000", requireActivity(),
                      (requestKey, bundle) -> {
                        // An amount of 0, or no amount in the bundle, leaves the view model
                        // untouched.
                        float openValue = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                        if (openValue != 0) {
                          try {
                            // The discount is stored before its amount; if either call throws, the
                            // error is shown and the row's highlight is cleared.
                            mViewModel.setSelectedItemDiscount(discount);
                            mViewModel.setSelectedItemDiscountOpen(openValue);
                          }
                          catch (Exception e) {
                            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                            adItemDiscounts.clearSelectedItem();
                            e.printStackTrace();
                          }
                        }
                      });

              // Shown on the parent manager under the tag the check above looks for.
              dialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
            }
          }
          else{
            // Unchecking clears both the discount and its open amount, then removes the highlight.
            mViewModel.setSelectedItemDiscount(null);
            mViewModel.setSelectedItemDiscountOpen(null);
            adItemDiscounts.clearSelectedItem();
          }
        }
        catch (Exception e) {
          Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  private void prepareTransactionDiscountsView() {
    // Set the layout manager
    GridLayoutManager layoutManager;
    layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
    binding.rvTransactionDiscounts.setLayoutManager(new LinearLayoutManager(getContext()));

    // Create the adapter and set its items
    adTransactionDiscounts = new DiscountItemAdapter();
    binding.rvTransactionDiscounts.setAdapter(adTransactionDiscounts);

    // Same flow as the item list, but writing the first transaction discount and its open amount.
    adTransactionDiscounts.setSelectedItem(mViewModel.getSelectedTransactionDiscount());
    adTransactionDiscounts.setOnItemClickListener((discount,checked) -> {
      if (discount != null) {
        try {
          if (checked) {

            if (discount.IsFixed) {
              mViewModel.setSelectedTransactionDiscount(discount);
            } else {
              FragmentManager fragmentManager = getParentFragmentManager();


              FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
              if (fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG") != null) {
                return;
              }

              fragmentTransaction.addToBackStack(null);
              NumpadDialog dialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, dialogGravity, false, true, false, null);

              fragmentManager.setFragmentResultListener("1000", requireActivity(),
                      (requestKey, bundle) -> {
                        float openValue = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                        if (openValue != 0) {
                          try {
                            mViewModel.setSelectedTransactionDiscount(discount);
                            mViewModel.setSelectedTransactionDiscountOpen(openValue);
                          }
                          catch (Exception e) {
                            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                            adTransactionDiscounts.clearSelectedItem();
                            e.printStackTrace();
                          }
                        }
                      });

              dialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
            }
          } else {
            mViewModel.setSelectedTransactionDiscount(null);
            mViewModel.setSelectedTransactionDiscountOpen(null);
            adTransactionDiscounts.clearSelectedItem();
          }
        }
        catch (Exception e) {
          Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  private void prepareSecondDiscountItemsView() {
    // Set the layout manager
    GridLayoutManager layoutManager;
    layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
    binding.rvSecondDiscountItems.setLayoutManager(new LinearLayoutManager(getContext()));

    // Create the adapter and set its items
    adSecondTransactionDiscounts = new DiscountItemAdapter();
    binding.rvSecondDiscountItems.setAdapter(adSecondTransactionDiscounts);

    // Same flow again for the second transaction discount; each list keeps its own discount and
    // amount in the view model.
    adSecondTransactionDiscounts.setSelectedItem(mViewModel.getSelected2ndDiscount());
    adSecondTransactionDiscounts.setOnItemClickListener((discount, checked) -> {
      if (discount != null) {
        try {
          if (checked) {
            if (discount.IsFixed) {
              mViewModel.setSelected2ndDiscount(discount);
            } else {
              FragmentManager fragmentManager = getParentFragmentManager();
              FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
              if (fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG") != null) {
                return;
              }

              fragmentTransaction.addToBackStack(null);
              NumpadDialog dialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, dialogGravity, false, true, false, null);

              fragmentManager.setFragmentResultListener("1000", requireActivity(),
                      (requestKey, bundle) -> {
                        float openValue = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                        if (openValue != 0) {
                          try {
                            mViewModel.setSelected2ndDiscount(discount);
                            mViewModel.setSelected2ndDiscountOpen(openValue);
                          }
                          catch (Exception e) {
                            Toast.makeText(requireContext(), getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                            adSecondTransactionDiscounts.clearSelectedItem();
                            e.printStackTrace();
                          }
                        }
                      });

              dialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
            }
          } else {
            mViewModel.setSelected2ndDiscount(null);
            mViewModel.setSelected2ndDiscountOpen(null);
            adSecondTransactionDiscounts.clearSelectedItem();
          }
        }
        catch (Exception e) {
          Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Sends the result back through the parent fragment manager and closes the dialog.
   *
   */
  private void sendResult(boolean startPrint) {
    // Example in transaction mode with a first discount chosen, no amount held and no second
    // discount: DISCOUNT_RESULT_KEY holds its JSON, DISCOUNT_OPEN_VALUE_RESULT_KEY is 0,
    // DISCOUNT_2ND_RESULT_KEY is null and DISCOUNT_2ND_OPEN_VALUE_RESULT_KEY is 0.
    Bundle result = new Bundle();
    // Both buttons send the current selections; only this flag tells Save (true) from Cancel
    // (false).
    result.putBoolean(DISCOUNT_MODEL_RESULT_KEY, startPrint);

    if(forItems) {
      // A null selection is sent as a null string and a null open amount as 0, so an absent amount
      // reads as 0 on the receiving side.
      result.putString(DISCOUNT_RESULT_KEY,mViewModel.getSelectedItemDiscount()!= null?EntityHelper.toJson(mViewModel.getSelectedItemDiscount()):null);
      result.putFloat(DISCOUNT_OPEN_VALUE_RESULT_KEY, mViewModel.getSelectedItemDiscountOpen()!= null?mViewModel.getSelectedItemDiscountOpen():0);
      getParentFragmentManager().setFragmentResult(DISCOUNT_REQUEST_CODE, result);
    }
    else {
      result.putString(DISCOUNT_RESULT_KEY,mViewModel.getSelectedTransactionDiscount()== null ? null:EntityHelper.toJson(mViewModel.getSelectedTransactionDiscount()));
      result.putFloat(DISCOUNT_OPEN_VALUE_RESULT_KEY, mViewModel.getSelectedTransactionDiscountOpen()== null ? 0 : mViewModel.getSelectedTransactionDiscountOpen());
      result.putString(DISCOUNT_2ND_RESULT_KEY,mViewModel.getSelected2ndDiscount()!= null?EntityHelper.toJson(mViewModel.getSelected2ndDiscount()):null);
      result.putFloat(DISCOUNT_2ND_OPEN_VALUE_RESULT_KEY, mViewModel.getSelected2ndDiscountOpen()!= null?mViewModel.getSelected2ndDiscountOpen():0);
      getParentFragmentManager().setFragmentResult(DISCOUNT_TRANS_REQUEST_CODE, result);
    }

    dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Applies the window animation style before the dialog is shown.
    dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Not attached to the container; DialogFragment places the returned root in the dialog itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_discount, container, false);
    return binding.getRoot();
  }

  // This method is called when the view is created
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Portrait fills the screen; landscape uses a fixed fraction of the display width and full
    // height.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      // In portrait mode, the dialog will take up the whole screen
      requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    } else {
      // In landscape mode, the dialog takes a fraction of the screen width
      int width = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.3);
      // Example: a 1920-pixel-wide display gives 1920 / 2.3 = 834.78, truncated to 834 pixels.
      requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
      // Without a gravity the window keeps its default placement.
      if(dialogGravity != null){
        requireDialog().getWindow().setGravity(dialogGravity);
      }
    }

    // Only the cards for the current mode are visible; the hidden lists are still set up below.
    if(forItems) {
      binding.cvItemDiscounts.setVisibility(View.VISIBLE);
      binding.cvTransactionDiscounts.setVisibility(View.GONE);
      binding.cvSecondTransactionDiscounts.setVisibility(View.GONE);
    } else {
      binding.cvItemDiscounts.setVisibility(View.GONE);
      binding.cvTransactionDiscounts.setVisibility(View.VISIBLE);
      binding.cvSecondTransactionDiscounts.setVisibility(View.VISIBLE);
    }

    // Order matters: the view model must exist and hold the seeded selections before the three
    // prepare*View calls read them to highlight rows.
    prepareViewModel();
    prepareItemDiscountsView();
    prepareTransactionDiscountsView();
    prepareSecondDiscountItemsView();

    // Save and Cancel both call sendResult, so even Cancel reports the current selections, with
    // startPrint false.
    binding.btSave.setOnClickListener(v -> {
      sendResult(true);
    });

    binding.btCancel.setOnClickListener(v -> {
      sendResult(false);
    });
  }
}
