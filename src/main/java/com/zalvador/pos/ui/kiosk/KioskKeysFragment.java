/*
 * Runs a kiosk ordering screen: a list of department (master) keys beside or above a grid of
 * product (detail) keys, plus a running total, a charge button and a start-over button.
 * onViewCreated wires everything in a fixed order: view models first, then the master list, then
 * the detail grid and its tap routing, and only then the LiveData observers, because the observers
 * write into the adapters those steps create. Choosing a master key sets the current master in the
 * activity-scoped keys view model, and the detail-key emissions that follow rebuild the grid.
 * Tapping a product fetches the full item, opens a cash sale if none is open and hands a
 * KioskEditPluDialog to the activity. A main-thread timer rechecks each product's kiosk schedule
 * every minute, and checkout results are posted to the cloud on a worker thread, with retry and
 * cancel dialogs when that fails.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.FragmentKioskKeysBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutPosition;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import java.util.List;

/**
 * Adapters and the binding belong to this instance, while key lists, the current master and the
 * transaction live in activity-scoped view models, so those outlive this view and are shared by
 * the activity's screens.
 */
public class KioskKeysFragment extends BaseFragment {
    /**
     * Bound to the main looper, so the schedule check below runs on the UI thread, where it reads
     * and changes adapter items.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Walks every detail key. A product key whose PLU has a schedule gets IsDisabled set to the
     * inverse of canSellProduct("kiosk"), a product key whose PLU has no schedule is enabled, and
     * every non-product key is enabled.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                for(int i = 0; i < adDetailKeys.getItems().size(); i++) {
                    KeyExtended key = adDetailKeys.getItems().get(i);
                    switch(key.key.linkType) {
                        case Plu:
                            // Holds the flag's value from before the recompute, so the comparison
                            // below can tell whether this key's state flipped.
                            boolean enabled = key.key.IsDisabled;
                            if (key.pluExtended != null) {
                                if (key.pluExtended.plu.Schedule != null) {
                                    boolean isItemAvailableOnline = key.pluExtended.plu.Schedule.canSellProduct("kiosk");
                                    key.key.IsDisabled = !isItemAvailableOnline;
                                    if (enabled != key.key.IsDisabled) {
                                        // Copies the loop counter into an effectively final local
                                        // so the lambda can capture it.
                                        int position = i;
                                        // Only rows whose flag changed are redrawn. For example,
                                        // if the key at index 4 stops being sellable, only
                                        // notifyItemChanged(4) is posted, with no full refresh.
                                        binding.rvDetailKeys.post(() -> adDetailKeys.notifyItemChanged(position));
                                    }
                                }
                                else
                                    key.key.IsDisabled = false;
                            }
                            break;
                        // Any link type other than Plu, such as a department or panel key, is
                        // enabled on every pass.
                        default:
                            key.key.IsDisabled = false;

                    }
                }
            } catch (Exception e) {
                // Errors are only logged. The finally block still reschedules, so one failed pass
                // does not stop later checks.
                e.printStackTrace();
            } finally {
                // re-check key availability every minute
                handler.postDelayed(this, 60000);
            }
        }
    };

    /**
     * Department keys shown in rvMasterKeys. Created in prepareMasterKeysViewNew and refilled by
     * the master-keys observer.
     */
    private KioskMasterKeysAdapter adMasterKeys;
    /**
     * Receives the price level together with the detail adapter. Every use is guarded by a null
     * check.
     */
    private KioskDetailKeysAdapter adSideKeys;
    /**
     * Product grid adapter. It is created in prepareDetailKeysView, gets new items on each detail
     * emission and is read by the schedule timer.
     */
    KioskDetailKeysAdapter adDetailKeys;
    /**
     * Set in onCreateView. All view access in this class goes through it.
     */
    FragmentKioskKeysBinding binding;
    private TransactionViewModel transactionViewModel;
    MainKioskViewModel mainKioskViewModel;
    KioskKeysViewModel keysViewModel;
    /**
     * Static, so the value survives re-creation of the fragment and a new instance can reselect
     * the department that was active when a product was last tapped. It can hold -1 when no side
     * tab is selected, and the master observer ignores that value.
     */
    static int SELECTED_TAB_INDEX = 0;

    /**
     * Receives detail-key taps that are not department or static-panel links.
     * prepareDetailKeysView installs the implementation used here.
     */
    PluKeysFragment.KeysListener listener;

    public void setKeysListener(PluKeysFragment.KeysListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the detail adapter the latest transaction and redraws every key. Does nothing before
     * prepareDetailKeysView has created the adapter. It is called on each transactionViewer
     * emission.
     */
    public void refreshCurrentPage(Transaction paramTransaction) {
        if (adDetailKeys != null) {
            adDetailKeys.transaction = paramTransaction;
            adDetailKeys.notifyDataSetChanged();
        }
    }

    /**
     * Selecting a tab fires any listener registered on tlSideTabs; the one in
     * prepareMasterKeysView restyles the tab and makes its key the current master.
     */
    public void setCurrentTab(int i) {
        binding.tlSideTabs.selectTab(binding.tlSideTabs.getTabAt(i));
    }

    /**
     * Forwards the level to both adapters, either of which may still be null when this is called.
     */
    public void setPriceLevel (int priceLevel) {
        if (adSideKeys != null)
            adSideKeys.setPriceLevel(priceLevel);
        if (adDetailKeys != null)
            adDetailKeys.setPriceLevel(priceLevel);
    }

    /**
     * Inflates the binding without attaching it to the container and returns its root as the
     * fragment's view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentKioskKeysBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * postAtFrontOfQueue runs the first check ahead of other queued messages, and each run then
     * reposts itself 60000 ms later. Every call starts a separate self-rescheduling chain.
     */
    public void startUpdating() {
        handler.postAtFrontOfQueue(runnable);
    }

    /**
     * Removes pending posts of the runnable, which ends its rescheduling chain.
     */
    public void stopUpdating() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Maps a delivery type to its configured price level. Any other type keeps the default level
     * 1. For example, Takeaway with PriceLevelTakeaway set to 3 prices both adapters at level 3. A
     * null type throws NullPointerException at the switch.
     */
    private void updateDeliveryType(DeliveryType deliveryType) {
        int priceLevel = 1;
        switch (deliveryType) {
            case EatIn:
                priceLevel = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelEatin;
                break;
            case Takeaway:
                priceLevel = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelTakeaway;
                break;
            case Table:
                priceLevel = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelTable;
                break;
        }
        setPriceLevel(priceLevel);
    }

    /**
     * All three view models are scoped to the activity, so other fragments of the same activity
     * share these instances. This must run before any step that reads them.
     */
    private void prepareViewModel() {
        mainKioskViewModel = new ViewModelProvider(requireActivity()).get(MainKioskViewModel.class);
        transactionViewModel = new ViewModelProvider(requireActivity()).get(TransactionViewModel.class);
        keysViewModel = new ViewModelProvider(requireActivity()).get(KioskKeysViewModel.class);
    }

    private void observeData() {

        // Applies the kiosk-level delivery type right away, before any transaction emission
        // arrives.
        updateDeliveryType(mainKioskViewModel.selectedDeliveryType);

        // The activity is the lifecycle owner here, so the observer outlives this view;
        // onDestroyView removes it.
        transactionViewModel.transactionViewer.observe(requireActivity(), transactionViewerDto -> {
            // When a transaction exists, its own delivery type overrides the kiosk selection for
            // pricing, and the total label shows the viewer's Total.
            if (transactionViewerDto != null && transactionViewModel.currentTransaction != null) {
                updateDeliveryType(DeliveryType.getByValue(transactionViewModel.currentTransaction.getCurrentTransactionDetail().DeliveryType));
                binding.tvTransactionTotalAmount.setText(NumberUtils.ConvertAmountToString(transactionViewerDto.Total));
            }
            // Runs even for null emissions, so the adapter still gets the current transaction,
            // which may be null after a clear.
            refreshCurrentPage(transactionViewModel.currentTransaction);
        });

        keysViewModel.getMasterKeys().observe(getViewLifecycleOwner(), new Observer<List<KeyExtended>>() {
            @Override
            public void onChanged(List<KeyExtended> keys) {
                // Emissions that arrive while UpdatingKeys is set are dropped; only a later
                // emission gets rendered.
                if(keysViewModel.UpdatingKeys)
                    return;
                // A null or empty list leaves the keys already on screen untouched.
                if (keys != null && keys.size() > 0) {
                    //check if need to call that on UI thread
                    binding.rvMasterKeys.setAdapter(null);
                    // The adapter is detached before loading and reattached at the end, so the
                    // recycler binds every row again.
                    adMasterKeys.setItems(keys);
                    // Restores the stored selection only for a valid index. With 5 keys, index 2
                    // selects the third key and makes it the current master; -1 or 7 leaves the
                    // selection as it was.
                    if (SELECTED_TAB_INDEX > -1 && SELECTED_TAB_INDEX < adMasterKeys.getItemCount()) {
                        adMasterKeys.setSelectedItem(SELECTED_TAB_INDEX);
                        keysViewModel.setCurrentMaster(adMasterKeys.getSelectedItem());
                        if (adMasterKeys.getSelectedItem() != null) {
                            // The 100 ms delay means the scroll runs after the adapter has been
                            // reattached below. The Handler uses the observer's thread looper,
                            // which is the main thread.
                            Handler handler = new Handler();
                            handler.postDelayed(() -> binding.rvMasterKeys.scrollToPosition(SELECTED_TAB_INDEX), 100);
                        }
                    }
                    binding.rvMasterKeys.setAdapter(adMasterKeys);
                }
            }
        });

        keysViewModel.getDetailKeys().observe(getViewLifecycleOwner(), new Observer<List<KeyExtended>>() {
            @Override
            public void onChanged(List<KeyExtended> keys) {
                //check if need to call that on UI thread
                binding.rvDetailKeys.setAdapter(null);
                // Under EatIn, product keys whose PLU lacks IsSeldatecEatin are removed; under
                // Takeaway, those lacking IsSeldatecTakeaway are removed. Other delivery types and
                // non-product keys keep every key. removeIf changes the emitted list in place.
                // Product keys must carry a pluExtended here, because the filter reads its plu
                // without a null check.
                if (keys != null && keys.size() > 0) {
                    switch (mainKioskViewModel.selectedDeliveryType) {
                        case EatIn:
                            keys.removeIf(x -> (x.key.linkType == LinkType.Plu && !x.pluExtended.plu.IsSeldatecEatin));
                            break;
                        case Takeaway:
                            keys.removeIf(x -> (x.key.linkType == LinkType.Plu && !x.pluExtended.plu.IsSeldatecTakeaway));
                            break;
                    }
                }
                // Also receives null or empty lists, which empties the grid.
                adDetailKeys.setItems(keys);

                // Looks up the panel linked from the current master. With no master or master key
                // there is no panel, and style, rows, columns and layout manager keep their
                // previous values. For example, a panel with 4 columns gives a 4-span grid.
                Panel detailKeyPanel = keysViewModel.getCurrentMaster() == null || keysViewModel.getCurrentMaster().key == null ?  null : keysViewModel.getPanel(keysViewModel.getCurrentMaster().key.linkPanelNumber);
                if (detailKeyPanel != null) {
                    adDetailKeys.setKeyStyle(detailKeyPanel.keyStyle);
                    adDetailKeys.setRowsCount(detailKeyPanel.rows);
                    adDetailKeys.setColumnsCount(detailKeyPanel.columns);
                    // A new layout manager is set for each emission with a panel, because the
                    // column count can differ from one panel to the next.
                    binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), detailKeyPanel.columns, GridLayoutManager.VERTICAL, false));
                }
                // Reattaching after the setup above makes the grid rebind with the new style and
                // counts.
                binding.rvDetailKeys.setAdapter(adDetailKeys);
            }
        });
    }

    /**
     * Restyles a side tab for its selected or unselected state and then applies a uniform text
     * size in both states.
     */
    private void markTab(TabLayout.Tab tab, boolean isSelected) {

        // Each tab must carry its KeyExtended as its tag; a tab without one throws
        // NullPointerException here.
        KeyExtended keyExtended = Objects.requireNonNull((KeyExtended) tab.getTag());
        // Stays 0 unless backColor1 is null, in which case the theme's posButtonNormalColor is
        // used for the stroke. Unselected tabs get an opaque background, a 1-pixel stroke in this
        // color and fill color 0.
        int backColor = 0;

        // Both branches cast the tab background to GradientDrawable, so a tab with any other
        // background type throws ClassCastException.
        if (!isSelected) {
            if (keyExtended.key.backColor1 == null) {
                backColor = Misctool.getColorFromAttr(requireContext(), R.attr.posButtonNormalColor);
            }
            ((GradientDrawable) (tab.view).getBackground()).setAlpha(255);
            ((GradientDrawable) (tab.view).getBackground()).setStroke(1, backColor);
            ((GradientDrawable) (tab.view).getBackground()).setColor(0);
        }
        else {
            // Resetting the text to a plain string drops its spans. The background alpha is then
            // set to 0, which hides the background of the selected tab.
            tab.setText(tab.getText().toString());
            ((GradientDrawable) (tab.view).getBackground()).setAlpha(0);
        }
        // AbsoluteSizeSpan is built with dip set to true, so it reads the pixel size of
        // text_size_medium as a dp value.
        int fontSize = getResources().getDimensionPixelSize(R.dimen.text_size_medium);
        SpannableString ss = new SpannableString(tab.getText());
        ss.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(ss);
        // Asks the tab to be measured again so it fits the resized text.
        tab.view.requestLayout();
    }
    /**
     * Selecting or reselecting a tab restyles it and makes its tagged key the current master.
     * Unselecting only restores the unselected styling.
     */
    private void prepareMasterKeysView() {
        binding.tlSideTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                markTab(tab, true);
                KeyExtended keyExtended = (KeyExtended) tab.getTag();
                keysViewModel.setCurrentMaster(keyExtended);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                markTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                markTab(tab, true);
                KeyExtended keyExtended = (KeyExtended) tab.getTag();
                keysViewModel.setCurrentMaster(keyExtended);
            }
        });
    }

    /**
     * Rebuilds the constraints of the master list, content area and actions bar from the
     * configured departmentsPosition, then picks the master list's scroll direction to match.
     */
    private void prepareMasterKeysViewNew() {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout layout = binding.constraintLayout;
        // Cloning starts from the layout's current constraints, so views not touched below keep
        // theirs.
        constraintSet.clone(layout);

        // Any position other than Top or Bottom puts the master list and the content side by side,
        // both running from the parent top down to guideline90, with the actions bar below
        // guideline90.
        if (ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition != LayoutPosition.Top
                && ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition != LayoutPosition.Bottom) {
            constraintSet.clear(R.id.rvMasterKeys);
            constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.BOTTOM, R.id.guideline90, ConstraintSet.TOP, 0);
            constraintSet.constrainWidth(R.id.rvMasterKeys, ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(R.id.rvMasterKeys, ConstraintSet.MATCH_CONSTRAINT);

            constraintSet.clear(R.id.fullscreen_content);
            constraintSet.connect(R.id.fullscreen_content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.fullscreen_content, ConstraintSet.BOTTOM, R.id.guideline90, ConstraintSet.TOP, 0);
            constraintSet.constrainWidth(R.id.fullscreen_content, ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(R.id.fullscreen_content, ConstraintSet.MATCH_CONSTRAINT);

            // Actions layout from guideline90 down to the parent bottom
            constraintSet.clear(R.id.actions_layout);
            constraintSet.connect(R.id.actions_layout, ConstraintSet.TOP, R.id.guideline90, ConstraintSet.BOTTOM, 0);
            constraintSet.connect(R.id.actions_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet.constrainWidth(R.id.actions_layout, ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(R.id.actions_layout, ConstraintSet.MATCH_CONSTRAINT);

            // Left puts the master list between the parent start and guideline30, with content
            // from guideline30 to the end. Every other side value puts the master list between
            // guideline70 and the end, with content from the start to guideline70.
            if (ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition == LayoutPosition.Left) {
                constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
                constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.END, R.id.guideline30, ConstraintSet.START, 0);

                constraintSet.connect(R.id.fullscreen_content, ConstraintSet.START, R.id.guideline30, ConstraintSet.END, 0);
                constraintSet.connect(R.id.fullscreen_content, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            } else {
                constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.START, R.id.guideline70, ConstraintSet.END, 0);
                constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

                constraintSet.connect(R.id.fullscreen_content, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
                constraintSet.connect(R.id.fullscreen_content, ConstraintSet.END, R.id.guideline70, ConstraintSet.START, 0);
            }
        } else {

            // For both Top and Bottom, the connections are identical: the master list takes 10% of
            // the height above content, which takes 80% and ends at guideline90.
            constraintSet.clear(R.id.rvMasterKeys);
            constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            constraintSet.constrainPercentHeight(R.id.rvMasterKeys, 0.1f);

            constraintSet.clear(R.id.fullscreen_content);
            constraintSet.connect(R.id.fullscreen_content, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(R.id.fullscreen_content, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            constraintSet.constrainPercentHeight(R.id.fullscreen_content, 0.8f);
            // Actions layout spans the parent width, from guideline90 down to the parent bottom
            constraintSet.clear(R.id.actions_layout);
            constraintSet.connect(R.id.actions_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(R.id.actions_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            constraintSet.constrainWidth(R.id.actions_layout, ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(R.id.actions_layout, ConstraintSet.MATCH_CONSTRAINT);

            constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.rvMasterKeys, ConstraintSet.BOTTOM, R.id.fullscreen_content, ConstraintSet.TOP, 0);

            constraintSet.connect(R.id.fullscreen_content, ConstraintSet.TOP, R.id.rvMasterKeys, ConstraintSet.BOTTOM, 0);
            constraintSet.connect(R.id.fullscreen_content, ConstraintSet.BOTTOM, R.id.guideline90, ConstraintSet.TOP, 0);

            constraintSet.connect(R.id.actions_layout, ConstraintSet.TOP, R.id.guideline90, ConstraintSet.BOTTOM, 0);
            constraintSet.connect(R.id.actions_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        }
        // Whichever branch ran, the actions bar is pinned to both horizontal parent edges.
        constraintSet.connect(R.id.actions_layout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(R.id.actions_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);

        // Applied once, after every connection is set, so the layout changes in a single step.
        constraintSet.applyTo(layout);
        // Horizontal scrolling for Top or Bottom, vertical for the side placements, matching the
        // constraints above.
        if (ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition == LayoutPosition.Top
                || ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition == LayoutPosition.Bottom) {
            binding.rvMasterKeys.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        } else {
            binding.rvMasterKeys.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        // Tells the recycler its own size does not depend on the adapter's contents.
        binding.rvMasterKeys.setHasFixedSize(true);
        adMasterKeys = new KioskMasterKeysAdapter();
        binding.rvMasterKeys.setAdapter(adMasterKeys);
        // A tapped master key becomes the current master; null items are ignored.
        adMasterKeys.setOnItemClickListener((item, view)-> {
            if (item != null)
                keysViewModel.setCurrentMaster(item);
        });
    }

    /**
     * The removal has to happen here because the observer's owner is the activity. removeObservers
     * with that owner drops every transactionViewer observer registered with the activity as
     * owner, not only this fragment's.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        transactionViewModel.transactionViewer.removeObservers(requireActivity());
    }

    /**
     * Builds the product grid adapter and its layout, then sets how taps are routed.
     */
    private void prepareDetailKeysView() {
        adDetailKeys = new KioskDetailKeysAdapter();

        // Uses the current master's panel columns when there is one. Otherwise the grid has 3
        // columns in portrait and 5 in any other orientation.
        Panel detailKeysPanel = keysViewModel.getCurrentMaster() == null || keysViewModel.getCurrentMaster().key == null ? null : keysViewModel.getPanel(keysViewModel.getCurrentMaster().key.linkPanelNumber);
        if (detailKeysPanel != null) {
            adDetailKeys.setColumnsCount(detailKeysPanel.columns);
            adDetailKeys.setRowsCount(detailKeysPanel.rows);
            binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), detailKeysPanel.columns, GridLayoutManager.VERTICAL, false));
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            } else {//Landscape
                binding.rvDetailKeys.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
            }
        }
        binding.rvDetailKeys.setHasFixedSize(true);
        binding.rvDetailKeys.setAdapter(adDetailKeys);


        // Department and StaticPanel keys navigate by becoming the current master. Every other key
        // goes to the listener, and the tap is skipped when no listener is set.
        adDetailKeys.setOnItemClickListener(new KioskDetailKeysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KeyExtended item, View view) {
                if (item != null) {
                    if (item.key.linkType == LinkType.Department || item.key.linkType == LinkType.StaticPanel)
                        keysViewModel.setCurrentMaster(item);
                    else if (listener != null)
                        listener.onKeyClick(item, view);
                }
            }
        });

        // Replaces any listener set earlier through setKeysListener with the product-tap handler.
        setKeysListener(new PluKeysFragment.KeysListener() {
            @Override
            public void onKeyClick(KeyExtended key, View view) {
                // Saved before leaving this screen, so a re-created fragment can reselect the same
                // department.
                SELECTED_TAB_INDEX =  binding.tlSideTabs.getSelectedTabPosition();
                // Requires a non-null pluExtended on the tapped key.
                transactionViewModel.FetchFullItemIfNeeded(key.pluExtended.plu, new TaskCallback<Plu>() {
                    @Override
                    public void onSuccess(Plu item) {
                        // A transaction is opened only on the first product. It is opened as a
                        // CashSale with -1 for both numeric arguments, no third argument and the
                        // kiosk's delivery type.
                        if (!transactionViewModel.IsTransactionOpen()) {
                            transactionViewModel.OpenTransaction(-1, -1, null, TransactionType.CashSale, mainKioskViewModel.selectedDeliveryType);
                        }
                        // Refreshes the viewer and the charge button state before the edit
                        // fragment replaces this screen.
                        transactionViewModel.setTransactionViewer();
                        updateActionsState();
                        // The edit fragment receives the result of clone() rather than
                        // currentTransaction itself.
                        Transaction fragmentTrans = transactionViewModel.currentTransaction.clone();
                        ((MainKioskActivity) requireActivity()).replaceFragment(new KioskEditPluDialog(fragmentTrans, item, false));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Shows the add-item error text with the failure's message on a second
                        // line.
                        Toast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_errorAddItemToTransaction) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Long presses do nothing.
            @Override
            public void onKeyLongClick(KeyExtended key, View view) {

            }
        });

    }

    /**
     * The total's text color follows the charge button: the normal button color when enabled, the
     * disabled color otherwise.
     */
    private void setChargeButtonEnable(boolean enable) {
        binding.btCharge.setEnabled(enable);
        if (enable) {
            binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(requireContext(), R.attr.posButtonNormalColor));
        }
        else {
            binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(requireContext(), R.attr.posButtonDisabledColor));
        }
    }

    /**
     * Charging is possible exactly when a transaction is open.
     */
    private void updateActionsState() {
        boolean isTransactionOpened = transactionViewModel.IsTransactionOpen();
        setChargeButtonEnable(isTransactionOpened);
    }

    /**
     * At most one instance: if a fragment with the tag is already attached, nothing happens. The
     * dialog edits the line with paramLine.LineNumber on a clone of the current transaction.
     */
    private void showEditPluDialog(TransactionItemDto paramLine) {
        FragmentManager fm = getParentFragmentManager();
        Fragment prev = fm.findFragmentByTag("KIOSK_EDIT_PLU_REQUEST_TAG");
        if (prev != null) {
            return;
        }
        KioskEditPluDialog dlg = KioskEditPluDialog.newInstance(transactionViewModel.currentTransaction.clone(), paramLine.LineNumber, false);
        // A true result flag replaces currentTransaction with the serialized transaction from the
        // bundle, refreshes the viewer and saves locally. A false or missing flag leaves
        // everything as it was.
        fm.setFragmentResultListener("42000", this, (requestKey, bundle) -> {
            if (bundle.getBoolean("KIOSK_EDIT_PLU_MODEL_RESULT_KEY", false)) {
                Transaction trans = Transaction.toObject(bundle.getString("KIOSK_EDIT_PLU_TRANS_RESULT_KEY"));

                transactionViewModel.currentTransaction = trans;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
            }
        });
        dlg.show(fm.beginTransaction(), "KIOSK_EDIT_PLU_REQUEST_TAG");
    }

    /**
     * Shows the checkout dialog once, saving an open transaction locally first. transactionViewer
     * must already hold a value, because its Total is read without a null check.
     */
    private void showCheckoutDialog() {
        FragmentManager fm = getParentFragmentManager();
        Fragment prev = fm.findFragmentByTag("KIOSK_CHECKOUT_REQUEST_TAG");
        if (prev != null) {
            return;
        }
        if (transactionViewModel.IsTransactionOpen()) {
            transactionViewModel.saveTransactionLocal();
        }
        KioskCheckoutDialog dlg = KioskCheckoutDialog.newInstance("43000", transactionViewModel.currentTransaction.clone(), transactionViewModel.transactionViewer.getValue().Total);
        // An accepted result replaces the transaction and saves it locally. Only a remaining
        // amount of exactly 0 posts it to the cloud with receipt handling; for example, a
        // remainder of 2.5 keeps the sale local.
        fm.setFragmentResultListener("43000", this, (requestKey, bundle) -> {
            if (bundle.getBoolean("KIOSK_CHECKOUT_MODEL_RESULT_KEY", false)) {
                Transaction trans = Transaction.toObject(bundle.getString("KIOSK_CHECKOUT_TRANS_RESULT_KEY"));
                transactionViewModel.currentTransaction = trans;
                float remainValue = bundle.getFloat("KIOSK_CHECKOUT_REM_RESULT_KEY", 0f);
                transactionViewModel.saveTransactionLocal();
                if (remainValue == 0) {
                    tryToSaveTransaction(true, false);
                }
            }
        });
        dlg.show(fm.beginTransaction(), "KIOSK_CHECKOUT_REQUEST_TAG");
    }

    /**
     * Same inputs as showCheckoutDialog, but the dialog goes to the activity through
     * replaceFragment and no result listener is registered here. The charge button uses this path.
     */
    private void attachCheckoutDialog() {
        if (transactionViewModel.IsTransactionOpen()) {
            transactionViewModel.saveTransactionLocal();
        }
        KioskCheckoutDialog dlg = KioskCheckoutDialog.newInstance("43000", transactionViewModel.currentTransaction.clone(), transactionViewModel.transactionViewer.getValue().Total);
        ((MainKioskActivity) requireActivity()).replaceFragment(dlg);
    }

    /**
     * Shows a modal, non-cancelable progress dialog, then calls SaveTransactionToCloud from a new
     * thread. UI work in both callbacks is wrapped in runOnUiThread, so it runs on the main thread
     * whichever thread delivers the callback. processNewTableAfterSave is only passed on to
     * retries.
     */
    private void tryToSaveTransaction(boolean handleReceiptPrint, boolean processNewTableAfterSave) {
        final CustomProgressDialog progressDialog = new CustomProgressDialog(requireContext());
        progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Thread thread = new Thread(() -> transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
            @Override
            public void onSuccess(PostTransactionResult postTransactionResult) {
                progressDialog.dismiss();
                requireActivity().runOnUiThread(() -> {
                    // The success toast and the optional receipt dialog need handleReceiptPrint
                    // and a non-null Receipt. The refresh calls below run either way.
                    if (handleReceiptPrint && postTransactionResult != null && postTransactionResult.Receipt != null) {
                        Toast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_payedSuccessfully), Toast.LENGTH_SHORT).show();

                        if (ConfigurationManager.getConfig().getShowReceiptOutputDialog()) {
                            KioskKeysFragment.this.transactionReceiptHandler(postTransactionResult.Receipt.ReceiptNumber, postTransactionResult);
                        }
                    }
                    transactionViewModel.setTransactionViewer();
                    updateActionsState();
                    keysViewModel.refreshCurrentPage();
                });

            }

            @Override
            public void onFailure(Throwable t) {
                progressDialog.dismiss();
                requireActivity().runOnUiThread(() -> {
                    Toast.makeText(requireContext(), getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();
                    // Shows an error toast, then offers retry or cancel with the failure message.
                    KioskKeysFragment.this.failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, t.getMessage());
                    transactionViewModel.setTransactionViewer();
                    updateActionsState();
                });
            }
        }));
        thread.start();
    }

    /**
     * Shows a receipt dialog built from the post result, at most one at a time; the listener
     * registered for its result key ignores the result.
     */
    private void transactionReceiptHandler(int receiptId, PostTransactionResult postTransactionResult) {
        FragmentManager fm = getParentFragmentManager();
        Fragment prev = fm.findFragmentByTag("TRANS_RECEIPT_REQUEST_TAG");
        if (prev != null) {
            return;
        }
        TransactionReceiptDialog dlg = TransactionReceiptDialog.newInstance(postTransactionResult);
        fm.setFragmentResultListener("32000", this, (requestKey, bundle) -> {
        });
        dlg.show(fm.beginTransaction(), "TRANS_RECEIPT_REQUEST_TAG");
    }

    /**
     * The positive button retries only while a transaction is open. An exception thrown while
     * starting the retry reopens this dialog with that exception's message. The negative button
     * asks CanCancelOnFail.
     */
    private void failToSaveTransaction(boolean handleReceiptPrint, boolean processNewTableAfterSave, String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                .setMessage(getResources().getString(R.string.activity_main_failToSaveDialog_message) + "\n" + message)
                .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive), (dialog, which) -> {
                    if (transactionViewModel.IsTransactionOpen()) {
                        try {
                            tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage());
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative), (dialog, which) -> {
                    transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean canCancel) {
                            if (canCancel) {
                                // Cancelling is allowed, so the transaction is cleared locally and
                                // closed using the current transaction and register numbers, and
                                // the UI is refreshed on the main thread.
                                transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                                requireActivity().runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                });
                            } else {
                                // Cancelling is refused, so a dialog offers only a retry, again
                                // limited to an open transaction.
                                new AlertDialog.Builder(requireContext())
                                        .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                        .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (dialog, which) -> {
                                            if (transactionViewModel.IsTransactionOpen()) {

                                                try {
                                                    tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage());
                                                }
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // If the cancel check itself fails, the same retry-only dialog is
                            // shown.
                            new AlertDialog.Builder(requireContext())
                                    .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                    .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                    .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (dialog, which) -> {
                                        if (transactionViewModel.IsTransactionOpen()) {

                                            try {
                                                tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage());
                                            }
                                        }
                                    }).show();
                        }
                    });
                }).show();
    }

    /**
     * The order matters: the detail setup reads the current master from the keys view model, the
     * observers write into adapters created by the prepare steps, and the timer starts last so its
     * first pass finds the detail adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareViewModel();
        prepareMasterKeysViewNew();
        prepareDetailKeysView();

        observeData();
        updateActionsState();
        startUpdating();

        // The charge button always takes the activity-replacement checkout path.
        binding.btCharge.setOnClickListener((view1) -> {
            attachCheckoutDialog();
        });

        // With an open transaction, start-over asks for confirmation in the timeout dialog layout
        // with its progress bar hidden. Confirming clears and closes the transaction, refreshes
        // the viewer and shows the landing fragment, while the negative button does nothing. With
        // no open transaction, it goes straight to the landing fragment.
        binding.btStartOver.setOnClickListener((view1) -> {
            if (transactionViewModel.IsTransactionOpen()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated with a null root, because the AlertDialog supplies the parent when it
                // adds the view.
                View dialogLayout = inflater.inflate(R.layout.dialog_transaction_timeout, null);
                RelativeLayout progressBarLayout = dialogLayout.findViewById(R.id.progressBarView);
                TextView msgTextView = dialogLayout.findViewById(R.id.messageTextView);
                progressBarLayout.setVisibility(View.GONE);
                msgTextView.setText(getResources().getString(R.string.fragment_KioskPluKeys_TransactionCancelDialog_message));

                new AlertDialog.Builder(requireContext(), R.style.RoundedCornerDialog)
                        .setTitle(getResources().getString(R.string.fragment_KioskPluKeys_TransactionCancelDialog_title))
                        .setMessage(getResources().getString(R.string.fragment_KioskPluKeys_TransactionCancelDialog_message))
                        .setView(dialogLayout)
                        .setPositiveButton(getResources().getString(R.string.fragment_KioskPluKeys_TransactionCancelDialog_positive), (dialog, which) -> {
                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                            transactionViewModel.setTransactionViewer();
                            ((MainKioskActivity) requireActivity()).replaceFragment(new KioskLandingFragment());
                        })
                        .setNegativeButton(getResources().getString(R.string.fragment_KioskPluKeys_TransactionCancelDialog_negative), (dialog, which) -> {
                        }).show();
            }
            else
                ((MainKioskActivity) requireActivity()).replaceFragment(new KioskLandingFragment());
        });
    }

    /**
     * The schedule timer is stopped here, when the fragment itself is destroyed, not when its view
     * goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopUpdating();
    }

    /**
     * Declares only onKeyClick. The listener field and setKeysListener use
     * PluKeysFragment.KeysListener, which also requires onKeyLongClick.
     */
    public interface KeysListener {
        void onKeyClick(KeyExtended item, View view);
    }
}
