/*
 * Lists discounts and keeps at most one of them picked, where tapping a row toggles it and the
 * change is reported through OnItemClickListener. The pick is matched by comparing each discount's
 * Random field with equals, so it survives setItems with new objects that carry the same Random.
 * selectedView tracks the highlighted holder so that the next tap can repaint it.
 * setClickEnabled(false) makes taps do nothing. setSelectedItem only stores the value, and the
 * highlight appears at the next bind.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class DiscountItemAdapter extends RecyclerView.Adapter<DiscountItemAdapter.DiscountItemHolder> {

    /**
     * May point at a holder that has since been recycled for another row.
     */
    private DiscountItemHolder selectedView;
    private OnItemClickListener listener;
    private boolean clickEnabled = true;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    private List<Discount> items = new ArrayList<>();

    public List<Discount> getItems() {
        return items;
    }

    public void setItems(List<Discount> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Compared with rows by Random rather than by reference; a non-null selectedItem needs a
     * non-null Random because equals is called on it.
     */
    private Discount selectedItem = null;

    public Discount getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Discount selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Clears the choice and unhighlights the remembered holder without calling the listener.
     */
    public void clearSelectedItem() {
        setSelectedItem(null);
        if(selectedView != null){
            selectedView.setItemSelected(false);
        }
    }

    @Override
    public DiscountItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_item, parent, false);
        return new DiscountItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountItemHolder holder, int position) {
        String itemName = items.get(position).Name;
        holder.tvItemName.setText(itemName);
        // Rebinding restores the highlight from selectedItem, so a scrolled-back row is drawn
        // correctly even if its holder changed.
        if (selectedItem != null && selectedItem.Random.equals(items.get(position).Random)) {
            holder.setItemSelected(true);
            selectedView = holder;
        } else {
            holder.setItemSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DiscountItemHolder extends RecyclerView.ViewHolder {
        private final CardView cvDiscountItem;
        private final TextView tvItemName;

        public DiscountItemHolder(@NonNull final View itemView) {
            super(itemView);
            cvDiscountItem = itemView.findViewById(R.id.cvDiscountItem);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while clicks are disabled, and they are not queued.
                    if(!clickEnabled)
                        return;

                    final int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Tapping the discount that is already picked clears the choice and
                        // reports false.
                        if (selectedItem != null && selectedItem.Random.equals(items.get(position).Random)) {
                            selectedItem = null;
                            selectedView = null;
                            setItemSelected(false);
                            if (listener != null) {
                                listener.onItemClick(items.get(position), false);
                            }
                        }
                        else if (selectedItem == null || !selectedItem.Random.equals(items.get(position).Random)) {
                            if(selectedView != null) {
                                selectedView.setItemSelected(false);
                            }
                            selectedView = DiscountItemHolder.this;
                            selectedItem = items.get(position);
                            setItemSelected(true);
                            if (listener != null) {
                                listener.onItemClick(items.get(position), true);
                            }
                        }
                    }
                }
            });
        }
        /**
         * Normal themes change only the card colour; black-and-white themes also swap the text
         * colour for contrast.
         */
        public void setItemSelected(boolean isSelected){
            if(isSelected) {
                cvDiscountItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                }
            }
            else{
                cvDiscountItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                }
            }
        }
    }

    /**
     * Called after each toggle with the tapped discount and whether it is now picked.
     */
    public interface OnItemClickListener {
        void onItemClick(Discount item, boolean selected);
    }
}
