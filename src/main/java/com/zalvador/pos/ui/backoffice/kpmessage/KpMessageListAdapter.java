/*
 * RecyclerView adapter that shows each KpMessage as a row with its text. Diffing comes from
 * KpMessage.DIFF_CALLBACK, passed to BaseListAdapter. Each row holder sends row taps to the
 * inherited listener as onItemClick and delete taps as onItemDelete, using the holder's current
 * adapter position.
 */
package com.zalvador.pos.ui.backoffice.kpmessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.databinding.ListKpmessageRowBinding;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;

public class KpMessageListAdapter extends BaseListAdapter<KpMessage, KpMessageListAdapter.ItemHolder> {
    public KpMessageListAdapter() {
        // The diff callback lets the base adapter update only the rows that changed.
        super(KpMessage.DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListKpmessageRowBinding binding = ListKpmessageRowBinding
                .inflate(LayoutInflater.
                                from(parent.getContext()),
                        parent,
                        false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        KpMessage currentItem = getItem(position);
        // Only the Name text is shown; the IsKp flags are not shown in the row.
        String name = currentItem.Name;

        holder.binding.tvName.setText(name);
    }

    /**
     * An inner class, so the click handlers can use the adapter's getItem and listener.
     */
    class ItemHolder extends BaseListViewHolder
    {
        public ListKpmessageRowBinding binding;

        public ItemHolder(ListKpmessageRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The position is read when the tap happens, since recycled holders move between rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // Taps are dropped when no listener is set or the holder has no position, for
                    // example during removal.
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(getItem(position));
                }
            });

            // The delete view sends the same current item to onItemDelete instead.
            binding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemDelete(getItem(position));
                }
            });
        }
    }
}
