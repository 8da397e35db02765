/*
 * Lists condiment groups as rows, each with a header describing how many choices are required and
 * a nested two-column grid of that group's condiments. A row whose group has MaximumCondiments of
 * exactly 1 gets a CondimentSingleChoiceAdapter; any other group gets a
 * CondimentMultipleChoiceAdapter. Clicks from every nested adapter are forwarded to the one
 * listener set here, and all nested grids share one RecycledViewPool.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.CondimentExtended;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer list of the condiment chooser; the selection state itself stays in the nested
 * adapters' view models.
 */
public class CondimentSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both types use the same row layout; the type only decides which nested adapter the row gets.
     */
    public static final int ITEM_TYPE_SINGLE_CHOICE = 1;
    public static final int ITEM_TYPE_MULTIPLE_CHOICE = 2;

    public interface OnSubItemClickListener {
        void onItemClick(CondimentGroupViewModel groupItem, CondimentExtended item, boolean selected, int quantity);
    }

    private List<CondimentGroupViewModel> items = new ArrayList<>();
    private CondimentSetAdapter.OnSubItemClickListener listener;
    /**
     * One pool for every nested grid, so condiment cards scrolled out of one group can be reused
     * by another.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    /**
     * The listener is read when a row binds, so a listener set after rows are bound only reaches
     * rows bound later.
     */
    public void setOnItemClickListener(final CondimentSetAdapter.OnSubItemClickListener listener) {
        this.listener = listener;
    }

    public List<CondimentGroupViewModel> getItems() {
        return items;
    }

    /**
     * Rebinding every row also builds new nested adapters, so setItems is called with the full
     * group list.
     */
    public void setItems(List<CondimentGroupViewModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class CondimentSetItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvGroupName;
        private final RecyclerView rvCondiments;

        public CondimentSetItemHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            rvCondiments = itemView.findViewById(R.id.rvCondiments);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.condiment_set_item, parent, false);
        return new CondimentSetItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        CondimentGroupViewModel item = items.get(position);

        // Builds the header hint. A minimum of 0 gives the optional text with the maximum;
        // otherwise the mandatory text with the minimum, plus the maximum text when the maximum is
        // above 0. For example, min 1 / max 3 gives both parts, min 0 / max 2 gives only the
        // optional part, and min 2 / max 0 gives only the mandatory part.
        String groupName = item.condimentGroup.Name;
        int condimentCount = item.condiments != null ? item.condiments.size() : 0;
        int maxCondimentSelection = item.condimentGroup.MaximumCondiments;
        int minCondimentSelection = item.condimentGroup.MinimumCondiments;
        boolean isExtras = item.condimentGroup.IsExtras;
        String condimentHint = "";
        if(minCondimentSelection == 0) {
            condimentHint += holder.itemView.getResources().getString(R.string.dialog_Condiments_message_adviceOptionalChoice, String.valueOf(maxCondimentSelection));
        }
        else{
            condimentHint += holder.itemView.getResources().getString(R.string.dialog_Condiments_message_adviceMandatoryChoice, String.valueOf(minCondimentSelection));
            if(maxCondimentSelection > 0) {
                condimentHint += holder.itemView.getResources().getString(R.string.dialog_Condiments_message_adviceMaxChoice, String.valueOf(maxCondimentSelection));
            }
        }
        ((CondimentSetItemHolder)holder).tvGroupName.setText(groupName + " " + condimentHint);

        // Each bind creates a new layout manager and child adapter, so a recycled row never keeps
        // the previous group's condiments.
        if(itemViewType == ITEM_TYPE_SINGLE_CHOICE) {
            if(item.condiments != null && item.condiments.size() > 0) {
                GridLayoutManager layoutManager = new GridLayoutManager(((CondimentSetItemHolder)holder).rvCondiments.getContext(), 2, GridLayoutManager.VERTICAL, false);
                // Lets the nested grid lay out all of its condiments ahead of time, since it is
                // inside a scrolling list.
                layoutManager.setInitialPrefetchItemCount(item.condiments.size());
                // Create sub item view adapter
                CondimentSingleChoiceAdapter condimentViewAdapter = new CondimentSingleChoiceAdapter();
                condimentViewAdapter.setItems(item, item.condiments);
                // With no listener, nothing is attached, and clicks only change the nested
                // adapter's view models.
                if (listener != null) {
                    //forward any events
                    condimentViewAdapter.setOnItemClickListener((groupItem, condiment, selected, quantity) -> {
                        listener.onItemClick(groupItem, condiment, selected, quantity);
                    });
                }

                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.VISIBLE);
                ((CondimentSetItemHolder) holder).rvCondiments.setLayoutManager(layoutManager);
                ((CondimentSetItemHolder) holder).rvCondiments.setAdapter(condimentViewAdapter);
                ((CondimentSetItemHolder) holder).rvCondiments.setRecycledViewPool(viewPool);
            }
            else{
                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.GONE);
            }
        }
        else{
            // Same setup as the single-choice branch, but with the adapter that supports toggling
            // several modifiers and counting add-ons.
            if(item.condiments != null && item.condiments.size() > 0){
                GridLayoutManager layoutManager = new GridLayoutManager(((CondimentSetItemHolder)holder).rvCondiments.getContext(), 2, GridLayoutManager.VERTICAL, false);
                layoutManager.setInitialPrefetchItemCount(item.condiments.size());
                // Create sub item view adapter
                CondimentMultipleChoiceAdapter condimentViewAdapter = new CondimentMultipleChoiceAdapter();
                condimentViewAdapter.setItems(item, item.condiments);

                if (listener != null) {
                    //forward any events
                    condimentViewAdapter.setOnItemClickListener((groupItem, condiment, selected, quantity) -> {
                        listener.onItemClick(groupItem, condiment, selected, quantity);
                    });
                }

                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.VISIBLE);
                ((CondimentSetItemHolder) holder).rvCondiments.setLayoutManager(layoutManager);
                ((CondimentSetItemHolder) holder).rvCondiments.setAdapter(condimentViewAdapter);
                ((CondimentSetItemHolder) holder).rvCondiments.setRecycledViewPool(viewPool);
            }
            else{
                ((CondimentSetItemHolder) holder).rvCondiments.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setItems.
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Exactly 1 means single choice; 0 or any value above 1 uses the multiple-choice grid.
        if(items.get(position).condimentGroup.MaximumCondiments == 1){
            return ITEM_TYPE_SINGLE_CHOICE;
        }
        else{
            return ITEM_TYPE_MULTIPLE_CHOICE;
        }
    }
}
