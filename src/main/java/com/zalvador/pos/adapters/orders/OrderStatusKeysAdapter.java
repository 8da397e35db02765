/*
 * Shows order statuses as selectable keys, turning each status into a localized label and
 * highlighting the row the user last tapped. A caller fills the list with setItems and registers a
 * listener. Each tap stores the tapped row in selectedItemPosition and passes that row's status to
 * the listener. All rows are then rebound, so only the stored row gets the selected background
 * colour.
 */
package com.zalvador.pos.adapters.orders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusKeysAdapter extends RecyclerView.Adapter<OrderStatusKeysAdapter.OrderStatusKeysHolder> {
    private List<OrderStatus> items = new ArrayList<>();
    /**
     * -1 means no row is selected. The field is public so a caller can preset or clear the
     * highlight, but changing it does not rebind the rows, so the caller must notify the adapter
     * afterwards.
     */
    public int selectedItemPosition = -1;
    private OnItemClickListener listener;

    public List<OrderStatus> getItems() {
        return items;
    }

    /**
     * The adapter keeps the passed list itself rather than a copy. selectedItemPosition is not
     * reset, so the same row index stays highlighted in the new list.
     */
    public  void setItems(List<OrderStatus> orderStatuses) {
        items = orderStatuses;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderStatusKeysHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_status_keys_item,parent,false);
        return new OrderStatusKeysHolder(itemView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(OrderStatusKeysHolder holder, int position) {
        OrderStatus currentItem = items.get(position);

        String value = "";

        // PendingOnPOS and PendingAcceptance share the pending label. Any status not listed here
        // keeps the empty label.
        switch (currentItem) {
            case PendingOnPOS -> { value = PosApplication.appContext.getResources().getString(R.string.adapter_orderStatusKeys_pending); }
            case Accepted -> { value = PosApplication.appContext.getResources().getString(R.string.adapter_orderStatusKeys_inProduction); }
            case ProductionDone -> { value = PosApplication.appContext.getResources().getString(R.string.adapter_orderStatusKeys_readyForDelivery); }
            case Delivered -> { value = PosApplication.appContext.getResources().getString(R.string.adapter_orderStatusKeys_delivered); }
            case PickedUpByCustomer -> { value = PosApplication.appContext.getResources().getString(R.string.adapter_orderStatusKeys_pickedUp); }
            case PendingAcceptance -> { value = PosApplication.appContext.getResources().getString(R.string.adapter_orderStatusKeys_pending); }
        }

        holder.tvItemName.setText(value);

        // Both branches set a colour because holders are recycled. Without the else branch, a
        // reused row that had been selected would keep the highlight.
        if (selectedItemPosition == position) {
            holder.itemLayout.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(),
                    R.attr.posPageBarItemBackgroundSelectedColor));
        }
        else {
            holder.itemLayout.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(),
                    R.attr.posPageBarItemBackgroundColor));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class OrderStatusKeysHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final TextView tvItemName;

        public OrderStatusKeysHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            tvItemName = itemView.findViewById(R.id.tvItemName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    // While the row is being removed or rebound, getBindingAdapterPosition returns
                    // NO_POSITION, which is -1. Storing it then leaves no row selected, and the
                    // listener is skipped.
                    selectedItemPosition = getBindingAdapterPosition();
                    if (listener != null && selectedItemPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(selectedItemPosition));
                    }
                    // A full rebind is needed because both the old and the new selected rows
                    // change background.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OrderStatus item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
