/*
 * Lists departments, PLUs, discounts, tenders, corrections and system entries as checkable rows
 * and remembers which are checked. Binding picks each row's label, plus a price for Plu, by the
 * item's exact runtime class. checkedItems holds the checked objects across rebinds and list
 * replacements, matched through equals and hashCode. A checkbox change updates that set and
 * notifies the listener, while a row tap only reports the box's current state. A per-holder
 * binding flag keeps the state set during binding from counting as a user change.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.System;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * T is one of the item classes tested in onBindViewHolder, and these constants are the view types
 * that getItemViewType returns.
 */
public class KeysSelectionAdapter<T> extends RecyclerView.Adapter<KeysSelectionAdapter<T>.ItemHolder> {
    public final static int ITEM_TYPE_DEPARTMENT = 0;
    public final static int ITEM_TYPE_PLU = 1;
    public final static int ITEM_TYPE_DISCOUNT = 2;
    public final static int ITEM_TYPE_TENDER = 3;
    public final static int ITEM_TYPE_CORRECTION = 4;
    private List<T> items = new ArrayList<>();
    /**
     * setItems does not clear this set, so an item equal to one checked earlier stays checked
     * after a new list is set.
     */
    private final Set<T> checkedItems = new HashSet<>();
    private OnItemClickListener listener;

    public List<T> getItems() {
        return items;
    }

    public void setItems (List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keys_selection_item, parent, false);

        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        // Each row takes the parent's full width as it is when the holder is created.
        int width = parent.getWidth();
        params.width = width;
        itemView.setLayoutParams(params);

        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T currentItem = this.items.get(position);

        String itemName = "";
        String itemPrice = "";
        // The class test is exact, so a subclass matches no branch. It gets an empty name and
        // price, and the price view keeps whatever visibility the recycled holder had.
        if (currentItem.getClass() == Department.class) {
            Department currentObject = (Department) currentItem;

            itemName = currentObject.Name;

            //Hide price TextView
            holder.tvItemPrice.setVisibility(View.INVISIBLE);
        } else if (currentItem.getClass() == Plu.class) {
            Plu currentObject = (Plu) currentItem;

            itemName = currentObject.Name1;
            // Only Plu rows carry a price, formatted from Price1 by NumberUtils.
            itemPrice = NumberUtils.ConvertAmountToString(currentObject.Price1);

            //Show price TextView
            holder.tvItemPrice.setVisibility(View.VISIBLE);
        } else if (currentItem.getClass() == Discount.class) {
            Discount currentObject = (Discount) currentItem;

            itemName = currentObject.Name;
            //Hide price TextView
            holder.tvItemPrice.setVisibility(View.INVISIBLE);
        } else if (currentItem.getClass() == Tender.class) {
            Tender currentObject = (Tender) currentItem;

            itemName = currentObject.Name;
            //Hide price TextView
            holder.tvItemPrice.setVisibility(View.INVISIBLE);
        } else if (currentItem.getClass() == Correction.class) {
            Correction currentObject = (Correction) currentItem;

            itemName = currentObject.Name;
            //Hide price TextView
            holder.tvItemPrice.setVisibility(View.INVISIBLE);
        } else if (currentItem.getClass() == System.class) {
            System currentObject = (System) currentItem;

            itemName = currentObject.Caption;

            //If caption is missing use the systems name
            if(itemName == null || itemName.trim().equals("")){
                itemName = currentObject.Name;
            }

            //Hide price TextView
            holder.tvItemPrice.setVisibility(View.INVISIBLE);
        }

        holder.cbItemName.setText(itemName);
        holder.tvItemPrice.setText(itemPrice);
        // Without this flag, restoring a recycled box would count as a user change. Unchecking a
        // reused box would then send a false selection to the listener for an item the user never
        // touched.
        holder.binding = true;
        holder.cbItemName.setChecked(checkedItems.contains(currentItem));
        holder.binding = false;
    }

    @Override
    public int getItemViewType(int position) {
        // System rows report ITEM_TYPE_TENDER and any other unmatched class reports
        // ITEM_TYPE_DEPARTMENT. onCreateViewHolder ignores viewType and inflates the same layout
        // for every type.
        T currentItem = this.items.get(position);

        if (currentItem.getClass() == Department.class) {
            return ITEM_TYPE_DEPARTMENT;
        } else if (currentItem.getClass() == Plu.class) {
            return ITEM_TYPE_PLU;
        } else if (currentItem.getClass() == Discount.class) {
            return ITEM_TYPE_DISCOUNT;
        } else if (currentItem.getClass() == Tender.class) {
            return ITEM_TYPE_TENDER;
        } else if (currentItem.getClass() == Correction.class) {
            return ITEM_TYPE_CORRECTION;
        } else if (currentItem.getClass() == System.class) {
            return ITEM_TYPE_TENDER;
        }

        return ITEM_TYPE_DEPARTMENT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        /**
         * item is the list element, and view is the row or the checkbox that raised the event.
         * selected is the box's checked state.
         */
        void onItemClick(Object item, View view, boolean selected);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbItemName;
        private final TextView tvItemPrice;
        /**
         * True only while onBindViewHolder sets the box's checked state.
         */
        private boolean binding;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            cbItemName = itemView.findViewById(R.id.cbItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if(listener != null && position != RecyclerView.NO_POSITION) {
                        // Sends whether the box is checked. Row clicks do not toggle the box.
                        listener.onItemClick(items.get(position), view, cbItemName.isChecked());
                    }
                }
            });

            // The box is set from the item's recorded check state when a holder is bound; that
            // binding does not fire the listener.
            cbItemName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // A user change adds the item to the shared set or removes it, then reports it
                    // with the checkbox as the view.
                    int position = getBindingAdapterPosition();
                    if(!binding && position != RecyclerView.NO_POSITION) {
                        T item = items.get(position);
                        if (isChecked) {
                            checkedItems.add(item);
                        } else {
                            checkedItems.remove(item);
                        }
                        if (listener != null) {
                            listener.onItemClick(item, compoundButton, isChecked);
                        }
                    }
                }
            });
        }
    }
}
