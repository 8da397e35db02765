/*
 * Displays TransactionDetail entries labelled either with a table number or as a direct sale,
 * together with the formatted subtotal. Each item gets a minimum size of one third of the parent's
 * measured width and height. A tap passes the entry at the item's current position to the
 * listener.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TempTransactionItemAdapter extends RecyclerView.Adapter<TempTransactionItemAdapter.TempTransactionItemHolder>{
    private List<TransactionDetail> items = new ArrayList<>();
    private OnItemClickListener listener;

    public List<TransactionDetail> getItems() {
        return items;
    }

    public void setItems(List<TransactionDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TempTransactionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.temp_transaction_item, parent, false);
        // Uses integer division of the parent's measured size, so a 900 by 600 px parent gives
        // each item at least 300 by 200 px; content can still make an item larger.
        v.setMinimumWidth(parent.getMeasuredWidth() / 3);
        v.setMinimumHeight(parent.getMeasuredHeight() / 3);
        return new TempTransactionItemHolder(v);
    }

    @Override
    public void onBindViewHolder(TempTransactionItemHolder holder, int position) {
        TransactionDetail item = items.get(position);
        // Label strings are read through the application-wide PosApplication.appContext, not
        // through the holder's view context.
        String directSell = PosApplication.appContext.getResources().getString(R.string.adapter_tempTransactionItem_directSell);
        // A PbNumber with any non-blank text selects the table label followed by a space and the
        // number as stored, untrimmed. A null, empty or whitespace-only PbNumber falls back to the
        // direct-sale label. For example, PbNumber "12" shows the table label, a space and 12.
        String itemType = item.PbNumber != null && !item.PbNumber.trim().equals("")
                ? PosApplication.appContext.getResources().getString(R.string.adapter_tempTransactionItem_table) + " " + item.PbNumber : directSell;
        // The item's SubTotal is what appears in the total field.
        String itemTotal = NumberUtils.ConvertAmountToString(item.SubTotal);
        holder.tvItemType.setText(itemType);
        holder.tvItemTotal.setText(itemTotal);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TempTransactionItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemType;
        private final TextView tvItemTotal;
        public TempTransactionItemHolder(View itemView) {
            super(itemView);
            tvItemType = itemView.findViewById(R.id.tvItemType);
            tvItemTotal = itemView.findViewById(R.id.tvItemTotal);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    // Taps are dropped when there is no listener or the position is NO_POSITION,
                    // so items.get is never called with -1.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(TransactionDetail item);
    }
}
