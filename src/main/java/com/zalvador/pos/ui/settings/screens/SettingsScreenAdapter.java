/*
 * Binds a list of ConfigurationScreen entries to rows that show each screen's name and an Active
 * or Disabled label. Row taps and delete-icon taps go to one OnItemClickListener set by the owning
 * fragment. setItems replaces the whole list and redraws every row. Click handlers look items up
 * by the holder's current position when clicked, so they act on the list set most recently.
 */
package com.zalvador.pos.ui.settings.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsScreenAdapter extends RecyclerView.Adapter<SettingsScreenAdapter.SettingsScreenItemHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private List<ConfigurationScreen> items = new ArrayList<>();
    protected OnItemClickListener<ConfigurationScreen> listener;
    public void setOnItemClickListener(OnItemClickListener<ConfigurationScreen> listener) {
        this.listener = listener;
    }

    public List<ConfigurationScreen> getItems() { return items; }
    /**
     * Keeps the given list reference rather than a copy; notifyDataSetChanged redraws all rows
     * because no per-item changes are computed.
     */
    public void setItems(List<ConfigurationScreen> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SettingsScreenItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_screen_item, parent, false);
        return new SettingsScreenItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsScreenItemHolder holder, int position) {
        ConfigurationScreen screen = items.get(position);
        String screenName = screen.getName();
        holder.tvScreenName.setText(screenName);
        // An active screen shows Active; any other value shows Disabled.
        if(screen.getActive()) {
            holder.tvScreenActive.setText("Active");
        } else {
            holder.tvScreenActive.setText("Disabled");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SettingsScreenItemHolder extends  RecyclerView.ViewHolder{
        private final TextView tvScreenName;
        private final TextView tvScreenActive;
        private final ImageView delete_action;
        public SettingsScreenItemHolder(@NonNull View itemView) {
            super(itemView);
            tvScreenName = itemView.findViewById(R.id.tvScreenName);
            tvScreenActive = itemView.findViewById(R.id.tvScreenActive);
            delete_action = itemView.findViewById(R.id.delete_action);
            // Clicks are dropped when no listener is set or the holder has no bound position, as
            // during a pending layout update.
            itemView.setOnClickListener(v -> {int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position));
                }
            });
            // The delete icon has its own handler, so tapping it calls onItemDelete instead of
            // onItemClick.
            delete_action.setOnClickListener(v -> {int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(items.get(position));
                }
            });
        }
    }
}
