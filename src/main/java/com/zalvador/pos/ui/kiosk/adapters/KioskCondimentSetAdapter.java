/*
 * Lists the condiment groups as collapsible sections. Each section has a header with the group
 * name and a hint built from its minimum and maximum counts, plus a two-column inner grid of its
 * condiments. Groups whose maximum is exactly 1 get a KioskCondimentSingleChoiceAdapter and all
 * others a KioskCondimentMultipleChoiceAdapter, and a new inner adapter is built on every bind
 * with the current price level and the group's own list. Picks from either inner adapter are
 * forwarded to the listener set here, but only if one was set before the row was bound. All inner
 * grids share one recycled view pool.
 */
package com.zalvador.pos.ui.kiosk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.CondimentExtended;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;

import java.util.ArrayList;
import java.util.List;

public class KioskCondimentSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The type depends only on MaximumCondiments: exactly 1 means single choice, and any other
     * value (0, 2 or more) means multiple choice.
     */
    public static final int ITEM_TYPE_SINGLE_CHOICE = 1;
    public static final int ITEM_TYPE_MULTIPLE_CHOICE = 2;

    private OnSubItemClickListener listener;
    /**
     * Handed to each inner adapter at bind time. setPriceLevel rebinds every row so the inner
     * adapters are rebuilt with the new level.
     */
    private int priceLevel;

    /**
     * Shared by every inner grid so condiment card holders can be reused from one group to
     * another.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public interface OnSubItemClickListener {
        void onItemClick(CondimentGroupViewModel group, CondimentExtended item, boolean selected, int quantity);
    }

    public void setOnItemClickListener(OnSubItemClickListener value) {
        listener = value;
    }

    private List<CondimentGroupViewModel> items = new ArrayList<>();

    public List<CondimentGroupViewModel> getItems() {
        return items;
    }

    /**
     * Stored without copying; inner adapters receive each group's own condiments list.
     */
    public void setItems(List<CondimentGroupViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both view types use one layout; the type only decides which inner adapter is built.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_condiment_set_item, parent, false);
        return new CondimentSetItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Get Item View Type (single or multiple choice)
        int viewType = getItemViewType(position);

        CondimentGroupViewModel boundItem = items.get(position);

        String groupName = boundItem.condimentGroup.Name;
        // A group whose condiments list is null counts as having no items.
        int itemCount = boundItem.condiments == null ? 0 : boundItem.condiments.size();
        int maximumCondiments = boundItem.condimentGroup.MaximumCondiments;
        int minimumCondiments = boundItem.condimentGroup.MinimumCondiments;
        boolean isExtra = boundItem.condimentGroup.IsExtras;

        String condimentAdvice = "";
        // A minimum of 0 gives the optional hint carrying the maximum. Otherwise the mandatory
        // hint carries the minimum, followed by a max clause only when the maximum is above 0. For
        // example, min 1 and max 3 give both parts, while min 1 and max 0 give only the mandatory
        // part.
        if (minimumCondiments == 0) {
            condimentAdvice = condimentAdvice + holder.itemView.getResources().getString(R.string.dialog_Condiments_message_adviceOptionalChoice, String.valueOf(maximumCondiments));
        } else {
            condimentAdvice = condimentAdvice + holder.itemView.getResources().getString(R.string.dialog_Condiments_message_adviceMandatoryChoice, String.valueOf(minimumCondiments));

            if (maximumCondiments > 0) {
                condimentAdvice = condimentAdvice + holder.itemView.getResources().getString(R.string.dialog_Condiments_message_adviceMaxChoice, String.valueOf(maximumCondiments));
            }
        }

        ((CondimentSetItemHolder) holder).tvGroupName.setText(groupName + " " + condimentAdvice);

        if (viewType == ITEM_TYPE_SINGLE_CHOICE) {
            if (boundItem.condiments != null && boundItem.condiments.size() > 0) {

                GridLayoutManager layoutManager = new GridLayoutManager(((CondimentSetItemHolder) holder).rvCondiments.getContext(), 2,
                        GridLayoutManager.VERTICAL, false);

                // Lets the nested grid prefetch the whole group when the outer list prefetches
                // this row.
                layoutManager.setInitialPrefetchItemCount(boundItem.condiments.size());

                // Create sub item adapter and set it up
                KioskCondimentSingleChoiceAdapter adapter = new KioskCondimentSingleChoiceAdapter();

                adapter.setPriceLevel(priceLevel);
                adapter.setItems(boundItem, boundItem.condiments);

                // listen for the sub-item click events from the inner adapter
                if (listener != null) {
                    // The lambda reads this adapter's listener field each time a pick arrives. If
                    // the listener was null at bind, this row's inner adapter has none and its
                    // picks go nowhere.
                    adapter.setOnItemClickListener((group, item, selected, quantity) -> {

                        listener.onItemClick(group, item, selected, quantity);
                    });
                }

                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.VISIBLE);
                ((CondimentSetItemHolder) holder).rvCondiments.setLayoutManager(layoutManager);
                ((CondimentSetItemHolder) holder).rvCondiments.setAdapter(adapter);
                ((CondimentSetItemHolder) holder).rvCondiments.setRecycledViewPool(viewPool);

            } else {
                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.GONE);
            }

        } else {
            // Same setup as the single-choice branch, but with the multiple-choice adapter, which
            // also reports add-on quantities.
            if (boundItem.condiments != null && boundItem.condiments.size() > 0) {

                GridLayoutManager layoutManager = new GridLayoutManager(((CondimentSetItemHolder) holder).rvCondiments.getContext(), 2,
                        GridLayoutManager.VERTICAL, false);

                layoutManager.setInitialPrefetchItemCount(boundItem.condiments.size());

                // Create sub item adapter and set it up
                KioskCondimentMultipleChoiceAdapter adapter = new KioskCondimentMultipleChoiceAdapter();

                adapter.setPriceLevel(priceLevel);
                adapter.setItems(boundItem, boundItem.condiments);

                // listen for the sub-item click events from the inner adapter
                if (listener != null) {
                    adapter.setOnItemClickListener((group, item, selected, quantity) -> {

                        listener.onItemClick(group, item, selected, quantity);
                    });
                }

                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.VISIBLE);
                ((CondimentSetItemHolder) holder).rvCondiments.setLayoutManager(layoutManager);
                ((CondimentSetItemHolder) holder).rvCondiments.setAdapter(adapter);
                ((CondimentSetItemHolder) holder).rvCondiments.setRecycledViewPool(viewPool);

            } else {
                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.GONE);
            }
        }

        // A mandatory group is always shown open, whatever state this recycled holder was left in.
        if (minimumCondiments > 0) {
            ((CondimentSetItemHolder) holder).llCollapsible.setVisibility(View.VISIBLE);
            ((CondimentSetItemHolder) holder).ibToggleCollapsible.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).condimentGroup.MaximumCondiments == 1 ? ITEM_TYPE_SINGLE_CHOICE : ITEM_TYPE_MULTIPLE_CHOICE;
    }

    class CondimentSetItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvGroupName;
        private final RecyclerView rvCondiments;

        private final LinearLayout llCollapsible;
        private final ImageButton ibToggleCollapsible;


        public CondimentSetItemHolder(View itemView) {
            super(itemView);

            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            rvCondiments = itemView.findViewById(R.id.rvCondiments);

            llCollapsible = itemView.findViewById(R.id.llCollapsible);
            ibToggleCollapsible = itemView.findViewById(R.id.ibToggleCollapsible);

            // Both the arrow button and the group name open or close the section.
            ibToggleCollapsible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleItemView();
                }
            });

            tvGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItemView();
                }
            });
        }

        /**
         * Switches the section between VISIBLE and GONE and swaps the arrow icon. Any state other
         * than VISIBLE opens it. The open state is held only on the views, not in the group model.
         */
        public void toggleItemView() {

            if (llCollapsible.getVisibility() == View.VISIBLE) {
                llCollapsible.setVisibility(View.GONE);
                ibToggleCollapsible.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down);
            } else {
                llCollapsible.setVisibility(View.VISIBLE);
                ibToggleCollapsible.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up);
            }
        }
    }
}
