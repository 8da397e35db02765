/*
 * Shows the condiments of an item as a plain RecyclerView list held in its own list, without the
 * diffing base adapter used elsewhere. Each row's text comes from the condiment's toString, which
 * is given the modifier and supplement lists set on the adapter. Adding, removing or replacing
 * items redraws every row, while the two lookup lists are stored without a redraw and take effect
 * on the next bind. Taps on a row and on its delete control go to an optional listener with the
 * condiment at that position.
 */
package com.zalvador.pos.ui.backoffice.condiment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.databinding.ListCondimentRowBinding;
import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;

import java.util.ArrayList;
import java.util.List;

public class CondimentListAdapter extends RecyclerView.Adapter<CondimentListAdapter.ItemHolder> {
    /**
     * The three lists start empty, so the adapter can be bound and counted before any setter is
     * called.
     */
    private List<Modifier> modifiers = new ArrayList<>();
    private List<Plu> supplements = new ArrayList<>();
    private List<Condiment> items = new ArrayList<>();


    //#region *** Accessors ***
    public void setModifiers(List<Modifier> modifiers) {
        // No redraw here; rows already on screen keep their old text until items change or the
        // rows are rebound, so set this before setItems.
        this.modifiers = modifiers;
    }

    public void setSupplements(List<Plu> supplements) {
        this.supplements = supplements;
    }

    public List<Condiment> getItems() {
        // The live list is returned, not a copy; changing it directly does not refresh the rows.
        return items;
    }

    public void setItems(List<Condiment> items) {
        // The caller's list is kept as the adapter's own, so later changes to it show up on the
        // next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeItem(Condiment item) {
        // List.remove(Object) removes the first equal condiment and does nothing if none matches,
        // though the list is redrawn either way.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void addItem(Condiment item) {
        // New condiments are appended, so they show as the last row.
        items.add(item);
        notifyDataSetChanged();
    }
    //#endregion

    //#region *** Overrides ***
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListCondimentRowBinding binding = ListCondimentRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The label comes from the condiment itself, using the current modifier and supplement
        // lists for its text.
        String tvName = items.get(position).toString(modifiers, supplements);
        holder.binding.tvName.setText(tvName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    //#endregion


    //#region *** Interface classes ***
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(Condiment item);
        void onItemDelete(Condiment item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    //#endregion

    //#region *** Custom Classes ***
    //#region *** Condiment Item Holder ***
    class ItemHolder extends RecyclerView.ViewHolder {
        public ListCondimentRowBinding binding;

        public ItemHolder(ListCondimentRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, and NO_POSITION is skipped so taps on a
                    // row being removed or rebuilt do not index the list.
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position));
                    }
                }
            });

            binding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // The delete control only reports the condiment; removing it is left to
                        // the listener, for example by calling removeItem.
                        listener.onItemDelete(items.get(position));
                    }
                }
            });
        }
    }
    //#endregion
    //#endregion
}
