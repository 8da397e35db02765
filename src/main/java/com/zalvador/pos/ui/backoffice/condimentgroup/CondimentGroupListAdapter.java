/*
 * Shows condiment groups as RecyclerView rows with the name, the minimum and maximum condiment
 * counts and an extras label, plus a checkbox when the inherited selection mode is MULTI.
 * onCreateViewHolder inflates a row and builds an ItemHolder, which sets column weights and wires
 * the click handlers once. onBindViewHolder then fills that holder for whichever item sits at the
 * bound position. Row and delete taps go to the inherited listener as the item at the current
 * position. Checkbox taps edit the inherited selectedItems collection directly, up to eight
 * entries.
 */
package com.zalvador.pos.ui.backoffice.condimentgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ListCondimentGroupRowBinding;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;

public class CondimentGroupListAdapter extends BaseListAdapter<CondimentGroup, CondimentGroupListAdapter.ItemHolder> {

    public CondimentGroupListAdapter() {
        super(CondimentGroup.DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public CondimentGroupListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ListCondimentGroupRowBinding binding = ListCondimentGroupRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new  ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CondimentGroupListAdapter.ItemHolder holder, int position) {
        String name = "", minimum, maximum, isExtras;

        CondimentGroup condimentGroup = getItem(position);

        name = condimentGroup.Name;
        // String.valueOf turns the counts into text, so a minimum of 2 is shown as "2".
        minimum = String.valueOf(condimentGroup.MinimumCondiments);
        maximum = String.valueOf(condimentGroup.MaximumCondiments);

        String none =  PosApplication.appContext.getResources().getString(R.string.adapter_CondimentGroupList_message_none);

        // Groups that are not extras show the localized "none" text instead of a blank column.
        isExtras  = condimentGroup.IsExtras ? PosApplication.appContext.getResources().getString(R.string.adapter_CondimentGroupList_message_isExtra) : none;


        holder.binding.tvName.setText(name);
        holder.binding.tvMinimumCondiments.setText(minimum);
        holder.binding.tvMaximumCondiments.setText(maximum);
        holder.binding.tvIsExtras.setText(isExtras);

        // Holders are recycled, so the checkbox is reset from selectedItems on every bind;
        // otherwise a reused row could keep the previous item's check state.
        if (selectionMode == SelectionMode.MULTI)
            holder.binding.cbSelect.setChecked(selectedItems.contains(condimentGroup));
    }

    /**
     * Inner (non-static) so it can read the adapter's selectionMode, listener, selectedItems and
     * getItem.
     */
    class ItemHolder extends BaseListViewHolder {
        public ListCondimentGroupRowBinding binding;

        public ItemHolder(ListCondimentGroupRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Weights are fixed when the holder is created, so they follow the selection mode in
            // force at that time. In MULTI mode the name takes 5 and the checkbox 1; otherwise the
            // name takes 6 and the checkbox 0, so the total stays 6.
            LinearLayout.LayoutParams layoutParamsName = (LinearLayout.LayoutParams) binding.tvName.getLayoutParams();
            layoutParamsName.weight = selectionMode == SelectionMode.MULTI ? 5 : 6;
            binding.tvName.setLayoutParams(layoutParamsName);


            LinearLayout.LayoutParams layoutParamsSelect = (LinearLayout.LayoutParams) binding.cbSelect.getLayoutParams();
            layoutParamsSelect.weight = selectionMode == SelectionMode.MULTI ? 1 : 0;
            binding.cbSelect.setLayoutParams(layoutParamsSelect);
            // INVISIBLE rather than GONE, so the checkbox view stays in the layout even when
            // hidden.
            binding.cbSelect.setVisibility(selectionMode == SelectionMode.MULTI ? View.VISIBLE : View.INVISIBLE);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured here, because the holder is
                    // rebound to other items; NO_POSITION means the row is no longer bound to an
                    // item.
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(getItem(position));
                }
            });

            // Delete taps follow the same position check and pass the item rather than its
            // position.
            binding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemDelete(getItem(position));
                }
            });

            binding.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();

                    // By the time this listener runs, the tap has already toggled the checkbox, so
                    // isChecked gives the new state. A check adds the item and an uncheck removes
                    // it.
                    if (position != RecyclerView.NO_POSITION) {
                        //Uncheck if reached maximum count of selection (8)
                        if(binding.cbSelect.isChecked()){
                            // The cap is tested before adding, so the collection never grows past
                            // eight through this path. For example, with 8 already selected,
                            // tapping a ninth row's box checks it, finds size 8, unchecks it again
                            // and adds nothing.
                            if(selectedItems.size() == 8) {
                                // Reverts the toggle the tap just made, so the box matches
                                // selectedItems.
                                binding.cbSelect.setChecked(false);
                                // The view's own context is used to show the toast, while the
                                // message text comes from the application resources.
                                Context context = itemView.getContext();
                                if(context != null) Toast.makeText(
                                        context,
                                        PosApplication.appContext.getResources().getString(R.string.adapter_CondimentGroupList_message_cannotSelectMoreThanEight),
                                        Toast.LENGTH_LONG)
                                        .show();
                                // Returns so the rejected item is neither added nor removed.
                                return;
                            }
                            else
                                selectedItems.add(getItem(position));
                        }
                        else
                            selectedItems.remove(getItem(position));
                    }
                }
            });
        }
    }

}
