/*
 * Binds a list of tenders to tiles that show each tender's name, and reports the tender of a
 * tapped tile to one optional listener. setItems replaces the whole list and redraws every tile. A
 * click looks up its tender by the holder's current adapter position.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.Tender;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the tenders the sale can be paid with; a tap hands the tender to the listener.
 */
public class TenderItemAdapter extends RecyclerView.Adapter<TenderItemAdapter.TenderItemHolder> {

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts empty so getItemCount works before setItems is called; the list passed to setItems is
     * kept as it is, not copied.
     */
    private List<Tender> items = new ArrayList<>();

    public void setItems(List<Tender> items) {
        this.items = items;
        // Redraws every tile, with no per-item animation.
        notifyDataSetChanged();
    }

    @Override
    public TenderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tender_item, parent, false);
        return new TenderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TenderItemHolder holder, int position) {
        holder.tvItemName.setText(items.get(position).Name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TenderItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;

        public TenderItemHolder(@NonNull final View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            // The listener is read at click time, so a listener set after the tiles were created
            // still receives the taps.
            itemView.setOnClickListener(v -> {
                final int position = getBindingAdapterPosition();
                // NO_POSITION occurs while the item is being removed or the data is changing, and
                // such taps are dropped.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Tender item);
    }
}
