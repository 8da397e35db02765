/*
 * RecyclerView adapter that shows each group as a row with its name and a shown-or-hidden label.
 * Item diffing uses Group.DIFF_CALLBACK, passed to BaseListAdapter. Each row holder sends taps on
 * the row to the inherited listener as onItemClick, and taps on its delete view as onItemDelete.
 * Both look up the item at the holder's current adapter position.
 */
package com.zalvador.pos.ui.backoffice.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ListGroupRowBinding;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;

public class GroupListAdapter extends BaseListAdapter<Group, GroupListAdapter.ItemHolder> {
    public GroupListAdapter() {
        // The diff callback lets the base list adapter work out which rows changed when a new list
        // arrives.
        super(Group.DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListGroupRowBinding binding = ListGroupRowBinding
                .inflate(LayoutInflater.
                        from(parent.getContext()),
                        parent,
                        false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Group currentItem = getItem(position);

        String name = currentItem.Name;
        // The label defaults to the shown text and is replaced only when IsHidden is true; it
        // reads resources through the application context, not the parent view's context.
        String isHiddenText = PosApplication.appContext.getResources().getString(R.string.adapter_GroupList_message_shown);

        if (currentItem.IsHidden)
            isHiddenText = PosApplication.appContext.getResources().getString(R.string.adapter_GroupList_message_hidden);

        holder.binding.tvName.setText(name);
        holder.binding.tvIsHidden.setText(isHiddenText);
    }

    /**
     * Inner rather than static, so the click handlers can reach the enclosing adapter's getItem
     * and listener.
     */
    class ItemHolder extends BaseListViewHolder
    {
        public ListGroupRowBinding binding;

        public ItemHolder(ListGroupRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Handlers are set once per holder, so the position is read at click time, because a
            // recycled holder may be bound to a different row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    // NO_POSITION means the row is no longer bound to an adapter position, for
                    // example just after removal, and the tap is then ignored.
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(getItem(position));
                }
            });

            // The delete view has its own handler, so a tap on it goes to onItemDelete.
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
