/*
 * Shows a row of key entries, each one sixth of the list's width, labelled from its linked group
 * and coloured by whether it is the selected entry. Callers pass the list to setItems and register
 * a listener. A tap stores the tapped position in selectedItemPosition, reports the item to the
 * listener and rebinds every row, so the old and new highlights both redraw.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class MainMasterKeysAdapter extends RecyclerView.Adapter<MainMasterKeysAdapter.MasterKeysHolder> {
    /**
     * Position of the highlighted entry, or -1 for none; the tap handler below writes it and every
     * bind reads it.
     */
    public int selectedItemPosition = -1;
    private List<KeyExtended> items = new ArrayList<>();
    private OnItemClickListener listener;

    public List<KeyExtended> getItems() { return items;}
    /**
     * The caller's list is kept by reference and every row is rebound.
     */
    public void setItems(List<KeyExtended> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MainMasterKeysAdapter.MasterKeysHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_master_keys_item,parent,false);

        //Each item takes a sixth of the parent's width
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Uses the parent's width when the holder is created; a 600 px wide list gives 100 px
        // items, and a parent that has not been laid out yet (width 0) gives 0 px items.
        params.width = parent.getWidth() /6;
        itemView.setLayoutParams(params);


        return new MainMasterKeysAdapter.MasterKeysHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MainMasterKeysAdapter.MasterKeysHolder holder, int position) {
        KeyExtended currentItem = items.get(position);
        // Link types other than Group fall through the switch, so their label stays empty.
        String itemText = "";

        switch (currentItem.key.linkType){
            case Group: {
                itemText = currentItem.group.Name;
                break;
            }
        }

        holder.tvItemName.setText(itemText);

        // Colours come from theme attributes, so the highlight follows the active theme.
        if (selectedItemPosition == position)
            holder.itemLayout.setBackgroundColor( Misctool.getAttributeValue(holder.itemView.getContext(),
                    R.attr.posPageBarItemBackgroundSelectedColor));
        else
            holder.itemLayout.setBackgroundColor( Misctool.getAttributeValue(holder.itemView.getContext(),
                    R.attr.posPageBarItemBackgroundColor));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MasterKeysHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final RelativeLayout itemLayout;


        public MasterKeysHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.itemLayout);
            tvItemName = itemView.findViewById(R.id.tvItemName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is assigned before the NO_POSITION check, so a tap that resolves
                    // to no position sets it to -1 and clears the highlight.
                    selectedItemPosition = getBindingAdapterPosition();
                    if  (listener != null && selectedItemPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(selectedItemPosition));
                    }
                    // A full rebind is used because the previously highlighted row, wherever it
                    // is, also has to redraw with the normal colour.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(KeyExtended item);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
