/*
 * Shows a list of kitchen messages in a RecyclerView, one row per message with its Name, and
 * reports taps to a single listener. The holder finds the tapped message in the adapter's current
 * list by its bound position, so after setItems swaps the list, later taps return items from the
 * new list. If no listener is set, taps are ignored.
 */
package com.zalvador.pos.ui.transactions.kpmessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.KpMessage;

import java.util.ArrayList;
import java.util.List;

public class KpMessageItemAdapter extends RecyclerView.Adapter<KpMessageItemAdapter.KpMessageItemHolder> {

    private List<KpMessage> items = new ArrayList<>();

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<KpMessage> getItems() {
        return items;
    }

    /**
     * Keeps the given list reference rather than copying it, and redraws every row because no
     * per-item change is computed.
     */
    public void setItems(List<KpMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KpMessageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_kpmessage_item, parent, false);
        return new KpMessageItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KpMessageItemHolder holder, int position) {
        KpMessage item = items.get(position);
        holder.tvName.setText(item.Name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class KpMessageItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public KpMessageItemHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later moves. NO_POSITION is returned while the row is being removed
                    // or laid out again, and those taps are dropped.
                    int position = getBindingAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(KpMessage dataItem);
    }

}
