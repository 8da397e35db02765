/*
 * Lists modifiers as cards and lets the user toggle each one in or out of a separate selected
 * list. Entries are matched by their Random string, not by object identity, because the selected
 * list holds new Modifier objects filled by Mapper.copy. A tap toggles membership, recolours only
 * the tapped card and tells the listener the new state. When clickable is false, a tap shows a
 * read-only message and changes nothing. Binding checks the same selected list, so cards keep
 * their highlight after scrolling or setItems.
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
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class ModifierItemAdapter extends RecyclerView.Adapter<ModifierItemAdapter.ModifierItemHolder> {
    private List<Modifier> items = new ArrayList<>();
    /**
     * Holds the chosen modifiers; setSelectedItems shares the caller's list, so toggles made here
     * are visible through it.
     */
    private List<Modifier> selectedItems = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * When false the adapter is read-only: taps show a message and leave the selection unchanged.
     */
    private boolean clickable = true;

    public boolean isClickable() {
        return clickable;
    }
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.listener = onItemClickListener;
    }

    public List<Modifier> getItems() { return items;}

    public void setItems(List<Modifier> items){
        this.items = items;

        notifyDataSetChanged();
    }

    public List<Modifier> getSelectedItems() { return selectedItems; }

    public void setSelectedItems(List<Modifier> selectedItems) {
        // No rebind happens here, so cards already on screen keep their colour until they are
        // bound again, for example after setItems.
        this.selectedItems = selectedItems;
    }

    @NonNull
    @Override
    public ModifierItemAdapter.ModifierItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.modifier_item,parent,false);
        return new ModifierItemAdapter.ModifierItemHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ModifierItemAdapter.ModifierItemHolder holder, int position) {
        Modifier currentItem = items.get(position);
        String itemText = "";

        itemText = currentItem.Name;

        holder.tvItemName.setText(itemText);

        // Membership is a linear scan over the selected list by Random string, so the cost grows
        // with the number of selected modifiers.
        if (getItemIndex(selectedItems, items.get(position).Random) == -1)
            holder.setItemSelected(false);
        else
            holder.setItemSelected(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the index of the first entry whose Random equals the given string, or -1 when none
     * does.
     */
    private int getItemIndex(List<Modifier> selectedItems, String random){
        for (int i = 0; i < selectedItems.size(); i++){
            if (selectedItems.get(i).Random.equals(random))
                return i;
        }

        return -1;
    }

    /**
     * Only the first match is removed, so if two selected entries share a Random, one stays
     * selected.
     */
    private void removeItemFromSelected(List<Modifier> selectedItems, String random){
        int idx = getItemIndex(selectedItems, random);
        if (idx != -1)
            selectedItems.remove(idx);
    }

    private void addItemToSelected(List<Modifier> selectedItems, Modifier item){
        if (selectedItems == null)
            selectedItems = new ArrayList<>();

        // Adds a new Modifier filled by Mapper.copy, not the displayed item, so the two are
        // different objects and lookups depend on Random alone.
        Modifier mod = new Modifier();
        Mapper.copy(item, mod);

        selectedItems.add(mod);

    }

    class ModifierItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final CardView cvModifierItem;

        public ModifierItemHolder(@NonNull View itemView) {
            super(itemView);
            cvModifierItem = itemView.findViewById(R.id.cvModifierItem);
            tvItemName = itemView.findViewById(R.id.tvItemName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read-only check comes first, so no selection change or listener call
                    // happens while the adapter is not clickable.
                    if (!isClickable()) {
                        Toast.makeText(v.getContext(),
                                PosApplication.appContext.getResources().getString(R.string.adapter_modifierItem_readonly),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        boolean selectedIndicator;
                        // Toggle: an absent modifier is added and marked selected, a present one
                        // is removed and marked unselected; tapping the same card twice leaves the
                        // list as it was.
                        if (getItemIndex(selectedItems, items.get(position).Random) == -1) {
                            addItemToSelected(selectedItems, items.get(position));
                            selectedIndicator = true;
                        }
                        else{
                            removeItemFromSelected(selectedItems, items.get(position).Random);
                            selectedIndicator = false;
                        }

                        // Recolours only this holder instead of notifying the adapter, so other
                        // rows are not rebound.
                        setItemSelected(selectedIndicator);

                        if  (listener != null) {
                            listener.onItemClick(items.get(position), selectedIndicator);
                        }
                    }
                }
            });
        }

        /**
         * Besides the card background, the black-and-white theme also switches the text between
         * the reversed and normal text colours; other themes change only the card colour.
         */
        public void setItemSelected(boolean selected) {
            if (selected){
                cvModifierItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(),
                        R.attr.posPageBarItemBackgroundSelectedColor));
                if (ThemeUtil.IsBlackAndWhiteTheme())
                    tvItemName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(),
                            R.attr.posReversedTextColor));
             }
            else{
                cvModifierItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(),
                        R.attr.posPageBarItemBackgroundColor));
                if (ThemeUtil.IsBlackAndWhiteTheme())
                    tvItemName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(),
                            R.attr.posTextColor));
            }
        }

    }

    public interface OnItemClickListener{
        void onItemClick(Modifier item, boolean isSelected);
    }
}
