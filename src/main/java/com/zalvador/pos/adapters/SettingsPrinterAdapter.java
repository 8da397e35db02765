/*
 * Lists configured printers, one row per ConfigurationPrinter, showing its name, kind, type, width
 * and connection. setItems replaces the backing list and redraws every row. onBindViewHolder fills
 * a recycled row from the item at its position and substitutes display defaults for missing enum
 * values. Each row sends a tap on the row to the listener's onItemClick and a tap on the delete
 * icon to onItemDelete, in both cases with the printer at the row's current adapter position.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsPrinterAdapter extends RecyclerView.Adapter<SettingsPrinterAdapter.SettingsPrinterItemHolder>{
    /**
     * Holds the caller's list itself, not a copy, so getItems returns that same list, and direct
     * edits to it only show once the adapter is notified.
     */
    private List<ConfigurationPrinter> items = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; both click handlers check for null, so
     * taps are ignored until a listener is set.
     */
    protected OnItemClickListener<ConfigurationPrinter> listener;

    public void setOnItemClickListener(OnItemClickListener<ConfigurationPrinter> listener) {
        this.listener = listener;
    }

    public List<ConfigurationPrinter> getItems() {
        return items;
    }

    public void setItems(List<ConfigurationPrinter> items) {
        this.items = items;
        // The whole list is replaced, so every visible row is rebound rather than only changed
        // positions.
        notifyDataSetChanged();
    }

    @Override
    public SettingsPrinterItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_printer_item, parent, false);
        return new SettingsPrinterItemHolder(v);
    }

    @Override
    public void onBindViewHolder(SettingsPrinterItemHolder holder, int position) {
        ConfigurationPrinter printer = items.get(position);
        String name = printer.getPrinterName();
        holder.tvPrinterName.setText(name);
        PrinterKind kind = printer.getPrinterKind();
        // A missing kind shows as blank text, while the type, width and connection fields below
        // fall back to a named default value instead.
        if (kind == null) {
            holder.tvPrinterKind.setText("");
        } else {
            holder.tvPrinterKind.setText(kind.toString());
        }
        PrinterType type = printer.getPrinterType();
        // A null type shows as PrinterType.Unknown, a null width as PrinterWidth.W57MM and a null
        // connection as ConnectionType.None; only the displayed text uses the default, and the
        // printer object is left unchanged.
        if (type == null) {
            type = PrinterType.Unknown;
        }
        holder.tvPrinterType.setText(type.toString());
        PrinterWidth width = printer.getPrinterWidth();
        if (width == null) {
            width = PrinterWidth.W57MM;
        }
        holder.tvPrinterWidth.setText(width.toString());
        ConnectionType connectionType = printer.getConnectionType();
        if (connectionType == null ) {
            connectionType = ConnectionType.None;
        }
        holder.tvConnectionType.setText(connectionType.toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SettingsPrinterItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvPrinterName;
        private final TextView tvPrinterKind;
        private final TextView tvPrinterType;
        private final TextView tvPrinterWidth;
        private final TextView tvConnectionType;
        private final ImageView deleteAction;

        public SettingsPrinterItemHolder(View itemView) {
            super(itemView);
            tvPrinterName = itemView.findViewById(R.id.tvPrinterName);
            tvPrinterKind = itemView.findViewById(R.id.tvPrinterKind);
            tvPrinterType = itemView.findViewById(R.id.tvPrinterType);
            tvPrinterWidth = itemView.findViewById(R.id.tvPrinterWidth);
            tvConnectionType = itemView.findViewById(R.id.tvConnectionType);
            deleteAction = itemView.findViewById(R.id.delete_action);
            itemView.setOnClickListener(view -> {
                // NO_POSITION is -1 and appears while the row is being removed or awaiting layout,
                // so such taps are dropped rather than calling items.get(-1).
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position));
                }
            });
            // The delete icon has its own click listener, so a tap on it goes to onItemDelete
            // instead of the row's onItemClick.
            deleteAction.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(items.get(position));
                }
            });
        }
    }
}
