/*
 * Shows id/text pairs as a single-selection list in which tapping a row toggles its highlight. The
 * adapter tracks the selected item and the holder currently showing it. onBindViewHolder restores
 * the highlight on whichever recycled holder receives the selected item, and the click handler
 * moves the highlight between holders. Each selection change is reported to the listener with the
 * item and whether it is now selected.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.ListItemHolder> {
    private List<KeysSelectionItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Compared with equals, which KeysSelectionItem does not override, so only the exact instance
     * held in items counts as selected, not an equal-looking copy.
     */
    private KeysSelectionItem selectedItem = null;
    /**
     * The holder currently painted as selected, kept so that the next selection can clear its
     * highlight without rebinding the whole list.
     */
    private ListItemHolder selectedView;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<KeysSelectionItem> getItems() {
        return items;
    }

    public void setItems(List<KeysSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public KeysSelectionItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Only records the item; rows already on screen keep their current highlight until they are
     * bound again, for example after setItems.
     */
    public void setSelectedItem(KeysSelectionItem selectedItem) {
        this.selectedItem = selectedItem;
    }


    @Override
    public ListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item, parent, false);
        return new ListItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ListItemHolder holder, int position) {
        KeysSelectionItem item = items.get(position);
        holder.tvText.setText(item.text);

        // Runs on every bind because holders are recycled. A holder that last showed the selected
        // item must be reset to unselected, and the holder now showing it becomes selectedView.
        if (selectedItem != null && selectedItem.equals(items.get(position))) {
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

    class ListItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvText;

        public ListItemHolder(final View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Tapping the selected row again clears the selection and reports false,
                        // so the list can end up with nothing selected.
                        if (selectedItem != null && selectedItem.equals(items.get(position))) {
                            // de-select
                            selectedItem = null;
                            selectedView = null;
                            setItemSelected(false);
                            if (listener != null) {
                                listener.onItemClick(items.get(position), false);
                            }
                        } else if (selectedItem == null || !selectedItem.equals(items.get(position))) {
                            // select, unselect previously selected
                            if (selectedView != null) {
                                selectedView.setItemSelected(false);
                            }
                            selectedView = ListItemHolder.this;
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
         * Both colours are theme attributes resolved through the row's context, so the highlight
         * follows the active theme.
         */
        public void setItemSelected(boolean selected) {
            if (selected) {
                tvText.setBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
            } else {
                tvText.setBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posBackgroundColor));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(KeysSelectionItem item, boolean selected);
    }

    /**
     * A plain holder for an id and its display text; toString returns the text, so converting the
     * item to a string yields its label.
     */
    public static class KeysSelectionItem {
        public String id;
        public String text;

        public KeysSelectionItem() {
        }

        public KeysSelectionItem(String id, String text) {
            this.id = id;
            this.text = text;
        }

        @NonNull
        @Override
        public String toString() {
            return this.text;
        }
    }
}
