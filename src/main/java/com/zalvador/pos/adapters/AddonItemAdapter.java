/*
 * RecyclerView adapter that shows add-on PLUs as cards with name and price and keeps a separate
 * selection list holding a quantity per item, matched by the PLU's Random string. Tapping a card
 * adds a copied PLU at quantity 1 or raises its quantity. The minus button lowers it, and the
 * entry is dropped when it reaches zero. Each change repaints the row through setItemSelected and
 * passes the item and its new quantity to the optional listener. When clickable is false, taps
 * only show a read-only toast. Binding reads quantities from selectedItems, so a selection should
 * be in place before rows are bound.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class AddonItemAdapter extends RecyclerView.Adapter<AddonItemAdapter.AddonItemHolder> {
    /**
     * When false, both click handlers show a toast and leave the selection unchanged.
     */
    private boolean clickable = true;
    private OnItemClickListener listener;
    private List<Plu> items = new ArrayList<>();
    /**
     * Entries added or changed here always have quantity 1 or more, because changeItemFromSelected
     * removes an entry as soon as it reaches zero.
     */
    private List<AddonItemSelection> selectedItems = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public List<Plu> getItems() {
        return items;
    }

    /**
     * Stores the caller's list by reference and rebinds every row, so each row picks up the
     * current selectedItems quantities.
     */
    public void setItems(List<Plu> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<AddonItemSelection> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Does not notify the adapter, so visible rows show the new selection only on their next bind,
     * for example after setItems.
     */
    public void setSelectedItems(List<AddonItemSelection> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @NonNull
    @Override
    public AddonItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View addonitemsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_item, parent, false);
        return new AddonItemHolder(addonitemsView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddonItemHolder holder, int position) {
        // The quantity comes from the selection list, not from the Plu. A PLU with no entry is
        // drawn as unselected with quantity 0.
        Plu item = items.get(position);
        String itemName = item.Name1;
        String itemprice = NumberUtils.ConvertAmountToString(item.Price1);
        holder.tvItemName.setText(itemName);
        holder.tvItemPrice.setText(itemprice);
        int ai = getItemIndex(selectedItems, items.get(position).Random);
        if (ai == -1)
            holder.setItemSelected(0);
        else
            holder.setItemSelected(selectedItems.get(ai).quantity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Linear scan that compares each entry's plu.Random, not its random field, and returns the
     * first match or -1 when there is none.
     */
    private int getItemIndex(List<AddonItemSelection> list, String random) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).plu.Random.equals(random)) {
                return i;
            }
        }
        return -1;
    }

    private void removeItemFromSelected(List<AddonItemSelection> list, String random) {
        int i = getItemIndex(list, random);
        if (i != -1)
            list.remove(i);
    }

    /**
     * The entry holds a fresh Plu filled by Mapper.copy, so later changes to the displayed item do
     * not go through the stored copy. The key is taken from that copy's Random.
     */
    private void addItemToSelected(List<AddonItemSelection> list, Plu item) {
        if (list == null)
            list = new ArrayList<>();
        Plu plu = new Plu();
        Mapper.copy(item, plu);
        list.add(new AddonItemSelection(plu.Random, plu, 1));
    }

    /**
     * Returns the quantity after the change, or 0 when no entry matches. For example, an entry at
     * 1 with plus false becomes 0, is removed, and 0 is returned.
     */
    private int changeItemFromSelected(List<AddonItemSelection> list, String random, boolean plus) {
        int qty = 0;
        int ind = getItemIndex(list, random);
        if (ind != -1) {
            if (plus)
                list.get(ind).quantity++;
            else
                list.get(ind).quantity--;
            qty = list.get(ind).quantity;
            if (list.get(ind).quantity == 0)
                list.remove(ind);
        }
        return qty;
    }

    /**
     * Receives the tapped item and its quantity after the change. A quantity of 0 means the item
     * is no longer selected.
     */
    public interface OnItemClickListener {
        void onItemClick(Plu item, int quantity);
    }

    class AddonItemHolder extends RecyclerView.ViewHolder {
        private final CardView cvAddonItem;
        private final TextView tvQuantity;
        private final TextView tvItemName;
        private final TextView tvItemPrice;
        private final TextView btPlus;
        private final TextView btMinus;

        public AddonItemHolder(@NonNull View itemView) {
            super(itemView);
            cvAddonItem = itemView.findViewById(R.id.cvAddonItem);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
            btPlus = itemView.findViewById(R.id.btPlus);
            btMinus = itemView.findViewById(R.id.btMinus);
            // Tapping anywhere on the card adds one unit. The plus view gets no listener of its
            // own here, so it relies on this card-level handler.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable()) {
                        Toast.makeText(v.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_addonItem_readonly), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // NO_POSITION is returned while the row is detached or pending a rebind. The
                    // handler then does nothing, so a stale position never indexes items.
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        int iAddon = AddonItemAdapter.this.getItemIndex(selectedItems, items.get(position).Random);
                        // A new entry starts at 1, which is why qty needs no lookup on the add
                        // path.
                        int qty = 1;
                        if (iAddon == -1) {
                            AddonItemAdapter.this.addItemToSelected(selectedItems, items.get(position));
                        } else {
                            qty = AddonItemAdapter.this.changeItemFromSelected(selectedItems, items.get(position).Random, true);
                        }
                        AddonItemHolder.this.setItemSelected(qty);
                        if (listener != null) {
                            listener.onItemClick(items.get(position), qty);
                        }
                    }
                }
            });
            // Decrements only an existing entry. For an unselected item, qty stays 0 but the
            // listener is still called with 0.
            btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable()) {
                        Toast.makeText(v.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_addonItem_readonly), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        int qty = 0;
                        int iAddon = AddonItemAdapter.this.getItemIndex(selectedItems, items.get(position).Random);
                        if (iAddon != -1) {
                            qty = AddonItemAdapter.this.changeItemFromSelected(selectedItems, items.get(position).Random, false);
                        }
                        AddonItemHolder.this.setItemSelected(qty);
                        if (listener != null) {
                            listener.onItemClick(items.get(position), qty);
                        }
                    }
                }
            });
        }

        /**
         * Repaints the row directly from qty without a rebind. It is called both from
         * onBindViewHolder and from the click handlers.
         */
        public void setItemSelected(int qty) {
            // Black-and-white theme only: the button, quantity and price text use posTextColor in
            // night mode and posReversedTextColor otherwise.
            if (ThemeUtil.IsBlackAndWhiteTheme()) {
                if (ThemeUtil.IsNightMode()) {
                    btPlus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                    btMinus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                    tvQuantity.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                    tvItemPrice.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                } else {
                    btPlus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                    btMinus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                    tvQuantity.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                    tvItemPrice.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                }
            }
            // Any positive quantity shows both buttons and the selected card background. In
            // black-and-white, the name turns reversed so it stays readable on that background.
            if (qty > 0) {
                btPlus.setVisibility(View.VISIBLE);
                btMinus.setVisibility(View.VISIBLE);
                cvAddonItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
                if (ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                }
            } else {
                // INVISIBLE rather than GONE keeps the buttons' space, so the card layout does not
                // shift when selection toggles.
                btPlus.setVisibility(View.INVISIBLE);
                btMinus.setVisibility(View.INVISIBLE);
                cvAddonItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                if (ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                }
            }
            tvQuantity.setText(String.valueOf(qty));
        }
    }

    /**
     * One selected add-on with its PLU copy and count. The random field is set from the copy's
     * Random, but lookups use plu.Random.
     */
    public static class AddonItemSelection {
        public String random;
        public Plu plu;
        public int quantity;

        public AddonItemSelection(String random, Plu plu, int quantity) {
            this.random = random;
            this.plu = plu;
            this.quantity = quantity;
        }
    }
}
